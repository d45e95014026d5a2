/*
 * Holds one task entry from a server response map and carries it between components as a
 * Parcelable (or Serializable) object. The Map constructor chooses the task kind from the keys
 * present: a sign task when `signList` exists, one of four kinds named by `itemType`, a search
 * task when only `taskInfo` exists, and a timed download otherwise. It fills the matching fields
 * and records the kind in `type` and `typeName`, which SEELE branches on. Later, `sequence`
 * follows download and install progress through `startDownload`, `finishDownload` and
 * `finishInstall`.
 */
package com.cc.evangelion;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.cc.evangelion.util.FileUtil;
import com.cc.evangelion.util.Utils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Rei implements Parcelable, Serializable {

    /**
     * Kind codes stored in `type`. Timed download tasks use DOWNLOAD, both from the TIMING branch
     * and from the fallback branch of the Map constructor.
     */
    public static final int DOWNLOAD = 0;
    public static final int SEARCH = 1;
    public static final int SIGN = 2;
    public static final int STEPWISE = 3;
    public static final int LEGEND = 4;
    /**
     * `typeName` values paired with the codes above: `_TIMING` goes with DOWNLOAD, `_SEARCH` with
     * SEARCH, and so on.
     */
    public static final String _TIMING = "timing";
    public static final String _SEARCH = "aso";
    public static final String _SIGN = "sign";
    public static final String _STEPWISE = "stepwise";
    public static final String _LEGEND = "lengend";
    /**
     * Rebuilds instances through the private Parcel constructor, so its read order must match
     * `writeToParcel`.
     */
    public static final Creator<Rei> CREATOR = new Creator<Rei>() {
        @Override
        public Rei createFromParcel(Parcel in) {
            return new Rei(in);
        }

        @Override
        public Rei[] newArray(int size) {
            return new Rei[size];
        }
    };
    public String appId;
    public String appName;
    public String appSize;
    public String packageName;
    public String points;
    public String downloadUrl;
    public String iconUrl;
    public String activationNotice;
    public String description;
    /**
     * Holds the server's string as given, or "0" when the value was missing or not a String;
     * `isNeedTimer` treats only "1" as true.
     */
    public String needTimer;
    public File storePath;
    public String orderNumber;
    /**
     * Boxed so it can stay null when never set. The server value is parsed by `setSequence`, and
     * the progress methods below overwrite it with 1, 2 or 4.
     */
    public Integer sequence;
    /**
     * Seconds or other units as sent by the server. TIMING reads it from the first step's data
     * map, the fallback branch from the top-level map.
     */
    public int duration;
    public String views;
    public String steps;
    public String market;
    public String keyword;
    public List signList;
    public List<Map> stepList;
    public int type;
    /**
     * Filled at most once by `setInfoParams`. It is not written to the Parcel, so a copy rebuilt
     * from a Parcel starts with this map empty.
     */
    public Map<String, Object> infoParams = new HashMap<>(3);
    public String totalPoints;
    /**
     * True when the server's `isFinishSignDistribute` value is "0", false for any other string.
     */
    public Boolean signCanDo;
    public String typeName;
    public String introduction;
    public String editorChoice;
    public String score;
    public List<Map> stepwiseplustiming;

    public Rei() {

    }

    /**
     * Private because only the Map constructor sets the total; outside code can only read it.
     */
    private void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    @SuppressWarnings({"unchecked", "RedundantCast"})
    public Rei(Map o) {
        if (o.containsKey("signList")) {
            ///签到
            setAppId(Utils.Transformer.transformObjectToString(o.get("appId")));
            setAppName((String) o.get("appName"));
            setPackageName((String) o.get("packageName"));
            setDownloadUrl((String) o.get("downloadUrl"));
            setIconUrl((String) o.get("iconUrl"));
            setSignList((List) o.get("signList"));
            setIntroduction((String) o.get("introduction"));
            setEditorChoice((String) o.get("editorChoice"));
            setScore((String) o.get("score"));
            setType(Rei.SIGN);
            setTypeName(Rei._SIGN);
            // `setSignCanDo` calls `equals` on this value, so a sign map must carry
            // `isFinishSignDistribute`.
            setSignCanDo((String) o.get("isFinishSignDistribute"));
        } else if (o.containsKey("itemType")) {
            //标明大  任务类型 是否有标识符
            String s = o.get("itemType").toString();
            if (s.equals("TIMING")) {// 定时
                // TIMING needs at least one step. Its first step supplies the tips text and a
                // `data` map holding `needTimer` and `duration`.
                List<Map> list = (List<Map>) o.get("steps");
                Map tmp1 = list.get(0);
                Map tmp = (Map) tmp1.get("data");
                setAppId(Utils.Transformer.transformObjectToString(o.get("appId")));
                setAppName((String) o.get("appName"));
                setAppSize((String) o.get("packageSize"));
                setPackageName((String) o.get("packageName"));
                // Points arrive as a Double and are kept as text with two decimals, so 3.5 becomes
                // "3.50". The format uses the device's default locale for the decimal separator.
                setPoints(String.format("%.2f", (Double) o.get("points")));
                setTotalPoints(String.format("%.2f", (Double) o.get("totalPoints")));
                setDownloadUrl((String) o.get("downloadUrl"));
                setIconUrl((String) o.get("iconUrl"));
                setActivationNotice((String) tmp1.get("tips"));
                setDescription((String) o.get("description"));
                setNeedTimer(tmp.get("needTimer"));
                setOrderNumber((String) o.get("orderNumber"));
                setSequence((String) o.get("sequence"));
                // The duration is parsed from its text form. An integer 30 or the string "30"
                // gives 30, but a Double 30.0 prints as "30.0" and Integer.valueOf rejects it.
                setDuration(Integer.valueOf(tmp.get("duration").toString()));
                setViews((String) o.get("userCount"));
                setIntroduction((String) o.get("introduction"));
                setEditorChoice((String) o.get("editorChoice"));
                setScore((String) o.get("score"));
                setType(Rei.DOWNLOAD);
                setTypeName(Rei._TIMING);
            } else if (s.equals("ASO")) {//ASO任务
                // ASO fields come from this nested map plus top-level task keys. Without the map
                // nothing is set.
                Map taskInfo1 = ((Map) o.get("taskInfo"));
                if (taskInfo1 != null) {
                    // Search tasks take their id from `taskId` as a plain String cast, not through
                    // the transformer used for `appId`.
                    setAppId((String) o.get("taskId"));
                    setAppName((String) o.get("taskName"));
                    setPackageName((String) o.get("packageName"));
                    setPoints((String) o.get("points"));
                    setIconUrl((String) o.get("iconUrl"));
                    setViews((String) taskInfo1.get("views"));
                    setAppSize((String) o.get("packageSize"));
                    setSteps((String) o.get("instruction"));
                    setMarket((String) taskInfo1.get("appStore"));
                    // `keyWord` must be present. A '+' becomes a space, so "photo+editor" is
                    // stored as "photo editor".
                    setKeyword(((String) taskInfo1.get("keyWord")).replace("+", " "));
                    setActivationNotice((String) o.get("taskNotice"));
                    setIntroduction((String) o.get("introduction"));
                    setEditorChoice((String) o.get("editorChoice"));
                    setScore((String) o.get("score"));
                    setType(Rei.SEARCH);
                    setTypeName(Rei._SEARCH);
                }
            } else if (s.equals("STEPWISE")) {//STEPWISE任务
                setAppId(Utils.Transformer.transformObjectToString(o.get("appId")));
                setAppName((String) o.get("appName"));
                setAppSize((String) o.get("packageSize"));
                setPackageName((String) o.get("packageName"));
                setPoints(String.format("%.2f", (Double) o.get("points")));
                setTotalPoints(String.format("%.2f", (Double) o.get("totalPoints")));
                setDownloadUrl((String) o.get("downloadUrl"));
                setIconUrl((String) o.get("iconUrl"));
                setSequence((String) o.get("sequence"));
                setOrderNumber((String) o.get("orderNumber"));
                setActivationNotice((String) o.get("activateNotice"));
                setDescription((String) o.get("description"));
                setViews((String) o.get("userCount"));
                setStepList((List) o.get("steps"));
                // Only STEPWISE reads the extra timing step list. LEGEND below reads `steps`
                // alone.
                setStepwiseplustiming((List<Map>) o.get("STEPWISEPLUSTIMING"));
                setIntroduction((String) o.get("introduction"));
                setEditorChoice((String) o.get("editorChoice"));
                setScore((String) o.get("score"));
                setType(Rei.STEPWISE);
                setTypeName(Rei._STEPWISE);
            } else if (s.equals("LEGEND")) {//legend混合任务
                setAppId(Utils.Transformer.transformObjectToString(o.get("appId")));
                setAppName((String) o.get("appName"));
                setAppSize((String) o.get("packageSize"));
                setPackageName((String) o.get("packageName"));
                setPoints(String.format("%.2f", (Double) o.get("points")));
                setTotalPoints(String.format("%.2f", (Double) o.get("totalPoints")));
                setDownloadUrl((String) o.get("downloadUrl"));
                setIconUrl((String) o.get("iconUrl"));
                setSequence((String) o.get("sequence"));
                setOrderNumber((String) o.get("orderNumber"));
                setActivationNotice((String) o.get("activateNotice"));
                setDescription((String) o.get("description"));
                setViews((String) o.get("userCount"));
                setStepList((List) o.get("steps"));
                setIntroduction((String) o.get("introduction"));
                setEditorChoice((String) o.get("editorChoice"));
                setScore((String) o.get("score"));
                setType(Rei.LEGEND);
                setTypeName(Rei._LEGEND);
            }
        } else if (o.containsKey("taskInfo")) {
            Map taskInfo = ((Map) o.get("taskInfo"));
            if (taskInfo != null) {
                setAppId((String) o.get("taskId"));
                setAppName((String) o.get("taskName"));
                setPackageName((String) o.get("packageName"));
                setPoints((String) o.get("points"));
                setIconUrl((String) o.get("iconUrl"));
                setViews((String) taskInfo.get("views"));
                setAppSize((String) o.get("packageSize"));
                setSteps((String) o.get("instruction"));
                setMarket((String) taskInfo.get("appStore"));
                setKeyword(((String) taskInfo.get("keyWord")).replace("+", " "));
                setActivationNotice((String) o.get("taskNotice"));
                setDescription((String) o.get("description"));
                setIntroduction((String) o.get("introduction"));
                setEditorChoice((String) o.get("editorChoice"));
                setScore((String) o.get("score"));
                setType(SEARCH);
                setTypeName(_SEARCH);
            }
        } else {
            setAppId(Utils.Transformer.transformObjectToString(o.get("appId")));
            setAppName((String) o.get("appName"));
            setAppSize((String) o.get("packageSize"));
            setPackageName((String) o.get("packageName"));
            setPoints(String.format("%.2f", (Double) o.get("points")));
            setTotalPoints(String.format("%.2f", (Double) o.get("totalPoints")));
            setDownloadUrl((String) o.get("downloadUrl"));
            setIconUrl((String) o.get("iconUrl"));
            setActivationNotice((String) o.get("activateNotice"));
            setDescription((String) o.get("description"));
            setOrderNumber((String) o.get("orderNumber"));
            setSequence((String) o.get("sequence"));
            // Here `duration` must be a Double and is truncated, so 30.9 becomes 30. This differs
            // from the string parsing in the TIMING branch.
            setDuration(((Double) o.get("duration")).intValue());
            setViews((String) o.get("userCount"));
            setIntroduction((String) o.get("introduction"));
            setEditorChoice((String) o.get("editorChoice"));
            setScore((String) o.get("score"));
            setType(Rei.DOWNLOAD);
            setTypeName(Rei._TIMING);
        }
    }

    /**
     * Reads fields in exactly the order `writeToParcel` writes them. Adding a field means adding
     * it at the same position in both methods. `duration` and `type` are unboxed from `readValue`;
     * they were written from ints, so they are never null.
     */
    private Rei(Parcel in) {
        appId = in.readString();
        appName = in.readString();
        appSize = in.readString();
        packageName = in.readString();
        points = in.readString();
        downloadUrl = in.readString();
        iconUrl = in.readString();
        activationNotice = in.readString();
        description = in.readString();
        needTimer = in.readString();
        storePath = (File) in.readSerializable();
        orderNumber = in.readString();
        sequence = (Integer) in.readValue(Integer.class.getClassLoader());
        duration = (Integer) in.readValue(Integer.class.getClassLoader());
        views = in.readString();
        steps = in.readString();
        market = in.readString();
        keyword = in.readString();
        signList = in.readArrayList(null);
        stepList = in.readArrayList(null);
        stepwiseplustiming = in.readArrayList(null);
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        typeName = in.readString();
        introduction = in.readString();
        editorChoice = in.readString();
        score = in.readString();
        totalPoints = in.readString();
        signCanDo = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getActivationNotice() {
        return activationNotice;
    }

    public void setActivationNotice(String activationNotice) {
        this.activationNotice = activationNotice;
    }

    public String getDescription() {
        // Falls back to the activation notice when no description was set, for example for sign
        // tasks.
        return description == null ? activationNotice : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public File getStorePath() {
        return storePath;
    }

    public void setStorePath(File path) {
        storePath = path;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        // An empty or missing count is replaced by a fixed placeholder text, so the field is never
        // null after this setter runs.
        if (views == null || views.length() == 0)
            this.views = "178万";
        else
            this.views = views;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.appSize);
        dest.writeString(this.packageName);
        dest.writeString(this.points);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.activationNotice);
        dest.writeString(this.description);
        dest.writeString(this.needTimer);
        dest.writeSerializable(this.storePath);
        dest.writeString(this.orderNumber);
        dest.writeValue(this.sequence);
        dest.writeValue(this.duration);
        dest.writeString(this.views);
        dest.writeString(this.steps);
        dest.writeString(this.market);
        dest.writeString(this.keyword);
        dest.writeList(this.signList);
        dest.writeList(this.stepList);
        dest.writeList(this.stepwiseplustiming);
        dest.writeValue(this.type);
        dest.writeString(this.typeName);
        dest.writeString(this.introduction);
        dest.writeString(this.editorChoice);
        dest.writeString(this.score);
        dest.writeString(this.totalPoints);
        dest.writeValue(this.signCanDo);
    }

    public boolean isNeedTimer() {
        // Call only when `needTimer` has been set (by the TIMING branch or `setNeedTimer`). On
        // null this throws NullPointerException.
        return needTimer.equals("1");
    }

    public void setNeedTimer(Object needTimer) {
        // Only a String value is kept. An Integer 1 is stored as "0", not "1".
        if (needTimer != null && needTimer instanceof String)
            this.needTimer = needTimer.toString();
        else
            this.needTimer = "0";
    }

    public void startDownload() {
        // Progress codes: 1 means downloading, 2 means downloaded, 4 means installed. These
        // overwrite whatever `sequence` the server sent.
        this.sequence = 1;
    }

    public void finishDownload() {
        this.sequence = 2;
    }

    public void finishInstall() {
        this.sequence = 4;
    }

    public boolean isFinishedDownload() {
        // Unboxes `sequence` with no null check, unlike `isFinishedInstall`, so `sequence` must
        // have been set before this is called.
        return this.sequence == 2;
    }

    public boolean isFinishedInstall() {
        if (sequence == null)
            return false;
        return this.sequence == 4;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Rei)) return false;

        Rei rei = (Rei) o;

        return appId != null ? appId.equals(rei.appId) : rei.appId == null;

    }

    @Override
    public int hashCode() {
        return appId != null ? appId.hashCode() : 0;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List getSignList() {
        return signList;
    }

    public void setSignList(List signList) {
        this.signList = signList;
    }

    public List<Map> getStepList() {
        return stepList;
    }

    public void setStepList(List<Map> stepList) {
        this.stepList = stepList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, Object> getInfoParams() {
        return this.infoParams;
    }

    public void setInfoParams(Map<String, Object> o) {
        // Fill-once: later calls are ignored while the map is non-empty. A null argument on an
        // empty map throws from `putAll`.
        if (infoParams.size() == 0)
            infoParams.putAll(o);
    }

    public Boolean getSignCanDo() {
        return signCanDo;
    }

    public void setSignCanDo(String value) {
        // The value must not be null; "0" maps to true and everything else to false.
        if (value.equals("0")) {
            this.signCanDo = true;
        } else
            this.signCanDo = false;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setSequence(String s) {
        // A null or non-numeric string stores 0, so "3" gives 3 and "abc" gives 0.
        try {
            this.sequence = Integer.valueOf(s);
        } catch (Exception e) {
            this.sequence = 0;
        }
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setSomeInfo(int type) {
        // Changes only the kind code; `typeName` keeps its old value.
        this.type = type;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setEditorChoice(String editorChoice) {
        this.editorChoice = editorChoice;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getEditorChoice() {
        return editorChoice;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<Map> getStepwiseplustiming() {
        return stepwiseplustiming;
    }

    public void setStepwiseplustiming(List<Map> stepwiseplustiming) {
        this.stepwiseplustiming = stepwiseplustiming;
    }


    /**
     * Reports whether the downloaded APK file exists.
     */
    public boolean isPackageExists(Context con) {

        // With no cached path it looks for `<dir>/Download/<packageName>.apk` and caches the file
        // on a hit, so later calls check that cached file instead.
        if (storePath == null) {
            File temp = new File(FileUtil.dirPath(con) + "/Download/", this.getPackageName() + ".apk");
            if (temp.isFile()) {
                storePath = temp;
                return true;
            } else {
                return false;
            }
        } else if (storePath == null || !storePath.isFile()) {
            return false;
        } else {
            return true;
        }
    }
}
