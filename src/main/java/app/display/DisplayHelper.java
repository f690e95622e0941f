/*
 * Singleton MediaCodecSelector that forwards decoder queries to MediaCodecUtil unchanged. It is
 * grouped with static helpers for display metrics, Gson parsing, code-to-name lookups, map
 * copying, string resources and logging. Each lookup maps a small 1-based code to a constant name
 * and returns the text "null" for anything else. No method keeps state, so all can be used
 * independently and in any order.
 */
package app.display;

import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.belriro.sport.SasaSportApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

public final class DisplayHelper implements MediaCodecSelector {

    /**
     * Shared selector instance. Having no fields, it can be handed to any player that needs a
     * MediaCodecSelector.
     */
    public static final DisplayHelper INSTANCE = new DisplayHelper();

    public static DisplayMetrics getDisplayMetrics() {
        // Uses the application context, so the metrics come from the app's resources rather than
        // from a particular activity.
        return SasaSportApplication.getContext().getResources().getDisplayMetrics();
    }

    public static Object fromJson(String json, Class type) {
        // A new Gson is built on each call. The result is returned as Object, so callers cast it
        // to the type they passed.
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    public static String constraintTypeName(int i) {
        // Codes 1 to 8 map to constraint names. For example, 4 gives "LEFT", and 0 or 9 give the
        // string "null".
        switch (i) {
            case 1: return "UNKNOWN";
            case 2: return "HORIZONTAL_DIMENSION";
            case 3: return "VERTICAL_DIMENSION";
            case 4: return "LEFT";
            case 5: return "RIGHT";
            case 6: return "TOP";
            case 7: return "BOTTOM";
            case 8: return "BASELINE";
            default: return "null";
        }
    }

    public static String authStatusName(int status) {
        switch (status) {
            case 1: return "OK";
            case 2: return "BAD_CONFIG";
            case 3: return "AUTH_ERROR";
            default: return "null";
        }
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    // --- MediaCodecSelector ---

    @Override
    public List getDecoderInfos(String mimeType, boolean secure, boolean encrypt) throws MediaCodecUtil.DecoderQueryException {
        // The three arguments pass straight through, so decoder choice and ordering are exactly
        // MediaCodecUtil's. A DecoderQueryException reaches the caller unchanged.
        return MediaCodecUtil.getDecoderInfos(mimeType, secure, encrypt);
    }

    public static String workerActionName(int type) {
        switch (type) {
            case 1: return "INITIALIZE";
            case 2: return "SWITCH_TO_SOURCE_SERVICE";
            case 3: return "DECODE_DATA";
            default: return "null";
        }
    }

    // --- Collections ---

    public static Map unmodifiableCopy(HashMap source) {
        // Copies first, then wraps. Later changes to source do not show through, while put or
        // remove on the returned map throw UnsupportedOperationException.
        return Collections.unmodifiableMap(new HashMap(source));
    }

    // --- ConstantUtil ---

    public static void putStringResource(int resId, Map<Integer, String> target, Integer key) {
        // Same store as in DiscoveryClickHandler but returns nothing. An existing entry for key is
        // overwritten.
        target.put(key, SasaSportApplication.getInstance().getString(resId));
    }

    public static String resultStatusName(int status) {
        switch (status) {
            case 1: return "OK";
            case 2: return "TRANSIENT_ERROR";
            case 3: return "FATAL_ERROR";
            case 4: return "INVALID_PAYLOAD";
            default: return "null";
        }
    }

    // --- android.util.Log ---

    public static void logWarning(int capacity, String prefix, int value, String tag) {
        // Capacity only presizes the builder, so (32, "retries=", 3, tag) logs "retries=3" at
        // warning level.
        Log.w(tag, new StringBuilder(capacity).append(prefix).append(value).toString());
    }

    public static void logError(Exception e, StringBuilder sb, String tag) {
        // The message is appended to the caller's builder, so sb is changed after the call. A null
        // message is appended as "null".
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }

    // --- com.belriro.sport.debug.Log ---

    public static void logDebugWithObject(String message, Object obj, String tag) {
        // Goes through the app's debug Log rather than android.util.Log. obj is rendered by
        // concatenation, so a null prints as "null".
        com.belriro.sport.debug.Log.d(tag, message + obj);
    }
}
