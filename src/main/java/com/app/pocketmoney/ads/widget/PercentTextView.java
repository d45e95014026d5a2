/*
 * Draws a text view whose background is split horizontally into a "complete" colour on the left
 * and an "uncomplete" colour on the right, with the text drawn on top. The split sits at percent
 * of the measured width. Colours, corner radius and the starting percent come from XML attributes.
 * setPercent only stores the value, so the new split appears on the next draw pass.
 */
package com.app.pocketmoney.ads.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.app.pocketmoney.ads.R;

public class PercentTextView extends AppCompatTextView {

    public int completeColor;// 已完成部分的颜色
    public int uncompleteColor;// 未完成部分的颜色
    public float cornerRadius;
    /**
     * Scale is 0 to 100, because getCuttingX divides by 100.
     */
    public float percent = 0;

    public Paint paint;
    public Path path;
    public RectF rect;

    public PercentTextView(Context context) {
        this(context, null);
    }

    public PercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PercentTextView);
        // When an attribute is absent, both colours default to opaque white.
        completeColor = typedArray.getColor(R.styleable.PercentTextView_completeColor, 0xffffffff);
        uncompleteColor = typedArray.getColor(R.styleable.PercentTextView_uncomleteColor, 0xffffffff);
        cornerRadius = typedArray.getDimension(R.styleable.PercentTextView_cusotm_radius, 0);
        percent = typedArray.getFloat(R.styleable.PercentTextView_percent, 0);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // FILL_AND_STROKE with a zero stroke width makes drawPath fill each rounded shape.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0);

        path = new Path();
        rect = new RectF();
    }

    // 根据进度计算位置
    private int getCuttingX() {
        // Example: percent 25 on a 400 px wide view gives 25 * 400 / 100 = 100 px, truncated by
        // the int cast. Values outside 0–100 put the cut beyond an edge, and onDraw handles that
        // as touching that edge.
        return (int) (percent * getMeasuredWidth() / 100);
    }

    @Override
    public void onDraw(Canvas canvas) {
        /** 在绘制前，先初始化所需参数 **/
        float x = getCuttingX();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        boolean isTouchRight = x >= width;
        boolean isTouchLeft = x <= 0;
        float rightRidus = 0;
        // At either edge only one segment is drawn, spanning the full width, so its inner corners
        // also get cornerRadius and the bar is fully rounded.
        if (isTouchRight || isTouchLeft) {
            rightRidus = cornerRadius;
        } else {
            // Otherwise the cut is clamped to [cornerRadius, width - cornerRadius] so each
            // segment's outer rounded corners fit, and the inner corners stay square. Example:
            // radius 20, width 400, cut 5 gives 20.
            x = x < cornerRadius ? cornerRadius : x;
            x = x > (width - cornerRadius) ? (width - cornerRadius) : x;
        }
        if (!isTouchLeft) {
            path.reset();
            // Radii are x/y pairs in the order top-left, top-right, bottom-right, bottom-left, so
            // the left segment rounds its left corners.
            float[] radii = new float[]{cornerRadius, cornerRadius, rightRidus, rightRidus, rightRidus, rightRidus, cornerRadius, cornerRadius};
            paint.setColor(completeColor);
            rect.set(0, 0, x, height);
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.drawPath(path, paint);
            canvas.save(); // Canvas保存
        }
        if (!isTouchRight) {
            path.reset();
            // Mirrors the left segment: outer right corners use cornerRadius, inner left corners
            // use rightRidus.
            float[] radii = new float[]{rightRidus, rightRidus, cornerRadius, cornerRadius, cornerRadius, cornerRadius, rightRidus, rightRidus};
            paint.setColor(uncompleteColor);
            rect.set(x, 0, width, height);
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.drawPath(path, paint);
            canvas.save(); // Canvas保存
        }
        // Called after both segments so the text is painted over the background.
        super.onDraw(canvas); // 绘制文字
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public float getPercent() {
        return percent;
    }

}
