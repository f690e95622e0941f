/*
 * One click listener type serves nine targets: kind picks a branch, and that branch casts target
 * to its own class and either passes it with the clicked view to a static handler or calls the
 * activity's onBackPressed directly.
 */
package com.belriro.sport.ui.view.customView;

import android.app.AlertDialog;
import android.view.View;

import com.belriro.sport.ui.view.maintenance.UnderMaintenanceActivity;
import com.belriro.sport.ui.view.qrcode.QRCodeActivity;
import com.belriro.sport.ui.view.search.SearchMatchActivity;
import com.belriro.sport.ui.view.statement.AEResultDetailActivity;
import com.belriro.sport.ui.view.statement.MacauGamesResultDetailActivity;
import com.belriro.sport.ui.view.statement.SAGamingResultDetailActivity;
import com.belriro.sport.ui.view.statement.ThirdPartyUrlResultDetailActivity;

/**
 * Forwards a click to the handler selected by {@code kind}.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Typed Object because one branch casts it to an AlertDialog rather than a view or activity;
     * its class must match the branch for kind, otherwise the click throws ClassCastException.
     */
    public final Object target;

    public DispatchClickListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: FacebookWallView.forwardOverrideClick((FacebookWallView) target, v); break;
            case 1: SmallVideoInList.onDialogClick((AlertDialog) target, v); break;
            case 2: UnderMaintenanceActivity.onVisitSabaSportsClick((UnderMaintenanceActivity) target, v); break;
            case 3: QRCodeActivity.dispatchBackClicked((QRCodeActivity) target, v); break;
            // The onBackPressed branches, here and in cases 6, 7 and default, ignore the clicked
            // view.
            case 4: ((SearchMatchActivity) target).onBackPressed(); break;
            case 5: AEResultDetailActivity.dispatchBackButtonClicked((AEResultDetailActivity) target, v); break;
            case 6: ((MacauGamesResultDetailActivity) target).onBackPressed(); break;
            case 7: ((SAGamingResultDetailActivity) target).onBackPressed(); break;
            default: ((ThirdPartyUrlResultDetailActivity) target).onBackPressed(); break;
        }
    }
}
