/*
 * Draws a white arrow pointing left, with a 2dp stroke: two diagonal lines meet at the left middle
 * to form the head, and a horizontal line forms the shaft. onMeasure asks for a 20dp square on
 * both axes through the two measure helpers. onDraw fits the figure into the top-left square of
 * the padded area, so the size chosen during measuring sets the arrow's size.
 */
package aga.fdf.grd.libs.adsbase.icon;

import sdk.ads.base.lib.common.util.DisplayUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CloseIconView extends View {
    public Context context;
    /**
     * Stroke width in pixels, converted once from 2dp; both the paint and the geometry in onDraw
     * depend on it.
     */
    public int strokeSize;
    public Paint paint;

    public CloseIconView(Context context) {
        super(context);
        this.context = context;
        strokeSize = DisplayUtils.dp(this.context, 2.0F);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth((float)strokeSize);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
    }

    /**
     * With EXACTLY the spec size wins; with AT_MOST the default plus horizontal padding is capped
     * by the spec, e.g. default 40, padding 4 and 4, limit 100 gives 48; with UNSPECIFIED the
     * default is returned without padding.
     */
    public int measureWidth(int defaultWidth, int widthMeasureSpec) {
        int result = defaultWidth;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultWidth + this.getPaddingLeft() + this.getPaddingRight(), specSize);
        }

        return result;
    }

    /**
     * Same rules as measureWidth, using the vertical padding.
     */
    public int measureHeight(int defaultHeight, int heightMeasureSpec) {
        int result = defaultHeight;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultHeight + this.getPaddingTop() + this.getPaddingBottom(), specSize);
        }

        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = this.getPaddingLeft();
        int top = this.getPaddingTop();
        int right = this.getMeasuredWidth() - this.getPaddingRight();
        int bottom = this.getMeasuredHeight() - this.getPaddingBottom();
        int width = right - left;
        int height = bottom - top;
        int lineStart = 0;
        // Fit the drawing into a square
        if (width >= height) {
            // The square's side is the shorter side, e.g. 30 wide by 20 high sets right to left +
            // 20 and leaves the extra width empty.
            right = left + height;
        } else if (width < height) {
            bottom = top + width;
        } else {
            left = 0;
            top = 0;
            right = 0;
            bottom = 0;
        }

        int size = right - left;
        int offset;
        try {
            // Half the stroke's extent along each axis at 45 degrees, e.g. a 4px stroke gives 4 ×
            // 0.707 / 2 ≈ 1.41, truncated to 1; it pulls the diagonals' ends in from the square's
            // edges.
            offset = Double.valueOf((double)strokeSize * Math.cos(Math.toRadians(45.0D)) / 2.0D).intValue();
        } catch (Throwable e) {
            offset = 0;
        }

        int half = size / 2;
        int centerY = top + half;
        float startX = left + offset;
        // The head spans only the left half of the square, measured from left.
        float endX = half + left + offset;
        // Arrow head
        canvas.drawLine(startX, (float)(centerY + offset), endX, (float)(top + offset), this.paint);
        canvas.drawLine(startX, (float)(centerY - offset), endX, (float)(bottom - offset), this.paint);

        try {
            // Stroke divided by cos 45°, e.g. 4 / 0.707 ≈ 5.66, truncated to 5; the shaft starts
            // this far right of the left edge instead of at the tip.
            lineStart = Double.valueOf(strokeSize / Math.cos(Math.toRadians(45.0D))).intValue();
        } catch (Throwable e) {
        }

        // Arrow shaft
        float lineY = centerY;
        canvas.drawLine((float)(left + lineStart), lineY, (float)right, lineY, this.paint);
    }

    /**
     * The same 20dp default serves both axes, so the view is square unless the parent's specs
     * force otherwise.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultDimension = DisplayUtils.dp(context, 20.0F);
        this.setMeasuredDimension(this.measureWidth(defaultDimension, widthMeasureSpec), this.measureHeight(defaultDimension, heightMeasureSpec));
    }
}
