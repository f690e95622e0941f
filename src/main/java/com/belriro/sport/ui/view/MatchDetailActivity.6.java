package com.belriro.sport.ui.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.display.DiscoveryClickHandler;
import com.google.android.material.tabs.TabLayout;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.R;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.adapter.CricketOddsAdapter;
import com.belriro.sport.ui.view.adapter.LeagueMatchListAdapter;
import com.belriro.sport.ui.view.adapter.OddsDetailAdapter;
import com.belriro.sport.ui.view.customView.LiveScoreboard;
import com.belriro.sport.ui.view.customView.NestedScrollWebView;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

public class MatchDetailActivity extends BaseActivity implements View.OnClickListener, EventListener,
        TabLayout.d, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {
    static final String TAG;


    private MatchBean mMatchBean = null;
    private LeagueBean mLeagueBean = null;
    private Context mContext;

    private Timer mRefreshMatchStatusTimer;

    private SingleBetBottomSheetDialog singleBetBottomSheetDialog;

    private ArrayList<MatchBean> mLeagueMatchList = new ArrayList<MatchBean>();
    private LeagueMatchListAdapter mLeagueMatchListAdapter;
    private Dialog mLeagueMatchDialog;
    private View mDialogView;
    private RecyclerView mLeagueMatchRecycler;

    Handler mHandler;
    private AnimationDrawable animationBall;
    private TextView parlayIconCountTxt;
    private LinearLayout parlayTipBar;
    private ImageView parlayTipBarIcon;
    private TextView parlayTipBarOddsTxt;

    private boolean isDataLoaded;
    private boolean isParlay;
    private boolean hasAutoPlayed = false;
    private boolean isNeedInitUIAfterDataLoad = false;
    private boolean isTimeMachineGone = false;
    private boolean preIsESportsInPlay;
    private int currentOCategory;
    private int playingStatus;
    private ArrayList<Integer> preOCategoryList = new ArrayList<Integer>();
    private String mMarketId = "";

    private RecyclerView recyclerView;
    private OddsDetailAdapter mOddsDetailAdapter;
    private CricketOddsAdapter mCricketOddsDetailAdapter;
    private ViewGroup oddsContentView;
    private ViewGroup statisticWebViewContainer;
    private NestedScrollWebView statisticWebView;
    private LinearLayout scoreBoardOuterLayout;
    private LinearLayout scoreBoardContentLayout;
    private TextView textLeagueTitle;
    public LiveScoreboard liveScoreboard;

    private TextView panelHomeRedTxt;
    private TextView panelAwayRedTxt;
    private TextView panelHomeScoreTxt;
    private TextView panelAwayScoreTxt;
    private TextView panelGameTimeTxt;
    private TextView panelGameScoreTxt;
    private TextView cricketPanelLiveStatusTxt;
    private ViewGroup panelVideoBtnView;
    private LinearLayout panelPlayStreamBtn;
    private TextView panelPlayStreamTxt;
    private LinearLayout panelPlayDecimalWidgetBtn;
    private LinearLayout panelPlayGVBtn;

    private FrameLayout titleTeamContent;
    private ConstraintLayout titleTeamFrame;
    private ConstraintLayout cricketTitleTeamFrame;
    private TextView titleHomeRedTxt;
    private TextView titleAwayRedTxt;
    private TextView titleGameTimeTxt;
    private TextView titleGameScoreTxt;
    private TextView cricketTitleHomeScoreTxt;
    private TextView cricketTitleAwayScoreTxt;

    private ConstraintLayout videoTeamFrame;
    private ConstraintLayout cricketVideoTeamFrame;
    private TextView videoHomeRedTxt;
    private TextView videoAwayRedTxt;
    private TextView videoGameTimeTxt;
    private TextView videoGameScoreTxt;
    private TextView cricketVideoHomeScoreTxt;
    private TextView cricketVideoAwayScoreTxt;

    private SmallVideoPlayer videoPlayer;
    private ImageView videoSwitchBtn;
    private ImageView videoMuteBtn;
    private ImageView videoChannelBtn;
    private ConstraintLayout channelSelectView;
    private View draggablePlayerBtnBottomMask;
    private ImageView draggablePlayerMuteBtn;

    public class TaskRefreshMatchStatus extends TimerTask {
        private TaskRefreshMatchStatus() {}

        private void refreshStatusAndReload() {
            Log.d(TAG, "TaskRefreshMatchStatus");
            updateMainTab();
            reloadData();
        }

        @Override
        public void run() {
            // Timer runs this task on its own background thread, so the work is posted to the UI
            // thread; the views and adapters touched by updateMainTab and reloadData must only
            // change on the main thread.
            runOnUiThread(()-> {
                refreshStatusAndReload();
            });
        }
    }


    private void showParlayBallAnim(int count) {
        Log.d(TAG, "showParlayBallAnim : " + count);
        // Any count-text post left from an earlier call is dropped, so only the latest animation's
        // delay is in effect.
        mHandler.removeCallbacks(runnablePlayParlayTipCountText);
        boolean showCh = (PreferenceUtil.getInstance().getLangSel() == 1
                || PreferenceUtil.getInstance().getLangSel() == 2);
        // The new count is written now but kept hidden; only the delayed runnable posted below
        // runs after the animation.
        parlayIconCountTxt.setVisibility(View.GONE);
        parlayIconCountTxt.setText(String.valueOf(count));
        // A count of 1 or more uses the full animation; zero or below uses the _init variant.
        // Language selections 1 and 2 pick the _ch drawables, every other value the _en ones.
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

        // The delay is the sum of every frame's duration, so the count text is posted when the
        // animation ends. For example, 10 frames of 50 ms give a 500 ms delay.
        long animDuration = 0;
        for (int i = 0; i < animationBall .getNumberOfFrames(); i++) {
            animDuration += animationBall .getDuration(i);
        }
        mHandler.postDelayed(runnablePlayParlayTipCountText, animDuration);
    }

    private void showParlayTipBar() {
        Animation appear = AnimationUtils.loadAnimation(mContext, R.anim.parlay_tipbar_enter);
        parlayTipBar.setVisibility(View.VISIBLE);

        // An empty odds text is hidden; this call never sets a non-empty one back to VISIBLE.
        if (parlayTipBarOddsTxt.getText().length() == 0)
            parlayTipBarOddsTxt.setVisibility(View.GONE);

        parlayTipBar.startAnimation(appear);
        // The fade-out is posted 4500 ms after the enter animation starts.
        mHandler.postDelayed(runnableParlayTipBarFadeOut, 4500);
    }

    private void showParlayListFullDialog() {
        // The limit of 20 is only formatted into the message; nothing here enforces it.
        showErrorMessageAlertDialog("",
                String.format(getResources().getString(R.string.text_parlay_list_full_2), 20), false, "Parlay");
    }

    private void showDefaultSingleBet(BetTicketBean betTicketBean, TicketsInfo ticketsInfo, BetUserInfo betUserInfo,
                                      MatchBean matchBean) {
        singleBetBottomSheetDialog = SingleBetBottomSheetDialog.newInstance(betTicketBean, ticketsInfo, betUserInfo,
                matchBean, null, null);
        singleBetBottomSheetDialog.show(getSupportFragmentManager(), SingleBetBottomSheetDialog.TAG);
    }

    private void setUIAfterDataLoaded() {
        if (ConstantUtil.isDisplayScoreBoard(mMatchBean)) {
            scoreBoardOuterLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Twenty score rows are inflated only while the layout holds exactly one child, so
            // later calls do not keep appending rows.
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

        // Sport type 50 uses the cricket adapter and nulls the other one, so only one adapter is
        // ever held. Either adapter starts from a MatchBean built on an empty JSONObject.
        if (mMatchBean.getSportType() == 50) {
            mOddsDetailAdapter = null;
            mCricketOddsDetailAdapter = new CricketOddsAdapter(this, new MatchBean(new JSONObject()), isParlay, true);
            recyclerView.setAdapter(mCricketOddsDetailAdapter);
        } else {
            mCricketOddsDetailAdapter = null;
            mOddsDetailAdapter = new OddsDetailAdapter(this, new MatchBean(new JSONObject()), isParlay, currentOCategory);
            mOddsDetailAdapter.setSpinnerEventListener(new OddsDetailAdapter.SpinnerEventListener() {
                @Override
                public void onSpinnerButtonPressed() {
                    updateMainTab();
                }
            });
            recyclerView.setAdapter(mOddsDetailAdapter);
        }

        updateSpecialTab();
        updateGameStatus();
        // Panel setup runs on the first load or when isNeedInitUIAfterDataLoad is set; neither
        // flag is changed here.
        if (!isDataLoaded || isNeedInitUIAfterDataLoad) {
            initPlayingStatus();
            initControlPanelView();
            setControlPanelView();
            if (mMatchBean.hasDataCategory())
                reload3rdStatisticPage();
        }
        // hasAutoPlayed limits the decimal widget auto-start to once per activity instance.
        // callOnClick goes through the same listener as a user tap.
        if (haveDecimalWidget() && !hasAutoPlayed) {
            hasAutoPlayed = true;
            panelPlayDecimalWidgetBtn.callOnClick();
        }
    }

    private void setControlPanelView() {
        panelHomeRedTxt.setText(String.valueOf(mMatchBean.getHomeRed()));
        // INVISIBLE rather than GONE keeps the red-count slot's space when the count is zero. The
        // same rule is repeated for the panel, title and video copies of each side.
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

        // The button row shows if any one source exists; the switch button needs more than one
        // source.
        panelVideoBtnView.setVisibility(haveStreaming() || haveDecimalWidget() || haveGV()  ? View.VISIBLE : View.GONE);
        videoSwitchBtn.setVisibility(getVideoSourceCount() > 1 ? View.VISIBLE : View.GONE);

        updateVideoSwitchBtnImageRes(playingStatus);
        liveScoreboard.setVisibility((mMatchBean.isShowLiveScoreBoard() ? View.VISIBLE : View.GONE));
        liveScoreboard.updateData(mMatchBean);

        // For sport type 50, a live match shows each side's score in three colours, one per place.
        // A match that is not live clears the title and video score texts and falls back to the
        // time and score strings on the panel.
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

    private void reloadData() {
        // Until data has loaded and a match is set, this is a no-op, so the timer's immediate
        // first tick and any early ticks change nothing.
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

    final void resetMainTab() {
        int defaultSelected = getDefaultOCategory();
        // A default of -1 leaves all tab state as it was. Inside the block currentOCategory is
        // never -1, so this path always shows the odds content and hides the statistics container.
        if (defaultSelected != -1) {
            preOCategoryList = new ArrayList<Integer>();
            preIsESportsInPlay = isESportsInPlay();
            currentOCategory = defaultSelected;
            // The flag is cleared before updateTimeMachine so the time machine is evaluated afresh
            // for the reset tab.
            isTimeMachineGone = false;
            updateTimeMachine(mMatchBean);
            oddsContentView.setVisibility(currentOCategory == -1 ? View.GONE : View.VISIBLE);
            statisticWebViewContainer.setVisibility(currentOCategory != -1 ? View.GONE : View.VISIBLE);
            updateMainTab();
        }
    }

    private void sendKafkaLiveStream(int type, int action) {
        // This overload uses the player's currently selected streaming source.
        sendKafkaLiveStream(type, action, videoPlayer.getSelectedStreamingSrc());
    }

    private void setChannelSelectViewVisible(boolean isVisible) {
        channelSelectView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The channel button's selected state tracks whether the picker is visible.
        videoChannelBtn.setSelected(isVisible);
    }

    private void showFrameTitle() {
        titleTeamContent.setVisibility(View.VISIBLE);
        // The odds area is resized after the title becomes visible, so its size accounts for the
        // title.
        resetOddsContentViewSize();
    }

    private void showMatchEndedAlert() {
        showErrorMessageAlertDialog("",  getResources().getString(R.string.str_title_match_ended), true, "ALERT");
    }

    private void showLeagueMatchDialog() {
        mLeagueMatchListAdapter = new LeagueMatchListAdapter(MatchDetailActivity.this, mLeagueMatchList, this, mMatchBean);
        mLeagueMatchRecycler.setAdapter(mLeagueMatchListAdapter);

        leagueMatchRecyclerScrollToMatchId();
        // The dialog is built once and reused. The adapter is recreated on every show so the list
        // reflects the current mLeagueMatchList and match. Width is set to the full display width
        // in pixels.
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
        // The title arrow switches to the close arrow while the dialog is open.
        textLeagueTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_close_arrow, 0);
        mLeagueMatchDialog.show();
    }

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

    private void startStreaming() {
        StreamingManager.getInstance().setSmallVideoMatch(mMatchBean);
        videoPlayer.setMatchBean(mMatchBean);
        videoPlayer.startStreaming();

        // Mute controls and the bottom mask appear only for native player sources; all other
        // sources hide them. The selected state is read from the streaming player once, at start.
        if (ConstantUtil.isNativePlayerSrc(videoPlayer.getSelectedStreamingSrc())) {
            videoMuteBtn.setVisibility(View.VISIBLE);
            videoMuteBtn.setSelected(StreamingManager.getInstance().getStreamingPlayer().E == 0.0f);

            draggablePlayerBtnBottomMask.setVisibility(View.VISIBLE);
            draggablePlayerMuteBtn.setVisibility(View.VISIBLE);
            draggablePlayerMuteBtn.setSelected(StreamingManager.getInstance().getStreamingPlayer().E == 0.0f);
        } else {
            videoMuteBtn.setVisibility(View.GONE);

            draggablePlayerBtnBottomMask.setVisibility(View.GONE);
            draggablePlayerMuteBtn.setVisibility(View.GONE);
        }

        //向videoFrame添加播放器页面
        addPlayerToVideoFrame();

        // Source 18 locks portrait; every other source follows the sensor. The decimal widget and
        // GV paths below always lock portrait.
        if (videoPlayer.getSelectedStreamingSrc() == 18) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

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

    @SuppressLint("CheckResult")
    private void reload3rdStatisticPage() {
        String url = ConstantUtil.getDomainUrl("3rd_match_statistic");
        // The format slots are filled in order: the theme word (only when dark mode is on), the
        // language from devLangMap key 3, then the match id.
        statisticWebView.loadUrl(String.format(url,
                PreferenceUtil.getInstance().getEnableDarkMode() ? "dark" : "",
                ConstantUtil.devLangMap.get(3),
                mMatchBean.getMatchId()));
    }

    private void startRefreshTimer() {
        // The null check keeps at most one timer per activity, so a second call does not double
        // the refresh rate. The first run is immediate (delay 0) and then repeats every 6000 ms.
        if (mRefreshMatchStatusTimer == null) {
            mRefreshMatchStatusTimer = new Timer();
            mRefreshMatchStatusTimer.schedule(new TaskRefreshMatchStatus(), 0, 6000);
        }
    }

    private void setMarketId() {
        // Live matches always use "T". A match that is not live keeps "E" only when its market id
        // is exactly "E"; any other value maps to "T". getMarketId() must not be null here, since
        // equals is called on it.
        if (mMatchBean.isLive()) {
            mMarketId = "T";
        } else {
            if (mMatchBean.getMarketId().equals("E"))
                mMarketId = "E";
            else
                mMarketId = "T";
        }
    }

}
