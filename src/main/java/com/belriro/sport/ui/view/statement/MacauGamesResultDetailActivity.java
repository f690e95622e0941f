/*
 * Shows the result page for one casino ticket. onCreate reads four identifiers from the launching
 * intent's extras, or from the saved state when there are no extras, then builds the views and
 * asks OddsApiManager for a result URL. While that request runs, the progress bar is shown and the
 * content frame hidden. Both the fail and success callbacks call endRequest, which reverses this
 * on the UI thread. On success, the reply's Result.Url is loaded into the web view when ErrorCode
 * is 0 and the URL is non-empty; otherwise a toast shows the error code or the exception text.
 */
package com.belriro.sport.ui.view.statement;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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

public class MacauGamesResultDetailActivity extends BaseActivity {

    public final String TAG = "MacauGamesResultDetailActivity";

    /**
     * These four keys serve both as intent extra names and as saved-state keys, so a caller and
     * onSaveInstanceState must agree on them.
     */
    public static final String PARAM_TRANS_DESC = "PARAM_TRANS_DESC";
    public static final String PARAM_TRANS_ID_3RD = "PARAM_TRANS_ID_3RD";
    public static final String PARAM_VENDOR_ID = "PARAM_VENDOR_ID";
    public static final String PARAM_GAME_ID_3RD = "PARAM_GAME_ID_3RD";

    private Toolbar toolBar;

    private ViewGroup vgFragmentFrame;
    private ProgressBar progressBar;

    /**
     * Set in onCreate, defaulting to an empty string when a key is absent, then passed unchanged
     * to casinoGetTicketResult and written back in onSaveInstanceState.
     */
    private String transDesc;
    private String transID3rd;
    private String vendorID;
    private String gameID3rd;

    /**
     * Assigned in initView, which onCreate runs before startRequest, so the success callback can
     * load into it.
     */
    WebView webView;


