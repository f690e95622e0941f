package com.belriro.sport.ui.view;

/**
 * Posted by MatchListScrollListener (kind 2): selects the match list row at position.
 */
public final class ScrollToPositionRunnable implements Runnable {
    public final int kind;
    public final MatchListScrollListener listener;
    public final int position;

    public ScrollToPositionRunnable(MatchListScrollListener listener, int position, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        MatchListScrollListener.runDeferredSelection(listener, position);
    }
}
