/*
 * Binds a click to one cricket match row: it keeps the adapter and the row's CricketMatchHolder,
 * and each click forwards both with the view to the adapter's icon or score handler, chosen by the
 * action code.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class ExpandableMatchHolderClickListener implements View.OnClickListener {
    public final int action;
    public final ExpandableMatchListAdapter adapter;
    public final ExpandableMatchListAdapter.CricketMatchHolder holder;

    public ExpandableMatchHolderClickListener(ExpandableMatchListAdapter expandableMatchListAdapter, ExpandableMatchListAdapter.CricketMatchHolder cricketMatchHolder, int action) {
        this.action = action;
        this.adapter = expandableMatchListAdapter;
        this.holder = cricketMatchHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ExpandableMatchListAdapter.openCricketMatchFromIcon(this.adapter, this.holder, view);
                return;
            // Any nonzero action opens the match through the score handler.
            default:
                ExpandableMatchListAdapter.openCricketMatchFromScore(this.adapter, this.holder, view);
                return;
        }
    }
}
