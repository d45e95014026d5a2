package app.sdk.ads.core.biz.loader.image;

import android.content.Context;
import android.graphics.Bitmap;

import app.sdk.ads.core.base.component.share.callback.ShareCallback;
import d.a.a.m.image.ImageLoadCallback;
import d.a.a.m.image.ImageLoader;

/**
 * Downloads a share's image and hands it to the callback under the URL it was started with
 * (onShareResult, on the main thread; a null bitmap when the download failed).
 */
public class ShareRouter {
    public static ShareRouter instance;

    public ShareCallback callback;

    public static synchronized ShareRouter getInstance(Context context) {
        if (instance == null) {
            instance = new ShareRouter();
        }
        return instance;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void start(final String url) {
        final ShareCallback target = callback;
        ImageLoader.downloadBitmap(url, new ImageLoadCallback() {
            @Override
            public void onSuccess(String imageUrl, Bitmap bitmap) {
                if (target != null) {
                    target.onShareResult(url, bitmap);
                }
            }

            @Override
            public void onFailure(Exception e, String imageUrl) {
                if (target != null) {
                    target.onShareResult(url, null);
                }
            }
        });
    }
}
