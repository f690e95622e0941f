/*
 * Wraps a StatementUnSettleFragment as a Runnable whose run passes it to the fragment's static
 * runHandleBetModelList method, so that work can go wherever a Runnable is accepted.
 */
package com.belriro.sport.ui.view;

public final class StatementUnSettleRunnable implements Runnable {

    public final StatementUnSettleFragment fragment;
    public final int action;

    public StatementUnSettleRunnable(final StatementUnSettleFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        StatementUnSettleFragment.runHandleBetModelList(fragment);
    }

}
