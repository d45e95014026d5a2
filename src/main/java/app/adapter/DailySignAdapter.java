/*
 * Shows a daily sign-in list that mixes separators, section headers and sign tasks. Each ListItem
 * carries its layout resource id as its view type together with a payload. getViewType returns
 * that id, and onBindViewHolder dispatches on it: headers read a String array and tasks read a
 * SignEntity. A task row can be tapped to sign in only on the date the entity names; the tap hands
 * the sign to the wall provider for the entity's app source and may also start a service in the
 * app's own package.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.wall.SignEntity;
import com.smallgoal.luck.release.R;

import app.core.ToastUtils;
import d.a.a.m.image.ImageLoader;
import app.wall.WallManager;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.net.params.ShareUtils;
import util.common.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class DailySignAdapter extends BaseRecyclerAdapter {

    /**
     * Each entry's type should be one of the three layout ids handled in onBindViewHolder; any
     * other id still becomes a view type, but nothing is bound for it.
     */
    public List<ListItem> items = new ArrayList<>();

    public DailySignAdapter(Activity context) {
        super(context);
    }

    /**
     * These three accessors all return the same stored context, which the click handler casts to
     * Activity when signing.
     */
    public static Context getActivityContext(DailySignAdapter adapter) {
        return adapter.context;
    }

    public static Context getAppContext(DailySignAdapter adapter) {
        return adapter.context;
    }

    public static Context getServiceContext(DailySignAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.sizeOf(items);
    }

    public void setItems(List<ListItem> items) {
        // The caller's list object is kept, not copied, so a later clearItems empties that same
        // list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        if (viewHolder.getViewType() == R.layout.item_separator) { // 分割线
            return;
        } else if (viewHolder.getViewType() == R.layout.item_daily_sign) { // 项目
            bindSign(viewHolder, (SignEntity) items.get(position).getValue());
        } else if (viewHolder.getViewType() == R.layout.item_daily_sign_section_header) { // 分类标签
            bindSection(viewHolder, items.get(position));
        }
    }

    public final void bindSign(BaseViewHolder viewHolder, final SignEntity sign) {

        ImageView icon = (ImageView) viewHolder.findView(com.db.ta.sdk.R.id.icon);
        TextView name = (TextView) viewHolder.findView(R.id.name);
        TextView step = (TextView) viewHolder.findView(R.id.step);
        Button accessory = (Button) viewHolder.findView(R.id.accessory);
        viewHolder.findView(com.cc.evangelion.R.id.separator);

        ImageLoader.display(context, sign.getIconUrl(), icon);
        name.setText(sign.getName());
        step.setText(sign.getStep());
        accessory.setText(sign.getAccessory());

        String todayDateString = ShareUtils.formatDate(System.currentTimeMillis());
        // The button is enabled only when the sign's date string equals today's date formatted the
        // same way by ShareUtils.
        if (todayDateString.equals(sign.getDate())) {
            accessory.setEnabled(true);
        } else {
            accessory.setEnabled(false);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date is checked again at tap time because the row may have been bound on an
                // earlier day.
                if (sign.getDate().equals(ShareUtils.formatDate(System.currentTimeMillis()))) {
                    WallManager.getProvider(sign.getAppSource()).signApp((Activity)
                            getActivityContext(DailySignAdapter.this), sign);
                    MyApplication.getInstance();
                    // The service is started only when the application reports ready; the intent
                    // targets the app's own package with a fixed action string.
                    if(MyApplication.isReady()) {
                        Intent intent = new Intent();
                        intent.setAction("com.app.miui.start");
                        intent.setPackage(getAppContext(DailySignAdapter.this).getPackageName());
                        getServiceContext(DailySignAdapter.this).startService(intent);
                    }
                }else {
                    // Tapping a task whose date is not today shows a short toast saying the task
                    // has not started yet.
                    ToastUtils.showShortToast((Object) "任务还未开始哦～！");
                }
            }
        });
    }

    public final void bindSection(BaseViewHolder viewHolder, ListItem listItem) {
        TextView date = (TextView) viewHolder.findView(R.id.date);
        TextView reward = (TextView) viewHolder.findView(R.id.reward);
        // The header payload is a String array: index 0 holds the date text, 1 the reward text,
        // and 2 a flag where "1" colours both texts blue #07A9F5 and any other value grey #666666.
        String colorString = ((String[]) listItem.getValue())[2].equals("1") ? "#07A9F5" : "#666666";
        int color = Color.parseColor(colorString);
        date.setText(((String[]) listItem.getValue())[0]);
        date.setTextColor(color);
        reward.setText(((String[]) listItem.getValue())[1]);
        reward.setTextColor(color);
    }

    /**
     * Pairs a layout resource id, used directly as the view type, with the data bound for that
     * row.
     */
    public static class ListItem<T> {

        public int type;
        public T value;

        public ListItem(int type, T value) {
            this.type = type;
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        public int getType() {
            return type;
        }
    }
}
