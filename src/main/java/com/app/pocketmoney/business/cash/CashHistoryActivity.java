/*
 * Shows either the user's latest cash-withdrawal status card or a paged list of past withdrawals.
 * Each onResume calls loadStatus, which picks the list or one of three status layouts inflated
 * into viewContainer. Pull-to-refresh loads the withdrawn total for the header and restarts the
 * history from offset 0. Load-more then fetches pages of 10 from loadedCount onward. loadedCount
 * and the footer status are the state shared between the refresh path and the load-more path.
 */
package com.app.pocketmoney.business.cash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.base.BaseActivity;
import com.app.pocketmoney.bean.cash.CashHistoryEntity;
import com.app.pocketmoney.bean.cash.CashStatusEntity;
import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.app.pocketmoney.bean.entity.DailyShareEntity;
import com.app.pocketmoney.business.guide.CashAttentionActivity;
import com.app.pocketmoney.widget.footer.LoadMoreFooterView;
import com.app.pocketmoney.widget.header.RefreshHeaderView;
import com.aspsine.irecyclerview.IRecyclerView;
import com.smallgoal.luck.release.R;

import app.adapter.CashHistoryAdapter;
import app.account.PaymentTypeMapper;
import app.core.AppData;
import app.core.ToastUtils;
import app.data.cache.MineCache;
import app.data.local.UserLocalSource;
import app.net.params.ShareUtils;
import app.repository.Callback;
import app.repository.UserInfoCache;
import app.repository.UserInfoSource;
import util.common.EmptyUtils;
import util.common.NumberUtils;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CashHistoryActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    public static void launch(Context context) {
        Intent intent = new Intent(context, CashHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * All balance, status and history requests go through this repository, built once in onCreate
     * from the MineCache and UserLocalSource singletons.
     */
    public UserInfoCache cashRepository;
    public LayoutInflater inflater;

    /**
     * Offset of the next history page: reloadHistory sets it to 0, and each received page adds its
     * item count.
     */
    public int loadedCount = 0;
    public IRecyclerView recyclerView;
    public FrameLayout viewContainer;

    public TextView totalAmountText;

    public RefreshHeaderView refreshHeader;
    public LoadMoreFooterView loadMoreFooter;

    public CashHistoryAdapter adapter;
    /**
     * Last status received; the share click reads its type, so it must be set before
     * beg_praise_button can be tapped.
     */
    public CashStatusEntity status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_history);
        cashRepository = UserInfoCache.getInstance(MineCache.getInstance(), UserLocalSource.getInstance(MyApplication.getAppContext()));
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status is fetched on every resume, so coming back from another screen re-decides whether
        // the list or a status card is shown.
        loadStatus();
    }

    public final void initViews() {
        inflater = LayoutInflater.from(this);
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        viewContainer = (FrameLayout) findViewById(R.id.viewContainer);

        // The header is inflated with the header container as parent so it gets matching layout
        // params, but it is not attached; addHeaderView does the attaching.
        View header = LayoutInflater.from(this).inflate(R.layout.view_cash_history_header, recyclerView.getHeaderContainer(), false);
        totalAmountText = (TextView) header.findViewById(R.id.cash_total_amount_text_view);
        recyclerView.addHeaderView(header);

        refreshHeader = (RefreshHeaderView) recyclerView.getRefreshHeaderView();
        loadMoreFooter = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        adapter = new CashHistoryAdapter(this);
        recyclerView.setIAdapter(adapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // The list opens with the refresh indicator already showing; completeRefreshDelayed clears
        // it.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        cashRepository.loadBalance(new UserInfoSource.BalanceCallback() {
            @Override
            public void onSuccess(BalanceEntity entity) {
                // The cash withdrawn so far.
                float balance = entity.getTotalCash();
                totalAmountText.setText(NumberUtils.formatTwoDecimals(balance) + CashHistoryActivity.this.getString(R.string.common_monetary_unit));
            }

            // On failure the header keeps whatever total text it already had.
            @Override
            public void onFailure() {

            }
        });
        // History reload runs alongside the balance request, and neither waits for the other.
        reloadHistory();
        // Hiding the footer clears a THE_END or LOADING state left over from earlier paging.
        loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.GONE);
    }

    @Override
    public void onLoadMore() {
        // Load-more needs items already in the adapter, so it cannot run before the first page has
        // arrived.
        if (loadMoreFooter.canLoadMore() && adapter.getItemCount() > 0) {
            loadHistory();
            loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
        }
    }

    public final void loadStatus() {
        cashRepository.loadCashStatus(new Callback<CashStatusEntity>() {
            @Override
            public void onSuccess(CashStatusEntity entity) {
                status = entity;
                // The flag is copied so it can be remapped to 3 without changing the entity.
                int flag = entity.getFlag();

                //状态为0但有待审核金额时按提现中处理
                if (flag == 0 && entity.getCheckMoney() > 0) {
                    flag = 3;
                }
                // Flags outside 0 to 3 match no case, and the current view stays as it is.
                switch (flag) {
                    case 0:
                        showList();
                        break;
                    case 1:
                        showStatusLayout(R.layout.cash_success_layout, entity);
                        break;
                    case 2:
                        showStatusLayout(R.layout.cash_failure_layout, entity);
                        break;
                    case 3:
                        showStatusLayout(R.layout.cash_ongoing_layout, entity);
                        break;
                }
            }

            @Override
            public void onFailure() {
                // If the status cannot be loaded, the history list is shown.
                showList();
            }
        });
    }

    /**
     * Layout currently inflated into viewContainer; -1 means nothing has been inflated yet.
     */
    public int currentLayoutRes = -1;
    public void showStatusLayout(int layoutResId, CashStatusEntity entity) {
        status = entity;
        recyclerView.setVisibility(View.GONE);
        viewContainer.setVisibility(View.VISIBLE);

        // A new layout is inflated only when the layout changes, so repeated resumes with the same
        // status reuse the views and only rebind their text and listeners.
        if (layoutResId != currentLayoutRes) {
            currentLayoutRes = layoutResId;
            View container = inflater.inflate(layoutResId, viewContainer, false);
            viewContainer.removeAllViews();
            viewContainer.addView(container);
        }

        TextView cashDateTextView = (TextView) (viewContainer.findViewById(R.id.cash_date_text_view));
        TextView cashTypeTextView = (TextView) (viewContainer.findViewById(R.id.cash_type_text_view));
        TextView cashMoneyTextView = (TextView) (viewContainer.findViewById(R.id.cash_money_text_view));
        TextView cashAccountTextView = (TextView) (viewContainer.findViewById(R.id.cash_account_text_view));
        // predict_time, beg_praise_button and cash_failure_reason_button may be missing from a
        // given status layout; the null checks below handle that. The other views are used without
        // checks.
        TextView predictTimeTextView = (TextView) viewContainer.findViewById(R.id.predict_time);

        View begPraiseButton = viewContainer.findViewById(R.id.beg_praise_button);
        View reasonButton = viewContainer.findViewById(R.id.cash_failure_reason_button);

        String date = entity.getCreatedAt();
        String type = this.getString(PaymentTypeMapper.getPaymentTypeRes(entity.getType()));
        // The amount is the raw float joined to the unit with no formatting, e.g. 5.0f gives "5.0"
        // followed by the unit.
        String amount = entity.getCheckMoney() + this.getString(R.string.common_monetary_unit);
        String accountname = entity.getAccount();

        //状态为0但有待审核金额时按提现中处理
        int flag = entity.getFlag();
        if (flag == 0 && entity.getCheckMoney() > 0) {
            flag = 3;
        }
        // Only the ongoing state hides the account row.
        if (flag != 3) {
            cashAccountTextView.setText(accountname);
        } else {
            viewContainer.findViewById(R.id.cash_account_layout).setVisibility(View.GONE);
        }
        cashDateTextView.setText(date);
        cashTypeTextView.setText(type);
        cashMoneyTextView.setText(amount);
        // Every status layout has this button, and it switches back to the history list.
        viewContainer.findViewById(R.id.cash_history_button).setOnClickListener(this);
        if (predictTimeTextView != null) {
            predictTimeTextView.setText(predictFinishTime(date));
        }
        if (begPraiseButton != null) {
            begPraiseButton.setOnClickListener(this);
        }
        if (reasonButton != null) {
            reasonButton.setOnClickListener(this);
        }
    }

    /**
     * Parses the start time as "yyyy-MM-dd HH:mm:ss" and adds 2 × 24 × 60 × 60 × 1000 =
     * 172,800,000 ms. A start of 10:30 on one day gives 10:30 two days later. That time is
     * formatted as month, day and time inside the predicted-time string. A parse failure or a null
     * start time is swallowed, and the generic two-days text is returned.
     */
    public final String predictFinishTime(String startTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = getString(R.string.cash_finish_in_two_days);
        try {
            long start = sdf.parse(startTime).getTime();
            long end = start + 2 * 24 * 60 * 60 * 1000;
            SimpleDateFormat dateDf = new SimpleDateFormat("MM月dd日HH:mm");
            String date = dateDf.format(new Date(end));
            result = getString(R.string.cash_finish_in_predict_time, date);
        } catch (Exception ex) {}

        return result;
    }


    public void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        viewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_failure_reason_button:
                CashAttentionActivity.start(this);
                break;
            case R.id.beg_praise_button:
                // Sharing needs the daily share content cached in AppData; without it a toast is
                // shown and nothing is shared.
                DailyShareEntity entity = AppData.getInstance().getDailyShare();
                if (entity == null) {
                    ToastUtils.showLongToast(R.string.toast_request_share_content_failed);
                    return;
                }
                ShareUtils.shareCashResult(this, AppData.getInstance().getInviteCode(), status.getType(), entity);
                break;
            case R.id.cash_history_button:
                showList();
                break;
        }
    }

    public final void reloadHistory() {
        loadedCount = 0;
        // loadedCount was just reset, so this requests the first 10 records.
        cashRepository.loadCashHistory(loadedCount, 10, new Callback<CashHistoryEntity>() {
            @Override
            public void onSuccess(CashHistoryEntity historyEntity) {
                // Adds the received page size so the next loadHistory continues after these
                // records.
                loadedCount += EmptyUtils.sizeOf(historyEntity.getHistory());
                adapter.replaceHistories(historyEntity.getHistory());
                // The refresh is ended on both success and failure.
                completeRefreshDelayed();
            }

            @Override
            public void onFailure() {
                // On failure the adapter is given null in place of a history list.
                adapter.replaceHistories(null);
                completeRefreshDelayed();
            }

        });
    }

    public final void loadHistory() {
        cashRepository.loadCashHistory(loadedCount, 10, new Callback<CashHistoryEntity>() {
            @Override
            public void onSuccess(CashHistoryEntity historyEntity) {
                int count = EmptyUtils.sizeOf(historyEntity.getHistory());
                loadedCount += count;
                adapter.appendHistories(historyEntity.getHistory());
                // Only an empty page marks the end; a short page, such as 4 of 10, still lets one
                // more request happen.
                updateLoadMoreFooter(count != 0);
            }

            @Override
            public void onFailure() {
                updateLoadMoreFooter(false);
            }
        });

    }

    public final void updateLoadMoreFooter(boolean canLoadMore) {
        if (!canLoadMore) {
            // THE_END appears after a 1000 ms delay, while GONE is applied at once.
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

    public final void completeRefreshDelayed() {
        // The header completion is shown at once, and the refreshing state is turned off 1000 ms
        // later.
        refreshHeader.onComplete();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(false);
            }
        }, 1000);
    }
}
