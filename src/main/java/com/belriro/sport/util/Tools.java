package com.belriro.sport.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Number and currency formatting, unit conversion, image loading and small view helpers shared by
 * the screens.
 */
public class Tools {

    private static final DecimalFormatSymbols US_SYMBOLS = DecimalFormatSymbols.getInstance(Locale.US);

    //<editor-fold desc="numbers">

    /**
     * Reads a number written with or without thousands separators ("1,250.5"). Text that is not a
     * number, null included, reads as 0.
     */
    public static Number getNumberFormat(String text) {
        if (text == null) {
            return 0;
        }
        String value = text.replace(",", "").trim();
        if (value.isEmpty()) {
            return 0;
        }
        ParsePosition position = new ParsePosition(0);
        Number number = NumberFormat.getInstance(Locale.US).parse(value, position);
        if (number == null || position.getIndex() != value.length()) {
            return 0;
        }
        return number;
    }

    /**
     * 1 for true, 0 for false, the number itself for a numeric value and -1 when the key is
     * missing or holds anything else.
     */
    public static int getJsonBooleanToNumber(JSONObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key)) {
            return -1;
        }
        Object value = jsonObject.opt(key);
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.equalsIgnoreCase("true")) {
                return 1;
            }
            if (text.equalsIgnoreCase("false")) {
                return 0;
            }
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException ignored) {
            }
        }
        return -1;
    }

    public static int getRealIntBet(String bet) {
        return getNumberFormat(bet).intValue();
    }

    public static double getRealDoubleBet(String bet) {
        return getNumberFormat(bet).doubleValue();
    }

    /**
     * Thousands separators and at most two decimals: 1234.5 gives "1,234.5", 10 gives "10".
     */
    public static String getCurrencyFormat(double value) {
        return new DecimalFormat("#,##0.##", US_SYMBOLS).format(value);
    }

    public static String getCurrencyFormat(String value) {
        return value == null || value.trim().isEmpty() ? "" : getCurrencyFormat(getNumberFormat(value).doubleValue());
    }

    /**
     * Thousands separators and exactly two decimals: 1234.5 gives "1,234.50".
     */
    public static String getCurrencyFormat2DecimalPlace(double value) {
        return new DecimalFormat("#,##0.00", US_SYMBOLS).format(value);
    }

    public static String getCurrencyFormat2DecimalPlace(String value) {
        return getCurrencyFormat2DecimalPlace(getNumberFormat(value).doubleValue());
    }

    /**
     * Thousands separators and the decimals the value has, at least two: "1234.567" gives
     * "1,234.567" and "2.1" gives "2.10". Text that is not a number throws.
     */
    public static String getCurrencyFormatAutoDecimalPlace(String value) {
        BigDecimal number = new BigDecimal(value.replace(",", "").trim());
        int scale = Math.max(2, number.stripTrailingZeros().scale());
        DecimalFormat format = new DecimalFormat("#,##0", US_SYMBOLS);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(scale);
        return format.format(number);
    }

    /**
     * Adds thousands separators to a number kept as text, leaving its decimals as they are:
     * "1234567.5" gives "1,234,567.5". Text that is not a number is returned unchanged.
     */
    public static String getAddCommaInNumber(String number) {
        if (number == null) {
            return "";
        }
        String value = number.replace(",", "").trim();
        try {
            BigDecimal decimal = new BigDecimal(value);
            DecimalFormat format = new DecimalFormat("#,##0", US_SYMBOLS);
            format.setMaximumFractionDigits(Math.max(0, decimal.scale()));
            format.setMinimumFractionDigits(Math.max(0, decimal.scale()));
            return format.format(decimal);
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static String getNonNullTxtString(String text) {
        return (text == null || text.equals("null")) ? "" : text;
    }

    /**
     * Colours a win/loss amount: the lose colour below zero, the won colour above it; zero keeps
     * its colour.
     */
    public static void CustomWinLostColor(TextView textView, double value) {
        if (textView == null || value == 0) {
            return;
        }
        textView.setTextColor(ConstantUtil.getAttrColor(textView.getContext(),
                value < 0 ? R.attr.statement_ticket_status_lose_color : R.attr.statement_ticket_status_won_color));
    }

    public static void CustomWinLostColor(TextView textView, String value) {
        CustomWinLostColor(textView, getNumberFormat(value).doubleValue());
    }
    //</editor-fold>

    //<editor-fold desc="dates">

    /**
     * The start (00:00:00.000) of the day of cal, in milliseconds.
     */
    public static long getStartDate(Calendar cal) {
        Calendar start = (Calendar) cal.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start.getTimeInMillis();
    }

    /**
     * The date days before today, in the server's statement date form M/d/yyyy.
     */
    public static String getBeforeDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("M/d/yyyy", Locale.US).format(calendar.getTime());
    }

    /**
     * The time left before a read message is deleted, as m:ss (h:mm:ss from an hour up).
     */
    public static String convertReadToDeleteTime(long millis) {
        long totalSeconds = (millis + 999) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
    //</editor-fold>

    //<editor-fold desc="units">

    public static int dip2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static float pxTodp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
    //</editor-fold>

    //<editor-fold desc="images">

    public static void displayImageFromUrl(Context context, ImageView imageView, String url) {
        if (imageView == null || url == null || url.isEmpty()) {
            return;
        }
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }

    public static void displayImageFromFilePath(Context context, ImageView imageView, String filePath) {
        if (imageView == null || filePath == null || filePath.isEmpty()) {
            return;
        }
        Glide.with(context.getApplicationContext()).load(new File(filePath)).into(imageView);
    }

    /**
     * Shows a drawable at its own size, not scaled down to the view.
     */
    public static void displayImageOriginal(Context context, ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        Glide.with(context.getApplicationContext()).load(resId).override(Target.SIZE_ORIGINAL).into(imageView);
    }

    public static void displayGIFFromUrl(Context context, ImageView imageView, String url) {
        if (imageView == null || url == null || url.isEmpty()) {
            return;
        }
        Glide.with(context.getApplicationContext()).asGif().load(url).into(imageView);
    }

    public static Drawable getVectorDrawableWithColor(int colorResId, int drawableResId) {
        Context context = SasaSportApplication.getContext();
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableResId)).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResId));
        return drawable;
    }
    //</editor-fold>

    //<editor-fold desc="views">

    /**
     * Colours the status bar with the theme's colorPrimaryDark and draws the system bar
     * backgrounds, so the bar matches the screen's header.
     */
    public static void setStatusBarGradiant(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        TypedArray typedArray = activity.obtainStyledAttributes(new int[]{R.attr.colorPrimaryDark});
        window.setStatusBarColor(typedArray.getColor(0, window.getStatusBarColor()));
        typedArray.recycle();
    }

    /**
     * As setStatusBarGradiant, and the content may also use the display cutout area.
     */
    public static void setStatusBarGradiantForDisplayCutout(Activity activity) {
        setStatusBarGradiant(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Gives a list inside a scrolling parent the height of all its rows, each measured at its own
     * natural width.
     */
    public static void setListViewHeightBasedOnChildren1(ListView listView) {
        setListViewHeight(listView, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * As setListViewHeightBasedOnChildren1, with each row measured at the list's width, so wrapped
     * text counts in full.
     */
    public static void setListViewHeightBasedOnChildren2(ListView listView) {
        setListViewHeight(listView, View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST));
    }

    private static void setListViewHeight(ListView listView, int widthMeasureSpec) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
    //</editor-fold>
}
