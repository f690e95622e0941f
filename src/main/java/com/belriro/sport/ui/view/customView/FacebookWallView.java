/*
 * Shows a horizontally scrolling list of game products fetched from the odds API, and plays a
 * chosen product either inline in an embedded web view or in a separate activity. Construction
 * inflates the layout, binds the views, sets up the list and the web view, wires the buttons and
 * then requests the wall data at once, reading currency and agent site from the cached login.
 * Picking an autoplay product hides the list, requests a game URL and loads it into a web view
 * sized to the parent's width. closeGame or the maintenance dialog reverses that by loading a
 * blank page and restoring the list. Between startUpdatePlayerCount and stopUpdatePlayerCount, a
 * Handler refreshes the list every 10 seconds.
 */
package com.belriro.sport.ui.view.customView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.http.SslError;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.FBWProductBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.FBWLaunchGameWebViewActivity;
import com.belriro.sport.ui.view.adapter.FacebookWallAdapter;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookWallView extends ConstraintLayout {

    private static String TAG = "FacebookWallView";
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the view, and the refresh runnable runs on that same thread.
     */
    private Handler mHandler = new Handler();
    private ImageView faceBookWallCloseBtn;
    private TextView CatalogueName;

    private Context mContext;
    private ConstraintLayout facebookGameList;
    private ConstraintLayout doubleBackToExit;
    private FacebookWallWebView facebookWallWebView;
    private RelativeLayout facebookWallLaunchGame;
    private RecyclerView facebookWallRel;
    private FacebookWallAdapter facebookWallAdapter;
    private Button doubleBackToExitNo;
    private Button doubleBackToExitYes;
    private Button webViewOnBack;

    private ProgressBar progressBar;

    /**
     * Set through the overridden setOnClickListener and fired only by the close button, not by
     * taps on this layout.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * The product most recently launched inline, stored before the launch request is sent.
     */
    private FBWProductBean fbwProduct;

    public FacebookWallView(Context context) {
        super(context);
        init(context);
    }

    public FacebookWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FacebookWallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * initView must run first, because every later step uses the views it binds. The listeners are
     * wired before the data request so the buttons work while the request is pending.
     */
    private void init(Context context) {

        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.facebook_wall_layout, this, true);

        initView();
        initFacebookWallRel();
        initWebViewSettings(facebookWallWebView);

        setListener();

        getFacebookWallData();

    }

    private void initFacebookWallRel() {
        facebookWallRel.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        facebookWallRel.setHasFixedSize(true);
        facebookWallAdapter = new FacebookWallAdapter(mContext);
        facebookWallAdapter.setOnItemClickListener(mOnFacebookWallItemClickListener);
        facebookWallRel.setAdapter(facebookWallAdapter);

        // Asking the parent not to intercept stops enclosing scroll containers from taking over
        // horizontal drags on the list. Returning false still lets the RecyclerView handle the
        // event itself.
        facebookWallRel.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
    }

    private void initView() {
        facebookWallRel = findViewById(R.id.facebookWallRel);
        faceBookWallCloseBtn = findViewById(R.id.faceBookWallCloseBtn);

        CatalogueName = findViewById(R.id.catalogueNameTxt);
        CatalogueName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fire, 0, 0, 0);
        CatalogueName.setCompoundDrawablePadding(8);

        facebookGameList = findViewById(R.id.facebookWallGameList);
        facebookWallWebView = findViewById(R.id.facebookWallWebView);
        facebookWallLaunchGame = findViewById(R.id.facebookWallLaunchGame);
        webViewOnBack = findViewById(R.id.webViewOnBack);
        progressBar = findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(mContext.getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);


        doubleBackToExit = findViewById(R.id.doubleBackToExit);
        doubleBackToExitNo = findViewById(R.id.doubleBackToExitNo);
        doubleBackToExitYes = findViewById(R.id.doubleBackToExitYes);
    }

    private void initWebViewSettings(WebView webView) {

        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        webSettings = OddsUidListener.configureZoom(webSettings, WebSettings.ZoomDensity.MEDIUM, webView, true, true);
        AppHelpers.configureWebView(webSettings, false, webView, true, true).setAcceptThirdPartyCookies(webView, true);

        // Returning false from shouldOverrideUrlLoading keeps every navigation inside this web
        // view instead of handing it to another app.
        webView.setWebViewClient(new SmartWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Also runs after the about:blank load in closeGame, so the spinner is hidden
                // whichever page finishes.
                progressBar.setVisibility(View.INVISIBLE);

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts any load whose certificate fails, instead of proceeding with
                // it.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            // Shows page alerts as a native dialog that can't be cancelled. Returning true marks
            // the alert as handled, and result.confirm() on OK releases the page script, which
            // otherwise stays blocked waiting on the alert.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                (dialog, which) -> result.confirm());

                builder.setCancelable(false);
                builder.create().show();

                return true;

            }
        });
    }

    private void setListener() {

        // The back button in the game panel only shows the confirmation overlay. Yes then runs
        // closeGame, and No hides the overlay again.
        webViewOnBack.setOnClickListener(v -> doubleBackToExit.setVisibility(View.VISIBLE));

        faceBookWallCloseBtn.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });

        doubleBackToExitYes.setOnClickListener(v -> closeGame());

        doubleBackToExitNo.setOnClickListener(v -> doubleBackToExit.setVisibility(View.GONE));

    }

    /**
     * Overridden to store the listener rather than register it for clicks on this layout, so it
     * only reaches callers through the close button.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Returns the list to its first item and closes any inline game, leaving the view as it was
     * after construction.
     */
    public void setToInit() {
        facebookWallRel.scrollToPosition(0);
        closeGame();
    }

    /**
     * Removing first keeps repeated start calls from stacking several runnables. The first refresh
     * comes 10 seconds after the call.
     */
    public void startUpdatePlayerCount() {
        mHandler.removeCallbacks(onRandomPlayerCount);
        mHandler.postDelayed(onRandomPlayerCount, 10000);
    }

    public void stopUpdatePlayerCount() {
        mHandler.removeCallbacks(onRandomPlayerCount);
    }

    /**
     * Reposts itself each 10000 ms until stopUpdatePlayerCount removes it. It fetches nothing; it
     * only makes the adapter rebind its current items.
     */
    private Runnable onRandomPlayerCount = new Runnable() {
        @Override
        public void run() {
            facebookWallAdapter.notifyDataSetChanged();
            mHandler.postDelayed(onRandomPlayerCount, 10000);
        }
    };

    /**
     * Only an ErrorCode of 0 updates the list and the title. A non-zero code, a failed request or
     * any parse exception leaves both as they were.
     */
    private void getFacebookWallData() {
        OddsApiManager.getInstance().getFacebookWall(
                CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCurrency(),
                CacheDataManager.getInstance().getLoginInstance().getAgentSite(),
                ConstantUtil.devLangMap.get(0),
                PreferenceUtil.getInstance().getEnableDarkMode(),
                new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseSuccess(Object response) {
                        try {

                            Log.d(TAG, "getFacebookWall: " + response);
                            JSONObject jsonObject = new JSONObject(response.toString());

                            long errorCode = jsonObject.getLong("ErrorCode");

                            if (errorCode == 0) {

                                JSONObject jsonResult = jsonObject.getJSONObject("Result");

                                String CatalogueNameStr = jsonResult.getString("CatalogueName");
                                JSONArray jsonProductJSONArray = jsonResult.getJSONArray("Products");

                                ArrayList<FBWProductBean> fbwProductBeanList = new ArrayList<>();

                                for (int i = 0; i < jsonProductJSONArray.length(); i++) {

                                    JSONObject productJSONObject = jsonProductJSONArray.getJSONObject(i);

                                    // An exception from any single product escapes the loop, so
                                    // the whole response is dropped and the earlier data stays.
                                    FBWProductBean fbwProduct = new FBWProductBean(productJSONObject);

                                    fbwProductBeanList.add(fbwProduct);
                                }

                                facebookWallAdapter.setData(fbwProductBeanList);

                                CatalogueName.setText(CatalogueNameStr);

                                // Sent only after the adapter and the title are updated, so
                                // receivers that call getDataListCount see the new count.
                                Intent updateFacebookWallIntent = new Intent("android.intent.ACTION_FACEBOOK_WALL_UPDATE");
                                LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(updateFacebookWallIntent);

                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onApiResponseFail(Exception e) {

                    }
                });
    }

    /**
     * Returns 0 until the first successful wall response reaches the adapter.
     */
    public int getDataListCount() {
        return facebookWallAdapter.getItemCount();
    }

    /**
     * Products whose sport id is not supported get an alert and nothing is launched. The type
     * check ignores case, so "AutoPlay" plays inline, while any other type opens the separate
     * activity.
     */
    public FacebookWallAdapter.OnItemClickListener mOnFacebookWallItemClickListener = new FacebookWallAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(FBWProductBean fbwProduct) {

            if (!ConstantUtil.isSupportFacebookWallGame(fbwProduct.getSportId())) {
                showAlertDialog("", mContext.getString(R.string.str_msg_contact_upline_enable_game));
                return;
            }

            if (fbwProduct.getType().toLowerCase().equals("autoplay")) {

                launchWebViewGame(fbwProduct);

            } else {

                launchNewPageGame(fbwProduct);

            }
        }
    };

    private void launchNewPageGame(FBWProductBean fbwProduct) {

        // The activity receives only the sport id, the bet type id and the product name as extras.
        // It gets no game URL from here.
        Intent intent = new Intent(mContext, FBWLaunchGameWebViewActivity.class);
        intent.putExtra("PARAM_SPORT_ID", fbwProduct.getSportId());
        intent.putExtra("PARAM_BET_TYPE_ID", fbwProduct.getBetTypeId());
        intent.putExtra("PARAM_PRODUCT_NAME", fbwProduct.getProductName());
        mContext.startActivity(intent);

    }

    private void launchWebViewGame(FBWProductBean fbwProduct) {

        // The panel and the spinner are shown before the request returns. The spinner is hidden on
        // both the success and the failure path.
        this.fbwProduct = fbwProduct;
        facebookWallLaunchGame.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        OddsApiManager.getInstance().getFBWLaunchGame(
                CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCurrency(),
                CacheDataManager.getInstance().getLoginInstance().getAgentSite(),
                ConstantUtil.devLangMap.get(0),
                PreferenceUtil.getInstance().getEnableDarkMode(),
                fbwProduct.getSportId(),
                fbwProduct.getBetTypeId(),
                "M",
                CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCountryCode(),
                new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception e) {

                        progressBar.setVisibility(View.INVISIBLE);

                        try {
                            Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onApiResponseSuccess(Object response) {

                        progressBar.setVisibility(View.INVISIBLE);

                        try {
                            Log.d(TAG, "getFBWLaunchGame: " + response);
                            JSONObject jsonObject = new JSONObject(response.toString());

                            long errorCode = jsonObject.getLong("ErrorCode");

                            // ErrorCode 0 loads the returned GameUrl, 10001 shows the maintenance
                            // dialog, and any other code shows the server's ErrorMsg in a toast.
                            if (errorCode == 0) {

                                JSONObject jsonResult = jsonObject.getJSONObject("Result");

                                String gameURL = jsonResult.getString("GameUrl");

                                startFacebookWallLaunchGame(gameURL, fbwProduct);

                            } else if (errorCode == 10001) {
                                showUnderMaintenance();

                            } else {

                                String errorMsg = jsonObject.getString("ErrorMsg");
                                Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
                            }

                        } catch (final Exception e) {
                            com.belriro.sport.debug.Log.i(TAG, "Exception = " + e.toString());
                        }
                    }
                });
    }

    /**
     * Hides the list so the game panel holds the screen, then sizes the web view before loading
     * the URL.
     */
    private void startFacebookWallLaunchGame(String gameURL, FBWProductBean fbwProduct) {

        facebookGameList.setVisibility(View.GONE);

        View viewParent = (View) facebookWallWebView.getParent();


        // Uses the parent's current width, so the parent must already be laid out. Multiplying
        // before dividing keeps the integer precision: a 360x640 product in a 1000 px parent gets
        // 640*1000/360 = 1777 px, whereas 640*(1000/360) would give 1280.
        int newWebViewWidth = viewParent.getWidth();
        // Scale the product's height to the parent width, keeping its aspect ratio.
        int newWebViewHeight = fbwProduct.getWebViewHeight() * newWebViewWidth / fbwProduct.getWebViewWidth();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(newWebViewWidth, newWebViewHeight);
        facebookWallWebView.setLayoutParams(lp);
        facebookWallWebView.loadUrl(gameURL);

    }

    /**
     * Shows nothing unless the context is a BaseActivity.
     */
    private void showAlertDialog(String title, String message) {
        if (getContext() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getContext();
            activity.showErrorMessageAlertDialog(title, message, false, "ALERT");
        }
    }

    /**
     * The dialog can't be cancelled, so only its OK button closes it. That button also blanks the
     * web view and brings the list back through forwardMaintenanceDismiss.
     */
    private void showUnderMaintenance() {

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setCancelable(false).create();
        View messageLayout = LayoutInflater.from(mContext).inflate(R.layout.error_message_alert_dialog_new, null);

        ImageView dialogIcon = messageLayout.findViewById(R.id.dialog_icon);
        TextView dialogTitle = messageLayout.findViewById(R.id.dialog_title);
        TextView dialogMsg = messageLayout.findViewById(R.id.dialog_message);
        Button dialogBtn = messageLayout.findViewById(R.id.dialog_button_pos);

        dialogTitle.setVisibility(GONE);
        dialogIcon.setImageResource(R.drawable.icon_alert);
        dialogMsg.setText(getResources().getString(R.string.str_msg_game_maintenance));
        dialogBtn.setText(getResources().getString(R.string.btn_ok));
        dialogBtn.setOnClickListener(v -> forwardMaintenanceDismiss(this, alertDialog, v));

        alertDialog.setView(messageLayout);
        DiscoveryClickHandler.applyDialogBackground(0, alertDialog.getWindow(), alertDialog).windowAnimations = R.style.ErrorMessageAlert;
        alertDialog.show();

    }

    /**
     * Hides the confirmation overlay, and blanks the page only when the game panel is showing.
     * Loading about:blank stops the running game page. A second call changes nothing.
     */
    public void closeGame() {

        if (doubleBackToExit.getVisibility() == View.VISIBLE) {
            doubleBackToExit.setVisibility(View.GONE);
        }

        if (facebookWallLaunchGame.getVisibility() == View.VISIBLE) {
            facebookWallWebView.loadUrl("about:blank");
            facebookGameList.setVisibility(View.VISIBLE);
            facebookWallLaunchGame.setVisibility(View.GONE);
        }

    }

    // Entry points of the merged listener classes
    public static void forwardOverrideClick(FacebookWallView wallView, View view) {
        // Behaves like the close button's handler: the view goes to the stored listener only when
        // one is set.
        if (wallView.mOnClickListener != null) {
            wallView.mOnClickListener.onClick(view);
        }
    }

    public static void forwardMaintenanceDismiss(FacebookWallView wallView, AlertDialog alertDialog, View view) {
        // Unlike closeGame, this restores the list without checking whether the game panel is
        // showing and leaves the overlay as it is.
        alertDialog.dismiss();

        wallView.facebookWallWebView.loadUrl("about:blank");
        wallView.facebookGameList.setVisibility(View.VISIBLE);
        wallView.facebookWallLaunchGame.setVisibility(View.GONE);
    }

    public static void forwardCloseGame(FacebookWallView wallView, View view) {
        wallView.closeGame();
    }

    public static void forwardShowDoubleBack(FacebookWallView wallView, View view) {
        // Matches the handler on the back button in setListener; forwardHideDoubleBack below
        // matches the No button.
        wallView.doubleBackToExit.setVisibility(View.VISIBLE);
    }

    public static void forwardHideDoubleBack(FacebookWallView wallView, View view) {
        wallView.doubleBackToExit.setVisibility(View.GONE);
    }
}
