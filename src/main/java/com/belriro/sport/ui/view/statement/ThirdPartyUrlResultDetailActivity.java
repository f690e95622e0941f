/*
 * Shows a third-party settled-bet result page in an embedded WebView. onCreate takes a parcelable
 * Statement3rdUrlListItem from the extras and reads the request URL from its result. startRequest
 * takes a numeric selection id from the first Selection1 entry of its event and calls
 * OddsApiManager.get3RdPartySettledBetsPopup; a successful reply gives a URL that is loaded into
 * the WebView. The spinner is shown from initView until the page finishes or an error is reported
 * through showErrorMessage, which posts hideProgressAndShow to the UI thread.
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
import android.view.ViewGroup;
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

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.statement.Statement3rdSelection;
import com.belriro.sport.data.statement.Statement3rdUrlListItem;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import org.json.JSONObject;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;
import app.display.ParlayClickHandler;

public class ThirdPartyUrlResultDetailActivity extends BaseActivity {

    public static final String PARAM_RESULT_URL = "PARAM_RESULT_URL";
    /**
     * The extras item; startRequest reads the selection id from its event.
     */
    private Statement3rdUrlListItem resultUrl;

    private Toolbar toolBar;
    private ProgressBar progressBar;
    private ViewGroup vgFragmentFrame;
    public final String TAG = ThirdPartyUrlResultDetailActivity.class.getSimpleName();
    /**
     * Endpoint sent to the API call; it is empty when the extras hold no item.
     */
    private String requestUrl;
    private WebView webView;

    private void initView() {

        TextView tvTitle = (TextView) findViewById(R.id.titleTxt);
        tvTitle.setText(R.string.str_title_detail_result);

        ImageView ivBack = (ImageView) findViewById(R.id.backBtn);
        ivBack.setOnClickListener(this::handleBackClick);

        vgFragmentFrame = (ViewGroup) findViewById(R.id.fragment_frame);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The spinner shows from the start and is hidden either in onPageFinished or by
        // hideProgressAndShow.
        progressBar.setVisibility(View.VISIBLE);
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().
                    setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }
        WebView wbView = (WebView) findViewById(R.id.web_view);;
        webView = wbView;
        initWebViewSettings(wbView);
    }

    private void initWebViewSettings(WebView wbView) {
        WebSettings settings = wbView.getSettings();
        DiscoveryClickHandler.configureWebViewSettings(wbView, false,
                true, true, true);
        wbView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Zoom, overlay scrollbars and third-party cookies are set up the same way as in the other
        // result screen.
        AppHelpers.configureWebView(OddsUidListener.configureZoom(settings, WebSettings.ZoomDensity.MEDIUM
                        , wbView, true, true),
                false, wbView, true, true)
                .setAcceptThirdPartyCookies(wbView, true);

        wbView.setWebViewClient(new SmartWebViewClient() {

            // Hiding the spinner when the page finishes is the only place a successful load
            // removes it.
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page with a certificate error.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true for the dialer and helper schemes so the WebView does not load
                // them; any other URL returns false and loads normally.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(ThirdPartyUrlResultDetailActivity.this, url);
                } else {
                    return false;
                }
                return true;
            }
        });
        MyWebChromeClient client = new MyWebChromeClient();
        wbView.setWebChromeClient(client);
    }

    /**
     * Touches views, so it has to run on the UI thread; showErrorMessage takes care of that.
     */
    void hideProgressAndShow(String errorMessage) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(ThirdPartyUrlResultDetailActivity.this, errorMessage, Toast.LENGTH_LONG).show();
    }

    private void startRequest() {

        Statement3rdSelection statement3rdSelection;
        int selectionId;

        // A null event, an empty Selection1 list or a non-numeric id all end here. The screen
        // shows the service-error text with "(-1)", and no request is sent.
        try {
            statement3rdSelection = resultUrl.getEvent().getSelection1().get(0);
            selectionId = Integer.parseInt(statement3rdSelection.getId());
        } catch (Exception e) {
            String errorMessage = String.format("%s (%d)", getString(R.string.info_service_error), -1);
            showErrorMessage(errorMessage);
            return;
        }

        // The language is the devLangMap entry for key 0, as in the other result screen.
        OddsApiManager.getInstance().get3RdPartySettledBetsPopup(requestUrl
                , ConstantUtil.devLangMap.get(Integer.valueOf(0)), selectionId
                , new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception error) {
                        AppHelpers.logDebugSystem(
                                "onApiResponseFail error = ", error, TAG);
                        showErrorMessage(error.toString());
                    }

                    @Override
                    public void onApiResponseSuccess(Object data) {

                        Log.d(TAG, "onApiResponseSuccess data = " + data);
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            long errorCode = jsonObject.getLong("ErrorCode");
                            // This local resultUrl shadows the field of the same name; it holds
                            // the page URL from the reply.
                            String resultUrl = jsonObject.getString("Result");

                            // Example: ErrorCode 0 with a non-empty Result loads it, 10001 shows
                            // the maintenance message, and 7 shows the service-error text with
                            // "(7)". The spinner stays until onPageFinished only in the first
                            // case.
                            if ((errorCode == 0L) && !resultUrl.isEmpty()) {
                                webView.loadUrl( resultUrl);
                            }
                            else if (errorCode == 10001L) {
                                showErrorMessage(getString(R.string.str_msg_game_maintenance));
                            }
                            else {
                                String errorMessage = String.format("%s (%d)",
                                        getString(R.string.info_service_error), errorCode);
                                showErrorMessage(errorMessage);
                            }
                        } catch (Exception e) {
                            showErrorMessage(e.toString());
                        }
                    }
                });

    }

    /**
     * When the extras lack the parcelable, requestUrl becomes empty but startRequest still runs.
     * Its selection lookup on the null item then fails and reports "(-1)".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        // Reuses the layout of the other result-detail activity, so both use the same view ids.
        setContentView(R.layout.activity_saba_club_result_detail);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            resultUrl = extras.getParcelable(PARAM_RESULT_URL);
            if (resultUrl != null) {
                requestUrl = resultUrl.getResult().getUrl();
            }
            else {
                requestUrl = "";
            }
        } else {
            finish();
            return;
        }
        initView();
        startRequest();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home acts as back; any other item goes to ParlayClickHandler before the superclass
        // handles it.
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else
        {
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleBackClick(View view) {
        onBackPressed();
    }

    /**
     * Safe to call from the API callbacks: the spinner hide and toast are posted to the UI thread.
     */
    private void showErrorMessage(String errorMessage) {
        runOnUiThread(() -> hideProgressAndShow(errorMessage));
    }

}
