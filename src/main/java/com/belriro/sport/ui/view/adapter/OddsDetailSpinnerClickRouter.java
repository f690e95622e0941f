/*
 * Dispatches a click to one of four handlers that take only a receiver and the view. They are a
 * spinner toggle on an odds holder, a tips handler, a league slide item handler and a delay payout
 * help handler.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class OddsDetailSpinnerClickRouter implements View.OnClickListener {
    public final int branch;
    /**
     * A spinner holder for branch 0, and an adapter for every other branch.
     */
    public final Object target;

    public OddsDetailSpinnerClickRouter(Object target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.branch) {
            case 0: OddsDetailAdapter.toggleSpinnerList416((OddsDetailAdapter.OddsDetailSpinnerHolder) this.target, v); break;
            case 1: OddsDetailAdapter.tipsClicked((OddsDetailAdapter) this.target, v); break;
            case 2: PinGoalLeagueSlideAdapter.onItemViewClick((PinGoalLeagueSlideAdapter) this.target, v); break;
            default: StatementChoiceDetailListAdapter.onDelayPayoutHelpClick((StatementChoiceDetailListAdapter) this.target, v); break;
        }
    }
}
