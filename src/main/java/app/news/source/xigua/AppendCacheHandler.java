/*
 * Handles a load-more response by passing the articles to the listener through the base handler,
 * then appending them to the cached category list and updating the per-type end keys that the next
 * loadMore sends as its cursor.
 */
package app.news.source.xigua;

import com.app.pocketmoney.bean.news.XiguaNewsEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.CacheManager;
import app.news.source.NewsCallback;
import app.net.params.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppendCacheHandler extends XiguaNewsSource.XiguaResponseHandler {

    public final XiguaNewsSource source;
    public final String category;

    /**
     * The last argument sets this class's own category field, which hides the base field;
     * XiguaNewsSource passes the same value for both.
     */
    public AppendCacheHandler(XiguaNewsSource source, String category, NewsCallback listener, String category1) {
        source.super(category, listener);
        this.source = source;
        this.category = category1;
    }

    @Override
    public void onSuccess(String command, XiguaNewsEntity response, int status) {
        // Runs first, so the listener gets its entries and each article already carries the fetch
        // time and udid-suffixed url before it is cached.
        super.onSuccess(command, response, status);

        // An empty page leaves the cache and the end keys untouched, so the next loadMore sends
        // the same cursor again.
        if (response != null && response.getArticle() != null && response.getArticle().size() > 0) {
            Logger2.logInfo("NewsCache", source.getSourceName() + ":" + category + "+setCache");

            String key = source.getSourceName() + ":" + category;
            List<XiguaNewsEntity.Article> newArticleList = new ArrayList<>(response.getArticle());
            // 读取缓存
            List<XiguaNewsEntity.Article> articleList = (List<XiguaNewsEntity.Article>) CacheManager.getObjectOfType(key, new TypeToken<List<XiguaNewsEntity.Article>>() {
            }.getType(), "xiguaNewsCache");
            // With no stored list, this page becomes the whole cache; articles are appended as
            // they are, without removing ones already stored.
            if (null != articleList) {
                articleList.addAll(newArticleList);
            } else {
                articleList = newArticleList;
            }

            // 存缓存
            CacheManager.putString(key, new Gson().toJson(articleList), "xiguaNewsCache");

            // 缓存翻页信息
            Map<String, String> maps = new HashMap<>();
            // Each article overwrites its type's entry, so the last id per type wins: for cached
            // types 1, 2, 1 with ids a, b, c, the end keys become c for type 1 and b for type 2.
            for (XiguaNewsEntity.Article article : articleList) {
                maps.put("xigua_end_key:" + category + ":" + article.getType(), article.getId());
            }

            Set<String> keySet = maps.keySet();
            for (String keys : keySet) {
                CacheManager.putString(keys, maps.get(keys), "xiguaNewsCache");
            }
        }
    }
}
