package d.a.a.m.image.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import com.app.pocketmoney.app.MyApplication;

import d.a.a.m.image.ImageLoadCallback;
import d.a.a.m.image.ImageLoaderEngine;
import d.c.a.Glide;
import d.c.a.RequestManager;
import d.c.a.c_2;
import d.c.a.f_2;
import d.c.a.u.RequestListener;
import d.c.a.u.g.GlideAnimation;
import d.c.a.u.h.SimpleTarget;
import d.c.a.u.h.Target;

import java.lang.ref.WeakReference;

public class GlideImageEngine implements ImageLoaderEngine {
    @Override
    public void loadImage(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        loadWithoutTransform(context, Glide.c(context),url,imageView, placeholderId, errorId);
    }

    @Override
    public void loadCircleImage(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        loadWithCircleCrop(context, Glide.c(context),url,imageView, placeholderId, errorId);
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
            f_2 drawableTypeRequest = requestManager.a(url);
            if (placeholderId != -1) {
                drawableTypeRequest.c_4(placeholderId);
            }
            if (errorId != -1) {
                drawableTypeRequest.a_9(errorId);
            }
            drawableTypeRequest.a(imageViewTmp);
        }
    }

    @Override
    public void downloadBitmap(String imageUrl, ImageLoadCallback imageLoadCallback) {
        c_2<String> bitmapTypeRequest = Glide.c(MyApplication.getInstance().getApplicationContext()).
                a(imageUrl).g();
        bitmapTypeRequest.a_10(true);
        bitmapTypeRequest.a_9(new RequestListener<String, Bitmap>() {
            @Override
            public boolean a(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                imageLoadCallback.onFailure(e, model);
                return false;
            }

            @Override
            public boolean a(Bitmap resource, String model, Target<Bitmap> target,
                              boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        });
        bitmapTypeRequest.b(new SimpleTarget<Bitmap>() {
            @Override
            public void a(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageLoadCallback.onSuccess(imageUrl, resource);
            }
        });

    }

    public static void loadWithCircleCrop(Context context,
                                           RequestManager requestManager, String url, ImageView imageView,
                                           int placeholderId, int errorId) {
        if (isContextInvalid(context, imageView)) {
            return;
        }
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
        ImageView imageViewTmp = imageViewWeakReference.get();
        if(imageViewTmp != null) {
            f_2 drawableTypeRequest = requestManager.a(url);
            drawableTypeRequest.b(
                    new CropCircleTransformation(context));

            if (placeholderId != -1) {
                drawableTypeRequest.c_4(placeholderId);
            }
            if (errorId != -1) {
                drawableTypeRequest.a_9(errorId);
            }
            drawableTypeRequest.a(imageViewTmp);
        }
    }

    public static boolean isContextInvalid(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed()) {
                return false;
            }
        }
        return false;
    }

}
