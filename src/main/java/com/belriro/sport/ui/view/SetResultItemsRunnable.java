package com.belriro.sport.ui.view;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Posted by DotPageChangeListener on each later scroll (kind 4): takes the listener off the
 * pager if the first removal has not run yet.
 */
public final class SetResultItemsRunnable implements Runnable {
    public final int kind;
    public final DotPageChangeListener listener;
    public final ViewPager2 pager;

    public SetResultItemsRunnable(DotPageChangeListener listener, ViewPager2 pager, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.pager = pager;
    }

    @Override
    public final void run() {
        DotPageChangeListener.unregisterPageListenerDeferred(listener, pager);
    }
}
