/*
 * Forwards checked-state changes from switches and checkboxes in list rows to one of four static
 * handlers in the betting setting and notification adapters. Each instance keeps the adapter and
 * the row's data object. It passes them, with the button and its new state, to the handler its
 * branch selects.
 */
package com.belriro.sport.ui.view.adapter;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.ui.view.holder.NotificationsInfo;
import com.belriro.sport.ui.view.holder.NotificationsMatchInfo;

public final class NotificationCheckedRouter implements CompoundButton.OnCheckedChangeListener {
    public final int branch;
    public final RecyclerView.Adapter target;
    /**
     * Its required type changes with the branch: quick-bet item, switch item, notification info or
     * match notification info. A mismatch throws ClassCastException when the state changes.
     */
    public final Object payload;

    public NotificationCheckedRouter(RecyclerView.Adapter target, Object payload, int branch) {
        this.branch = branch;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.branch) {
            case 0: BettingSettingListAdapter.onEnableChecked((BettingSettingListAdapter) this.target, (BettingSettingListAdapter.QuickBetItem) this.payload, buttonView, isChecked); break;
            case 1: BettingSettingListAdapter.onSwitchItemChecked((BettingSettingListAdapter) this.target, (BettingSettingListAdapter.SwitchItem) this.payload, buttonView, isChecked); break;
            case 2: NotificationsListAdapter.dispatchItemCheckChange((NotificationsListAdapter) this.target, (NotificationsInfo) this.payload, buttonView, isChecked); break;
            default: NotificationsMatchListAdapter.dispatchMatchSwitchChanged((NotificationsMatchListAdapter) this.target, (NotificationsMatchInfo) this.payload, buttonView, isChecked); break;
        }
    }
}
