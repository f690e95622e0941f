package com.belriro.sport.ui.view;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.EarlyDateBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.streaming.HighlightStreamingManager;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.customView.PersonalRecommendView;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Executors;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;
import app.display.DiscoveryClickHandler;
import localbroadcast.LocalBroadcastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 類別說明：此為比賽列表頁面的主要Activity
 */

public class MatchActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, TabLayout.d, EventListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {

    private final static String TAG = MatchActivity.class.getSimpleName();

    private static MatchActivity instance = null;
    public boolean isDataLoaded = false;

    int mSubscribeMode;
    int mSubscribeSport;
    int mSubscribeMarket;
    int SportType;

    ArrayList<LeagueGroupBean> mLeagueGroupList;
    private boolean isFilterLive = false;
    private boolean isFilterMyFavorite = false;
    private ArrayList<Long> myFavoriteLeagueIds;
    private long mLastActiveTime = 0;
    private boolean isFullscreenHighlight = false;
    private ImageView imageFullscreenHighlightClose;
    Context mContext;

    private BroadcastReceiver mReceiver;
    private CheckLoadedHandler checkLoadedHandler;

    private SmallVideoPlayer smallVideoPlayer;

    private PlayerView highlightStreamingView;
    private PlayerView fullscreenHighlightStreamingView;
    private ConstraintLayout highlightPrepareViewContainer;

    //for More button (to choose date)
    private Dialog mEarlyDateDialog;
    private EarlyDateBean mEarlyDateBean;
    private RecyclerView mEarlyDateRecycleView;

    private PersonalRecommendView PRView;
    private int mTouchSlop;    // 點擊與移動閾值
    Handler mHandler;
    private boolean isNeedShowPRView;
    private boolean isNeedShowLiveStreamerNotify;

    /**
     * Holds the activity through a WeakReference, so a pending delayed message does not keep a
     * finished activity in memory. About 20 seconds after start() it calls checkLoaded(), but only
     * if the activity still exists.
     */
    public static class CheckLoadedHandler extends Handler {
        private WeakReference<MatchActivity> mActivity;
        private static final int MSG_CHECK_LOADED = 1;

