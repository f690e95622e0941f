/*
 * Stateless object with two roles. It forwards parlay detail list clicks to a static
 * ParlayDetailActivity handler, and it supplies ExoPlayer with an ExoMediaDrm for a scheme UUID.
 * Static helpers alongside cover code-to-name lookups, string building, a toast of a menu title,
 * analytics warnings and a shared-preference write. Neither INSTANCE nor DEFAULT_INSTANCE holds
 * fields, so the two behave identically.
 */
package app.display;

import android.content.Context;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.gms.measurement.internal.zzgd;
import com.belriro.sport.bean.ParlayDetailBean;
import com.belriro.sport.ui.view.ParlayDetailActivity;
import com.belriro.sport.ui.view.adapter.ParlayDetailListAdapter;
import com.belriro.sport.util.PreferenceUtil;

import java.util.UUID;

public final class ParlayClickHandler implements ParlayDetailListAdapter.OnItemClickListener, ExoMediaDrm.Provider {

    public static final ParlayClickHandler INSTANCE = new ParlayClickHandler();

    public static final ParlayClickHandler DEFAULT_INSTANCE = new ParlayClickHandler();

    // --- ExoMediaDrm.Provider ---

    // Falls back to a dummy DRM when the framework one can't be created.
    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        try {
            // Only UnsupportedDrmException is caught. Any other exception from newInstance
            // propagates to the caller.
            return FrameworkMediaDrm.newInstance(uuid);
        } catch (UnsupportedDrmException fallbackCase) {
            // Logs the failing uuid under the FrameworkMediaDrm tag before returning the fallback,
            // so the failure stays visible in logcat.
            Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
            return new com.google.android.exoplayer2.drm.DummyExoMediaDrm();
        }
    }

    public static String levelName(int level) {
        // Codes 1 to 4 map in order to the letters L, M, Q and H. Anything else throws
        // NullPointerException through throw null.
        switch (level) {
            case 1: return "L";
            case 2: return "M";
            case 3: return "Q";
            case 4: return "H";
            default: throw null;
        }
    }

    public static String getName(int type) {
        // Codes 1 to 10 map to token names. For example, 6 gives "STRING", and out-of-range codes
        // give the text "null" instead of failing.
        switch (type) {
            case 1: return "BEGIN_ARRAY";
            case 2: return "END_ARRAY";
            case 3: return "BEGIN_OBJECT";
            case 4: return "END_OBJECT";
            case 5: return "NAME";
            case 6: return "STRING";
            case 7: return "NUMBER";
            case 8: return "BOOLEAN";
            case 9: return "NULL";
            case 10: return "END_DOCUMENT";
            default: return "null";
        }
    }

    public static String concatWithInt(String a, int b) {
        return a + b;
    }

    public static String concatWithFragment(String a, Fragment f, String b) {
        // The fragment is rendered through its toString, and a null f gives "null".
        return a + f + b;
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder buildLabeledString(String a, int b, String c, int d, String e) {
        // Each int is appended as decimal text, so ("x=", 1, ", y=", 2, "") builds "x=1, y=2". The
        // builder is returned for more appends.
        return new StringBuilder()
            .append(a).append(b)
            .append(c).append(d)
            .append(e);
    }

    // --- MenuItem ---

    public static void showMenuItemTitle(MenuItem item, Context context, int duration) {
        // The title is passed as a CharSequence, so any styling it carries is kept. duration is
        // handed to Toast as given.
        Toast.makeText(context, item.getTitle(), duration).show();
    }

    // --- zzfr ---

    public static void logAnalyticsWarning(zzgd analytics, String message) {
        analytics.zzaA().zzk().zza(message);
    }

    // --- PreferenceUtil ---

    public static void putPreferenceString(PreferenceUtil prefUtil, String name, int mode, String key, String value) {
        // apply writes in the background, so the value can be read at once from the same
        // SharedPreferences but may not be on disk when the call returns.
        prefUtil.getContext().getSharedPreferences(name, mode).edit().putString(key, value).apply();
    }

    // ParlayDetailListAdapter.OnItemClickListener

    @Override
    public void onItemClick(android.view.View v, ParlayDetailBean bean, int position) {
        // Delegates to the activity's static handler, and this object keeps no reference to the
        // clicked view.
        ParlayDetailActivity.handleItemClick(v, bean, position);
    }

    /**
     * Holds 1 to 4 with each adjacent pair swapped: 2, 1, then 4, 3.
     */
    public static final int[] SORT_ORDER = {2, 1, 4, 3};
}
