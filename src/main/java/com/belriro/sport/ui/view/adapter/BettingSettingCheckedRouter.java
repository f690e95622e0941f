/*
 * Forwards a checked-state change on a quick-bet row to one of two static handlers of the betting
 * setting adapter. It passes along the adapter, the row item, the button and the new state.
 */
package com.belriro.sport.ui.view.adapter;

import android.widget.CompoundButton;

public final class BettingSettingCheckedRouter implements CompoundButton.OnCheckedChangeListener {
    public final int branch;
    public final BettingSettingListAdapter adapter;
    public final BettingSettingListAdapter.QuickBetItem item;

    public BettingSettingCheckedRouter(BettingSettingListAdapter adapter, BettingSettingListAdapter.QuickBetItem item, int branch) {
        this.branch = branch;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Branch 0 selects the first edit button handler, and any other value selects the second,
        // with identical arguments.
        switch (this.branch) {
            case 0: BettingSettingListAdapter.onEditBtn1Checked(this.adapter, this.item, buttonView, isChecked); break;
            default: BettingSettingListAdapter.onEditBtn2Checked(this.adapter, this.item, buttonView, isChecked); break;
        }
    }
}
