/*
 * Each click hands the list view and the clicked view to whichever of three static handlers kind
 * picks, a different set from the action listener's.
 */
package com.belriro.sport.ui.view.customView;

import android.view.View;

/**
 * Forwards a click to the {@link SmallVideoInList} handler selected by {@code kind}.
 */
public final class SmallVideoInListClickListener implements View.OnClickListener {
    /**
     * 0 is the show-mask handler, 1 the mute handler, and any other value hides the channel
     * selector.
     */
    public final int kind;
    public final SmallVideoInList list;

    public SmallVideoInListClickListener(final SmallVideoInList list, final int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: SmallVideoInList.onPlayerClickShowMask(list, v); break;
            case 1: SmallVideoInList.onMuteButtonClick(list, v); break;
            default: SmallVideoInList.hideChannelSelectView(list, v); break;
        }
    }
}
