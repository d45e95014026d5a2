/*
 * Forwards news requests to the news source passed in with each call and hands the results to the
 * caller's callback. Only the category list is written to CacheManager. Because the source is a
 * parameter, one instance serves every source.
 */
package app.data.cache;

import com.app.pocketmoney.bean.news.NewsCategoryEntity;
import com.app.pocketmoney.bean.news.NewsEntity;
import com.google.gson.Gson;

import app.core.CacheManager;
import app.net.params.Logger2;
import app.news.source.NewsCallback;
import app.repository.Callback;
import app.repository.NewsSource;

import java.util.List;

public class NewsCache implements NewsSource{

    public static NewsCache instance;

    public static NewsCache getInstance() {
        if (instance == null) {
            instance = new NewsCache();
        }
        return instance;
    }

    @Override
    public void loadCategories(final app.news.source.NewsSource source, final Callback<List<NewsCategoryEntity>> callback) {
        source.loadCategories(new NewsCallback<NewsCategoryEntity>() {
            @Override
            public void onSuccess(app.news.source.NewsSource source, List<NewsCategoryEntity> data) {
                // Categories are cached as JSON under "<source name>:categories" in the
                // "newsCache" bucket before the callback runs, so each source keeps its own entry.
                // A null list serializes as "null".
                String newsCategory = new Gson().toJson(data);
                Logger2.logInfo("NewsCategoriesCache", source.getSourceName() + ":setCache:" + newsCategory);
                CacheManager.putString(source.getSourceName() + ":categories", newsCategory, "newsCache");
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(app.news.source.NewsSource source) {
                // A failure carries no detail and leaves any earlier cached categories as they
                // were.
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadNews(app.news.source.NewsSource source, String catid, final Callback<List<NewsEntity>> callback) {
        // loadNews delegates to source.refresh, while refreshNews below delegates to
        // source.loadMore. Neither method caches the list it receives.
        source.refresh(catid, new NewsCallback<NewsEntity>() {
            @Override
            public void onSuccess(app.news.source.NewsSource source, List<NewsEntity> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(app.news.source.NewsSource source) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void refreshNews(app.news.source.NewsSource source, String catid, final Callback<List<NewsEntity>> callback) {
        source.loadMore(catid, new NewsCallback<NewsEntity>() {
            @Override
            public void onSuccess(app.news.source.NewsSource source, List<NewsEntity> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(app.news.source.NewsSource source) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void collectNews(app.news.source.NewsSource source, NewsEntity entity) {

    }

    @Override
    public void uncollectNews(app.news.source.NewsSource source, NewsEntity entity) {

    }
}
