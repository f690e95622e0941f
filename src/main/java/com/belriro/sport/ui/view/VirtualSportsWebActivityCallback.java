package com.belriro.sport.ui.view;

/**
 * VirtualSportsWebActivity's login-URL listener under the name MultiArgCallbackRunnable (mode 6)
 * gives it: shows the failure, through VirtualSportsWebActivityLoginListener.
 */
final class VirtualSportsWebActivityCallback {
    final VirtualSportsWebActivityLoginListener listener;

    VirtualSportsWebActivityCallback(VirtualSportsWebActivityLoginListener listener) {
        this.listener = listener;
    }

    static void showFailToast(VirtualSportsWebActivityCallback callback, Exception ex) {
        VirtualSportsWebActivityLoginListener.invokeShowFailToast(callback.listener, ex);
    }
}
