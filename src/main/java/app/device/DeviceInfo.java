package app.device;

/**
 * UI texts of the web container. The library keeps them in a hidden code table, so they are blank
 * here.
 */
public class DeviceInfo {
    /** Tip shown by the error view. */
    public static String getLocalized() {
        return "";
    }
}
