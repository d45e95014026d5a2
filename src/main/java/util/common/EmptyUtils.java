/*
 * Null-safe emptiness checks for lists and strings, plus a surface check for JSON object text.
 */
package util.common;

import java.util.List;

/**
 * @function 检查集合是空的 字符串是空的 json字符串是对的
 */

public class EmptyUtils {
    public static boolean isListEmpty(List list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isStringEmpty(String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        return false;
    }


    /**
     * Only the first and last characters are checked: "{x}" passes without parsing, while " {}"
     * with a leading space fails.
     */
    public static boolean isJsonObjectString(String jsonStr) {
        if (isStringEmpty(jsonStr)) {
            return false;
        } else if (!jsonStr.startsWith("{")) {
            return false;
        } else if (!jsonStr.endsWith("}")) {
            return false;
        }
        return true;
    }

    /**
     * 返回一个集合的大小 (有 空 返回 0)
     */
    public static int sizeOf(List list) {
        return list == null ? 0 : list.size();
    }
}
