/*
 * Wraps a NativeADView in a NewsEntity and sets the entity's type from the view's concrete class
 * whenever a view is stored.
 */
package com.app.pocketmoney.bean.news;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.ads.supplier.gdt.GDTNativeADView;

public class NewsNativeAdEntity extends NewsEntity {

    public NativeADView nativeADView;

    public NativeADView getNativeADView() {
        return nativeADView;
    }

    public void setNativeADView(NativeADView nativeADView) {
        this.nativeADView = nativeADView;
        // A GDTNativeADView gives type 401, and anything else, including null, gives 402.
        if (nativeADView instanceof GDTNativeADView) {
            this.setType(401);
        } else {
            this.setType(402);
        }
    }
}
