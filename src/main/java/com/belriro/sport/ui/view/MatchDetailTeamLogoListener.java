/*
 * Receives a team logo URL from CacheDataManager and hands it to one of two MatchDetailActivity
 * control-panel updates, chosen by the mode.
 */
package com.belriro.sport.ui.view;

import com.belriro.sport.data.CacheDataManager;

public final class MatchDetailTeamLogoListener implements CacheDataManager.OnGetTeamLogoListener {
    public final int mode;
    public final MatchDetailActivity activity;

    public MatchDetailTeamLogoListener(MatchDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onGetTeamLogoUrl(String logoUrl) {
        // Mode 0 changes the control panel text; any other value changes its message, each getting
        // the same logoUrl.
        switch (mode) {
            case 0:
                MatchDetailActivity.invokeControlPanelTextChange(activity, logoUrl);
                return;
            default:
                MatchDetailActivity.invokeControlPanelMessageChange(activity, logoUrl);
                return;
        }
    }
}
