/*
 * Shows a third-party sports lottery page in a full-screen WebView whose address is fetched from
 * the odds API when the screen opens. onCreate reads the lottery id, title and bet type from the
 * intent, builds the views and calls startRequest. startRequest hides the content frame behind a
 * spinner and asks get3rdLoginUrl for a login URL; once a response arrives it reveals the frame
 * and loads the returned Url or reports the error. A draggable close button opens a confirm
 * overlay whose Yes button runs the same exit as the back key, which blanks the WebView and forces
 * portrait before leaving.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;
import app.display.ParlayClickHandler;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.customView.DraggableCloseBtn;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import org.json.JSONObject;

public class SportsLotteryWebViewActivity extends BaseActivity {
    /**
     * Intent extra keys. The id is read with getIntExtra and the bet type with getLongExtra, so an
     * extra stored under another type yields the default -1.
     */
    public static final String PARA_SPORTS_LOTTERY_ID = "PARA_SPORTS_LOTTERY_ID";
    public static final String PARA_TITLE = "PARA_TITLE";
    public static final String PARA_BET_TYPE_ID = "PARA_BET_TYPE_ID";
    String TAG = "SportsLotteryWebViewActivity";
    /**
     * Lottery id from the intent; onCreate finishes the screen when it equals -1, the default
     * returned when the stored extra cannot be read as an int.
     */
    private int mSportsLotteryId;
    /**
     * Bet type id forwarded unchanged to get3rdLoginUrl; it stays 0 when the extra is absent.
     */
    private long mBetTypeID;
    WebView mWebView;
    private ViewGroup vgFragmentFrame;
    private ProgressBar progressBar;
    private String mTitle = "";
    /**
     * Confirm overlay opened by the close button; it is hidden at start and hidden again by its No
     * button.
     */
    private ConstraintLayout doubleBackToExit;
    private Button doubleBackToExitNo;
    private Button doubleBackToExitYes;
    private Toolbar mToolbar;
    private DraggableCloseBtn draggableCloseBtn;

    /**
     * Loading about:blank replaces the current page so its content stops running before the
     * activity leaves.
     */
    private void close() {
        if (mWebView != null) {
            mWebView.loadUrl("about:blank");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up item leaves the same way as the back key: blank page, portrait
        // orientation, then back.
        if (id == android.R.id.home) {
            close();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onBackPressed();
        } else {
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        if (getIntent().hasExtra(PARA_SPORTS_LOTTERY_ID)) {
            mSportsLotteryId = getIntent().getIntExtra(PARA_SPORTS_LOTTERY_ID, -1);
        }
        if (getIntent().hasExtra(PARA_TITLE)) {
            mTitle = getIntent().getStringExtra(PARA_TITLE);
        }
        if (getIntent().hasExtra(PARA_BET_TYPE_ID)) {
            mBetTypeID = getIntent().getLongExtra(PARA_BET_TYPE_ID, -1);
        }
        setContentView(R.layout.activity_live_casino_webview);
        initToolbar();
        initView();
        draggableCloseBtn = findViewById(R.id.draggableCloseBtn);
        draggableCloseBtn.setVisibility(View.VISIBLE);
        draggableCloseBtn.setOnItemClickListener(view -> showDoubleBackLayout(this, view));
        // Bounds are set in a posted task so they run after layout; before that the parent's
        // getHeight() would still return 0.
        draggableCloseBtn.post(() -> adjustCloseButtonBounds(this));

        // Any id other than -1 starts the URL request; -1 finishes the activity without loading
        // anything.
        if (mSportsLotteryId != -1) {
            startRequest();
        } else {
            finish();
            return;
        }
    }

    @Override
    public void onBackPressed() {
        close();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onBackPressed();
    }

    /**
     * The toolbar is hidden, so leaving goes through the close button's overlay or the back key.
     */
    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.GONE);
    }

    private void initView() {
        vgFragmentFrame = findViewById(R.id.fragment_frame);
        progressBar = findViewById(R.id.progressBar);
        // progressBar is null-checked here, but startRequest uses it without a check, so the
        // layout must supply it.
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().
                    setColorFilter(getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        doubleBackToExit = findViewById(R.id.doubleBackToExit);
        doubleBackToExit.setVisibility(View.GONE);
        doubleBackToExitNo = findViewById(R.id.doubleBackToExitNo);
        doubleBackToExitYes = findViewById(R.id.doubleBackToExitYes);

        // Yes leaves through onBackPressed, so the page is blanked and orientation reset as on any
        // other exit; No only hides the overlay.
        doubleBackToExitYes.setOnClickListener(view -> triggerBackPressed(this, view));

        doubleBackToExitNo.setOnClickListener(view -> hideDoubleBackLayout(this, view));

        mWebView = findViewById(R.id.web_view);
        initWebViewSettings(mWebView);
    }

    private void initWebViewSettings(WebView webView) {
        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings = OddsUidListener.configureZoom(webSettings, WebSettings.ZoomDensity.MEDIUM, webView, true, true);
        // Third-party cookies are accepted for this WebView on the object the helper returns.
        AppHelpers.configureWebView(webSettings, false, webView, true, true).setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new SmartWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Returning false lets the WebView load every link itself, so navigation stays inside
            // this screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return false;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Do not load pages whose certificate is invalid
                sslErrorHandler.cancel();
            }

            // Load errors are ignored, so a failed page stays as the WebView renders it and no
            // message appears.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {


            }

        });
        webView.setWebChromeClient(new MyWebChromeClient());

    }

    /**
     * Called from the API callback, which can arrive after the activity is gone; the isDestroyed
     * check stops a dialog from being built for a dead window. The dialog cannot be cancelled, so
     * OK is the only way out, and it also finishes the activity.
     */
    final void showUnderMaintenance() {
        if (isDestroyed())
            return;

        final AlertDialog alert = new AlertDialog.Builder(this).setCancelable(false).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View alertLayout = inflater.inflate(R.layout.error_message_alert_dialog_new, null);
        ImageView ivDialogIcon = alertLayout.findViewById(R.id.dialog_icon);
        TextView dialog_title = alertLayout.findViewById(R.id.dialog_title);
        TextView dialog_message = alertLayout.findViewById(R.id.dialog_message);
        Button btnPositive = alertLayout.findViewById(R.id.dialog_button_pos);

        dialog_title.setVisibility(View.GONE);
        ivDialogIcon.setImageResource(R.drawable.icon_alert);
        dialog_message.setText(getString(R.string.str_msg_game_maintenance));
        btnPositive.setText(getResources().getString(R.string.btn_ok));

        btnPositive.setOnClickListener(v -> dismissMaintenanceAndFinish(this, alert, v));

        alert.setView(alertLayout);

        Window window = alert.getWindow();
        DiscoveryClickHandler.applyDialogBackground(0, window, alert).windowAnimations = R.style.ErrorMessageAlert;
        alert.show();
    }

    /**
     * Sends the single request that decides what this screen shows. The language is the cached
     * user's country code, with "en" used when it is null, the literal text "null" or empty; for
     * example a country code of "null" sends "en". devLangMap.get(0) and the fixed 169 are passed
     * unchanged alongside the agent site, currency and the WebView's own user agent.
     */
    private void startRequest() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        // Content stays invisible behind the spinner until endRequest runs on either a success or
        // a failure.
        vgFragmentFrame.setVisibility(View.INVISIBLE);

        String language = CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCountryCode();

        if (language == null || language.equals("null") || language.length() <= 0)
            language = "en";

        OddsApiManager.getInstance().get3rdLoginUrl(ConstantUtil.devLangMap.get(0),
                169,
                mBetTypeID,
                CacheDataManager.getInstance().getLoginInstance().getAgentSite(),
                CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCurrency(),
                language,
                mWebView.getSettings().getUserAgentString(),
                new OddsApiManager.OnApiResponseListener() {

            @Override
            public void onApiResponseSuccess(Object resultObj) {
                // endRequest runs first, so the frame is revealed even when the response carries
                // an error or fails to parse.
                endRequest();
                if (resultObj instanceof String) {
                    try {
                        Log.d(TAG, "get3rdLoginUrl:" + (String) resultObj);
                        JSONObject jsonObject = new JSONObject((String) resultObj);
                        // ErrorCode 0 continues to the URL; 10001 opens the maintenance dialog;
                        // any other code shows ErrorMsg as a toast and loads nothing.
                        int errorCode = jsonObject.getInt("ErrorCode");
                        if (errorCode != 0) {
                            if (errorCode != 10001) {
                                String message = jsonObject.getString("ErrorMsg");
                                Toast.makeText(SportsLotteryWebViewActivity.this, message, Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                showUnderMaintenance();
                                return;
                            }
                        }

                        // A missing or empty Url loads nothing and shows no message.
                        String urlString = "";
                        if (jsonObject.has("Url")) {
                            urlString = jsonObject.getString("Url");
                        }
                        if (urlString.length() > 0) {
                            mWebView.loadUrl(urlString);
                        }

                    } catch (Exception e) {
                        // Parsing errors, including a missing ErrorCode or a missing ErrorMsg on
                        // the error path, are shown as a toast on the UI thread.
                        Log.i(TAG, "Exception = " + e);
                        runOnUiThread(() -> Toast.makeText(SportsLotteryWebViewActivity.this, e.toString(), Toast.LENGTH_LONG).show());
                    }
                }
            }

            @Override
            public void onApiResponseFail(Exception ex) {
                endRequest();
                runOnUiThread(() -> Toast.makeText(SportsLotteryWebViewActivity.this, ex.toString(), Toast.LENGTH_LONG).show());
            }
        });

    }

    /**
     * Goes through runOnUiThread so the view changes run on the UI thread whichever thread the API
     * listener is called on.
     */
    final void endRequest() {
        runOnUiThread(() -> showContentFrame(this));
    }

    static void showContentFrame(SportsLotteryWebViewActivity activity) {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.vgFragmentFrame.setVisibility(View.VISIBLE);
    }

    static void showDoubleBackLayout(SportsLotteryWebViewActivity activity, View view) {
        activity.doubleBackToExit.setVisibility(View.VISIBLE);
    }

    static void hideDoubleBackLayout(SportsLotteryWebViewActivity activity, View view) {
        activity.doubleBackToExit.setVisibility(View.GONE);
    }

    static void triggerBackPressed(SportsLotteryWebViewActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Passes the screen width and the parent's measured height to setBoundParams to set the
     * button's drag bounds.
     */
    static void adjustCloseButtonBounds(SportsLotteryWebViewActivity activity) {
        int toolBarH = ((View) activity.draggableCloseBtn.getParent()).getHeight();
        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        activity.draggableCloseBtn.setBoundParams(screenW, toolBarH);
    }

    /**
     * The dialog is dismissed before finish so it does not outlive the activity's window.
     */
    static void dismissMaintenanceAndFinish(SportsLotteryWebViewActivity activity, AlertDialog alert, View v) {
        alert.dismiss();
        activity.finish();
    }


}
