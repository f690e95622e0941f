/*
 * Holds one DraggableSmallVideo and a fixed kind; each click passes the video and the clicked view
 * to one of two static handlers.
 */
package com.belriro.sport.ui.view.customView;

import android.view.View;

/**
 * Forwards a click to the {@link DraggableSmallVideo} handler selected by {@code kind}.
 */
public final class DraggableSmallVideoClickListener implements View.OnClickListener {
    /**
     * 0 selects the root handler; every other value selects the mute handler.
     */
    public final int kind;
    public final DraggableSmallVideo video;

    public DraggableSmallVideoClickListener(final DraggableSmallVideo video, final int kind) {
        this.kind = kind;
        this.video = video;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: DraggableSmallVideo.dispatchRootClick(video, v); break;
            default: DraggableSmallVideo.dispatchMuteClick(video, v); break;
        }
    }
}
