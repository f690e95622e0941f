/*
 * Loads a race result page into a web view. onCreate copies a list of ResultPopupRequest items
 * from the intent, builds the views, and asks OddsApiManager.getResultPopupUrl for a URL, passing
 * the current user id, the language for key 2, and the dark-mode preference. When the reply's
 * errorCode is 0, the returned url is stored and loaded on the UI thread, and the progress bar
 * hides once the page finishes. An API failure, a non-zero code or a parse exception all go
 * through showErrorMessage, which hides the spinner and shows a toast.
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

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;
import app.display.ParlayClickHandler;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.api.ResultPopupRequest;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import org.json.JSONObject;

import java.util.ArrayList;

public class RaceResultDetailActivity extends BaseActivity {

    public final String TAG = "RaceResultDetailActivity";

    private Toolbar toolBar;

    private ViewGroup vgFragmentFrame;
    private ProgressBar progressBar;
    private ImageView backButton;

    WebView webView;

    /**
     * Created in onCreate before the extras are read, so startRequest always receives a list,
     * which is empty when the intent had no extras.
     */
    private ArrayList<ResultPopupRequest> requestList;

    /**
     * Holds the URL from the latest successful reply; the lambda that loads it reads this field.
     */
    String url = "";

    /**
     * Must run after setContentView. Here the spinner is shown from the start and the content
     * frame is never hidden.
     */
    private void initView() {

        TextView title = (TextView) findViewById(R.id.titleTxt);
        title.setText(R.string.str_title_detail_result);

        ImageView back = (ImageView) findViewById(R.id.backBtn);
        back.setOnClickListener(v -> onBackPressed());

        vgFragmentFrame = (ViewGroup) findViewById(R.id.fragment_frame);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().
                    setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        webView = (WebView) findViewById(R.id.web_view);
        initWebViewSettings(webView);
    }

    /**
     * Applies the same shared helper settings as the other result screens. The client hides the
     * spinner when a page finishes, hands tel: and skype: links to other apps, cancels any SSL
     * error, and ignores load errors.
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
                // This is the only place the spinner hides on the success path; the error paths
                // hide it through showErrorMessage.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A "tel:" URL opens the dialer and a "skype:" URL goes to ConstantUtil. Returning
                // true stops the web view from loading either one, while false lets ordinary pages
                // load in place.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(RaceResultDetailActivity.this, url);
                } else {
                    return false;
                }
                return true;
            }

            // With no handling here, a failed page load leaves the spinner up until onPageFinished
            // fires.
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

    private void startRequest() {
        // The whole requestList is sent in one call, so a single reply yields one URL for all the
        // requested results.
        final int userId = DiscoveryClickHandler.getCurrentUserId();

        String lang = ConstantUtil.devLangMap.get(2);

        OddsApiManager.getInstance().getResultPopupUrl(userId, lang, PreferenceUtil.getInstance().getEnableDarkMode(),
                requestList, new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception error) {
                        AppHelpers.logDebugSystem("onApiResponseFail error = ", error, TAG);
                        showErrorMessage(error.toString());
                    }

                    @Override
                    public void onApiResponseSuccess(Object data) {
                        Log.d(TAG, "onApiResponseSuccess data = " + data);
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());

                            // throws when the response carries no error code
                            long errorCode = jsonObject.getLong("errorCode");
                            // For example, errorCode 3 shows "<service error text> (3)" and
                            // returns before the url key is read.
                            if (errorCode != 0) {
                                showErrorMessage(String.format("%s (%d)", getString(R.string.info_service_error), errorCode));
                                return;
                            }
                            // getString throws if url is absent, which the catch below turns into
                            // a toast.
                            url = jsonObject.getString("url");

                            // The load is posted to the UI thread because this callback is not
                            // assumed to run on it.
                            runOnUiThread(() -> {
                                webView.loadUrl(url);
                            });

                        } catch (Exception e) {
                            showErrorMessage(e.toString());
                        }
                    }
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Tools.setStatusBarGradiant(this);

        setContentView(R.layout.activity_race_result_detail);

        // The list items come from the parcelable array extra named
        // PARAM_RESULT_POPUP_REQUEST_LIST.
        requestList = new ArrayList<>();
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            requestList.addAll(getIntent().getParcelableArrayListExtra("PARAM_RESULT_POPUP_REQUEST_LIST"));
        }
        initView();
        startRequest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes back directly. Any other item is handed to ParlayClickHandler, and
        // both paths then reach the superclass handler.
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


    /**
     * Safe to call from any thread, since it posts to the UI thread. It hides the spinner before
     * the toast so the screen does not keep appearing to load.
     */
    final void showErrorMessage(String message) {
        runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(RaceResultDetailActivity.this, message, Toast.LENGTH_LONG).show();
        });
    }
}
