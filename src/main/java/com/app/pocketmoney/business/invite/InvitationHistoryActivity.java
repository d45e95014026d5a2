/*
 * Lists the people the user has invited in an IRecyclerView with pull-to-refresh and load-more,
 * under a header showing total earnings and activated and non-activated counts. A refresh fetches
 * invite info into the header and the first history page into the adapter, and resets pageOffset
 * to 0. Each load-more asks for the next page from pageOffset and appends it. pageOffset counts
 * the rows received so far and is the only paging state. The footer status shows whether loading
 * continues, and a finished refresh clears the refreshing flag after a one-second delay.
 */
package com.app.pocketmoney.business.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.adapter.InviteHistoryAdapter;
import app.data.cache.MineCache;
import app.data.local.UserLocalSource;
import app.repository.Callback;
import app.repository.UserInfoCache;
import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.base.BaseActivity;
import com.app.pocketmoney.bean.entity.InviteHistoryEntity;
import com.app.pocketmoney.bean.entity.InviteInfoEntity;
import com.app.pocketmoney.widget.footer.LoadMoreFooterView;
import com.app.pocketmoney.widget.header.RefreshHeaderView;
import com.aspsine.irecyclerview.IRecyclerView;
import com.smallgoal.luck.release.R;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import util.common.EmptyUtils;

public class InvitationHistoryActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    public IRecyclerView recyclerView;
    public RefreshHeaderView refreshHeader;
    public LoadMoreFooterView loadMoreFooter;

    public InviteHistoryAdapter adapter;
    /**
     * Rows loaded since the last refresh, used as the start of the next request: a refresh
     * returning 10 rows sets it to 10, and a load-more returning 4 raises it to 14.
     */
    public int pageOffset = 0;

    /**
     * 累计收益
     */
    public TextView benefitTv;
    /**
     * 已激活的人数
     */
    public TextView activationNumTv;
    /**
     * 未激活的人数
     */
    public TextView unActivationNumTv;

    public UserInfoCache presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, InvitationHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_history);
        presenter = UserInfoCache.getInstance(MineCache.getInstance(), UserLocalSource.getInstance(MyApplication.getAppContext()));

        initViews();
    }


    @Override
    public void onLoadMore() {
        // Does nothing while the footer refuses to load or the list is empty, so an empty first
        // page never starts paging.
        if (loadMoreFooter.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreData();
            // Set right after the request is issued; the callbacks later change it to GONE or
            // THE_END.
            loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
        }
    }

    @Override
    public void onRefresh() {
        // Header info and the history page are requested separately, so either one can succeed
        // while the other fails.
        presenter.loadInviteInfo(new Callback<InviteInfoEntity>() {
            @Override
            public void onSuccess(InviteInfoEntity inviteInfo) {
                // A null entity leaves the header values from the previous refresh in place.
                if (inviteInfo == null) {
                    return;
                }
                benefitTv.setText(String.valueOf(inviteInfo.getInviteMoney()));
                activationNumTv.setText(String.valueOf(inviteInfo.getInviteActivationCount()));
                // The non-activated count is derived: 12 invited with 5 activated shows 7.
                unActivationNumTv.setText(String.valueOf(inviteInfo.getInviteCount() - inviteInfo.getInviteActivationCount()));
            }

            @Override
            public void onFailure() {
            }
        });
        refreshData();
        // Hides any THE_END status left over from paging, since a refresh starts the list again
        // from the first page.
        loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.GONE);
    }

    public final void initViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Inflated against the header container so its layout params apply, but not attached;
        // addHeaderView below attaches it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_invitation_history_header, recyclerView.getHeaderContainer(), false);
        benefitTv = (TextView) headerView.findViewById(R.id.tvBenefit);
        activationNumTv = (TextView) headerView.findViewById(R.id.tvActivationNum);
        unActivationNumTv = (TextView) headerView.findViewById(R.id.tvUnActivationNum);
        recyclerView.addHeaderView(headerView);

        refreshHeader = (RefreshHeaderView) recyclerView.getRefreshHeaderView();
        loadMoreFooter = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

        adapter = new InviteHistoryAdapter(this);
        recyclerView.setIAdapter(adapter);

        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

        // Called last, once the adapter and both listeners are in place, so the screen opens in
        // the refreshing state.
        recyclerView.setRefreshing(true);
    }

    //加载更多
    public final void loadMoreData() {
        // Sends the running offset together with the fixed value 10 used by both history requests.
        presenter.loadInviteHistory(pageOffset, 10, new Callback<InviteHistoryEntity>() {
            @Override
            public void onSuccess(InviteHistoryEntity inviteHistoryType) {
                // The returned list's size is added to pageOffset so the next request starts after
                // the rows just appended; a size of 0 counts as no more data.
                int size = EmptyUtils.sizeOf(inviteHistoryType.getHistory());
                pageOffset += size;
                adapter.appendHistories(inviteHistoryType.getHistory());
                updateLoadMoreFooter(size != 0);
            }

            @Override
            public void onFailure() {
                // A failed page shows the end state, exactly as an empty page does.
                updateLoadMoreFooter(false);
            }
        });
    }


    public final void refreshData() {
        // Reset before the request so the first page is counted from zero: 10 returned rows leave
        // pageOffset at 10.
        pageOffset = 0;
        presenter.loadInviteHistory(pageOffset, 10, new Callback<InviteHistoryEntity>() {
            @Override
            public void onSuccess(InviteHistoryEntity inviteHistoryType) {
                pageOffset += EmptyUtils.sizeOf(inviteHistoryType.getHistory());
                adapter.replaceHistories(inviteHistoryType.getHistory());
                resetRefreshState();
            }

            @Override
            public void onFailure() {
                // On failure the adapter is handed null instead of keeping the old rows, and
                // pageOffset stays 0.
                adapter.replaceHistories(null);
                resetRefreshState();
            }
        });
    }

    public final void updateLoadMoreFooter(boolean haveMoreData) {
        if (!haveMoreData) {
            // The end state appears only after a 1000 ms delay posted on the recycler view, while
            // more data switches the footer to GONE at once.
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

    public final void resetRefreshState() {
        refreshHeader.onComplete();
        // The header is told at once that it is complete, but the refreshing flag is cleared one
        // second later through a Handler created on the thread that runs this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(false);
            }
        }, 1000);
    }
}
