/*
 * Answers every load event by building one supplier native ad view from the stored application
 * context, width and height. It then posts a task to the main thread that reports that view to the
 * listener as loaded, then refreshed, then exposed, in that order. The view is created on
 * whichever thread raised the event, but the listener is only called on the main thread.
 */
package app.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import app.ads.core.AdEventListener;
import app.ads.core.NativeAdListener;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.ads.supplier.tuia.TuiaNativeADView;

import java.util.ArrayList;
import java.util.List;

public class TuiaNativeAdLoader implements AdEventListener {

    /**
     * Static, so every loader shares one handler bound to the main looper.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context appContext;
    public final int adWidth;
    public final int adHeight;
    public final NativeAdListener listener;

    public static TuiaNativeAdLoader create(@NonNull Context context, @NonNull int width, int height, @NonNull NativeAdListener listener) {
        return new TuiaNativeAdLoader(context, width, height, listener);
    }

    public TuiaNativeAdLoader(Context context, int width, int height, NativeAdListener listener) {
        // Keeps the application context rather than the caller's, so a loader does not hold on to
        // a shorter-lived context such as an activity.
        appContext = context.getApplicationContext();
        this.adWidth = width;
        this.adHeight = height;
        this.listener = listener;
    }

    @Override
    public void onEvent() {
        List<NativeADView> nativeADViewList = new ArrayList<>(1);
        TuiaNativeADView tuiaNativeADView = new TuiaNativeADView(appContext, adWidth, adHeight, listener);
        nativeADViewList.add(tuiaNativeADView);
        notifyLoaded(nativeADViewList);
    }

    @Override
    public void onEvent(int count) {
        // The requested count is ignored; a request for 3, for example, still yields a list of one
        // view.
        onEvent();
    }

    // Delivers the loaded views to the listener on the main thread
    public final void notifyLoaded(final List<NativeADView> nativeADViewList) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(nativeADViewList);
                listener.onAdsRefreshed(nativeADViewList);
                listener.onAdExposed();
            }
        });
    }
}
