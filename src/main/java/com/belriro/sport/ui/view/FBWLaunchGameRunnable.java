/*
 * Runs one of two FBWLaunchGameWebViewActivity methods when posted: kind 0 calls
 * updateCloseBtnBoundsOnRotate, and any other kind calls setProgressBarHidden on the stored
 * activity.
 */
package com.belriro.sport.ui.view;

public final class FBWLaunchGameRunnable implements
        Runnable {
    public final int kind;
    public final FBWLaunchGameWebViewActivity target;

    public FBWLaunchGameRunnable(FBWLaunchGameWebViewActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.updateCloseBtnBoundsOnRotate();
                return;
            default:
                target.setProgressBarHidden();
        }
    }
}
