package app.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size in pixels and density, from the context's display metrics. */
public class ScreenInfo {
    public final int width;
    public final int height;
    public final float density;

    public ScreenInfo(int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public static ScreenInfo get(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenInfo(metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDensity() {
        return density;
    }
}
