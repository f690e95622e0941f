/*
 * Holds an adapter, a view holder and two strings until run() opens live chat for a statement
 * child row. Code 0 calls the settled-statement handler, and any other code calls the unsettled
 * one.
 */
package com.belriro.sport.ui.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.ui.view.holder.StatementUnsettlementItemVH;

public final class ChildUnsettlementRunnable implements Runnable {
    public final RecyclerView.Adapter adapter;
    public final StatementUnsettlementItemVH holder;
    public final String first;
    public final String second;
    public final int action;

    public ChildUnsettlementRunnable(RecyclerView.Adapter adapter, StatementUnsettlementItemVH holder, String first, String second, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // The adapter and holder are typed broadly and narrowed by casts here, so both must belong
        // to the adapter named by the chosen code or run() throws ClassCastException. Both
        // handlers take adapter, holder, first and second in that order.
        switch (this.action) {
            case 0:
                StatementSettlementAdapter.onChildLiveChat((StatementSettlementAdapter) this.adapter, (StatementSettlementAdapter.ChildVH) this.holder, this.first, this.second);
                return;
            default:
                StatementUnsettlementAdapter.onChildLiveChatClick((StatementUnsettlementAdapter) this.adapter, (StatementUnsettlementAdapter.ChildVH) this.holder, this.first, this.second);
                return;
        }
    }
}
