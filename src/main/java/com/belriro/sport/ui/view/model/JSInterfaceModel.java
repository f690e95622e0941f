/*
 * Bridges JavaScript messages from a WebView page to the hosting activity. postMessage parses a
 * JSON object, reads its "act" field and then either stores login data in preferences, switches
 * the casino toolbar, or closes a simple web page. Each UI action runs only when the stored
 * context is the matching activity type, and it is posted with runOnUiThread. The public static
 * helpers forward to private ones that call the activity.
 */
package com.belriro.sport.ui.view.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.belriro.sport.ui.view.CasinoWebViewActivity;
import com.belriro.sport.ui.view.LoginWebActivity;
import com.belriro.sport.ui.view.SimpleWebViewActivity;
import com.belriro.sport.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSInterfaceModel implements IJSInterfaceModel {
    private String TAG = JSInterfaceModel.class.getSimpleName();
    /**
     * Activity hosting the WebView; its runtime type decides which actions take effect.
     */
    private Context context;

    public JSInterfaceModel(Context context) {
        this.context = context;
    }

    /**
     * WebView calls JavascriptInterface methods on a background thread, not the main thread, which
     * is why every UI change below is posted with runOnUiThread.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    @JavascriptInterface
    public void postMessage(String jsonData) {
        Log.i(TAG, "postMessage()... data:" + jsonData);
        try {
            JSONObject obj = new JSONObject(jsonData);
            // A missing act becomes empty and matches no branch; compareTo == 0 is an exact,
            // case-sensitive match.
            String act = obj.has("act") ? obj.getString("act") : "";

            if (act.compareTo("login") == 0) {
                // Missing data or fields default to empty values, so a login message without them
                // stores empty token, URLs and cookie instead of keeping the old ones.
                JSONObject data = obj.has("data") ? obj.getJSONObject("data") : new JSONObject();
                String token = data.has("token") ? data.getString("token") : "";
                String transfer = data.has("transfer") ? data.getString("transfer") : "";
                String deposit = data.has("deposit") ? data.getString("deposit") : "";
                String withdraw = data.has("withdraw") ? data.getString("withdraw") : "";
                JSONArray cookies = data.has("cookie") ? data.getJSONArray("cookie") : new JSONArray();

                PreferenceUtil.getInstance().setAuthToken(token);
                PreferenceUtil.getInstance().setTransferUrl(transfer);
                PreferenceUtil.getInstance().setDepositUrl(deposit);
                PreferenceUtil.getInstance().setWithdrawUrl(withdraw);
                // The cookie array is stored as its JSON text.
                PreferenceUtil.getInstance().setCookie(cookies.toString());

                if (context instanceof LoginWebActivity) {
                    LoginWebActivity activity = (LoginWebActivity) context;
                    // doInitialize is posted only after every value is saved, so it reads the new
                    // token and URLs.
                    activity.runOnUiThread(() -> initLoginWebView(activity));
                }
            } else if (act.compareTo("openGame") == 0) {
                JSONObject data = obj.has("data") ? obj.getJSONObject("data") : new JSONObject();
                // The game code comes from the "name" field and is passed along when the toolbar
                // is hidden.
                String gameCode = data.has("name") ? data.getString("name") : "";
                if (context instanceof CasinoWebViewActivity) {
                    CasinoWebViewActivity activity = (CasinoWebViewActivity) context;
                    activity.runOnUiThread(() -> hideToolbar(activity, gameCode));
                }
            } else if (act.compareTo("closeGame") == 0) {
                // nothing to do
            } else if (act.compareTo("goCasinoLobby") == 0) {
                if (context instanceof CasinoWebViewActivity) {
                    CasinoWebViewActivity activity = (CasinoWebViewActivity) context;
                    activity.runOnUiThread(() -> showToolbar(activity));
                }
            } else if (act.compareTo("exit") == 0) {
                if (context instanceof SimpleWebViewActivity) {
                    SimpleWebViewActivity activity = (SimpleWebViewActivity) context;
                    activity.runOnUiThread(() -> exitSimpleWebView(activity));
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a field of the wrong type ends here; the message is dropped with
            // only a stack trace.
            e.printStackTrace();
        }
    }

    public static void hideToolbar(CasinoWebViewActivity activity, String gameCode) {
        runHideToolbar(activity, gameCode);
    }

    public static void exitSimpleWebView(SimpleWebViewActivity activity) {
        runExitSimpleWebView(activity);
    }

    public static void initLoginWebView(LoginWebActivity activity) {
        runInitLoginWebView(activity);
    }

    public static void showToolbar(CasinoWebViewActivity activity) {
        runShowToolbar(activity);
    }

    private static void runInitLoginWebView(LoginWebActivity activity) {
        activity.doInitialize();
    }

    private static void runHideToolbar(CasinoWebViewActivity activity, String gameCode) {
        activity.setToolbarVisibility(false, gameCode);
    }

    private static void runShowToolbar(CasinoWebViewActivity activity) {
        // Showing the toolbar passes an empty game code.
        activity.setToolbarVisibility(true, "");
    }

    private static void runExitSimpleWebView(SimpleWebViewActivity activity) {
        activity.finish();
    }
}
