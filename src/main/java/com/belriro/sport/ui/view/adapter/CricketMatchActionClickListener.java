/*
 * Sends taps on a cricket match row in ExpandableMatchListAdapter to one of three static handlers,
 * each given the adapter, the row's holder and the clicked View. Code 0 selects the action handler
 * and 1 the menu handler, and every other value opens the detail handler.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class CricketMatchActionClickListener implements View.OnClickListener {
    public final ExpandableMatchListAdapter adapter;
    public final ExpandableMatchListAdapter.CricketMatchHolder holder;
    public final int action;

    public CricketMatchActionClickListener(ExpandableMatchListAdapter adapter, ExpandableMatchListAdapter.CricketMatchHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ExpandableMatchListAdapter.onCricketActionClick(this.adapter, this.holder, view);
                return;
            case 1:
                ExpandableMatchListAdapter.onCricketMenuClick(this.adapter, this.holder, view);
                return;
            default:
                ExpandableMatchListAdapter.onCricketDetailClick(this.adapter, this.holder, view);
                return;
        }
    }
}
