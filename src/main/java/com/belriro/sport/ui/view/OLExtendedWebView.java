/*
 * WebView that keeps the touch gestures it receives instead of letting parent views take them
 * over, and logs every change of its scroll position.
 */
package com.belriro.sport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.belriro.sport.util.Log;

import app.display.ParlayClickHandler;

public class OLExtendedWebView extends WebView {
    public String TAG = "OLExtendedWebView";

    public OLExtendedWebView(Context context) {
        super(context);
    }

    public OLExtendedWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Always reports that horizontal scrolling is possible, whatever the direction or content.
     */
    public boolean canScrollHor(int direction) {
        return true;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Logs the new left and top offsets followed by the previous ones.
        Log.d(getContext(), TAG, ParlayClickHandler.buildLabeledString("onScrollChanged:", l, " ", t, " ").append(oldl).append(" ").append(oldt).toString());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asks every parent, on each touch event, not to intercept the gesture, so scrolling and
        // swiping stay with the web content.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
