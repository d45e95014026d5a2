/*
 * Shows one category's news as a pull-to-refresh list that loads more items when scrolled to the
 * end. The page position from the pager item arguments picks the category, whose type is looked up
 * in AppData. onCreate builds a NewsListPresenterImpl. View creation calls refreshNews to show
 * stored items and restore the saved scroll offset, pull-to-refresh calls start for a fresh load,
 * and reaching the end calls loadMoreNews. The presenter answers through the NewsListView methods.
 * Ad results go through a handler that holds them while the fragment is paused. The first-load
 * flag and the refresh count survive recreation through saved state, and scroll offsets are kept
 * in AppData per category type.
 */
package app.news.push;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.news.NewsCategoryEntity;
import com.app.pocketmoney.bean.news.NewsEntity;
import com.app.pocketmoney.business.news.NewsWebViewActivity;
import com.app.pocketmoney.widget.footer.LoadMoreFooterView;
import com.app.pocketmoney.widget.header.RefreshHeaderView;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import app.pager.fragment.FragmentPagerItem;
import com.smallgoal.luck.release.R;

import app.adapter.ItemClickListener;
import app.adapter.NativeAdAdapter;
import app.adapter.NewsListAdapter;
import app.core.AppData;
import app.core.PausableHandler;
import app.repository.NewsCache;
import app.data.local.NewsLocalSource;
import app.base.BaseFragment;
import util.common.EmptyUtils;

import java.util.List;

public class NewsListFragment extends BaseFragment implements NewsListView, OnRefreshListener, OnLoadMoreListener {
    /**
     * Page position taken from the pager item arguments. It picks the category type and suffixes
     * the page key.
     */
    private int categoryIndex;
    private ViewGroup contentLayout;
    private IRecyclerView recyclerView;
    private NewsListAdapter newsAdapter;
    private RefreshHeaderView refreshHeader;
    private LoadMoreFooterView loadMoreFooter;
    private View rootView;
    /**
     * True until the first view creation has shown the refresh spinner. It is saved in instance
     * state so a recreated fragment does not show the spinner again on its own.
     */
    private boolean firstLoad = true;
    private TextView newsCountText;
    private View newsCountBar;
    /**
     * Row of native ads shown in the list header, inflated on demand. It is cleared in
     * onDestroyView so the next view gets a fresh inflation.
     */
    private View fixedAdHeader;
    /**
     * Created together with fixedAdHeader and reused while that header exists.
     */
    private NativeAdAdapter adAdapter;

    private NewsListPresenter presenter;

    private PausableHandler handler;
    private LayoutTransition layoutTransition;


    /**
     * Returns the hosting activity, so this is null once the fragment is detached. showAds and the
     * presenter's loadAds check for that.
     */
    @Nullable
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public String getPageKey() {
        // For example, the third page (index 2) gets a key ending in ":2".
        return "com.app.pocketmoney.NewsListFragment:" + categoryIndex;
    }

