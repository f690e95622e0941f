package com.belriro.sport.ui.view;

import android.widget.Toast;

/**
 * The UI-thread steps of FBWLaunchGameWebViewActivity's launch-game listener, as the shared
 * runnables call them. The activity's own listener shows the same toasts.
 */
final class FBWLaunchGameWebViewActivityCallback {
    final FBWLaunchGameWebViewActivity activity;

    FBWLaunchGameWebViewActivityCallback(FBWLaunchGameWebViewActivity activity) {
        this.activity = activity;
    }

    static void showExceptionToast(FBWLaunchGameWebViewActivityCallback callback, Exception error) {
        Toast.makeText(callback.activity, error.toString(), Toast.LENGTH_LONG).show();
    }
}
