package util.common;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Map 工具类
 */

public class MapUtils {
    /**
     * 直接键值对返回Map
     * <p>
     * Map<String, String> firstipheader = toMap(
     * "Authorization", "dummy",
     * "X-WAP-PROFILE", "dummy",
     * "xyz", "dummy");
     */
    public static Map<String, String> toMap(String... varArgsKeyValue) {
        final Map<String, String> map = new HashMap<>(10);
        final Iterator<String> vals = Arrays.asList(varArgsKeyValue).iterator();
        // An odd argument count returns an empty map, not a partial one. A repeated key keeps its
        // last value.
        if (varArgsKeyValue.length % 2 == 0) {
            while (vals.hasNext())
                map.put(vals.next(), vals.next());
        }
        return map;
    }

    /**
     * 返回指定 k  v map 中 k 所对应的 v 值
     *
     * @param map map 可以为 null
     *
     * @param key 可以为 null
     * @return null 有可能 是因为 value 类型不符 或 根本就未传 key
     */
    public static <T> T getValue(Map map, String key, Class<T> t) {
        if (map == null || key == null) {
            return null;
        }
        if (!map.containsKey(key))
            return null;
        Object value = map.get(key);
        // isAssignableFrom also accepts subclasses, so asking for Number returns an Integer value.
        // An unrelated type gives null.
        if (value != null && t.isAssignableFrom(value.getClass()))
            return (T) value;
        return null;
    }
}
