/*
 * Drives a match-list screen whose content depends on three fields: the subscribe mode picked on
 * the top tab row, the market (today or live, early, outright) picked by the frame buttons, and
 * the sport picked on the sport tab row. Every change unsubscribes the old selection from
 * SubscribeService, subscribes the new one, shows a blocking progress dialog and starts
 * CheckLoadedHandler. EventManager events such as MatchListLoaded and MatchListUpdate then pull
 * lists from DataManager through updateLeagueGroupList and refreshListView, which filter and
 * reshape them for ExpandableMatchListAdapter. Mode 1 differs: it sends no subscription and waits
 * for the service's pre-subscription instead. Beside the list the screen runs highlight videos on
 * the shared HighlightStreamingManager player, a small live video that moves between a list row
 * and a draggable floating view, and a parlay cart whose server refreshes are serialised by two
 * flags.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.bean.EarlyDateBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.ui.view.adapter.EarlyDatePickerAdapter;
import com.belriro.sport.ui.view.adapter.ExpandableMatchListAdapter;
import com.belriro.sport.ui.view.adapter.RecycleCoverAdapter;
import com.belriro.sport.ui.view.adapter.ShortVideoPreviewAdapter;
import com.belriro.sport.ui.view.customView.DraggableSmallVideo;
import com.belriro.sport.ui.view.customView.FacebookWallView;
import com.belriro.sport.ui.view.customView.LiveStreamerNotifyDialog;
import com.belriro.sport.ui.view.customView.PersonalRecommendView;
import com.belriro.sport.ui.view.customView.SmallVideoInList;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.ui.view.customView.WorldCupWidget;
import com.belriro.sport.ui.view.holder.HLInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import app.display.DiscoveryClickHandler;
import com.belriro.sport.R;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.conponent.SpacingItemDecoration;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;
import java.util.Locale;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroupOverlay;
import androidx.appcompat.content.res.AppCompatResources;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.streaming.HighlightStreamingManager;
import com.belriro.sport.util.OLFirebaseLogUtil;
import com.belriro.sport.util.PreferenceUtil;
import app.display.AppHelpers;
import java.util.Date;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewParent;
import androidx.viewpager2.widget.ViewPager2;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.LiveStreamerMatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.customView.BetView;
import com.belriro.sport.ui.view.search.SearchMatchActivity;
import java.util.Comparator;
import android.view.Window;
import android.view.WindowManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import com.belriro.sport.util.TicketUtil;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import app.display.OddsUidListener;
import com.belriro.sport.event.AppBarStateChangeListener;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.updateserver.api.data.UpdateServerCategorySwitchCup;
import android.content.pm.ActivityInfo;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.belriro.sport.bean.ParlayShoppingCartBean;
import com.belriro.sport.event.EventManager;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import java.util.Collections;
import java.util.List;
import android.widget.ExpandableListView;
import java.util.HashMap;
import java.util.stream.Collectors;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.belriro.sport.bean.MenuBean;
import com.belriro.sport.data.WorldCupWidgetDataManager;
import com.belriro.sport.updateserver.file.listener.OnDownloadFileResponseListener;
import android.content.DialogInterface;
import android.os.AsyncTask;
import com.belriro.sport.updateserver.https.HttpsUtilities;
import java.net.HttpURLConnection;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewConfiguration;
import com.belriro.sport.util.Executors;
import android.view.LayoutInflater;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.cymevia.sdk.lib.api.BBinApiManager;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

/**
 * 類別說明：此為比賽列表頁面的主要Activity
 * <p>
 * Match list screen. It binds SubscribeService, switches the subscription when a market tab
 * changes, and keeps the floating small video and highlight previews in step with broadcast
 * updates. It keeps a static instance, reacts to EventManager events and owns the load
 * timeout, the early-date picker, the parlay alert and the small video player.
 * <p>
 * The activity itself serves as the touch, click, tab-selection, event and bet-sheet callback, so
 * those handlers share its fields and lifecycle.
 */
public class MatchActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, TabLayout.OnTabSelectedListener, EventListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {
    // ================================================
    // Global variable
    // ================================================
    private static final String TAG = MatchActivity.class.getSimpleName();
    /**
     * Key for the child index in the map returned by adapter.getMatchPosition;
     * scrollToSmallVideoMatch reads the same key as a string literal, so both must keep the same
     * text.
     */
    public static final String CHILD_POSITION_KEY = "CHILD_POSITION_KEY";
    /**
     * Key for the group index in the same position map; scrollToSmallVideoMatch reads it as a
     * literal string too.
     */
    public static final String GROUP_POSITION_KEY = "GROUP_POSITION_KEY";
    /**
     * 600000 ms is ten minutes, the same span checkIsNeedReloadOdds compares the background time
     * against before it reloads everything.
     */
    private static final int RELOAD_INTERVAL = 600000;
    /**
     * refreshListView stops counting once 6 visible matches have been passed; the row position
     * reached becomes backToTopBtnShowingPosition.
     */
    private static final int BACK_TO_TOP_BTN_SHOWING_MATCH_NUM = 6;
    /**
     * For the outright market or the all-sports list refreshListView counts real league rows
     * instead, and stops at 24.
     */
    private static final int BACK_TO_TOP_BTN_SHOWING_OUTRIGHT_NUM = 24;
    /**
     * Delay, in milliseconds, that CheckLoadedHandler.start waits before calling checkLoaded;
     * 20000 ms gives a subscription 20 seconds to report its first data.
     */
    private static final int WAITING_TIME = 20000; //millisecond
    /**
     * A mini highlight preview plays this many times in a row; prepareStreaming resets
     * mMiniVideoRepeatInterval to the same value, 3, before each mini preview.
     */
    private static final int DEFAULT_MINI_VIDEO_REPEAT_INTERVAL = 3;
    /**
     * Largest finger movement in pixels, on either axis, that isBetViewClick still treats as a tap
     * on a BetView.
     */
    private static final int CLICK_ACTION_THRESHOLD = 20;
    /**
     * Longest press in milliseconds that isBetViewClick still treats as a tap; isBetViewClick
     * writes this value, 150, inline.
     */
    private static final int TOUCH_TIME_THRESHOLD = 150;

    // ================================================
    // View definition
    // ================================================
    AppBarLayout mAppbar;
    private ImageView sabaBtn;
    private TextView sabaTxt;
    private ImageView imageSearch;
    private CardView shortVideoCardView;
    /**
     * Expandable list that shows the league groups; handleOnTouchEvent walks its visible children
     * to find rows whose odds pager was touched.
     */
    public MyExpandableListView matchListView;
    RelativeLayout bottomTabLayout;
    private ImageView shareIcon;
    private ImageView soundIcon;
    private ImageView playIcon;
    private ImageView fullscreenIcon;
    private ImageView highlightM3u8EmptyImg;
    NestedScrollView matchListScrollView;
    private TabLayout shortVideoTab;
    private TextView textEarly;

    // ================================================
    public boolean isDataLoaded;
    private HorizontalScrollView marketContainerScrollView;
    // ================================================
    // Layout definition
    // ================================================
    private ViewGroup frameToday, frameEarly, frameLive, frameOutright;
    private LiveStreamerNotifyDialog liveStreamerNotifyDialog;
    private RelativeLayout highlightControlContainer;
    private RelativeLayout highlightOuterContainer;
    // ================================================
    // Data definition
    // ================================================
    private Timer mRefreshParlayTicketTimer;
    private LeagueGroupBean facebookWallGroupBean;

    private FacebookWallView facebookWall;
    private DraggableSmallVideo draggableSmallVideo;
    SmallVideoInList smallVideoInList;

    /**
     * Set when the upcoming live-streamer list arrives before the match data; the dialog is then
     * shown once loading finishes, either in onServiceConnected or on MatchListLoaded.
     */
    private boolean isNeedShowLiveStreamerNotify;
    /**
     * True while the small live video sits in the draggable floating view instead of in its list
     * row; several methods use it to decide whether the player must be moved back first.
     */
    boolean isSmallVideoFloating;
    private WebView chartWebView;
    private ImageView chartImg;
    private ProgressBar chartProgressBar;
    // Tab layout
    private TabLayout tabMarketLayout, tabSportLayout;

    private ConstraintLayout highlightPrepareViewContainer;
    private ImageView highlightPrepareViewImage;
    private View highlightPrepareViewMask;

    private ImageView highlightPrepareViewIcon;
    private RecyclerView prepareViewPager;
    private RecyclerView highlightPrepareViewPager;

    private PlayerView fullscreenHighlightStreamingView;
    private ConstraintLayout highlightStreamingContainer;
    private PlayerView highlightStreamingView;
    // World Cup
    private WorldCupWidget worldCupWidget;
    private View highlightControllerView;
    private View highlightBlankView;
    Context mContext;
    // Variable
    SubscribeService mSubscribeService;
    /**
     * Rows of the match list whose odds pager is the one touched; filled on ACTION_DOWN, moved
     * together with fake drags while the finger slides and emptied again on ACTION_UP or
     * ACTION_CANCEL.
     */
    private ArrayList<ExpandableMatchListAdapter.MatchHolder> holderList = new ArrayList<>();
    private Dialog mEarlyDateDialog;
    /**
     * Set only by mServiceConnection and unbindSubscribeService, so unbindService is never called
     * on a connection that was not bound.
     */
    private boolean mIsSvcBound;
    private EarlyDatePickerAdapter earlyDatePickerAdapter;
    /**
     * Early-market date chosen in the date picker; null means all early dates. Every subscription
     * change sets it back to null, and updateLeagueGroupList passes 0 start and end times when it
     * is null.
     */
    private EarlyDateBean mEarlyDateBean;
    private RecyclerView mEarlyDateRecycleView;

    // ================================================
    // UM event
    // ================================================
    private TextView umTimeTxt;
    private CardView mEarlyDateContentView;

    /**
     * League groups currently shown; refreshListView edits the list it receives in place, so
     * callers hand it either a fresh DataManager list or a copy of allLeagueGroupList.
     */
    ArrayList<LeagueGroupBean> mLeagueGroupList;
    Handler mHandler;

    /**
     * Bound in onCreate; on connect it subscribes the current selection, and in mode 1 it also
     * finishes loading at once when the service's pre-subscription for the shown sport is already
     * done.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Keeps the service so later tab and button changes can call subscribe and unSubscribe
            // on it; until this runs those calls do nothing because mSubscribeService is still
            // null.
            Log.d(MatchActivity.TAG, DiscoveryClickHandler.newStringBuilder("onServiceConnected mSubscribeSport:").append(MatchActivity.this.mSubscribeSport).append(" SportType:").append(MatchActivity.this.SportType).toString());
            MatchActivity.this.mSubscribeService = ((SubscribeService.AccessBinder) iBinder).getService();
            MatchActivity.this.mIsSvcBound = true;
            if (MatchActivity.this.mSubscribeService != null) {
                MatchActivity.this.mSubscribeService.checkStatement();
            }
            // subscribe() sends nothing to the service in mode 1, so this only clears the
            // per-subscription caches there; other modes start their stream here.
            MatchActivity.this.subscribe();
            if (ConstantUtil.isSupportWorldCupWidget()) {
                MatchActivity.this.subScribeWorldCupWidget();
            }
            if (MatchActivity.this.mSubscribeMode == 1) {
                // Mode 1 data comes from the service's own pre-subscription; if it is not finished
                // yet, the progress dialog and the load timeout stay until onNewEvent receives
                // MatchListLoaded or MatchListRefresh.
                if (MatchActivity.this.mSubscribeService == null || !MatchActivity.this.mSubscribeService.isFinishPreSubscribe(MatchActivity.this.SportType)) {
                    Log.d(MatchActivity.TAG, "Waiting for preSubscribe done");
                    return;
                }
                Log.d(MatchActivity.TAG, "isFinishPreSubscribe = true");
                DataManager.getInstance().preSubscribeDataFinished();
                MatchActivity.this.isDataLoaded = true;
                if (MatchActivity.this.checkLoadedHandler != null) {
                    MatchActivity.this.checkLoadedHandler.stop();
                }
                MatchActivity.this.hideProgressDialog();
                if (MatchActivity.this.isNeedShowLiveStreamerNotify) {
                    MatchActivity.this.isNeedShowLiveStreamerNotify = false;
                    MatchActivity.this.showLiveStreamerNotify();
                }
                MatchActivity.this.matchListRefresh();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(MatchActivity.TAG, "onServiceDisconnected");
            // Clearing the reference makes subscribe, unSubscribe and the world-cup widget calls
            // skip the service until it reconnects.
            MatchActivity.this.mSubscribeService = null;
            MatchActivity.this.mIsSvcBound = false;
        }
    };

    /**
     * Time of the last entry into the background, also set in onCreate; checkIsNeedReloadOdds
     * measures the absence from it.
     */
    private long mLastActiveTime;

    /**
     * Tracks the app bar state from onStateChanged; scrollListToTop expands the bar only when it
     * is collapsed, and scrollToSmallVideoPosition collapses it only when it is not.
     */
    boolean isCollasped;

    /**
     * Set in onCreate and cleared in onDestroy only when it still points at the activity being
     * destroyed, so a newer instance created before an older one is destroyed keeps its reference.
     */
    private static MatchActivity instance;

    /**
     * Sport whose matches are shown. mSubscribeSport is what is sent to the service; in mode 1
     * mSubscribeSport stays 0 and SportType alone changes when a sport tab is picked.
     */
    int SportType;

    ExpandableMatchListAdapter adapter;

    /**
     * Sport list used for the last tab build; addTabSports compares the new list with it and
     * rebuilds the sport tabs only when the set of sports differs.
     */
    private ArrayList<Integer> preSportList = new ArrayList<>();
    /**
     * Special categories shown last time; updateSpecialTab rebuilds its tabs only when the new
     * list is not equal to this one.
     */
    private ArrayList<Integer> preSpecialCategoryList = new ArrayList<>();

    private ArrayList<Integer> SportTypeList = new ArrayList<>();
    int mSubscribeSport;
    int mSubscribeMarket;
    /**
     * Starts at 1, the mode of the first market tab; onCreate overwrites it from the
     * SUBSCRIBE_MODE extra when extras exist.
     */
    int mSubscribeMode = 1;

    private long startSubscribeTime;

    private int mChooseMoreTicket;

    /**
     * Remaining plays of the current mini preview; the mini player listener counts it down on each
     * end of playback.
     */
    private int mMiniVideoRepeatInterval = 3;
    /**
     * Highlight entries whose Category is not 4; doGetTournamentHighlightsList replaces this list
     * with a new object on every successful load.
     */
    private ArrayList<HLInfo> sportHighlightInfos = new ArrayList<>();
    /**
     * Highlight entries whose Category is 4; they appear under the second short-video tab.
     */
    private ArrayList<HLInfo> sabaChartInfos = new ArrayList<>();

    /**
     * Points at sportHighlightInfos or sabaChartInfos, not a copy; because the loader replaces
     * those lists with new objects, updateShotVideoTab and the short-video tab listener reassign
     * it after each load.
     */
    private ArrayList<HLInfo> hlInfos = new ArrayList<>();

    /**
     * Both listener fields share the type Player.Listener and are null until assigned.
     */
    private Player.Listener playerEventListerner;
    /**
     * Listener for the mini preview; created once on first use and then removed and re-added
     * around each mini prepare, so it is never registered twice.
     */
    private Player.Listener playMiniVideoEventListener;

    /**
     * Flat list position past which the back-to-top button is meant to appear; refreshListView
     * recomputes it on every rebuild.
     */
    int backToTopBtnShowingPosition;

    /**
     * Click listener built with code 5 that is shared by the parlay icons, the recommendation view
     * and the facebook wall view.
     */
    public View.OnClickListener mOnClickListener = new MatchSecondaryClickListener(this, 5);

    /**
     * Set by the instance initializer from the default locale; getValue negates raw X in
     * right-to-left layouts so drag deltas keep one sign for both directions.
     */
    private boolean isRtl;
    /**
     * Raw X (mirrored in right-to-left layouts) of the last touch point used for a drag step; each
     * fake drag moves by the difference from it.
     */
    private float lastValue;
    /**
     * Pager that received the last offscreen-limit callback; the next ACTION_UP unregisters that
     * callback before registering a new one.
     */
    private ViewPager2 mOddsPager;
    private ViewPager2.OnPageChangeCallback mOddsPageCallback;

    /**
     * True while the short mini preview plays instead of the full highlight; the full and mini
     * player listeners each return early when the flag belongs to the other.
     */
    private boolean isHighlightMiniPlaying;

