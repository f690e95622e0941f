/*
 * Click listener bound to one Lobby2Activity. Index 0 calls onPromotionTipCloseClick, and any
 * other index calls onHomeTabClick, each with the clicked view.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class Lobby2ClickListener implements View.OnClickListener {
    public final int index;
    public final Lobby2Activity activity;

    public Lobby2ClickListener(Lobby2Activity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (index) {
            case 0:
                this.activity.onPromotionTipCloseClick(view);
                return;
            default:
                this.activity.onHomeTabClick(view);
                return;
        }
    }
}
