/*
 * Chooses between two click handlers by kind, each taking the stored target and payload plus a
 * boolean flag fixed at construction. Kind 0 treats target as InitialActivity and payload as
 * AlertDialog. Any other kind treats them as ExpandableMatchListAdapter and MatchBean.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.view.View;

import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.ui.view.adapter.ExpandableMatchListAdapter;

public final class InitialMatchClickListener implements
        View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * Passed unchanged to whichever handler runs; its meaning is decided by that handler.
     */
    public final boolean flag;

    public InitialMatchClickListener(Object target, Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((InitialActivity) target).onAppUpdateFailDismiss((AlertDialog) payload, flag, view);
                return;
            default:
                ExpandableMatchListAdapter.toggleBitcoinCollapsing((ExpandableMatchListAdapter) target, (MatchBean) payload, flag, view);
        }
    }
}
