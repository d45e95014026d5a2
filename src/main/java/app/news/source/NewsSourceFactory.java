/*
 * Hands out one lazily created XiguaNewsSource named "XIGUA", shared through a public static
 * field.
 */
package app.news.source;

import app.news.source.xigua.XiguaNewsSource;

public class NewsSourceFactory {

    public static NewsSource instance;

    public static NewsSource getInstance() {
        // 默认用西瓜
        return getXiguaSource();
    }

    public static XiguaNewsSource getXiguaSource() {
        if (instance == null) {
            instance = new XiguaNewsSource("XIGUA");
        }
        // The cast fails if other code has put a different NewsSource into the public instance
        // field.
        return (XiguaNewsSource) instance;
    }

    public static boolean isXiguaSource(String sourceName) {
        // Matches the name passed to the constructor above; the constant-first equals returns
        // false for null.
        return "XIGUA".equals(sourceName);
    }
}