    private PersonalRecommendView PRView;
    private ArrayList<LeagueGroupBean> allLeagueGroupList;
    private AnimationDrawable animationBall;
    private ImageView arrowIcon;
    private ImageView backToTopBtn;
    private TextView betAreaPromptTxt;
    private TextView betAreaTitleTxt;
    private ViewGroup chartLayout;
    private Button clearFilterBtn;
    private View emptyFilterListHintContainer;
    private View emptyMarketHintContainer;
    private View emptyMatchListHintContainer;
    private TextView filterConditionTxt;
    private ImageView filterLeagueImg;
    private ImageView filterMyFavoriteImg;
    private ViewGroup fullLayout;
    private Button goMatchListBtn;
    private TextView highlightCollapsedTitleText;
    /**
     * Index in hlInfos of the highlight loaded into the player; the cover list selection and
     * playNext both start from it.
     */
    private int highlightCurrIndex;
    private String highlightDate;
    private boolean highlightFVN;
    private TextView highlightGoodCountText;
    private String highlightM3U8;
    private String highlightMini;
    private String highlightPoster;
    private String highlightShare;
    private String highlightShareTitle;
    private TextView highlightTitleText;
    private TextView highlightViewCountText;
    private ImageView homeBtn;
    private TextView homeTxt;
    private ImageView imageBack;
    private ImageView imageFullscreenHighlightClose;
    private boolean isFilterLive;
    /**
     * Guards the full-video end handling so a repeated ended state does not log the end or advance
     * twice; handlePlayEvent clears it again.
     */
    private boolean isHighlightEnded;
    private boolean isHighlightLike;
    /**
     * Makes handlePlayEvent, which logs and increments the view count, run only once per loaded
     * video; setHighlightValue and the end handler clear it.
     */
    private boolean isHighlightSee;
    private boolean isNeedShowPRView;
    private boolean isPause;
    /**
     * True from touch down on an odds pager until 300 ms after release; MatchListUpdate events
     * skip the list rebuild meanwhile so the rows being dragged are not replaced.
     */
    private boolean isUserOnTouch;
    /**
     * Shared 500 ms debounce stamp for navigation buttons and the single-bet sheet; a second tap
     * within 500 ms of the previous accepted one is dropped.
     */
    private long lastClickTime;
    /**
     * System touch slop in pixels; a horizontal move must exceed it before the odds pagers start
     * to fake-drag.
     */
    private int mTouchSlop;
    /**
     * Favourite league ids of the logged-in user, read from preferences in onCreate and written
     * back in onDestroy.
     */
    private ArrayList<Long> myFavoriteLeagueIds;
    private ImageView openCloseImg;
    private AlertDialog parlayAlertDialog;
    private TextView parlayIconCountTxt;
    private FrameLayout parlayIconWithTip;
    private TextView parlayListCountTxt;
    private ParlayPromptBottomSheetDialog parlayPromptBottomSheetDialog;
    private TextView parlayPromptDes;
    private LinearLayout parlayPromptLayout;
    private Button parlaySeeMoreGameBtn;
    private LinearLayout parlayTipBar;
    private ImageView parlayTipBarIcon;
    private TextView parlayTipBarOddsTxt;
    private TextView parlayTipBarTxt;
    private RecycleCoverAdapter recycleCoverAdapter;
    private ImageView refreshBtn;
    private TextView refreshTxt;
    private ImageView serviceBtn;
    private TextView serviceTxt;
    private ImageView shortVideoCollapsingImg;
    private ShortVideoPreviewAdapter shortVideoPreviewAdapter;
    private SingleBetBottomSheetDialog singleBetBottomSheetDialog;
    private SmallVideoPlayer smallVideoPlayer;
    private TabLayout specialTab;
    private ConstraintLayout specialTabView;
    private ConstraintLayout sportHighLightCollapsingView;
    private ConstraintLayout sportHighLightExpandedView;
    private ImageView statementBtn;
    private TextView statementRejectedTicketCount;
    private TextView statementTxt;
    private TextView statementWaitingTicketCount;
    private View staticUMView;
    private TextView textCollapsingName;
    private TextView textLive;
    private TextView textMoney;
    private TextView textOutright;
    private TextView textToday;
    private TextView titleFilterCondition;
    /**
     * Ids of every match in mLeagueGroupList, rebuilt by addMatchId after each list load.
     */
    private ArrayList<Long> mMatchIdList = new ArrayList<>();
    /**
     * Moment of the last touch down, compared with the release time in isBetViewClick.
     */
    private long mLastTouchDownTime;
    /**
     * Raw screen X at touch down; together with mOriginalRawY it gives the movement test in
     * isBetViewClick.
     */
    private Float mOriginalRawX = Float.valueOf(0.0f);
    private Float mOriginalRawY = Float.valueOf(0.0f);
    private Float mOriginalX = Float.valueOf(0.0f);
    private Float mOriginalY = Float.valueOf(0.0f);
    /**
     * Persisted per user like the favourite ids; only the favourite button and the reset button
     * change it, resetFilterCondition leaves it alone.
     */
    private boolean isFilterMyFavorite;
    private boolean isFilterLiveStream;
    private boolean isFilterFastMarket;
    /**
     * League ids chosen in FilterLeagueActivity; getLeagueIdList drops ids no longer in the list,
     * and an empty list means no league filter.
     */
    private ArrayList<Long> filterSelectedLeagueIds = new ArrayList<>();
    boolean isTouchScrolling;
    /**
     * Set when a parlay refresh is requested while one is in flight; the finishing callback then
     * runs one more refresh with the cart as it is by then.
     */
    private Boolean waitGetNextParlayTicket = Boolean.FALSE;
    /**
     * True while a getParlayTickets request is in flight; refreshParlay checks it so at most one
     * request runs at a time.
     */
    private Boolean waitForGetParlayTicket = Boolean.FALSE;
    /**
     * True while the highlight plays in the full-screen player view; back press, the close icon
     * and the end handler all test it.
     */
    private boolean isFullscreenHighlight;
    /**
     * Mirrors whether the poster, title, arrow and play icon overlay is showing;
     * changeHighlightPrepareViewVisibility toggles it.
     */
    private boolean isShowHighlightPrepareView;
    /**
     * Registered in onCreate for seven local broadcast actions and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A result extra of -1, the value of Activity.RESULT_OK, triggers a full refresh; any
            // other result is ignored.
            if (action == "android.intent.ACTIVITY_RESULT") {
                Log.d(MatchActivity.TAG, "ACTION_ACTIVITY_RESULT");
                if (intent.getIntExtra("result", 0) == -1) {
                    MatchActivity.this.doRefresh();
                }
            } else if (intent.getAction() == "android.intent.ACTION_UPDATE_STATEMENT_WAITING_TICKET") {
                Log.d(MatchActivity.TAG, "ACTION_UPDATE_STATEMENT_WAITING_TICKET");
                // Counts default to 0 when the extras are absent, and each badge is hidden while
                // its count is 0.
                int intExtra = intent.getIntExtra("WaitingBetCount", 0);
                int intExtra2 = intent.getIntExtra("RejectedBetCount", 0);
                MatchActivity.this.statementWaitingTicketCount.setText(String.valueOf(intExtra));
                MatchActivity.this.statementWaitingTicketCount.setVisibility(intExtra > 0 ? View.VISIBLE : View.GONE);
                MatchActivity.this.statementRejectedTicketCount.setText(String.valueOf(intExtra2));
                MatchActivity.this.statementRejectedTicketCount.setVisibility(intExtra2 > 0 ? View.VISIBLE : View.GONE);
            } else if (intent.getAction() == "android.intent.ACTION_MATCH_UPDATE" && MatchActivity.this.smallVideoPlayer.getParent() != null && StreamingManager.getInstance().getSmallVideoMatch() != null) {
                String stringExtra = intent.getStringExtra("action");
                MatchBean matchBean = (MatchBean) intent.getParcelableExtra("match");

                if (matchBean != null && StreamingManager.getInstance().getSmallVideoMatch().getMatchId() == matchBean.getMatchId()) {
                    Log.d(MatchActivity.TAG, "ACTION_MATCH_UPDATE: (" + stringExtra + ") smallVideoMatch");
                    // Both change and sorted just refresh the shown match data; remove closes the
                    // small video because its match has left the list.
                    switch (stringExtra) {
                        case "change":
                        case "sorted":
                            MatchActivity.this.updateSmallVideoMatch(matchBean);
                            break;
                        case "remove":
                            MatchActivity.this.closeSmallVideo();
                            break;
                    }
                }
            } else if (intent.getAction() == "android.intent.ENTER_FOREGROUND") {
                // Returning to the foreground may trigger a full reload when the app was in the
                // background for ten minutes or more.
                MatchActivity.this.checkIsNeedReloadOdds();
            } else if (intent.getAction() == "android.intent.ENTER_BACKGROUND") {
                MatchActivity.this.mLastActiveTime = System.currentTimeMillis();
            } else if (intent.getAction() == "android.intent.ACTION_FACEBOOK_WALL_UPDATE") {
                MatchActivity.this.refreshFacebookWallView();
                // The wall group is only created for sport type 1, so the list is rebuilt only
                // then, without a new adapter.
                if (MatchActivity.this.mLeagueGroupList != null && MatchActivity.this.SportType == 1) {
                    MatchActivity.this.refreshListView(false, MatchActivity.this.mLeagueGroupList);
                }
            } else if (intent.getAction() == "android.intent.ACTION_HIDE_WORLD_CUP_WIDGET") {
                MatchActivity.this.refreshWorldCupWidget();
            }
        }
    };
    /**
     * Picks which highlight list the two adapters show when a short-video tab is chosen: the tag 4
     * tab shows the Category 4 entries, any other tag the rest.
     */
    private TabLayout.OnTabSelectedListener shortVideoTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getTag() != null) {
                int type = (int) tab.getTag();
                if (type == 4) {
                    hlInfos = sabaChartInfos;
                } else {
                    hlInfos = sportHighlightInfos;
                }
                String highlightTitle = ((TextView) tab.getCustomView().findViewById(R.id.titleTxt)).getText().toString();
                textCollapsingName.setText(highlightTitle);
                // The old spacing decoration is removed first, otherwise each tab change would add
                // another one and the gaps would grow.
                if (highlightPrepareViewPager.getItemDecorationCount() > 0) {
                    highlightPrepareViewPager.removeItemDecorationAt(0);
                }
                highlightPrepareViewPager.scrollToPosition(0);
                prepareViewPager.scrollToPosition(0);
                // The decoration gets the item count but at least 1, so an empty list passes 1,
                // and items are 8 dp apart.
                highlightPrepareViewPager.addItemDecoration(new SpacingItemDecoration(hlInfos.size() == 0 ? 1 : hlInfos.size(), Tools.dpToPx(MatchActivity.this, 8), true));
                recycleCoverAdapter.setData(hlInfos);
                shortVideoPreviewAdapter.setData(hlInfos);
            }
        }

        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };
    private boolean isStartToSlide;
    /**
     * Maps the chosen market tab, by its visible title, to a subscribe mode; a mode without
     * matches shows the no-data dialog and reselects the tab of the current mode, which runs this
     * listener again for that tab.
     */
    private TabLayout.OnTabSelectedListener tabMarketSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            //点击tab 要重设过滤均为默认状态
            resetFilterCondition(true, false);
            closeSmallVideo();
            DataManager.getInstance().clearAllTimeMachineBetTimeCache();
            String tabName = tab.getText().toString();
            if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.match_tab_match_title))) {
                // Mode 1 keeps mSubscribeSport at 0 and only chooses which sport to show: sport 1
                // when the mode lists it, otherwise the first listed sport, so the list must not
                // be empty.
                if (DataManager.getInstance().getLiveSportTypeList(0).size() != 0) {
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 1;
                    MatchActivity.this.mSubscribeSport = 0;
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.SportType = 1;
                    } else {
                        MatchActivity.this.SportType = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            } else if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.match_tab_sport_bet_title))) {
                // The sport-bet tab is accepted when any of the today, early or outright lists for
                // key 0 has a sport; the event tabs below use keys 1 to 5 the same way.
                if (DataManager.getInstance().getTodaySportList(0).size() > 0 || DataManager.getInstance().getEarlySportList(0).size() > 0 || DataManager.getInstance().getOutrightSportList(0).size() > 0) {
                    // The old subscription is dropped before the mode changes, because unSubscribe
                    // sends the mode, sport and market still held in the fields.
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 2;
                    // Sport 1 is preferred whenever the new mode lists it; otherwise get(0) takes
                    // the first sport, which needs the list to hold at least one entry.
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.mSubscribeSport = 1;
                    } else {
                        MatchActivity.this.mSubscribeSport = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                    MatchActivity.this.SportType = MatchActivity.this.mSubscribeSport;
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            } else if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.match_tab_parlay_title))) {
                if (DataManager.getInstance().getParlaySportList(0).size() != 0) {
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 4;
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.mSubscribeSport = 1;
                    } else {
                        MatchActivity.this.mSubscribeSport = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                    MatchActivity.this.SportType = MatchActivity.this.mSubscribeSport;
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            } else if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.match_tab_euro))) {
                if (DataManager.getInstance().getTodaySportList(3).size() != 0 || DataManager.getInstance().getEarlySportList(3).size() > 0 || DataManager.getInstance().getOutrightSportList(3).size() > 0) {
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 32;
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.mSubscribeSport = 1;
                    } else {
                        MatchActivity.this.mSubscribeSport = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                    MatchActivity.this.SportType = MatchActivity.this.mSubscribeSport;
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            } else if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.sport_name_type54))) {
                if (DataManager.getInstance().getTodaySportList(1).size() != 0 || DataManager.getInstance().getEarlySportList(1).size() > 0 || DataManager.getInstance().getOutrightSportList(1).size() > 0) {
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 8;
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.mSubscribeSport = 1;
                    } else {
                        MatchActivity.this.mSubscribeSport = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                    MatchActivity.this.SportType = MatchActivity.this.mSubscribeSport;
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            } else if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.match_tab_copa_america_title))) {
                if (DataManager.getInstance().getTodaySportList(5).size() != 0 || DataManager.getInstance().getEarlySportList(5).size() > 0 || DataManager.getInstance().getOutrightSportList(5).size() > 0) {
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 128;
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.mSubscribeSport = 1;
                    } else {
                        MatchActivity.this.mSubscribeSport = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                    MatchActivity.this.SportType = MatchActivity.this.mSubscribeSport;
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            } else if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.str_title_winter_olympics))) {
                if (DataManager.getInstance().getTodaySportList(4).size() != 0 || DataManager.getInstance().getEarlySportList(4).size() > 0 || DataManager.getInstance().getOutrightSportList(4).size() > 0) {
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 64;
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.mSubscribeSport = 1;
                    } else {
                        MatchActivity.this.mSubscribeSport = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                    MatchActivity.this.SportType = MatchActivity.this.mSubscribeSport;
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            } else if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.str_title_world_cup))) {
                if (DataManager.getInstance().getTodaySportList(2).size() != 0 || DataManager.getInstance().getEarlySportList(2).size() > 0 || DataManager.getInstance().getOutrightSportList(2).size() > 0) {
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 16;
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.mSubscribeSport = 1;
                    } else {
                        MatchActivity.this.mSubscribeSport = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                    MatchActivity.this.SportType = MatchActivity.this.mSubscribeSport;
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            }
            // Live filtering is switched off first; decideMarketType then turns it back on only if
            // the chosen sport has live matches.
            MatchActivity.this.isFilterLive = false;
            MatchActivity.this.updateSpecialTab();
            // decideMarketType must run before subscribe below, since it picks the market that
            // subscribe sends.
            MatchActivity.this.decideMarketType();
            MatchActivity.this.addTabSports();
            MatchActivity.this.updateTabView();
            MatchActivity.this.loadFacebookWall();
            MatchActivity.this.resetBitcoinChart();
            // Mode 1 never calls subscribe; the data comes from the service's pre-subscription, so
            // the list is shown now or after the MatchListLoaded event.
            if (MatchActivity.this.mSubscribeMode == 1) {
                DataManager.getInstance().clearCollapsingMap();
                DataManager.getInstance().clearOpenMoreAsianLinesMap();
                DataManager.getInstance().clearMoreAsianLinesSelectedBetTypeIdMap();

                // 若预订阅已完成就立即刷新列表
                // 若预订阅未完成就先显示loading，直到订阅完成
                if (MatchActivity.this.mSubscribeService == null || !MatchActivity.this.mSubscribeService.isFinishPreSubscribe(MatchActivity.this.SportType)) {
                    MatchActivity.this.showNonCancelableProgress();
                    if (MatchActivity.this.checkLoadedHandler != null) {
                        MatchActivity.this.checkLoadedHandler.start();
                    }
                } else {
                    DataManager.getInstance().preSubscribeDataFinished();
                    MatchActivity.this.matchListRefresh();
                }
            } else {
                // Every other mode resubscribes and waits, with the load timeout armed, for the
                // list event.
                MatchActivity.this.showNonCancelableProgress();
                MatchActivity.this.subscribe();
                if (MatchActivity.this.checkLoadedHandler != null) {
                    MatchActivity.this.checkLoadedHandler.start();
                }
            }
            // A date chosen for the previous selection does not apply to the new one.
            MatchActivity.this.mEarlyDateBean = null;

            MatchActivity.this.refreshHighlightView();
            MatchActivity.this.refreshWorldCupWidget();
            MatchActivity.this.parlayTipBar.setVisibility(View.GONE);
            // The pending fade-out would otherwise run on the hidden bar later.
            MatchActivity.this.mHandler.removeCallbacks(MatchActivity.this.runnableParlayTipBarFadeOut);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };
    /**
     * Listener for the special-category tabs, built with this activity; updateSpecialTab attaches
     * it after rebuilding those tabs.
     */
    private TabLayout.OnTabSelectedListener specialTabSelectedListener = new SpecialTabSelectedListener(this);
    /**
     * Posted by showParlayBallAnim to run when the ball animation ends; it reveals the count badge
     * with its own animation, and any exception is ignored.
     */
    private final Runnable runnablePlayParlayTipCountText = new Runnable() {
        @Override
        public void run() {
            try {
                MatchActivity.this.parlayIconCountTxt.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(MatchActivity.this.mContext, R.anim.parlay_count);
                MatchActivity.this.parlayIconCountTxt.startAnimation(animation);
                Log.d(MatchActivity.TAG, "parlayIconCountTxt.startAnimation + " + ((Object) MatchActivity.this.parlayIconCountTxt.getText()));
            } catch (Exception ex) {
            }
        }
    };
    /**
     * Posted 4500 ms after showParlayTipBar; it plays the exit animation and hides the bar when
     * that ends. The listener is attached after startAnimation, which still works because the view
     * starts the animation on its next draw.
     */
    private final Runnable runnableParlayTipBarFadeOut = new Runnable() {
        @Override
        public void run() {
            try {
                Animation animation = AnimationUtils.loadAnimation(MatchActivity.this.mContext, R.anim.parlay_tipbar_exit);
                MatchActivity.this.parlayTipBar.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        MatchActivity.this.parlayTipBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
            } catch (Exception ex) {
            }
        }
    };

    // Calls checkLoaded() once the waiting time has passed after start()
    public static class CheckLoadedHandler extends Handler {
        /**
         * Only message type this handler sends and handles.
         */
        private static final int MSG_CHECK_LOADED = 1;
        /**
         * Weak reference, so a pending 20 s message does not keep a finished activity in memory;
         * if the activity is gone the message does nothing.
         */
        private WeakReference<MatchActivity> mActivity;

        /**
         * Private, so only MatchActivity creates it; onCreate makes one per activity.
         */
        private CheckLoadedHandler(MatchActivity act) {
            this.mActivity = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message message) {
            MatchActivity activity = this.mActivity.get();
            if (activity == null) return;
            switch (message.what) {
                case MSG_CHECK_LOADED:
                    activity.checkLoaded();
                    break;
            }
        }

        /**
         * Pending checks are removed first, so calling start again restarts the 20 s window
         * instead of queueing a second check; e.g. starts at 0 s and 5 s give one check at 25 s.
         */
        public void start() {
            this.removeMessages(MSG_CHECK_LOADED);
            MatchActivity activity = this.mActivity.get();
            if (activity == null) return;
            this.sendEmptyMessageDelayed(MSG_CHECK_LOADED, WAITING_TIME);
        }

        /**
         * Called once data arrives or the activity is destroyed, so checkLoaded never fires for a
         * load that already finished.
         */
        public void stop() {
            this.removeMessages(MSG_CHECK_LOADED);
        }
    }

    /**
     * Null after onDestroy; every caller tests for null before start or stop.
     */
    private CheckLoadedHandler checkLoadedHandler;
    {
        // The value 1 is View.LAYOUT_DIRECTION_RTL, so right-to-left locales flip the sign of drag
        // distances in getValue.
        Locale locale = Locale.getDefault();
        isRtl = TextUtils.getLayoutDirectionFromLocale(locale) == 1;
    }

    /**
     * Rebuilds the sport tab row for the current mode and sport when the set of sports changed,
     * keeps the selected tab on the current sport, and otherwise falls back to sport 1 or the
     * first sport and triggers a sport switch.
     */
    private void addTabSports() {
        ArrayList<Integer> tempSportList = DataManager.getInstance().getSportListBySubscribeMarketType(mSubscribeMode, mSubscribeSport);

        boolean changeSportTab = false;

        // Order is ignored: [1, 2, 3] and [3, 2, 1] count as unchanged and keep the tabs, while
        // [1, 2] and [1, 2, 5] differ in size and force a rebuild.
        if (preSportList.size() == tempSportList.size()) {
            for (Integer i : preSportList) {
                if (!tempSportList.contains(i)) {
                    changeSportTab = true;
                    break;
                }
            }
        } else {
            changeSportTab = true;
        }

        preSportList = tempSportList;

        if (changeSportTab) {
            boolean isCurrentSportTabNotAvail = true;
            TabLayout.Tab sportTab = null;
            TabLayout.Tab defaultFirstTab = null;
            TabLayout.Tab firstTab = null;
            Iterator<Integer> sportIterator = tempSportList.iterator();
            // The activity's listener is detached before tabs are removed and added, so building
            // and selecting tabs here does not run onTabSelected and resubscribe.
            tabSportLayout.clearOnTabSelectedListeners();
            tabSportLayout.removeAllTabs();
            while (sportIterator.hasNext()) {
                int sportType = sportIterator.next();
                sportTab = tabSportLayout.newTab();
                sportTab.setCustomView(R.layout.custom_sport_tab);
                int sportIcon = ConstantUtil.getSportIcon(sportType);
                View parent = sportTab.parent;
                // newTab links each tab to tabSportLayout, so parent is set and is used as the
                // context for the icon drawable.
                if (parent == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                sportTab.setIcon(AppCompatResources.getDrawable(parent.getContext(), sportIcon));
                sportTab.setText(ConstantUtil.getSportName(sportType));
                sportTab.setTag(sportType);
                tabSportLayout.addTab(sportTab);
                // The tab of the sport already shown is selected again and a short task is posted
                // for it 100 ms later, once the row has laid out.
                if (sportType == SportType) {
                    try {
                        Handler h = new Handler();
                        h.postDelayed(new MiscTaskRunnable(sportTab, 12), 100);
                    } catch (Exception e) {
                    }
                    sportTab.select();
                    isCurrentSportTabNotAvail = false;
                }

                // Sport 1 becomes the fallback tab when present; otherwise the first tab built is
                // used.
                if (sportType == 1) {
                    defaultFirstTab = sportTab;
                }
                if (firstTab == null) {
                    firstTab = sportTab;
                }
            }
            if (defaultFirstTab == null) {
                defaultFirstTab = firstTab;
            }
            // The shown sport vanished from the list, so the fallback is selected while no
            // listener is attached and onTabSelected is then called directly to do the switch.
            if (isCurrentSportTabNotAvail && defaultFirstTab != null) {
                try {
                    Handler h = new Handler();
                    h.postDelayed(new MultiTaskRunnable(defaultFirstTab, 13), 100);
                } catch (Exception e) {
                }
                defaultFirstTab.select();
                tabSportLayout.addOnTabSelectedListener(this);
                // Inside onTabSelected, addTabSports runs again but finds preSportList already
                // equal to the new list, so it only refreshes the live tips.
                onTabSelected(defaultFirstTab);
                SportType = (int) defaultFirstTab.getTag();
                updateSpecialTab();
                return;
            } else {
                tabSportLayout.addOnTabSelectedListener(this);
            }
        }
        sportTabLiveTip();
    }

    /**
     * The floating parlay icon is visible only while the cart has tickets, and each time it is
     * shown the ball animation replays.
     */
    private void checkToShowParlayIcon() {
        int parlayMatchCount = DataManager.getInstance().getParlayShoppingCart(0).getTicketList().size();
        parlayIconWithTip.setVisibility(parlayMatchCount > 0 ? View.VISIBLE : View.GONE);
        if (parlayMatchCount > 0) {
            showParlayBallAnim(parlayMatchCount);
        }
    }

    /**
     * Stops a running enter or exit animation and the queued auto fade-out, so a tip bar about to
     * be shown again is not hidden by an old timer.
     */
    private void cancelParlayTipBarAnimation() {

        if (parlayTipBar.getAnimation() != null) {
            parlayTipBar.getAnimation().cancel();
        }
        // 停止自动消失的 runnable
        mHandler.removeCallbacks(runnableParlayTipBarFadeOut);
    }

    /**
     * Runs 20 s after a subscription if no data arrived; it hides the progress dialog and shows a
     * timeout message when a network exists, or the no-connection message otherwise.
     */
    private void checkLoaded() {
        if (!isDataLoaded && System.currentTimeMillis() > startSubscribeTime) {
            hideProgressDialog();

            boolean internet = Utils.isNetworkAvailable(this);
            showErrorMessageAlertDialog("", getString(internet ? R.string.get_data_timeout : R.string.str_err_msg_net), false, internet ? "ALERT" : "NOCONNECTION");
        }
    }

    /**
     * Reloads everything when the app was in the background ten minutes or more: e.g. background
     * at 12:00 and foreground at 12:05 returns at once, foreground at 12:15 resets to mode 1,
     * sport 0, market 1, sport type 1.
     */
    private void checkIsNeedReloadOdds() {
        Log.d(TAG, "checkIsNeedReloadOdds last: " + new Date(mLastActiveTime).toString() + " current: " + new Date().toString());
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastActiveTime < 10 * 60 * 1000)) {
            return;
        } else {
            Log.d(TAG, "checkIsNeedReloadOdds reload");
            unSubscribe();
            mSubscribeMode = 1;
            mSubscribeSport = 0;
            mSubscribeMarket = 1;
            SportType = 1;
            // The refresh runs now and once more a second later from the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    doRefresh();
                }
            }, 1000);
            doRefresh();
        }
    }

    /**
     * Toggles the poster, title, arrow, mask and play icon over the highlight player, then selects
     * and scrolls the cover list to the current highlight so the two stay in step.
     */
    private void changeHighlightPrepareViewVisibility() {
        if (isShowHighlightPrepareView) {
            isShowHighlightPrepareView = false;
            highlightPrepareViewContainer.setVisibility(View.GONE);
            highlightTitleText.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            highlightPrepareViewMask.setVisibility(View.GONE);
            highlightPrepareViewIcon.setVisibility(View.GONE);
        } else {
            isShowHighlightPrepareView = true;
            highlightPrepareViewContainer.setVisibility(View.VISIBLE);
            highlightTitleText.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.VISIBLE);
            highlightPrepareViewMask.setVisibility(View.VISIBLE);
            highlightPrepareViewIcon.setVisibility(View.VISIBLE);
        }
        recycleCoverAdapter.selItem(highlightCurrIndex);
        highlightPrepareViewPager.scrollToPosition(highlightCurrIndex);
        highlightPrepareViewPager.smoothScrollToPosition(highlightCurrIndex);
    }

    // 记录按下时的位置与时间，供拖动判断使用
    private void changeOriginalTouchParams(View view, MotionEvent event) {
        mOriginalX = view.getX();
        mOriginalY = view.getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
        mLastTouchDownTime = System.currentTimeMillis();
    }

    /**
     * Moves the small player from the floating view back into the list row and starts it; a
     * playing highlight is paused first so only one video plays.
     */
    private void changeStreaming() {
        if (isSmallVideoFloating) {
            isSmallVideoFloating = false;
            draggableSmallVideo.hideView();
            smallVideoPlayer.setOnItemTouchListener(null);
        }
        if (HighlightStreamingManager.getInstance().getStreamingPlayer().isPlaying()) {
            pauseStreaming();
        }
        smallVideoInList.addPlayer(smallVideoPlayer);
        smallVideoPlayer.startStreaming();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Collapsing hides the highlight player area and shows the short-video card; expanding does
     * the opposite and leaves the cover list invisible but still scrolled to the current item.
     */
    private void collapsingHighlightView(boolean shouldCollapsing) {
        if (shouldCollapsing) {
            pauseStreaming();
            highlightOuterContainer.setVisibility(View.GONE);
            shortVideoCardView.setVisibility(View.VISIBLE);
        } else {
            highlightOuterContainer.setVisibility(View.VISIBLE);
            shortVideoCardView.setVisibility(View.GONE);
            highlightPrepareViewContainer.setVisibility(View.INVISIBLE);
            recycleCoverAdapter.selItem(highlightCurrIndex);
            highlightPrepareViewPager.scrollToPosition(highlightCurrIndex);
            highlightPrepareViewPager.smoothScrollToPosition(highlightCurrIndex);
        }
    }

    /**
     * Switches the short-video card between its collapsed title bar and its expanded preview list.
     */
    private void collapsingShortVideView(boolean shouldCollapsing) {
        if (shouldCollapsing) {
            sportHighLightCollapsingView.setVisibility(View.VISIBLE);
            sportHighLightExpandedView.setVisibility(View.GONE);
        } else {
            sportHighLightCollapsingView.setVisibility(View.GONE);
            sportHighLightExpandedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按各盘口的赛事数量选择 Market Type
     * Decide market type from the match counts
     */
    final void decideMarketType() {
        // Mode 1 is left alone; its market stays as set elsewhere.
        if (mSubscribeMode == 1) {
            return;
        }
        // Live filtering is on by default and only the live branch keeps it; if every count is 0,
        // mSubscribeMarket keeps its old value and isFilterLive stays true.
        isFilterLive = true;
        // Live
        if (DataManager.getInstance().getLiveCountBySportType(mSubscribeMode, SportType) > 0) {
            mSubscribeMarket = 2;
        }
        // 今日（不含 999）
        else if (DataManager.getInstance().getTodayCountBySportType(mSubscribeMode, SportType) > 0 && SportType != 999) {
            mSubscribeMarket = 2;
            isFilterLive = false;
        }
        // 早盘
        else if (DataManager.getInstance().getEarlyCountBySportType(mSubscribeMode, SportType) > 0) {
            mSubscribeMarket = 4;
            isFilterLive = false;
        }
        // 冠军盘
        else if (DataManager.getInstance().getOutrightCountBySportType(mSubscribeMode, SportType) > 0) {
            mSubscribeMarket = 8;
            isFilterLive = false;
        }
    }

    /**
     * Loads the highlight list for the shown sport and sorts its entries into the two highlight
     * lists; the card is hidden on failure, on an empty list or on parse errors.
     */
    private void doGetTournamentHighlightsList() {
        int type = getSportTypeForHighlights();
        OddsApiManager.getInstance().getTournamentHighlightsList(ConstantUtil.devLangMap.get(10), type, ConstantUtil.getTournamentHighlightDomain(),
                new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception e) {
                        AppHelpers.logDebug("getTournamentHighlights: ", e, TAG);
                        if (shortVideoCardView != null) {
                            shortVideoCardView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onApiResponseSuccess(Object data) {
                        // A reply arriving after a switch to the outright market or to a sport
                        // without highlights is dropped.
                        if (mSubscribeMarket == 8 || !ConstantUtil.isDisplayTournamentHighlight(SportType)) {
                            return;
                        }

                        Log.d(TAG, "getTournamentHighlightsList: %s" + (String) data);

                        try {
                            JSONArray jsonArray = new JSONArray(data.toString());
                            if (jsonArray.length() > 0) {
                                ArrayList<Integer> categoryList = new ArrayList();
                                sportHighlightInfos = new ArrayList();
                                sabaChartInfos = new ArrayList();
                                // The array is read from its last entry to its first, so entries
                                // [A, B, C] are added in the order C, B, A.
                                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                    JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                                    String date = jsonObject.isNull("date") ? "" : jsonObject.getString("date");
                                    boolean isVietnam = jsonObject.isNull("fVN") ? false : jsonObject.getBoolean("fVN");
                                    String videoUrlPath = jsonObject.isNull("m3u8") ? "" : jsonObject.getString("m3u8");
                                    String posterUrl = jsonObject.isNull("poster") ? "" : jsonObject.getString("poster");
                                    String sharePath = jsonObject.isNull("share") ? "" : jsonObject.getString("share");
                                    int category = jsonObject.isNull("Category") ? 0 : jsonObject.getInt("Category");
                                    JSONObject titleObject = jsonObject.isNull("title") ? new JSONObject() : jsonObject.getJSONObject("title");
                                    String title = "";
                                    // Language choices 1 and 2 use the cs title and fall back to a
                                    // generated sports-highlight title; other languages use the en
                                    // title or leave it empty.
                                    if (PreferenceUtil.getInstance().getLangSel() == 1 || PreferenceUtil.getInstance().getLangSel() == 2) {
                                        if (!titleObject.isNull("cs") && !titleObject.getString("cs").isEmpty()) {
                                            title = titleObject.getString("cs");
                                        } else {
                                            title = String.format(getString(R.string.str_video_title_sports_highlight), ConstantUtil.getSportName(SportType));
                                        }
                                    } else if (!titleObject.isNull("en")) {
                                        title = titleObject.getString("en");
                                    }
                                    // fVN 为 true 的视频在越南语下不显示
                                    boolean needToUpdate = true;
                                    if (ConstantUtil.devLangMap.get(0).equalsIgnoreCase("vi-VN")) {
                                        if (isVietnam) {
                                            needToUpdate = false;
                                        } else {
                                            needToUpdate = true;
                                        }
                                    } else {
                                        needToUpdate = true;
                                    }
                                    if (needToUpdate) {
                                        HLInfo infoObj = new HLInfo(date, isVietnam, videoUrlPath, posterUrl, sharePath, title, "");
                                        if (category == 4) {
                                            sabaChartInfos.add(infoObj);
                                        } else {
                                            sportHighlightInfos.add(infoObj);
                                        }
                                        // Only categories of kept entries are collected, so a
                                        // category whose entries were all skipped gets no tab.
                                        if (!categoryList.contains(category)) {
                                            categoryList.add(category);
                                        }
                                    }
                                }

                                // Sound is switched back on before the new list is shown, and the
                                // tabs are rebuilt from the collected categories.
                                resetSound();
                                shortVideoCardView.setVisibility(View.VISIBLE);
                                updateShotVideoTab(categoryList);
                            } else {
                                if (shortVideoCardView != null) {
                                    shortVideoCardView.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            AppHelpers.logDebug("getTournamentHighlights exception:", e, TAG);
                            if (shortVideoCardView != null) {
                                shortVideoCardView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Refresh from the UI shows the waiting-to-reconnect message and logs an app bar event.
     */
    private void doRefresh() {
        doRefresh(true);
        OLFirebaseLogUtil.getInstance().logAppBarEvent(1, 4);
    }

    /**
     * Hides matches outside the chosen special category: it flags them as filtering and removes a
     * league group whose matches are all flagged. Rows with league id 0 are kept untouched. It
     * edits the passed list and returns the same list.
     */
    private ArrayList<LeagueGroupBean> filterSpecialCategory(ArrayList<LeagueGroupBean> sportList, int specialCategory) {
        if (SportType == 50) {
            // Walking backwards lets groups be removed without skipping the next one.
            for (int i = sportList.size() - 1; i >= 0; i--) {
                LeagueGroupBean sport = sportList.get(i);
                if (sport.getLeagueId() != 0) {
                    ArrayList<MatchBean> matchList = sport.getMatchList();
                    // e.g. a league with 3 matches, 2 without products in the category: newSize
                    // ends at 1, so the group stays and the 2 matches are flagged.
                    int newSize = matchList.size();
                    for (MatchBean match : matchList) {
                        if (match.getSpecialCategoryProductList(specialCategory).size() == 0) {
                            match.setIsFiltering(true);
                            newSize--;
                        }
                    }
                    if (newSize == 0) {
                        sportList.remove(i);
                    }
                }
            }
        } else if (SportType == 43) {
            for (int i = sportList.size() - 1; i >= 0; i--) {
                LeagueGroupBean sport = sportList.get(i);
                if (sport.getLeagueId() != 0) {
                    ArrayList<MatchBean> matchList = sport.getMatchList();
                    int newSize = matchList.size();
                    for (MatchBean match : matchList) {
                        // For sport 43 any match that is not a main market is flagged; main-market
                        // matches stay when the category is 4300 or equals their own e-sports
                        // category.
                        if (match.isMainMarket() == false) {
                            match.setIsFiltering(true);
                            newSize--;
                        } else {
                            int esportsCategory = match.getESportsCategory();
                            if (specialCategory == 4300 || esportsCategory == specialCategory) {
                                // skip
                            } else {
                                match.setIsFiltering(true);
                                newSize--;
                            }
                        }
                    }
                    if (newSize == 0) {
                        sportList.remove(i);
                    }
                }
            }
        }
        return sportList;
    }

    /**
     * Draws a black layer over the window's root overlay; alpha is 255 times dimAmount, e.g. 0.5
     * gives 127, and the bottom 100 px stay uncovered.
     */
    private void applyDim(float dimAmount){
        ViewGroup parent = (ViewGroup) getWindow().getDecorView().getRootView();
        Drawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight() - 100);
        dim.setAlpha((int) (255 * dimAmount));
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.add(dim);
    }

    /**
     * Clearing the overlay removes every drawable added to it, not only the last dim layer.
     */
    private void clearDim() {
        ViewGroup parent = (ViewGroup) getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.clear();
    }

    /**
     * Closes the small video, while it sits in the list, when the favourite or fast-market filter
     * now hides its match; a floating video stays open.
     */
    private void checkSmallVideoAfterFilter() {
        if (StreamingManager.getInstance().getSmallVideoMatch() != null && !isSmallVideoFloating) {
            if (isFilterMyFavorite && !myFavoriteLeagueIds.contains(StreamingManager.getInstance().getSmallVideoMatch().getLeagueId())
                    || (isFilterFastMarket && StreamingManager.getInstance().getSmallVideoMatch().getHasFastMarket() == 0)) {
                closeSmallVideo();
            }
        }
    }

    /**
     * Closing without user action reports the close event with type 7 rather than type 2.
     */
    final void closeSmallVideo() {
        closeSmallVideo(false);
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; the result arrives in mServiceConnection.
     */
    private void bindSubscribeService() {
        Log.d(TAG, "bindSubscribeService");
        Intent intent = new Intent(this, SubscribeService.class);
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Checks the maintenance status of sport type 175 before opening the single-bet sheet:
     * ErrorCode 0 opens the sheet unless Result is true, 10001 means maintenance, and other codes
     * show ErrorMsg. Nothing is done once the activity is destroyed.
     */
    private void checkIsUMBeforeShowSingleBet(final BetTicketBean ticket, final TicketsInfo betInfo, final BetUserInfo userInfo, final MatchBean singleMatch) {
        showNonCancelableProgress();
        OddsApiManager.getInstance().Is3rdPartyUM(175, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object data) {

                if (isDestroyed()) {
                    return;
                }
                try {
                    hideProgressDialog();
                    JSONObject jsonObject = new JSONObject(data.toString());
                    long errorCode = jsonObject.getLong("ErrorCode");
                    if (errorCode == 0) {
                        boolean umStatus = jsonObject.getBoolean("Result");
                        if (umStatus) {
                            showErrorMessageAlertDialog("", getString(R.string.str_title_static_under_maintenance), false, "ALERT");
                            updateBitcoinUMView(true);
                        } else {
                            singleBetBottomSheetDialog = SingleBetBottomSheetDialog.newInstance(ticket, betInfo, userInfo, singleMatch, null, null);
                            singleBetBottomSheetDialog.show(getSupportFragmentManager(), SingleBetBottomSheetDialog.TAG);
                        }
                    } else if (errorCode == 10001) {
                        showErrorMessageAlertDialog("", getString(R.string.str_title_static_under_maintenance), false, "ALERT");
                        updateBitcoinUMView(true);
                    } else {
                        String message = jsonObject.getString("ErrorMsg");
                        showErrorMessageAlertDialog("", message, false, "ALERT");
                    }
                } catch (Exception e) {
                    // Frame 2 of the current stack is this method, so the log shows where the
                    // parse failed.
                    Log.d(TAG, "Exception:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ":" + e);
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {

                if (isDestroyed()) {
                    return;
                }
                try {
                    hideProgressDialog();
                } catch (Exception e1) {
                    Log.d(TAG, "Exception:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ":" + e1);
                }
            }
        });
    }

    /**
     * Same status check without a bet: it only updates the maintenance overlay, and only while
     * sport type 175 is shown.
     */
    private void checkBitcoinUM() {
        if (SportType != 175) {
            return;
        }
        OddsApiManager.getInstance().Is3rdPartyUM(175, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object data) {

                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    long errorCode = jsonObject.getLong("ErrorCode");
                    if (errorCode == 0) {
                        boolean umStatus = jsonObject.getBoolean("Result");
                        updateBitcoinUMView(umStatus);
                    } else if (errorCode == 10001) {
                        updateBitcoinUMView(true);
                    } else {
                        String message = jsonObject.getString("ErrorMsg");
                        showErrorMessageAlertDialog("", message, false, "ALERT");
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Exception:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ":" + e);
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {

                if (isDestroyed()) {
                    return;
                }
            }
        });
    }

    /**
     * Requests a chart address sized to the screen: width in dp minus 8 and a 16:9 height rounded
     * up, e.g. 400 dp gives width 392 and height ceil(220.5) = 221.
     */
    private void getBitCoinChart() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        String currentLangCode = ConstantUtil.devLangMap.get(0);
        float width = Tools.pxTodp(this, displayMetrics.widthPixels) - 8;
        int height = (int) Math.ceil((width / 16f) * 9f);
        boolean enableDarkMode = PreferenceUtil
                .getInstance().getEnableDarkMode();
        OddsApiManager.getInstance().getBitCoinChart(currentLangCode, (int) Math.ceil(width), height, enableDarkMode,
                new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception e) {
                        Log.d(TAG, "getBitCoinChart onApiResponseFail: " + e.getMessage());
                        chartProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onApiResponseSuccess(Object response) {
                        Log.d(TAG, "checkLogin response = " + response.toString());
                        try {
                            JSONObject jsonObj = new JSONObject(response.toString());
                            long errorCode = jsonObj.getLong("ErrorCode");
                            if (errorCode == 0) {
                                String Url = "";
                                // Without a Url field the web view loads an empty string, and the
                                // progress bar stays until the page-finished callback.
                                if (jsonObj.has("Url"))
                                    Url = jsonObj.getString("Url");

                                chartWebView.loadUrl(Url);
                            } else {
                                chartProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            chartProgressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Builds the ticket for the single-bet sheet; the league comes from DataManager by the match's
     * league id.
     */
    private BetTicketBean getDefaultBetTicket(MatchBean matchBean, ProductBean productBean, BetBean betBean) {
        LeagueBean league = DataManager.getInstance().getLeagueBeanById(matchBean.getLeagueId());

        BetTicketBean ticket = new BetTicketBean(league, matchBean, productBean, betBean, false);
        return ticket;
    }

    /**
     * Collects the distinct real league ids of the current list after the special-category filter,
     * and prunes the league filter to ids still present.
     */
    private ArrayList<Long> getLeagueIdList() {
        ArrayList<Long> leagueIdList = new ArrayList<>();
        // Only the outer list is copied; the special-category filter still sets flags on the same
        // match objects.
        ArrayList<LeagueGroupBean> sendAllLeagueGroupList = new ArrayList<>(allLeagueGroupList);

        int specialCategory = DataManager.getInstance().getSpecialCategory();
        boolean isSpecialMatch = false;
        if (mSubscribeMarket == 8
                || SportType == 999)
            isSpecialMatch = true;

        if (specialCategory >= 0 && !isSpecialMatch) {
            filterSpecialCategory(sendAllLeagueGroupList, specialCategory);
        }

        for (LeagueGroupBean item : sendAllLeagueGroupList) {
            if (item.getLeagueId() != 0 && !leagueIdList.contains(item.getLeagueId()))
                leagueIdList.add(item.getLeagueId());
        }

        // drop selected leagues that are no longer in the list
        filterSelectedLeagueIds.removeIf(leagueId -> !leagueIdList.contains(leagueId));

        return leagueIdList;
    }

    /**
     * Strips the highlight domain from a stream address, e.g. domain + "v/a.m3u8" gives
     * "v/a.m3u8", used as the id for view and like counters.
     */
    private String getM3U8Id(String streamUrl) {
        String m3U8Id = streamUrl.replace(ConstantUtil.getTournamentHighlightDomain(), "");
        return m3U8Id;
    }

    /**
     * Height of the system navigation bar from the platform dimension; 0 when the resource does
     * not exist.
     */
    private int getNavigationBarHeight() {
        int result = 0;
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Distinct sport types of the type 5 groups, passed to the league filter when all sports are
     * shown.
     */
    private ArrayList<Integer> getOutrightSportList() {
        ArrayList<Integer> outrightSportList = new ArrayList<>();
        ArrayList<LeagueGroupBean> sendAllLeagueGroupList = new ArrayList<>(allLeagueGroupList);

        for (LeagueGroupBean league : sendAllLeagueGroupList) {
            if (league.getType() == 5) {
                if (!outrightSportList.contains(league.getSportType()))
                    outrightSportList.add(league.getSportType());
            }
        }

        return outrightSportList;
    }

    /**
     * Space left for the parlay list: real screen height, less the navigation bar when the real
     * size exceeds the usable size, less the status bar and a fixed 54 dp header and 225 dp
     * footer. At density 3, real 2400, usable 2200, navigation 132, status 72: 2268 - 72 - 837 =
     * 1359.
     */
    private int getParlayRecycleViewSize() {
        int headerHeight = (int) (54.0f * getResources().getDisplayMetrics().density);

        int footerHeight = (int) (225.0f * getResources().getDisplayMetrics().density);

        int fixHeight = headerHeight + footerHeight;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int normalHeight = displayMetrics.heightPixels;

        Display display = getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);

        int deductStatusHeight = getStatusBarHeight();

        int realHeight = 0;
        if (realSize.y > normalHeight) {
            realHeight = realSize.y - getNavigationBarHeight();
        } else {
            realHeight = normalHeight;
        }

        return realHeight - deductStatusHeight - fixHeight;
    }

    /**
     * Status bar height from the platform dimension, or 24 dp rounded up when the resource is
     * missing.
     */
    private int getStatusBarHeight() {
        int result = 0;
        Resources resources = getResources();
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        } else {
            // Default status bar height
            result = (int) Math.ceil(24 * resources.getDisplayMetrics().density);
        }
        return result;
    }

    /**
     * Walks up the parents until a ViewPager2 is found; returns null when none exists.
     */
    private ViewParent getViewPager(View view) {
        ViewParent viewPager = view.getParent();
        while (viewPager != null && !(viewPager instanceof ViewPager2)) {
            viewPager = viewPager.getParent();
        }
        return viewPager;
    }

    /**
     * Opens the league filter with the current league ids and the chosen ones, or shows the
     * no-match message when the list has no real league.
     */
    private void goFilterLeague() {
        int betFilterLeaguIdCount = filterSelectedLeagueIds.size();

        ArrayList<Long> sendLeagueIdList = getLeagueIdList();
        updateFilterLeagueBtn(betFilterLeaguIdCount, sendLeagueIdList);
        if (sendLeagueIdList.size() <= 0) {
            showErrorMessageAlertDialog("",
                    getString(R.string.str_title_no_match_description), false, "ALERT");
        } else {
            Intent intent = new Intent(this, FilterLeagueActivity.class);
            intent.putExtra("PARAM_LEAGUE_ID_LIST", sendLeagueIdList);
            intent.putExtra("PARAM_FILTER_LEAGUE_ID_LIST", filterSelectedLeagueIds);
            intent.putExtra("SUBSCRIBE_SPORT", SportType);
            if (SportType == 999)
                intent.putExtra("PARAM_OUTRIGHT_SPORT_LIST", getOutrightSportList());
            startActivity(intent);
        }
    }

    private void goHandicapSelect() {
        Intent intent = new Intent(this, HandicapSelectActivity.class);
        startActivity(intent);
    }

    /**
     * Leaves through onBackPressed, so the full-screen highlight closes first if open; taps within
     * 500 ms of the last accepted one are ignored.
     */
    private void goHome() {
        if (lastClickTime + 500 > System.currentTimeMillis()) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        onBackPressed();

        OLFirebaseLogUtil.getInstance().logAppBarEvent(1, 0);
    }

    /**
     * Handles the button in the empty-list hint: it moves to a sub-tab or market that has matches,
     * trying the special tab first, then live, today, early and outright, then another sport tab.
     */
    private void goMatchList() {
        // Mode 4 reads its own counts; every other mode reads live counts from mode 1 and today
        // and early counts from mode 2.
        boolean isCollect = (mSubscribeMode == 4);
        int liveCount = isCollect
                ? DataManager.getInstance().getLiveCountBySportType(4, mSubscribeSport)
                : DataManager.getInstance().getLiveCountBySportType(1, mSubscribeSport);
        int todayCount = isCollect
                ? DataManager.getInstance().getTodayCountBySportType(4, mSubscribeSport)
                : DataManager.getInstance().getTodayCountBySportType(2, mSubscribeSport);
        int earlyCount = isCollect
                ? DataManager.getInstance().getEarlyCountBySportType(4, mSubscribeSport)
                : DataManager.getInstance().getEarlyCountBySportType(2, mSubscribeSport);
        int outrightCount = DataManager.getInstance().getOutrightCountBySportType(mSubscribeMode, mSubscribeSport);

        if (SportType == 50) {
            int specialCategory = DataManager.getInstance().getSpecialCategory();
            ArrayList<Integer> sendSpecialCategory = new ArrayList<>(ConstantUtil.getSpecialCategoryList(SportType));
            // For sport 50 in category 5001, the 5000 tab is selected and nothing else happens;
            // other categories fall through to the market buttons.
            if (specialCategory == 5001) {
                int position = sendSpecialCategory.indexOf(5000);
                if (position < specialTab.getTabCount())
                    specialTab.getTabAt(position).select();
                return;
            }
        } else if (SportType == 43) {
            int specialCategory = DataManager.getInstance().getSpecialCategory();
            ArrayList<Integer> sendSpecialCategory = new ArrayList<>(ConstantUtil.getSpecialCategoryList(SportType));
            // For sport 43 any category other than 4300 switches to the 4300 tab.
            if (specialCategory != 4300) {
                int position = sendSpecialCategory.indexOf(4300);
                if (position < specialTab.getTabCount())
                    specialTab.getTabAt(position).select();
                return;
            }
        }

        // callOnClick runs the same onClick path a tap would, so the market switch resubscribes as
        // usual.
        if (frameLive.getVisibility() == View.VISIBLE && !frameLive.isSelected() && liveCount > 0) {
            frameLive.callOnClick();
        } else if (frameToday.getVisibility() == View.VISIBLE && !frameToday.isSelected() && todayCount > 0) {
            frameToday.callOnClick();
        } else if (frameEarly.getVisibility() == View.VISIBLE && !frameEarly.isSelected() && earlyCount > 0) {
            frameEarly.callOnClick();
        } else if (frameOutright.getVisibility() == View.VISIBLE && !frameOutright.isSelected() && outrightCount > 0) {
            frameOutright.callOnClick();
        } else {
            // Nothing else has matches, so another sport is tried: the first tab, or the second
            // when the first is already selected.
            int currentPosition = tabSportLayout.getSelectedTabPosition();
            if (currentPosition != 0 && tabSportLayout.getTabCount() > 0)
                tabSportLayout.getTabAt(0).select();
            else if (currentPosition == 0 && tabSportLayout.getTabCount() > 1)
                tabSportLayout.getTabAt(1).select();
        }
    }

    private void goParlayPage() {
        Intent intent = new Intent(this, ParlayPage.class);
        startActivity(intent);
    }

    /**
     * Opens StatementActivity on fragment type 2; goServiceRoom uses 1 and goStatement 0, and each
     * logs its own app bar index.
     */
    private void goSabaWeb() {
        if (lastClickTime + 500 > System.currentTimeMillis()) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        Intent intent = new Intent(this, StatementActivity.class);
        intent.putExtra("PARAM_FRAGMENT_TYPE", 2);
        startActivity(intent);

        OLFirebaseLogUtil.getInstance().logAppBarEvent(1, 1);
    }

    private void goSearchMatch() {
        try {
            SasaSportApplication.getInstance().logFirebaseUserEvent("click_btn_search", null);
        } catch (Exception e) {
        }
        Intent intent = new Intent(this, SearchMatchActivity.class);
        startActivity(intent);
    }

    private void goServiceRoom() {
        if (lastClickTime + 500 > System.currentTimeMillis()) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        Intent intent = new Intent(this, StatementActivity.class);
        intent.putExtra("PARAM_FRAGMENT_TYPE", 1);
        startActivity(intent);

        OLFirebaseLogUtil.getInstance().logAppBarEvent(1, 2);
    }

    private void goStatement() {
        if (lastClickTime + 500 > System.currentTimeMillis()) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        Intent intent = new Intent(this, StatementActivity.class);
        intent.putExtra("PARAM_FRAGMENT_TYPE", 0);
        startActivity(intent);

        OLFirebaseLogUtil.getInstance().logAppBarEvent(1, 3);
    }

    /**
     * Opens the detail page of the linked match unless this match is completed, has a status value
     * over 99 or is at full time; the new bean carries only sport, linked id and team names.
     */
    private void goWCSingleMatch(MatchBean matchBean) {
        if (lastClickTime + 500 > System.currentTimeMillis()) {
            return;
        }

        lastClickTime = System.currentTimeMillis();

        String matchStatus = matchBean.getMatchStatus().toLowerCase();
        int live = matchBean.getL();
        boolean isCompleted = false;
        if (matchStatus.contains(("completed")) || live > 99 || matchBean.isFullTime())
            isCompleted = true;

        if (isCompleted)
            return;

        MatchBean newMatchBean = new MatchBean(new JSONObject());
        newMatchBean.setSportType(matchBean.getSportType());
        newMatchBean.setMatchId(matchBean.getWCMatch());
        newMatchBean.setHomeName(matchBean.getHomeName());
        newMatchBean.setAwayName(matchBean.getAwayName());

        Intent intent = new Intent(this, MatchDetailActivity.class);
        intent.putExtra("PARAM_MATCHBEAN", newMatchBean);
        mContext.startActivity(intent);
    }

    /**
     * PNR log event 30 with 4 for end; play uses 2, share 7 and full screen 8, always with the
     * highlight sport type.
     */
    private void handleEndEvent() {
        doWritePNRLog(30, 4, getSportTypeForHighlights());
    }

    private void handleFullScreenEvent() {
        doWritePNRLog(30, 8, getSportTypeForHighlights());
    }

    /**
     * Loads upcoming live-streamer matches for the first allowed stream provider (app id 20, else
     * 21, else nothing), keeps those of the shown sport sorted by show time, and shows the dialog
     * now or after loading.
     */
    private void handleLiveStreamerNotify() {
        int appid;
        if (CacheDataManager.getInstance().getStreamingAllowData().isAllowCloudRock()) {
            appid = 20;
        } else if (CacheDataManager.getInstance().getStreamingAllowData().isAllowVNInHouse()) {
            appid = 21;
        } else {
            return;
        }
        String currentLangCode = ConstantUtil.devLangMap.get(0);
        OddsApiManager.getInstance().GetStreamingUpcomingMatches(currentLangCode, appid, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                Log.i(TAG, "error = " + e);
            }

            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "GetStreamingUpcomingMatches response = " + response.toString());
                try {
                    JSONObject jsonObj = new JSONObject(response.toString());
                    long errorCode = jsonObj.getLong("ErrorCode");
                    if (errorCode == 0) {
                        JSONArray matchArray = jsonObj.getJSONArray("Result");
                        if (matchArray.length() == 0)
                            return;

                        ArrayList<LiveStreamerMatchBean> liveStreamerNotifyData = new ArrayList<>();
                        for (int i = 0; i < matchArray.length(); i++) {
                            JSONObject matchObj = matchArray.getJSONObject(i);
                            LiveStreamerMatchBean matchBean = new LiveStreamerMatchBean(matchObj);
                            if (matchBean.getSportType() == SportType)
                                liveStreamerNotifyData.add(matchBean); // 對應當前SportType
                        }

                        if (liveStreamerNotifyData.size() > 0) {
                            liveStreamerNotifyData.sort(Comparator.comparingLong(LiveStreamerMatchBean::getGlobalShowTime));
                            setLiveStreamerNotifyData(liveStreamerNotifyData);

                            if (isDataLoaded)
                                showLiveStreamerNotify();
                            else
                                isNeedShowLiveStreamerNotify = true;
                        }
                    }
                } catch (Exception e) {
                    Log.i(TAG, "error = " + e);
                }
            }
        });
    }

    /**
     * Makes the touched odds pager and the matching rows page together by fake-dragging them with
     * the finger, and opens the single-bet sheet when the touch was a short tap on a BetView.
     */
    private boolean handleOnTouchEvent(View view, MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isUserOnTouch = true;
                changeOriginalTouchParams(view, ev);

                // Start point for drag deltas, mirrored in right-to-left layouts.
                lastValue = getValue(ev);

                ViewPager2 viewPager;
                // The pager is the touched view, its accessibility parent, or the nearest
                // ViewPager2 ancestor.
                if (view instanceof ViewPager2) {
                    viewPager = (ViewPager2) view;
                } else {
                    ViewParent parent = view.getParentForAccessibility();
                    if (parent instanceof ViewPager2) {
                        viewPager = (ViewPager2) parent;
                    } else {
                        viewPager = (ViewPager2) getViewPager(view);
                    }
                }
                for (int i = 0; i <= matchListView.getChildCount(); i++) {
                    View child = matchListView.getChildAt(i);
                    if (child == null || !(child.getTag() instanceof ExpandableMatchListAdapter.MatchHolder))
                        continue;
                    ExpandableMatchListAdapter.MatchHolder matchHolder = (ExpandableMatchListAdapter.MatchHolder) child
                            .getTag();
                    // Only rows whose pager is the touched pager are collected.
                    if (viewPager != null && viewPager == matchHolder.viewPagerOdds) {
                        holderList.add(matchHolder);
                    }
                }

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float currentValue = getValue(ev);
                float dx = currentValue - lastValue;

                // Once sliding, every move drags the rows by the change since the last move.
                if (isStartToSlide) {

                    try {
                        for (ExpandableMatchListAdapter.MatchHolder h : holderList) {
                            h.viewPagerOdds.fakeDragBy(dx);
                        }

                    } catch (Exception e) {
                        // If a fake drag fails, all visible rows end their drags and the event is
                        // not consumed.
                        int i = 0;
                        while (i <= matchListView.getChildCount()) {
                            View child = matchListView.getChildAt(i);
                            if (child == null || !(child.getTag() instanceof ExpandableMatchListAdapter.MatchHolder)) {
                                i++;
                                continue;
                            }

                            ExpandableMatchListAdapter.MatchHolder matchHolder = (ExpandableMatchListAdapter.MatchHolder) child.getTag();
                            matchHolder.viewPagerOdds.endFakeDrag();
                            i++;
                        }

                        new Handler().postDelayed(() -> isUserOnTouch = false, 300);
                        return false;
                    }

                    lastValue = currentValue;
                    return true;
                }

                // Sliding starts only past the touch slop, and that first step is not applied:
                // with slop 24 a 30 px move begins the drag, and a following 5 px move drags by 5.
                if (Math.abs(dx) > mTouchSlop) {
                    isStartToSlide = true;

                    // 處理原生滑動狀況，傳送觸碰事件
                    for (ExpandableMatchListAdapter.MatchHolder h : holderList) {
                        h.viewPagerOdds.beginFakeDrag();
                    }

                    lastValue = currentValue;

                }

                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The touch flag is cleared 300 ms later so list updates do not replace the rows
                // while they settle.
                new Handler().postDelayed(() -> isUserOnTouch = false, 300);

                ViewPager2 viewPager;
                if (view instanceof ViewPager2) {
                    viewPager = (ViewPager2) view;
                } else {
                    ViewParent parent = view.getParentForAccessibility();
                    if (parent instanceof ViewPager2) {
                        viewPager = (ViewPager2) parent;
                    } else {
                        viewPager = (ViewPager2) getViewPager(view);
                    }
                }

                for (ExpandableMatchListAdapter.MatchHolder h : holderList) {
                    h.viewPagerOdds.endFakeDrag();
                }

                ArrayList<ExpandableMatchListAdapter.MatchHolder> sendList = new ArrayList<>(holderList);
                ViewPager2.OnPageChangeCallback c = new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        for (ExpandableMatchListAdapter.MatchHolder h : sendList) {
                            if (h.viewPagerOdds.getAdapter() != null) {
                                // Offscreen pages kept = page count minus 3, at least 1: 5 pages
                                // keep 2, 3 pages keep 1.
                                int offset = h.viewPagerOdds.getAdapter().getItemCount() - 3;
                                if (offset < 1) {
                                    offset = 1;
                                }
                                h.viewPagerOdds.setOffscreenPageLimit(offset);
                            }
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        for (ExpandableMatchListAdapter.MatchHolder h : sendList) {
                            if (h.viewPagerOdds.getAdapter() != null) {
                                int offset = h.viewPagerOdds.getAdapter().getItemCount() - 3;
                                if (offset < 1) {
                                    offset = 1;
                                }
                                h.viewPagerOdds.setOffscreenPageLimit(offset);
                            }
                        }
                    }
                };
                // Only one offscreen-limit callback is kept; the previous one is removed from its
                // pager first.
                if (mOddsPager != null && mOddsPageCallback != null) {
                    mOddsPager.unregisterOnPageChangeCallback(mOddsPageCallback);
                }
                viewPager.registerOnPageChangeCallback(c);
                mOddsPager = viewPager;
                mOddsPageCallback = c;
                // Beside it, the dot callback records the page the touched rows settle on and
                // redraws their dots, then takes itself off the pager; it empties its own list.
                viewPager.registerOnPageChangeCallback(new DotPageChangeListener(this, viewPager, new ArrayList<>(sendList)));
                holderList.clear();

                isStartToSlide = false;

                // The tap test uses the touch-down values recorded on ACTION_DOWN.
                if (isBetViewClick(view, ev)) {
                    BetView betView = (BetView) view;
                    BetBean betBean = betView.getBetBean();
                    ProductBean productBean = betView.getProductBean();
                    MatchBean matchBean = DataManager.getInstance().getMatchBeanById(productBean.getMatchId());
                    showSingleBetLayout(matchBean, productBean, betBean);
                }
                break;
            }
        }

        return true;
    }

    /**
     * Fetches personal recommendation tickets for the shown sport (997 is sent as 1), keeps those
     * whose sport and bet type are supported, and shows the countdown view now or once loading
     * ends.
     */
    private void handlePersonalRecommend() {
        final long startTime = System.currentTimeMillis();
        Log.i(TAG, "getPersonalRecommendTickets => " + startTime);
        int si_sport = SportType == 997 ? 1 : SportType ;
        OddsApiManager.getInstance().getPersonalRecommendTickets(ConstantUtil.devLangMap.get(0), si_sport, TicketUtil.getBetUserInfo(),new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                Log.i(TAG, "error = " + e);
            }

            @Override
            public void onApiResponseSuccess(Object response) {
                long endTime = System.currentTimeMillis();
                double diffTime = (double)(endTime - startTime) / 1000;
                Log.i(TAG, "getPersonalRecommendTickets <= " + startTime + " (" + diffTime + ") =" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    long ErrorCode = jsonObject.getLong("ErrorCode");
                    if (ErrorCode != 0){
                        return;
                    }
                    JSONArray result = jsonObject.getJSONArray("Result");
                    if (result.length() == 0){
                        return;
                    }
                    ArrayList<BetTicketBean> betTickets = new ArrayList<>();
                    for (int i =0;i<result.length();i++){
                        JSONObject data = result.getJSONObject(i);
                        BetTicketBean tick = new BetTicketBean(data);
                        if (ConstantUtil.isSupportPRBetType(tick.getSportType(),Tools.getNumberFormat(tick.getBetType()).intValue())){
                            betTickets.add(tick);
                        }
                    }
                    if (betTickets.size() > 0){
                        setPRBetTicketList(betTickets);
                        if (isDataLoaded){
                            showCountdownPR();
                        } else {
                            isNeedShowPRView = true;
                        }
                    }
                }catch (Exception e){
                    Log.i(TAG, "error = " + e);
                }
            }
        });
    }

    /**
     * Logs a play and adds one view to the current highlight; the returned count replaces the view
     * counter text and the preview item's count, and a null Result leaves both unchanged.
     */
    private void handlePlayEvent() {
        int sportTypeForHighlights = getSportTypeForHighlights();
        String m3U8Id = getM3U8Id(highlightM3U8);
        isHighlightEnded = false;

        doWritePNRLog(30, 2, sportTypeForHighlights);

        // Counter argument 0 is for views; the like button uses 1.
        OddsApiManager.getInstance().increment(m3U8Id, 0, new OddsApiManager.OnApiResponseListener() {

            @Override
            public void onApiResponseFail(Exception e) {
                Log.d(TAG, "increment: %s" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onApiResponseSuccess(Object s) {
                Log.d(TAG, "increment: %s" + (String) s);
                try {
                    JSONObject resultObj = new JSONObject(s.toString());
                    int viewCount = resultObj.isNull("Result") ? -1 : resultObj.getInt("Result");
                    if (viewCount != -1) {
                        highlightViewCountText.setText(String.valueOf(viewCount));
                        shortVideoPreviewAdapter.setCount(highlightCurrIndex,String.valueOf(viewCount));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    private void handleShareEvent() {
        int sportTypeForHighlights = getSportTypeForHighlights();

        doWritePNRLog(30, 7, sportTypeForHighlights);
    }

    /**
     * Uses INVISIBLE rather than GONE because showBackToTopBtn only reacts to INVISIBLE.
     */
    final void hideBackToTopBtn() {
        if (backToTopBtn.getVisibility() == View.VISIBLE) {
            backToTopBtn.setVisibility(View.INVISIBLE);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.back_to_top_btn_exit);
            backToTopBtn.startAnimation(anim);
        }
    }

    /**
     * Builds the early-date picker once: a title-less dialog sized to the display, a three-column
     * grid and a background that closes it. Picks from the grid reach onClick as frameDate clicks.
     */
    private void initEarlyDateDialog(){
        earlyDatePickerAdapter = new EarlyDatePickerAdapter(this,mEarlyDateBean);
        earlyDatePickerAdapter.setOnClickListener(this);

        Display display = ((WindowManager) MatchActivity.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        mEarlyDateDialog = new Dialog(MatchActivity.this);
        mEarlyDateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mEarlyDateDialog.setContentView(R.layout.dialog_early_date_picker);
        WindowManager.LayoutParams lp = mEarlyDateDialog.getWindow().getAttributes();
        lp.width = size.x;
        lp.height = size.y;
        mEarlyDateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mEarlyDateDialog.findViewById(R.id.frameBackground).setOnClickListener(new MatchActionClickListener(this,0));

        mEarlyDateContentView = mEarlyDateDialog.findViewById(R.id.frameEarlyDatePicker);

        mEarlyDateRecycleView = mEarlyDateDialog.findViewById(R.id.recyclerDatePicker);
        mEarlyDateRecycleView.setLayoutManager(new GridLayoutManager(MatchActivity.this, 3));
        mEarlyDateRecycleView.setHasFixedSize(true);
        mEarlyDateRecycleView.setAdapter(earlyDatePickerAdapter);
    }

    /**
     * Finds the filter views and applies the default filter state; allLeagueGroupList starts empty
     * here so the first update has nothing to rebuild.
     */
    private void initFilterView() {

        filterLeagueImg = (ImageView) findViewById(R.id.filterLeagueImg);
        filterMyFavoriteImg = (ImageView) findViewById(R.id.filterMyFavoriteImg);

        emptyFilterListHintContainer = findViewById(R.id.empty_filter_list_hint_container);

        staticUMView = findViewById(R.id.staticUMView);
        umTimeTxt = (TextView) findViewById(R.id.umTimeTxt);
        umTimeTxt.setVisibility(View.GONE);

        filterConditionTxt = findViewById(R.id.filter_condition_txt);
        titleFilterCondition = findViewById(R.id.str_title_filter_condition);
        titleFilterCondition.setText(String.format("%s：", getString(R.string.str_title_filter_condition)));
        clearFilterBtn = findViewById(R.id.clear_filter_btn);

        allLeagueGroupList = new ArrayList<>();

        resetFilterCondition(true, false);

        filterLeagueImg.setOnClickListener(new MatchSecondaryClickListener(this,10));

        Animation buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.click_btn);
        filterMyFavoriteImg.setOnClickListener(new MediaActionClickListener(this,buttonAnimation,4));
        clearFilterBtn.setOnClickListener(new MatchActivityClickListener(this,8));
    }

    /**
     * Sets up the highlight area: the player container is sized to 16:9, both horizontal lists
     * centre the chosen item, and the icons get their listeners.
     */
    private void initHighlightView() {
        highlightOuterContainer = findViewById(R.id.highlightOuterContainer);
        highlightCollapsedTitleText = findViewById(R.id.highlightCollapsedTitleText);
        highlightStreamingContainer = findViewById(R.id.highlightStreamingContainer);

        ViewGroup.LayoutParams layoutParams = highlightStreamingContainer.getLayoutParams();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        layoutParams.width = metrics.widthPixels;
        // Integer division rounds down first: 1080 px wide gives 1080 / 16 = 67, times 9 = 603 px
        // high.
        layoutParams.height = layoutParams.width / 16 * 9;
        highlightStreamingContainer.setLayoutParams(layoutParams);

        highlightStreamingView = findViewById(R.id.highlightStreamingView);

        highlightStreamingView.setOnClickListener(new MatchActionClickListener(this,6));

        highlightPrepareViewImage = findViewById(R.id.highlightPrepareViewImage);
        highlightPrepareViewMask = findViewById(R.id.highlightPrepareViewMask);
        highlightControllerView = findViewById(R.id.highlightControllerView);
        highlightPrepareViewContainer = findViewById(R.id.highlightPrepareViewContainer);
        highlightBlankView = findViewById(R.id.highlightBlankView);
        highlightPrepareViewIcon = findViewById(R.id.highlightPrepareViewIcon);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pluse);
        highlightPrepareViewIcon.startAnimation(animation);

        highlightPrepareViewPager = findViewById(R.id.highlightPrepareViewPager);
        prepareViewPager = findViewById(R.id.prepareViewPager);
        highlightM3u8EmptyImg = findViewById(R.id.highlightM3u8EmptyImg);
        highlightControlContainer = findViewById(R.id.highlightControlContainer);
        highlightGoodCountText = findViewById(R.id.highlightGoodCountText);
        highlightViewCountText = findViewById(R.id.highlightViewCountText);
        highlightTitleText = findViewById(R.id.highlightTitleText);
        playIcon = findViewById(R.id.playIcon);
        soundIcon = findViewById(R.id.soundIcon);
        shareIcon = findViewById(R.id.shareIcon);
        fullscreenIcon = findViewById(R.id.fullscreenIcon);
        arrowIcon = findViewById(R.id.arrowIcon);
        fullscreenHighlightStreamingView = findViewById(R.id.fullscreenHighlightStreamingView);
        imageFullscreenHighlightClose = findViewById(R.id.imageFullscreenHighlightClose);

        highlightPrepareViewPager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    // Scrolls so that the item's center lines up with the box's center
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        // e.g. box 0..1000 and item 1200..1400: 500 - 1300 = -800, so the list
                        // scrolls 800 px back.
                        return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
                    }
                };

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });

        highlightPrepareViewPager.setHasFixedSize(true);
        recycleCoverAdapter = new RecycleCoverAdapter(this, sportHighlightInfos);
        highlightPrepareViewPager.setAdapter(recycleCoverAdapter);
        recycleCoverAdapter.setOnItemClickListener(new MatchChannelListener(this));

        shortVideoCardView = findViewById(R.id.shortVideoCardView);
        shortVideoTab = findViewById(R.id.shortVideoTab);
        shortVideoCollapsingImg = findViewById(R.id.shortVideoCollapsingImg);
        sportHighLightCollapsingView = findViewById(R.id.sportHighLightCollapsingView);
        textCollapsingName = findViewById(R.id.textCollapsingName);
        sportHighLightExpandedView = findViewById(R.id.sportHighLightExpandedView);

        prepareViewPager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    // Scrolls so that the item's center lines up with the box's center
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
                    }
                };

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });

        prepareViewPager.setHasFixedSize(true);
        shortVideoPreviewAdapter = new ShortVideoPreviewAdapter(this, sportHighlightInfos);
        prepareViewPager.setAdapter(shortVideoPreviewAdapter);
        // A preview tap moves both lists to the item, loads it with its like state and title,
        // shows its poster, starts playback and expands the player.
        shortVideoPreviewAdapter.setOnItemClickListener(new ShortVideoPreviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, HLInfo model, int position) {
                highlightPrepareViewPager.smoothScrollToPosition(position);
                prepareViewPager.smoothScrollToPosition(position);
                MatchActivity.this.setHighlightValue(model,position);
                setHighlightLike(model);
                MatchActivity.this.setHighlightTitle();
                prepareStreaming(false, false);
                Tools.displayImageFromUrl(MatchActivity.this, highlightPrepareViewImage, highlightPoster);
                playStreaming();
                collapsingHighlightView(false);
            }

            @Override
            public void onItemShareClick(HLInfo model,int position) {
                performShareIconClick(model.title, model.share);
            }
        });
        // Chooses at start whether the highlight card applies to the shown sport and market.
        refreshHighlightView();

        shortVideoCollapsingImg.setOnClickListener(new MatchSecondaryClickListener(this,7));
        sportHighLightCollapsingView.setOnClickListener(new MatchActionClickListener(this,8));
        highlightStreamingContainer.setOnClickListener(new MatchActivityClickListener(this,6));
        arrowIcon.setOnClickListener(new MatchSecondaryClickListener(this,8));
        highlightPrepareViewIcon.setOnClickListener(new MatchActionClickListener(this,9));
        playIcon.setOnClickListener(new MatchActivityClickListener(this,7));
        soundIcon.setOnClickListener(new MatchSecondaryClickListener(this,9));
        shareIcon.setOnClickListener(new MatchActionClickListener(this,10));
        fullscreenIcon.setOnClickListener(new MatchActivityClickListener(this,5));
        imageFullscreenHighlightClose.setOnClickListener(new MatchSecondaryClickListener(this,6));
        highlightGoodCountText.setOnClickListener(new MatchActionClickListener(this,7));
    }

    /**
     * Language choices 1 and 2 use the second icon set for the tip bar.
     */
    private void initParlayComponent() {
        int langIndex = PreferenceUtil.getInstance().getLangSel() == 1 ||
                PreferenceUtil.getInstance().getLangSel() == 2 ? 1 : 0;

        parlayTipBar = findViewById(R.id.parlay_tipbar);
        parlayTipBar.setVisibility(View.GONE);
        parlayTipBarTxt = findViewById(R.id.parlay_tipbar_txt);
        parlayTipBarOddsTxt = findViewById(R.id.parlay_tipbar_odds_txt);

        parlayIconWithTip = findViewById(R.id.parlayIconWithTip);
        parlayIconWithTip.setVisibility(View.GONE);
        parlayIconWithTip.setOnClickListener(mOnClickListener);

        parlayTipBarIcon = findViewById(R.id.parlay_icon);
        parlayTipBarIcon.setImageResource(langIndex == 0 ? R.drawable.men008 : R.drawable.mch009);
        parlayTipBarIcon.setOnClickListener(mOnClickListener);

        parlayIconCountTxt = findViewById(R.id.parlay_icon_count_txt);
    }

    /**
     * The in-list small video frame reports item clicks to onClick and channel picks through
     * MatchChannelListener.
     */
    private void initSmallVideoInList() {
        smallVideoInList = new SmallVideoInList(mContext);
        smallVideoInList.setOnItemClickListener(this);
        smallVideoInList.setOnChannelSelectedListener(new MatchChannelListener(this));
    }

    /**
     * Selects the market tab of the current mode and builds the sport tabs. The market tab
     * listener is attached only in onResume, so these selections do not subscribe. Event modes are
     * selected only while their switch option is at least 1 and not expired.
     */
    private void initTabView() {
        UpdateServerCategorySwitchCup switchCup = PreferenceUtil.getInstance().getSwitchCup();

        switch (mSubscribeMode) {
            case 1:
                tabMarketLayout.getTabAt(0).select();
                break;
            case 4:
                tabMarketLayout.getTabAt(2).select();
                break;
            case 8:
                if ((switchCup.getOptions().getOlympics() >= 1) && !Utils.userTimeExpiredAfterGMT(switchCup.getOptions().getOlympics())) {
                    for (int i = 0; i < tabMarketLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = tabMarketLayout.getTabAt(i);
                        if (tab.getText().toString().equalsIgnoreCase(getString(R.string.sport_name_type54))) {
                            tab.select();
                            break;
                        }
                    }
                    // A short task is posted 300 ms later, once the market row has laid out.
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
                    new Handler().postDelayed(new MatchActivityScrollRunnable(this, 1), 300);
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
                    new Handler().postDelayed(new MatchActivityScrollRunnable(this, 2), 300);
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
                // Mode 2 and any unlisted mode select the second market tab.
                tabMarketLayout.getTabAt(1).select();
                break;
        }

        addTabSports();
        updateTabView();
    }

    /**
     * Finds and wires all views. Order matters: highlight, widget and filter views exist before
     * initTabView, because building the sport tabs can call onTabSelected, which refreshes them.
     */
    private void initView() {
        matchListView = findViewById(R.id.oddsList);
        tabSportLayout = findViewById(R.id.tabsSports);
        tabMarketLayout = findViewById(R.id.tabsMarket);
        PRView = findViewById(R.id.PRView);
        PRView.setOnClickListener(mOnClickListener);
        liveStreamerNotifyDialog = findViewById(R.id.liveStreamerNotifyDialog);
        UpdateServerCategorySwitchCup switchCup = PreferenceUtil.getInstance().getSwitchCup();
        // Event tabs whose switch option is 0 or below, or whose time expired, are removed before
        // initTabView looks tabs up by title.
        if ((switchCup.getOptions().getEuroCup() <= 0) || Utils.userTimeExpiredAfterGMT(switchCup.getOptions().getEuroCup())) {
            for (int i = 0; i < tabMarketLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabMarketLayout.getTabAt(i);
                if (tab.getText().toString().equalsIgnoreCase(getString(R.string.match_tab_euro))) {
                    tabMarketLayout.removeTab(tab);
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
        // With the visible mode off the balance shows as "..." instead of the amount.
        if (!PreferenceUtil.getInstance().getVisibleMode()) {
            balance = "...";
        }
        textMoney.setText(ConstantUtil.getDisplayAvailableFund(balance));

        updateMarketButton();

        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onOffsetChangedValue(AppBarLayout appBarLayout, float offset) {
                // While the app bar moves, an in-list small video becomes floating once its top
                // reaches 14 dp below the bottom tab bar's top, e.g. tab at y 2000 and 42 px for
                // 14 dp gives y 2042.
                if ((StreamingManager.getInstance().getSmallVideoMatch() != null) && !isSmallVideoFloating) {
                    int[] location = new int[2];
                    smallVideoInList.getLocationOnScreen(location);
                    int vY0 = location[1];
                    int videoHeight = smallVideoInList.getHeight();
                    bottomTabLayout.getLocationOnScreen(location);
                    int tabHeight = location[1];

                    if (vY0 < tabHeight + Tools.dpToPx(mContext, 14))
                        return;

                    makeSmallVideoFloating();
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state.name()) {
                    case "EXPANDED":
                    case "IDLE":
                        isCollasped = false;
                        break;
                    case "COLLAPSED":
                        isCollasped = true;
                        // A collapsed app bar hides the highlight player, so playback pauses.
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
        chartProgressBar.getIndeterminateDrawable().setColorFilter(mContext.getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        chartWebView = findViewById(R.id.chartWebView);
        initWebViewSettings(chartWebView, chartProgressBar);
        emptyMarketHintContainer = findViewById(R.id.empty_market_hint_container);

        initFilterView();
        // Must follow initFilterView, since it toggles the filter icons found there.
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

    /**
     * Sets up the chart web view: the view and progress bar swap when a page finishes, SSL errors
     * cancel the load, tel links open the dialer, skype links go to a helper, and other links load
     * in place.
     */
    private void initWebViewSettings(WebView webView, ProgressBar progressBar) {
        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        AppHelpers.configureWebView(OddsUidListener.configureZoom(webView.getSettings(), WebSettings.ZoomDensity.MEDIUM, webView, true, true), false, webView, true, true)
                .setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new SmartWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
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
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(MatchActivity.this, url);
                } else {
                    return false;
                }
                return true;
            }
        });

        webView.setWebChromeClient(new MyWebChromeClient());
    }

    private void initWorldCupWidget() {
        worldCupWidget = findViewById(R.id.worldCupWidgetLayout);
        worldCupWidget.setOnItemClickListener(new MultiCallbackListener(this, 6));
        refreshWorldCupWidget();
    }

    /**
     * A tap is a BetView touch released within 150 ms that moved under 20 px on both axes; e.g.
     * down at (100, 100) and up at (110, 115) after 120 ms counts.
     */
    private boolean isBetViewClick(View v, MotionEvent event) {
        if (v instanceof BetView) {
            if (System.currentTimeMillis() - mLastTouchDownTime < 150L) {
                // mOriginalRawX and mOriginalRawY hold the position recorded at touch-down.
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
     * True only for non-1 modes whose market is 4; the today and outright checks below follow the
     * same pattern with markets 2 and 8.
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
     * Hides the special tabs and selects the first market and sport tabs; with listeners attached
     * those selections run the usual switch logic.
     */
    private void resetTabsOnOddsChange() {
        try {
            Log.d(TAG, "Change table.");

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
     * On Android 8 and later the service is started as a foreground service, with the reload extra
     * set.
     */
    private void startSubscribeService() {
        Intent it = new Intent(this, SubscribeService.class);
        it.putExtra("reload", true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(it);
        } else {
            startService(it);
        }
    }

    /** Makes SmallVideo Floating **/
    final void makeSmallVideoFloating() {
        if (StreamingManager.getInstance().getSmallVideoMatch() == null)
            return;
        // The floating view starts at the left edge just below fullLayout and is bounded by the
        // screen width and its parent's height; the adapter is told so the list row drops the
        // player.
        draggableSmallVideo.setX(0);
        draggableSmallVideo.setY(fullLayout.getHeight());
        draggableSmallVideo.setMatchBean(StreamingManager.getInstance().getSmallVideoMatch());
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        draggableSmallVideo.setBoundParams(displayMetrics.widthPixels, ((View) (draggableSmallVideo.getParent())).getHeight());
        draggableSmallVideo.addPlayer(smallVideoPlayer);
        isSmallVideoFloating = true;
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pulls the current list from DataManager, refreshes tabs, buttons and ids, then rebuilds the
     * list with a new adapter and hides the progress dialog on the UI thread.
     */
    private void matchListRefresh() {
        updateLeagueGroupList();
        addTabSports();
        updateMarketButton();
        addMatchId();
        runOnUiThread(() -> refreshListAndHideProgress());
    }

    /** Toggles the my-favorite filter **/
    private void onFilterMyFavoriteClick(Animation _zoom_in , View view) {
        // XOR with true toggles the flag; the list is then re-filtered from the last unfiltered
        // list.
        isFilterMyFavorite ^= true;
        filterMyFavoriteImg.startAnimation(_zoom_in);
        updateFilterView(Boolean.TRUE);
    }

    /**
     * Clears the favourite filter here and the fast-market, live-stream and league filters in
     * resetFilterCondition, then rebuilds the list.
     */
    private void onFilterResetClick(View view) {
        isFilterMyFavorite = false;
        resetFilterCondition(Boolean.TRUE, Boolean.TRUE);
    }

    /**
     * Same steps as a preview tap but without expanding the player.
     */
    private void onHighlightItemSelected(View view, HLInfo _data, int _index) {
        highlightPrepareViewPager.smoothScrollToPosition(_index);
        prepareViewPager.smoothScrollToPosition(_index);
        setHighlightValue(_data, _index);
        setHighlightLike(_data);
        setHighlightTitle();
        prepareStreaming(false, false);
        Tools.displayImageFromUrl(this, highlightPrepareViewImage, highlightPoster);
        playStreaming();
    }

    /**
     * While the mini preview plays, a tap stops it and loads the full highlight paused; otherwise
     * it toggles the poster overlay.
     */
    private void onHighlightPlayIconClick(View view) {
        if (isHighlightMiniPlaying) {
            isHighlightMiniPlaying = false;
            Animation clicked = AnimationUtils.loadAnimation(this, R.anim.pluse);
            highlightPrepareViewIcon.startAnimation(clicked);
            highlightBlankView.setVisibility(View.VISIBLE);
            highlightPrepareViewPager.setVisibility(View.VISIBLE);
            pauseStreaming();
            stopStreaming();
            prepareStreaming(false, false);
            highlightPrepareViewImage.setVisibility(View.GONE);
            highlightStreamingView.setVisibility(View.VISIBLE);
        } else {
            changeHighlightPrepareViewVisibility();
        }
    }

    /** Likes or unlikes the current highlight and shows the new like count **/
    private void onHighlightLikeClick(View view) {
        String m3u8Id = getM3U8Id(highlightM3U8);
        // The current like state picks decrement or increment; the counter and colour change only
        // when the reply has a Result.
        if (isHighlightLike) {
            OddsApiManager.getInstance().decrement(m3u8Id, 1, new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseFail(Exception e) {
                    Log.d(MatchActivity.TAG, DiscoveryClickHandler.newStringBuilder("decrement: %s").append(e.getMessage()).toString());
                    e.printStackTrace();
                }

                @Override
                public void onApiResponseSuccess(Object response) {
                    Log.d(MatchActivity.TAG, DiscoveryClickHandler.newStringBuilder("decrement: %s").append((String) response).toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        int count;
                        if (jsonObject.isNull("Result")) {
                            count = -1;
                        } else {
                            count = jsonObject.getInt("Result");
                        }
                        if (count != -1) {
                            MatchActivity.this.isHighlightLike = false;
                            MatchActivity.this.highlightGoodCountText.setText(String.valueOf(count));
                            MatchActivity.this.highlightGoodCountText.setTextColor(ConstantUtil.getAttrColor(MatchActivity.this,
                                    R.attr.highlight_icon_good_txt));
                            MatchActivity.this.highlightGoodCountText.setCompoundDrawablesWithIntrinsicBounds(ConstantUtil.getAttrDrawableResId(MatchActivity.this,
                                    R.attr.highlight_icon_good), 0, 0, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            OddsApiManager.getInstance().increment(m3u8Id, 1, new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseFail(Exception e) {
                    Log.d(MatchActivity.TAG, DiscoveryClickHandler.newStringBuilder("increment: %s").append(e.getMessage()).toString());
                    e.printStackTrace();
                }

                @Override
                public void onApiResponseSuccess(Object response) {
                    Log.d(MatchActivity.TAG, DiscoveryClickHandler.newStringBuilder("increment: %s").append((String) response).toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        int count;
                        if (jsonObject.isNull("Result")) {
                            count = -1;
                        } else {
                            count = jsonObject.getInt("Result");
                        }
                        if (count != -1) {
                            MatchActivity.this.isHighlightLike = true;
                            MatchActivity.this.highlightGoodCountText.setText(String.valueOf(count));
                            MatchActivity.this.highlightGoodCountText.setTextColor(Color.parseColor("#5F86C5"));
                            MatchActivity.this.highlightGoodCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_active,
                                    0, 0, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /** Switches the small video to another url or channel and reports the new source **/
    private void onChannelSelected(int channelIndex) {
        // Streams with an address list change by address index; others change by channel. The
        // match is refreshed and the stream restarted only when the language, address or source
        // actually changed.
        if (smallVideoPlayer.getUrlList().size() > 0) {
            int oldLang = smallVideoPlayer.getLangFromList();
            String oldUrl = smallVideoPlayer.getUrlFromList();
            smallVideoPlayer.setUrlIndex(channelIndex);
            if (oldLang != smallVideoPlayer.getLangFromList()
                    || !oldUrl.equalsIgnoreCase(smallVideoPlayer.getUrlFromList())) {
                updateSmallVideoMatch(StreamingManager.getInstance().getSmallVideoMatch());
                changeStreaming();
            }
        } else {
            int oldStreamingSrc = smallVideoPlayer.getSelectedStreamingSrc();
            smallVideoPlayer.setChannelIndex(channelIndex);
            int newStreamingSrc = smallVideoPlayer.getSelectedStreamingSrc();
            if (oldStreamingSrc != newStreamingSrc) {
                // The event type follows the new source: 11 sends 3, 19 sends 4, a live-streamer
                // source sends 5, anything else sends type 2 with 2.
                if (newStreamingSrc == 11) {
                    sendKafkaLiveStream(3, 1);
                } else if (newStreamingSrc == 19) {
                    sendKafkaLiveStream(4, 1);
                } else if (ConstantUtil.isLiveStreamer(newStreamingSrc)) {
                    sendKafkaLiveStream(5, 1);
                } else {
                    sendKafkaLiveStream(2, 2);
                }
                updateSmallVideoMatch(StreamingManager.getInstance().getSmallVideoMatch());
                changeStreaming();
            }
        }
    }

    /**
     * Toggles the chart button and expands or collapses the chart to match.
     */
    private void onChartClick(View view) {
        chartImg.setSelected(!chartImg.isSelected());
        updateBitcoinChartExpandStatus();
    }

    private void scrollListToTop() {
        // An in-list small video is moved to the floating view first, since its row scrolls away.
        if (StreamingManager.getInstance().getSmallVideoMatch() != null && !isSmallVideoFloating) {
            makeSmallVideoFloating();
        }
        matchListView.setSelection(0);
        if (isCollasped) {
            mAppbar.setExpanded(true, false);
        }
    }

    /**
     * Tells other screens to stop their game view before leaving.
     */
    private void onCloseClick(View view) {
        EventManager.getInstance().sendEventImmediately("CloseGV", "forceStop");
        onBackPressed();
    }

    private void refreshListAndHideProgress() {
        refreshListView(true, mLeagueGroupList);
        hideProgressDialog();
    }

    /** Handles the Facebook wall close button, the parlay views and the recommendation close button **/
    private void onTopViewClick(View view) {
        // Closing the wall clears its group so the next rebuild, after notifyDataSetChanged, omits
        // it.
        switch (view.getId()) {
            case R.id.faceBookWallCloseBtn:
                facebookWallGroupBean = null;
                adapter.notifyDataSetChanged();
                break;
            case R.id.parlayIconWithTip:
            case R.id.parlay_icon:
                goParlayPage();
                break;
            case R.id.prClose:
                PRView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /** Moves the small video player back into the list **/
    private void restoreSmallVideoToList() {
        isSmallVideoFloating = false;
        draggableSmallVideo.hideView();
        smallVideoPlayer.setOnItemTouchListener(null);
        smallVideoInList.addPlayer(smallVideoPlayer);
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the small video's row 38 dp below the list top, moves the player back into it after
     * that layout pass, and collapses the app bar if it was not collapsed.
     */
    private void scrollToSmallVideoPosition(int adapterPosition) {
        isSmallVideoFloating = false;
        matchListView.setSelectionFromTop(adapterPosition, Tools.dpToPx(mContext, 38));
        matchListView.post(() -> restoreSmallVideoToList());
        if (!isCollasped) {
            mAppbar.setExpanded(false, false);
        }
    }

    /** This method shows the countdown personal recommendation view **/
    private void showCountdownPRNow() {

        PRView.setVisibility(View.VISIBLE);
        PRView.setCountDown();
        PRView.setPrSportImg(SportType);
        // Stores the current time for the shown sport in preferences.
        PreferenceUtil.getInstance().setPersonalRecommend(SportType, ConstantUtil.getCurrentDateTimeFormat());


    }

    /**
     * Runs from the parlay alert's OK button; with a ticket it removes that ticket and refreshes
     * the cart, and the dialog is dismissed in every case.
     */
    private void removeParlayTicket(MultiTicketInfo p_mTicket, View view) {
        ParlayShoppingCartBean playShoppingCartBean = DataManager.getInstance().getParlayShoppingCart(0);

        if (p_mTicket != null) {
            playShoppingCartBean.removeTicket(p_mTicket);
            refreshParlay();
        }

        parlayAlertDialog.dismiss();
    }

    /**
     * The first call only creates the wall view; later calls refresh whether it belongs in the
     * list.
     */
    private void loadFacebookWall() {
        if (null == facebookWall) {
            facebookWall = new FacebookWallView(this);
            facebookWall.setOnClickListener(mOnClickListener);

        } else {
            refreshFacebookWallView();
        }
    }

    /** Pause Streaming View **/
    private void pauseStreaming() {
        this.playIcon.setImageResource(R.drawable.ic_icon_play);
        this.highlightPrepareViewIcon.setImageResource(R.drawable.icon_play);
        // Pausing shows the poster overlay again and lets the player keep its position.
        setHighlightPrepareViewVisibility(true);
        HighlightStreamingManager.getInstance().getStreamingPlayer().setPlayWhenReady(false);
    }

    /** Play Streaming View **/
    private void playStreaming() {
        // The small live video is closed first so only one video plays.
        closeSmallVideo();
        this.playIcon.setImageResource(R.drawable.ic_icon_stop);
        this.highlightPrepareViewIcon.setImageResource(R.drawable.icon_paused);
        setHighlightPrepareViewVisibility(false);
        HighlightStreamingManager.getInstance().getStreamingPlayer().setPlayWhenReady(true);
    }

    /**
     * Three cases: a mini preview switches to the full video and plays it, a playing video pauses,
     * and a paused one hides the poster and plays.
     */
    private void performPlayIconClick() {
        if (this.isHighlightMiniPlaying) {
            this.isHighlightMiniPlaying = false;
            Animation clicked = AnimationUtils.loadAnimation(this, R.anim.pluse);
            this.highlightPrepareViewIcon.startAnimation(clicked);
            this.highlightBlankView.setVisibility(View.VISIBLE);
            this.highlightPrepareViewPager.setVisibility(View.VISIBLE);
            prepareStreaming(false, false);
            this.highlightPrepareViewImage.setVisibility(View.GONE);
            this.highlightStreamingView.setVisibility(View.VISIBLE);
            playStreaming();
        } else if (HighlightStreamingManager.getInstance().getStreamingPlayer().isPlaying()) {
            pauseStreaming();
        } else {
            this.highlightPrepareViewImage.setVisibility(View.GONE);
            this.highlightStreamingView.setVisibility(View.VISIBLE);
            playStreaming();
        }
    }

    private void performSoundIconClick() {
        // Any volume above zero counts as sound on, so a click mutes to 0; otherwise the volume returns
        // to 1.
        if (HighlightStreamingManager.getInstance().getStreamingPlayer().getVolume() > 0.0F) {
            this.soundIcon.setImageResource(R.drawable.ic_icon_sound_off);
            HighlightStreamingManager.getInstance().getStreamingPlayer().setVolume(0.0F);
        } else {
            this.soundIcon.setImageResource(R.drawable.ic_icon_sound_on);
            HighlightStreamingManager.getInstance().getStreamingPlayer().setVolume(1F);
        }
    }

    /**
     * Plays the next highlight, or does nothing at the end: index 4 of 5 entries gives 5, which is
     * not below 5.
     */
    private void playNext() {
        int i = this.highlightCurrIndex + 1;
        if (i >= this.hlInfos.size())
            return;
        setHighlightValue(this.hlInfos.get(i), i);
        setHighlightLike(this.hlInfos.get(i));
        setHighlightTitle();
        prepareStreaming(false, false);
        playStreaming();
    }

    /**
     * Moves the shared player between the normal and full-screen views; leaving restores portrait
     * and the controller, entering closes the small video and allows all orientations.
     */
    private void performFullscreenIconClick() {
        if (this.isFullscreenHighlight) {
            this.isFullscreenHighlight = false;
            this.fullscreenHighlightStreamingView.setVisibility(View.GONE);
            this.imageFullscreenHighlightClose.setVisibility(View.GONE);
            this.highlightStreamingView.setPlayer(HighlightStreamingManager.getInstance().getStreamingPlayer());
            this.fullscreenHighlightStreamingView.setPlayer(null);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (this.highlightPrepareViewContainer.getVisibility() == View.VISIBLE) {
                this.highlightStreamingView.hideController();
            } else {
                this.highlightStreamingView.showController();
            }
        } else {
            closeSmallVideo();
            this.isFullscreenHighlight = true;
            this.fullscreenHighlightStreamingView.setVisibility(View.VISIBLE);
            this.imageFullscreenHighlightClose.setVisibility(View.VISIBLE);
            this.highlightStreamingView.setPlayer(null);
            this.fullscreenHighlightStreamingView.setPlayer(HighlightStreamingManager.getInstance().getStreamingPlayer());
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            handleFullScreenEvent();
        }
    }

    /**
     * Shares the title and link as plain text through the system chooser and logs a share.
     */
    private void performShareIconClick(String title, String url) {
        String _body = AppHelpers.concatThree(title, "\n", url);
        Intent i = new Intent("android.intent.action.SEND");
        i.setType("text/plain");
        i.putExtra("android.intent.extra.SUBJECT", title);
        i.putExtra("android.intent.extra.TEXT", _body);
        startActivity(Intent.createChooser(i, title));
        handleShareEvent();
    }


    /**
     * Loads an HLS source into the shared highlight player. The full path uses highlightM3U8 and
     * one replaceable listener; the mini path uses highlightMini, the reusable mini listener and a
     * fresh repeat count. isReset turns sound back on.
     */
    private void prepareStreaming(boolean isReset, boolean ismini) {
        Log.d(TAG, "prepareStreaming -> isResetSound: " + isReset + " isMini:" + ismini + " mMiniVideoRepeatInterval:" + mMiniVideoRepeatInterval);
        if (!ismini) {
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(this, getString(R.string.app_name)));
            HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
            Uri uri = Uri.parse(highlightM3U8);
            MediaItem.Builder builder = new MediaItem.Builder();
            builder.setUri(uri);
            builder.setMimeType("application/x-mpegURL");
            HlsMediaSource videoSource = hlsMediaSourceFactory.createMediaSource(builder.build());
            // An empty address still builds a source, but the empty-stream image is shown over it.
            highlightM3u8EmptyImg.setVisibility(highlightM3U8.isEmpty() ? View.VISIBLE : View.GONE);
            if (isFullscreenHighlight) {
                highlightStreamingView.setPlayer(null);
                fullscreenHighlightStreamingView.setPlayer(HighlightStreamingManager.getInstance().getStreamingPlayer());
            } else {
                highlightStreamingView.setPlayer(HighlightStreamingManager.getInstance().getStreamingPlayer());
                fullscreenHighlightStreamingView.setPlayer(null);
            }
            ExoPlayer streamingPlayer = HighlightStreamingManager.getInstance().getStreamingPlayer();
            List mediaSourceList = Collections.singletonList(videoSource);
            streamingPlayer.setMediaSources(mediaSourceList, true);
            streamingPlayer.prepare();
            // The previous full listener is removed so only one reacts to the new video.
            if (playerEventListerner != null) {
                HighlightStreamingManager.getInstance().getStreamingPlayer().removeListener(playerEventListerner);
            }
            highlightStreamingView.showController();
            playerEventListerner = new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {

                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Log.d(TAG, "onPlayerStateChanged playWhenReady:" + playWhenReady + " playbackState:" + playbackState + " mMiniVideoRepeatInterval:" + mMiniVideoRepeatInterval);
                    if (isHighlightMiniPlaying) {
                        return;
                    }
                    // 4: playback ended
                    if (playbackState == 4) {
                        // Ended is handled once: back to the start, paused with the poster shown,
                        // end logged; full screen then plays the next highlight, otherwise the
                        // arrow icon is clicked.
                        if (!isHighlightEnded) {
                            isHighlightEnded = true;
                            playIcon.setImageResource(R.drawable.ic_icon_play);
                            highlightPrepareViewIcon.setImageResource(R.drawable.icon_play);
                            HighlightStreamingManager.getInstance().getStreamingPlayer().seekTo(0L);
                            pauseStreaming();
                            highlightPrepareViewImage.setVisibility(View.VISIBLE);
                            highlightStreamingView.setVisibility(View.GONE);
                            isHighlightSee = false;
                            handleEndEvent();
                            if (isFullscreenHighlight) {
                                playNext();
                            } else {
                                arrowIcon.callOnClick();
                            }
                        }
                    } else {
                        // Each video's first play event logs the view once.
                        if (playWhenReady) {
                            highlightPrepareViewImage.setVisibility(View.GONE);
                            highlightStreamingView.setVisibility(View.VISIBLE);
                            playIcon.setImageResource(R.drawable.ic_icon_stop);
                            highlightPrepareViewIcon.setImageResource(R.drawable.icon_paused);
                            setHighlightPrepareViewVisibility(false);
                            if (!isHighlightSee) {
                                isHighlightSee = true;
                                handlePlayEvent();
                            }
                        } else {
                            playIcon.setImageResource(R.drawable.ic_icon_play);
                            highlightPrepareViewIcon.setImageResource(R.drawable.icon_play);
                            setHighlightPrepareViewVisibility(true);
                        }

                    }

                }
            };
            HighlightStreamingManager.getInstance().getStreamingPlayer().addListener(playerEventListerner);
        } else {
            if (playMiniVideoEventListener != null) {
                HighlightStreamingManager.getInstance().getStreamingPlayer().removeListener(playMiniVideoEventListener);
            }
            if (playMiniVideoEventListener == null) {
                playMiniVideoEventListener = new Player.Listener() {
                    @Override
                    public void onPlaybackStateChanged(int playbackState) {

                    }

                    @Override
                    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        Log.d(TAG, "onPlayerStateChanged mini playWhenReady:" + playWhenReady + " playbackState:" + playbackState + " mMiniVideoRepeatInterval:" + mMiniVideoRepeatInterval);
                        if (!isHighlightMiniPlaying) {
                            return;
                        }
                        // 4: playback ended
                        if (playbackState == 4) {
                            // e.g. a count of 3 is 2 after the first end and replays, 1 after the
                            // second and replays, and 0 after the third, when the mini preview
                            // stops and the full video is loaded paused.
                            mMiniVideoRepeatInterval--;
                            if (mMiniVideoRepeatInterval > 0) {
                                ExoPlayer streamingPlayer = HighlightStreamingManager.getInstance().getStreamingPlayer();
                                if (streamingPlayer != null) {
                                    streamingPlayer.seekTo(0L);
                                    streamingPlayer.setPlayWhenReady(true);
                                }
                            } else {
                                HighlightStreamingManager.getInstance().getStreamingPlayer().seekTo(0L);
                                pauseStreaming();
                                highlightPrepareViewImage.setVisibility(View.VISIBLE);
                                highlightStreamingView.setVisibility(View.GONE);
                                isHighlightMiniPlaying = false;
                                highlightBlankView.setVisibility(View.VISIBLE);
                                highlightPrepareViewPager.setVisibility(View.VISIBLE);
                                Animation pulse = AnimationUtils.loadAnimation(MatchActivity.this, R.anim.pluse);
                                highlightPrepareViewIcon.startAnimation(pulse);
                                prepareStreaming(false, false);
                            }
                        } else {
                            if (playWhenReady) {
                                highlightPrepareViewImage.setVisibility(View.GONE);
                                highlightStreamingView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                };
            }
            // The count starts over for every mini preview.
            mMiniVideoRepeatInterval = 3;
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(this, getString(R.string.app_name)));
            HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
            Uri uri = Uri.parse(highlightMini);
            MediaItem.Builder builder = new MediaItem.Builder();
            builder.setUri(uri);
            builder.setMimeType("application/x-mpegURL");
            HlsMediaSource videoSource = hlsMediaSourceFactory.createMediaSource(builder.build());

            // Prepare the player with the source.
            highlightStreamingView.setPlayer(HighlightStreamingManager.getInstance().getStreamingPlayer());
            fullscreenHighlightStreamingView.setPlayer(null);
            ExoPlayer streamingPlayer = HighlightStreamingManager.getInstance().getStreamingPlayer();
            List mediaSourceList = Collections.singletonList(videoSource);
            streamingPlayer.setMediaSources(mediaSourceList, true);
            streamingPlayer.prepare();
            HighlightStreamingManager.getInstance().getStreamingPlayer().addListener(playMiniVideoEventListener);
        }
        if (isReset) {
            resetSound();
        }
    }


    /**
     * The wall group exists only outside the outright market and mode 4, for sport 1, and once the
     * wall has data; otherwise the wall view is detached and its game closed.
     */
    private void refreshFacebookWallView() {
        if (mSubscribeMarket == 8 ||
                mSubscribeMode == 4 ||
                SportType != 1
        ) {
            facebookWallGroupBean = null;
        } else if (facebookWall != null && facebookWall.getDataListCount() > 0) {
            facebookWallGroupBean = new LeagueGroupBean(7);
        } else {
            facebookWallGroupBean = null;

        }
        if (facebookWallGroupBean != null) {
            facebookWall.setToInit();
        } else {
            if (facebookWall.getParent() != null) {
                ((ViewGroup) facebookWall.getParent()).removeView(facebookWall);
                facebookWall.closeGame();
            }

        }
    }


    /**
     * Hides and stops the highlight player, then loads a new highlight list only when the market
     * is not outright and the sport shows highlights.
     */
    private void refreshHighlightView() {
        highlightOuterContainer.setVisibility(View.GONE);
        if (HighlightStreamingManager.getInstance().getStreamingPlayer().isPlaying()) {
            pauseStreaming();
            stopStreaming();
        }

        if (mSubscribeMarket != 8 &&
                ConstantUtil.isDisplayTournamentHighlight(SportType)) {
            highlightStreamingView.setVisibility(View.GONE);
            setHighlightPrepareViewVisibility(true);
            doGetTournamentHighlightsList();
        } else {
            shortVideoCardView.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the list from leagueGroupList, which is edited in place: flags are reset,
     * special-category and user filters applied, header rows tidied, the wall inserted, the
     * adapter updated and the empty hints chosen.
     */
    final void refreshListView(boolean isRenewAdapter, ArrayList<LeagueGroupBean> leagueGroupList) {

        // Kept unfiltered so later filter changes can start again from a copy of it.
        allLeagueGroupList = new ArrayList<>(leagueGroupList);

        // Filtering flags from an earlier pass are cleared before any filter runs.
        for (LeagueGroupBean group : leagueGroupList) {
            if (group.getLeagueId() != 0)
                for (MatchBean match : group.getMatchList()) {
                    match.setIsFiltering(false);
                }
        }

        int specialCategory = DataManager.getInstance().getSpecialCategory();
        // The outright market and the all-sports list skip the special-category filter.
        boolean ignoreSpecialCategory = (mSubscribeMarket == 8 || SportType == 999);

        if(specialCategory >= 0 && !ignoreSpecialCategory) {
            filterSpecialCategory(leagueGroupList, specialCategory);
        }
        Log.d(TAG, "refreshListView isRenewAdapter:" + isRenewAdapter);

        boolean isFilteringMatch = isFilterMyFavorite || isFilterFastMarket || isFilterLiveStream || filterSelectedLeagueIds.size() > 0;
        String filterCondition = "";

        // Sport type 175 skips every user filter.
        if (SportType != 175) {
            if (isFilterMyFavorite) {
                filterCondition = getString(R.string.str_title_myfavorite);

                for (int i = leagueGroupList.size() - 1; i >= 0; i--) {
                    // A league that is not a favourite stays only if one of its matches is a
                    // favourite; e.g. 3 matches with 1 favourite leaves 2 non-favourites, below 3,
                    // so they are flagged and the league kept.
                    if (leagueGroupList.get(i).getLeagueId() != 0 && !myFavoriteLeagueIds.contains(leagueGroupList.get(i).getLeagueId())) {
                        List<MatchBean> filterMatchList = leagueGroupList.get(i).getMatchList().stream().filter(MatchActivity::isNotFavMatch).collect(Collectors.toList());
                        if (filterMatchList.size() >= leagueGroupList.get(i).getMatchList().size()) {
                            leagueGroupList.remove(i);
                        } else {
                            for (int ii = 0; ii < filterMatchList.size(); ii++) {
                                filterMatchList.get(ii).setIsFiltering(true);
                            }
                        }
                    }
                }
            }

            if (isFilterFastMarket) {
                filterCondition += filterCondition.isEmpty() ? getString(R.string.MatchDetailMainTab_7) : "," + getString(R.string.MatchDetailMainTab_7);

                for (int i = leagueGroupList.size() - 1; i >= 0; i--) {
                    LeagueGroupBean leagueGroupBean = leagueGroupList.get(i);

                    if (leagueGroupBean.getLeagueId() != 0) {
                        ArrayList<MatchBean> matchList = leagueGroupBean.getMatchList();
                        int matchCount = matchList.size();

                        for (MatchBean matchBean : matchList) {
                            if (matchBean.getHasFastMarket() == 0) {
                                matchBean.setIsFiltering(true);
                                matchCount--;
                            }
                        }
                        if (matchCount == 0) {
                            leagueGroupList.remove(i);
                        }
                    }

                }

            }

            if (isFilterLiveStream) {
                filterCondition += filterCondition.isEmpty() ? getString(R.string.str_title_live_streaming) : "," + getString(R.string.str_title_live_streaming);

                for (int i = leagueGroupList.size() - 1; i >= 0; i--) {
                    LeagueGroupBean leagueGroupBean = leagueGroupList.get(i);

                    if (leagueGroupBean.getLeagueId() != 0) {
                        ArrayList<MatchBean> matchList = leagueGroupBean.getMatchList();
                        int matchCount = matchList.size();
                        for (MatchBean matchBean : matchList) {
                            if (!matchBean.haveStreaming() && !matchBean.haveGV() && !matchBean.haveDecimalWidget()) {
                                matchBean.setIsFiltering(true);
                                matchCount--;
                            }
                        }
                        if (matchCount == 0) {
                            leagueGroupList.remove(i);
                        }
                    }

                }
            }

            if (filterSelectedLeagueIds.size() > 0) {
                filterCondition += filterCondition.isEmpty() ? getString(R.string.str_title_select_league) : "," + getString(R.string.str_title_select_league);

                for (int i = leagueGroupList.size() - 1; i >= 0; i--) {
                    LeagueGroupBean leagueGroupBean = leagueGroupList.get(i);

                    if (leagueGroupBean.getLeagueId() != 0) {
                        if (!filterSelectedLeagueIds.contains(leagueGroupBean.getLeagueId()))
                            leagueGroupList.remove(i);
                    }

                }

            }
            // With a filter on the all-sports list, a type 4 row is removed when it is last or not
            // followed by a type 5 row, so no empty sport header remains.
            if (isFilteringMatch && SportType == 999) {
                for (int i = leagueGroupList.size() - 1; i >= 0; i--) {//step 1:先定位到類型為4的tab
                    if (leagueGroupList.get(i).getType() == 4) {
                        if (i == leagueGroupList.size() - 1) {//step 1.1: 要是tab在最末尾，刪除
                            leagueGroupList.remove(i);
                        } else if (leagueGroupList.get(i + 1).getType() != 5) {//step 1.2:要是tab後面不是5，刪除
                            leagueGroupList.remove(i);
                        }
                    }
                }
            }
        }

        // Only the first type 3 row is checked, and it is removed only when it is the last row.
        for (int i = 0; i < leagueGroupList.size(); i++) {//如果類型3的分組是最後一個 也把他刪除
            LeagueGroupBean leagueGroupBean = leagueGroupList.get(i);
            if (leagueGroupBean.getType() == 3) {
                if (i == leagueGroupList.size() - 1) {
                    leagueGroupList.remove(leagueGroupBean);
                }
                break;
            }
        }

        // A leading type 2 row is removed unless the next row has type 0.
        if (leagueGroupList.size() >= 2) {
            LeagueGroupBean leagueGroupBean = leagueGroupList.get(0);
            if (leagueGroupBean.getType() == 2) {
                if (leagueGroupList.get(1).getType() != 0) {
                    leagueGroupList.remove(leagueGroupBean);
                }
            }
        }

        for (int i = 0; i < leagueGroupList.size(); i++) {
            LeagueGroupBean leagueGroupBean = leagueGroupList.get(i);
            // A type 4 row directly followed by a type 5 row hides its group indicator.
            if (leagueGroupBean.getType() == 4 && (i + 1) <= leagueGroupList.size() - 1 && leagueGroupList.get(i + 1).getType() == 5) {
                leagueGroupBean.setHideGroupIndicator(true);
            }
        }

        // Without filters the wall goes in as the third row, and only when at least 2 rows exist.
        if (!isFilteringMatch && facebookWallGroupBean != null && leagueGroupList.size() >= 2) {
            leagueGroupList.add(2, facebookWallGroupBean);
        }

        boolean isPinnedMode = mSubscribeMode == 4;
        // Mode 1 always uses market 2 for the market id.
        String subscribeMarketId = ConstantUtil.subscribeMarketToMarketId(mSubscribeMode == 1 ? 2 : mSubscribeMarket);

        // A renewed adapter resets scroll and expansion; otherwise only its data is replaced.
        if (isRenewAdapter || adapter == null) {
            adapter = new ExpandableMatchListAdapter(this, leagueGroupList, isPinnedMode, subscribeMarketId);
            adapter.setViewPageOnTouchListener(this);
            adapter.setOnItemClickListener(this);
            WrapperExpandableListAdapter expandableListAdapterWrapper =
                    new WrapperExpandableListAdapter(adapter);
            matchListView.setAdapter(expandableListAdapterWrapper);
        } else {
            adapter.setData(leagueGroupList, isPinnedMode, subscribeMarketId);
        }

        boolean isShowEmptyFilterListHint = isFilteringMatch && leagueGroupList.size() < 2;
        if (isFilteringMatch) {
            // the filter result is empty when no real league is left
            isShowEmptyFilterListHint = true;
            for (LeagueGroupBean item : leagueGroupList) {
                if (item.getLeagueId() != 0) {
                    isShowEmptyFilterListHint = false;
                    break;
                }
            }
        }

        if (isShowEmptyFilterListHint) {
            filterConditionTxt.setText(filterCondition);
        }

        backToTopBtnShowingPosition = 0;
        // e.g. rows [banner, A with 3 visible, B with 5 visible]: banner 1, A 2 to 5, B 6, then 7,
        // 8, 9 at the sixth visible match, so the position is 9.
        if (mSubscribeSport == 999 || mSubscribeMarket == 8) {
            int shouldTapTopBtn = 0;
            for (int i = 0; i < leagueGroupList.size(); i++) {
                ++backToTopBtnShowingPosition;
                if (leagueGroupList.get(i).getLeagueId() != 0 && ++shouldTapTopBtn == 24)
                    break;
            }
        } else {
            int shouldTapTopBtn = 0;
            for (int i = 0; i < leagueGroupList.size(); i++) {
                ++backToTopBtnShowingPosition;
                int matchSize = leagueGroupList.get(i).getMatchList().size();
                for (int j = 0; j < matchSize; j++) {
                    if (!leagueGroupList.get(i).getMatchList().get(j).getIsFiltering()) {
                        ++shouldTapTopBtn;
                        ++backToTopBtnShowingPosition;
                        if (shouldTapTopBtn == 6)
                            break;
                    }
                }
                if (shouldTapTopBtn == 6)
                    break;
            }
        }

        boolean isShowEmptyMatchListHint = false;
        if (!isShowEmptyFilterListHint) {
            // The early market compares the chosen date's count, or the total early count when no
            // date is chosen; today uses the today count unless live filtering is on, which uses
            // the live count.
            if (isSubscribeEarly()) {
                isShowEmptyMatchListHint = mEarlyDateBean == null ? (DataManager.getInstance().getEarlyCountBySportType(mSubscribeMode, SportType) == 0) : (mEarlyDateBean.getMatchCount() == 0);
            } else {
                isShowEmptyMatchListHint = isSubscribeToday() && !isFilterLive ? (DataManager.getInstance().getTodayCountBySportType(mSubscribeMode, SportType) == 0) : (DataManager.getInstance().getLiveCountBySportType(mSubscribeMode, SportType) == 0);
            }
        }

        boolean isShowEmptyMarketHint = false;

        // The outright market decides from its own count, and sport type 175 shows the market hint
        // only when no row is left.
        if (isSubscribeOutrightOfSportType()) {
            isShowEmptyMatchListHint = DataManager.getInstance().getOutrightCountBySportType(mSubscribeMode, SportType) <= 0;
        } else if (SportType == 175) {
            isShowEmptyMatchListHint = false;
            isShowEmptyMarketHint = leagueGroupList.size() == 0;
        } else if (!isShowEmptyMatchListHint && specialCategory >= 0 && leagueGroupList.size() <= 2) {
            isShowEmptyMatchListHint = true;
            for (LeagueGroupBean item : leagueGroupList
            ) {
                if (item.getMatchList() != null && item.getMatchList().size() > 0) {
                    isShowEmptyMarketHint = false;
                    isShowEmptyMatchListHint = false;
                    break;
                }
            }
        }

        matchListScrollView.setVisibility((isShowEmptyFilterListHint || isShowEmptyMatchListHint || isShowEmptyMarketHint) ? View.GONE : View.VISIBLE);
        emptyFilterListHintContainer.setVisibility(isShowEmptyFilterListHint ? View.VISIBLE : View.GONE);
        emptyMatchListHintContainer.setVisibility(isShowEmptyMatchListHint ? View.VISIBLE : View.GONE);
        emptyMarketHintContainer.setVisibility(isShowEmptyMarketHint ? View.VISIBLE : View.GONE);

        if (isShowEmptyFilterListHint || isShowEmptyMatchListHint) {
            hideBackToTopBtn();
        }
    }

    /**
     * Asks the server to price the cart; while a request is in flight, only a follow-up is noted
     * and the running request's callback starts it.
     */
    private void refreshParlay() {
        cancelParlayTipBarAnimation();

        synchronized (MatchActivity.this) {
            if (waitForGetParlayTicket) {
                waitGetNextParlayTicket = true;
                Log.d(TAG, "Skip getParlayTicket");
                return;
            }
        }

        refreshParlayTickets();
    }

    /**
     * Shows the cart icon and count, and a tip bar with either the common error text or the
     * combination and its odds; with neither the bar stays hidden.
     */
    private void refreshParlayIcon() {
        Log.d(TAG, "refreshParlayIcon");
        ParlayShoppingCartBean parlayShoppingCart = DataManager.getInstance().getParlayShoppingCart(0);
        int count = parlayShoppingCart.getTicketList().size();
        parlayIconWithTip.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count <= 0) {
            return;
        }
        String combination = parlayShoppingCart.getMixParlayInfo();
        parlayIconCountTxt.setText(String.valueOf(count));

        mHandler.removeCallbacks(runnableParlayTipBarFadeOut);
        parlayTipBar.setVisibility(View.GONE);
        parlayTipBarTxt.setVisibility(View.GONE);
        parlayTipBarOddsTxt.setVisibility(View.GONE);
        parlayTipBarTxt.setTextSize(14.0f);

        if (parlayShoppingCart.hasNeedShowCommonError()) {
            String mainLanguage = ConstantUtil.devLangMap.get(0);
            // These three languages get a 10 sp error text instead of 14 sp.
            if (mainLanguage.equalsIgnoreCase("vi-VN") || mainLanguage.equalsIgnoreCase("ja-JP") || mainLanguage.equalsIgnoreCase("id-ID")) {
                parlayTipBarTxt.setTextSize(10.0f);
            }
            parlayTipBarTxt.setText(R.string.str_msg_reject_reason_601);
            parlayTipBarTxt.setVisibility(View.VISIBLE);
            showParlayTipBar();
        } else if (combination != null && !combination.isEmpty() && !combination.equalsIgnoreCase("null")) {
            String parlayOdds = Tools.getCurrencyFormat(parlayShoppingCart.getMixParlayOdds());

            parlayTipBarTxt.setVisibility(View.VISIBLE);
            parlayTipBarTxt.setText(String.format("%s @", combination));
            parlayTipBarOddsTxt.setVisibility(View.VISIBLE);
            parlayTipBarOddsTxt.setText(parlayOdds);
            showParlayTipBar();
        }
    }

    /**
     * Sends the cart to the server and handles common codes: 52 and 53 show the max payout alert
     * for the last ticket, 58 looks up the last ticket's own error, and any other code stores the
     * priced result.
     */
    private void refreshParlayTickets() {
        Log.i(TAG, "refreshParlayTickets");
        ParlayShoppingCartBean parlayShoppingCart = DataManager.getInstance().getParlayShoppingCart(0);
        ArrayList<MultiTicketInfo> ticketList = parlayShoppingCart.getTicketList();

        if (ticketList != null && ticketList.size() > 0) {
            Log.d(TAG, "shoppingCart before = " + parlayShoppingCart);

            TicketsInfo ticketsInfo = new TicketsInfo();
            ticketsInfo.setMultiTicketInfo(ticketList);
            BetUserInfo betUserInfo = TicketUtil.getDecimalBetUserInfo();

            synchronized (MatchActivity.this) {
                waitForGetParlayTicket = true;
            }

            OddsApiManager.getInstance().getParlayTickets(ticketsInfo, betUserInfo, new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseFail(Exception e) {
                    Log.i(TAG, "error = " + e);

                    synchronized (this) {
                        waitForGetParlayTicket = false;

                        // e.g. taps A, B and C while A's request runs: B sets the follow-up, C
                        // finds it set, and A's callback sends one request holding all three.
                        if (waitGetNextParlayTicket) {
                            waitGetNextParlayTicket = false;
                            refreshParlayTickets();
                        }
                    }
                }

                @Override
                public void onApiResponseSuccess(Object response) {
                    Log.i(TAG, "refreshParlayTickets response = " + response.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        long errorCode = jsonObject.getLong("ErrorCode");

                        if (errorCode == 0) {
                            JSONObject result = jsonObject.getJSONObject("Result");
                            JSONObject common = result.getJSONObject("Common");
                            int commonErrorCode = common.getInt("ErrorCode");

                            if (commonErrorCode == 52 || commonErrorCode == 53) {
                                showParlayAlertDialog("", getString(R.string.str_max_payout_error_msg), ticketList.get(ticketList.size() - 1));
                            } else if (commonErrorCode == 58) {
                                JSONArray tickets = result.getJSONArray("Tickets");

                                MultiTicketInfo lastTicket = ticketList.get(ticketList.size() - 1);
                                String errorMsg = null;
                                if (tickets != null) {
                                    errorMsg = ParlayShoppingCartBean.getTicketErrorMsg(tickets, lastTicket.getOddsid(), 58);
                                    // Without a ticket-specific message the ticket is dropped, so
                                    // the alert's OK button only dismisses and removes nothing.
                                    if (errorMsg == null) lastTicket = null;
                                }
                                if (errorMsg == null) {
                                    errorMsg = common.getString("ErrorMsg");
                                }
                                showParlayAlertDialog("",
                                        TextUtils.isEmpty(errorMsg) ? getString(R.string.info_service_error) : errorMsg, lastTicket);
                                refreshParlayIcon();
                            } else {
                                DataManager.getInstance().getParlayShoppingCart(0).setTicketsData(result);
                                refreshParlayIcon();
                                Log.d(TAG, "shoppingCart after = " + parlayShoppingCart);
                            }
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "error = " + e);
                    }

                    synchronized (this) {
                        waitForGetParlayTicket = false;

                        if (waitGetNextParlayTicket) {
                            waitGetNextParlayTicket = false;
                            refreshParlayTickets();
                        }
                    }
                }
            });
        } else {
            // An empty cart sends nothing, and the in-flight flag is cleared.
            Log.i(TAG, "refreshParlayTickets no any tickets.");

            synchronized (MatchActivity.this) {
                waitForGetParlayTicket = false;
            }
        }
    }

    /**
     * Sport type 175 swaps the filter icons for the chart button and loads the chart; other sports
     * restore the filters, hide the chart and blank its page. The maintenance overlay is then
     * reset and checked again.
     */
    private void resetBitcoinChart() {
        if (SportType == 175) {
            filterLeagueImg.setVisibility(View.GONE);
            filterMyFavoriteImg.setVisibility(View.GONE);
            chartImg.setVisibility(View.VISIBLE);
            chartProgressBar.setVisibility(View.VISIBLE);
            chartWebView.setVisibility(View.GONE);

            getBitCoinChart();
        } else {
            filterLeagueImg.setVisibility(View.VISIBLE);
            filterMyFavoriteImg.setVisibility(View.VISIBLE);
            chartImg.setVisibility(View.GONE);
            chartLayout.setVisibility(View.GONE);
            chartWebView.loadUrl("about:blank");
        }
        updateBitcoinUMView(false);
        checkBitcoinUM();
    }


    /**
     * Fast-market filter is cleared only when isCheckLive is true; live-stream and league filters
     * always; the favourite filter never. isFromFunCallBack asks updateFilterView to rebuild the
     * list.
     */
    final void resetFilterCondition(Boolean isCheckLive, Boolean isFromFunCallBack) {

        if (isCheckLive) {
            isFilterFastMarket = false;
        }
        isFilterLiveStream = false;

        filterSelectedLeagueIds = new ArrayList<>();

        updateFilterView(isFromFunCallBack);
    }

    /**
     * Sets the sound icon and player volume back to on; highlight loads call it so a muted earlier
     * video does not mute the next one.
     */
    private void resetSound() {
        soundIcon.setImageResource(R.drawable.ic_icon_sound_on);
        HighlightStreamingManager.getInstance().getStreamingPlayer().setVolume(1f);
    }

    /**
     * Scrolls to the small video's match: its league and match are expanded if collapsed, the flat
     * position found and the scroll posted. A match no longer in the list closes the small video.
     */
    private void scrollToSmallVideoMatch() {
        // check position
        HashMap<String, Integer> positions = adapter.getMatchPosition(StreamingManager.getInstance().getSmallVideoMatch());
        if (!positions.isEmpty()) {

            // open list
            int groupPosition = positions.get("GROUP_POSITION_KEY");
            int childPosition = positions.get("CHILD_POSITION_KEY");
            LeagueGroupBean leagueGroupBean = (LeagueGroupBean) adapter.getGroup(groupPosition);
            // Collapse keys are "LEAGUE_" + league id + live flag and "MATCH_" + match id.
            boolean isCollapse = DataManager.getInstance().isCollapsing("LEAGUE_" + leagueGroupBean.getLeagueId() + leagueGroupBean.getIsLive());
            boolean isCollapseMatch = DataManager.getInstance().isCollapsing("MATCH_" + StreamingManager.getInstance().getSmallVideoMatch().getMatchId());
            if (isCollapse || isCollapseMatch) {
                matchListView.expandGroup(groupPosition);
                DataManager.getInstance().setCollapsing("LEAGUE_" + leagueGroupBean.getLeagueId() + leagueGroupBean.getIsLive(), false);
                DataManager.getInstance().setCollapsing("MATCH_" + StreamingManager.getInstance().getSmallVideoMatch().getMatchId(), false);
            }
            // get position
            try {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
                int flatPosition = matchListView.getFlatListPosition(packedPositionForChild);

                matchListView.post(new MatchActivityIndexRunnable(this, flatPosition, 0));
            } catch (Exception e) {
                closeSmallVideo();
            }

        } else {
            closeSmallVideo();
        }
    }


    /**
     * Unbinding only when bound prevents an exception for an unregistered connection.
     */
    private void unbindSubscribeService() {
        Log.d(TAG, "unbindSubscribeService");
        if (mIsSvcBound) {
            unbindService(mServiceConnection);
            mIsSvcBound = false;
        }
    }

    /**
     * Loads the like count and the user's like state for a highlight; missing fields count as 0
     * likes and not liked.
     */
    private void setHighlightLike(HLInfo info) {
        String movieId = getM3U8Id(info.m3u8);
        OddsApiManager.getInstance().twoCounter(movieId, 1, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {

                Log.d(TAG, "twoCounter:" + (String) response);
                try {
                    JSONObject json = new JSONObject(response.toString());

                    JSONObject objResult = json.isNull("Result") ? new JSONObject() : json.getJSONObject("Result");
                    int like = objResult.isNull("Like") ? 0 : objResult.getInt("Like");
                    int see = objResult.isNull("See") ? 0 : objResult.getInt("See");
                    boolean isLike = objResult.isNull("IsLike") ? false : objResult.getBoolean("IsLike");

                    isHighlightLike = isLike;
                    highlightGoodCountText.setText(String.valueOf(like));
                    if (isLike) {
                        highlightGoodCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_active, 0, 0, 0);
                        highlightGoodCountText.setTextColor(Color.parseColor("#5F86C5"));

                    } else {
                        highlightGoodCountText.setTextColor(ConstantUtil.getAttrColor(MatchActivity.this, R.attr.highlight_icon_good_txt));
                        highlightGoodCountText.setCompoundDrawablesWithIntrinsicBounds(ConstantUtil.getAttrDrawableResId(MatchActivity.this, R.attr.highlight_icon_good), 0, 0, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.d(TAG, "twoCounter:" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * Derives the mini preview address from a poster-style path, e.g. domain + "v/c.jpg" becomes
     * domain + "v/c-mini.m3u8"; if it answers 200 the mini plays, otherwise the full video is
     * prepared.
     */
    private void setHighlightMini(String miniMp4) {
        String mp4Str = getM3U8Id(miniMp4);
        mp4Str = mp4Str.replace(".jpg", "");
        final String highlightMiniUrl = String.format("%s%s-mini.m3u8", ConstantUtil.getTournamentHighlightDomain(), mp4Str);

        checkVideo(highlightMiniUrl, new OnDownloadFileResponseListener() {
            @Override
            public void onDownloadFileSuccess(Object inputFile) {
                isHighlightMiniPlaying = true;
                highlightMini = highlightMiniUrl;
                prepareStreaming(true, true);

                highlightTitleText.setVisibility(View.VISIBLE);
                highlightPrepareViewIcon.setVisibility(View.VISIBLE);
                arrowIcon.setVisibility(View.VISIBLE);

                highlightPrepareViewIcon.clearAnimation();
                highlightBlankView.setVisibility(View.GONE);
                highlightPrepareViewPager.setVisibility(View.GONE);

                HighlightStreamingManager.getInstance().getStreamingPlayer().setPlayWhenReady(true);
            }

            @Override
            public void onDownloadFileFail(Exception e) {
                prepareStreaming(true, false);
            }
        });

    }

    /**
     * Copies the entry into the current-highlight fields and clears the view flag so its first
     * play logs again.
     */
    private void setHighlightValue(HLInfo info, int currIndex) {
        highlightDate = info.date;
        highlightFVN = info.fVN;
        highlightM3U8 = info.m3u8;
        highlightPoster = info.poster;
        highlightShare = info.share;
        highlightShareTitle = info.title;
        highlightCurrIndex = currIndex;
        isHighlightSee = false;
    }

    /**
     * Shows or hides the poster overlay and keeps the cover list on the current item.
     */
    private void setHighlightPrepareViewVisibility(boolean show) {
        if (show) {
            isShowHighlightPrepareView = true;
            highlightPrepareViewContainer.setVisibility(View.VISIBLE);
            highlightTitleText.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.VISIBLE);
            highlightPrepareViewMask.setVisibility(View.VISIBLE);
            highlightPrepareViewIcon.setVisibility(View.VISIBLE);
        } else {
            isShowHighlightPrepareView = false;
            highlightPrepareViewContainer.setVisibility(View.GONE);
            highlightTitleText.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            highlightPrepareViewMask.setVisibility(View.GONE);
            highlightPrepareViewIcon.setVisibility(View.GONE);
            // The container was just set to GONE, so this always shows the controller when the
            // overlay hides.
            if (highlightPrepareViewContainer.getVisibility() == View.VISIBLE) {
                highlightStreamingView.hideController();
            } else {
                highlightStreamingView.showController();
            }
        }
        recycleCoverAdapter.selItem(highlightCurrIndex);
        highlightPrepareViewPager.scrollToPosition(highlightCurrIndex);
        highlightPrepareViewPager.smoothScrollToPosition(highlightCurrIndex);
    }

    private void setHighlightTitle() {
        highlightCollapsedTitleText.setText(highlightShareTitle);
        highlightTitleText.setText(highlightShareTitle);
    }

    /**
     * Only acts on INVISIBLE, which is the state hideBackToTopBtn leaves.
     */
    final void showBackToTopBtn() {
        if (backToTopBtn.getVisibility() == View.INVISIBLE) {
            backToTopBtn.setVisibility(View.VISIBLE);
            Animation backToTopBtnEnterAni = AnimationUtils.loadAnimation(mContext, R.anim.back_to_top_btn_enter);
            backToTopBtn.startAnimation(backToTopBtnEnterAni);
        }
    }


    /**
     * Removes only the full listener; the mini listener stays registered until its next prepare or
     * onDestroy.
     */
    private void stopStreaming() {
        if (playerEventListerner != null) {
            HighlightStreamingManager.getInstance().getStreamingPlayer().removeListener(playerEventListerner);
        }
        HighlightStreamingManager.getInstance().getStreamingPlayer().stop();
        highlightStreamingView.setPlayer(null);
        fullscreenHighlightStreamingView.setPlayer(null);
    }

    /**
     * Selects the market tab for a mode value, e.g. 4 selects the parlay tab; an unlisted value
     * gives an empty title, which matches no tab.
     */
    private void switchTabMarket(int mSubscribeMarket) {
        if (null == tabMarketLayout) {
            return;
        }

        String expectedTabTitle = "";

        switch (mSubscribeMarket) {
            case 1:
                expectedTabTitle = getString(R.string.match_tab_match_title);
                break;
            case 2:
                expectedTabTitle = getString(R.string.match_tab_sport_bet_title);
                break;
            case 4:
                expectedTabTitle = getString(R.string.match_tab_parlay_title);
                break;
            case 8:
                expectedTabTitle = getString(R.string.sport_name_type54);
                break;
            case 16:
                expectedTabTitle = getString(R.string.str_title_world_cup);
                break;
            case 32:
                expectedTabTitle = getString(R.string.match_tab_euro);
                break;
            case 64:
                expectedTabTitle = getString(R.string.str_title_winter_olympics);
                break;
            case 128:
                expectedTabTitle = getString(R.string.match_tab_copa_america_title);
                break;
        }

        for (int i = 0; i < tabMarketLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabMarketLayout.getTabAt(i);
            if (tab.getText().toString().equalsIgnoreCase(expectedTabTitle)) {
                tab.select();
                return;
            }
        }
    }

    private void subScribeWorldCupWidget() {
        WorldCupWidgetDataManager.getInstance().clearCache();
        if (mSubscribeService != null) {
            mSubscribeService.subscribeWorldCupWidget();
        }
    }


    /**
     * Mode 1 is never unsubscribed, so the service keeps its pre-subscribed data.
     */
    private void unSubscribe() {
        if (mSubscribeService != null) {
            Log.d(TAG, "unSubscribe:" + ConstantUtil.SUBSCRIBE_MODE(mSubscribeMode) + " mSubscribeSport:" + mSubscribeSport
                    + " sports:" + SportType + " " + ConstantUtil.SUBSCRIBE_MARKET(mSubscribeMarket));

            if (mSubscribeMode != 1) {
                mSubscribeService.unSubscribe(mSubscribeMode, mSubscribeSport, mSubscribeMarket);
            }
        }
    }

    private void unSubscribeWorldCupWidget() {
        WorldCupWidgetDataManager.getInstance().clearCache();
        if (mSubscribeService != null) {
            mSubscribeService.unSubscribeWorldCupWidget();
        }
    }

    /**
     * This method is used to subscribe to new data.
     */

    private void subscribe() {
        Log.d(TAG, "Subscribe:" + ConstantUtil.SUBSCRIBE_MODE(mSubscribeMode) + " mSubscribeSport:" + mSubscribeSport
                + " sports:" + SportType + " " + ConstantUtil.SUBSCRIBE_MARKET(mSubscribeMarket));

        // Odds type is set before each subscription so the new stream uses the current preference.
        OddsApiManager.getInstance().setOddsType(PreferenceUtil.getInstance().getOddsType());
        isDataLoaded = false;
        DataManager.getInstance().clearCollapsingMap();
        DataManager.getInstance().clearOpenMoreAsianLinesMap();
        DataManager.getInstance().clearMoreAsianLinesSelectedBetTypeIdMap();
        // Only non-1 modes clear the cached groups and subscribe; mode 1 only resets loading.
        if (mSubscribeService != null && mSubscribeMode != 1) {
            DataManager.getInstance().clearLeagueGroupList();
            mSubscribeService.subscribe(mSubscribeMode, mSubscribeSport, mSubscribeMarket);
        }
    }

    /**
     * Chooses the list to show: sport 0 or 999 filter by sport type; other sports pick by market,
     * i.e. the chosen early date, live groups, outright groups or today groups.
     */
    final void updateLeagueGroupList() {

        if (mSubscribeSport != 0 && mSubscribeSport != 999) {
            if (mSubscribeMode == 2 || mSubscribeMode == 4 || mSubscribeMode == 8 || mSubscribeMode == 16
                    || mSubscribeMode == 32 || mSubscribeMode == 64 || mSubscribeMode == 128) {
                if (mSubscribeMarket == 4) {
                    boolean showAll = mSubscribeSport == 999; // 999 = all
                    mLeagueGroupList = DataManager.getInstance().getSelectedDateMatches(mEarlyDateBean == null ? 0 : mEarlyDateBean.getStartTime(),
                            mEarlyDateBean == null ? 0 : mEarlyDateBean.getEndTime(), showAll);
                    // An open date picker gets the new counts at the same time.
                    if (mEarlyDateDialog.isShowing()) {
                        int mEarlyCount = DataManager.getInstance().getEarlyCountBySportType(mSubscribeMode, mSubscribeSport);
                        earlyDatePickerAdapter.refresh(mEarlyDateBean, mEarlyCount, showAll);
                    }
                } else if (mSubscribeMarket == 2 && isFilterLive) {
                    mLeagueGroupList = DataManager.getInstance().getLiveLeagueGroupList();

                } else if (mSubscribeMarket == 8) {
                    mLeagueGroupList = DataManager.getInstance().getSelectedSportTypeMatches(mSubscribeSport, 999);
                } else {
                    boolean showLive = false;
                    // Sport type 175 asks for the today list without live groups.
                    if (SportType != 175) {
                        showLive = true;
                    }
                    mLeagueGroupList = DataManager.getInstance().getLeagueGroupList(showLive);

                }
            }
        } else {
            mLeagueGroupList = DataManager.getInstance().getSelectedSportTypeMatches(mSubscribeSport, SportType);
        }
    }

    /**
     * Replays the parlay ball animation and reveals the count badge when it ends; e.g. 10 frames
     * of 50 ms show the badge after 500 ms.
     */
    private void showParlayBallAnim(int count) {
        Log.d(TAG, "showParlayBallAnim : " + count);
        mHandler.removeCallbacks(runnablePlayParlayTipCountText);
        int langSel = PreferenceUtil.getInstance().getLangSel();
        boolean isChinese = langSel == 1 || PreferenceUtil.getInstance().getLangSel() == 2;

        parlayIconCountTxt.setVisibility(View.GONE);
        parlayIconCountTxt.setText(String.valueOf(count));
        if (count >= 1) {
            animationBall = (AnimationDrawable) getDrawable(isChinese ? R.drawable.parlay_ball_anim_ch : R.drawable.parlay_ball_anim_en);
        } else {
            animationBall = (AnimationDrawable) getDrawable(isChinese ? R.drawable.parlay_ball_anim_ch_init : R.drawable.parlay_ball_anim_en_init);
        }
        parlayTipBarIcon.setImageDrawable(animationBall);
        animationBall.start();

        // Show the count text once the whole ball animation has played
        long totalDuration = 0L;
        for (int i = 0; i < animationBall.getNumberOfFrames(); i++) {
            totalDuration += animationBall.getDuration(i);
        }
        mHandler.postDelayed(runnablePlayParlayTipCountText, totalDuration);
    }

    /**
     * 20 is the cart limit written into the message.
     */
    private void showParlayListFullDialog() {
        showErrorMessageAlertDialog("", String.format(getResources().getString(R.string.text_parlay_list_full_2), 20), false, "Parlay");
    }


    /**
     * Slides the tip bar in and fades it out 4.5 s later; an empty odds text is hidden.
     */
    private void showParlayTipBar() {
        Animation tipEnterAnim = AnimationUtils.loadAnimation(mContext, R.anim.parlay_tipbar_enter);
        parlayTipBar.setVisibility(View.VISIBLE);

        String tipOddsStr = parlayTipBarOddsTxt.getText().toString();
        if (tipOddsStr.isEmpty()) {
            parlayTipBarOddsTxt.setVisibility(View.GONE);
        }

        parlayTipBar.startAnimation(tipEnterAnim);
        mHandler.postDelayed(runnableParlayTipBarFadeOut, 4500L);
    }


    /**
     * Reports a live-stream event for the small-video match; it needs that match and its league,
     * and template is 1 for source 20, 2 for source 21, else 0.
     */
    private void sendKafkaLiveStream(int etype, int etime) {
        MatchBean match = StreamingManager.getInstance().getSmallVideoMatch();
        if (match == null) {
            return;
        }
        LeagueBean league = DataManager.getInstance().getLeagueBeanById(match.getLeagueId());
        if (league == null) {
            return;
        }
        int template = 0;

        try {
            if (smallVideoPlayer.getSelectedStreamingSrc() == 20) {
                template = 1;
            } else if (smallVideoPlayer.getSelectedStreamingSrc() == 21) {
                template = 2;
            }
            OddsApiManager.getInstance().kafkaLiveStream(etype, etime, match.getMatchId(), match.getSportType(), league.getLeagueGroupId(), "1", template);
        } catch (Exception e) {

        }
    }

    /**
     * The chart is expanded exactly while its button is selected.
     */
    private void updateBitcoinChartExpandStatus() {
        if (chartImg.isSelected()) {
            chartImg.setImageResource(R.drawable.icon_chart_selected);
            chartLayout.setVisibility(View.VISIBLE);
        } else {
            chartImg.setImageResource(ConstantUtil.getAttrDrawableResId(this, R.attr.icon_chart));
            chartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maintenance shows the overlay and disables and deselects the chart button; otherwise the
     * button is enabled and selected whenever visible, so the chart opens by default.
     */
    private void updateBitcoinUMView(boolean fire) {
        if (fire) {
            staticUMView.setVisibility(View.VISIBLE);
            chartImg.setSelected(false);
            chartImg.setEnabled(false);
        } else {
            staticUMView.setVisibility(View.GONE);
            chartImg.setSelected(chartImg.getVisibility() == View.VISIBLE);
            chartImg.setEnabled(true);
        }
        updateBitcoinChartExpandStatus();
    }


    /**
     * Sport type 175 checks maintenance before opening the bet sheet.
     */
    private void showDefaultSingleBet(BetTicketBean preBetBean, TicketsInfo preTickets, BetUserInfo preUser, MatchBean matchBean) {
        if (matchBean.getSportType() == 175) {
            checkIsUMBeforeShowSingleBet(preBetBean, preTickets, preUser, matchBean);
        } else {
            singleBetBottomSheetDialog = SingleBetBottomSheetDialog.newInstance(preBetBean, preTickets, preUser, matchBean, null, null);
            singleBetBottomSheetDialog.show(getSupportFragmentManager(), SingleBetBottomSheetDialog.TAG);
        }
    }

    private boolean sportTypeExists(int sportType, ArrayList<MenuBean> menuItemList) {
        for (int i = 0; i < menuItemList.size(); i++) {
            if (menuItemList.get(i).getSportType() == sportType) {
                return true;
            }
        }
        return false;
    }


    /**
     * Sets the filter icon and rebuilds the list when pruning emptied the league selection; e.g. 3
     * leagues chosen, none left after a refresh: 3 to 0 triggers a rebuild.
     */
    private void updateFilterLeagueBtn(int oldIndex, ArrayList<Long> leagueIds) {
        filterLeagueImg.setImageResource(filterSelectedLeagueIds.size() > 0 ? R.drawable.icon_filter_selected :
                ConstantUtil.getAttrDrawableResId(this, R.attr.icon_filter));

        Log.i(TAG, "LeagueIds: " + leagueIds);
        Log.i(TAG, "FilterSelectedLeagueIds: " + filterSelectedLeagueIds.toString());
        if (oldIndex != filterSelectedLeagueIds.size() && filterSelectedLeagueIds.size() == 0) {
            Log.i(TAG, String.format("RefreshList because filterSelectedLeagueIds update: %d -> 0", oldIndex));
            mLeagueGroupList = new ArrayList<>(allLeagueGroupList);
            refreshListView(false, mLeagueGroupList);
        }
    }

    /**
     * Updates both filter icons and, when asked, rebuilds the list from a copy of the unfiltered
     * list.
     */
    private void updateFilterView(Boolean refresh) {
        filterMyFavoriteImg.setImageResource(isFilterMyFavorite ? R.drawable.ic_my_favorite_selected :
                ConstantUtil.getAttrDrawableResId(this, R.attr.ic_my_favorite));
        updateFilterLeagueBtn(filterSelectedLeagueIds.size(), getLeagueIdList());
        if (refresh) {
            checkSmallVideoAfterFilter();

            mLeagueGroupList = new ArrayList<>(allLeagueGroupList);
            refreshListView(false, mLeagueGroupList);

        }
    }

	/**
	 * Writes the four market counts and chooses which buttons show and which is highlighted. The
	 * live count uses SportType; the others use mSubscribeSport.
	 */
	private void updateMarketButton2() {
		int liveCount = DataManager.getInstance().getLiveCountBySportType(mSubscribeMode, SportType);
		int todayCount = DataManager.getInstance().getTodayCountBySportType(mSubscribeMode, mSubscribeSport);
		int earlyCount = DataManager.getInstance().getEarlyCountBySportType(mSubscribeMode, mSubscribeSport);
		int outrightCount = DataManager.getInstance().getOutrightCountBySportType(mSubscribeMode, mSubscribeSport);
		textLive.setText(String.format(getString(R.string.tab_title_live), liveCount));
		textToday.setText(String.format(getString(R.string.tab_title_today), todayCount));
		if (isSubscribeEarly() && mEarlyDateBean != null && mEarlyDateBean.getStartTime() != 0) {
			// With a chosen date the early button shows that date's text and match count instead
			// of the total.
			textEarly.setText(String.format(mEarlyDateBean.getDisplayText() + "(%d)", DataManager.getInstance().getDateMatchCount(mEarlyDateBean.getStartTime(), mEarlyDateBean.getEndTime(), false)));
		} else {
			textEarly.setText(String.format(getString(R.string.tab_title_early), earlyCount));
		}
		textOutright.setText(String.format(getString(R.string.tab_title_outright), outrightCount));
		// The all-sports list shows only the early button.
		if (mSubscribeSport == 999) {
			boolean mHasToday = todayCount > 0 && isSubscribeToday();
			frameLive.setVisibility(View.GONE);
			frameToday.setVisibility(View.GONE);
			frameEarly.setVisibility(View.VISIBLE);
			frameOutright.setVisibility(View.GONE);
			frameLive.setSelected(false);
			frameToday.setSelected(mHasToday);
			frameEarly.setSelected(!mHasToday);
			frameOutright.setSelected(false);
			frameLive.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameToday.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameEarly.setBackground(getDrawable(R.drawable.round_corner_purple_bg_9c10ff));
			frameOutright.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			textLive.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textToday.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textEarly.setTextColor(getColor(R.color.white));
			textOutright.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
		} else if (mSubscribeMode == 1) {
			frameLive.setVisibility(View.VISIBLE);
			frameToday.setVisibility(View.GONE);
			frameEarly.setVisibility(View.GONE);
			frameOutright.setVisibility(View.GONE);
			frameLive.setSelected(true);
			// 17 and 66 are the values of View.FOCUS_LEFT and View.FOCUS_RIGHT, passed on to
			// HorizontalScrollView.fullScroll.
			scrollMarketPosition(17);

			frameToday.setSelected(false);
			frameEarly.setSelected(false);
			frameOutright.setSelected(false);
			frameLive.setBackground(getDrawable(R.drawable.round_corner_purple_bg_9c10ff));
			frameToday.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameEarly.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameOutright.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			textLive.setTextColor(getColor(R.color.white));
			textToday.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textEarly.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textOutright.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
		} else if (isSubscribeToday()) {
			// Live shows while live filtering is on or live matches exist; today shows unless live
			// filtering is on with no today matches.
			if (!isFilterLive && liveCount <= 0) {
				frameLive.setVisibility(View.GONE);
			} else {
				frameLive.setVisibility(View.VISIBLE);
			}
			if (isFilterLive && todayCount <= 0) {
				frameToday.setVisibility(View.GONE);
			} else {
				frameToday.setVisibility(View.VISIBLE);
			}
			if (earlyCount <= 0) {
				frameEarly.setVisibility(View.GONE);
			} else {
				frameEarly.setVisibility(View.VISIBLE);
			}
			if (mSubscribeMode == 4 || outrightCount <= 0) {
				frameOutright.setVisibility(View.GONE);
			} else {
				frameOutright.setVisibility(View.VISIBLE);
			}
			frameLive.setSelected(isFilterLive);
			if (isFilterLive)
				scrollMarketPosition(17);
			frameToday.setSelected(!isFilterLive);

			frameEarly.setSelected(false);
			frameOutright.setSelected(false);
			if (isFilterLive) {
				frameLive.setBackground(getDrawable(R.drawable.round_corner_purple_bg_9c10ff));
				frameToday.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
				frameEarly.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
				frameOutright.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
				textLive.setTextColor(getColor(R.color.white));
				textToday.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
				textEarly.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
				textOutright.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			} else {
				frameLive.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
				frameToday.setBackground(getDrawable(R.drawable.round_corner_purple_bg_9c10ff));
				frameEarly.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
				frameOutright.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
				textLive.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
				textToday.setTextColor(getColor(R.color.white));
				textEarly.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
				textOutright.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			}

		} else if (isSubscribeEarly()) {
			if (liveCount <= 0) {
				frameLive.setVisibility(View.GONE);
			} else {
				frameLive.setVisibility(View.VISIBLE);
			}
			if (todayCount <= 0) {
				frameToday.setVisibility(View.GONE);
			} else {
				frameToday.setVisibility(View.VISIBLE);
			}
			frameEarly.setVisibility(View.VISIBLE);
			if (mSubscribeMode == 4 || outrightCount <= 0) {
				frameOutright.setVisibility(View.GONE);
			} else {
				frameOutright.setVisibility(View.VISIBLE);
			}
			frameLive.setSelected(false);
			frameToday.setSelected(false);
			frameEarly.setSelected(true);
			frameOutright.setSelected(false);
			frameLive.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameToday.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameEarly.setBackground(getDrawable(R.drawable.round_corner_purple_bg_9c10ff));
			frameOutright.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			textLive.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textToday.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textEarly.setTextColor(getColor(R.color.white));
			textOutright.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
		} else if (isSubscribeOutrightOfSportType()) {
			if (liveCount <= 0) {
				frameLive.setVisibility(View.GONE);
			} else {
				frameLive.setVisibility(View.VISIBLE);
			}
			if (todayCount <= 0) {
				frameToday.setVisibility(View.GONE);
			} else {
				frameToday.setVisibility(View.VISIBLE);
			}
			if (earlyCount <= 0) {
				frameEarly.setVisibility(View.GONE);
			} else {
				frameEarly.setVisibility(View.VISIBLE);
			}
			frameOutright.setVisibility(View.VISIBLE);
			frameLive.setSelected(false);
			frameToday.setSelected(false);
			frameEarly.setSelected(false);
			frameOutright.setSelected(true);
			scrollMarketPosition(66);
			frameLive.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameToday.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameEarly.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameOutright.setBackground(getDrawable(R.drawable.round_corner_purple_bg_9c10ff));
			textLive.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textToday.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textEarly.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textOutright.setTextColor(getColor(R.color.white));
		} else {
			frameEarly.setVisibility(View.VISIBLE);
			frameToday.setVisibility(View.VISIBLE);
			frameLive.setVisibility(View.VISIBLE);
			frameOutright.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the short-video tabs from the sorted categories: all non-4 categories share one
	 * highlight tab tagged 0, category 4 adds a tab tagged 4; e.g. [4, 1, 2] gives highlight then
	 * chart.
	 */
	private void updateShotVideoTab(ArrayList<Integer> categoryList) {
		Collections.sort(categoryList);
		if (categoryList.size() > 0) {
			shortVideoTab.clearOnTabSelectedListeners();
			shortVideoTab.removeAllTabs();
			boolean isAddFirstTab = true;
			for (int category : categoryList) {
				if (isAddFirstTab && category != 4) {
					TabLayout.Tab tab = shortVideoTab.newTab();
					tab.setCustomView(R.layout.custom_match_list_special_tab);
					tab.setTag(0);
					TextView titleTxt = tab.getCustomView().findViewById(R.id.titleTxt);
					titleTxt.setText(getResources().getString(R.string.str_title_sports_highlight));
					ImageView iconImg = tab.getCustomView().findViewById(R.id.iconImg);
					iconImg.setVisibility(View.GONE);
					shortVideoTab.addTab(tab);
					isAddFirstTab = false;
				} else if (category == 4) {
					TabLayout.Tab tab = shortVideoTab.newTab();
					tab.setCustomView(R.layout.custom_match_list_special_tab);
					tab.setTag(4);
					TextView titleTxt = tab.getCustomView().findViewById(R.id.titleTxt);
					titleTxt.setText(getResources().getString(R.string.str_title_saba_chat));
					ImageView iconImg = tab.getCustomView().findViewById(R.id.iconImg);
					iconImg.setVisibility(View.GONE);
					shortVideoTab.addTab(tab);
				}
			}

			String titleHighlight = ((TextView) shortVideoTab.getTabAt(0).getCustomView().findViewById(R.id.titleTxt)).getText().toString();
			textCollapsingName.setText(titleHighlight);
			// The listener is attached after the tabs are added, so selecting the first tab does
			// not run it; the lists are set directly below.
			shortVideoTab.addOnTabSelectedListener(shortVideoTabSelectedListener);
			if (highlightPrepareViewPager.getItemDecorationCount() > 0) {
				highlightPrepareViewPager.removeItemDecorationAt(0);
			}
			highlightPrepareViewPager.scrollToPosition(0);
			prepareViewPager.scrollToPosition(0);
			if (shortVideoTab.getTabCount() > 0) {
                // Highlights are shown first when any exist, otherwise the Category 4 entries.
                if (sportHighlightInfos.size() > 0){
                    hlInfos = sportHighlightInfos;
                }else{
                    hlInfos = sabaChartInfos;
                }
				highlightPrepareViewPager.addItemDecoration(new SpacingItemDecoration(hlInfos.size() == 0 ? 1 : hlInfos.size(), Tools.dpToPx(this, 8), true));
                recycleCoverAdapter.setData(hlInfos);
                shortVideoPreviewAdapter.setData(hlInfos);
			}
		} else {
			shortVideoCardView.setVisibility(View.GONE);
		}
	}
	/**
	 * Builds special-category tabs for the shown sport: mode 4 keeps only 5000 for sport 50, other
	 * modes keep only categories with matches for sport 43, and unchanged lists skip the rebuild.
	 */
	private void updateSpecialTab() {
		ArrayList<Integer> specialCategories = new ArrayList<>();
		for (int specialCategory : ConstantUtil.getSpecialCategoryList(SportType)) {
			if (mSubscribeMode == 4) {
				if (SportType == 50 && specialCategory != 5000) {
					continue;
				}
			} else {
				if (SportType == 43 &&
						!DataManager.getInstance().checkSpecialCategoryHasMatch(mSubscribeMode, SportType, specialCategory)) {
					continue;
				}
			}
			specialCategories.add(specialCategory);
		}

		specialTabView.setVisibility(specialCategories.size() > 0 ? View.VISIBLE : View.GONE);
		// 檢查前後是否有改變，有改變就需要重建畫面
		if (preSpecialCategoryList.equals(specialCategories)) {
			return;
		}

		preSpecialCategoryList = specialCategories;
		if (specialCategories.size() > 0) {
			specialTab.clearOnTabSelectedListeners();
			specialTab.removeAllTabs();
			boolean isHasDefaultTab = false;
			for (int specialCategory : specialCategories) {
				TabLayout.Tab tab = specialTab.newTab();
				tab.setCustomView(R.layout.custom_match_list_special_tab);
				tab.setTag(specialCategory);
				String text = ConstantUtil.getSpecialCategoryTabString(specialCategory);
				TextView titleTxt = tab.getCustomView().findViewById(R.id.titleTxt);
				titleTxt.setText(text);
				int iconId = ConstantUtil.getSpecialCategoryTabIcon(specialCategory);
				ImageView iconImg = tab.getCustomView().findViewById(R.id.iconImg);
				iconImg.setVisibility(iconId != -1 ? View.VISIBLE : View.GONE);
				if (iconId != -1) {
					iconImg.setImageResource(iconId);
				}
				specialTab.addTab(tab);
				if (specialCategory == DataManager.getInstance().getSpecialCategory()) {
					tab.select();
					isHasDefaultTab = true;
				}
			}
			specialTab.addOnTabSelectedListener(specialTabSelectedListener);
			// No tab matches the stored category, so the first becomes the category; if none was
			// stored (-1) it stops, because the first tab was selected when added, before the
			// listener was attached.
			if (!isHasDefaultTab && specialTab.getTabCount() > 0) {
				int preSpecialCategory = DataManager.getInstance().getSpecialCategory();
				DataManager.getInstance().setSpecialCategory(specialCategories.get(0));
				if (preSpecialCategory == -1) {
					return;
				}
				TabLayout.Tab tab = specialTab.getTabAt(0);
				if (tab != null) {
					// select on an already selected tab does not call onTabSelected, so the
					// listener is called by hand.
					if (specialTab.getSelectedTabPosition() == 0) {
						specialTabSelectedListener.onTabSelected(tab);
					} else {
						tab.select();
					}
				}
			}
		} else {
			// -1 means no special category, which turns off the special-category filter in
			// refreshListView.
			DataManager.getInstance().setSpecialCategory(-1);
		}
	}

	@Override
	public int OnAddToParlay(MultiTicketInfo multiTicketInfo, MatchBean match) {
		if (multiTicketInfo != null && match != null) {
			ParlayShoppingCartBean shoppingCart = DataManager.getInstance().getParlayShoppingCart(0);
			int addResult = shoppingCart.addTicket(multiTicketInfo, match);
			if (addResult == ParlayShoppingCartBean.ADD_SUCCESS || addResult == ParlayShoppingCartBean.REMOVE_SUCCESS) {
				refreshParlay();
			}
			else {
				showParlayListFullDialog();
			}
			return addResult;
		}
		return ParlayShoppingCartBean.UNKNOWN;
	}

	@Override
	public void OnDismiss(DialogInterface dialog, Boolean isRefresh) {
		if (isRefresh) refreshParlay();
	}

    /**
     * Needs mLeagueGroupList to be set; rebuilt from scratch each time.
     */
    public void addMatchId(){
        mMatchIdList.clear();
        for (LeagueGroupBean group : mLeagueGroupList) {
            for (MatchBean matchBean : group.getMatchList()) {
                mMatchIdList.add(matchBean.getMatchId());
            }
        }
    }

	/**
	 * The id is added locally before the server call, and a failed call leaves it in place.
	 */
	public void addMyFavoriteLeague(Long id){
		myFavoriteLeagueIds.add(id);
		OddsApiManager.getInstance().addFavoriteLeague(String.valueOf(id), String.valueOf(SportType), Boolean.TRUE, new OddsApiManager.OnApiResponseListener() {
			@Override
			public void onApiResponseSuccess(Object response) {
				Log.i(TAG, "addFavoriteLeague response = " + response.toString());
			}

			@Override
			public void onApiResponseFail(Exception e) {
				Log.i(TAG, "addFavoriteLeague Fail");
			}
		});
	}

	/**
	 * Checks an address with a GET on the pool thread; status 200 reports success with "",
	 * anything else or an exception reports failure with null, both on the main thread.
	 */
	public void checkVideo(String url, final OnDownloadFileResponseListener listener) {
		AsyncTask<String, Integer, Boolean> task = new AsyncTask<String, Integer, Boolean>() {
			@Override
			public Boolean doInBackground(String... strings) {
				boolean isFail = false;
				HttpURLConnection connection = null;
				try {
					connection = HttpsUtilities.getURLConntection(strings[0]);
					connection.setRequestMethod("GET");
					connection.connect();
					int response = connection.getResponseCode();
					connection.getResponseMessage();

					if(response != HttpURLConnection.HTTP_OK){
						isFail = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					isFail = true;
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				return isFail;
			}

			@Override
			public void onPostExecute(Boolean isFail) {
				if (!isFail) {
					listener.onDownloadFileSuccess("");
				} else {
					listener.onDownloadFileFail(null);
				}

			}

			@Override
			public void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
			}

			@Override
			public void onPreExecute() {
				super.onPreExecute();
			}
		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}

    /**
     * Title for a banner row: the collapse key is "BANNER_" + type, plus "_" + sport when the
     * sport is not 0; type 2 and 4 rows show expand-all or the live title by collapse state, type
     * 5 the sport name, others nothing.
     */
    public String getGroupCollapsingTitle(LeagueGroupBean leagueGroup) {
        boolean isCollapsing = false;
        int stringId = 0;
        int type = leagueGroup.getType();
		int sportType = leagueGroup.getSportType();
        if (sportType == 0) {
           isCollapsing = DataManager.getInstance().isCollapsing("BANNER_" + type);
		}else {
			isCollapsing = DataManager.getInstance().isCollapsing("BANNER_" + type + "_" + sportType);
		}
        switch (type) {
            case 2:
                if (isFilterLive) {
                    stringId = R.string.str_title_expand_all_leagues;
                    if (!isCollapsing) {
                        stringId = R.string.odds_normal_live_banner_title;
                    }
                    return getString(stringId);
                } else {
                    return getString(R.string.live);
                }
			// For single-sport lists outside the outright market the type 4 row acts as a collapse
			// toggle; otherwise it shows the sport name.
			case 4: {
				if (SportType != 0 && SportType != 999 && mSubscribeMarket != 8) {
					Log.d(TAG, "isCollapsing = " + isCollapsing);
					stringId = R.string.str_title_expand_all_leagues;
					if (!isCollapsing) {
						stringId = R.string.odds_normal_live_banner_title;
					}
					return getString(stringId);
				}
				return ConstantUtil.getSportName(sportType);
			}
			case 5:
				return ConstantUtil.getSportName(sportType);
			default:
				return "";
		}
	}

	/**
	 * Created on demand when an adapter asks before initView ran.
	 */
	public SmallVideoInList getSmallVideoInList() {
		if (smallVideoInList == null) {
			initSmallVideoInList();
		}
		return smallVideoInList;
	}

    @Override
    public void goSingleMatch(long Uid, long mid) {
        if(DiscoveryClickHandler.getCurrentUserId() != Uid){
            return;
        } else{
            MatchBean mMatchBean = DataManager.getInstance().getFCMDataPayloadMatch(mid);
            if (mMatchBean != null) {
                if (ConstantUtil.isPinGoalLeague(mMatchBean.getLeagueId())) {
                    if(ConstantUtil.getPinGoalLeagueList(mMatchBean.getSportType()).contains(mMatchBean.getLeagueId()))
                    {
                        Intent intent = new Intent(this, MatchPinGoalActivity.class);
                        intent.putExtra("PARAM_LEAGUE_ID", mMatchBean.getLeagueId());
                        intent.putExtra("PARAM_SPORT_TYPE", mMatchBean.getSportType());
                        intent.putExtra("PARAM_MATCHBEAN", mMatchBean);
                        startActivity(intent);
                    }
                } else {
                    if (this.PRView.getVisibility() == View.VISIBLE) {
                        this.PRView.findViewById(R.id.prClose).callOnClick();
                    }
                    Intent intent = new Intent(this, MatchDetailActivity.class);
                    intent.putExtra("PARAM_MATCHBEAN", mMatchBean);
                    intent.putExtra("PARAM_IS_PARLAY", 0);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d(TAG, "onActivityResult : " + requestCode + " resultCode: " + resultCode + " intent:" + intent);

        switch (requestCode) {
            case 53:
                if (resultCode == Activity.RESULT_OK) {
                    intent.hasExtra("PARAM_MATCHBEAN");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-screen highlight, restoring portrait and the inline player.
        if (this.isFullscreenHighlight) {
            //close full screen highlight
            isFullscreenHighlight = false;
            fullscreenHighlightStreamingView.setVisibility(View.GONE);
            imageFullscreenHighlightClose.setVisibility(View.GONE);
            highlightStreamingView.setPlayer(HighlightStreamingManager.getInstance().getStreamingPlayer());
            fullscreenHighlightStreamingView.setPlayer(null);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (highlightPrepareViewContainer.getVisibility() == View.VISIBLE) {
                highlightStreamingView.hideController();
            } else {
                highlightStreamingView.showController();
            }
        } else {


            // Leaving clears the shared list caches and special category so the next visit starts
            // clean.
            DataManager.getInstance().clearCollapsingMap();
            DataManager.getInstance().clearOpenMoreAsianLinesMap();
            DataManager.getInstance().clearMoreAsianLinesSelectedBetTypeIdMap();
            DataManager.getInstance().clearAllTimeMachineBetTimeCache();
            DataManager.getInstance().setSpecialCategory(-1);
            this.stopStreaming();
            this.smallVideoPlayer.destroyView();
            super.onBackPressed();
        }
    }

    /**
     * 進頁面初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate savedInstanceState: " + savedInstanceState);

        setContentView(R.layout.activity_match_new);
        Tools.setStatusBarGradiant(this);

        // Init
        mContext = this;

        // Other classes reach the screen through getInstance from here on.
        MatchActivity.instance = this;
        mLastActiveTime = System.currentTimeMillis();
        // Favourite filter and leagues are stored per user id.
        this.isFilterMyFavorite = PreferenceUtil.getInstance().getIsFilterMyFavorite(CacheDataManager.getInstance().getLoginInstance().getUserID());
        this.myFavoriteLeagueIds = new ArrayList<>(PreferenceUtil.getInstance().getMyFavoriteLeagueIds(CacheDataManager.getInstance().getLoginInstance().getUserID()));
        Log.i(TAG, "MyFavoriteLeagueIds(onCreate): " + myFavoriteLeagueIds.toString());
        this.showNonCancelableProgress();
        Bundle bundle = getIntent().getExtras();
        int openBannerNotify = -1;
        if (bundle != null) {
            // Missing extras fall back to mode 1, sport 1 and market 1; SPORT_TYPE_TAB can then
            // override only the shown sport.
            this.mSubscribeMode = getIntent().getIntExtra("SUBSCRIBE_MODE", 1);
            this.mSubscribeSport = getIntent().getIntExtra("SUBSCRIBE_SPORT", 1);
            this.mSubscribeMarket = getIntent().getIntExtra("SUBSCRIBE_MARKET", 1);
            this.SportType = mSubscribeSport;

            int sportTypeTab = getIntent().getIntExtra("SPORT_TYPE_TAB", -1);
            if(sportTypeTab != -1)
            {
                this.SportType = sportTypeTab;
            }
            DataManager.getInstance().setSpecialCategory(-1);

            Log.i(TAG, "mSubscribeMode:" + this.mSubscribeMode + ConstantUtil.SUBSCRIBE_MODE(this.mSubscribeMode) + " mSubscribeSport:" + this.mSubscribeSport + " SportType:" + this.SportType +  " mSubscribeMarket:" + ConstantUtil.SUBSCRIBE_MARKET(this.mSubscribeMarket));
            // Modes 4 and the event modes choose their market from the counts, live first, then
            // today, early and outright; without matches the extra's market stays.
            if(mSubscribeMode == 4 ||
                    mSubscribeMode == 8 ||
                    mSubscribeMode == 16 ||
                    mSubscribeMode == 32 ||
                    mSubscribeMode == 64 ||
                    mSubscribeMode == 128){
                int mObtLiveCount     = DataManager.getInstance().getLiveCountBySportType(mSubscribeMode, mSubscribeSport);
                int mObtTodayCount    = DataManager.getInstance().getTodayCountBySportType(mSubscribeMode, mSubscribeSport);
                int mObtEarlyCount    = DataManager.getInstance().getEarlyCountBySportType(mSubscribeMode, mSubscribeSport);
                int mObtOutrightCount = DataManager.getInstance().getOutrightCountBySportType(mSubscribeMode, mSubscribeSport);
                if(mObtLiveCount > 0){
                    this.isFilterLive = true;
                    this.mSubscribeMarket = 2;
                } else if(mObtTodayCount > 0){
                    this.mSubscribeMarket = 2;
                } else if(mObtEarlyCount > 0){
                    this.mSubscribeMarket = 4;
                } else if(mObtOutrightCount > 0){
                    this.mSubscribeMarket = 8;
                }
            }

            // The IS_FILTER_LIVE extra overrides live filtering only in the today market.
            if(isSubscribeToday()) {
                if(getIntent().hasExtra("IS_FILTER_LIVE")) {
                    this.isFilterLive = getIntent().getBooleanExtra("IS_FILTER_LIVE", false);
                }
            }

            openBannerNotify = getIntent().getIntExtra("PARAM_BANNER_OP_TYPE", -1);
            loadFacebookWall();
            Log.i(TAG, "mSubscribeMode= " + mSubscribeMode + " mSubscribeSport= " + mSubscribeSport);
        }

        // Created before initView because building the tabs can call onTabSelected, which starts
        // it.
        checkLoadedHandler = new CheckLoadedHandler(this);

        // Init views
        this.initView();

        // Init Parlay
        this.initParlayComponent();
        // The bet id map is filled off the main thread when empty.
        if(DataManager.getInstance().isBetSidMapEmpty()) Executors.getInstance().execute(new MatchActivityRunnable(this, 1));

        // 獲取系統默認的距離判斷值
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        mHandler = new Handler();
        if (checkLoadedHandler != null) checkLoadedHandler.start();
        isNeedShowPRView = false;
        isNeedShowLiveStreamerNotify = false;
        //open live stream notify banner
        if (openBannerNotify == 5) {
            this.handleLiveStreamerNotify();
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ACTIVITY_RESULT"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ACTION_UPDATE_STATEMENT_WAITING_TICKET"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ACTION_MATCH_UPDATE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ENTER_FOREGROUND"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ENTER_BACKGROUND"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ACTION_FACEBOOK_WALL_UPDATE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ACTION_HIDE_WORLD_CUP_WIDGET"));
        // Binding last means service callbacks only arrive once the views exist.
        this.bindSubscribeService();
    }

    /**
     * 點擊事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Market buttons switch markets, resubscribing unless the change can be made from cached
        // data; other ids handle favourites, the small video and the date picker.
        switch (view.getId()) {
            case R.id.frameToday:
                // Already on today without live filtering: nothing to do.
                if(isSubscribeToday() && !isFilterLive){
                    break;
                } else {
                    {
                        boolean closeMyFavorite = false;
                        // false keeps the fast-market filter and skips the rebuild, since the list
                        // changes below.
                        resetFilterCondition(closeMyFavorite, closeMyFavorite);
                    }
                    closeSmallVideo();
                    if (isSubscribeToday()) {
                        this.loadFacebookWall();
                        // Within the today market a loaded list can switch from live to today
                        // locally, without resubscribing.
                        if(isDataLoaded){
                            this.isFilterLive = false;
                            mLeagueGroupList = DataManager.getInstance().getLeagueGroupList(this.SportType != 175);
                            this.refreshListView(true, mLeagueGroupList);
                            updateTabView();
                            updateMarketButton();
                        } else{
                            this.showNonCancelableProgress();
                            this.unSubscribe();
                            this.subscribe();
                            this.mEarlyDateBean = null;
                            if (checkLoadedHandler != null) checkLoadedHandler.start();
                        }
                    } else {
                        // Mode 4 needs today matches for its own sport; other modes need any today
                        // sport.
                        if(mSubscribeMode == 4) {
                            if(DataManager.getInstance().getTodayCountBySportType(mSubscribeMode, mSubscribeSport) <= 0){
                                this.showNoDataDialog();
                                return;
                            } else {
                                this.unSubscribe();
                                this.mSubscribeMarket = 2;
                            }
                        }
                        else {
                            if (DataManager.getInstance().getTodaySportList(0).size() == 0) {
                                this.showNoDataDialog();
                                return;
                            } else {
                                this.unSubscribe();
                                this.SportType = mSubscribeSport;
                                this.mSubscribeMarket = 2;
                            }
                        }
                        this.loadFacebookWall();
                        this.isFilterLive = false;
                        this.addTabSports();
                        updateTabView();
                        this.showNonCancelableProgress();
                        this.subscribe();

                        this.mEarlyDateBean = null;
                        if (checkLoadedHandler != null) checkLoadedHandler.start();
                    }
                    DataManager.getInstance().clearAllTimeMachineBetTimeCache();
                    this.refreshHighlightView();
                    this.refreshWorldCupWidget();
                }
                break;
            // 滚球
            case R.id.frameLive:
                // Mode 1 is always live, so its live button does nothing.
                if(mSubscribeMode == 1){
                    break;
                } else if(!isSubscribeToday() || !this.isFilterLive) {
                    {
                        boolean closeMyFavorite = false;
                        resetFilterCondition(closeMyFavorite, closeMyFavorite);
                    }
                    closeSmallVideo();
                    if (isSubscribeToday()) {
                        this.loadFacebookWall();
                        this.isFilterLive = true;
                        if(isDataLoaded){
                            mLeagueGroupList = DataManager.getInstance().getLiveLeagueGroupList();
                            this.refreshListView(true, mLeagueGroupList);
                            updateTabView();
                            updateMarketButton();
                        } else{
                            this.showNonCancelableProgress();
                            this.unSubscribe();
                            this.subscribe();
                            this.mEarlyDateBean = null;
                            if (checkLoadedHandler != null) checkLoadedHandler.start();
                        }
                    } else {
                        if (DataManager.getInstance().getTodaySportList(0).size() == 0) {
                            this.showNoDataDialog();
                            return;
                        } else {
                            this.unSubscribe();
                            this.mSubscribeMarket = 2;
                        }
                        this.loadFacebookWall();
                        this.isFilterLive = true;
                        this.addTabSports();
                        updateTabView();
                        this.showNonCancelableProgress();
                        this.subscribe();

                        this.mEarlyDateBean = null;
                        if (checkLoadedHandler != null) checkLoadedHandler.start();
                    }
                    DataManager.getInstance().clearAllTimeMachineBetTimeCache();
                    this.refreshHighlightView();
                    this.refreshWorldCupWidget();
                }
                break;
            case R.id.frameEarly:
                // Tapping the early button while already early opens the date picker.
                if (isSubscribeEarly()){
                    showEarlyDatePicker();
                } else{
                    {
                        boolean closeMyFavorite = false;
                        resetFilterCondition(closeMyFavorite, closeMyFavorite);
                    }
                    closeSmallVideo();

                    if(mSubscribeMode == 4) {
                        if (DataManager.getInstance().getEarlyCountBySportType(mSubscribeMode, mSubscribeSport) <= 0) {
                            this.showNoDataDialog();
                            return;
                        }
                        else {
                            this.unSubscribe();
                            this.mSubscribeMarket = 4;
                        }
                    }
                    else if(mSubscribeMode == 2 ||
                            mSubscribeMode == 8 ||
                            mSubscribeMode == 16 ||
                            mSubscribeMode == 32 ||
                            mSubscribeMode == 64 ||
                            mSubscribeMode == 128){
                        if (DataManager.getInstance().getEarlyCountBySportType(mSubscribeMode, mSubscribeSport) <= 0) {
                            this.showNoDataDialog();
                            return;
                        }
                        else{
                            this.unSubscribe();
                            this.mSubscribeMarket = 4;
                        }
                    }

                    this.loadFacebookWall();
                    this.addTabSports();
                    updateTabView();
                    this.showNonCancelableProgress();
                    this.subscribe();

                    this.mEarlyDateBean = null;
                    if (checkLoadedHandler != null) checkLoadedHandler.start();
                    DataManager.getInstance().clearAllTimeMachineBetTimeCache();
                    this.refreshHighlightView();
                    this.refreshWorldCupWidget();
                }
                break;
            //冠军
            case R.id.frameOutright:
                // Already on outright: nothing to do.
                if(this.mSubscribeMarket == 8) return;
                {
                    boolean closeMyFavorite = false;
                    resetFilterCondition(closeMyFavorite, closeMyFavorite);
                }
                closeSmallVideo();

                // Only today or early can switch to outright; from other markets just the wall,
                // highlights and widget refresh.
                if (isSubscribeToday() || isSubscribeEarly()) {
                    this.unSubscribe();
                    this.mSubscribeMarket = 8;
                    this.showNonCancelableProgress();
                    this.subscribe();
                    this.isFilterLive = false;
                    this.addTabSports();
                    updateTabView();
                    this.mEarlyDateBean = null;
                    if (checkLoadedHandler != null) checkLoadedHandler.start();
                }
                this.loadFacebookWall();
                DataManager.getInstance().clearAllTimeMachineBetTimeCache();
                this.refreshHighlightView();
                this.refreshWorldCupWidget();
                break;
            case R.id.imageMyFavorite:
            case R.id.imageMyOutrightFavorite:
                // The tag carries the league id.
                updateMyFavoriteLeagueIds((Long) view.getTag());
                break;
            case R.id.frameGroupOutright:
                LeagueGroupBean leagueGroupBean = (LeagueGroupBean) view.getTag();
                Intent outrightIntent = new Intent(this, MatchOutrightActivity.class);
                outrightIntent.putExtra("PARAM_LEAGUE_ID", leagueGroupBean.getLeagueId());
                startActivity(outrightIntent);
                break;
            case R.id.imgFavoriteMatch:
                MatchBean mMatchBean = (MatchBean) view.getTag();
                updateMyFavoriteMatchIds(mMatchBean);
                break;
            case R.id.smallVideoImage:
            case R.id.imageSmallVideo:
                MatchBean matchBean = ((MatchBean) view.getTag());
                boolean isSmallVideoOpened = StreamingManager.getInstance().getSmallVideoMatch() != null;
                // Tapping the open match's video icon closes it as a user action; another match
                // replaces the video.
                if(isSmallVideoOpened && matchBean != null && StreamingManager.getInstance().getSmallVideoMatch().getMatchId() == matchBean.getMatchId()) {
                    this.closeSmallVideo(true);
                }
                else {
                    String id2 = "MATCH_" + matchBean.getMatchId();
                    // A collapsed match row is expanded so the inline player can show.
                    if(DataManager.getInstance().isCollapsing(id2)) {
                        DataManager.getInstance().setCollapsing(id2, false);
                    }

                    this.smallVideoPlayer.clearCacheData();
                    this.updateSmallVideoMatch(matchBean);
                    this.changeStreaming();

                    // GA track
                    SasaSportApplication.getInstance().logFirebaseBtnClickEvent("small_video");

                    int selectedStreamingSrc = this.smallVideoPlayer.getSelectedStreamingSrc();
                    switch (selectedStreamingSrc) {
                        case 19:
                            sendKafkaLiveStream(4, 1);
                            break;
                        case 20:
                        case 21:
                            sendKafkaLiveStream(2, 1);
                            break;
                        case 11:
                            sendKafkaLiveStream(3, 1);
                            break;
                        default:
                            // Other sources report only when this replaced an open video.
                            if (isSmallVideoOpened) {
                                sendKafkaLiveStream(2, 2);
                            }
                            break;
                    }
                }
                break;
            case R.id.closeDraggableSmallVideoBtn:
            case R.id.closeSmallVideoInListBtn:
                this.closeSmallVideo(true);
                break;
            case R.id.frameDate:
                resetFilterCondition(false, false);
                closeSmallVideo();

                // The clicked cell's position indexes the early date list; the list is filtered
                // locally, without resubscribing.
                final int childLayoutPosition = mEarlyDateRecycleView.getChildLayoutPosition(view);
                boolean mIsAll = mSubscribeSport == 999;
                    mEarlyDateBean = (EarlyDateBean) DataManager.getInstance().getEarlySelectionList(mIsAll).get(childLayoutPosition);
                    mLeagueGroupList = DataManager.getInstance().getSelectedDateMatches(mEarlyDateBean.getStartTime() ,
                            mEarlyDateBean.getEndTime(),
                            mIsAll);
                this.mSubscribeMarket = 4;
                this.loadFacebookWall();
                this.updateMarketButton();
                this.addMatchId();
                this.refreshListView(true, mLeagueGroupList);
                mEarlyDateDialog.hide();
                break;
            case R.id.smallVideoInListFloatingBtn:
                this.makeSmallVideoFloating();
                break;

            case R.id.draggableSmallVideoBackBtn:
                this.scrollToSmallVideoMatch();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Locale is reapplied to both the activity and the application after a change.
        ConstantUtil.setLocale(this);
        ConstantUtil.setLocale(SasaSportApplication.getInstance());
        if(DataManager.getInstance().getFCMDataPayloadPopup().size() != 0)
            updatePopupWindow(this);
    }

    public void onDestroy() {
        // Favourites are saved under the current user before teardown.
        PreferenceUtil.getInstance().setIsFilterMyFavorite(DiscoveryClickHandler.getCurrentUserId(), this.isFilterMyFavorite);
        PreferenceUtil.getInstance().setMyFavoriteLeagueIds(DiscoveryClickHandler.getCurrentUserId(), this.myFavoriteLeagueIds);
        Log.i(TAG, DiscoveryClickHandler.newStringBuilder("MyFavoriteLeagueIds(onDestroy): ").append(this.myFavoriteLeagueIds.toString()).toString());
        if (this.checkLoadedHandler != null) {
            this.checkLoadedHandler.stop();
            this.checkLoadedHandler = null;
        }
        EventManager.getInstance().removeEventListener(this);
        EventManager.getInstance().sendEventImmediately("CloseGV", "forceStop");
        unSubscribe();
        unSubscribeWorldCupWidget();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mReceiver);
        stopStreaming();
        // The static reference is cleared only if a newer instance has not replaced it.
        if (instance != null && instance.equals(this)) {
            instance = null;
        }
        if (this.playerEventListerner != null) {
            HighlightStreamingManager.getInstance().getStreamingPlayer().removeListener(this.playerEventListerner);
        }
        if (this.playMiniVideoEventListener != null) {
            HighlightStreamingManager.getInstance().getStreamingPlayer().removeListener(this.playMiniVideoEventListener);
        }
        this.mHandler.removeCallbacks(this.runnablePlayParlayTipCountText);
        this.mHandler.removeCallbacks(this.runnableParlayTipBarFadeOut);
        if (this.PRView != null) {
            this.PRView.clearHandler();
        }
        if (this.smallVideoPlayer != null) {
            this.smallVideoPlayer.destroyView();
        }
        // Unbinding comes last so the unsubscribe calls above still reach the service.
        unbindSubscribeService();
        super.onDestroy();
    }

    public void onNewEvent(String eventKey, String eventValue) {
        // Stores the selection in the intent and recreates, so onCreate restores it with the new
        // odds type.
        if (eventKey.equals("OddsTypeRefresh")) {
            getIntent().putExtra("SUBSCRIBE_MODE", this.mSubscribeMode);
            getIntent().putExtra("SUBSCRIBE_SPORT", this.mSubscribeSport);
            getIntent().putExtra("SUBSCRIBE_MARKET", this.mSubscribeMarket);
            recreate();
        }
        Log.d(TAG, "onNewEvent " + eventKey);
        String balance;
        boolean showLoading;
        switch (eventKey) {
            // Balance updates only refresh the text.
            case "BalanceUpdate":
                balance = CacheDataManager.getInstance().getBalance().getAvailableFund();
                if (!PreferenceUtil.getInstance().getVisibleMode()) {
                    balance = "...";
                }
                this.textMoney.setText(ConstantUtil.getDisplayAvailableFund(balance));
                return;
            case "MatchListRefresh":
                break;
            case "MatchListLoaded":
                if (this.mSubscribeMode == 1) {
                    DataManager.getInstance().preSubscribeDataFinished();
                }
                // An open date picker gets fresh counts when the list loads.
                if (this.mEarlyDateDialog.isShowing()) {
                    int earlyDatesCount = DataManager.getInstance().getEarlyCountBySportType(this.mSubscribeMode, this.mSubscribeSport);
                    showLoading = this.mSubscribeSport == 999;
                    this.earlyDatePickerAdapter.refresh(this.mEarlyDateBean, earlyDatesCount, showLoading);
                }
                this.isDataLoaded = true;
                // The streamer dialog takes priority; a pending recommendation waits for a later
                // load.
                if (this.isNeedShowLiveStreamerNotify) {
                    this.isNeedShowLiveStreamerNotify = false;
                    showLiveStreamerNotify();
                } else if (this.isNeedShowPRView) {
                    this.isNeedShowPRView = false;
                    showCountdownPR();
                }
                break;
            case "MatchListUpdate":
                // Updates are skipped until loaded and while an odds row is being dragged.
                if (this.isDataLoaded && !this.isUserOnTouch) {
                    updateLeagueGroupList();
                    refreshListView(false, this.mLeagueGroupList);
                }
                return;
            case "WorldCupWidgetListLoaded":
            case "WorldCupWidgetListUpdate":
                if (isNeedShowWorldCupWidget()) {
                    this.worldCupWidget.updateData();
                    return;
                }
                return;
            case "ParlayListChanged":
                this.adapter.notifyDataSetChanged();
                checkToShowParlayIcon();
                return;
            case "Menu":
                // Menu refreshes are ignored while paused.
                if (!this.isPause && eventValue.equalsIgnoreCase("Refresh")) {
                    addTabSports();
                    updateMarketButton();
                    updateSpecialTab();
                    if (this.mEarlyDateDialog.isShowing()) {
                        int earlyDatesCount = DataManager.getInstance().getEarlyCountBySportType(this.mSubscribeMode, this.mSubscribeSport);
                        showLoading = this.mSubscribeSport == 999;
                        this.earlyDatePickerAdapter.refresh(this.mEarlyDateBean, earlyDatesCount, showLoading);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
        // Match list loaded or refreshed: stop the load timeout and update the UI
        this.isDataLoaded = true;
        if (this.checkLoadedHandler != null) {
            this.checkLoadedHandler.stop();
        }
        runOnUiThread(new MatchActivityScrollRunnable(this, 4));
    }

    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Tab listeners are detached so tab changes while paused do not resubscribe; onResume adds
        // them back.
        this.isPause = true;
        if (this.tabSportLayout != null) {
            this.tabSportLayout.removeOnTabSelectedListener(this);
        }
        if (this.tabMarketLayout != null) {
            this.tabMarketLayout.removeOnTabSelectedListener(this.tabMarketSelectedListener);
        }
        if (this.mEarlyDateDialog.isShowing()) {
            this.mEarlyDateDialog.hide();
        }
        if (HighlightStreamingManager.getInstance().getStreamingPlayer().isPlaying()) {
            pauseStreaming();
        }
        // The small video is closed without user action, reporting event type 7.
        closeSmallVideo();
        if (this.facebookWall != null) {
            this.facebookWall.stopUpdatePlayerCount();
            this.facebookWall.closeGame();
        }
        if (this.parlayAlertDialog != null) {
            this.parlayAlertDialog.dismiss();
        }
    }

    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        this.isPause = false;
        EventManager.getInstance().addEventListener(this);
        String balance = CacheDataManager.getInstance().getBalance().getAvailableFund();
        if (!PreferenceUtil.getInstance().getVisibleMode()) {
            balance = "...";
        }
        this.textMoney.setText(ConstantUtil.getDisplayAvailableFund(balance));
        // Removing before adding keeps a single listener registration.
        if (this.tabSportLayout != null) {
            this.tabSportLayout.removeOnTabSelectedListener(this);
            this.tabSportLayout.addOnTabSelectedListener(this);
        }
        if (this.tabMarketLayout != null) {
            this.tabMarketLayout.removeOnTabSelectedListener(this.tabMarketSelectedListener);
            this.tabMarketLayout.addOnTabSelectedListener(this.tabMarketSelectedListener);
        }
        checkToShowParlayIcon();
        // The cart is repriced on each resume.
        refreshParlay();
        if (this.facebookWall != null) {
            this.facebookWall.startUpdatePlayerCount();
        }
        try {
            addTabSports();
            updateSpecialTab();
        } catch (Exception e) {
        }
        // The daily maintenance check result is not used here.
        BBinApiManager.getInstance(getApplicationContext()).CheckDailyUmFlag(new OddsApiManager.OnApiResponseListener() {
            public void onApiResponseSuccess(Object result) {
            }

            public void onApiResponseFail(Exception e) {
            }
        });
    }

    /**
     * Sport tab change: with mSubscribeSport 0 the list is rebuilt locally, otherwise the old
     * subscription is dropped first, then the sport and market change and the new one subscribes.
     */
    public void onTabSelected(TabLayout.Tab tab) {
        resetFilterCondition(Boolean.TRUE, Boolean.FALSE);
        closeSmallVideo();
        Log.i(TAG, "onTabSelected");
        DataManager.getInstance().clearAllTimeMachineBetTimeCache();
        int tabSportType = ((Integer) tab.getTag()).intValue();
        if (this.mSubscribeSport == 0) {
            this.SportType = tabSportType;
            this.mLeagueGroupList = DataManager.getInstance().getSelectedSportTypeMatches(this.mSubscribeSport, this.SportType);
            addTabSports();
            updateTabView();
            updateSpecialTab();
            updateMarketButton();
            addMatchId();
            loadFacebookWall();
            resetBitcoinChart();
            DataManager.getInstance().clearCollapsingMap();
            DataManager.getInstance().clearOpenMoreAsianLinesMap();
            DataManager.getInstance().clearMoreAsianLinesSelectedBetTypeIdMap();
            refreshListView(true, this.mLeagueGroupList);
            refreshHighlightView();
            refreshWorldCupWidget();
            return;
        }
        // Must precede the sport change, since unSubscribe sends the sport still held.
        unSubscribe();
        showNonCancelableProgress();
        this.mSubscribeSport = tabSportType;
        this.SportType = tabSportType;
        updateSpecialTab();
        decideMarketType();
        addTabSports();
        updateTabView();
        loadFacebookWall();
        resetBitcoinChart();
        subscribe();
        this.mEarlyDateBean = null;
        if (this.checkLoadedHandler != null) {
            this.checkLoadedHandler.start();
        }
        refreshHighlightView();
        refreshWorldCupWidget();
    }

    /**
     * remove(Object) is used because leagueId is a Long, not an index.
     */
    public void removeMyFavoriteLeague(Long leagueId) {
        this.myFavoriteLeagueIds.remove(leagueId);
        OddsApiManager.getInstance().removeFavoriteLeague(String.valueOf(leagueId), Boolean.TRUE, new OddsApiManager.OnApiResponseListener() {
            public void onApiResponseSuccess(Object response) {
                Log.i(MatchActivity.TAG, DiscoveryClickHandler.newStringBuilder("removeFavoriteLeague response = ").append(response.toString()).toString());
            }

            public void onApiResponseFail(Exception e) {
                Log.i(MatchActivity.TAG, "removeFavoriteLeague Fail");
            }
        });
    }

    public void setVisiblePR() {
        // 0 is View.VISIBLE.
        this.PRView.setVisibility(0);
        this.PRView.setPrSportImg(this.SportType);
    }

    public void showEarlyDatePicker() {
        // Not offered for the all-sports list.
        if (this.mSubscribeSport != 999) {
            int mEarlyCount = DataManager.getInstance().getEarlyCountBySportType(this.mSubscribeMode, this.mSubscribeSport);
            boolean showLoading = this.mSubscribeSport == 999;
            this.earlyDatePickerAdapter.refresh(this.mEarlyDateBean, mEarlyCount, showLoading);
            ((ConstraintLayout.LayoutParams) this.mEarlyDateContentView.getLayoutParams()).topMargin = this.fullLayout.getHeight();
            this.mEarlyDateDialog.show();
        }
    }

    public void showParlayAlertDialog(String title, String message, final MultiTicketInfo multiTicketInfo) {
        // Only one parlay alert at a time, and none while paused or destroyed.
        if (!this.isPause && !isDestroyed() && (this.parlayAlertDialog == null || !this.parlayAlertDialog.isShowing())) {

            this.parlayAlertDialog = new AlertDialog.Builder(this).setCancelable(false).create();
            View view = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);
            ImageView dialogImage = (ImageView) view.findViewById(R.id.dialog_icon);
            TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
            TextView dialogMessage = (TextView) view.findViewById(R.id.dialog_message);
            Button dialogButtonPos = (Button) view.findViewById(R.id.dialog_button_pos);
            if (title == null || title.length() <= 0) {
                dialogTitle.setVisibility(View.GONE);
            } else {
                dialogTitle.setText(title);
            }
            if (PreferenceUtil.getInstance().getLangSel() == 1 || PreferenceUtil.getInstance().getLangSel() == 2) {
                dialogImage.setImageResource(R.drawable.icon_alert_parlay);
            } else {
                dialogImage.setImageResource(R.drawable.icon_alert_parlay_1);
            }
            dialogMessage.setText(message);
            dialogButtonPos.setText(getResources().getString(R.string.btn_ok));
            dialogButtonPos.setOnClickListener(new MultiActivityClickListener(this, multiTicketInfo, 7));
            this.parlayAlertDialog.setView(view);
            this.parlayAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.parlayAlertDialog.getWindow().getAttributes().windowAnimations = R.style.ErrorMessageAlert;
            this.parlayAlertDialog.show();
        }
    }

    public void showSingleBetLayout(MatchBean m, ProductBean p, BetBean b) {
        // Bets with an empty display value are ignored.
        if (m != null && p != null && b != null && !b.getDisplayBet().isEmpty()) {
            // Mode 4 adds the bet to the cart instead of opening the sheet.
            if (this.mSubscribeMode == 4) {
                MultiTicketInfo multiTicketInfo = (MultiTicketInfo) TicketUtil.getTicketsInfo(m, p, b, false).getMultiTicketInfo().get(0);
                int addTicketResult = DataManager.getInstance().getParlayShoppingCart(0).addTicket(multiTicketInfo, m);
                if (addTicketResult == ParlayShoppingCartBean.ADD_SUCCESS || addTicketResult == ParlayShoppingCartBean.REMOVE_SUCCESS) {
                    refreshParlay();
                    return;
                } else {
                    showParlayListFullDialog();
                    return;
                }
            }
            // The sheet opens at most once per 500 ms.
            if (this.lastClickTime + 500 <= System.currentTimeMillis()) {
                this.lastClickTime = System.currentTimeMillis();
                showDefaultSingleBet(getDefaultBetTicket(m, p, b), TicketUtil.getTicketsInfo(m, p, b, false), TicketUtil.getBetUserInfo(), m);
            }
        }
    }

    public void sportTabLiveTip() {
        int tabCount = this.tabSportLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = this.tabSportLayout.getTabAt(i);
            if (tab != null) {
                int sportType = ((Integer) tab.getTag()).intValue();
                ImageView liveTip = (ImageView) tab.getCustomView().findViewById(R.id.liveSportTip);
                boolean isShow = false;
                // The live dot shows for sports with live matches except in mode 1.
                if (!(this.mSubscribeMode == 1 || !DataManager.getInstance().checkSportHasLiveMatch(this.mSubscribeMode, sportType))) {
                    isShow = true;
                }
                liveTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void updateFilterSelectedLeagueIds(ArrayList<Long> filterSelectedLeagueIds) {
        // The ids are copied before the list is rebuilt.
        this.filterSelectedLeagueIds = new ArrayList(filterSelectedLeagueIds);
        updateFilterView(Boolean.TRUE);
    }

    public void updateMyFavoriteLeagueIds(Long leagueId) {
        if (this.myFavoriteLeagueIds.contains(leagueId)) {
            removeMyFavoriteLeague(leagueId);
        } else {
            addMyFavoriteLeague(leagueId);
        }
        // With the favourite filter on, the list is filtered again; otherwise only redrawn.
        if (this.isFilterMyFavorite) {
            this.mLeagueGroupList = new ArrayList(this.allLeagueGroupList);
            refreshListView(false, this.mLeagueGroupList);
        } else if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        Log.i(TAG, DiscoveryClickHandler.newStringBuilder("MyFavoriteLeagueIds(Update): ").append(this.myFavoriteLeagueIds.toString()).toString());
    }

    public void updateMyFavoriteMatchIds(MatchBean matchBean) {
        if (matchBean != null) {
            long matchId = matchBean.getMatchId();
            // Kickoff time is narrowed to int for the favourite call.
            int ko = (int) matchBean.getKickoffTime();
            if (CacheDataManager.getInstance().containMyFavMatch(matchId)) {
                CacheDataManager.getInstance().removeMyFavMatch(matchId);
                removeMyFavoriteMatch(matchId);
            } else {
                CacheDataManager.getInstance().addMyFavMatch(matchId);
                addMyFavoriteMatch(matchBean.getSportType(), matchId, ko);
            }
            if (this.isFilterMyFavorite) {
                this.mLeagueGroupList = new ArrayList(this.allLeagueGroupList);
                refreshListView(false, this.mLeagueGroupList);
            } else if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    public void updateSmallVideoMatch(MatchBean matchBean) {
        StreamingManager.getInstance().setSmallVideoMatch(matchBean);
        this.smallVideoPlayer.setMatchBean(matchBean);
        boolean z = false;
        SmallVideoInList smallVideoInList = this.smallVideoInList;
        // The list frame is told when the player has no address list.
        if (this.smallVideoPlayer.getUrlList().size() == 0) {
            z = true;
        }
        smallVideoInList.setMatchBean(matchBean, z);
        if (this.isSmallVideoFloating) {
            this.draggableSmallVideo.setMatchBean(matchBean);
        }
    }

    private void closeSmallVideo(boolean sendLastTouch) {
        // A user close reports type 2 with 2; any other close reports type 7 with 2, sent before
        // the match is cleared so the event names it.
        if (sendLastTouch) {
            sendKafkaLiveStream(2, 2);
        } else {
            sendKafkaLiveStream(7, 2);
        }
        StreamingManager.getInstance().setSmallVideoMatch(null);
        this.isSmallVideoFloating = false;
        this.draggableSmallVideo.hideView();
        this.smallVideoPlayer.setOnItemTouchListener(null);
        this.smallVideoPlayer.stopStreaming();
        this.smallVideoPlayer.setOnItemClickListener(null);
        if (this.smallVideoPlayer.getParent() != null) {
            ((ViewGroup) this.smallVideoPlayer.getParent()).removeView(this.smallVideoPlayer);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Null before onCreate and after onDestroy.
     */
    public static MatchActivity getInstance() {
        return instance;
    }

    private int getSportTypeForHighlights() {
        // Highlights use sport 1 for sport type 997.
        return SportType == 997 ? 1 : SportType;
    }

    private boolean isNeedShowWorldCupWidget() {
        // The widget applies only to sport type 1.
        return ConstantUtil.isSupportWorldCupWidget() && SportType == 1;
    }

    private void refreshWorldCupWidget() {
        worldCupWidget.updateUI(isNeedShowWorldCupWidget());
    }

    public boolean getIsSmallVideoFloating() {
        return isSmallVideoFloating;
    }

    public ArrayList<Long> getMyFavoriteLeagueIds() {
        // Returns a copy, so callers cannot change the stored list.
        return new ArrayList<>(myFavoriteLeagueIds);
    }

    public LeagueGroupBean getFacebookWallGroupBean() {
        return facebookWallGroupBean;
    }

    public FacebookWallView getFacebookWallView() {
        return facebookWall;
    }

    private void setLiveStreamerNotifyData(ArrayList<LiveStreamerMatchBean> list) {
        liveStreamerNotifyDialog.setLiveStreamerMatchList(list);
    }

    private void showLiveStreamerNotify() {
        liveStreamerNotifyDialog.showDialog();
    }

    private void showNoDataDialog() {
        showErrorMessageAlertDialog("", getResources().getString(R.string.no_matches), false, "ALERT");
    }

    private void setTextView(TextView txv, String value) {
        if (txv != null) txv.setText(value);
    }

    final void updateMarketButton() {
        updateMarketButton2();
    }

    private void updateTabView() {

    }

    /**
     * Full refresh: drop subscriptions, show progress, rebuild tabs and side views, subscribe
     * again and arm the timeout; mode 1 also stops SubscribeService and posts a delayed task after
     * 2 s.
     */
    final void doRefresh(boolean isLongWait) {
        unSubscribe();
        unSubscribeWorldCupWidget();
        if (isLongWait) {
            showNonCancelableProgressWithMessage(getString(R.string.str_msg_waiting_reconnect));
        } else {
            showNonCancelableProgress();
        }

        addTabSports();
        updateTabView();


        loadFacebookWall();
        resetBitcoinChart();
        refreshWorldCupWidget();

        subscribe();

        if (ConstantUtil.isSupportWorldCupWidget()) {
            subScribeWorldCupWidget();
        }

        mEarlyDateBean = null;


        if (mSubscribeMode == 1) {
            stopService(new Intent(this, SubscribeService.class));
            new Handler().postDelayed(new MatchDelayedRunnable(this, 4), 2000);
        }


        if (checkLoadedHandler != null) { checkLoadedHandler.start(); }

    }

    public void setPRBetTicketList(ArrayList<BetTicketBean> list) {
        PRView.setPRBetTicketList(list);
    }

    public void resetAllParlayCacheDataAndUI() {
        DataManager.getInstance().clearParlayShoppingCart(0);
    }


    /**
     * Writes a playback event log.
     */
    private void doWritePNRLog(int eventType, int matchId, int sportId) {
        OddsApiManager.getInstance().writePNRLog(eventType, matchId, sportId, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object result) {
                Log.d(TAG, "writePNRLog eventType:" + eventType + " " + "matchId:" + matchId + " sportId:" + sportId + " data:" + result);
            }

            @Override
            public void onApiResponseFail(Exception ex) {
                Log.d(TAG, "writePNRLog eventType:" + eventType + " " + "matchId:" + matchId + " sportId:" + sportId + " error: " + ex.getMessage());
                ex.printStackTrace();
            }
        });
    }

    /**
     * Decides from two page positions and an offset whether a pager moved: going back is true, a
     * jump of 2 or more or an offset of 0 false, the same page needs offset above 0.5 and the next
     * page below 0.5; e.g. last 2, current 3, offset 0.3 is true.
     */
    final boolean checkHasMoved(int currPosition, int lastPosition, float v) {
        if (currPosition < lastPosition) {
            return true;
        }
        if (Math.abs(lastPosition - currPosition) > 1 || v == 0.0F) {
            return false;
        }
        if (currPosition == lastPosition) {
            return v > 0.5;
        } else {
            return v < 0.5;
        }
    }

	/**
	 * These static methods take the activity as a parameter so listener and runnable classes built
	 * with a code number can reach its private members.
	 */
	public static void scrollTabLayoutToEnd (MatchActivity act) {
		act.scrollTabViewToEndE();
	}

	public static void forwardGoHomeClick (MatchActivity act, View view) {
		act.goHomeClick(view);
	}

	public static void forwardSmallVideoListItem (MatchActivity act, int index) {
		act.onChannelSelected(index);
	}

	public static void forwardRefreshClick (MatchActivity act, View view) {
		act.doRefreshFromViewB(view);
	}

	public static void forwardStreamingContainerClick (MatchActivity act, View view) {
		act.clickStreamingContainer(view);
	}

	public static void forwardInitViewAction (MatchActivity act) {
		act.scrollListToTop();
	}

	public static void forwardServiceRoomClick (MatchActivity act, View view) {
		act.serviceRoomClick(view);
	}

	public static void forwardCountdownPR (MatchActivity act) {
		act.showCountdownPRNow();
	}

	public static void forwardScrollToSmallVideo (MatchActivity act, int position) {
		act.scrollToSmallVideoPosition(position);
	}

	public static void forwardSabaWebClickA (MatchActivity act, View view) {
		act.sabaWebClick(view);
	}

	public static void forwardCollapseHighlightTrue (MatchActivity act, View view) {
		act.collapseHighlightTrue(view);
	}

	public static void forwardHighlightClickB (MatchActivity act, View view) {
		act.onHighlightPlayIconClick(view);
	}

	public static void forwardMatchListClick (MatchActivity act, View view) {
		act.matchListClick(view);
	}

	/**
	 * Tab selection whose exceptions are ignored.
	 */
	public static void forwardAddTabSportsTab (TabLayout.Tab tab) {
		selectTabQuietlyAgain(tab);
	}

	public static void forwardFilterViewClickA (MatchActivity act, View view) {
		act.onFilterResetClick(view);
	}

	public static void forwardTabViewScrollB (MatchActivity act) {
		act.scrollTabViewToEndD();
	}

	public static void forwardHighlightItemClick (MatchActivity act, View view, HLInfo hl, int pos) {
		act.onHighlightItemSelected(view, hl, pos);
	}

	public static void forwardTabViewScrollC (MatchActivity act) {
		act.scrollTabViewToEndB();
	}

	public static void forwardFullscreenClickA (MatchActivity act, View view) {
		act.fullscreenIconClickA(view);
	}

	public static void forwardParlayAlertClick (MatchActivity act, MultiTicketInfo info, View view) {
		act.removeParlayTicket(info, view);
	}

	public static void forwardHighlightClickC (MatchActivity act, View view) {
		act.onHighlightLikeClick(view);
	}

	public static void forwardRefreshClickB (MatchActivity act, View view) {
		act.onChartClick(view);
	}

	public static void forwardStatementClickA (MatchActivity act, View view) {
		act.statementClickA(view);
	}

	public static void forwardFilterAnimationClick (MatchActivity act, Animation anim, View view) {
		act.onFilterMyFavoriteClick(anim, view);
	}

	public static boolean isLeagueIdAbsent (ArrayList list, Long id) {
		return isNotInLeagueList(list, id);
	}

	public static void forwardScrollMarketPosition (MatchActivity act, int position) {
		act.scrollMarketFullScroll(position);
	}

	public static void forwardCollapseShortVideoFalse (MatchActivity act, View view) {
		act.collapseShortVideoFalse(view);
	}

	public static void forwardShareIconClick (MatchActivity act, View view) {
		act.shareIconClick(view);
	}

	public static void forwardSabaWebClickB (MatchActivity act, View view) {
		act.sabaWebClickB(view);
	}

	public static void forwardResetUserOnTouch (MatchActivity act) {
		act.resetUserOnTouch();
	}

	public static void forwardGoFilterLeagueClick (MatchActivity act, View view) {
		act.goFilterLeagueFromView(view);
	}

	public static void forwardStatementClickB (MatchActivity act, View view) {
		act.statementClickB(view);
	}

	public static void forwardCollapseShortVideoTrue (MatchActivity act, View view) {
		act.collapseShortVideoTrue(view);
	}

	public static void forwardScrollToSmallVideoMatch (MatchActivity act) {
		act.scrollToSmallVideoMatch();
	}

	public static void forwardHideEarlyDateDialog (MatchActivity act, View view) {
		act.hideEarlyDateDialog(view);
	}

	public static void forwardGoHomeClickB (MatchActivity act, View view) {
		act.goHomeClickB(view);
	}

	public static void forwardFullscreenClickB (MatchActivity act, View view) {
		act.fullscreenIconClickB(view);
	}

	public static void forwardInitViewClickA (MatchActivity act, View view) {
		act.onCloseClick(view);
	}

	public static void forwardRefreshClickC (MatchActivity act, View view) {
		act.doRefreshFromViewC(view);
	}

	public static void forwardInitBetSidKeyMap (MatchActivity act) {
		act.initBetSidKeyMap();
	}

	public static void forwardCheckIsNeedReloadOdds (MatchActivity act) {
		act.checkIsNeedReloadOdds();
	}

	public static void forwardTabViewScrollD (MatchActivity act) {
		act.scrollTabViewToEndC();
	}

	public static void forwardNewViewClick (MatchActivity act, View view) {
		act.onTopViewClick(view);
	}

	public static void forwardPlayIconClickA (MatchActivity act, View view) {
		act.playIconClickA(view);
	}

	public static void forwardHandleTouchFinish (MatchActivity act) {
		act.finishUserTouch();
	}

	public static void forwardWCSingleMatch (MatchActivity act, MatchBean bean) {
		act.goWCSingleMatch(bean);
	}

	public static void forwardDoRefreshTask (MatchActivity act) {
		act.startSubscribeService();
	}

	public static void forwardSearchMatchClick (MatchActivity act, View view) {
		act.searchMatchClick(view);
	}

	public static void forwardPostMatchListView (MatchActivity act, View view) {
		act.postMatchListView(view);
	}

	public static void forwardSelectTabQuietly (TabLayout.Tab tab) {
		selectTabQuietly(tab);
	}

	public static void forwardServiceRoomClickB (MatchActivity act, View view) {
		act.serviceRoomClickB(view);
	}

	public static void forwardSoundIconClick (MatchActivity act, View view) {
		act.soundIconClick(view);
	}

	public static void forwardMatchListRefresh (MatchActivity act) {
		act.matchListRefresh();
	}

	public static void forwardPlayIconClickB (MatchActivity act, View view) {
		act.playIconClickB(view);
	}

	public static void forwardMatchListRefreshTask (MatchActivity act) {
		act.refreshListAndHideProgress();
	}

	public static void forwardTabViewScrollA (MatchActivity act) {
		act.scrollTabViewToEndA();
	}

	/**
	 * Posted so the scroll runs after the market row lays out.
	 */
	private void scrollMarketPosition (int position) {
		marketContainerScrollView.post(new MatchActivityIndexRunnable(this, position, 1));
	}

	/**
	 * e.g. raw X 300 is returned as -300 in right-to-left layouts.
	 */
	private float getValue(MotionEvent event) {
		return mirrorInRtl(event.getRawX());
	}

	private float mirrorInRtl(float value) {
		boolean rtl = isRtl;
		return rtl ? -value : value;
	}


	@Override
	public void onTabReselected(TabLayout.Tab tab) {
		Log.i(TAG, "onTabReselected");
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		Log.i(TAG, "onTabUnselected");
	}

	/**
	 * Exceptions from select are ignored.
	 */
	private static void selectTabQuietlyAgain(final TabLayout.Tab tab) {
		try {
			tab.select();
		} catch (Exception ignore) {
		}
	}

	private static void selectTabQuietly(final TabLayout.Tab tab) {
		try {
			tab.select();
		} catch (Exception ignore) {

		}
	}

	/**
	 * Adapters register this for the odds pagers, so every odds touch goes through
	 * handleOnTouchEvent.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return handleOnTouchEvent(view, event);
	}

	private static boolean isNotInLeagueList (final ArrayList<Long> leagueList, final Long leagueId) {
		return !leagueList.contains(leagueId);
	}

	private void resetUserOnTouch() {
		isUserOnTouch = false;
	}

	private void finishUserTouch() {
		isUserOnTouch = false;
	}

	private void hideEarlyDateDialog(View view) {
		mEarlyDateDialog.hide();
	}

	private void goFilterLeagueFromView(View view) {
		goFilterLeague();
	}


	private void clickStreamingContainer(View view) {
		highlightStreamingContainer.callOnClick();
	}

	private void collapseShortVideoTrue(View view) {
		collapsingShortVideView(true);
	}

	private void collapseShortVideoFalse(View view) {
		collapsingShortVideView(false);
	}

	private void collapseHighlightTrue(View view) {
		collapsingHighlightView(true);
	}

	private void playIconClickA(View view) {
		performPlayIconClick();
	}

	private void playIconClickB(View view) {
		performPlayIconClick();
	}

	private void soundIconClick(View view) {
		performSoundIconClick();
	}

	private void shareIconClick(View view) {
		performShareIconClick(highlightShareTitle, highlightShare);
	}

	private void fullscreenIconClickB(View view) {
		performFullscreenIconClick();
	}

	private void fullscreenIconClickA(View view) {
		performFullscreenIconClick();
	}

	/**
	 * Scrolls the market tab row by its own width so the last tabs come into view.
	 */
	private void scrollTabViewToEndA() {
		tabMarketLayout.setScrollX(tabMarketLayout.getWidth());
	}

	private void scrollTabViewToEndB() {
		tabMarketLayout.setScrollX(tabMarketLayout.getWidth());
	}

	private void scrollTabViewToEndC() {
		tabMarketLayout.setScrollX(tabMarketLayout.getWidth());
	}

	private void scrollTabViewToEndD() {
		tabMarketLayout.setScrollX(tabMarketLayout.getWidth());
	}

	private void scrollTabViewToEndE() {
		tabMarketLayout.setScrollX(tabMarketLayout.getWidth());
	}

	private void sabaWebClick(View view) {
		goSabaWeb();
	}

	private void statementClickA(View view) {
		goStatement();
	}

	private void statementClickB(View view) {
		goStatement();
	}

	private void serviceRoomClickB(View view) {
		goServiceRoom();
	}

	private void serviceRoomClick(View view) {
		goServiceRoom();
	}

	private void doRefreshFromViewC(View view) {
		doRefresh();
	}

	private void doRefreshFromViewB(View view) {
		doRefresh();
	}

	private void matchListClick(View view) {
		goMatchList();
	}

	private void postMatchListView(View view) {
		matchListView.post(new MatchActivityScrollRunnable(this, 5));
	}

	private void searchMatchClick(View view) {
		goSearchMatch();
	}

	private void goHomeClick(View view) {
		goHome();
	}

	private void goHomeClickB(View view) {
		goHome();
	}

	private void sabaWebClickB(View view) {
		goSabaWeb();
	}

	private void initBetSidKeyMap() {
		DataManager.getInstance().initBetSidKeyMap(this);
	}

	/**
	 * A match counts as favourite when the cache holds its id.
	 */
	private static boolean isNotFavMatch (final MatchBean match) {
		return !CacheDataManager.getInstance().containMyFavMatch(match.getMatchId());
	}

	/**
	 * Exceptions from fullScroll are ignored.
	 */
	private void scrollMarketFullScroll (final int position) {
		try {
			marketContainerScrollView.fullScroll(position);
		} catch (Exception ignore) {
		}
	}

	/**
	 * The countdown view is shown on the UI thread, since API callbacks may call this.
	 */
	public void showCountdownPR() {
		runOnUiThread(new MatchActivityRunnable(this, 0));
	}

}
