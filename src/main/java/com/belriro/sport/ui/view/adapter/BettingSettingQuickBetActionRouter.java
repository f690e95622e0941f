/*
 * Handles the remaining quick-bet keypad clicks for one row: digit six, delete, digit seven and
 * confirm. Each is a static handler of the betting setting adapter that receives the stored
 * adapter and row item with the clicked view.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class BettingSettingQuickBetActionRouter implements View.OnClickListener {
    public final int branch;
    public final BettingSettingListAdapter adapter;
    public final BettingSettingListAdapter.QuickBetItem item;

    public BettingSettingQuickBetActionRouter(BettingSettingListAdapter adapter, BettingSettingListAdapter.QuickBetItem item, int branch) {
        this.branch = branch;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Any branch outside 0 to 2 confirms the quick bet.
        switch (this.branch) {
            case 0: BettingSettingListAdapter.pressDigit6(this.adapter, this.item, v); break;
            case 1: BettingSettingListAdapter.pressDelete(this.adapter, this.item, v); break;
            case 2: BettingSettingListAdapter.pressDigit7(this.adapter, this.item, v); break;
            default: BettingSettingListAdapter.onConfirmQuickBetClick(this.adapter, this.item, v); break;
        }
    }
}
