package com.belriro.sport.ui.view.statement;

/**
 * The UI-thread step of RaceResultDetailActivity's result-URL listener, as the shared runnable
 * calls it: the page is loaded from the URL the reply stored on the activity.
 */
final class RaceResultDetailActivityCallback {
    final RaceResultDetailActivity activity;

    RaceResultDetailActivityCallback(RaceResultDetailActivity activity) {
        this.activity = activity;
    }

    static void updateResultView(RaceResultDetailActivityCallback callback) {
        callback.activity.webView.loadUrl(callback.activity.url);
    }
}
