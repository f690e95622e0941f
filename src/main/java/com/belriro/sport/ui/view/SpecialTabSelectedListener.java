/*
 * Handles picks on the match screen's special-category tabs. For a tagged tab, it stores the tag
 * as the category, updates filters and market for sports other than type 50, and rebuilds the
 * league list. It then either unsubscribes the old market and does a full refresh, or queues a
 * MultiTaskRunnable on the UI thread. updateTabsAndList, reached through static
 * runDeferredTabUpdate, refreshes the market button and the list.
 */
package com.belriro.sport.ui.view;

import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.data.DataManager;

class SpecialTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MatchActivity activity;

    public SpecialTabSelectedListener(final MatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getTag() != null) {
            DataManager.getInstance().setSpecialCategory((int) tab.getTag());
            // Saved before decideMarketType, which may change mSubscribeMarket.
            int lastMarket = activity.mSubscribeMarket;
            // Sport type 50 skips the market decision, so the market stays the same and the
            // lighter else branch runs.
            if (activity.SportType != 50) {
                activity.resetFilterCondition(true, false);
                activity.closeSmallVideo();
                activity.decideMarketType();
            }
            activity.updateLeagueGroupList();
            // Switching between markets 1 and 2 counts as no change. Example: going from 1 to 4
            // unsubscribes market 1 and does a full refresh, while going from 1 to 2 only queues
            // the UI update.
            if (lastMarket != activity.mSubscribeMarket &&
                    !(lastMarket == 1 && activity.mSubscribeMarket == 2) &&
                    !(lastMarket == 2 && activity.mSubscribeMarket == 1)) {
                if (null != activity.mSubscribeService) {
                    activity.mSubscribeService.unSubscribe(
                            activity.mSubscribeMode,
                            activity.mSubscribeSport,
                            lastMarket);
                }
                activity.doRefresh(false);
            } else {
                activity.runOnUiThread(new MultiTaskRunnable(this, 3));
            }
        }
    }

    private void updateTabsAndList() {
        activity.updateMarketButton();
        activity.refreshListView(true, activity.mLeagueGroupList);
    }

    public static void runDeferredTabUpdate(SpecialTabSelectedListener listener) {
        listener.updateTabsAndList();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
