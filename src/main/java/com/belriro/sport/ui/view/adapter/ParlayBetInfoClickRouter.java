/*
 * Forwards a row click to the parlay bet info, sports tab or streaming channel adapter handler
 * selected by the branch. It passes the adapter, the row position fixed at construction and the
 * view. Any branch other than 0 or 1 reaches the streaming channel handler.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ParlayBetInfoClickRouter implements View.OnClickListener {
    public final int branch;
    public final RecyclerView.Adapter target;
    public final int position;

    public ParlayBetInfoClickRouter(RecyclerView.Adapter target, int position, int branch) {
        this.branch = branch;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (this.branch) {
            case 0: ParlayBetInfoListAdapter.onBetInfoClick((ParlayBetInfoListAdapter) this.target, this.position, v); break;
            case 1: SportsTabAdapter.performItemClick((SportsTabAdapter) this.target, this.position, v); break;
            default: StreamingChannelAdapter.dispatchItemClick((StreamingChannelAdapter) this.target, this.position, v); break;
        }
    }
}
