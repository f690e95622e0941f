package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.material.tabs.TabLayout;
import com.cymevia.sdk.lib.api.BBinApiManager;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.EarlyDateBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ParlayShoppingCartBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.streaming.HighlightStreamingManager;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.adapter.EarlyDatePickerAdapter;
import com.belriro.sport.ui.view.adapter.ExpandableMatchListAdapter;
import com.belriro.sport.ui.view.customView.DraggableSmallVideo;
import com.belriro.sport.ui.view.customView.FacebookWallView;
import com.belriro.sport.ui.view.customView.PersonalRecommendView;
import com.belriro.sport.ui.view.customView.SmallVideoInList;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.ui.view.customView.WorldCupWidget;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.TicketUtil;
import app.display.DiscoveryClickHandler;
import playback.StreamPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Match list screen. Keeps a static instance, reacts to EventManager events and owns the load
 * timeout, the early-date picker, the parlay alert and the small video player.
 */
public class MatchActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, TabLayout.OnTabSelectedListener, EventListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {
    private static MatchActivity instance;
    Handler mHandler;
    int SportType;
    int mSubscribeSport;
    int mSubscribeMode;
    int mSubscribeMarket;
    ExpandableMatchListAdapter adapter;
    private BroadcastReceiver mReceiver;
    private PersonalRecommendView PRView;
    private TabLayout.OnTabSelectedListener tabMarketSelectedListener;
    private TabLayout tabSportLayout;
    private TabLayout tabMarketLayout;
    private ViewGroup fullLayout;
    private TextView textMoney;
    private SmallVideoPlayer smallVideoPlayer;
    private CheckLoadedHandler checkLoadedHandler;
    private StreamPlayer.PlayerEventListener playerEventListerner;
    private StreamPlayer.PlayerEventListener playMiniVideoEventListener;
    private WorldCupWidget worldCupWidget;
    private FacebookWallView facebookWall;

    private CardView mEarlyDateContentView;
    private Dialog mEarlyDateDialog;
    private EarlyDatePickerAdapter earlyDatePickerAdapter;
    private EarlyDateBean mEarlyDateBean;
    private AlertDialog parlayAlertDialog;

    private boolean isPause;
    public boolean isDataLoaded;
    private boolean isUserOnTouch;
    private boolean isNeedShowLiveStreamerNotify;
    private boolean isNeedShowPRView;

    private static final String TAG;

    private ArrayList<LeagueGroupBean> allLeagueGroupList;
    ArrayList<LeagueGroupBean> mLeagueGroupList;
    private ArrayList<Long> filterSelectedLeagueIds;
    private ArrayList<Long> myFavoriteLeagueIds;
    private long lastClickTime;

    private boolean isFilterMyFavorite;

    boolean isSmallVideoFloating;
    private DraggableSmallVideo draggableSmallVideo;
    SmallVideoInList smallVideoInList;

    private final Runnable runnablePlayParlayTipCountText;
    private final Runnable runnableParlayTipBarFadeOut;

    public void onDestroy() {
        // Favorite filter state and league ids are saved under the current user id before
        // teardown.
        PreferenceUtil.getInstance().setIsFilterMyFavorite(DiscoveryClickHandler.getCurrentUserId(), this.isFilterMyFavorite);
        PreferenceUtil.getInstance().setMyFavoriteLeagueIds(DiscoveryClickHandler.getCurrentUserId(), this.myFavoriteLeagueIds);
        Log.i(TAG, DiscoveryClickHandler.newStringBuilder("MyFavoriteLeagueIds(onDestroy): ").append(this.myFavoriteLeagueIds.toString()).toString());
        // The timeout is stopped and the field nulled, so later events skip it.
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
        // Cleared only if it still points to this activity. A newer instance, for example one made
        // by recreate(), may already own the field.
        if (instance != null && instance.equals(this)) {
            instance = null;
        }
        if (this.playerEventListerner != null) {
            HighlightStreamingManager.getInstance().getStreamingPlayer().removeListener(this.playerEventListerner);
        }
        if (this.playMiniVideoEventListener != null) {
            HighlightStreamingManager.getInstance().getStreamingPlayer().removeListener(this.playMiniVideoEventListener);
        }
        // Pending parlay tip runnables are removed so none runs against a destroyed activity.
        this.mHandler.removeCallbacks(this.runnablePlayParlayTipCountText);
        this.mHandler.removeCallbacks(this.runnableParlayTipBarFadeOut);
        if (this.PRView != null) {
            this.PRView.clearHandler();
        }
        if (this.smallVideoPlayer != null) {
            this.smallVideoPlayer.destroyView();
        }
        unbindSubscribeService();
        super.onDestroy();
    }

