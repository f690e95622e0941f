/*
 * Forwards a click to Common3RdGameWebViewActivity. Mode 0 shows the exit prompt with the clicked
 * view, and every other mode calls exitProcess, which gets no view.
 */
package com.belriro.sport.ui.view;

import android.view.View;

/**
 * View.OnClickListener that delegates to Common3RdGameWebViewActivity methods by mode.
 */
public final class Common3RdGameClickListener implements View.OnClickListener {
    public final int mode;

    public final Common3RdGameWebViewActivity activity;

    public Common3RdGameClickListener(Common3RdGameWebViewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only 0 is matched, so modes 1 and -1 both exit.
        switch (mode) {
            case 0:
                activity.showExitPrompt(v);
                break;
            default:
                activity.exitProcess();
                break;
        }
    }
}
