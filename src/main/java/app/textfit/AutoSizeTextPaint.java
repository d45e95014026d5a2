/*
 * Picks a text size so that a string's width fills a given width, clamped to bounds. It measures
 * the text at size 10 and scales from there, taking width to grow in proportion to size.
 */
package app.textfit;

import android.text.TextPaint;

public class AutoSizeTextPaint extends TextPaint {
    public AutoSizeTextPaint(int flags) {
        super(flags);
    }

    /**
     * Bounds are 0 and Float.MAX_VALUE, so only the width decides the size.
     */
    public void fitText(String text, float maxTextWidth) {
        this.fitTextRange(text, 0.0F, Float.MAX_VALUE, maxTextWidth);
    }

    public void fitTextMax(String text, float maxTextWidth, float maxTextSize) {
        this.setTextSize(10.0F);
        // Same scaling with a floor of 0 and a cap of maxTextSize, e.g. 40 px at size 10 with
        // width 100 gives 25, lowered to 20 if maxTextSize is 20.
        this.setTextSize(Math.min(Math.max(Math.min((maxTextWidth / this.measureText(text)) * 10.0F, Float.MAX_VALUE), 0.0F), maxTextSize));
    }

    public void fitTextRange(String text, float minTextSize, float maxTextSize, float maxTextWidth) {
        this.setTextSize(10.0F);
        // Example: 50 px wide at size 10 with maxTextWidth 200 gives 40, then clamped into
        // [minTextSize, maxTextSize]; empty text measures 0, giving infinity and so maxTextSize.
        this.setTextSize(Math.max(Math.min((maxTextWidth / this.measureText(text)) * 10.0F, maxTextSize), minTextSize));
    }
}
