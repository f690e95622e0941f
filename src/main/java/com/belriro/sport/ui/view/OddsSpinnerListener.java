/*
 * Tracks whether the odds spinner on the match detail screen is open. Opening sets the activity's
 * mIsOddsSpinnerOpen flag at once. Closing posts a MiscTaskRunnable on the activity handler after
 * 300 ms. closeSpinnerAndRefresh, reached through the static runDeferredClose, clears the flag and
 * reloads the product list.
 */
package com.belriro.sport.ui.view;

import android.widget.Spinner;

import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.customView.OddsSpinner;

class OddsSpinnerListener implements OddsSpinner.OnSpinnerEventsListener {
    public final MatchDetailActivity activity;

    public OddsSpinnerListener(final MatchDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback triggered when the spinner is opened.
     */
    @Override
    public void onSpinnerOpened(Spinner spinner) {
        Log.d(MatchDetailActivity.TAG, "onSpinnerOpened");
        activity.mIsOddsSpinnerOpen = true;
    }

    /**
     * Callback triggered when the spinner is closed.
     */
    @Override
    public void onSpinnerClosed(Spinner spinner) {
        Log.d(MatchDetailActivity.TAG, "onSpinnerClosed");
        // The open flag stays true for the 300 ms delay; it is not cleared here.
        activity.mHandler.postDelayed(new MiscTaskRunnable(this, 1), 300L);
    }

    private void closeSpinnerAndRefresh() {
        activity.mIsOddsSpinnerOpen = false;
        activity.adapterSetProductList();
    }

    public static void runDeferredClose(OddsSpinnerListener listener) {
        listener.closeSpinnerAndRefresh();
    }
}
