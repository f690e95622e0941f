/*
 * Turns a click on a quick-bet keypad button into a call to the matching static digit handler of
 * the betting setting adapter, covering digits one to five. Each call carries the adapter and row
 * item captured when the listener was built.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class BettingSettingOptionClickRouter implements View.OnClickListener {
    public final int branch;
    public final BettingSettingListAdapter adapter;
    public final BettingSettingListAdapter.QuickBetItem item;

    public BettingSettingOptionClickRouter(BettingSettingListAdapter adapter, BettingSettingListAdapter.QuickBetItem item, int branch) {
        this.branch = branch;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only 0 to 3 are matched explicitly, so any other branch value presses digit five.
        switch (this.branch) {
            case 0: BettingSettingListAdapter.pressDigit1(this.adapter, this.item, v); break;
            case 1: BettingSettingListAdapter.pressDigit2(this.adapter, this.item, v); break;
            case 2: BettingSettingListAdapter.pressDigit3(this.adapter, this.item, v); break;
            case 3: BettingSettingListAdapter.pressDigit4(this.adapter, this.item, v); break;
            default: BettingSettingListAdapter.pressDigit5(this.adapter, this.item, v); break;
        }
    }
}
