package app.common.image.listener;

import android.graphics.Bitmap;

/** Told when an image load starts and ends; the bitmap is null when the load failed. */
public interface ImageLoadListener {
    void onLoadStart(String expectedId);

    void onLoadComplete(String expectedId, Bitmap bitmap);
}
