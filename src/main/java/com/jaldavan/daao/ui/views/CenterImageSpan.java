/*
 * An ImageSpan that centres its drawable on the middle of the text line. getSize widens the line's
 * font metrics when the image is taller than the text. draw shifts the image so its middle sits on
 * the text's middle.
 */
package com.jaldavan.daao.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 文字中垂直居中的图片（如商品名前的"自营"图标）。
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            int fontHeight = fontFm.descent - fontFm.ascent;
            int drHeight = rect.height();
            // ascent is negative, so centerY is the text's middle relative to the baseline; e.g.
            // ascent -30 and descent 10 give height 40 and centerY -10, and a 60px image then sets
            // ascent -40 and descent 20.
            int centerY = fontFm.ascent + fontHeight / 2;
            fm.ascent = Math.min(fontFm.ascent, centerY - drHeight / 2);
            fm.top = fm.ascent;
            fm.descent = Math.max(fontFm.descent, centerY + drHeight / 2);
            fm.bottom = fm.descent;
        }
        // The width is the drawable's right edge, which equals its width when its bounds start at
        // 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // (descent + ascent) / 2 is the text's middle relative to baseline y; taking away half the
        // image height puts the image's top where its middle lines up with the text.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
