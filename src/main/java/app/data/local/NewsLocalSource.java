/*
 * Serves news from the local cache. Categories are read from CacheManager's "newsCache" bucket
 * under a key built from the source name, and news lists are delegated to the source's own cache
 * lookup. Results go to a repository Callback, with onFailure when nothing is found.
 */
package app.data.local;

import android.content.Context;
import android.support.annotation.NonNull;

import com.app.pocketmoney.bean.news.NewsCategoryEntity;
import com.app.pocketmoney.bean.news.NewsEntity;
import com.google.gson.reflect.TypeToken;

import app.core.CacheManager;
import app.news.source.NewsCallback;
import app.repository.Callback;
import app.repository.NewsSource;

import java.util.List;

public class NewsLocalSource implements NewsSource {

    public static NewsLocalSource instance = null;

    /**
     * The constructor does not keep the context, so the context passed on the first call has no
     * lasting effect.
     */
    public static NewsLocalSource getInstance(@NonNull Context context) {
        if (null == instance) {
            instance = new NewsLocalSource(context);
        }
        return instance;
    }

    public NewsLocalSource(@NonNull Context context) {

    }

    @Override
    public void loadCategories(app.news.source.NewsSource source, Callback<List<NewsCategoryEntity>> callback) {
        // Key example: a source named "x" is read under "x:categories". A null result, such as
        // when no entry is cached, is reported as onFailure.
        List<NewsCategoryEntity> list = (List<NewsCategoryEntity>) CacheManager.getObjectOfType(
                source.getSourceName() + ":categories",
                new TypeToken<List<NewsCategoryEntity>>(){}.getType(),
                "newsCache");
        if (null != list)  {
            callback.onSuccess(list);
        } else {
            callback.onFailure();
        }
    }

    @Override
    public void loadNews(app.news.source.NewsSource newsSource, String categoryId, final Callback<List<NewsEntity>> callback) {
        // Adapts the source's NewsCallback, which also carries the source, to the plain Callback
        // by dropping the source argument.
        newsSource.loadCache(categoryId, new NewsCallback<NewsEntity>() {
            @Override
            public void onSuccess(app.news.source.NewsSource source, List<NewsEntity> retList) {
                callback.onSuccess(retList);
            }

            @Override
            public void onFailure(app.news.source.NewsSource source) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void refreshNews(app.news.source.NewsSource source, String categoryId, Callback<List<NewsEntity>> callback) {

    }

    @Override
    public void collectNews(app.news.source.NewsSource source, NewsEntity entity) {
        source.markRead(entity);
    }

    @Override
    public void uncollectNews(app.news.source.NewsSource source, NewsEntity entity) {
        source.updateCommentCount(entity);
    }
}
