/*
 * Each click passes the list view and the clicked view to one of four static SmallVideoInList
 * handlers, chosen by a kind fixed at construction.
 */
package com.belriro.sport.ui.view.customView;

import android.view.View;

/**
 * Forwards a click to the {@link SmallVideoInList} handler selected by {@code kind}.
 */
public final class SmallVideoInListActionListener implements View.OnClickListener {
    /**
     * 0 to 2 select the mask, close and info handlers; any other value selects the channel button
     * handler.
     */
    public final int kind;
    public final SmallVideoInList list;

    public SmallVideoInListActionListener(final SmallVideoInList list, final int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: SmallVideoInList.onPlayerViewShowMask(list, v); break;
            case 1: SmallVideoInList.forwardCloseClick(list, v); break;
            case 2: SmallVideoInList.onInfoButtonClick(list, v); break;
            default: SmallVideoInList.onChannelButtonClick(list, v); break;
        }
    }
}
