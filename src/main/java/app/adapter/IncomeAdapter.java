/*
 * Lists income history in one of two modes chosen at construction: mode 1 shows reward records in
 * money, and any other mode shows coin records. The two setters only store the lists, so the
 * caller has to notify the adapter afterwards. When emptyStateShown is set and both lists are
 * empty, the adapter reports a single row whose empty layout is left unbound.
 */
package app.adapter;

import android.content.Context;

import com.app.pocketmoney.bean.entity.CoinHistoryEntity;
import com.app.pocketmoney.bean.entity.RewardHistoryEntity;
import com.smallgoal.luck.release.R;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import util.common.EmptyUtils;

import java.util.List;

/**
 * 历史收益
 */
public class IncomeAdapter extends BaseRecyclerAdapter {
    public int mode;
    public List<RewardHistoryEntity.History> rewardHistories;
    public List<CoinHistoryEntity.History> coinHistories;
    //列表为空时是否显示没有历史收益的布局
    public boolean emptyStateShown = false;

    public IncomeAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    public void setCoinHistories(List<CoinHistoryEntity.History> cs) {
        this.coinHistories = cs;
    }

    public void setRewardHistories(List<RewardHistoryEntity.History> histories) {
        this.rewardHistories = histories;
    }

    @Override
    public int getItemCount() {
        // The empty row requires both lists to be empty, not just the one for the current mode;
        // for example, mode 1 with no rewards but some coins gives zero rows instead.
        if (emptyStateShown && EmptyUtils.isListEmpty(rewardHistories) && EmptyUtils.isListEmpty(coinHistories)) {
            return 1;
        }
        if (mode == 1) {
            return rewardHistories == null ? 0 : rewardHistories.size();
        } else {
            return coinHistories == null ? 0 : coinHistories.size();
        }
    }

    public void setEmptyStateShown(boolean emptyStateShown) {
        this.emptyStateShown = emptyStateShown;
    }

    @Override
    public int getViewType(int position) {
        // Only position 0 can use the empty layout, which matches the single row that getItemCount
        // reports in that case.
        if (position == 0 && emptyStateShown) {
            if (EmptyUtils.isListEmpty(rewardHistories)  && EmptyUtils.isListEmpty(coinHistories)) {
                return R.layout.item_income_empty;
            } else {
                return R.layout.item_income_history;
            }
        } else {
            return R.layout.item_income_history;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // The empty row has no data, so binding stops before any list is read.
        if (viewHolder.getViewType() == R.layout.item_income_empty) {
            return;
        }
        if (mode == 1) {
            RewardHistoryEntity.History history = rewardHistories.get(position);
            viewHolder.findTextView(R.id.income_content).setText(history.getContent());
            viewHolder.findTextView(R.id.income_time).setText(history.getDate());
            viewHolder.findTextView(R.id.income_amount).setText(
                    "+" + history.getMoney() + context.getString(R.string.common_monetary_unit));
        } else {
            CoinHistoryEntity.History history = coinHistories.get(position);
            viewHolder.findTextView(R.id.income_content).setText(history.getContent());
            viewHolder.findTextView(R.id.income_time).setText(history.getDate());
            // The coin value arrives as text and is parsed. A negative value already carries its
            // sign, so "-50" is shown as -50 plus the unit in green. A value like "30" gets a plus
            // sign and is shown as +30 in red.
            if (Integer.parseInt(history.getCoin()) < 0) {
                viewHolder.findTextView(R.id.income_amount).setText(
                        history.getCoin() + context.getString(R.string.common_coin_unit));
                viewHolder.findTextView(R.id.income_amount).setTextColor(
                        context.getResources().getColor(R.color.green));
            } else {
                viewHolder.findTextView(R.id.income_amount).setText(
                        "+" + history.getCoin() + context.getString(R.string.common_coin_unit));
                viewHolder.findTextView(R.id.income_amount).setTextColor(
                        context.getResources().getColor(R.color.red));
            }
        }
    }
}
