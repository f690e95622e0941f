/*
 * A WebView that decides, for each touch, whether its grandparent may intercept the gesture. An
 * enclosing scroller can then take over only once the page has reached its vertical scroll limit.
 * onOverScrolled records whether the last scroll was clamped vertically, and onTouchEvent reads
 * that flag during moves.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

public class FacebookWallWebView extends WebView {

    /**
     * True once an overscroll was clamped on the Y axis, meaning the page can scroll no further
     * that way. It is cleared at each finger-down.
     */
    private boolean isScrollV = false;

    public FacebookWallWebView(Context context) {
        super(context);
    }

    public FacebookWallWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacebookWallWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        isScrollV = clampedY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // With one finger, a down blocks interception, a move allows it only after a vertical
        // clamp, and an up or cancel releases the block. With two or more fingers interception is
        // always blocked, so pinch gestures stay in the page.
        if (ev.getPointerCount() == 1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    isScrollV = false;
                    getTopView().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:

                    getTopView().requestDisallowInterceptTouchEvent(!isScrollV);
                    break;
                default:
                    getTopView().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            getTopView().requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(ev);
    }

    /**
     * The requests go to the grandparent rather than the direct parent, so this view needs at
     * least two ancestors.
     */
    private ViewParent getTopView() {
        return getParent().getParent();
    }

}
