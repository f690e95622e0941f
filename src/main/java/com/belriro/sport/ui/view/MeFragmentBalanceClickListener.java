/*
 * Forwards a click and its view, with the captured fragment, to one of two MeFragment static
 * helpers.
 */
package com.belriro.sport.ui.view;

import android.view.View;

/**
 * View.OnClickListener that dispatches to MeFragment methods by mode.
 * Mode 0: refresh click; 1: visibility toggle.
 */
public final class MeFragmentBalanceClickListener implements View.OnClickListener {
    public final int mode;

    public final MeFragment fragment;

    public MeFragmentBalanceClickListener(MeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only 0 is matched, so any other value, such as 2 or -1, also reaches onVisibilityClick.
        switch (mode) {
            case 0:
                MeFragment.onRefreshClick(fragment, v);
                break;
            default:
                MeFragment.onVisibilityClick(fragment, v);
                break;
        }
    }
}
