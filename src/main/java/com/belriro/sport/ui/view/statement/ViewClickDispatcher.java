/*
 * Click listener that forwards a view click to the back-button handler of one of two activities.
 * Selector 0 casts the stored activity to BBINUrlResultDetailActivity, and any other value casts
 * it to KenoResultDetailActivity.
 */
package com.belriro.sport.ui.view.statement;

import android.view.View;

import com.belriro.sport.ui.view.BaseActivity;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int selector;
    public final BaseActivity activity;

    public ViewClickDispatcher(BaseActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                ((BBINUrlResultDetailActivity) this.activity).onBackButtonClicked(view);
                return;
            // Any non-zero selector lands here, so the activity must then be a
            // KenoResultDetailActivity.
            default:
                ((KenoResultDetailActivity) this.activity).onBackButtonClicked(view);
                return;
        }
    }
}
