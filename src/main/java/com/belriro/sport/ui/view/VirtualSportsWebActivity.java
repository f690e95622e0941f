/*
 * Shows a web page for virtual sports in a WebView. onCreate reads the intent extras, builds the
 * views, and then either starts a login-URL request or finishes if PARA_ID was given as -1.
 * startRequest shows the progress bar, hides the content frame and asks OddsApiManager for the
 * URL. VirtualSportsWebActivityLoginListener then calls endRequest and either loads the returned
 * URL into mWebView or shows the maintenance dialog. Every exit through back or the toolbar home
 * item first loads about:blank, and the exit panel buttons and the draggable close button are
 * wired through shared listener classes whose index picks the handler.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

public class VirtualSportsWebActivity extends BaseActivity {
    public static final String PARA_ID = "PARA_ID";
    public static final String PARA_SPORT_ID = "PARA_SPORT_ID";
    public static final String PARA_TITLE = "PARA_TITLE";

    /**
     * Package-visible so the login listener can log under this tag.
     */
    String TAG = "VirtualSportsWebActivity";
    /**
     * Only compared with -1 in onCreate. If PARA_ID is absent the field keeps 0, so the request
     * still starts.
     */
    private int mLiveCasinoId;
    /**
     * Sent to get3rdLoginUrl; it stays 0 when PARA_SPORT_ID is absent.
     */
    private int mSportID;
    /**
     * Package-visible because the login listener loads the returned URL into it directly.
     */
    WebView mWebView;
    private ViewGroup vgFragmentFrame;
    private Toolbar mToolbar;
    private ProgressBar progressBar;
    private ConstraintLayout doubleBackToExit;
    private Button doubleBackToExitNo;
    private Button doubleBackToExitYes;

    private DraggableCloseBtn draggableCloseBtn;

    private String mTitle = "";

    /**
     * Replaces the current page with about:blank without destroying the WebView. Both
     * onBackPressed and the toolbar home item call it before super.onBackPressed.
     */
    private void close() {
        if(mWebView != null) {
            mWebView.loadUrl("about:blank");
        }
    }

    //For Toolbar initialization.
    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.GONE);
    }

    private void initView(){
        vgFragmentFrame = (ViewGroup)findViewById(R.id.fragment_frame);
        progressBar = findViewById(R.id.progressBar);
        // This null check is the only one. startRequest and showContentAfterRequest use
        // progressBar unchecked, so the layout must contain it.
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
        doubleBackToExit = findViewById(R.id.doubleBackToExit);
        // The exit panel starts hidden; showDoubleBackExitPanel and hideDoubleBackExitPanel toggle
        // it.
        doubleBackToExit.setVisibility(View.GONE);
        doubleBackToExitNo = findViewById(R.id.doubleBackToExitNo);
        doubleBackToExitYes = findViewById(R.id.doubleBackToExitYes);
        // Index 24 has no case of its own in DispatchClickListener, so its default branch calls
        // invokeHandleBackButton, which runs onBackPressed.
        doubleBackToExitYes.setOnClickListener(new DispatchClickListener(this, 24));
        doubleBackToExitNo.setOnClickListener(new MixedClickDispatcher(this, 22));

        mWebView = (WebView)findViewById(R.id.web_view);
        initWebViewSettings(mWebView);
    }

    private void initWebViewSettings(WebView webView) {
        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        AppHelpers.configureWebView(OddsUidListener.configureZoom(webView.getSettings(), WebSettings.ZoomDensity.MEDIUM, webView, true, true), false, webView, true, true)
                .setAcceptThirdPartyCookies(webView, true);
        webView.setWebViewClient(new SmartWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer and skype: links go to ConstantUtil. Returning true
                // stops the WebView from loading those URLs itself, while every other URL loads in
                // place.
                if (url.startsWith("tel:")) {
                    Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(dial);
                    return true;
                } else if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(VirtualSportsWebActivity.this, url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts any load whose certificate check fails, and nothing is shown
                // to the user here.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }
        });

        webView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Undoes the visibility changes made by startRequest.
     */
    private void showContentAfterRequest() {
        progressBar.setVisibility(View.INVISIBLE);
        vgFragmentFrame.setVisibility(View.VISIBLE);
    }
    /**
     * Dismisses the dialog before finishing, so its window is removed while the activity still
     * exists.
     */
    private void handleMaintenanceDismiss(AlertDialog ad, View v) {
        ad.dismiss();
        finish();
    }

    /**
     * Package-visible so the login listener can call it. It returns early once the activity is
     * destroyed, because a dialog cannot be shown over a destroyed activity. The dialog is not
     * cancelable, so back presses and outside touches leave it open.
     */
    final void showUnderMaintenance() {
        if (isDestroyed()) {
            return;
        }
        AlertDialog ad = new AlertDialog.Builder(this).setCancelable(false).create();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.error_message_alert_dialog_new, null);
        ImageView imageView = (ImageView) promptView.findViewById(R.id.dialog_icon);
        TextView title = (TextView) promptView.findViewById(R.id.dialog_title);
        TextView tv = (TextView) promptView.findViewById(R.id.dialog_message);
        Button btn = (Button) promptView.findViewById(R.id.dialog_button_pos);

        title.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.icon_alert);
        tv.setText(getString(R.string.str_msg_game_maintenance));
        btn.setText(this.getResources().getString(R.string.btn_ok));

        btn.setOnClickListener(new MediaActionClickListener(this, ad, 5));

        ad.setView(promptView);

        // The window attributes returned here receive the ErrorMessageAlert animation style before
        // the dialog is shown.
        DiscoveryClickHandler.applyDialogBackground(0, ad.getWindow(), ad).windowAnimations = R.style.ErrorMessageAlert;
        ad.show();
    }

    /**
     * The content frame stays invisible until showContentAfterRequest runs. The language is the
     * devLangMap entry for key 0, and the agent site and currency come from the cached login, so
     * that login and its user info must exist before this runs.
     */
    private void startRequest() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);

        vgFragmentFrame.setVisibility(View.INVISIBLE);
        OddsApiManager.getInstance().get3rdLoginUrl(ConstantUtil.devLangMap.get(Integer.valueOf(0)), mSportID, CacheDataManager.getInstance().getLoginInstance().getAgentSite(), CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCurrency(), new VirtualSportsWebActivityLoginListener(this));
    }

    /**
     * Called by the login listener, whose other UI work is also posted through runOnUiThread, so
     * the view changes here are posted the same way.
     */
    final void endRequest() {
        runOnUiThread(new MiscTaskRunnable(this, 17));
    }

    // Handle Toolbar_Back
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item behaves like back: it calls close() and then super.onBackPressed. Other
        // items go only to ParlayClickHandler.
        if (item.getItemId() == android.R.id.home) {
            close();
            super.onBackPressed();
        } else {
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu stays empty.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Tools.setStatusBarGradiant(this);

        // Each extra is read only when present. If PARA_ID is present but has another type,
        // getIntExtra returns -1 and the activity finishes.
        if(getIntent().hasExtra(PARA_ID))
        {
            mLiveCasinoId = getIntent().getIntExtra(PARA_ID, -1);
        }

        if(getIntent().hasExtra(PARA_SPORT_ID))
        {
            mSportID = getIntent().getIntExtra(PARA_SPORT_ID, -1);
        }

        if(getIntent().hasExtra(PARA_TITLE))
        {
            mTitle = getIntent().getStringExtra(PARA_TITLE);
        }
        else
        {
            mTitle = getString(R.string.str_title_virtual_sports);
        }

        setContentView(R.layout.activity_live_casino_webview);
        initToolbar();
        initView();

        draggableCloseBtn = findViewById(R.id.draggableCloseBtn);
        draggableCloseBtn.setVisibility(View.VISIBLE);
        draggableCloseBtn.setOnItemClickListener(new MultiTargetClickListener(this, 14));
        // Posted so the action runs after the button has been attached and laid out.
        draggableCloseBtn.post(new MiscActionRunnable(this, 15));

        // Example: PARA_ID=5 starts the request, while PARA_ID=-1 finishes the activity before
        // anything loads.
        if (mLiveCasinoId != -1) {
            startRequest();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the page before the default back handling finishes the activity.
        close();
        super.onBackPressed();
    }

    private void handleBackButton(View view) {
        onBackPressed();
    }
    private void hideDoubleBackExitPanel(View view) {
        this.doubleBackToExit.setVisibility(View.GONE);
    }

    private void showDoubleBackExitPanel(View view) {
        this.doubleBackToExit.setVisibility(View.VISIBLE);
    }

    private void runDragBoundsUpdate() {
        // The bounds are the full screen width and the height of the button's parent. That height
        // is 0 until the parent has been laid out.
        this.draggableCloseBtn.setBoundParams(getResources().getDisplayMetrics().widthPixels, ((View) this.draggableCloseBtn.getParent()).getHeight());
    }

    // Entry points used by the shared listener and runnable classes
    public static void invokeDragBoundsUpdate(VirtualSportsWebActivity activity) {
        activity.runDragBoundsUpdate();
    }

    public static void invokeHandleBackButton(VirtualSportsWebActivity activity, View view) {
        activity.handleBackButton(view);
    }

    public static void invokeMaintenanceDismiss(VirtualSportsWebActivity activity, AlertDialog ad, View view) {
        activity.handleMaintenanceDismiss(ad, view);
    }

    public static void invokeShowContentAfterRequest(VirtualSportsWebActivity activity) {
        activity.showContentAfterRequest();
    }

    public static void invokeShowDoubleBackExitPanel(VirtualSportsWebActivity activity, View view) {
        activity.showDoubleBackExitPanel(view);
    }

    public static void invokeHideDoubleBackExitPanel(VirtualSportsWebActivity activity, View view) {
        activity.hideDoubleBackExitPanel(view);
    }
}
