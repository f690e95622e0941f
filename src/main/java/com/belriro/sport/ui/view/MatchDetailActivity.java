/*
 * Drives the single-match screen. It binds SubscribeService and subscribes to the match, plus the
 * league list when a league id and market id are known, then builds the odds adapter, tabs and
 * panels once the "MatchDetailLoaded" event arrives. CheckLoadedHandler raises a timeout alert if
 * that event is late. After loading, a 6-second Timer task and "MatchDetailMatchUpdate" events
 * refresh the tabs, time machine, control panel and odds list. One SmallVideoPlayer moves between
 * the inline, floating and fullscreen frames according to playingStatus, where 0 is closed, 1
 * streaming, 2 decimal widget and 3 GV. Parlay tickets live in DataManager's shopping cart and are
 * revalidated one request at a time through OddsApiManager.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.cymevia.sdk.lib.gv.OLGVManager;
import com.belriro.sport.R;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.ui.view.adapter.CricketOddsAdapter;
import com.belriro.sport.ui.view.adapter.LeagueMatchListAdapter;
import com.belriro.sport.ui.view.adapter.LeagueSlideListAdapter;
import com.belriro.sport.ui.view.adapter.OddsDetailAdapter;
import com.belriro.sport.ui.view.adapter.StreamingChannelAdapter;
import com.belriro.sport.ui.view.customView.DraggableView;
import com.belriro.sport.ui.view.customView.LiveScoreboard;
import com.belriro.sport.ui.view.customView.NestedScrollWebView;
import com.belriro.sport.ui.view.customView.PersonalRecommendView;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.ui.view.timemachine.OLTimeMachine;
import com.belriro.sport.util.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.util.ConstantUtil;
import app.display.DisplayHelper;
import app.display.OddsUidListener;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.event.AppBarStateChangeListener;
import com.belriro.sport.util.PreferenceUtil;
import android.net.Uri;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import androidx.recyclerview.widget.LinearSmoothScroller;
import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import android.text.TextUtils;
import android.widget.Toast;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.ParlayShoppingCartBean;
import com.belriro.sport.bean.ScoreBoardBean;
import com.belriro.sport.util.TicketUtil;
import org.json.JSONArray;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import com.belriro.sport.streaming.StreamingManager;
import java.util.TimerTask;
import android.graphics.Typeface;
import android.util.TypedValue;
import com.belriro.sport.bean.SoccerBaccaratResultBean;
import java.util.HashMap;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.util.Executors;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Match detail screen. It holds the score panel, the title bar, a shared video player, its
 * streaming channel list and the parlay tip bar. The team names and flags are copied into several
 * parallel views so each layout shows the same match.
 * <p>
 * It handles its own clicks, app events, tab selection and callbacks from the single-bet bottom
 * sheet. It stops taking EventManager events in onPause, and keeps one static instance that is
 * cleared in onDestroy.
 */
