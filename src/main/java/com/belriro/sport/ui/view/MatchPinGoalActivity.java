/*
 * Shows one league's matches with an odds list, a sticky match header, a horizontal league strip,
 * a video player and a parlay cart indicator. It subscribes to the league through a bound
 * SubscribeService and reacts to EventManager events that set isDataLoaded and mFirstMatchBean.
 * updateVideoStatus and reloadData then push that state from PinGoalDataManager into the player
 * and the odds adapter; a 6-second Timer repeats reloadData, and a 30-second handler reports a
 * timeout if no load event arrives. A single SmallVideoPlayer view is moved between a docked
 * header frame and a draggable floating frame, and onPause records which one was showing so
 * onResume can restart the stream there. Parlay tickets in cart 0 are re-priced through
 * OddsApiManager, with two flags that queue at most one follow-up request while one is
 * outstanding.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ParlayShoppingCartBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.data.PinGoalDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.event.AppBarStateChangeListener;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.adapter.PinGoalLeagueSlideAdapter;
import com.belriro.sport.ui.view.adapter.PinGoalOddsDetailAdapter;
import com.belriro.sport.ui.view.adapter.StreamingChannelAdapter;
import com.belriro.sport.ui.view.customView.DraggableView;
import com.belriro.sport.ui.view.customView.PersonalRecommendView;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.ui.view.customView.StickyHeadContainer;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PinGoalOddsItemDecoration;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.SpaceItemDecoration;
import com.belriro.sport.util.TicketUtil;
import com.belriro.sport.util.Tools;
import com.belriro.sport.viewmodel.OnStickyChangeListener;

import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements EventListener to receive data events while registered, and View.OnClickListener for
 * the parlay icon and PRView clicks.
 */
public class MatchPinGoalActivity extends BaseActivity implements EventListener, View.OnClickListener {

    private static final String TAG = "MatchPinGoalActivity";

    /**
     * Period in milliseconds of the match-list refresh Timer; the first run has no delay.
     */
    private static final int UPDATE_MATCH_STATUS_INTERVAL = 6000;
    /**
     * Delay before checkLoaded runs: 30 * 1000 ms, that is 30 s after each
     * CheckLoadedHandler.start.
     */
    private static final int WAITING_TIME = 30 * 1000;

    /**
     * Fires checkLoaded once, WAITING_TIME after start, unless stop is called first; the
     * PinGoalMatchListLoaded event calls stop. The activity is held weakly so a pending message
     * does not keep a finished activity reachable, and the message is dropped if the activity is
     * gone.
     */
    public static class CheckLoadedHandler extends Handler {
        private static final int MSG_CHECK_LOADED = 1;

        private WeakReference<MatchPinGoalActivity> mActivity;

