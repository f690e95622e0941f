/*
 * Launch screen that decides where the app goes after start-up. It shows a logo while the
 * presenter looks for an update server and app update, then checks the saved login or, when the
 * intent names a brand, signs in with that brand's token. Control runs from onCreate to the public
 * continueInital, which calls checkLogin or getBrandData, then doInitialize and getBalance, and
 * then starts the timed loop. startAnimation and stopAnimation form that loop on the shared
 * Handler: each stopAnimation reads loginStatus, which the asynchronous API callbacks write, and
 * opens the lobby or the login screen, or tries again. The flags isUM, isIPDenied, isStatementOnly
 * and isInitialized stop the loop from navigating once another screen or the brand sign-in path
 * owns the flow.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.display.DiscoveryClickHandler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.cymevia.sdk.lib.api.OLLibManager;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BrandDataCookie;
import com.belriro.sport.bean.LoginInstance;
import com.belriro.sport.bean.TopMessage;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.service.OLFCMDataPayload;
import com.belriro.sport.ui.view.maintenance.UnderMaintenanceActivity;
import com.belriro.sport.ui.view.presenter.InitialPresenter;
import com.belriro.sport.ui.view.presenter.UpdateServerAPIService;
import com.belriro.sport.ui.view.presenter.UpdateServerRetrofitManager;
import com.belriro.sport.updateserver.api.UpdateServerApiManager;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.updateserver.api.data.AppUpdateResponse;
import com.belriro.sport.updateserver.api.listener.OnApiResponseListener;
import com.belriro.sport.updateserver.permission.PermissionManager;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.ImageDownload;
import com.belriro.sport.util.OLUtils;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.SasaProgressDialog;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InitialActivity
        extends BaseActivity {
    static final String TAG = "InitialActivity";
    /**
     * Ten entries, all naming the same drawable; AnimationRes reads index 2, so the launch
     * animation is that drawable whichever index is read.
     */
    private static final int[] ANIMATION_RES =
            new int[]{
                R.drawable.logo_animatiton_launch,
                R.drawable.logo_animatiton_launch,
                R.drawable.logo_animatiton_launch,
                R.drawable.logo_animatiton_launch,
                R.drawable.logo_animatiton_launch,
                R.drawable.logo_animatiton_launch,
                R.drawable.logo_animatiton_launch,
                R.drawable.logo_animatiton_launch,
                R.drawable.logo_animatiton_launch,
                R.drawable.logo_animatiton_launch
    };
    /**
     * Created only in onCreate on the task-root path; it carries the delayed stopAnimation calls
     * and the posted startAnimationDrawable, so it stays null when onCreate finishes early.
     */
    Handler handler;
    private boolean firstLaunch = true;
    /**
     * The code also uses 4, set when the server drops the session; stopAnimation treats 4 like 0
     * and retries, but startAnimation re-runs checkLogin only below 3, so status 4 just waits for
     * doLogout to write 2.
     */
    int loginStatus = 0; // 0 : unlogin, 1: login ok, 2: login fail, 3, stop
    private ImageView animationImg;
    private AnimationDrawable animation;
    /**
     * Resolved into the animation field once, in onCreate, and only if no drawable is loaded yet.
     */
    private static int AnimationRes = ANIMATION_RES[2];
    /**
     * Counts stopAnimation calls that found no final status; above 5 the loop gives up and opens
     * the login screen.
     */
    private int tryCount = 0;
    /**
     * isUM, isIPDenied and isStatementOnly each record that checkLogin has opened the matching
     * screen, so a repeated check does not open it twice and stopAnimation stops navigating.
     */
    boolean isUM = false;
    boolean isIPDenied = false;
    boolean isStatementOnly = false;
    private boolean isExit = false;
    /**
     * Set by getBrandData; while true, startAnimation skips the saved-login check and
     * stopAnimation returns at once, leaving navigation to the brand sign-in callbacks.
     */
    private boolean isInitialized = false;
    private InitialPresenter mInitialPresenter;
    private static boolean UM_TEST = false;
    /** The brand the launching intent names, whose token signs in instead of the saved login. */
    private String brand;

    /**
     * Called only by doOnResume on the first launch, so the timed loop starts once per activity.
     */
    private void playAnimation() {
        startAnimation();
    }

    /**
     * Always false here, so the goToLogin and goToLobby shortcuts in checkLogin never run and the
     * loginStatus-driven path decides.
     */
    final boolean isLowRam() {
        return false;
    }

    /**
     * Asks the presenter to check for a new app version against the active update server, passing
     * getUpdateServerCategoryData as the follow-up step.
     */
    void checkIsAppUpdate() {
        // The presenter is null only if onCreate left early, in which case no check is made.
        if (null == mInitialPresenter) {
            return;
        }
        UpdateServerAPIService apiService = UpdateServerRetrofitManager.getInstance().getApiService();
        mInitialPresenter.checkIsAppUpdate(
                UpdateServerRetrofitManager.getInstance().getApiService(),
                OLUtils.getInstance(),
                mInitialPresenter::getUpdateServerCategoryData
        );
    }

    /**
     * Validates the cached login with the server and turns the reply into a loginStatus value or a
     * jump to another screen; the timed loop then acts on that status.
     */
    private void checkLogin(LoginInstance loginInstance) {
        Log.d(TAG, "checkLogin loginInstance = " + loginInstance);
        // For example, a cached login whose user id and licensee user id are both 0 counts as no
        // login: status 2 makes the next stopAnimation open the login screen.
        if (loginInstance == null || (loginInstance.getOnUserID() == 0 && loginInstance.getLicensee_onUserID() == 0)) {
            this.loginStatus = 2;
            return;
        }
        // A saved force-login value other than 7 skips the server call and ends the same way as a
        // missing login.
        if (PreferenceUtil.getInstance().getForceLogin(this) != 7) {
            this.loginStatus = 2;
            return;
        }
        OddsApiManager.getInstance().checkLogin(
                loginInstance.getOnUserID(),
                loginInstance.getLicensee_onUserID(),
                ConstantUtil.devLangMap.get(0),
                new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception ex) {
                        goToLogin();
                    }

                    @Override
                    public void onApiResponseSuccess(Object response) {
                        Log.i(TAG, "checkLogin response = " + response.toString());
                        // Drops every pending stopAnimation and drawable post, so a timer set
                        // before this reply cannot navigate on the old status; the branches below
                        // schedule again where they need to.
                        handler.removeCallbacksAndMessages(null);
                        handler.removeCallbacks(() -> stopAnimation());
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int errorCode = jsonObject.getInt("ErrorCode");
                            // getString throws if either field is missing, and the catch below
                            // then sends the user to login.
                            String UMStartDateTime = jsonObject.getString("UMStartDateTime");
                            String UMEndDateTime = jsonObject.getString("UMEndDateTime");
                            // The maintenance window is stored before the error code is checked,
                            // so every parsed reply updates it, including successful ones.
                            SasaSportApplication.getInstance().updateUMDate(UMStartDateTime, UMEndDateTime);
                            if (errorCode == 0) {
                                JSONObject resultJsonObject = jsonObject.getJSONObject("Result");
                                if (resultJsonObject != null) {
                                    if (resultJsonObject.has("Ugroup")) {
                                        String ugroup = resultJsonObject.getString("Ugroup");
                                        if (!TextUtils.isEmpty(ugroup)) {
                                            LoginInstance loginInstance = CacheDataManager.getInstance().getLoginInstance();
                                            if (loginInstance != null && loginInstance.getUserInfo() != null) {
                                                loginInstance.getUserInfo().setUgroup(ugroup);
                                            }
                                        }
                                    }
                                }
                                // Counts as 0 when the field is absent.
                                int statementOnly = 0;
                                if (resultJsonObject.has("StatementOnly")) {
                                    statementOnly = resultJsonObject.getInt("StatementOnly");
                                }
                                // With the cached flag at 0, a server value above 0 marks the
                                // session statement-only; with the cached flag non-zero, a server
                                // value above 0 opens StatementActivity, while 0 also marks it
                                // statement-only. Either mark leads to logout.
                                boolean trueStatementOnly = false;
                                // Reads the cached login again; if it or its user info is null,
                                // the exception is caught and the user goes to login.
                                if (CacheDataManager.getInstance().getLoginInstance().getUserInfo().getStatementOnly() == 0) {
                                    if (statementOnly > 0) {
                                        trueStatementOnly = true;
                                    }
                                } else {
                                    if (statementOnly > 0) {
                                        // The guard keeps a later retry of checkLogin from
                                        // stacking another StatementActivity.
                                        if (isStatementOnly) {
                                            return;
                                        }
                                        isStatementOnly = true;
                                        Intent intent = new Intent(InitialActivity.this, StatementActivity.class);
                                        intent.putExtra("PARA_STATEMENT_ONLY", "PARA_STATEMENT_ONLY");
                                        // For example, 1 adds the show-message extra, while 2
                                        // opens the same screen without it.
                                        if (statementOnly == 1) {
                                            intent.putExtra("PARA_STATEMENT_ONLY_SHOW_MESSAGE", "PARA_STATEMENT_ONLY_SHOW_MESSAGE");
                                        }
                                        startActivity(intent);
                                        return;
                                    }
                                    trueStatementOnly = true;
                                }
                                // getBoolean throws when IsKickedOut is absent, which also ends in
                                // goToLogin through the catch.
                                boolean isKickedOut = resultJsonObject.getBoolean("IsKickedOut");
                                if (isKickedOut || trueStatementOnly) {
                                    // Status 4 keeps stopAnimation retrying until the logout
                                    // response sets 2, and then the user lands on login; the
                                    // timeout dropped above is scheduled again to run that loop.
                                    loginStatus = 4;
                                    CacheDataManager.getInstance().clearLoginInstance();
                                    doLogout();
                                    startAnimation();
                                    if (isLowRam()) {
                                        goToLogin();
                                    }
                                } else {
                                    // A TopMessage object, when present, is attached to the cached
                                    // login for later screens.
                                    if (resultJsonObject.has("TopMessage")) {
                                        JSONObject topMsgObj = resultJsonObject.getJSONObject("TopMessage");
                                        TopMessage topMessage = new TopMessage(topMsgObj);
                                        CacheDataManager.getInstance().getLoginInstance().setTopMessage(topMessage);
                                    }
                                    if (isLowRam()) {
                                        goToLobby();
                                        return;
                                    } else {
                                        // Status 1 makes the next stopAnimation open the lobby.
                                        loginStatus = 1;
                                        Log.d(TAG, "Checkin ok");
                                        String token = OLLibManager.getInstance(InitialActivity.this).getAccessToken();
                                        // With an access token the static logo is showing, so the
                                        // lobby opens at once; without one, the animation gets the
                                        // full delay before stopAnimation runs.
                                        if (token != null && token.length() > 0) {
                                            stopAnimation();
                                        } else {
                                            handler.postDelayed(InitialActivity.this::stopAnimation, ConstantUtil.getInitAnimationDelay());
                                        }
                                    }
                                }
                            } else if (errorCode == 10001) {
                                // Only the first maintenance reply opens the screen; the flag also
                                // makes stopAnimation return without navigating.
                                if (isUM) {
                                    return;
                                }
                                isUM = true;
                                Intent intentUM = new Intent(InitialActivity.this, UnderMaintenanceActivity.class);
                                intentUM.putExtra("PARA_UM_START_TIME", UMStartDateTime);
                                intentUM.putExtra("PARA_UM_END_TIME", UMEndDateTime);
                                startActivity(intentUM);
                                return;
                            } else if (errorCode == 21511) {
                                // Same one-shot guard for the IP-denied screen.
                                if (isIPDenied) {
                                    return;
                                }
                                isIPDenied = true;
                                Intent intent = new Intent(InitialActivity.this, IPDeniedActivity.class);
                                startActivity(intent);
                                return;
                            } else {
                                // Any other error code counts as a failed login.
                                loginStatus = 2;
                                goToLogin();
                                loginStatus = 2;
                            }
                        } catch (Exception ex) {
                            goToLogin();
                        }
                    }
                });

    }

    /**
     * Ends the server session; success and failure both set status 2, so the waiting stopAnimation
     * loop moves from status 4 to the login screen.
     */
    final void doLogout() {
        Log.d(TAG, "doLogout");
        OddsApiManager.getInstance().doLogout(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception ex) {
                Log.i(TAG, "error = " + ex);
                loginStatus = 2;
            }

            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "doLogout response = " + response.toString());
                loginStatus = 2;
            }
        });

    }

    /**
     * Used by continueInital when the intent names no brand.
     */
    private void doOnCreate() {
        Log.d(TAG, "doOnCreate");
        checkLogin(CacheDataManager.getInstance().getLoginInstance());//need to check login first
    }

    /**
     * Runs the animation once; later calls find firstLaunch false and do nothing.
     */
    private void doOnResume() {
        Log.d(TAG, "doOnResume firstLaunch = " + firstLaunch);
        if (firstLaunch) {
            firstLaunch = false;
            playAnimation();
        }
    }

    /**
     * Fetches the balance after doInitialize succeeds and then always opens the lobby, whether the
     * call fails or succeeds.
     */
    private void getBalance() {
        Log.d(TAG, "getBalance");
        OddsApiManager.getInstance().getBalance(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception ex) {
                // On a failed request the balance-fail flag is not touched; the lobby opens with
                // whatever cached data loadCacheData provides.
                DataManager.getInstance().loadCacheData();
                Intent intent = new Intent(InitialActivity.this, Lobby2Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                hideProgressDialog();
                finish();
            }

            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "getBalance response = " + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int errorCode = jsonObject.getInt("ErrorCode");
                    // ErrorCode 0 stores the Result object as the balance and clears the fail
                    // flag; any other code sets the flag so it can be read later.
                    if (errorCode == 0) {
                        PreferenceUtil.getInstance().setIsBalanceFail(false);
                        saveBalance(jsonObject.getJSONObject("Result"));
                    } else {
                        PreferenceUtil.getInstance().setIsBalanceFail(true);
                    }
                } catch (Exception ex) {
                }
                // A reply that cannot be parsed leaves the fail flag as it was and still opens the
                // lobby.
                DataManager.getInstance().loadCacheData();
                Intent intent = new Intent(InitialActivity.this, Lobby2Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                hideProgressDialog();
                finish();
            }
        });
    }

    /**
     * Opens the lobby as a new task root and closes this screen, so Back cannot return to the
     * launch screen.
     */
    final void goToLobby() {
        if (animation != null) {
            if (animation.isRunning()) {
                animation.stop();
            }
        }
        // Cached data is loaded before the lobby starts.
        DataManager.getInstance().loadCacheData();
        Intent intent = new Intent(InitialActivity.this, Lobby2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the login screen as a new task root and finishes; the animation is stopped first so it
     * does not keep running during the switch.
     */
    final void goToLogin() {
        Log.d(TAG, "goToLogin");
        if (animation != null) {
            animation.stop();
        }
        Intent intent = new Intent(InitialActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Centres the logo view and picks a logo by the device language, but shows it only when an
     * access token exists; without a token the view is left for startAnimationDrawable.
     */
    private void initView() {
        animationImg = findViewById(R.id.animationImg);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        animationImg.setLayoutParams(params);

        Map<String, Integer> resourceMap = new HashMap<String, Integer>() {
            {
                put("zh-CN", R.drawable.login_logo_cs);   //china simplified;
                put("zh-TW", R.drawable.login_logo_ch);   //china traditional;
                put("vi-VN", R.drawable.login_logo_vn);   // vietnam;
            }
        };
        String lang = ConstantUtil.devLangMap.get(0);

        // For example, "vi-VN" picks login_logo_vn, while any key not in the map, such as "th-TH",
        // falls back to login_logo_en.
        int resource = resourceMap.containsKey(lang) ? resourceMap.get(lang) : R.drawable.login_logo_en;
        String token = OLLibManager.getInstance(InitialActivity.this).getAccessToken();
        if (token != null && token.length() > 0) {
            animationImg.setImageResource(resource);
        }
    }

    /**
     * Stores the brand reply and copies its token, banking URLs and cookies into preferences,
     * where doInitialize reads the token next.
     */
    private void processBrandData(JSONObject brandData) {
        // This must come first, because every later line reads the brand data back from the cache.
        CacheDataManager.getInstance().setBrandData(brandData);
        ImageDownload.getInstance().downloadBanner(this);
        // The cached login is cleared so the brand token, not an earlier user's session, decides
        // the sign-in.
        CacheDataManager.getInstance().clearLoginInstance();
        PreferenceUtil.getInstance().setAuthToken(CacheDataManager.getInstance().getBrandData().getToken());
        PreferenceUtil.getInstance().setTransferUrl(CacheDataManager.getInstance().getBrandData().getBanking().getTransfer());
        PreferenceUtil.getInstance().setDepositUrl(CacheDataManager.getInstance().getBrandData().getBanking().getDeposit());
        PreferenceUtil.getInstance().setWithdrawUrl(CacheDataManager.getInstance().getBrandData().getBanking().getWithdraw());
        Gson gson = new GsonBuilder().create();
        ArrayList<BrandDataCookie> cookies = CacheDataManager.getInstance().getBrandData().getCookie();
        // Cookies are stored as one JSON array string, built by Gson from the cookie list.
        JsonElement cookieJson = gson.toJsonTree(cookies).deepCopy();
        PreferenceUtil.getInstance().setCookie(cookieJson.toString());
    }

    /**
     * Splits launches into two cases: a second copy started into an existing task hands off any
     * push payload and closes, while the task root sets up the screen and starts the update-server
     * lookup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent inputIntent = getIntent();
        Log.d(TAG, "onCreate isTaskRoot: " + isTaskRoot() + " savedInstanceState: " + savedInstanceState + " Intent: " + inputIntent);
        OLFCMDataPayload fcmData = null;
        if (inputIntent != null && inputIntent.getExtras() != null) {
            BaseBundle bundle = inputIntent.getExtras();
            // Each extra is logged; Bundle.getString returns null for values that are not strings,
            // so those log as null.
            for (String key : bundle.keySet()) {
                String value = bundle.getString(key);
                Log.d(TAG, "Key: " + key + " Value: " + value);
            }
            // A push payload arrives as JSON under this key and is parsed into fcmData.
            if (bundle.containsKey("fcm_dataPayload")) {
                String payloadString = bundle.getString("fcm_dataPayload");
                fcmData = OLFCMDataPayload.fromJson(payloadString);
                Log.d(TAG, "dataPayload: " + fcmData);
            }
            brand = bundle.getString("brand");
        }
        // With no payload in this launch, any saved payload is cleared so an old one is not
        // handled later.
        if (fcmData == null) {
            PreferenceUtil.getInstance().clearFCMDataPayload();
        }
        setTheme(this.getResources().getIdentifier("AppTheme.Light.NoActionBar.NavigationBarTransparent", "style", this.getPackageName()));
        if (!isTaskRoot()) {
            // Android launched another instance of the root activity into an existing task
            // so just quietly finish and go away, dropping the user back into the activity
            // at the top of the stack (ie: the last state of this task)
            int userId = DiscoveryClickHandler.getCurrentUserId();
            // A current user id above 0 means a session exists, so the payload is handled now;
            // otherwise it is saved for handling after sign-in.
            if (userId > 0) {
                if (fcmData != null) {
                    ConstantUtil.handleFCMDataPayload(InitialActivity.this, fcmData);
                }
            } else {
                if (fcmData != null) {
                    PreferenceUtil.getInstance().saveFCMDataPayload(fcmData);
                }
            }
            finish();
            return;
        }
        // Everything from here runs only for the task root, which is why handler and the presenter
        // can be null in onDestroy and checkIsAppUpdate.
        mInitialPresenter = new InitialPresenter(this);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Resets the loop state before any callback can write it.
        this.loginStatus = 0;
        this.tryCount = 0;
        this.handler = new Handler();
        this.initView();
        SasaProgressDialog.initAnimation(this);
        // check is update
        mInitialPresenter.getActiveUpdateServer(
                ApiConstant.US_DOMAIN_LIST,
                UpdateServerRetrofitManager.getInstance().getApiService(),
                PreferenceUtil.getInstance(),
                () -> {
                    checkIsAppUpdate();
                }
        );
        // The payload is saved for later handling; the clear above ensures a saved payload always
        // comes from this launch.
        if (fcmData != null) {
            PreferenceUtil.getInstance().saveFCMDataPayload(fcmData);
        }
        // Requests storage permission with code 2 when production logging is enabled; the result
        // is handled in onRequestPermissionsResult.
        if (SasaSportApplication.getInstance().isProdEnableLog()) {
            PermissionManager.getInstance().verifyStoragePermissions(InitialActivity.this, 2);
        }
        // Loaded once, here, so startAnimationDrawable and the stop calls in goToLobby and
        // goToLogin all act on the same drawable.
        if (animation == null) {
            animation = (AnimationDrawable) getDrawable(AnimationRes);
        }
    }

    /**
     * Cancels the presenter's work and drops every pending post so no stopAnimation runs after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        try {
            if (mInitialPresenter != null) {
                mInitialPresenter.cancel();
            }
            // handler is null when onCreate finished early, and the resulting exception is
            // absorbed by the catch.
            handler.removeCallbacks(this::stopAnimation);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 re-runs the update-server lookup when granted and closes the screen when
        // denied.
        if (requestCode == 1) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                mInitialPresenter.getActiveUpdateServer(
                        ApiConstant.US_DOMAIN_LIST,
                        UpdateServerRetrofitManager.getInstance().getApiService(),
                        PreferenceUtil.getInstance(),
                        () -> {
                            checkIsAppUpdate();
                        });
            } else {
                finish();
            }
        } else if (requestCode == 2) {
            // Code 2 matches the storage request made in onCreate; a grant closes every activity
            // in the task.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                finishAffinity();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    /**
     * Stores only the Result object of the balance reply.
     */
    private void saveBalance(JSONObject resultJsonObj) {
        CacheDataManager.getInstance().setBalance(resultJsonObj);
    }

    /**
     * Receives the whole doInitialize reply, not only its Result object.
     */
    private void saveLoginInstance(JSONObject resultJsonObj) {
        CacheDataManager.getInstance().setLoginInstance(resultJsonObj);
    }

    /**
     * One step of the timed loop: it may re-run checkLogin, then schedules stopAnimation after the
     * init delay.
     */
    private void startAnimation() {
        Log.d(TAG, "startAnimation");
        // The check repeats only on retries, with tryCount above 0, while status is still below 3
        // and no brand sign-in is running; for example, status 0 with tryCount 2 sends a fresh
        // checkLogin.
        if (this.loginStatus < 3) {
            if (this.tryCount > 0 && !isInitialized) {
                checkLogin(CacheDataManager.getInstance().getLoginInstance());
            }
        }
        String token = OLLibManager.getInstance(InitialActivity.this).getAccessToken();
        // With a token only the timer is set, since initView already shows the static logo;
        // without one the drawable is started on the handler as well.
        if (token != null && token.length() > 0) {
            handler.postDelayed(this::stopAnimation, ConstantUtil.getInitAnimationDelay());
        } else {
            handler.post(() -> startAnimationDrawable());
            handler.postDelayed(this::stopAnimation, ConstantUtil.getInitAnimationDelay());
        }
    }

    /**
     * Needs animationImg from initView and the drawable loaded in onCreate, both set before the
     * loop can post this.
     */
    void startAnimationDrawable() {
        animationImg.setImageDrawable(animation);
        animation.start();
    }

    /**
     * Timer callback that reads loginStatus and either navigates or starts another round of the
     * loop.
     */
    final void stopAnimation() {
        Log.d(TAG, "stopAnimation loginStatus = " + loginStatus);
        // isFinished comes from BaseActivity; this and each flag below stops the loop without
        // navigating once another path owns the screen.
        if (isFinished) {
            Log.d(TAG, "isFinished");
            return;
        }
        if (isExit) {
            Log.d(TAG, "isExit");
            return;
        }
        if (isInitialized) {
            Log.d(TAG, "isInitialized");
            return;
        }
        if (isUM) {
            Log.d(TAG, "isUM");
            return;
        }
        if (isIPDenied) {
            Log.d(TAG, "isIPDenied");
            return;
        }
        if (isStatementOnly) {
            Log.d(TAG, "isStatementOnly");
            return;
        }
        // The drawable is stopped before every decision, so a retry restarts it from
        // startAnimationDrawable.
        if (animation != null) {
            if (animation.isRunning()) {
                animation.stop();
            }
        }
        // 1 opens the lobby, 2 opens login, 3 ends the loop silently, and any other value, such as
        // 0 or 4, counts as a retry.
        if (loginStatus == 1) {
            goToLobby();
        } else if (loginStatus == 2) {
            goToLogin();
        } else if (loginStatus == 3) {
            return;
        } else {
            // Trace with status stuck at 0: calls one to five raise tryCount to 5 and each
            // schedules another round, and the sixth call makes it 6 and opens login.
            tryCount++;
            if (tryCount > 5) {
                goToLogin();
            } else {
                startAnimation();
            }
        }
    }

    /**
     * Public entry that starts sign-in: with a brand from the intent it uses the brand token,
     * otherwise it checks the saved login.
     */
    public void continueInital() {
        Log.d(TAG, "continueInital");
        if (brand != null) {
            getBrandData();
        } else {
            doOnCreate();
        }
        // The loop starts on both paths; during brand sign-in isInitialized keeps it from acting.
        doOnResume();
    }

    /**
     * The brand's data replaces the saved login, then doInitialize signs in with its token.
     * isInitialized keeps the animation from checking the saved login or navigating meanwhile.
     */
    private void getBrandData() {
        isInitialized = true;
        UpdateServerApiManager.getInstance().getBrandData(this, brand, new OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                try {
                    processBrandData(new JSONObject(response.toString()));
                } catch (Exception ex) {
                    // An unreadable or incomplete brand reply takes the same route as a failed
                    // request, to the login screen.
                    onApiResponseFail(ex);
                    return;
                }
                // Runs only after processBrandData has saved the brand token that doInitialize
                // reads.
                doInitialize();
            }

            @Override
            public void onApiResponseFail(Exception ex) {
                Log.i(TAG, "getBrandData error = " + ex);
                goToLogin();
            }
        });
    }

    /**
     * Signs in with the saved auth token; success stores the login and moves on to getBalance,
     * while errors route to maintenance, IP-denied or login screens.
     */
    public void doInitialize() {
        Log.d(TAG, "doInitialize");
        // The progress dialog is hidden by getBalance on success or by each error branch here.
        showProgress(0, false);
        OddsApiManager.getInstance().doInitialize(
                PreferenceUtil.getInstance().getAuthToken(),
                ConstantUtil.devLangMap.get(0), new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception ex) {
                        Log.i(TAG, "error = " + ex);
                        hideProgressDialog();
                        Toast.makeText(InitialActivity.this, R.string.info_service_error,
                                Toast.LENGTH_SHORT).show();
                        goToLogin();
                    }

                    @Override
                    public void onApiResponseSuccess(Object response) {
                        Log.i(TAG, "doInitialize response = " + response.toString());
                        try {
                            String response2 = response.toString();
                            JSONObject jsonObject = new JSONObject(response2);
                            int errorCode = jsonObject.getInt("ErrorCode");
                            String errorMsg = jsonObject.getString("ErrorMsg");
                            String UMStartDateTime = jsonObject.getString("UMStartDateTime");
                            String UMEndDateTime = jsonObject.getString("UMEndDateTime");
                            if (errorCode == 0) {
                                saveLoginInstance(jsonObject);
                                getBalance();
                            } else {
                                hideProgressDialog();
                                // The maintenance and IP-denied branches open their screens
                                // without finishing this activity.
                                if (errorCode == 10001) {
                                    Intent intent = new Intent(InitialActivity.this, UnderMaintenanceActivity.class);
                                    intent.putExtra("PARA_UM_START_TIME", UMStartDateTime);
                                    intent.putExtra("PARA_UM_END_TIME", UMEndDateTime);
                                    startActivity(intent);
                                } else if (errorCode == 21511) {
                                    Intent intent = new Intent(InitialActivity.this, IPDeniedActivity.class);
                                    startActivity(intent);
                                } else if (ConstantUtil.loginErrorMsgMap.containsKey(errorCode)) {
                                    Toast.makeText(InitialActivity.this, ConstantUtil.loginErrorMsgMap.get(errorCode), Toast.LENGTH_SHORT).show();
                                    goToLogin();
                                } else {
                                    Toast.makeText(InitialActivity.this, String.format(getResources().getString(R.string.str_err_login), errorCode), Toast.LENGTH_SHORT).show();
                                    goToLogin();
                                }
                            }
                        } catch (Exception ex) {
                            hideProgressDialog();
                            goToLogin();
                        }
                    }
                });
    }

    //check isAPPUpdate

    public void showAppUpdateAlertDialog(AppUpdateResponse response) {
        // Returns if the presenter already shows a dialog tagged APP_UPDATE; if that lookup
        // throws, the dialog is shown anyway.
        try {
            if (isDialogFragmentExisted("APP_UPDATE")) {
                //dialog is already shown
                return;
            }
        } catch (Exception e) {
        }
        // A forced update hides the cancel control, so the user can only update.
        final boolean isForceUpdate = response.getForce();
        final String versionNumber = response.getVersion();
        // The release note is picked by device language, with "en-US" used when the language map
        // is null.
        final String versionNote = response.getReleaseNoteByKey(
                ConstantUtil.devLangMap == null ? "en-US" :
                        ConstantUtil.devLangMap.get(0));
        // Not cancelable, so Back or an outside tap cannot skip the choice.
        final AlertDialog dialog = new AlertDialog.Builder(InitialActivity.this)
                .setCancelable(false).create();
        View version_alert_dailog_view = LayoutInflater.from(InitialActivity.this)
                .inflate(R.layout.app_update_alert_dialog_new, null);
        TextView title_text_view = (TextView) (version_alert_dailog_view.findViewById(R.id.dialog_title));
        TextView message_text_view = version_alert_dailog_view.findViewById(R.id.dialog_message);
        TextView new_build_text_view = (TextView) version_alert_dailog_view.findViewById(R.id.new_build);
        TextView version_text_view = (TextView) version_alert_dailog_view.findViewById(R.id.version);
        Button update_button = (Button) version_alert_dailog_view.findViewById(R.id.dialog_button_pos);
        ImageView cancel_button = (ImageView) version_alert_dailog_view.findViewById(R.id.dialog_button_neg);
        title_text_view.setText(getResources().getString(R.string.str_title_new_version));
        new_build_text_view.setText(versionNumber);
        //this is append not replace
        version_text_view.setText(getResources().getString(R.string.str_title_build)
                + getString(R.string.key_build_number));
        message_text_view.setText(versionNote);
        if (versionNote == null || versionNote.length() <= 0) {
            //no release note, show the default update message
            message_text_view.setText(getResources().getString(R.string.str_update_msg));
        } else {
            message_text_view.setText(versionNote);
        }

        update_button.setText(getResources().getString(R.string.str_title_update_now));
        // Dismisses and starts the download, which the presenter checks against the expected MD5;
        // if starting it throws, the flow carries on to loading categories instead.
        update_button.setOnClickListener((v) -> {
            try {
                dialog.dismiss();
                mInitialPresenter.downloadAppAndCheckMD5(response.getUrl(), response.getMd5(), isForceUpdate);
            } catch (Exception e) {
                dialog.dismiss();
                mInitialPresenter.getUpdateServerCategoryData();
            }
        });
        // An optional update lets the user dismiss and continue to the category load.
        if (!isForceUpdate) {
            cancel_button.setVisibility(View.VISIBLE);
            cancel_button.setOnClickListener((v) -> dismissUpdateDialogAndLoadCategories(dialog, v));
        } else {
            cancel_button.setVisibility(View.GONE);
        }
        dialog.setView(version_alert_dailog_view);
        DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog).windowAnimations = R.style.ErrorMessageAlert;
        dialog.show();
        // Sized after show; for example, a 1080-pixel-wide screen where 40dp converts to 120
        // pixels gives a 960-pixel-wide dialog.
        int width = getResources().getDisplayMetrics().widthPixels - Tools.dpToPx(InitialActivity.this, 40);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Continues start-up without updating by asking the presenter for category data.
     */
    void dismissUpdateDialogAndLoadCategories(AlertDialog dialog, View v) {
        dialog.dismiss();
        mInitialPresenter.getUpdateServerCategoryData();
    }

    /**
     * Shown after a failed download: the retry button starts the same download again with the same
     * URL, MD5 and force flag.
     */
    public void showAppUpdateFailAlertDialog(String url, String md5, boolean force) {
        final AlertDialog dialog = new AlertDialog.Builder(InitialActivity.this)
                .setCancelable(true).create();
        View version_alert_dailog_view = LayoutInflater.from(InitialActivity.this).inflate(
                R.layout.app_update_alert_dialog, null);
        TextView title_text_view = (TextView) (version_alert_dailog_view.findViewById(R.id.dialog_title));
        TextView message_text_view = (TextView) (version_alert_dailog_view.findViewById(R.id.dialog_message));
        Button update_button = (Button) version_alert_dailog_view.findViewById(R.id.dialog_button_pos);
        Button cancel_button = (Button) version_alert_dailog_view.findViewById(R.id.dialog_button_neg);
        title_text_view.setText(getResources().getString(R.string.info_service_error));
        message_text_view.setVisibility(View.GONE);
        update_button.setText(getResources().getString(R.string.title_update));
        update_button.setOnClickListener((v) -> {
            mInitialPresenter.downloadAppAndCheckMD5(url, md5, force);
        });
        cancel_button.setText(getResources().getString(R.string.cancel));
        cancel_button.setOnClickListener((v) -> onAppUpdateFailDismiss(dialog, force, v));
        dialog.setView(version_alert_dailog_view);
        DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog).windowAnimations = R.style.ErrorMessageAlert;
        dialog.show();
    }

    /**
     * A forced update cannot be skipped, so cancelling closes the screen; an optional one resumes
     * start-up with the API and push domain lookup.
     */
    void onAppUpdateFailDismiss(AlertDialog dialog, boolean force, View v) {
        dialog.dismiss();
        if (force) {
            finish();
        } else {
            mInitialPresenter.getActiveApiDomainAndPushDomain();
        }
    }


}
