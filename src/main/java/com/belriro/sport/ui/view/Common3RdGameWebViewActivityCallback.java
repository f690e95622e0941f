package com.belriro.sport.ui.view;

import android.widget.Toast;

/**
 * The login-URL reply of Common3RdGameWebViewActivity under the name MultiArgCallbackRunnable
 * (mode 1) gives it: shows the exception as a toast.
 */
final class Common3RdGameWebViewActivityCallback {
    final Common3RdGameWebViewActivity activity;

    Common3RdGameWebViewActivityCallback(Common3RdGameWebViewActivity activity) {
        this.activity = activity;
    }

    static void toastSuccessError(Common3RdGameWebViewActivityCallback callback, Exception e) {
        Toast.makeText(callback.activity, e.toString(), Toast.LENGTH_LONG).show();
    }
}
