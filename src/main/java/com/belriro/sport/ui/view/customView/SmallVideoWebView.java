/*
 * Records whether the latest over-scroll of this web view was clamped at a content edge. The flag
 * resets on each new touch, so isScrollToBound reports only the current gesture.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class SmallVideoWebView extends WebView {

    private boolean isScrollToBound = false;

    public SmallVideoWebView(Context context) {
        super(context);
    }

    public SmallVideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Each over-scroll overwrites the flag, so scrolling back off an edge during the same
        // gesture clears it again.
        isScrollToBound = clampedX || clampedY;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isScrollToBound = false;
        }
        return super.onTouchEvent(event);
    }

    public boolean isScrollToBound() {
        return isScrollToBound;
    }

}
