/*
 * Shows a single game-result page inside a WebView. onCreate takes an optional reference id from
 * the launching intent, sets up the toolbar and the WebView, and then loads a result URL. That URL
 * is built from the access token, language, dark-mode flag, reference id and user time zone. The
 * close image, the toolbar home arrow and the back key all leave the screen.
 */
package com.belriro.sport.ui.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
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
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;
import app.display.ParlayClickHandler;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.util.Locale;

public class CasinoResultWebViewActivity extends BaseActivity {

    /**
     * Format template whose five placeholders are filled in this order: token, language, dark-mode
     * int, reference id, time-zone int. Which of the two hosts is used depends only on whether
     * ApiConstant.PUSH_NODE_PORT is nonzero, and the choice is fixed when the class loads.
     */
    private static final String CASINO_URL = ApiConstant.PUSH_NODE_PORT != 0
            ? "https://qa.results.example/HandHistoryPortal/APPGameResult?token=%s&lang=%s&d=2&dm=%d&refid=%s&usertimezone=%d"
            : "https://results.example/HandHistoryPortal/APPGameResult?token=%s&lang=%s&d=2&dm=%d&refid=%s&usertimezone=%d";

    private Toolbar mToolbar;
    private WebView mCasinoWebView;
    private ImageView mCasinoWebViewClose;

    /**
     * If the launching intent lacks this extra, refId stays the empty string and the page is
     * requested with an empty refid value.
     */
    public static final String PARA_REF_ID = "PARA_REF_ID";
    private String refId = "";

    /**
     * Must run after setContentView because it looks the toolbar up in the layout. Enabling
     * home-as-up makes the navigation icon deliver android.R.id.home to onOptionsItemSelected.
     */
    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_backa_arrow);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.str_title_detail_result));
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initView() {
        mCasinoWebViewClose = findViewById(R.id.imageCasinoWebViewClose);
        mCasinoWebView = findViewById(R.id.casinoWebView);

        mCasinoWebViewClose.setOnClickListener(view -> finish());
        initWebViewSettings(mCasinoWebView);
    }

    static void finishOnClick(CasinoResultWebViewActivity activity, View view) {
        activity.finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings(WebView webView) {
        // The WebView is configured through helpers. The client rejects certificate errors, and
        // the chrome client turns page alert() calls into native dialogs.
        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        AppHelpers.configureWebView(OddsUidListener.configureZoom(webView.getSettings(), WebSettings.ZoomDensity.MEDIUM, webView, true, true), false, webView, true, true)
                .setAcceptThirdPartyCookies(webView, true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error instead of proceeding with
                // it.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The dialog cannot be cancelled, so OK is the only way out, and it calls
                // result.confirm(). Returning true tells the WebView the alert was handled, and
                // the page script waits until confirm is called.
                new AlertDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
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
        // The layout has to be set before initToolbar and initView, since both look up views in
        // it.
        setContentView(R.layout.activity_casino_result_webveiw);

        if (getIntent().hasExtra(PARA_REF_ID)) {
            refId = getIntent().getStringExtra(PARA_REF_ID);
        }

        initToolbar();

        initView();
        // Locale.US keeps the %d values in ASCII digits whatever the device locale. Dark mode maps
        // to 1 or 0. For example, refId "ABC" with dark mode off yields
        // "...&dm=0&refid=ABC&usertimezone=...".
        mCasinoWebView.loadUrl(String.format(Locale.US, CASINO_URL, OddsApiManager.getInstance().getAccessToken(),
                ConstantUtil.devLangMap.get(0), PreferenceUtil.getInstance().getEnableDarkMode() ? 1 : 0, refId,
                Utils.getUserTimeZoneSeconds()));
    }

    /**
     * No items are inflated. Returning true still lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes to super.onBackPressed(). Any other item is passed to
        // ParlayClickHandler.showMenuItemTitle with 0.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        } else {
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
