/*
 * Expandable list with floating group headers that declines to take over mostly horizontal drags,
 * leaving them to its child views. ACTION_DOWN stores the raw start point in downX/downY, and each
 * ACTION_MOVE measures the distance from it before deciding whether to intercept.
 */
package com.belriro.sport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;

public class MyExpandableListView extends FloatingGroupExpandableListView {

    public int dragthreshold = 30;
    public int downX;
    public int downY;
    public float offsetX;
    public float offsetY;

    public MyExpandableListView(Context context) {
        super(context);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:

                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();

                offsetX = Math.abs(moveX - downX);
                offsetY = Math.abs(moveY - downY);

                // For a drag of 40 px across and 30 px down, 40/30 ≈ 1.33 > 0.8, so the list does
                // not intercept. With no vertical movement, 0/0 is NaN and fails the test, so the
                // base class decides.
                if ((offsetX / offsetY) > 0.8) {
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
