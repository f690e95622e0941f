/*
 * Loads a settled-bets results page for one ticket group and group time into a WebView. onCreate
 * rebuilds the TicketGroup from its ordinal and reads the group time from the intent. startRequest
 * then needs the logged-in user's country code before it calls
 * OddsApiManager.get3RdPartySettledBets. A response with ErrorCode 0 has its Result.Url loaded,
 * and the spinner shown in initView stays up until that page finishes. A non-zero code, a parse
 * error, a transport failure or a missing country code hides the spinner and shows a long toast.
 */
package com.belriro.sport.ui.view.statement;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.cymevia.sdk.lib.api.constant.TicketGroup;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import org.json.JSONObject;

public class KenoResultDetailActivity extends BaseActivity {
    /**
     * The ticket group travels as its enum ordinal, so sender and receiver must share the same
     * TicketGroup constant order.
     */
    public static final String PARAM_TICKET_GROUP_ORDINAL = "PARAM_TICKET_GROUP_ORDINAL";
    /**
     * Passed unchanged to the API and logged as winLostDate; the literal text "null" becomes
     * empty.
     */
    public static final String PARAM_GROUP_TIME = "PARAM_GROUP_TIME";

    public final String TAG = KenoResultDetailActivity.class.getSimpleName();
    private Toolbar toolBar;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Derived from the ordinal extra in onCreate and passed to get3RdPartySettledBets.
     */
    private TicketGroup mTicketGroup;
    private String groupTime;

    private ViewGroup vgFragmentFrame;

    /**
     * Requires the layout set in onCreate and shows the spinner at once, so loading is visible
     * through both the API call and the page load.
     */
    private void initView() {
        TextView titleTxt = findViewById(R.id.titleTxt);
        titleTxt.setText(R.string.str_title_detail_result);
        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener((v) -> onBackButtonClicked(v));

        vgFragmentFrame = findViewById(R.id.fragment_frame);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        webView = findViewById(R.id.web_view);
        initWebViewSettings(webView);
    }

    private void initWebViewSettings(WebView webView) {
        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = OddsUidListener.configureZoom(webView.getSettings(), WebSettings.ZoomDensity.MEDIUM, webView, true, true);
        AppHelpers.configureWebView(webSettings, false, webView, true, true)
                .setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new SmartWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true consumes tel: and skype: URLs after handing them to the dialer or
                // ConstantUtil.openSkypeLink; false lets any other URL load in the WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(KenoResultDetailActivity.this, url);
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
                // A certificate error ends that load by cancelling instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Progress ends when the page finishes, not when the API responds, so the spinner
                // covers both stages.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

        });
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Touches views, so calls from the API listener reach it through showErrorMessage on the UI
     * thread.
     */
    void hideProgressAndShowError(String error) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        setContentView(R.layout.activity_saba_club_result_detail);
        // Without extras the activity finishes and returns before any view is set up.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, which gives the first TicketGroup; an
            // ordinal outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
            int ordinal = bundle.getInt(PARAM_TICKET_GROUP_ORDINAL);
            mTicketGroup = TicketGroup.values()[ordinal];

            groupTime = bundle.getString(PARAM_GROUP_TIME);
            // For example "NULL" or "null" becomes an empty time.
            if (groupTime.equalsIgnoreCase("null")) {
                groupTime = "";
            }
        } else {
            finish();
            return;
        }
        // initView must come first, because startRequest touches progressBar and the response
        // loads into webView.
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
     * Click target for the layout's back image, sent through onBackPressed.
     */
    void onBackButtonClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * runOnUiThread runs at once on the UI thread and posts otherwise, so listener callbacks can
     * call this from any thread.
     */
    private void showErrorMessage(String msg) {
        runOnUiThread(() -> hideProgressAndShowError(msg));
    }

    /**
     * An exception anywhere along the chain of getters leaves countryCode empty, and the check
     * below then stops the request.
     */
    private void startRequest() {
        String countryCode = "";
        try {
            countryCode = CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCountryCode();

        } catch(Exception error) {
            // no logged-in user info; the country code stays empty
        }

        // Without a country code no request is sent: the spinner is hidden and the service-error
        // toast is shown through the application context, directly, since this runs from onCreate
        // on the UI thread.
        if (TextUtils.isEmpty(countryCode)) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(SasaSportApplication.getInstance(), getString(R.string.info_service_error), Toast.LENGTH_LONG).show();
            return;
        }

        String lang = ConstantUtil.devLangMap.get(0);

        // Arguments go in this order: ticket group, country code, group time, then language, which
        // is the entry under key 0 of ConstantUtil.devLangMap.
        OddsApiManager.getInstance().get3RdPartySettledBets(mTicketGroup, countryCode, groupTime, lang, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object data) {
                Log.i(TAG, "winLostDate: " + groupTime + ", get3RdPartySettledBets: " + data.toString());
                try {
                    JSONObject resData = new JSONObject(data.toString());
                    long errorCode = resData.getLong("ErrorCode");
                    // Only ErrorCode is checked. Result must be an object holding a Url string,
                    // and if either is missing, getJSONObject or getString throws into the catch
                    // below.
                    if (errorCode == 0) {
                        JSONObject result = resData.getJSONObject("Result");
                        String url = result.getString("Url");
                        webView.loadUrl(url);

                    } else {
                        // With ErrorCode 4 the toast shows the service-error string followed by "
                        // (4)".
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
                // Transport failures show the exception text and hide the spinner.
                showErrorMessage(error.toString());
            }
        });

    }
}
