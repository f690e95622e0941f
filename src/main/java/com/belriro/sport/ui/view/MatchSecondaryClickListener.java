/*
 * Dispatches a click and its view to one of eleven MatchActivity static forwarders by mode,
 * together with the captured activity.
 */
package com.belriro.sport.ui.view;

import android.view.View;

/**
 * View.OnClickListener that forwards the click and its view to a
 * MatchActivity method selected by mode.
 */
public final class MatchSecondaryClickListener implements View.OnClickListener {
    public final int mode;

    public final MatchActivity activity;

    public MatchSecondaryClickListener(MatchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Modes 0 to 9 are matched, and everything else, 10 included, reaches
        // forwardGoFilterLeagueClick. Paired forwarders are split across listener classes:
        // forwardCollapseShortVideoTrue is mode 7 here, while forwardCollapseShortVideoFalse is
        // mode 8 in MatchActionClickListener. Changing a mode number therefore moves a button to a
        // different action.
        switch (mode) {
            case 0: MatchActivity.forwardMatchListClick(activity, v); break;
            case 1: MatchActivity.forwardRefreshClickC(activity, v); break;
            case 2: MatchActivity.forwardPostMatchListView(activity, v); break;
            case 3: MatchActivity.forwardGoHomeClick(activity, v); break;
            case 4: MatchActivity.forwardSabaWebClickB(activity, v); break;
            case 5: MatchActivity.forwardNewViewClick(activity, v); break;
            case 6: MatchActivity.forwardFullscreenClickA(activity, v); break;
            case 7: MatchActivity.forwardCollapseShortVideoTrue(activity, v); break;
            case 8: MatchActivity.forwardCollapseHighlightTrue(activity, v); break;
            case 9: MatchActivity.forwardSoundIconClick(activity, v); break;
            default: MatchActivity.forwardGoFilterLeagueClick(activity, v); break;
        }
    }
}
