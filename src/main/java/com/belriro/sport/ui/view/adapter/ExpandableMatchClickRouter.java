/*
 * Sends a click in the expandable match list to the match click forwarder for branch 0, or to the
 * group collapse toggle for any other branch. It passes only the adapter and the clicked view.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class ExpandableMatchClickRouter implements View.OnClickListener {
    public final int branch;
    public final ExpandableMatchListAdapter adapter;

    public ExpandableMatchClickRouter(ExpandableMatchListAdapter adapter, int branch) {
        this.branch = branch;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (this.branch) {
            case 0: ExpandableMatchListAdapter.forwardMatchClick(this.adapter, v); break;
            default: ExpandableMatchListAdapter.toggleGroupCollapsing(this.adapter, v); break;
        }
    }
}
