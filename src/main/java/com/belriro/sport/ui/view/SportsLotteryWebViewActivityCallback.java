package com.belriro.sport.ui.view;

import android.widget.Toast;

/**
 * The login-URL reply of SportsLotteryWebViewActivity under the name MultiArgCallbackRunnable
 * (mode 5) and MultiArgRunnable (mode 2) give it: shows the exception as a toast.
 */
final class SportsLotteryWebViewActivityCallback {
    final SportsLotteryWebViewActivity activity;

    SportsLotteryWebViewActivityCallback(SportsLotteryWebViewActivity activity) {
        this.activity = activity;
    }

    static void toastFailException(SportsLotteryWebViewActivityCallback callback, Exception e) {
        Toast.makeText(callback.activity, e.toString(), Toast.LENGTH_LONG).show();
    }

    static void toastSuccessException(SportsLotteryWebViewActivityCallback callback, Exception e) {
        Toast.makeText(callback.activity, e.toString(), Toast.LENGTH_LONG).show();
    }
}
