/*
 * Declares two operations: drawing a bitmap on a canvas with a paint, and setting a bounds
 * rectangle.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface BitmapRenderer {
    void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap);

    void setBounds(Rect bounds);
}
