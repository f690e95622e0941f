/*
 * Routes clicks on odds cells and settlement rows to one of three handlers, each taking the
 * adapter plus two further objects. For branches 0 and 1, those are the product and bet beans. The
 * default branch reuses the same two fields for a settlement view holder and a child item.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.ProductBean;

public final class OddsDetailBetClickRouter implements View.OnClickListener {
    public final int branch;
    public final RecyclerView.Adapter target;
    public final Object product;
    public final Object bet;

    public OddsDetailBetClickRouter(RecyclerView.Adapter target, Object product, Object bet, int branch) {
        this.branch = branch;
        this.target = target;
        this.product = product;
        this.bet = bet;
    }

    @Override
    public void onClick(View v) {
        // Any branch other than 0 or 1 goes to the settlement expand handler.
        switch (this.branch) {
            case 0: OddsDetailAdapter.openSingleBetFromOver((OddsDetailAdapter) this.target, (ProductBean) this.product, (BetBean) this.bet, v); break;
            case 1: OddsDetailAdapter.openSingleBetFromUnder((OddsDetailAdapter) this.target, (ProductBean) this.product, (BetBean) this.bet, v); break;
            default: StatementSettlementAdapter.onChildExpandClick((StatementSettlementAdapter) this.target, (StatementSettlementAdapter.ChildVH) this.product, (StatementSettlementAdapter.ChildItem) this.bet, v); break;
        }
    }
}
