package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;

import com.belriro.sport.data.ImageData;

/**
 * Forwards a click to one of six handlers, each taking the stored target, a second payload object
 * and the clicked view. Both fields are Object, so the pairing of kind with target and payload
 * types is kept only by whoever constructs the listener. A wrong pairing throws ClassCastException
 * at click time.
 */
public final class MediaActionClickListener implements
        View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MediaActionClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Lobby2Activity.AdapterImageSlider.onSliderItemClick((Lobby2Activity.AdapterImageSlider) target, (ImageData) payload, view);
                return;
            case 1:
                // Here target is the dialog itself and payload is another click listener. This is
                // the reverse of kinds 2, 3 and 5, where the dialog is the payload.
                BaseActivity.dismissFunctionConfirm((AlertDialog) target, (View.OnClickListener) payload, view);
                return;
            case 2:
                Common3RdGameWebViewActivity.onMaintenanceDismiss((Common3RdGameWebViewActivity) target, (AlertDialog) payload, view);
                return;
            case 3:
                ESportWebViewActivity.dismissMaintenanceDialog((ESportWebViewActivity) target, (AlertDialog) payload, view);
                return;
            case 4:
                MatchActivity.forwardFilterAnimationClick((MatchActivity) target, (Animation) payload, view);
                return;
            default:
                VirtualSportsWebActivity.invokeMaintenanceDismiss((VirtualSportsWebActivity) target, (AlertDialog) payload, view);
        }
    }
}
