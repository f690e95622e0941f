/*
 * Each click casts the layout to the class kind implies and forwards it with the clicked view to
 * that class's close or floating handler.
 */
package com.belriro.sport.ui.view.customView;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Forwards a click to the handler selected by {@code kind}.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a DraggableSmallVideo for kind 0, a PersonalRecommendView for kind 1 and a
     * SmallVideoInList otherwise, or the click throws ClassCastException.
     */
    public final ConstraintLayout layout;

    public SwitchClickListener(final ConstraintLayout layout, final int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: DraggableSmallVideo.dispatchCloseClick((DraggableSmallVideo) layout, v); break;
            case 1: PersonalRecommendView.onPrCloseClick((PersonalRecommendView) layout, v); break;
            default: SmallVideoInList.forwardFloatingClick((SmallVideoInList) layout, v); break;
        }
    }
}
