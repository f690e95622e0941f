/*
 * Handles the transfer reply for LiveCasinoBBINActivity by driving that activity's transfer
 * dialog. The isGetTransferInOfZero flag, fixed when the request is sent, tells whether a dialog
 * exists. For a nonzero amount, success shows the completion message and dismisses the dialog
 * after one second, and the activity's dismiss listener then opens the casino. For zero, success
 * opens the casino directly. Every error path sets isTransferInError before any dismissal, so the
 * casino is not opened.
 */
package com.belriro.sport.ui.view;

import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.util.ConstantUtil;

import app.display.AppHelpers;

import org.json.JSONObject;

class TransferInListener implements OddsApiManager.OnApiResponseListener {
    private final LiveCasinoBBINActivity activity;
    private final boolean isGetTransferInOfZero;

    public TransferInListener(LiveCasinoBBINActivity activity, boolean isGetTransferInOfZero) {
        this.activity = activity;
        this.isGetTransferInOfZero = isGetTransferInOfZero;
    }

    @Override
    public void onApiResponseFail(Exception e) {
        activity.hideProgressDialog();
        closeTransferDialogWithError();

        Log.d(LiveCasinoBBINActivity.TAG, "TransferIn Exception:" + e.getMessage());
    }

    @Override
    public void onApiResponseSuccess(Object result) {
        Log.i(LiveCasinoBBINActivity.TAG, "TransferIn -> " + result);

        try {
            JSONObject jsonObject = new JSONObject((String) result);
            int errorCode = jsonObject.getInt("ErrorCode");

            if (errorCode == 0) {
                if(!isGetTransferInOfZero) {
                    String msg = activity.getString(R.string.str_msg_transfer_completed);
                    TextView textView =  activity.alertDialog.findViewById(R.id.dialog_message);
                    textView.setText(msg);
                    // Plays the confirm animation once in place of the looping loading animation.
                    activity.startStatusIconAnimation(R.drawable.bet_flow_icon_confirm_animatiton, true);

                    final Handler handler = new Handler();
                    // new Handler() binds to the calling thread's looper. The one-second delay
                    // lets the completion tick be seen before the dismiss opens the casino.
                    handler.postDelayed(() -> dismissAlertDialog(), 1000);
                } else { // Transfer in 0
                    activity.hideProgressDialog();
                    activity.openLiveCasinoBBIN();
                }
            }
            else if (ConstantUtil.bbinErrorMsgMap.containsKey(errorCode)) {
                activity.hideProgressDialog();
                // Set before the dismiss below, so the dismiss listener skips the casino and
                // resets the flag.
                activity.isTransferInError = true;
                if(!isGetTransferInOfZero) {
                    activity.alertDialog.dismiss();
                }
                activity.showErrorMessageAlertDialog("", ConstantUtil.bbinErrorMsgMap.get(errorCode), false, "ALERT");
            }
            else {
                activity.hideProgressDialog();
                closeTransferDialogWithError();
                Log.d(LiveCasinoBBINActivity.TAG, "TransferIn errorCode = " + errorCode);
            }
        } catch (Exception e) {
            activity.hideProgressDialog();
            closeTransferDialogWithError();
            AppHelpers.logDebugSystem("TransferIn error = ", e, LiveCasinoBBINActivity.TAG);
        }
    }

    /**
     * Dismisses with the error flag still false, so the activity's listener opens the casino.
     */
    void dismissAlertDialog() {
        activity.alertDialog.dismiss();
    }

    // A failed transfer closes its dialog, if any, with the error flag set, so the dismiss
    // listener does not open the casino.
    private void closeTransferDialogWithError() {
        if(!isGetTransferInOfZero) {
            activity.isTransferInError = true;
            activity.alertDialog.dismiss();
        }
    }
}
