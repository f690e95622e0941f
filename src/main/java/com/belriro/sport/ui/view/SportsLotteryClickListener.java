/*
 * Click handler for a sports lottery web view activity: action 0 shows the double-back layout and
 * any other value triggers the back-press path, both static helpers receiving the clicked view.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class SportsLotteryClickListener implements View.OnClickListener {

    public final SportsLotteryWebViewActivity activity;
    public final int action;

    public SportsLotteryClickListener(final SportsLotteryWebViewActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (action == 0) {
            SportsLotteryWebViewActivity.showDoubleBackLayout(activity, view);
        } else {
            SportsLotteryWebViewActivity.triggerBackPressed(activity, view);
        }
    }

}
