/*
 * Routes clicks in odds detail, settlement, match and parlay lists to one of five handlers, each
 * taking a receiver plus two objects held in the product and bet fields. What those fields hold
 * depends on the branch: in branches 0, 1, 2 and the default, product holds a view holder and bet
 * holds a data bean. Instances come from the general constructor with an explicit branch, or from
 * the three-argument one, which fixes branch 3.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.ComboDataBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;

public final class OddsDetailParlayClickRouter implements View.OnClickListener {
    public final int branch;
    public final Object target;
    public final Object bet;
    public final Object product;

    public OddsDetailParlayClickRouter(Object target, Object product, Object bet, int branch) {
        this.branch = branch;
        this.target = target;
        this.product = product;
        this.bet = bet;
    }

    // Branch 3 keeps the bet bean in the second slot and the product bean in the third, as the four-argument constructor does.
    public OddsDetailParlayClickRouter(OddsDetailAdapter target, ProductBean product, BetBean bet) {
        // Writes the product into the bet field and the bet into the product field, which is the
        // layout the branch 3 case reads back.
        this.branch = 3;
        this.target = target;
        this.bet = product;
        this.product = bet;
    }

    @Override
    public void onClick(View v) {
        switch (this.branch) {
            case 0: OddsDetailAdapter.resetBetType376Selection((OddsDetailAdapter) this.target, (OddsDetailAdapter.OddsDetailBetType376Holder) this.product, (ProductBean) this.bet, v); break;
            case 1: StatementSettlementAdapter.onParlayToggleClick((StatementSettlementAdapter) this.target, (StatementSettlementAdapter.ChildParlayVH) this.product, (StatementSettlementAdapter.ChildParlayItem) this.bet, v); break;
            case 2: ExpandableMatchListAdapter.expandMatch((ExpandableMatchListAdapter) this.target, (ExpandableMatchListAdapter.MatchHolder) this.product, (MatchBean) this.bet, v); break;
            // Casting bet to ProductBean and product to BetBean reverses the swap, so the
            // ProductBean given to the three-argument constructor reaches the handler as its
            // second argument.
            case 3: OddsDetailAdapter.openSingleBetFromAway((OddsDetailAdapter) this.target, (ProductBean) this.bet, (BetBean) this.product, v); break;
            default: ParlayComboListAdapter.onCleanInputClick((ParlayComboListAdapter) this.target, (ParlayComboListAdapter.OriginalViewHolder) this.product, (ComboDataBean) this.bet, v); break;
        }
    }
}