    /**
     * Must run after setContentView, because every lookup here searches that layout. The back
     * image routes to onBackPressed, like the system back key.
     */
    private void initView() {

        TextView title = (TextView) findViewById(R.id.titleTxt);
        title.setText(R.string.str_title_detail_result);

        ImageView back = (ImageView) findViewById(R.id.backBtn);
        back.setOnClickListener(v -> onBackPressed());

        vgFragmentFrame = (ViewGroup) findViewById(R.id.fragment_frame);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        if (progressBar != null) {
            // Tints the indeterminate spinner with the primary colour by multiplying it over the
            // drawable.
            progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        webView = (WebView) findViewById(R.id.web_view);
        initWebViewSettings(webView);
    }


    /**
     * Applies the shared helper settings, including third-party cookies for this view. It then
     * installs a client that hands tel: and skype: links to other apps, cancels any SSL error, and
     * ignores load errors.
     */
    private void initWebViewSettings(WebView webView) {
        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        AppHelpers.configureWebView(
                OddsUidListener.configureZoom(webSettings, WebSettings.ZoomDensity.MEDIUM, webView, true, true),
                false, webView, true, true)
                .setAcceptThirdPartyCookies(webView, true);
        webView.setWebViewClient(new SmartWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For example, "tel:123" becomes an ACTION_DIAL intent. Returning true below keeps
                // the web view from trying to navigate to the tel: URL itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(MacauGamesResultDetailActivity.this, url);
                } else {
                    // Any other scheme, such as http or https, is left to the web view to load in
                    // place.
                    return false;
                }
                return true;
            }

            // Load errors produce no message, and the progress state is not touched here;
            // endRequest has already shown the frame by the time a page loads.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // Refuse pages with invalid SSL certificates
            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());
    }


    /**
     * The frame is hidden before the call so nothing stale shows while the ticket result is
     * fetched. The language sent is the devLangMap entry for key 0.
     */
    private void startRequest() {

        progressBar.setVisibility(View.VISIBLE);
        vgFragmentFrame.setVisibility(View.INVISIBLE);

        OddsApiManager.getInstance().casinoGetTicketResult(
                transDesc,
                transID3rd,
                vendorID,
                gameID3rd,
                ConstantUtil.devLangMap.get(0),
                new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception error) {
                        // endRequest and the toast both post to the UI thread, because these
                        // callbacks are not assumed to run on it.
                        AppHelpers.logDebugSystem("onApiResponseFail error = ", error, TAG);
                        endRequest();

                        runOnUiThread(() -> Toast.makeText(
                                MacauGamesResultDetailActivity.this,
                                error.toString(),
                                Toast.LENGTH_LONG).show());
                    }

                    @Override
                    public void onApiResponseSuccess(Object data) {
                        Log.d(TAG, "onApiResponseSuccess data = " + data);

                        endRequest();

                        try {
                            // getLong, getJSONObject and getString throw when their key is
                            // missing, so Result.Url must be present even when ErrorCode is
                            // non-zero; otherwise the catch below shows the exception instead of
                            // the code.
                            JSONObject jsonObject = new JSONObject(data.toString());

                            long errorCode = jsonObject.getLong("ErrorCode");
                            JSONObject jsonResult = jsonObject.getJSONObject("Result");
                            String strUrl = jsonResult.getString("Url");

                            // For example, ErrorCode 0 with a non-empty Url loads the page, while
                            // ErrorCode 5 shows "<service error text> (5)". ErrorCode 0 with an
                            // empty Url also takes the error branch, showing "(0)".
                            if (errorCode == 0 && !strUrl.isEmpty()) {

                                webView.loadUrl(strUrl);

                            } else {
                                runOnUiThread(() -> {
                                    // The format uses the default locale, which this suppression
                                    // acknowledges for the %d code.
                                    @SuppressLint("DefaultLocale")
                                    String info = String.format(
                                            "%s (%d)",
                                            getString(R.string.info_service_error),
                                            errorCode);
                                    Toast.makeText(MacauGamesResultDetailActivity.this,
                                            info, Toast.LENGTH_LONG).show();
                                });
                            }
                        } catch (Exception e) {
                            runOnUiThread(() -> Toast.makeText(
                                    MacauGamesResultDetailActivity.this,
                                    e.toString(),
                                    Toast.LENGTH_LONG).show());
                        }
                    }
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Tools.setStatusBarGradiant(this);

        setContentView(R.layout.activity_saba_club_result_detail);
        // Extras take priority. Saved state is read only when the activity is recreated without
        // extras.
        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            transDesc = bundle.getString(PARAM_TRANS_DESC, "");
            transID3rd = bundle.getString(PARAM_TRANS_ID_3RD, "");
            vendorID = bundle.getString(PARAM_VENDOR_ID, "");
            gameID3rd = bundle.getString(PARAM_GAME_ID_3RD, "");

        } else {
            // With neither extras nor saved state there is nothing to request, so the activity
            // closes before initView and startRequest run.
            if (savedInstanceState == null) {
                finish();
                return;
            }

            transDesc = savedInstanceState.getString(PARAM_TRANS_DESC, "");
            transID3rd = savedInstanceState.getString(PARAM_TRANS_ID_3RD, "");
            vendorID = savedInstanceState.getString(PARAM_VENDOR_ID, "");
            gameID3rd = savedInstanceState.getString(PARAM_GAME_ID_3RD, "");
        }

        initView();
        startRequest();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item goes back directly. Any other item is handed to ParlayClickHandler, and
        // both paths then fall through to the superclass handler.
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


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Persists the four identifiers under the same keys, so the else branch in onCreate can
        // rebuild the request.
        super.onSaveInstanceState(outState);
        outState.putString(PARAM_TRANS_DESC, transDesc);
        outState.putString(PARAM_TRANS_ID_3RD, transID3rd);
        outState.putString(PARAM_VENDOR_ID, vendorID);
        outState.putString(PARAM_GAME_ID_3RD, gameID3rd);
    }


    /**
     * Posted to the UI thread so it can be called from the API callbacks; it swaps the spinner
     * back out for the content frame.
     */
    final void endRequest() {

        runOnUiThread(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            vgFragmentFrame.setVisibility(View.VISIBLE);
        });
    }
}
