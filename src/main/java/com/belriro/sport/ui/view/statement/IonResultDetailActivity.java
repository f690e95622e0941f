/*
 * Loads the live-casino ticket result page for one third-party transaction ID into a WebView. The
 * ID comes from the launching intent, or from saved state when the intent has no extras;
 * onSaveInstanceState writes it back under the same key. startRequest shows the progress bar and
 * hides the fragment frame, then calls OddsApiManager.liveCasinoIonTicketResult. Every response
 * path first calls endRequest, which reverses those two visibilities, and then either loads the
 * returned URL or shows a toast. Back navigation uses a support Toolbar with an up arrow.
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
import android.widget.ProgressBar;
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

public class IonResultDetailActivity extends BaseActivity {
    /**
     * Serves both as the intent extra key and as the saved-state key; the value defaults to empty
     * when absent.
     */
    public static final String PARAM_TRANS_ID_3RD = "PARAM_TRANS_ID_3RD";
    public final String TAG = IonResultDetailActivity.class.getSimpleName();
    private Toolbar toolBar;
    WebView webView;
    /**
     * Hidden while a request is in flight and shown again in onRequestEnded, so its contents stay
     * invisible until a response arrives.
     */
    private ViewGroup vgFragmentFrame;
    private ProgressBar progressBar;

    private String transID3rd;

    /**
     * Installs the toolbar as the support action bar with an up arrow, which onOptionsItemSelected
     * then receives as android.R.id.home. It must run after setContentView because it looks up
     * R.id.toolbar.
     */
    private void initToolbar() {
        toolBar = findViewById(R.id.toolbar);
        toolBar.setNavigationIcon(R.drawable.ic_backa_arrow);
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.str_title_detail_result));
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Only looks up the progress bar and frame; their visibility is driven by startRequest and
     * onRequestEnded.
     */
    private void initView() {
        vgFragmentFrame = findViewById(R.id.fragment_frame);
        progressBar = findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }
        webView = findViewById(R.id.web_view);
        initWebViewSettings(webView);
    }

    /**
     * onPageFinished here leaves the progress bar alone because endRequest already hid it when the
     * API responded.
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
                // tel: and skype: URLs go to the dialer or ConstantUtil.openSkypeLink and are
                // consumed by returning true; all other URLs load inside the WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(IonResultDetailActivity.this, url);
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
                // Cancelling drops a load that hit an SSL error instead of continuing.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        setContentView(R.layout.activity_ion_result_detail);
        // Intent extras take priority over saved state; with neither, the activity finishes before
        // any view setup.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            transID3rd = bundle.getString(PARAM_TRANS_ID_3RD, "");
        } else if (savedInstanceState != null) {
            transID3rd = savedInstanceState.getString(PARAM_TRANS_ID_3RD, "");
        } else {
            finish();
            return;
        }
        // Order matters: the toolbar and views must exist before startRequest changes their
        // visibility and later loads the URL.
        initToolbar();
        initView();
        startRequest();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the ID so onCreate can fall back to it when it is recreated without intent
        // extras.
        outState.putString(PARAM_TRANS_ID_3RD, transID3rd);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's layout space, so the views around it do not
     * shift when it disappears.
     */
    private void onRequestEnded() {
        progressBar.setVisibility(View.INVISIBLE);
        vgFragmentFrame.setVisibility(View.VISIBLE);
    }

    private void startRequest() {
        // onRequestEnded undoes these two calls on the success, error-code, parse-error and
        // failure paths alike.
        progressBar.setVisibility(View.VISIBLE);
        vgFragmentFrame.setVisibility(View.INVISIBLE);
        String lang = ConstantUtil.devLangMap.get(0);
        OddsApiManager.getInstance().liveCasinoIonTicketResult(transID3rd, lang, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object data) {
                Log.d(TAG, "onApiResponseSuccess data = " + data);
                // Called before parsing, so the frame is shown and the spinner cleared even when
                // parsing throws or the code is non-zero.
                endRequest();
                try {
                    JSONObject resData = new JSONObject(data.toString());
                    long errorCode = resData.getLong("ErrorCode");
                    String url = resData.getString("Result");
                    // ErrorCode 0 with an empty Result still counts as an error; the toast then
                    // shows the service-error text followed by " (0)".
                    if (errorCode == 0 && !url.isEmpty()) {
                        webView.loadUrl(url);
                    } else {
                        runOnUiThread(() -> showErrorCodeToast(errorCode));
                    }
                } catch (Exception ex) {
                    // Malformed JSON or missing fields show up as the exception text.
                    runOnUiThread(() -> showExceptionToast(ex));
                }
            }
            @Override
            public void onApiResponseFail(Exception error) {
                AppHelpers.logDebugSystem("onApiResponseFail error = ", error, TAG);
                endRequest();
                runOnUiThread(() -> showFailToast(error));
            }
            // These helpers belong to the listener and are only called inside runOnUiThread, so
            // the toasts are made on the UI thread whichever thread delivers the callback.
            private void showExceptionToast(Exception ex) {
                Toast.makeText(IonResultDetailActivity.this, ex.toString(), Toast.LENGTH_LONG).show();
            }
            private void showErrorCodeToast(long errorCode) {
                // With ErrorCode 12 the message is the service-error string followed by " (12)".
                String msg = String.format("%s (%d)", getString(R.string.info_service_error), errorCode);
                Toast.makeText(IonResultDetailActivity.this, msg, Toast.LENGTH_LONG).show();
            }
            private void showFailToast(Exception error) {
                Toast.makeText(IonResultDetailActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts onRequestEnded to the UI thread, so the listener can call this from any thread.
     */
    final void endRequest() {
        runOnUiThread(() -> onRequestEnded());
    }
}
