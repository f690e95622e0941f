package com.belriro.sport.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.event.AppBarStateChangeListener;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.streaming.HighlightStreamingManager;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.customView.BetView;
import com.belriro.sport.ui.view.customView.DraggableSmallVideo;
import com.belriro.sport.ui.view.customView.LiveStreamerNotifyDialog;
import com.belriro.sport.ui.view.customView.PersonalRecommendView;
import com.belriro.sport.ui.view.customView.SmallVideoInList;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.ui.view.customView.WorldCupWidget;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.updateserver.api.data.UpdateServerCategorySwitchCup;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

public class MatchActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, TabLayout.OnTabSelectedListener, EventListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {
    private static final String TAG;

    private PersonalRecommendView PRView;
    private ImageView backToTopBtn;
    int backToTopBtnShowingPosition;
    RelativeLayout bottomTabLayout;
    private ImageView chartImg;
    private ViewGroup chartLayout;
    private ProgressBar chartProgressBar;
    private WebView chartWebView;
    private DraggableSmallVideo draggableSmallVideo;
    private View emptyMarketHintContainer;
    private View emptyMatchListHintContainer;
    private ViewGroup frameEarly;
    private ViewGroup frameLive;
    private ViewGroup frameOutright;
    private ViewGroup frameToday;
    private ViewGroup fullLayout;
    private Button goMatchListBtn;
    private ImageView homeBtn;
    private TextView homeTxt;
    private ImageView imageBack;
    private ImageView imageSearch;
    private LiveStreamerNotifyDialog liveStreamerNotifyDialog;
    AppBarLayout mAppbar;
    Context mContext;
    int mSubscribeMarket;
    private HorizontalScrollView marketContainerScrollView;
    NestedScrollView matchListScrollView;
    public MyExpandableListView matchListView;
    private ImageView refreshBtn;
    private TextView refreshTxt;
    private ImageView sabaBtn;
    private TextView sabaTxt;
    private ImageView serviceBtn;
    private TextView serviceTxt;
    SmallVideoInList smallVideoInList;
    private SmallVideoPlayer smallVideoPlayer;
    private TabLayout specialTab;
    private ConstraintLayout specialTabView;
    private ImageView statementBtn;
    private TextView statementRejectedTicketCount;
    private TextView statementTxt;
    private TextView statementWaitingTicketCount;
    private TabLayout tabMarketLayout;
    private TabLayout tabSportLayout;
    private TextView textEarly;
    private TextView textLive;
    private TextView textMoney;
    private TextView textOutright;
    private TextView textToday;
    private WorldCupWidget worldCupWidget;
    int mSubscribeMode;
    private long mLastTouchDownTime;
    private Float mOriginalRawX;
    private Float mOriginalRawY;
    boolean isSmallVideoFloating;
    boolean isCollasped;
    public View.OnClickListener mOnClickListener;

