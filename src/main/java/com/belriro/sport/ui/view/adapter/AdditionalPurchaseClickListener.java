/*
 * Captures a row's three position indices, its list item, a flag and a bet ticket at creation,
 * then hands them unchanged, with the clicked View, to AdditionalPurchaseAdapter.incrementStake.
 * All captured values are final, so the listener always passes the state from bind time, and a row
 * whose positions change needs a new listener.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

import com.belriro.sport.bean.BetTicketBean;

public final class AdditionalPurchaseClickListener implements View.OnClickListener {
    public final AdditionalPurchaseAdapter adapter;
    public final int groupPos;
    public final int childPos;
    public final int itemPos;
    public final AdditionalPurchaseAdapter.ListItem item;
    public final int flag;
    public final BetTicketBean ticket;

    public AdditionalPurchaseClickListener(AdditionalPurchaseAdapter adapter, int groupPos, int childPos, int itemPos, AdditionalPurchaseAdapter.ListItem item, int flag, BetTicketBean ticket) {
        this.adapter = adapter;
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.itemPos = itemPos;
        this.item = item;
        this.flag = flag;
        this.ticket = ticket;
    }

    @Override
    public final void onClick(View view) {
        AdditionalPurchaseAdapter.incrementStake(this.adapter, this.groupPos, this.childPos, this.itemPos, this.item, this.flag, this.ticket, view);
    }
}
