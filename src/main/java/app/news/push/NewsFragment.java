/*
 * Hosts the news tab. When its view is created it asks the news repository for the category list,
 * builds one NewsListFragment page per category in a ViewPager tied to a tab strip, and shows an
 * error layout with a reload button when the list comes back empty or the load fails. It also runs
 * a new-user red-packet guide: a dialog shown on view creation for users who are not third-party
 * accounts, plus a floating image that reopens it. Page changes, onStart and onStop feed
 * NewsShowCache the visible category type and trigger its save and upload calls.
 */
package app.news.push;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.news.NewsCategoryEntity;
import com.app.pocketmoney.business.login.LoginActivity;
import com.app.pocketmoney.business.main.MainActivity;
import com.app.pocketmoney.widget.NewsViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import app.pager.fragment.FragmentPagerItem;
import app.pager.fragment.FragmentPagerItemAdapter;
import app.pager.fragment.FragmentPagerItems;
import com.smallgoal.luck.release.R;

import app.net.params.Analytics;
import app.prefs.UserPrefs;
import app.repository.Callback;
import app.repository.NewsCache;
import app.data.local.NewsLocalSource;
import app.infoflow.stat.NewsShowCache;
import app.news.source.NewsSourceFactory;
import app.base.BaseTabFragment;
import app.dialog.DialogHelper;
import app.dialog.fragment.NewUserRedPacketDialog;

import java.util.List;

public class NewsFragment extends BaseTabFragment {
    /**
     * Inflated at most once, by showErrorView. After that, setting this stub's visibility shows or
     * hides the inflated error layout.
     */
    private ViewStub errorStub;
    /**
     * Stays null until the first error, which is how showErrorView tells a first inflation from a
     * re-show.
     */
    private View errorView;
    private View rootView;
    private NewsViewPager viewPager;
    private SmartTabLayout tabLayout;
    private ImageView redPacketFloat;