public class MatchDetailActivity extends BaseActivity implements View.OnClickListener, EventListener, TabLayout.OnTabSelectedListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
     * newer instance is not wiped by an older one being destroyed; getInstance returns it.
     */
    private static MatchDetailActivity instance;
    static final String TAG = "MatchDetailActivity";

    private static final int UPDATE_MATCH_STATUS_INTERVAL = 6000;
    private static final int WAITING_TIME = 30000;

    private static final String TEST_STREAMING_URL = "rtmp://fms.105.net/live/rmc1";

    /**
     * Floating-player width in dp used by addPlayerToDraggableVideo when playingStatus is 3 and
     * the match's getGv() returns 3; that width also turns scaling off.
     */
    private static final int LSPORT_MIN_WIDTH_DP = 340;

    private Context mContext;
    private boolean mIsSvcBound;
    /**
     * checkLoaded only treats loading as overdue once the current time passes this value plus 9000
     * ms.
     */
    private long startSubscribeTime;
    /**
     * False until the "MatchDetailLoaded" event sets it; subscribe clears it again. It gates
     * reloadData, match-update events, the ended-match check in onResume and the placeholder
     * branch of adapterSetProductList.
     */
    private boolean isDataLoaded;
    /**
     * True when onCreate found no cached single-match data, and after onNewIntent or
     * goSingleMatch. While it is true and data is not loaded, adapterSetProductList hides both the
     * list and the empty hint, and setUIAfterDataLoaded repeats the full control-panel setup.
     */
    private boolean isNeedInitUIAfterDataLoad = false;
    private CheckLoadedHandler checkLoadedHandler;
    /**
     * Created in onCreate after initView, initParlayComponent and initEvent. It carries the
     * delayed parlay animations, the deferred scroll-flag update and the actions posted to the
     * next message-loop turn.
     */
    Handler mHandler;

    private ImageView back_btn;
    private ImageView videoAwayFlagImg;
    private ImageView videoHomeFlagImg;
    private ImageView videoPinBtn;
    private ImageView videoChannelBtn;
    private ImageView videoMuteBtn;
    private ImageView videoCloseBtn;
    private ImageView videoInfoBtn;
    private ImageView draggablePlayerMuteBtn;
    private ImageView draggablePlayerCloseBtn;
    private ImageView draggablePlayerBackBtn;
    private ImageView videoSwitchBtn;

    private ConstraintLayout playerView;
    private ConstraintLayout videoTeamFrame;
    private ConstraintLayout cricketVideoTeamFrame;
    private ImageView cricketVideoHomeFlagImg;
    private ImageView cricketVideoAwayFlagImg;
    private TextView cricketVideoHomeNameTxt;
    private TextView cricketVideoAwayNameTxt;
    private TextView cricketVideoHomeScoreTxt;
    private TextView cricketVideoAwayScoreTxt;
    private TextView videoHomeNameTxt;
    private TextView videoAwayNameTxt;
    private TextView videoHomeRedTxt;
    private TextView videoAwayRedTxt;
    private TextView videoGameScoreTxt;
    private TextView videoGameTimeTxt;

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private SmallVideoPlayer videoPlayer;

    private DraggableView draggableVideoFrame;
    private ConstraintLayout draggablePlayerView;

    private ConstraintLayout videoFrame;
    private ConstraintLayout videoPlayerContent;
    private ConstraintLayout fullscreenPlayerView;

    private View viewPinFrame;
    private LinearLayout contentFrame;
    private ViewGroup topBar;
    private View mDialogView;
    private ViewGroup oddsContentView;
    private View draggablePlayerBtnBottomMask;

    private Toolbar toolbar;
    private TextView mTxtGameStatus;
    private TextView textLeagueTitle;
    private ConstraintLayout channelSelectView;
    private RecyclerView channelRecyclerView;
    private StreamingChannelAdapter channelAdapter;

    private ImageView imgMyFavMatch;
    private ViewGroup panelVideoBtnView;
    private LinearLayout panelPlayGVBtn;
    private LinearLayout panelPlayStreamBtn;
    private TextView panelPlayStreamTxt;
    private LinearLayout panelPlayDecimalWidgetBtn;

    /*== 记分牌 ==*/
    public LiveScoreboard liveScoreboard;
    private LinearLayout rootView;
    private LinearLayout scoreBoardOuterLayout;
    private LinearLayout scoreBoardContentLayout;

    private ViewGroup statisticWebViewContainer;
    private NestedScrollWebView statisticWebView;

    private PersonalRecommendView PRView;

    private ImageView panelBgImg;
    private ConstraintLayout panelFrame;
    private ConstraintLayout cricketTitleTeamFrame;
    private ImageView panelHomeFlagImg;
    private ImageView panelAwayFlagImg;
    private ImageView cricketTitleHomeFlagImg;
    private ImageView cricketTitleAwayFlagImg;
    private TextView cricketTitleHomeNameTxt;
    private TextView cricketTitleAwayNameTxt;
    private TextView cricketTitleHomeScoreTxt;
    private TextView cricketTitleAwayScoreTxt;
    private TextView panelGameScoreTxt;
    private TextView panelHomeNameTxt;
    private TextView panelAwayNameTxt;
    private TextView panelAwayRedTxt;
    private TextView panelHomeRedTxt;
    private TextView panelHomeScoreTxt;
    private TextView panelAwayScoreTxt;
    private TextView panelGameTimeTxt;

    private ConstraintLayout titleTeamFrame;
    private ImageView titleHomeFlagImg;
    private ImageView titleAwayFlagImg;
    private TextView titleHomeNameTxt;
    private TextView titleAwayNameTxt;
    private TextView titleHomeRedTxt;
    private TextView titleAwayRedTxt;
    private TextView titleGameScoreTxt;
    private TextView titleGameTimeTxt;

    private FrameLayout titleTeamContent;

    private LinearLayout parlayTipBar;
    private ImageView parlayTipBarIcon;
    private TextView parlayTipBarOddsTxt;
    private TextView parlayTipBarTxt;

    private RecyclerView recyclerView;
    private View emptyMatchListHintContainer;
    private TabLayout mainTab;
    private TabLayout specialTab;
    private ConstraintLayout specialTabView;
    private TextView cricketPanelLiveStatusTxt;
    private FrameLayout leagueSlideView;
    private RecyclerView leagueSlideRecyclerView;

    private RecyclerView mLeagueMatchRecycler;
    private ImageView leagueLoadImg;
    private Dialog mLeagueMatchDialog;

    private OLTimeMachine mTimeMachine;
    private int mLastTMBetTime;
    private ArrayList<MatchBean> mLeagueMatchList = new ArrayList<>();
    private LeagueBean mLeagueBean;
    private LeagueSlideListAdapter leagueSlideListAdapter;
    private LeagueMatchListAdapter mLeagueMatchListAdapter;
    private OddsDetailAdapter mOddsDetailAdapter;
    private CricketOddsAdapter mCricketOddsDetailAdapter;

    private SubscribeService mSubscribeService;

    private Timer mRefreshMatchStatusTimer;

    private ProductBean mProductBean;
    private MatchBean mMatchBean;
    /**
     * True while the activity wants the player resumed after a pause; openVideo and closeVideo
     * keep it in step with playingStatus.
     */
    private boolean needPlay;
    /**
     * 0 means no video, 1 streaming, 2 decimal widget and 3 GV, matching the switch in openVideo.
     * Many layout decisions and the Kafka reports branch on it.
     */
    private int playingStatus;
    /**
     * Value of the PARAM_START_GV extra. onResume consumes it once, resets it to 0 and passes it
     * to resumePlayingPanel.
     */
    private int autoStartGV;
    private boolean isGVInit;
    /**
     * Set by onPause when streaming was shown inline, so onResume restarts the stream after
     * onPause stopped it.
     */
    private boolean isPlayStreamingOnResume = false;
    /**
     * Set by onPause when streaming was in the floating frame, or was hidden for landscape.
     * onResume restarts the stream and moves it back to the floating frame.
     */
    private boolean isPlayDraggableStreamingOnResume = false;
    /**
     * Makes setUIAfterDataLoaded auto-open the decimal widget at most once per match; switchMatch
     * resets it for the next match.
     */
    private boolean hasAutoPlayed = false;
    private boolean isPlayGVActivityOnResume = false;
    /**
     * Timestamp used by hideVideoFrame to ignore calls that come less than 1000 ms after the
     * previous one.
     */
    private long lastHideVideoTime;
    /**
     * Snapshot of isESportsInPlay taken when the main tabs were last built. updateMainTab compares
     * it to decide whether to rebuild and whether to refresh the game status.
     */
    private boolean preIsESportsInPlay;
    /**
     * Chosen from PARAM_IS_PARLAY (value 1) in onCreate and forced to false by onNewIntent and
     * goSingleMatch. It selects parlay subscriptions, hides the time machine and makes bet taps
     * add cart tickets instead of opening the single-bet sheet.
     */
    private boolean isParlay;
    /**
     * True once subscribe has also subscribed the league match list. If it is still false when
     * "MatchDetailLoaded" arrives with a positive league id, the league subscription is made then.
     */
    private boolean isSubscribeLeague;
    private AnimationDrawable animationBall;
    /**
     * Set when landscape hid a visible floating player. handlePortraitUI then returns the player
     * to the floating frame, and onPause counts it as a floating stream.
     */
    private boolean isCloseWhenLandscape = false;

    private double screenWidth;

    /**
     * The main tab's category. -1 means the data tab, which shows the statistics web view instead
     * of odds, so adapterSetProductList does nothing in that state.
     */
    private int currentOCategory;
    /**
     * Categories the main tabs were last built from. An empty list makes the next updateMainTab
     * rebuild whenever the current list is non-empty.
     */
    private ArrayList<Integer> preOCategoryList = new ArrayList<Integer>();
    private ArrayList<ProductBean> otherList = new ArrayList<>();
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;
    private Boolean waitGetNextParlayTicket;
    /**
     * The chained assignment sets both flags to FALSE. waitForGetParlayTicket is true while a
     * getParlayTickets request is running, and waitGetNextParlayTicket asks for one more request
     * when it ends; both are read and written under synchronized (this).
     */
    private Boolean waitForGetParlayTicket = waitGetNextParlayTicket = Boolean.FALSE;

    public boolean isOnStop = false;

    private FrameLayout parlayIconWithTip;
    private TextView parlayIconCountTxt;

    private SingleBetBottomSheetDialog singleBetBottomSheetDialog;
    /**
     * "T" or "E": taken from PARAM_MARKET_ID or derived by setMarketId. subscribe only subscribes
     * the league list when this is non-empty.
     */
    private String mMarketId = "";
    /**
     * While true, adapterSetProductList returns early and leaves the current product list in
     * place.
     */
    boolean mIsOddsSpinnerOpen = false;

    /**
     * OnCollapsing resizes the odds area, because getOddsContentViewSize uses the collapsed or
     * full time-machine height. OnPlaceBet takes the same path as a tap on an odds cell.
     */
    private OLTimeMachine.OLTimeMachineListener mTimeMachineListener = new OLTimeMachine.OLTimeMachineListener() {
        @Override
        public void OnCollapsing(Boolean collapsing) {
            resetOddsContentViewSize();
        }

        @Override
        public void OnPlaceBet(MatchBean matchBean, ProductBean productBean, BetBean betBean) {
            showSingleBetLayout(productBean, betBean);
        }

        @Override
        public void OnTimeMachineEnd(int i, int i1) {

        }

        @Override
        public void OnTimeMachineStart(int i, int i1) {

        }
    };

    /**
     * Subscribing waits for this connection, because subscribe needs mSubscribeService.
     * Disconnection clears the reference, so later subscribe and unSubscribe calls do nothing.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d(TAG, "onServiceConnected");
            mSubscribeService = ((SubscribeService.AccessBinder) binder).getService();
            mIsSvcBound = true;
            subscribe();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
            mSubscribeService = null;
            mIsSvcBound = false;
        }
    };

    /**
     * Posted by showParlayBallAnim after the ball animation's total frame time, so the count badge
     * pops in after the ball. Any exception, for example from a view that is gone, is swallowed.
     */
    private final Runnable runnablePlayParlayTipCountText = new Runnable() {
        @Override
        public void run() {
            try {
                parlayIconCountTxt.setVisibility(View.VISIBLE);

                Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.parlay_count);
                parlayIconCountTxt.startAnimation(animation);
                Log.d(TAG,"parlayIconCountTxt.startAnimation + " + parlayIconCountTxt.getText());
            }catch (Exception e) {}
        }
    };

    /**
     * Posted 4500 ms after showParlayTipBar. It plays the exit animation and sets the bar to GONE
     * only when that animation ends, so the bar does not vanish mid-slide.
     */
    private final Runnable runnableParlayTipBarFadeOut = new Runnable() {
        @Override
        public void run() {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.parlay_tipbar_exit);
            parlayTipBar.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    parlayTipBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    };

    /**
     * Set in onPause and cleared in onResume. showParlayAlertDialog refuses to open while it is
     * true.
     */
    private boolean isPause = false;
    private AlertDialog parlayAlertDialog;

    /**
     * After setUIAfterDataLoaded at most one of the two adapters is non-null, chosen by sport
     * type, so this refreshes whichever one is live.
     */
    private void adapterNotifyDataSetChanged(){
        if (mOddsDetailAdapter != null){
            mOddsDetailAdapter.notifyDataSetChanged();
        }

        if (mCricketOddsDetailAdapter != null){
            mCricketOddsDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the products of currentOCategory for the match from DataManager and hands them to the
     * live adapter. Example: with currentOCategory -1 (data tab) nothing changes. For cricket the
     * list is first cut to specialCategory in place. The list shows when products exist, and the
     * empty hint shows otherwise.
     */
    final void adapterSetProductList() {
        if ((!isDataLoaded) && isNeedInitUIAfterDataLoad) {
            recyclerView.setVisibility(View.GONE);
            emptyMatchListHintContainer.setVisibility(View.GONE);
            return;
        }
        if (currentOCategory == -1) {
            Log.d(TAG, "adapterSetProductList RETURN -> currentOCategory: Data");
            return;
        }

        if(mIsOddsSpinnerOpen){
            Log.d(TAG, "adapterSetProductList RETURN -> mIsOddsSpinnerOpen: True");
            return;
        }

        ArrayList<ProductBean> productBeans = DataManager.getInstance().getSingleMatchList(currentOCategory, mMatchBean);

        if (mOddsDetailAdapter != null){
            mOddsDetailAdapter.setProductList(
                    mMatchBean,
                    productBeans,
                    isParlay,
                    currentOCategory);
        }

        if (mCricketOddsDetailAdapter != null){
            filterSpecialCategory(productBeans);
            mCricketOddsDetailAdapter.setProductList(
                    mMatchBean,
                    productBeans,
                    isParlay);
        }

        recyclerView.setVisibility(productBeans.size() > 0 ? View.VISIBLE : View.GONE);
        emptyMatchListHintContainer.setVisibility(productBeans.size() > 0 ? View.GONE : View.VISIBLE);
    }

    // ------------------------------------------------------------------
    // 影片播放器
    // ------------------------------------------------------------------

    private void addPlayerToDraggableVideo(boolean needSet) {
        draggableVideoFrame.setVisibility(View.VISIBLE);

        if (videoPlayer.getParent() != draggablePlayerView) {
            ConstraintSet cs = new ConstraintSet();
            cs.clone(draggableVideoFrame);
            cs.setDimensionRatio(draggablePlayerView.getId(),
                    videoPlayer.getConstraintDimensionRatio(playingStatus));
            cs.applyTo(draggableVideoFrame);

            if (videoPlayer.getParent() != null) {
                ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
            }

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            draggablePlayerView.addView(videoPlayer, lp);
            videoPlayer.setOnItemTouchListener(new TouchListenerDispatcher(this, 0));

            // hideVideoFrame passes its close flag here, so the size and position are recomputed
            // only on that path; otherwise the frame keeps its last geometry.
            if (needSet) {
                float windowWidth = getResources().getDisplayMetrics().widthPixels;
                float windowHeight = ((View) draggableVideoFrame.getParent()).getHeight();

                float w, h;
                float ratio = videoPlayer.getHeightWidthRatio(playingStatus);
                // Streaming from source 18, the decimal widget, and GV whose getGv() returns 3 get
                // fixed widths with scaling off. Every other case starts at the frame's minimum
                // width and may be pinched.
                if (playingStatus == 1
                        && mMatchBean != null
                        && videoPlayer.getSelectedStreamingSrc() == 18) {
                    draggableVideoFrame.disableScale();
                    w = windowWidth;

                } else if (playingStatus == 2) {
                    draggableVideoFrame.disableScale();
                    w = windowWidth;

                } else if (playingStatus == 3
                        && mMatchBean != null && mMatchBean.getGv() == 3) {
                    draggableVideoFrame.disableScale();
                    w = Tools.dpToPx(this, LSPORT_MIN_WIDTH_DP);

                } else {
                    draggableVideoFrame.enableScale();
                    w = draggableVideoFrame.getMinWidth();
                }

                h = w * ratio;
                ViewGroup.LayoutParams p = draggableVideoFrame.getLayoutParams();
                p.width = (int) w;
                p.height = (int) h;
                draggableVideoFrame.setLayoutParams(p);
                // Only a scalable frame records the new size as its minimum, so pinching cannot
                // shrink it below the starting size.
                if(draggableVideoFrame.getIsScalable()) {
                    draggableVideoFrame.setMinWidth((int) w);
                    draggableVideoFrame.setMinHeight((int) h);
                }

                draggableVideoFrame.setX(windowWidth - w);
                draggableVideoFrame.setY(windowHeight - h);

                draggableVideoFrame.setBoundParams(windowWidth, windowHeight);
                // For GV whose getGv() returns 2, the GV view is told the new width converted from
                // px to dp.
                if(playingStatus == 3) {
                    if (mMatchBean != null && mMatchBean.getGv() == 2) {
                        Log.d(TAG, "width: "+w);
                        double dpSize = Tools.pxTodp(this,w);
                        OLGVManager.getInstance(mContext).gvResize(dpSize);
                    }
                }
            }
        }
    }

    /**
     * The touch listener is removed so the fullscreen player no longer forwards touches to
     * TouchListenerDispatcher as the floating frame does.
     */
    private void addPlayerToFullscreen() {
        if (videoPlayer.getParent() != fullscreenPlayerView) {
            if (videoPlayer.getParent() != null) {
                ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
            }

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fullscreenPlayerView.addView(videoPlayer, lp);

            videoPlayer.setOnItemTouchListener(null);
        }
    }

    /**
     * Unlike the other two moves, this always detaches and re-adds the player, even from
     * playerView, so the dimension ratio for the current playingStatus is reapplied each time.
     */
    private void addPlayerToVideoFrame() {
        if (videoPlayer.getParent() != null) {
            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
        }

        ConstraintSet cs = new ConstraintSet();
        cs.clone(videoPlayerContent);
        cs.setDimensionRatio(playerView.getId(),
                videoPlayer.getConstraintDimensionRatio(playingStatus));
        cs.applyTo(videoPlayerContent);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerView.addView(videoPlayer, lp);

        videoPlayer.setOnItemTouchListener(null);

        // GV whose getGv() returns 2 is resized to playerView's current pixel width converted to
        // dp.
        if(playingStatus == 3) {
            if (mMatchBean != null && mMatchBean.getGv() == 2) {
                int width = playerView.getWidth();
                Log.d(TAG, "width: "+width);
                double dpSize =  Tools.pxTodp(this, width);
                OLGVManager.getInstance(mContext).gvResize(dpSize);
            }
        }
    }

    // ------------------------------------------------------------------
    // 訂閱服務
    // ------------------------------------------------------------------

    private void bindSubscribeService() {
        // BIND_AUTO_CREATE starts the service when needed; the actual subscription runs in
        // onServiceConnected.
        Log.d(TAG, "bindSubscribeService");
        bindService(new Intent(this, SubscribeService.class),
                mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stops the running tip-bar animation and any pending fade-out, so a new tip bar is not hidden
     * by an old timer.
     */
    private void cancelParlayTipBarAnimation() {
        if (parlayTipBar.getAnimation() != null) {
            parlayTipBar.getAnimation().cancel();
        }
        mHandler.removeCallbacks(runnableParlayTipBarFadeOut);
    }

    /**
     * Holds the activity weakly, so a pending 30-second message does not keep a finished activity
     * alive. start() drops any earlier check before scheduling a new one, so only one check is
     * pending.
     */
    public static class CheckLoadedHandler extends Handler {
        private static final int MSG_CHECK_LOADED = 1; // 檢測是否拿到所有資料

        private WeakReference<MatchDetailActivity> mActivity;

        private CheckLoadedHandler(MatchDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MatchDetailActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_CHECK_LOADED:
                        activity.checkLoaded();
                        break;
                }
            }
        }

        public void start() {
            removeMessages(MSG_CHECK_LOADED);

            MatchDetailActivity activity = mActivity.get();
            if (activity != null) {
                sendEmptyMessageDelayed(MSG_CHECK_LOADED, 30000);
            }
        }

        public void stop() {
            removeMessages(MSG_CHECK_LOADED);
        }
    }


    /**
     * Runs from CheckLoadedHandler. If data has still not loaded, it closes the progress dialog
     * and shows a timeout alert when the network is available, or a no-connection alert otherwise.
     */
    private void checkLoaded() {
        if ((!isDataLoaded)) {
            long now = System.currentTimeMillis();
            if (now > startSubscribeTime + 9000L) {

                // 關閉讀取畫面
                hideProgressDialog();

                // 顯示警告窗
                boolean isNetOK = Utils.isNetworkAvailable(this);
                showErrorMessageAlertDialog(
                        "",
                        getString(isNetOK ? R.string.get_data_timeout : R.string.str_err_msg_net),
                        false,
                        isNetOK ? "ALERT" : "NOCONNECTION" );
            }
        }

    }

    // ------------------------------------------------------------------
    // 廣播接收者
    // ------------------------------------------------------------------

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent){
            if("android.intent.SHOW_SINGLE_BET_SLIP".equals(intent.getAction())){
                Log.d(TAG, "ACTION_SHOW_SINGLE_BET_SLIP");
                int tempBetType = intent.getIntExtra("betType",-1);
                if(tempBetType != -1 && tempBetType != 376) {
                    DataManager.getInstance().resetBet376BetTeam();
                    adapterNotifyDataSetChanged();
                }
            }else if("android.intent.RESET_BET_CHOICE".equals(intent.getAction())){
                Log.d(TAG, "ACTION_RESET_BET_CHOICE");
                int tempBetType = intent.getIntExtra("betType",-1);
                if(tempBetType == 376) {
                    DataManager.getInstance().resetBet376BetTeam();
                    adapterNotifyDataSetChanged();
                }
            }
        }

    };

    /**
     * The match goSingleMatch hands to switchNotificationMatch, which runs it on the next
     * message-loop turn.
     */
    private MatchBean switchMatchBean;
    /**
     * Time of the last accepted single-bet tap; showSingleBetLayout ignores taps within 500 ms of
     * it.
     */
    private long lastClickTime;

    /**
     * Attached to PRView, parlayIconWithTip and parlayTipBarIcon.
     */
    public View.OnClickListener mOnClickListener = new MatchDetailClickListener(this, 0);

    /**
     * Set by onTabSelected and cleared by subscribe. When "MatchDetailLoaded" arrives, a user's
     * tab choice is kept (updateMainTab) and otherwise the default tab is applied (resetMainTab).
     */
    boolean isSelectedTab;
    private final Runnable switchNotificationMatch = new Runnable() {
        @Override
        public void run() {
            switchMatch(switchMatchBean);
        }
    };
    /**
     * -1 when the special tab row is hidden. For cricket it holds the selected special tab's tag,
     * and filterSpecialCategory keeps only products in that category.
     */
    int specialCategory = -1;
    // The special tabs carry their category as the tag (updateSpecialTab).
    private TabLayout.OnTabSelectedListener specialTabSelectedListener = new DetailTabSelectedListener(this);

    /**
     * True while the data tab (-1) is selected; updateTimeMachine then hides the time machine.
     */
    private boolean isTimeMachineGone = false;


    /**
     * Reads the ticket count of parlay cart 0. It shows the icon and plays the ball animation only
     * when the cart is non-empty.
     */
    private void checkToShowParlayIcon(){
        int count = DataManager.getInstance().getParlayShoppingCart(0)
            .getTicketList().size();
        parlayIconWithTip.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count > 0) showParlayBallAnim(count);
    }
    /**
     * A user close of the floating player reports (11, 2) for streaming, then collapses the app
     * bar without animation and resizes the odds area for the freed space.
     */
    private void closeDraggableVideo() {
        if (playingStatus == 1) sendKafkaLiveStream(11, 2);
        closeVideo();
        appBarLayout.setExpanded(false, false);
        resetOddsContentViewSize();

    }
    /**
     * Resets playingStatus to 0 and stops both GV and streaming before detaching the player.
     * stopStreaming locks portrait. The "CloseGV" event closes a GV dialog if one is open.
     */
    private void closeVideo() {
        videoPinBtn.setSelected(false);
        playingStatus = 0;
        videoPlayer.clearCacheData();
        stopGvWebView();
        stopStreaming();
        if(videoPlayer.getParent() != null) {
            ((ViewGroup)videoPlayer.getParent()).removeView(videoPlayer);
        }
        videoFrame.setVisibility(View.GONE);
        titleTeamContent.setVisibility(View.GONE);
        panelFrame.setVisibility(View.VISIBLE);
        draggableVideoFrame.setVisibility(View.GONE);
        EventManager.getInstance().sendEventImmediately("CloseGV", "");
    }
    private void closeVideoFrame() {
        closeVideoFrame(false);
    }
    /**
     * Runs only for sport type 50 and mutates the given list in place. It walks backwards so a
     * removal never shifts an index not yet visited. Example: products in categories [1, 2, 1]
     * with specialCategory 1 leave the first and third.
     */
    private ArrayList<ProductBean> filterSpecialCategory(ArrayList<ProductBean> productList){
        if(mMatchBean.getSportType() == 50){
            for (int i = productList.size() - 1;i >= 0;i--){
                ProductBean productBean = productList.get(i);
                int productSpecialCategory = ConstantUtil.getProductSpecialCategory(mMatchBean.getSportType(), productBean.getBetType());
                if(specialCategory != productSpecialCategory){
                    productList.remove(i);
                }
            }
        }
        return productList;
    }
    /**
     * Returns the current match to the caller under PARAM_MATCHBEAN with RESULT_OK, then finishes.
     */
    private void finishWithResult() {
        Intent it = new Intent();
        it.putExtra("PARAM_MATCHBEAN", mMatchBean);
        setResult(RESULT_OK, it);
        finish();
    }
    /**
     * Uses the screen's league when it has one and looks the league up by id otherwise. Any
     * exception while building the ticket yields null, which showSingleBetLayout turns into a
     * service-error toast.
     */
    private BetTicketBean getDefaultBetTicket(MatchBean matchBean, ProductBean productBean, BetBean betBean) {
        try {
            LeagueBean league;
            if(mLeagueBean == null) {
                league = DataManager.getInstance().getLeagueBeanById(matchBean.getLeagueId());
            }
            else{
                league = mLeagueBean;
            }
            return new BetTicketBean(league, matchBean, productBean, betBean, false);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * The first category wins, except that for sport type 43 a leading 4300 gives way to the
     * second. Example: [4300, 4301] gives 4301, [4300] gives 4300 and an empty list gives -1.
     */
    private int getDefaultOCategory() {
        int defaultOCategory = -1;
        ArrayList<Integer> OCategoryList = getOCategoryList();
        if (OCategoryList.size() > 0) {
            defaultOCategory = OCategoryList.get(0);
            if (mMatchBean.getSportType() == 43 && defaultOCategory == 4300
                    && OCategoryList.size() > 1) {
                defaultOCategory = OCategoryList.get(1);
            }
        }
        return defaultOCategory;
    }

    /**
     * Column 1 of the time columns while live with at least 5 columns, otherwise an empty string.
     */
    private String getGameScoreString() {
        if(mMatchBean.isLive() && mMatchBean.getTimeColumnString().size() >= 5) {
            return mMatchBean.getTimeColumnString().get(1);
        }
        else{
            return "";
        }
    }
    /**
     * Live with at least 5 columns: the translated status from column 4, plus a space and column 3
     * for sports other than 50. Otherwise, with at least 2 columns: the translated column 0, a
     * newline and column 1 at 1.5x size. With fewer columns the result is null.
     */
    private SpannableString getGameTimeString(){
        SpannableString spanString;
        if(mMatchBean.isLive() && mMatchBean.getTimeColumnString().size() >= 5) {
            String gameStatusCN = ConstantUtil.transferMatchStatusToCN(mMatchBean.getTimeColumnString().get(4), mMatchBean.isLive());
            if(mMatchBean.getSportType() != 50 && !mMatchBean.getTimeColumnString().get(3).isEmpty()){
                if(!gameStatusCN.isEmpty()) gameStatusCN = DisplayHelper.concatTwo(gameStatusCN, " ");
                gameStatusCN = DiscoveryClickHandler.newStringBuilder(gameStatusCN).append(mMatchBean.getTimeColumnString().get(3)).toString();
            }
            spanString = new SpannableString(gameStatusCN);
        }
        else if (mMatchBean.getTimeColumnString().size() >= 2) {
            String gameTimeString = ConstantUtil.transferMatchStatusToCN(mMatchBean.getTimeColumnString().get(0), mMatchBean.isLive());
            if(!mMatchBean.getTimeColumnString().get(1).isEmpty()) {
                gameTimeString = OddsUidListener.newConcatBuilder(gameTimeString, "\n").append(mMatchBean.getTimeColumnString().get(1)).toString();
            }
            spanString = new SpannableString(gameTimeString);
            // enlarge the second line only when there is one
            int secondLineStart = gameTimeString.lastIndexOf("\n");
            if (secondLineStart >= 0) {
                spanString.setSpan(new RelativeSizeSpan(1.5f), secondLineStart, gameTimeString.length(), 0);
            }
        }
        else{
            spanString = null;
        }
        return spanString;
    }

    /**
     * Reads the platform's navigation_bar_height dimension and returns 0 when the resource does
     * not exist.
     */
    private int getNavigationBarHeight() {
        int navBarHeight = 0;
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
            "dimen", "android");
        if (resourceId > 0) {
            navBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return navBarHeight;
    }
    /**
     * Odds list height = usable screen height - status bar - hidden strips. Example at density 3
     * with the title shown and nothing else: hidden = 246 (82 dp) + 150 (50 dp) = 396. With a real
     * height of 2400, a metrics height of 2280, a nav bar of 144 and a status bar of 72: (2400 -
     * 144) - 72 - 396 = 1788.
     */
    private int getOddsContentViewSize(){
        int videoSize = videoFrame.getHeight();
        int headerSize = (int)(50 * getResources().getDisplayMetrics().density);
        int navigateSize = (int)(82 * getResources().getDisplayMetrics().density);
        int leagueSize = (int)(60 * getResources().getDisplayMetrics().density);
        int categorySize = (int)(40 * getResources().getDisplayMetrics().density);
        int timeMachineSize;
        if(mMatchBean.getHasTimeMachine() && !isParlay) {
            timeMachineSize = (int) ((mTimeMachine.getCollapsingMode() ? OLTimeMachine.COLLAPSING_HEIGHT : OLTimeMachine.FULL_HEIGHT)
                * getResources().getDisplayMetrics().density);
        }
        else{
            timeMachineSize = 0;
        }
        int hideViewSize = 0;
        hideViewSize += navigateSize;
        if(titleTeamContent.getVisibility() == View.VISIBLE) hideViewSize += headerSize;
        // A pinned video stays on screen above the list, so its height is taken from the list.
        if(videoPinBtn.isSelected()) hideViewSize += videoSize;
        if(leagueSlideView.getVisibility() == View.VISIBLE) hideViewSize += leagueSize;
        if(specialTabView.getVisibility() == View.VISIBLE) hideViewSize += categorySize;
        hideViewSize += timeMachineSize;
        int listSize;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityHeightPixels = metrics.heightPixels;


        Display display = getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);

        int realHeight = realSize.y;
        int statusBarHeight = getStatusBarHeight();
        // A real height larger than the metrics height means the metrics exclude system bars, so
        // the nav bar is taken off the real height; otherwise the metrics height is used as is.
        if (realHeight > densityHeightPixels) {
            realHeight = realHeight - getNavigationBarHeight();
        } else {
            realHeight = densityHeightPixels;
        }

        listSize = realHeight - statusBarHeight - hideViewSize;

        return listSize;
    }
    /**
     * Same screen-height calculation as getOddsContentViewSize, with a fixed 54 dp header and 233
     * dp footer taken off. Example at density 2: 2160 real height - 120 nav - 48 status - 574 =
     * 1418.
     */
    private int getParlayRecycleViewSize(){
        int headerSize = (int)(54 * getResources().getDisplayMetrics().density);
        int footerSize = (int)(233 * getResources().getDisplayMetrics().density);
        int hideViewSize = footerSize + headerSize;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityHeightPixels = metrics.heightPixels;


        Display display = getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);

        int realHeight = realSize.y;
        int statusBarHeight = getStatusBarHeight();
        if (realHeight > densityHeightPixels) {
            realHeight = realHeight - getNavigationBarHeight();
        } else {
            realHeight = densityHeightPixels;
        }

        int listSize = realHeight - statusBarHeight - hideViewSize;

        return listSize;
    }
    /**
     * Picks the next available source in the cycle 1, 2, 3, 1. The missing breaks let a case fall
     * into the next case's checks. Example: from 1 with no decimal widget and no GV, control falls
     * to case 2, finds no GV, then finds streaming and returns 1. From 3 with neither streaming
     * nor decimal widget, or from 0, the result is 0.
     */
    private int getSwitchVideoSource(int selectedVideoSource){
        switch (selectedVideoSource) {
            case 1:
                if (haveDecimalWidget()) {
                    return 2;
                } else if (haveGV()) {
                    return 3;
                }
            case 2:
                if (haveGV()) {
                    return 3;
                } else if (haveStreaming()) {
                    return 1;
                }
            case 3:
                if (haveStreaming()) {
                    return 1;
                } else if (haveDecimalWidget()) {
                    return 2;
                }
        }
        return 0;
    }
    /**
     * Column 1 whether or not the match is live, whenever there are at least 2 columns; otherwise
     * empty.
     */
    private String getTitleGameScoreString() {
        String gameString;
        if(mMatchBean.isLive() && mMatchBean.getTimeColumnString().size() >= 5) {
            gameString = mMatchBean.getTimeColumnString().get(1);
        }
        else if(mMatchBean.getTimeColumnString().size() >= 2){
            gameString = mMatchBean.getTimeColumnString().get(1);;
        }
        else{
            gameString = "";;
        }
        return gameString;
    }
    /**
     * Live: the translated column-4 status, plus a space and column 3 when that column is
     * non-empty. Not live: only the translated column 0. Unlike getGameTimeString this never
     * returns null.
     */
    private String getTitleGameTimeString() {
        String gameTimeString;
        if(mMatchBean.isLive() && mMatchBean.getTimeColumnString().size() >= 5) {
            gameTimeString = ConstantUtil.transferMatchStatusToCN(mMatchBean.getTimeColumnString().get(4), mMatchBean.isLive());
            if(!mMatchBean.getTimeColumnString().get(3).isEmpty()) {
                gameTimeString = OddsUidListener.newConcatBuilder(gameTimeString, " ").append(mMatchBean.getTimeColumnString().get(3)).toString();
            }
        }
        else if (mMatchBean.getTimeColumnString().size() >= 2) {
            gameTimeString = ConstantUtil.transferMatchStatusToCN(mMatchBean.getTimeColumnString().get(0), mMatchBean.isLive());
        }
        else{
            gameTimeString = "";
        }
        return gameTimeString;
    }
    /**
     * setControlPanelView shows the switch-source button only when this count exceeds 1.
     */
    private int getVideoSourceCount() {
        int count = 0;
        if (haveStreaming()) count++;
        if (haveDecimalWidget()) count++;
        if (haveGV()) count++;
        return count;
    }
    private void goParlayPage(){
        Intent it = new Intent(this, ParlayPage.class);
        startActivity(it);
    }
    /**
     * Undoes the landscape setup of onConfigurationChanged and puts the player back inline. If
     * landscape had hidden the floating player, hideVideoFrame then moves it back to the floating
     * frame, which is why the inline move must come first.
     */
    private void handlePortraitUI(){
        topBar.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootView.setBackgroundColor(ConstantUtil.getAttrColor(MatchDetailActivity.this, R.attr.match_detail_main_lab_background_color));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        fullscreenPlayerView.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.VISIBLE);
        contentFrame.setVisibility(View.VISIBLE);
        coordinatorLayout.setVisibility(View.VISIBLE);
        addPlayerToVideoFrame();

        if (isCloseWhenLandscape) {
            isCloseWhenLandscape = false;
            hideVideoFrame(false);
        }
    }
    private void hideFrameTitle(){
        titleTeamContent.setVisibility(View.GONE);
        resetOddsContentViewSize();
    }
    /**
     * Shows the title bar, hides the inline frame and moves the player into the floating frame,
     * laying it out again only when close is true. Calls within one second of the previous call
     * are dropped.
     */
    synchronized private void hideVideoFrame(boolean close) {
        // ignore repeated calls within one second
        if (lastHideVideoTime + 1000 > System.currentTimeMillis()) return;
        lastHideVideoTime = System.currentTimeMillis();
        if (titleTeamContent != null) {
            titleTeamContent.setVisibility(View.VISIBLE);
        }
        if(videoFrame != null) {
            videoFrame.setVisibility(View.GONE);
        }
        resetOddsContentViewSize();
        addPlayerToDraggableVideo(close);
        // Streaming from any source other than 18 may rotate with the sensor while floating.
        if (playingStatus == 1 && videoPlayer.getSelectedStreamingSrc() != 18)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

    }

    /**
     * The fullscreen frame takes the portrait width and height swapped, so it fills the screen
     * once rotated. Example: 1080x2340 with a 126 px nav bar and 72 px status bar gives a
     * 2142x1080 frame. The panel's minimum height uses integer maths: 1080 / 16 = 67, times 9 =
     * 603.
     */
    private void initControlPanelView() {
        FrameLayout.LayoutParams playerFrameParams = (FrameLayout.LayoutParams) fullscreenPlayerView.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        height -= getNavigationBarHeight() + getStatusBarHeight();
        playerFrameParams.width = height;
        playerFrameParams.height = width;
        playerFrameParams.gravity = Gravity.CENTER;
        fullscreenPlayerView.setLayoutParams(playerFrameParams);
        panelFrame.setMinHeight(width / 16 * 9 );
        if(isShowControlPanel()) {
            //顯示一般計分板
            appBarLayout.setExpanded(true);

            panelBgImg.setImageResource(getPanelBgResId(mMatchBean.getSportType()));

            String imgUrl = CacheDataManager.getInstance().getTeamLogoPath(mMatchBean.getHomeId());
            panelHomeFlagImg.setTag(imgUrl);
            titleHomeFlagImg.setTag(imgUrl);
            cricketTitleHomeFlagImg.setTag(imgUrl);
            videoHomeFlagImg.setTag(imgUrl);
            cricketVideoHomeFlagImg.setTag(imgUrl);
            // An empty path shows the home placeholder on every view and asks the cache for the
            // logo, which fills the flags when it arrives.
            if (imgUrl.isEmpty()) {
                panelHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                titleHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                cricketTitleHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                videoHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                cricketVideoHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                CacheDataManager.getInstance().getTeamLogo(mMatchBean.getHomeId(), this::loadHomeFlagImages);
            } else if(imgUrl.lastIndexOf("null") == -1) {
                // Reached only when the path is non-empty and contains no "null" anywhere; a path
                // with "null" in it falls to the placeholder branch below.
                Tools.displayImageFromUrl(this, panelHomeFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, titleHomeFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, cricketTitleHomeFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, videoHomeFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, cricketVideoHomeFlagImg, imgUrl);
            } else {
                panelHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                titleHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                cricketTitleHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                videoHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                cricketVideoHomeFlagImg.setImageResource(R.drawable.team_flag_home);
            }

            imgUrl = CacheDataManager.getInstance().getTeamLogoPath(mMatchBean.getAwayId());
            panelAwayFlagImg.setTag(imgUrl);
            titleAwayFlagImg.setTag(imgUrl);
            cricketTitleAwayFlagImg.setTag(imgUrl);
            videoAwayFlagImg.setTag(imgUrl);
            cricketVideoAwayFlagImg.setTag(imgUrl);
            if (imgUrl.isEmpty()) {
                panelAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                titleAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                cricketTitleAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                videoAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                cricketVideoAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                CacheDataManager.getInstance().getTeamLogo(mMatchBean.getAwayId(), this::loadAwayFlagImages);

            } else if(imgUrl.lastIndexOf("null") == -1){
                Tools.displayImageFromUrl(this, panelAwayFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, titleAwayFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, cricketTitleAwayFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, videoAwayFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, cricketVideoAwayFlagImg, imgUrl);
            } else {
                panelAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                titleAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                cricketTitleAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                videoAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                cricketVideoAwayFlagImg.setImageResource(R.drawable.team_flag_away);
            }

            panelHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            titleHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            cricketTitleHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            videoHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            cricketVideoHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            panelAwayNameTxt.setText(mMatchBean.getAwayName());
            titleAwayNameTxt.setText(mMatchBean.getAwayName());
            cricketTitleAwayNameTxt.setText(mMatchBean.getAwayName());
            videoAwayNameTxt.setText(mMatchBean.getAwayName());
            cricketVideoAwayNameTxt.setText(mMatchBean.getAwayName());

            // sport type 44 shows the home/away names in red/blue
            if (mMatchBean.getSportType() == 44) {
                panelHomeNameTxt.setTextColor(Color.parseColor("#FF0000"));
                videoHomeNameTxt.setTextColor(Color.parseColor("#FF0000"));
                panelAwayNameTxt.setTextColor(Color.parseColor("#1C84E4"));
                videoAwayNameTxt.setTextColor(Color.parseColor("#1C84E4"));
            }else{
                // color restore
                panelHomeNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
                videoHomeNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
                panelAwayNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
                videoAwayNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
            }
        } else {
            //prepare common data
            panelHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            titleHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            cricketTitleHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            videoHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            cricketVideoHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            panelAwayNameTxt.setText(mMatchBean.getAwayName());
            titleAwayNameTxt.setText(mMatchBean.getAwayName());
            cricketTitleAwayNameTxt.setText(mMatchBean.getAwayName());
            videoAwayNameTxt.setText(mMatchBean.getAwayName());
            cricketVideoAwayNameTxt.setText(mMatchBean.getAwayName());

            // sport type 44 shows the home/away names in red/blue
            if (mMatchBean.getSportType() == 44) {
                panelHomeNameTxt.setTextColor(Color.parseColor("#FF0000"));
                videoHomeNameTxt.setTextColor(Color.parseColor("#FF0000"));
                panelAwayNameTxt.setTextColor(Color.parseColor("#1C84E4"));
                videoAwayNameTxt.setTextColor(Color.parseColor("#1C84E4"));
            }else{
                // color restore
                panelHomeNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
                videoHomeNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
                panelAwayNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
                videoAwayNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
            }

            //隐藏一般计分板
            panelFrame.setVisibility(View.GONE);
            titleTeamContent.setAlpha(1.0f);
            titleTeamContent.setVisibility(View.VISIBLE);
            toolbar.bringToFront();

            // Only the title-bar flags are loaded here. If the path contains "null" neither branch
            // runs, and those flags keep their previous image.
            String imgUrl = CacheDataManager.getInstance().getTeamLogoPath(mMatchBean.getHomeId());
            titleHomeFlagImg.setTag(imgUrl);
            cricketTitleHomeFlagImg.setTag(imgUrl);
            if (imgUrl.isEmpty()) {
                titleHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                cricketTitleHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                CacheDataManager.getInstance().getTeamLogo(mMatchBean.getHomeId(), this::loadTitleHomeFlagImages);
            } else if(imgUrl.lastIndexOf("null") == -1){
                Tools.displayImageFromUrl(this, titleHomeFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, cricketTitleHomeFlagImg, imgUrl);
            }

            imgUrl = CacheDataManager.getInstance().getTeamLogoPath(mMatchBean.getAwayId());
            titleAwayFlagImg.setTag(imgUrl);
            cricketTitleAwayFlagImg.setTag(imgUrl);
            if (imgUrl.isEmpty()) {
                titleAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                cricketTitleAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                CacheDataManager.getInstance().getTeamLogo(mMatchBean.getAwayId(), this::loadTitleAwayFlagImages);

            } else if(imgUrl.lastIndexOf("null") == -1){
                Tools.displayImageFromUrl(this, titleAwayFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, cricketTitleAwayFlagImg, imgUrl);
            }
        }
    }

    /**
     * Wires the video controls, the channel list and the app-bar offset handling. mMatchBean must
     * be set before this runs, because the channel adapter is seeded from its streaming list and
     * first streaming source.
     */
    private void initEvent() {
        //****** Video 範圍裡的元素的事件監聽 ******//
        videoPlayer.setOnUrlListUpdateListener(this::onUrlListUpdated);
        videoCloseBtn.setOnClickListener(this::onVideoCloseClick);
        videoPinBtn.setOnClickListener(this::onVideoPinClick);
        videoMuteBtn.setOnClickListener(this::onVideoMuteClick);
        videoSwitchBtn.setOnClickListener(this::onSwitchVideoSourceClick);
        videoChannelBtn.setOnClickListener(this::onVideoChannelClick);
        videoInfoBtn.setOnClickListener(this::onStreamingInfoClick);

        //****** Channel view 範圍裡的元素的事件監聽 ******//
        channelAdapter = new StreamingChannelAdapter(mContext, mMatchBean.getStreamingList(), mMatchBean.getStreamingSrc(0));
        channelAdapter.setOnItemClickListener(this::onChannelSelected);
        channelRecyclerView.setHasFixedSize(true);
        channelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        channelRecyclerView.setAdapter(channelAdapter);
        channelRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                //父View不要攔截touch event，否則recyclerview無法滑動
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }

                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // A tap on the channel area outside the list closes it.
        channelSelectView.setOnClickListener(this::onHideChannelSelectClick);
        panelPlayStreamBtn.setOnClickListener(this::onOpenVideo1Click);

        //*** Control Panel Event ***//
        panelPlayDecimalWidgetBtn.setOnClickListener(this::onOpenVideo2Click);
        panelPlayGVBtn.setOnClickListener(this::onOpenVideo3Click);

        //*** Draggable Player Event ***//
        draggablePlayerCloseBtn.setOnClickListener(this::onCloseDraggableVideoClick);
        draggablePlayerBackBtn.setOnClickListener(this::showVideoFrame);
        draggablePlayerMuteBtn.setOnClickListener(this::onStreamingMuteClick);

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onOffsetChangedValue(AppBarLayout appBarLayout, float percentage) {
                if(isShowControlPanel()) {
                    if(playingStatus == 0) {
                        panelFrame.setAlpha(percentage);
                        if (percentage < 0.5 && titleTeamContent.getVisibility() == View.GONE) {
                            showFrameTitle();
                        } else if (percentage >= 0.5 && titleTeamContent.getVisibility() == View.VISIBLE) {
                            hideFrameTitle();
                        }
                        titleTeamContent.setAlpha(1.0f - percentage);
                    } else {
                        if(percentage == 0.0f && videoFrame != null && videoFrame.getVisibility() == View.VISIBLE) {
                            hideVideoFrame(true);
                        }
                    }
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d(TAG, "state: " + state.name());
                switch (state.name()) {
                    case "COLLAPSED": {

                        break;
                    }
                    case "EXPANDED": {

                        break;
                    }
                }
            }
        });
    }

    /**
     * Views are looked up here, so this must run after setContentView. Language selection 1 or 2
     * picks the mch009 icon; any other selection picks men008.
     */
    private void initParlayComponent() {
        //***** Parlay 相關元件 ******//
        boolean isEnCN = (PreferenceUtil.getInstance().getLangSel() == 1 || PreferenceUtil.getInstance().getLangSel() == 2);

        parlayTipBar = findViewById(R.id.parlay_tipbar);
        parlayTipBar.setVisibility(View.GONE);
        parlayTipBarTxt = (TextView) findViewById(R.id.parlay_tipbar_txt);
        parlayTipBarOddsTxt = (TextView) findViewById(R.id.parlay_tipbar_odds_txt);
        parlayIconWithTip = (FrameLayout) findViewById(R.id.parlayIconWithTip);
        parlayIconWithTip.setVisibility(View.GONE);
        parlayIconWithTip.setOnClickListener(mOnClickListener);

        parlayTipBarIcon = findViewById(R.id.parlay_icon);
        parlayTipBarIcon.setImageResource(isEnCN ? R.drawable.mch009 : R.drawable.men008);
        parlayTipBarIcon.setOnClickListener(mOnClickListener);
        parlayIconCountTxt = findViewById(R.id.parlay_icon_count_txt);
    }

    /**
     * Resets to the no-video layout: the panel is shown and the title is hidden and transparent,
     * since isShowControlPanel returns true.
     */
    private void initPlayingStatus() {
        playingStatus = 0;
        panelFrame.setVisibility(isShowControlPanel() ? View.VISIBLE : View.GONE);
        titleTeamContent.setAlpha(isShowControlPanel() ? 0.0f : 1.0f);
        videoFrame.setVisibility(View.GONE);
        titleTeamContent.setVisibility(isShowControlPanel() ? View.GONE : View.VISIBLE);
    }

    /**
     * Binds all views, creates the SmallVideoPlayer and sets up the league dialog and slider.
     * initEvent relies on these fields, so it must run after this. The dialog view is inflated
     * once here and reused by every showLeagueMatchDialog call.
     */
    private void initView() {
        rootView = findViewById(R.id.rootView);

        topBar = findViewById(R.id.topBar);
        back_btn = findViewById(R.id.backBtn);
        back_btn.setOnClickListener(this);
        textLeagueTitle = findViewById(R.id.titleTxt);
        textLeagueTitle.setOnClickListener(this);
        imgMyFavMatch = findViewById(R.id.myFavMatchImg);
        updateMyFavMatchIcon(mMatchBean);
        imgMyFavMatch.setOnClickListener(this::onFavoriteClick);

        PRView = findViewById(R.id.PRView);
        PRView.setOnClickListener(mOnClickListener);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        oddsContentView = findViewById(R.id.oddsContentView);
        recyclerView = findViewById(R.id.detailOddsRecycleView);
        recyclerView.setHasFixedSize(true);
        appBarLayout = findViewById(R.id.appBar);
        viewPinFrame = findViewById(R.id.viewPinFrame);
        mainTab = findViewById(R.id.mainTab);
        specialTabView = findViewById(R.id.specialTabView);
        specialTab = findViewById(R.id.specialTab);

        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        statisticWebViewContainer = findViewById(R.id.statisticWebViewContainer);

        statisticWebView = findViewById(R.id.statisticWebView);
        contentFrame = findViewById(R.id.contentFrame);

        // The league match list is inflated without a parent because it becomes the dialog's
        // content view later. Its loading animation keeps running until "LeagueMatchListLoaded"
        // hides it.
        mDialogView = LayoutInflater.from(this).inflate(R.layout.league_match_list_layout, null);
        View data_layout = mDialogView.findViewById(R.id.frameBackground);
        data_layout.setOnClickListener(this::onLeagueMatchDialogCloseClick);
        mLeagueMatchRecycler = mDialogView.findViewById(R.id.leagueMatchRecycler);
        leagueLoadImg = mDialogView.findViewById(R.id.leagueLoadImg);
        leagueLoadImg.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) leagueLoadImg.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        mLeagueMatchRecycler.setLayoutManager(linearLayoutManager);
        mLeagueMatchRecycler.setHasFixedSize(true);


        toolbar = findViewById(R.id.toolbar);

        scoreBoardOuterLayout = findViewById(R.id.scoreBoardOuterLayout);

        scoreBoardContentLayout = findViewById(R.id.scoreBoardContentLayout);

        mTxtGameStatus = findViewById(R.id.textGameStatus);
        mTimeMachine = findViewById(R.id.time_machine);
        panelFrame = findViewById(R.id.panelFrame);
        panelBgImg = findViewById(R.id.panelBgImg);

        panelHomeFlagImg = findViewById(R.id.panelHomeFlagImg);
        panelAwayFlagImg = findViewById(R.id.panelAwayFlagImg);

        panelHomeNameTxt = findViewById(R.id.panelHomeNameTxt);
        panelAwayNameTxt = findViewById(R.id.panelAwayNameTxt);
        panelHomeRedTxt = findViewById(R.id.panelHomeRedTxt);
        panelAwayRedTxt = findViewById(R.id.panelAwayRedTxt);

        panelGameTimeTxt = findViewById(R.id.panelGameTimeTxt);
        panelGameScoreTxt = findViewById(R.id.panelGameScoreTxt);
        cricketPanelLiveStatusTxt = findViewById(R.id.cricketPanelLiveStatusTxt);

        panelHomeScoreTxt = findViewById(R.id.panelHomeScoreTxt);
        panelAwayScoreTxt = findViewById(R.id.panelAwayScoreTxt);
        liveScoreboard = findViewById(R.id.liveScoreboard);

        panelVideoBtnView = findViewById(R.id.panelVideoBtnView);
        panelPlayStreamBtn = findViewById(R.id.panelPlayStreamBtn);
        panelPlayStreamTxt = findViewById(R.id.panelPlayStreamTxt);
        panelPlayDecimalWidgetBtn = findViewById(R.id.panelPlayDecimalWidgetBtn);

        panelPlayGVBtn = findViewById(R.id.panelPlayGVBtn);

        titleTeamContent = findViewById(R.id.titleTeamContent);
        titleTeamFrame = findViewById(R.id.titleTeamFrame);

        titleHomeFlagImg = findViewById(R.id.titleHomeFlagImg);
        titleAwayFlagImg = findViewById(R.id.titleAwayFlagImg);

        titleHomeNameTxt = findViewById(R.id.titleHomeNameTxt);
        titleAwayNameTxt = findViewById(R.id.titleAwayNameTxt);
        titleHomeRedTxt = findViewById(R.id.titleHomeRedTxt);
        titleAwayRedTxt = findViewById(R.id.titleAwayRedTxt);

        titleGameScoreTxt = findViewById(R.id.titleGameScoreTxt);
        titleGameTimeTxt = findViewById(R.id.titleGameTimeTxt);

        cricketTitleTeamFrame = findViewById(R.id.cricketTitleTeamFrame);
        cricketTitleHomeFlagImg = findViewById(R.id.cricketTitleHomeFlagImg);
        cricketTitleAwayFlagImg = findViewById(R.id.cricketTitleAwayFlagImg);

        cricketTitleHomeNameTxt = findViewById(R.id.cricketTitleHomeNameTxt);
        cricketTitleAwayNameTxt = findViewById(R.id.cricketTitleAwayNameTxt);

        cricketTitleHomeScoreTxt = findViewById(R.id.cricketTitleHomeScoreTxt);
        cricketTitleAwayScoreTxt = findViewById(R.id.cricketTitleAwayScoreTxt);

        emptyMatchListHintContainer = findViewById(R.id.empty_match_list_hint_container);
        emptyMatchListHintContainer.setVisibility(View.GONE);
        Button matchListBtn = findViewById(R.id.match_list_btn);
        matchListBtn.setVisibility(View.INVISIBLE);


        initWebViewSettings(statisticWebView);

        videoPlayer = new SmallVideoPlayer(mContext);

        videoFrame = findViewById(R.id.videoFrame);
        videoCloseBtn = findViewById(R.id.videoCloseBtn);
        videoTeamFrame = findViewById(R.id.videoTeamFrame);

        videoHomeFlagImg = findViewById(R.id.videoHomeFlagImg);
        videoAwayFlagImg = findViewById(R.id.videoAwayFlagImg);

        videoHomeNameTxt = findViewById(R.id.videoHomeNameTxt);
        videoAwayNameTxt = findViewById(R.id.videoAwayNameTxt);
        videoHomeRedTxt = findViewById(R.id.videoHomeRedTxt);
        videoAwayRedTxt = findViewById(R.id.videoAwayRedTxt);

        videoGameTimeTxt = findViewById(R.id.videoGameTimeTxt);

        videoGameScoreTxt = findViewById(R.id.videoGameScoreTxt);

        cricketVideoTeamFrame = findViewById(R.id.cricketVideoTeamFrame);
        cricketVideoHomeFlagImg = findViewById(R.id.cricketVideoHomeFlagImg);
        cricketVideoAwayFlagImg = findViewById(R.id.cricketVideoAwayFlagImg);

        cricketVideoHomeNameTxt = findViewById(R.id.cricketVideoHomeNameTxt);
        cricketVideoAwayNameTxt = findViewById(R.id.cricketVideoAwayNameTxt);

        cricketVideoHomeScoreTxt = findViewById(R.id.cricketVideoHomeScoreTxt);
        cricketVideoAwayScoreTxt = findViewById(R.id.cricketVideoAwayScoreTxt);


        videoPlayerContent = findViewById(R.id.videoPlayerContent);
        playerView = findViewById(R.id.playerView);
        channelSelectView = findViewById(R.id.channelSelectView);


        channelRecyclerView = findViewById(R.id.channelRecyclerView);
        videoPinBtn = findViewById(R.id.videoPinBtn);
        videoMuteBtn = findViewById(R.id.videoMuteBtn);
        videoSwitchBtn = findViewById(R.id.videoSwitchBtn);
        videoChannelBtn = findViewById(R.id.videoChannelBtn);
        videoInfoBtn = findViewById(R.id.videoInfoBtn);

        draggableVideoFrame = findViewById(R.id.draggableVideoFrame);
        draggableVideoFrame.setCornerRadius(5);
        draggablePlayerView = findViewById(R.id.draggablePlayerView);
        draggablePlayerCloseBtn = findViewById(R.id.draggablePlayerCloseBtn);
        draggablePlayerBackBtn = findViewById(R.id.draggablePlayerBackBtn);
        draggablePlayerMuteBtn = findViewById(R.id.draggablePlayerMuteBtn);

        draggablePlayerBtnBottomMask = findViewById(R.id.draggablePlayerBtnBottomMask);
        fullscreenPlayerView = findViewById(R.id.fullscreenPlayerView);



        CacheDataManager.getInstance().getBalance().getAvailableFund();
        PreferenceUtil.getInstance().getVisibleMode();

        leagueSlideView = findViewById(R.id.leagueSlideView);
        leagueSlideRecyclerView = findViewById(R.id.leagueSlideRecyclerView);
        leagueSlideRecyclerView.setHasFixedSize(true);
        // The slider's smooth scroll speed is 150 ms per inch, divided by the screen's dpi to get
        // a per-pixel value. Example at 480 dpi: 0.3125 ms per pixel, so scrolling 1000 px takes
        // about 312 ms, and the target item snaps to the start.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false){
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // Slower scroll that snaps the target item to the start of the list.
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    private static final float MILLISECONDS_PER_INCH = 150f;

                    @Override
                    public int getHorizontalSnapPreference() {
                        return SNAP_TO_START;
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        leagueSlideRecyclerView.setLayoutManager(layoutManager);


        leagueSlideListAdapter = new LeagueSlideListAdapter(this, mLeagueMatchList, this, mMatchBean);
        leagueSlideListAdapter.setOnItemClickListener(this::onLeagueSlideItemClick);
        leagueSlideRecyclerView.setAdapter(leagueSlideListAdapter);

    }

    /**
     * Configures the statistics WebView. Load errors are ignored, SSL errors cancel the load,
     * "tel:" links open the dialer and "skype:" links go to ConstantUtil.openSkypeLink. Returning
     * false lets the WebView load every other URL itself.
     */
    private void initWebViewSettings(WebView webView) {

        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;


        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        AppHelpers.configureWebView(OddsUidListener.configureZoom(webView.getSettings(), zoomDensity, webView, true, true), false, webView, true, true)
                .setAcceptThirdPartyCookies(webView, true);


        webView.setWebViewClient(new SmartWebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(MatchDetailActivity.this, url);
                } else {
                    return false;
                }
                return true;
            }

        });
        webView.setWebChromeClient(new MyWebChromeClient());

    }

    /**
     * Callback for CacheDataManager.getTeamLogo. It loads the home logo into all five home flag
     * views and ignores null or empty URLs.
     */
    private void loadHomeFlagImages(String _imgUrl){
        if(_imgUrl!= null && _imgUrl.length()>0) {
            Tools.displayImageFromUrl(this, panelHomeFlagImg, _imgUrl);
            Tools.displayImageFromUrl(this, titleHomeFlagImg, _imgUrl);
            Tools.displayImageFromUrl(this, cricketTitleHomeFlagImg, _imgUrl);

            Tools.displayImageFromUrl(this, videoHomeFlagImg, _imgUrl);
            Tools.displayImageFromUrl(this, cricketVideoHomeFlagImg,_imgUrl);
        }
    }
    private void loadAwayFlagImages(String _imgUrl){
        if(_imgUrl!= null && _imgUrl.length()>0) {
            Tools.displayImageFromUrl(this, panelAwayFlagImg, _imgUrl);
            Tools.displayImageFromUrl(this, titleAwayFlagImg, _imgUrl);
            Tools.displayImageFromUrl(this, cricketTitleAwayFlagImg, _imgUrl);

            Tools.displayImageFromUrl(this, videoAwayFlagImg, _imgUrl);
            Tools.displayImageFromUrl(this, cricketVideoAwayFlagImg,_imgUrl);
        }
    }


    /***
     * Update hometeam flag images in the view inside titelbar ONLY.
     * */
    private void loadTitleHomeFlagImages(String _imgUrl){
        if(_imgUrl!= null && _imgUrl.length()>0) {
            Tools.displayImageFromUrl(this, titleHomeFlagImg, _imgUrl);
            Tools.displayImageFromUrl(this, cricketTitleHomeFlagImg, _imgUrl);
        }
    }
    /***
     * Update awayteam flag images in the view inside titelbar ONLY.
     * */
    private void loadTitleAwayFlagImages(String _imgUrl){
        if(_imgUrl!= null && _imgUrl.length()>0) {

            Tools.displayImageFromUrl(this, titleAwayFlagImg, _imgUrl);

            Tools.displayImageFromUrl(this, cricketTitleAwayFlagImg, _imgUrl);
        }
    }

    /**
     * Shows the inline player again and hides the floating one. The channel button appears only
     * for streaming with more than one channel or more than one URL.
     */
    private void showVideoFrame(View _view) {
        addPlayerToVideoFrame();

        draggableVideoFrame.setVisibility(View.GONE);


        panelFrame.setVisibility(View.GONE);
        titleTeamContent.setAlpha(1);
        videoFrame.setVisibility(View.VISIBLE);
        videoFrame.bringToFront();
        titleTeamContent.setVisibility(View.GONE);
        setChannelSelectViewVisible(false);
        boolean enable = (playingStatus == 1) && (mMatchBean.getStreamingList().size() > 1 || videoPlayer.getUrlList().size() > 1);
        videoChannelBtn.setVisibility(enable?View.VISIBLE:View.GONE);


        recyclerView.scrollToPosition(0);
        resetOddsContentViewSize();
    }

    /**
     * Player callback when the stream's URL list changes. The channel button shows only when there
     * is more than one entry to pick from.
     */
    private void onUrlListUpdated(ArrayList list, int lang, String url) {
        videoChannelBtn.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
        channelAdapter.setData(list, lang, url);
    }

    /**
     * When pinned, the pin frame is hidden and the toolbar raised first, and the close is posted
     * to the next message-loop turn; unpinned, the frame closes at once.
     */
    private void onVideoCloseClick(View view) {
        if (videoPinBtn.isSelected()) {
            viewPinFrame.setVisibility(View.GONE);
            toolbar.bringToFront();
            mHandler.post(() -> closeVideoFrame());
        } else {
            closeVideoFrame();
        }
    }

    /**
     * Toggles the pin. resetOddsContentViewSize then shrinks the list by the video height and
     * turns off toolbar scrolling while pinned.
     */
    private void onVideoPinClick(View view) {
        boolean pinned = !videoPinBtn.isSelected();
        videoPinBtn.setSelected(pinned);
        viewPinFrame.setVisibility(pinned ? View.VISIBLE : View.GONE);
        resetOddsContentViewSize();
    }

    /**
     * Fills the channel list from the player's URL list when it has one, otherwise from the
     * match's streaming sources, then toggles the list's visibility.
     */
    private void onVideoChannelClick(View view) {
        channelRecyclerView.scrollToPosition(0);
        if (videoPlayer.getUrlList().size() > 0) {
            channelAdapter.setData(videoPlayer.getUrlList(), videoPlayer.getLangFromList(),
                    videoPlayer.getUrlFromList());
        } else {
            channelAdapter.setData(mMatchBean.getStreamingList(), videoPlayer.getSelectedStreamingSrc());
        }
        setChannelSelectViewVisible(channelSelectView.getVisibility() != View.VISIBLE);
    }

    /**
     * Streaming restarts only when the selection actually changed. With a URL list that means a
     * new language or URL (compared ignoring case); otherwise a new source. Source 11 reports (3,
     * 1), 19 reports (4, 1), a live streamer (5, 1), and anything else (11, 2).
     */
    private void onChannelSelected(int position) {
        setChannelSelectViewVisible(false);
        if (videoPlayer.getUrlList().size() > 0) {
            int oldLang = videoPlayer.getLangFromList();
            String oldUrl = videoPlayer.getUrlFromList();
            videoPlayer.setUrlIndex(position);
            if (oldLang != videoPlayer.getLangFromList()
                    || !oldUrl.equalsIgnoreCase(videoPlayer.getUrlFromList())) {
                startStreaming();
            }
        } else {
            int oldStreamingSrc = videoPlayer.getSelectedStreamingSrc();
            videoPlayer.setChannelIndex(position);
            int newStreamingSrc = videoPlayer.getSelectedStreamingSrc();
            if (oldStreamingSrc != newStreamingSrc) {
                // send Kafka for the newly selected source
                if (newStreamingSrc == 11) {
                    sendKafkaLiveStream(3, 1);
                } else if (newStreamingSrc == 19) {
                    sendKafkaLiveStream(4, 1);
                } else if (ConstantUtil.isLiveStreamer(newStreamingSrc)) {
                    sendKafkaLiveStream(5, 1);
                } else {
                    sendKafkaLiveStream(11, 2);
                }
                startStreaming();
            }
        }
    }

    private void onFavoriteClick(View view) {
        updateMyFavoriteMatchIds(mMatchBean);
        updateMyFavMatchIcon(mMatchBean);
    }

    /**
     * Ignores positions beyond the adapter. Tapping the match already shown only scrolls the
     * slider.
     */
    private void onLeagueSlideItemClick(int position) {
        if (position < leagueSlideListAdapter.getItemCount()) {
            leagueSlideRecyclerView.smoothScrollToPosition(position);
            MatchBean matchBean = leagueSlideListAdapter.getMatchBean(position);
            if (mMatchBean.getMatchId() != matchBean.getMatchId()) {
                switchMatch(matchBean);
            }
        }
    }

    /**
     * The parlay icon and tip-bar icon open the parlay page; the prClose id hides PRView.
     */
    private void onParlayClick(View view) {
        int id = view.getId();
        if (id == R.id.parlayIconWithTip || id == R.id.parlay_icon) {
            goParlayPage();
        } else if (id == R.id.prClose) {
            PRView.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the ratio for playingStatus to whichever frame holds the player. For the floating
     * frame the width is 340 dp when getGv() returns 3, otherwise the current width. Y is clamped
     * so the frame stays in its parent. Example: parent 2000, new height 600 and Y 1500 give Y
     * 1400.
     */
    private void adjustVideoPlayerSize() {
        if (videoPlayer.getParent() == playerView) {
            ConstraintSet viewMatchConstraintSet = new ConstraintSet();
            viewMatchConstraintSet.clone(videoPlayerContent);
            viewMatchConstraintSet.setDimensionRatio(playerView.getId(),
                    videoPlayer.getConstraintDimensionRatio(playingStatus)
            );
            viewMatchConstraintSet.applyTo(videoPlayerContent);
            videoPlayerContent.invalidate();
            videoPlayerContent.post(() -> videoPlayerContent.requestLayout());

        } else if (videoPlayer.getParent() == draggablePlayerView) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone( draggableVideoFrame );
            constraintSet.setDimensionRatio(draggablePlayerView.getId(),
                    videoPlayer.getConstraintDimensionRatio(playingStatus)
            );

            constraintSet.applyTo( draggableVideoFrame );

            // Modify the Y-axis range in draggableVideoFrame
            DisplayMetrics dm = getResources().getDisplayMetrics();
            float screenWidth = dm.widthPixels;
            float parentHeight = ((View) draggableVideoFrame.getParent()).getHeight();

            float videoHeightWidthRatio = videoPlayer.getHeightWidthRatio(playingStatus);

            float newWidth;
            if( mMatchBean.getGv() == 3 ) {
                newWidth = ( Tools.dpToPx(this,340) );
            } else {
                newWidth = ( draggableVideoFrame.getWidth() );
            }
            float newHeight =  ( newWidth * videoHeightWidthRatio );

            ViewGroup.LayoutParams params = draggableVideoFrame.getLayoutParams();
            params.width = (int) newWidth;
            params.height = (int) newHeight;

            draggableVideoFrame.setLayoutParams( params );
            if( draggableVideoFrame.getIsScalable() ) {
                int minHeight = (int) ( draggableVideoFrame.getMinWidth() * videoHeightWidthRatio );
                draggableVideoFrame.setMinHeight( minHeight );
            }
            draggableVideoFrame.setBoundParams( screenWidth, parentHeight );

            // Keep the floating window inside its parent
            float dis = parentHeight - newHeight;
            if( draggableVideoFrame.getY() > dis ) {
                draggableVideoFrame.setY( dis );
            }
        }
    }

    /**
     * Status 1 clicks the stream button and status 2 clicks the GV button; any other value does
     * nothing.
     */
    private void resumePlayingPanel(int status) {
        if (status == 1) {
            panelPlayStreamBtn.callOnClick();
        } else if (status == 2) {
            panelPlayGVBtn.callOnClick();
        }
    }

    private void applyScrollLayoutParams(AppBarLayout.LayoutParams params) {
        collapsingToolbarLayout.setLayoutParams(params);
        statisticWebViewContainer.setLayoutParams(params);
    }

    /**
     * width -1 is MATCH_PARENT. The height is recomputed from the visible strips, and the
     * toolbar's scroll flags are applied 50 ms later through mHandler to both the toolbar and the
     * statistics container.
     */
    private void updateOddsContentViewSize() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) oddsContentView.getLayoutParams();
        linearParams.width = -1;
        linearParams.height = getOddsContentViewSize();
        oddsContentView.setLayoutParams(linearParams);
        oddsContentView.forceLayout();

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)
                collapsingToolbarLayout.getLayoutParams();

        // a pinned video keeps the toolbar from scrolling away
        params.setScrollFlags(videoPinBtn.isSelected() ? 0
                : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        Log.d(TAG, "ScrollFlags = " + videoPinBtn.isSelected());
        mHandler.postDelayed(() -> applyScrollLayoutParams(params), 50);
    }

    /**
     * OK handler of the parlay alert. It removes the ticket the error named, if any, then
     * revalidates the cart.
     */
    private void onParlayAlertConfirm(MultiTicketInfo ticketInfo, View view) {
        ParlayShoppingCartBean shoppingCart = DataManager.getInstance().getParlayShoppingCart(0);
        if( ticketInfo != null ){
            shoppingCart.removeTicket(ticketInfo);
        }
        parlayAlertDialog.dismiss();

        refreshParlay();
    }

    /**
     * Scrolls so two matches show above the current one. Example: the current match at index 5
     * scrolls to 3; indexes 0 to 2 leave the list where it is.
     */
    private void leagueMatchRecyclerScrollToMatchId() {
        if (mLeagueMatchList.size() > 0) {
            for (int i=0; i<mLeagueMatchList.size(); i++) {
                if (mLeagueMatchList.get(i).getMatchId() == mMatchBean.getMatchId() &&
                        i > 2) {
                    mLeagueMatchRecycler.scrollToPosition(i-2);
                    break;
                }
            }
        }
    }

    /**
     * Tapping streaming on a match that is not live shows a toast a quarter down from the top and
     * leaves the current video alone. Otherwise the panel is hidden and the chosen source starts
     * inline. The source id is read before switching so a move away from streaming can report
     * which source stopped.
     */
    private void openVideo(int status) {

        if (!mMatchBean.isLive()) {
            if (status == 1) {
                int yOffset = getWindowManager().getDefaultDisplay().getHeight();
                Toast toast = Toast.makeText(this, getString(R.string.str_title_game_not_start), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP,0,yOffset/4);
                toast.show();
                return;
            }
        }

        int olId = videoPlayer.getSelectedStreamingSrc();
        int oldPlayingStatus = playingStatus;

        playingStatus = status;

        panelFrame.setVisibility(View.GONE);
        titleTeamContent.setAlpha(1);
        updateVideoSwitchBtnImageRes(status);

        setChannelSelectViewVisible(false);
        videoChannelBtn.setVisibility(View.GONE);
        videoPlayer.clearCacheData();

        switch (status) {
            case 1:
                startStreaming();
                videoChannelBtn.setVisibility(mMatchBean.getStreamingList().size() > 1 ? View.VISIBLE : View.GONE);
                break;

            case 2:
                startDecimalWidget();
                break;

            case 3:
                startGV();
                break;

        }

        videoFrame.setVisibility(View.VISIBLE);
        videoFrame.bringToFront();

        if (status == 0) {
            titleTeamContent.setVisibility(View.VISIBLE);
        } else {
            titleTeamContent.setVisibility(View.GONE);
        }

        EventManager.getInstance().sendEventImmediately("CloseGV", "");   // Close GV dialog if it is opened
        videoFrame.post(this::resetOddsContentViewSize);

        // send Kafka
        if (status == 1) {      // First enter Player
            // Entering streaming reports by the match's first source: 19 sends 4, 11 sends 3, and
            // 20 or 21 send 13 from closed or 12 from another mode. Other sources send nothing.
            if (oldPlayingStatus == 0) {    // Previously closed
                switch (mMatchBean.getStreamingSrc(0)) {
                    case 19:
                        sendKafkaLiveStream( 4, 1 );
                        break;
                    case 11:
                        sendKafkaLiveStream(3, 1);
                        break;
                    case 20:
                    case 21:
                        sendKafkaLiveStream( 13, 1 );
                        break;
                }
            } else if (oldPlayingStatus == 3 || oldPlayingStatus == 2) {   // Originally dashboard or decimal
                switch (mMatchBean.getStreamingSrc(0)) {
                    case 19:
                        sendKafkaLiveStream( 4, 1 );
                        break;
                    case 11:
                        sendKafkaLiveStream(3, 1);
                        break;
                    case 20:
                    case 21:
                        sendKafkaLiveStream( 12, 1 );
                        break;
                }
            }
        } else if (status == 3 || status == 2) { // Go to dashboard or decimal
            if (oldPlayingStatus == 1) {    // The original is player
                sendKafkaLiveStream( 6, 1, olId );
            }
        }
    }

    /**
     * A cached score board younger than 3 minutes is drawn directly. Otherwise the scores are
     * fetched, parsed into DataManager and drawn in the callback; failures are only logged.
     */
    private void processScoreBoardData(MatchBean matchBean, LinearLayout scoreBoardContentLayout) {
        // use the cached score board while it is less than 3 minutes old
        if (DataManager.getInstance().getScoreBoardMap().containsKey(matchBean.getMatchId())
                && ConstantUtil.beforeAddingMinsDatetime(((ScoreBoardBean) DataManager.getInstance().getScoreBoardMap()
                .get(matchBean.getMatchId())).getUpdatedDateTime(), 3)) {
            updateScoreBoardData(matchBean, scoreBoardContentLayout);
        } else {
            OddsApiManager.getInstance()
                    .getSoccaratScoresCard((int) matchBean.getLeagueId(), (int) matchBean.getHomeId(),
                    (int) matchBean.getAwayId(), ConstantUtil.devLangMap.get(0),
                    new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseFail(Exception e) {
                    Log.e(MatchDetailActivity.TAG, "error = " + e.getMessage());
                }

                @Override
                public void onApiResponseSuccess(Object o) {
                    Log.i(MatchDetailActivity.TAG, "getSoccaratScoresCard response = " + o.toString());
                    try {
                        JSONObject object = new JSONObject(o.toString());
                        DataManager.getInstance().loadScoreBoard(matchBean, object);
                        MatchDetailActivity.this.updateScoreBoardData(matchBean, scoreBoardContentLayout);
                    } catch (Exception e) {
                        Log.e(MatchDetailActivity.TAG, "error = " + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Only one getParlayTickets request runs at a time. A call made while one is in flight just
     * sets waitGetNextParlayTicket, and the running request's callback starts one more request
     * when it finishes.
     */
    private void refreshParlay() {
        cancelParlayTipBarAnimation();
        synchronized (this) {
            if (waitForGetParlayTicket) {
                // a request is running; fetch again once it finishes
                waitGetNextParlayTicket = Boolean.TRUE;
                Log.d(TAG, "Skip getParlayTicket");
                return;
            }
        }
        refreshParlayTickets();
    }

    /**
     * Hides the tip bar, then shows it again with the common-error text or with the mix info and
     * odds. For vi-VN, ja-JP and id-ID the error text drops to 10 sp to fit. An empty cart only
     * hides the icon.
     */
    private void refreshParlayIcon() {
        Log.d(TAG, "refreshParlayIcon");
        ParlayShoppingCartBean parlayShoppingCart = DataManager.getInstance().getParlayShoppingCart(0);
        int size = parlayShoppingCart.getTicketList().size();
        parlayIconWithTip.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        if (size <= 0) {
            return;
        }
        String mixParlayInfo = parlayShoppingCart.getMixParlayInfo();
        parlayIconCountTxt.setText(String.valueOf(size));
        mHandler.removeCallbacks(runnableParlayTipBarFadeOut);
        parlayTipBar.setVisibility(View.GONE);
        parlayTipBarTxt.setVisibility(View.GONE);
        parlayTipBarOddsTxt.setVisibility(View.GONE);
        parlayTipBarTxt.setTextSize(14.0F);
        if (parlayShoppingCart.hasNeedShowCommonError()) {
            String lang = ConstantUtil.devLangMap.get(0);
            if (lang.equalsIgnoreCase("vi-VN") || lang.equalsIgnoreCase("ja-JP") || lang.equalsIgnoreCase("id-ID")) {
                parlayTipBarTxt.setTextSize(10.0F);
            }
            parlayTipBarTxt.setText(R.string.str_msg_reject_reason_601);
            parlayTipBarTxt.setVisibility(View.VISIBLE);
            showParlayTipBar();
        } else if (mixParlayInfo != null && !mixParlayInfo.isEmpty() && !mixParlayInfo.equalsIgnoreCase("null")) {
            String currencyFormat = Tools.getCurrencyFormat(parlayShoppingCart.getMixParlayOdds());
            parlayTipBarTxt.setVisibility(View.VISIBLE);
            parlayTipBarTxt.setText(String.format("%s @", mixParlayInfo));
            parlayTipBarOddsTxt.setVisibility(View.VISIBLE);
            parlayTipBarOddsTxt.setText(currencyFormat);
            showParlayTipBar();
        }
    }

    /**
     * Sends the cart to getParlayTickets. On success, common error 52 or 53 offers to drop the
     * last ticket and 58 looks up that ticket's message; any other code stores the result in the
     * cart. Either callback clears the running flag and starts the queued request; an empty cart
     * clears it at once.
     */
    private void refreshParlayTickets() {
        Log.i(TAG, "refreshParlayTickets");
        ParlayShoppingCartBean shoppingCart = DataManager.getInstance().getParlayShoppingCart(0);
        ArrayList multiTicketInfos = shoppingCart.getTicketList();
        if (multiTicketInfos != null && multiTicketInfos.size() > 0) {
            Log.d(TAG, "shoppingCart before = " + shoppingCart);
            TicketsInfo ticketsInfo = new TicketsInfo();
            ticketsInfo.setMultiTicketInfo(multiTicketInfos);
            BetUserInfo decimalBetUserInfo = TicketUtil.getDecimalBetUserInfo();
            synchronized (this) {
                waitForGetParlayTicket = Boolean.TRUE;
            }
            OddsApiManager.getInstance()
                    .getParlayTickets(ticketsInfo, decimalBetUserInfo, new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseFail(Exception e) {
                    Log.e(MatchDetailActivity.TAG, "error = " + e.getMessage());
                    synchronized (MatchDetailActivity.this) {
                        MatchDetailActivity.this.waitForGetParlayTicket = Boolean.FALSE;
                        if (MatchDetailActivity.this.waitGetNextParlayTicket) {
                            MatchDetailActivity.this.waitGetNextParlayTicket = Boolean.FALSE;
                            MatchDetailActivity.this.refreshParlayTickets();
                        }
                    }
                }

                @Override
                public void onApiResponseSuccess(Object o) {
                    Log.i(MatchDetailActivity.TAG, "refreshParlayTickets response = " + o.toString());
                    try {
                        JSONObject object = new JSONObject(o.toString());
                        if (object.getLong("ErrorCode") == 0L) {
                            JSONObject result = object.getJSONObject("Result");
                            JSONObject common = result.getJSONObject("Common");
                            int errorCode = common.getInt("ErrorCode");
                            if (errorCode == 52 || errorCode == 53) {
                                String errMsg = MatchDetailActivity.this.getString(R.string.str_max_payout_error_msg);
                                MatchDetailActivity.this.showParlayAlertDialog("", errMsg,
                                        (MultiTicketInfo) multiTicketInfos.get(multiTicketInfos.size() - 1));
                            } else if (errorCode == 58) {
                                JSONArray tickets = result.getJSONArray("Tickets");
                                MultiTicketInfo lastTicket = (MultiTicketInfo) multiTicketInfos.get(multiTicketInfos.size() - 1);
                                String errMsg = null;
                                // Example: with no 58 message for the last ticket, lastTicket
                                // becomes null so OK removes nothing, and the text falls back to
                                // the common ErrorMsg and then to info_service_error.
                                if (tickets != null) {
                                    errMsg = ParlayShoppingCartBean.getTicketErrorMsg(tickets, lastTicket.getOddsid(), 58);
                                    if (errMsg == null) {
                                        lastTicket = null;
                                    }
                                }
                                if (errMsg == null) {
                                    errMsg = common.getString("ErrorMsg");
                                }
                                MatchDetailActivity.this.showParlayAlertDialog("",
                                        TextUtils.isEmpty(errMsg)
                                        ? MatchDetailActivity.this.getString(R.string.info_service_error) : errMsg,
                                        lastTicket);
                            } else {
                                DataManager.getInstance().getParlayShoppingCart(0).setTicketsData(result);
                                MatchDetailActivity.this.refreshParlayIcon();
                                Log.d(MatchDetailActivity.TAG, "shoppingCart after = " + shoppingCart);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(MatchDetailActivity.TAG, "error = " + e.getMessage());
                    }
                    synchronized (MatchDetailActivity.this) {
                        MatchDetailActivity.this.waitForGetParlayTicket = Boolean.FALSE;
                        if (MatchDetailActivity.this.waitGetNextParlayTicket) {
                            MatchDetailActivity.this.waitGetNextParlayTicket = Boolean.FALSE;
                            MatchDetailActivity.this.refreshParlayTickets();
                        }
                    }
                }
            });
            return;
        }
        Log.i(TAG, "refreshParlayTickets no any tickets.");
        synchronized (this) {
            waitForGetParlayTicket = Boolean.FALSE;
        }
    }

    /**
     * Scheduled by startRefreshTimer on the Timer's thread. run() hops to the UI thread before
     * touching tabs or adapters.
     */
    public class TaskRefreshMatchStatus extends TimerTask {
        private TaskRefreshMatchStatus() {}

        private void refreshStatusAndReload() {
            Log.d(TAG, "TaskRefreshMatchStatus");
            updateMainTab();
            reloadData();
        }

        public static void invokeRefreshStatus(TaskRefreshMatchStatus task) {
            task.refreshStatusAndReload();
        }

        @Override
        public void run() {
            runOnUiThread(()-> {
                refreshStatusAndReload();
            });
        }
    }


    /**
     * Plays the ball animation and delays the count badge until it ends. Example: frame durations
     * 100, 100 and 200 ms give a 400 ms delay. A count of 0 or less uses the "init" animation.
     */
    private void showParlayBallAnim(int count) {
        Log.d(TAG, "showParlayBallAnim : " + count);
        mHandler.removeCallbacks(runnablePlayParlayTipCountText);
        boolean showCh = (PreferenceUtil.getInstance().getLangSel() == 1
                || PreferenceUtil.getInstance().getLangSel() == 2);
        parlayIconCountTxt.setVisibility(View.GONE);
        parlayIconCountTxt.setText(String.valueOf(count));
        // mch009-style language selection (1 or 2) picks the ch animation set, any other the en
        // set.
        if (count >= 1) {
            animationBall = (AnimationDrawable) getDrawable(
                    (showCh
                            ? R.drawable.parlay_ball_anim_ch
                            : R.drawable.parlay_ball_anim_en)
            );
        } else {
            animationBall = (AnimationDrawable) getDrawable(
                    (showCh
                            ? R.drawable.parlay_ball_anim_ch_init
                            : R.drawable.parlay_ball_anim_en_init)
            );
        }
        parlayTipBarIcon.setImageDrawable(animationBall);
        animationBall.start();

        long animDuration = 0;
        for (int i = 0; i < animationBall .getNumberOfFrames(); i++) {
            animDuration += animationBall .getDuration(i);
        }
        mHandler.postDelayed(runnablePlayParlayTipCountText, animDuration);
    }

    /**
     * The odds text is hidden when empty so the bar shows only the message; the bar fades out
     * after 4500 ms.
     */
    private void showParlayTipBar() {
        Animation appear = AnimationUtils.loadAnimation(mContext, R.anim.parlay_tipbar_enter);
        parlayTipBar.setVisibility(View.VISIBLE);

        if (parlayTipBarOddsTxt.getText().length() == 0)
            parlayTipBarOddsTxt.setVisibility(View.GONE);

        parlayTipBar.startAnimation(appear);
        mHandler.postDelayed(runnableParlayTipBarFadeOut, 4500);
    }

    /**
     * The message is formatted with a limit of 20 tickets.
     */
    private void showParlayListFullDialog() {
        showErrorMessageAlertDialog("",
                String.format(getResources().getString(R.string.text_parlay_list_full_2), 20), false, "Parlay");
    }

    private void showDefaultSingleBet(BetTicketBean betTicketBean, TicketsInfo ticketsInfo, BetUserInfo betUserInfo,
                                      MatchBean matchBean) {
        singleBetBottomSheetDialog = SingleBetBottomSheetDialog.newInstance(betTicketBean, ticketsInfo, betUserInfo,
                matchBean, null, null);
        singleBetBottomSheetDialog.show(getSupportFragmentManager(), SingleBetBottomSheetDialog.TAG);
    }

    /**
     * Shows the score board and, on the first pass only (child count still 1), adds 20 item rows.
     * It builds a new odds adapter for the sport type, seeded with an empty MatchBean until
     * adapterSetProductList fills it, and rebuilds the special tabs and game status. It may
     * auto-open the decimal widget once.
     */
    private void setUIAfterDataLoaded() {
        if (ConstantUtil.isDisplayScoreBoard(mMatchBean)) {
            scoreBoardOuterLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (scoreBoardContentLayout.getChildCount() == 1) {
                for (int i=0; i<20; i++) {
                    final View view = inflater.inflate(R.layout.item_score_board, scoreBoardContentLayout,false);
                    scoreBoardContentLayout.addView(view);
                }
            }
        } else {
            scoreBoardOuterLayout.setVisibility(View.GONE);
        }

        textLeagueTitle.setText(mLeagueBean.getLeagueName());

        if (mMatchBean.getSportType() == 50) {
            mOddsDetailAdapter = null;
            mCricketOddsDetailAdapter = new CricketOddsAdapter(this, new MatchBean(new JSONObject()), isParlay, true);
            recyclerView.setAdapter(mCricketOddsDetailAdapter);
        } else {
            mCricketOddsDetailAdapter = null;
            mOddsDetailAdapter = new OddsDetailAdapter(this, new MatchBean(new JSONObject()), isParlay, currentOCategory);
            mOddsDetailAdapter.setSpinnerEventListener(new OddsSpinnerListener(this));
            recyclerView.setAdapter(mOddsDetailAdapter);
        }

        updateSpecialTab();
        updateGameStatus();
        // Full panel setup runs before data loads and again when a reload was requested, so the
        // first real data replaces the placeholder panel.
        if (!isDataLoaded || isNeedInitUIAfterDataLoad) {
            initPlayingStatus();
            initControlPanelView();
            setControlPanelView();
            if (mMatchBean.hasDataCategory())
                reload3rdStatisticPage();
        }
        if (haveDecimalWidget() && !hasAutoPlayed) {
            hasAutoPlayed = true;
            panelPlayDecimalWidgetBtn.callOnClick();
        }
    }

    /**
     * Red-card counts show only when above 0 and use INVISIBLE so the layout keeps its width.
     * Sport type 50 swaps in the cricket title and video frames; live cricket shows per-view
     * coloured scores instead of the time text.
     */
    private void setControlPanelView() {
        panelHomeRedTxt.setText(String.valueOf(mMatchBean.getHomeRed()));
        panelHomeRedTxt.setVisibility(mMatchBean.getHomeRed() > 0 ? View.VISIBLE : View.INVISIBLE);

        titleHomeRedTxt.setText(String.valueOf(mMatchBean.getHomeRed()));
        titleHomeRedTxt.setVisibility(mMatchBean.getHomeRed() > 0 ? View.VISIBLE : View.INVISIBLE);

        videoHomeRedTxt.setText(String.valueOf(mMatchBean.getHomeRed()));
        videoHomeRedTxt.setVisibility(mMatchBean.getHomeRed() > 0 ? View.VISIBLE : View.INVISIBLE);

        panelAwayRedTxt.setText(String.valueOf(mMatchBean.getAwayRed()));
        panelAwayRedTxt.setVisibility(mMatchBean.getAwayRed() > 0 ? View.VISIBLE : View.INVISIBLE);

        titleAwayRedTxt.setText(String.valueOf(mMatchBean.getAwayRed()));
        titleAwayRedTxt.setVisibility(mMatchBean.getAwayRed() > 0 ? View.VISIBLE : View.INVISIBLE);

        videoAwayRedTxt.setText(String.valueOf(mMatchBean.getAwayRed()));
        videoAwayRedTxt.setVisibility(mMatchBean.getAwayRed() > 0 ? View.VISIBLE : View.INVISIBLE);

        String streamText = mMatchBean.haveLiveStreamer() ? getString(R.string.str_title_live_streamer) : getString(R.string.live_streaming_text);
        panelPlayStreamTxt.setText(streamText);
        panelPlayStreamBtn.setVisibility(haveStreaming() ? View.VISIBLE : View.GONE);
        panelPlayDecimalWidgetBtn.setVisibility(haveDecimalWidget() ? View.VISIBLE : View.GONE);
        panelPlayGVBtn.setVisibility(haveGV() ? View.VISIBLE : View.GONE);

        panelVideoBtnView.setVisibility(haveStreaming() || haveDecimalWidget() || haveGV()  ? View.VISIBLE : View.GONE);
        videoSwitchBtn.setVisibility(getVideoSourceCount() > 1 ? View.VISIBLE : View.GONE);

        updateVideoSwitchBtnImageRes(playingStatus);
        liveScoreboard.setVisibility((mMatchBean.isShowLiveScoreBoard() ? View.VISIBLE : View.GONE));
        liveScoreboard.updateData(mMatchBean);

        if(mMatchBean.getSportType()==50) {
            titleTeamFrame.setVisibility(View.GONE);
            cricketTitleTeamFrame.setVisibility(View.VISIBLE);
            videoTeamFrame.setVisibility(View.GONE);
            cricketVideoTeamFrame.setVisibility(View.VISIBLE);
            if(mMatchBean.isLive()) {
                panelGameTimeTxt.setVisibility(View.GONE);
                panelGameScoreTxt.setVisibility(View.GONE);
                cricketPanelLiveStatusTxt.setVisibility(View.VISIBLE);
                panelHomeScoreTxt.setVisibility(View.VISIBLE);
                panelAwayScoreTxt.setVisibility(View.VISIBLE);
                panelHomeScoreTxt.setText(mMatchBean.getLiveScore().getCricketHomeScore(Color.parseColor("#FFFFFF")));
                panelAwayScoreTxt.setText(mMatchBean.getLiveScore().getCricketAwayScore(Color.parseColor("#FFFFFF")));
                cricketTitleHomeScoreTxt.setText(mMatchBean.getLiveScore().getCricketHomeScore(Color.parseColor("#FF460C")));
                cricketTitleAwayScoreTxt.setText(mMatchBean.getLiveScore().getCricketAwayScore(Color.parseColor("#FF460C")));
                cricketVideoHomeScoreTxt.setText(mMatchBean.getLiveScore().getCricketHomeScore(Color.parseColor("#FF835D")));
                cricketVideoAwayScoreTxt.setText(mMatchBean.getLiveScore().getCricketAwayScore(Color.parseColor("#FF835D")));
            } else {
                panelGameTimeTxt.setVisibility(View.VISIBLE);
                panelGameScoreTxt.setVisibility(View.VISIBLE);
                cricketPanelLiveStatusTxt.setVisibility(View.GONE);
                panelHomeScoreTxt.setVisibility(View.GONE);
                panelAwayScoreTxt.setVisibility(View.GONE);
                panelGameTimeTxt.setText(getGameTimeString());
                panelGameScoreTxt.setText(getGameScoreString());
                cricketTitleHomeScoreTxt.setText("");
                cricketTitleAwayScoreTxt.setText("");
                cricketVideoHomeScoreTxt.setText("");
                cricketVideoAwayScoreTxt.setText("");
            }
        } else {
            panelGameTimeTxt.setVisibility(View.VISIBLE);
            panelGameScoreTxt.setVisibility(View.VISIBLE);
            cricketPanelLiveStatusTxt.setVisibility(View.GONE);
            panelHomeScoreTxt.setVisibility(View.GONE);
            panelAwayScoreTxt.setVisibility(View.GONE);
            panelGameTimeTxt.setText(getGameTimeString());
            panelGameScoreTxt.setText(getGameScoreString());

            titleTeamFrame.setVisibility(View.VISIBLE);
            cricketTitleTeamFrame.setVisibility(View.GONE);
            titleGameTimeTxt.setText(getTitleGameTimeString());
            titleGameScoreTxt.setText(getTitleGameScoreString());

            videoTeamFrame.setVisibility(View.VISIBLE);
            cricketVideoTeamFrame.setVisibility(View.GONE);
            videoGameTimeTxt.setText(getTitleGameTimeString());
            videoGameScoreTxt.setText(getTitleGameScoreString());
        }
    }

    /**
     * Runs only after loading, on each timer tick and on "MatchDetailLoaded". It refreshes the
     * time machine, odds list and panel, and the score board where one is shown.
     */
    private void reloadData() {
        if (isDataLoaded && mMatchBean!=null) {
            Log.d(TAG, "reloadData");
            updateTimeMachine(mMatchBean);
            adapterSetProductList();
            setControlPanelView();
            if (ConstantUtil.isDisplayScoreBoard(mMatchBean)) {
                processScoreBoardData(mMatchBean, scoreBoardContentLayout);
            }
        }
    }

    /**
     * Does nothing when there is no category. Otherwise it selects the default category, and the
     * fresh empty list forces updateMainTab to rebuild because the category list is non-empty. The
     * e-sports snapshot is taken first so the rebuild skips the game-status refresh.
     */
    final void resetMainTab() {
        int defaultSelected = getDefaultOCategory();
        if (defaultSelected != -1) {
            preOCategoryList = new ArrayList<Integer>();
            preIsESportsInPlay = isESportsInPlay();
            currentOCategory = defaultSelected;
            isTimeMachineGone = false;
            updateTimeMachine(mMatchBean);
            oddsContentView.setVisibility(currentOCategory == -1 ? View.GONE : View.VISIBLE);
            statisticWebViewContainer.setVisibility(currentOCategory != -1 ? View.GONE : View.VISIBLE);
            updateMainTab();
        }
    }

    /**
     * Reports with the player's currently selected streaming source.
     */
    private void sendKafkaLiveStream(int type, int action) {
        sendKafkaLiveStream(type, action, videoPlayer.getSelectedStreamingSrc());
    }

    /**
     * The channel button's selected state mirrors whether the list is open.
     */
    private void setChannelSelectViewVisible(boolean isVisible) {
        channelSelectView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        videoChannelBtn.setSelected(isVisible);
    }

    private void showFrameTitle() {
        titleTeamContent.setVisibility(View.VISIBLE);
        resetOddsContentViewSize();
    }

    private void showMatchEndedAlert() {
        showErrorMessageAlertDialog("",  getResources().getString(R.string.str_title_match_ended), true, "ALERT");
    }

    /**
     * A new adapter is built on every open so the list reflects the current match. The dialog
     * itself is created once, as wide as the screen. The title arrow changes to the close icon
     * here and back on dismiss.
     */
    private void showLeagueMatchDialog() {
        mLeagueMatchListAdapter = new LeagueMatchListAdapter(MatchDetailActivity.this, mLeagueMatchList, this, mMatchBean);
        mLeagueMatchRecycler.setAdapter(mLeagueMatchListAdapter);

        leagueMatchRecyclerScrollToMatchId();
        if (mLeagueMatchDialog == null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            mLeagueMatchDialog = new Dialog(this);
            mLeagueMatchDialog.setCancelable(true);
            mLeagueMatchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLeagueMatchDialog.setContentView(mDialogView);
            mLeagueMatchDialog.getWindow().getAttributes().width = size.x;
            mLeagueMatchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mLeagueMatchDialog.setOnDismissListener(new MatchDismissListener(this, 0));
        }
        textLeagueTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_close_arrow, 0);
        mLeagueMatchDialog.show();
    }

    /**
     * Builds a one-off cancelable help dialog from the shared alert layout, without an icon and
     * with left-aligned text; OK closes it through DialogActionClickListener.
     */
    private void showStreamingInfo() {

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setCancelable(true).create();
        View mView = LayoutInflater.from(mContext).inflate(R.layout.error_message_alert_dialog_new,null);
        ImageView dialogIcon = mView.findViewById(R.id.dialog_icon);
        TextView dialogTitle = mView.findViewById(R.id.dialog_title);
        TextView dialogMsg = mView.findViewById(R.id.dialog_message);
        Button btnOK = mView.findViewById(R.id.dialog_button_pos);

        dialogIcon.setVisibility(View.GONE);
        dialogTitle.setText(getResources().getString(R.string.str_title_help));
        dialogMsg.setText(getResources().getString(R.string.str_msg_streaming_info));
        btnOK.setText(getResources().getString(R.string.btn_ok));
        dialogMsg.setGravity(Gravity.LEFT);

        btnOK.setOnClickListener(new DialogActionClickListener(alertDialog,2));
        alertDialog.setView(mView);
        WindowManager.LayoutParams params = DiscoveryClickHandler.applyDialogBackground(0, alertDialog.getWindow(), alertDialog);
        params.windowAnimations = R.style.ErrorMessageAlert;
        alertDialog.show();

    }

    /**
     * Starts streaming inline. Mute buttons appear only for native-player sources, selected when
     * the player volume is 0. Source 18 locks portrait; other sources follow the sensor.
     */
    private void startStreaming() {
        StreamingManager.getInstance().setSmallVideoMatch(mMatchBean);
        videoPlayer.setMatchBean(mMatchBean);
        videoPlayer.startStreaming();

        if (ConstantUtil.isNativePlayerSrc(videoPlayer.getSelectedStreamingSrc())) {
            videoMuteBtn.setVisibility(View.VISIBLE);
            videoMuteBtn.setSelected(StreamingManager.getInstance().getStreamingPlayer().getVolume() == 0.0f);

            draggablePlayerBtnBottomMask.setVisibility(View.VISIBLE);
            draggablePlayerMuteBtn.setVisibility(View.VISIBLE);
            draggablePlayerMuteBtn.setSelected(StreamingManager.getInstance().getStreamingPlayer().getVolume() == 0.0f);
        } else {
            videoMuteBtn.setVisibility(View.GONE);

            draggablePlayerBtnBottomMask.setVisibility(View.GONE);
            draggablePlayerMuteBtn.setVisibility(View.GONE);
        }

        //向videoFrame添加播放器页面
        addPlayerToVideoFrame();

        if (videoPlayer.getSelectedStreamingSrc() == 18) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    /**
     * Decimal widget and GV (below) have no audio controls and always lock portrait.
     */
    private void startDecimalWidget() {
        StreamingManager.getInstance().setSmallVideoMatch(mMatchBean);
        videoPlayer.setMatchBean(mMatchBean,playingStatus);
        videoPlayer.startDecimalWidget();
        videoMuteBtn.setVisibility(View.GONE);

        draggablePlayerBtnBottomMask.setVisibility(View.GONE);
        draggablePlayerMuteBtn.setVisibility(View.GONE);

        addPlayerToVideoFrame();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void startGV() {
        StreamingManager.getInstance().setSmallVideoMatch(mMatchBean);
        videoPlayer.setMatchBean(mMatchBean,playingStatus);
        videoPlayer.startGV();
        videoMuteBtn.setVisibility(View.GONE);

        draggablePlayerBtnBottomMask.setVisibility(View.GONE);
        draggablePlayerMuteBtn.setVisibility(View.GONE);

        addPlayerToVideoFrame();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Fills the URL template with "dark" or an empty string, language entry 3 and the match id, in
     * that order.
     */
    @SuppressLint("CheckResult")
    private void reload3rdStatisticPage() {
        String url = ConstantUtil.getDomainUrl("3rd_match_statistic");
        statisticWebView.loadUrl(String.format(url,
                PreferenceUtil.getInstance().getEnableDarkMode() ? "dark" : "",
                ConstantUtil.devLangMap.get(3),
                mMatchBean.getMatchId()));
    }

    /**
     * Does nothing while a timer exists. The first run is immediate, then every 6000 ms.
     */
    private void startRefreshTimer() {
        if (mRefreshMatchStatusTimer == null) {
            mRefreshMatchStatusTimer = new Timer();
            mRefreshMatchStatusTimer.schedule(new TaskRefreshMatchStatus(), 0, 6000);
        }
    }

    /**
     * Live matches always use "T"; otherwise "E" only when the match's market id is exactly "E".
     */
    private void setMarketId() {
        if (mMatchBean.isLive()) {
            mMarketId = "T";
        } else {
            if (mMatchBean.getMarketId().equals("E"))
                mMarketId = "E";
            else
                mMarketId = "T";
        }
    }

  /**
   * purge drops cancelled tasks, and nulling the field lets startRefreshTimer create a new timer
   * later.
   */
  private void stopRefreshTimer() {
    if (mRefreshMatchStatusTimer != null) {
      mRefreshMatchStatusTimer.cancel();
      mRefreshMatchStatusTimer.purge();
      mRefreshMatchStatusTimer = null;
    }
  }

  /**
   * Resets the load flags so the next "MatchDetailLoaded" runs the full setup. Nothing is
   * subscribed until the service is connected. The league list is subscribed only with a positive
   * league id and a non-empty market id; otherwise "MatchDetailLoaded" does it.
   */
  private void subscribe() {
    OddsApiManager.getInstance().setOddsType(PreferenceUtil.getInstance().getOddsType());

    isDataLoaded = false;
    isSubscribeLeague = false;
    isSelectedTab = false;

    if (mSubscribeService != null && mMatchBean != null) {
      mSubscribeService.subscribeSingleMatch(mMatchBean.getMatchId(), isParlay);

      if (mLeagueBean.getLeagueId() > 0 && !mMarketId.isEmpty()) {
        isSubscribeLeague = true;
        mSubscribeService
            .subscribeLeagueMatchList(mMarketId, mLeagueBean.getLeagueId(), isParlay);
      }
    }
  }

  /**
   * Drops both the match and the league list subscription in one call.
   */
  private void unSubscribe() {
    if (mSubscribeService != null && mMatchBean != null) {
      mSubscribeService.unSubscribeSingleMatch(mMatchBean.getMatchId(), isParlay);
      mSubscribeService.unSubscribeLeagueMatchList();
    }
  }

  /**
   * Sport type 50 while live: the status text is the time text unless there is a delay, a
   * suspension or HT. Suspension and HT also show the pause style. For e-sports in play the label
   * is the lowest map category. Otherwise status 0 hides the label, 1 to 6 show it (6 with its own
   * background), and other values leave it unchanged.
   */
  private void updateGameStatus() {
    int gameStatus = mMatchBean.getGameStatus();
    int sportType = mMatchBean.getSportType();
    // sport type 50: cricket
    if (sportType == 50) {
      if (mMatchBean.isLive()) {
        SpannableString spannableStr = getGameTimeString();
        String strGameStatus = spannableStr.toString();
        boolean isPause = false;
        if (!mMatchBean.isHT()) {
          if (mMatchBean.getDelayLive() > 0) {
            strGameStatus = mContext.getString(R.string.str_title_game_delay);
          } else if (mMatchBean.getTimerSuspend() > 0) {
            isPause = true;
            strGameStatus = mContext.getString(R.string.str_title_game_stumps);
          }
        } else {
          isPause = true;
          strGameStatus = mContext.getString(R.string.str_title_game_inns_break);
        }
        cricketPanelLiveStatusTxt.setText(strGameStatus);

        if (isPause) {
          cricketPanelLiveStatusTxt.setTextColor(Color.parseColor("#FFFFFF"));
          cricketPanelLiveStatusTxt.setBackgroundResource(R.drawable.game_status_bg);
        } else {
          cricketPanelLiveStatusTxt.setTextColor(ConstantUtil.getAttrColor(this,R.attr.video_btn_color));
          cricketPanelLiveStatusTxt.setBackgroundResource(0);
        }
      }
    }

    if (isESportsInPlay()) {
      int mapCategory = DataManager.getInstance().getMinMapCategory(mMatchBean);
      if (mapCategory > 0) {
        mTxtGameStatus.setVisibility(View.VISIBLE);
        mTxtGameStatus.setText(ConstantUtil.getMainTabString(mapCategory));
        mTxtGameStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTxtGameStatus.setBackgroundResource(0);
      } else {
        mTxtGameStatus.setVisibility(View.INVISIBLE);
      }
    } else {
      switch (gameStatus) {
        case 0:
          mTxtGameStatus.setVisibility(View.INVISIBLE);
          break;

        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
          mTxtGameStatus.setVisibility(View.VISIBLE);
          mTxtGameStatus.setText(ConstantUtil.getGameStatus(this, gameStatus));
          mTxtGameStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
          mTxtGameStatus.setBackgroundResource(
              (gameStatus == 6) ? R.drawable.game_status_sudden_death_bg
                  : R.drawable.game_status_bg);
          break;
      }
    }
  }

  /**
   * The bet minute is the play minute plus the account's minimum bet time. HT or periods 0 and 1
   * with timer at 45 or more use 45 + min in STYLE_2H. Below 45 it is timer + min in STYLE_1H.
   * Period 2 adds 45 to the timer. A non-live match uses min in STYLE_1H.
   */
  private void updateTimeMachine(final MatchBean matchBean) {
    Log.d(TAG, "updateTimeMachine => ",
        "matchBean.getHasTimeMachine() -> " + matchBean.getHasTimeMachine());
    boolean isHide = false;
    if (matchBean.getHasTimeMachine() && !isParlay) {
      String tempTimer = "";
      int timer = 0;

      HashMap<Integer, ArrayList<ProductBean>> map = DataManager.getInstance()
          .getSingleOddsTimeMachineMap(matchBean.getMatchId());

      int minBetTime = CacheDataManager.getInstance().getLoginInstance()
          .getTimeMachineMinBetTime();

      if (matchBean.isLive()) {
        tempTimer = matchBean.getLive_timer();
        try {
          timer = Integer.parseInt(tempTimer);
        } catch (Exception e) {
        }

        try {
          // check 1st half or 2nd half
          long livePeriod = matchBean.getLivePeriod();
          Boolean isFirstHalf = livePeriod == 0;
          Boolean isSecondHalf = livePeriod == 1;
          Boolean isInterval = livePeriod == 2;

          if (matchBean.isHT()) {
            this.mTimeMachine.setTimeMachineData(map, matchBean, 45 + minBetTime, OLTimeMachine.STYLE_2H);
          } else {
            // current period is neither of the two halves
            if (!isSecondHalf && !isFirstHalf) {
              // not the interval either
              if (!isSecondHalf && !isInterval && !isFirstHalf) {
                Log.i(TAG, "Need to handle this case");
                isHide = false;
              } else {

                // Example with min 5: timer 30 becomes 75 and betTimer 80 < 91, and 75 >= 80 - 5
                // gives STYLE_4X at 80. Timer 42 becomes 87 with betTimer 92, so the machine
                // hides.
                timer += 45;
                Log.d(TAG, "updateTimeMachine => ", "timer  -> " + timer);
                int betTimer = timer + minBetTime;
                if (betTimer < 91) {
                  if (timer >= 80 - minBetTime) {
                    this.mTimeMachine.setTimeMachineData(map, matchBean, betTimer, OLTimeMachine.STYLE_4X);
                  } else {
                    this.mTimeMachine.setTimeMachineData(map, matchBean, betTimer, OLTimeMachine.STYLE_2H);
                  }
                } else {
                  isHide = true;
                }
              }

            } else {
              if (timer >= 45) {
                this.mTimeMachine.setTimeMachineData(map, matchBean, 45 + minBetTime, OLTimeMachine.STYLE_2H);
              } else {
                this.mTimeMachine.setTimeMachineData(map, matchBean, timer + minBetTime, OLTimeMachine.STYLE_1H);
              }
            }
          }

        } catch (Exception e) {
          Log.i(TAG, "Error: " + e.toString());
          isHide = false;
        }

      } else {
        this.mTimeMachine.setTimeMachineData(map, matchBean, minBetTime, OLTimeMachine.STYLE_1H);
        isHide = false;
      }
      // Hidden when the bet time is past, on the data tab or without odds data. A period other
      // than 0, 1 or 2 sets no data but stays visible when the map exists.
      if (isHide || isTimeMachineGone) {
        this.mTimeMachine.setVisibility(View.GONE);
      } else {
        if (map == null) {
          this.mTimeMachine.setVisibility(View.GONE);
        } else {
          this.mTimeMachine.setVisibility(View.VISIBLE);
        }
      }
      this.mTimeMachine.setListener(mTimeMachineListener);
    } else {
      if (this.mTimeMachine != null) {
        this.mTimeMachine.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Adapters are fed only while their view is on screen; a later open uses the stored list.
   */
  private void updateLeagueMatchList() {
    mLeagueMatchList = DataManager.getInstance().getLeagueMatchList();
    if (mLeagueMatchDialog != null && mLeagueMatchDialog.isShowing()) {
      mLeagueMatchListAdapter.updateMatchList(mLeagueMatchList);
    }
    if (leagueSlideView.getVisibility() == View.VISIBLE) {
      leagueSlideListAdapter.updateMatchList(mLeagueMatchList);
    }
  }

  /**
   * Rebuilds the main tabs only when the category list or the e-sports state changed. Tab tags are
   * the category, -1 for data and -2 for fixtures. Listeners are cleared before rebuilding so
   * adding and selecting tabs does not fire onTabSelected.
   */
  private void updateMainTab() {
    boolean isSelected = false;

    ArrayList<Integer> oCategoryList = getOCategoryList();
    boolean isESportsInPlay = isESportsInPlay();
    if (preOCategoryList.equals(oCategoryList)
        && (preIsESportsInPlay == isESportsInPlay)) {
      return;
    }

    if (preIsESportsInPlay != isESportsInPlay) {
      updateGameStatus();
    }

    preOCategoryList = oCategoryList;
    preIsESportsInPlay = isESportsInPlay;

    // remove tab
    mainTab.clearOnTabSelectedListeners();
    mainTab.removeAllTabs();

    ArrayList singleMatchList = DataManager.getInstance().getSingleMatchList();
    android.util.Log.d(TAG, "addMainTab: " + singleMatchList);

    int selectedTabCategory = getDefaultOCategory();

    // add tab
    for (int oCategory : oCategoryList) {
      TabLayout.Tab tab = mainTab.newTab();
      tab.setCustomView(R.layout.custom_match_detail_main_tab);
      tab.setTag(oCategory);

      // update title

      TextView titleTxt = tab.getCustomView().findViewById(R.id.titleTxt);
      titleTxt.setText(ConstantUtil.getMainTabString(oCategory));

      // update indicator
      ImageView bgImg = tab.getCustomView().findViewById(R.id.bgImg);
      // For e-sports in play the tab of the lowest map category gets the in-play look.
      if (isESportsInPlay && (oCategory == DataManager.getInstance()
          .getMinMapCategory(mMatchBean))) {
        titleTxt.setTextColor(getColorStateList(R.color.tabs_ocategory_in_play_title_color_selector));
        bgImg.setImageResource(R.drawable.tabs_ocategory_in_play_selector);
      } else {
        titleTxt.setTextColor(ConstantUtil.getAttrColor(this,R.attr.match_list_tab_title_white));
        bgImg.setImageResource(R.drawable.tabs_ocategory_selector);
      }

      mainTab.addTab(tab);

      if (currentOCategory == oCategory) {
        tab.select();
        isSelected = true;
      }
    }

    // add data category
    if (mMatchBean.hasDataCategory()) {
      TabLayout.Tab tab = mainTab.newTab();
      tab.setCustomView(R.layout.custom_match_detail_main_tab);
      tab.setTag(-1);

      TextView labelTxt = tab.getCustomView().findViewById(R.id.titleTxt);
      labelTxt.setText(R.string.MatchDetailMainTab_neg_2);

      mainTab.addTab(tab);

      if (currentOCategory == -1) {
        tab.select();
        isSelected = true;
      }
    }

    // add fixtures
    if (ConstantUtil.hasFixtures(mMatchBean.getLeagueId())) {
      TabLayout.Tab tab = mainTab.newTab();
      tab.setCustomView(R.layout.custom_match_detail_main_tab);
      tab.setTag(-2);

      // update title
      TextView labelTxt =
          tab.getCustomView().findViewById(R.id.titleTxt);
      labelTxt.setText(R.string.str_title_fixtures);

      mainTab.addTab(tab);
    }

    mainTab.addOnTabSelectedListener(this);
    mainTab.setSelectedTabIndicatorColor(getResources()
        .getColor(android.R.color.transparent));

    // fall back to the default category when the current one is not shown
    if (!isSelected && selectedTabCategory != -1) {
      for (int i = 0; i < mainTab.getTabCount(); i++) {
        TabLayout.Tab tab = mainTab.getTabAt(i);
        if (tab != null && (int) tab.getTag() == selectedTabCategory) {
          if (mainTab.getSelectedTabPosition() == i) {
            onTabSelected(tab);
          } else {
            tab.select();
          }
          break;
        }
      }
    }
  }

  private void updateMyFavMatchIcon(final MatchBean clickedMatchBean) {
    if (clickedMatchBean != null) {
      if (imgMyFavMatch != null) {
        if (CacheDataManager.getInstance().containMyFavMatch(clickedMatchBean.getMatchId())) {
          this.imgMyFavMatch.setImageResource(R.drawable.ic_my_favorite_selected);
        } else {
          this.imgMyFavMatch.setImageResource(R.drawable.ic_my_favorite_white);
        }
        imgMyFavMatch.invalidate();
      }
    }
  }

  /**
   * Child 0 is a header and the rest are the 20 rows added in setUIAfterDataLoaded; at most the
   * newest 19 results are shown. Example: 25 results start at index 6 and fill rows 1 to 19, and
   * row 20 is cleared. Each pair is red when home leads, blue when away leads, and green when
   * level.
   */
  private void updateScoreBoardData(MatchBean mMatchBean, LinearLayout scoreboard) {
    ScoreBoardBean scoreBoardBean = DataManager.getInstance()
        .getScoreBoardMap().get(mMatchBean.getMatchId());
    ArrayList<SoccerBaccaratResultBean> scoreBoardList = scoreBoardBean
        .getSoccerBaccaratResultList();
    // child 0 holds no score item; at most 19 results are shown
    int scoreBoardChildCount = scoreboard.getChildCount() - 1;
    int startShowIndex;
    if (scoreBoardChildCount == 20) {
      scoreBoardChildCount = 19;
    }
    if (scoreBoardList.size() - scoreBoardChildCount < 0) {
      startShowIndex = 0;
    } else {
      startShowIndex = scoreBoardList.size() - scoreBoardChildCount;
    }
    int currentRemainingCardIndex = 1;
    for (int i = startShowIndex; i < scoreBoardList.size(); i++) {
      TextView itemScoreBoardH = scoreboard.getChildAt(currentRemainingCardIndex)
          .findViewById(R.id.itemScoreBoardHText);
      final TextView itemScoreBoardA = scoreboard.getChildAt(currentRemainingCardIndex)
          .findViewById(R.id.itemScoreBoardAText);
      itemScoreBoardH.setText(scoreBoardList.get(i).getHomeFinalScore());
      itemScoreBoardA.setText(scoreBoardList.get(i).getAwayFinalScore());
      itemScoreBoardH.setTextSize(2, 10);
      itemScoreBoardA.setTextSize(2, 10);
      int hScore = Integer.parseInt(scoreBoardList.get(i).getHomeFinalScore());
      int aScore = Integer.parseInt(scoreBoardList.get(i).getAwayFinalScore());

      if (hScore > aScore) {
        itemScoreBoardH.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.score_board_item_red_text_color));
        itemScoreBoardA.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.score_board_item_red_text_color));
      } else if (hScore < aScore) {
        itemScoreBoardH.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.score_board_item_blue_text_color));
        itemScoreBoardA.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.score_board_item_blue_text_color));
      } else {
        itemScoreBoardH.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.score_board_item_green_text_color));
        itemScoreBoardA.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.score_board_item_green_text_color));
      }
      currentRemainingCardIndex++;
    }
    // clear the remaining items
    if (currentRemainingCardIndex <= scoreboard.getChildCount() - 1) {
      final int temp = currentRemainingCardIndex;
      for (int j = temp; j <= scoreboard.getChildCount() - 1; j++) {
        TextView itemScoreBoardH = scoreboard.getChildAt(j)
            .findViewById(R.id.itemScoreBoardHText);
        final TextView itemScoreBoardA = scoreboard.getChildAt(j)
            .findViewById(R.id.itemScoreBoardAText);
        itemScoreBoardH.setText("");
        itemScoreBoardA.setText("");
      }
    }

  }

  /**
   * Only cricket (sport type 50) with special categories shows the row. The previous category is
   * reselected when it is still offered, otherwise the first tab. The selected tab gets 16 sp
   * bold, and its tag becomes specialCategory.
   */
  private void updateSpecialTab() {
    ArrayList<Integer> specialList = new ArrayList<>(ConstantUtil.getSpecialCategoryList(mMatchBean.getSportType()));
    if ((specialList.size() > 0) && (mMatchBean.getSportType() == 50)) {
      specialTabView.setVisibility(View.VISIBLE);
      TabLayout.Tab tab = null;

      int selectPos = 0;
      specialTab.clearOnTabSelectedListeners();
      specialTab.removeAllTabs();

      for (int i = 0; i < specialList.size(); i++) {
        int oType = specialList.get(i);
        String content = ConstantUtil.getSpecialCategoryTabString(oType);
        tab = specialTab.newTab();
        tab.setCustomView(R.layout.custom_match_detail_special_tab);
        tab.setTag(oType);
        TextView textView = tab.getCustomView().findViewById(R.id.text1);
        textView.setText(content);

        specialTab.addTab(tab);

        if (specialCategory == oType) {
          selectPos = i;
        }
      }
      specialTab.addOnTabSelectedListener(specialTabSelectedListener);
      if (specialTab.getTabCount() >= 0) {
        tab = specialTab.getTabAt(selectPos);
        tab.select();
        TextView textView = tab.getCustomView().findViewById(R.id.text1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(null, Typeface.BOLD);
        specialCategory = (int) tab.getTag();
      }
    } else {
      specialTabView.setVisibility(View.GONE);
      specialCategory = -1;
    }
  }

  /**
   * Order matters. The old match is unsubscribed and its listener removed before mMatchBean
   * changes, so the old id is the one dropped. Loading then restarts with a progress dialog, a new
   * timeout check and the refresh timer. The video closes with the (8, 2) report.
   */
  private void switchMatch(final MatchBean matchBean) {
    recyclerView.setAdapter(null);
    stopRefreshTimer();
    closeVideoFrame(true);

    EventManager.getInstance().removeEventListener(this);
    unSubscribe();
    mMatchBean = matchBean;

    // init
    DataManager.getInstance().setSingleMatchList(mMatchBean);

    updateTimeMachine(mMatchBean);
    showNonCancelableProgress();
    subscribe();
    checkLoadedHandler.start();
    startRefreshTimer();

    EventManager.getInstance().addEventListener(this);

    CacheDataManager.getInstance().getBalance().getAvailableFund();
    PreferenceUtil.getInstance().getVisibleMode();
    if (CacheDataManager.getInstance().containMyFavMatch(mMatchBean.getMatchId())) {
      this.imgMyFavMatch.setImageResource(R.drawable.ic_my_favorite_selected);
    } else {
      this.imgMyFavMatch.setImageResource(R.drawable.ic_my_favorite_white);
    }


    hasAutoPlayed = false;
    initPlayingStatus();
    initControlPanelView();
    setControlPanelView();
  }

  /**
   * Unbinds only when bound, so repeated calls are harmless.
   */
  private void unbindSubscribeService() {
    Log.d(TAG, "unbindSubscribeService");

    if (mIsSvcBound) {
      unbindService(mServiceConnection);
      mIsSvcBound = false;
    }
  }

  /**
   * Clears the small-video match, stops the stream and returns to portrait.
   */
  private void stopStreaming() {
    StreamingManager.getInstance().setSmallVideoMatch(null);

    videoPlayer.stopStreaming();
    videoPlayer.setOnItemTouchListener(null);

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  private void stopGvWebView() {

    StreamingManager.getInstance().setSmallVideoMatch(null);

    videoPlayer.stopGvWebView();
    videoPlayer.setOnItemTouchListener(null);
  }

  /**
   * The icon shows the source the button switches to next; a next source of 0 leaves the icon
   * unchanged.
   */
  private void updateVideoSwitchBtnImageRes(int videoSource) {
    switch (getSwitchVideoSource(videoSource)) {
      case 1:
        videoSwitchBtn.setImageResource(R.drawable.ic_video_white);
        break;
      case 2:
        videoSwitchBtn.setImageResource(R.drawable.ic_decimal_widget_white);
        break;
      case 3:
        videoSwitchBtn.setImageResource(R.drawable.ic_gv_white);
        break;
    }
  }

  /**
   * Toggles between volume 0 and 1. Both mute buttons are selected while muted.
   */
  private void updateStreamingMute() {
    boolean hasVolume = StreamingManager.getInstance().getStreamingPlayer().getVolume() > 0 ? true : false;
    if (hasVolume) {
      videoMuteBtn.setSelected(true);
      draggablePlayerMuteBtn.setSelected(true);
      StreamingManager.getInstance().getStreamingPlayer().setVolume(0);
    } else {
      videoMuteBtn.setSelected(false);
      draggablePlayerMuteBtn.setSelected(false);
      StreamingManager.getInstance().getStreamingPlayer().setVolume(1);
    }
  }

    /**
     * Bottom-sheet callback. Null arguments return UNKNOWN without touching the cart. Adding or
     * removing revalidates the cart; any other result shows the cart-full alert.
     */
    @Override
    public int OnAddToParlay(MultiTicketInfo aTicketInfo, MatchBean aMatchBean) {
        int ret = ParlayShoppingCartBean.UNKNOWN;

        if (aTicketInfo != null && aMatchBean != null) {
            ParlayShoppingCartBean parlayShoppingCartBean = DataManager.getInstance().getParlayShoppingCart(0);
            ret = parlayShoppingCartBean.addTicket(aTicketInfo, aMatchBean);

            if (ret == ParlayShoppingCartBean.ADD_SUCCESS
                    || ret == ParlayShoppingCartBean.REMOVE_SUCCESS) {
                refreshParlay();
            } else {
                showParlayListFullDialog();
            }
        }
        return ret;
    }

    @Override
    public void OnDismiss(DialogInterface dialogInterface, Boolean aRefresh) {
        if (aRefresh) {
            refreshParlay();
        }
    }

    /**
     * Falls back to 24 dp rounded up when the platform dimension is missing. Example: density 2.75
     * gives 66.
     */
    public int getStatusBarHeight() {
        Resources myResources = getResources();
        int idStatusBarHeight = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (idStatusBarHeight > 0) {
            return myResources.getDimensionPixelSize(idStatusBarHeight);
        } else {
            return (int) Math.ceil(24 * myResources.getDisplayMetrics().density);
        }
    }

    /**
     * Acts only for the signed-in user and a known match. Fullscreen is left first. A pin-goal
     * league opens MatchPinGoalActivity when it is listed for the sport. Otherwise the screen is
     * reset to a non-parlay "T" market and the switch is posted to the next message-loop turn.
     */
    @Override
    public void goSingleMatch(long currentUserId,long aMatchId) {
        if (DiscoveryClickHandler.getCurrentUserId() == currentUserId) {
            MatchBean matchBean = DataManager.getInstance().getFCMDataPayloadMatch(aMatchId);
            if(matchBean == null){
                return;
            }else{
                if (fullscreenPlayerView.getVisibility() == View.VISIBLE) {
                    handlePortraitUI();
                    ConstantUtil.setLocale(this);
                    Context app = SasaSportApplication.getInstance();
                    ConstantUtil.setLocale(app);
                    if (mLeagueMatchDialog != null && mLeagueMatchDialog.isShowing()){
                        mLeagueMatchDialog.dismiss();
                    }
                    videoCloseBtn.callOnClick();
                }
            }
            if (ConstantUtil.isPinGoalLeague(matchBean.getLeagueId())) {
                if (ConstantUtil.getPinGoalLeagueList(matchBean.getSportType()).contains(matchBean.getLeagueId())) {
                    Intent intent = new Intent(this, MatchPinGoalActivity.class);
                    intent.putExtra("PARAM_LEAGUE_ID", matchBean.getLeagueId());
                    intent.putExtra("PARAM_SPORT_TYPE", matchBean.getSportType());
                    intent.putExtra("PARAM_MATCHBEAN", matchBean);
                    startActivity(intent);
                }
            }else{
                isNeedInitUIAfterDataLoad = true;
                mMarketId = "T";
                isParlay = false;
                mLeagueBean = new LeagueBean(new JSONObject());
                LeagueBean selectedBean = DataManager.getInstance().getLeagueBeanById(matchBean.getLeagueId());
                if (selectedBean != null) {
                    mLeagueBean = DataManager.getInstance().getLeagueBeanById(matchBean.getLeagueId());
                    textLeagueTitle.setText(mLeagueBean.getLeagueName());
                }
                switchMatchBean = matchBean;
                mHandler.post(switchNotificationMatch);
            }
        }
    }

    /**
     * In fullscreen, Back returns to portrait instead of leaving. Otherwise it stops every video
     * and saves the time machine bet time that onCreate cleared, before finishing.
     */
    @Override
    public void onBackPressed() {
        if (fullscreenPlayerView.getVisibility() == View.VISIBLE) {
            // Change to portrait
            fullscreenPlayerView.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            contentFrame.setVisibility(View.VISIBLE);
            addPlayerToVideoFrame();
            viewPinFrame.setVisibility(View.GONE);
            videoPinBtn.setSelected(false);
            toolbar.bringToFront();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mHandler.post(() -> handlePortraitUI());
        } else {
            if (GVActivity.getInstance() != null) {
                GVActivity.getInstance().stopAndFinish();
            }
            stopStreaming();
            stopGvWebView();

            DataManager.getInstance().setTimeMachineBetTime(String.valueOf(mMatchBean.getMatchId()), mLastTMBetTime);

            unSubscribe();
            stopRefreshTimer();
            videoPlayer.destroyView();
            super.onBackPressed();
        }
    }


    /**
     * A league-dialog row finds its match from its position in the recycler. The dialog always
     * closes, and only a different match triggers a switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;

            case R.id.titleTxt:
                showLeagueMatchDialog();
                break;
            case R.id.itemLeagueMatch:
                int position = mLeagueMatchRecycler.getChildLayoutPosition(v);
                MatchBean matchBean = mLeagueMatchListAdapter.getMatchBean(position);
                if (mLeagueMatchDialog != null && mLeagueMatchDialog.isShowing()){
                    mLeagueMatchDialog.dismiss();
                }
                if(mMatchBean.getMatchId()!=matchBean.getMatchId()){
                    switchMatch(matchBean);
                }

                break;
        }
    }

    /**
     * Orientation changes matter only while streaming. Landscape hides the bars and moves the
     * player into the fullscreen frame, remembering a floating player so portrait can restore it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(playingStatus != 1){
            return;
        }
        if(DataManager.getInstance().getFCMDataPayloadPopup().size() != 0){
            updatePopupWindow(this);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            topBar.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rootView.setBackgroundColor(Color.parseColor("#000000"));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            if (draggableVideoFrame.getVisibility() == View.VISIBLE) {
                draggableVideoFrame.setVisibility(View.GONE);
                isCloseWhenLandscape = true;
            }
            fullscreenPlayerView.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.INVISIBLE);
            contentFrame.setVisibility(View.INVISIBLE);
            coordinatorLayout.setVisibility(View.INVISIBLE);
            addPlayerToFullscreen();
        } else {
            handlePortraitUI();

        }
        ConstantUtil.setLocale(this);
        Context app = SasaSportApplication.getInstance();
        ConstantUtil.setLocale(app);
        if (mLeagueMatchDialog != null && mLeagueMatchDialog.isShowing()){
            mLeagueMatchDialog.dismiss();
        }
    }

    /**
     * Without a PARAM_MATCHBEAN extra the activity finishes at once. Views are bound before the
     * handler, receivers, timer and tabs that use them, and the service is bound last. When cached
     * single-match data already exists the progress dialog closes immediately.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_match_detail_new);

        Tools.setStatusBarGradiant(this);

        instance = this;
        mContext = this;
        checkLoadedHandler = new CheckLoadedHandler(this);
        // Get screen width in dp
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        float density = getResources().getDisplayMetrics().density;
        screenWidth = point.x / density;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mLeagueBean = new LeagueBean(new JSONObject());

        if (getIntent().getExtras() != null) {
            mMatchBean = getIntent().getParcelableExtra("PARAM_MATCHBEAN");
            if (DataManager.getInstance().getLeagueBeanById(mMatchBean.getLeagueId()) != null) {
                mLeagueBean = DataManager.getInstance().getLeagueBeanById(mMatchBean.getLeagueId());
            } else {
                if (getIntent().hasExtra("PARAM_LEAGUE_NAME")) {
                    mLeagueBean.setLeagueName(getIntent().getStringExtra("PARAM_LEAGUE_NAME"));
                }
            }
            if (getIntent().hasExtra("PARAM_MARKET_ID")) {
                mMarketId = getIntent().getStringExtra("PARAM_MARKET_ID");
            }else {
                setMarketId();
            }
            autoStartGV = getIntent().getIntExtra("PARAM_START_GV", 0);
            isParlay = getIntent().getIntExtra("PARAM_IS_PARLAY", 0) == 1;

            showNonCancelableProgress();
            DataManager.getInstance().resetBet376BetTeam();
            if (DataManager.getInstance().isBetSidMapEmpty()) {
                Executors.getInstance().execute(this::initBetSidKeyMap);
            }
        }
        if (mMatchBean == null) {
            finish();
            return;
        }
        specialCategory = DataManager.getInstance().getSpecialCategory();

        isGVInit = false;
        playingStatus = 0;
        hasAutoPlayed = false;
        StreamingManager.getInstance().setSmallVideoMatch(null);
        initView();
        initParlayComponent();
        initEvent();
        mHandler = new Handler();

        // start check loaded timer
        checkLoadedHandler.start();

        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.SHOW_SINGLE_BET_SLIP"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.RESET_BET_CHOICE"));

        // The stored bet time is kept in mLastTMBetTime and replaced with -1 while the screen is
        // open; onBackPressed writes it back.
        mLastTMBetTime = DataManager.getInstance().getTimeMachineBetTime(String.valueOf(mMatchBean.getMatchId()));
        DataManager.getInstance().setTimeMachineBetTime(String.valueOf(mMatchBean.getMatchId()), -1);

        startRefreshTimer();

        DataManager.getInstance().clearSingleMatchList();
        if (mMatchBean != null) {
            DataManager.getInstance().setSingleMatchList(mMatchBean);
        }
        resetMainTab();

        setUIAfterDataLoaded();
        if (DataManager.getInstance().getSingleMatchList().size() > 0) {
            hideProgressDialog();
            isNeedInitUIAfterDataLoad = false;
        } else {
            isNeedInitUIAfterDataLoad = true;
        }

        new Handler().postDelayed(() -> checkToShowParlayIcon(), 300L);

        if (ConstantUtil.isDisplayScoreBoard(mMatchBean)) {
            processScoreBoardData(mMatchBean, scoreBoardContentLayout);
        }
        // Bind subscribe service
        bindSubscribeService();
    }

    /**
     * Reports (8, 2) if streaming. It stops the load check and timer, unsubscribes, releases the
     * player, receivers and pending parlay callbacks, and unbinds the service last.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        if (playingStatus == 1) {
            sendKafkaLiveStream(8, 2);
        }
        checkLoadedHandler.stop();
        checkLoadedHandler = null;

        unSubscribe();

        if ((instance != null) && (instance.equals(this))) {
            instance = null;
        }

        try {
            if (mainTab != null) {
                mainTab.removeOnTabSelectedListener(this);
            }
        } catch (Exception e) {

        }

        if (videoPlayer != null) {
            videoPlayer.destroyView();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);

        stopRefreshTimer();

        if (GVActivity.getInstance() != null) {
            if (GVActivity.getInstance().isInPictureInPictureMode) {
                isPlayGVActivityOnResume = true;
                GVActivity.getInstance().stopAndFinish();
            }
        }

        if (parlayTipBar != null) {
            parlayTipBar.setVisibility(View.GONE);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(runnablePlayParlayTipCountText);
            mHandler.removeCallbacks(runnableParlayTipBarFadeOut);
        }
        if(PRView!=null){
            PRView.clearHandler();
        }
        unbindSubscribeService();
        super.onDestroy();
    }

    /**
     * "MatchDetailMatchUpdate" merges fresh data into mMatchBean and refreshes the panel, tabs and
     * list. A missing match shows the ended alert.
     */
    @Override
    public void onNewEvent(String aTopic, String aMessage) {
        switch (aTopic) {
            case "MatchDetailMatchUpdate":

                if (!isDataLoaded) return;
                MatchBean matchBean = DataManager.getInstance().getSingleMatchBean(mMatchBean.getMatchId());
                if (matchBean == null) {
                    showMatchEndedAlert();
                    return;
                }
                mMatchBean.updateMatch(matchBean);
                updateTimeMachine(mMatchBean);
                setControlPanelView();
                updateGameStatus();
                updateMainTab();
                if (playingStatus != 0) {
                    if (channelSelectView.getVisibility() == View.VISIBLE
                            && videoPlayer.getUrlList().size() == 0) {
                        channelAdapter.setData(mMatchBean.getStreamingList());
                    }
                    videoPlayer.setMatchBean(mMatchBean, playingStatus);
                }

                adapterSetProductList();
                break;

            case "MatchDetailUpdate":
            case "MatchDetailRefresh":
                Log.d(TAG, "onNewEvent topic -> " + aTopic + " message: " + aMessage);
                break;

            case "MatchDetailMatchRemove":

                long id = Long.parseLong(aMessage);
                if (mMatchBean.getMatchId() == id) {
                    showMatchEndedAlert();
                    return;
                }
                // falls through

            case "RefreshGV":
                if (videoPlayer.getIsGVInit()) {
                    runOnUiThread(() -> videoPlayer.refreshGV(aMessage));
                }
                break;

            case "GVResize":
                if (playingStatus != 3) {
                    return;
                }
                runOnUiThread(() -> videoPlayer.requestLayout());
                break;

            case "ParlayListChanged":
                adapterNotifyDataSetChanged();
                checkToShowParlayIcon();
                break;

            case "LeagueMatchListLoaded":
                leagueLoadImg.setVisibility(View.GONE);
            case "LeagueMatchListRefresh":
                updateLeagueMatchList();
                break;

            case "MatchDetailLoaded":
                isDataLoaded = true;
                // stop check loaded timer
                checkLoadedHandler.stop();
                hideProgressDialog();
                if (DataManager.getInstance().getSingleMatchBean(mMatchBean.getMatchId()) == null) {
                    showMatchEndedAlert();
                    return;
                }
                mMatchBean = DataManager.getInstance().getSingleMatchBean(mMatchBean.getMatchId());
                LeagueBean loadedLeagueBean = DataManager.getInstance().getLeagueBeanById(mMatchBean.getLeagueId());
                if (loadedLeagueBean != null) {
                    mLeagueBean = loadedLeagueBean;
                }
                if (!isSubscribeLeague&&mLeagueBean.getLeagueId() > 0) {
                    setMarketId();
                    mSubscribeService.subscribeLeagueMatchList(mMarketId, mLeagueBean.getLeagueId(), isParlay);
                }
                if (!isSelectedTab) {
                    resetMainTab();
                } else {
                    updateMainTab();
                }
                setUIAfterDataLoaded();
                reloadData();
                break;

            case "BalanceUpdate":
                CacheDataManager.getInstance().getBalance().getAvailableFund();
                PreferenceUtil.getInstance().getVisibleMode();
                break;
        }
    }

    /**
     * Loads the match from the new intent on the same screen. The league starts empty, and the
     * flags are set before switchMatch so a full setup runs when data arrives.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        isNeedInitUIAfterDataLoad = true;
        isPlayStreamingOnResume = false;
        isPlayDraggableStreamingOnResume = false;
        if (intent.getExtras() != null) {
            MatchBean tMatchBean = intent.getParcelableExtra("PARAM_MATCHBEAN");
            isParlay = false;
            mLeagueBean = new LeagueBean(new JSONObject());
            if (intent.hasExtra("PARAM_LEAGUE_NAME")) {
                mLeagueBean.setLeagueName(intent.getStringExtra("PARAM_LEAGUE_NAME"));
            }

            textLeagueTitle.setText(mLeagueBean.getLeagueName());
            panelHomeFlagImg.setImageResource(R.drawable.team_flag_home);
            panelAwayFlagImg.setImageResource(R.drawable.team_flag_away);

            switchMatch(tMatchBean);
        }
    }

    /**
     * Stops event delivery and closes open dialogs. A running stream is stopped, with a note of
     * which frame it was in for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventManager.getInstance().removeEventListener(this);
        if (mLeagueMatchDialog != null && mLeagueMatchDialog.isShowing()){
            mLeagueMatchDialog.dismiss();
        }
        if (playingStatus == 1) {
            if (videoFrame.getVisibility() == View.VISIBLE) {
                isPlayStreamingOnResume = true;
            } else if (draggableVideoFrame.getVisibility() == View.VISIBLE
                    || isCloseWhenLandscape) {
                isPlayDraggableStreamingOnResume = true;
            }
            stopStreaming();
        }
        isPause = true;
        if (parlayAlertDialog != null) {
            parlayAlertDialog.dismiss();
        }
    }

	/**
	 * Refreshes the list first, then shows the ended alert and stops if loaded data no longer has
	 * the match. Otherwise it resumes events, pending autoplay and interrupted streams, and
	 * revalidates the parlay cart.
	 */
	@Override
	public void onResume() {
		super.onResume();
		adapterSetProductList();

		// check if this match has ended
		MatchBean singleMatchBean = DataManager.getInstance().getSingleMatchBean(this.mMatchBean.getMatchId());
		if (isDataLoaded && singleMatchBean == null) {
			showMatchEndedAlert();
			return;
		}
		// check if this match has ended

		this.isPause = false;
		this.isOnStop = false;
		EventManager.getInstance().addEventListener(this);

		if (this.autoStartGV > 0) {
			int g21Code = this.autoStartGV;
			this.autoStartGV = 0;
			mHandler.post(() -> resumePlayingPanel(g21Code));
		}

		if (isPlayStreamingOnResume) {
			isPlayStreamingOnResume = false;
			startStreaming();
		}

		if (isPlayDraggableStreamingOnResume) {
			isPlayDraggableStreamingOnResume = false;
			startStreaming();
			hideVideoFrame(false);
		}

		if (isPlayGVActivityOnResume) {
			isPlayGVActivityOnResume = false;
			startStreaming();
			hideVideoFrame(false);
		}

		this.checkToShowParlayIcon();

		refreshParlay();

		if (this.imgMyFavMatch != null) {
			this.imgMyFavMatch.setImageResource(
					CacheDataManager.getInstance().containMyFavMatch(this.mMatchBean.getMatchId()) ?
					R.drawable.ic_my_favorite_selected :
					R.drawable.ic_my_favorite_white
			);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		this.isOnStop = true;
	}

	public void closeActivity() {
		finish();
	}

	/**
	 * -1 shows the statistics page and hides the time machine. -2 restores the previous tab with
	 * the listener off, so no loop occurs, and opens FixturesActivity. Any other tag loads that
	 * category's odds. Each selection is also logged as a user event.
	 */
	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		isSelectedTab = true;
		final int category = (int) tab.getTag();
		if (category == -1) {
			currentOCategory = category;

			isTimeMachineGone = true;
			oddsContentView.setVisibility(View.GONE);
			statisticWebViewContainer.setVisibility(View.VISIBLE);
			this.reload3rdStatisticPage();
		} else if (category == -2) {
			mainTab.removeOnTabSelectedListener(this);

			for (int i = 0; i < mainTab.getTabCount(); i++) {
				TabLayout.Tab tabd = mainTab.getTabAt(i);
				if (tabd != null) {
					final int categoryd = (int) tabd.getTag();
					if (categoryd == currentOCategory) {
						tabd.select();
						break;
					}
				}
			}

			mainTab.addOnTabSelectedListener(this);

			Intent intent = new Intent(this, FixturesActivity.class);
			startActivity(intent);
		} else {
			isTimeMachineGone = false;
			currentOCategory = category;
			oddsContentView.setVisibility(View.VISIBLE);
			statisticWebViewContainer.setVisibility(View.GONE);
			this.adapterSetProductList();
		}

		updateTimeMachine(mMatchBean);

		try {
			HashMap<String, String> params = new HashMap<String, String>() {
				{
					put("SportType", String.valueOf(mMatchBean.getSportType()));
					put("Category", String.valueOf(category));
				}
			};
			SasaSportApplication.getInstance().logFirebaseUserEvent("single_match_category_changed", params);

			// Only categories in this map get a second, category-specific event.
			HashMap<Integer, String> map = new HashMap<Integer, String>() {
				{
					put(0, "single_match_category_changed_main");
					put(1, "single_match_category_changed_fulltime");
					put(2, "single_match_category_changed_halftime");
					put(3, "single_match_category_changed_corners_bookings");
					put(10, "single_match_category_changed_penalty");
					put(5, "single_match_category_changed_specials");
					put(-1, "single_match_category_changed_data");
					put(-3, "single_match_category_changed_correct_score");
				}
			};

			if (map.get(category) != null) {
				SasaSportApplication.getInstance().logFirebaseUserEvent(map.get(category),
						new HashMap<String, String>() {
							{
								put("SportType", String.valueOf(mMatchBean.getSportType()));
							}
						});
			}

		} catch (Exception e) {
			AppHelpers.logDebug("Exception: ", e, TAG);
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	public void resetAllParlayCacheDataAndUI() {
		DataManager.getInstance().clearParlayShoppingCart(0);
	}

	public void setPRBetTicketList(ArrayList<BetTicketBean> prBetTicketList) {
		PRView.setPRBetTicketList(prBetTicketList);
	}

	public void setVisiblePR() {
		PRView.setVisibility(View.VISIBLE);
		PRView.setPrSportImg(mMatchBean.getSportType());
	}

	public static MatchDetailActivity getInstance() {
		return instance;
	}

	public MatchBean getMatchBean() {
		return mMatchBean;
	}

	/**
	 * Does nothing while paused, destroyed or already showing. The dialog cannot be cancelled, so
	 * it closes only through onParlayAlertConfirm.
	 */
	public void showParlayAlertDialog(String title, String message, final MultiTicketInfo multiTicketInfo) {
		if (this.isPause || isDestroyed()) return;
		if (parlayAlertDialog != null && parlayAlertDialog.isShowing()) return;
		parlayAlertDialog = new AlertDialog.Builder(this)
				.setCancelable(false)
				.create();

		View dialogView = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);
		ImageView dialogIcon = dialogView.findViewById(R.id.dialog_icon);
		TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
		TextView dialogMessage = dialogView.findViewById(R.id.dialog_message);
		Button dialogButtonPos = dialogView.findViewById(R.id.dialog_button_pos);

		if (title != null && title.length() > 0) {
			dialogTitle.setText(title);
		} else {
			dialogTitle.setVisibility(View.GONE);
		}
		if (PreferenceUtil.getInstance().getLangSel() == 1
				|| PreferenceUtil.getInstance().getLangSel() == 2) {
			dialogIcon.setImageResource(R.drawable.icon_alert_parlay);
		} else {
			dialogIcon.setImageResource(R.drawable.icon_alert_parlay_1);
		}
		dialogMessage.setText(message);
		dialogButtonPos.setText(getResources().getString(R.string.btn_ok));

		dialogButtonPos.setOnClickListener(view -> onParlayAlertConfirm(multiTicketInfo, view));

		parlayAlertDialog.setView(dialogView);
		parlayAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		parlayAlertDialog.getWindow().getAttributes().windowAnimations = R.style.ErrorMessageAlert;
		parlayAlertDialog.show();
	}

	/**
	 * A "-" price is accepted only for bet types 468 and 469. In parlay mode the ticket is added
	 * or removed in cart 0. Otherwise the single-bet sheet opens, with a 500 ms debounce. Both
	 * paths end with a SHOW_SINGLE_BET_SLIP broadcast carrying the bet type.
	 */
	public void showSingleBetLayout(ProductBean product, BetBean bet) {
		if (product == null || bet == null) {
			return;
		}
		if (bet.getDisplayBet().trim().equalsIgnoreCase("-")) {
			if (product.getBetType() != 468 && product.getBetType() != 469) {
				return;
			}
		}

		if (this.isParlay) {
			MatchBean match = DataManager.getInstance().getSingleMatchBean(product.getMatchId());
			if (match == null) {
				return;
			}

			TicketsInfo ticketsInfo = TicketUtil.getTicketsInfo(match, product, bet, false);

			ParlayShoppingCartBean parlayShoppingCartBean = DataManager.getInstance().getParlayShoppingCart(0);

			// 增减 parlay 注单
			int addTicketResult = parlayShoppingCartBean.addTicket(
					ticketsInfo.getMultiTicketInfo().get(0),
					match
			);

			if (addTicketResult == ParlayShoppingCartBean.ADD_SUCCESS
					|| addTicketResult == ParlayShoppingCartBean.REMOVE_SUCCESS) {
				refreshParlay();
			} else {
				showParlayListFullDialog();
			}

		} else {
			MatchBean match = DataManager.getInstance().getSingleMatchBean(product.getMatchId());
			if (match == null) {
				return;
			} else {

				if (bet.getDisplayBet().isEmpty()) {
					return;
				}

				if ((lastClickTime + 500) > System.currentTimeMillis()) {
					return;
				}

				lastClickTime = System.currentTimeMillis();

				BetTicketBean tktBean = this.getDefaultBetTicket(match, product, bet);
				if (tktBean == null) {
					Toast.makeText(this, getText(R.string.info_service_error), Toast.LENGTH_LONG).show();
					return ;
				}

				TicketsInfo ticketsInfo = TicketUtil.getTicketsInfo(match, product, bet, false);
				showDefaultSingleBet(tktBean, ticketsInfo, TicketUtil.getBetUserInfo(), match);
			}
		}

		Intent localIntent = new Intent("android.intent.SHOW_SINGLE_BET_SLIP");
		localIntent.putExtra("betType", product.getBetType());
		LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(localIntent);
	}

	/**
	 * Toggles the match in the cached favourites and the matching add or remove call, then posts
	 * "MatchListUpdate" so lists refresh.
	 */
	public void updateMyFavoriteMatchIds(MatchBean matchBean) {
		if (matchBean == null) {
			return;
		}

		long matchId = matchBean.getMatchId();
		int kickoffTime = (int) matchBean.getKickoffTime();
		if (CacheDataManager.getInstance().containMyFavMatch(matchId)) {
			CacheDataManager.getInstance().removeMyFavMatch(matchId);
			this.removeMyFavoriteMatch(matchId);
		} else {
			CacheDataManager.getInstance().addMyFavMatch(matchId);
			this.addMyFavoriteMatch(matchBean.getSportType(), matchId, kickoffTime);
		}
		EventManager.getInstance().addNewEvent("MatchListUpdate", "Update", true);
	}

	/**
	 * sendEvent true reports (8, 2), used when switching matches; false reports (11, 2), used for
	 * a user close. Either way the odds area is resized after the close.
	 */
	private void closeVideoFrame(boolean sendEvent) {
		if (this.playingStatus == 1) {
			if (sendEvent) {
				this.sendKafkaLiveStream(8, 2);
			} else {
				this.sendKafkaLiveStream(11, 2);
			}
		}

		closeVideo();

		this.resetOddsContentViewSize();
	}

	/**
	 * Maps the source to 1 for 20, 2 for 21 and 0 otherwise, and sends it with the match, sport
	 * and league group. Any exception from the call is dropped.
	 */
	private void sendKafkaLiveStream(int inPlay, int status, int playStatus) {

		int source = 0;
		if (playStatus == 20) {
			source = 1;
		} else if (playStatus == 21) {
			source = 2;
		}

		try {
			OddsApiManager.getInstance().kafkaLiveStream(
					inPlay,
					status,
					this.mMatchBean.getMatchId(),
					this.mMatchBean.getSportType(),
					this.mLeagueBean.getLeagueGroupId(),
					"2",
					source
			);
		} catch (Exception localException) {
			// ignore
		}
	}

	private ArrayList<Integer> getOCategoryList() {
		return DataManager.getInstance().getOCategoryList(mMatchBean);
	}

	// background preview image of the control panel for the given sport type
	private int getPanelBgResId(int sportType) {
		switch (sportType) {
			case 1:
				return R.drawable.soccer_field_preview;
			case 2:
				return R.drawable.basketball_field_preview;
			case 5:
				return R.drawable.tennis_field_preview;
			case 8:
				return R.drawable.baseball_field_preview;
			case 43:
				return R.drawable.esports_field_preview;
			case 50:
				return R.drawable.cricket_field_preview;
			default:
				return R.drawable.other_field_preview;
		}
	}

	private boolean haveDecimalWidget() {
		return mMatchBean.haveDecimalWidget();
	}

	private boolean haveGV() {
		return mMatchBean.haveGV();
	}

	private boolean haveStreaming() {
		return mMatchBean.haveStreaming();
	}

	private boolean isESportsInPlay() {
		return DataManager.getInstance().isESportsInPlay(mMatchBean);
	}

	/**
	 * Returns true, so every caller takes its control-panel branch.
	 */
	private boolean isShowControlPanel() {
		return true;
	}

	private boolean onDraggableVideoTouch(View view, MotionEvent event) {
		return draggableVideoFrame.onTouchEvent(event);
	}

	private void onHideChannelSelectClick(View view) {
		setChannelSelectViewVisible(false);
	}

	private void onOpenVideo1Click(View view) {
		openVideo(1);
	}

	private void onOpenVideo2Click(View view) {
		openVideo(2);
	}

	private void onOpenVideo3Click(View view) {
		openVideo(3);
	}

	private void onCloseDraggableVideoClick(View view) {
		closeDraggableVideo();
	}

	private void onStreamingMuteClick(View view) {
		updateStreamingMute();
	}

	private void onVideoMuteClick(View view) {
		updateStreamingMute();
	}

	private void onSwitchVideoSourceClick(View view) {
		openVideo(getSwitchVideoSource(playingStatus));
	}

	private void onStreamingInfoClick(View view) {
		showStreamingInfo();
	}

	private void onLeagueMatchDialogCloseClick(View view) {
		mLeagueMatchDialog.dismiss();
	}

	private void hideVideoFrameOnBack() {
		hideVideoFrame(false);
	}

	private void initBetSidKeyMap() {
		DataManager.getInstance().initBetSidKeyMap(this);
	}

	/**
	 * Like updateTimeMachine, but any exception is swallowed.
	 */
	private void updateTimeMachineSafely() {
		try {
			updateTimeMachine(mMatchBean);
		} catch (Exception e) {
			// ignore
		}
	}

	private void setGvKey(String key) {
		OLGVManager.getInstance(this).gvSetKey(key);
	}

	private void onLeagueMatchDialogDismiss(DialogInterface dialog) {
		textLeagueTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_open_arrow, 0);
	}

	private static void dismissStreamingInfoDialog(AlertDialog dialog, View view) {
		dialog.dismiss();
	}

	/**
	 * runOnUiThread runs at once when already on the UI thread and posts otherwise, so this is
	 * safe from listener and timer callbacks.
	 */
	private void resetOddsContentViewSize() {
		runOnUiThread(this::updateOddsContentViewSize);
	}

	/**
	 * Each static invoke method from here down forwards to one private member so helper listener
	 * classes outside this class can reach it; the method names do not always match the target
	 * they call.
	 */
	public static void invokeNewViewClick(MatchDetailActivity act, View view) {
		act.onParlayClick(view);
	}

	public static void invokeCloseDraggableVideo(MatchDetailActivity act, View view) {
		act.onCloseDraggableVideoClick(view);
	}

	public static void invokeInitEventThree(MatchDetailActivity act, View view) {
		act.onVideoCloseClick(view);
	}

	public static void invokeSwitchVideoSource(MatchDetailActivity act, View view) {
		act.onSwitchVideoSourceClick(view);
	}

	public static void invokeToolbarClick(MatchDetailActivity act, View view) {
		act.onVideoPinClick(view);
	}

	public static void invokeVideoPanelClick(MatchDetailActivity act, View view) {
		act.onVideoMuteClick(view);
	}

	public static void invokeInfoPanelClick(MatchDetailActivity act, View view) {
		act.onStreamingInfoClick(view);
	}

	public static void invokeStreamButtonClick(MatchDetailActivity act, View view) {
		act.onOpenVideo1Click(view);
	}

	public static void invokeOddsPanelClick(MatchDetailActivity act, View view) {
		act.onOpenVideo2Click(view);
	}

	public static void invokeMenuButtonClick(MatchDetailActivity act, View view) {
		act.onFavoriteClick(view);
	}

	public static void invokeOpenVideoSource(MatchDetailActivity act, View view) {
		act.onOpenVideo3Click(view);
	}

	public static void invokeOnClickInitEvent(MatchDetailActivity act, View view) {
		act.onVideoChannelClick(view);
	}

	public static void invokeInitEventFour(MatchDetailActivity act, View view) {
		act.showVideoFrame(view);
	}

	public static void invokeControlPanelClick(MatchDetailActivity act, View view) {
		act.onStreamingMuteClick(view);
	}

	public static void invokeChannelSelectHide(MatchDetailActivity act, View view) {
		act.onHideChannelSelectClick(view);
	}

	public static void invokeInitViewClick(MatchDetailActivity act, View view) {
		act.onLeagueMatchDialogCloseClick(view);
	}

	public static void invokeControlPanelTextChange(MatchDetailActivity act, String url) {
		act.loadHomeFlagImages(url);
	}

	public static void invokeControlPanelMessageChange(MatchDetailActivity act, String url) {
		act.loadAwayFlagImages(url);
	}

	public static void invokeControlPanelTitleChange(MatchDetailActivity act, String url) {
		act.loadTitleHomeFlagImages(url);
	}

	public static void invokeControlPanelSubtitleChange(MatchDetailActivity act, String url) {
		act.loadTitleAwayFlagImages(url);
	}

	public static void invokeInitEventNine(MatchDetailActivity act, int position) {
		act.onChannelSelected(position);
	}

	public static void invokeInitViewAt(MatchDetailActivity act, int position) {
		act.onLeagueSlideItemClick(position);
	}

	public static void invokeInitEventList(MatchDetailActivity act, ArrayList list, int lang, String url) {
		act.onUrlListUpdated(list, lang, url);
	}

	public static void invokeOnCreate(MatchDetailActivity act) {
		act.initBetSidKeyMap();
	}

	public static void invokeOnCreateUpdate(MatchDetailActivity act) {
		act.checkToShowParlayIcon();
	}

	public static void invokeOnBackPressed(MatchDetailActivity act) {
		act.handlePortraitUI();
	}

	/**
	 * These two call videoPlayer directly, so they must be used on the UI thread like the
	 * runOnUiThread paths in onNewEvent.
	 */
	public static void invokeOnNewEvent(MatchDetailActivity act) {
		act.videoPlayer.requestLayout();
	}

	public static void invokeOnNewEventString(MatchDetailActivity act, String message) {
		act.videoPlayer.refreshGV(message);
	}

	public static void invokeResetOddsContentViewSize(MatchDetailActivity act) {
		act.resetOddsContentViewSize();
	}

	public static void invokeResetOddsSizeRun(MatchDetailActivity act) {
		act.updateOddsContentViewSize();
	}

	public static void invokeCloseVideoFrame(MatchDetailActivity act) {
		act.closeVideoFrame();
	}

	public static void invokeAppBarOffsetChanged(MatchDetailActivity act, AppBarLayout.LayoutParams params) {
		act.applyScrollLayoutParams(params);
	}

	public static void invokeShowParlayAlertDialog(MatchDetailActivity act, MultiTicketInfo info, View view) {
		act.onParlayAlertConfirm(info, view);
	}

	public static void invokeLeagueDialogDismiss(MatchDetailActivity act, DialogInterface dialog) {
		act.onLeagueMatchDialogDismiss(dialog);
	}

	public static void invokeShowStreamingInfoDialog(AlertDialog dialog, View view) {
		dismissStreamingInfoDialog(dialog, view);
	}

	public static boolean invokeDraggableTouch(MatchDetailActivity act, View view, MotionEvent event) {
		return act.onDraggableVideoTouch(view, event);
	}

}
