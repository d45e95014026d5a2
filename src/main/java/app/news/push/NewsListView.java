/*
 * Callbacks the presenter uses to show the first, further and restored news items and the header
 * ads of one category's list.
 */
package app.news.push;

import app.presenter.BaseView;
import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.bean.news.NewsEntity;

import java.util.List;

public interface NewsListView extends BaseView<NewsListPresenter> {
    void showFirstNews(List<NewsEntity> entities);
    void showMoreNews(List<NewsEntity> entities);
    void restoreScrollPosition(List<NewsEntity> entities);
    void showAds(List<NativeADView> adViews);
}
