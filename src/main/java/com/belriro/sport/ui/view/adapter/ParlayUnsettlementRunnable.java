/*
 * Holds an adapter, a parlay view holder and two strings until run() opens live chat for a parlay
 * row in a statement list. Code 0 calls the settled-statement handler and any other code the
 * unsettled one. The broad field types are narrowed by casts in run(), so the adapter and holder
 * must belong to the adapter named by the chosen code.
 */
package com.belriro.sport.ui.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.ui.view.holder.StatementUnsettlementItemVH;

public final class ParlayUnsettlementRunnable implements Runnable {
    public final RecyclerView.Adapter adapter;
    public final StatementUnsettlementItemVH holder;
    public final String first;
    public final String second;
    public final int action;

    public ParlayUnsettlementRunnable(RecyclerView.Adapter adapter, StatementUnsettlementItemVH holder, String first, String second, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                StatementSettlementAdapter.onParlayLiveChat((StatementSettlementAdapter) this.adapter, (StatementSettlementAdapter.ChildParlayVH) this.holder, this.first, this.second);
                return;
            default:
                StatementUnsettlementAdapter.onParlayLiveChatClick((StatementUnsettlementAdapter) this.adapter, (StatementUnsettlementAdapter.ChildParlayVH) this.holder, this.first, this.second);
                return;
        }
    }
}
