/*
 * Handles a refresh response by passing the articles to the listener, then putting them in front
 * of the cached category list, dropping stored articles equal to new ones, keeping at most 20, and
 * rewriting the paging keys. Start keys per type are always replaced by the newest ids, while an
 * end key that is already set is kept, so loadMore goes on from the old tail.
 */
package app.news.source.xigua;

import android.text.TextUtils;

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

public class MergeCacheHandler extends XiguaNewsSource.XiguaResponseHandler {

    public final XiguaNewsSource source;
    public final String category;

    /**
     * As in the append handler, the last argument sets this class's own category field.
     */
    public MergeCacheHandler(XiguaNewsSource source, String category, NewsCallback listener, String category1) {
        source.super(category, listener);
        this.source = source;
        this.category = category1;
    }

    @Override
    public void onSuccess(String command, XiguaNewsEntity response, int status) {
        super.onSuccess(command, response, status);

        if (response != null && response.getArticle() != null && response.getArticle().size() > 0) {
            Logger2.logInfo("NewsCache", source.getSourceName() + ":" + category + "+setCache");

            String key = source.getSourceName() + ":" + category;
            List<XiguaNewsEntity.Article> newArticleList = new ArrayList<>(response.getArticle());
            // 读取缓存
            List<XiguaNewsEntity.Article> articleList = (List<XiguaNewsEntity.Article>) CacheManager.getObjectOfType(key, new TypeToken<List<XiguaNewsEntity.Article>>() {
            }.getType(), "xiguaNewsCache");
            // removeAll relies on Article.equals to find repeats; what remains of the old list is
            // appended after the fresh page, so the newest articles come first.
            if (null != articleList) {
                articleList.removeAll(newArticleList);
                newArticleList.addAll(articleList);
            }
            // Example: 15 new articles plus 12 remaining old ones give 27, which is cut to the
            // first 20, so the 7 oldest are lost from the cache.
            if (newArticleList.size() > 20) {
                newArticleList = newArticleList.subList(0, 20);
            }
            // 存缓存
            CacheManager.putString(key, new Gson().toJson(newArticleList), "xiguaNewsCache");

            // 缓存翻页信息
            Map<String, String> paramsMap = new HashMap<>();
            // Walking newest first, the first id seen for each type becomes its start key and the
            // last id seen becomes its end key.
            for (XiguaNewsEntity.Article article : newArticleList) {
                //刷新列表的 start key始终记录 start 值
                if (paramsMap.get("xigua_start_key:" + category + ":" + article.getType()) == null) {
                    paramsMap.put("xigua_start_key:" + category + ":" + article.getType(), article.getId());
                }
                paramsMap.put("xigua_end_key:" + category + ":" + article.getType(), article.getId());
            }

            Set<String> paramsSet = paramsMap.keySet();
            for (String paramsKey : paramsSet) {
                if (paramsKey.startsWith("xigua_start_key")) {
                    CacheManager.putString(paramsKey, paramsMap.get(paramsKey), "xiguaNewsCache");
                } else {
                    // end key 只在无效时保存
                    if (TextUtils.isEmpty(CacheManager.getString(paramsKey, "xiguaNewsCache"))) {
                        CacheManager.putString(paramsKey, paramsMap.get(paramsKey), "xiguaNewsCache");
                    }
                }
            }

        }
    }

}
