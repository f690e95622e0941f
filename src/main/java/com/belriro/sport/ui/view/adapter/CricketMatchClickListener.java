/*
 * Forwards the adapter, holder and clicked View for a cricket match row to onCricketMatchClick
 * when the code is 0, and to onCricketMatchAltClick for every other code. The code is fixed at
 * construction, so one instance always runs the same handler.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class CricketMatchClickListener implements View.OnClickListener {
    public final ExpandableMatchListAdapter adapter;
    public final ExpandableMatchListAdapter.CricketMatchHolder holder;
    public final int action;

    public CricketMatchClickListener(ExpandableMatchListAdapter adapter, ExpandableMatchListAdapter.CricketMatchHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ExpandableMatchListAdapter.onCricketMatchClick(this.adapter, this.holder, view);
                return;
            default:
                ExpandableMatchListAdapter.onCricketMatchAltClick(this.adapter, this.holder, view);
                return;
        }
    }
}