    /**
     * Selects the market tab for mSubscribeMode, then builds the sport tabs. Tabs are picked by
     * fixed index for modes 1 and 4 and the default, and by title for the event modes, so it must
     * run after initView has removed the disabled event tabs.
     */
    private void initTabView() {
        UpdateServerCategorySwitchCup switchCup = PreferenceUtil.getInstance().getSwitchCup();

        // Index-based selection needs at least three market tabs. Modes not listed here fall
        // through to the tab at index 1.
        switch (mSubscribeMode) {
            case 1:
                tabMarketLayout.getTabAt(0).select();
                break;
            case 4:
                tabMarketLayout.getTabAt(2).select();
                break;
            // Event modes only select their tab while the event option is at least 1 and its time
            // has not expired. Otherwise no market tab is selected in this method.
            case 8:
                if ((switchCup.getOptions().getOlympics() >= 1) && !Utils.userTimeExpiredAfterGMT(switchCup.getOptions().getOlympics())) {
                    for (int i = 0; i < tabMarketLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = tabMarketLayout.getTabAt(i);
                        // Tabs are matched by their localized title, so changing this string
                        // resource changes which tab is found.
                        if (tab.getText().toString().equalsIgnoreCase(getString(R.string.sport_name_type54))) {
                            tab.select();
                            break;
                        }
                    }
                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one. The runnable runs 300 ms after the tab is selected.
                    new Handler().postDelayed(new MatchDelayedRunnable(this, 0), 300);
                }
                break;
            case 16:
                if ((switchCup.getOptions().getWorldCup() >= 1) && !Utils.userTimeExpiredAfterGMT(switchCup.getOptions().getWorldCup())) {
                    for (int i = 0; i < tabMarketLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = tabMarketLayout.getTabAt(i);
                        if (tab.getText().toString().equalsIgnoreCase(getString(R.string.str_title_world_cup))) {
                            tab.select();
                            break;
                        }
                    }
                    new Handler().postDelayed(new MatchDelayedRunnable(this, 1), 300);
                }
                break;
            case 32:
                if ((switchCup.getOptions().getEuroCup() >= 1) && !Utils.userTimeExpiredAfterGMT(switchCup.getOptions().getEuroCup())) {
                    for (int i = 0; i < tabMarketLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = tabMarketLayout.getTabAt(i);
                        if (tab.getText().toString().equalsIgnoreCase(getString(R.string.match_tab_euro))) {
                            tab.select();
                            break;
                        }
                    }
                    new Handler().postDelayed(new MatchActivityRunnable2(this, 1), 300);
                }
                break;
            case 64:
                if ((switchCup.getOptions().getWinterOlympics() >= 1) && !Utils.userTimeExpiredAfterGMT(switchCup.getOptions().getWinterOlympics())) {
                    for (int i = 0; i < tabMarketLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = tabMarketLayout.getTabAt(i);
                        if (tab.getText().toString().equalsIgnoreCase(getString(R.string.str_title_winter_olympics))) {
                            tab.select();
                            break;
                        }
                    }
                    new Handler().postDelayed(new MatchActivityRunnable2(this, 2), 300);
                }
                break;
            case 128:
                if ((switchCup.getOptions().getCopaAmerica() >= 1) && !Utils.userTimeExpiredAfterGMT(switchCup.getOptions().getCopaAmerica())) {
                    for (int i = 0; i < tabMarketLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = tabMarketLayout.getTabAt(i);
                        if (tab.getText().toString().equalsIgnoreCase(getString(R.string.match_tab_copa_america_title))) {
                            tab.select();
                            break;
                        }
                    }
                    new Handler().postDelayed(new MatchActivityRunnable(this, 2), 300);
                }
                break;
            default:
                tabMarketLayout.getTabAt(1).select();
                break;
        }

        addTabSports();
        updateTabView();
    }

