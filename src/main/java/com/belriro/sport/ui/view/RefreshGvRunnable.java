package com.belriro.sport.ui.view;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Posted by DotPageChangeListener after its first scroll (kind 3): takes the listener off the
 * pager.
 */
public final class RefreshGvRunnable implements Runnable {
    public final int kind;
    public final DotPageChangeListener listener;
    public final ViewPager2 pager;

    public RefreshGvRunnable(DotPageChangeListener listener, ViewPager2 pager, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.pager = pager;
    }

    @Override
    public final void run() {
        DotPageChangeListener.unregisterPageListener(listener, pager);
    }
}
