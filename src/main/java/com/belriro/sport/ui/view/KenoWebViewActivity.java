/*
 * Opens a third-party game page in a WebView. onCreate reads the id, sport id and title from the
 * intent, locks the orientation by id and builds the views. It then either asks the odds API for a
 * login URL or finishes when the id is -1. The reply is parsed for an error code: 0 loads the
 * returned Url, 10001 shows a maintenance dialog, and any other code is shown as a toast. A
 * progress bar covers the content frame while the request runs. Back blanks the page and restores
 * portrait before leaving.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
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
import android.widget.Toast;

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

import org.json.JSONObject;

public class KenoWebViewActivity extends BaseActivity {
    String TAG = "KenoWebViewActivity" ;

    private int mSportID;
    /**
     * Stays 0 when the intent has no PARA_KENO_ID extra, so the request still starts; -1 makes
     * onCreate finish.
     */
    private int mKenoId;
    private String mTitle = "";

    private ViewGroup vgFragmentFrame;
    private ProgressBar progressBar;
    WebView mWebView;

    /**
     * Yes/no confirm bar laid over the page, hidden at start.
     */
    private ConstraintLayout doubleBackToExit;
    private Button doubleBackToExitNo;
    private Button doubleBackToExitYes;

    private Toolbar mToolbar;

    public static final String PARA_KENO_ID = "PARA_ID";
    public static final String PARA_SPORT_ID = "PARA_SPORT_ID";
    public static final String PARA_TITLE = "PARA_TITLE";

    /**
     * Loading about:blank replaces the game page, so it is unloaded before the activity goes away.
     */
    private void close()
    {
        if (mWebView != null) {
            mWebView.loadUrl("about:blank");
        }
    }

    private void initToolbar() {
        // initial toolbar
        mToolbar = findViewById(R.id.toolbar);
        // The toolbar is removed from layout, leaving the page the full screen.
        mToolbar.setVisibility(View.GONE);
    }

    private void initView(){
        vgFragmentFrame = findViewById(R.id.fragment_frame);
        progressBar = findViewById(R.id.progressBar);

        if(progressBar != null){
            //tint color
            progressBar.getIndeterminateDrawable().setColorFilter(
                    getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        doubleBackToExit = findViewById(R.id.doubleBackToExit);
        doubleBackToExit.setVisibility(View.GONE);
        doubleBackToExitNo = findViewById(R.id.doubleBackToExitNo);
        doubleBackToExitYes = findViewById(R.id.doubleBackToExitYes);

        doubleBackToExitYes.setOnClickListener(new KenoWebViewClickListener(this, 0));
        doubleBackToExitNo.setOnClickListener(new MultiTargetClickListener(this, 4));

        mWebView = (WebView)findViewById(R.id.web_view);
        initWebViewSettings(mWebView);
    }

    /**
     * Initialize web view settings, chromeClient, webViewClient.
     *
     * @param gameWebView the web view to set up
     */
    private void initWebViewSettings(final WebView gameWebView) {
        DiscoveryClickHandler.configureWebViewSettings(gameWebView, false,
                true, true, true);

        //Ensure scroll bars are not embedded
        gameWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        //Support Zooming
        WebSettings settings = gameWebView.getSettings();

        AppHelpers.configureWebView(OddsUidListener.configureZoom(settings, WebSettings.ZoomDensity.MEDIUM, gameWebView, true, true),
                false, gameWebView, true, true).setAcceptThirdPartyCookies(gameWebView, true);

        gameWebView.setWebViewClient(new SmartWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {

                // Returning false lets the WebView load every navigation itself instead of handing
                // links to another app.
                return false;
            }

            @Override
            public void onReceivedSslError(final WebView view, SslErrorHandler handler, SslError error) {
                //Block pages whose certificate cannot be verified
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public  void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        gameWebView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Reveals the content frame and hides the spinner, the reverse of what startRequest does.
     */
    private void onRequestEnded() {
        progressBar.setVisibility(View.INVISIBLE);
        vgFragmentFrame.setVisibility(View.VISIBLE);
    }

    private void onMaintenanceConfirmClicked(AlertDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }
    /**
     * The isDestroyed guard stops the code from showing a dialog on a destroyed activity, which
     * Android rejects.
     */
    final void showUnderMaintenance() {
        if (isDestroyed()) {
            return;
        }

        // The dialog cannot be cancelled, so back or an outside tap cannot close it; only its
        // button can.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .create();
        LayoutInflater inflater = LayoutInflater.from(this);

        View dialogView = inflater.inflate(R.layout.error_message_alert_dialog_new, null);
        ImageView dialogIcon = (ImageView)dialogView.findViewById(R.id.dialog_icon);
        TextView dialogTitle = (TextView)dialogView.findViewById(R.id.dialog_title);
        TextView dialogMessage = (TextView)dialogView.findViewById(R.id.dialog_message);

        Button dialogButtonPos = (Button)dialogView.findViewById(R.id.dialog_button_pos);

        dialogTitle.setVisibility(View.GONE);
        dialogIcon.setImageResource(R.drawable.icon_alert);
        dialogMessage.setText(getString(R.string.str_msg_game_maintenance));

        dialogButtonPos.setText(getResources().getString(R.string.btn_ok));
        //No negative button

        dialogButtonPos.setOnClickListener(new MultiActivityClickListener(this, dialog, 4));

        dialog.setView(dialogView);

        DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog).windowAnimations = R.style.ErrorMessageAlert;

        dialog.show();
    }

    /**
     * Hides the content and shows the spinner, then asks the API for the game URL. It passes the
     * language from devLangMap entry 0, the sport id, and the agent site and currency of the
     * cached login, so a cached login with user info must already exist.
     */
    private void startRequest() {
        progressBar.setVisibility(View.VISIBLE);
        //tint color
        progressBar.getIndeterminateDrawable().setColorFilter(
                getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        vgFragmentFrame.setVisibility(View.INVISIBLE);

        OddsApiManager.getInstance().get3rdLoginUrl(ConstantUtil.devLangMap.get(0), mSportID,
                CacheDataManager.getInstance().getLoginInstance().getAgentSite(), CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCurrency(),
                new OddsApiManager.OnApiResponseListener(){
                    @Override
                    public void onApiResponseFail(final Exception e) {
                        // endRequest runs before any parsing, so the spinner goes away on every
                        // outcome.
                        endRequest();

                        runOnUiThread(() -> showExceptionToastOnFail(e));
                    }

                    @Override
                    public void onApiResponseSuccess(Object data) {
                        endRequest();

                        // A reply that is not a String is ignored once the spinner is removed.
                        if (data instanceof String) {
                            try {
                                Log.d(TAG, "get3rdLoginUrl:" + (String) data);

                                JSONObject json = new JSONObject((String) data);
                                int errorCode = json.getInt("ErrorCode");

                                // Example: code 0 with a Url loads that page, code 10001 opens the
                                // maintenance dialog, and code 5 shows its ErrorMsg as a toast and
                                // leaves the page blank.
                                switch (errorCode) {
                                    case 0:
                                        break;
                                    case 10001:
                                        //Game maintenance
                                        showUnderMaintenance();
                                        return;
                                    default:
                                        final String errorMessage = json.getString("ErrorMsg");
                                        Toast.makeText(KenoWebViewActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                                        return;
                                }

                                // A missing or empty Url leaves the WebView without a page.
                                final String webUrl = json.has("Url") ? json.getString("Url") : "";

                                if (webUrl.length() > 0) {
                                    mWebView.loadUrl(webUrl);
                                }

                            } catch (final Exception e) {
                                // Malformed JSON or a missing ErrorCode ends up here and is shown
                                // as a toast on the main thread.
                                Log.i(TAG, "Exception = " + e);
                                runOnUiThread(() -> showExceptionToastOnSuccess(e));
                            }

                            return;
                        }
                    }

                    private void showExceptionToastOnFail(Exception e) {
                        Toast.makeText(KenoWebViewActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                    }

                    private void showExceptionToastOnSuccess(Exception e) {
                        Toast.makeText(KenoWebViewActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Posts the UI update to the main thread, whichever thread the API callback arrives on.
     */
    final void endRequest() {
        runOnUiThread(new MiscActionRunnable(this, 8));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);

        //Init data
        if (getIntent().hasExtra(PARA_KENO_ID))
            mKenoId = getIntent().getIntExtra(PARA_KENO_ID, -1);

        if (getIntent().hasExtra(PARA_SPORT_ID))
            mSportID = getIntent().getIntExtra(PARA_SPORT_ID, -1);

        if (getIntent().hasExtra(PARA_TITLE))
            mTitle = getIntent().getStringExtra(PARA_TITLE);
        else
            mTitle = getString(R.string.str_title_live_casino);

        //Choose orientation by KenoId
        if (mKenoId == 1) {
            //KenoSpecial, only support horizontal orientation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //None KenoSpecial, only support vertical orientation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The orientation is requested before the layout is set.
        setContentView(R.layout.activity_live_casino_webview);

        initToolbar();
        initView();

        // View.post queues the runnable until the button has been attached, so the work it does
        // can rely on a finished layout.
        draggableCloseBtn = findViewById(R.id.draggableCloseBtn);
        draggableCloseBtn.setVisibility(View.VISIBLE);
        draggableCloseBtn.setOnItemClickListener(new KenoWebViewClickListener(this, 1));

        draggableCloseBtn.post(new MultiTaskRunnable(this, 12));

        // Only an id of -1 stops the screen; it then finishes without making a request.
        if (mKenoId != -1)
            startRequest();
        else
            finish();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        switch (item.getItemId()) {
            // Home does what back does (blank page, portrait, normal back), and the base handler
            // is still called afterwards.
            case android.R.id.home:
                close();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onBackPressed();
                break;
            default:
                ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Blanking the page and switching to portrait before super.onBackPressed means the
        // previous screen is not left under this screen's landscape lock.
        close();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onBackPressed();
    }

    private void onDoubleBackNoClicked(View v) {
        // Only hides the confirm bar; the page keeps running.
        doubleBackToExit.setVisibility(View.GONE);
    }

    private void onDoubleBackYesClicked(View v) {
        onBackPressed();
    }

    private DraggableCloseBtn draggableCloseBtn;

    private void showDoubleBackToExit( View v)
    {
        doubleBackToExit.setVisibility(View.VISIBLE);
    }
    /**
     * Width comes from the display metrics, but height comes from the button's parent. The
     * parent's height is 0 until it has been laid out, so this must run after layout.
     */
    private void updateCloseButtonBounds() {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = ((View)draggableCloseBtn.getParent()).getHeight();

        //Set boundary for draggableView in the new Orientation.
        draggableCloseBtn.setBoundParams(screenWidth, screenHeight);
    }

    // Entry points used by the listener and runnable classes
    public static void dispatchDoubleBackNoClick(KenoWebViewActivity activity, View view) {
        activity.onDoubleBackNoClicked(view);
    }

    public static void dispatchMaintenanceConfirmClick(KenoWebViewActivity activity, AlertDialog dialog, View view) {
        activity.onMaintenanceConfirmClicked(dialog, view);
    }

    public static void dispatchUpdateCloseButtonBounds(KenoWebViewActivity activity) {
        activity.updateCloseButtonBounds();
    }

    public static void dispatchShowDoubleBackToExit(KenoWebViewActivity activity, View view) {
        activity.showDoubleBackToExit(view);
    }

    public static void dispatchRequestEnded(KenoWebViewActivity activity) {
        activity.onRequestEnded();
    }

    public static void dispatchDoubleBackYesClick(KenoWebViewActivity activity, View view) {
        activity.onDoubleBackYesClicked(view);
    }
}
