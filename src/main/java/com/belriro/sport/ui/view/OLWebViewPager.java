package com.belriro.sport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for pages that hold web views: a horizontal drag that a web page can still scroll
 * goes to the page instead of turning the pager.
 */
public class OLWebViewPager extends ViewPager {

    public OLWebViewPager(Context context) {
        super(context);
    }

    public OLWebViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof WebView) {
            return v.canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
