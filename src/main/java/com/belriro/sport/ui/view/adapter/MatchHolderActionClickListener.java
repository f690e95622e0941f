/*
 * Chooses among three ExpandableMatchListAdapter handlers for a standard match row, using a code
 * fixed at construction. Code 0 resets the collapsing state, 1 collapses the match, and any other
 * value opens the match through the favourite path. Each handler gets the adapter, the row holder
 * and the clicked View.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class MatchHolderActionClickListener implements View.OnClickListener {
    public final ExpandableMatchListAdapter adapter;
    public final ExpandableMatchListAdapter.MatchHolder holder;
    public final int action;

    public MatchHolderActionClickListener(ExpandableMatchListAdapter adapter, ExpandableMatchListAdapter.MatchHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ExpandableMatchListAdapter.resetCollapsingState(this.adapter, this.holder, view);
                return;
            case 1:
                ExpandableMatchListAdapter.collapseMatch(this.adapter, this.holder, view);
                return;
            default:
                ExpandableMatchListAdapter.openMatchFromFavorite(this.adapter, this.holder, view);
                return;
        }
    }
}
