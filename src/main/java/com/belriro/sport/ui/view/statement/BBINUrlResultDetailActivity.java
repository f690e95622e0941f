/*
 * Shows the result page for one third-party casino ticket in a WebView. onCreate reads a
 * transaction ID and a game ID from the launching intent, builds the views, then startRequest asks
 * OddsApiManager.getBBinLiveCasinoTicketResult for a result URL. A response with ErrorCode 0 and a
 * non-empty Result loads that URL in the WebView. Any other outcome hides the progress bar and
 * shows a long toast. The spinner shown in initView stays up until the page finishes loading or an
 * error is shown.
 */
package com.belriro.sport.ui.view.statement;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;
import app.display.ParlayClickHandler;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import org.json.JSONObject;

public class BBINUrlResultDetailActivity extends BaseActivity {
    /**
     * Intent extra keys, both read as strings; an absent key, a null value or the literal text
     * "null" in any case becomes an empty ID.
     */
    public static final String PARAM_TRANS_ID_3RD = "PARAM_TRANS_ID_3RD";
    public static final String PARAM_GAME_ID_3RD = "PARAM_GAME_ID_3RD";

    public final String TAG = BBINUrlResultDetailActivity.class.getSimpleName();
    private Toolbar toolBar;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Set once in onCreate and passed unchanged to the ticket-result request; getString with a
     * default never leaves them null.
     */
    private String transID;
    private String gameID;

    /**
     * Uses the layout's own title text and back image rather than an action bar. It must run after
     * setContentView, since every view is looked up by ID, and before startRequest, whose response
     * handler loads into webView.
     */
    private void initView() {
        TextView titleTxt = findViewById(R.id.titleTxt);
        titleTxt.setText(R.string.str_title_detail_result);
        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener((v) -> onBackButtonClicked(v));

        progressBar = findViewById(R.id.progressBar);
        // Shown before the request starts, so loading is visible until onPageFinished or
        // hideProgressAndShowError hides it.
        progressBar.setVisibility(View.VISIBLE);
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        webView = findViewById(R.id.web_view);
        initWebViewSettings(webView);
    }

    /**
     * Feeds the settings returned by configureZoom into AppHelpers.configureWebView, asks that
     * call's return value to accept third-party cookies for this WebView, then installs a client
     * that hands some URL schemes to other apps.
     */
    private void initWebViewSettings(WebView webView) {
        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = OddsUidListener.configureZoom(webView.getSettings(), WebSettings.ZoomDensity.MEDIUM, webView, true, true);
        AppHelpers.configureWebView(webSettings, false, webView, true, true)
                .setAcceptThirdPartyCookies(webView, true);
        webView.setWebViewClient(new SmartWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(BBINUrlResultDetailActivity.this, url);
                    return true;
                }

                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // load errors are ignored
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling abandons a load whose certificate fails validation instead of
                // proceeding with it.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner is hidden here, not when the API call returns, so it covers both the
                // request and the page load.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Touches views, so it must run on the UI thread; showErrorMessage arranges that for the API
     * callbacks.
     */
    void hideProgressAndShowError(String error) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        // Shares this layout with KenoResultDetailActivity; both look up titleTxt, backBtn,
        // progressBar and web_view from it.
        setContentView(R.layout.activity_saba_club_result_detail);
        // Without extras there is nothing to request, so the activity finishes and returns before
        // any view is set up.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            transID = bundle.getString(PARAM_TRANS_ID_3RD, "");
            // For example an extra of "NULL" or "null" becomes an empty ID.
            if (transID.equalsIgnoreCase("null")) {
                transID = "";
            }
            gameID = bundle.getString(PARAM_GAME_ID_3RD, "");
            if (gameID.equalsIgnoreCase("null")) {
                gameID = "";
            }
        } else {
            finish();
            return;
        }
        initView();
        startRequest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else {
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Click target for the layout's back image; it goes through onBackPressed so both back paths
     * behave alike.
     */
    void onBackButtonClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * runOnUiThread runs the action at once when already on the UI thread and posts it otherwise,
     * so the API callbacks can call this from any thread.
     */
    private void showErrorMessage(String msg) {
        runOnUiThread(() -> hideProgressAndShowError(msg));
    }

    private void startRequest() {
        // The language sent to the API is the entry stored under key 0 of ConstantUtil.devLangMap.
        String lang = ConstantUtil.devLangMap.get(0);

        OddsApiManager.getInstance().getBBinLiveCasinoTicketResult(lang, transID, gameID, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object data) {
                Log.d(TAG, "onApiResponseSuccess data = " + data);
                // Malformed JSON, a missing ErrorCode or Result field, or a non-numeric code all
                // land in the catch and show the exception text.
                try {
                    JSONObject resData = new JSONObject(data.toString());
                    long errorCode = resData.getLong("ErrorCode");
                    String url = resData.getString("Result");
                    // Both conditions are required: ErrorCode 0 with an empty Result falls to the
                    // error branch, as does any non-zero code.
                    if (errorCode == 0 && !url.isEmpty()) {
                        webView.loadUrl(url);
                    } else {
                        // For ErrorCode 7 the toast reads the service-error string followed by "
                        // (7)".
                        String msg = String.format("%s (%d)", getString(R.string.info_service_error), errorCode);
                        showErrorMessage(msg);
                    }
                } catch (Exception ex) {
                    showErrorMessage(ex.toString());
                }
            }
            @Override
            public void onApiResponseFail(Exception error) {
                AppHelpers.logDebugSystem("onApiResponseFail error = ", error, TAG);

                // Transport failures show the exception text and also hide the spinner.
                showErrorMessage(error.toString());
            }
        });
    }
}
