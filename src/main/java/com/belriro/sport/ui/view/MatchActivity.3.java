package com.belriro.sport.ui.view;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.streaming.HighlightStreamingManager;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.adapter.ExpandableMatchListAdapter;
import com.belriro.sport.ui.view.adapter.RecycleCoverAdapter;
import com.belriro.sport.ui.view.customView.DraggableSmallVideo;
import com.belriro.sport.ui.view.customView.SmallVideoInList;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.ui.view.holder.HLInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.OLFirebaseLogUtil;
import com.belriro.sport.util.PreferenceUtil;
import app.display.AppHelpers;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, TabLayout.OnTabSelectedListener, EventListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {
    private static final String TAG;

    public boolean isDataLoaded;
    private CardView shortVideoCardView;
    private TabLayout tabSportLayout;

    Handler mHandler;
    ExpandableMatchListAdapter adapter;
    private DraggableSmallVideo draggableSmallVideo;
    private SmallVideoPlayer smallVideoPlayer;
    private boolean isShowHighlightPrepareView;
    private RelativeLayout highlightOuterContainer;
    private int highlightCurrIndex;
    private RecycleCoverAdapter recycleCoverAdapter;
    private RecyclerView highlightPrepareViewPager;
    private ConstraintLayout highlightPrepareViewContainer;
    private View highlightPrepareViewMask;
    private TextView highlightTitleText;
    private ImageView highlightPrepareViewIcon;
    private ImageView arrowIcon;
    private ConstraintLayout sportHighLightCollapsingView;
    private ConstraintLayout sportHighLightExpandedView;
    private FrameLayout parlayIconWithTip;

    private LinearLayout parlayTipBar;
    private final Runnable runnableParlayTipBarFadeOut;

    private long startSubscribeTime;

    private ArrayList<Long> myFavoriteLeagueIds;
    private boolean isFilterLive;
    private boolean isFilterFastMarket;
    private boolean isFilterMyFavorite;

    boolean isSmallVideoFloating;
    SmallVideoInList smallVideoInList;

    private ArrayList<HLInfo> sportHighlightInfos;
    private ArrayList<HLInfo> sabaChartInfos;

    int SportType;
    int mSubscribeMode;
    int mSubscribeSport;
    int mSubscribeMarket;
    private SingleBetBottomSheetDialog singleBetBottomSheetDialog;
    private long mLastActiveTime;
    private long mLastTouchDownTime;
    private Float mOriginalX;
    private Float mOriginalY;
    private Float mOriginalRawX;
    private Float mOriginalRawY;
    private ServiceConnection mServiceConnection;

    private void addTabSports() {
        ArrayList<Integer> tempSportList = DataManager.getInstance().getSportListBySubscribeMarketType(mSubscribeMode, mSubscribeSport);

        boolean changeSportTab = false;

        // preSportList must be non-null before the first call. Equal sizes plus membership means a
        // change of order alone does not rebuild the tabs.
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

        // Saved before any rebuild so the next call compares against this list even when nothing
        // changed.
        preSportList = tempSportList;

        if (changeSportTab) {
            boolean isCurrentSportTabNotAvail = true;
            TabLayout.Tab sportTab = null;
            TabLayout.Tab defaultFirstTab = null;
            TabLayout.Tab firstTab = null;
            Iterator<Integer> sportIterator = tempSportList.iterator();
            tabSportLayout.h();
            tabSportLayout.o();
            while (sportIterator.hasNext()) {
                int sportType = sportIterator.next();
                sportTab = tabSportLayout.m();
                sportTab.b(R.layout.custom_sport_tab);
                int sportIcon = ConstantUtil.getSportIcon(sportType);
                View parent = sportTab.g;
                if (parent == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                sportTab.b = AppCompatResources.getDrawable(parent.getContext(), sportIcon);
                sportTab.e();
                sportTab.d(ConstantUtil.getSportName(sportType));
                sportTab.a = sportType;
                tabSportLayout.b(sportTab);
                // A match clears isCurrentSportTabNotAvail, which skips the fallback selection
                // below.
                if (sportType == SportType) {
                    try {
                        Handler h = new Handler();
                        h.postDelayed(new MiscTaskRunnable(sportTab, 12), 100);
                    } catch (Exception e) {
                    }
                    sportTab.a();
                    isCurrentSportTabNotAvail = false;
                }

                // Sport type 1 is the preferred fallback. Without it, the first tab in list order
                // is used.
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
            // With an empty sport list no tab exists, so nothing is selected and SportType keeps
            // its old value.
            if (isCurrentSportTabNotAvail && defaultFirstTab != null) {
                try {
                    Handler h = new Handler();
                    h.postDelayed(new MultiTaskRunnable(defaultFirstTab, 13), 100);
                } catch (Exception e) {
                }
                defaultFirstTab.a();
                tabSportLayout.a(this);
                onTabSelected(defaultFirstTab);
                // SportType is overwritten with the fallback tab's type. This path returns early,
                // so sportTabLiveTip is not called.
                SportType = (int) defaultFirstTab.a;
                updateSpecialTab();
                return;
            } else {
                tabSportLayout.a(this);
            }
        }
        sportTabLiveTip();
    }

    private void checkToShowParlayIcon() {
        int parlayMatchCount = DataManager.getInstance().getParlayShoppingCart(0).getTicketList().size();
        // Shown only while parlay cart 0 holds at least one ticket. The animation receives that
        // count.
        parlayIconWithTip.setVisibility(parlayMatchCount > 0 ? View.VISIBLE : View.GONE);
        if (parlayMatchCount > 0) {
            showParlayBallAnim(parlayMatchCount);
        }
    }

    private void cancelParlayTipBarAnimation() {

        // Both the running animation and the queued fade-out must stop. Otherwise the bar could
        // still fade later.
        if (parlayTipBar.getAnimation() != null) {
            parlayTipBar.getAnimation().cancel();
        }
        // 停止自动消失的 runnable
        mHandler.removeCallbacks(runnableParlayTipBarFadeOut);
    }

    private void checkLoaded() {
        // startSubscribeTime acts as a deadline. The error shows only while data is still missing
        // after it.
        if (!isDataLoaded && System.currentTimeMillis() > startSubscribeTime) {
            hideProgressDialog();

            boolean internet = Utils.isNetworkAvailable(this);
            // The timeout text is used when a network exists; otherwise the no-connection text is
            // used.
            showErrorMessageAlertDialog("", getString(internet ? R.string.get_data_timeout : R.string.str_err_msg_net), false, internet ? "ALERT" : "NOCONNECTION");
        }
    }

    private void checkIsNeedReloadOdds() {
        Log.d(TAG, "checkIsNeedReloadOdds last: " + new Date(mLastActiveTime).toString() + " current: " + new Date().toString());
        long currentTime = System.currentTimeMillis();
        // Reload only after at least 10 minutes (600,000 ms) since mLastActiveTime. A value of 0
        // always passes.
        if ((currentTime - mLastActiveTime < 10 * 60 * 1000)) {
            return;
        } else {
            Log.d(TAG, "checkIsNeedReloadOdds reload");
            // Unsubscribe first, then reset to mode 1, sport 0, market 1 and SportType 1 before
            // refreshing.
            unSubscribe();
            mSubscribeMode = 1;
            mSubscribeSport = 0;
            mSubscribeMarket = 1;
            SportType = 1;
            // doRefresh runs now and again one second later on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    doRefresh();
                }
            }, 1000);
            doRefresh();
        }
    }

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
        // Runs in both branches so the current index stays selected. It jumps first, then
        // smooth-scrolls to the same index.
        recycleCoverAdapter.selItem(highlightCurrIndex);
        highlightPrepareViewPager.scrollToPosition(highlightCurrIndex);
        highlightPrepareViewPager.smoothScrollToPosition(highlightCurrIndex);
    }

    // 记录按下时的位置与时间，供拖动判断使用
    private void changeOriginalTouchParams(View view, MotionEvent event) {
        // The fields are boxed Float, so they stay null until the first touch down.
        mOriginalX = view.getX();
        mOriginalY = view.getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
        mLastTouchDownTime = System.currentTimeMillis();
    }

    private void changeStreaming() {
        // The floating window and its touch listener are released before the player moves into the
        // list.
        if (isSmallVideoFloating) {
            isSmallVideoFloating = false;
            draggableSmallVideo.hideView();
            smallVideoPlayer.setOnItemTouchListener(null);
        }
        // Highlight playback is paused before the inline stream starts.
        if (HighlightStreamingManager.getInstance().getStreamingPlayer().isPlaying()) {
            pauseStreaming();
        }
        smallVideoInList.addPlayer(smallVideoPlayer);
        smallVideoPlayer.startStreaming();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void collapsingHighlightView(boolean shouldCollapsing) {
        if (shouldCollapsing) {
            pauseStreaming();
            highlightOuterContainer.setVisibility(View.GONE);
            shortVideoCardView.setVisibility(View.VISIBLE);
        } else {
            highlightOuterContainer.setVisibility(View.VISIBLE);
            shortVideoCardView.setVisibility(View.GONE);
            // INVISIBLE keeps the container's layout space, unlike GONE.
            highlightPrepareViewContainer.setVisibility(View.INVISIBLE);
            recycleCoverAdapter.selItem(highlightCurrIndex);
            highlightPrepareViewPager.scrollToPosition(highlightCurrIndex);
            highlightPrepareViewPager.smoothScrollToPosition(highlightCurrIndex);
        }
    }

    private void collapsingShortVideView(boolean shouldCollapsing) {
        if (shouldCollapsing) {
            // The two views are always set opposite to each other.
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
        // Mode 1 keeps the current market and filter unchanged.
        if (mSubscribeMode == 1) {
            return;
        }
        // Priority is live, today, early, outright. Live and today both use market 2 and differ
        // only by isFilterLive. If every count is 0 the market is unchanged but isFilterLive is
        // left true.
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
                        // An ignored response leaves the card visibility as it was.
                        if (mSubscribeMarket == 8 || !ConstantUtil.isDisplayTournamentHighlight(SportType)) {
                            return;
                        }

                        Log.d(TAG, "getTournamentHighlightsList: %s" + (String) data);

                        try {
                            JSONArray jsonArray = new JSONArray(data.toString());
                            if (jsonArray.length() > 0) {
                                ArrayList<Integer> categoryList = new ArrayList();
                                // Both lists are replaced on each response, not appended to.
                                sportHighlightInfos = new ArrayList();
                                sabaChartInfos = new ArrayList();
                                // Iterates from the last element, so the lists hold the items in
                                // reverse response order.
                                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                    JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                                    // Missing fields default to an empty string, false or 0. A
                                    // missing category therefore counts as category 0.
                                    String date = jsonObject.isNull("date") ? "" : jsonObject.getString("date");
                                    boolean isVietnam = jsonObject.isNull("fVN") ? false : jsonObject.getBoolean("fVN");
                                    String videoUrlPath = jsonObject.isNull("m3u8") ? "" : jsonObject.getString("m3u8");
                                    String posterUrl = jsonObject.isNull("poster") ? "" : jsonObject.getString("poster");
                                    String sharePath = jsonObject.isNull("share") ? "" : jsonObject.getString("share");
                                    int category = jsonObject.isNull("Category") ? 0 : jsonObject.getInt("Category");
                                    JSONObject titleObject = jsonObject.isNull("title") ? new JSONObject() : jsonObject.getJSONObject("title");
                                    String title = "";
                                    // Language 1 or 2 uses the cs title and falls back to a
                                    // formatted name built from the sport. Other languages use en,
                                    // or an empty title when en is absent.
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
                                        // Category 4 goes to sabaChartInfos; all others go to
                                        // sportHighlightInfos. categoryList keeps each category
                                        // once, in first-seen order.
                                        if (category == 4) {
                                            sabaChartInfos.add(infoObj);
                                        } else {
                                            sportHighlightInfos.add(infoObj);
                                        }
                                        if (!categoryList.contains(category)) {
                                            categoryList.add(category);
                                        }
                                    }
                                }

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

    private void doRefresh() {
        // Passes true and also logs the app bar event.
        doRefresh(true);
        OLFirebaseLogUtil.getInstance().logAppBarEvent(1, 4);
    }

    /**
     * Filters in place and returns the same list. Only sport types 50 and 43 are filtered; any
     * other type returns the list untouched.
     */
    private ArrayList<LeagueGroupBean> filterSpecialCategory(ArrayList<LeagueGroupBean> sportList, int specialCategory) {
        if (SportType == 50) {
            // Walks backwards so remove(i) never shifts a group that has not been visited yet.
            for (int i = sportList.size() - 1; i >= 0; i--) {
                LeagueGroupBean sport = sportList.get(i);
                // Groups with league id 0 are never filtered or removed.
                if (sport.getLeagueId() != 0) {
                    ArrayList<MatchBean> matchList = sport.getMatchList();
                    int newSize = matchList.size();
                    for (MatchBean match : matchList) {
                        if (match.getSpecialCategoryProductList(specialCategory).size() == 0) {
                            match.setIsFiltering(true);
                            newSize--;
                        }
                    }
                    // A filtered match stays in its match list and is only flagged with
                    // setIsFiltering(true). The league is dropped only when every match was
                    // flagged in this pass.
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
                        // A match that is not on the main market is always hidden. Main-market
                        // matches pass when the category is 4300 or their esports category equals
                        // it.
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
     * The dim covers the root view except the bottom 100 px. Alpha is 255 × dimAmount, so 0.5
     * gives 127. Each call adds another drawable, so repeated calls stack.
     */
    private void applyDim(float dimAmount){
        ViewGroup parent = (ViewGroup) getWindow().getDecorView().getRootView();
        Drawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight() - 100);
        dim.setAlpha((int) (255 * dimAmount));
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.add(dim);
    }

    private void clearDim() {
        ViewGroup parent = (ViewGroup) getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = parent.getOverlay();
        // clear() removes every drawable in the root overlay, not only the dim.
        overlay.clear();
    }

    private ArrayList<Integer> preSportList;

    private void checkSmallVideoAfterFilter() {
        if (StreamingManager.getInstance().getSmallVideoMatch() != null && !isSmallVideoFloating) {
            // Both filters are checked only for an inline video. The match is closed when the
            // favourite filter excludes its league or the fast-market filter is on and it has none
            // (0). myFavoriteLeagueIds must be non-null while isFilterMyFavorite is set.
            if (isFilterMyFavorite && !myFavoriteLeagueIds.contains(StreamingManager.getInstance().getSmallVideoMatch().getLeagueId())
                    || (isFilterFastMarket && StreamingManager.getInstance().getSmallVideoMatch().getHasFastMarket() == 0)) {
                closeSmallVideo();
            }
        }
    }

    final void closeSmallVideo() {
        // Passes false.
        closeSmallVideo(false);
    }

    private void bindSubscribeService() {
        Log.d(TAG, "bindSubscribeService");
        Intent intent = new Intent(this, SubscribeService.class);
        // mServiceConnection must be assigned before this call. BIND_AUTO_CREATE creates the
        // service if it is not running.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }

    private void checkIsUMBeforeShowSingleBet(final BetTicketBean ticket, final TicketsInfo betInfo, final BetUserInfo userInfo, final MatchBean singleMatch) {
        // The progress cannot be dismissed by the user, so each non-destroyed path hides it first.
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
                    // Maintenance is reported either by Result true or by ErrorCode 10001. Only
                    // ErrorCode 0 with Result false opens the single bet sheet.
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

    private void checkBitcoinUM() {
        // Only sport type 175 is checked. Unlike the pre-bet check, Result false also updates the
        // view, clearing the maintenance state.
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

            // A failed request leaves the view as it was.
            @Override
            public void onApiResponseFail(Exception e) {

                if (isDestroyed()) {
                    return;
                }
            }
        });
    }
}
