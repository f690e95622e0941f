/*
 * Lets the signed-in user change their password. Three password fields are checked on the device
 * first, and only when that check returns code 0 is the change sent to the server through
 * OddsApiManager. Separate listener classes call back into the activity through the public static
 * handle* methods, which forward to the private on* handlers. Text changes update the submit
 * button, each field's clear button and any shown alert. Submit hides the keyboard and runs
 * checkPasswordRules; a server success shows a dialog whose button may restart the app into the
 * lobby. Two intent extras read in onCreate decide whether back is blocked and whether success
 * leads to the lobby.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.ui.view.customView.CustomEditPasswordText;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;
import com.belriro.sport.util.ModifyPasswordVerify;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import app.display.DiscoveryClickHandler;

import java.util.HashMap;

import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity {
    private static final String TAG = ModifyPasswordActivity.class.getSimpleName();
    /**
     * Boolean intent extra. When true, the back icon is hidden and onBackPressed does nothing, so
     * the screen cannot be left by going back.
     */
    public static final String PARA_DISABLE_BACK = "PARA_DISABLE_BACK";
    /**
     * Boolean intent extra. When true, the success dialog's OK button opens Lobby2Activity as a
     * new task that replaces the current one.
     */
    public static final String PARA_GO_LOBBY = "PARA_GO_LOBBY";

    // Resource ids, read when shown, so that the messages follow a language change.
    private final static HashMap<Integer, Integer> mRuleErrorMsg = new HashMap<Integer, Integer>() {{
        // Keys are the codes from ModifyPasswordVerify.getCheckErrorCode. Code 0 has no entry, so
        // a passing check yields no message.
        put(1, R.string.input_current_password_alert_text);
        put(2, R.string.input_new_password_alert_text);
        put(3, R.string.input_confirm_new_password_alert_text);
        put(4, R.string.confirm_new_password_error_message);
        put(5, R.string.str_msg_pwd_same_as_current);
        put(6, R.string.new_password_length_error_message);
    }};
    private boolean mIsDisableBack = false;
    private boolean mIsGoLobby = false;
    private ViewGroup currentPasswordView, newPasswordView, confirmPasswordView, inputAlertView;
    private CustomEditPasswordText currentPasswordEditTxt, newPasswordEditTxt, confirmPasswordEditTxt;
    private ImageView currentPasswordCleanBtn, currentPasswordVisibilityImg, newPasswordCleanBtn, newPasswordVisibilityImg, confirmPasswordCleanBtn, confirmPasswordVisibilityImg;
    private TextView inputAlertTxt, ruleTxt;
    private Button submitBtn;

    public ModifyPasswordActivity() {
        super();

    }


    /**
     * Returns "" for any code without a mapping, including 0. checkPasswordRules relies on that
     * empty string to keep the alert hidden.
     */
    public static String getErrorMsg(int errorCode) {
        Integer resId = mRuleErrorMsg.get(errorCode);
        return resId == null ? "" : SasaSportApplication.getInstance().getString(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        Tools.setStatusBarGradiant(this);
        // getBooleanExtra already defaults to false, so an absent extra leaves the flag false
        // either way.
        if (getIntent().hasExtra(PARA_DISABLE_BACK)) {
            this.mIsDisableBack = getIntent().getBooleanExtra(PARA_DISABLE_BACK, false);
        }
        if (getIntent().hasExtra(PARA_GO_LOBBY)) {
            this.mIsGoLobby = getIntent().getBooleanExtra(PARA_GO_LOBBY, false);
        }
        // initView reads mIsDisableBack to hide the back icon, so both flags must be set before
        // this call.
        initView();
    }

    @Override
    public void onBackPressed() {
        // The on-screen back icon also ends up here through onBackButtonClick, so a disabled back
        // blocks both the icon and the system back key.
        if (!this.mIsDisableBack) {
            super.onBackPressed();
        }
    }

    private void initView() {
        TextView titleTxt = findViewById(R.id.titleTxt);
        titleTxt.setText(R.string.str_title_password_setting);
        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new ModifyPasswordActionClickListener(this, 0));
        if (mIsDisableBack) {
            backBtn.setVisibility(View.GONE);
        }
        currentPasswordView = findViewById(R.id.currentPasswordView);
        currentPasswordEditTxt = findViewById(R.id.currentPasswordEditTxt);

        currentPasswordCleanBtn = findViewById(R.id.currentPasswordCleanBtn);
        currentPasswordVisibilityImg = findViewById(R.id.currentPasswordVisibilityImg);
        newPasswordView = findViewById(R.id.newPasswordView);
        newPasswordEditTxt = findViewById(R.id.newPasswordEditTxt);

        newPasswordCleanBtn = findViewById(R.id.newPasswordCleanBtn);
        newPasswordVisibilityImg = findViewById(R.id.newPasswordVisibilityImg);
        confirmPasswordView = findViewById(R.id.confirmPasswordView);
        confirmPasswordEditTxt = findViewById(R.id.confirmPasswordEditTxt);

        confirmPasswordCleanBtn = findViewById(R.id.confirmPasswordCleanBtn);
        confirmPasswordVisibilityImg = findViewById(R.id.confirmPasswordVisibilityImg);
        inputAlertView = findViewById(R.id.inputAlertView);
        inputAlertTxt = findViewById(R.id.inputAlertTxt);
        submitBtn = findViewById(R.id.submitBtn);
        ruleTxt = findViewById(R.id.ruleTxt);

        // Each call makes a tap on the field's container focus the field and open the keyboard. It
        // also adds the text watcher, the focus highlight and Done-key handling.
        initPasswordEditText(currentPasswordView, currentPasswordEditTxt, currentPasswordCleanBtn);
        initPasswordEditText(newPasswordView, newPasswordEditTxt, newPasswordCleanBtn);
        initPasswordEditText(confirmPasswordView, confirmPasswordEditTxt, confirmPasswordCleanBtn);

        currentPasswordCleanBtn.setOnClickListener(new ModifyPasswordSecondaryClickListener(this, 0));
        newPasswordCleanBtn.setOnClickListener(new ModifyPasswordClickListener(this, 0));
        confirmPasswordCleanBtn.setOnClickListener(new ModifyPasswordActionClickListener(this, 1));

        currentPasswordVisibilityImg.setOnClickListener(new ModifyPasswordSecondaryClickListener(this, 1));
        newPasswordVisibilityImg.setOnClickListener(new ModifyPasswordClickListener(this, 1));
        confirmPasswordVisibilityImg.setOnClickListener(new ModifyPasswordActionClickListener(this, 2));

        // INVISIBLE rather than GONE keeps the alert's space reserved, so the form does not shift
        // when a message appears.
        inputAlertView.setVisibility(View.INVISIBLE);
        // setSubmitBtnEnabled returns early when the state is unchanged, so the dimmed look is
        // applied only if the button was enabled at this point.
        setSubmitBtnEnabled(false);
        submitBtn.setOnClickListener(new ModifyPasswordSecondaryClickListener(this, 2));
        ruleTxt.setText(R.string.str_msg_password_rule_2);

        // Touching an empty part of the content hides the keyboard (see onContentTouch).
        findViewById(R.id.contentView).setOnTouchListener(new ActivityTouchListener(this, 1));
    }

    // Static entry points called by the shared listener classes.
    public static void handleSubmitClick(ModifyPasswordActivity activity, View view) {
        activity.onSubmitClick(view);
    }

    public static void handleCurrentPasswordCleanClick(ModifyPasswordActivity activity, View view) {
        activity.onCurrentPasswordCleanClick(view);
    }

    public static void handleNewPasswordVisibilityClick(ModifyPasswordActivity activity, View view) {
        activity.onNewPasswordVisibilityClick(view);
    }

    public static void handleCurrentPasswordVisibilityClick(ModifyPasswordActivity activity, View view) {
        activity.onCurrentPasswordVisibilityClick(view);
    }

    public static void handleSuccessDialogButtonClick(ModifyPasswordActivity activity, AlertDialog dialog,
            boolean isGoLobby, View view) {
        activity.onSuccessDialogButtonClick(dialog, isGoLobby, view);
    }

    public static void handleNewPasswordCleanClick(ModifyPasswordActivity activity, View view) {
        activity.onNewPasswordCleanClick(view);
    }

    public static void handlePasswordGroupClick(ModifyPasswordActivity activity, CustomEditPasswordText pwdEditTxt,
            View view) {
        activity.onPasswordGroupClick(pwdEditTxt, view);
    }

    public static boolean handlePasswordEditorAction(ModifyPasswordActivity activity, TextView view, int actionId,
            KeyEvent event) {
        return activity.onPasswordEditorAction(view, actionId, event);
    }

    public static void handleBackButtonClick(ModifyPasswordActivity activity, View view) {
        activity.onBackButtonClick(view);
    }

    public static void handleConfirmPasswordVisibilityClick(ModifyPasswordActivity activity, View view) {
        activity.onConfirmPasswordVisibilityClick(view);
    }

    public static void handleConfirmPasswordCleanClick(ModifyPasswordActivity activity, View view) {
        activity.onConfirmPasswordCleanClick(view);
    }

    public static boolean handleContentTouch(ModifyPasswordActivity activity, View view, MotionEvent event) {
        return activity.onContentTouch(view, event);
    }

    private boolean onContentTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN hides the keyboard. Returning false leaves the event unconsumed, so
        // child views and scrolling still receive it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.hideKeyboard(view);
        }

        return false;
    }

    private void onBackButtonClick(View view) {
        this.onBackPressed();
    }

    private void onCurrentPasswordCleanClick(View view) {
        // The text watcher reacts only while its field has focus, so clearing an unfocused field
        // does not update the submit button or the alert.
        this.currentPasswordEditTxt.setText("");
    }

    private void onNewPasswordCleanClick(View view) {
        this.newPasswordEditTxt.setText("");
    }

    private void onConfirmPasswordCleanClick(View view) {
        this.confirmPasswordEditTxt.setText("");
    }

    private void onCurrentPasswordVisibilityClick(View view) {
        this.updatePwdVisibility(view, this.currentPasswordEditTxt);
    }

    private void onNewPasswordVisibilityClick(View view) {
        this.updatePwdVisibility(view, this.newPasswordEditTxt);
    }

    private void onConfirmPasswordVisibilityClick(View view) {
        this.updatePwdVisibility(view, this.confirmPasswordEditTxt);
    }

    private void onPasswordGroupClick(CustomEditPasswordText pwdEditTxt, View view) {
        this.showKeyboard(pwdEditTxt);
    }

    /**
     * The Done key closes the keyboard and consumes the action. Any other action returns false so
     * the default handling runs.
     */
    private boolean onPasswordEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.hideKeyboard(view);
            return true;
        }
        return false;
    }

    private void showKeyboard(CustomEditPasswordText pwdEditTxt) {
        // Focus must move to the field before showSoftInput, which targets the view that will
        // receive input.
        pwdEditTxt.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(pwdEditTxt, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * Hiding the keyboard first also clears focus from all fields, so the error backgrounds set
     * next are not replaced by the focus background.
     */
    private void onSubmitClick(View view) {
        this.hideKeyboard(view);
        this.checkPasswordRules();
    }

    private void hideKeyboard(View view) {
        // Clearing focus fires each field's focus listener, which restores the plain background
        // and hides its clear button.
        currentPasswordEditTxt.clearFocus();
        newPasswordEditTxt.clearFocus();
        confirmPasswordEditTxt.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void updatePwdVisibility(View visibleView, CustomEditPasswordText pwdEditText) {
        // The icon's selected state records whether the password is currently shown, and every
        // click flips it.
        boolean visible = !visibleView.isSelected();
        // The cursor position is saved because changing the input type can move it. With the
        // cursor at 5, it is put back at 5 after the switch.
        int selStart = pwdEditText.getSelectionStart();
        visibleView.setSelected(visible);
        pwdEditText.setInputType(visible ?
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Password input types can switch the field to a monospace face, so the default face is
        // set again to keep the same look in both modes.
        pwdEditText.setTypeface(Typeface.DEFAULT);
        pwdEditText.setSelection(selStart);
    }

    private void initPasswordEditText(ViewGroup layout, CustomEditPasswordText pwdEditText, ImageView cleanBtn) {
        layout.setOnClickListener(new TargetPayloadClickListener(this, pwdEditText, 1));
        pwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the focused field reacts. Clearing fields from code (for example after the
                // success dialog) therefore skips this update, and the callers handle it
                // themselves.
                if (pwdEditText.isFocused()) {
                    updateAfterTextChanged(s.toString(), cleanBtn);
                }

            }
        });
        pwdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                layout.setBackground(getDrawable(hasFocus ? R.drawable.modify_password_edittext_bg_focus : R.drawable.modify_password_edittext_bg));
                // The clear button shows only while the field is focused and has text. Losing
                // focus always hides it.
                cleanBtn.setVisibility(!hasFocus || pwdEditText.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        pwdEditText.setOnEditorActionListener(new EditorActionListener(this, 1));
    }

    private void updateAfterTextChanged(String txt, ImageView cleanBtn) {


        // The button state is recomputed from all three fields, not only the one that changed.
        setSubmitBtnEnabled(isSubmitBtnEnabled(currentPasswordEditTxt.getText().toString(),
                newPasswordEditTxt.getText().toString(), confirmPasswordEditTxt.getText().toString()));

        // The current visibility is checked before changing it, so the clear button is toggled
        // only on the switch between empty and non-empty.
        if (txt.isEmpty() && cleanBtn.getVisibility() == View.VISIBLE) {
            cleanBtn.setVisibility(View.GONE);
        } else if (!txt.isEmpty() && cleanBtn.getVisibility() == View.GONE) {
            cleanBtn.setVisibility(View.VISIBLE);
        }
        // Any edit dismisses the previous validation message, so a stale error never stays next to
        // changed input.
        if (this.inputAlertView.getVisibility() == View.VISIBLE) {
            this.inputAlertView.setVisibility(View.INVISIBLE);
            this.inputAlertTxt.setText("");
        }
    }

    public boolean isSubmitBtnEnabled(String str1, String str2, String str3) {
        // Returns true as soon as any one field has text. For example "", "abc", "" gives true.
        // The same test drives the button and the early return in checkPasswordRules.
        return !str1.isEmpty() || !str2.isEmpty() || !str3.isEmpty();
    }

    private void setSubmitBtnEnabled(boolean isEnabled) {
        // Leaves the button untouched when it is already in the requested state. A disabled button
        // is dimmed to 30% opacity.
        if (submitBtn.isEnabled() == isEnabled) {
            return;
        }
        submitBtn.setEnabled(isEnabled);
        submitBtn.setAlpha(isEnabled ? 1f : 0.3f);

    }

    private void checkPasswordRules() {
        String currentPwd = this.currentPasswordEditTxt.getText().toString();
        String newPwd = this.newPasswordEditTxt.getText().toString();
        String confirmPwd = this.confirmPasswordEditTxt.getText().toString();
        // Nothing happens when all three fields are empty.
        if (!isSubmitBtnEnabled(currentPwd, newPwd, confirmPwd)) {
            return;
        }
        //手機端先做判斷 避免去呼叫後端api
        boolean isCurrentPwdError = ModifyPasswordVerify.isCurrentPwdError(currentPwd);
        boolean isNewPwdError = ModifyPasswordVerify.isNewPwdError(currentPwd, newPwd, confirmPwd);
        boolean isConfirmPwdError = ModifyPasswordVerify.isConfirmPwdError(currentPwd, newPwd, confirmPwd);
        // Each field gets its own error background from its own check, so several fields can turn
        // red while the alert shows only one message.
        this.currentPasswordView.setBackground(getDrawable(isCurrentPwdError ?
                R.drawable.modify_password_edittext_bg_error : R.drawable.modify_password_edittext_bg));
        this.newPasswordView.setBackground(getDrawable(isNewPwdError ?
                R.drawable.modify_password_edittext_bg_error : R.drawable.modify_password_edittext_bg));
        this.confirmPasswordView.setBackground(getDrawable(isConfirmPwdError ?
                R.drawable.modify_password_edittext_bg_error : R.drawable.modify_password_edittext_bg));
        // A single code chooses the one message shown. Code 0 means every local check passed, and
        // only then is the server called.
        int errorCode = ModifyPasswordVerify.getCheckErrorCode(currentPwd, newPwd, confirmPwd);
        String errMsg = getErrorMsg(errorCode);
        this.inputAlertView.setVisibility(errMsg.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        this.inputAlertTxt.setText(errMsg);
        if (errorCode == 0) {
            this.doUpdatePassword(currentPwd, newPwd, confirmPwd);
        }
    }

    private void doUpdatePassword(String oldPassword, String newPassword, String confirmPassword) {
        showProgress(0, false);
        // A nickname stored as the literal text "null" is sent as an empty string.
        String nickName = CacheDataManager.getInstance().getLoginInstance().getUserInfo().getNickname();
        nickName = nickName.compareTo("null") == 0 ? "" : nickName;
        OddsApiManager.getInstance().updatePassword(nickName, oldPassword, newPassword, confirmPassword, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "updatePassword response = " + response.toString());
                hideProgressDialog();
                try {
                    // The response must be JSON with an integer "ErrorCode" and a string
                    // "ErrorMsg". Invalid JSON or a missing key throws and ends in the generic
                    // "Data Error!" dialog.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int errorCode = jsonObject.getInt("ErrorCode");
                    String errorMessage = jsonObject.getString("ErrorMsg");
                    if (errorCode == 0) {
                        // A remembered password is replaced with the new one only if one was
                        // stored before. An empty stored value stays empty.
                        PreferenceUtil.getInstance().setLastPassword(PreferenceUtil.getInstance().getLastPassword().isEmpty() ? "" : newPassword);
                        showSuccessDialog(getResources().getString(R.string.modify_password_success_message), mIsGoLobby);
                        // A successful change starts a new expiry period for the current user's
                        // password.
                        updatePasswordExpiredDate();
                    } else {
                        showErrorDialog(errorMessage);
                    }
                } catch (Exception e) {
                    showErrorDialog("Data Error!");
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.i(TAG, "error = " + e.getMessage());
                hideProgressDialog();
                // Network availability decides between the no-connection dialog and the generic
                // service-error message.
                if (!Utils.isNetworkAvailable(ModifyPasswordActivity.this)) {
                    showNoConnectionDialog();
                } else {
                    showErrorDialog(getString(R.string.info_service_error));
                }
            }
        });
    }

    private void showNoConnectionDialog() {
        showErrorMessageAlertDialog("", getString(R.string.str_err_msg_net), false, "NOCONNECTION");
    }

    private void updatePasswordExpiredDate() {
        int userId = DiscoveryClickHandler.getCurrentUserId();
        long currentTimeMillis = System.currentTimeMillis();
        // The 1000L literal makes the multiplication use long arithmetic, so converting the
        // interval from seconds to milliseconds cannot overflow an int.
        long expiredTimeMillis = currentTimeMillis + ConstantUtil.INTERVAL_EXPIRED_PASSWORD_SECONDS * 1000L;
        PreferenceUtil.getInstance().savePasswordExpiredDate(userId, expiredTimeMillis);
    }

    private void showErrorDialog(String errorMsg) {
        showErrorMessageAlertDialog("", errorMsg, false, "ALERT");
    }

    private void showSuccessDialog(String successMsg, boolean isGoLobby) {
        // The response can arrive after the activity has been destroyed, and showing a dialog for
        // a destroyed activity fails. This guard skips the dialog in that case.
        if (isDestroyed()) {
            return;
        }
        AlertDialog successDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);

        ImageView dialog_icon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
        TextView dialog_title = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView dialog_message = (TextView) dialogView.findViewById(R.id.dialog_message);
        Button dialog_button_pos = (Button) dialogView.findViewById(R.id.dialog_button_pos);

        dialog_icon.setImageResource(R.drawable.icon_alert);
        dialog_title.setVisibility(View.GONE);
        dialog_message.setText(successMsg);
        dialog_button_pos.setText(getResources().getString(R.string.btn_ok));
        dialog_button_pos.setOnClickListener(new ResultDialogClickListener(this, successDialog, isGoLobby, 1));
        successDialog.setView(dialogView);
        Window dialogWindow = successDialog.getWindow();
        // The returned window parameters receive the animation style, which must be set before
        // show() for the dialog to use it.
        WindowManager.LayoutParams params = DiscoveryClickHandler.applyDialogBackground(0, dialogWindow, successDialog);
        params.windowAnimations = R.style.ErrorMessageAlert;
        successDialog.show();
    }

    private void onSuccessDialogButtonClick(AlertDialog dialog, boolean isGoLobby, View view) {
        dialog.dismiss();
        if (isGoLobby) {
            Intent intent = new Intent(this, Lobby2Activity.class);
            // NEW_TASK together with CLEAR_TASK removes this activity and the rest of the task, so
            // the lobby becomes the only screen left.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // The fields are cleared even when leaving for the lobby. They have no focus here, so the
        // watchers skip their update and the button is disabled explicitly.
        this.currentPasswordEditTxt.setText("");
        this.newPasswordEditTxt.setText("");
        this.confirmPasswordEditTxt.setText("");
        setSubmitBtnEnabled(false);
    }
}
