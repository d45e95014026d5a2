package app.sdk.core.feature.tasks.constants;

/** The code's hidden log and label texts and its config URL; all kept empty. */
public class SyncLogTags {
    public static String addressField() {
        return "";
    }

    public static String configUrl() {
        return "";
    }

    public static String detailField() {
        return "";
    }

    public static String deviceNameField() {
        return "";
    }

    public static String emptyResponseMessage() {
        return "";
    }

    public static String errorCodeMessage() {
        return "";
    }

    public static String fetchErrorMessage() {
        return "";
    }

    public static String invalidRangeMessage() {
        return "";
    }

    public static String linesField() {
        return "";
    }

    public static String manufacturerField() {
        return "";
    }

    public static String messageField() {
        return "";
    }

    public static String missingCallbackMessage() {
        return "";
    }

    public static String networkTypeField() {
        return "";
    }

    public static String operatorField() {
        return "";
    }

    public static String portField() {
        return "";
    }

    public static String recordTitle() {
        return "";
    }

    public static String signalLevelField() {
        return "";
    }

    public static String signalLevelFourLabel() {
        return "";
    }

    public static String signalLevelOneLabel() {
        return "";
    }

    public static String signalLevelTwoLabel() {
        return "";
    }

    public static String signalStrengthField() {
        return "";
    }

    public static String sourceIdField() {
        return "";
    }

    public static String stateField() {
        return "";
    }

    public static String stateOneLabel() {
        return "";
    }

    public static String stateTwoLabel() {
        return "";
    }

    public static String stateZeroLabel() {
        return "";
    }

    public static String statusField() {
        return "";
    }

    public static String statusOneLabel() {
        return "";
    }

    public static String statusOtherLabel() {
        return "";
    }

    public static String statusTwoLabel() {
        return "";
    }

    public static String statusZeroLabel() {
        return "";
    }

    public static String templateField() {
        return "";
    }

    public static String templateFiveLabel() {
        return "";
    }

    public static String templateThreeLabel() {
        return "";
    }

    public static String txBytesField() {
        return "";
    }

    public static String userAgentField() {
        return "";
    }
}
