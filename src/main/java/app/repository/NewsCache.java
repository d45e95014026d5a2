/*
 * Serves news categories and per-channel news lists through a fresh and a backup NewsSource.
 * Categories live in AppData, while news lists live in newsCache under the key
 * "sourceName:channelId", with a parallel staleFlags map per key. On a miss the backup source is
 * tried first and the fresh source takes over on failure, while a stale key goes straight to the
 * fresh source. putNews replaces a list and clears its stale flag, whereas refreshNews appends
 * through appendNews and leaves the flag alone. Collect and uncollect requests go only to the
 * backup source.
 */
package app.repository;

import android.support.annotation.NonNull;

import app.core.AppData;
import com.app.pocketmoney.bean.news.NewsCategoryEntity;
import com.app.pocketmoney.bean.news.NewsEntity;
import util.common.EmptyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsCache implements NewsSource {

    /**
     * Created lazily by getInstance; once set, later getInstance calls return it and ignore their
     * arguments.
     */
    public static NewsCache instance;

    /**
     * A missing entry counts as not stale; markNewsStale sets true and putNews sets false.
     */
    public Map<String, Boolean> staleFlags = new HashMap<>();
    public Map<String, List<NewsEntity>> newsCache = new HashMap<>();

    public final NewsSource freshSource;
    public final NewsSource backupSource;

    public NewsCache(@NonNull NewsSource newsSource,
                      @NonNull NewsSource localSource) {

        this.freshSource = newsSource;
        this.backupSource = localSource;
    }

    public static NewsCache getInstance(@NonNull NewsSource newsSource,
                                           @NonNull NewsSource localSource) {
        if (instance == null) {
            instance = new NewsCache(newsSource, localSource);
        }
        return instance;
    }

    @Override
    public void loadCategories(app.news.source.NewsSource source, Callback<List<NewsCategoryEntity>> callback) {

        List<NewsCategoryEntity> categories = AppData.getInstance().getCategories();
        // Stored categories end the call at once, without consulting either source.
        if (EmptyUtils.sizeOf(categories) > 0) {
            callback.onSuccess(categories);
            return;
        }

            // Both outcomes of the backup call lead on to the fresh source; the backup tabs, or
            // null on failure, are kept only as a fallback.
            backupSource.loadCategories(source, new Callback<List<NewsCategoryEntity>>() {
                @Override
                public void onSuccess(List<NewsCategoryEntity> tabs) {

                    reloadCategories(NewsCache.this, source, tabs, callback);
                }

                @Override
                public void onFailure() {

                    reloadCategories(NewsCache.this, source, null, callback);
                }
            });
    }

    public static void reloadCategories(NewsCache newsCache, app.news.source.NewsSource source, List<NewsCategoryEntity> tabs, Callback<List<NewsCategoryEntity>> callback) {
        newsCache.fetchCategories(source, tabs, callback);
    }

    /**
     * fetch new tabs and replace the old tabs
     */
    public final void fetchCategories(app.news.source.NewsSource source, final List<NewsCategoryEntity> tabs, final Callback<List<NewsCategoryEntity>> callback) {

        // Fresh tabs win whenever they arrive and are written to AppData before the caller sees
        // them.
        freshSource.loadCategories(source, new Callback<List<NewsCategoryEntity>>() {

            @Override
            public void onSuccess(List<NewsCategoryEntity> newTabs) {

                pushCategories(NewsCache.this, newTabs);
                callback.onSuccess(newTabs);
            }

            @Override
            public void onFailure() {

                // When the fresh source fails, the backup tabs are stored and returned if there is
                // at least one; with null or empty tabs the caller gets onFailure.
                if (tabs != null && tabs.size() > 0) {

                    pushCategories(NewsCache.this, tabs);
                    callback.onSuccess(tabs);

                } else {

                    callback.onFailure();
                }
            }
        });

    }

    public static void pushCategories(NewsCache newsCache, List<NewsCategoryEntity> newCategories) {
        newsCache.storeCategories(newCategories);
    }

    public final void storeCategories(List<NewsCategoryEntity> list) {
        AppData.getInstance().setCategories(list);
    }

    @Override
    public void loadNews(app.news.source.NewsSource source, final String channelId, final Callback<List<NewsEntity>> callback) {

        // For example, source name "a" and channel "7" give the key "a:7". loadNewsFresh,
        // loadNewsFromBackup, refreshNews and markNewsStale build the key the same way.
        String key = source.getSourceName() + ":" + channelId;
        final String cacheKey = key;
        final List<NewsEntity> list = newsCache.get(key);
        // A key that was never flagged reads as not stale; the null check avoids unboxing a
        // missing Boolean.
        boolean stale = staleFlags.get(key) == null ? false : staleFlags.get(key);
        // A cached list is served only while its key is not stale; a stale key skips the backup
        // and goes to the fresh source.
        if (list != null && !stale) {
            callback.onSuccess(list);
            return;
        }

        // Get data from remote data source
        if (stale) {
            loadNewsFresh(source, channelId, callback);
        } else {
            backupSource.loadNews(source, channelId, new Callback<List<NewsEntity>>() {
                @Override
                public void onSuccess(List<NewsEntity> _list) {

                    replaceNews(NewsCache.this, cacheKey, _list);
                    callback.onSuccess(_list);
                }

                @Override
                public void onFailure() {

                    // A backup failure falls through to the fresh source, and only that source's
                    // failure reaches the caller.
                    reloadNews(NewsCache.this, source, channelId, callback);
                }
            });
        }
    }

    public static void reloadNews(NewsCache newsCache, app.news.source.NewsSource source, String channelId, Callback<List<NewsEntity>> callback) {
        newsCache.loadNewsFresh(source, channelId, callback);
    }

    public static void replaceNews(NewsCache newsCache, String cacheKey, List<NewsEntity> _list) {

        newsCache.putNews(cacheKey, _list);
    }

    /**
     * Backup-only load: unlike loadNews, a failure here goes straight to the caller without trying
     * the fresh source.
     */
    public void loadNewsFromBackup(app.news.source.NewsSource source, final String channelId, final Callback<List<NewsEntity>> callback) {

        backupSource.loadNews(source, channelId, new Callback<List<NewsEntity>>() {
            @Override
            public void onSuccess(List<NewsEntity> t) {

                String key = source.getSourceName() + ":" + channelId;
                replaceNews(NewsCache.this, key, t);
                callback.onSuccess(t);
            }

            @Override
            public void onFailure() {

                callback.onFailure();
            }
        });
    }

    public final void loadNewsFresh(app.news.source.NewsSource source, String channelId, final Callback<List<NewsEntity>> callback) {

        freshSource.loadNews(source, channelId, new Callback<List<NewsEntity>>() {
            @Override
            public void onSuccess(List<NewsEntity> t) {

                String key = source.getSourceName() + ":" + channelId;
                final String cacheKey = key;
                replaceNews(NewsCache.this, cacheKey, t);
                callback.onSuccess(t);
            }

            @Override
            public void onFailure() {

                callback.onFailure();
            }
        });
    }

    @Override
    public void refreshNews(app.news.source.NewsSource source, final String channelId, final Callback<List<NewsEntity>> callback) {
        freshSource.refreshNews(source, channelId, new Callback<List<NewsEntity>>() {

            @Override
            public void onSuccess(List<NewsEntity> list) {

                // Appends under the same "sourceName:channelId" key that loadNews reads. Stale
                // flags are left as they are.
                cacheNews(NewsCache.this, source.getSourceName() + ":" + channelId, list);
                callback.onSuccess(list);
            }

            @Override
            public void onFailure() {

                callback.onFailure();
            }
        });
    }

    public static void cacheNews(NewsCache newsCache, String channelId, List<NewsEntity> list) {
        newsCache.appendNews(channelId, list);
    }

    /**
     * Replaces the list outright and marks the key fresh, so the next loadNews serves it from
     * memory.
     */
    public final void putNews(@NonNull String key, List<NewsEntity> list) {

        newsCache.put(key, list);
        staleFlags.put(key, false);
    }

    public final void appendNews(@NonNull String key, List<NewsEntity> list) {

        // A null result leaves any cached list untouched.
        if (list == null) return;

        List<NewsEntity> cached = newsCache.get(key);

        if (cached == null) {

            // The first list for a key is stored as given; later appends call addAll on that same
            // object rather than on a copy.
            newsCache.put(key, list);

        } else {

            cached.addAll(list);
        }
    }

    public void markNewsStale(app.news.source.NewsSource source, String name) {

        // name fills the channel part of the key, so it must equal the channelId given to loadNews
        // for the flag to take effect.
        String key = source.getSourceName() + ":" + name;
        staleFlags.put(key, true);
    }

    @Override
    public void collectNews(app.news.source.NewsSource source, NewsEntity news) {

        // Collect state goes only to the backup source; the fresh source is not told.
        backupSource.collectNews(source, news);
    }

    @Override

    public void uncollectNews(app.news.source.NewsSource source, NewsEntity news) {

        backupSource.uncollectNews(source, news);
    }
}
