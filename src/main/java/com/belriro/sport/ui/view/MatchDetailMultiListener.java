/*
 * Adapts four callback interfaces to MatchDetailActivity so one object can be handed to the video
 * player, both list adapters and the cache manager. Only item clicks read the mode; the logo and
 * URL-list callbacks always go to the same activity method, passing their arguments unchanged.
 */
package com.belriro.sport.ui.view;

import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.adapter.LeagueSlideListAdapter;
import com.belriro.sport.ui.view.adapter.StreamingChannelAdapter;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;

import java.util.ArrayList;

public final class MatchDetailMultiListener implements SmallVideoPlayer.OnUrlListUpdateListener, StreamingChannelAdapter.OnItemClickListener, CacheDataManager.OnGetTeamLogoListener, LeagueSlideListAdapter.OnItemClickListener {
    public final int mode;
    public final MatchDetailActivity activity;

    public MatchDetailMultiListener(MatchDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onGetTeamLogoUrl(String logoUrl) {
        MatchDetailActivity.invokeControlPanelSubtitleChange(activity, logoUrl);
    }

    /**
     * One method satisfies both adapters' onItemClick, since the signatures match; mode 1 goes to
     * invokeInitEventNine and every other mode to invokeInitViewAt, passing the item id unchanged.
     */
    @Override
    public final void onItemClick(int itemId) {
        switch (mode) {
            case 1:
                MatchDetailActivity.invokeInitEventNine(activity, itemId);
                return;
            default:
                MatchDetailActivity.invokeInitViewAt(activity, itemId);
                return;
        }
    }

    @Override
    public final void onUrlListUpdate(ArrayList urlList, int codeRate, String streamUrl) {
        MatchDetailActivity.invokeInitEventList(activity, urlList, codeRate, streamUrl);
    }
}
