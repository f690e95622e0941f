/*
 * Each touch casts the layout to the class that kind implies and returns that handler's result
 * unchanged, so the handler alone decides whether Android treats the event as consumed.
 */
package com.belriro.sport.ui.view.customView;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Forwards a touch event to the handler selected by {@code kind}.
 */
public final class MultiTouchListener implements View.OnTouchListener {
    /**
     * 0 and 1 select the first two handlers; any other value selects the streaming web view
     * handler.
     */
    public final int kind;
    public final ConstraintLayout layout;

    public MultiTouchListener(final ConstraintLayout layout, final int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (kind) {
            case 0: return DraggableSmallVideo.consumeItemTouch((DraggableSmallVideo) layout, v, event);
            case 1: return PersonalRecommendView.onPrTicketsTouch((PersonalRecommendView) layout, v, event);
            default: return SmallVideoPlayer.onStreamingWebViewTouch((SmallVideoPlayer) layout, v, event);
        }
    }
}