    private NewsCache newsRepository;
    /**
     * Assigned only by a successful, non-empty category load, so it is non-null whenever
     * getCurrentType runs.
     */
    private List<NewsCategoryEntity> categories;
    private FragmentPagerItems pagerItems;
    /**
     * Null until categories load. onActivityResult and refreshCurrentFragment return early while
     * it is null, because there are no pages yet.
     */
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * The float is hidden while the dialog is up. Opening the dialog as a third-party account only
     * dismisses it. Otherwise it starts login tagged with the guide source, dismisses the dialog
     * and shows the float again. Dismissing the dialog also brings the float back. Both paths
     * record an analytics event.
     */
    private void showRedPacketGuide() {
        redPacketFloat.setVisibility(View.GONE);
        DialogHelper.showNewUserRedPacketDialog(getActivity(), new NewUserRedPacketDialog.NewUserRedPacketListener() {
            @Override
            public void onOpen(NewUserRedPacketDialog dialog) {
                if (UserPrefs.isThirdPartyAccount()) {
                    dialog.dismissAllowingStateLoss();
                } else {
                    LoginActivity.start(getActivity(), null, "RED_PACKET_GUIDE");
                    dialog.dismissAllowingStateLoss();
                    redPacketFloat.setVisibility(View.VISIBLE);
                }
                Analytics.trackEvent("LOGIN_GUIDE_OPEN_RED_PACKET");
            }

            @Override
            public void onDismissed(NewUserRedPacketDialog dialog) {
                redPacketFloat.setVisibility(View.VISIBLE);
                Analytics.trackEvent("LOGIN_GUIDE_DISMISS_RED_PACKET");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results can arrive before the category load has created the pager adapter.
        if (pagerAdapter == null) {
            return;
        }
        int index = viewPager.getCurrentItem();
        // Only the visible page gets the result. getFragment is null while that page's fragment
        // has not been created.
        Fragment fragment = pagerAdapter.getFragment(index);
        if (fragment == null) {
            return;
        }
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPageKey() {
        return "com.app.pocketmoney.NewsFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NewsListFragment.onCreate builds its repository from these same two sources.
        newsRepository = NewsCache.getInstance(
                app.data.cache.NewsCache.getInstance(),
                NewsLocalSource.getInstance(MyApplication.getAppContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        // initViews must run first: showRedPacketGuide hides redPacketFloat, which is only
        // assigned in initViews, so swapping these calls would throw a NullPointerException.
        initViews();
        showGuideIfLoggedOut();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts an upload of any cached news-show records. The float is hidden here for
        // third-party accounts, for example after returning from the login screen.
        NewsShowCache.INSTANCE.uploadCachedNews();
        if (UserPrefs.isThirdPartyAccount()) {
            redPacketFloat.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshData() {
    }

    @Override
    public boolean isAutoRefreshEnabled() {
        // True before the view exists and while the first tab is selected. With the third tab
        // showing (index 2) it returns false.
        return (viewPager == null || viewPager.getCurrentItem() == 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The cache is saved before the upload is started.
        NewsShowCache.INSTANCE.saveCache();
        NewsShowCache.INSTANCE.uploadNews();
    }

    private void showGuideIfLoggedOut() {
        if (!UserPrefs.isThirdPartyAccount()) {
            showRedPacketGuide();
        }
    }

    /**
     * Returns the selected page's category type, falling back to the first category when there is
     * no pager or the index is out of range. For example, with 3 categories and index 5 it returns
     * the type of category 0. It needs a non-empty categories list, which only the success path of
     * loadCategories provides.
     */
    private String getCurrentType() {
        String type = categories.get(0).getType();
        if (viewPager == null) {
            return type;
        }
        int index = viewPager.getCurrentItem();
        if (index < 0 || index >= categories.size()) {
            return type;
        }
        return categories.get(index).getType();
    }

    private void loadCategories() {
        newsRepository.loadCategories(NewsSourceFactory.getInstance(), new Callback<List<NewsCategoryEntity>>() {
            @Override
            public void onSuccess(List<NewsCategoryEntity> entities) {
                // The fragment may have been detached while the load was in flight. Without an
                // activity there is no fragment manager to build pages with.
                if (getActivity() == null) {
                    return;
                }
                // An empty list is handled the same way as a failed load.
                if (entities == null || entities.size() == 0) {
                    showErrorView();
                } else {
                    // Hides the error layout in case a previous attempt showed it.
                    errorStub.setVisibility(View.GONE);
                    categories = entities;
                    pagerItems = new FragmentPagerItems(getActivity());
                    for (int i = 0; i < categories.size(); i++) {
                        // Every page uses NewsListFragment, which reads its own position from the
                        // pager item arguments to choose its category.
                        pagerItems.add(FragmentPagerItem.create(categories.get(i).getName(), NewsListFragment.class));
                    }
                    pagerAdapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(), pagerItems);
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setViewPager(viewPager);
                    tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            if (MainActivity.getInstance() != null) {
                                // Tells the main activity whether the first tab is the one now
                                // showing.
                                MainActivity.getInstance().onMenuStateChanged(position == 0);
                            }
                            NewsShowCache.INSTANCE.setShowingType(getCurrentType());
                        }
                    });
                    // Sets the type for the page that is visible right after the adapter is
                    // attached, since no page has been selected through the listener yet.
                    NewsShowCache.INSTANCE.setShowingType(getCurrentType());
                }
            }

            @Override
            public void onFailure() {
                showErrorView();
            }
        });
    }

    /**
     * Binds the views, gives the toolbar to MainActivity if an instance exists, and wires the
     * float to reopen the guide. The category load starts last because its callback uses
     * viewPager, tabLayout and errorStub.
     */
    private void initViews() {
        viewPager = (NewsViewPager) rootView.findViewById(R.id.news_viewPager);
        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.news_smarttab);
        errorStub = (ViewStub) rootView.findViewById(R.id.error_layout_stub);
        redPacketFloat = (ImageView) rootView.findViewById(R.id.new_user_floating_red_packet);

        final Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        MainActivity activity = MainActivity.getInstance();
        if (activity != null) {
            activity.setToolbar(toolbar);
        }

        redPacketFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRedPacketGuide();
                Analytics.trackEvent("LOGIN_GUIDE_CLICK_FLOAT_RED_PACKET");
            }
        });
        loadCategories();
    }

    /**
     * Used to scroll the visible page to the top and refresh it. The cast holds because every page
     * is created with NewsListFragment.class. getFragment is null while the visible page has no
     * fragment yet.
     */
    public void refreshCurrentFragment() {
        if (pagerAdapter == null) {
            return;
        }
        int index = viewPager.getCurrentItem();
        NewsListFragment fragment = (NewsListFragment) pagerAdapter.getFragment(index);
        if (fragment == null) {
            return;
        }
        fragment.scrollToTopAndRefresh();
    }

    /**
     * The first call inflates the stub and wires reload, which hides the layout and retries
     * loadCategories. Later calls only make the existing layout visible again.
     */
    private void showErrorView() {
        if (errorView == null) {
            errorView = errorStub.inflate();
            errorView.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorStub.setVisibility(View.GONE);
                    loadCategories();
                }
            });
        } else {
            errorStub.setVisibility(View.VISIBLE);
        }
    }
}
