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

/**
 * The activity itself serves as the touch, click, tab-selection, event and bet-sheet callback, so
 * those handlers share its fields and lifecycle.
 */
public class MatchActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, TabLayout.OnTabSelectedListener, EventListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {
    // ================================================
    // Global variable
    // ================================================
    private static final String TAG = MatchActivity.class.getSimpleName();
    /**
     * Public so other classes can use the same key text. Changing the value breaks any code that
     * reads or writes it under the old text.
     */
    public static final String CHILD_POSITION_KEY = "CHILD_POSITION_KEY";
    public static final String GROUP_POSITION_KEY = "GROUP_POSITION_KEY";
    private static final int RELOAD_INTERVAL = 600000;
    private static final int BACK_TO_TOP_BTN_SHOWING_MATCH_NUM = 6;
    private static final int BACK_TO_TOP_BTN_SHOWING_OUTRIGHT_NUM = 24;
    /**
     * Passed to sendEmptyMessageDelayed, so 20000 means 20 seconds.
     */
    private static final int WAITING_TIME = 20000; //millisecond
    private static final int DEFAULT_MINI_VIDEO_REPEAT_INTERVAL = 3;
    private static final int CLICK_ACTION_THRESHOLD = 20;
    private static final int TOUCH_TIME_THRESHOLD = 150;

    // ================================================
    // View definition
    // ================================================
    AppBarLayout mAppbar;
    private ImageView sabaBtn;
    private TextView sabaTxt;
    private ImageView imageSearch;
    private CardView shortVideoCardView;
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

    private boolean isNeedShowLiveStreamerNotify;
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
     * Created with the object, so it is never null before first use, unlike mLeagueGroupList and
     * the other lists declared without an initializer.
     */
    private ArrayList<ExpandableMatchListAdapter.MatchHolder> holderList = new ArrayList<>();
    private Dialog mEarlyDateDialog;
    private boolean mIsSvcBound;
    private EarlyDatePickerAdapter earlyDatePickerAdapter;
    private EarlyDateBean mEarlyDateBean;
    private RecyclerView mEarlyDateRecycleView;

    // ================================================
    // UM event
    // ================================================
    private TextView umTimeTxt;
    private CardView mEarlyDateContentView;

    ArrayList<LeagueGroupBean> mLeagueGroupList;
    Handler mHandler;

    private ServiceConnection mServiceConnection;

    private long mLastActiveTime;

    boolean isCollasped;

    private static MatchActivity instance;

    int SportType;

    ExpandableMatchListAdapter adapter;

    private ArrayList<Integer> preSportList;
    private ArrayList<Integer> preSpecialCategoryList;

    private ArrayList<Integer> SportTypeList;
    int mSubscribeSport;
    int mSubscribeMarket;
    int mSubscribeMode;

    private long startSubscribeTime;

    private int mChooseMoreTicket;

    private int mMiniVideoRepeatInterval;
    private ArrayList<HLInfo> sportHighlightInfos;
    private ArrayList<HLInfo> sabaChartInfos;

    private ArrayList<HLInfo> hlInfos;

    /**
     * Both listener fields share the type f3.r0_2.b_2 and are null until assigned.
     */
    private f3.r0_2.b_2 playerEventListerner;
    private f3.r0_2.b_2 playMiniVideoEventListener;

    int backToTopBtnShowingPosition;

    public View.OnClickListener mOnClickListener;

    private boolean isRtl;
    private float lastValue;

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
    private boolean isHighlightEnded;
    private boolean isHighlightLike;
    private boolean isHighlightSee;
    private boolean isNeedShowPRView;
    private boolean isPause;
    private boolean isUserOnTouch;
    private long lastClickTime;
    private int mTouchSlop;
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
     * Starts empty rather than null, so it can be added to or iterated before anything assigns it.
     */
    private ArrayList<Long> mMatchIdList = new ArrayList<>();
    private long mLastTouchDownTime;
    /**
     * These Float fields start as null, not 0. Reading them as float before they are set throws
     * NullPointerException on unboxing.
     */
    private Float mOriginalRawX;
    private Float mOriginalRawY;
    private Float mOriginalX;
    private Float mOriginalY;
    private boolean isFilterMyFavorite;
    private boolean isFilterLiveStream;
    private boolean isFilterFastMarket;
    private ArrayList<Long> filterSelectedLeagueIds;
    boolean isTouchScrolling;
    /**
     * These Boolean wrappers also start as null, not false. They must be assigned before being
     * tested in a condition, or unboxing throws NullPointerException.
     */
    private Boolean waitGetNextParlayTicket;
    private Boolean waitForGetParlayTicket;
    private boolean isFullscreenHighlight;
    private boolean isShowHighlightPrepareView;
    private BroadcastReceiver mReceiver;
    private TabLayout.OnTabSelectedListener shortVideoTabSelectedListener;
    private boolean isStartToSlide;
    private TabLayout.OnTabSelectedListener tabMarketSelectedListener;
    private TabLayout.OnTabSelectedListener specialTabSelectedListener;
    /**
     * These are final with no initializer, so every constructor must assign both exactly once.
     */
    private final Runnable runnablePlayParlayTipCountText;
    private final Runnable runnableParlayTipBarFadeOut;

    // Calls checkLoaded() once the waiting time has passed after start()
    public static class CheckLoadedHandler extends Handler {
        private static final int MSG_CHECK_LOADED = 1;
        /**
         * Held weakly so a delayed message still in the queue does not keep a finished activity
         * reachable. handleMessage and start return early once it has been collected.
         */
        private WeakReference<MatchActivity> mActivity;

        /**
         * Private, so only MatchActivity can create one. The no-argument Handler constructor binds
         * to the Looper of the creating thread, so this must run on a thread that has one.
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
         * The pending check is cleared first, so repeated calls restart the countdown instead of
         * queueing several checks. Calls at 0 s and 5 s give a single checkLoaded() at 25 s.
         */
        public void start() {
            this.removeMessages(MSG_CHECK_LOADED);
            MatchActivity activity = this.mActivity.get();
            // The old message is already removed at this point. If the activity has been
            // collected, start() leaves nothing scheduled.
            if (activity == null) return;
            // The delay is in milliseconds, so WAITING_TIME waits 20 seconds.
            this.sendEmptyMessageDelayed(MSG_CHECK_LOADED, WAITING_TIME);
        }

        /**
         * Cancels a pending check, which keeps checkLoaded() from running later. With nothing
         * pending it has no effect.
         */
        public void stop() {
            this.removeMessages(MSG_CHECK_LOADED);
        }
    }

    /**
     * This is null until assigned, so start() and stop() calls need the field set first.
     */
    private CheckLoadedHandler checkLoadedHandler;

}
