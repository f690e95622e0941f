/*
 * Routes a click to one of three handlers that each take a target, a payload and the clicked view.
 * Kind 0 calls an instance method on an InitialActivity with an AlertDialog, and kind 1 pairs
 * ModifyPasswordActivity with a CustomEditPasswordText. Any other kind pairs SettledNormalFragment
 * with an IndoBonusBean.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.view.View;

import com.belriro.sport.bean.IndoBonusBean;
import com.belriro.sport.ui.view.customView.CustomEditPasswordText;

public final class TargetPayloadClickListener implements
        View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TargetPayloadClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((InitialActivity) target).dismissUpdateDialogAndLoadCategories((AlertDialog) payload, view);
                return;
            case 1:
                ModifyPasswordActivity.handlePasswordGroupClick((ModifyPasswordActivity) target, (CustomEditPasswordText) payload, view);
                return;
            default:
                SettledNormalFragment.onBonusConfirmed((SettledNormalFragment) target, (IndoBonusBean) payload, view);
                return;
        }
    }
}