    /**
     * Finds the views and wires the listeners, then initialises the child sections. initTabView is
     * called near the end because it relies on the pruned market tabs and the views found above.
     */
    private void initView() {
        matchListView = findViewById(R.id.oddsList);
        tabSportLayout = findViewById(R.id.tabsSports);
        tabMarketLayout = findViewById(R.id.tabsMarket);
        PRView = findViewById(R.id.PRView);
        PRView.setOnClickListener(mOnClickListener);
        liveStreamerNotifyDialog = findViewById(R.id.liveStreamerNotifyDialog);
        UpdateServerCategorySwitchCup switchCup = PreferenceUtil.getInstance().getSwitchCup();
        // Each event tab is removed when its option is 0 or less or its time has expired. Tabs are
        // found by title text in the current language.
        if ((switchCup.getOptions().getEuroCup() <= 0) || Utils.userTimeExpiredAfterGMT(switchCup.getOptions().getEuroCup())) {
            for (int i = 0; i < tabMarketLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabMarketLayout.getTabAt(i);
                if (tab.getText().toString().equalsIgnoreCase(getString(R.string.match_tab_euro))) {
                    tabMarketLayout.removeTab(tab);
                    // Stops after the first match because removeTab shifts the later tabs down one
                    // index, which would skip a tab if the loop went on.
                    break;
                }
            }
        }
        if ((switchCup.getOptions().getOlympics() <= 0) || Utils.userTimeExpiredAfterGMT(switchCup.getOptions().getOlympics())) {
            for (int i = 0; i < tabMarketLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabMarketLayout.getTabAt(i);
                if (tab.getText().toString().equalsIgnoreCase(getString(R.string.sport_name_type54))) {
                    tabMarketLayout.removeTab(tab);
                    break;
                }
            }
        }
        if ((switchCup.getOptions().getCopaAmerica() <= 0) || Utils.userTimeExpiredAfterGMT(switchCup.getOptions().getCopaAmerica())) {
            for (int i = 0; i < tabMarketLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabMarketLayout.getTabAt(i);
                if (tab.getText().toString().equalsIgnoreCase(getString(R.string.match_tab_copa_america_title))) {
                    tabMarketLayout.removeTab(tab);
                    break;
                }
            }
        }
        if ((switchCup.getOptions().getWinterOlympics() <= 0) || Utils.userTimeExpiredAfterGMT(switchCup.getOptions().getWinterOlympics())) {
            for (int i = 0; i < tabMarketLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabMarketLayout.getTabAt(i);
                if (tab.getText().toString().equalsIgnoreCase(getString(R.string.str_title_winter_olympics))) {
                    tabMarketLayout.removeTab(tab);
                    break;
                }
            }
        }
        if ((switchCup.getOptions().getWorldCup() <= 0) || Utils.userTimeExpiredAfterGMT(switchCup.getOptions().getWorldCup())) {
            for (int i = 0; i < tabMarketLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabMarketLayout.getTabAt(i);
                if (tab.getText().toString().equalsIgnoreCase(getString(R.string.str_title_world_cup))) {
                    tabMarketLayout.removeTab(tab);
                    break;
                }
            }
        }

        specialTabView = findViewById(R.id.specialTabView);
        specialTab = findViewById(R.id.specialTab);
        fullLayout = findViewById(R.id.fullLayout);
        mAppbar = findViewById(R.id.appbar);
        imageBack = findViewById(R.id.imageBack);
        frameToday = findViewById(R.id.frameToday);
        frameToday.setOnClickListener(this);
        frameLive = findViewById(R.id.frameLive);
        frameLive.setOnClickListener(this);
        frameEarly = findViewById(R.id.frameEarly);
        frameOutright = findViewById(R.id.frameOutright);
        marketContainerScrollView = findViewById(R.id.marketContainerScrollView);
        frameOutright.setOnClickListener(this);
        frameEarly.setOnClickListener(this);
        textLive = findViewById(R.id.textLive);
        textEarly = findViewById(R.id.textEarly);
        textOutright = findViewById(R.id.textOutright);
        textToday = findViewById(R.id.textToday);
        textMoney = findViewById(R.id.textMoney);
        imageSearch = findViewById(R.id.imageSearch);
        emptyMatchListHintContainer = findViewById(R.id.empty_match_list_hint_container);
        matchListScrollView = findViewById(R.id.oddsListScrollView);
        goMatchListBtn = findViewById(R.id.match_list_btn);
        goMatchListBtn.setOnClickListener(new MatchSecondaryClickListener(this, 0));
        homeBtn = findViewById(R.id.homeBtn);
        statementBtn = findViewById(R.id.statementBtn);
        statementWaitingTicketCount = findViewById(R.id.txtWaitingTicketNumber);
        statementWaitingTicketCount.setVisibility(View.GONE);
        statementRejectedTicketCount = findViewById(R.id.txtRejectedTicketNumber);
        statementRejectedTicketCount.setVisibility(View.GONE);
        sabaBtn = findViewById(R.id.sabaBtn);
        serviceBtn = findViewById(R.id.serviceBtn);
        refreshBtn = findViewById(R.id.refreshBtn);
        homeTxt = findViewById(R.id.homeTxt);
        sabaTxt = findViewById(R.id.sabaTxt);
        statementTxt = findViewById(R.id.statementTxt);
        serviceTxt = findViewById(R.id.serviceTxt);
        refreshTxt = findViewById(R.id.refreshTxt);
        backToTopBtnShowingPosition = 0;
        backToTopBtn = findViewById(R.id.backToTopBtn);
        backToTopBtn.setOnClickListener(new MatchSecondaryClickListener(this, 2));

        String balance = CacheDataManager.getInstance().getBalance().getAvailableFund();
        // With visible mode off, the fund is shown as "..." rather than the real amount.
        if (!PreferenceUtil.getInstance().getVisibleMode()) {
            balance = "...";
        }
        textMoney.setText(ConstantUtil.getDisplayAvailableFund(balance));

        updateMarketButton();

        // The listener is registered before bottomTabLayout and smallVideoInList are assigned
        // further down. The callbacks therefore rely on those fields being set by the time an
        // offset change arrives.
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onOffsetChangedValue(AppBarLayout appBarLayout, float offset) {
                // Only acts while a small-video match exists and the video is still inline.
                if ((StreamingManager.getInstance().getSmallVideoMatch() != null) && !isSmallVideoFloating) {
                    int[] location = new int[2];
                    smallVideoInList.getLocationOnScreen(location);
                    int vY0 = location[1];
                    int videoHeight = smallVideoInList.getHeight();
                    bottomTabLayout.getLocationOnScreen(location);
                    // This holds the on-screen top Y of the bottom tab bar, not its height.
                    int tabHeight = location[1];

                    // The video stays inline while its top is above the tab bar's top plus 14 dp.
                    // For example, with the tab top at 1800 px and 14 dp being 42 px at density 3,
                    // a video top of 1850 makes it float and 1830 does not.
                    if (vY0 < tabHeight + Tools.dpToPx(mContext, 14))
                        return;

                    makeSmallVideoFloating();
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Matches on the state's name as a string, so renaming the enum constants would
                // silently stop these cases from matching.
                switch (state.name()) {
                    case "EXPANDED":
                    case "IDLE":
                        isCollasped = false;
                        break;
                    case "COLLAPSED":
                        // Collapsing the app bar pauses the highlight player if it is playing.
                        isCollasped = true;
                        if (HighlightStreamingManager.getInstance().getStreamingPlayer().isPlaying()) {
                            pauseStreaming();
                        }
                        break;
                }
            }
        });

