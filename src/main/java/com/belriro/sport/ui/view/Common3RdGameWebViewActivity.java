/*
 * Shows a third-party game page in a WebView. onCreate reads the sports id, bet type and
 * orientation extras, asks OddsApiManager for a login URL, and MyCallback loads the returned Url
 * into the WebView. The progress bar is shown and the content frame hidden while the request runs.
 * Both the success and failure paths of MyCallback call endRequest, which swaps them back on the
 * UI thread. Back and the draggable close button only reveal a confirmation panel; its Yes button
 * destroys the WebView, forces portrait and leaves. The screen is kept on from onCreate until
 * onDestroy clears the flag and destroys the WebView.
 */
package com.belriro.sport.ui.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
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

public class Common3RdGameWebViewActivity extends BaseActivity {

    String TAG = "Common3RdGameWebViewActivity";

    private long mBetTypeID;
    /**
     * -1 means no sports id was passed; onCreate then finishes without making a request.
     */
    private int mSportsID = -1;
    public static final String PARA_SPORTS_ID = "PARA_SPORTS_ID";
    public static final String PARA_BET_TYPE_ID = "PARA_BET_TYPE_ID";
    public static final String PARA_ORIENTATION = "PARA_ORIENTATION";

    private Toolbar mToolbar;
    private ProgressBar progressBar;

    WebView mWebView;

    private DraggableCloseBtn draggableCloseBtn;

    private ConstraintLayout doubleBackToExit;
    private Button doubleBackToExitNo;
    private Button doubleBackToExitYes;

    private ViewGroup vgFragmentFrame;

