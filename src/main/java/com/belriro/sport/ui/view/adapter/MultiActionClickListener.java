/*
 * Routes a click to one of six static handlers in the statement, match-list, notification, odds
 * and parlay adapters, each taking three context objects plus the clicked View. The three objects
 * are stored as Object and cast only inside onClick, so their runtime types must match the action
 * code the caller chose. A mismatch shows up as a ClassCastException on the first click, not at
 * construction.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.ComboDataBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.ui.view.holder.NotificationsMatchDetailInfo;

public final class MultiActionClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object holder;
    public final Object item;
    public final int action;

    public MultiActionClickListener(Object adapter, Object holder, Object item, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 4 name specific handlers; every other value, including negative ones, reaches
        // the parlay calculator handler.
        switch (this.action) {
            case 0:
                StatementUnsettlementAdapter.onChildTicketClick((StatementUnsettlementAdapter) this.adapter, (StatementUnsettlementAdapter.ChildVH) this.holder, (StatementUnsettlementAdapter.ChildItem) this.item, view);
                return;
            case 1:
                StatementUnsettlementAdapter.onParlayDetailClick((StatementUnsettlementAdapter) this.adapter, (StatementUnsettlementAdapter.ChildParlayVH) this.holder, (StatementUnsettlementAdapter.ChildParlayItem) this.item, view);
                return;
            case 2:
                ExpandableMatchListAdapter.closeMoreAsianLines((ExpandableMatchListAdapter) this.adapter, (ExpandableMatchListAdapter.MatchHolder) this.holder, (MatchBean) this.item, view);
                return;
            case 3:
                NotificationsMatchDetailListAdapter.dispatchItemClick((NotificationsMatchDetailListAdapter) this.adapter, (NotificationsMatchDetailInfo) this.holder, (NotificationsMatchDetailListAdapter.NotificationsMatchDetailItem) this.item, view);
                return;
            // For code 4 the holder slot carries a ProductBean and the item slot a BetBean, so the
            // slots are positional and do not always hold a view holder and a data item.
            case 4:
                OddsDetailAdapter.openSingleBetFromHome((OddsDetailAdapter) this.adapter, (ProductBean) this.holder, (BetBean) this.item, view);
                return;
            default:
                ParlayComboListAdapter.onCalculatorButtonClick((ParlayComboListAdapter) this.adapter, (ParlayComboListAdapter.OriginalViewHolder) this.holder, (ComboDataBean) this.item, view);
                return;
        }
    }
}
