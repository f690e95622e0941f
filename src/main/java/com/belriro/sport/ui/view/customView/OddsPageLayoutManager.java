/*
 * Linear layout manager that logs or prints exceptions thrown during layout and scrolling instead
 * of letting them propagate. Layout catches only IndexOutOfBoundsException, while both scroll
 * methods catch any exception and report no distance scrolled. Predictive item animations are
 * turned off.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.debug.Log;

// 攔截版面配置與捲動時拋出的例外, 避免閃退
public class OddsPageLayoutManager extends LinearLayoutManager {

    private static final String TAG = OddsPageLayoutManager.class.getSimpleName();

    public OddsPageLayoutManager(Context context) {
        super(context);
    }

    public OddsPageLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public OddsPageLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false means RecyclerView runs no pre-layout pass for predictive animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Log.d(TAG, "onLayoutChildren");
        try {
            // Only IndexOutOfBoundsException is caught here, so any other exception from layout
            // still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.d(TAG, "Exception onLayoutChildren: " + e);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        Log.d(TAG, "scrollHorizontallyBy");
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning 0 tells RecyclerView that no distance was scrolled after the failure.
            return 0;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        Log.d(TAG, "scrollVerticallyBy");
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            // Same handling as the horizontal case: any exception gives a result of 0 pixels
            // scrolled.
            return 0;
        }
    }
}
