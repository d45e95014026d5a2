/*
 * Serves news for one source by fetching categories and article lists over HTTP and keeping a
 * per-category article list in the "xiguaNewsCache" cache under "sourceName:category". refresh and
 * loadMore send cursors read from start and end keys stored per category and article type, then
 * hand the response to MergeCacheHandler or AppendCacheHandler. Their base, XiguaResponseHandler,
 * turns the articles into NewsEntity objects for the listener before the subclass rewrites the
 * cache and the keys. loadCache replays the stored list and resets those keys from it, while
 * markRead and updateCommentCount edit the read list and the stored articles.
 */
package app.news.source.xigua;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.news.NewsCategoryEntity;
import com.app.pocketmoney.bean.news.NewsCustomAdEntity;
import com.app.pocketmoney.bean.news.NewsEntity;
import com.app.pocketmoney.bean.news.NewsNativeAdEntity;
import com.app.pocketmoney.bean.news.NewsVideoEntity;
import com.app.pocketmoney.bean.news.XiguaCategoryEntity;
import com.app.pocketmoney.bean.news.XiguaNewsEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.CacheManager;
import app.core.UserApi;
import app.prefs.UserPrefs;
import app.lib.core.common.system.info.AppInfo;
import d.a.a.m.ads.NativeAdManager;
import app.news.source.NewsCallback;
import app.news.source.NewsSource;
import d.a.a.net.HttpRequester;
import d.a.a.net.callback.BaseCallback;
import app.net.params.JsonUtils;
import app.net.params.Logger2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XiguaNewsSource extends NewsSource {

    public XiguaNewsSource(String sourceName) {
        super(sourceName);
    }

    /**
     * Finds every cached article in the entity's category with the same id and type, copies the
     * entity's comment count into it, and rewrites the list only if at least one matched; a
     * missing id or cache means no work.
     */
    @Override
    public void updateCommentCount(NewsEntity newsEntity) {
        if (null == newsEntity || null == newsEntity.getId()) {
            return;
        }

        boolean update = false;
        String key = getSourceName() + ":" + newsEntity.getCategory();
        // 读取缓存
        List<XiguaNewsEntity.Article> articleList = (List<XiguaNewsEntity.Article>) CacheManager.getObjectOfType(key, new TypeToken<List<XiguaNewsEntity.Article>>() {
        }.getType(), "xiguaNewsCache");
        if (null == articleList) {
            return;
        }

        for (XiguaNewsEntity.Article article : articleList) {
            if (newsEntity.getId().equals(article.getId()) && newsEntity.getType() == article.getType()) {
                article.setComment_num(newsEntity.getCommentNum());
                update = true;
            }
        }

        // 存缓存
        if (update) {
            CacheManager.putString(key, new Gson().toJson(articleList), "xiguaNewsCache");
        }
    }

    /**
     * Fetches categories with no extra params; a null body or null category list is reported as
     * success with an empty list, while onError and onErrorShown both report failure.
     */
    @Override
    public void loadCategories(final NewsCallback<NewsCategoryEntity> listener) {
        String url = UserApi.getBaseUrl() + "/article/api/category";
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), url, new BaseCallback<XiguaCategoryEntity>(XiguaCategoryEntity.class) {

            @Override
            public void onSuccess(String cmd, XiguaCategoryEntity response, int status) {
                if (response != null && response.getCategory() != null) {
                    listener.onSuccess(XiguaNewsSource.this, response.getCategory());
                } else {
                    listener.onSuccess(XiguaNewsSource.this, new ArrayList<NewsCategoryEntity>());
                }
            }

            @Override
            public void onError(String cmd, int status) {
                listener.onFailure(XiguaNewsSource.this);
            }

            @Override
            public void onErrorShown(String error, String message) {
                listener.onFailure(XiguaNewsSource.this);
            }
        }, new String[0]);

    }

    /**
     * Returns the stored list synchronously, marking an entry read if its id:type key is in the
     * category's read list and dropping types that createNewsEntity rejects; a missing cache
     * yields success with an empty list.
     */
    @Override
    public void loadCache(String category, NewsCallback<NewsEntity> listener) {
        Logger2.logInfo("NewsCache", getSourceName() + ":" + category + "+getCache");

        String key = getSourceName() + ":" + category;
        // 读取缓存
        List<XiguaNewsEntity.Article> articleList = (List<XiguaNewsEntity.Article>) CacheManager.getObjectOfType(key, new TypeToken<List<XiguaNewsEntity.Article>>() {
        }.getType(), "xiguaNewsCache");
        if (articleList != null) {
            List<NewsEntity> news = new ArrayList<NewsEntity>();
            List<String> readList = loadReadList(category);
            Map<String, String> paramsMap = new HashMap<>();
            for (XiguaNewsEntity.Article article : articleList) {
                NewsEntity newsEntity = createNewsEntity(category, article, readList.contains(articleKey(article)));
                if (newsEntity != null) {
                    news.add(newsEntity);
                }

                // The start key keeps the first id of each type and the end key keeps the last, so
                // a later refresh or loadMore asks for pages around exactly what was shown.
                if (paramsMap.get("xigua_start_key:" + category + ":" + article.getType()) == null) {
                    paramsMap.put("xigua_start_key:" + category + ":" + article.getType(), article.getId());
                }
                paramsMap.put("xigua_end_key:" + category + ":" + article.getType(), article.getId());
            }
            listener.onSuccess(this, news);

            // Every type present in the cache gets both of its keys overwritten here, whereas
            // MergeCacheHandler keeps an end key that is already set.
            Set<String> paramsSet = paramsMap.keySet();
            for (String paramsKey : paramsSet) {
                CacheManager.putString(paramsKey, paramsMap.get(paramsKey), "xiguaNewsCache");
            }
        } else {
            listener.onSuccess(this, new ArrayList<NewsEntity>());
        }
    }

    /**
     * Sends the newest ids seen as the cursor; the merge handler then puts the answer at the head
     * of the cache.
     */
    @Override
    public void refresh(String category, final NewsCallback<NewsEntity> listener) {
        String url = UserApi.getBaseUrl() + "/article/api/list";
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), url, new MergeCacheHandler(this, category, listener, category), refreshParams(category));
    }


    /**
     * Sends the oldest ids seen as the cursor; the append handler then adds the answer to the tail
     * of the cache.
     */
    @Override
    public void loadMore(String category, NewsCallback<NewsEntity> listener) {
        String url = UserApi.getBaseUrl() + "/article/api/list";
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), url, new AppendCacheHandler(this, category, listener, category), loadMoreParams(category));
    }

    /**
     * Adds the news key to the front of the category's read list if it is new. Trimming starts
     * only past 50: a 51st entry cuts the list to its 40 newest, so the list is not cut on every
     * call.
     */
    @Override
    public void markRead(NewsEntity news) {
        String category = news.getCategory();

        String readListKey = "xigua_read_list_key:" + category;
        List<String> readList = loadReadList(category);
        String newsKey = newsKey(news);
        if (!readList.contains(newsKey)) {
            readList.add(0, newsKey);
        }
        if (readList.size() > 50) {
            readList = readList.subList(0, 40);
        }
        CacheManager.putString(readListKey, JsonUtils.toJson(readList), "xiguaNewsCache");
    }

    /**
     * This wrapper, toNewsEntity and readListOf only delegate to the matching instance methods.
     */
    public static String articleKeyOf(XiguaNewsSource xiguaNewsSource, XiguaNewsEntity.Article article) {
        return xiguaNewsSource.articleKey(article);
    }

    /**
     * Uses the same id:type format as newsKey, so read marks stored from a NewsEntity match
     * articles coming from the cache or the network.
     */
    public final String articleKey(XiguaNewsEntity.Article article) {
        return article.getId() + ":" + article.getType();
    }

    public final String newsKey(NewsEntity news) {
        return news.getId() + ":" + news.getType();
    }

    public static NewsEntity toNewsEntity(XiguaNewsSource xiguaNewsSource, String category, XiguaNewsEntity.Article article, boolean isRead) {
        return xiguaNewsSource.createNewsEntity(category, article, isRead);
    }

    /**
     * Picks a subclass from the article's type; types 1 to 3 share the field copying below, type 4
     * returns early with only the ad view set, and a missing ad view or any other type gives null,
     * which callers skip.
     */
    public final NewsEntity createNewsEntity(String category, XiguaNewsEntity.Article article, boolean isRead) {
        NewsEntity news = null;

        if (1 == article.getType()) {
            // 普通文章
            news = new NewsEntity();
        } else if (2 == article.getType()) {
            //视频
            NewsVideoEntity ventity = new NewsVideoEntity();
            ventity.setVideoUrl(article.getVideo_url());
            ventity.setDuration(article.getDuration());
            news = ventity;
        } else if (3 == article.getType()) {
            //自建广告
            NewsCustomAdEntity aentity = new NewsCustomAdEntity();
            aentity.setAction(article.getAction());
            aentity.setHeight(article.getHeight());
            news = aentity;
        } else if (4 == article.getType()) {
            //三方原生广告
            NativeADView model = NativeAdManager.getNativeAdView(article.getAdKey());
            if (null == model) {
                return null;
            }

            NewsNativeAdEntity nentity = new NewsNativeAdEntity();
            nentity.setNativeADView(model);
            return nentity;
        } else {
            // 未知类型，不展示
            return null;
        }
        news.setId(article.getId());
        news.setType(article.getType());
        news.setTitle(article.getTitle());
        news.setSource(article.getSource());
        news.setCategory(category);
        news.setUrl(article.getUrl());
        news.setChannel("xiguatoutiao");
        news.setMiniImg(article.getCover());
        news.setCommentNum(article.getComment_num());
        news.setTime(article.getCreated_at());
        news.setRead(isRead);

        news.setNews(article);

        return news;
    }

    /**
     * Builds alternating name/value request params from the type 1 and type 2 start keys; an empty
     * type 2 value is sent as "0", while the type 1 value is passed on as read.
     */
    public String[] refreshParams(String category) {
        String sequncekey = "xigua_start_key:" + category + ":1";
        String vsequencekey = "xigua_start_key:" + category + ":2";

        String sequenceValue = CacheManager.getString(sequncekey, "xiguaNewsCache");
        String vsequenceValue = CacheManager.getString(vsequencekey, "xiguaNewsCache");

        return new String[]{"oper", "refresh", "sequence", sequenceValue, "vsequence",
                TextUtils.isEmpty(vsequenceValue) ? "0" : vsequenceValue, "category", category, "version", AppInfo.getVersion()};
    }

    /**
     * Same layout as refreshParams, but with oper "next" and the end keys written by loadCache and
     * the two handlers.
     */
    public String[] loadMoreParams(String category) {
        String sequencekey = "xigua_end_key:" + category + ":1";
        String vsequencekey = "xigua_end_key:" + category + ":2";

        String sequenceValue = CacheManager.getString(sequencekey, "xiguaNewsCache");
        String vsequenceValue = CacheManager.getString(vsequencekey, "xiguaNewsCache");


        return new String[]{"oper", "next", "sequence", sequenceValue, "vsequence",
                TextUtils.isEmpty(vsequenceValue) ? "0" : vsequenceValue, "category", category, "version", AppInfo.getVersion()};
    }

    /**
     * Never returns null: an absent read list becomes an empty mutable list, which markRead then
     * fills and saves.
     */
    @NonNull
    public final List<String> loadReadList(String category) {
        String readListKey = "xigua_read_list_key:" + category;
        List<String> readList = (List<String>) CacheManager.getObjectOfType(readListKey, new TypeToken<List<String>>() {
        }.getType(), "xiguaNewsCache");
        if (readList == null) {
            readList = new ArrayList<>();
        }
        return readList;
    }

    /**
     * Inner class, so each handler is bound to a XiguaNewsSource instance; the subclasses build it
     * through source.super(...).
     */
    public class XiguaResponseHandler extends BaseCallback<XiguaNewsEntity> {

        public String category;

        public NewsCallback<NewsEntity> listener;

        public XiguaResponseHandler(String category, NewsCallback<NewsEntity> listener) {
            super(XiguaNewsEntity.class);
            this.listener = listener;
            this.category = category;
        }

        @Override
        public void onSuccess(String command, XiguaNewsEntity response, int status) {
            // A null body or null article list is still reported as success, with an empty list.
            if (response != null && response.getArticle() != null) {
                List<NewsEntity> news = new ArrayList<NewsEntity>();
                List<String> readList = readListOf(XiguaNewsSource.this, category);
                String udid = UserPrefs.getUdid();
                for (XiguaNewsEntity.Article article : response.getArticle()) {
                    // Stamps each article with the receipt time in milliseconds and appends the
                    // udid to its url, changing the response objects that the cache handlers store
                    // afterwards.
                    article.setCreated_at(String.valueOf(new Date().getTime()));
                    article.setUrl(article.getUrl() + "&udid=" + udid);
                    NewsEntity newsEntity = toNewsEntity(XiguaNewsSource.this, category, article, readList.contains(articleKeyOf(XiguaNewsSource.this, article)));
                    if (newsEntity != null) {
                        news.add(newsEntity);
                    }
                }
                listener.onSuccess(XiguaNewsSource.this, news);
            } else {
                listener.onSuccess(XiguaNewsSource.this, new ArrayList<NewsEntity>());
            }
        }

        @Override
        public void onError(String command, int status) {
            listener.onFailure(XiguaNewsSource.this);
        }
    }

    public static List readListOf(XiguaNewsSource source, String category) {
        return source.loadReadList(category);
    }

}
