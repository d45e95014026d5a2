/*
 * Seek bar that ignores all touch input and shows its progress as a white whole-number percentage
 * centered on the bar, making it a display-only indicator. Every constructor path calls init,
 * which reads the text size from the EZProgress styleable and then builds the paint. setProgress
 * updates the text before passing the value on, and onDraw paints that text over the bar.
 */
package com.app.pocketmoney.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.app.pocketmoney.R;

/**
 * 自定义进度条
 *
 */
public class EZSeekBar extends SeekBar {

    /**
     * 进度条里面进度的字体大小
     */
    public int textSize = 18;
    /**
     * 绘制字体的画笔
     */
    public Paint paint;
    /**
     * 需要显示的字符串
     */
    public String text;


    public EZSeekBar(Context context) {
        this(context, null);
    }

    public EZSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EZSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * API 21 constructor that also takes a style resource. It runs the same init, and
     * parseAttributes gets defStyle only.
     */
    @TargetApi(21)
    public EZSeekBar(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
        init(context, attrs, defStyle);
    }

    /**
     * 初始化
     *
     * @param context  上下文
     * @param attrs    属性集合
     * @param defStyle style
     */
    public final void init(Context context, AttributeSet attrs, int defStyle) {
        // Attributes must be read before initPaint, because initPaint copies textSize into the
        // paint.
        parseAttributes(context, attrs, defStyle);
        initPaint();
    }

    /**
     * 获取布局文件中设置的参数
     */
    public final void parseAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EZProgress, defStyle, 0);
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            // If the layout omits index 1, textSize stays at its field default of 18 pixels.
            if (attr == 1) {// 如果设置了字体大小, 否则取默认值
                textSize = array.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
            }
        }
        array.recycle();
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
    }

    /**
     * 禁用滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch without calling super, so dragging never moves the
        // thumb; only setProgress can change it.
        return true;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The text is rebuilt before super stores the value, so the redraw shows the new
        // percentage.
        setText(progress);
        super.setProgress(progress);
    }

    /**
     * 画文字
     */
    public final void drawText(Canvas canvas) {
        if (canvas != null) {
            // 得到文字的宽和高
            Rect r = new Rect();
            paint.getTextBounds(text, 0, text.length(), r);
            // Centered from the text bounds: a width of 300 with a bounds centerX of 20 gives x =
            // 130.
            int x = getWidth() / 2 - r.centerX();
            int y = getHeight() / 2 - r.centerY();
            canvas.drawText(text, x, y, paint);
        }
    }

    /**
     * 设置进度条中间的文字, 格式为 "进度%"
     */
    private void setText(int progress) {
        text = "";
        // Integer percent: progress 5 of max 8 gives 500 / 8 = 62, shown as "62%". max must be
        // nonzero.
        text += (progress * 100 / getMax() + "%");
    }
}
