package com.belriro.sport.ui.view;

/**
 * Task run on the UI thread, picked by kind: 1 plays the GV once it is ready (GvReadyListener),
 * any other kind ends the keno request's spinner (KenoWebViewActivity, kind 8).
 */
public final class UiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                GvReadyListener.runPendingPlay((GvReadyListener) target);
                return;
            default:
                KenoWebViewActivity.dispatchRequestEnded((KenoWebViewActivity) target);
        }
    }
}
