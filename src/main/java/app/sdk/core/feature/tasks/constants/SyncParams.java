package app.sdk.core.feature.tasks.constants;

/** The code's hidden value; kept empty. */
public class SyncParams {
    public static String defaultSource() {
        return "";
    }
}
