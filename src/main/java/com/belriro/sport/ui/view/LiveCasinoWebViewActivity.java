/*
 * Shows a live casino page inside a full-screen WebView, with the toolbar hidden and a draggable
 * close button on top. onCreate reads the intent extras, builds the views and web settings, then
 * asks OddsApiManager for a third-party login URL, keeping the content frame hidden behind a
 * spinner until endRequest restores it. The close button opens a confirm panel, and its Yes button
 * leads to onBackPressed, which blanks the page before leaving. showUnderMaintenance shows a
 * dialog that cannot be cancelled, and its OK button ends the activity.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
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

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.customView.DraggableCloseBtn;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;
import app.display.ParlayClickHandler;

/**
 * for Live Casino Only
 */
public class LiveCasinoWebViewActivity extends BaseActivity {

    /**
     * Intent extra keys. The casino id is stored under "PARA_ID", not under its constant's name,
     * so callers must pass these constants rather than literal strings.
     */
    public static final String PARA_TITLE = "PARA_TITLE";
    public static final String PARA_LIVE_CASINO_ID = "PARA_ID";
    public static final String PARA_LIVE_SPORT_ID = "PARA_SPORT_ID";
    WebView mWebView;
    String TAG = LiveCasinoWebViewActivity.class.getSimpleName();
    private int mLiveCasinoId;
    private DraggableCloseBtn draggableCloseBtn;
    private ConstraintLayout doubleBackToExit;
    private Button doubleBackToExitYes, doubleBackToExitNo;
    private Toolbar mToolbar;
    private ViewGroup vgFragmentFrame;
    private String mTitle = "";
    private int mSportID;

    private ProgressBar progressBar;

    /**
     * Loading about:blank replaces the current page before the activity goes away. The null check
     * covers a back press before initView has found the web view.
     */
    private void close() {
        if (mWebView != null) mWebView.loadUrl("about:blank");
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);

