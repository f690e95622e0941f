/*
 * One object serves five callback interfaces and holds an untyped owner plus a mode. Each callback
 * casts the owner to the class it expects and calls a static helper on that class. Two of the
 * callbacks also branch on mode to choose between two owner classes. A cast runs only when its
 * callback fires, so a mismatched owner fails with ClassCastException at that point, not at
 * construction.
 */
package com.belriro.sport.ui.view;

import android.view.View;

import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.adapter.NotificationsListAdapter;
import com.belriro.sport.ui.view.adapter.ParlayListAdapter;
import com.belriro.sport.ui.view.adapter.PinGoalLeagueSlideAdapter;

/**
 * Listener implementing several callback interfaces; each callback casts the
 * owner to the matching class and delegates to its method, some by mode.
 */
public final class ListItemEventListener implements NotificationsListAdapter.OnItemClickListener, CacheDataManager.OnGetTeamLogoListener, PinGoalLeagueSlideAdapter.OnItemClickListener, AvatarSelectBottomSheetDialog.AvatarSelectListener, ParlayListAdapter.OnItemClickListener {
    public final int mode;

    /**
     * This is typed as Object because the class it must be depends on which callback fires and,
     * for two callbacks, on mode.
     */
    public final Object owner;

    public ListItemEventListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    // OnItemClickListener (CustomizeNotifications)
    @Override
    public void onItemClick(int position, boolean isNotify) { CustomizeNotifications.forwardPushSettingChange((CustomizeNotifications) owner, position, isNotify); }

    // OnGetTeamLogoListener — dispatches by mode
    @Override
    public void onGetTeamLogoUrl(String url) {
        // Mode 1 sends the logo URL to MatchDetailActivity. Any other mode, including 0 and 4,
        // treats the owner as a SingleBetBottomSheetDialog.
        switch (mode) {
            case 1: MatchDetailActivity.invokeControlPanelTitleChange((MatchDetailActivity) owner, url); break;
            default: SingleBetBottomSheetDialog.forwardAwayLogoLoad((SingleBetBottomSheetDialog) owner, url); break;
        }
    }

    // OnItemClickListener (PinGoalLeagueSlideAdapter)
    @Override
    public void onItemClick(int position, long leagueId) { MatchPinGoalActivity.onLeagueSlideSelected((MatchPinGoalActivity) owner, position, leagueId); }

    // AvatarSelectListener
    @Override
    public void onResult(int index) { MeFragment.onAvatarSelected((MeFragment) owner, index); }

    // OnItemClickListener (ParlayListAdapter) — dispatches by mode
    @Override
    public void onItemClick(View view, BetTicketBean betTicketBean, int position) {
        // Here mode 4 is the only match and selects ParlayPage's ticket removal, while every other
        // value routes to ParleyBetBottomSheetDialog. Each callback reads the same mode with its
        // own numbering, so one instance built with mode 1 sends logos to MatchDetailActivity but
        // parlay clicks to the bottom sheet.
        switch (this.mode) {
            case 4: ParlayPage.onTicketRemoved((ParlayPage) owner, view, betTicketBean, position); break;
            default: ParleyBetBottomSheetDialog.onTicketClick((ParleyBetBottomSheetDialog) owner, view, betTicketBean, position); break;
        }
    }
}
