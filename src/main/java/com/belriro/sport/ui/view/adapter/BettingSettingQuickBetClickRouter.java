/*
 * Dispatches keypad clicks for digits eight, nine and zero of a quick-bet row to the betting
 * setting adapter's static digit handlers. It passes the stored adapter and row item with the
 * view.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class BettingSettingQuickBetClickRouter implements View.OnClickListener {
    public final int branch;
    public final BettingSettingListAdapter adapter;
    public final BettingSettingListAdapter.QuickBetItem item;

    public BettingSettingQuickBetClickRouter(BettingSettingListAdapter adapter, BettingSettingListAdapter.QuickBetItem item, int branch) {
        this.branch = branch;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Branch values other than 0 and 1 all press digit zero.
        switch (this.branch) {
            case 0: BettingSettingListAdapter.pressDigit8(this.adapter, this.item, v); break;
            case 1: BettingSettingListAdapter.pressDigit9(this.adapter, this.item, v); break;
            default: BettingSettingListAdapter.pressDigit0(this.adapter, this.item, v); break;
        }
    }
}
