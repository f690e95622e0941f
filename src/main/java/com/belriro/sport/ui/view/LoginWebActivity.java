/*
 * Hosts the login web page in a WebView and, once doInitialize is called, turns the saved auth
 * token into a session before opening the lobby. initView binds the views, configures the WebView
 * and loads the login address, and initEvent wires the hidden address bar so a typed address can
 * be loaded. doInitialize calls the odds API, stores the login response when it succeeds and
 * chains into getBalance. getBalance stores the balance and then moves to Lobby2Activity whether
 * the balance call succeeds or fails. Non-zero initialisation codes pick a maintenance screen, an
 * IP-denied screen or an error dialog.
 */
package com.belriro.sport.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.display.AppHelpers;
import app.display.OddsUidListener;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.ui.view.maintenance.UnderMaintenanceActivity;
import com.belriro.sport.ui.view.model.JSInterfaceModel;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;
import com.belriro.sport.util.PreferenceUtil;

import org.json.JSONObject;

/**
 * Login screen whose visible content is the WebView; the version label, reference-id row and
 * address row are hidden by initView.
 */
public class LoginWebActivity extends BaseActivity {

    private final static String TAG = "LoginWebActivity";

    /**
     * Filled with the library version and API domain, but hidden right after.
     */
    private TextView mVersionInfo;
    /**
     * Holds the reference-id field and is hidden by initView, so that field keeps whatever text it
     * starts with unless shown elsewhere.
     */
    private LinearLayout mRefIdLayout;
    /**
     * Read by doInitialize; a non-empty value switches the API to the credit site type before
     * initialising.
     */
    private EditText mEditRelIdText;
    private LinearLayout mUrlLayout;
    /**
     * Address field, typed into by hand and also overwritten with each finished page's URL.
     */
    private EditText mEditUrlText;
    private ImageView mGoUrlBtn;
    private WebView mLoginWebView;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_web);

        initView();
        initEvent();
    }

    /**
     * All views must be bound before initWebViewSettings runs, because the WebView client it
     * installs writes into mEditUrlText.
     */
    private void initView() {
        mVersionInfo = (TextView)findViewById(R.id.version_info);
        mVersionInfo.setText(String.format("Lib:[%s], Domain:[%s]", OddsApiManager.getInstance().getVersion(), OddsApiManager.getInstance().getAPIDomain()));
        mRefIdLayout = (LinearLayout)findViewById(R.id.ref_id_layout);
        mEditRelIdText = (EditText) findViewById(R.id.edit_ref_id_text);
        mUrlLayout = (LinearLayout)findViewById(R.id.url_layout);
        mEditUrlText = (EditText) findViewById(R.id.edit_url_text);
        mGoUrlBtn = (ImageView)findViewById(R.id.go_url_btn);
        mLoginWebView = (WebView) findViewById(R.id.login_web_view);
        initWebViewSettings(mLoginWebView);

        mVersionInfo.setVisibility(View.GONE);
        mRefIdLayout.setVisibility(View.GONE);
        mUrlLayout.setVisibility(View.GONE);
    }

    /**
     * Sets display and zoom options, enables JavaScript, exposes JSInterfaceModel to page scripts,
     * installs the clients and only then loads the login address, so the first load already goes
     * through the overrides below.
     */
    private void initWebViewSettings(WebView webView) {
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JSInterfaceModel(LoginWebActivity.this), "OnebookInterface");
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        AppHelpers.configureWebView(OddsUidListener.configureZoom(webView.getSettings(), WebSettings.ZoomDensity.MEDIUM, webView, true, true), false, webView, true, true)
                .setAcceptThirdPartyCookies (webView, true);
        webView.setWebViewClient(new SmartWebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Keeps the address field in step with the page the WebView actually reached,
                // including redirects.
                mEditUrlText.setText(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the load, so a page with a certificate error is not shown.
                handler.cancel();
            }

            // Load errors are ignored, leaving the WebView to show whatever it renders for the
            // failure.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError errorResponse) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {

                // Pages on the login site's host load in this WebView; any other address is handed
                // to another app instead.
                String loginHost = Uri.parse(ConstantUtil.getLoginWebUrl()).getHost();
                // The comparison ignores case, so a host differing only in letter case still stays
                // in the WebView; a URL without a host, such as a mailto link, gives null here,
                // never matches and is sent out.
                String host = Uri.parse(request).getHost();
                if (loginHost != null && loginHost.equalsIgnoreCase(host)) {
                    return false;
                }
                // Failure to find an app is swallowed, and true is returned either way so the
                // WebView never loads the outside address itself.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request)));
                } catch (Exception ignored) {
                }
                return true;
            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());

        // connect to web site
        webView.loadUrl(ConstantUtil.getLoginWebUrl());
    }

    /**
     * The keyboard's Go action and the go button both end in doGoUrl.
     */
    private void initEvent() {
        mEditUrlText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    doGoUrl();
                    isHandled = true;
                }
                // Returning false for any other action leaves it to the default editor handling.
                return (isHandled);
            }
        });
        mGoUrlBtn.setOnClickListener(new MultiTargetClickListener(this, 6));
    }

    /**
     * Shows progress first; each handled result or failure later hides it, directly or through
     * getBalance.
     */
    public void doInitialize() {
        showProgress(0, false);
        if (!mEditRelIdText.getText().toString().isEmpty()) {
            // Only a non-empty reference id changes the site type; an empty field keeps whatever
            // site type the API manager already has.
            OddsApiManager.getInstance().setSiteType("credit", mEditRelIdText.getText().toString(), "A");
        }
        // The language passed is the devLangMap entry stored under key 0.
        OddsApiManager.getInstance().doInitialize(PreferenceUtil.getInstance().getAuthToken(),
                ConstantUtil.devLangMap.get(0),
                new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseSuccess(Object result) {
                        Log.i(TAG, "doInitialize response = " + result.toString());
                        try {
                            String response = result.toString();
                            JSONObject jsonObject = new JSONObject(response);

                            // All four keys are read before the code is checked, so a response
                            // missing any of them, even a successful one, lands in the catch and
                            // shows "Data Error!".
                            int errorCode = jsonObject.getInt("ErrorCode");
                            String errorMsg = jsonObject.getString("ErrorMsg");
                            String umStartTime = jsonObject.getString("UMStartDateTime");
                            String umEndTime = jsonObject.getString("UMEndDateTime");

                            if (errorCode == 0) {
                                // The whole response object is cached as the login instance before
                                // the balance request starts.
                                saveLoginInstance(jsonObject);
                                getBalance();
                            } else {
                                hideProgressDialog();
                                // Code 10001 opens the maintenance screen with the window's start
                                // and end strings from this response.
                                if (errorCode == 10001) {
                                    Intent intent = new Intent(LoginWebActivity.this, UnderMaintenanceActivity.class);
                                    intent.putExtra("PARA_UM_START_TIME", umStartTime);
                                    intent.putExtra("PARA_UM_END_TIME", umEndTime);
                                    LoginWebActivity.this.startActivity(intent);
                                } else if (errorCode == 21511) {
                                    Intent intent = new Intent(LoginWebActivity.this, IPDeniedActivity.class);
                                    LoginWebActivity.this.startActivity(intent);
                                } else if (ConstantUtil.loginErrorMsgMap.containsKey(errorCode)) {
                                    showErrorMessageAlertDialog(getResources().getString(R.string.error_title), ConstantUtil.loginErrorMsgMap.get(errorCode), false, "ALERT");
                                } else {
                                    showErrorMessageAlertDialog(getResources().getString(R.string.error_title), String.format(getResources().getString(R.string.str_err_login), errorCode), false, "ALERT");
                                }
                            }
                        } catch (Exception e) {
                            hideProgressDialog();
                            showErrorMessageAlertDialog(getResources().getString(R.string.error_title), "Data Error!", false, "ALERT");
                        }
                    }

                    @Override
                    public void onApiResponseFail(Exception exc) {
                        Log.i(TAG, "error = " + exc.getMessage());
                        hideProgressDialog();
                        // A failed request shows both a short toast and a dialog with the same
                        // service error text.
                        Toast.makeText(LoginWebActivity.this, R.string.info_service_error, Toast.LENGTH_SHORT).show();
                        showErrorMessageAlertDialog(getResources().getString(R.string.error_title), getResources().getString(R.string.info_service_error), false, "ALERT");
                    }
                });
    }

    /**
     * The lobby opens whatever happens to the balance request; the outcome is only recorded in the
     * isBalanceFail preference.
     */
    private void getBalance() {
        OddsApiManager.getInstance().getBalance(new OddsApiManager.OnApiResponseListener() {

            @Override
            public void onApiResponseSuccess(Object result) {
                Log.i(TAG, "getBalance response = " + result.toString());
                try {
                    String response = result.toString();
                    JSONObject jsonObject = new JSONObject(response);

                    int errorCode = jsonObject.getInt("ErrorCode");
                    if (errorCode == 0) {
                        // Only the "Result" sub-object is cached as the balance, not the whole
                        // response.
                        PreferenceUtil.getInstance().setIsBalanceFail(false);
                        JSONObject jsonObjectResult = jsonObject.getJSONObject("Result");
                        saveBalance(jsonObjectResult);
                    } else {
                        // A parse exception skips both branches, leaving the preference flag at
                        // its previous value.
                        PreferenceUtil.getInstance().setIsBalanceFail(true);
                    }
                } catch (Exception ignored) {
                }

                // load cache data
                DataManager.getInstance().loadCacheData();

                Intent intent = new Intent(LoginWebActivity.this, Lobby2Activity.class);
                // Clearing the task makes the lobby the root, so Back from the lobby does not
                // return to this login screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LoginWebActivity.this.startActivity(intent);

                hideProgressDialog();
                LoginWebActivity.this.finish();
            }

            // A transport failure takes the same path to the lobby without touching the
            // isBalanceFail flag.
            @Override
            public void onApiResponseFail(Exception exc) {
                // load cache data
                DataManager.getInstance().loadCacheData();

                Intent intent = new Intent(LoginWebActivity.this, Lobby2Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LoginWebActivity.this.startActivity(intent);

                hideProgressDialog();
                LoginWebActivity.this.finish();
            }
        });
    }

    // Entry point used by the click listener class
    public static void onGoUrlClick(LoginWebActivity activity, View view) {
        // Static bridge so a listener holding the activity can reach the private doGoUrl.
        activity.doGoUrl();
    }

    /**
     * An empty field loads nothing, yet the keyboard is still hidden and focus still moves to the
     * WebView.
     */
    private void doGoUrl() {
        String url = mEditUrlText.getText().toString();
        if (!url.isEmpty()) {
            mLoginWebView.loadUrl(url);
        }

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditUrlText.getWindowToken(), 0);
        mLoginWebView.requestFocus();
    }

    // for android system back button
    @Override
    public void onBackPressed() {
        // Back closes the screen instead of stepping back through the WebView's history.
        finish();
    }

    private void saveBalance(JSONObject jsonObject) {
        CacheDataManager.getInstance().setBalance(jsonObject);
    }

    private void saveLoginInstance(JSONObject jsonObject) {
        CacheDataManager.getInstance().setLoginInstance(jsonObject);
    }
}
