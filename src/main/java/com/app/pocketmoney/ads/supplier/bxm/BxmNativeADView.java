/*
 * Renders one ad item as a native ad view. adStyle chooses one of two feed layouts.
 * createContentView inflates the layout and bindContent fills it: up to three images loaded with
 * Glide, a title, a description, and click and close handlers. onPrepare tells the listener the ad
 * was rendered. A click first notifies the listener and then opens the item's redirect URL in a
 * web view. onDestroy drops the ad data.
 */
package com.app.pocketmoney.ads.supplier.bxm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.ads.R;
import com.app.pocketmoney.ads.entity.BxmResponseEntity;

import app.ads.core.NativeAdListener;
import app.util.ViewHelper;
import com.bumptech.glide.Glide;

public class BxmNativeADView extends NativeADView {

    public BxmResponseEntity.ReturnValue returnValue;

    /**
     * Only 3, 331 and 332 produce a view; any other value makes createContentView return null.
     */
    public int adStyle;

    public NativeAdListener listener;

    public BxmNativeADView(@NonNull Context context, int adStyle, BxmResponseEntity.ReturnValue returnValue, @NonNull NativeAdListener listener) {
        super(context, listener);
        this.adStyle = adStyle;
        this.returnValue = returnValue;
        this.listener = listener;
    }

    @Override
    public void onPrepare() {
        listener.onAdRendered(this);
    }

    public final void onAdClicked() {
        listener.onAdClicked(this);
    }

    public final View inflateLayout(LayoutInflater inflater) {
        // -1 is the "no layout" marker, which makes the method return null.
        int layoutId = -1;
        // 3、331：上文下图；332：上文三图
        switch (adStyle) {
            case 3:
            case 331:
                layoutId = R.layout.ad_view_info_flow_top_text_bottom_image;
                break;
            case 332:
                layoutId = R.layout.ad_view_info_flow_top_text_three_image;
                break;
        }
        if (layoutId != -1) {
            // Inflated with this view as parent for layout params but not attached; the caller
            // adds it.
            View view = inflater.inflate(layoutId, this, false);
            bindContent(view);
            return view;
        }
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Accepts the same styles as inflateLayout and returns null for any other.
        switch (adStyle) {
            case 3:
            case 331:
            case 332:
                return inflateLayout(inflater);
        }
        return null;
    }

    public final void bindContent(View rootView) {
        ViewHelper vh = new ViewHelper(context, rootView);

        // 封装内容处理
        if (returnValue.getImages() != null && returnValue.getImages().size() > 0) {
            // findView makes the image the current view of the helper; getView is null when the
            // layout has no such id.
            vh.findView(R.id.image);
            if (vh.getView() != null) {
                Glide.with(context)
                        .load(returnValue.getImages().get(0).getImgUrl())
                        .into((ImageView) vh.findView(R.id.image).getView());
                vh.findView(R.id.image).show();
            }
        }

        // The second image is used only when the item has at least two images and the layout has
        // image1, so the single-image layout skips it even if three URLs arrive.
        if (returnValue.getImages() != null && returnValue.getImages().size() > 1) {
            vh.findView(R.id.image1);
            if (vh.getView() != null) {
                Glide.with(context)
                        .load(returnValue.getImages().get(1).getImgUrl())
                        .into((ImageView) vh.findView(R.id.image1).getView());
                vh.findView(R.id.image1).show();
            }
        }

        // Third image, same rule: needs three images and an image2 view, which only the
        // three-image layout has.
        if (returnValue.getImages() != null && returnValue.getImages().size() > 2) {
            vh.findView(R.id.image2);
            if (vh.getView() != null) {
                Glide.with(context)
                        .load(returnValue.getImages().get(2).getImgUrl())
                        .into((ImageView) vh.findView(R.id.image2).getView());
                vh.findView(R.id.image2).show();
            }
        }

        // A null title or introduction sets empty text, so no placeholder text from the layout is
        // shown.
        if (returnValue.getTitle() != null) {
            vh.findView(R.id.title).setText(returnValue.getTitle());
        } else {
            vh.findView(R.id.title).setText("");
        }

        if (returnValue.getIntroduction() != null) {
            vh.findView(R.id.description).setText(returnValue.getIntroduction());
        } else {
            vh.findView(R.id.description).setText("");
        }

        vh.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told about the click before navigation starts.
                onAdClicked();
                openInWebView(returnValue.getRedirectUrl());
            }
        });
        vh.findView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close() comes from NativeADView.
                close();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the ad data; bindContent needs returnValue, so the view must not be bound again
        // after this.
        returnValue = null;
    }
}
