/*
 * Moves money from the main wallet into a live casino vendor wallet, then opens the casino web
 * view. On resume it fetches a daily maintenance window and both balances. The balance reply sets
 * max, which caps both the seek bar and the typed amount; these two controls write into each
 * other. The transfer button first asks the server for a logout flag and then calls transferIn.
 * For a nonzero amount, transferIn opens a progress dialog held in alertDialog, and
 * TransferInListener updates it. Closing that dialog opens the casino unless isTransferInError was
 * set first. The retrieve-all button sends a logout request.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.CurrencyUtil;
import com.belriro.sport.util.Tools;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class LiveCasinoBBINActivity extends BaseActivity {
    /**
     * Package-visible so that TransferInListener logs under the same tag.
     */
    static final String TAG = LiveCasinoBBINActivity.class.getSimpleName();

    private SeekBar transferAmountSeekBar;
    private AppCompatEditText transferAmountInput;
    private ImageView closeBtn,reflashBtn;
    private ConstraintLayout staticUMView;
    private Button retrieveAllBtn;
    private Button transferInBtn;
    private TextView noteTxt,timeValue,availableCurrencyTxt,availableBalanceTxt,bbinBalanceCurrencyTxt,bbinBalanceTxt;
    /**
     * Holds the transfer dialog built by showTransferDialog. TransferInListener reads and
     * dismisses it for nonzero amounts, so it must be created before the transfer reply arrives.
     */
    AlertDialog alertDialog;
    /**
     * TransferInListener sets this before dismissing the dialog, so the dismiss listener skips
     * opening the casino. The listener then resets it to false.
     */
    boolean isTransferInError = false;
    /**
     * Two-decimal text from the balance reply, or "--" while a request is pending or after it
     * fails.
     */
    private String mTransferAvailableBalance;
    private String mVendorBalance;
    /**
     * Whole-number part of the transferable balance. It is the seek bar maximum and the ceiling
     * for typed amounts, and zero disables both controls.
     */
    private int max = 0;
    /**
     * "HH:mm" times read in GMT+08:00. The server reply replaces them; until then these defaults
     * feed the note.
     */
    private String umStartDateTime = "11:40";
    private String umEndDateTime = "12:00";
    private Date noteStartTime, noteEndTime;
    private String displayNoteStartTime, displayNoteEndTime;
    /**
     * Set when the casino is launched. The next onResume passes its negation as isRestore, so
     * returning from the casino clears the amount, and then the flag is cleared.
     */
    private boolean isOpenLiveCasino = false;
    private boolean sliderBar = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_casino_bbin);
        Tools.setStatusBarGradiant(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so the banner and balances are refreshed whenever the
        // screen returns.
        checkDailyUmFlag();
        checkUsrBalance(!isOpenLiveCasino);
        // Clearing focus also makes the focus listener switch back to the underline background.
        transferAmountInput.clearFocus();
        isOpenLiveCasino = false;
    }

    private void initView() {
        staticUMView = findViewById(R.id.staticUMView);
        staticUMView.setVisibility(View.GONE);

        timeValue = findViewById(R.id.timeValue);
        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(v -> goBack(v));
        reflashBtn = findViewById(R.id.reflashBtn);
        reflashBtn.setOnClickListener(v -> refresh(v));

        availableCurrencyTxt = findViewById(R.id.availableCurrencyTxt);
        availableCurrencyTxt.setText(CurrencyUtil.getCurrency());
        availableBalanceTxt = findViewById(R.id.availableBalanceTxt);
        bbinBalanceCurrencyTxt = findViewById(R.id.bbinBalanceCurrencyTxt);
        bbinBalanceCurrencyTxt.setText(CurrencyUtil.getCurrency());
        bbinBalanceTxt = findViewById(R.id.bbinBalanceTxt);

        retrieveAllBtn = findViewById(R.id.retrieveAllBtn);
        // Stays disabled until a balance reply shows a vendor balance of at least 1.
        retrieveAllBtn.setEnabled(false);
        retrieveAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                synchronized (this) {
                    logout();
                }
            }
        });

        transferAmountInput = findViewById(R.id.transferAmountInput);
        transferAmountInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Do nothing
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            // Strips commas, parses the text as a long and writes it back with US thousands
            // separators, so "12345" becomes "12,345". The watcher is detached during setText so
            // that this write does not re-enter it. Text that is not a number is left as typed.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                transferAmountInput.removeTextChangedListener(this);

                try {
                    String originalString = s.toString();

                    Long longValue;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    longValue = Long.parseLong(originalString);

                    DecimalFormat formatter = new DecimalFormat("#,###,###", DecimalFormatSymbols.getInstance(Locale.US));
                    String formattedString = formatter.format(longValue);

                    //setting text after format to EditText
                    transferAmountInput.setText(formattedString);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                transferAmountInput.addTextChangedListener(this);

                int progress = 0;
                // An empty field gets the smaller normal font and a zero slider. Any other text
                // gets 20sp bold.
                if (s.length() == 0){
                    sliderBar = true;
                    transferAmountInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    transferAmountInput.setTypeface(null, Typeface.NORMAL);
                    transferAmountSeekBar.setProgress(0);
                } else {
                    try {
                        progress = Integer.parseInt(s.toString().replaceAll(",", ""));
                    } catch (NumberFormatException nfe) {
                        // Values too large for an int, or text that is not digits, fall back to
                        // MAX_VALUE, which then exceeds max and triggers the cap below.
                        progress = Integer.MAX_VALUE;
                    }
                    transferAmountInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    transferAmountInput.setTypeface(null, Typeface.BOLD);
                    // SeekBar clamps progress to its own range. Its change listener writes the
                    // value back into the field.
                    transferAmountSeekBar.setProgress(progress);
                }

                // Caps typed amounts at max. With max 5000, typing "60000" replaces the text with
                // "5000"; the attached watcher then re-enters and shows "5,000".
                if (!s.toString().isEmpty() && progress > max){
                    transferAmountInput.setText(String.valueOf(max));
                    transferAmountInput.setSelection(String.valueOf(max).length());
                }

                // Inserted commas change the length, so the caret is moved back to the end.
                transferAmountInput.setSelection(transferAmountInput.getText().length());
            }
        });

        transferAmountInput.setOnEditorActionListener((textView, actionId, event) -> {
            // Only the Done action is consumed and hides the keyboard; other actions return false
            // and keep their default handling.
            boolean isDoneClicked = (actionId == EditorInfo.IME_ACTION_DONE);

            if (isDoneClicked) {
                hideKeyboard(textView);
            }

            return isDoneClicked;
        });

        transferAmountInput.setOnFocusChangeListener((v, hasFocus) -> updateInputBackground(v, hasFocus));

        View rootConView = findViewById(R.id.contentView);
        // Any press on the content area hides the keyboard. hideKeyboardOnTouch returns false, so
        // the touch still reaches its target.
        rootConView.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));

        transferAmountInput = findViewById(R.id.transferAmountInput);

        transferAmountSeekBar = findViewById(R.id.transferAmountSeekBar);
        // max is still 0 here, so the slider starts disabled until the balance reply arrives.
        transferAmountSeekBar.setEnabled(max != 0);
        transferAmountSeekBar.setProgress(0);
        transferAmountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A zero progress is not written into an empty field. Resetting the slider
                // therefore leaves the field blank rather than "0", while a nonzero field still
                // follows the slider down to "0".
                if (progress != 0 || (!transferAmountInput.getText().toString().equals(""))) {
                    transferAmountInput.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Do nothing
            }
        });

        transferInBtn = findViewById(R.id.transferInBtn);
        // The logout-flag check comes before any transfer.
        transferInBtn.setOnClickListener(v -> checkLogout(v));

        noteTxt = findViewById(R.id.noteTxt);

        // Fills the note from the default times until the server reply arrives.
        updateNoteUMTime();
    }

    /**
     * Returns false so the touch is never consumed.
     */
    boolean hideKeyboardOnTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard(view);
        }

        return false;
    }

    /**
     * Clears focus first so the background switches, then hides the soft keyboard using the given
     * view's window token.
     */
    private void hideKeyboard(View view) {
        transferAmountInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Uses isRestore true, so a nonzero amount the user typed survives the refresh.
     */
    void refresh(View v) {
        startRotateAnim();
        checkDailyUmFlag();
        checkUsrBalance(true);
    }

    void dismissAlertDialog(View v) {
        alertDialog.dismiss();
    }

    /**
     * Called by the OK button of the message dialog. It closes the dialog and then starts the
     * transfer.
     */
    private void confirmTransfer(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
        transferIn();
    }

    /**
     * Static entry point that forwards to confirmTransfer for a given activity.
     */
    static void onMessageDialogOkClick(LiveCasinoBBINActivity activity, AlertDialog alertDialog, View v) {
        activity.confirmTransfer(alertDialog, v);
    }

    void updateInputBackground(View view, boolean  b) {
        transferAmountInput.setBackground(getDrawable(
                b ? R.drawable.bbin_banlance_input_focus_view : R.drawable.bbin_banlance_view_underline)
        );
    }

    private void checkLogout(View v) {
        checkLogoutFlag();
    }

    /**
     * Static entry point that forwards to checkLogout for a given activity.
     */
    static void onLogoutCheckClick(LiveCasinoBBINActivity activity, View v) {
        activity.checkLogout(v);
    }

    void goBack(View v) {
        onBackPressed();
    }

    private void startRotateAnim() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bbin_reflash_rotate_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        // A linear interpolator keeps the refresh icon spinning at constant speed.
        anim.setInterpolator(interpolator);
        reflashBtn.startAnimation(anim);
    }

    /**
     * Needs alertDialog to be shown already, because its views are looked up through the dialog.
     * The icon resource must be an AnimationDrawable or the cast fails. With isOneShot false the
     * animation loops, as for loading; with true it plays once, as for the confirm tick.
     */
    final void startStatusIconAnimation(int icon, boolean isOneShot) {
        ImageView dialogIcon = alertDialog.findViewById(R.id.dialog_icon);
        dialogIcon.setImageResource(icon);
        AnimationDrawable loadingDrawable = (AnimationDrawable) dialogIcon.getDrawable();
        loadingDrawable.setOneShot(isOneShot);
        loadingDrawable.start();
    }

    private void checkDailyUmFlag(){
        OddsApiManager.getInstance().getCheckDailyUmFlag(dailyUmFlagListener);
    }

    /**
     * On ErrorCode 0 it stores the server's start and end times and shows the banner when Flag is
     * true. Known error codes show their mapped message, and other codes are only logged. A parse
     * failure returns before updateNoteUMTime, so the previous times stay on screen.
     */
    private OddsApiManager.OnApiResponseListener dailyUmFlagListener = new OddsApiManager.OnApiResponseListener() {
        @Override
        public void onApiResponseFail(Exception e) {
            AppHelpers.logDebugSystem("CheckDailyUmFlag Fail = ", e, TAG);
        }

        @Override
        public void onApiResponseSuccess(Object result) {
            Log.i(TAG, "CheckDailyUmFlag -> " + result);

            try {
                JSONObject jsonObject = new JSONObject((String) result);
                int errorCode = jsonObject.getInt("ErrorCode");
                if (errorCode == 0) {
                    JSONObject dailyUmResult = jsonObject.getJSONObject("Result");
                    umStartDateTime = dailyUmResult.getString("StartTime");
                    umEndDateTime = dailyUmResult.getString("EndTime");
                    boolean isShowUMTime = dailyUmResult.getBoolean("Flag");
                    if (isShowUMTime){
                        staticUMView.setVisibility(View.VISIBLE);
                    }
                    else
                        staticUMView.setVisibility(View.GONE);
                }
                else if (ConstantUtil.bbinErrorMsgMap.containsKey(errorCode)) {
                    showErrorMessageAlertDialog("", ConstantUtil.bbinErrorMsgMap.get(errorCode), false, "ALERT");
                }
                else {
                    Log.d(TAG, "CheckDailyUmFlag errorCode = " + errorCode);
                }
            } catch (Exception e) {
                AppHelpers.logDebugSystem("CheckDailyUmFlag error = ", e, TAG);
                return;
            }

            // Also runs for nonzero error codes, in which case it redraws the note with unchanged
            // times.
            updateNoteUMTime();
        }
    };

    /**
     * Parses the times as GMT+08:00 and formats them in the device's default zone. For example,
     * "11:40" shows as "10:40" on a device set to GMT+07:00. If either time fails to parse, both
     * fall back to the current time, so start and end are shown equal.
     */
    private void updateNoteUMTime(){
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        String localString = "";
        try {
            noteStartTime = inputFormat.parse(umStartDateTime);
            noteEndTime = inputFormat.parse(umEndDateTime);
            displayNoteStartTime = outputFormat.format(noteStartTime);
            displayNoteEndTime = outputFormat.format(noteEndTime);
        } catch (ParseException e) {
            noteStartTime = new Date(System.currentTimeMillis());
            noteEndTime = new Date(System.currentTimeMillis());
            displayNoteStartTime = outputFormat.format(noteStartTime);
            displayNoteEndTime = outputFormat.format(noteEndTime);
            e.printStackTrace();
        }

        localString = String.format(getString(R.string.str_msg_bbin_note), displayNoteStartTime, displayNoteEndTime);
        noteTxt.setText(localString);
        // Fills the short label next to the banner as ": start-end".
        localString = String.format(": %1s-%2s", displayNoteStartTime, displayNoteEndTime);
        timeValue.setText(localString);
    }

    /**
     * Shows a blocking progress and resets max and both balances before the request. A failed or
     * non-zero reply therefore leaves dashes and disabled controls.
     */
    private void checkUsrBalance(boolean isRestore) {
        showNonCancelableProgress();

        max = 0;
        mVendorBalance = "--";
        mTransferAvailableBalance = "--";
        OddsApiManager.getInstance().getCheckUsrBalance(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                hideProgressDialog();
                // The failure path passes isRestore false, so the typed amount is cleared whatever
                // the caller asked for.
                updateUI(false, false);
                Log.d(TAG, "CheckUsrBalance Fail:" + e.getMessage());
            }

            @Override
            public void onApiResponseSuccess(Object result) {
                Log.i(TAG, "CheckUsrBalance -> " + result);
                hideProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject((String) result);
                    int errorCode = jsonObject.getInt("ErrorCode");
                    boolean isBalanceMoreThanZero = false;

                    if (errorCode == 0) {
                        JSONObject balanceResult = jsonObject.getJSONObject("Result");
                        double vendorBalance = 0;
                        double transferAvailableBalance = 0;
                        try {
                            // A missing field counts as 0.
                            if (balanceResult.has("VendorBalance")) {
                                vendorBalance = balanceResult.getDouble("VendorBalance");
                            }
                            if (balanceResult.has("TransferAvailableBalance")) {
                                transferAvailableBalance = balanceResult.getDouble("TransferAvailableBalance");
                            }

                            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                            decimalFormat.applyPattern("###,###,##0.00");
                            // Rounding mode DOWN truncates, so 1234.567 shows as "1,234.56" and no
                            // more than is held is ever displayed.
                            decimalFormat.setRoundingMode(RoundingMode.DOWN);

                            mVendorBalance = decimalFormat.format(vendorBalance);
                            mTransferAvailableBalance = decimalFormat.format(transferAvailableBalance);
                            // The int cast drops the fraction, so a balance of 1234.99 allows
                            // transfers of at most 1234.
                            max = (int) transferAvailableBalance;

                            // Truncation means a vendor balance below 1 keeps the retrieve-all
                            // button disabled.
                            int temp = (int)vendorBalance;
                            if (temp > 0) {
                                isBalanceMoreThanZero = true;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    else if (ConstantUtil.bbinErrorMsgMap.containsKey(errorCode)) {
                        showErrorMessageAlertDialog("", ConstantUtil.bbinErrorMsgMap.get(errorCode), false, "ALERT");
                    }

                    // Runs for any error code that parsed. For non-zero codes max stays 0 and the
                    // balances stay "--".
                    updateUI(isBalanceMoreThanZero, isRestore);
                } catch (Exception e) {
                    AppHelpers.logDebugSystem("CheckUsrBalance error = ", e, TAG);
                }
            }
        });
    }

    private void transferIn() {
        long amount = Tools.getNumberFormat(transferAmountInput.getText().toString()).longValue();
        // Decided before the request is sent and handed to the listener, so the listener knows
        // whether a dialog exists.
        boolean isGetTransferInOfZero = isGetTransferInOfZero();

        // Only a nonzero amount swaps the blocking progress for the transfer dialog. For zero, the
        // progress stays until the listener hides it and opens the casino.
        if(!isGetTransferInOfZero) {
            hideProgressDialog();
            showTransferDialog(getString(R.string.str_msg_transaction_is_in_progress));
        }

        // The request is sent even for zero. A successful zero transfer just opens the casino.
        OddsApiManager.getInstance().transferIn(amount, new TransferInListener(this, isGetTransferInOfZero));
    }

    /**
     * True for an empty field or exactly "0". The watcher reformats "00" to "0", so that case
     * lands here too.
     */
    private boolean isGetTransferInOfZero() {
        return transferAmountInput.getText() != null && transferAmountInput.getText().length() == 0 ||
                  transferAmountInput.getText().toString().equals("0");
    }

    private void logout() {
        // Sends the retrieve-all request. On success it tells the user that retrieval finishes
        // within five minutes.
        showNonCancelableProgress();
        OddsApiManager.getInstance().logout(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                hideProgressDialog();
                Log.d(TAG, "Retrieve All Exception:" + e.getMessage());
            }

            @Override
            public void onApiResponseSuccess(Object result) {
                hideProgressDialog();
                Log.i(TAG, "Retrieve All -> " + result);

                try {
                    JSONObject jsonObject = new JSONObject((String) result);
                    int errorCode = jsonObject.getInt("ErrorCode");
                    if (errorCode == 0) {
                        showErrorMessageAlertDialog("",
                                getString(R.string.str_msg_retrieving_done_in_5_minutes), false, "ALERT");
                    }
                    else if (ConstantUtil.bbinErrorMsgMap.containsKey(errorCode)) {
                        showErrorMessageAlertDialog("", ConstantUtil.bbinErrorMsgMap.get(errorCode), false, "ALERT");
                    }
                    else {
                        Log.d(TAG, "Retrieve All errorCode = " + errorCode);
                    }
                } catch (Exception e) {
                    AppHelpers.logDebugSystem("Retrieve All errorCode error = ", e, TAG);
                }
            }
        });
    }

    /**
     * A true Result shows a message whose OK still leads on to transferIn through confirmTransfer.
     * A false Result goes straight to transferIn. Both success paths leave the blocking progress
     * for transferIn or its listener to hide.
     */
    private void checkLogoutFlag() {
        showNonCancelableProgress();
        OddsApiManager.getInstance().getCheckLogoutFlag(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                hideProgressDialog();
                Log.d(TAG, "CheckLogoutFlag Exception:" + e.getMessage());
            }

            @Override
            public void onApiResponseSuccess(Object result) {
                Log.i(TAG, "CheckLogoutFlag -> " + result);

                try {
                    JSONObject jsonObject = new JSONObject((String) result);
                    int errorCode = jsonObject.getInt("ErrorCode");

                    if (errorCode == 0) {
                        boolean logoutFlag = jsonObject.getBoolean("Result");
                        if (logoutFlag) {
                            showMessageDialog(
                                    getString(R.string.str_msg_retrieving_is_cancelled));
                        }
                        else {
                            transferIn();
                        }
                    }
                    else if (ConstantUtil.bbinErrorMsgMap.containsKey(errorCode)) {
                        hideProgressDialog();
                        showErrorMessageAlertDialog("", ConstantUtil.bbinErrorMsgMap.get(errorCode), false, "ALERT");
                    }
                    else {
                        hideProgressDialog();
                        Log.d(TAG, "CheckLogoutFlag errorCode = " + errorCode);
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    AppHelpers.logDebugSystem("CheckLogoutFlag error = ", e, TAG);
                }
            }
        });
    }

    /**
     * Pushes the stored balances and max into the views and enables the input only when max is
     * nonzero. With isRestore, a nonzero typed amount is kept and only empty or "0" is cleared.
     * Without it, both the slider and the field are reset.
     */
    private void updateUI(boolean isBalanceMoreThanZero, boolean isRestore) {
        availableBalanceTxt.setText(mTransferAvailableBalance);
        bbinBalanceTxt.setText(mVendorBalance);
        transferAmountSeekBar.setMax(max);
        transferAmountSeekBar.setEnabled(max != 0);
        transferAmountInput.setEnabled(max != 0);
        retrieveAllBtn.setEnabled(isBalanceMoreThanZero);
        if(isRestore) {
            if(isGetTransferInOfZero()){
                transferAmountInput.setText("");
            }
        }else{
            transferAmountSeekBar.setProgress(0);
            transferAmountInput.setText("");
        }
    }

    final void openLiveCasinoBBIN() {
        // Makes the next onResume reset the amount.
        isOpenLiveCasino = true;
        Intent intent = new Intent(LiveCasinoBBINActivity.this, LiveCasinoWebViewActivity.class);
        // Passes id 7 and the matching sport id from ConstantUtil, plus the title, to the web view
        // screen.
        intent.putExtra("PARA_ID", 7);
        intent.putExtra("PARA_SPORT_ID", ConstantUtil.getLiveCasinoSportID(7));
        intent.putExtra("PARA_TITLE", getString(R.string.str_title_bbin));
        startActivity(intent);
    }

    private void showMessageDialog(String msg) {
        // No dialog is built once the activity is destroyed.
        if (isDestroyed()) return;

        // The local dialog shadows the field, so the alertDialog field stays free for the transfer
        // dialog. It cannot be cancelled, so the user must press OK, which continues the transfer.
        AlertDialog alertDialog = new AlertDialog.Builder(LiveCasinoBBINActivity.this)
                .setCancelable(false)
                .create();
        View dialogView = LayoutInflater.from(LiveCasinoBBINActivity.this)
                .inflate(R.layout.error_message_alert_dialog_new, null);
        ImageView imageView = dialogView.findViewById(R.id.dialog_icon);
        TextView textViewTitle = dialogView.findViewById(R.id.dialog_title);
        TextView textView = dialogView.findViewById(R.id.dialog_message);
        Button button = dialogView.findViewById(R.id.dialog_button_pos);
        imageView.setImageResource(R.drawable.icon_alert);
        textViewTitle.setVisibility(View.GONE);
        textView.setText(msg);
        button.setText(getResources().getString(R.string.btn_ok));
        button.setOnClickListener(v -> confirmTransfer(alertDialog, v));
        alertDialog.setView(dialogView);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = DiscoveryClickHandler.applyDialogBackground(0, window, alertDialog);
        wlp.windowAnimations = R.style.ErrorMessageAlert;
        alertDialog.show();
    }

    public void showTransferDialog(String msg) {
        if (isDestroyed()) return;

        // Stored in the field so TransferInListener can update and dismiss it later.
        alertDialog = new AlertDialog.Builder(LiveCasinoBBINActivity.this)
                .setCancelable(true)
                .create();
        View dialogView = LayoutInflater.from(LiveCasinoBBINActivity.this)
                .inflate(R.layout.bbin_message_alert_dialog, null);

        TextView textView = dialogView.findViewById(R.id.dialog_message);
        textView.setText(msg);
        alertDialog.setView(dialogView);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wlp = alertDialog.getWindow().getAttributes();
        wlp.windowAnimations = R.style.ErrorMessageAlert;
        alertDialog.show();

        // Started after show(), because the dialog's icon view is only found once it is shown. It
        // loops until the listener swaps in the confirm animation.
        startStatusIconAnimation(R.drawable.bet_flow_icon_loading_animatiton, false);
        dialogView.setOnClickListener(v -> dismissAlertDialog(v));
        // Any dismissal without the error flag opens the casino, whether it comes from a tap, a
        // cancel or the listener's timed dismiss. The flag is reset afterwards so the next
        // transfer starts clean.
        alertDialog.setOnDismissListener(dialog -> {
            if (!isTransferInError) {
                openLiveCasinoBBIN();
            }
            isTransferInError = false;
        });
    }

}
