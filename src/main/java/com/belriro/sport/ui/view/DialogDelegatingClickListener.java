/*
 * Pairs a dialog with a second click listener and hands both, plus the clicked view, to a
 * BaseActivity static method. Mode 0 uses dismissCustomNotifyAndRun, and every other mode uses
 * dismissConfirmAndRun.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * 统一的 View.OnClickListener 实现。
 * 通过 mode 选择要调用的 BaseActivity 方法，并传入对话框与回调。
 */
public final class DialogDelegatingClickListener implements View.OnClickListener {
    public final int mode;

    public final AlertDialog dialog;

    /**
     * This listener is passed on unchanged to the chosen BaseActivity method and is never invoked
     * from this class.
     */
    public final View.OnClickListener listener;

    public DialogDelegatingClickListener(AlertDialog dialog, View.OnClickListener listener, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: BaseActivity.dismissCustomNotifyAndRun(dialog, listener, v); break;
            default: BaseActivity.dismissConfirmAndRun(dialog, listener, v); break;
        }
    }
}