        private CheckLoadedHandler(MatchActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        public void start() {
            // Clears any queued check first, so calling start() again restarts the 20-second
            // countdown instead of queueing a second check.
            removeMessages(MSG_CHECK_LOADED);
            MatchActivity activity = mActivity.get();
            if (activity != null) {
                // 20*1000 = 20000 ms before checkLoaded() runs.
                sendEmptyMessageDelayed(MSG_CHECK_LOADED, 20*1000);
            }
        }

        public void stop() {
            removeMessages(MSG_CHECK_LOADED);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already have been collected; in that case the message is dropped.
            final MatchActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_CHECK_LOADED:
                        activity.checkLoaded();
                        break;
                }
            }
        }
    }

    @Override
    public void goSingleMatch(long Uid, long mid) {
        // Does nothing unless the given user id matches the current user id.
        if(DiscoveryClickHandler.getCurrentUserId() != Uid){
            return;
        } else{
            // A null match, meaning the id was not found in the payload, leads to no navigation.
            MatchBean mMatchBean = DataManager.getInstance().getFCMDataPayloadMatch(mid);
            if (mMatchBean != null) {
                // Pin-goal leagues open MatchPinGoalActivity only when the league is also in the
                // pin-goal list for the match's sport type. Otherwise nothing opens.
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
                    // The recommendation view is closed through its own close button before the
                    // detail page opens, so its close handling still runs.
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
        // While the highlight is fullscreen, back only leaves fullscreen and the activity stays
        // open.
        if (this.isFullscreenHighlight) {
            //close full screen highlight
            isFullscreenHighlight = false;
            fullscreenHighlightStreamingView.setVisibility(View.GONE);
            imageFullscreenHighlightClose.setVisibility(View.GONE);
            // The shared highlight player is attached back to the inline view before the
            // fullscreen view lets go of it. Orientation then returns to portrait.
            highlightStreamingView.setPlayer(HighlightStreamingManager.getInstance().getStreamingPlayer());
            fullscreenHighlightStreamingView.setPlayer(null);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Which of the two player-view calls runs depends on whether the prepare container is
            // showing.
            if (highlightPrepareViewContainer.getVisibility() == View.VISIBLE) {
                highlightStreamingView.i();
            } else {
                highlightStreamingView.d();
            }
        } else {


            // Leaving the page clears per-page state held in the DataManager singleton and resets
            // the special category to -1. This keeps the next list screen from inheriting
            // collapse, line or bet-time state. Streaming and the small video are torn down before
            // super finishes the activity.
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

        // Holds the most recently created MatchActivity.
        MatchActivity.instance = this;
        mLastActiveTime = System.currentTimeMillis();
        // The favorite filter and favorite league ids are stored per user ID. The ids are copied
        // into a new list, so later edits to this list stay local to the activity.
        this.isFilterMyFavorite = PreferenceUtil.getInstance().getIsFilterMyFavorite(CacheDataManager.getInstance().getLoginInstance().getUserID());
        this.myFavoriteLeagueIds = new ArrayList<>(PreferenceUtil.getInstance().getMyFavoriteLeagueIds(CacheDataManager.getInstance().getLoginInstance().getUserID()));
        Log.i(TAG, "MyFavoriteLeagueIds(onCreate): " + myFavoriteLeagueIds.toString());
        // The progress dialog cannot be cancelled. If loading stalls, the 20-second check started
        // below calls checkLoaded().
        this.showNonCancelableProgress();
        Bundle bundle = getIntent().getExtras();
        int openBannerNotify = -1;
        if (bundle != null) {
            // If the intent has no extras, mode, sport and market stay 0 and openBannerNotify
            // stays -1. If extras exist but a key is missing, that value defaults to 1.
            this.mSubscribeMode = getIntent().getIntExtra("SUBSCRIBE_MODE", 1);
            this.mSubscribeSport = getIntent().getIntExtra("SUBSCRIBE_SPORT", 1);
            this.mSubscribeMarket = getIntent().getIntExtra("SUBSCRIBE_MARKET", 1);
            this.SportType = mSubscribeSport;

            // -1 means no tab was requested, so SportType keeps the subscribed sport.
            int sportTypeTab = getIntent().getIntExtra("SPORT_TYPE_TAB", -1);
            if(sportTypeTab != -1)
            {
                this.SportType = sportTypeTab;
            }
            DataManager.getInstance().setSpecialCategory(-1);

            Log.i(TAG, "mSubscribeMode:" + this.mSubscribeMode + ConstantUtil.SUBSCRIBE_MODE(this.mSubscribeMode) + " mSubscribeSport:" + this.mSubscribeSport + " SportType:" + this.SportType +  " mSubscribeMarket:" + ConstantUtil.SUBSCRIBE_MARKET(this.mSubscribeMarket));
            // For these modes the market is the first one with matches, in the order live, today,
            // early, outright. Live and today both use market 2, and live also turns the live
            // filter on. If every count is 0, the market passed in the intent is kept.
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

            // Runs after the count-based choice, so an explicit IS_FILTER_LIVE extra overrides it.
            // It is only read for a today subscription and only when present.
            if(isSubscribeToday()) {
                if(getIntent().hasExtra("IS_FILTER_LIVE")) {
                    this.isFilterLive = getIntent().getBooleanExtra("IS_FILTER_LIVE", false);
                }
            }

            openBannerNotify = getIntent().getIntExtra("PARAM_BANNER_OP_TYPE", -1);
            loadFacebookWall();
            Log.i(TAG, "mSubscribeMode= " + mSubscribeMode + " mSubscribeSport= " + mSubscribeSport);
        }

        checkLoadedHandler = new CheckLoadedHandler(this);

        // Init views
        this.initView();

        // Init Parlay
        this.initParlayComponent();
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

        // The same receiver is registered once per action, each with its own filter.
        LocalBroadcastHelper.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ACTIVITY_RESULT"));
        LocalBroadcastHelper.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ACTION_UPDATE_STATEMENT_WAITING_TICKET"));
        LocalBroadcastHelper.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ACTION_MATCH_UPDATE"));
        LocalBroadcastHelper.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ENTER_FOREGROUND"));
        LocalBroadcastHelper.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ENTER_BACKGROUND"));
        LocalBroadcastHelper.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ACTION_FACEBOOK_WALL_UPDATE"));
        LocalBroadcastHelper.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ACTION_HIDE_WORLD_CUP_WIDGET"));
        this.bindSubscribeService();
    }

    /**
     * 點擊事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frameToday:
                // Already on today with the live filter off: there is nothing to switch.
                if(isSubscribeToday() && !isFilterLive){
                    break;
                } else {
                    {
                        boolean closeMyFavorite = false;
                        resetFilterCondition(closeMyFavorite, closeMyFavorite);
                    }
                    closeSmallVideo();
                    if (isSubscribeToday()) {
                        this.loadFacebookWall();
                        // Data is already subscribed for today, so the list is rebuilt locally
                        // without resubscribing. Otherwise the code resubscribes and restarts the
                        // 20-second load check.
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
                        // The availability check runs before unSubscribe(). When there is no data,
                        // the early return keeps the current subscription and skips the cache
                        // clear and widget refresh below.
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
                                // Outside mode 4, switching to today also resets SportType to the
                                // subscribed sport.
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

                        // Any chosen early date is dropped, so the date filter does not carry over
                        // into the new market.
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
                // Mode 1 ignores the live tab entirely.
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
                        // Live is checked against the today sport list because live matches are
                        // part of market 2.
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
                // Tapping early again while already on early opens the date picker instead of
                // resubscribing.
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
                // Already on outright: returns before any reset.
                if(this.mSubscribeMarket == 8) return;
                {
                    boolean closeMyFavorite = false;
                    resetFilterCondition(closeMyFavorite, closeMyFavorite);
                }
                closeSmallVideo();

                // Only today and early subscriptions resubscribe to outright. The wall, cache
                // clear and refreshes run in every case.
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
                // The view's tag must hold the league id as a Long.
                updateMyFavoriteLeagueIds((Long) view.getTag());
                break;
            case R.id.frameGroupOutright:
                // The tag must hold the LeagueGroupBean of the tapped row.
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
                // Read before the match is switched, so the default case below reports 2,2 only
                // when another small video was already open.
                boolean isSmallVideoOpened = StreamingManager.getInstance().getSmallVideoMatch() != null;
                // Tapping the button of the match that is already playing closes the small video.
                if(isSmallVideoOpened && matchBean != null && StreamingManager.getInstance().getSmallVideoMatch().getMatchId() == matchBean.getMatchId()) {
                    this.closeSmallVideo(true);
                }
                else {
                    String id2 = "MATCH_" + matchBean.getMatchId();
                    // The match row is expanded so the video's match stays visible. The key is
                    // "MATCH_" + matchId, e.g. "MATCH_42".
                    if(DataManager.getInstance().isCollapsing(id2)) {
                        DataManager.getInstance().setCollapsing(id2, false);
                    }

                    // Cached player data is cleared before the match changes, so the old stream's
                    // data does not carry over.
                    this.smallVideoPlayer.clearCacheData();
                    this.updateSmallVideoMatch(matchBean);
                    this.changeStreaming();

                    // GA track
                    SasaSportApplication.getInstance().logFirebaseBtnClickEvent("small_video");

                    // Read after changeStreaming(), so it reflects the new match. Source 19 sends
                    // 4,1; sources 20 and 21 send 2,1; source 11 sends 3,1.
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

                // The tapped row's layout position indexes the early selection list. Both must use
                // the same order and the same all flag.
                final int childLayoutPosition = mEarlyDateRecycleView.getChildLayoutPosition(view);
                // Sport 999 is passed to DataManager as the all flag.
                boolean mIsAll = mSubscribeSport == 999;
                    mEarlyDateBean = (EarlyDateBean) DataManager.getInstance().getEarlySelectionList(mIsAll).get(childLayoutPosition);
                    // Matches are filtered locally by the date's start and end time. No
                    // resubscribe happens, but the market is set to early (4).
                    mLeagueGroupList = DataManager.getInstance().getSelectedDateMatches(mEarlyDateBean.getStartTime() ,
                            mEarlyDateBean.getEndTime(),
                            mIsAll);
                this.mSubscribeMarket = 4;
                this.loadFacebookWall();
                this.updateMarketButton();
                this.addMatchId();
                this.refreshListView(true, mLeagueGroupList);
                // The dialog is hidden, not dismissed, so it can be shown again.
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
        // The locale is applied to both the activity and the application context, so both resolve
        // strings in the same language.
        ConstantUtil.setLocale(this);
        ConstantUtil.setLocale(SasaSportApplication.getInstance());
        // The popup window is only refreshed while pending FCM popups exist.
        if(DataManager.getInstance().getFCMDataPayloadPopup().size() != 0)
            updatePopupWindow(this);
    }
}
