/*
 * Places pre-built native ad views into the container of each fixed ad row, one ad per row, and
 * shows them once they are attached.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.app.pocketmoney.ads.NativeADView;
import com.smallgoal.luck.release.R;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import java.util.List;

public class NativeAdAdapter extends BaseRecyclerAdapter {

    public List<NativeADView> ads;

    public NativeAdAdapter(Context context) {
        super(context);
    }

    public void setAds(List<NativeADView> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    @Override
    public int getViewType(int position) {
        return R.layout.item_fixed_ad_layout;
    }

    @Override
    public int getItemCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        NativeADView nativeADView = ads.get(position);
        ViewGroup group = (ViewGroup) viewHolder.findView(R.id.container);
        // If the container already holds this same ad view, rebinding is skipped so the ad is
        // neither re-attached nor shown again.
        if (group.getChildCount() > 0) {
            if (group.getChildAt(0) == nativeADView) {
                return;
            }
        }
        if (group.getChildCount() > 0) {
            group.removeAllViews();
        }
        // An Android view can have only one parent, so the ad is detached from any earlier row
        // before addView.
        if (nativeADView.getParent() != null) {
            ((ViewGroup) nativeADView.getParent()).removeView(nativeADView);
        }
        group.addView(nativeADView);
        nativeADView.show();
    }
}
