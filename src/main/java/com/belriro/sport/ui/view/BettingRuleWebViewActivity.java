/*
 * Shows the betting rules page in a WebView. onCreate builds the views and web settings, then
 * startRequest hides the content behind a spinner. It then asks PortalManager for a CDN URL in the
 * user's language, passing a BettingRuleWebViewActivityCallback bound to this activity. endRequest
 * swaps the spinner back for the content on the UI thread. The WebView loads links itself and
 * cancels requests that hit SSL errors.
 */
package com.belriro.sport.ui.view;

import android.graphics.PorterDuff;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;

import com.cymevia.sdk.lib.api.PortalManager;
import com.belriro.sport.R;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

public class BettingRuleWebViewActivity extends BaseActivity {

    String TAG = "BettingRuleWebViewActivity";

    /* WebView 顯示 */
    private ProgressBar progressBar;
    /**
     * Frame holding the page content; hidden while the request runs and shown again by
     * showContent.
     */
    private ViewGroup vgFragmentFrame;

    WebView webView;

    private void initView() {
        TextView tv_title = findViewById(R.id.titleTxt);
        tv_title.setText(R.string.str_title_rules_and_regulations);

        ImageView ivBack = findViewById(R.id.backBtn);
        ivBack.setOnClickListener(this::onBackButtonClick);

        vgFragmentFrame = findViewById(R.id.fragment_frame);
        progressBar = findViewById(R.id.progressBar);
        if (progressBar != null) progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);


        webView = (WebView) findViewById(R.id.web_view);
        initWebViewSettings(webView);
    }


    /**
     * Runs the shared WebView setup helpers, then installs the page and chrome clients; initView
     * calls it before startRequest, so both clients are in place before any content arrives.
     */
    private void initWebViewSettings(final WebView webView) {
        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);

        // Scrollbars are drawn over the content at the view's edge instead of taking layout space.
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // The zoom-configured settings feed the web view setup, whose result takes the cookie policy
        AppHelpers.configureWebView(
                OddsUidListener.configureZoom(webView.getSettings(), WebSettings.ZoomDensity.MEDIUM, webView, true, true),
                false, webView, true, true)
                .setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new SmartWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load every link itself rather than handing it
                // to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load instead of continuing past the certificate error.
                handler.cancel();
            }

            @Override
            public void onReceivedError(final WebView view, final WebResourceRequest req, final WebResourceError rerr) {
            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());
    }


    private void showContent() {
        progressBar.setVisibility(View.INVISIBLE);
        vgFragmentFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Static bridge to the private showContent for code that holds only an activity reference.
     */
    static void showContent(BettingRuleWebViewActivity activity) {
        activity.showContent();
    }

    private void startRequest() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        vgFragmentFrame.setVisibility(View.INVISIBLE);

        // Defaults to "en"; a stored country code replaces it unless it is null, the text "null"
        // or empty, so a code of "TWN" makes sLang "TWN".
        String sLang = "en";
        String sCountryCodeA3 = CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCountryCode();
        if (sCountryCodeA3 != null && !sCountryCodeA3.equals("null") && sCountryCodeA3.length() > 0) {
            sLang = sCountryCodeA3;
        }
        // The second language argument is the devLangMap entry for 0.
        String sOddDevLang = ConstantUtil.devLangMap.get(0);
        PortalManager.getInstance(this).GetCdnUrl(sLang, sOddDevLang, new BettingRuleWebViewActivityCallback(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        setContentView(R.layout.activity_betting_rule);
        initView();

        // Called after initView so progressBar and vgFragmentFrame are already found when
        // startRequest toggles them.
        startRequest();
    }


    final void endRequest() {
        // runOnUiThread lets this be called from a background callback while the visibility
        // changes still happen on the main thread.
        runOnUiThread(this::showContent);
    }

    void onBackButtonClick(View view) { onBackPressed(); }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
