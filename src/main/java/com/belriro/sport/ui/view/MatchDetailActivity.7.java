package com.belriro.sport.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.bean.ScoreBoardBean;
import com.belriro.sport.bean.SoccerBaccaratResultBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.adapter.LeagueMatchListAdapter;
import com.belriro.sport.ui.view.adapter.LeagueSlideListAdapter;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.ui.view.timemachine.OLTimeMachine;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class MatchDetailActivity extends BaseActivity implements
    View.OnClickListener, EventListener,
    TabLayout.OnTabSelectedListener,
    SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {

  static final String TAG;

  private TabLayout mainTab;

  private SubscribeService mSubscribeService;
  private boolean mIsSvcBound;

  private MatchBean mMatchBean;
  private LeagueBean mLeagueBean;
  private ImageView imgMyFavMatch;
  private boolean isParlay;
  private Context mContext;

  private ArrayList<MatchBean> mLeagueMatchList = new ArrayList<>();

  private TextView mTxtGameStatus;
  private SmallVideoPlayer videoPlayer;

  private boolean isDataLoaded;
  private boolean isSubscribeLeague;
  private LeagueMatchListAdapter mLeagueMatchListAdapter;
  private LeagueSlideListAdapter leagueSlideListAdapter;
  private FrameLayout leagueSlideView;
  private TabLayout specialTab;
  private ConstraintLayout specialTabView;
  private Dialog mLeagueMatchDialog;
  private CheckLoadedHandler checkLoadedHandler;

  private Timer mRefreshMatchStatusTimer;
  boolean isSelectedTab;

  private ImageView videoSwitchBtn;
  private ImageView videoMuteBtn;

  private ImageView draggablePlayerMuteBtn;
  private boolean hasAutoPlayed = false;

  private TextView cricketPanelLiveStatusTxt;

  private boolean preIsESportsInPlay;

  private ArrayList<Integer> preOCategoryList = new ArrayList<>();
  int specialCategory = -1;

  private int currentOCategory;

  private OLTimeMachine mTimeMachine;
  private boolean isTimeMachineGone = false;

  private RecyclerView recyclerView;

  private String mMarketId = "";

  private TabLayout.OnTabSelectedListener specialTabSelectedListener = new TabLayout.OnTabSelectedListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      // specialCategory follows the selected tab, so updateSpecialTab can restore it after
      // rebuilding.
      specialCategory = (int) tab.a;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
  };

  /**
   * Calling this twice does nothing the second time, because the field is nulled.
   */
  private void stopRefreshTimer() {
    if (mRefreshMatchStatusTimer != null) {
      mRefreshMatchStatusTimer.cancel();
      mRefreshMatchStatusTimer.purge();
      mRefreshMatchStatusTimer = null;
    }
  }

  private void subscribe() {
    OddsApiManager.getInstance().setOddsType(PreferenceUtil.getInstance().getOddsType());

    // The flags are cleared before subscribing, so load checks started afterwards see only this
    // subscription.
    isDataLoaded = false;
    isSubscribeLeague = false;
    isSelectedTab = false;

    if (mSubscribeService != null && mMatchBean != null) {
      mSubscribeService.subscribeSingleMatch(mMatchBean.getMatchId(), isParlay);

      // mLeagueBean must be non-null here. The league list is subscribed only for a positive
      // league id and a non-empty market id.
      if (mLeagueBean.getLeagueId() > 0 && !mMarketId.isEmpty()) {
        isSubscribeLeague = true;
        mSubscribeService
            .subscribeLeagueMatchList(mMarketId, mLeagueBean.getLeagueId(), isParlay);
      }
    }
  }

  private void unSubscribe() {
    if (mSubscribeService != null && mMatchBean != null) {
      mSubscribeService.unSubscribeSingleMatch(mMatchBean.getMatchId(), isParlay);
      // The league list is unsubscribed even if it was never subscribed.
      mSubscribeService.unSubscribeLeagueMatchList();
    }
  }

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

    // E-sports in play shows the lowest map category in 14sp text with no badge. If that category
    // is 0 or less, the view is hidden instead.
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
      // Status 0 is hidden; 1 to 6 are shown with a badge, and 6 uses its own background. Any
      // other value leaves the view as it was.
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
   * Timer values are in minutes. A live timer that fails to parse is treated as 0, and before
   * kick-off the data is built from minBetTime alone. The view is shown only when no hide case
   * applies, isTimeMachineGone is false and the odds map is non-null.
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

                // Only livePeriod 2 reaches here, and its timer is offset by 45. With a timer of
                // 30 and minBetTime 5: timer 75, betTimer 80, and 75 >= 80 - 5 selects STYLE_4X.
                // With a timer of 20 the result is 65/70 and STYLE_2H. With a timer of 50 the
                // result is 95/100, betTimer reaches 91, and the view is hidden.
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
              // In either half, the bet time stops at 45 + minBetTime. With a timer of 30 and
              // minBetTime 5 it is 35 in STYLE_1H; with a timer of 50 it is 50 in STYLE_2H.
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

  private void updateLeagueMatchList() {
    // Only the views currently shown get the new list.
    mLeagueMatchList = DataManager.getInstance().getLeagueMatchList();
    if (mLeagueMatchDialog != null && mLeagueMatchDialog.isShowing()) {
      mLeagueMatchListAdapter.updateMatchList(mLeagueMatchList);
    }
    if (leagueSlideView.getVisibility() == View.VISIBLE) {
      leagueSlideListAdapter.updateMatchList(mLeagueMatchList);
    }
  }

  private void updateMainTab() {
    boolean isSelected = false;

    ArrayList<Integer> oCategoryList = getOCategoryList();
    boolean isESportsInPlay = isESportsInPlay();
    // The tabs are rebuilt only when the category list or the e-sports in-play state changes. The
    // previous values must be stored after this comparison, or the comparison always matches.
    if (preOCategoryList.equals(oCategoryList)
        && (preIsESportsInPlay == isESportsInPlay)) {
      return;
    }

    // The status text switches between a map category and a game status when the e-sports state
    // flips, so it is refreshed here.
    if (preIsESportsInPlay != isESportsInPlay) {
      updateGameStatus();
    }

    preOCategoryList = oCategoryList;
    preIsESportsInPlay = isESportsInPlay;

    // remove tab
    mainTab.h();
    mainTab.o();

    ArrayList singleMatchList = DataManager.getInstance().getSingleMatchList();
    android.util.Log.d(TAG, "addMainTab: " + singleMatchList);

    int selectedTabCategory = getDefaultOCategory();

    // add tab
    for (int oCategory : oCategoryList) {
      TabLayout.Tab tab = mainTab.m();
      tab.b(R.layout.custom_match_detail_main_tab);
      // Tab values: an oCategory for market tabs, -1 for the data tab, -2 for fixtures. The
      // fallback below compares selectedTabCategory against these values.
      tab.a = oCategory;

      // update title

      TextView titleTxt = tab.f.findViewById(R.id.titleTxt);
      titleTxt.setText(ConstantUtil.getMainTabString(oCategory));

      // update indicator
      ImageView bgImg = tab.f.findViewById(R.id.bgImg);
      // Only the tab for the lowest map category currently being played gets the in-play colours.
      if (isESportsInPlay && (oCategory == DataManager.getInstance()
          .getMinMapCategory(mMatchBean))) {
        titleTxt.setTextColor(getColorStateList(R.color.tabs_ocategory_in_play_title_color_selector));
        bgImg.setImageResource(R.drawable.tabs_ocategory_in_play_selector);
      } else {
        titleTxt.setTextColor(ConstantUtil.getAttrColor(this,R.attr.match_list_tab_title_white));
        bgImg.setImageResource(R.drawable.tabs_ocategory_selector);
      }

      mainTab.b(tab);

      if (currentOCategory == oCategory) {
        tab.a();
        isSelected = true;
      }
    }

    // add data category
    if (mMatchBean.hasDataCategory()) {
      TabLayout.Tab tab = mainTab.m();
      tab.b(R.layout.custom_match_detail_main_tab);
      tab.a = -1;

      TextView labelTxt = tab.f.findViewById(R.id.titleTxt);
      labelTxt.setText(R.string.MatchDetailMainTab_neg_2);

      mainTab.b(tab);

      if (currentOCategory == -1) {
        tab.a();
        isSelected = true;
      }
    }

    // add fixtures
    if (ConstantUtil.hasFixtures(mMatchBean.getLeagueId())) {
      TabLayout.Tab tab = mainTab.m();
      tab.b(R.layout.custom_match_detail_main_tab);
      tab.a = -2;

      // update title
      TextView labelTxt =
          tab.f.findViewById(R.id.titleTxt);
      labelTxt.setText(R.string.str_title_fixtures);

      mainTab.b(tab);
    }

    mainTab.a(this);
    mainTab.setSelectedTabIndicatorColor(getResources()
        .getColor(android.R.color.transparent));

    // fall back to the default category when the current one is not shown
    if (!isSelected && selectedTabCategory != -1) {
      for (int i = 0; i < mainTab.getTabCount(); i++) {
        TabLayout.Tab tab = mainTab.l(i);
        if (tab != null && (int) tab.a == selectedTabCategory) {
          // When the matching tab already sits at the selected position, onTabSelected is called
          // directly so the category still gets applied.
          if (mainTab.getSelectedTabPosition() == i) {
            onTabSelected(tab);
          } else {
            tab.a();
          }
          break;
        }
      }
    }
  }

  private void updateMyFavMatchIcon(final MatchBean clickedMatchBean) {
    // Does nothing for a null match or when the icon view is absent.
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
   * The match must have an entry in the scoreboard map. Each score must be a numeric string,
   * because Integer.parseInt throws otherwise.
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
    // Only the newest results that fit are shown, oldest first. With 25 results and 19 slots the
    // loop starts at index 6. With 10 results it starts at 0, fills children 1 to 10, and the rest
    // are cleared below. When there are 21 children, child 20 is always left blank.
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

      // Red means a home win, blue an away win and green a draw.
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

  private void updateSpecialTab() {
    // The list is copied before use. The special tab row exists only for cricket (sport type 50).
    ArrayList<Integer> specialList = new ArrayList<>(ConstantUtil.getSpecialCategoryList(mMatchBean.getSportType()));
    if ((specialList.size() > 0) && (mMatchBean.getSportType() == 50)) {
      specialTabView.setVisibility(View.VISIBLE);
      TabLayout.Tab tab = null;

      int selectPos = 0;
      specialTab.h();
      specialTab.o();

      for (int i = 0; i < specialList.size(); i++) {
        int oType = specialList.get(i);
        String content = ConstantUtil.getSpecialCategoryTabString(oType);
        tab = specialTab.m();
        tab.b(R.layout.custom_match_detail_special_tab);
        tab.a = oType;
        TextView textView = tab.f.findViewById(R.id.text1);
        textView.setText(content);

        specialTab.b(tab);

        // A previously chosen special category keeps its tab across rebuilds; otherwise the first
        // tab is used.
        if (specialCategory == oType) {
          selectPos = i;
        }
      }
      specialTab.a(specialTabSelectedListener);
      if (specialTab.getTabCount() >= 0) {
        tab = specialTab.l(selectPos);
        tab.a();
        TextView textView = tab.f.findViewById(R.id.text1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(null, Typeface.BOLD);
        specialCategory = (int) tab.a;
      }
    } else {
      specialTabView.setVisibility(View.GONE);
      // -1 marks that no special category applies.
      specialCategory = -1;
    }
  }

  private void switchMatch(final MatchBean matchBean) {
    recyclerView.setAdapter(null);
    stopRefreshTimer();
    closeVideoFrame(true);

    // The listener is removed and the old match unsubscribed before mMatchBean is replaced,
    // because unSubscribe uses the current match id.
    EventManager.getInstance().removeEventListener(this);
    unSubscribe();
    mMatchBean = matchBean;

    // init
    DataManager.getInstance().setSingleMatchList(mMatchBean);

    // The new match must be stored before this point, since the time machine, the subscription and
    // the favourite icon all read it.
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


    // Resetting hasAutoPlayed lets the new match start playback again.
    hasAutoPlayed = false;
    initPlayingStatus();
    initControlPanelView();
    setControlPanelView();
  }

  private void unbindSubscribeService() {
    Log.d(TAG, "unbindSubscribeService");

    // The flag keeps unbindService from being called twice, since it throws for a connection that
    // is not bound.
    if (mIsSvcBound) {
      unbindService(mServiceConnection);
      mIsSvcBound = false;
    }
  }

  private void stopStreaming() {
    StreamingManager.getInstance().setSmallVideoMatch(null);

    videoPlayer.stopStreaming();
    videoPlayer.setOnItemTouchListener(null);

    // Unlike stopGvWebView, this also forces the screen back to portrait.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  private void stopGvWebView() {

    StreamingManager.getInstance().setSmallVideoMatch(null);

    videoPlayer.stopGvWebView();
    videoPlayer.setOnItemTouchListener(null);
  }

  private void updateVideoSwitchBtnImageRes(int videoSource) {
    // Sources other than 1 to 3 leave the current icon unchanged.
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

  private void updateStreamingMute() {
    // This toggles: a volume above zero marks both mute buttons selected, otherwise both are
    // unselected.
    boolean hasVolume = StreamingManager.getInstance().getStreamingPlayer().E > 0 ? true : false;
    if (hasVolume) {
      videoMuteBtn.setSelected(true);
      draggablePlayerMuteBtn.setSelected(true);
      StreamingManager.getInstance().getStreamingPlayer().l0(0);
    } else {
      videoMuteBtn.setSelected(false);
      draggablePlayerMuteBtn.setSelected(false);
      StreamingManager.getInstance().getStreamingPlayer().l0(1);
    }
  }
}
