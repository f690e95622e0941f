/*
 * Runs one single-argument view-holder operation, chosen by a code, against a holder stored as
 * Object. Codes 0 and 1 set the combo list height for settled or unsettled parlay holders, 2 hides
 * top odds on a cricket holder, and any other value starts the collapsing flipper on a match
 * holder. The holder's runtime type must suit the code, or the cast throws.
 */
package com.belriro.sport.ui.view.adapter;

public final class ViewHolderActionRunnable implements Runnable {
    public final Object holder;
    public final int action;

    public ViewHolderActionRunnable(Object holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                StatementSettlementAdapter.setComboListHeight((StatementSettlementAdapter.ChildParlayVH) this.holder);
                return;
            case 1:
                StatementUnsettlementAdapter.setComboListHeight((StatementUnsettlementAdapter.ChildParlayVH) this.holder);
                return;
            case 2:
                ExpandableMatchListAdapter.hideTopOdds((ExpandableMatchListAdapter.CricketMatchHolder) this.holder);
                return;
            default:
                ExpandableMatchListAdapter.startCollapsingFlipper((ExpandableMatchListAdapter.MatchHolder) this.holder);
                return;
        }
    }
}
