/*
 * Shows one paged income history list, reward or coin, chosen by the page number passed to
 * newInstance. onCreate builds an IncomePresenterImpl, which registers itself back through
 * setPresenter, and onCreateView inflates the layout and wires the IRecyclerView, its header and
 * footer, and the adapter. Pull to refresh calls presenter3.start, and the presenter answers with
 * setRewardHistory or setCoinHistory. Scrolling to the end calls loadNextPage, which is answered
 * with appendRewardHistory or appendCoinHistory. The fragment keeps no list of its own and relies
 * on these callbacks to update the adapter, footer and refresh state.
 */
package app.presenter.income;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.app.pocketmoney.bean.entity.CoinHistoryEntity;
import com.app.pocketmoney.bean.entity.RewardHistoryEntity;
import com.app.pocketmoney.widget.footer.LoadMoreFooterView;
import com.app.pocketmoney.widget.header.RefreshHeaderView;
import com.aspsine.irecyclerview.IRecyclerView;
import com.smallgoal.luck.release.R;

import app.adapter.IncomeAdapter;
import app.base.BaseFragment;
import app.data.cache.MineCache;
import app.data.local.UserLocalSource;
import app.repository.UserInfoCache;

import java.util.List;

public class IncomeFragment extends BaseFragment implements IncomeView, com.aspsine.irecyclerview.OnRefreshListener,
        com.aspsine.irecyclerview.OnLoadMoreListener {
    /**
     * Assigned only through setPresenter, which the IncomePresenterImpl constructor calls from
     * onCreate.
     */
    private IncomePresenter presenter3;
    /**
     * Page number from the "args_page" argument; the presenter treats 1 as the reward list and any
     * other value as the coin list.
     */
    private int page;
    private View rootView;

    private IRecyclerView recyclerView;
    private IncomeAdapter adapter;
    private RefreshHeaderView headerView;
    private LoadMoreFooterView footerView;

    @Override
    public void setPresenter(IncomePresenter presenter) {
        this.presenter3 = presenter;
    }

    @Override
    public String getPageKey() {
        return "com.app.pocketmoney.IncomeFragment";
    }

    @Override
    public void showBalance(BalanceEntity balance) {

    }

    /**
     * Receives the presenter's whole accumulated list, where the new page begins and how many rows
     * it added. For example, with 10 rows shown and a page of 4 arriving, position is 10 and count
     * is 4, so only rows 10 to 13 are announced as inserted. A count of 0, from an empty page or a
     * failed request, instead marks the footer as THE_END after a 1000 ms delay.
     */
    @Override
    public void appendRewardHistory(List<RewardHistoryEntity.History> rewardHistories, int position, int count) {
        adapter.setRewardHistories(rewardHistories);
        if(count==0) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                }
            }, 1000);
        }else {
            adapter.notifyItemRangeInserted(position, count);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        }
    }

    /**
     * Same flow as appendRewardHistory, for the coin list.
     */
    @Override
    public void appendCoinHistory(List<CoinHistoryEntity.History> coinHistories, int position, int count) {
        adapter.setCoinHistories(coinHistories);
        if(count==0) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                }
            }, 1000);
        }else {
            adapter.notifyItemRangeInserted(position, count);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this.getActivity();
    }


    /**
     * Ignored unless the footer allows loading and the list already has rows, so an empty list
     * never asks for a further page; the footer shows LOADING until an append callback sets GONE
     * or THE_END.
     */
    @Override
    public void onLoadMore() {
        if(footerView.canLoadMore() && adapter.getItemCount()>0){
            presenter3.loadNextPage();
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
        }
    }

    /**
     * Runs after onCreateView, so recyclerView exists here; this puts the list into its refreshing
     * state on first show, and onRefresh is the refresh listener registered in initViews.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setRefreshing(true);
    }

    /**
     * Reads the page set by newInstance, so the fragment must be created with that argument
     * bundle. The presenter built here is not kept in a local, because its constructor hands
     * itself to setPresenter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = this.getArguments().getInt("args_page");
        MineCache cache = MineCache.getInstance();
        UserInfoCache repository = UserInfoCache.getInstance(cache,
                UserLocalSource.getInstance(MyApplication.getAppContext()));
        new IncomePresenterImpl(this,repository,page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_income, container,false);
        initViews(inflater);

        return rootView;
    }

    /**
     * Restarts from the first page: start resets both offsets and reloads the balance and the
     * first page, and the footer stays hidden until more rows are requested.
     */
    @Override
    public void onRefresh() {
        presenter3.start();
        footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
    }

    /**
     * Replaces the whole list after a first-page load. An empty list, which is also what a failed
     * first page sends, shows the empty state and turns load-more off; any other list turns
     * load-more back on. The refreshing spinner is cleared 1000 ms later.
     */
    @Override
    public void setRewardHistory(List<RewardHistoryEntity.History> rewardHistories) {
        if(rewardHistories.isEmpty()){
            disableLoadMore();
        } else {
            adapter.setEmptyStateShown(false);
            recyclerView.setLoadMoreEnabled(true);
        }
        adapter.setRewardHistories(rewardHistories);
        adapter.notifyDataSetChanged();
        headerView.onReset();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Coin counterpart of setRewardHistory, with the same empty-list and refresh handling.
     */
    @Override
    public void setCoinHistory(List<CoinHistoryEntity.History> rewardHistories) {
        if(rewardHistories.isEmpty()){
            disableLoadMore();
        } else {
            adapter.setEmptyStateShown(false);
            recyclerView.setLoadMoreEnabled(true);
        }
        adapter.setCoinHistories(rewardHistories);
        adapter.notifyDataSetChanged();
        headerView.onReset();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Used for an empty first page: shows the adapter's empty state and stops further load-more
     * calls.
     */
    public void disableLoadMore() {
        adapter.setEmptyStateShown(true);
        recyclerView.setLoadMoreEnabled(false);
    }
    /**
     * The "args_page" key must match the one onCreate reads.
     */
    public static IncomeFragment newInstance(int page){
        Bundle args = new Bundle();
        args.putInt("args_page",page);
        IncomeFragment fragment = new IncomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before anything touches recyclerView, headerView, footerView or adapter; the
     * fragment registers itself as both the refresh listener and the load-more listener.
     */
    private void initViews(LayoutInflater inflater){
        recyclerView = (IRecyclerView)rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.headerView = (RefreshHeaderView)recyclerView.getRefreshHeaderView();
        this.footerView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

        adapter = new IncomeAdapter(getContext(),page);
        recyclerView.setIAdapter(adapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }
}
