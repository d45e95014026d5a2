package com.app.pocketmoney.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * A ring showing progress out of max, filled clockwise from the top, with the progress text
 * (by default the percentage) in the middle. setProgressFormatter(null) shows no text.
 */
public class CircleProgressBar extends View {

    /** Turns the progress into the text drawn in the middle. */
    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    private static final ProgressFormatter PERCENT_FORMATTER = new ProgressFormatter() {
        @Override
        public CharSequence format(int progress, int max) {
            return String.format(Locale.ENGLISH, "%d%%", max <= 0 ? 0 : (int) (100L * progress / max));
        }
    };

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    private int max = 100;
    private int progress = 0;
    private ProgressFormatter formatter = PERCENT_FORMATTER;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float strokeWidth = 3 * density;

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.parseColor("#33FF5252"));

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF5252"));

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.parseColor("#FF5252"));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max > 0 ? max : 1;
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Clamped to [0, max]. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    /** null: no text in the middle. */
    public void setProgressFormatter(ProgressFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = progressPaint.getStrokeWidth();
        float left = getPaddingLeft() + stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        float right = getWidth() - getPaddingRight() - stroke / 2;
        float bottom = getHeight() - getPaddingBottom() - stroke / 2;
        float size = Math.min(right - left, bottom - top);
        if (size <= 0) {
            return;
        }
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        ringRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);

        canvas.drawArc(ringRect, 0, 360, false, backgroundPaint);
        float sweep = 360f * progress / max;
        if (sweep > 0) {
            canvas.drawArc(ringRect, -90, sweep, false, progressPaint);
        }

        if (formatter != null) {
            CharSequence text = formatter.format(progress, max);
            if (text != null && text.length() > 0) {
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                float baseline = cy - (fm.ascent + fm.descent) / 2;
                canvas.drawText(text, 0, text.length(), cx, baseline, textPaint);
            }
        }
    }
}
