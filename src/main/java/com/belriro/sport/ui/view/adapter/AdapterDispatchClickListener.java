/*
 * Routes a click on a statement, bet-setting or service-room list row to one static handler in the
 * adapter that owns that row, chosen by an integer code fixed at construction. The adapter and row
 * item are stored as plain Object references and cast only inside onClick, so each code must be
 * paired with objects of matching types or the click throws ClassCastException. Every handler
 * receives the adapter, the item and the clicked View, in that order.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.View;

import com.belriro.sport.ui.view.ServiceFragmentEx;

public final class AdapterDispatchClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object item;
    public final int action;

    public AdapterDispatchClickListener(Object adapter, Object item, int action) {
        this.action = action;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 7 name specific adapter methods, and any other value, negative or above 7,
        // falls through to the default branch.
        switch (this.action) {
            case 0:
                StatementSettlementAdapter.onTransactionLiveChatClick((StatementSettlementAdapter) this.adapter, (StatementSettlementAdapter.ChildTransactionVH) this.item, view);
                return;
            case 1:
                BetAdditionalPurchaseInfoListAdapter.handleCollapsingButtonClick((BetAdditionalPurchaseInfoListAdapter) this.adapter, (BetAdditionalPurchaseInfoListAdapter.ListItem) this.item, view);
                return;
            case 2:
                BettingSettingListAdapter.onValueItemClick((BettingSettingListAdapter) this.adapter, (BettingSettingListAdapter.ValueItem) this.item, view);
                return;
            case 3:
                BettingSettingListAdapter.onNormalItemClick((BettingSettingListAdapter) this.adapter, (BettingSettingListAdapter.NormalItem) this.item, view);
                return;
            case 4:
                ServiceRoomItemAdapter.handleClick((ServiceRoomItemAdapter) this.adapter, (ServiceFragmentEx.ServiceRoomItemInfo) this.item, view);
                return;
            case 5:
                StatementSettledReportAdapter.toggleCollapsingFromClick((StatementSettledReportAdapter) this.adapter, (StatementSettledReportAdapter.ListItem) this.item, view);
                return;
            case 6:
                StatementSettlementAdapter.onChildCashOutHistoryClick((StatementSettlementAdapter) this.adapter, (StatementSettlementAdapter.ChildItem) this.item, view);
                return;
            case 7:
                StatementSettlementAdapter.onParlayDetailToggle((StatementSettlementAdapter) this.adapter, (StatementSettlementAdapter.ChildParlayItem) this.item, view);
                return;
            // Here the adapter field is cast to StatementUnsettlementAdapter.ChildItem and the
            // item field to Context, so a caller that wants this branch must store them that way
            // round.
            default:
                StatementUnsettlementAdapter.openMatchFromChild((StatementUnsettlementAdapter.ChildItem) this.adapter, (Context) this.item, view);
                return;
        }
    }
}
