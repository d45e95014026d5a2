/*
 * Base type for a news provider: subclasses load categories, cached lists, refreshed pages and
 * further pages through NewsCallback, and record read state and comment counts on the items shown.
 */
package app.news.source;

import com.app.pocketmoney.bean.news.NewsCategoryEntity;
import com.app.pocketmoney.bean.news.NewsEntity;

public abstract class NewsSource {

    /**
     * XiguaNewsSource uses this value as the prefix of its cache keys, so changing it leaves lists
     * stored under the old name unreachable.
     */
    public String sourceName;

    public NewsSource(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public abstract void markRead(NewsEntity news);

    public abstract void loadCategories(NewsCallback<NewsCategoryEntity> listener);

    public abstract void loadCache(String category, NewsCallback<NewsEntity> listener);

    public abstract void updateCommentCount(NewsEntity news);

    public abstract void loadMore(String category, NewsCallback<NewsEntity> listener);

    public abstract void refresh(String category, NewsCallback<NewsEntity> listener);
}
