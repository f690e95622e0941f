/*
 * Forwards a click to one of two ServiceFragment copy handlers: kind 0 calls copyFirstEmail and
 * any other value calls copyThirdEmail, each given the fragment and the view.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class ServiceFragmentClickListener implements
        View.OnClickListener {
    public final int kind;
    public final ServiceFragment target;

    public ServiceFragmentClickListener(ServiceFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ServiceFragment.copyFirstEmail(target, view);
                return;
            default:
                ServiceFragment.copyThirdEmail(target, view);
        }
    }
}
