/*
 * Wraps one of three deferred adapter updates as a Runnable, and run() picks a static adapter
 * method by the code given at construction.
 */
package com.belriro.sport.ui.view.adapter;

public final class AdapterUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AdapterUpdateRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ExpandableMatchListAdapter.updateFacebookWallFrame((ExpandableMatchListAdapter.LeagueHolder) this.target);
                return;
            case 1:
                StatementSettlementAdapter.setChoiceHdpOddsHeight((StatementSettlementAdapter.ChildParlayVH) this.target);
                return;
            // Every code other than 0 and 1 lands here, so the target must then be a
            // BettingSettingListAdapter or the cast throws ClassCastException.
            default:
                BettingSettingListAdapter.onRefreshTimeout((BettingSettingListAdapter) this.target);
                return;
        }
    }
}
