package util.common;

import java.util.regex.Pattern;

/**
 * Money texts and checks of the account inputs (Alipay account, feedback QQ number).
 */
public class MoneyFormatter {

    /** Mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** QQ numbers: 5 to 11 digits, not starting with 0. */
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");

    /** An amount of yuan with two decimals and no grouping, e.g. 12.5 gives "12.50". */
    public static String format(float money) {
        return NumberUtils.formatTwoDecimals(money);
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isValidQq(String text) {
        return text != null && QQ.matcher(text.trim()).matches();
    }
}
