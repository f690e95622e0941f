/*
 * Keeps the header of the match being scrolled pinned at the top of a linear list while it
 * scrolls. On each draw it walks back from the first visible row to the nearest header row and
 * passes that position to the sticky container. It then reports an offset to the listener, or
 * tells it the header is hidden when there is no such row.
 */
package com.belriro.sport.util;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.ui.view.customView.StickyHeadContainer;
import com.belriro.sport.viewmodel.OnStickyChangeListener;

/**
 * Keeps the header of the match being scrolled stuck at the top of the pin goal odds list. Rows
 * of view type stickyHeadType are headers; the next header pushes the stuck one up as it arrives.
 */
public class PinGoalOddsItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer mStickyHeadContainer;
    private final int mStickyHeadType;
    /**
     * Optional; while null, nothing is reported.
     */
    private OnStickyChangeListener mOnStickyChangeListener;

    public PinGoalOddsItemDecoration(StickyHeadContainer stickyHeadContainer, int stickyHeadType) {
        mStickyHeadContainer = stickyHeadContainer;
        mStickyHeadType = stickyHeadType;
    }

    public void setOnStickyChangeListener(OnStickyChangeListener onStickyChangeListener) {
        mOnStickyChangeListener = onStickyChangeListener;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Only a LinearLayoutManager can give the first visible position, so an empty list or any
        // other manager hides the header.
        if (adapter == null || adapter.getItemCount() == 0 || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            notifyInvisible();
            return;
        }
        int firstVisiblePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int stickyHeadPosition = -1;
        // When no row is visible, the first position is -1, the loop does not run, and the header
        // is hidden.
        for (int position = firstVisiblePosition; position >= 0; position--) {
            if (adapter.getItemViewType(position) == mStickyHeadType) {
                stickyHeadPosition = position;
                break;
            }
        }
        if (stickyHeadPosition < 0) {
            notifyInvisible();
            return;
        }
        mStickyHeadContainer.onDataChange(stickyHeadPosition);
        int offset = 0;
        // Probes the row just below the pinned header's bottom edge, at mid-width.
        View belowView = parent.findChildViewUnder(c.getWidth() / 2f, mStickyHeadContainer.getChildHeight() + 0.01f);
        if (belowView != null) {
            int belowPosition = parent.getChildAdapterPosition(belowView);
            if (belowPosition != RecyclerView.NO_POSITION && belowPosition != stickyHeadPosition
                    && adapter.getItemViewType(belowPosition) == mStickyHeadType && belowView.getTop() > 0) {
                // With a pinned header 40 px high and the next header's top at 25, the offset is
                // 25 - 40 = -15, pushing the pinned header up 15 px.
                offset = belowView.getTop() - mStickyHeadContainer.getChildHeight();
            }
        }
        if (mOnStickyChangeListener != null) {
            mOnStickyChangeListener.onScrollable(offset);
        }
    }

    private void notifyInvisible() {
        if (mOnStickyChangeListener != null) {
            mOnStickyChangeListener.onInVisible();
        }
    }
}
