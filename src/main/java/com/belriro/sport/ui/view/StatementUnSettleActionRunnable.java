/*
 * Wraps a StatementUnSettleFragment as a Runnable that finishes the reload UI when the action is
 * 0, or otherwise runs the bet model list handling, through static fragment methods.
 */
package com.belriro.sport.ui.view;

public final class StatementUnSettleActionRunnable implements Runnable {

    public final StatementUnSettleFragment fragment;
    public final int action;

    public StatementUnSettleActionRunnable(final StatementUnSettleFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (action == 0) {
            StatementUnSettleFragment.finishReloadUi(fragment);
        } else {
            StatementUnSettleFragment.runHandleBetModelList(fragment);
        }
    }

}
