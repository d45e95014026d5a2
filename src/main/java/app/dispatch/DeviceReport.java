/*
 * Serializable record of one source's result, with plain fields and accessors plus two derived
 * views. computeSignalLevel combines four per-source values from KeyValueCache into a level of 1,
 * 2 or 4, and getTransferState reads the StateTracker state for sourceId. buildDescription turns
 * those derived values, the template type, the status and the fields into labelled text made from
 * SyncLogTags strings, and toString returns that text.
 */
package app.dispatch;

import app.sdk.core.feature.tasks.constants.SyncLogTags;

import java.io.Serializable;

/**
 * Both derived views read shared singletons keyed only by sourceId, so two reports with the same
 * sourceId, checked at the same moment, show the same signal level and transfer state.
 */
public class DeviceReport implements Serializable {
    public int duration;
    public int templateType;
    public int sampleCount;
    public int rxCount;
    public int sourceId;
    public String userAgent;
    public String operator;
    public String message;
    public int txBytes;
    public String manufacturer;
    public int status;
    public String hostName;
    public String deviceName;
    public String address;
    public String model;
    public int sourceStatus;
    public int port;
    public String url;
    public String version;
    public int rxBytes;
    public int signalStrength;
    public String networkType;
    public int txCount;
    public int taskFlag;
    public String lines;

    /**
     * Optional nested detail; buildDescription prints the literal text null when it is absent.
     */
    public TaskList detail;

    public String getNetworkType() {
        return this.networkType;
    }

    public int getSignalStrength() {
        return this.signalStrength;
    }

    public int getSourceStatus() {
        return this.sourceStatus;
    }

    public String getLines() {
        return this.lines;
    }

