/*
 * Lists invitation records for a RecyclerView and picks between two layouts by whether a record's
 * task id is zero. Pages can be appended with a ranged insert notification, or the whole list can
 * be replaced with a full refresh. Both layouts are bound the same way, with nickname, login
 * source, date and an avatar loaded over a default placeholder.
 */
package app.adapter;

import android.content.Context;

import com.app.pocketmoney.bean.entity.InviteHistoryEntity;
import com.smallgoal.luck.release.R;

import d.a.a.m.image.ImageLoader;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import util.common.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteHistoryAdapter extends BaseRecyclerAdapter {

    public List<InviteHistoryEntity.InviteHistory> histories = new ArrayList<>();

    public InviteHistoryAdapter(Context context) {
        super(context);
    }

    public void appendHistories(List<InviteHistoryEntity.InviteHistory> histories) {
        // Null or empty pages return without notifying.
        if (EmptyUtils.sizeOf(histories) == 0) {
            return;
        }
        int oldSize = this.histories.size();
        this.histories.addAll(histories);
        // The inserted range starts at the previous size: 8 rows plus 4 new records report rows 8
        // to 11.
        notifyItemRangeInserted(oldSize, histories.size());
    }

    public void replaceHistories(List<InviteHistoryEntity.InviteHistory> histories) {
        this.histories.clear();
        if (histories != null) {
            this.histories.addAll(histories);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.sizeOf(histories);
    }

    @Override
    public int getViewType(int position) {
        // Task id 0 selects the activated layout; every other id selects the unactivated one.
        if (histories.get(position).getTaskId() == 0) {
            return R.layout.item_invitation_history_activated_invitation;
        } else {
            return R.layout.item_invitation_history_unactivated_invitation;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        switch (viewHolder.getViewType()) {
            case R.layout.item_invitation_history_activated_invitation:
            case R.layout.item_invitation_history_unactivated_invitation:
                InviteHistoryEntity.InviteHistory history = histories.get(position);
                viewHolder.findTextView(R.id.user_name).setText(history.getNickName());
                viewHolder.findTextView(R.id.source).setText(getLoginSource(history.getLoginType()));
                viewHolder.findTextView(R.id.process_install_date).setText(history.getDate());
                ImageLoader.displayWithPlaceholder(context, history.getAvatar(),
                        viewHolder.findImageView(com.db.ta.sdk.R.id.icon), R.drawable.avatar_default);
                break;
        }
    }

    /**
     * Maps "wechat" and "qq" to their display strings; any other value yields null, which is
     * passed straight to setText.
     */
    public final String getLoginSource(String loginType) {
        if (loginType.equals("wechat")) {
            return context.getString(R.string.invitation_history_source_wechat);
        } else if (loginType.equals("qq")) {
            return context.getString(R.string.invitation_history_source_qq);
        }
        return null;
    }
}
