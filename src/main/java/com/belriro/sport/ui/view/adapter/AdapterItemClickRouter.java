/*
 * Routes a view click to one of nine static item handlers on statement, odds, wall and
 * service-room adapters, picked by an integer branch fixed at construction. The stored receiver
 * and payload are cast to that branch's types on each click and handed over with the clicked view.
 * The constructor arguments must therefore match the chosen branch.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.View;

import com.cymevia.sdk.lib.api.model.pmodel.CashOutTicketInfo;
import com.belriro.sport.bean.FBWProductBean;
import com.belriro.sport.ui.view.ServiceFragmentEx;

public final class AdapterItemClickRouter implements View.OnClickListener {
    public final int branch;
    /**
     * Usually an adapter, but branch 6 casts it to Context instead, so that branch accepts any
     * Context subclass.
     */
    public final Object target;
    public final Object payload;

    public AdapterItemClickRouter(Object target, Object payload, int branch) {
        this.branch = branch;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        // Branches 0 to 7 are explicit, and any other value, such as 8 or -1, reaches the default
        // parlay toggle handler. A wrong type in either field fails with ClassCastException only
        // when the view is clicked.
        switch (this.branch) {
            case 0: BetAdditionalPurchaseInfoListAdapter.handleBetInfoClick((BetAdditionalPurchaseInfoListAdapter) this.target, (BetAdditionalPurchaseInfoListAdapter.ListItem) this.payload, v); break;
            case 1: CricketOddsAdapter.dispatchCollapsingClick((CricketOddsAdapter) this.target, (CricketOddsAdapter.HeaderItem) this.payload, v); break;
            case 2: FacebookWallAdapter.invokeItemClick((FacebookWallAdapter) this.target, (FBWProductBean) this.payload, v); break;
            case 3: ServiceRoomItemAdapter.copyInfo((ServiceRoomItemAdapter) this.target, (ServiceFragmentEx.ServiceRoomItemInfo) this.payload, v); break;
            case 4: StatementSettledReportAdapter.toggleCollapsingFromItemClick((StatementSettledReportAdapter) this.target, (StatementSettledReportAdapter.ListItem) this.payload, v); break;
            case 5: StatementSettlementAdapter.onCasinoDetailClick((StatementSettlementAdapter) this.target, (StatementSettlementAdapter.ChildItem) this.payload, v); break;
            case 6: StatementUnsettlementAdapter.openCashOutHistory((Context) this.target, (StatementUnsettlementAdapter.ChildItem) this.payload, v); break;
            case 7: StatementUnsettlementAdapter.onCashOutClick((StatementUnsettlementAdapter) this.target, (CashOutTicketInfo) this.payload, v); break;
            default: StatementUnsettlementAdapter.onParlayItemToggleClick((StatementUnsettlementAdapter) this.target, (StatementUnsettlementAdapter.ChildParlayItem) this.payload, v); break;
        }
    }
}
