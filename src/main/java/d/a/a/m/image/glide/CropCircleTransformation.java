/*
 * Glide bitmap transformation that takes the largest centered square of the source and draws it as
 * a circle, leaving the corners transparent.
 */
package d.a.a.m.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropCircleTransformation implements Transformation<Bitmap> {

    public BitmapPool bitmapPool;

    public CropCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // Example: a 300x200 source gives size 200, a width offset of 50 and a height offset of 0,
        // so the shader is shifted 50 pixels left to center the square.
        int size = Math.min(source.getWidth(), source.getHeight());

        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;

        // Reuses a pooled bitmap of the same size and config when one is free. ARGB_4444 keeps an
        // alpha channel, so the area outside the circle stays transparent.
        Bitmap bitmap = bitmapPool.get(size, size, Bitmap.Config.ARGB_4444);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // CLAMP matters only at the edges; the circle is drawn inside the square taken from the
        // source.
        BitmapShader shader = new BitmapShader(source,
        Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        if (width != 0 || height != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // The result is tied to the same pool so that Glide can return the bitmap there when it is
        // released; outWidth and outHeight are ignored.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public String getId() {
        // Glide uses this id in cache keys; it is constant because the transformation has no
        // parameters.
        return "CropCircleTransformation()";
    }
}