        imageBack.setOnClickListener(new MatchActionClickListener(this, 3));

        matchListView.setOnScrollListener(new MatchListScrollListener(this));

        matchListView.setDividerHeight(0);

        imageSearch.setVisibility(View.VISIBLE);
        imageSearch.setOnClickListener(new MatchActivityClickListener(this, 2));
        homeBtn.setOnClickListener(new MatchSecondaryClickListener(this, 3));
        homeTxt.setOnClickListener(new MatchActionClickListener(this, 4));
        sabaBtn.setOnClickListener(new MatchActivityClickListener(this, 3));
        sabaTxt.setOnClickListener(new MatchSecondaryClickListener(this, 4));
        statementBtn.setOnClickListener(new MatchActionClickListener(this, 5));
        statementTxt.setOnClickListener(new MatchActivityClickListener(this, 4));
        serviceBtn.setOnClickListener(new MatchActionClickListener(this, 1));
        serviceTxt.setOnClickListener(new MatchActivityClickListener(this, 0));
        refreshBtn.setOnClickListener(new MatchSecondaryClickListener(this, 1));
        refreshTxt.setOnClickListener(new MatchActionClickListener(this, 2));
        chartImg = findViewById(R.id.chartImg);
        chartImg.setOnClickListener(new MatchActivityClickListener(this, 1));
        chartLayout = findViewById(R.id.chartLayout);
        chartProgressBar = findViewById(R.id.chartProgressBar);
        // MULTIPLY tints the spinner's indeterminate drawable with the primary colour.
        chartProgressBar.getIndeterminateDrawable().setColorFilter(mContext.getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        chartWebView = findViewById(R.id.chartWebView);
        initWebViewSettings(chartWebView, chartProgressBar);
        emptyMarketHintContainer = findViewById(R.id.empty_market_hint_container);

        initFilterView();
        resetBitcoinChart();

        bottomTabLayout = findViewById(R.id.bottomTabLayout);
        draggableSmallVideo = (DraggableSmallVideo) findViewById(R.id.draggableSmallVideo);
        draggableSmallVideo.setOnItemClickListener(this);
        draggableSmallVideo.setFitsSystemWindows(true);
        smallVideoPlayer = new SmallVideoPlayer(mContext);

        initSmallVideoInList();
        initWorldCupWidget();
        initHighlightView();
        initTabView();
        initEarlyDateDialog();
        updateSpecialTab();
    }

