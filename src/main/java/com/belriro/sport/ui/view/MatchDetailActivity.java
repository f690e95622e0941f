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

public class MatchDetailActivity extends BaseActivity implements View.OnClickListener, EventListener, TabLayout.d, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {
    private static MatchDetailActivity instance;
    static final String TAG = "MatchDetailActivity";

    private static final int UPDATE_MATCH_STATUS_INTERVAL = 6000;
    private static final int WAITING_TIME = 30000;

    private static final String TEST_STREAMING_URL = "rtmp://fms.105.net/live/rmc1";

    private static final int LSPORT_MIN_WIDTH_DP = 340;

    private Context mContext;
    private boolean mIsSvcBound;
    private long startSubscribeTime;
    private boolean isDataLoaded;
    private boolean isNeedInitUIAfterDataLoad = false;
    private CheckLoadedHandler checkLoadedHandler;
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
    private boolean needPlay;
    private int playingStatus;
    private int autoStartGV;
    private boolean isGVInit;
    private boolean isPlayStreamingOnResume = false;
    private boolean isPlayDraggableStreamingOnResume = false;
    private boolean hasAutoPlayed = false;
    private boolean isPlayGVActivityOnResume = false;
    private long lastHideVideoTime;
    private boolean preIsESportsInPlay;
    private boolean isParlay;
    private boolean isSubscribeLeague;
    private AnimationDrawable animationBall;
    private boolean isCloseWhenLandscape = false;

    private double screenWidth;

    private int currentOCategory;
    private ArrayList<Integer> preOCategoryList = new ArrayList<Integer>();
    private ArrayList<ProductBean> otherList = new ArrayList<>();
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;
    private Boolean waitGetNextParlayTicket;
    /**
     * The chained assignment sets both flags to FALSE. Without it, waitGetNextParlayTicket would
     * start as null and unboxing it would throw.
     */
    private Boolean waitForGetParlayTicket = waitGetNextParlayTicket = Boolean.FALSE;

    public boolean isOnStop = false;

    private FrameLayout parlayIconWithTip;
    private TextView parlayIconCountTxt;

    private SingleBetBottomSheetDialog singleBetBottomSheetDialog;
    private String mMarketId = "";
    boolean mIsOddsSpinnerOpen = false;

