/*
 * Hands the captured dialog, an inner click listener and the clicked view to one of three
 * BaseActivity static methods chosen by mode.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * 统一的 View.OnClickListener 实现。
 * 通过 mode 选择要调用的 BaseActivity 方法，并传入对话框与回调。
 */
public final class DialogWrapperClickListener implements View.OnClickListener {
    public final int mode;

    public final AlertDialog dialog;

    public final View.OnClickListener listener;

    public DialogWrapperClickListener(AlertDialog dialog, View.OnClickListener listener, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only 0 and 1 are matched, so mode 2 and mode -1 both end in dismissConfirmCancel.
        switch (mode) {
            case 0: BaseActivity.dismissFunctionCancel(dialog, listener, v); break;
            case 1: BaseActivity.dismissNotifyAndRun(dialog, listener, v); break;
            default: BaseActivity.dismissConfirmCancel(dialog, listener, v); break;
        }
    }
}