    /**
     * OddsTypeRefresh writes the current mode, sport and market into the intent, which recreate()
     * hands to the new instance. The method then carries on, but that key matches no case, so it
     * ends in default.
     */
    public void onNewEvent(String eventKey, String eventValue) {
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
            case "BalanceUpdate":
                balance = CacheDataManager.getInstance().getBalance().getAvailableFund();
                if (!PreferenceUtil.getInstance().getVisibleMode()) {
                    balance = "...";
                }
                this.textMoney.setText(ConstantUtil.getDisplayAvailableFund(balance));
                return;
            // MatchListRefresh and MatchListLoaded break, not return, so both reach the code after
            // the switch. There the load timeout is stopped and the delayed tab select runs.
            case "MatchListRefresh":
                break;
            case "MatchListLoaded":
                if (this.mSubscribeMode == 1) {
                    DataManager.getInstance().preSubscribeDataFinished();
                }
                if (this.mEarlyDateDialog.isShowing()) {
                    int earlyDatesCount = DataManager.getInstance().getEarlyCountBySportType(this.mSubscribeMode, this.mSubscribeSport);
                    showLoading = this.mSubscribeSport == 999;
                    this.earlyDatePickerAdapter.refresh(this.mEarlyDateBean, earlyDatesCount, showLoading);
                }
                this.isDataLoaded = true;
                // Only one prompt is shown per load. If both flags are set, the PR flag stays true
                // and its prompt waits for a later load.
                if (this.isNeedShowLiveStreamerNotify) {
                    this.isNeedShowLiveStreamerNotify = false;
                    showLiveStreamerNotify();
                } else if (this.isNeedShowPRView) {
                    this.isNeedShowPRView = false;
                    showCountdownPR();
                }
                break;
            case "MatchListUpdate":
                // List updates are dropped before the first load and while the user is touching
                // the list, so rows do not change under the finger.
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
                // Menu refreshes are ignored while paused. onResume rebuilds the sport tabs and
                // special tab itself.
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
        // The field is null after onDestroy.
        if (this.checkLoadedHandler != null) {
            this.checkLoadedHandler.stop();
        }
        runOnUiThread(new DelayedTabSelectRunnable(this, 4));
    }