    /**
     * 0 leaves the orientation alone, 1 forces landscape and 2 forces portrait; any other value is
     * ignored.
     */
    private int orientation = 0;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);

        // get the extra data passed from the calling activity
        if (getIntent().hasExtra(PARA_SPORTS_ID)) {
            mSportsID = getIntent().getIntExtra(PARA_SPORTS_ID, -1);
        }
        if (getIntent().hasExtra(PARA_BET_TYPE_ID)) {
            mBetTypeID = getIntent().getIntExtra(PARA_BET_TYPE_ID, -1);
        }

        if (getIntent().hasExtra(PARA_ORIENTATION)) {
            orientation = getIntent().getIntExtra(PARA_ORIENTATION, 0);
        }

        setContentView(R.layout.activity_live_casino_webview);

        initToolbar();
        initView();


        draggableCloseBtn = findViewById(R.id.draggableCloseBtn);
        draggableCloseBtn.setVisibility(View.VISIBLE);

        draggableCloseBtn.setOnItemClickListener(view -> showExitPrompt(view));

        // Posted so it runs after layout, when the parent's height is measured; read directly in
        // onCreate, the height would still be zero.
        draggableCloseBtn.post(() -> setDraggableBounds(this));



        // do the request
        if (mSportsID != -1) {
            startRequest();
        } else {
            // finish only schedules the close, so the rest of onCreate still runs.
            finish();
        }

        //Keep screen whenever open 3rd game
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (this.orientation != 0) {
            if (this.orientation == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (this.orientation == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // close checks for null, so this does nothing if exitProcess or the home item has already
        // destroyed the WebView.
        close();
    }

    /**
     * A static nested class that holds the activity explicitly and routes the API response back
     * into its methods.
     */
    final static class MyCallback implements OddsApiManager.OnApiResponseListener {

        final Common3RdGameWebViewActivity activity;

        MyCallback(Common3RdGameWebViewActivity activity) {
            this.activity = activity;
        }


    @Override
    public void onApiResponseSuccess(Object obj) {
        // endRequest posts the progress swap to the UI thread, so it works whichever thread
        // delivers the response.
        activity.endRequest();
        // A result that is not a String is ignored once the progress bar has been hidden.
        if (obj instanceof String) {
            // read the 3rd game login url from the response string
            try {
                Log.d(activity.TAG,"get3rdLoginUrl:"+(String)obj);

                // parse the response string into a json object
                JSONObject myJsonObj = new JSONObject((String) obj);
                int errCode = myJsonObj.getInt("ErrorCode");

                // ErrorCode 10001 opens the maintenance dialog. 0 loads the Url field if it is
                // present and non-empty, and any other code toasts ErrorMsg. For example,
                // {"ErrorCode":0} with no Url leaves the WebView blank.
                switch (errCode) {
                    case 10001:
                        activity.showUnderMaintenance();
                        break;
                    case 0:
                        String url = "";
                        if (myJsonObj.has("Url")) {
                            url = myJsonObj.getString("Url");
                        }
                        // mWebView is null once close has run, so a response that arrives after
                        // exit loads nothing.
                        if (url.length() > 0 && activity.mWebView != null) {
                            activity.mWebView.loadUrl(url);
                        }
                        break;
                    default:
                        String errMsg = myJsonObj.getString("ErrorMsg");
                        Toast.makeText(activity, errMsg, Toast.LENGTH_LONG).show();
                        break;
                }
            } catch (Exception e) {
                Log.i(activity.TAG, "Exception = " + e);
                // Parse failures, such as a missing ErrorCode or ErrorMsg, show the exception text
                // in a toast.
                activity.runOnUiThread(() -> Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show());
            }
        }
    }

    @Override
    public void onApiResponseFail(Exception ex) {
        activity.endRequest();
        activity.runOnUiThread(() -> Toast.makeText(activity, ex.toString(), Toast.LENGTH_LONG).show());
    }

    }

    final void showUnderMaintenance() {
        // Keeps a response that arrives after destruction from trying to show a dialog on a window
        // that is gone.
        if (isDestroyed()) {
            return;
        }
        AlertDialog errMsgAlertDialog;
        // Not cancelable, so the only way out is the OK button, which dismisses the dialog and
        // finishes the activity.
        errMsgAlertDialog = (new AlertDialog.Builder(this)).setCancelable(false).create();

        LayoutInflater customAlertDialogInflater = LayoutInflater.from(this);
        View customAlertDialogView = customAlertDialogInflater.inflate(R.layout.error_message_alert_dialog_new, null);

        ImageView dialogIcon = customAlertDialogView.findViewById(R.id.dialog_icon);
        TextView dialogTitle = customAlertDialogView.findViewById(R.id.dialog_title);
        TextView dialogMsg = customAlertDialogView.findViewById(R.id.dialog_message);
        Button dialogButton = customAlertDialogView.findViewById(R.id.dialog_button_pos);

        dialogTitle.setVisibility(View.GONE);
        dialogIcon.setImageResource(R.drawable.icon_alert);
        dialogMsg.setText(getString(R.string.str_msg_game_maintenance));
        dialogButton.setText(getResources().getString(R.string.btn_ok));
        dialogButton.setOnClickListener(v -> onMaintenanceDismiss(this, errMsgAlertDialog, v));
        errMsgAlertDialog.setView(customAlertDialogView);

        // Set the Animation style
        DiscoveryClickHandler.applyDialogBackground(0, errMsgAlertDialog.getWindow(), errMsgAlertDialog).windowAnimations = R.style.ErrorMessageAlert;
        errMsgAlertDialog.show();
    }

    static void onMaintenanceDismiss(Common3RdGameWebViewActivity activity, AlertDialog errMsgAlertDialog, View v) {
        errMsgAlertDialog.dismiss();
        activity.finish();
    }

    static void setDraggableBounds(Common3RdGameWebViewActivity activity) {
        // The width bound is the full display width; the height bound is the parent view's
        // measured height.
        activity.draggableCloseBtn.setBoundParams(activity.getResources().getDisplayMetrics().widthPixels,
                ((View) activity.draggableCloseBtn.getParent()).getHeight());
    }

    void showExitPrompt(View view) {
        // Only reveals the confirmation panel; nothing closes until Yes is tapped.
        doubleBackToExit.setVisibility(View.VISIBLE);
    }

    static void hideExitPrompt(Common3RdGameWebViewActivity activity, View v) {
        activity.doubleBackToExit.setVisibility(View.GONE);
    }

    private void initView() {
        vgFragmentFrame = findViewById(R.id.fragment_frame);

        //setup progress bar
        progressBar = findViewById(R.id.progressBar);
        if (null != progressBar) {
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(getColor(R.color.colorPrimary),
                            android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        doubleBackToExit = findViewById(R.id.doubleBackToExit);
        doubleBackToExit.setVisibility(View.GONE);

        doubleBackToExitNo = findViewById(R.id.doubleBackToExitNo);
        doubleBackToExitYes = findViewById(R.id.doubleBackToExitYes);
        // Yes runs exitProcess; No only hides the panel again.
        doubleBackToExitYes.setOnClickListener(v -> exitProcess());

        doubleBackToExitNo.setOnClickListener(v -> hideExitPrompt(this, v));

        mWebView = findViewById(R.id.web_view);

        // The settings must be in place before startRequest reads this WebView's user agent
        // string, which is why initView runs before the request in onCreate.
        initWebViewSettings(mWebView);
    }

    private void initWebViewSettings(WebView liveCasinoWebView) {
        DiscoveryClickHandler.configureWebViewSettings(liveCasinoWebView, false, true, true, true);

        liveCasinoWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The chained helper calls configure zoom and other settings, and end by letting pages in
        // this WebView set and read third-party cookies.
        AppHelpers.configureWebView(OddsUidListener.configureZoom(liveCasinoWebView.getSettings(), WebSettings.ZoomDensity.MEDIUM, liveCasinoWebView, true, true), false, liveCasinoWebView, true, true)
                .setAcceptThirdPartyCookies(liveCasinoWebView, true);

        liveCasinoWebView.setWebViewClient(new SmartWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // never load a page whose certificate failed validation
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "onPageFinished: "+ url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // loading errors are ignored
            }


        });

        liveCasinoWebView.setWebChromeClient(new MyWebChromeClient());
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);

        // The toolbar is hidden; exits go through the draggable button, back, or the home item.
        mToolbar.setVisibility(View.GONE);
    }

    private void startRequest() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary),
                android.graphics.PorterDuff.Mode.MULTIPLY);
        vgFragmentFrame.setVisibility(View.INVISIBLE);

        // A country code that is missing, empty or the text "null" falls back to "en".
        String countryCode = (CacheDataManager.getInstance().getLoginInstance().getUserInfo()
                .getCountryCode());
        if (countryCode == null || countryCode.equals("null") || countryCode.length() <= 0) {
            countryCode = "en";
        }
        // The language sent is devLangMap's entry for key 0, independent of the user's language
        // selection.
        OddsApiManager.getInstance().get3rdLoginUrl(
                ConstantUtil.devLangMap.get(0), mSportsID, mBetTypeID,
                CacheDataManager.getInstance().getLoginInstance().getAgentSite(),
                CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCurrency(),
                countryCode,
                mWebView.getSettings().getUserAgentString(),
                new MyCallback(this));
    }

    final void endRequest() {
        // Posted to the UI thread so the callback can call this from whichever thread delivers the
        // response.
        runOnUiThread(() -> showContent(this));
    }

    static void showContent(Common3RdGameWebViewActivity activity) {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.vgFragmentFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the locale to both the activity and the application after a configuration
        // change, and redraws the popup when pending payloads exist.
        ConstantUtil.setLocale(this);
        ConstantUtil.setLocale(SasaSportApplication.getInstance());

        if (DataManager.getInstance().getFCMDataPayloadPopup().size() != 0) {
            updatePopupWindow(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Home destroys the WebView, forces portrait, then performs the base back action
            // directly, skipping the confirmation panel.
            case android.R.id.home:
                close();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onBackPressed();
                break;
            default:
                ParlayClickHandler.showMenuItemTitle(item, this.getApplicationContext(), 0);
        }
        return super.onOptionsItemSelected(item);
    }

    private void close() {
        if (mWebView != null) {
            // Child views are removed before destroy. The field is then nulled so later close
            // calls and late responses find no WebView.
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    public void exitProcess() {
        close();
        // super.onBackPressed is called directly because this class's own override would only show
        // the panel again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly here; it only shows the confirmation panel.
        if (doubleBackToExit != null) {
            doubleBackToExit.setVisibility(View.VISIBLE);
        }
    }
}
