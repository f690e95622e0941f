/*
 * Wraps a login activity as a Runnable that, when run, stops its video for action 0 or loops it
 * for any other action, through the activity's static helpers.
 */
package com.belriro.sport.ui.view;

public final class LoginActionRunnable implements Runnable {

    public final LoginActivity activity;
    public final int action;

    public LoginActionRunnable(final LoginActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (action == 0) {
            LoginActivity.stopVideo(activity);
        } else {
            LoginActivity.loopVideo(activity);
        }
    }

}
