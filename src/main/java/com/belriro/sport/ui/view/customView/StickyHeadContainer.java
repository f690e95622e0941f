package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the one header view that sticks over the top of a list. The list's item decoration tells
 * it which item's header to show (onDataChange, passed on to the DataCallback that binds the
 * header) and how far to push it up while the next header arrives (scrollChild).
 */
public class StickyHeadContainer extends ViewGroup {

    public interface DataCallback {
        void onDataChange(int pos);
    }

    private int mOffset;
    private int mLastStickyHeadPosition = Integer.MIN_VALUE;
    private DataCallback mDataCallback;

    public StickyHeadContainer(Context context) {
        this(context, null);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Taps on the header do not reach the list below it.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int width = Math.max(child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int height = Math.max(child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int left = getPaddingLeft() + lp.leftMargin;
        int top = getPaddingTop() + lp.topMargin + mOffset;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public int getChildHeight() {
        return getChildAt(0).getHeight();
    }

    /**
     * Shows the header of the item at stickyHeadPosition; the callback runs only when it changes.
     */
    public void onDataChange(int stickyHeadPosition) {
        if (mDataCallback != null && mLastStickyHeadPosition != stickyHeadPosition) {
            mDataCallback.onDataChange(stickyHeadPosition);
        }
        mLastStickyHeadPosition = stickyHeadPosition;
    }

    /**
     * Forgets the header shown, so the next onDataChange binds again.
     */
    public void reset() {
        mLastStickyHeadPosition = Integer.MIN_VALUE;
    }

    /**
     * Moves the header to offset pixels from its place (negative is up).
     */
    public void scrollChild(int offset) {
        if (offset != mOffset) {
            getChildAt(0).offsetTopAndBottom(offset - mOffset);
            mOffset = offset;
        }
    }

    public void setDataCallback(DataCallback dataCallback) {
        mDataCallback = dataCallback;
    }
}
