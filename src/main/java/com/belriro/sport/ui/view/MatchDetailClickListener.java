/*
 * Sends a click on a MatchDetailActivity view to one of four static invoke methods selected by
 * kind, passing the activity and the clicked view. Values 0, 1 and 2 pick a specific handler, and
 * anything else runs invokeSwitchVideoSource.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class MatchDetailClickListener implements
        View.OnClickListener {
    public final int kind;
    public final MatchDetailActivity target;

    public MatchDetailClickListener(MatchDetailActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MatchDetailActivity.invokeNewViewClick(target, view);
                return;
            case 1:
                MatchDetailActivity.invokeCloseDraggableVideo(target, view);
                return;
            case 2:
                MatchDetailActivity.invokeInitEventThree(target, view);
                return;
            default:
                MatchDetailActivity.invokeSwitchVideoSource(target, view);
        }
    }
}
