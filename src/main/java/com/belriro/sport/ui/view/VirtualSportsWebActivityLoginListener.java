/*
 * Handles the login-URL response for VirtualSportsWebActivity. Both callbacks first call
 * endRequest to restore the progress and content views. On success, the ErrorCode in the JSON
 * decides whether to load a page, show the maintenance dialog or show a message. Exceptions are
 * turned into toasts by runnables posted to the UI thread.
 */
package com.belriro.sport.ui.view;

import android.util.Log;
import android.widget.Toast;

import app.display.DiscoveryClickHandler;

import com.belriro.sport.api.OddsApiManager;

import org.json.JSONObject;

class VirtualSportsWebActivityLoginListener implements OddsApiManager.OnApiResponseListener {
    public final VirtualSportsWebActivity activity;

    public VirtualSportsWebActivityLoginListener(VirtualSportsWebActivity activity) {
        this.activity = activity;
    }

    public static void invokeShowFailToast(VirtualSportsWebActivityLoginListener listener, Exception ex) {
        listener.showFailToast(ex);
    }

    public static void invokeShowSuccessErrorToast(VirtualSportsWebActivityLoginListener listener, Exception ex) {
        listener.showSuccessErrorToast(ex);
    }

    /**
     * Shows the exception's toString text for a long toast; it is reached only through
     * invokeShowSuccessErrorToast.
     */
    private void showSuccessErrorToast( Exception ex) {
        Toast.makeText(activity, ex.toString(), Toast.LENGTH_LONG).show();
    }

    private void showFailToast(Exception ex) {
        Toast.makeText(activity, ex.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onApiResponseFail(Exception ex) {
        activity.endRequest();
        // The failure toast is posted with runOnUiThread; the runnable index 6 belongs to the
        // shared MultiArgCallbackRunnable.
        activity.runOnUiThread(new MultiArgCallbackRunnable(this, ex, 6));
    }

    @Override
    public void onApiResponseSuccess(Object objData) {
        activity.endRequest();
        // Data that is not a String does nothing beyond endRequest.
        if (objData instanceof String) {
            try {
                Log.d(activity.TAG, "get3rdLoginUrl:" + (String) objData);
                JSONObject jsonObject = new JSONObject((String) objData);
                int iErrorCode = jsonObject.getInt("ErrorCode");

                // ErrorCode 0 loads Url if it is present and non-empty; 10001 shows the
                // maintenance dialog; any other code shows ErrorMsg. Example:
                // {"ErrorCode":5,"ErrorMsg":"x"} shows a toast reading x.
                if (iErrorCode == 0)
                {

                    String strMsg = "";
                    if (jsonObject.has("Url")) {
                        strMsg = jsonObject.getString("Url");
                    }

                    if (strMsg.length() > 0) {
                        // WebView requires this call to run on its UI thread.
                        activity.mWebView.loadUrl(strMsg);
                    }
                } else if (iErrorCode == 10001)
                {
                    activity.showUnderMaintenance();
                } else {
                    // getString throws if ErrorMsg is missing, which sends control to the catch
                    // below.
                    String strMsg = jsonObject.getString("ErrorMsg");
                    Toast.makeText(activity, strMsg, Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                Log.i(activity.TAG, DiscoveryClickHandler.newStringBuilder("Exception = ").append(e.toString()).toString());
                // Bad JSON, a missing ErrorCode or a missing ErrorMsg all end here; the exception
                // is logged and then shown through a runnable posted to the UI thread.
                activity.runOnUiThread(new MultiActionRunnable(this, e, 4));
            }
        }
    }
}
