/*
 * Routes a click to one of eight static handlers whose receiver varies by branch: view holders,
 * adapters, an alert dialog or a context. Only that receiver and the clicked view are passed on,
 * and any branch beyond 6 reaches the cash-out help handler.
 */
package com.belriro.sport.ui.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public final class HolderClickRouter implements View.OnClickListener {
    public final int branch;
    /**
     * Declared as Object because branches 5 and 7 take an AlertDialog and a Context rather than an
     * adapter or holder.
     */
    public final Object target;

    public HolderClickRouter(Object target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.branch) {
            case 0: OddsDetailAdapter.toggleSpinnerList493((OddsDetailAdapter.OddsDetailSpinnerHolder) this.target, v); break;
            case 1: BettingSettingListAdapter.toggleEnableSwitch((BettingSettingListAdapter.QuickBetHolder) this.target, v); break;
            case 2: BettingSettingListAdapter.toggleSwitch((BettingSettingListAdapter.SwitchHolder) this.target, v); break;
            case 3: ExpandableMatchListAdapter.toggleLeagueCollapsing((ExpandableMatchListAdapter) this.target, v); break;
            case 4: PersonalRecommendAdapter.onExpandClick((PersonalRecommendAdapter) this.target, v); break;
            case 5: StatementChoiceDetailListAdapter.dismissDialogOnClick((AlertDialog) this.target, v); break;
            case 6: StatementUnsettlementAdapter.onDelayPayoutHelpClick((StatementUnsettlementAdapter) this.target, v); break;
            default: StatementUnsettlementAdapter.openCashOutHelp((Context) this.target, v); break;
        }
    }
}
