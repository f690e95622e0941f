package com.belriro.sport.ui.view;

import android.view.View;

/**
 * View.OnClickListener that delegates to Lobby2Activity methods by mode.
 */
public final class Lobby2ActionClickListener implements View.OnClickListener {
    public final int mode;

    public final Lobby2Activity activity;

    public Lobby2ActionClickListener(Lobby2Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Modes 0 to 2 are matched; every other value opens the Me tab. These numbers are separate
        // from Lobby2BalanceClickListener, where the same values trigger balance and statement actions.
        switch (mode) {
            case 0:
                activity.onPromotionTipClick(v);
                break;
            case 1:
                activity.onDarkModeClick(v);
                break;
            case 2:
                activity.onServiceTabClick(v);
                break;
            default:
                activity.onMoreTabClick(v);
                break;
        }
    }
}
