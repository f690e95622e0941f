/*
 * Turns the WebView's touch stream into nested-scroll calls. A down starts a vertical nested
 * scroll, each move offers the drag to the parent before and after the page handles it, and an up
 * or cancel stops it. mLastY and mNestedOffsetY carry state between the events of one gesture, and
 * each event is handled as a copy so the caller's event keeps its coordinates.
 */
package com.belriro.sport.ui.view.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that takes part in nested scrolling, so a vertical drag on the page first collapses or
 * expands the app bar around it and then scrolls the page.
 */
public class NestedScrollWebView extends WebView {

    /**
     * Out-arrays reused by the dispatch calls; index 1 holds the y the parent consumed and the y
     * this view moved on screen.
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    private int mLastY;
    /**
     * Total y this view has moved during the current gesture; reset on each down.
     */
    private int mNestedOffsetY;

    public NestedScrollWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        MotionEvent event = MotionEvent.obtain(ev);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedOffsetY = 0;
        }
        int eventY = (int) event.getY();
        // Shifts the copy by the view's total movement, so the page sees coordinates as if the
        // view had not moved.
        event.offsetLocation(0, mNestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; a last y of 500 and a new y of 480 give 20.
                int deltaY = mLastY - eventY;
                // The parent takes its share of the drag first.
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    deltaY -= mScrollConsumed[1];
                    event.offsetLocation(0, -mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                }
                // mLastY is stored relative to where the view now sits, so the next move's delta
                // is not inflated by the view's own shift.
                mLastY = eventY - mScrollOffset[1];
                result = super.onTouchEvent(event);
                // What the page did not use goes back to the parent.
                if (dispatchNestedScroll(0, 0, 0, deltaY, mScrollOffset)) {
                    event.offsetLocation(0, mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                    mLastY -= mScrollOffset[1];
                }
                break;
            case MotionEvent.ACTION_DOWN:
                result = super.onTouchEvent(event);
                mLastY = eventY;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            default:
                result = super.onTouchEvent(event);
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    stopNestedScroll();
                }
                break;
        }
        // Only the copy made above is recycled; the event passed in is left for its owner.
        event.recycle();
        return result;
    }
}
