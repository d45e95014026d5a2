package lib.kit.utils;

import java.util.Collection;

public class CollectionUtils {

    /** Number of elements, 0 for null. */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
