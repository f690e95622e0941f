/*
 * Handles a button click on a result dialog by passing the stored activity, dialog and flag to one
 * of two handlers. Kind 0 calls dismissErrorAndFinish on the activity. Any other kind requires the
 * activity to be a ModifyPasswordActivity, or the cast throws.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.view.View;

public final class ResultDialogClickListener implements
        View.OnClickListener {
    public final int kind;
    public final boolean flag;
    public final AlertDialog dialog;
    public final BaseActivity activity;

    public ResultDialogClickListener(BaseActivity activity, AlertDialog dialog, boolean flag, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.dismissErrorAndFinish(dialog, flag, view);
                return;
            default:
                ModifyPasswordActivity.handleSuccessDialogButtonClick((ModifyPasswordActivity) activity, dialog, flag, view);
        }
    }
}
