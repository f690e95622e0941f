/*
 * Dispatches a cell click to one of four adapter handlers that take a data object and a row
 * position, picked by the branch fixed at construction. The receiver and payload are cast to that
 * branch's types on every click.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.ui.view.holder.CombineGridInfo;
import com.belriro.sport.ui.view.holder.TwoColGridInfo;

public final class GridItemClickRouter implements View.OnClickListener {
    public final int branch;
    public final RecyclerView.Adapter target;
    public final Object payload;
    public final int position;

    public GridItemClickRouter(RecyclerView.Adapter target, Object payload, int position, int branch) {
        this.branch = branch;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Values 0 to 2 are matched explicitly, and 3 or any other number reaches the two-column
        // grid handler. A type mismatch surfaces as ClassCastException only when the view is
        // clicked.
        switch (this.branch) {
            case 0: CombineGridAdapter.dispatchLeftClick((CombineGridAdapter) this.target, (CombineGridInfo) this.payload, this.position, v); break;
            case 1: LeagueSlideListAdapter.handleItemClick((LeagueSlideListAdapter) this.target, (MatchBean) this.payload, this.position, v); break;
            case 2: StatementUnsettlementAdapter.onGroupToggleClick((StatementUnsettlementAdapter) this.target, (StatementUnsettlementAdapter.GroupItem) this.payload, this.position, v); break;
            default: TwoColGridAdapter.dispatchItemClick((TwoColGridAdapter) this.target, (TwoColGridInfo) this.payload, this.position, v); break;
        }
    }
}
