/*
 * Loads one category's news from the repository and passes the results to its NewsListView,
 * registering itself with that view on construction. refreshNews loads from backup and has the
 * view restore its scroll position. start marks the category stale, loads fresh news and counts
 * each successful load. loadMoreNews appends further items. Every failure is turned into an empty
 * list, so the view always gets a call that ends its loading indicators. After a successful backup
 * or fresh load, the first category also requests header ads when AppData reports a positive
 * fixed-ad count.
 */
package app.news.push;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.bean.news.NewsEntity;

import app.ads.core.AdError2;
import app.ads.core.AdSdk;
import app.ads.core.NativeAdListener;
import ads.pm.PmNativeAdLoader;
import app.core.AppData;
import app.account.AppKeys;
import app.repository.Callback;
import app.repository.NewsCache;
import app.news.source.NewsSourceFactory;

import java.util.ArrayList;
import java.util.List;

public class NewsListPresenterImpl implements NewsListPresenter {


    private NewsListView view;
    private NewsCache repository;
    /**
     * Set by the fragment right after construction. Every repository call passes it, and it may be
     * null when AppData had no categories.
     */
    private String categoryType;
    /**
     * Incremented only by a successful start. The fragment saves and restores it across
     * recreation.
     */
    private int refreshTimes = 0;
    private int categoryIndex;

    public NewsListPresenterImpl(NewsListView view, NewsCache repository, int categoryIndex) {
        this.view = view;
        this.repository = repository;
        this.categoryIndex = categoryIndex;
        // The view receives this presenter before the constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void setRefreshTimes(int refreshTimes) {
        this.refreshTimes = refreshTimes;
    }

    @Override
    public void refreshNews() {
        repository.loadNewsFromBackup(NewsSourceFactory.getInstance(), categoryType, new Callback<List<NewsEntity>>() {
            @Override
            public void onSuccess(List<NewsEntity> data) {
                // Ads are requested only after stored items load successfully; a failure gives the
                // view an empty list and requests no ads.
                view.restoreScrollPosition(data);
                loadAds();
            }

            @Override
            public void onFailure() {
                view.restoreScrollPosition(new ArrayList<NewsEntity>());
            }
        });
    }

    @Override
    public int getRefreshTimes() {
        return refreshTimes;
    }

    @Override
    public void start() {
        // The category is marked stale before loadNews is called.
        repository.markNewsStale(NewsSourceFactory.getInstance(), categoryType);
        repository.loadNews(NewsSourceFactory.getInstance(), categoryType, new Callback<List<NewsEntity>>() {
            @Override
            public void onSuccess(List<NewsEntity> newsEntities) {
                // Only a successful fresh load counts as a refresh. Both outcomes end in
                // showFirstNews, which stops the refresh spinner.
                refreshTimes++;
                view.showFirstNews(newsEntities);
                loadAds();
            }

            @Override
            public void onFailure() {
                view.showFirstNews(new ArrayList<NewsEntity>());
            }
        });
    }

    @Override
    public void loadMoreNews() {
        // Results are appended by showMoreNews. An empty list, including the one sent on failure,
        // makes the view mark the end of the list.
        repository.refreshNews(NewsSourceFactory.getInstance(), categoryType, new Callback<List<NewsEntity>>() {
            @Override
            public void onSuccess(List<NewsEntity> newsEntities) {
                view.showMoreNews(newsEntities);
            }

            @Override
            public void onFailure() {
                view.showMoreNews(new ArrayList<NewsEntity>());
            }
        });
    }

    @Override
    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    @Override
    public void dislikeNews(NewsEntity entity) {
        // Despite the method's name, this calls uncollectNews on the repository.
        repository.uncollectNews(NewsSourceFactory.getInstance(), entity);
    }

    @Override
    public void collectNews(NewsEntity entity) {
        repository.collectNews(NewsSourceFactory.getInstance(), entity);
    }

    // Fixed header ads are only shown on the first category
    private void loadAds() {
        // The fixed-ad count both enables the request and is passed along as the number of ads to
        // request.
        if (categoryIndex == 0 && (AppData.getInstance().getFixedAdCount() > 0)) {
            // Null when the fragment has been detached, in which case no ad request is made.
            if (view.getContext() == null) {
                return;
            }
            AdSdk.fireEventWithCode(PmNativeAdLoader.create(view.getContext(), AppKeys.appSecretSecond, new NativeAdListener() {
                @Override
                public void onAdError(AdError2 error) {

                }

                @Override
                public void onADLoaded(List<NativeADView> adViews) {

                }

                @Override
                public void onAdsRefreshed(List<NativeADView> adViews) {
                    // Of all the callbacks, only this one and onAdFailed reach the view.
                    view.showAds(adViews);
                }

                @Override
                public void onAdFailed(AdError2 errorMsg) {
                    // Passes null so the view takes its no-ads branch and removes the header.
                    view.showAds(null);
                }

                @Override
                public void onAdRendered(NativeADView adView) {

                }

                @Override
                public void onAdExposed() {

                }

                @Override
                public void onAdClicked(NativeADView adView) {

                }

                @Override
                public void onAdDismissed(NativeADView adView) {

                }
            }), AppData.getInstance().getFixedAdCount());
        }
    }
}
