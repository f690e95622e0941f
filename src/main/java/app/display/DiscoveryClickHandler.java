/*
 * Stateless singleton that acts as the discovery list's item-click listener by forwarding each
 * click to a static DiscoveryFragment handler. Static helpers sit alongside it for the cached
 * login's user ID, dialog window backgrounds, string resources put into a map, WebView settings
 * and a load-stage name lookup. The helpers keep no state of their own and can be called in any
 * order.
 */
package app.display;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.DiscoveryDataBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.DiscoveryFragment;
import com.belriro.sport.ui.view.adapter.DiscoveryListAdapter;
import java.util.Map;

import java.util.List;

public final class DiscoveryClickHandler implements DiscoveryListAdapter.OnItemClickListener {

    /**
     * The single shared listener. It has no fields, so one instance can serve every adapter it is
     * registered with.
     */
    public static final DiscoveryClickHandler INSTANCE = new DiscoveryClickHandler();

    public static int getCurrentUserId() {
        // Reads the user ID from the login held by the CacheDataManager singleton, so the result
        // reflects whatever login is cached at the moment of the call.
        return CacheDataManager.getInstance().getLoginInstance().getUserID();
    }

    // --- Dialog window setup ---

    public static WindowManager.LayoutParams applyDialogBackground(int color, Window window, AlertDialog dialog) {
        // The color goes on the passed window, but the returned attributes come from
        // dialog.getWindow(). Pass the dialog's own window for both steps to act on the same
        // window.
        window.setBackgroundDrawable(new ColorDrawable(color));
        return dialog.getWindow().getAttributes();
    }

    // --- ConstantUtil ---

    public static Integer putStringResourceAndReturn(int resId, Map<Integer, String> target, Integer key, int value) {
        // Stores the localized string for resId under key, replacing any earlier entry. It then
        // returns value boxed, whatever was stored, so (resId, map, 3, 7) returns 7.
        target.put(key, SasaSportApplication.getInstance().getString(resId));
        return value;
    }

    // --- zzh ---

    public static Object callHandlerAndGet(zzbl event, int eventCode, List list, int index) {
        // list is passed to zzh.zzh before the element at index is read, so the element returned
        // is the one present after that call. An index outside the list throws
        // IndexOutOfBoundsException.
        zzh.zzh(event.name(), eventCode, list);
        return list.get(index);
    }

    // --- String building ---

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static String concatLong(String str, long num) {
        return str + num;
    }

    public static StringBuilder concatFour(int capacity, String a, String b, String c, String d) {
        // Capacity only presizes the builder. The builder is returned still open so callers can
        // keep appending after a+b+c+d.
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    // --- WebView ---

    public static void configureWebViewSettings(WebView webView, boolean zoom, boolean loadOverview, boolean wideViewport, boolean jsEnabled) {
        webView.getSettings().setBuiltInZoomControls(zoom);
        webView.getSettings().setLoadWithOverviewMode(loadOverview);
        webView.getSettings().setUseWideViewPort(wideViewport);
        // When jsEnabled is false, pages loaded into this WebView run no scripts, whatever the
        // other three flags are.
        webView.getSettings().setJavaScriptEnabled(jsEnabled);
    }

    // --- DiscoveryListAdapter.OnItemClickListener ---

    @Override
    public void onItemClick(android.view.View v, DiscoveryDataBean bean, int position) {
        // Delegates to the fragment's static handler, so the click logic lives there and this
        // object holds no view state.
        DiscoveryFragment.onItemClick(v, bean, position);
    }

    public static String loadStageName(int stage) {
        // Codes 1 to 6 map to stage names. Any other value, including 0, yields the four-letter
        // string "null", not a null reference.
        switch (stage) {
            case 1: return "INITIALIZE";
            case 2: return "RESOURCE_CACHE";
            case 3: return "DATA_CACHE";
            case 4: return "SOURCE";
            case 5: return "ENCODE";
            case 6: return "FINISHED";
            default: return "null";
        }
    }
}
