/*
 * Runs a third-party game page in a full-screen WebView. While the WebView settings are applied it
 * asks OddsApiManager for a login URL, then loads the URL from the JSON reply or shows a toast or
 * a maintenance dialog instead. The toolbar is hidden, and a draggable close button opens a
 * confirmation panel in the layout. The panel's Yes button leaves through onBackPressed, which
 * first requests portrait orientation. A progress bar stays on screen until a page finishes
 * loading, and package-private static forwarders expose the private button and dialog handlers to
 * other classes in this package.
 */
package com.belriro.sport.ui.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;
import app.display.ParlayClickHandler;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.customView.DraggableCloseBtn;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;
import com.belriro.sport.util.Tools;

import org.json.JSONObject;

public class SabaClubWebViewActivity extends BaseActivity {
    private String TAG = "SabaClubWebViewActivity";

    //UI原件宣告
    private WebView mWebView;
    private Toolbar mToolbar;
    private ProgressBar progressBar;
    private DraggableCloseBtn draggableCloseBtn;

    private ConstraintLayout doubleBackToExit;

    private Button doubleBackToExitYes;

    private Button doubleBackToExitNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        setContentView(R.layout.activity_saba_club_webview);
        initToolbar();
        initView();

        // The close button is shown at once, but tapping it only reveals the exit panel; leaving
        // needs the panel's Yes button.
        draggableCloseBtn = (DraggableCloseBtn)findViewById(R.id.draggableCloseBtn);
        draggableCloseBtn.setVisibility(View.VISIBLE);
        draggableCloseBtn.setOnItemClickListener(this::showDoubleBackToExitLayout);
        // Posted so that the bounds are set after layout, when the parent has its real height;
        // read directly in onCreate, that height would still be zero.
        draggableCloseBtn.post(this::updateCloseBtnBounds);
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // With the toolbar gone, leaving the page depends on the close button and the back key.
        mToolbar.setVisibility(View.GONE);
    }

    private void initView() {

        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        doubleBackToExit = (ConstraintLayout)findViewById(R.id.doubleBackToExit);
        // The exit confirmation panel starts hidden and is toggled by showDoubleBackToExitLayout
        // and hideDoubleBackToExitLayout.
        doubleBackToExit.setVisibility(View.GONE);

        doubleBackToExitNo = findViewById(R.id.doubleBackToExitNo);
        doubleBackToExitYes = findViewById(R.id.doubleBackToExitYes);
        doubleBackToExitYes.setOnClickListener(this::exitOnBack);
        doubleBackToExitNo.setOnClickListener(this::hideDoubleBackToExitLayout);

        mWebView = (WebView)findViewById(R.id.web_view);
        // mWebView must be assigned before this call, because initWebViewSettings reads its user
        // agent for the login request and the reply is loaded into it.
        initWebViewSettings(mWebView);
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings(WebView view) {
        DiscoveryClickHandler.configureWebViewSettings(view, false, true, true, true);
        view.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        AppHelpers.configureWebView(OddsUidListener.configureZoom(view.getSettings(), WebSettings.ZoomDensity.MEDIUM, view, true, true), false, view, true, true)
                .setAcceptThirdPartyCookies(view, true);
        view.setWebViewClient(new com.belriro.sport.ui.view.model.SmartWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // INVISIBLE hides the spinner but keeps its space, and nothing here shows it
                // again, so later page loads show no progress.
                progressBar.setVisibility(View.INVISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of a page whose certificate fails validation.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: and skype: links are handled here and return true. Returning false for
                // every other URL lets the WebView load it inside the page.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(SabaClubWebViewActivity.this, url);
                } else {
                    return false;
                }
                return true;
            }
        });
        view.setWebChromeClient(new MyWebChromeClient());

        // 取得语系
        String userCountryCode = CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCountryCode();
        // The literal string "null" counts as a missing code, so null, "null" and "" all fall back
        // to en.
        if (userCountryCode == null || userCountryCode.equals("null") || userCountryCode.length() <= 0) {
            userCountryCode = "en";
        }
        // The page is loaded only from this request's success callback. The request sends the
        // first devLangMap entry, the fixed ID 171, the agent site, the currency, the country code
        // and this WebView's user agent.
        OddsApiManager.getInstance().get3rdLoginUrl(ConstantUtil.devLangMap.get(0),
                171,
                CacheDataManager.getInstance().getLoginInstance().getAgentSite(), CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCurrency(),
                userCountryCode,
                mWebView.getSettings().getUserAgentString(),
                new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception e) {

                        // The exception's toString is appended to the generic service-error text
                        // in the toast.
                        String errorMessage = getString(R.string.info_service_error) + "(" + e.toString() + ")";
                        Toast.makeText(SabaClubWebViewActivity.this ,errorMessage, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onApiResponseSuccess(Object object) {
                        // Replies that are not a String are ignored without any message.
                        if (object instanceof String) {
                            try {
                                Log.d(SabaClubWebViewActivity.this, TAG, "get3rdLoginUrl sportID:" + 171 + " result:" + object);

                                JSONObject responseObject = new JSONObject((String) object);
                                // getInt throws if ErrorCode is missing; the catch below then
                                // shows it as a service error.
                                int errorCode = responseObject.getInt("ErrorCode");

                                // 10001: under maintenance, 0: success
                                if (errorCode == 10001) {
                                    showUnderMaintenance();

                                } else if (errorCode != 0) {
                                    // Any nonzero code other than 10001 shows the server's
                                    // ErrorMsg; a missing ErrorMsg throws and falls into the
                                    // catch.
                                    String errorMessage = responseObject.getString("ErrorMsg");
                                    Toast.makeText(SabaClubWebViewActivity.this, errorMessage, Toast.LENGTH_LONG).show();

                                } else {
                                    String url = "";

                                    // Without a Url key the empty string stays, and it is reported
                                    // the same way as an empty Url.
                                    if (responseObject.has("Url")) {
                                        url = (String)responseObject.getString("Url");
                                    }

                                    if (url.length() > 0) {
                                        mWebView.loadUrl(url);
                                    } else {
                                        String errorMessage = getString(R.string.info_service_error) + "(Cannot get url.)";
                                        Toast.makeText(SabaClubWebViewActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception e) {
                                // Handles malformed JSON and missing fields by appending the raw
                                // exception text to the service-error message.
                                String errorMessage = getString(R.string.info_service_error) + "(" + e.toString() + ")";
                                Toast.makeText(SabaClubWebViewActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }
    @Override
    public void onBackPressed() {
        // Portrait is requested before the inherited back handling runs, so whatever comes next
        // starts in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onBackPressed();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the options menu has nothing in it.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button does the same as onBackPressed: it requests portrait, then runs the
        // inherited back handling.
        if (item.getItemId() == android.R.id.home) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onBackPressed();
        } else {
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
        }
        // super runs for every item, including home after the back handling.
        return super.onOptionsItemSelected(item);
    }
    private void exitOnBack(View view) {
        onBackPressed();
    }
    private void dismissMaintenance(AlertDialog dialog, View view) {
        dialog.dismiss();
        // Closing the maintenance dialog also finishes the activity, because in that case no page
        // has been loaded.
        finish();
    }

    private void updateCloseBtnBounds() {
        // The width comes from the whole display and the height from the button's parent view,
        // which limits where the button can be dragged.
        draggableCloseBtn.setBoundParams(this.getResources().getDisplayMetrics().widthPixels, ((View)draggableCloseBtn.getParent()).getHeight());
    }

    private void hideDoubleBackToExitLayout(View view) {
        doubleBackToExit.setVisibility(View.GONE);
    }
    private void showDoubleBackToExitLayout(View view) {
        doubleBackToExit.setVisibility(View.VISIBLE);
    }

    /**
     * Package-private static forwarders let other classes in this package run the private handlers
     * on a given activity.
     */
    static void goBackFromExitPrompt(SabaClubWebViewActivity activity, View view) {
        activity.exitOnBack(view);
    }

    static void dismissMaintenanceDialog(SabaClubWebViewActivity activity, AlertDialog dialog, View view) {
        activity.dismissMaintenance(dialog, view);
    }

    static void setCloseBtnBounds(SabaClubWebViewActivity activity) {
        activity.updateCloseBtnBounds();
    }

    static void showDoubleBackToExit(SabaClubWebViewActivity activity, View view) {
        activity.showDoubleBackToExitLayout(view);
    }

    static void hideDoubleBackToExit(SabaClubWebViewActivity activity, View view) {
        activity.hideDoubleBackToExitLayout(view);
    }
    private void showUnderMaintenance() {
        // The reply can arrive after the activity is destroyed; showing a dialog then would throw,
        // so nothing is shown.
        if (!isDestroyed()) {
            // The dialog cannot be cancelled, so back and outside taps leave it open; only the OK
            // button closes it, and that also finishes the activity.
            AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).create();
            View dialogView = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);
            ImageView imageIcon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
            TextView textTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
            TextView textMessage = (TextView) dialogView.findViewById(R.id.dialog_message);
            Button btnDone = (Button) dialogView.findViewById(R.id.dialog_button_pos);
            textTitle.setVisibility(View.GONE);
            imageIcon.setImageResource(R.drawable.icon_alert);
            textMessage.setText(getString(R.string.str_msg_game_maintenance));
            btnDone.setText(getResources().getString(R.string.btn_ok));
            btnDone.setOnClickListener(v -> dismissMaintenance(dialog, v));
            dialog.setView(dialogView);
            DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog).windowAnimations = R.style.ErrorMessageAlert;
            dialog.show();
        }
    }
}
