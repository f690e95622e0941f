/*
 * Toggles the double-back-to-exit prompt of a SabaClubWebViewActivity on click. Kind 0 calls
 * showDoubleBackToExit and any other kind calls hideDoubleBackToExit, each with the activity and
 * the clicked view.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class SabaClubClickListener implements
        View.OnClickListener {
    public final int kind;
    public final SabaClubWebViewActivity target;

    public SabaClubClickListener(SabaClubWebViewActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SabaClubWebViewActivity.showDoubleBackToExit(target, view);
                return;
            default:
                SabaClubWebViewActivity.hideDoubleBackToExit(target, view);
        }
    }
}
