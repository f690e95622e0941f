/*
 * Hosts a WebView that shows one account page, chosen by the integer extra PARAM_ME_FUNCTION.
 * onCreate maps that code to a toolbar title and a URL: deposit, withdrawal and transfer use URLs
 * stored in preferences with the access token appended, while the other codes use fixed pages.
 * initEvent then clears all cookies, restores stored cookies for codes 0, 1 and 3, and loads the
 * page. A URL that is not http or https is instead handed to another app through ACTION_VIEW, and
 * this activity finishes. WebView settings and clients are applied in initView, before any URL
 * loads.
 */
package com.belriro.sport.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeFunctionActivity extends BaseActivity {

    private TextView toolbarTitleTxt;
    private ImageView backBtn;
    private WebView webView;

    /**
     * Set in onCreate, and only when the intent carries extras; initEvent reads it.
     */
    private String mUrl;

    /**
     * The page names below are appended to this base; the rules page uses its own full address
     * instead.
     */
    private static String DOMAIN = "https://content.example/pages/";
    private static String URL_ABOUT_US = "sasa_aboutus.html";
    private static String URL_FEEDBACK = "sasa_feedback.html";
    private static String URL_DEPOSIT = "sasa_deposit.html";
    private static String URL_WITHDRAW = "sasa_withdraw.html";
    private static String URL_TRANSFER = "sasa_transfer.html";
    private static String URL_NEWS = "sasa_news.html";
    private static String URL_PERSONAL_INFO = "sasa_personal-info.html";
    private static String URL_TRANSACTION = "sasa_transaction.html";
    private static String URL_SETTING = "sasa_setting.html";
    private static String URL_RULES = "https://rules.example/rnr/public/cs/RnR.html";

    /**
     * A value that is not http or https is returned untouched, so another app can open it.
     * Otherwise the access token is added as the tk query parameter. A URL ending in ?a=1 gets
     * &tk=T added, and one with no ? gets ?tk=T.
     */
    private String getAppandTokenUrl(String baseUrl) {
        if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
            return baseUrl;
        }

        int index = baseUrl.indexOf("?");
        if (index != -1) {
            baseUrl = String.format("%s&tk=%s",baseUrl, OddsApiManager.getInstance().getAccessToken());
        } else {
            baseUrl = String.format("%s?tk=%s",baseUrl, OddsApiManager.getInstance().getAccessToken());
        }
        return baseUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_function);

        Tools.setStatusBarGradiant(this);
        initView();


        if (getIntent().getExtras() != null) {
            // A missing code reads as 0 and falls to the default deposit case, as do unlisted
            // codes such as 6 or 11.
            int function = getIntent().getIntExtra("PARAM_ME_FUNCTION", 0);

            switch (function) {
                case 1:
                    toolbarTitleTxt.setText(R.string.withdrawal_title);
                    // Withdrawal, transfer and deposit use URLs from preferences and carry the
                    // token; the fixed pages do not.
                    mUrl = PreferenceUtil.getInstance().getWithdrawUrl();
                    mUrl = getAppandTokenUrl(mUrl);
                    break;

                case 2:
                    toolbarTitleTxt.setText(R.string.transaction_record_title);
                    mUrl = DOMAIN + URL_TRANSACTION;
                    break;

                case 3:
                    toolbarTitleTxt.setText(R.string.transfer_title);
                    mUrl = PreferenceUtil.getInstance().getTransferUrl();
                    mUrl = getAppandTokenUrl(mUrl);
                    break;

                case 5:
                    toolbarTitleTxt.setText(R.string.news_title);
                    mUrl = DOMAIN + URL_NEWS;
                    break;
                case 4:
                    toolbarTitleTxt.setText(R.string.personal_info_title);
                    mUrl = DOMAIN + URL_PERSONAL_INFO;
                    break;
                case 13:
                    toolbarTitleTxt.setText(R.string.setting_title);
                    mUrl = DOMAIN + URL_SETTING;
                    break;
                case 12:
                    toolbarTitleTxt.setText(R.string.about_us_title);
                    mUrl = DOMAIN + URL_ABOUT_US;
                    break;
                case 10:
                    toolbarTitleTxt.setText(R.string.feedback_title);
                    mUrl = DOMAIN + URL_FEEDBACK;
                    break;
                case 9:
                    toolbarTitleTxt.setText(R.string.str_title_rules_and_regulations);
                    mUrl = URL_RULES;
                    break;

                default:
                    toolbarTitleTxt.setText(R.string.deposit_title);
                    mUrl = PreferenceUtil.getInstance().getDepositUrl();
                    mUrl = getAppandTokenUrl(mUrl);
                    break;
            }
        }

        initEvent();
    }



    private void initView() {
        toolbarTitleTxt = findViewById(R.id.toolbarTitleTxt);
        backBtn = findViewById(R.id.backBtn);

        webView = findViewById(R.id.webView);
        initWebViewSettings(webView);
    }

    private void initEvent() {

        // Only web URLs load in the WebView; anything else is treated as a URI for another app to
        // open.
        if (mUrl.startsWith("http://") || mUrl.startsWith("https://")){
            CookieManager cookieManager = CookieManager.getInstance();
            // Clears cookies left by earlier pages before the stored session cookies are restored.
            cookieManager.removeAllCookies(null);
            // Stored cookies are restored only for codes 0, 1 and 3, the same codes whose URLs
            // carry the token.
            if (getIntent().getIntExtra("PARAM_ME_FUNCTION", 0) == 0
                    || getIntent().getIntExtra("PARAM_ME_FUNCTION", 0) == 1
                    || getIntent().getIntExtra("PARAM_ME_FUNCTION", 0) == 3) {
                try {
                    // The stored string is parsed as a JSON array of objects, and a missing name
                    // or value becomes an empty string. A parse error stops the loop but keeps any
                    // cookies already set.
                    JSONArray cookieArray = new JSONArray(PreferenceUtil.getInstance().getCookie());
                    for (int i = 0; i < cookieArray.length(); i++) {
                        JSONObject object = cookieArray.getJSONObject(i);
                        String name = "", value = "";
                        if (object.has("name")){
                            name = object.getString("name");
                        }
                        if (object.has("value")){
                            value = object.getString("value");
                        }
                        // Each cookie is set as name=value on the domain of the page being loaded.
                        cookieManager.setCookie(ConstantUtil.getUrlDomain(mUrl), String.format("%s=%s", name, value));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            webView.loadUrl(mUrl);
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // finish runs only if startActivity succeeds. If no app handles the URI, the
                // exception message appears in an error dialog and the activity stays open.
                intent.setData(Uri.parse(mUrl));
                startActivity(intent);
                finish();
            }
            catch (Exception e) {
                showErrorMessageAlertDialog(getString(R.string.error_title), e.getMessage(), true, "ALERT");
            }
        }

        backBtn.setOnClickListener((v) -> onBackClick(this, v));
    }

    static void onBackClick(MeFunctionActivity activity, View v) {
        activity.finish();
    }

    private void initWebViewSettings(WebView webView) {
        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // set WebView settings
        WebSettings webSettings = webView.getSettings();
        // Third-party cookies are turned on for this WebView after the helper calls return its
        // settings.
        AppHelpers.configureWebView(
                OddsUidListener.configureZoom(webSettings, WebSettings.ZoomDensity.MEDIUM, webView, true, true),
                false, webView, true, true)
                .setAcceptThirdPartyCookies(webView, true);
        // set event
        webView.setWebViewClient(new SmartWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps each navigation inside this WebView.
                return false;
            }

            // Load errors are ignored, leaving whatever the WebView already shows.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());
    }

}