        mToolbar.setVisibility(View.GONE);
    }

    private void initView() {

        vgFragmentFrame = findViewById(R.id.fragment_frame);

        progressBar = findViewById(R.id.progressBar);
        if (progressBar != null) {
            Drawable draw = progressBar.getIndeterminateDrawable();
            // MULTIPLY tints the indeterminate spinner with the primary colour. startRequest
            // applies the same filter again.
            draw.setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        doubleBackToExit = findViewById(R.id.doubleBackToExit);
        // The confirm panel starts hidden, and only the draggable close button shows it.
        doubleBackToExit.setVisibility(View.GONE);
        doubleBackToExitNo = findViewById(R.id.doubleBackToExitNo);
        doubleBackToExitYes = findViewById(R.id.doubleBackToExitYes);
        // Yes goes through onBackPressed, so close() runs before the activity is left. No only
        // hides the panel again.
        doubleBackToExitYes.setOnClickListener(v -> onBackPressed());
        doubleBackToExitNo.setOnClickListener(v -> hideDoubleBackToExit(v));

        // The field is assigned inside the argument, so mWebView is already set when settings are
        // applied and when close() later needs it.
        initWebViewSettings(mWebView = findViewById(R.id.web_view));
    }

    /**
     * Routes a click to the activity's back handling, the same path the Yes button takes.
     */
    static void exitOnClick(LiveCasinoWebViewActivity activity, View v) {
        activity.onBackPressed();
    }

    void showDoubleBackToExit(View v) {
        doubleBackToExit.setVisibility(View.VISIBLE);
    }

    void hideDoubleBackToExit(View v) {
        doubleBackToExit.setVisibility(View.GONE);
    }

    private void initWebViewSettings(WebView webView) {

        DiscoveryClickHandler.configureWebViewSettings(webView,
                false,
                true,
                true,
                true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();

        webSettings = OddsUidListener.configureZoom(webSettings,
                WebSettings.ZoomDensity.MEDIUM, webView, true, true);

        CookieManager cookieManager = AppHelpers.configureWebView(webSettings,
                false,
                webView, true, true);
        // Third-party cookies are accepted for this one web view.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new SmartWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(LiveCasinoWebViewActivity.this, url);

                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // Reject pages with SSL certificate errors
            }

        });

        webView.setWebChromeClient(new MyWebChromeClient());
    }

    final void showUnderMaintenance() {
        // Showing a dialog on a destroyed activity throws, so a late call does nothing.
        if (isDestroyed()) return;
        // The dialog cannot be cancelled, so the only way out is OK, which also ends the activity.
        AlertDialog dlg = new AlertDialog.Builder(this).setCancelable(false).create();

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.error_message_alert_dialog_new, null);

        ImageView imageView = view.findViewById(R.id.dialog_icon);
        TextView tvTitle = view.findViewById(R.id.dialog_title);
        TextView tvMessage = view.findViewById(R.id.dialog_message);

        Button btnPositive = view.findViewById(R.id.dialog_button_pos);

        tvTitle.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.icon_alert);
        tvMessage.setText(getString(R.string.str_msg_game_maintenance));

        btnPositive.setText(getResources().getString(R.string.btn_ok));
        btnPositive.setOnClickListener((v) -> onMaintenanceDialogOk(this, dlg, v));

        dlg.setView(view);

        Window win = dlg.getWindow();
        DiscoveryClickHandler.applyDialogBackground(0, win, dlg).windowAnimations = R.style.ErrorMessageAlert;
        dlg.show();
    }

    /**
     * The dialog is dismissed before finish() so its window is not left attached to a closing
     * activity.
     */
    static void onMaintenanceDialogOk(LiveCasinoWebViewActivity activity, AlertDialog dlg, View v) {
        dlg.dismiss();
        activity.finish();
    }

    /**
     * The frame is made INVISIBLE rather than GONE, so it keeps its layout space while the spinner
     * shows. The request sends language entry 0, the sport id, and the agent site and currency
     * from the cached login. Its callback holds this activity.
     */
    private void startRequest() {
        progressBar.setVisibility(View.VISIBLE);

        Drawable draw = progressBar.getIndeterminateDrawable();
        draw.setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        vgFragmentFrame.setVisibility(View.INVISIBLE);
        OddsApiManager.getInstance().get3rdLoginUrl(ConstantUtil.devLangMap.get(0),
                mSportID, CacheDataManager.getInstance().getLoginInstance().getAgentSite(), CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCurrency(), new LiveCasinoWebViewActivityCallback(this));
    }

    @Override
    public void onBackPressed() {
        // close() runs first, so the page is blanked before the default back handling finishes the
        // activity.
        close();

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Tools.setStatusBarGradiant(this);

        // Each extra is read only if present. Otherwise mLiveCasinoId and mSportID keep their
        // field default 0, and mTitle falls back to the live casino string.
        if (getIntent().hasExtra(PARA_LIVE_CASINO_ID)) {
            mLiveCasinoId = getIntent().getIntExtra(PARA_LIVE_CASINO_ID, -1);
        }

        if (getIntent().hasExtra(PARA_LIVE_SPORT_ID)) {
            mSportID = getIntent().getIntExtra(PARA_LIVE_SPORT_ID, -1);
        }

        if (getIntent().hasExtra(PARA_TITLE)) {
            mTitle = getIntent().getStringExtra(PARA_TITLE);
        } else {
            // for Live Casino
            mTitle = getString(R.string.str_title_live_casino);
        }

        setContentView(R.layout.activity_live_casino_webview);

        initToolbar();
        initView();

        draggableCloseBtn = findViewById(R.id.draggableCloseBtn);
        draggableCloseBtn.setVisibility(View.VISIBLE);
        draggableCloseBtn.setOnItemClickListener(v -> showDoubleBackToExit(v));
        // post() defers the call until after layout, so the parent's height has been measured.
        // Called directly in onCreate, the height would still be 0.
        draggableCloseBtn.post(() -> setCloseBtnBounds(this));

        // Only an id of exactly -1 finishes the activity. A missing extra leaves the id at 0,
        // which still starts the request.
        if (mLiveCasinoId != -1) {
            startRequest();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives an empty menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // For Home button click.
        if (id == android.R.id.home) {

            // Home blanks the page and calls the base back handling directly, skipping this
            // class's onBackPressed, so close() must be called here. The base item handler still
            // runs afterwards.
            close();

            super.onBackPressed();
        } else {
            ParlayClickHandler.showMenuItemTitle(item, this.getApplicationContext(), 0);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the full screen width in pixels and the parent's height as the button's drag bounds.
     * For example, a 1080-pixel-wide screen with a 2000-pixel-tall parent gives bounds (1080,
     * 2000).
     */
    static void setCloseBtnBounds(LiveCasinoWebViewActivity activity) {
        int draggableCloseBtnLeftDistance;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        View draggableCloseBtnParent = (View) activity.draggableCloseBtn.getParent();
        draggableCloseBtnLeftDistance = displayMetrics.widthPixels;
        activity.draggableCloseBtn.setBoundParams(draggableCloseBtnLeftDistance, draggableCloseBtnParent.getHeight());
    }

    final void endRequest() {
        // runOnUiThread lets a caller on any thread end the request, because the view changes
        // still happen on the UI thread.
        runOnUiThread(() -> restoreContentView(this));
    }

    static void restoreContentView(LiveCasinoWebViewActivity activity) {
        // The spinner is hidden and the content frame shown again, undoing what startRequest set.
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.vgFragmentFrame.setVisibility(View.VISIBLE);
    }
}
