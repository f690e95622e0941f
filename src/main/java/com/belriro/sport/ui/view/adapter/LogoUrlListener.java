/*
 * Serves as both league-logo and team-logo callback for CacheDataManager, routing the returned URL
 * to a static loader on one of several adapters. The kind code set at construction picks the
 * adapter and also fixes the runtime types that owner and target must have, since each branch
 * casts them. League callbacks branch on code 0 versus any other code, while team callbacks branch
 * on codes 1, 2 and 4 versus any other code.
 */
package com.belriro.sport.ui.view.adapter;

import android.widget.ImageView;

import com.belriro.sport.data.CacheDataManager;

public final class LogoUrlListener implements CacheDataManager.OnGetLeagueLogoListener, CacheDataManager.OnGetTeamLogoListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public LogoUrlListener(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onGetLeagueLogoUrl(String str) {
        switch (this.kind) {
            case 0:
                ExpandableMatchListAdapter.loadLeagueLogo((ExpandableMatchListAdapter) this.owner, (ExpandableMatchListAdapter.LeagueHolder) this.target, str);
                return;
            // League callbacks with any code other than 0 go to the live streamer adapter, so
            // owner and target must then be that adapter and an ImageView.
            default:
                LiveStreamerMatchListAdapter.loadLeagueLogo((LiveStreamerMatchListAdapter) this.owner, (ImageView) this.target, str);
                return;
        }
    }

    @Override
    public final void onGetTeamLogoUrl(String str) {
        switch (this.kind) {
            case 1:
                LeagueMatchListAdapter.loadHomeLogoCallback((LeagueMatchListAdapter) this.owner, (LeagueMatchListAdapter.MatchHolder) this.target, str);
                return;
            case 2:
                LeagueSlideListAdapter.loadAwayLogo((LeagueSlideListAdapter) this.owner, (LeagueSlideListAdapter.LeagueListHolder) this.target, str);
                return;
            case 4:
                PersonalRecommendAdapter.onHomeFlagUrlLoaded((PersonalRecommendAdapter) this.owner, (PersonalRecommendAdapter.PersonalRecommendHolder) this.target, str);
                return;
            // On team callbacks codes 0 and 3, and any unlisted code, fall here.
            default:
                PopupNotificationsListAdapter.loadHomeTeamLogo((PopupNotificationsListAdapter) this.owner, (PopupNotificationsListAdapter.PopupNotificationsMatchesItem) this.target, str);
                return;
        }
    }
}
