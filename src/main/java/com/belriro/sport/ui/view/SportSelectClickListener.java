/*
 * Sends a click, together with a stored int index, to one of three handlers chosen by kind. Kind 0
 * treats payload as an ImageView, kind 1 as a FilterLeagueSportSelectAdapter, and any other value
 * as a SportsList2Adapter.
 */
package com.belriro.sport.ui.view;

import android.view.View;
import android.widget.ImageView;

import com.belriro.sport.ui.view.adapter.FilterLeagueSportSelectAdapter;
import com.belriro.sport.ui.view.adapter.SportsList2Adapter;

public final class SportSelectClickListener implements
        View.OnClickListener {
    public final int kind;
    public final Object payload;
    /**
     * Passed unchanged as the second argument to whichever handler runs.
     */
    public final int index;

    public SportSelectClickListener(Object payload, int index, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BaseActivity.toggleDoNotShowAgain((ImageView) payload, index, view);
                return;
            case 1:
                FilterLeagueSportSelectAdapter.onSportClicked((FilterLeagueSportSelectAdapter) payload, index, view);
                return;
            default:
                SportsList2Adapter.performItemClick((SportsList2Adapter) payload, index, view);
        }
    }
}
