/*
 * Feeds a RecyclerView with cash history records, each drawn with the single item_cash_history
 * layout. Callers either append a page of records, which reports only the inserted range, or
 * replace the whole list, which triggers a full refresh. Binding reads the record at the position
 * and fills three text fields and a status icon.
 */
package app.adapter;

import android.content.Context;

import com.app.pocketmoney.bean.cash.CashHistoryEntity;
import com.smallgoal.luck.release.R;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import util.common.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class CashHistoryAdapter extends BaseRecyclerAdapter {

    public List<CashHistoryEntity.CashHistory> histories = new ArrayList<>();

    public CashHistoryAdapter(Context context) {
        super(context);
    }

    public void appendHistories(List<CashHistoryEntity.CashHistory> histories) {
        // Null or empty pages return early, so no empty range insertion is ever reported.
        if (EmptyUtils.sizeOf(histories) == 0) {
            return;
        }
        int oldSize = this.histories.size();
        this.histories.addAll(histories);
        // The inserted positions start at the old size: with 10 rows and 5 new records, rows 10 to
        // 14 are reported as inserted.
        notifyItemRangeInserted(oldSize, histories.size());
    }

    public void replaceHistories(List<CashHistoryEntity.CashHistory> histories) {
        this.histories.clear();
        if (histories != null) {
            this.histories.addAll(histories);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewType(int position) {
        return R.layout.item_cash_history;
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.sizeOf(histories);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        CashHistoryEntity.CashHistory history = histories.get(position);
        int iconResId;
        // Status 1 shows the right icon; any other status value, including unexpected ones, shows
        // the wrong icon.
        if (history.getStatus() == 1) {
            iconResId = R.drawable.exchange_icon_right;
        } else {
            iconResId = R.drawable.exchange_icon_wrong;
        }
        viewHolder.findTextView(R.id.cash_info_text_view).setText(history.getContent());
        viewHolder.findTextView(R.id.cash_date_text_view).setText(history.getDate());
        viewHolder.findTextView(R.id.cash_amount_text_view).setText(history.getMoney());
        viewHolder.findImageView(R.id.cash_icon).setImageResource(iconResId);
    }
}
