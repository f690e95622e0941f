/*
 * Handles a dialog dismissal by forwarding it to a league-dialog handler: kind 0 goes to
 * MatchDetailActivity and any other kind to MatchOutrightActivity. Target is typed BaseActivity,
 * so its concrete subclass must match kind or the cast throws ClassCastException.
 */
package com.belriro.sport.ui.view;

import android.content.DialogInterface;

public final class MatchDismissListener implements
        DialogInterface.OnDismissListener {
    public final int kind;
    public final BaseActivity target;

    public MatchDismissListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                MatchDetailActivity.invokeLeagueDialogDismiss((MatchDetailActivity) target, dialogInterface);
                return;
            default:
                MatchOutrightActivity.handleLeagueDialogDismiss((MatchOutrightActivity) target, dialogInterface);
        }
    }
}
