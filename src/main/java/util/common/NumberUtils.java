/*
 * Formats doubles as text and classifies strings with regular expressions. isNumeric combines
 * isInteger and isDecimal, and isInteger relies on matchesRegex, which rejects blank input before
 * matching.
 */
package util.common;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description  : 数字相关的工具类
 */

public class NumberUtils {

    /**
     * 对数值进行格式化，不包含分位符。
     *
     * @param value 待格式化的数值
     */
    public static String formatWithoutGrouping(double value) {
        NumberFormat format = DecimalFormat.getInstance(Locale.ENGLISH);
        // Locale.ENGLISH groups digits with commas, so 1234567.891 formats as "1,234,567.891" and
        // becomes "1234567.891"; the default instance keeps at most three fraction digits.
        return format.format(value).replaceAll(",", "");
    }

    /**
     * 对数值进行格式化，保留两位小数，不包含分位符。
     *
     * @param value 数值
     * @return 格式化后的数值
     */
    public static String formatTwoDecimals(double value) {
        return formatDecimal(value, 2);
    }

    /**
     * 是否整型数字
     * [+-]{0,1}0
     * ^\+{0,1}[1-9]\d*
     * ^-[1-9]\d*
     */
    public static boolean isInteger(String str) {
        if (str == null)
            return false;

        // Accepts "0", "+0", "-0" and nonzero integers without leading zeros, so "+12" and "-7"
        // pass while "007" fails; matches() already spans the whole string.
        if (matchesRegex("[+-]{0,1}0", str) ||
                matchesRegex("^\\+{0,1}[1-9]\\d*", str) ||
                matchesRegex("^-[1-9]\\d*", str)) {
            return true;
        }
        return false;
    }
    /**
     * 是否数字
     */
    public static boolean isNumeric(String str) {
        if (str == null)
            return false;

        if (isInteger(str) || isDecimal(str))
            return true;

        return false;
    }

    /**
     * 对数值进行格式化，并保留指定的小数位数，不包含分位符。
     * <p/>
     * 实际上，这个方法是通过调用String.format()方法实现的格式化。
     *
     * @param value 数值
     * @return 数值格式化后的字符串
     */
    public static String formatDecimal(double value, int decimals) {
        // The English locale keeps '.' as the decimal point; for example (3.14159, 2) gives "3.14"
        // and (3.14159, 0) gives "3".
        return String.format(Locale.ENGLISH, "%." + decimals + "f", value);
    }

    public static String formatTrimmed(Double value) {
        // Keeps at most one fraction digit with HALF_EVEN rounding and drops a zero fraction, so
        // 2.0 gives "2" and 2.25 gives "2.2"; the separator follows the default locale.
        return new DecimalFormat("0.#").format(value);
    }

    /**
     * 是否是小数
     * [-+]{0,1}\d+\.\d*|[-+]{0,1}\d*\.\d+
     */
    public static boolean isDecimal(String str) {
        if (str == null)
            return false;
        // A point is required, with digits on at least one side: "1.", ".5" and "-2.50" pass,
        // while "." and "1" fail.
        String str1 = "[-+]{0,1}\\d+\\.\\d*|[-+]{0,1}\\d*\\.\\d+";
        Pattern pattern = Pattern.compile(str1);
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        }
        return false;
    }


    /**
     * 是否匹配正则表达式
     */
    public static boolean matchesRegex(String regex, String str) {
        if (str != null && !str.trim().equals("")) {
            Pattern pattern = Pattern.compile(regex);
            Matcher isNum = pattern.matcher(str);
            return isNum.matches();
        }
        return false;
    }
}
