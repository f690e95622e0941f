package com.belriro.sport.ui.view;
import android.app.Dialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.EarlyDateBean;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.MenuBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.data.WorldCupWidgetDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.streaming.HighlightStreamingManager;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.adapter.EarlyDatePickerAdapter;
import com.belriro.sport.ui.view.adapter.RecycleCoverAdapter;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.ui.view.holder.HLInfo;
import com.belriro.sport.updateserver.file.listener.OnDownloadFileResponseListener;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import java.util.ArrayList;
import org.json.JSONObject;

public class MatchActivity extends BaseActivity
        implements View.OnTouchListener, View.OnClickListener, TabLayout.d, EventListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {

    private static final String TAG;

    int SportType;
    int mSubscribeMode;
    int mSubscribeSport;
    Context mContext;
    Handler mHandler;
    private static MatchActivity instance;

    private boolean isFilterLive = false;
    private boolean isFilterMyFavorite = false;
    private ArrayList<Long> filterSelectedLeagueIds;
    private ArrayList<LeagueGroupBean> allLeagueGroupList;


    SubscribeService mSubscribeService;
    private boolean mIsSvcBound;
    int mSubscribeMarket;
    private SingleBetBottomSheetDialog singleBetBottomSheetDialog;

    ArrayList<LeagueGroupBean> mLeagueGroupList;
    public boolean isDataLoaded;

    private TextView parlayIconCountTxt;
    private ImageView parlayTipBarIcon;
    private LinearLayout parlayTipBar;
    private TextView parlayTipBarOddsTxt;
    private AnimationDrawable animationBall;
    private View staticUMView;

    private ViewGroup chartLayout;
    private ImageView chartImg;
    private SmallVideoPlayer smallVideoPlayer;

    private ConstraintLayout highlightPrepareViewContainer;
    private RecyclerView highlightPrepareViewPager;
    private ImageView highlightPrepareViewIcon;
    private PlayerView fullscreenHighlightStreamingView;
    private PlayerView highlightStreamingView;
    private View highlightPrepareViewMask;
    private View highlightBlankView;
    private TextView highlightGoodCountText;
    private TextView highlightTitleText;
    private TextView highlightCollapsedTitleText;
    private boolean highlightFVN;
    private boolean isShowHighlightPrepareView = false;
    private boolean isHighlightLike = false;
    private boolean isHighlightSee = false;
    private String highlightM3U8;
    private String highlightMini;
    private String highlightDate;
    private String highlightPoster;
    private String highlightShare;
    private String highlightShareTitle;
    private f3.r0_2.b_2 playerEventListerner;
    private int highlightCurrIndex;
    private boolean isHighlightMiniPlaying = false;
    private ImageView arrowIcon;
    private ServiceConnection mServiceConnection;

    private ImageView filterMyFavoriteImg;
    private ImageView filterLeagueImg;
    private TabLayout tabMarketLayout;
    private ImageView backToTopBtn;
    private RecycleCoverAdapter recycleCoverAdapter;
    private EarlyDatePickerAdapter earlyDatePickerAdapter;
    private EarlyDateBean mEarlyDateBean;
    private Dialog mEarlyDateDialog;

    /**
     * This is posted after the parlay ball animation finishes, and cancelled before each new
     * animation.
     */
    private final Runnable runnablePlayParlayTipCountText;

    /**
     * This is posted 4500 ms after the parlay tip bar appears.
     */
    private final Runnable runnableParlayTipBarFadeOut;


    private void unbindSubscribeService() {
        Log.d(TAG, "unbindSubscribeService");
        // The flag guards against a second unbind, because unbindService throws for a connection
        // that is not registered.
        if (mIsSvcBound) {
            unbindService(mServiceConnection);
            mIsSvcBound = false;
        }
    }

    private void setHighlightLike(HLInfo info) {
        String movieId = getM3U8Id(info.m3u8);
        OddsApiManager.getInstance().twoCounter(movieId, 1, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {

                Log.d(TAG, "twoCounter:" + (String) response);
                try {
                    JSONObject json = new JSONObject(response.toString());

                    // A missing or null Result, Like, See or IsLike field falls back to an empty
                    // object, 0 or false, so a partial response still updates the like count and
                    // icon.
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

    private void setHighlightMini(String miniMp4) {
        String mp4Str = getM3U8Id(miniMp4);
        // For example, an id of "clip7.jpg" becomes "clip7" and then the mini URL "<highlight
        // domain>clip7-mini.m3u8".
        mp4Str = mp4Str.replace(".jpg", "");
        final String highlightMiniUrl = String.format("%s%s-mini.m3u8", ConstantUtil.getTournamentHighlightDomain(), mp4Str);

        checkVideo(highlightMiniUrl, new OnDownloadFileResponseListener() {
            @Override
            public void onDownloadFileSuccess(Object inputFile) {
                // The mini state is stored before prepareStreaming runs. If the mini stream check
                // fails, prepareStreaming is called with false instead.
                isHighlightMiniPlaying = true;
                highlightMini = highlightMiniUrl;
                prepareStreaming(true, true);

                highlightTitleText.setVisibility(View.VISIBLE);
                highlightPrepareViewIcon.setVisibility(View.VISIBLE);
                arrowIcon.setVisibility(View.VISIBLE);

                highlightPrepareViewIcon.clearAnimation();
                highlightBlankView.setVisibility(View.GONE);
                highlightPrepareViewPager.setVisibility(View.GONE);

                HighlightStreamingManager.getInstance().getStreamingPlayer().d(true);
                HighlightStreamingManager.getInstance().getStreamingPlayer().l();
            }

            @Override
            public void onDownloadFileFail(Exception e) {
                prepareStreaming(true, false);
            }
        });

    }

    private void setHighlightValue(HLInfo info, int currIndex) {
        highlightDate = info.date;
        highlightFVN = info.fVN;
        highlightM3U8 = info.m3u8;
        highlightPoster = info.poster;
        highlightShare = info.share;
        highlightShareTitle = info.title;
        highlightCurrIndex = currIndex;
        // Each newly selected highlight starts with isHighlightSee cleared.
        isHighlightSee = false;
    }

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
            if (highlightPrepareViewContainer.getVisibility() == View.VISIBLE) {
                highlightStreamingView.i();
            } else {
                highlightStreamingView.d();
            }
        }
        // Selection and scroll are synced to highlightCurrIndex in both branches. The instant jump
        // comes before the smooth scroll, so a long list does not animate across every item.
        recycleCoverAdapter.selItem(highlightCurrIndex);
        highlightPrepareViewPager.scrollToPosition(highlightCurrIndex);
        highlightPrepareViewPager.smoothScrollToPosition(highlightCurrIndex);
    }

    private void setHighlightTitle() {
        highlightCollapsedTitleText.setText(highlightShareTitle);
        highlightTitleText.setText(highlightShareTitle);
    }

    final void showBackToTopBtn() {
        // Only an INVISIBLE button is shown and animated; a VISIBLE or GONE button is left as is,
        // so the enter animation does not replay.
        if (backToTopBtn.getVisibility() == View.INVISIBLE) {
            backToTopBtn.setVisibility(View.VISIBLE);
            Animation backToTopBtnEnterAni = AnimationUtils.loadAnimation(mContext, R.anim.back_to_top_btn_enter);
            backToTopBtn.startAnimation(backToTopBtnEnterAni);
        }
    }


    private void stopStreaming() {
        // The listener is removed only if one was registered. Both player views are detached
        // afterwards, so neither one keeps the stopped player.
        if (playerEventListerner != null) {
            HighlightStreamingManager.getInstance().getStreamingPlayer().g0(playerEventListerner);
        }
        HighlightStreamingManager.getInstance().getStreamingPlayer().m0();
        highlightStreamingView.setPlayer(null);
        fullscreenHighlightStreamingView.setPlayer(null);
    }

    private void switchTabMarket(int mSubscribeMarket) {
        // This does nothing until the tab layout exists.
        if (null == tabMarketLayout) {
            return;
        }

        String expectedTabTitle = "";

        // Market values are single bit flags from 1 to 128. An unlisted value leaves the expected
        // title empty, so a tab is selected only if its text is empty.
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

        // Titles are compared without regard to case, and the first matching tab is selected.
        for (int i = 0; i < tabMarketLayout.getTabCount(); i++) {
            TabLayout.g_2 tab = tabMarketLayout.l(i);
            if (tab.c.toString().equalsIgnoreCase(expectedTabTitle)) {
                tab.a();
                return;
            }
        }
    }

    private void subScribeWorldCupWidget() {
        // The widget cache is cleared even when the service is not bound.
        WorldCupWidgetDataManager.getInstance().clearCache();
        if (mSubscribeService != null) {
            mSubscribeService.subscribeWorldCupWidget();
        }
    }


    private void unSubscribe() {
        if (mSubscribeService != null) {
            Log.d(TAG, "unSubscribe:" + ConstantUtil.SUBSCRIBE_MODE(mSubscribeMode) + " mSubscribeSport:" + mSubscribeSport
                    + " sports:" + SportType + " " + ConstantUtil.SUBSCRIBE_MARKET(mSubscribeMarket));

            // Mode 1 is never unsubscribed, which matches subscribe(), where it is never
            // subscribed.
            if (mSubscribeMode != 1) {
                mSubscribeService.unSubscribe(mSubscribeMode, mSubscribeSport, mSubscribeMarket);
            }
        }
    }

    private void unSubscribeWorldCupWidget() {
        // The cache is cleared whether or not the service is bound.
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

        // The current odds type is applied before the subscription request goes out.
        OddsApiManager.getInstance().setOddsType(PreferenceUtil.getInstance().getOddsType());
        isDataLoaded = false;
        // The UI state maps are cleared on every call. The league group list is cleared only when
        // a subscription is actually sent.
        DataManager.getInstance().clearCollapsingMap();
        DataManager.getInstance().clearOpenMoreAsianLinesMap();
        DataManager.getInstance().clearMoreAsianLinesSelectedBetTypeIdMap();
        if (mSubscribeService != null && mSubscribeMode != 1) {
            DataManager.getInstance().clearLeagueGroupList();
            mSubscribeService.subscribe(mSubscribeMode, mSubscribeSport, mSubscribeMarket);
        }
    }

    final void updateLeagueGroupList() {

        // Sport 0 and sport 999 skip the mode checks and filter by SportType in the else branch.
        // For any other sport, only the listed modes assign a list; mode 1 or an unlisted mode
        // leaves mLeagueGroupList as it was.
        if (mSubscribeSport != 0 && mSubscribeSport != 999) {
            if (mSubscribeMode == 2 || mSubscribeMode == 4 || mSubscribeMode == 8 || mSubscribeMode == 16
                    || mSubscribeMode == 32 || mSubscribeMode == 64 || mSubscribeMode == 128) {
                if (mSubscribeMarket == 4) {
                    boolean showAll = mSubscribeSport == 999; // 999 = all
                    // Without a chosen early date, both the start time and the end time are passed
                    // as 0.
                    mLeagueGroupList = DataManager.getInstance().getSelectedDateMatches(mEarlyDateBean == null ? 0 : mEarlyDateBean.getStartTime(),
                            mEarlyDateBean == null ? 0 : mEarlyDateBean.getEndTime(), showAll);
                    // The picker counts are refreshed only while the date dialog is on screen.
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
                    // Sport type 175 is the only value that turns showLive off here.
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

    private void showParlayBallAnim(int count) {
        Log.d(TAG, "showParlayBallAnim : " + count);
        // Any count reveal still pending from an earlier call is dropped first, so only the latest
        // animation's timing decides when the count text shows.
        mHandler.removeCallbacks(runnablePlayParlayTipCountText);
        int langSel = PreferenceUtil.getInstance().getLangSel();
        // Only language selections 1 and 2 pick the Chinese drawables; every other selection uses
        // the English ones.
        boolean isChinese = langSel == 1 || PreferenceUtil.getInstance().getLangSel() == 2;

        // The count text is hidden and updated before the animation starts, and stays hidden until
        // the delayed runnable runs.
        parlayIconCountTxt.setVisibility(View.GONE);
        parlayIconCountTxt.setText(String.valueOf(count));
        // A count of one or more uses the filled ball animation; zero or a negative count uses the
        // initial one.
        if (count >= 1) {
            animationBall = (AnimationDrawable) getDrawable(isChinese ? R.drawable.parlay_ball_anim_ch : R.drawable.parlay_ball_anim_en);
        } else {
            animationBall = (AnimationDrawable) getDrawable(isChinese ? R.drawable.parlay_ball_anim_ch_init : R.drawable.parlay_ball_anim_en_init);
        }
        parlayTipBarIcon.setImageDrawable(animationBall);
        animationBall.start();

        // Show the count text once the whole ball animation has played
        long totalDuration = 0L;
        // The delay is the sum of every frame's duration, so the count appears once the ball
        // animation has played through; for example, 12 frames of 50 ms each give a 600 ms delay.
        for (int i = 0; i < animationBall.getNumberOfFrames(); i++) {
            totalDuration += animationBall.getDuration(i);
        }
        mHandler.postDelayed(runnablePlayParlayTipCountText, totalDuration);
    }

    private void showParlayListFullDialog() {
        // The parlay limit of 20 is formatted into the message.
        showErrorMessageAlertDialog("", String.format(getResources().getString(R.string.text_parlay_list_full_2), 20), false, "Parlay");
    }


    private void showParlayTipBar() {
        Animation tipEnterAnim = AnimationUtils.loadAnimation(mContext, R.anim.parlay_tipbar_enter);
        parlayTipBar.setVisibility(View.VISIBLE);

        String tipOddsStr = parlayTipBarOddsTxt.getText().toString();
        // An empty odds text hides the odds view; nothing here shows it again.
        if (tipOddsStr.isEmpty()) {
            parlayTipBarOddsTxt.setVisibility(View.GONE);
        }

        parlayTipBar.startAnimation(tipEnterAnim);
        // The tip bar fades out 4500 ms after it is shown.
        mHandler.postDelayed(runnableParlayTipBarFadeOut, 4500L);
    }


    private void sendKafkaLiveStream(int etype, int etime) {
        MatchBean match = StreamingManager.getInstance().getSmallVideoMatch();
        // Nothing is sent without a small-video match and its league.
        if (match == null) {
            return;
        }
        LeagueBean league = DataManager.getInstance().getLeagueBeanById(match.getLeagueId());
        if (league == null) {
            return;
        }
        // Template stays 0 unless the selected source is 20 (giving 1) or 21 (giving 2).
        // Exceptions from the report are swallowed.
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

    private void updateBitcoinChartExpandStatus() {
        if (chartImg.isSelected()) {
            chartImg.setImageResource(R.drawable.icon_chart_selected);
            chartLayout.setVisibility(View.VISIBLE);
        } else {
            chartImg.setImageResource(ConstantUtil.getAttrDrawableResId(this, R.attr.icon_chart));
            chartLayout.setVisibility(View.GONE);
        }
    }

    private void updateBitcoinUMView(boolean fire) {
        // While fire is true, the chart is collapsed and its button disabled. Otherwise it is
        // reselected only if the chart icon is visible.
        if (fire) {
            staticUMView.setVisibility(View.VISIBLE);
            chartImg.setSelected(false);
            chartImg.setEnabled(false);
        } else {
            staticUMView.setVisibility(View.GONE);
            chartImg.setSelected(chartImg.getVisibility() == View.VISIBLE);
            chartImg.setEnabled(true);
        }
        // This applies the selection state set above to the icon and the chart layout.
        updateBitcoinChartExpandStatus();
    }


    private void showDefaultSingleBet(BetTicketBean preBetBean, TicketsInfo preTickets, BetUserInfo preUser, MatchBean matchBean) {
        // Sport type 175 goes through checkIsUMBeforeShowSingleBet; all other sports open the
        // dialog directly.
        if (matchBean.getSportType() == 175) {
            checkIsUMBeforeShowSingleBet(preBetBean, preTickets, preUser, matchBean);
        } else {
            singleBetBottomSheetDialog = SingleBetBottomSheetDialog.newInstance(preBetBean, preTickets, preUser, matchBean, null, null);
            singleBetBottomSheetDialog.show(getSupportFragmentManager(), SingleBetBottomSheetDialog.TAG);
        }
    }

    /**
     * This is a linear scan that returns false for an empty list.
     */
    private boolean sportTypeExists(int sportType, ArrayList<MenuBean> menuItemList) {
        for (int i = 0; i < menuItemList.size(); i++) {
            if (menuItemList.get(i).getSportType() == sportType) {
                return true;
            }
        }
        return false;
    }


    private void updateFilterLeagueBtn(int oldIndex, ArrayList<Long> leagueIds) {
        filterLeagueImg.setImageResource(filterSelectedLeagueIds.size() > 0 ? R.drawable.icon_filter_selected :
                ConstantUtil.getAttrDrawableResId(this, R.attr.icon_filter));

        Log.i(TAG, "LeagueIds: " + leagueIds);
        Log.i(TAG, "FilterSelectedLeagueIds: " + filterSelectedLeagueIds.toString());
        // The full list is restored only when the selected league count drops from non-zero to
        // zero; for example, 3 to 0 reloads, but 0 to 0 does not.
        if (oldIndex != filterSelectedLeagueIds.size() && filterSelectedLeagueIds.size() == 0) {
            Log.i(TAG, String.format("RefreshList because filterSelectedLeagueIds update: %d -> 0", oldIndex));
            mLeagueGroupList = new ArrayList<>(allLeagueGroupList);
            refreshListView(false, mLeagueGroupList);
        }
    }

    private void updateFilterView(Boolean refresh) {
        filterMyFavoriteImg.setImageResource(isFilterMyFavorite ? R.drawable.ic_my_favorite_selected :
                ConstantUtil.getAttrDrawableResId(this, R.attr.ic_my_favorite));
        updateFilterLeagueBtn(filterSelectedLeagueIds.size(), getLeagueIdList());
        if (refresh) {
            // The small video is checked before the list is rebuilt.
            checkSmallVideoAfterFilter();

            // The list is rebuilt as a new list, so changes to mLeagueGroupList do not alter
            // allLeagueGroupList.
            mLeagueGroupList = new ArrayList<>(allLeagueGroupList);
            refreshListView(false, mLeagueGroupList);

        }
    }


}
