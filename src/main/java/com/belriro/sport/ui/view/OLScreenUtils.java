/*
 * Stateless static helpers that read sizes from the context's resources, draw a drawable into a
 * new bitmap, and turn server HTML into TextView text. The two HTML setters share one guard: a
 * null view is ignored, and a null or "null" string clears the text.
 */
package com.belriro.sport.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belriro.sport.ui.view.customView.RoundedBackgroundSpan;
import com.belriro.sport.util.Tools;

/**
 * Screen measures and the HTML text of bet choices.
 */
public class OLScreenUtils {

    public static int dp2px(float dp) {
        return Tools.dip2px(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, so the height falls
        // back to 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // Vector drawables without an intrinsic size report -1, and createBitmap rejects sizes
        // below 1, so each side is at least 1. A width of -1 gives a bitmap 1 pixel wide.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole bitmap, so the drawable is scaled to fill it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Shows the choice HTML. Text on a background colour is drawn as a rounded box in that colour.
     */
    public static void setTextViewForHTMLString(Context context, TextView textView, String text, int sportType, String betType) {
        if (textView == null) {
            return;
        }
        if (text == null || text.equals("null")) {
            textView.setText("");
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        // Each background span becomes a rounded span over the same range. The text colour is the
        // first foreground colour found in that range, or else the view's current colour.
        for (BackgroundColorSpan span : builder.getSpans(0, builder.length(), BackgroundColorSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int textColor = textView.getCurrentTextColor();
            ForegroundColorSpan[] colorSpans = builder.getSpans(start, end, ForegroundColorSpan.class);
            if (colorSpans.length > 0) {
                textColor = colorSpans[0].getForegroundColor();
            }
            // The old span is removed so the flat background is not drawn under the rounded one.
            builder.removeSpan(span);
            builder.setSpan(new RoundedBackgroundSpan(context, span.getBackgroundColor(), span.getBackgroundColor(), textColor),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    /**
     * Shows the HTML as plain text: line breaks are kept, markup and styles are dropped.
     */
    public static void setTextViewForHTMLStringWithoutSpanned(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (text == null || text.equals("null")) {
            textView.setText("");
            return;
        }
        textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT).toString());
    }
}
