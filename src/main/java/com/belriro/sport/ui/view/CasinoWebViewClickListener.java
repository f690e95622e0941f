/*
 * Forwards a click to CasinoWebViewActivity. Mode 0 calls onBackPressed without the view, and
 * every other mode calls hideDoubleBackToExit with the clicked view.
 */
package com.belriro.sport.ui.view;

import android.view.View;

/**
 * View.OnClickListener that delegates to CasinoWebViewActivity methods by mode.
 */
public final class CasinoWebViewClickListener implements View.OnClickListener {
    public final int mode;

    public final CasinoWebViewActivity activity;

    public CasinoWebViewClickListener(CasinoWebViewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only 0 is matched, so modes 1 and 5 both end in hideDoubleBackToExit.
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                activity.hideDoubleBackToExit(v);
                break;
        }
    }
}
