/*
 * Callback pair that receives either the downloaded bitmap or the failure for a URL.
 */
package d.a.a.m.image;

import android.graphics.Bitmap;

/**
 * 描述：下载图片的回调
 */
public interface ImageLoadCallback {

    void onSuccess(String url, Bitmap bitmap);

    void onFailure(Exception e, String url);
}
