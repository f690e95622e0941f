/*
 * Feeds grid positions to a GridLayoutAnimationController, so layout animations can stagger by row
 * and column when a GridLayoutManager is set. Each child's animation parameters get its index, the
 * item count, the span count as columns, and a derived row count and cell.
 */
package com.belriro.sport.ui.view.conponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GridRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void attachLayoutAnimationParameters(View view, ViewGroup.LayoutParams layoutParams, int index, int count) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Without an adapter or a GridLayoutManager, the plain per-index parameters from
        // RecyclerView are used instead.
        if (getAdapter() == null || !(layoutManager instanceof GridLayoutManager)) {
            super.attachLayoutAnimationParameters(view, layoutParams, index, count);
            return;
        }
        // Parameters left on the LayoutParams from an earlier pass are reused and overwritten
        // instead of being allocated each time.
        GridLayoutAnimationController.AnimationParameters animationParameters = (GridLayoutAnimationController.AnimationParameters) layoutParams.layoutAnimationParameters;
        if (animationParameters == null) {
            animationParameters = new GridLayoutAnimationController.AnimationParameters();
            layoutParams.layoutAnimationParameters = animationParameters;
        }
        animationParameters.count = count;
        animationParameters.index = index;
        int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        animationParameters.columnsCount = spanCount;
        // Rounded up: 10 items in 3 columns give 4 rows, so a partial row is counted.
        animationParameters.rowsCount = (count + spanCount - 1) / spanCount;
        // Column and row are counted back from the last item
        int reverseIndex = count - 1;
        reverseIndex -= index;
        int columns = animationParameters.columnsCount;
        // Positions are anchored on the last item: with count 10 and 3 columns, index 9 gives
        // reverse 0, so column 2 and row 3.
        animationParameters.column = (columns - 1) - (reverseIndex % columns);
        // In the same example index 0 gives reverse 9, so column 2 and row 0, alone in the top
        // row: the partial row comes first, not last.
        animationParameters.row = animationParameters.rowsCount - 1 - (reverseIndex / columns);
    }
}
