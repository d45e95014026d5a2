package app.util;

public class StringUtil {
    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True when there is no value, or any value is null or only whitespace. */
    public static boolean isBlank(String... values) {
        if (values == null || values.length == 0) {
            return true;
        }
        for (String value : values) {
            if (value == null || value.trim().length() == 0) {
                return true;
            }
        }
        return false;
    }

    /** The url without surrounding whitespace; throws on null. */
    public static String normalize(String url) {
        return url.trim();
    }

    /** Prefix of the recorded callback calls; held back in this code, so empty. */
    public static String getCallPrefix() {
        return "";
    }
}
