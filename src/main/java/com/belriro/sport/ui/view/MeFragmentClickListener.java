/*
 * Click listener bound to one MeFragment. Index 0 routes to onLogoutClick, and any other index
 * routes to onThumbClick, both through MeFragment's static entry points.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class MeFragmentClickListener implements View.OnClickListener {
    public final int index;
    public final MeFragment fragment;

    public MeFragmentClickListener(MeFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        switch (index) {
            case 0:
                MeFragment.onLogoutClick(this.fragment, view);
                return;
            default:
                MeFragment.onThumbClick(this.fragment, view);
                return;
        }
    }
}
