/*
 * Forwards a click and its view to Lobby2Activity. Mode 0 hides the balance frame, mode 1 handles
 * the balance button, and every other value opens the statement tab.
 */
package com.belriro.sport.ui.view;

import android.view.View;

/**
 * View.OnClickListener that delegates to Lobby2Activity methods by mode.
 */
public final class Lobby2BalanceClickListener implements View.OnClickListener {
    public final int mode;

    public final Lobby2Activity activity;

    public Lobby2BalanceClickListener(Lobby2Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only 0 and 1 are matched, so modes 2 and 7 both reach onStatementTabClick.
        switch (mode) {
            case 0:
                activity.hideBalanceFrame(v);
                break;
            case 1:
                activity.onBalanceButtonClick(v);
                break;
            default:
                activity.onStatementTabClick(v);
                break;
        }
    }
}