        private CheckLoadedHandler(MatchPinGoalActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MatchPinGoalActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_CHECK_LOADED:
                        activity.checkLoaded();
                        break;
                }
            }
        }

        public void start() {
            // Removing any pending message first makes start a restart: a second call, as
            // switchLeague makes, pushes the deadline back to a full 30 s instead of queuing a
            // second check.
            this.removeMessages(MSG_CHECK_LOADED);

            MatchPinGoalActivity activity = mActivity.get();
            if (activity != null) {
                sendEmptyMessageDelayed(MSG_CHECK_LOADED, WAITING_TIME);
            }
        }

        public void stop() {
            this.removeMessages(MSG_CHECK_LOADED);
        }
    }

    private RecyclerView leagueSlideRecyclerView;
    private PinGoalLeagueSlideAdapter mLeagueSlideListAdapter;

    private LeagueBean mLeagueBean;
    /**
     * First match of the current list, or a placeholder built from the intent; the video player
     * streams this match, and it becomes null when a loaded list is empty.
     */
    private MatchBean mFirstMatchBean;
    private LinearSmoothScroller mSmoothScroller;
    private FrameLayout leagueSlideView;
    private ImageView stickyHeadCollapsingImg;
    private View emptyMatchListHintContainer;
    private RecyclerView oddsDetailRecyclerView;
    private PinGoalOddsDetailAdapter mOddsDetailAdapter;
    private PinGoalOddsDetailAdapter.MatchHeaderItem headerItem;
    private PinGoalOddsItemDecoration pinGoalOddsItemDecoration;

    private SmallVideoPlayer videoPlayer;

    /**
     * Set only by the PinGoalMatchListLoaded event and cleared by subscribe; while false,
     * reloadData does nothing, the player shows progress and the empty-list hint stays hidden.
     */
    private boolean isDataLoaded;
    private boolean isPause = false;
    /**
     * Set in onPause from whichever player frame was visible, and consumed once by onResume to
     * restart streaming in that frame; onNewIntent clears both.
     */
    private boolean isPlayStreamingOnResume = false;
    private boolean isPlayDraggableStreamingOnResume = false;

    private CheckLoadedHandler checkLoadedHandler;

    /**
     * The open parlay rejection dialog, kept so a second one is not stacked on it and so onPause
     * and the OK button can dismiss it.
     */
    private AlertDialog parlayAlertDialog;

    private View draggablePlayerBtnBottomMask;

    private ImageView videoInfoBtn;
    private ImageView videoMuteBtn;
    private ImageView videoPinBtn;
    private ImageView videoChannelBtn;
    private ImageView videoReloadBtn;

    /**
     * Floating container; shown instead of videoFrame while the player sits in it.
     */
    private DraggableView draggableVideoFrame;
    private ConstraintLayout playerView;
    private ConstraintLayout videoFrame;
    private ConstraintLayout videoPlayerContent;
    private ConstraintLayout channelSelectView;
    private RecyclerView channelRecyclerView;
    private ConstraintLayout draggablePlayerView;
    private ImageView draggablePlayerBackBtn;
    private ImageView draggablePlayerMuteBtn;

    private StreamingChannelAdapter channelAdapter;

    private TextView leagueTitleTxt;

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    private ConstraintLayout stickerHeadConstraint;
    private StickyHeadContainer stickyHeadView;
    private TextView stickyHeadTitleTxt;

    private PersonalRecommendView PRView;
    /**
     * Time of the last accepted tap, shared by the video reload button and showSingleBetLayout for
     * their 500 ms debounce, so a tap on one also blocks the other briefly.
     */
    private long lastClickTime;
    private final Runnable mStartStreamingRunnable = new MatchPinGoalRunnable(this, 1);

    private Handler mHandler;
    private AnimationDrawable animationBall;

    private TextView parlayTipBarTxt;
    private TextView parlayTipBarOddsTxt;
    private LinearLayout parlayTipBar;

    private FrameLayout parlayIconWithTip;
    private ImageView parlayTipBarIcon;
    private TextView parlayIconCountTxt;

    /**
     * waitForGetParlayTicket is true while a getParlayTickets request is outstanding; a
     * refreshParlay call arriving then sets waitGetNextParlayTicket instead, and the response
     * handler runs one more refresh.
     */
    private boolean waitGetNextParlayTicket = false;
    private boolean waitForGetParlayTicket = false;

    /**
     * Lets updateStickyHeader set the sticky header's layout params only on its first call.
     */
    private boolean isFirstParams = true;
    /**
     * Set by onNewIntent so the next adapterSetMatchList with a non-empty list writes the first
     * match's title into the sticky header, then clears it.
     */
    private boolean isStatementSwitch = false;

    /**
     * Non-null only while the refresh timer runs.
     */
    private Timer mRefreshMatchListTimer;

    private SubscribeService mSubscribeService;
    /**
     * True after a successful bindService and false after unbinding.
     */
    private boolean mIsSvcBound;
    private SingleBetBottomSheetDialog singleBetBottomSheetDialog = null;

    /**
     * Binding is asynchronous, so the first subscription is made here once the service is stored,
     * not in onCreate.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            mSubscribeService = ((SubscribeService.AccessBinder) service).getService();
            mIsSvcBound = true;
            subscribe();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
            // mIsSvcBound stays true here, so unbindSubscribeService still releases the binding
            // later.
            mSubscribeService = null;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_pingoal);

        Tools.setStatusBarGradiant(this);
        // Created before the intent is checked so onDestroy can stop it even when onCreate
        // finishes the activity early.
        checkLoadedHandler = new CheckLoadedHandler(MatchPinGoalActivity.this);

        // Drops cached data left from an earlier screen before this league's data is stored.
        PinGoalDataManager.getInstance().clearCache();

        if (getIntent().getExtras() != null) {

            // A missing league id or sport type reads as 0, and either 0 finishes the activity.
            long selectedLeagueId = getIntent().getLongExtra("PARAM_LEAGUE_ID", 0);
            int sportType = getIntent().getIntExtra("PARAM_SPORT_TYPE", 0);

            if (selectedLeagueId != 0 && sportType != 0) {
                mLeagueBean = new LeagueBean(new JSONObject());
                mLeagueBean.setLeagueId(selectedLeagueId);
                mLeagueBean.setSportType(sportType);

                PinGoalDataManager.getInstance().setLeagueBean(mLeagueBean);

                // With a match from the caller the list starts with it, so the progress dialog is
                // hidden at the end of onCreate; without one a placeholder of only league id and
                // sport type is made and a non-cancelable progress dialog stays up until data
                // loads.
                if (getIntent().hasExtra("PARAM_MATCHBEAN")) {
                    mFirstMatchBean = getIntent().getParcelableExtra("PARAM_MATCHBEAN");
                    PinGoalDataManager.getInstance().setMatchList(mFirstMatchBean);
                } else {
                    mFirstMatchBean = new MatchBean(new JSONObject());
                    mFirstMatchBean.setLeagueId(selectedLeagueId);
                    mFirstMatchBean.setSportType(sportType);
                    showNonCancelableProgress();
                }

                // The bet sid key map is built on a worker thread so onCreate does not wait for
                // it, and only when the map is still empty.
                if (DataManager.getInstance().isBetSidMapEmpty()) {
                    new Thread(this::initBetSidKeyMap).start();
                }

            } else {
                finish();
                return;
            }
        }

        // Also catches an intent with no extras at all, where mLeagueBean was never set.
        if (mLeagueBean == null){
            finish();
            return;
        }

        checkLoadedHandler.start();

        // initView must run before initVideoComponent, which registers a listener on the
        // appBarLayout that initView looks up.
        initView();
        initVideoComponent();
        initParlayComponent();
        mHandler = new Handler();

        startRefreshTimer();

        // updateLeagueInfo installs the odds adapter and positions the league strip;
        // updateVideoStatus then shows progress in the player, since no load event has arrived
        // yet.
        updateLeagueInfo();
        updateVideoStatus();
        if (PinGoalDataManager.getInstance().getMatchList().size() != 0){
            hideProgressDialog();
        }

        // Binding last means subscribe runs from onServiceConnected once all views exist.
        bindSubscribeService();

    }

    private void initView() {

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> onBackPressed());

        leagueTitleTxt = findViewById(R.id.titleTxt);
        leagueTitleTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        View favImg = findViewById(R.id.myFavMatchImg);
        favImg.setVisibility(View.GONE);

        leagueSlideView = findViewById(R.id.leagueSlideView);
        // calculateSpeedPerPixel returns milliseconds per pixel: at 480 dpi, 100 / 480 is about
        // 0.21 ms, so a 1000-pixel scroll takes about 208 ms; SNAP_TO_START lines the target item
        // up with the strip's leading edge.
        mSmoothScroller = new LinearSmoothScroller(this) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 100f / displayMetrics.densityDpi;
            }

            @Override
            public int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        leagueSlideRecyclerView = findViewById(R.id.leagueSlideRecyclerView);
        leagueSlideRecyclerView.setHasFixedSize(true);
        // Overriding smoothScrollToPosition routes every smooth scroll of the strip through
        // mSmoothScroller, so its speed and snap rule apply.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                mSmoothScroller.setTargetPosition(position);
                startSmoothScroll(mSmoothScroller);
            }
        };
        leagueSlideRecyclerView.setLayoutManager(horizontalLayoutManager);
        mLeagueSlideListAdapter = new PinGoalLeagueSlideAdapter();
        // A tapped strip item switches league only when its id differs from the current league.
        mLeagueSlideListAdapter.setOnItemClickListener((position, leagueId) -> onLeagueSlideSelected(this, position, leagueId));
        leagueSlideRecyclerView.setAdapter(mLeagueSlideListAdapter);

        appBarLayout = findViewById(R.id.appBar);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);

        stickerHeadConstraint = findViewById(R.id.stickerHeadConstraint);
        stickyHeadCollapsingImg = findViewById(R.id.stickyHeadCollapsingImg);
        stickyHeadTitleTxt = findViewById(R.id.stickyHeadTitleTxt);
        stickyHeadView = findViewById(R.id.stickyHeadView);

        pinGoalOddsItemDecoration = new PinGoalOddsItemDecoration(stickyHeadView, -1);
        // The decoration tells the sticky header when to hide and reset, and when to show and
        // slide to a given scroll position.
        pinGoalOddsItemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onInVisible() {
                stickyHeadView.reset();
                stickyHeadView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onScrollable(int pos) {
                stickyHeadView.scrollChild(pos);
                stickyHeadView.setVisibility(View.VISIBLE);
            }
        });
        // The header calls updateStickyHeader with an adapter position whenever its contents must
        // be rebound.
        stickyHeadView.setDataCallback(this::updateStickyHeader);
        stickerHeadConstraint.setOnClickListener(v -> onStickyHeadCollapseClick(this, v));

        oddsDetailRecyclerView = findViewById(R.id.detailOddsRecycleView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        oddsDetailRecyclerView.setLayoutManager(layoutManager);
        oddsDetailRecyclerView.addItemDecoration(pinGoalOddsItemDecoration);
        oddsDetailRecyclerView.addItemDecoration(new SpaceItemDecoration(0));

        mOddsDetailAdapter = new PinGoalOddsDetailAdapter(this, mLeagueBean.getSportType());

        oddsDetailRecyclerView.setAdapter(mOddsDetailAdapter);

        emptyMatchListHintContainer = findViewById(R.id.empty_match_list_hint_container);
        emptyMatchListHintContainer.setVisibility(View.GONE);

        Button btn = findViewById(R.id.match_list_btn);
        btn.setVisibility(View.INVISIBLE);

        PRView = findViewById(R.id.PRView);
        PRView.setOnClickListener(this);

    }

    private void initParlayComponent() {

        // The same langSel test of 1 or 2 picks resources in showParlayAlertDialog and
        // showParlayBallAnim.
        boolean isZhLangSel = (PreferenceUtil.getInstance().getLangSel() == 1)
                || (PreferenceUtil.getInstance().getLangSel() == 2);

        parlayTipBar = findViewById(R.id.parlay_tipbar);
        parlayTipBar.setVisibility(View.GONE);
        parlayTipBarTxt = findViewById(R.id.parlay_tipbar_txt);
        parlayTipBarOddsTxt = findViewById(R.id.parlay_tipbar_odds_txt);
        parlayIconWithTip = findViewById(R.id.parlayIconWithTip);
        parlayIconWithTip.setVisibility(View.GONE);
        parlayTipBarIcon = findViewById(R.id.parlay_icon);
        parlayTipBarIcon.setImageResource(isZhLangSel ? R.drawable.mch009 : R.drawable.men008);
        parlayTipBarIcon.setOnClickListener(this);

        parlayIconCountTxt = findViewById(R.id.parlay_icon_count_txt);

    }

    private void initVideoComponent() {

        // The one player view used by both the docked and the floating frame; it is moved between
        // them by detaching it from its current parent first.
        videoPlayer = new SmallVideoPlayer(this);

        videoFrame = findViewById(R.id.videoFrame);
        videoPlayerContent = findViewById(R.id.videoPlayerContent);
        playerView = findViewById(R.id.playerView);
        channelSelectView = findViewById(R.id.channelSelectView);
        channelRecyclerView = findViewById(R.id.channelRecyclerView);

        videoPinBtn = findViewById(R.id.videoPinBtn);
        videoMuteBtn = findViewById(R.id.videoMuteBtn);
        videoReloadBtn = findViewById(R.id.videoReloadBtn);
        videoChannelBtn = findViewById(R.id.videoChannelBtn);
        videoInfoBtn = findViewById(R.id.videoInfoBtn);

        draggableVideoFrame = findViewById(R.id.draggableVideoFrame);
        draggableVideoFrame.setCornerRadius(5);

        draggablePlayerView = findViewById(R.id.draggablePlayerView);
        draggablePlayerBackBtn = findViewById(R.id.draggablePlayerBackBtn);
        draggablePlayerMuteBtn = findViewById(R.id.draggablePlayerMuteBtn);
        draggablePlayerBtnBottomMask = findViewById(R.id.draggablePlayerBtnBottomMask);

        // The player starts docked in the header frame.
        addPlayerToVideoFrame();

        videoPinBtn.setOnClickListener(v -> onVideoPinClick(this, v));
        videoMuteBtn.setOnClickListener(v -> updateStreamingMute());

        // The rotation is loaded once and replayed on each accepted reload tap; the linear
        // interpolator keeps its speed constant.
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.bbin_reflash_rotate_anim);
        rotateAnim.setInterpolator(new LinearInterpolator());
        videoReloadBtn.setOnClickListener(v -> onVideoReloadClick(this, rotateAnim, v));
        // Hidden until startStreaming finds more than one stream for the match.
        videoChannelBtn.setVisibility(View.GONE);
        videoChannelBtn.setOnClickListener(v -> onVideoChannelClick(this, v));
        videoInfoBtn.setOnClickListener(v -> showStreamingInfo());

        channelAdapter = new StreamingChannelAdapter(this);
        channelAdapter.setOnItemClickListener(position -> onChannelSelected(this, position));
        channelRecyclerView.setHasFixedSize(true);
        channelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        channelRecyclerView.setAdapter(channelAdapter);

        channelRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // During a drag in the channel list the parent is told not to intercept, so the
                // list scrolls instead of the surrounding layout taking the gesture; returning
                // false leaves normal touch handling to the list.
                if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Tapping the channel panel's background closes it.
        channelSelectView.setOnClickListener(v -> setChannelSelectViewVisible(false));
        draggablePlayerBackBtn.setOnClickListener(v -> onPlayerFrameReset(this, v));
        draggablePlayerMuteBtn.setOnClickListener(v -> updateStreamingMute());

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

            }

            @Override
            public void onOffsetChangedValue(AppBarLayout appBarLayout, float yValue) {
                // When the listener reports 0 while the docked frame is showing, the player moves
                // to the floating frame and is placed in its default corner.
                if (yValue == 0 && videoFrame != null && videoFrame.getVisibility() == View.VISIBLE) {
                    addPlayerToDraggableVideo(true);
                }
            }
        });

    }

    /**
     * Keeps the channel button's selected state in step with whether the panel is open.
     */
    private void setChannelSelectViewVisible(boolean visible) {
        channelSelectView.setVisibility(visible ? View.VISIBLE : View.GONE);
        videoChannelBtn.setSelected(visible);
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread, otherwise posts it there.
     */
    private void resetPinStatus() {
        runOnUiThread(new MatchPinGoalRunnable(this, 0));
    }

    static void onPinStatusReset(MatchPinGoalActivity activity) {
        // Reads the pin button's selected state, which onVideoPinClick has already toggled, and
        // turns it into scroll flags for the collapsing toolbar.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) activity.collapsingToolbarLayout.getLayoutParams();
        // A pinned video keeps the toolbar from collapsing
        params.setScrollFlags(activity.videoPinBtn.isSelected() ? 0
                : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        Log.d(TAG, "ScrollFlags = " + activity.videoPinBtn.isSelected());
        // Changing flags on the params object has no visible effect until the params are set back
        // on collapsingToolbarLayout, as applyCollapsingLayoutParams does; the params go to a
        // runnable posted 50 ms later on mHandler.
        activity.mHandler.postDelayed(new MultiArgRunnable(activity, params, 4), 50);
    }

    static void applyCollapsingLayoutParams(MatchPinGoalActivity activity, AppBarLayout.LayoutParams params) {
        activity.collapsingToolbarLayout.setLayoutParams(params);
    }

    static void onBackButtonClick(MatchPinGoalActivity activity, View v) {
        activity.onBackPressed();
    }

    /**
     * Scrolls the strip to the tapped item and rebuilds the screen for the new league with the
     * same sport type, since the strip only lists leagues of the current sport.
     */
    static void onLeagueSlideSelected(MatchPinGoalActivity activity, int position, long leagueId) {
        if (leagueId != activity.mLeagueBean.getLeagueId()) {
            activity.leagueSlideRecyclerView.smoothScrollToPosition(position);
            activity.switchLeague(leagueId, activity.mLeagueBean.getSportType());
        }
    }

    static void onStickyHeadBind(MatchPinGoalActivity activity, int position) {
        activity.updateStickyHeader(position);
    }

    /**
     * The collapsed state lives in PinGoalDataManager under PINGOAL_MATCH_ plus the id of the
     * header last bound by updateStickyHeader; after toggling, a now-collapsed match shows the
     * open arrow, and the whole list is redrawn.
     */
    static void onStickyHeadCollapseClick(MatchPinGoalActivity activity, View v) {
        boolean isCollapsing = PinGoalDataManager.getInstance().isCollapsing("PINGOAL_MATCH_" + activity.headerItem.getMatchId());
        PinGoalDataManager.getInstance().setCollapsing("PINGOAL_MATCH_" + activity.headerItem.getMatchId(), !isCollapsing);
        activity.stickyHeadCollapsingImg.setImageResource(!isCollapsing ? R.drawable.ic_open_arrow : R.drawable.ic_close_arrow);
        activity.mOddsDetailAdapter.notifyDataSetChanged();
    }

    /**
     * The pin button's selected flag is the only pin state kept; resetPinStatus applies it to the
     * toolbar.
     */
    static void onVideoPinClick(MatchPinGoalActivity activity, View v) {
        activity.videoPinBtn.setSelected(!activity.videoPinBtn.isSelected());
        activity.resetPinStatus();
    }

    static void onVideoMuteClick(MatchPinGoalActivity activity, View v) {
        activity.updateStreamingMute();
    }

    static void onDraggableMuteClick(MatchPinGoalActivity activity, View v) {
        activity.updateStreamingMute();
    }

    /**
     * Taps under 500 ms after the last accepted one are ignored: with lastClickTime 10000, a tap
     * at 10400 returns and one at 10500 goes through. With no match the player shows progress and
     * one delayed start is posted for 300 ms later, replacing any pending one; otherwise streaming
     * restarts at once.
     */
    static void onVideoReloadClick(MatchPinGoalActivity activity, Animation rotateAnim, View v) {
        if (activity.lastClickTime + 500 > System.currentTimeMillis()) {
            return;
        }
        activity.lastClickTime = System.currentTimeMillis();
        activity.videoReloadBtn.startAnimation(rotateAnim);
        if (activity.mFirstMatchBean == null) {
            activity.videoPlayer.showProgressBar();
            activity.mHandler.removeCallbacks(activity.mStartStreamingRunnable);
            activity.mHandler.postDelayed(activity.mStartStreamingRunnable, 300);
        } else {
            activity.startStreaming();
        }
    }

    static void startStreamingNow(MatchPinGoalActivity activity) {
        activity.startStreaming();
    }

    /**
     * Fills the panel from the current match's stream list, marking the source now selected, and
     * toggles the panel open or closed.
     */
    static void onVideoChannelClick(MatchPinGoalActivity activity, View v) {
        activity.channelRecyclerView.scrollToPosition(0);
        activity.channelAdapter.setData(activity.mFirstMatchBean.getStreamingList(), activity.videoPlayer.getSelectedStreamingSrc());
        activity.setChannelSelectViewVisible(activity.channelSelectView.getVisibility() != View.VISIBLE);
    }

    /**
     * Compares the source before and after setting the new channel index and restarts streaming
     * only when it changed, so picking the channel already playing just closes the panel.
     */
    static void onChannelSelected(MatchPinGoalActivity activity, int position) {
        activity.setChannelSelectViewVisible(false);
        int selectedStreamingSrc = activity.videoPlayer.getSelectedStreamingSrc();
        activity.videoPlayer.setChannelIndex(position);
        if (selectedStreamingSrc != activity.videoPlayer.getSelectedStreamingSrc()) {
            activity.startStreaming();
        }
    }

    static void onChannelSelectDismiss(MatchPinGoalActivity activity, View v) {
        activity.setChannelSelectViewVisible(false);
    }

    static void onStreamingInfoClick(MatchPinGoalActivity activity, View v) {
        activity.showStreamingInfo();
    }

    /**
     * Leaving the floating player re-docks it, closes the channel panel, recomputes the channel
     * button as startStreaming does, scrolls the odds list to the top and reapplies the pin flags.
     */
    static void onPlayerFrameReset(MatchPinGoalActivity activity, View v) {
        activity.addPlayerToVideoFrame();
        activity.setChannelSelectViewVisible(false);
        activity.videoChannelBtn.setVisibility(activity.mFirstMatchBean != null && activity.mFirstMatchBean.getStreamingList().size() > 1 ? View.VISIBLE : View.GONE);
        activity.oddsDetailRecyclerView.scrollToPosition(0);
        activity.resetPinStatus();
    }

    static void onParlayAlertConfirm(MatchPinGoalActivity activity, MultiTicketInfo ticketInfo, View v) {
        activity.handleParlayAlertConfirm(ticketInfo, v);
    }

    static void initBetSidKeyMapTask(MatchPinGoalActivity activity) {
        activity.initBetSidKeyMap();
    }

    static void onDialogDismissClick(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Both mute buttons are always set together, so docked and floating controls agree. The same
     * volume test sets them in onResume.
     */
    private void updateStreamingMute() {
        // Any volume above 0 counts as sound on, so the tap mutes; at 0 the tap restores volume 1.
        if (StreamingManager.getInstance().getStreamingPlayer().getVolume() > 0) {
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
     * Decides the player's state from loaded data, checked in order: not loaded shows progress,
     * loaded with no match shows an error, and a match of another league, as can remain during a
     * switch, changes nothing.
     */
    private void updateVideoStatus() {

        if (!isDataLoaded) {
            stopStreaming();
            videoPlayer.showProgressBar();
            return;
        }

        if (mFirstMatchBean == null) {
            stopStreaming();
            videoPlayer.showErrorMessage();
            return;
        }

        if (mFirstMatchBean.getLeagueId() != mLeagueBean.getLeagueId()) {
            return;
        }

        // A non-null small-video match means a stream is already running, so only its match data
        // is refreshed and an open channel panel gets the new list; after stopStreaming it is
        // null, and the next call starts a fresh stream and re-docks the player if the docked
        // frame is showing.
        if (StreamingManager.getInstance().getSmallVideoMatch() != null) {
            StreamingManager.getInstance().setSmallVideoMatch(mFirstMatchBean);
            videoPlayer.setMatchBean(mFirstMatchBean);
            if (channelSelectView.getVisibility() == View.VISIBLE) {
                channelAdapter.setData(mFirstMatchBean.getStreamingList());
            }
        } else {
            startStreaming();
            if (videoFrame.getVisibility() == View.VISIBLE) {
                addPlayerToVideoFrame();
            }
        }

    }

    /**
     * Shows the channel button only for more than one stream, clears the player's cached data and
     * registers the match with StreamingManager before starting, which makes later
     * updateVideoStatus calls refresh rather than restart.
     */
    private void startStreaming() {
        if (mFirstMatchBean == null) {
            stopStreaming();
            videoPlayer.showErrorMessage();
            return;
        }

        setChannelSelectViewVisible(false);

        videoChannelBtn.setVisibility((mFirstMatchBean.getStreamingList().size() > 1) ? View.VISIBLE : View.GONE);

        videoPlayer.clearCacheData();

        StreamingManager.getInstance().setSmallVideoMatch(mFirstMatchBean);
        videoPlayer.setMatchBean(mFirstMatchBean);

        videoPlayer.startStreaming();
    }

    /**
     * Clearing the small-video match is how updateVideoStatus tells that no stream is active; the
     * player's touch forwarding to the floating frame is dropped as well.
     */
    private void stopStreaming() {
        StreamingManager.getInstance().setSmallVideoMatch(null);

        videoPlayer.stopStreaming();
        videoPlayer.setOnItemTouchListener(null);
    }

    private void addPlayerToVideoFrame() {
        videoFrame.setVisibility(View.VISIBLE);
        draggableVideoFrame.setVisibility(View.GONE);

        // A view can have only one parent, so the player is detached from whichever frame holds it
        // before being added here.
        if (videoPlayer.getParent() != null) {
            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
        }

        // The docked container takes the player's dimension ratio so the frame matches the video's
        // shape.
        ConstraintSet set = new ConstraintSet();
        set.clone(videoPlayerContent);
        set.setDimensionRatio(playerView.getId(), videoPlayer.getConstraintDimensionRatio());
        set.applyTo(videoPlayerContent);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        playerView.addView(videoPlayer, params);
        // Docked, the player forwards no touches, unlike in the floating frame.
        videoPlayer.setOnItemTouchListener(null);

    }

    private void addPlayerToDraggableVideo(boolean setPosition) {
        videoFrame.setVisibility(View.GONE);
        draggableVideoFrame.setVisibility(View.VISIBLE);

        // Already floating: visibility was still updated above, but ratio, size and position are
        // left alone, so a repeat call does not reset a frame the user has dragged.
        if (videoPlayer.getParent() == draggablePlayerView) {
            return;
        }

        ConstraintSet set = new ConstraintSet();
        set.clone(draggableVideoFrame);
        set.setDimensionRatio(draggablePlayerView.getId(), videoPlayer.getConstraintDimensionRatio());
        set.applyTo(draggableVideoFrame);

        if (videoPlayer.getParent() != null) {
            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        draggablePlayerView.addView(videoPlayer, params);
        // Touches on the video are passed to the floating frame, so dragging the video moves the
        // frame.
        videoPlayer.setOnItemTouchListener((v, me) -> draggableVideoFrame.onTouchEvent(me));

        // With setPosition the frame takes its minimum width and a height from the video ratio,
        // then goes to the bottom-right corner: minWidth 400 px and ratio 0.5625 give 400 by 225,
        // and on a 1080 px wide screen with a 1800 px tall parent it sits at x 680, y 1575.
        // onResume passes false to keep the last position.
        if (setPosition) {
            float layoutWidth = getResources().getDisplayMetrics().widthPixels;
            float layoutHeight = ((View) draggableVideoFrame.getParent()).getHeight();
            float videoHeightRate = videoPlayer.getHeightWidthRatio();

            float originWidth = draggableVideoFrame.getMinWidth();
            float originHeight = originWidth * videoHeightRate;

            ViewGroup.LayoutParams videoParams = draggableVideoFrame.getLayoutParams();

            videoParams.width = (int) originWidth;
            videoParams.height = (int) originHeight;
            draggableVideoFrame.setLayoutParams(videoParams);

            // Only a scalable frame takes this size as its new minimum width and height.
            if (draggableVideoFrame.getIsScalable()){
                draggableVideoFrame.setMinWidth((int) videoParams.width);
                draggableVideoFrame.setMinHeight((int) videoParams.height);
            }

            // Place the floating player in the bottom-right corner
            float xPos = layoutWidth - originWidth;
            float yPos = (layoutHeight - originHeight) ;
            draggableVideoFrame.setX(xPos);
            draggableVideoFrame.setY(yPos);

            // The frame gets the screen width and the parent's height as its drag bounds.
            draggableVideoFrame.setBoundParams(layoutWidth, layoutHeight);
        }

    }

    /**
     * Sets the title, rebuilds the league strip around the current league and installs a fresh
     * odds adapter for its sport type, so the previous league's rows are dropped.
     */
    private void updateLeagueInfo() {

        leagueTitleTxt.setText(ConstantUtil.getPinGoalLeagueName(mLeagueBean.getLeagueId()));

        ArrayList<Long> pinGoalLeagueList = ConstantUtil.getPinGoalLeagueList(mLeagueBean.getSportType());
        // If the league is not in the sport's list, indexOf gives -1.
        int position = pinGoalLeagueList.indexOf(mLeagueBean.getLeagueId());

        mLeagueSlideListAdapter.updatePinGoalList(pinGoalLeagueList, mLeagueBean.getLeagueId());
        // Offset far into the repeated league list
        int targetPosition = position + pinGoalLeagueList.size() * 10000 * 5;
        // The offset is a whole multiple of the list size, so the target still maps to the same
        // league: with 4 leagues and the current one at index 2, 2 + 4 * 50000 = 200002, and
        // 200002 mod 4 = 2. The instant scroll jumps near it and the smooth scroll then snaps it
        // into place.
        leagueSlideRecyclerView.scrollToPosition(targetPosition);
        leagueSlideRecyclerView.smoothScrollToPosition(targetPosition);

        mOddsDetailAdapter = new PinGoalOddsDetailAdapter(this, mLeagueBean.getSportType());
        oddsDetailRecyclerView.setAdapter(mOddsDetailAdapter);

    }

    /**
     * The odds type is taken from preferences before subscribing. Clearing isDataLoaded pauses
     * list refreshes and makes the 30-second check report a failure until the next load event;
     * with no bound service or no league nothing is subscribed.
     */
    private void subscribe() {
        OddsApiManager.getInstance().setOddsType(PreferenceUtil.getInstance().getOddsType());
        isDataLoaded = false;
        if (mSubscribeService != null && mLeagueBean != null) {
            mSubscribeService.subscribePinGoalSingleMatch(mLeagueBean.getLeagueId());
        }
    }

    /**
     * Uses mLeagueBean's id, so it must run while mLeagueBean still holds the league being left,
     * as switchLeague does.
     */
    private void unSubscribe() {
        if (mSubscribeService != null && mLeagueBean != null) {
            mSubscribeService.unSubscribePinGoalSingleMatch(mLeagueBean.getLeagueId());
        }
    }

    /**
     * Cancels any tip-bar animation and pending fade-out first. While a request is outstanding the
     * call only marks that another is wanted, so requests are not sent on top of each other.
     */
    private void refreshParlay() {

        cancelParlayTipBarAnimation();

        synchronized (MatchPinGoalActivity.this) {
            if (waitForGetParlayTicket) {
                waitGetNextParlayTicket = true;
                Log.d(TAG, "Skip getParlayTicket");
                return;
            }
        }

        refreshParlayTickets();
    }

    private void refreshParlayTickets() {
        Log.i(TAG, "refreshParlayTickets");

        // Cart 0 is the cart this screen reads everywhere. An empty cart sends no request and just
        // clears the in-flight flag.
        ParlayShoppingCartBean parlayShoppingCart = DataManager.getInstance().getParlayShoppingCart(0);
        final ArrayList<MultiTicketInfo> tickets = parlayShoppingCart.getTicketList();
        if (tickets != null && tickets.size() > 0) {
            Log.d(TAG, "shoppingCart before = " + parlayShoppingCart);

            TicketsInfo ticketsInfo = new TicketsInfo();
            ticketsInfo.setMultiTicketInfo(tickets);
            // Pricing here uses the decimal user info, while showSingleBetLayout uses
            // getBetUserInfo.
            BetUserInfo betUserInfo = TicketUtil.getDecimalBetUserInfo();

            // The flag is set before the request starts so a refreshParlay arriving meanwhile is
            // queued rather than sent.
            synchronized (MatchPinGoalActivity.this) {
                waitForGetParlayTicket = true;
            }

            OddsApiManager.getInstance().getParlayTickets(ticketsInfo, betUserInfo, new OddsApiManager.OnApiResponseListener() {

                @Override
                public void onApiResponseFail(Exception e) {
                    // On failure the in-flight flag is cleared and a refresh queued during the
                    // request is run now.
                    OddsUidListener.logInfoWithMessage(e, new StringBuilder("error = "), TAG);
                    synchronized (this) {
                        waitForGetParlayTicket = false;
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
                        JSONObject json = new JSONObject(response.toString());
                        // A non-zero top-level ErrorCode changes nothing but still reaches the
                        // flag reset below; a missing key throws and is logged.
                        final long errorCode = json.getLong("ErrorCode");
                        if (errorCode == 0) {
                            JSONObject jsonObj = json.getJSONObject("Result");
                            JSONObject common = jsonObj.getJSONObject("Common");
                            int commonErrorCode = common.getInt("ErrorCode");
                            // Common error codes 52 and 53 show the max-payout message tied to the
                            // last ticket in the cart, so confirming the dialog removes that
                            // ticket.
                            if (commonErrorCode == 52 || commonErrorCode == 53) {
                                showParlayAlertDialog("", getString(R.string.str_max_payout_error_msg), tickets.get(tickets.size() - 1));
                            } else if (commonErrorCode == 58) {
                                // For code 58 a message is looked up for the last ticket's odds
                                // id; if one is found that ticket is attached and removed on
                                // confirm, and if not, no ticket is removed and Common.ErrorMsg is
                                // shown, or the generic service-error text when that is empty.
                                JSONArray ticketJsonArray = jsonObj.getJSONArray("Tickets");
                                MultiTicketInfo ticketInfo = tickets.get(tickets.size() - 1);
                                String errorMsg = null;
                                int rejectReasonCode = 58;
                                if (ticketJsonArray != null) {
                                    errorMsg = ParlayShoppingCartBean.getTicketErrorMsg(ticketJsonArray, ticketInfo.getOddsid(), rejectReasonCode);
                                    if (errorMsg == null) {
                                        ticketInfo = null;
                                    }
                                }
                                if (errorMsg == null) {
                                    errorMsg = common.getString("ErrorMsg");
                                }
                                showParlayAlertDialog("", (TextUtils.isEmpty(errorMsg)) ?
                                        getString(R.string.info_service_error) : errorMsg, ticketInfo);
                            } else {
                                // Any other common code stores the returned ticket data in the
                                // cart and redraws the parlay icon and tip bar.
                                DataManager.getInstance().getParlayShoppingCart(0).setTicketsData(jsonObj);
                                refreshParlayIcon();
                                Log.d(TAG, "shoppingCart after = " + parlayShoppingCart);
                            }
                        }
                    } catch (Exception e) {
                        OddsUidListener.logInfoWithMessage(e, new StringBuilder("error = "), TAG);
                    }
                    // Runs after both success and a caught parse failure, so a response releases
                    // the in-flight flag and starts any queued refresh.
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
            Log.i(TAG, "refreshParlayTickets no any tickets.");
            synchronized (MatchPinGoalActivity.this) {
                waitForGetParlayTicket = false;
            }
        }

    }

    /**
     * Shows nothing while paused or destroyed, or while a parlay dialog is already open, so a
     * second rejection waits for a later refresh. The dialog cannot be cancelled; only its OK
     * button closes it, through handleParlayAlertConfirm.
     */
    public void showParlayAlertDialog(String title, String message, MultiTicketInfo ticketInfo) {
        if (!isPause && !isDestroyed()) {
            if (parlayAlertDialog != null && parlayAlertDialog.isShowing()) {
                return;
            }

            parlayAlertDialog = new AlertDialog.Builder(this).setCancelable(false).create();
            final LayoutInflater layoutInflater = LayoutInflater.from(this);
            final View dialogView = layoutInflater.inflate(R.layout.error_message_alert_dialog_new, null);
            ImageView dialogIcon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
            TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
            TextView dialogMessage = (TextView) dialogView.findViewById(R.id.dialog_message);
            Button buttonPos = (Button) dialogView.findViewById(R.id.dialog_button_pos);

            // A null or empty title hides the title view.
            if (title != null && title.length() > 0) {
                dialogTitle.setText(title);
            } else {
                dialogTitle.setVisibility(View.GONE);
            }
            if (!(PreferenceUtil.getInstance().getLangSel() == 1 || PreferenceUtil.getInstance().getLangSel() == 2)) {
                dialogIcon.setImageResource(R.drawable.icon_alert_parlay_1);

            } else {
                dialogIcon.setImageResource(R.drawable.icon_alert_parlay);
            }

            dialogMessage.setText(message);
            buttonPos.setText(getResources().getString(R.string.btn_ok));
            buttonPos.setOnClickListener(v -> handleParlayAlertConfirm(ticketInfo, v));
            parlayAlertDialog.setView(dialogView);
            // The transparent window background lets the inflated layout draw its own shape.
            parlayAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            parlayAlertDialog.getWindow().getAttributes().windowAnimations = R.style.ErrorMessageAlert;
            parlayAlertDialog.show();
        }

    }

    /**
     * Removes the attached rejected ticket, if any, then re-prices the cart so the next answer
     * covers only the remaining tickets.
     */
    private void handleParlayAlertConfirm(MultiTicketInfo ticketInfo, View v) {

        ParlayShoppingCartBean parlayShoppingCart = DataManager.getInstance().getParlayShoppingCart(0);
        if (ticketInfo != null) {
            parlayShoppingCart.removeTicket(ticketInfo);
        }

        parlayAlertDialog.dismiss();
        refreshParlay();

    }


    /**
     * Run on ParlayListChanged and on resume: shows the icon only while cart 0 has tickets and
     * replays the ball animation with the count.
     */
    private void checkToShowParlayIcon() {
        int ticketListSize = DataManager.getInstance().getParlayShoppingCart(0).getTicketList().size();
        parlayIconWithTip.setVisibility(ticketListSize > 0 ? View.VISIBLE : View.GONE);

        if (ticketListSize > 0) {
            showParlayBallAnim(ticketListSize);
        }
    }

    private void goParlayPage() {
        startActivity(new Intent(this, ParlayPage.class));
    }

    /**
     * The null check stops a second call from starting a second timer; delay 0 runs the first
     * refresh right away, then one every 6 s.
     */
    private void startRefreshTimer() {
        if (mRefreshMatchListTimer == null) {
            mRefreshMatchListTimer = new Timer();
            mRefreshMatchListTimer.schedule(new TaskRefreshMatchList(), 0, UPDATE_MATCH_STATUS_INTERVAL);
        }
    }

    /**
     * purge drops cancelled tasks, and nulling the field lets startRefreshTimer create a new
     * timer, since a cancelled Timer cannot schedule again.
     */
    private void stopRefreshTimer() {
        if (mRefreshMatchListTimer != null) {
            mRefreshMatchListTimer.cancel();
            mRefreshMatchListTimer.purge();
            mRefreshMatchListTimer = null;
        }
    }

    /**
     * Timer task for the periodic list refresh; refreshMatches is the step that calls reloadData.
     */
    public class TaskRefreshMatchList extends TimerTask {

        private TaskRefreshMatchList() {
        }

        @Override
        public void run() {
            // run executes on the Timer's background thread, so the work is handed to the UI
            // thread before any view is touched.
            runOnUiThread(new MiscTaskRunnable(this, 2));

        }

        static void runRefreshTask(TaskRefreshMatchList task) {
            task.refreshMatches();
        }

        private void refreshMatches() {
            Log.d(TAG, "TaskRefreshMatchList");
            reloadData();
        }
    }

    public void setPRBetTicketList(ArrayList<BetTicketBean> list){
        PRView.setPRBetTicketList(list);
    }

    /**
     * Shows PRView with the image for the current league's sport type.
     */
    public void setVisiblePR(){
        PRView.setVisibility(View.VISIBLE);
        PRView.setPrSportImg(mLeagueBean.getSportType());
    }

    /**
     * Reveals the count badge and plays its pop animation; showParlayBallAnim schedules it for
     * when the ball animation ends.
     */
    private void parlayBallAnim() {

        try {
            parlayIconCountTxt.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(MatchPinGoalActivity.this, R.anim.parlay_count);
            parlayIconCountTxt.startAnimation(anim);
            Log.d(TAG, "parlayIconCountTxt.startAnimation + " + parlayIconCountTxt.getText());
        } catch (Exception e) {

        }

    }

    private final Runnable runnablePlayParlayTipCountText = new Runnable() {
        public void run() {
            parlayBallAnim();
        }
    };

    /**
     * Plays the exit animation and hides the tip bar only when it ends, so the bar stays visible
     * while animating out; showParlayTipBar posts this 4500 ms after the bar appears.
     */
    private final Runnable runnableParlayTipBarFadeOut = new Runnable() {
        public void run() {
            final Animation anim = AnimationUtils.loadAnimation(MatchPinGoalActivity.this, R.anim.parlay_tipbar_exit);
            parlayTipBar.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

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
     * Stops both a running tip-bar animation and a queued fade-out, so a new refresh starts from a
     * settled bar.
     */
    private void cancelParlayTipBarAnimation() {
        if (parlayTipBar.getAnimation() != null) parlayTipBar.getAnimation().cancel();
        mHandler.removeCallbacks(runnableParlayTipBarFadeOut);
    }

    /**
     * Redraws the icon count and picks the tip bar text: a common error wins over mix parlay info,
     * and with neither the bar stays hidden. Everything is hidden first so old text does not show
     * with the new state.
     */
    private void refreshParlayIcon() {
        Log.d(TAG, "refreshParlayIcon");

        ParlayShoppingCartBean shoppingCart = DataManager.getInstance().getParlayShoppingCart(0);

        int ticketListSize = shoppingCart.getTicketList().size();
        parlayIconWithTip.setVisibility(ticketListSize > 0 ? View.VISIBLE : View.GONE);

        if (ticketListSize <= 0) {
            return;
        }

        String mixParlayInfo = shoppingCart.getMixParlayInfo();
        parlayIconCountTxt.setText(String.valueOf(ticketListSize));

        mHandler.removeCallbacks(runnableParlayTipBarFadeOut);
        parlayTipBar.setVisibility(View.GONE);
        parlayTipBarTxt.setVisibility(View.GONE);
        parlayTipBarOddsTxt.setVisibility(View.GONE);

        parlayTipBarTxt.setTextSize(14f);
        if (shoppingCart.hasNeedShowCommonError()) {
            // For the vi-VN, ja-JP and id-ID language codes the error text drops from 14 to 10 sp.
            String supportLangCode = ConstantUtil.devLangMap.get(0);
            if (supportLangCode.equalsIgnoreCase("vi-VN") || supportLangCode.equalsIgnoreCase("ja-JP") || supportLangCode.equalsIgnoreCase("id-ID")) {
                parlayTipBarTxt.setTextSize(10f);
            }
            parlayTipBarTxt.setText(R.string.str_msg_reject_reason_601);
            parlayTipBarTxt.setVisibility(View.VISIBLE);

            showParlayTipBar();
        } else if (mixParlayInfo != null && !mixParlayInfo.isEmpty() && !mixParlayInfo.equalsIgnoreCase("null")) {
            String mixParlayOdds = Tools.getCurrencyFormat(shoppingCart.getMixParlayOdds());

            parlayTipBarTxt.setVisibility(View.VISIBLE);
            parlayTipBarTxt.setText(String.format("%s @", mixParlayInfo));

            parlayTipBarOddsTxt.setVisibility(View.VISIBLE);
            parlayTipBarOddsTxt.setText(mixParlayOdds);

            showParlayTipBar();

        }
    }

    /**
     * Swaps the icon for an AnimationDrawable picked by langSel and by whether count is at least
     * 1, starts it, and hides the count badge until it ends.
     */
    private void showParlayBallAnim(int count) {
        Log.d(TAG, "showParlayBallAnim : " + count);
        // Removing the pending badge runnable first means quick repeated calls show the badge
        // once, after the last animation.
        mHandler.removeCallbacks(runnablePlayParlayTipCountText);

        boolean isZhLangSel = (PreferenceUtil.getInstance().getLangSel() == 1)
                || (PreferenceUtil.getInstance().getLangSel() == 2);

        parlayIconCountTxt.setVisibility(View.GONE);
        parlayIconCountTxt.setText(String.valueOf(count));

        if (count >= 1) {
            animationBall = (AnimationDrawable) getDrawable(isZhLangSel ? R.drawable.parlay_ball_anim_ch : R.drawable.parlay_ball_anim_en);
        } else {
            animationBall = (AnimationDrawable) getDrawable(isZhLangSel ? R.drawable.parlay_ball_anim_ch_init : R.drawable.parlay_ball_anim_en_init);
        }
        parlayTipBarIcon.setImageDrawable(animationBall);
        animationBall.start();

        // The run time is the sum of the frame durations, e.g. 10 frames of 50 ms give 500 ms, and
        // the badge appears after that delay.
        long duration = 0;
        for (int i = 0; i < animationBall.getNumberOfFrames(); i++) {
            duration += animationBall.getDuration(i);
        }

        mHandler.postDelayed(runnablePlayParlayTipCountText, duration);
    }

    /**
     * Hides the odds text when empty, as in the error case, then animates the bar in and queues
     * its fade-out 4500 ms later.
     */
    private void showParlayTipBar() {

        final Animation anim = AnimationUtils.loadAnimation(MatchPinGoalActivity.this, R.anim.parlay_tipbar_enter);
        parlayTipBar.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(parlayTipBarOddsTxt.getText())) {
            parlayTipBarOddsTxt.setVisibility(View.GONE);
        }

        parlayTipBar.startAnimation(anim);

        mHandler.postDelayed(runnableParlayTipBarFadeOut, 4500);

    }

    /**
     * Opens the single-bet sheet for a tapped odds cell after a chain of guards: null inputs, a
     * display bet of - for bet types other than 468 and 469, a match not in PinGoalDataManager, an
     * empty display bet, and a tap within 500 ms of the last accepted one all return silently.
     */
    public void showSingleBetLayout(ProductBean selProductBean, BetBean selBetBean) {

        if (selProductBean == null || selBetBean == null) {
            return;
        }

        if (selBetBean.getDisplayBet().trim().equalsIgnoreCase("-") &&
                selProductBean.getBetType() != 468 &&
                selProductBean.getBetType() != 469) {
            return;
        }

        MatchBean selMatchBean = PinGoalDataManager.getInstance().getMatchBeanById(selProductBean.getMatchId());
        if (selMatchBean == null || selBetBean.getDisplayBet().isEmpty())
            return;

        if (lastClickTime + 500 > System.currentTimeMillis()) {
            return;
        } else {
            lastClickTime = System.currentTimeMillis();
        }

        BetTicketBean newBetTicketBean = getDefaultBetTicket(selMatchBean, selProductBean, selBetBean);
        // A null ticket, which happens only without a league, shows the service-error toast
        // instead of the sheet.
        if (newBetTicketBean == null) {
            Toast.makeText(this, getText(R.string.info_service_error), Toast.LENGTH_LONG).show();
        } else {
            TicketsInfo newTicketsInfo = TicketUtil.getTicketsInfo(selMatchBean, selProductBean, selBetBean, false);
            BetUserInfo betUserInfo = TicketUtil.getBetUserInfo();
            showDefaultSingleBet(newBetTicketBean, newTicketsInfo, betUserInfo, selMatchBean);
            // After the sheet is shown, a local broadcast carries the bet type to receivers in
            // this app's process.
            Intent broadcastIntent = new Intent("android.intent.SHOW_SINGLE_BET_SLIP");
            broadcastIntent.putExtra("betType", selProductBean.getBetType());
            LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Builds the ticket from the current league and the tapped match, product and bet, or returns
     * null when no league is set.
     */
    private BetTicketBean getDefaultBetTicket(
        MatchBean matchBean, ProductBean productBean,
        BetBean betBean)
    {
        return mLeagueBean != null
                ? new BetTicketBean(mLeagueBean, matchBean, productBean, betBean, false)
                : null;
    }

    /**
     * Keeps the dialog in singleBetBottomSheetDialog and shows it under
     * SingleBetBottomSheetDialog.TAG.
     */
    private void showDefaultSingleBet(BetTicketBean newBetTicketBean, TicketsInfo newTicketsInfo, BetUserInfo betUserInfo, MatchBean selMatchBean){
        this.singleBetBottomSheetDialog = SingleBetBottomSheetDialog.newInstance(newBetTicketBean, newTicketsInfo, betUserInfo, selMatchBean, null, null);
        this.singleBetBottomSheetDialog.show(this.getSupportFragmentManager(), SingleBetBottomSheetDialog.TAG);

    }

    /**
     * Called on a worker thread from onCreate; passes this activity to DataManager.
     */
    private void initBetSidKeyMap() {
        DataManager.getInstance().initBetSidKeyMap(MatchPinGoalActivity.this);
    }

    /**
     * Stops the refresh timer, streaming and the subscription before leaving, then releases the
     * player view.
     */
    @Override
    public void onBackPressed() {
        stopRefreshTimer();
        stopStreaming();
        unSubscribe();
        videoPlayer.destroyView();
        super.onBackPressed();
    }

    /**
     * Either the parlay info layout id or the parlay icon id opens the parlay page; the prClose id
     * hides PRView.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.parlayBottomInfoLayout || id == R.id.parlay_icon) {
            goParlayPage();
        } else if (id == R.id.prClose) {
            PRView.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses this activity for a new league. Android pauses an activity before delivering a new
     * intent, so onPause may have set the resume flags; clearing them keeps onResume from
     * restarting the old match's stream.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        isStatementSwitch = true;
        isPlayStreamingOnResume = false;
        isPlayDraggableStreamingOnResume = false;

        // An intent without extras is ignored and the current league stays; one with a zero id or
        // sport type closes the screen.
        if (intent.getExtras() != null) {
            long selectedLeagueId = intent.getLongExtra("PARAM_LEAGUE_ID", 0);
            int sportType = intent.getIntExtra("PARAM_SPORT_TYPE", 0);

            if (selectedLeagueId != 0 && sportType != 0) {
                // A placeholder first match for the new league is set, and cached data cleared,
                // before the switch.
                mFirstMatchBean = new MatchBean(new JSONObject());
                mFirstMatchBean.setLeagueId(selectedLeagueId);
                mFirstMatchBean.setSportType(sportType);

                PinGoalDataManager.getInstance().clearCache();

                switchLeague(selectedLeagueId, sportType);
            } else {
                finish();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Stops the timeout handler, refresh timer and queued parlay runnables, releases the
        // player and PRView's handler, and unbinds the service; views are null-checked because
        // onCreate may have finished the activity before creating them.
        Log.i(TAG, "onDestroy");
        checkLoadedHandler.stop();
        checkLoadedHandler = null;

        stopRefreshTimer();

        if (videoPlayer != null) videoPlayer.destroyView();

        if (PRView != null) PRView.clearHandler();

        if (this.parlayTipBar != null) this.parlayTipBar.setVisibility(View.GONE);
        if(this.mHandler != null) {
            this.mHandler.removeCallbacks(runnablePlayParlayTipCountText);
            this.mHandler.removeCallbacks(runnableParlayTipBarFadeOut);
        }
        unbindSubscribeService();

        super.onDestroy();
    }

    /**
     * Runs 30 s after CheckLoadedHandler.start. If no load event has arrived, the progress dialog
     * goes and an alert shows the network message with NOCONNECTION when the network is down,
     * otherwise the timeout message with ALERT.
     */
    private void checkLoaded() {
        if (!isDataLoaded) {
            hideProgressDialog();

            boolean networkAvailable = Utils.isNetworkAvailable(this);
            showErrorMessageAlertDialog("", getString(!networkAvailable ? R.string.str_err_msg_net : R.string.get_data_timeout), false, (!networkAvailable ? "NOCONNECTION" : "ALERT"));
        }
    }

    /**
     * Both the timer and data events come here; before the first load, or without a league, there
     * is nothing to show.
     */
    private void reloadData() {
        if (!isDataLoaded || mLeagueBean == null) {
            return;
        }

        adapterSetMatchList();
    }

    /**
     * Pushes the cached list into the adapter and sets visibility: with matches the list and
     * sticky header show; with none the empty hint shows only after loading, so before that all
     * three stay hidden.
     */
    private void adapterSetMatchList() {
        ArrayList<MatchBean> matchBeanArrayList = PinGoalDataManager.getInstance().getMatchList();
        mOddsDetailAdapter.setMatchList(mLeagueBean.getSportType(), matchBeanArrayList);

        boolean oddsListVisible = matchBeanArrayList.size() > 0;
        boolean emptyListVisible = matchBeanArrayList.size() <= 0 && isDataLoaded;

        stickyHeadView.setVisibility(oddsListVisible ? View.VISIBLE : View.GONE);
        oddsDetailRecyclerView.setVisibility(oddsListVisible ? View.VISIBLE : View.GONE);
        emptyMatchListHintContainer.setVisibility(emptyListVisible ? View.VISIBLE : View.GONE);

        if (isStatementSwitch && oddsListVisible) {
            isStatementSwitch = false;
            String matchTitle = "";
            if (matchBeanArrayList.size() > 0 && matchBeanArrayList.get(0) != null) {
                MatchBean matchBean = matchBeanArrayList.get(0);
                // The title joins getHomeNameWithNeutral and getAwayName of the first match, e.g.
                // A vs B.
                matchTitle = String.format("%s vs %s", matchBean.getHomeNameWithNeutral(), matchBean.getAwayName());
            }
            stickyHeadTitleTxt.setText(matchTitle);
        }
    }

    /**
     * Called by the sticky header with an adapter position. Its layout params are set to full
     * width and wrap height once. A position whose item is not a MatchHeaderItem is ignored;
     * otherwise the item is kept for the collapse toggle and the title and arrow are drawn from
     * it.
     */
    private void updateStickyHeader(int position) {
        if (isFirstParams) {
            isFirstParams = false;
            ViewGroup.LayoutParams params = stickyHeadView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            stickyHeadView.setLayoutParams(params);
        }

        if (!(mOddsDetailAdapter.getDataList().get(position) instanceof PinGoalOddsDetailAdapter.MatchHeaderItem)) {
            return;
        }

        headerItem = (PinGoalOddsDetailAdapter.MatchHeaderItem) mOddsDetailAdapter.getDataList().get(position);
        stickyHeadTitleTxt.setText(headerItem.getMatchTitle());

        boolean isCollapsing = PinGoalDataManager.getInstance().isCollapsing("PINGOAL_MATCH_" + headerItem.getMatchId());
        stickyHeadCollapsingImg.setImageResource(isCollapsing ? R.drawable.ic_open_arrow : R.drawable.ic_close_arrow);
    }

    /**
     * Order matters: the listener is removed and the old league unsubscribed while mLeagueBean
     * still holds it, then the new league is installed, data reset and the player docked with
     * progress, and only then are the subscription, timeout check, refresh timer and listener
     * started again.
     */
    private void switchLeague(long selectedLeagueId, int sportType) {

        // Detaching the adapter clears the old rows at once; updateLeagueInfo then installs a new
        // one.
        oddsDetailRecyclerView.setAdapter(null);
        showNonCancelableProgress();

        EventManager.getInstance().removeEventListener(this);

        unSubscribe();

        stopRefreshTimer();

        LeagueBean leagueBean = new LeagueBean(new JSONObject());
        leagueBean.setLeagueId(selectedLeagueId);
        leagueBean.setSportType(sportType);

        mLeagueBean = leagueBean;

        updateLeagueInfo();

        PinGoalDataManager.getInstance().setLeagueBean(mLeagueBean);

        // Collapsed states of the previous league's matches are dropped.
        PinGoalDataManager.getInstance().clearCollapsingMap();

        stopStreaming();
        videoPlayer.showProgressBar();
        addPlayerToVideoFrame();

        oddsDetailRecyclerView.scrollToPosition(0);

        subscribe();

        checkLoadedHandler.start();

        startRefreshTimer();
        EventManager.getInstance().addEventListener(this);

    }

    /**
     * Events arrive only while this activity is registered with EventManager: from onResume to
     * onPause, and after switchLeague registers again.
     */
    @Override
    public void onNewEvent(String eventType, String eventJsonData) {
        switch (eventType) {
            case "ParlayListChanged":
                checkToShowParlayIcon();
                break;
            // Marks data as loaded, stops the timeout and takes the first match, or null for an
            // empty list; with no break it falls through to the league-update case, which also
            // refreshes mLeagueBean, the player and the list.
            case "PinGoalMatchListLoaded": {
                isDataLoaded = true;
                checkLoadedHandler.stop();
                hideProgressDialog();
                ArrayList<MatchBean> matchBeanArrayList = PinGoalDataManager.getInstance().getMatchList();
                mFirstMatchBean = (matchBeanArrayList.size() > 0) ? matchBeanArrayList.get(0) : null;
            }
            case "PinGoalLeagueUpdate":
                mLeagueBean = PinGoalDataManager.getInstance().getLeagueBean();
                updateVideoStatus();
                reloadData();
                break;
            // Updates keep the load state but pick the first match again; updateVideoStatus then
            // refreshes the running stream's match or starts a new one.
            case "PinGoalMatchListUpdate": {
                ArrayList<MatchBean> matchBeanArrayList = PinGoalDataManager.getInstance().getMatchList();
                mFirstMatchBean = (matchBeanArrayList.size() > 0) ? matchBeanArrayList.get(0) : null;
                updateVideoStatus();
                reloadData();
                break;
            }
        }

    }

    @Override
    public void onPause() {
        // Unregisters from events and stops streaming, remembering which frame was showing so
        // onResume can restart in it; an open parlay dialog is dismissed, and
        // showParlayAlertDialog refuses new ones while isPause is set.
        super.onPause();

        isPause = true;
        EventManager.getInstance().removeEventListener(this);

        if (videoFrame.getVisibility() == View.VISIBLE) {
            isPlayStreamingOnResume = true;
        } else if (draggableVideoFrame.getVisibility() == View.VISIBLE) {
            isPlayDraggableStreamingOnResume = true;
        }
        stopStreaming();

        if (parlayAlertDialog != null) {
            parlayAlertDialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        isPause = false;
        // The list is redrawn from the cache before events resume, so it reflects cached data even
        // if events were missed while paused.
        adapterSetMatchList();

        EventManager.getInstance().addEventListener(this);

        // Both mute buttons reflect the shared player's current volume.
        videoMuteBtn.setSelected(StreamingManager.getInstance().getStreamingPlayer().getVolume() == 0);
        draggablePlayerMuteBtn.setSelected(StreamingManager.getInstance().getStreamingPlayer().getVolume() == 0);

        if (isPlayStreamingOnResume) {
            isPlayStreamingOnResume = false;
            startStreaming();
            addPlayerToVideoFrame();
        }

        // Passing false keeps the floating frame where it was left.
        if (isPlayDraggableStreamingOnResume) {
            isPlayDraggableStreamingOnResume = false;
            startStreaming();
            addPlayerToDraggableVideo(false);
        }

        // Shows the icon from the current cart and starts a re-price of its tickets.
        checkToShowParlayIcon();
        refreshParlay();
    }

    /**
     * mIsSvcBound is set when bindService succeeds, so every successful bind is matched by one unbind.
     */
    private void unbindSubscribeService() {
        Log.d(TAG, "unbindSubscribeService");
        if (mIsSvcBound) {
            unbindService(mServiceConnection);
            mIsSvcBound = false;
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; the connection callback then calls
     * subscribe.
     */
    private void bindSubscribeService() {
        Log.d(TAG, "bindSubscribeService");

        Intent intent = new Intent(this, SubscribeService.class);
        mIsSvcBound = bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * A cancelable help dialog reusing the alert layout, with the icon hidden and the message
     * left-aligned.
     */
    private void showStreamingInfo() {
        final AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(true).create();
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View dialogView = layoutInflater.inflate(R.layout.error_message_alert_dialog_new, null);
        ImageView dialogIcon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView dialogMessage = (TextView) dialogView.findViewById(R.id.dialog_message);
        Button buttonPos = (Button) dialogView.findViewById(R.id.dialog_button_pos);
        dialogIcon.setVisibility(View.GONE);
        dialogTitle.setText(getResources().getString(R.string.str_title_help));
        dialogMessage.setText(getResources().getString(R.string.str_msg_streaming_info));
        buttonPos.setText(getResources().getString(R.string.btn_ok));
        dialogMessage.setGravity(Gravity.LEFT);
        buttonPos.setOnClickListener(v -> dialog.dismiss());
        dialog.setView(dialogView);
        DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog).windowAnimations = R.style.ErrorMessageAlert;
        dialog.show();
    }
}
