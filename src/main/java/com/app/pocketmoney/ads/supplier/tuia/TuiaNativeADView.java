/*
 * Hosts a Tuia SDK ad inside the shared NativeADView container. createContentView picks a layout
 * from adStyle, and each layout holds a TMAdView SDK control that bindAdView hooks to a listener
 * and loads with adSlotId. Style 2 instead builds a TMItTm control in code and returns no view.
 * The listener passes exposure and click on to the ad callbacks and turns a close tap into
 * close(). onDestroy releases whichever control was last stored in tmView.
 */
package com.app.pocketmoney.ads.supplier.tuia;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.ads.R;
import com.db.ta.sdk.TMItTm;
import com.db.ta.sdk.TmListener;
import com.db.ta.sdk.TmViewControll;

import app.ads.core.NativeAdListener;

public class TuiaNativeADView extends NativeADView {
    public static final String TAG = "PmADs." + TuiaNativeADView.class.getSimpleName();

    /**
     * Set by bindAdView or loadTmAd, so it stays null until createContentView runs a style that
     * loads an ad; onDestroy checks for that null.
     */
    public TmViewControll tmView;
    /**
     * Slot id handed to loadAd for every style.
     */
    public int adSlotId;
    public int adStyle;

    public TuiaNativeADView(@NonNull Context context, int adSlotId, int adStyle, @NonNull NativeAdListener adData) {
        super(context, adData);
        this.adSlotId = adSlotId;
        this.adStyle = adStyle;
    }

    /**
     * A new listener is built for each load. Only exposure, click and close are passed on; the
     * receive and failure callbacks have empty bodies.
     */
    private TmListener getTmAdListener() {
        return new TmListener() {

            @Override
            public void onReceiveAd() {
            }

            @Override
            public void onFailedToReceiveAd() {
            }

            @Override
            public void onAdExposure() {
                adData.onAdRendered(TuiaNativeADView.this);
            }

            @Override
            public void onAdClick() {
                adData.onAdClicked(TuiaNativeADView.this);
            }

            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onCloseClick()
            {
                close();
            }
        };
    }

    @Override
    public void onPrepare() {
        
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Styles 4 and 5 share the fixed layout, and 3 and 232 share the 750x420 layout. Any style
        // not listed here returns null, so no content view is made.
        switch (adStyle) {
            case 1:
                return inflateBannerView(inflater);
            case 4:
            case 5:
                return inflateFixedView(inflater);
            case 231:
                return inflateInfoFlow750x180View(inflater);
            case 3:
            case 232:
                return inflateInfoFlow750x420View(inflater);
            case 211:
                return inflateBannerLanderView(inflater);
            case 2:
                return loadTmAd(inflater);
        }
        return null;
    }

    public final View inflateBannerView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ad_view_banner_tuia, this, false);
        bindAdView(view);
        return view;
    }

    public final View inflateFixedView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ad_view_fixed_tuia, this, false);
        bindAdView(view);
        return view;
    }

    public final View inflateInfoFlow750x180View(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ad_view_info_flow_750_180_tuia, this, false);
        bindAdView(view);
        return view;
    }

    public final View inflateInfoFlow750x420View(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ad_view_info_flow_750_420_tuia, this, false);
        bindAdView(view);
        return view;
    }

    public final View inflateBannerLanderView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ad_view_banner_lander_tuia, this, false);
        bindAdView(view);
        return view;
    }

    /**
     * The inflated layout must contain a TmViewControll with id TMAdView, or the lookup gives null
     * and the following calls throw.
     */
    public final void bindAdView(View adView) {
        tmView = (TmViewControll) adView.findViewById(R.id.TMAdView);
        // The listener is attached before loadAd so that it is in place when the load starts.
        tmView.setAdListener(getTmAdListener());
        tmView.loadAd(adSlotId);
    }

    // Loads a standalone Tuia ad; no content view is inflated for this style
    public final View loadTmAd(LayoutInflater inflater){
        tmView = new TMItTm(context);
        tmView.setAdListener(getTmAdListener());
        tmView.loadAd(adSlotId);
        return null;
    }

    @Override
    public void onDestroy() {
        // Null when the style matched no case, because no control was ever created.
        if (tmView != null)
            tmView.destroy();
    }
}
