/*
 * Forwards a tap on a child parlay row to one of two static StatementSettlementAdapter handlers,
 * passing on the adapter and item captured at construction plus the clicked view.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class ChildParlayClickListener implements View.OnClickListener {
    public final int action;
    public final StatementSettlementAdapter adapter;
    public final StatementSettlementAdapter.ChildParlayItem item;

    public ChildParlayClickListener(StatementSettlementAdapter statementSettlementAdapter, StatementSettlementAdapter.ChildParlayItem childParlayItem, int action) {
        this.action = action;
        this.adapter = statementSettlementAdapter;
        this.item = childParlayItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                StatementSettlementAdapter.onParlayGoDetailClick(this.adapter, this.item, view);
                return;
            // Any action other than 0, not only 1, goes to the race result handler.
            default:
                StatementSettlementAdapter.onParlayRaceResultClick(this.adapter, this.item, view);
                return;
        }
    }
}
