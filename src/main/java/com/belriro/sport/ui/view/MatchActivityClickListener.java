/*
 * Sends a click and its view to one of nine MatchActivity static forwarders, chosen by the mode
 * fixed at construction.
 */
package com.belriro.sport.ui.view;

import android.view.View;

/**
 * View.OnClickListener that forwards the click and its view to a
 * MatchActivity method selected by mode.
 */
public final class MatchActivityClickListener implements View.OnClickListener {
    public final int mode;

    public final MatchActivity activity;

    public MatchActivityClickListener(MatchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Modes 0 to 7 are matched, and 8 or any unmatched value calls forwardFilterViewClickA.
        // Several forwarders come in lettered variants, such as forwardHighlightClickB here and
        // forwardHighlightClickC in MatchActionClickListener. The listener class and the mode
        // together pick the exact variant.
        switch (mode) {
            case 0: MatchActivity.forwardServiceRoomClick(activity, v); break;
            case 1: MatchActivity.forwardRefreshClickB(activity, v); break;
            case 2: MatchActivity.forwardSearchMatchClick(activity, v); break;
            case 3: MatchActivity.forwardSabaWebClickA(activity, v); break;
            case 4: MatchActivity.forwardStatementClickB(activity, v); break;
            case 5: MatchActivity.forwardFullscreenClickB(activity, v); break;
            case 6: MatchActivity.forwardHighlightClickB(activity, v); break;
            case 7: MatchActivity.forwardPlayIconClickB(activity, v); break;
            default: MatchActivity.forwardFilterViewClickA(activity, v); break;
        }
    }
}