    private void initWebViewSettings(WebView webView, ProgressBar progressBar) {
        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        AppHelpers.configureWebView(OddsUidListener.configureZoom(webView.getSettings(), WebSettings.ZoomDensity.MEDIUM, webView, true, true), false, webView, true, true)
                .setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new SmartWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The chart WebView is only made visible once a page has finished loading.
                // progressBar may be null, so it is checked first.
                webView.setVisibility(View.VISIBLE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load, so a page with a certificate error is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: opens the dialer with the number filled in, and ACTION_DIAL does not place
                // the call. Returning true keeps the WebView from loading these schemes. All other
                // URLs return false and load inside the WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("skype:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                } else {
                    return false;
                }
                return true;
            }
        });

        webView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * The click listener is attached before the first refresh, so items built by
     * refreshWorldCupWidget are clickable at once.
     */
    private void initWorldCupWidget() {
        worldCupWidget = findViewById(R.id.worldCupWidgetLayout);
        worldCupWidget.setOnItemClickListener(new MultiCallbackListener(this, 6));
        refreshWorldCupWidget();
    }

    /**
     * Counts a touch on a BetView as a click only when it ends within 150 ms of touch-down and
     * moves less than 20 px on each axis. For example, down at (100, 200) and up at (112, 215)
     * after 120 ms is a click, while moving to (125, 200) is not.
     */
    private boolean isBetViewClick(View v, MotionEvent event) {
        if (v instanceof BetView) {
            if (System.currentTimeMillis() - mLastTouchDownTime < 150L) {
                // mOriginalRawX and mOriginalRawY are boxed Floats set at touch-down, and unboxing
                // them throws if they are still null.
                float x = Math.abs(event.getRawX() - mOriginalRawX);
                float y = Math.abs(event.getRawY() - mOriginalRawY);
                if (x < 20.0F && y < 20.0F) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only modes 2, 4, 8, 16, 32, 64 and 128 consult the market. For any other mode, such as 1,
     * this returns false whatever mSubscribeMarket holds.
     */
    private boolean isSubscribeEarly() {
        if (mSubscribeMode == 2 ||
                mSubscribeMode == 4 ||
                mSubscribeMode == 8 ||
                mSubscribeMode == 16 ||
                mSubscribeMode == 32 ||
                mSubscribeMode == 64 ||
                mSubscribeMode == 128) {
            return mSubscribeMarket == 4;
        }

        return false;
    }

    /**
     * Same mode filter as isSubscribeEarly, but checks for market 8.
     */
    private boolean isSubscribeOutrightOfSportType() {
        if (mSubscribeMode == 2 ||
                mSubscribeMode == 4 ||
                mSubscribeMode == 8 ||
                mSubscribeMode == 16 ||
                mSubscribeMode == 32 ||
                mSubscribeMode == 64 ||
                mSubscribeMode == 128) {
            return mSubscribeMarket == 8;
        }

        return false;
    }

    /**
     * Same mode filter as isSubscribeEarly, but checks for market 2.
     */
    private boolean isSubscribeToday() {
        if (mSubscribeMode == 2 ||
                mSubscribeMode == 4 ||
                mSubscribeMode == 8 ||
                mSubscribeMode == 16 ||
                mSubscribeMode == 32 ||
                mSubscribeMode == 64 ||
                mSubscribeMode == 128) {
            return mSubscribeMarket == 2;
        }

        return false;
    }

    /**
     * Returns both tab strips to their first tab, hides the special tab view and refreshes the
     * highlight and World Cup sections.
     */
    private void resetTabsOnOddsChange() {
        try {
            Log.d(TAG, "Change table.");

            // The null and empty-count checks let this run before the views are initialised.
            if (specialTabView != null) {
                specialTabView.setVisibility(View.GONE);
            }

            if (tabMarketLayout != null && tabMarketLayout.getTabCount() > 0) {
                tabMarketLayout.getTabAt(0).select();
            }
            if (tabSportLayout != null && tabSportLayout.getTabCount() > 0) {
                tabSportLayout.getTabAt(0).select();
            }

            refreshHighlightView();
            refreshWorldCupWidget();
        } catch (Exception ex) {
            AppHelpers.logDebug("Excption: ", ex, TAG);
        }
    }

    /**
     * Starts SubscribeService with "reload" set to true.
     */
    private void startSubscribeService() {
        Intent it = new Intent(this, SubscribeService.class);
        it.putExtra("reload", true);

        // From Android O, background start limits require startForegroundService. The service must
        // then call startForeground within a few seconds, or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(it);
        } else {
            startService(it);
        }
    }

}
