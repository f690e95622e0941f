/*
 * Defers one of two actions on an ExpandableMatchListAdapter.MatchHolder so it can be posted as a
 * Runnable: code 0 hides the odds pager and every other code starts the flipper.
 */
package com.belriro.sport.ui.view.adapter;

public final class MatchHolderRunnable implements Runnable {
    public final int kind;
    public final ExpandableMatchListAdapter.MatchHolder holder;

    public MatchHolderRunnable(ExpandableMatchListAdapter.MatchHolder matchHolder, int kind) {
        this.kind = kind;
        this.holder = matchHolder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ExpandableMatchListAdapter.hideOddsPager(this.holder);
                return;
            default:
                ExpandableMatchListAdapter.startFlipper(this.holder);
                return;
        }
    }
}
