/*
 * Dispatches a ParlayPage button click by kind to one of three static handlers, passing the page
 * and the clicked view. Kind 0 goes to onViewClick, 1 to onCheckStatementClick, and every other
 * value to onPlaceBetClick.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class ParlayPageButtonClickListener implements
        View.OnClickListener {
    public final int kind;
    public final ParlayPage target;

    public ParlayPageButtonClickListener(ParlayPage page, int kind) {
        this.kind = kind;
        this.target = page;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ParlayPage.onViewClick(target, view);
                return;
            case 1:
                ParlayPage.onCheckStatementClick(target, view);
                return;
            default:
                ParlayPage.onPlaceBetClick(target, view);
                return;
        }
    }
}
