/*
 * Each run casts the stored layout to the class that kind implies and calls that class's static
 * handler; kind is fixed at construction.
 */
package com.belriro.sport.ui.view.customView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Runs the handler selected by {@code kind} on the stored layout.
 */
public final class DelegatingRunnable implements Runnable {
    /**
     * 0 and 1 pick the first two handlers; any other value falls to the default branch, which
     * needs a SmallVideoPlayer.
     */
    public final int kind;
    public final ConstraintLayout layout;

    public DelegatingRunnable(final ConstraintLayout layout, final int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: DraggableCloseBtn.runIdleCallback((DraggableCloseBtn) layout); break;
            case 1: DraggableSmallVideo.runSetWidthAndHeight((DraggableSmallVideo) layout); break;
            default: SmallVideoPlayer.runStartGvTask((SmallVideoPlayer) layout); break;
        }
    }
}
