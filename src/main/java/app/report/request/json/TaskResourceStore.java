package app.report.request.json;

/** The SDK's app id (primary key) and app secret (secondary key), set by SdkSetup.init. */
public class TaskResourceStore {
    public static volatile String primaryKey;
    public static volatile String secondaryKey;

    public static void setKeys(String primary, String secondary) {
        primaryKey = primary;
        secondaryKey = secondary;
    }

    public static String getPrimaryKey() {
        return primaryKey;
    }

    public static String getSecondaryKey() {
        return secondaryKey;
    }
}
