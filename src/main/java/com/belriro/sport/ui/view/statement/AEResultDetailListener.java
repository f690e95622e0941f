/*
 * Handles the reply to a request AEResultDetailActivity makes through OddsApiManager: both
 * outcomes end the activity's request, and any problem is handed to the UI thread as a runnable.
 * The runnables reach this listener back through the static dispatch methods, which call the
 * private toast methods, since toasts need the UI thread.
 */
package com.belriro.sport.ui.view.statement;

import android.util.Log;
import android.widget.Toast;

import app.display.AppHelpers;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;

import org.json.JSONObject;

class AEResultDetailListener implements OddsApiManager.OnApiResponseListener {
    public final AEResultDetailActivity activity;

    public AEResultDetailListener(AEResultDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onApiResponseSuccess(Object object) {
        Log.d(activity.TAG, "onApiResponseSuccess data = " + object);
        // Ends the request before the reply is read, so it also ends when parsing throws.
        activity.endRequest();
        JSONObject jsonResult;
        try {
            jsonResult = new JSONObject(object.toString());
            // ErrorCode 0 means success and shows nothing; a missing or non-numeric ErrorCode
            // throws and goes to the catch.
            long errCode = jsonResult.getLong("ErrorCode");
            if (errCode != 0) {
                activity.runOnUiThread(new LongArgRunnable(this, errCode, 0));
            }
        } catch (final Exception ex) {
             // Also catches a null reply, whose toString throws.
             activity.runOnUiThread(new ErrorOrUrlRunnable(this, ex, 0));
        }
    }

    @Override
    public void onApiResponseFail(Exception error) {
        AppHelpers.logDebugSystem("onApiResponseFail error = ", error, activity.TAG);
        activity.endRequest();
        activity.runOnUiThread(new ErrorOrUrlDispatchRunnable(this, error, 0));
    }

    // Entry points used by the UI-thread runnables
    public static void dispatchFailureMessage(AEResultDetailListener listener, Exception error) {
        listener.showFailureMessage(error);
    }

    public static void dispatchSuccessException(AEResultDetailListener listener, Exception e) {
        listener.showSuccessException(e);
    }

    public static void dispatchErrorCode(AEResultDetailListener listener, long errCode) {
        listener.showErrorCode(errCode);
    }

    private void showFailureMessage(Exception error) {
        Toast.makeText(activity, error.toString(), Toast.LENGTH_LONG).show();
    }

    private void showSuccessException(Exception e) {
        Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
    }

    private void showErrorCode(long errCode) {
        // For errCode 5 the toast reads the service-error text followed by " (5)".
        String message = String.format("%s (%d)", activity.getString(R.string.info_service_error), errCode);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
