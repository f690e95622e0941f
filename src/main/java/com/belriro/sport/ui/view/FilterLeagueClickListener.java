/*
 * Maps a click to one of three FilterLeagueActivity actions by kind: 0 runs onBackPressed, 1
 * passes the view to confirmLeagueSelection, and every other value passes it to closeSportSelect.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class FilterLeagueClickListener implements
        View.OnClickListener {
    public final int kind;
    public final FilterLeagueActivity target;

    public FilterLeagueClickListener(FilterLeagueActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The clicked view is not passed on for this kind.
                target.onBackPressed();
                return;
            case 1:
                target.confirmLeagueSelection(view);
                return;
            default:
                target.closeSportSelect(view);
                return;
        }
    }
}
