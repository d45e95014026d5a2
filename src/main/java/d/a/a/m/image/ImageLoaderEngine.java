/*
 * Contract for an image backend: load a URL into an ImageView plainly or cropped to a circle, with
 * placeholder and error resources, or fetch the Bitmap through a callback.
 */
package d.a.a.m.image;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderEngine {
     void loadImage(Context context,String url, ImageView imageView, int placeholderId, int errorId);

    public void loadCircleImage(Context context,String url, ImageView imageView, int placeholderId, int errorId);

    /**
     * 获取网络图片Bitmap
     */
    public void downloadBitmap(String imageUrl, ImageLoadCallback callback);
}
