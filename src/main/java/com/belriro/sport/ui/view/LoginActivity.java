/*
 * Signs a user in with account and password and then hands over to the lobby. The listener classes
 * call the static entry points. The login button and the keyboard's Done both hide the keyboard,
 * check the fields and call the server. A good reply starts a chain in which each step starts the
 * next from its callback: keep the session and preferences, fetch the password's expiry date,
 * fetch the balance, then open the lobby. The background video shares mMediaPlayer between the
 * prepared listener, stopVideo and applyVolume, and the Handler that carries the posted video step
 * is emptied on pause and destroy.
 */
package com.belriro.sport.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.customView.CustomEditPasswordText;
import com.belriro.sport.ui.view.maintenance.UnderMaintenanceActivity;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;

import org.json.JSONObject;

/**
 * Account and password login over a looping background video. The last account is always filled
 * in; the password only when remember password was on at the last login (a non-empty stored
 * password means it was on), or when the IP-denied screen hands the typed one back as "tempPwd".
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Key for the typed password in both directions: doLogin puts it on the IP-denied intent and
     * onCreate reads it back from the extras.
     */
    public static final String PARA_TEMP_PWD = "tempPwd";
    /**
     * The value InitialActivity.checkLogin expects before it checks a stored login with the
     * server instead of sending the user here.
     */
    public static final int FORCE_LOGIN_FLAG = 7;

    /**
     * Created on the main thread in onCreate, so it posts to the main looper. Its queue is emptied
     * in onPause and onDestroy, so nothing posted runs after the screen has left the foreground.
     */
    private Handler mHandler;
    private VideoView mVideoView;
    /**
     * Set only when the video reports prepared and cleared by stopVideo. applyVolume does nothing
     * while it is null, and the prepared listener applies the stored volume, so a toggle made
     * before preparation still takes effect.
     */
    private MediaPlayer mMediaPlayer;
    private ImageView mVolumeBtn;
    private ViewGroup mAccountView;
    private EditText mAccountEditTxt;
    private CustomEditPasswordText mPasswordEditTxt;
    private ImageView mPasswordVisibilityImg;
    /**
     * Its checked state is read only when a login succeeds, and it decides whether the password is
     * stored or replaced by an empty string.
     */
    private CheckedTextView mRememberPasswordTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mHandler = new Handler();
        initView();

        mAccountEditTxt.setText(PreferenceUtil.getInstance().getLastAccount());
        String lastPassword = PreferenceUtil.getInstance().getLastPassword();
        mPasswordEditTxt.setText(lastPassword);
        mRememberPasswordTxt.setChecked(!lastPassword.isEmpty());
        // Runs after the stored password is set, so a handed-back password replaces it, while the
        // remember box keeps the state taken from storage.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(PARA_TEMP_PWD)) {
            mPasswordEditTxt.setText(extras.getString(PARA_TEMP_PWD));
        }
    }

    private void initView() {
        mVideoView = findViewById(R.id.loginVideoView);
        mVolumeBtn = findViewById(R.id.volumeBtn);
        mAccountView = findViewById(R.id.accountView);
        mAccountEditTxt = findViewById(R.id.accountEditTxt);
        mPasswordEditTxt = findViewById(R.id.passwordEditTxt);
        mPasswordVisibilityImg = findViewById(R.id.passwordVisibilityImg);
        mRememberPasswordTxt = findViewById(R.id.rememberPasswordTxt);

        mVolumeBtn.setOnClickListener(new LoginActivityAltClickListener(this, 2));
        // Shows the stored sound setting before any tap.
        updateVolumeIcon();
        // Taps on the form are taken here, so they do not reach the video behind it.
        findViewById(R.id.loginFormView).setOnClickListener(StaticViewClickListener.loginInstance);
        mAccountEditTxt.setOnFocusChangeListener(new ActivityFocusListener(this, 1));
        mPasswordEditTxt.setOnEditorActionListener(new EditorActionListener(this, 0));
        mPasswordVisibilityImg.setOnClickListener(new LoginActivityAltClickListener(this, 0));
        mRememberPasswordTxt.setOnClickListener(new LoginActivityClickListener(this, 0));
        findViewById(R.id.loginBtn).setOnClickListener(new LoginActivityAltClickListener(this, 1));
        findViewById(R.id.goAroundTxt).setOnClickListener(new LoginActivityClickListener(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted, so the video view has its surface before playback starts.
        mHandler.post(new MiscTaskRunnable(this, 11));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops every pending post, including the video step queued in onResume if it has not run
        // yet.
        mHandler.removeCallbacksAndMessages(null);
        runOnUiThread(new LoginActionRunnable(this, 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    // Static entry points called by the shared listener classes.
    public static void onLoginClick(LoginActivity activity, View view) {
        // Both fields lose focus and the soft keyboard is closed for the clicked view's window
        // before the fields are checked.
        activity.hideKeyboard(view);
        activity.checkAndLogin();
    }

    public static void togglePasswordVisibility(LoginActivity activity, View view) {
        activity.updatePwdVisibility(view);
    }

    /**
     * Only flips the box. Nothing is stored until a login succeeds and reads it.
     */
    public static void toggleRememberPassword(LoginActivity activity, View view) {
        ((CheckedTextView) view).toggle();
    }

    /**
     * The other way in: the login web page, whose bridge starts the session itself.
     */
    public static void onGoAroundClick(LoginActivity activity, View view) {
        activity.startActivity(new Intent(activity, LoginWebActivity.class));
    }

    public static void onVolumeToggle(LoginActivity activity, View view) {
        // The setting is persisted first, because both the icon and the live player's volume read
        // it back from preferences.
        PreferenceUtil.getInstance().setVolumeToggleOn(!PreferenceUtil.getInstance().getVolumeToggleOn());
        activity.updateVolumeIcon();
        activity.applyVolume();
    }

    public static void onAccountFocusChange(LoginActivity activity, View view, boolean focused) {
        activity.mAccountView.setBackground(activity.getDrawable(focused ?
                R.drawable.modify_password_edittext_bg_focus : R.drawable.modify_password_edittext_bg));
    }

    /**
     * Done on the password keyboard logs in, as the login button does.
     */
    public static boolean onPasswordEditorAction(LoginActivity activity, TextView view, int actionId, KeyEvent event) {
        // Other actions return false, so the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onLoginClick(activity, view);
            return true;
        }
        return false;
    }

    public static void onEmptyClick(View view) {
    }

    public static void startVideo(LoginActivity activity) {
        // The step arrives through a posted runnable, so the activity may already be finishing or
        // destroyed when it runs.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        VideoView videoView = activity.mVideoView;
        // Each time the video is prepared, the new player is kept and the stored volume is applied
        // to it.
        videoView.setOnPreparedListener(mp -> {
            activity.mMediaPlayer = mp;
            activity.applyVolume();
        });
        videoView.setOnCompletionListener(mp -> activity.runOnUiThread(new LoginActionRunnable(activity, 1)));
        // A video that cannot play leaves the still background, with no error dialog.
        videoView.setOnErrorListener((mp, what, extra) -> {
            Log.i(TAG, "video error what = " + what + ", extra = " + extra);
            // Returning true marks the error as handled, which also keeps the completion listener
            // from being called for it.
            return true;
        });
        // Plays the raw resource through an android.resource URI built from this package's name
        // and the resource id.
        videoView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.login_bg_video));
        videoView.start();
    }

    public static void stopVideo(LoginActivity activity) {
        // Cleared before playback stops, so applyVolume no longer reaches this player.
        activity.mMediaPlayer = null;
        activity.mVideoView.stopPlayback();
    }

    public static void loopVideo(LoginActivity activity) {
        // Seeking to zero and then starting again replays the clip from its beginning.
        activity.mVideoView.seekTo(0);
        activity.mVideoView.start();
    }

    private void updateVolumeIcon() {
        mVolumeBtn.setImageResource(PreferenceUtil.getInstance().getVolumeToggleOn() ?
                R.drawable.ic_icon_sound_on : R.drawable.ic_icon_sound_off);
    }

    private void applyVolume() {
        if (mMediaPlayer == null) {
            return;
        }
        // Full volume or silence, with no level in between.
        float volume = PreferenceUtil.getInstance().getVolumeToggleOn() ? 1f : 0f;
        // setVolume throws IllegalStateException in some player states, and the error is only
        // logged.
        try {
            mMediaPlayer.setVolume(volume, volume);
        } catch (IllegalStateException e) {
            Log.i(TAG, "setVolume error = " + e);
        }
    }

    /**
     * The view's selected state records whether the password is shown. The cursor position is read
     * before the input type changes and put back after, so a cursor at 3 stays at 3.
     */
    private void updatePwdVisibility(View visibleView) {
        boolean visible = !visibleView.isSelected();
        int selStart = mPasswordEditTxt.getSelectionStart();
        visibleView.setSelected(visible);
        ((ImageView) visibleView).setImageResource(visible ? R.drawable.btn_visible : R.drawable.btn_invisible);
        mPasswordEditTxt.setInputType(visible ?
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Setting a password input type can change the typeface, so DEFAULT is set again to keep
        // one font in both states.
        mPasswordEditTxt.setTypeface(Typeface.DEFAULT);
        mPasswordEditTxt.setSelection(selStart);
    }

    private void hideKeyboard(View view) {
        mAccountEditTxt.clearFocus();
        mPasswordEditTxt.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void checkAndLogin() {
        // Only the account is trimmed: ' bob ' becomes 'bob', while a password made of spaces is
        // not empty and is sent as typed.
        String account = mAccountEditTxt.getText().toString().trim();
        String password = mPasswordEditTxt.getText().toString();
        // The account is checked first, so with both fields empty only the account message
        // appears.
        if (account.isEmpty()) {
            showErrorMessageAlertDialog("", getString(R.string.login_msg_input_account), false, "ALERT");
            return;
        }
        if (password.isEmpty()) {
            showErrorMessageAlertDialog("", getString(R.string.login_msg_input_password), false, "Password");
            return;
        }
        doLogin(account, password);
    }

    /**
     * On ErrorCode 0 the reply is kept as the login instance, the password's expiry date is checked
     * and the balance is fetched before the lobby opens. Any other code keeps this screen open.
     */
    private void doLogin(String account, String password) {
        // The progress stays up through the whole success chain and is hidden in goToLobby or on
        // the first error.
        showProgress(0, false);
        OddsApiManager.getInstance().doLogin(account, password, "", ConstantUtil.devLangMap.get(0),
                new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseSuccess(Object response) {
                        Log.i(TAG, "doLogin response = " + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // getInt throws when ErrorCode is missing, and the JSONObject
                            // constructor throws on text that is not JSON. Both end in the Data
                            // Error dialog below.
                            int errorCode = jsonObject.getInt("ErrorCode");
                            String errorMsg = jsonObject.optString("ErrorMsg", "");
                            if (errorCode == 0) {
                                // Kept before the later steps because checkPasswordExpired reads
                                // the user id from this login instance.
                                CacheDataManager.getInstance().setLoginInstance(jsonObject);
                                PreferenceUtil.getInstance().setForceLogin(LoginActivity.this, FORCE_LOGIN_FLAG);
                                PreferenceUtil.getInstance().setLastAccount(account);
                                // The box is read when the reply arrives. An unchecked box stores
                                // an empty string, which onCreate later treats as remember
                                // password off.
                                PreferenceUtil.getInstance().setLastPassword(mRememberPasswordTxt.isChecked() ? password : "");
                                PreferenceUtil.getInstance().setLoginNotifyDialogShow(true);
                                checkPasswordExpired();
                                return;
                            }
                            // Every non-zero code hides the progress before it is routed.
                            hideProgressDialog();
                            // Codes are tried in this order: maintenance, IP denied, the server's
                            // own message, the local table, then generic text. For example, code
                            // 500 with an empty ErrorMsg and no table entry shows str_err_login
                            // formatted with 500.
                            if (errorCode == 10001) {
                                Intent intent = new Intent(LoginActivity.this, UnderMaintenanceActivity.class);
                                intent.putExtra(UnderMaintenanceActivity.PARA_UM_START_TIME, jsonObject.optString("UMStartDateTime"));
                                intent.putExtra(UnderMaintenanceActivity.PARA_UM_END_TIME, jsonObject.optString("UMEndDateTime"));
                                startActivity(intent);
                            } else if (errorCode == 21511) {
                                Intent intent = new Intent(LoginActivity.this, IPDeniedActivity.class);
                                intent.putExtra(PARA_TEMP_PWD, password);
                                startActivity(intent);
                            } else if (!errorMsg.isEmpty()) {
                                showErrorMessageAlertDialog(getString(R.string.error_title), errorMsg, false, "ALERT");
                            } else if (ConstantUtil.loginErrorMsgMap.containsKey(errorCode)) {
                                showErrorMessageAlertDialog(getString(R.string.error_title), ConstantUtil.loginErrorMsgMap.get(errorCode), false, "ALERT");
                            } else {
                                showErrorMessageAlertDialog(getString(R.string.error_title), String.format(getString(R.string.str_err_login), errorCode), false, "ALERT");
                            }
                        } catch (Exception e) {
                            // Any exception thrown in the try block ends here.
                            hideProgressDialog();
                            showErrorMessageAlertDialog(getString(R.string.error_title), "Data Error!", false, "ALERT");
                        }
                    }

                    @Override
                    public void onApiResponseFail(Exception e) {
                        Log.i(TAG, "doLogin error = " + e);
                        hideProgressDialog();
                        showErrorMessageAlertDialog(getString(R.string.error_title), getString(R.string.info_service_error), false, "ALERT");
                    }
                });
    }

    /**
     * Keeps the server's expiry date of the password for the user, as SubscribeService does, and
     * sets the flag on which the lobby opens with the security prompt when that date has passed.
     * Without an answer the login goes on as before.
     */
    private void checkPasswordExpired() {
        OddsApiManager.getInstance().getPasswordExpiredDate(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // -1 stands for a missing Result, so the date is stored only when the call
                    // succeeded and carried a value. It is compared with System.currentTimeMillis,
                    // so a stored date one second in the past sets the expired flag.
                    long expiredDate = jsonObject.optLong("Result", -1);
                    if (jsonObject.getInt("ErrorCode") == 0 && expiredDate != -1) {
                        int userId = CacheDataManager.getInstance().getLoginInstance().getUserID();
                        PreferenceUtil.getInstance().savePasswordExpiredDate(userId, expiredDate);
                        PreferenceUtil.getInstance().setIsPasswordExpired(expiredDate < System.currentTimeMillis());
                    }
                } catch (Exception ignored) {
                }
                // Reached after a good reply, after an unreadable one whose exception is
                // swallowed, and from the fail callback, so the chain always goes on to the
                // balance.
                getBalance();
            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.i(TAG, "getPasswordExpiredDate error = " + e);
                getBalance();
            }
        });
    }

    /**
     * The lobby opens whether or not the balance call succeeds; a failure is only recorded through
     * setIsBalanceFail.
     */
    private void getBalance() {
        OddsApiManager.getInstance().getBalance(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // A non-zero code sets the fail flag. A network failure or an unreadable reply
                    // leaves the flag as it was.
                    if (jsonObject.getInt("ErrorCode") == 0) {
                        PreferenceUtil.getInstance().setIsBalanceFail(false);
                        CacheDataManager.getInstance().setBalance(jsonObject.getJSONObject("Result"));
                    } else {
                        PreferenceUtil.getInstance().setIsBalanceFail(true);
                    }
                } catch (Exception ignored) {
                }
                goToLobby();
            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.i(TAG, "getBalance error = " + e);
                goToLobby();
            }
        });
    }

    private void goToLobby() {
        // Cached data is loaded before the lobby starts.
        DataManager.getInstance().loadCacheData();
        Intent intent = new Intent(LoginActivity.this, Lobby2Activity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so Back from the lobby does not return to
        // this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The progress is hidden only after the lobby has been started, and then this screen
        // finishes.
        hideProgressDialog();
        finish();
    }
}
