package com.belriro.sport.ui.view;

import android.widget.Toast;

/**
 * The login-URL reply of KenoWebViewActivity under the name MultiArgCallbackRunnable (mode 2)
 * and MultiArgRunnable (mode 0) give it: shows the exception as a toast.
 */
final class KenoWebViewActivityCallback {
    final KenoWebViewActivity activity;

    KenoWebViewActivityCallback(KenoWebViewActivity activity) {
        this.activity = activity;
    }

    static void showExceptionToastOnSuccess(KenoWebViewActivityCallback callback, Exception e) {
        Toast.makeText(callback.activity, e.toString(), Toast.LENGTH_LONG).show();
    }

    static void showExceptionToastOnFail(KenoWebViewActivityCallback callback, Exception e) {
        Toast.makeText(callback.activity, e.toString(), Toast.LENGTH_LONG).show();
    }
}
