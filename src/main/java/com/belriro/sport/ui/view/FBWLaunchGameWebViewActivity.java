/*
 * Opens a game in a full-screen WebView after asking the odds API for its launch URL. onCreate
 * reads the sport, bet type and product name extras, builds the views, then sends the launch
 * request using the cached login's currency, agent site and country code. A successful reply loads
 * the returned GameUrl, a maintenance reply shows a blocking dialog that closes the activity, and
 * any other error shows a toast. The progress bar stays up until the request ends or a page
 * finishes loading. A draggable close button opens a confirm layer, and its Yes path blanks the
 * page before the activity finishes.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;
import app.display.ParlayClickHandler;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.customView.DraggableCloseBtn;
import com.belriro.sport.ui.view.model.JSInterfaceModel;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import org.json.JSONObject;

/**
 * 开始游戏页面
 *
 */
public class FBWLaunchGameWebViewActivity extends BaseActivity {
    static final String TAG = FBWLaunchGameWebViewActivity.class.getSimpleName();

    WebView mFBWLaunchGameWebView;
    private ProgressBar progressBar;
    private ConstraintLayout doubleBackToExit;
    private Button doubleBackToExitNo;
    private Button doubleBackToExitYes;
    private DraggableCloseBtn draggableCloseBtn;
    private Toolbar mToolbar;
    private boolean mIsOpenGame = false;
    /**
     * Intent extra keys read in onCreate; the sport and bet type must be put as ints and the
     * product name as a string.
     */
    public static final String PARAM_SPORT_ID = "PARAM_SPORT_ID";
    public static final String PARAM_BET_TYPE_ID = "PARAM_BET_TYPE_ID";
    public static final String PARAM_PRODUCT_NAME = "PARAM_PRODUCT_NAME";
    /**
     * Stay 0 (and null for ProductName) when the intent carries no extras, and are still sent as 0
     * to the launch request.
     */
    private int SportId ;
    private int BetTypeId;
    private String ProductName;

    /**
     * Set only when the launch reply has ErrorCode 0, from Result.GameUrl.
     */
    String mURL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Tools.setStatusBarGradiant(this);

