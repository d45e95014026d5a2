/*
 * Keeps a queue of ready native ad views, refilled through a loader that the factory creates with
 * the pool itself as listener. pollAd hands out the head of the queue and triggers preload once
 * the queue holds a third of the capacity or fewer. preload fires one load at a time, guarded by
 * the loading flag, which onAdExposed or onAdFailed clears when the loader finishes. Loaded ads
 * arrive through onAdsRefreshed, and click, render and dismiss events are passed on to registered
 * NativeADViewListeners.
 */
package app.ads.pool;

import com.app.pocketmoney.ads.NativeADView;

import app.ads.core.AdError2;
import app.ads.core.AdEventListener;
import app.ads.core.AdSdk;
import app.ads.core.NativeAdListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class NativeADPool implements NativeAdListener {
    public interface NativeADViewListener{
        void onPresent(NativeADView nativeADView);

        void onClicked(NativeADView nativeADView);

        void onDismissed(NativeADView nativeADView);
    }

    public List<NativeADViewListener> listeners = new ArrayList<>();
    public AdEventListener loader;
    public Queue<NativeADView> queue;
    /**
     * Default used when the constructor is given zero or a negative capacity.
     */
    public int capacity = 9;
    /**
     * True while a load is in flight, so repeated polls do not start parallel requests.
     */
    public boolean loading = false;

    public NativeADPool(NativeADLoaderFactory factory, int capacity) {
        loader = factory.create(this);
        if (capacity > 0)
            this.capacity = capacity;
        queue = new LinkedList<>();
    }

    public static NativeADPool create(NativeADLoaderFactory factory, int capacity) {
        return new NativeADPool(factory, capacity);
    }

    public final boolean hasAd() {
        return !queue.isEmpty();
    }

    synchronized public void preload() {
        if (!needsLoad()) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        // The capacity is passed as the event number.
        AdSdk.fireEventWithCode(loader, capacity);
    }

    // Refill once the queue has dropped to a third of its capacity
    public final boolean needsLoad() {
        // With the default capacity of 9, loading starts when 3 or fewer ads remain. A capacity of
        // 2 gives 2/3 = 0, so only an empty queue triggers a load.
        return queue.size() <= capacity / 3;
    }

    public NativeADView pollAd() {
        if (hasAd()) {
            // The check runs after removal: with capacity 9, taking an ad from a queue of 4 leaves
            // 3 and starts a refill.
            NativeADView nativeADView = queue.poll();
            if (needsLoad()) {
                preload();
            }
            return nativeADView;
        } else {
            // An empty queue returns null at once, so only a later poll can serve the ads this
            // load brings.
            preload();
            return null;
        }
    }

    public void clear(){
        // Removes only listeners. Queued ads and the loading flag stay as they are.
        listeners.clear();
    }

    public void addListener(NativeADViewListener listener){
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    @Override
    public void onAdFailed(final AdError2 err) {
        loading = false;
    }

    @Override
    public void onAdClicked(NativeADView nativeADView) {
        for (NativeADViewListener listener : listeners){
            listener.onClicked(nativeADView);
        }
    }

    @Override
    public void onADLoaded(List<NativeADView> list) {

    }

    @Override
    public void onAdsRefreshed(List<NativeADView> nativeADViewList) {
        // Appends without a limit, so the queue can grow past capacity if a load returns more ads
        // than remain free.
        queue.addAll(nativeADViewList);
    }

    @Override
    public void onAdExposed() {
        loading = false;
    }

    @Override
    public void onAdError(AdError2 adError2) {

    }

    @Override
    public void onAdRendered(NativeADView nativeADView) {
        for (NativeADViewListener listener : listeners) {
            listener.onPresent(nativeADView);
        }
    }

    @Override
    public void onAdDismissed(NativeADView nativeADView) {
        for (NativeADViewListener listener : listeners) {
            listener.onDismissed(nativeADView);
        }
    }
}
