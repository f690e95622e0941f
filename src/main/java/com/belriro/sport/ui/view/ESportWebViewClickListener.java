/*
 * Forwards a click to one of two ESportWebViewActivity handlers: kind 0 goes to handleBackClick
 * and every other kind to showDoubleBackExit, both receiving the stored activity and the clicked
 * view.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class ESportWebViewClickListener implements
        View.OnClickListener {
    public final ESportWebViewActivity target;
    public final int kind;

    public ESportWebViewClickListener(ESportWebViewActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ESportWebViewActivity.handleBackClick(target, view);
                return;
            default:
                ESportWebViewActivity.showDoubleBackExit(target, view);
                return;
        }
    }
}
