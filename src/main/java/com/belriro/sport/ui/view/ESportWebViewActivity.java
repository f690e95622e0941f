/*
 * Shows an e-sports page full screen in a web view whose address is fetched from the server.
 * onCreate hides the toolbar, shows a loading spinner and hides the exit confirmation panel. It
 * also configures the web view and requests the page address from OddsApiManager. The response's
 * ErrorCode chooses between loading the page, a maintenance dialog that closes the activity, and a
 * toast. A draggable close button opens the exit panel, whose yes button runs the back action and
 * no button hides the panel again. The button's drag bounds are set once the layout has a height.
 */
package com.belriro.sport.ui.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import app.display.ParlayClickHandler;
import app.display.OddsUidListener;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.ui.view.customView.DraggableCloseBtn;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;
import com.belriro.sport.util.Tools;

import org.json.JSONObject;

public class ESportWebViewActivity extends BaseActivity {

    private String TAG = ESportWebViewActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private ProgressBar progressBar;
    private Button doubleBackToExitYes, doubleBackToExitNo;
    private ConstraintLayout doubleBackToExit;
    private WebView mWebView;
    private DraggableCloseBtn draggableCloseBtn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        setContentView(R.layout.activity_esport_webview);

        initToolbar();

        initView();

        draggableCloseBtn = findViewById(R.id.draggableCloseBtn);
        draggableCloseBtn.setVisibility(View.VISIBLE);
        // The close button does not leave directly; it only reveals the confirmation panel.
        draggableCloseBtn.setOnItemClickListener(this::showDoubleBackPanel);
        // Posted so it runs after layout, when the parent's height used as the drag limit is
        // known.
        draggableCloseBtn.post(this::updateBounds);
    }

    private void initToolbar() {

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.GONE);
    }

    private void initView() {
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // Tints the indeterminate spinner with the primary colour using MULTIPLY.
        progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        doubleBackToExit = findViewById(R.id.doubleBackToExit);
        doubleBackToExit.setVisibility(View.GONE);

        doubleBackToExitNo = findViewById(R.id.doubleBackToExitNo);
        doubleBackToExitYes = findViewById(R.id.doubleBackToExitYes);
        // Yes goes through onBackPressed, the same path as the back key; no only hides the panel.
        doubleBackToExitYes.setOnClickListener(e -> backPressed(e));
        doubleBackToExitNo.setOnClickListener(e -> hideDoubleBackPanel(e));

        mWebView = findViewById(R.id.web_view);
        initWebViewSettings(mWebView);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebViewSettings(WebView mWebView) {
        DiscoveryClickHandler.configureWebViewSettings(mWebView, false, true, true, true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        AppHelpers.configureWebView(OddsUidListener.configureZoom(mWebView.getSettings(), WebSettings.ZoomDensity.MEDIUM, mWebView, true, true), false, mWebView, true, true).setAcceptThirdPartyCookies(mWebView, true);
        mWebView.setWebViewClient(new SmartWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("TAG", "onPageFinished");
                // The spinner stays visible until the first page finishes or one of the error
                // branches below hides it.
                progressBar.setVisibility(View.INVISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // checks if the url is request phone so open dialer with pre included phone number.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("skype:")) {   // checks if the url is a skype link and opens it
                    // These links are handed to ConstantUtil.openSkypeLink instead of being
                    // loaded.
                    ConstantUtil.openSkypeLink(ESportWebViewActivity.this, url);
                    return true;
                } else {
                    // Every other URL is loaded by the web view itself.
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Load errors are only logged; nothing is shown to the user here.
                Log.i("TAG", "onReceivedError");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load instead of continuing it.
                handler.cancel();
            }
        });

        mWebView.setWebChromeClient(new MyWebChromeClient());
        // The page address comes from this request, using the language entry at key 0 of
        // devLangMap.
        OddsApiManager.getInstance().getESportsWebUrl(ConstantUtil.devLangMap.get(0), new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception val) {
                String showMsg = null;
                try {
                    // Example toast: the service error text followed by the exception's text in
                    // parentheses.
                    showMsg = getString(R.string.info_service_error) + "(" + val.toString() + ")";
                    Toast.makeText(ESportWebViewActivity.this, showMsg, Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                }
            }

            @Override
            public void onApiResponseSuccess(Object val) {
                // Only String responses are handled; any other type leaves the screen unchanged.
                if (val instanceof String) {
                    try {
                        Log.d(ESportWebViewActivity.this, TAG, "getESportsWebUrl: %s" + val);
                        JSONObject jsonObject = new JSONObject((String) val);
                        int errorCode = jsonObject.getInt("ErrorCode");
                        // 10001 shows the maintenance dialog and 0 loads Result.Url. Any other
                        // code shows ErrorMsg in a toast and hides the spinner.
                        if (errorCode == 10001) {
                            showUnderMaintenance();
                        } else if (errorCode == 0) {
                            if (jsonObject.has("Result")) {
                                JSONObject result = jsonObject.getJSONObject("Result");
                                if (result != null) {
                                    String url = (result.has("Url")) ? result.getString("Url") : "";
                                    // A missing or empty Url shows a toast ending in "(Cannot get
                                    // url.)" instead of loading anything.
                                    if (url.length() > 0) {
                                        mWebView.loadUrl(url);
                                    } else {
                                        String showMsg = getString(R.string.info_service_error) + "(Cannot get url.)";
                                        Toast.makeText(ESportWebViewActivity.this, showMsg, Toast.LENGTH_LONG).show();
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        } else {
                            String errorMsg = jsonObject.getString("ErrorMsg");
                            Toast.makeText(ESportWebViewActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        // Malformed JSON or missing keys end here, showing the service error text
                        // with the exception's text.
                        String showMsg = null;
                        try {
                            showMsg = getString(R.string.info_service_error) + "(" + e.toString() + ")";
                            Toast.makeText(ESportWebViewActivity.this, showMsg, Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.INVISIBLE);
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        });
    }

    private void showUnderMaintenance() {
        // The response can arrive after the activity is destroyed; no dialog is built in that
        // case.
        if(isDestroyed()) return;

        // Not cancelable, so only its button closes it, which also finishes the activity.
        AlertDialog dialog = new android.app.AlertDialog.Builder(ESportWebViewActivity.this).setCancelable(false).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogLayout = inflater.inflate(R.layout.error_message_alert_dialog_new, null);

        ImageView iconImageView = (ImageView) dialogLayout.findViewById(R.id.dialog_icon);
        TextView titleTextView = (TextView) dialogLayout.findViewById(R.id.dialog_title);
        TextView messageTextView = (TextView) dialogLayout.findViewById(R.id.dialog_message);
        Button doubleBackToExitYes = (Button) dialogLayout.findViewById(R.id.dialog_button_pos);

        // The shared alert layout is used without a title: only the alert icon, maintenance
        // message and OK button.
        titleTextView.setVisibility(View.GONE);
        iconImageView.setImageResource(R.drawable.icon_alert);
        messageTextView.setText(getString(R.string.str_msg_game_maintenance));
        doubleBackToExitYes.setText(getResources().getString(R.string.btn_ok));
        doubleBackToExitYes.setOnClickListener(e -> closeMaintenanceDialog(dialog, e));

        dialog.setView(dialogLayout);
        // Applies the dialog background, and ErrorMessageAlert is set as the window animation
        // style on the returned object before showing.
        DiscoveryClickHandler.applyDialogBackground(0,
                dialog.getWindow(),
                dialog).windowAnimations = R.style.ErrorMessageAlert;
        dialog.show();
    }

    /**
     * Handle when user clicks the dialog button to hide dialog and close activity
     */
    private void closeMaintenanceDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
        this.finish();
    }

    /*
    * If user touch to the pop up menu item
    */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow goes straight to the base back behaviour; other items just show their
        // title.
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else {
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
        }
        return super.onOptionsItemSelected(item);
    }

    public static void hideDoubleBackExit(ESportWebViewActivity instance, View view) {
        instance.hideDoubleBackPanel(view);
    }

    private void hideDoubleBackPanel(View view) {
        doubleBackToExit.setVisibility(View.GONE);
    }

    public static void handleBackClick(ESportWebViewActivity instance, View view) {
        instance.backPressed(view);
    }

    public static void showDoubleBackExit(ESportWebViewActivity instance, View view) {
        instance.showDoubleBackPanel(view);
    }

    private void backPressed(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The back key goes straight to the base behaviour; the exit panel is shown only through
        // the close button.
        super.onBackPressed();
    }

    private void showDoubleBackPanel(View view) {
        doubleBackToExit.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so this activity adds nothing to the options menu.
        return true;
    }

    /**
     * The button may move across the full screen width and down to the height of its parent view.
     */
    private void updateBounds() {
        final DisplayMetrics dragLimitsDisplayMetrics = getResources().getDisplayMetrics();
        draggableCloseBtn.setBoundParams(
                dragLimitsDisplayMetrics.widthPixels,
                ((View) draggableCloseBtn.getParent()).getHeight()
        );
    }

    public static void dismissMaintenanceDialog(ESportWebViewActivity instance, AlertDialog dialog, View view) {
        instance.closeMaintenanceDialog(dialog, view);
    }

    public static void updateCloseBtnBounds(ESportWebViewActivity instance) {
        instance.updateBounds();
    }
}
