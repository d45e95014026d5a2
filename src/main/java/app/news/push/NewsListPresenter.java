/*
 * Presenter contract for one category's news list: category and refresh-count setup, the three
 * load calls, and the per-item collect and dislike actions.
 */
package app.news.push;

import app.presenter.BasePresenter;
import com.app.pocketmoney.bean.news.NewsEntity;

public interface NewsListPresenter extends BasePresenter {
    void setCategoryType(String categoryType);
    void setRefreshTimes(int refreshTimes);
    void refreshNews();
    void loadMoreNews();
    int getRefreshTimes();
    void dislikeNews(NewsEntity entity);
    void collectNews(NewsEntity entity);
}
