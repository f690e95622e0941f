/*
 * Static one-line helpers that bundle a few framework calls: WebView and cookie setup,
 * shared-preference reads, string building, and logging through either the app's debug Log or
 * android.util.Log. The methods share no state and can be called in any order. Each works only on
 * its arguments or on process-wide singletons such as CookieManager.
 */
package app.display;

import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.measurement.internal.zzgd;
import com.belriro.sport.debug.Log;
import com.belriro.sport.util.PreferenceUtil;

public final class AppHelpers {

    public static int addLength(String str, int acc) {
        // String.valueOf turns a null str into the four-character text "null", so addLength(null,
        // 3) returns 7 instead of throwing.
        return String.valueOf(str).length() + acc;
    }

    public static CookieManager configureWebView(
            WebSettings settings,
            boolean saveFormData,
            WebView webView,
            boolean allowFileAccess,
            boolean allowContentAccess
    ) {
        // Form-data saving is set on the passed settings object, while the two access flags are
        // set on webView's own settings. These are the same object only when the caller passes
        // webView.getSettings().
        settings.setSaveFormData(saveFormData);
        webView.getSettings().setAllowFileAccess(allowFileAccess);
        webView.getSettings().setAllowContentAccess(allowContentAccess);
        // Returns the process-wide CookieManager so the caller can continue cookie setup once the
        // WebView flags are applied.
        return CookieManager.getInstance();
    }

    public static String buildString(int capacity, String prefix, int value) {
        // Capacity only presizes the builder, so (16, "id=", 5) gives "id=5" whatever the
        // capacity.
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String appendExceptionLabel(RecyclerView view, StringBuilder sb) {
        // Appends to the caller's builder, so sb keeps the label after the call. Concatenation
        // renders a null adapter or layout manager as "null".
        sb.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return sb.toString();
    }

    public static String getPreferenceString(PreferenceUtil preferenceUtil, String name, int mode, String key, String defaultValue) {
        // Opens the named preferences file with the given mode on each call, and returns
        // defaultValue when key is absent.
        return preferenceUtil.getContext().getSharedPreferences(name, mode).getString(key, defaultValue);
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendAll(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static void logAnalyticsInfo(zzgd analytics, String message) {
        analytics.zzaA().zzd().zza(message);
    }

    public static void logDebug(String message, Exception e, String tag) {
        // The exception is appended through its toString, so ("failed: ", e, tag) logs something
        // like "failed: java.io.IOException: ...". This variant goes through the app's debug Log,
        // while the next one writes straight to android.util.Log.
        Log.d(tag, message + e);
    }

    public static void logDebugSystem(String message, Exception e, String tag) {
        android.util.Log.d(tag, message + e);
    }
}
