package sdk.ads.base.lib.ui.res;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

/**
 * Built-in icons as encoded PNG bytes (drawn once, then cached), and the close button's text
 * (hidden in the library, so blank here).
 */
public class IconData {
    public static final int SIZE = 96;
    public static final int GREY = Color.parseColor("#999999");

    public static byte[] arrow;
    public static byte[] progress;

    public static String text() {
        return "";
    }

    /** A downward arrow; the refresh header turns it up on "release". */
    public static synchronized byte[] arrowData() {
        if (arrow == null) {
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = newPaint();
            float c = SIZE / 2f;
            canvas.drawLine(c, SIZE * 0.15f, c, SIZE * 0.8f, paint);
            Path head = new Path();
            head.moveTo(SIZE * 0.28f, SIZE * 0.58f);
            head.lineTo(c, SIZE * 0.82f);
            head.lineTo(SIZE * 0.72f, SIZE * 0.58f);
            canvas.drawPath(head, paint);
            arrow = toPng(bitmap);
        }
        return arrow;
    }

    /** An open ring; the refresh header spins it while refreshing. */
    public static synchronized byte[] progressData() {
        if (progress == null) {
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = newPaint();
            float inset = SIZE * 0.2f;
            canvas.drawArc(new RectF(inset, inset, SIZE - inset, SIZE - inset), -90f, 270f, false, paint);
            progress = toPng(bitmap);
        }
        return progress;
    }

    public static Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(GREY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(SIZE / 16f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    public static byte[] toPng(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
