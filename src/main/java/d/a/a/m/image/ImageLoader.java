/*
 * Static facade that forwards image requests to the engine from ImageLoaderProvider and fills in
 * the default placeholder and error resources when the caller gives none.
 */
package d.a.a.m.image;

import android.content.Context;
import android.widget.ImageView;

import com.smallgoal.luck.release.R;

public class ImageLoader {

    /**
     * Shared defaults, both the same color resource; changing them affects every later call that
     * relies on them.
     */
    public static int placeholderId = R.color.dark_white;
    public static int errorId = R.color.dark_white;



    public static void display(Context context, String url, ImageView imageView) {
        displayWithPlaceholder2(context,url, imageView, placeholderId);
    }


    public static void displayWithPlaceholder2(Context context, String url, ImageView imageView, int placeholderId) {
        displayWithPlaceholderAndError(context,url,imageView, placeholderId, errorId);
    }


    public static void displayWithPlaceholderAndError(Context context, String url, ImageView imageView,
                                                   int placeholderId, int errorId) {
        ImageLoaderProvider.getImageLoader().loadImage(context, url, imageView, placeholderId, errorId);
    }

    /**
     * Unlike displayWithPlaceholder2, this routes to loadCircleImage, so the image is cropped to a
     * circle; it still uses the default errorId.
     */
    public static void displayWithPlaceholder(Context context, String url, ImageView imageView, int placeholderId) {
        ImageLoaderProvider.getImageLoader().loadCircleImage(context, url, imageView, placeholderId, errorId);
    }

    public static void downloadBitmap(String url, ImageLoadCallback imageLoadCallback){
          ImageLoaderProvider.getImageLoader().downloadBitmap(url, imageLoadCallback);
    }
}
