/*
 * Shows the settled result of a game ticket in an embedded WebView. The game id, a third-party
 * transaction id and a bet time come from the launch extras, or from saved state when the intent
 * has no extras. onCreate calls initView and then startRequest, in that order: startRequest needs
 * the progress bar and frame that initView binds. startRequest shows the spinner and asks
 * OddsApiManager for the ticket result. Both callbacks call endRequest, which swaps the spinner
 * for the result frame; on success the returned URL is loaded, and otherwise a toast shows the
 * error.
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
import com.belriro.sport.data.CacheDataManager;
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

public class SabaClubResultDetailActivity extends BaseActivity {
    public static final String PARAM_TRANS_3RD_ID = "PARAM_TRANS_3RD_ID";
    public static final String PARAM_GAME_ID = "PARAM_GAME_ID";
    public static final String PARAM_BET_TIME = "PARAM_BET_TIME";
    /**
     * Kept only to be saved and restored; a literal "null" string from the extras is turned into
     * an empty string.
     */
    private String betTime;
    private Toolbar toolBar;
    private ProgressBar progressBar;
    private ViewGroup vgFragmentFrame;
    public final String TAG = SabaClubResultDetailActivity.class.getSimpleName();
    /**
     * Both ids default to 0 when the extra is missing, and are sent as given to
     * vGamingGetTicketResult.
     */
    private int trans3rdID;
    private int gameID;
    WebView webView;

    /**
     * Binds the title, back button, result frame, spinner and WebView; it must run after
     * setContentView, or the findViewById lookups find nothing.
     */
    private void initView() {
        ((TextView) findViewById(R.id.titleTxt)).setText(R.string.str_title_detail_result);

        ImageView ivBack = (ImageView) findViewById(R.id.backBtn);

        ivBack.setOnClickListener(this::handleBackClick);
        vgFragmentFrame = (ViewGroup) findViewById(R.id.fragment_frame);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Tints the spinner's indeterminate drawable with the primary colour; the null check skips
        // tinting when the layout has no progressBar.
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().
                    setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }
        webView = (WebView) findViewById(R.id.web_view);
        initWebViewSettings(webView);
    }

    private void initWebViewSettings(WebView wbView) {
        WebSettings settings = wbView.getSettings();
        // The flag meanings belong to the helper; the same settings are passed again below to set
        // zoom and enable third-party cookies for this view.
        DiscoveryClickHandler.configureWebViewSettings(wbView, false,
                true, true, true);
        wbView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        AppHelpers.configureWebView(OddsUidListener.configureZoom(settings, WebSettings.ZoomDensity.MEDIUM
                , wbView, true, true), false,
                wbView, true, true)
                .setAcceptThirdPartyCookies(wbView, true);

        wbView.setWebViewClient(new SmartWebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load of any page with a certificate error
                // instead of showing it.
                handler.cancel();
            }

            // Load errors are ignored; the spinner has already been hidden by endRequest before
            // loadUrl.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app handled the link: tel: links open the
                // dialer, and the second scheme goes to a ConstantUtil helper. Returning false
                // lets the WebView load every other URL itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(SabaClubResultDetailActivity.this, url);
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        MyWebChromeClient client = new MyWebChromeClient();
        wbView.setWebChromeClient(client);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's layout space, so the frame does not shift.
     */
    void showResultFrame() {
        progressBar.setVisibility(View.INVISIBLE);
        vgFragmentFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Tints the spinner again and hides the frame, so only the spinner shows until a callback
     * arrives.
     */
    private void startRequest() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().
                setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        vgFragmentFrame.setVisibility(View.INVISIBLE);

        OddsApiManager.getInstance().vGamingGetTicketResult(gameID, trans3rdID
                , ConstantUtil.devLangMap.get(Integer.valueOf(0)), CacheDataManager.getInstance().getLoginInstance().
                        getUserInfo().getCurrency(), new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception error) {
                        AppHelpers.logDebugSystem(
                                "onApiResponseFail error = ", error, TAG);
                        // The frame is shown on failure too, so the spinner never stays up after
                        // an error.
                        endRequest();
                        runOnUiThread(() -> Toast.makeText(SabaClubResultDetailActivity.this,
                                error.toString(), Toast.LENGTH_LONG).show());
                    }

                    @Override
                    public void onApiResponseSuccess(Object data) {
                        Log.d(TAG, "onApiResponseSuccess data = " + data);
                        endRequest();
                        try {
                            // getLong and getString throw when "ErrorCode" or "Result" is missing;
                            // the catch below turns that into a toast.
                            JSONObject jsonObject = new JSONObject(data.toString());
                            long errorCode = jsonObject.getLong("ErrorCode");
                            String resultUrl = jsonObject.getString("Result");

                            // Example: ErrorCode 0 with a non-empty Result loads that URL;
                            // ErrorCode 5 shows the service-error text followed by "(5)".
                            if ((errorCode == 0L) && resultUrl != null && resultUrl.length() > 0) {
                                webView.loadUrl( resultUrl);
                            } else {
                                runOnUiThread(() -> {
                                    String errorMessage = String.format("%s (%d)",
                                            getString(R.string.info_service_error), Long.valueOf(errorCode));
                                    Toast.makeText(SabaClubResultDetailActivity.this, errorMessage,
                                            Toast.LENGTH_LONG).show();
                                });
                            }
                        } catch (Exception e) {
                            // Parse failures toast the exception text over the now-visible, empty
                            // result frame.
                            runOnUiThread(() -> Toast.makeText(SabaClubResultDetailActivity.this,
                                    e.toString(), Toast.LENGTH_LONG).show());
                        }
                    }
                });

    }

    /**
     * Extras take precedence over saved state. With neither, the activity finishes at once and
     * returns before any view or request is set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        setContentView(R.layout.activity_saba_club_result_detail);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            trans3rdID = extras.getInt(PARAM_TRANS_3RD_ID, 0);
            gameID = extras.getInt(PARAM_GAME_ID, 0);
            betTime = extras.getString(PARAM_BET_TIME, "");
            // A literal "null" string, in any case, is normalized to empty.
            if (betTime.equalsIgnoreCase("null")) {
                betTime = "";
            }
        } else if (savedInstanceState != null) {
            trans3rdID = savedInstanceState.getInt(PARAM_TRANS_3RD_ID, 0);
            gameID = savedInstanceState.getInt(PARAM_GAME_ID, 0);
            betTime = savedInstanceState.getString(PARAM_BET_TIME, "");
            if (betTime.equalsIgnoreCase("null")) {
                betTime = "";
            }
        } else {
            finish();
            return;
        }
        initView();
        startRequest();
    }

    /**
     * The home item acts as back; any other item goes to ParlayClickHandler. Both paths then
     * return the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else
        {
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the ids and bet time under the same keys as the extras. onCreate reads them back only
     * when the intent carries no extras.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(PARAM_TRANS_3RD_ID, trans3rdID);
        savedInstanceState.putInt(PARAM_GAME_ID, gameID);
        savedInstanceState.putString(PARAM_BET_TIME, betTime);
        if (betTime.equalsIgnoreCase("null")) {
            betTime = "";
        }
    }

    /**
     * Posts showResultFrame to the UI thread, so the API callbacks can call this from whatever
     * thread they run on.
     */
    final void endRequest() {
        runOnUiThread(this::showResultFrame);
    }

    private void handleBackClick(View view) {
        onBackPressed();
    }

}
