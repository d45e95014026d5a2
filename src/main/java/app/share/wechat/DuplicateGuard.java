/*
 * Remembers the first value stored for each key in one static map shared by all callers; repeating
 * a key keeps the old value, and false is returned only if the map access throws.
 */
package app.share.wechat;

import java.util.HashMap;

public class DuplicateGuard {
    public static HashMap records = new HashMap();

    public static boolean tryRecord(String key, Object value) {
        try {
            if (records.containsKey(key)) {
                return true;
            } else {
                records.put(key, value);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
