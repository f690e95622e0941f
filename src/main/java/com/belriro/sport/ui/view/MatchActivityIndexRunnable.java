package com.belriro.sport.ui.view;

/**
 * Carries an int index into a deferred call. Kinds 0 and 1 need a MatchActivity target, and any
 * other kind needs a MatchListScrollListener target.
 */
public final class MatchActivityIndexRunnable implements
        Runnable {
    public final Object target;
    public final int index;
    public final int kind;

    /**
     * index is stored as given; no range check happens here.
     */
    public MatchActivityIndexRunnable(Object host, int index, int kind) {
        this.kind = kind;
        this.target = host;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MatchActivity.forwardScrollToSmallVideo((MatchActivity) target, index);
                return;
            case 1:
                MatchActivity.forwardScrollMarketPosition((MatchActivity) target, index);
                return;
            default:
                MatchListScrollListener.runDeferredSelection((MatchListScrollListener) target, index);
        }
    }
}