    @Override
    public void onLoadMore() {
        // Loads more only when the footer allows it and the list already has items. The footer
        // then shows LOADING until showMoreNews sets it to GONE or THE_END.
        if (loadMoreFooter.canLoadMore() && newsAdapter.getItemCount() > 0) {
            presenter.loadMoreNews();
            loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 257 is the request code used when an item is opened in initViews. The returned entity
        // updates the item's comment count and is then passed to dislikeNews, which asks the
        // repository to uncollect it.
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            NewsEntity newEntity = (NewsEntity) data.getSerializableExtra("result_extra_news");
            newsAdapter.updateCommentCount(newEntity);
            presenter.dislikeNews(newEntity);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 on first creation; otherwise it is read back from the state saved in
        // onSaveInstanceState.
        int refreshTimes = 0;
        if (savedInstanceState != null) {
            firstLoad = savedInstanceState.getBoolean("extra_first_load", true);
            refreshTimes = savedInstanceState.getInt("extra_refresh_times", 0);
        }
        categoryIndex = FragmentPagerItem.getPosition(getArguments());
        final NewsCache newsRepository = NewsCache.getInstance(
                app.data.cache.NewsCache.getInstance(),
                NewsLocalSource.getInstance(MyApplication.getAppContext()));
        // The presenter's constructor calls setPresenter(this), so the field receives the same
        // object twice.
        presenter = new NewsListPresenterImpl(this, newsRepository, categoryIndex);
        presenter.setRefreshTimes(refreshTimes);
        // This is null when AppData holds no categories yet.
        presenter.setCategoryType(getCategoryType(categoryIndex));
        // Queues every posted message while the fragment is paused
        handler = new PausableHandler() {
            @Override
            public boolean shouldQueue(Message message) {
                return true;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news_list, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newsAdapter != null) {
            newsAdapter.destroyAds();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Remember the scroll offset of this category
        AppData.getInstance().putIntCache(getCategoryType(categoryIndex),
                recyclerView.computeHorizontalScrollOffset(), recyclerView.computeVerticalScrollOffset());
        fixedAdHeader = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops posted ad updates from running until onResume calls resume.
        handler.pause();
    }

    @Override
    public void onRefresh() {
        // start reloads the category, and its result ends the refresh in showFirstNews. Hiding the
        // footer clears an earlier LOADING or THE_END state.
        presenter.start();
        loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so onCreate can restore the first-load flag and the presenter's refresh count.
        outState.putBoolean("extra_first_load", firstLoad);
        outState.putInt("extra_refresh_times", presenter.getRefreshTimes());
        super.onSaveInstanceState(outState);
    }

    /**
     * The count bar is inflated without being attached; showFirstNews adds and removes it.
     * refreshNews first shows the stored items for this category. The spinner is started only on
     * the first creation, and the flag is cleared so later view recreations skip it.
     */
    private void initViews() {
        contentLayout = (ViewGroup) rootView.findViewById(R.id.contentLayout);
        layoutTransition = new LayoutTransition();
        contentLayout.setLayoutTransition(layoutTransition);
        setupLayoutAnimations();

        recyclerView = (IRecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshHeader = (RefreshHeaderView) recyclerView.getRefreshHeaderView();
        loadMoreFooter = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        refreshHeader.setRefreshingText(getString(R.string.news_refreshing));
        newsCountBar = LayoutInflater.from(getActivity()).inflate(R.layout.view_refresh_count, contentLayout, false);
        newsCountText = (TextView) newsCountBar.findViewById(R.id.new_recommendation_text);
        newsAdapter = new NewsListAdapter(getContext(), this);
        recyclerView.setIAdapter(newsAdapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        presenter.refreshNews();
        if (firstLoad) {
            recyclerView.setRefreshing(true);
            firstLoad = false;
        }

        newsAdapter.setListener(new ItemClickListener<NewsEntity>() {
            @Override
            public void onItemClick(int position, NewsEntity item, View view) {
                // Opens the article for a result with request code 257, which onActivityResult
                // matches, and records the item through collectNews.
                NewsWebViewActivity.startForResult(getActivity(), item, false, 257);
                presenter.collectNews(item);
            }
        });
    }

    public void scrollToTopAndRefresh() {
        // Jumps to the first row before starting the refresh indicator.
        recyclerView.scrollToPosition(0);
        recyclerView.setRefreshing(true);
    }

    private void setupLayoutAnimations() {
        // Rows entering the content layout rotate around X from 90 to 0 degrees, and leaving rows
        // rotate from 0 to -90 and hold. Each animation uses the transition's own default duration
        // for that phase.
        ObjectAnimator appearingRotate = ObjectAnimator.ofFloat(null, "rotationX", 90f, 0f, 0f)
                .setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
        layoutTransition.setAnimator(LayoutTransition.APPEARING, appearingRotate);

        ObjectAnimator disappearingRotate = ObjectAnimator.ofFloat(null, "rotationX", 0f, -90f, -90f)
                .setDuration(layoutTransition.getDuration(LayoutTransition.DISAPPEARING));
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, disappearingRotate);
    }

    @Override
    public void setPresenter(NewsListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAds(final List<NativeADView> adViews) {
        // Posted through the pausable handler so the update waits while the fragment is paused.
        // The context check drops it if the fragment has been detached by the time it runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                if (EmptyUtils.isListEmpty(adViews)) {
                    // No ads to show: the header row is detached from its parent but kept for
                    // reuse.
                    if (fixedAdHeader != null && fixedAdHeader.getParent() != null) {
                        ((ViewGroup) fixedAdHeader.getParent()).removeView(fixedAdHeader);
                    }
                } else {
                    if (fixedAdHeader == null) {
                        // Built once, with a horizontal RecyclerView backed by a new
                        // NativeAdAdapter.
                        fixedAdHeader = LayoutInflater.from(getContext()).inflate(R.layout.view_fixed_ad_header,
                                recyclerView.getHeaderContainer(), false);
                        RecyclerView horizontalRecyclerView = (RecyclerView) fixedAdHeader.findViewById(R.id.horizontalRecyclerView);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        horizontalRecyclerView.setLayoutManager(layoutManager);
                        adAdapter = new NativeAdAdapter(getContext());
                        horizontalRecyclerView.setAdapter(adAdapter);
                    }
                    // Attached only when it has no parent; adding a view that already has a parent
                    // throws IllegalStateException.
                    if (fixedAdHeader.getParent() == null) {
                        recyclerView.getHeaderContainer().addView(fixedAdHeader);
                    }
                    adAdapter.setAds(adViews);
                }
            }
        });
    }

    @Override
    public void restoreScrollPosition(final List<NewsEntity> newsEntities) {
        // Shows the stored items, then scrolls by the offsets saved in onDestroyView. For example,
        // a saved pair {0, 1200} scrolls down by 1200 pixels. The array is null when nothing was
        // saved for this type.
        newsAdapter.replaceItems(newsEntities);
        int[] position =  AppData.getInstance().getIntCache(getCategoryType(categoryIndex));
        if (position != null) {
            recyclerView.scrollBy(position[0], position[1]);
        }
    }

    @Override
    public void showFirstNews(List<NewsEntity> newsEntities) {
        // Skips the update when the fragment has been detached.
        if (getActivity() == null) {
            return;
        }
        newsAdapter.replaceItems(newsEntities);
        refreshHeader.onComplete();
        recyclerView.setRefreshing(false);
        // With 8 items, the bar's text is the formatted string with "8" filled in.
        if (newsEntities.size() == 0) {
            newsCountText.setText(R.string.no_recommendation_text);
        } else {
            newsCountText.setText(getString(R.string.new_recommendation_text, String.valueOf(newsEntities.size())));
        }

        View firstView = contentLayout.getChildAt(0);
        // The bar is added only when it is not already the first child, so refreshes within the
        // 2-second window do not add it twice. It is removed after 2000 ms.
        if (firstView != newsCountBar) {
            contentLayout.addView(newsCountBar, 0);

            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentLayout.removeView(newsCountBar);
                }
            }, 2000);
        }
    }

    @Override
    public void showMoreNews(List<NewsEntity> newsEntities) {
        // An empty batch marks the end of the list after a 1-second delay. A non-empty batch hides
        // the footer so load-more can run again.
        newsAdapter.addItems(newsEntities);
        if (EmptyUtils.sizeOf(newsEntities) == 0) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                }
            }, 1000);
        } else {
            loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        }
    }


    /**
     * Returns null when AppData has no categories, and the first category's type when the index is
     * out of range. For example, index 7 with 5 categories gives category 0's type.
     */
    private String getCategoryType(int index) {
        List<NewsCategoryEntity> categories = AppData.getInstance().getCategories();
        if (categories == null || categories.size() == 0) {
            return null;
        }
        String type = categories.get(0).getType();
        if (index < 0 || index >= categories.size()) {
            return type;
        }
        return categories.get(index).getType();
    }
}
