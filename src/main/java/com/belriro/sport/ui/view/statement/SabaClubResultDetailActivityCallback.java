/*
 * Shows long toasts on the held activity for the failure cases of a result-URL listener. The
 * parse-error and failure steps show the exception's toString. The error-code step appends the
 * code in brackets to the service-error text. Each step is static and works on the activity stored
 * in the callback passed in.
 */
package com.belriro.sport.ui.view.statement;

import android.widget.Toast;

import com.belriro.sport.R;

/**
 * The UI-thread steps of SabaClubResultDetailActivity's result-URL listener, as the shared
 * runnables call them. The activity's own listener shows the same toasts.
 */
final class SabaClubResultDetailActivityCallback {
    final SabaClubResultDetailActivity activity;

    SabaClubResultDetailActivityCallback(SabaClubResultDetailActivity activity) {
        this.activity = activity;
    }

    static void showParseErrorToast(SabaClubResultDetailActivityCallback callback, Exception error) {
        Toast.makeText(callback.activity, error.toString(), Toast.LENGTH_LONG).show();
    }

    static void showFailToast(SabaClubResultDetailActivityCallback callback, Exception error) {
        Toast.makeText(callback.activity, error.toString(), Toast.LENGTH_LONG).show();
    }

    static void showErrorCodeToast(SabaClubResultDetailActivityCallback callback, long errorCode) {
        // An error code of 404 reads "<service error text> (404)".
        String message = String.format("%s (%d)", callback.activity.getString(R.string.info_service_error), errorCode);
        Toast.makeText(callback.activity, message, Toast.LENGTH_LONG).show();
    }
}
