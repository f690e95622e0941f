/*
 * Routes a click on a grid or list cell to one of five adapter handlers that need the cell's data
 * object and its adapter position as well as the view. The receiver is held as a RecyclerView
 * adapter and the payload as Object. Both are narrowed to the branch's concrete types when the
 * click arrives, and any branch beyond 3 reaches the unsettled-statement group row handler.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.bean.ComboDataBean;
import com.belriro.sport.ui.view.holder.CombineGridInfo;
import com.belriro.sport.ui.view.holder.HLInfo;

public final class GridComboClickRouter implements View.OnClickListener {
    public final int branch;
    public final RecyclerView.Adapter target;
    public final Object payload;
    /**
     * Captured when the listener is built, so the handler receives that index even if rows were
     * inserted or removed before the click.
     */
    public final int position;

    public GridComboClickRouter(RecyclerView.Adapter target, Object payload, int position, int branch) {
        this.branch = branch;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (this.branch) {
            case 0: CombineGridAdapter.dispatchRightClick((CombineGridAdapter) this.target, (CombineGridInfo) this.payload, this.position, v); break;
            case 1: ParlayComboListAdapter.onComboItemClick((ParlayComboListAdapter) this.target, (ComboDataBean) this.payload, this.position, v); break;
            case 2: RecycleCoverAdapter.dispatchItemClick((RecycleCoverAdapter) this.target, (HLInfo) this.payload, this.position, v); break;
            case 3: ShortVideoPreviewAdapter.dispatchItemClick((ShortVideoPreviewAdapter) this.target, (HLInfo) this.payload, this.position, v); break;
            default: StatementUnsettlementAdapter.onGroupRowClick((StatementUnsettlementAdapter) this.target, (StatementUnsettlementAdapter.GroupItem) this.payload, this.position, v); break;
        }
    }
}