        //取得傳送過來的參數值
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                SportId =  b.getInt(PARAM_SPORT_ID);
                BetTypeId =  b.getInt(PARAM_BET_TYPE_ID);
                ProductName =  b.getString(PARAM_PRODUCT_NAME);

            }
        }
        setContentView(R.layout.activity_facebook_wall_webview);
        // Views must be bound before the request below, because its callbacks touch progressBar
        // and the WebView.
        initToolbar();
        initView();

        draggableCloseBtn = (DraggableCloseBtn) findViewById(R.id.draggableCloseBtn);
        draggableCloseBtn.setVisibility(View.VISIBLE);
        // A tap does not leave directly; it shows the Yes/No exit layer, and only Yes goes back.
        draggableCloseBtn.setOnItemClickListener(v -> {
            showDoubleBackLayer(v);
        });

        // Posted so it runs after layout, when the parent's height is measured rather than 0.
        draggableCloseBtn.post(()-> {
          updateCloseBtnBounds();
        });

        OddsApiManager api = OddsApiManager.getInstance();
        // Arguments in order: currency, agent site, the first language entry, the dark-mode flag,
        // sport, bet type, an empty value, and country code; the login data must already be
        // cached.
        api.getFBWLaunchGame(
                CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCurrency(),
                CacheDataManager.getInstance().getLoginInstance().getAgentSite(),
                ConstantUtil.devLangMap.get(0),
                PreferenceUtil.getInstance().getEnableDarkMode(),
                SportId,
                BetTypeId,
                "",
                CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCountryCode(),
                new OddsApiManager.OnApiResponseListener() {

            @Override
            public void onApiResponseSuccess(Object obj) {
                // Hides the progress bar on success and on failure alike; onPageFinished hides it
                // again after the game page loads.
                endRequest();
                try {
                    Log.d(TAG, "getFBWLaunchGame: "+obj);
                    JSONObject rootObject = new JSONObject(obj.toString());
                    // Any non-zero code stops here. For example, a reply with ErrorCode 5 and an
                    // ErrorMsg shows that message as a toast and loads nothing.
                    long errorCode = rootObject.getLong("ErrorCode");
                    if (errorCode != 0) {
                        // Game under maintenance.
                        if (errorCode == 10001) {
                            showUnderMaintenance();
                            return;
                        }
                        String errorMsg = rootObject.getString("ErrorMsg");
                        Toast.makeText(FBWLaunchGameWebViewActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        JSONObject resultObj = rootObject.getJSONObject("Result");
                        String gameUrl = resultObj.getString("GameUrl");
                        mURL = gameUrl;
                        mFBWLaunchGameWebView.loadUrl(mURL);
                    }
                } catch (Exception e) {
                    // Also reached when the reply is not JSON or lacks Result or GameUrl; the
                    // JSONException text is shown as a toast on the UI thread.
                    Log.i(TAG, "Exception = " + e.toString());
                    runOnUiThread(() -> {
                        Toast.makeText(FBWLaunchGameWebViewActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                    });
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                endRequest();
                // Skips the toast once the activity is destroyed; any exception from showing it is
                // swallowed.
                if (!isDestroyed()) {
                    try {
                        Toast.makeText(FBWLaunchGameWebViewActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {

                    }

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Routed through onBackPressed so the page is blanked before leaving.
            onBackPressed();
        } else {
            ParlayClickHandler.showMenuItemTitle(item, this.getApplicationContext(), 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The locale is reapplied to both this activity and the application context, and the close
        // button's drag bounds are recomputed after the new layout is posted.
        super.onConfigurationChanged(newConfig);
        // update locale resources related part
        ConstantUtil.setLocale(this);
        ConstantUtil.setLocale(SasaSportApplication.getInstance());

        draggableCloseBtn.post(()-> {
            updateCloseBtnBoundsOnRotate();
        });
    }

    /**
     * Loading about:blank unloads the game page before the activity finishes.
     */
    private void close() {
        if (mFBWLaunchGameWebView != null) {
            mFBWLaunchGameWebView.loadUrl("about:blank");
        }
    }

    @Override
    public void onBackPressed() {
        // close() runs first so the page is replaced before super finishes the activity.
        close();
        super.onBackPressed();
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * Starts with the spinner visible and tinted with the primary colour, and the exit layer
     * hidden; Yes goes back and No hides the layer again.
     */
    private void initView() {
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        doubleBackToExit = findViewById(R.id.doubleBackToExit);
        doubleBackToExit.setVisibility(View.GONE);
        doubleBackToExitNo = findViewById(R.id.doubleBackToExitNo);
        doubleBackToExitYes = findViewById(R.id.doubleBackToExitYes);
        doubleBackToExitYes.setOnClickListener(v -> navigateBack(v));
        doubleBackToExitNo.setOnClickListener(v -> hideDoubleBackLayer(v));
        mFBWLaunchGameWebView = (WebView) findViewById(R.id.fbwLanunchGameWebView);
        initWebViewSettings(mFBWLaunchGameWebView);
    }

    private void initWebViewSettings(WebView webview) {
        // setting
        webview.getSettings().setBuiltInZoomControls(false);
        // Overview mode plus a wide viewport fit the game page's width to the screen.
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        // 支援javascript
        webview.getSettings().setJavaScriptEnabled(true);

        // Page scripts can call a JSInterfaceModel bound to this activity through the given global
        // name; JavaScript must be on for this.
        webview.addJavascriptInterface(new JSInterfaceModel(this), "OnebookInterface");

        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The chained call ends by letting this WebView accept third-party cookies.
        AppHelpers.configureWebView(
                OddsUidListener.configureZoom(webview.getSettings(), WebSettings.ZoomDensity.MEDIUM, webview, true, true),
                false, webview, true, true)
                .setAcceptThirdPartyCookies(webview, true);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Also runs for about:blank after close(); hiding an already hidden bar has no
                // effect.
                progressBar.setVisibility(View.INVISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate problem stays
                // unloaded.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The page alert is shown as a native dialog that cannot be cancelled, so OK is
                // the only way out and the JsResult is always confirmed.
                new AlertDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                JsAlertChromeClient.confirmJsResult(result, dialog, which);
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                // Returning true tells the WebView the alert was handled here and its own dialog
                // must not appear.
                return true;
            }
        });
    }

    /**
     * Posts to the UI thread, so it can be called from the API callbacks whatever thread they run
     * on.
     */
    final void endRequest() {
        runOnUiThread(()-> {
            setProgressBarHidden();
        });
    }



    void setProgressBarHidden() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void navigateBack(View v) {
        onBackPressed();
    }

    static void goBack(FBWLaunchGameWebViewActivity activity, View v) {
        activity.navigateBack(v);
    }

    private void hideDoubleBackLayer(View v) {
        doubleBackToExit.setVisibility(View.GONE);
    }

    static void hideDoubleBackToExit(FBWLaunchGameWebViewActivity activity, View v) {
        activity.hideDoubleBackLayer(v);
    }

    /**
     * Bounds are the screen width in pixels and the parent view's height, read after rotation so
     * the button cannot be dragged off the new layout.
     */
    void updateCloseBtnBoundsOnRotate() {
        // 更新边距
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        draggableCloseBtn.setBoundParams(displayMetrics.widthPixels, ((View)draggableCloseBtn.getParent()).getHeight());
    }

    void showDoubleBackLayer(View v) {
        doubleBackToExit.setVisibility(View.VISIBLE);
    }

    /**
     * Same bounds as after rotation; first called once the initial layout is done.
     */
    private void updateCloseBtnBounds() {
        // 更新边距
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        draggableCloseBtn.setBoundParams(displayMetrics.widthPixels, ((View) draggableCloseBtn.getParent()).getHeight());
    }

    static void refreshCloseBtnBounds(FBWLaunchGameWebViewActivity activity) {
        activity.updateCloseBtnBounds();
    }

    final void showUnderMaintenance() {
        // Skipped after destroy, because showing a dialog on a dead window would fail.
        if (isDestroyed()) return;
        AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(false).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);
        ImageView icon = dialogView.findViewById(R.id.dialog_icon);
        TextView title = dialogView.findViewById(R.id.dialog_title);
        TextView message = dialogView.findViewById(R.id.dialog_message);
        Button btnOK = dialogView.findViewById(R.id.dialog_button_pos);
        title.setVisibility(View.GONE);
        icon.setImageResource(R.drawable.icon_alert);
        message.setText(getString(R.string.str_msg_game_maintenance));
        btnOK.setText(getResources().getString(R.string.btn_ok));

        // The dialog cannot be cancelled, so OK is the only exit; it dismisses the dialog and
        // finishes the activity.
        btnOK.setOnClickListener(v -> onMaintenanceDialogOk(this, alertDialog, v));

        alertDialog.setView(dialogView);
        // The returned window attributes get the ErrorMessageAlert animation style before the
        // dialog is shown.
        DiscoveryClickHandler.applyDialogBackground(0, alertDialog.getWindow(), alertDialog).windowAnimations = R.style.ErrorMessageAlert;
        alertDialog.show();
    }

    static void onMaintenanceDialogOk(FBWLaunchGameWebViewActivity activity, AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
        activity.finish();
    }

    static final class JsAlertChromeClient {
        static void confirmJsResult(JsResult result, DialogInterface dialog, int which) {
            // Confirming releases the page script that is blocked waiting for the alert to close.
            result.confirm();
        }
    }
}