    public String getMessage() {
        return this.message;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public int getRxBytes() {
        return this.rxBytes;
    }

    public int getTxCount() {
        return this.txCount;
    }

    public int getRxCount() {
        return this.rxCount;
    }

    public int getSampleCount() {
        return this.sampleCount;
    }

    public void setDetail(TaskList detail) {
        this.detail = detail;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getPort() {
        return this.port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setTaskFlag(int taskFlag) {
        this.taskFlag = taskFlag;
    }

    public void setSourceStatus(int sourceStatus) {
        this.sourceStatus = sourceStatus;
    }

    public void setLines(String lines) {
        this.lines = lines.replace("", "\n");
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getOperator() {
        return this.operator;
    }

    @Deprecated
    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getStatus() {
        return this.status;
    }

    public void setTxCount(int txCount) {
        this.txCount = txCount;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSourceId() {
        return this.sourceId;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getHostName() {
        return this.hostName;
    }

    public String getVersion() {
        return this.version;
    }

    // Transfer state tracked for this source, 0 when unknown
    public int getTransferState() {
        // StateTracker sets this to 1 once a task starts, 2 during progress or after finish, and 0
        // after cancellation or failure.
        return StateTracker.getInstance().getState(this.sourceId, 0);
    }

    /**
     * All four lookups use String.valueOf(sourceId), hashed, as the key, so they see only values
     * written under that decimal string; unset values read as 0.
     */
    public int computeSignalLevel() {
        int intValue = KeyValueCache.getInstance().getIntValue(this.sourceId);
        int flagValue = KeyValueCache.getInstance().getFlagValue(this.sourceId);
        int levelValue = KeyValueCache.getInstance().getLevelValue(this.sourceId);
        int typeValue = KeyValueCache.getInstance().getTypeValue(this.sourceId);

        // Both the int value and the flag value must equal 1, or the level is 1. With both at 1, a
        // level value and a type value that both differ from 1 give 2, and either one equal to 1
        // gives 4. For example, int 1, flag 1, level 0 and type 0 give 2, while type 1 instead
        // gives 4.
        if (intValue == 1 && flagValue == 1) {
            if (levelValue != 1 && typeValue != 1) {
                return 2;
            }
            return 4;
        }
        return 1;
    }

    public int getTxBytes() {
        return this.txBytes;
    }

    /**
     * Synchronized on this record, like toString, so concurrent calls build one description at a
     * time. Labels start as empty strings, so a code with no matching case prints nothing for that
     * field.
     */
    public synchronized StringBuilder buildDescription(String title) {
        StringBuilder builder = new StringBuilder();
        String signalLabel = "";
        String templateLabel = "";
        String statusLabel = "";

        // Any exception while labelling or appending is swallowed, and the builder returns
        // whatever text was added before it, which may be only part of the description.
        try {
            int sigLevel = this.computeSignalLevel();
            // computeSignalLevel yields only 1, 2 or 4; any other value, including 3, leaves the
            // signal label empty.
            switch (sigLevel) {
                case 1:
                    signalLabel = SyncLogTags.signalLevelOneLabel();
                    break;
                case 2:
                    signalLabel = SyncLogTags.signalLevelTwoLabel();
                    break;
                case 3:
                default:
                    break;
                case 4:
                    signalLabel = SyncLogTags.signalLevelFourLabel();
            }

            // Only template types 3 and 5 have labels; every other value, including 4, prints an
            // empty label.
            switch (this.templateType) {
                case 3:
                    templateLabel = SyncLogTags.templateThreeLabel();
                    break;
                case 4:
                default:
                    break;
                case 5:
                    templateLabel = SyncLogTags.templateFiveLabel();
            }

            // Unlike the other switches, status always gets a label: 0, 1 and 2 each have their
            // own, and any other value falls to the shared other label.
            switch (this.status) {
                case 0:
                    statusLabel = SyncLogTags.statusZeroLabel();
                    break;
                case 1:
                    statusLabel = SyncLogTags.statusOneLabel();
                    break;
                case 2:
                    statusLabel = SyncLogTags.statusTwoLabel();
                    break;
                default:
                    statusLabel = SyncLogTags.statusOtherLabel();
            }

            String stateLabel = "";
            // States outside 0 to 2 leave the state label empty; an untracked source reads as 0
            // and gets the state-zero label.
            switch (this.getTransferState()) {
                case 0:
                    stateLabel = SyncLogTags.stateZeroLabel();
                    break;
                case 1:
                    stateLabel = SyncLogTags.stateOneLabel();
                    break;
                case 2:
                    stateLabel = SyncLogTags.stateTwoLabel();
            }

            // Fields are appended in a fixed order, each preceded by its SyncLogTags field tag,
            // with the title first and the detail last.
            builder.append(title);
            builder.append(SyncLogTags.sourceIdField());
            builder.append(this.sourceId);
            builder.append(SyncLogTags.userAgentField());
            builder.append(this.userAgent);
            builder.append(SyncLogTags.addressField());
            builder.append(this.address);
            builder.append(SyncLogTags.portField());
            builder.append(this.port);
            builder.append(SyncLogTags.networkTypeField());
            builder.append(this.networkType);
            builder.append(SyncLogTags.operatorField());
            builder.append(this.operator);
            builder.append(SyncLogTags.manufacturerField());
            builder.append(this.manufacturer);
            builder.append(SyncLogTags.signalStrengthField());
            builder.append(this.signalStrength);
            builder.append(SyncLogTags.deviceNameField());
            builder.append(this.deviceName);
            builder.append(SyncLogTags.templateField());
            builder.append(templateLabel);
            builder.append(SyncLogTags.signalLevelField());
            builder.append(signalLabel);
            builder.append(SyncLogTags.stateField());
            builder.append(stateLabel);
            builder.append(SyncLogTags.linesField());
            builder.append(this.lines);
            builder.append(SyncLogTags.messageField());
            builder.append(this.getMessage());
            builder.append(SyncLogTags.statusField());
            builder.append(statusLabel);
            builder.append(SyncLogTags.txBytesField());
            builder.append(this.txBytes);
            builder.append(SyncLogTags.detailField());
            // The null check avoids calling toString on a missing detail and prints the text null
            // instead.
            builder = builder.append(this.detail == null ? "null" : this.detail.toString());
        } catch (Throwable e) {
        }

        return builder;
    }

    @Override
    public synchronized String toString() {
        try {
            // buildDescription already swallows its own errors, so this fallback only covers
            // failures outside it, such as fetching the title.
            return this.buildDescription(SyncLogTags.recordTitle()).toString();
        } catch (Throwable e) {
            return super.toString();
        }
    }

    /**
     * The message counts as a failure message only when status is 1, and getSuccessMessage returns
     * it only when status is 0; any other status makes both return null.
     */
    @Deprecated
    public String getFailureMessage() {
        return this.status == 1 ? this.message : null;
    }

    public TaskList getDetail() {
        return detail;
    }

    public String getAddress() {
        return this.address;
    }

    public String getUrl() {
        return this.url;
    }

    @Deprecated
    public String getSuccessMessage() {
        return this.status == 0 ? this.message : null;
    }

    @Deprecated
    public int getTemplateType() {
        return this.templateType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getTaskFlag() {
        return this.taskFlag;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setRxCount(int rxCount) {
        this.rxCount = rxCount;
    }

    public void setRxBytes(int rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setTxBytes(int txBytes) {
        this.txBytes = txBytes;
    }

    public String getModel() {
        return this.model;
    }

    public String getDeviceName() {
        return this.deviceName;
    }
}
