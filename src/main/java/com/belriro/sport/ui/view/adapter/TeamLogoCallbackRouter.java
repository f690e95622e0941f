/*
 * Receives a team logo URL through the cache data manager's logo listener interface. It hands the
 * URL, with the stored adapter and target object, to one of five adapter handlers. The branch
 * fixed at construction picks the handler, and the stored payload is cast to the type that handler
 * needs: a row holder, an image view or a popup item.
 */
package com.belriro.sport.ui.view.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.data.CacheDataManager;

public final class TeamLogoCallbackRouter implements CacheDataManager.OnGetTeamLogoListener {
    public final int branch;
    public final RecyclerView.Adapter target;
    public final Object payload;

    public TeamLogoCallbackRouter(RecyclerView.Adapter target, Object payload, int branch) {
        this.branch = branch;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onGetTeamLogoUrl(String teamLogoUrl) {
        // The URL is passed through untouched, so a null or empty value reaches the handler as is.
        // Any branch beyond 3 reaches the popup notification handler.
        switch (this.branch) {
            case 0: LeagueMatchListAdapter.loadAwayLogoCallback((LeagueMatchListAdapter) this.target, (LeagueMatchListAdapter.MatchHolder) this.payload, teamLogoUrl); break;
            case 1: LiveStreamerMatchListAdapter.loadTeamLogo((LiveStreamerMatchListAdapter) this.target, (ImageView) this.payload, teamLogoUrl); break;
            case 2: ParlayListAdapter.updateHomeFlag((ParlayListAdapter) this.target, (ParlayListAdapter.OriginalViewHolder) this.payload, teamLogoUrl); break;
            case 3: PersonalRecommendAdapter.onAwayFlagUrlLoaded((PersonalRecommendAdapter) this.target, (PersonalRecommendAdapter.PersonalRecommendHolder) this.payload, teamLogoUrl); break;
            default: PopupNotificationsListAdapter.loadAwayTeamLogo((PopupNotificationsListAdapter) this.target, (PopupNotificationsListAdapter.PopupNotificationsMatchesItem) this.payload, teamLogoUrl); break;
        }
    }
}
