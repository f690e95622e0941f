/*
 * Routes clicks from six MatchDetailActivity views through one class; the mode fixed at
 * construction selects a static invoke method, which gets the held activity and the clicked view.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class MatchDetailPanelClickListener implements View.OnClickListener {
    public final int mode;
    public final MatchDetailActivity activity;

    public MatchDetailPanelClickListener(MatchDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 to 4 map to toolbar, video panel, info panel, stream button and odds panel; any
        // other value, such as 5 or -1, reaches invokeMenuButtonClick.
        switch (mode) {
            case 0:
                MatchDetailActivity.invokeToolbarClick(activity, view);
                return;
            case 1:
                MatchDetailActivity.invokeVideoPanelClick(activity, view);
                return;
            case 2:
                MatchDetailActivity.invokeInfoPanelClick(activity, view);
                return;
            case 3:
                MatchDetailActivity.invokeStreamButtonClick(activity, view);
                return;
            case 4:
                MatchDetailActivity.invokeOddsPanelClick(activity, view);
                return;
            default:
                MatchDetailActivity.invokeMenuButtonClick(activity, view);
                return;
        }
    }
}
