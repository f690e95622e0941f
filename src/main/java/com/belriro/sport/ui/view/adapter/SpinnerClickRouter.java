/*
 * Sends a click to one of two odds detail spinner toggles for branches 0 and 1. Any other branch
 * goes to the settlement adapter's delay payout help handler.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class SpinnerClickRouter implements View.OnClickListener {
    public final int branch;
    /**
     * A holder of the matching kind for branches 0 and 1, and the settlement adapter otherwise.
     */
    public final Object target;

    public SpinnerClickRouter(Object target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.branch) {
            case 0: OddsDetailAdapter.toggleSingleSpinnerList((OddsDetailAdapter.OddsDetailSingleSpinnerHolder) this.target, v); break;
            case 1: OddsDetailAdapter.toggleSpinnerList467((OddsDetailAdapter.OddsDetailSpinnerHolder) this.target, v); break;
            default: StatementSettlementAdapter.onDelayPayoutHelpClick((StatementSettlementAdapter) this.target, v); break;
        }
    }
}
