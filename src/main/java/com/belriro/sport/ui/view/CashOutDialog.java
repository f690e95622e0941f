/*
 * Runs a single ticket's cash-out as a dialog that cannot be cancelled and steps it through the
 * states the server reports. The ticket arrives as a JSON string in the fragment arguments and is
 * parsed when the dialog is built. refreshStatus then maps the ticket's status string onto one of
 * the set*Status methods, and each of those picks the function button's label and action plus the
 * status icon, colour and text. doCashOut, confirmCashOut and refreshCashOut call OddsApiManager
 * and route the replies back into the same state methods; while the status is "Waiting",
 * refreshStatus schedules refreshCashOut again every 2 seconds through mHandler. The state methods
 * return early once mDestroyView is set, and closeDialog tells the OnDismissListener whether the
 * caller should reload.
 */
package com.belriro.sport.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cymevia.sdk.lib.api.model.pmodel.CashOutTicketInfo;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashOutDialog extends DialogFragment {
    public static String TAG = "CashOutDialog";
    /**
     * Values for mStatus, which updateStatusInfo reads to choose the icon, colour and default
     * text.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_LOADING = 0;
    /**
     * Must be assigned before updateStatusInfo is called, because that method reads it to decide
     * what to draw.
     */
    private int mStatus;
    /**
     * The ticket currently shown. It is replaced by server replies in doCashOut (code 0),
     * setChangeStatus and a matching refreshCashOut entry.
     */
    private CashOutTicketInfo mCashOutTicketInfo;
    private TextView cashOutPriceTxt, statusTxt, cashOutAcCodeTxt;
    private ImageView statusImg;
    private Button noBtn, functionBtn;
    /**
     * Schedules the delayed refreshCashOut polls while the status is "Waiting". It is cleared in
     * onDestroy.
     */
    private Handler mHandler;
    private OnDismissListener mOnDismissListener;
    /**
     * Set once the view is torn down, so that late API replies or delayed polls do not touch the
     * detached views.
     */
    private boolean mDestroyView = false;

    /**
     * The key must match the one newInstance writes.
     */
    private void setDataFromArguments(Bundle args) {
        mCashOutTicketInfo = CashOutTicketInfo.newFromJsonString(args.getString("cashOutTicketInfo"));
    }

    /**
     * The ticket is stored as its toString() text so that it survives fragment recreation. The
     * round trip depends on that text being readable by newFromJsonString in setDataFromArguments.
     */
    public static CashOutDialog newInstance(CashOutTicketInfo cashOutTicketInfo) {
        Bundle args = new Bundle();
        args.putString("cashOutTicketInfo", cashOutTicketInfo.toString());
        CashOutDialog fragment = new CashOutDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL,
                R.style.SingleBetBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must run before initView, which reads the ticket's stake and status.
        setDataFromArguments(getArguments());
        // Back presses and outside taps do not close the dialog, so it closes only through the
        // buttons wired to closeDialog.
        setCancelable(false);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        @SuppressLint("InflateParams")
        View contentView = View.inflate(getContext(), R.layout.cash_out_dialog, null);
        dialog.setContentView(contentView);
        initView(contentView);
        // The no-argument Handler binds to the looper of the thread running onCreateDialog.
        mHandler = new Handler();
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending refreshCashOut poll so that it cannot fire after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getTheme() {
        return R.style.SingleBetBottomSheetDialogTheme;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDestroyView = true;
    }

    /**
     * Fills the stake, wires the close and No buttons to close without a refresh, caches the views
     * the state methods change, and then draws the first state from the ticket's status.
     */
    private void initView(View rootBox) {
        ((TextView) rootBox.findViewById(R.id.stakeValueTxt)).setText(
                Tools.getCurrencyFormat(mCashOutTicketInfo.stake));
        rootBox.findViewById(R.id.closeBtn).setOnClickListener(v -> closeDialog(false));
        noBtn = rootBox.findViewById(R.id.noBtn);
        noBtn.setOnClickListener(v -> closeDialog(false));
        functionBtn = rootBox.findViewById(R.id.functionBtn);
        cashOutPriceTxt = rootBox.findViewById(R.id.cashOutPriceTxt);
        cashOutAcCodeTxt = rootBox.findViewById(R.id.cashOutAcCodeTxt);
        statusImg = rootBox.findViewById(R.id.statusImg);
        statusTxt = rootBox.findViewById(R.id.statusTxt);
        refreshStatus();
    }

    /**
     * The listener is told before dismiss(). refresh is true only when confirmCashOut gets code 0,
     * 2 or 4.
     */
    void closeDialog(boolean refresh) {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(refresh);
        }
        dismiss();
    }

    /**
     * Dispatches on the ticket status, compared case-insensitively. "Waiting" changes no view; it
     * schedules refreshCashOut after 2000 ms, and a matching reply calls this method again, so
     * polling repeats until the status becomes something else. Any unrecognised status shows the
     * service error with code -1 and a button that only closes.
     */
    private void refreshStatus() {
        if (mDestroyView)
            return;
        // The acceptance code line is shown only when the code is non-null and non-empty.
        if (mCashOutTicketInfo.getAcCode() != null && !mCashOutTicketInfo.getAcCode().isEmpty()) {
            cashOutAcCodeTxt.setVisibility(View.VISIBLE);
            cashOutAcCodeTxt.setText(mCashOutTicketInfo.getAcCode());
        } else {
            cashOutAcCodeTxt.setVisibility(View.GONE);
        }
        updateCashOutValue();
        final String cashOutStatus = mCashOutTicketInfo.getStatus();
        if (cashOutStatus.equalsIgnoreCase("Reject")) {
            setRejectStatus();
        } else if (cashOutStatus.equalsIgnoreCase("Accept")) {
            setSuccessStatus();
        } else if (cashOutStatus.equalsIgnoreCase("Waiting")) {
            mHandler.postDelayed(this::refreshCashOut, 2 * 1000);
        } else if (cashOutStatus.equalsIgnoreCase("CanCashOut")) {
            setInitStatus();
        } else if (cashOutStatus.equalsIgnoreCase("CanNotCashOut")) {
            setDisableStatus();
        } else {
            Log.d(TAG, "refreshStatus NotCashOutTicket/UnknownError");
            setUnknownErrorStatus(false);
        }
    }

    private void updateCashOutValue() {
        // Only a positive price is formatted to two decimals; 0.0 or a negative value shows "--".
        String cashOutPrice = mCashOutTicketInfo.getCashOutPrice() > 0.0 ? Tools.getCurrencyFormat2DecimalPlace(mCashOutTicketInfo.getCashOutPrice()) : "--";
        cashOutPriceTxt.setText(cashOutPrice);
    }

    /**
     * Used during loading: both buttons stop responding and fade to 30% opacity, so a second
     * request cannot be sent while one is in flight.
     */
    private void setBtnDisable() {
        noBtn.setClickable(false);
        noBtn.setAlpha(0.3f);
        functionBtn.setClickable(false);
        functionBtn.setAlpha(0.3f);
    }

    private void setBtnEnable() {
        noBtn.setClickable(true);
        noBtn.setAlpha(1f);
        functionBtn.setClickable(true);
        functionBtn.setAlpha(1f);
    }

    /**
     * The offer state: Yes/No buttons, with the status icon and text hidden.
     */
    private void setInitStatus() {
        if (mDestroyView)
            return;
        setYesBtn();
        setBtnEnable();
        statusImg.setVisibility(View.GONE);
        statusTxt.setVisibility(View.GONE);
    }

    private void setLoadingStatus() {
        if (mDestroyView)
            return;
        setBtnDisable();
        mStatus = STATUS_LOADING;
        updateStatusInfo();
    }

    /**
     * Reached when doCashOut gets error code 4. Only a close button is offered.
     */
    private void setUserCanNotCashOutStatus() {
        if (mDestroyView)
            return;
        setOkBtn(false);
        setBtnEnable();
        mStatus = STATUS_FAIL;
        updateStatusInfo(getString(R.string.str_msg_cash_out_disable));
    }

    /**
     * With no code given, -1 is used, so the message ends in "(-1)".
     */
    private void setUnknownErrorStatus(boolean needAgain) {
        this.setUnknownErrorStatus(needAgain, -1);
    }

    /**
     * needAgain is true only on confirmCashOut failures and shows Again, which retries
     * confirmCashOut; when false, the single button just closes. For example, errorCode -99 gives
     * the service-error text followed by "(-99)".
     */
    private void setUnknownErrorStatus(boolean needAgain, int errorCode) {
        if (mDestroyView)
            return;
        if (needAgain)
            setAgainBtn();
        else
            setOkBtn(false);
        setBtnEnable();
        mStatus = STATUS_FAIL;
        updateStatusInfo(getString(R.string.info_service_error) + String.format("(%d)", errorCode));
    }

    /**
     * Again calls confirmCashOut with the current ticket and its "Reject" status.
     */
    private void setRejectStatus() {
        if (mDestroyView)
            return;
        setAgainBtn();
        setBtnEnable();
        mStatus = STATUS_FAIL;
        updateStatusInfo(getString(R.string.str_msg_cash_out_reject));
    }

    private void setDisableStatus() {
        if (mDestroyView)
            return;
        setOkBtn(false);
        setBtnEnable();
        mStatus = STATUS_FAIL;
        updateStatusInfo(getString(R.string.str_msg_cash_out_error));
    }

    /**
     * The server offered a different price. The old and new prices go into the message, the new
     * ticket replaces the current one, and Yes sends doCashOut again with it. mStatus is FAIL, so
     * the notice uses the error icon and colour.
     */
    private void setChangeStatus(CashOutTicketInfo newCashOut) {
        if (mDestroyView)
            return;
        setYesBtn();
        setBtnEnable();
        mStatus = STATUS_FAIL;
        // Both prices must be formatted before the ticket is replaced two lines below; the format
        // string receives the old price first and then the new one.
        String originalFormattedPrice = Tools.getCurrencyFormat2DecimalPlace(mCashOutTicketInfo.cashOutPrice);
        String changedFormattedPrice = Tools.getCurrencyFormat2DecimalPlace(newCashOut.cashOutPrice);
        String info = String.format(getString(R.string.str_msg_cash_out_change), originalFormattedPrice, changedFormattedPrice);
        mCashOutTicketInfo = newCashOut;
        updateCashOutValue();
        updateStatusInfo(info);
    }

    /**
     * The OK button runs confirmCashOut so that the accepted result is acknowledged to the server.
     */
    private void setSuccessStatus() {
        if (mDestroyView)
            return;
        setOkBtn(true);
        setBtnEnable();
        mStatus = STATUS_SUCCESS;
        updateStatusInfo();
    }

    private void setYesBtn() {
        noBtn.setVisibility(View.VISIBLE);
        functionBtn.setText(getString(R.string.btn_double_back_to_exit_yes));
        functionBtn.setOnClickListener(v -> doCashOut());
    }

    /**
     * isSuccess is captured by the listener, so the same button either confirms with the server or
     * simply closes.
     */
    private void setOkBtn(boolean isSuccess) {
        noBtn.setVisibility(View.GONE);
        functionBtn.setText(getString(R.string.confirm));
        functionBtn.setOnClickListener(v -> {
            if (isSuccess)
                confirmCashOut();
            else
                closeDialog(false);
        });
    }

    /**
     * Hides No and makes the single button retry confirmCashOut.
     */
    private void setAgainBtn() {
        noBtn.setVisibility(View.GONE);
        functionBtn.setText(getString(R.string.str_title_again));
        functionBtn.setOnClickListener(v -> confirmCashOut());
    }

    private void updateStatusInfo() {
        updateStatusInfo("");
    }

    /**
     * Shows the status row and draws it from mStatus. The colour filter is cleared first so the
     * loading icon carries no tint left from an earlier success or fail. failText applies only to
     * FAIL; an empty string falls back to the generic error text.
     */
    private void updateStatusInfo(String failText) {
        boolean isAnimationOneTime = true;
        int imageRes, statusColor;
        String statusText;
        statusImg.setVisibility(View.VISIBLE);
        statusTxt.setVisibility(View.VISIBLE);
        statusImg.clearColorFilter();
        switch (mStatus) {
            case STATUS_SUCCESS:
                imageRes = R.drawable.bet_flow_icon_confirm_animatiton;
                statusColor = ConstantUtil.getAttrColor(getContext(), R.attr.cash_out_success_txt_color);
                statusText = getString(R.string.str_msg_cash_out_success);
                statusImg.setColorFilter(statusColor, PorterDuff.Mode.SRC_IN);
                break;
            case STATUS_FAIL:
                statusColor = ConstantUtil.getAttrColor(getContext(), R.attr.cash_out_error_txt_color);
                statusText = failText.isEmpty() ? getString(R.string.str_msg_cash_out_error) : failText;
                statusImg.setColorFilter(statusColor, PorterDuff.Mode.SRC_IN);
                imageRes = R.drawable.bet_flow_icon_cancel_animatiton;
                break;
            case STATUS_LOADING:
            default:
                // The loading animation loops; the success and fail animations play once.
                isAnimationOneTime = false;
                imageRes = R.drawable.bet_flow_icon_loading_animatiton;
                statusColor = ConstantUtil.getAttrColor(getContext(), R.attr.cash_out_loading_txt_color);
                statusText = getString(R.string.str_msg_cash_out_in_progress);
                break;
        }
        statusImg.setImageResource(imageRes);
        // The cast requires each of the three drawable resources to be an AnimationDrawable.
        AnimationDrawable statusAnimationDrawable = (AnimationDrawable) statusImg.getDrawable();
        statusAnimationDrawable.setOneShot(isAnimationOneTime);
        statusAnimationDrawable.start();
        statusTxt.setText(statusText);
        statusTxt.setTextColor(statusColor);
    }

    /**
     * Shows loading and submits the ticket. A reply with code 0 replaces the ticket and lets
     * refreshStatus act on its new status, which for "Waiting" starts polling. Code 1 means the
     * price changed, 2 disables cash-out, 4 means the user may not cash out, and any other code,
     * including -98 and -99, shows the service error with that code. A parse failure or a
     * transport failure shows the error with -1.
     */
    void doCashOut() {
        setLoadingStatus();
        // The language code is the entry under key 0 of ConstantUtil.devLangMap.
        String lCodeString = ConstantUtil.devLangMap.get(0);
        OddsApiManager.getInstance().DoCashOut(lCodeString, mCashOutTicketInfo, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object obj) {
                Log.d(TAG, "doCashOut -> " + obj);
                try {
                    // The reply is cast to String, so a reply of any other type throws and is
                    // handled in the catch below.
                    JSONObject data = new JSONObject((String) obj);
                    JSONObject cashOutTicket;
                    CashOutTicketInfo newCashOutTicketInfo;
                    int errorCode = data.getInt("ErrorCode");
                    switch (errorCode) {
                        case 0:
                            cashOutTicket = data.getJSONObject("Result");
                            mCashOutTicketInfo = CashOutTicketInfo.newFromJsonObject(cashOutTicket);
                            refreshStatus();
                            break;
                        case 1:
                            cashOutTicket = data.getJSONObject("Result");
                            newCashOutTicketInfo = CashOutTicketInfo.newFromJsonObject(cashOutTicket);
                            setChangeStatus(newCashOutTicketInfo);
                            break;
                        case 2:
                            setDisableStatus();
                            break;
                        case 4:
                            setUserCanNotCashOutStatus();
                            break;
                        case -98:
                        case -99:
                        default:
                            Log.d(TAG, "doCashOut SystemError/UnknownError");
                            setUnknownErrorStatus(false, errorCode);
                            break;
                    }
                } catch (Exception ex) {
                    Log.d(TAG, "doCashOut exception -> " + ex.getMessage());
                    setUnknownErrorStatus(false);
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.d(TAG, "doCashOut failed -> " + e.getMessage());
                setUnknownErrorStatus(false);
            }
        });
    }

    /**
     * Polls the status of the current ticket by sending a one-element list. The reply's Result
     * array is scanned for the entry whose transaction id equals the current one, ignoring case; a
     * match replaces the ticket and goes through refreshStatus. If no entry matches, nothing is
     * redrawn and no further poll is scheduled. A missing Result array throws and is shown as
     * error -1.
     */
    void refreshCashOut() {
        if (mDestroyView)
            return;
        Log.d(TAG, "start refreshCashOutStatus");
        String lCodeString = ConstantUtil.devLangMap.get(0);
        ArrayList<CashOutTicketInfo> cashOutTickets = new ArrayList<>();
        cashOutTickets.add(mCashOutTicketInfo);
        OddsApiManager.getInstance().RefreshCashOutStatus(lCodeString, cashOutTickets, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object obj) {
                Log.d(TAG, "refreshCashOutStatus -> " + obj);
                try {
                    JSONObject data = new JSONObject((String) obj);
                    int errorCode = data.getInt("ErrorCode");
                    JSONArray jsonResult = data.getJSONArray("Result");
                    if (errorCode == 0 && jsonResult != null) {
                        JSONObject jsonObject;
                        CashOutTicketInfo cashOutTicketInfo;
                        for (int i = 0; i < jsonResult.length(); i++) {
                            jsonObject = jsonResult.getJSONObject(i);
                            cashOutTicketInfo = CashOutTicketInfo.newFromJsonObject(jsonObject);
                            if (cashOutTicketInfo.getTransId().equalsIgnoreCase(mCashOutTicketInfo.getTransId())) {
                                mCashOutTicketInfo = cashOutTicketInfo;
                                refreshStatus();
                                break;
                            }
                        }
                    } else {
                        Log.d(TAG, "refreshCashOutStatus errorCode -> " + errorCode);
                        setUnknownErrorStatus(false, errorCode);
                    }
                } catch (Exception ex) {
                    Log.d(TAG, "refreshCashOutStatus exception -> " + ex.getMessage());
                    setUnknownErrorStatus(false);
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.d(TAG, "refreshCashOutStatus failed -> " + e.getMessage());
                setUnknownErrorStatus(false);
            }
        });
    }

    /**
     * Acknowledges the current status to the server, sending the transaction id converted to a
     * long and the status string. Code 0, 2 or 4 closes with refresh=true, and code 1 falls back
     * to polling. Any other code logs ErrorMsg and offers Again with that code. Failures also
     * offer Again with -1, as does a missing ErrorMsg, which throws.
     */
    void confirmCashOut() {
        if (mDestroyView)
            return;
        setLoadingStatus();
        String lCodeString = ConstantUtil.devLangMap.get(0);
        OddsApiManager.getInstance().ConfirmCashOutStatus(
                lCodeString,
                Tools.getNumberFormat(mCashOutTicketInfo.getTransId()).longValue(),
                mCashOutTicketInfo.getStatus(),
                new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseSuccess(Object obj) {
                        Log.d(TAG, "confirmCashOut -> " + obj);
                        try {
                            JSONObject data = new JSONObject((String) obj);
                            int errorCode = data.getInt("ErrorCode");
                            switch (errorCode) {
                                case 0:
                                case 2:
                                case 4:
                                    closeDialog(true);
                                    break;
                                case 1:
                                    refreshCashOut();
                                    break;
                                default:
                                    String errorMessage = data.getString("ErrorMsg");
                                    Log.d(TAG, "confirmCashOut errorMsg -> " + errorMessage);
                                    setUnknownErrorStatus(true, errorCode);
                                    break;
                            }
                        } catch (Exception ex) {
                            Log.d(TAG, "confirmCashOut exception -> " + ex.getMessage());
                            setUnknownErrorStatus(true);
                        }
                    }

                    @Override
                    public void onApiResponseFail(Exception e) {
                        Log.d(TAG, "confirmCashOut failed -> " + e.getMessage());
                        setUnknownErrorStatus(true);
                    }
                });
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * The callback that closeDialog invokes. refresh tells the owner whether the cash-out finished
     * on the server.
     */
    public interface OnDismissListener {
        void onDismiss(boolean refresh);
    }
}
