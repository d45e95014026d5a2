/*
 * Wraps an already loaded GDT NativeExpressADView so it can be shown through the shared
 * NativeADView base. The SDK view itself is the content view: it is rendered when the content view
 * is requested and destroyed along with this wrapper.
 */
package com.app.pocketmoney.ads.supplier.gdt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.app.pocketmoney.ads.NativeADView;
import com.qq.e.ads.nativ.NativeExpressADView;

import app.ads.core.NativeAdListener;

/**
 * 广点通NativeADView
 */
public class GDTNativeADView extends NativeADView {
    private static final String TAG = "PmADs." + GDTNativeADView.class.getSimpleName();

    public NativeExpressADView adView2;

    public GDTNativeADView(@NonNull Context context, NativeExpressADView view,
                           @NonNull NativeAdListener listener) {
        super(context, listener);
        this.adView2 = view;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // render() runs each time a content view is requested, and the same SDK view instance is
        // returned each time.
        this.adView2.render();
        return this.adView2;
    }

    @Override
    public void onDestroy() {
        this.adView2.destroy();
    }
}
