/*
 * Draws a run of text as a badge: a filled rounded rectangle, then a border in a second color over
 * it, then the text on top in a third color. getSize reserves the width that the layout gives the
 * span.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belriro.sport.ui.view.OLScreenUtils;

public class RoundedBackgroundSpan extends ReplacementSpan {
    /**
     * One corner radius is shared by the fill and the border, and it is computed once when the
     * class loads.
     */
    private static int CORNER_RADIUS = OLScreenUtils.dp2px(3);
    private int backgroundColor;
    private int borderColor;
    private int textColor;

    public RoundedBackgroundSpan(Context context, int backgroundColor, int borderColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.textColor = textColor;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The box starts at x and spans the measured width of the text. It is inset by dp2px(1)
        // from the line's top and bottom.
        RectF rect = new RectF(x - OLScreenUtils.dp2px(0), top + OLScreenUtils.dp2px(1),
                x + measureText(paint, text, start, end) + OLScreenUtils.dp2px(0), bottom - OLScreenUtils.dp2px(1));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(OLScreenUtils.dp2px(1));
        paint.setColor(borderColor);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
        // The same paint is reused for all three passes, so the style goes back to FILL and the
        // color to the text color before drawText. Without this, the text would be drawn as an
        // outline in the border color.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }

    private float measureText(@NonNull Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The width given to the layout is the measured text width plus dp2px(2), rounded; for
        // example, 40.4 plus 6 gives 46.
        return Math.round(paint.measureText(text, start, end) + OLScreenUtils.dp2px(2));
    }
}
