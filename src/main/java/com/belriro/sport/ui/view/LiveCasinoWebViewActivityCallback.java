/*
 * Handles the third-party login URL reply of the live-casino screen. It always ends the request
 * state first. On success it parses a String reply: code 0 opens its "Url" in the web view, code
 * 10001 shows the maintenance view, and any other code toasts "ErrorMsg". Parse errors and request
 * failures appear as long toasts of the exception.
 */
package com.belriro.sport.ui.view;

import android.util.Log;
import android.widget.Toast;

import com.belriro.sport.api.OddsApiManager;

import org.json.JSONObject;

import app.display.DiscoveryClickHandler;

final class LiveCasinoWebViewActivityCallback implements OddsApiManager.OnApiResponseListener {
    public final LiveCasinoWebViewActivity activity;

    public LiveCasinoWebViewActivityCallback(LiveCasinoWebViewActivity activity0) {
        super();
        this.activity = activity0;
    }

    @Override  // com.belriro.sport.api.OddsApiManager$OnApiResponseListener
    public void onApiResponseFail(Exception e) {
        this.activity.endRequest();
        // Duration 1 is Toast.LENGTH_LONG.
        this.activity.runOnUiThread(() -> Toast.makeText(this.activity, e.toString(), 1).show());
    }

    @Override  // com.belriro.sport.api.OddsApiManager$OnApiResponseListener
    public void onApiResponseSuccess(Object result) {
        this.activity.endRequest();
        // A result that is not a String is dropped after endRequest, with no message.
        if(result instanceof String) {
            try {
                Log.d(this.activity.TAG, "get3rdLoginUrl:" + ((String)result));
                JSONObject oj = new JSONObject(((String)result));
                int errorCode = oj.getInt("ErrorCode");
                if(errorCode != 0) {
                    if(errorCode != 10001) {
                        // If "ErrorMsg" is missing, the JSONException goes to the catch below and
                        // is shown as a toast.
                        String errMessage = oj.getString("ErrorMsg");
                        Toast.makeText(this.activity, errMessage, 1).show();
                        return;
                    }
                    this.activity.showUnderMaintenance();
                    return;
                }
                // With code 0, a missing or empty "Url" leaves the web view unchanged.
                String url = oj.has("Url") ? oj.getString("Url") : "";
                if(url.length() > 0) {
                    this.activity.mWebView.loadUrl(url);
                }
            }
            catch(Exception e) {
                Log.i(this.activity.TAG, DiscoveryClickHandler.newStringBuilder("Exception = ").append(e.toString()).toString());
                this.activity.runOnUiThread(() -> Toast.makeText(this.activity, e.toString(), 1).show());
            }
        }
    }

    // The toasts of the two lambdas above, in the forms MultiArgCallbackRunnable (mode 3) and
    // MultiArgRunnable (mode 1) call.
    static void toastSuccessError(LiveCasinoWebViewActivityCallback callback, Exception e) {
        Toast.makeText(callback.activity, e.toString(), 1).show();
    }

    static void toastFailError(LiveCasinoWebViewActivityCallback callback, Exception e) {
        Toast.makeText(callback.activity, e.toString(), 1).show();
    }
}
