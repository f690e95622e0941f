/*
 * Shows long toasts on the held activity for the failure cases of a bet-result listener. Both
 * exception steps show only the exception's toString. The service-error step joins the localized
 * service-error text with the code in brackets. Each step is static and takes its activity from
 * the callback passed in.
 */
package com.belriro.sport.ui.view.statement;

import android.widget.Toast;

import com.belriro.sport.R;

/**
 * The UI-thread steps of SAGamingResultDetailActivity's bet-result listener, as the shared
 * runnables call them. The activity's own listener shows the same toasts.
 */
final class SAGamingResultDetailActivityCallback {
    final SAGamingResultDetailActivity activity;

    SAGamingResultDetailActivityCallback(SAGamingResultDetailActivity activity) {
        this.activity = activity;
    }

    static void showFailException(SAGamingResultDetailActivityCallback callback, Exception error) {
        Toast.makeText(callback.activity, error.toString(), Toast.LENGTH_LONG).show();
    }

    static void showSuccessException(SAGamingResultDetailActivityCallback callback, Exception error) {
        Toast.makeText(callback.activity, error.toString(), Toast.LENGTH_LONG).show();
    }

    static void showServiceError(SAGamingResultDetailActivityCallback callback, long errorCode) {
        // Code 7, for example, is written as "<service error text> (7)".
        String message = String.format("%s (%d)", callback.activity.getString(R.string.info_service_error), errorCode);
        Toast.makeText(callback.activity, message, Toast.LENGTH_LONG).show();
    }
}
