/*
 * Dispatches a row click to one of four adapter handlers that need only the adapter and the row
 * index, chosen by a fixed branch. Any branch beyond 2 reaches the streaming channel checkbox
 * handler.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class IntPositionClickRouter implements View.OnClickListener {
    public final int branch;
    public final RecyclerView.Adapter target;
    /**
     * Fixed when the listener is created, so the handler receives this value even if rows have
     * moved since.
     */
    public final int position;

    public IntPositionClickRouter(RecyclerView.Adapter target, int position, int branch) {
        this.branch = branch;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (this.branch) {
            case 0: MeMoreListAdapter.handleItemClick((MeMoreListAdapter) this.target, this.position, v); break;
            case 1: ParlayBetInfoListAdapter.onExpandButtonClick((ParlayBetInfoListAdapter) this.target, this.position, v); break;
            case 2: SportsListAdapter.handleItemClick((SportsListAdapter) this.target, this.position, v); break;
            default: StreamingChannelAdapter.dispatchCheckboxClick((StreamingChannelAdapter) this.target, this.position, v); break;
        }
    }
}
