/*
 * Opens a standard match row through the cash-out handler when its code is 0, and through the
 * live-score handler for any other code, passing the adapter, holder and clicked View. Because the
 * default branch catches every other code, an unexpected value still opens a match rather than
 * doing nothing.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class MatchHolderClickListener implements View.OnClickListener {
    public final ExpandableMatchListAdapter adapter;
    public final ExpandableMatchListAdapter.MatchHolder holder;
    public final int action;

    public MatchHolderClickListener(ExpandableMatchListAdapter adapter, ExpandableMatchListAdapter.MatchHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ExpandableMatchListAdapter.openMatchFromCashOut(this.adapter, this.holder, view);
                return;
            default:
                ExpandableMatchListAdapter.openMatchFromLiveScore(this.adapter, this.holder, view);
                return;
        }
    }
}
