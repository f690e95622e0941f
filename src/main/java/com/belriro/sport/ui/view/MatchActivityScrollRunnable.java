/*
 * Defers one of six MatchActivity static forwarders until run, chosen by kind, so a single
 * Runnable class can be posted for scrolling, touch reset, list refresh or view init. Kinds 0 to 4
 * each map to one forwarder. Every other value, including negatives, runs forwardInitViewAction.
 */
package com.belriro.sport.ui.view;

public final class MatchActivityScrollRunnable implements
        Runnable {
    public final MatchActivity target;
    public final int kind;

    public MatchActivityScrollRunnable(MatchActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MatchActivity.forwardScrollToSmallVideoMatch(target);
                return;
            case 1:
                MatchActivity.forwardTabViewScrollA(target);
                return;
            case 2:
                MatchActivity.forwardTabViewScrollB(target);
                return;
            case 3:
                MatchActivity.forwardResetUserOnTouch(target);
                return;
            case 4:
                MatchActivity.forwardMatchListRefresh(target);
                return;
            default:
                MatchActivity.forwardInitViewAction(target);
                return;
        }
    }
}
