/*
 * Maps a mode to one of eleven static forwarders on MatchActivity, each given the captured
 * activity and the clicked view. Because the mode is final, separate actions need separate
 * instances.
 */
package com.belriro.sport.ui.view;

import android.view.View;

/**
 * View.OnClickListener that forwards the click and its view to a
 * MatchActivity method selected by mode.
 */
public final class MatchActionClickListener implements View.OnClickListener {
    public final int mode;

    public final MatchActivity activity;

    public MatchActionClickListener(MatchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Modes 0 to 9 match one to one, and 10 or any other value goes to forwardShareIconClick.
        // The numbering is local to this class. For example, mode 2 calls forwardRefreshClick here
        // but forwardSearchMatchClick in MatchActivityClickListener.
        switch (mode) {
            case 0: MatchActivity.forwardHideEarlyDateDialog(activity, v); break;
            case 1: MatchActivity.forwardServiceRoomClickB(activity, v); break;
            case 2: MatchActivity.forwardRefreshClick(activity, v); break;
            case 3: MatchActivity.forwardInitViewClickA(activity, v); break;
            case 4: MatchActivity.forwardGoHomeClickB(activity, v); break;
            case 5: MatchActivity.forwardStatementClickA(activity, v); break;
            case 6: MatchActivity.forwardStreamingContainerClick(activity, v); break;
            case 7: MatchActivity.forwardHighlightClickC(activity, v); break;
            case 8: MatchActivity.forwardCollapseShortVideoFalse(activity, v); break;
            case 9: MatchActivity.forwardPlayIconClickA(activity, v); break;
            default: MatchActivity.forwardShareIconClick(activity, v); break;
        }
    }
}
