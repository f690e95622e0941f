package com.belriro.sport.ui.view;

/**
 * The login-success step of InitialActivity's check-in callback: ends the start animation, which
 * then opens the next screen.
 */
final class InitialActivityLoginCallback {

    static void stopAnimationOnLoginSuccess(InitialActivity activity) {
        activity.stopAnimation();
    }
}
