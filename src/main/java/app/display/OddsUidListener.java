/*
 * Singleton receiver for odds-store UID callbacks that hands each received UID to
 * SubscribeService. It is grouped with static helpers for layout inflation, WebView zoom and
 * storage setup, string and map building, image lookup by resource name, analytics error logging
 * and several code lookups. The helpers hold no state. The two int lookups accept only 1 to 4 or 1
 * to 5 and throw on anything else, while the name lookups fall back to the text "null".
 */
package app.display;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.gms.measurement.internal.zzgd;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreUidListener;
import com.belriro.sport.debug.Log;
import com.belriro.sport.service.SubscribeService;

import java.util.HashMap;

public final class OddsUidListener implements OLOddsStoreUidListener {

    public static final OddsUidListener INSTANCE = new OddsUidListener();

    public static View inflateLayout(ViewGroup parent, int layoutRes, ViewGroup attachTo, boolean attachToRoot) {
        // The inflater comes from parent's context, but the view is attached to attachTo only when
        // attachToRoot is true. In that case inflate returns attachTo rather than the new view.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, attachTo, attachToRoot);
    }

    public static WebSettings configureZoom(WebSettings settings, WebSettings.ZoomDensity density, WebView webView, boolean zoomSupport, boolean domStorage) {
        // Default zoom is set on the passed settings, while the zoom-support and DOM storage flags
        // are set on webView's own settings. These match only when settings is
        // webView.getSettings().
        settings.setDefaultZoom(density);
        webView.getSettings().setSupportZoom(zoomSupport);
        webView.getSettings().setDomStorageEnabled(domStorage);
        // Form data the WebView has saved is cleared after the flags are set. The returned object
        // is webView's settings, which need not be the settings argument.
        webView.clearFormData();
        return webView.getSettings();
    }

    public static String concatStrings(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static String concatMixed(String a, int b, String c, int d) {
        // Left-to-right concatenation keeps the ints as text, so ("a", 1, "b", 2) gives "a1b2",
        // not a sum.
        return a + b + c + d;
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    public static StringBuilder newConcatBuilder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static HashMap newSingletonMap(Class key, Object value) {
        // Returns a mutable map with one entry, keyed by the Class object itself.
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static void putAllEntries(int v0, HashMap map, String k1, int v1, String k2, int v2, String k3, int v3, String k4) {
        // Values are paired one position ahead of the keys: k1 gets v0, k2 gets v1, k3 gets v2 and
        // k4 gets v3, each boxed to Integer. An existing key is overwritten.
        map.put(k1, v0);
        map.put(k2, v1);
        map.put(k3, v2);
        map.put(k4, v3);
    }

    public static void logInfoWithMessage(Exception e, StringBuilder sb, String tag) {
        // Changes the caller's builder, then logs the result through the app's debug Log at info
        // level.
        sb.append(e.getMessage());
        Log.i(tag, sb.toString());
    }

    public static void appendWithChar(StringBuilder sb, String a, char c, String b) {
        sb.append(a);
        sb.append(c);
        sb.append(b);
    }

    public static void setImageByName(Context context, Resources res, String name, String defType, ImageView target) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package, and that 0 is passed on to setImageResource.
        int resId = res.getIdentifier(name, defType, context.getPackageName());
        target.setImageResource(resId);
    }

    // --- zzfr ---

    public static void logAnalyticsError(zzgd analytics, String message) {
        analytics.zzaA().zzj().zza(message);
    }

    public static int validateCode(int i) {
        // Returns the input unchanged for 1 to 4. Any other value reaches throw null, which raises
        // NullPointerException, so callers must check the range first.
        switch (i) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            default: throw null;
        }
    }

    public static boolean isRegisteredState(int i) {
        // Only 4 and 5 return true, and 1 to 3 return false. Read against migrationStatusName,
        // these are REGISTERED and REGISTER_ERROR. Other values throw NullPointerException.
        switch (i) {
            case 1: return false;
            case 2: return false;
            case 3: return false;
            case 4: return true;
            case 5: return true;
            default: throw null;
        }
    }

    public static String migrationStatusName(int code) {
        // Unlike the int lookups above, an unknown code here gives the text "null" instead of
        // throwing.
        switch (code) {
            case 1: return "ATTEMPT_MIGRATION";
            case 2: return "NOT_GENERATED";
            case 3: return "UNREGISTERED";
            case 4: return "REGISTERED";
            case 5: return "REGISTER_ERROR";
            default: return "null";
        }
    }

    public static String configStatusName(int status) {
        switch (status) {
            case 1: return "OK";
            case 2: return "BAD_CONFIG";
            default: return "null";
        }
    }

    // --- OLOddsStoreUidListener ---

    @Override
    public void onReceivedUid(String uid) {
        // Hands the UID straight to SubscribeService's static handler. Nothing is kept in this
        // listener.
        SubscribeService.handleReceivedUid(uid);
    }
}
