/*
 * Gives every RecyclerView item left, right and bottom spacing, and top spacing only to the first
 * item. With space 8, the first item sits 8 below the top and neighbouring items are 8 apart, not
 * 16.
 */
package com.belriro.sport.ui.view.customView;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration{
    private int space;

    public SpacesItemDecoration(int space){
        this.space=space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left=space;
        outRect.right=space;
        outRect.bottom=space;

        if (parent.getChildLayoutPosition(view)==0){
            outRect.top=space;
        }else {
            outRect.top=0;
        }
    }
}
