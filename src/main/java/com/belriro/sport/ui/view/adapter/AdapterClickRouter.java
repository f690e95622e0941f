/*
 * Routes a view click to one of nine static handlers on list adapters and a wall view, chosen by
 * an integer branch fixed at construction. Each instance pairs a receiver object with one payload
 * object. On each click, onClick casts both to the types that branch expects and passes them on
 * with the clicked view. The caller must build each instance with matching types, since nothing
 * checks them before a click arrives.
 */
package com.belriro.sport.ui.view.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.belriro.sport.bean.LiveStreamerMatchBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.ui.view.customView.FacebookWallView;
import com.belriro.sport.ui.view.holder.AvatarSelectInfo;

public final class AdapterClickRouter implements View.OnClickListener {
    /**
     * Selects the handler: values 0 to 7 pick an explicit case, and every other value, including
     * negatives, falls to the default wall-view handler.
     */
    public final int branch;
    public final Object target;
    public final Object payload;

    public AdapterClickRouter(Object target, Object payload, int branch) {
        this.branch = branch;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        // A receiver or payload of the wrong type throws ClassCastException here at click time,
        // while a null passes the cast and reaches the handler as null.
        switch (this.branch) {
            case 0: AvatarSelectListAdapter.handleAvatarClick((AvatarSelectListAdapter) this.target, (AvatarSelectInfo) this.payload, v); break;
            case 1: IndoBonusListAdapter.invokeItemClickLambda((IndoBonusListAdapter) this.target, (IndoBonusListAdapter.IndoBonusListHolder) this.payload, v); break;
            case 2: LiveStreamerMatchListAdapter.handleItemClick((LiveStreamerMatchListAdapter) this.target, (LiveStreamerMatchBean) this.payload, v); break;
            case 3: NotificationsListAdapter.dispatchItemClick((NotificationsListAdapter) this.target, (NotificationsListAdapter.NotificationsItem) this.payload, v); break;
            case 4: NotificationsMatchListAdapter.dispatchItemClicked((NotificationsMatchListAdapter) this.target, (NotificationsMatchListAdapter.NotificationsMatchItem) this.payload, v); break;
            case 5: PinGoalOddsDetailAdapter.onMatchHeaderClick((PinGoalOddsDetailAdapter) this.target, (PinGoalOddsDetailAdapter.MatchHeaderItem) this.payload, v); break;
            case 6: StatementSettlementAdapter.onChildRaceResultClick((StatementSettlementAdapter) this.target, (StatementSettlementAdapter.ChildItem) this.payload, v); break;
            case 7: WorldCupWidgetMatchAdapter.onMatchItemClick((WorldCupWidgetMatchAdapter) this.target, (MatchBean) this.payload, v); break;
            default: FacebookWallView.forwardMaintenanceDismiss((FacebookWallView) this.target, (AlertDialog) this.payload, v); break;
        }
    }
}
