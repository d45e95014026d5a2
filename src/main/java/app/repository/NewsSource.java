/*
 * Asynchronous operations on news for a given app.news.source.NewsSource: loading categories and
 * per-channel lists, refreshing a channel, and recording collect or uncollect of one item, the
 * last two with no result callback.
 */
package app.repository;

import com.app.pocketmoney.bean.news.NewsCategoryEntity;
import com.app.pocketmoney.bean.news.NewsEntity;

import java.util.List;

public interface NewsSource {

    void loadCategories(app.news.source.NewsSource source, Callback<List<NewsCategoryEntity>> callback);

    void loadNews(app.news.source.NewsSource source, String channelId, Callback<List<NewsEntity>> callback);

    void refreshNews(app.news.source.NewsSource source, String channelId, Callback<List<NewsEntity>> callback);

    void collectNews(app.news.source.NewsSource source, NewsEntity news);

    void uncollectNews(app.news.source.NewsSource source, NewsEntity news);
}
