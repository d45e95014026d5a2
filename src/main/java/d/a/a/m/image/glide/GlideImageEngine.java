/*
 * Glide-backed ImageLoaderEngine. loadImage and loadCircleImage first reject a null context or
 * view and an Activity that is finishing or destroyed. They then pass a RequestManager for the
 * context to a static helper, which sets the placeholder and error resources (-1 meaning none) and
 * loads the URL into the view; the circle variant also adds CropCircleTransformation.
 * downloadBitmap instead loads through the application context, bypasses the memory cache and
 * reports to an ImageLoadCallback. The static helpers are public and repeat the context check.
 */
package d.a.a.m.image.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import com.app.pocketmoney.app.MyApplication;

import d.a.a.m.image.ImageLoadCallback;
import d.a.a.m.image.ImageLoaderEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;

public class GlideImageEngine implements ImageLoaderEngine {
    @Override
    public void loadImage(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        if (isContextInvalid(context, imageView)) {
            return;
        }
        // Glide.with is reached only after the check, because Glide refuses to start loads for a
        // destroyed Activity.
        loadWithoutTransform(context, Glide.with(context),url,imageView, placeholderId, errorId);
    }

    @Override
    public void loadCircleImage(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        if (isContextInvalid(context, imageView)) {
            return;
        }
        loadWithCircleCrop(context, Glide.with(context),url,imageView, placeholderId, errorId);
    }


    public static void loadWithoutTransform(Context context,
                                           RequestManager requestManager, String url, ImageView imageView,
                                           int placeholderId, int errorId) {
        if (isContextInvalid(context, imageView)) {
            return;
        }
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
        ImageView imageViewTmp = imageViewWeakReference.get();
        if(imageViewTmp != null) {
            DrawableTypeRequest<String> drawableTypeRequest = requestManager.load(url);
            // A value of -1 means no placeholder or error resource is set. The ImageLoader
            // defaults are real resources, so calls that use them always set both.
            if (placeholderId != -1) {
                drawableTypeRequest.placeholder(placeholderId);
            }
            if (errorId != -1) {
                drawableTypeRequest.error(errorId);
            }
            drawableTypeRequest.into(imageViewTmp);
        }
    }

    @Override
    public void downloadBitmap(String imageUrl, ImageLoadCallback imageLoadCallback) {
        // Loads through the application context, so the request is not tied to any Activity's
        // lifecycle. With skipMemoryCache the bitmap is neither taken from nor stored in Glide's
        // memory cache.
        BitmapTypeRequest<String> bitmapTypeRequest = Glide.with(MyApplication.getInstance().getApplicationContext()).
                load(imageUrl).asBitmap();
        bitmapTypeRequest.skipMemoryCache(true);
        // Failures reach the callback through this listener. Returning false from both methods
        // lets Glide go on with its normal handling, so success is delivered by the SimpleTarget
        // below rather than here.
        bitmapTypeRequest.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                imageLoadCallback.onFailure(e, model);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                              boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        });
        // A SimpleTarget built without dimensions requests the image at its original size.
        bitmapTypeRequest.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageLoadCallback.onSuccess(imageUrl, resource);
            }
        });

    }

    /**
     * Same flow as loadWithoutTransform, plus a CropCircleTransformation that takes its bitmap
     * pool from this context.
     */
    public static void loadWithCircleCrop(Context context,
                                           RequestManager requestManager, String url, ImageView imageView,
                                           int placeholderId, int errorId) {
        if (isContextInvalid(context, imageView)) {
            return;
        }
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
        ImageView imageViewTmp = imageViewWeakReference.get();
        if(imageViewTmp != null) {
            DrawableTypeRequest<String> drawableTypeRequest = requestManager.load(url);
            drawableTypeRequest.bitmapTransform(
                    new CropCircleTransformation(context));

            if (placeholderId != -1) {
                drawableTypeRequest.placeholder(placeholderId);
            }
            if (errorId != -1) {
                drawableTypeRequest.error(errorId);
            }
            drawableTypeRequest.into(imageViewTmp);
        }
    }

    /**
     * True means the load is skipped: the context or view is null, or the context is an Activity
     * that is finishing or destroyed. Non-Activity contexts, such as the application context,
     * pass.
     */
    public static boolean isContextInvalid(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
            // isDestroyed exists only from API 17, so on older devices only isFinishing is
            // checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

}
