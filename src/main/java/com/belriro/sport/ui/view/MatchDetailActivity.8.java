package com.belriro.sport.ui.view;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ParlayShoppingCartBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.adapter.LeagueMatchListAdapter;
import com.belriro.sport.ui.view.adapter.StreamingChannelAdapter;
import com.belriro.sport.ui.view.customView.DraggableView;
import com.belriro.sport.ui.view.customView.PersonalRecommendView;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Executors;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;
import app.display.DiscoveryClickHandler;

import java.lang.ref.WeakReference;
import org.json.JSONObject;

/**
 * Detail screen for one match. It stops taking EventManager events in onPause, and keeps one
 * static instance that is cleared in onDestroy.
 */
public class MatchDetailActivity extends BaseActivity implements View.OnClickListener, EventListener,
        TabLayout.d, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {

    static final String TAG = MatchDetailActivity.class.getSimpleName();

    /**
     * Cleared in onDestroy only while it still points at this activity, so a newer instance
     * created before the old one is destroyed keeps its reference.
     */
    private static MatchDetailActivity instance;

    private Toolbar toolbar;
    private ViewGroup topBar;

    private LinearLayout rootView;
    private AppBarLayout appBarLayout;
    private TabLayout mainTab;
    private SmallVideoPlayer videoPlayer;
    private ConstraintLayout videoFrame, channelSelectView;
    private DraggableView draggableVideoFrame;
    private LinearLayout contentFrame;
    private LinearLayout scoreBoardContentLayout;
    private SubscribeService mSubscribeService;
    private LeagueBean mLeagueBean;

    private boolean isPlayStreamingOnResume = false;
    private boolean isPlayDraggableStreamingOnResume = false;
    private boolean hasAutoPlayed = false;
    private boolean isGVInit;
    private boolean isPlayGVActivityOnResume = false;
    private boolean isCloseWhenLandscape = false;

    boolean isSelectedTab;
    int specialCategory = -1;

    private StreamingChannelAdapter channelAdapter;

    private LinearLayout parlayTipBar;

    Handler mHandler;

    private ConstraintLayout fullscreenPlayerView;
    private TextView textLeagueTitle;
    private ImageView videoCloseBtn;
    private ImageView videoPinBtn;
    private ImageView panelHomeFlagImg, panelAwayFlagImg;
    private ImageView leagueLoadImg;
    private RecyclerView mLeagueMatchRecycler;
    private LeagueMatchListAdapter mLeagueMatchListAdapter;
    private View viewPinFrame;

    private double screenWidth;

    private boolean isPause = false;
    private boolean isSubscribeLeague;
    private boolean isNeedInitUIAfterDataLoad = false;
    private boolean isParlay;
    private boolean isDataLoaded;

    private String mMarketId = "";

    private AlertDialog parlayAlertDialog;
    private PersonalRecommendView PRView;

    private CheckLoadedHandler checkLoadedHandler;
    private Dialog mLeagueMatchDialog;
    private CoordinatorLayout coordinatorLayout;
    private int playingStatus;
    private int autoStartGV;
    private int mLastTMBetTime;
    private Context mContext;

    private MatchBean mMatchBean;
    private MatchBean switchMatchBean;

    /**
     * The same Runnable is reused for every post. It reads switchMatchBean when it runs, so the
     * last value assigned before it runs is the match that gets switched to.
     */
    private final Runnable switchNotificationMatch = () -> switchMatch(switchMatchBean);

    @Override
    public int OnAddToParlay(MultiTicketInfo aTicketInfo, MatchBean aMatchBean) {
        // If either argument is null, UNKNOWN is returned and the cart is not touched.
        int ret = ParlayShoppingCartBean.UNKNOWN;

        if (aTicketInfo != null && aMatchBean != null) {
            // Tickets always go to cart index 0.
            ParlayShoppingCartBean parlayShoppingCartBean = DataManager.getInstance().getParlayShoppingCart(0);
            ret = parlayShoppingCartBean.addTicket(aTicketInfo, aMatchBean);

            // Any result other than ADD_SUCCESS or REMOVE_SUCCESS shows the list-full dialog, not
            // only a full cart.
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
     * Returns the height in pixels. If the platform dimen is missing, it falls back to 24dp
     * rounded up; for example, density 1.33 gives 31.92, which becomes 32.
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

    @Override
    public void goSingleMatch(long currentUserId,long aMatchId) {
        // Does nothing unless the id matches DiscoveryClickHandler's current user and the match is
        // found in the push payload data.
        if (DiscoveryClickHandler.getCurrentUserId() == currentUserId) {
            MatchBean matchBean = DataManager.getInstance().getFCMDataPayloadMatch(aMatchId);
            if(matchBean == null){
                return;
            }else{
                // If the fullscreen player is showing, first return to portrait, reapply the
                // locale to both contexts, close the league dialog and the video, and only then
                // switch.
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
            // Pin-goal leagues open MatchPinGoalActivity, and only when the league is in that
            // sport's list. Otherwise this screen switches in place, with market "T" and no
            // parlay.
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
                // Posted rather than called directly, so the switch runs after the portrait UI
                // changes above are handled.
                mHandler.post(switchNotificationMatch);
            }
        }
    }

    /**
     * Static, with a weak reference, so a pending delayed message does not keep a finished
     * activity alive.
     */
    public static class CheckLoadedHandler extends Handler {
        private static final int MSG_CHECK_LOADED = 1;

        private WeakReference<MatchDetailActivity> mActivity;


        @Override
        public void handleMessage(Message msg) {
            // If the activity was collected, the message is dropped.
            MatchDetailActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_CHECK_LOADED:
                    activity.checkLoaded();
                    break;
            }
        }

        /**
         * Removing first means repeated start calls leave a single pending check, which fires
         * 30000 ms (30 s) later.
         */
        public void start() {
            removeMessages(MSG_CHECK_LOADED);
            MatchDetailActivity activity = mActivity.get();
            if (activity != null) {
                sendEmptyMessageDelayed(MSG_CHECK_LOADED, 30000L);
            }
        }

        public void stop() {
            removeMessages(MSG_CHECK_LOADED);
        }


        private CheckLoadedHandler(MatchDetailActivity aActivity) {
            mActivity = new WeakReference<>(aActivity);
        }
    }

    @Override
    public void onBackPressed() {
        // Back while in fullscreen returns to the portrait layout instead of leaving. The portrait
        // UI update is posted so it runs after the orientation request.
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

            // Writes back the value read in onCreate. While this screen is open, the stored value
            // for this match is -1.
            DataManager.getInstance().setTimeMachineBetTime(String.valueOf(mMatchBean.getMatchId()), mLastTMBetTime);

            unSubscribe();
            stopRefreshTimer();
            videoPlayer.destroyView();
            super.onBackPressed();
        }
    }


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
                // The match is looked up by the clicked row's position. Choosing the match already
                // shown only closes the dialog.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only playingStatus 1 changes the layout on rotation. Any other status also skips the
        // locale reset and the dialog dismissal below.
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
            // Records that rotation hid the draggable frame, so onPause still treats playback as
            // draggable.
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
        // The locale is reapplied to both the activity and the application context after a
        // configuration change.
        ConstantUtil.setLocale(this);
        Context app = SasaSportApplication.getInstance();
        ConstantUtil.setLocale(app);
        if (mLeagueMatchDialog != null && mLeagueMatchDialog.isShowing()){
            mLeagueMatchDialog.dismiss();
        }
    }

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
        // Width in dp; for example, 1080 px at density 3.0 gives 360.
        getWindowManager().getDefaultDisplay().getSize(point);
        float density = getResources().getDisplayMetrics().density;
        screenWidth = point.x / density;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mLeagueBean = new LeagueBean(new JSONObject());

        // Without extras, mMatchBean stays null and the activity finishes just below.
        if (getIntent().getExtras() != null) {
            mMatchBean = getIntent().getParcelableExtra("PARAM_MATCHBEAN");
            // Uses the known league if DataManager has it. Otherwise it keeps the empty
            // placeholder, named from the intent if a name was passed.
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
            // Both int extras default to 0. Parlay mode is on only when the value is exactly 1.
            autoStartGV = getIntent().getIntExtra("PARAM_START_GV", 0);
            isParlay = getIntent().getIntExtra("PARAM_IS_PARLAY", 0) == 1;

            showNonCancelableProgress();
            DataManager.getInstance().resetBet376BetTeam();
            if (DataManager.getInstance().isBetSidMapEmpty()) {
                Executors.getInstance().execute(() -> DataManager.getInstance().loadBetSidMap());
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

        d1.a_2.a(this).b(mReceiver, new IntentFilter("android.intent.SHOW_SINGLE_BET_SLIP"));
        d1.a_2.a(this).b(mReceiver, new IntentFilter("android.intent.RESET_BET_CHOICE"));

        // The saved time-machine bet time is held in mLastTMBetTime and the stored value is set to
        // -1. onBackPressed restores it.
        mLastTMBetTime = DataManager.getInstance().getTimeMachineBetTime(String.valueOf(mMatchBean.getMatchId()));
        DataManager.getInstance().setTimeMachineBetTime(String.valueOf(mMatchBean.getMatchId()), -1);

        startRefreshTimer();

        DataManager.getInstance().clearSingleMatchList();
        if (mMatchBean != null) {
            DataManager.getInstance().setSingleMatchList(mMatchBean);
        }
        resetMainTab();

        // If the single-match list already has entries, the progress dialog closes now. Otherwise
        // the UI is built once data arrives.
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

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Sent only while playingStatus is 1.
        if (playingStatus == 1) {
            sendKafkaLiveStream(8, 2);
        }
        checkLoadedHandler.stop();
        // Stopped before nulling, so no delayed checkLoaded runs after destroy.
        checkLoadedHandler = null;

        unSubscribe();

        if ((instance != null) && (instance.equals(this))) {
            instance = null;
        }

        // Any exception from this call is ignored, so the rest of the cleanup still runs.
        try {
            if (mainTab != null) {
                mainTab.p(this);
            }
        } catch (Exception e) {

        }

        if (videoPlayer != null) {
            videoPlayer.destroyView();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        d1.a_2.a(this).d(mReceiver);

        stopRefreshTimer();

        if (GVActivity.getInstance() != null) {
            // GVActivity is stopped here only when it is in picture-in-picture mode.
            if (GVActivity.getInstance().isInPictureInPictureMode) {
                isPlayGVActivityOnResume = true;
                GVActivity.getInstance().stopAndFinish();
            }
        }

        if (parlayTipBar != null) {
            parlayTipBar.setVisibility(View.GONE);
        }
        // Removes pending parlay tip callbacks so they do not touch views after destroy.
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

    @Override
    public void onNewEvent(String aTopic, String aMessage) {
        switch (aTopic) {
            case "MatchDetailMatchUpdate":

                // Updates are ignored until MatchDetailLoaded sets isDataLoaded.
                if (!isDataLoaded) return;
                MatchBean matchBean = DataManager.getInstance().getSingleMatchBean(mMatchBean.getMatchId());
                // A match missing from the single-match data is treated as ended.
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
                    // The channel list is refreshed only while the selector is visible and the
                    // player has no URLs yet.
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

                // aMessage must be a numeric match id; otherwise parseLong throws
                // NumberFormatException.
                long id = Long.parseLong(aMessage);
                if (mMatchBean.getMatchId() == id) {
                    showMatchEndedAlert();
                    return;
                }
                // falls through

            case "RefreshGV":
                if (videoPlayer.getIsGVInit()) {
                    // Goes through runOnUiThread so the view call runs on the main thread.
                    runOnUiThread(() -> videoPlayer.refreshGV(aMessage));
                }
                break;

            case "GVResize":
                // Resize is handled only when playingStatus is 3.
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
                // There is no break, so a loaded list also hides the spinner and then refreshes
                // like LeagueMatchListRefresh.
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
                // Replaces mMatchBean with the loaded bean, not just its fields.
                mMatchBean = DataManager.getInstance().getSingleMatchBean(mMatchBean.getMatchId());
                mLeagueBean = DataManager.getInstance().getLeagueBeanById(mMatchBean.getLeagueId());
                // Subscribes only when isSubscribeLeague is false and the league id is positive.
                if (!isSubscribeLeague&&mLeagueBean.getLeagueId() > 0) {
                    setMarketId();
                    mSubscribeService.subscribeLeagueMatchList(mMarketId, mLeagueBean.getLeagueId(), isParlay);
                }
                // The first load resets the tabs. Once a tab has been selected, the tabs are
                // updated instead, so the choice is kept.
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

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent starts from a clean state, so resume does not restart the previous match's
        // stream. Without extras, only these flags change.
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
            // Flags go back to the default images until the new match's data arrives.
            panelHomeFlagImg.setImageResource(R.drawable.team_flag_home);
            panelAwayFlagImg.setImageResource(R.drawable.team_flag_away);

            switchMatch(tMatchBean);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventManager.getInstance().removeEventListener(this);
        if (mLeagueMatchDialog != null && mLeagueMatchDialog.isShowing()){
            mLeagueMatchDialog.dismiss();
        }
        // Remembers which frame was playing so resume can restart it there. A draggable frame that
        // was hidden by rotation counts as draggable. Streaming stops while paused.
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
}
