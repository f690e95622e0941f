package com.belriro.sport.ui.view;

import androidx.viewpager2.widget.ViewPager2;

/**
 * MatchActivity's odds-page dot listener under the name MultiArgCallbackRunnable (mode 4) gives
 * it: takes the listener off the pager, through DotPageChangeListener.
 */
final class MatchActivityPageCallback {
    final DotPageChangeListener listener;

    MatchActivityPageCallback(DotPageChangeListener listener) {
        this.listener = listener;
    }

    static void unregisterPageListener(MatchActivityPageCallback callback, ViewPager2 viewPager) {
        DotPageChangeListener.unregisterPageListener(callback.listener, viewPager);
    }
}
