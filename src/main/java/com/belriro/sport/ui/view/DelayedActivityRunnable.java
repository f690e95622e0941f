package com.belriro.sport.ui.view;

/**
 * Deferred task of a listener, picked by kind: 0 scrolls the chat message list to its end
 * (ChatRoomLayoutChangeListener), any other kind redraws the market buttons and the match list
 * (SpecialTabSelectedListener, kind 3).
 */
public final class DelayedActivityRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedActivityRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ChatRoomLayoutChangeListener.dispatchScrollToEndIfNeeded((ChatRoomLayoutChangeListener) target);
                return;
            default:
                SpecialTabSelectedListener.runDeferredTabUpdate((SpecialTabSelectedListener) target);
        }
    }
}
