/*
 * Spreads a fixed pixel gap evenly across the columns of a grid, with or without outer edges, by
 * setting each item's offsets from its column index.
 */
package com.belriro.sport.ui.view.conponent;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private boolean includeEdge;
    private int spacingPx;
    private int spanCount;

    public SpacingItemDecoration(int spanCount, int spacingPx, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacingPx = spacingPx;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int i = childAdapterPosition % this.spanCount;
        if (this.includeEdge) {
            // With edges, spanCount 3 and spacing 30, column 0 gets left 30 and right 10, column 1
            // gets 20 and 20, and column 2 gets 10 and 30, so every gap and both edges total 30.
            rect.left = this.spacingPx - ((this.spacingPx * i) / this.spanCount);
            rect.right = ((i + 1) * this.spacingPx) / this.spanCount;
            if (childAdapterPosition < this.spanCount) {
                rect.top = this.spacingPx;
            }
            rect.bottom = this.spacingPx;
            return;
        }
        rect.left = (this.spacingPx * i) / this.spanCount;
        rect.right = this.spacingPx - ((this.spacingPx * (i + 1)) / this.spanCount);
        // Without edges only rows after the first get a top gap, so the outer border stays flush.
        if (childAdapterPosition >= this.spanCount) {
            rect.top = this.spacingPx;
        }
    }
}
