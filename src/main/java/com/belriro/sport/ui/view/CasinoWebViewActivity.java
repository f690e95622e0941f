/*
 * Hosts a casino lobby page in a WebView. onCreate first turns the optional "data" extra's query
 * object into an extra query string, then sets up views and a WebView that exposes a JavaScript
 * object. It then asks OddsApiManager for the lobby URL, using the user's country code, the
 * language and the dark-mode flag. On success it loads that URL with the extra query appended and
 * keeps it in mURL. Back handling depends on shared state: while mIsOpenGame is set, back reloads
 * the lobby with a refreshed AppToken; otherwise it shows a confirm overlay whose Yes sets
 * mIsDoubleBack and exits.
 */
package com.belriro.sport.ui.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
import com.belriro.sport.ui.view.customView.DraggableCloseBtn;
import com.belriro.sport.ui.view.model.JSInterfaceModel;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CasinoWebViewActivity extends BaseActivity {
    private Toolbar mToolbar;
    private WebView mCasinoWebView;

    private ImageView mCasinoWebViewClose;

    /**
     * Holds the lobby URL once a successful lobby response has been loaded; back reloads this
     * value when a game is open.
     */
    private String mURL;
    /**
     * When true, back reloads the lobby instead of leaving. Only setToolbarVisibility changes it.
     */
    private boolean mIsOpenGame = false;

    // Intent extra holding a JSON object whose "query" entries are appended to the lobby URL
    public static String DATA_PARAM = "data";
    /**
     * Each entry starts with "&". The value is empty when the extra has no query, and it is
     * appended verbatim to the lobby URL.
     */
    private String mExtraParameter = "";

    private ProgressBar progressBar;
    private ConstraintLayout doubleBackToExit;
    private Button doubleBackToExitYes, doubleBackToExitNo;
    private DraggableCloseBtn draggableCloseBtn;
    /**
     * Set only by the overlay's Yes button. Once true, a back press outside a game exits directly.
     */
    private boolean mIsDoubleBack = false;

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.GONE);
    }

    private void initView() {
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // Tints the spinner with the primary color using MULTIPLY. The spinner stays visible until
        // a page finishes or the lobby response fails to parse.
        progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        doubleBackToExit = findViewById(R.id.doubleBackToExit);
        doubleBackToExit.setVisibility(View.GONE);
        doubleBackToExitYes = findViewById(R.id.doubleBackToExitYes);
        doubleBackToExitNo = findViewById(R.id.doubleBackToExitNo);
        // Yes confirms the exit, and No just hides the overlay.
        doubleBackToExitYes.setOnClickListener(view -> confirmDoubleBackExit(view));
        doubleBackToExitNo.setOnClickListener(view -> hideDoubleBackToExit(view));

        mCasinoWebViewClose = findViewById(R.id.imageCasinoWebViewClose);
        mCasinoWebView = findViewById(R.id.casinoWebView);;

        mCasinoWebViewClose.setOnClickListener(view -> finish());

        initWebViewSettings(mCasinoWebView);
    }

    /**
     * The flag is set before onBackPressed so that the exit branch is taken. If a game is open,
     * the lobby is reloaded instead, and the flag stays set for later.
     */
    void confirmDoubleBackExit(View view) {
        mIsDoubleBack = true;
        onBackPressed();
    }

    /**
     * Hides the overlay and leaves mIsDoubleBack unchanged.
     */
    void hideDoubleBackToExit(View view) {
        doubleBackToExit.setVisibility(View.GONE);
    }

    static void finishOnClick(CasinoWebViewActivity activity, View view) {
        activity.finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings(WebView webView) {
        // Unlike the results screen, JavaScript and the wide viewport are turned on here. The page
        // also gets an "OnebookInterface" object backed by a JSInterfaceModel that holds this
        // activity.
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true); // this will enable the meta viewport tag
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JSInterfaceModel(this), "OnebookInterface");
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        AppHelpers.configureWebView(OddsUidListener.configureZoom(webView.getSettings(), WebSettings.ZoomDensity.MEDIUM, webView, true, true), false, webView, true, true)
                .setAcceptThirdPartyCookies(webView, true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including later navigations, so the spinner is
                // hidden after the first load.
                progressBar.setVisibility(View.INVISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming releases the page script that is waiting on
                                        // alert().
                                        JsAlertChromeClient.confirmJsAlertResult(result, dialog, which);
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);

        Intent intent = getIntent();
        // For example, data {"query":{"a":1,"b":"x"}} yields "&a=1&b=x", with key order following
        // the JSONObject's iteration. Any parse failure leaves mExtraParameter empty, and a bad
        // single value is skipped.
        if (intent != null && intent.getExtras() != null) {
            Bundle b = intent.getExtras();
            if (b.containsKey(DATA_PARAM)) {
                String dataValue = b.getString(DATA_PARAM);
                try {
                    JSONObject jsonObject = new JSONObject(dataValue);
                    if (jsonObject.has("query")) {
                        JSONObject onbookQuery = jsonObject.getJSONObject("query");
                        Iterator query__keys = onbookQuery.keys();
                        StringBuilder queryParam = new StringBuilder();
                        while (query__keys.hasNext()) {
                            String key = (String) query__keys.next();
                            try {
                                queryParam.append(String.format("&%s=%s", key, onbookQuery.get(key)));
                            } catch (JSONException e) {
                                //ignored
                            }
                        }
                        mExtraParameter = queryParam.toString();
                    }
                } catch (Exception e) {
                    //ignored
                }
            }
        }
        // The extras are parsed first, and the layout is set before any view lookup.
        setContentView(R.layout.activity_casino_webveiw);

        initToolbar();
        initView();

        draggableCloseBtn = findViewById(R.id.draggableCloseBtn);
        draggableCloseBtn.setVisibility(View.VISIBLE);
        // Posting defers the bounds update until after layout, when the parent view has a real
        // height.
        draggableCloseBtn.post(() -> updateDraggableBounds(this));
        // The draggable button goes through onBackPressed, so it obeys the same game and confirm
        // rules as the back key.
        draggableCloseBtn.setOnItemClickListener(view -> onBackPressed());
        String countryCode = "";
        try {
            // Any exception along this chain leaves countryCode empty.
            countryCode = CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCountryCode();
        } catch (Exception e) {
            //ignored
        }
        if (TextUtils.isEmpty(countryCode)) {
            // Without a country code no lobby request is made. The spinner keeps showing, and
            // nothing is loaded.
            Toast.makeText(SasaSportApplication.getInstance(), getString(R.string.info_service_error), Toast.LENGTH_LONG).show();
            return;
        }
        // The result is cast to String and parsed as JSON, so any other result type ends in the
        // catch below.
        OddsApiManager.getInstance().getOneRngCasinoWebUrl(ConstantUtil.devLangMap.get(0),
                countryCode, PreferenceUtil.getInstance().getEnableDarkMode(), new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseSuccess(Object result) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) result);
                            int errCode = jsonObject.getInt("ErrorCode");
                            // An ErrorCode of 0 carries the lobby URL in Result. 10001 shows the
                            // maintenance dialog. Any other code shows ErrorMsg. Parse errors hide
                            // the spinner and show a service error message.
                            if (errCode == 0) {
                                String uri = jsonObject.getString("Result");
                                if (uri != null && uri.length() >= 0) {
                                    String rURL = uri;
                                    // For example, a Result ending in "?x=1" with extra "&a=1"
                                    // becomes "...?x=1&a=1".
                                    if (!mExtraParameter.isEmpty()) {
                                        rURL += mExtraParameter;
                                    }
                                    mURL = rURL;
                                    mCasinoWebView.loadUrl(mURL);
                                }
                            } else if (errCode == 10001) {
                                showUnderMaintenance();
                            } else {
                                String message = jsonObject.getString("ErrorMsg");
                                Toast.makeText(CasinoWebViewActivity.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(CasinoWebViewActivity.this, getString(R.string.info_service_error), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onApiResponseFail(Exception e) {
                        // No toast is shown once the activity is destroyed, and any exception from
                        // showing the toast is swallowed.
                        if (!isDestroyed()) {
                            try {
                                Toast.makeText(CasinoWebViewActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                            } catch (Exception ex) {
                            }
                        }
                    }
                });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home calls this class's onBackPressed, not super, so it follows the game and confirm
        // logic.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
        }

        return super.onOptionsItemSelected(item);
    }

    public void setToolbarVisibility(boolean shouldShow, String url) {
        // shouldShow false marks a game as open, and true marks the lobby. The url argument is not
        // read.
        mIsOpenGame = !shouldShow;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Puts the current access token into the lobby URL if its AppToken is out of date
    private void changeLobbyURLifNeed() {
        Uri uri = Uri.parse(mURL);
        if (uri == null) return;
        String token = uri.getQueryParameter("AppToken");
        if (TextUtils.isEmpty(token)) return;
        String newToken = OddsApiManager.getInstance().getAccessToken();
        if (token.equals(newToken)) return;
        // The replacement is textual. For example, "AppToken=old" becomes "AppToken=new" wherever
        // it appears in mURL. The method returns early when there is no AppToken parameter or the
        // token already matches.
        mURL = mURL.replace(String.format("AppToken=%s", token), String.format("AppToken=%s", newToken));
    }

    @Override
    public void onBackPressed() {

        // Inside a game, back returns to the lobby; otherwise exit needs confirmation
        if (mIsOpenGame) {
            changeLobbyURLifNeed();
            mCasinoWebView.loadUrl(mURL);
        } else if (mIsDoubleBack) {
            super.onBackPressed();
        } else {
            // The first back outside a game shows the confirm overlay, and the activity stays
            // open.
            doubleBackToExit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale to both the activity and the application context after a
        // configuration change.
        ConstantUtil.setLocale(this);
        ConstantUtil.setLocale(SasaSportApplication.getInstance());

        // The screen width may change, for example on rotation, so the button bounds are
        // recomputed after layout.
        draggableCloseBtn.post(() -> updateDraggableBounds(this));
    }

    static void updateDraggableBounds(CasinoWebViewActivity activity) {
        // Bounds are the display width in pixels and the current height of the button's parent
        // view.
        activity.draggableCloseBtn.setBoundParams(activity.getResources().getDisplayMetrics().widthPixels,
                ((View) activity.draggableCloseBtn.getParent()).getHeight());
    }

    private void showUnderMaintenance() {
        // Returns without showing a dialog when the activity is already destroyed. The dialog
        // cannot be cancelled, so OK is its only exit.
        if (isDestroyed()) return;
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(false).create();
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View newView = inflater.inflate(R.layout.error_message_alert_dialog_new, null);

        final ImageView icon = newView.findViewById(R.id.dialog_icon);
        final TextView title = newView.findViewById(R.id.dialog_title);
        final TextView message = newView.findViewById(R.id.dialog_message);
        final Button buttonPositive = newView.findViewById(R.id.dialog_button_pos);

        title.setVisibility(View.GONE);
        icon.setImageResource(R.drawable.icon_alert);
        message.setText(getString(R.string.str_msg_game_maintenance));
        buttonPositive.setText(getResources().getString(R.string.btn_ok));

        buttonPositive.setOnClickListener(view -> onMaintenanceDialogOk(this, alertDialog, view));

        alertDialog.setView(newView);
        // The helper applies a background to the dialog's window and returns the window's layout
        // params. The exit animation style is set on them before show().
        final WindowManager.LayoutParams layoutParams = DiscoveryClickHandler.applyDialogBackground(0, alertDialog.getWindow(), alertDialog);
        layoutParams.windowAnimations = R.style.ErrorMessageAlert;
        alertDialog.show();
    }

    static void onMaintenanceDialogOk(CasinoWebViewActivity activity, AlertDialog alertDialog, View view) {
        // Dismisses the dialog before finishing, so the activity does not close with the dialog
        // still attached.
        alertDialog.dismiss();
        activity.finish();
    }

    /**
     * Holds the static callback that the JavaScript alert dialog's OK button uses to confirm the
     * result.
     */
    static final class JsAlertChromeClient {
        static void confirmJsAlertResult(JsResult result, DialogInterface dialog, int which) {
            result.confirm();
        }
    }
}
