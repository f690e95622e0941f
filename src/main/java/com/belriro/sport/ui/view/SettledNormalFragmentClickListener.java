package com.belriro.sport.ui.view;

import android.view.View;

/**
 * Mode 0 closes the bonus list and every other value cancels the bonus confirm dialog. The
 * listener keeps its fragment reachable while it stays attached.
 */
public final class SettledNormalFragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final SettledNormalFragment fragment;

    public SettledNormalFragmentClickListener(SettledNormalFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                SettledNormalFragment.onIndoBonusCloseClick(fragment, view);
                return;
            default:
                SettledNormalFragment.onBonusDialogCancel(fragment, view);
                return;
        }
    }
}
