/*
 * Holds an ExpandableMatchListAdapter and an action code, and each click calls one of the
 * adapter's two static handlers with the adapter and the clicked view.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class ExpandableMatchClickListener implements View.OnClickListener {
    public final int action;
    public final ExpandableMatchListAdapter adapter;

    public ExpandableMatchClickListener(ExpandableMatchListAdapter expandableMatchListAdapter, int action) {
        this.action = action;
        this.adapter = expandableMatchListAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ExpandableMatchListAdapter.openFixtures(this.adapter, view);
                return;
            // Every nonzero action goes to the cricket handler.
            default:
                ExpandableMatchListAdapter.forwardCricketClick(this.adapter, view);
                return;
        }
    }
}