    private OLTimeMachine.OLTimeMachineListener mTimeMachineListener = new OLTimeMachine.OLTimeMachineListener() {
        @Override
        public void OnCollapsing(Boolean collapsing) {
            // Collapsing or expanding the time machine changes the space left for the odds
            // content, so its size is recomputed.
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

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d(TAG, "onServiceConnected");
            // The binder must be a SubscribeService.AccessBinder, or the cast throws.
            mSubscribeService = ((SubscribeService.AccessBinder) binder).getService();
            mIsSvcBound = true;
            // Subscribing waits until the service is connected, because bindService returns before
            // the binder arrives. This also runs again after any reconnect.
            subscribe();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
            // After a disconnect the service reference is null, so callers must check mIsSvcBound
            // or null before using it.
            mSubscribeService = null;
            mIsSvcBound = false;
        }
    };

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
                    // A view animation does not change visibility, so the bar is hidden explicitly
                    // once the exit animation finishes.
                    parlayTipBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    };

    private boolean isPause = false;
    private AlertDialog parlayAlertDialog;

    /**
     * Either adapter may not exist yet. Only the ones that exist are refreshed.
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
     * The early returns run in this order. While the first load is pending and
     * isNeedInitUIAfterDataLoad is set, both the list and the empty hint stay hidden, so no "no
     * matches" hint appears before any data arrives.
     */
    final void adapterSetProductList() {
        if ((!isDataLoaded) && isNeedInitUIAfterDataLoad) {
            recyclerView.setVisibility(View.GONE);
            emptyMatchListHintContainer.setVisibility(View.GONE);
            return;
        }
        // A category of -1 leaves the current rows and visibility untouched.
        if (currentOCategory == -1) {
            Log.d(TAG, "adapterSetProductList RETURN -> currentOCategory: Data");
            return;
        }

        // No refresh happens while mIsOddsSpinnerOpen is true, so open spinner rows are not
        // rebound underneath the user.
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
            // The filter runs after mOddsDetailAdapter has already received productBeans and
            // before the cricket adapter gets the list.
            filterSpecialCategory(productBeans);
            mCricketOddsDetailAdapter.setProductList(
                    mMatchBean,
                    productBeans,
                    isParlay);
        }

        // The list and the empty hint are always set as opposites from the same size. An empty
        // result shows only the hint.
        recyclerView.setVisibility(productBeans.size() > 0 ? View.VISIBLE : View.GONE);
        emptyMatchListHintContainer.setVisibility(productBeans.size() > 0 ? View.GONE : View.VISIBLE);
    }

    // ------------------------------------------------------------------
    // 影片播放器
    // ------------------------------------------------------------------

    private void addPlayerToDraggableVideo(boolean needSet) {
        draggableVideoFrame.setVisibility(View.VISIBLE);

        // Nothing happens when the player already sits in draggablePlayerView. In that case
        // needSet is ignored and the frame keeps its current size and position.
        if (videoPlayer.getParent() != draggablePlayerView) {
            ConstraintSet cs = new ConstraintSet();
            cs.c(draggableVideoFrame);
            cs.i(draggablePlayerView.getId(),
                    videoPlayer.getConstraintDimensionRatio(playingStatus));
            cs.a(draggableVideoFrame);

            // A view can have only one parent, and addView throws while the player is still
            // attached elsewhere, so it is always detached from its current parent first.
            if (videoPlayer.getParent() != null) {
                ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
            }

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            draggablePlayerView.addView(videoPlayer, lp);
            // Only the draggable placement installs a touch dispatcher. The fullscreen and inline
            // placements reset it to null.
            videoPlayer.setOnItemTouchListener(new TouchListenerDispatcher(this, 0));

            if (needSet) {
                float windowWidth = getResources().getDisplayMetrics().widthPixels;
                float windowHeight = ((View) draggableVideoFrame.getParent()).getHeight();

                float w, h;
                float ratio = videoPlayer.getHeightWidthRatio(playingStatus);
                // The first three branches fix the width and turn scaling off. Only the last
                // branch keeps scaling on and starts from the frame's own min width.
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
                    // LSPORT_MIN_WIDTH_DP is in dp and is converted to pixels here, so the frame's
                    // physical width depends on screen density.
                    w = Tools.dpToPx(this, LSPORT_MIN_WIDTH_DP);

                } else {
                    draggableVideoFrame.enableScale();
                    w = draggableVideoFrame.getMinWidth();
                }

                // Height follows width through the player's height-to-width ratio. For example, w
                // = 1080 px and a ratio of 0.5625 give h = 607.5, which is stored as 607 after the
                // int casts below.
                h = w * ratio;
                ViewGroup.LayoutParams p = draggableVideoFrame.getLayoutParams();
                p.width = (int) w;
                p.height = (int) h;
                draggableVideoFrame.setLayoutParams(p);
                // Min width and height are updated only in the scalable branch, so later scaling
                // starts from the size just set. The fixed-width branches leave the old minimums
                // alone.
                if(draggableVideoFrame.getIsScalable()) {
                    draggableVideoFrame.setMinWidth((int) w);
                    draggableVideoFrame.setMinHeight((int) h);
                }

                // Puts the frame in the bottom-right corner. With a window width of 1080 and w =
                // 600, x is 480. Y is measured the same way against the parent's current height.
                draggableVideoFrame.setX(windowWidth - w);
                draggableVideoFrame.setY(windowHeight - h);

                draggableVideoFrame.setBoundParams(windowWidth, windowHeight);
                // gvResize takes dp, so the pixel width is converted first. Only getGv() == 2
                // triggers a resize here; other gv values keep their size.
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

    private void addPlayerToVideoFrame() {
        // Unlike the other two placements, this one always detaches and re-adds the player, even
        // when it is already inside playerView.
        if (videoPlayer.getParent() != null) {
            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
        }

        ConstraintSet cs = new ConstraintSet();
        cs.c(videoPlayerContent);
        cs.i(playerView.getId(),
                videoPlayer.getConstraintDimensionRatio(playingStatus));
        cs.a(videoPlayerContent);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerView.addView(videoPlayer, lp);

        videoPlayer.setOnItemTouchListener(null);

        if(playingStatus == 3) {
            if (mMatchBean != null && mMatchBean.getGv() == 2) {
                // This is playerView's laid-out width at call time. Before the first layout pass
                // it is 0.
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
        Log.d(TAG, "bindSubscribeService");
        // BIND_AUTO_CREATE starts the service if it is not running. The actual subscription
        // happens later, in onServiceConnected.
        bindService(new Intent(this, SubscribeService.class),
                mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Both the running animation and the queued fade-out are cancelled. Otherwise an older fade
     * could hide a tip bar that has just been shown again.
     */
    private void cancelParlayTipBarAnimation() {
        if (parlayTipBar.getAnimation() != null) {
            parlayTipBar.getAnimation().cancel();
        }
        mHandler.removeCallbacks(runnableParlayTipBarFadeOut);
    }

    /**
     * Holds the activity through a WeakReference, so a pending delayed check does not keep a
     * finished activity alive. Messages that arrive after the activity is gone are dropped.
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
            // Pending checks are cleared first, so repeated start() calls leave exactly one check
            // queued.
            removeMessages(MSG_CHECK_LOADED);

            MatchDetailActivity activity = mActivity.get();
            if (activity != null) {
                // The check fires 30000 ms after the most recent start().
                sendEmptyMessageDelayed(MSG_CHECK_LOADED, 30000);
            }
        }

        public void stop() {
            removeMessages(MSG_CHECK_LOADED);
        }
    }


    /**
     * Acts only while data is still missing and more than 9000 ms have passed since
     * startSubscribeTime. For example, a check at startSubscribeTime + 30000 passes the test.
     */
    private void checkLoaded() {
        if ((!isDataLoaded)) {
            long now = System.currentTimeMillis();
            if (now > startSubscribeTime + 9000L) {

                // 關閉讀取畫面
                hideProgressDialog();

                // 顯示警告窗
                boolean isNetOK = Utils.isNetworkAvailable(this);
                // The empty title is intended. The message text and the dialog tag depend on
                // whether the network is available.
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
            // A single-bet slip for any bet type other than 376 clears the 376 team choice. A
            // missing extra reads as -1, which changes nothing.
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
                // A reset clears the 376 team choice only when it concerns bet type 376 itself.
                if(tempBetType == 376) {
                    DataManager.getInstance().resetBet376BetTeam();
                    adapterNotifyDataSetChanged();
                }
            }
        }

    };

    private MatchBean switchMatchBean;
    private long lastClickTime;

    public View.OnClickListener mOnClickListener = new MatchDetailClickListener(this, 0);

    boolean isSelectedTab;
    /**
     * switchMatchBean is read when the runnable runs, not when it is posted, so it must be set
     * before the runnable executes.
     */
    private final Runnable switchNotificationMatch = new Runnable() {
        @Override
        public void run() {
            switchMatch(switchMatchBean);
        }
    };
    int specialCategory = -1;
    private TabLayout.d specialTabSelectedListener = new TabLayout.d() {
        @Override
        public void onTabSelected(TabLayout.g tab) {

            // Tab positions 0 to 5 map to specialCategory values. Any other position keeps the
            // previous value.
            int position = tab.getPosition();
            switch (position){
                case 0: specialCategory = -1;break;
                case 1: specialCategory = 1;break;
                case 2: specialCategory = -3;break;
                case 3: specialCategory = 3;break;
                case 4: specialCategory = 4;break;
                case 5: specialCategory = 5;break;
            }
            adapterSetProductList();

        }

        @Override
        public void onTabUnselected(TabLayout.g tab) {

            TextView textUnselect = (TextView) tab.b();
            if(textUnselect != null){
                textUnselect.setTextAppearance(R.style.SubTabStyle);
            }

        }

        @Override
        public void onTabReselected(TabLayout.g tab) {

            // Reselecting a tab applies the same mapping and refreshes again, so tapping the
            // current tab reloads its list.
            int position = tab.getPosition();
            switch (position){
                case 0: specialCategory = -1;break;
                case 1: specialCategory = 1;break;
                case 2: specialCategory = -3;break;
                case 3: specialCategory = 3;break;
                case 4: specialCategory = 4;break;
                case 5: specialCategory = 5;break;
            }
            adapterSetProductList();

        }
    };

    private boolean isTimeMachineGone = false;

}