    /**
     * Tab listeners are detached while paused, so tab changes made then do not trigger
     * onTabSelected. onResume re-attaches them.
     */
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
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
        if (this.tabSportLayout != null) {
            // Removing before adding keeps exactly one registration, whether or not onPause ran
            // first.
            this.tabSportLayout.removeOnTabSelectedListener(this);
            this.tabSportLayout.addOnTabSelectedListener(this);
        }
        if (this.tabMarketLayout != null) {
            this.tabMarketLayout.removeOnTabSelectedListener(this.tabMarketSelectedListener);
            this.tabMarketLayout.addOnTabSelectedListener(this.tabMarketSelectedListener);
        }
        checkToShowParlayIcon();
        refreshParlay();
        if (this.facebookWall != null) {
            this.facebookWall.startUpdatePlayerCount();
        }
        // Any exception from rebuilding tabs is swallowed so the rest of resume still runs. The
        // daily flag check result is ignored.
        try {
            addTabSports();
            updateSpecialTab();
        } catch (Exception e) {
        }
        BBinApiManager.getInstance(getApplicationContext()).CheckDailyUmFlag(new OddsApiManager.OnApiResponseListener() {
            public void onApiResponseSuccess(Object result) {
            }

            public void onApiResponseFail(Exception e) {
            }
        });
    }

    /**
     * With subscribe sport 0, a tab change filters the already loaded data locally. Otherwise it
     * drops the subscription, shows a blocking progress, subscribes to the new sport and starts
     * the 20 second load timeout.
     */
    public void onTabSelected(TabLayout.Tab tab) {
        resetFilterCondition(Boolean.TRUE, Boolean.FALSE);
        closeSmallVideo();
        Log.i(TAG, "onTabSelected");
        DataManager.getInstance().clearAllTimeMachineBetTimeCache();
        // Every sport tab must carry an Integer tag. Otherwise the cast or the unboxing throws.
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
        // unSubscribe runs while mSubscribeSport still holds the previous sport.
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
        // The early date selection belongs to the previous sport, so it is cleared.
        this.mEarlyDateBean = null;
        if (this.checkLoadedHandler != null) {
            this.checkLoadedHandler.start();
        }
        refreshHighlightView();
        refreshWorldCupWidget();
    }

    /**
     * The id is removed locally before the server call. A failure is only logged and the local
     * removal stays. The parameter is a Long, so remove(Object) is used, not remove(int index).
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
        this.PRView.setVisibility(0);
        this.PRView.setPrSportImg(this.SportType);
    }

    public void showEarlyDatePicker() {
        // The picker never opens for sport 999, so showLoading below is always false here.
        if (this.mSubscribeSport != 999) {
            int mEarlyCount = DataManager.getInstance().getEarlyCountBySportType(this.mSubscribeMode, this.mSubscribeSport);
            boolean showLoading = this.mSubscribeSport == 999;
            this.earlyDatePickerAdapter.refresh(this.mEarlyDateBean, mEarlyCount, showLoading);
            ((ConstraintLayout.LayoutParams) this.mEarlyDateContentView.getLayoutParams()).topMargin = this.fullLayout.getHeight();
            this.mEarlyDateDialog.show();
        }
    }

    public void showParlayAlertDialog(String title, String message, final MultiTicketInfo multiTicketInfo) {
        // Shown only when not paused, not destroyed and no parlay alert is already up. Otherwise
        // the message is dropped.
        if (!this.isPause && !isDestroyed() && (this.parlayAlertDialog == null || !this.parlayAlertDialog.isShowing())) {

            this.parlayAlertDialog = new AlertDialog.Builder(this).setCancelable(false).create();
            View view = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);
            ImageView dialogImage = (ImageView) view.findViewById(R.id.dialog_icon);
            TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
            TextView dialogMessage = (TextView) view.findViewById(R.id.dialog_message);
            Button dialogButtonPos = (Button) view.findViewById(R.id.dialog_button_pos);
            // A null or empty title hides the title view.
            if (title == null || title.length() <= 0) {
                dialogTitle.setVisibility(View.GONE);
            } else {
                dialogTitle.setText(title);
            }
            // Language selections 1 and 2 use one icon and all others use the second.
            if (PreferenceUtil.getInstance().getLangSel() == 1 || PreferenceUtil.getInstance().getLangSel() == 2) {
                dialogImage.setImageResource(R.drawable.icon_alert_parlay);
            } else {
                dialogImage.setImageResource(R.drawable.icon_alert_parlay_1);
            }
            dialogMessage.setText(message);
            dialogButtonPos.setText(getResources().getString(R.string.btn_ok));
            dialogButtonPos.setOnClickListener(new MultiActivityClickListener(this, multiTicketInfo, 7));
            this.parlayAlertDialog.setView(view);
            // The window background is made transparent so only the inflated layout is visible.
            this.parlayAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.parlayAlertDialog.getWindow().getAttributes().windowAnimations = R.style.ErrorMessageAlert;
            this.parlayAlertDialog.show();
        }
    }

    public void showSingleBetLayout(MatchBean m, ProductBean p, BetBean b) {
        if (m != null && p != null && b != null && !b.getDisplayBet().isEmpty()) {
            // In mode 4 a tap toggles the ticket in parlay cart 0 instead of opening the single
            // bet sheet. Any result other than add or remove success is shown as the cart being
            // full.
            if (this.mSubscribeMode == 4) {
                // Takes the first ticket info, so getTicketsInfo must return at least one.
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
            // 500 ms debounce. If the last accepted click was at 1000, the next one is accepted
            // from 1500.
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
                // Every tab needs a custom view containing liveSportTip.
                ImageView liveTip = (ImageView) tab.getCustomView().findViewById(R.id.liveSportTip);
                boolean isShow = false;
                // The live tip shows only when the mode is not 1 and the sport has a live match.
                if (!(this.mSubscribeMode == 1 || !DataManager.getInstance().checkSportHasLiveMatch(this.mSubscribeMode, sportType))) {
                    isShow = true;
                }
                liveTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void updateFilterSelectedLeagueIds(ArrayList<Long> filterSelectedLeagueIds) {
        // A copy is kept, so later changes to the caller's list do not affect the filter.
        this.filterSelectedLeagueIds = new ArrayList(filterSelectedLeagueIds);
        updateFilterView(Boolean.TRUE);
    }

    public void updateMyFavoriteLeagueIds(Long leagueId) {
        if (this.myFavoriteLeagueIds.contains(leagueId)) {
            removeMyFavoriteLeague(leagueId);
        } else {
            addMyFavoriteLeague(leagueId);
        }
        if (this.isFilterMyFavorite) {
            // Passes a copy of the full list, not the filtered one, so the refresh starts from all
            // leagues.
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
            // addMyFavoriteMatch takes an int, so the long kickoff time is narrowed. Only values
            // inside int range pass unchanged.
            int ko = (int) matchBean.getKickoffTime();
            // The cache and the server call are toggled together, keyed on whether the cache
            // already holds the match.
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
        // Passes true when the player has no stream URLs.
        if (this.smallVideoPlayer.getUrlList().size() == 0) {
            z = true;
        }
        smallVideoInList.setMatchBean(matchBean, z);
        if (this.isSmallVideoFloating) {
            this.draggableSmallVideo.setMatchBean(matchBean);
        }
    }

    /**
     * sendLastTouch only chooses which of the two codes is sent, 2 or 7.
     */
    private void closeSmallVideo(boolean sendLastTouch) {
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
        // A View with a parent cannot be added to another parent. Detaching lets the player be
        // re-attached to a new row or the floating view.
        if (this.smallVideoPlayer.getParent() != null) {
            ((ViewGroup) this.smallVideoPlayer.getParent()).removeView(this.smallVideoPlayer);
        }
        // Rebinds the rows so none still expects the inline player.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    // Calls checkLoaded() on the activity if the data has not arrived 20 seconds after start()
    public static class CheckLoadedHandler extends Handler {
        private static final int MSG_CHECK_LOADED = 1;
        /**
         * Weak reference, so a pending 20 second message does not keep a destroyed activity alive.
         */
        private WeakReference<MatchActivity> mActivity;

        private CheckLoadedHandler(MatchActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MatchActivity activity = (MatchActivity) this.mActivity.get();
            // The message is ignored once the activity has been collected.
            if (activity != null && msg.what == 1) {
                activity.checkLoaded();
            }
        }

        public void start() {
            // Clears any pending check first, so a repeated start restarts the timer instead of
            // stacking. For example, starts at 0 s and 5 s give a single check at 25 s.
            removeMessages(1);
            if (((MatchActivity) this.mActivity.get()) != null) {
                sendEmptyMessageDelayed(1, 20000L);
            }
        }

        /**
         * Only cancels the pending check. The handler can be started again.
         */
        public void stop() {
            removeMessages(1);
        }
    }
}
