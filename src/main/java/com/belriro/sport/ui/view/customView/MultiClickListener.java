/*
 * Shares one listener class among four view groups: each branch casts group to its own class and
 * hands it, with the clicked view, to a static handler there.
 */
package com.belriro.sport.ui.view.customView;

import android.view.View;
import android.view.ViewGroup;

import com.belriro.sport.ui.view.timemachine.OLTMTimeSelect;

/**
 * Forwards a click to the handler selected by {@code kind}.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Its runtime class must match the branch for kind (0, 1, 2 or any other value), otherwise the
     * click throws ClassCastException.
     */
    public final ViewGroup group;

    public MultiClickListener(final ViewGroup group, final int kind) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: DraggableSmallVideo.toggleStreamingMute((DraggableSmallVideo) group, v); break;
            case 1: FacebookWallView.forwardCloseGame((FacebookWallView) group, v); break;
            case 2: LiveStreamerNotifyDialog.onCloseClick((LiveStreamerNotifyDialog) group, v); break;
            default: OLTMTimeSelect.dispatchTimeButtonClick((OLTMTimeSelect) group, v); break;
        }
    }
}
