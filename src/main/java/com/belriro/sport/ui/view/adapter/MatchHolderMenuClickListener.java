/*
 * Handles a match row's menu controls. Code 0 toggles the time machine, 1 calls openMatchFromGv,
 * and any other value calls openMatchFromIcon. The adapter and holder fields are already typed, so
 * no cast happens at click time and only the code decides which handler runs.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class MatchHolderMenuClickListener implements View.OnClickListener {
    public final ExpandableMatchListAdapter adapter;
    public final ExpandableMatchListAdapter.MatchHolder holder;
    public final int action;

    public MatchHolderMenuClickListener(ExpandableMatchListAdapter adapter, ExpandableMatchListAdapter.MatchHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ExpandableMatchListAdapter.toggleTimeMachine(this.adapter, this.holder, view);
                return;
            case 1:
                ExpandableMatchListAdapter.openMatchFromGv(this.adapter, this.holder, view);
                return;
            default:
                ExpandableMatchListAdapter.openMatchFromIcon(this.adapter, this.holder, view);
                return;
        }
    }
}
