package app.sdk.ads.core.base.component.share.callback;

import android.graphics.Bitmap;

/**
 * Progress of a share's image download (ShareRouter), by request key: the key is the URL passed to
 * ShareRouter.start, and the bitmap is null when the download failed.
 */
public interface ShareCallback {
    void onShareStart(String requestKey);

    void onShareResult(String requestKey, Bitmap bitmap);
}
