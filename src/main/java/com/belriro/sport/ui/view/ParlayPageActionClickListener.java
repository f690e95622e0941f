/*
 * Forwards a click on a ParlayPage control to one of two static handlers: kind 0 goes to
 * onBackClick and any other kind to onRetreatClick, each given the page and the clicked view.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class ParlayPageActionClickListener implements
        View.OnClickListener {
    public final int kind;
    public final ParlayPage target;

    public ParlayPageActionClickListener(ParlayPage page, int kind) {
        this.kind = kind;
        this.target = page;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ParlayPage.onBackClick(target, view);
                return;
            default:
                ParlayPage.onRetreatClick(target, view);
        }
    }
}
