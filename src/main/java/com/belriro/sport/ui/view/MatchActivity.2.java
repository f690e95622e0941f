package com.belriro.sport.ui.view;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.display.DiscoveryClickHandler;
import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.bean.EarlyDateBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.adapter.RecycleCoverAdapter;
import com.belriro.sport.ui.view.adapter.ShortVideoPreviewAdapter;
import com.belriro.sport.ui.view.conponent.SpacingItemDecoration;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.ui.view.holder.HLInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;
import java.util.ArrayList;
import java.util.Locale;
import layout.LayoutConstants;

/**
 * Match list screen. It binds SubscribeService, switches the subscription when a market tab
 * changes, and keeps the floating small video and highlight previews in step with broadcast
 * updates.
 */
public class MatchActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, TabLayout.d, EventListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {

    private static final String TAG;
    int SportType;
    private CheckLoadedHandler checkLoadedHandler;
    private TextView textCollapsingName;
    private LinearLayout parlayTipBar;
    private TextView parlayIconCountTxt;
    private RecyclerView prepareViewPager;
    private RecyclerView highlightPrepareViewPager;
    private RecycleCoverAdapter recycleCoverAdapter;
    private ShortVideoPreviewAdapter shortVideoPreviewAdapter;
    private TextView statementWaitingTicketCount;
    private TextView statementRejectedTicketCount;
    private SmallVideoPlayer smallVideoPlayer;
    public boolean isDataLoaded;
    /**
     * Subscription mode flags are powers of two, one per market tab: 1 live, 2 sports, 4 parlay,
     * 8, 16, 32, 64 and 128 for the special tabs. It starts in live mode.
     */
    int mSubscribeMode = 1;
    Context mContext;
    private boolean isNeedShowLiveStreamerNotify;
    Handler mHandler;
    private boolean mIsSvcBound;
    ArrayList<LeagueGroupBean> mLeagueGroupList;
    SubscribeService mSubscribeService;
    int mSubscribeSport;
    private ArrayList<Integer> SportTypeList = new ArrayList<>();
    private ArrayList<Integer> preSportList = new ArrayList<>();
    private ArrayList<Integer> preSpecialCategoryList = new ArrayList<>();
    private long mLastTouchDownTime = 0L;
    private Float mOriginalRawX = Float.valueOf(0.0f);
    private Float mOriginalRawY = Float.valueOf(0.0f);
    private Float mOriginalX = Float.valueOf(0.0f);
    private Float mOriginalY = Float.valueOf(0.0f);
    private boolean isFilterMyFavorite = false;
    private boolean isFilterLive = false;
    private boolean isFilterLiveStream = false;
    private boolean isFilterFastMarket = false;
    private ArrayList<Long> filterSelectedLeagueIds = new ArrayList<>();
    private EarlyDateBean mEarlyDateBean;
    boolean isSmallVideoFloating = false;
    boolean isTouchScrolling = false;
    boolean isCollasped = false;
    private Boolean waitGetNextParlayTicket = Boolean.FALSE;
    private Boolean waitForGetParlayTicket = Boolean.FALSE;
    private int mChooseMoreTicket = 0;
    private int mMiniVideoRepeatInterval = 3;
    private ArrayList<HLInfo> sportHighlightInfos = new ArrayList<>();
    private ArrayList<HLInfo> sabaChartInfos = new ArrayList<>();
    private ArrayList<HLInfo> hlInfos = new ArrayList<>();
    private boolean isFullscreenHighlight = false;
    private boolean isShowHighlightPrepareView = false;
    private boolean isHighlightMiniPlaying = false;
    private player.VideoPlayback.PlayerEventListener playerEventListerner = null;
    private player.VideoPlayback.PlayerEventListener playMiniVideoEventListener = null;
    private long mLastActiveTime = 0L;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(MatchActivity.TAG, DiscoveryClickHandler.newStringBuilder("onServiceConnected mSubscribeSport:").append(MatchActivity.this.mSubscribeSport).append(" SportType:").append(MatchActivity.this.SportType).toString());
            // The binder is cast to SubscribeService.AccessBinder, so this connection only works
            // for that service.
            MatchActivity.this.mSubscribeService = ((SubscribeService.AccessBinder) iBinder).getService();
            MatchActivity.this.mIsSvcBound = true;
            if (MatchActivity.this.mSubscribeService != null) {
                MatchActivity.this.mSubscribeService.checkStatement();
            }
            MatchActivity.this.subscribe();
            if (ConstantUtil.isSupportWorldCupWidget()) {
                MatchActivity.this.subScribeWorldCupWidget();
            }
            if (MatchActivity.this.mSubscribeMode == 1) {
                // Only the live mode (1) waits for the pre-subscribe. If it is not finished, the
                // progress dialog and checkLoadedHandler started by the tab listener stay active,
                // and the return skips the refresh.
                if (MatchActivity.this.mSubscribeService == null || !MatchActivity.this.mSubscribeService.isFinishPreSubscribe(MatchActivity.this.SportType)) {
                    Log.d(MatchActivity.TAG, "Waiting for preSubscribe done");
                    return;
                }
                Log.d(MatchActivity.TAG, "isFinishPreSubscribe = true");
                DataManager.getInstance().preSubscribeDataFinished();
                MatchActivity.this.isDataLoaded = true;
                if (MatchActivity.this.checkLoadedHandler != null) {
                    MatchActivity.this.checkLoadedHandler.stop();
                }
                MatchActivity.this.hideProgressDialog();
                // The flag is cleared before the notice is shown, so the live streamer notice
                // appears at most once per request.
                if (MatchActivity.this.isNeedShowLiveStreamerNotify) {
                    MatchActivity.this.isNeedShowLiveStreamerNotify = false;
                    MatchActivity.this.showLiveStreamerNotify();
                }
                MatchActivity.this.matchListRefresh();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(MatchActivity.TAG, "onServiceDisconnected");
            // Callers check mSubscribeService for null, so it is cleared here together with the
            // bound flag.
            MatchActivity.this.mSubscribeService = null;
            MatchActivity.this.mIsSvcBound = false;
        }
    };
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == "android.intent.ACTIVITY_RESULT") {
                Log.d(MatchActivity.TAG, "ACTION_ACTIVITY_RESULT");
                // A refresh only happens when the result extra is -1, the value of
                // Activity.RESULT_OK. A missing extra reads as 0 and is ignored.
                if (intent.getIntExtra("result", 0) == -1) {
                    MatchActivity.this.doRefresh();
                }
            } else if (intent.getAction() == "android.intent.ACTION_UPDATE_STATEMENT_WAITING_TICKET") {
                Log.d(MatchActivity.TAG, "ACTION_UPDATE_STATEMENT_WAITING_TICKET");
                // A missing count reads as 0, and a zero count hides its badge.
                int intExtra = intent.getIntExtra("WaitingBetCount", 0);
                int intExtra2 = intent.getIntExtra("RejectedBetCount", 0);
                MatchActivity.this.statementWaitingTicketCount.setText(String.valueOf(intExtra));
                MatchActivity.this.statementWaitingTicketCount.setVisibility(intExtra > 0 ? View.VISIBLE : View.GONE);
                MatchActivity.this.statementRejectedTicketCount.setText(String.valueOf(intExtra2));
                MatchActivity.this.statementRejectedTicketCount.setVisibility(intExtra2 > 0 ? View.VISIBLE : View.GONE);
            } else if (intent.getAction() == "android.intent.ACTION_MATCH_UPDATE" && MatchActivity.this.smallVideoPlayer.getParent() != null && StreamingManager.getInstance().getSmallVideoMatch() != null) {
                String stringExtra = intent.getStringExtra("action");
                MatchBean matchBean = (MatchBean) intent.getParcelableExtra("match");

                if (matchBean != null && StreamingManager.getInstance().getSmallVideoMatch().getMatchId() == matchBean.getMatchId()) {
                    Log.d(MatchActivity.TAG, "ACTION_MATCH_UPDATE: (" + stringExtra + ") smallVideoMatch");
                    switch (stringExtra) {
                        // Both "change" and "sorted" refresh the floating match, "remove" closes
                        // it, and any other action is ignored.
                        case "change":
                        case "sorted":
                            MatchActivity.this.updateSmallVideoMatch(matchBean);
                            break;
                        case "remove":
                            MatchActivity.this.closeSmallVideo();
                            break;
                    }
                }
            } else if (intent.getAction() == "android.intent.ENTER_FOREGROUND") {
                MatchActivity.this.checkIsNeedReloadOdds();
            } else if (intent.getAction() == "android.intent.ENTER_BACKGROUND") {
                // Records when the app went to the background.
                MatchActivity.this.mLastActiveTime = System.currentTimeMillis();
            } else if (intent.getAction() == "android.intent.ACTION_FACEBOOK_WALL_UPDATE") {
                MatchActivity.this.refreshFacebookWallView();
                // The match list is re-rendered for the wall only when SportType is 1 and a league
                // list has already been loaded.
                if (MatchActivity.this.mLeagueGroupList != null && MatchActivity.this.SportType == 1) {
                    MatchActivity.this.refreshListView(false, MatchActivity.this.mLeagueGroupList);
                }
            } else if (intent.getAction() == "android.intent.ACTION_HIDE_WORLD_CUP_WIDGET") {
                MatchActivity.this.refreshWorldCupWidget();
            }
        }
    };
    public View.OnClickListener mOnClickListener = new MatchSecondaryClickListener(this, 5);
    private TabLayout.d shortVideoTabSelectedListener = new TabLayout.d() {
        @Override
        public void onTabSelected(TabLayout.g_2 tab) {
            if (tab.a != null) {
                // A type of 4 shows the chart list and any other type shows the sport highlights.
                // hlInfos refers to the chosen list itself rather than a copy.
                int type = (int) tab.a;
                if (type == 4) {
                    hlInfos = sabaChartInfos;
                } else {
                    hlInfos = sportHighlightInfos;
                }
                String highlightTitle = ((TextView) tab.f.findViewById(R.id.titleTxt)).getText().toString();
                textCollapsingName.setText(highlightTitle);
                // At most one spacing decoration is kept: the old one is removed before a new one
                // is added, so the spacing does not stack on each tab change.
                if (highlightPrepareViewPager.getItemDecorationCount() > 0) {
                    highlightPrepareViewPager.removeItemDecorationAt(0);
                }
                // Both lists return to the top before the new data is set, so the old scroll
                // offset is not carried into a shorter list.
                highlightPrepareViewPager.scrollToPosition(0);
                prepareViewPager.scrollToPosition(0);
                // The count passed is the list size, with 0 replaced by 1. For example, 3 items
                // give 3 and an empty list gives 1, so the value is never zero.
                highlightPrepareViewPager.addItemDecoration(new SpacingItemDecoration(hlInfos.size() == 0 ? 1 : hlInfos.size(), Tools.dpToPx(MatchActivity.this, 8), true));
                recycleCoverAdapter.setData(hlInfos);
                shortVideoPreviewAdapter.setData(hlInfos);
            }
        }

        public void onTabUnselected(TabLayout.g_2 tab) {
        }

        @Override
        public void onTabReselected(TabLayout.g_2 tab) {
        }
    };
    private boolean isStartToSlide = false;
    private boolean isRtl;
    {
        // Evaluated once per instance at construction. getLayoutDirectionFromLocale returns 1 for
        // right-to-left locales.
        Locale locale = Locale.getDefault();
        int layoutDirection = LayoutConstants.LAYOUT_DIRECTION;
        isRtl = TextUtils.getLayoutDirectionFromLocale(locale) == 1;
    }
    private float lastValue = 0f;
    private TabLayout.d tabMarketSelectedListener = new TabLayout.d() {
        @Override
        public void onTabReselected(TabLayout.g_2 tab) {
        }

        @Override
        public void onTabSelected(TabLayout.g_2 tab) {
            //点击tab 要重设过滤均为默认状态
            resetFilterCondition(true, false);
            closeSmallVideo();
            DataManager.getInstance().clearAllTimeMachineBetTimeCache();
            String tabName = tab.c.toString();
            // Tabs are matched by their localized title, ignoring case, so every market tab title
            // must be distinct in each language. A title that matches no branch keeps the current
            // mode but still runs the shared refresh below.
            if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.match_tab_match_title))) {
                if (DataManager.getInstance().getLiveSportTypeList(0).size() != 0) {
                    // Unsubscribe runs before mSubscribeMode and the sport fields change, so it
                    // acts on the subscription of the tab being left.
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 1;
                    MatchActivity.this.mSubscribeSport = 0;
                    // The sport list for the live tab prefers sport 1 when present, otherwise
                    // takes the first entry. mSubscribeSport stays 0 here while SportType gets the
                    // chosen sport, unlike the other tabs where both are set to the same value.
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.SportType = 1;
                    } else {
                        MatchActivity.this.SportType = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                } else {
                    MatchActivity.this.showNoDataDialog();
                    // The mode is still the old one at this point, so switching back reselects the
                    // previous market tab. The return skips the shared refresh below, but the
                    // filters, the small video and the time machine cache were already reset
                    // above.
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            } else if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.match_tab_sport_bet_title))) {
                if (DataManager.getInstance().getTodaySportList(0).size() > 0 || DataManager.getInstance().getEarlySportList(0).size() > 0 || DataManager.getInstance().getOutrightSportList(0).size() > 0) {
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 2;
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.mSubscribeSport = 1;
                    } else {
                        // The lookup passes the previous mSubscribeSport as its second argument,
                        // because the new sport is only assigned on this line or the one above.
                        MatchActivity.this.mSubscribeSport = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                    MatchActivity.this.SportType = MatchActivity.this.mSubscribeSport;
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            } else if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.match_tab_parlay_title))) {
                if (DataManager.getInstance().getParlaySportList(0).size() != 0) {
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 4;
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.mSubscribeSport = 1;
                    } else {
                        MatchActivity.this.mSubscribeSport = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                    MatchActivity.this.SportType = MatchActivity.this.mSubscribeSport;
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            } else if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.match_tab_euro))) {
                if (DataManager.getInstance().getTodaySportList(3).size() != 0 || DataManager.getInstance().getEarlySportList(3).size() > 0 || DataManager.getInstance().getOutrightSportList(3).size() > 0) {
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 32;
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.mSubscribeSport = 1;
                    } else {
                        MatchActivity.this.mSubscribeSport = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                    MatchActivity.this.SportType = MatchActivity.this.mSubscribeSport;
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            } else if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.sport_name_type54))) {
                if (DataManager.getInstance().getTodaySportList(1).size() != 0 || DataManager.getInstance().getEarlySportList(1).size() > 0 || DataManager.getInstance().getOutrightSportList(1).size() > 0) {
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 8;
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.mSubscribeSport = 1;
                    } else {
                        MatchActivity.this.mSubscribeSport = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                    MatchActivity.this.SportType = MatchActivity.this.mSubscribeSport;
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            } else if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.match_tab_copa_america_title))) {
                if (DataManager.getInstance().getTodaySportList(5).size() != 0 || DataManager.getInstance().getEarlySportList(5).size() > 0 || DataManager.getInstance().getOutrightSportList(5).size() > 0) {
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 128;
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.mSubscribeSport = 1;
                    } else {
                        MatchActivity.this.mSubscribeSport = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                    MatchActivity.this.SportType = MatchActivity.this.mSubscribeSport;
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            } else if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.str_title_winter_olympics))) {
                if (DataManager.getInstance().getTodaySportList(4).size() != 0 || DataManager.getInstance().getEarlySportList(4).size() > 0 || DataManager.getInstance().getOutrightSportList(4).size() > 0) {
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 64;
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.mSubscribeSport = 1;
                    } else {
                        MatchActivity.this.mSubscribeSport = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                    MatchActivity.this.SportType = MatchActivity.this.mSubscribeSport;
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            } else if (tabName.equalsIgnoreCase(MatchActivity.this.getString(R.string.str_title_world_cup))) {
                if (DataManager.getInstance().getTodaySportList(2).size() != 0 || DataManager.getInstance().getEarlySportList(2).size() > 0 || DataManager.getInstance().getOutrightSportList(2).size() > 0) {
                    MatchActivity.this.unSubscribe();
                    MatchActivity.this.mSubscribeMode = 16;
                    if (DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).contains(1)) {
                        MatchActivity.this.mSubscribeSport = 1;
                    } else {
                        MatchActivity.this.mSubscribeSport = DataManager.getInstance().getSportListBySubscribeMarketType(MatchActivity.this.mSubscribeMode, MatchActivity.this.mSubscribeSport).get(0).intValue();
                    }
                    MatchActivity.this.SportType = MatchActivity.this.mSubscribeSport;
                } else {
                    MatchActivity.this.showNoDataDialog();
                    MatchActivity.this.switchTabMarket(MatchActivity.this.mSubscribeMode);
                    return;
                }
            }
            MatchActivity.this.isFilterLive = false;
            MatchActivity.this.updateSpecialTab();
            MatchActivity.this.decideMarketType();
            MatchActivity.this.addTabSports();
            MatchActivity.this.updateTabView();
            MatchActivity.this.loadFacebookWall();
            MatchActivity.this.resetBitcoinChart();
            // Collapse state and the open Asian line maps are cleared only when entering the live
            // mode.
            if (MatchActivity.this.mSubscribeMode == 1) {
                DataManager.getInstance().clearCollapsingMap();
                DataManager.getInstance().clearOpenMoreAsianLinesMap();
                DataManager.getInstance().clearMoreAsianLinesSelectedBetTypeIdMap();

                // 若预订阅已完成就立即刷新列表
                // 若预订阅未完成就先显示loading，直到订阅完成
                if (MatchActivity.this.mSubscribeService == null || !MatchActivity.this.mSubscribeService.isFinishPreSubscribe(MatchActivity.this.SportType)) {
                    MatchActivity.this.showNonCancelableProgress();
                    if (MatchActivity.this.checkLoadedHandler != null) {
                        MatchActivity.this.checkLoadedHandler.start();
                    }
                } else {
                    DataManager.getInstance().preSubscribeDataFinished();
                    MatchActivity.this.matchListRefresh();
                }
            } else {
                // Every other mode subscribes here and always waits for data behind the progress
                // dialog.
                MatchActivity.this.showNonCancelableProgress();
                MatchActivity.this.subscribe();
                if (MatchActivity.this.checkLoadedHandler != null) {
                    MatchActivity.this.checkLoadedHandler.start();
                }
            }
            // Clearing the early date keeps a date picked under the previous tab from applying to
            // the new one.
            MatchActivity.this.mEarlyDateBean = null;

            MatchActivity.this.refreshHighlightView();
            MatchActivity.this.refreshWorldCupWidget();
            // The tip bar is hidden at once and any pending fade-out is removed, so the fade-out
            // cannot run on the bar after the tab change.
            MatchActivity.this.parlayTipBar.setVisibility(View.GONE);
            MatchActivity.this.mHandler.removeCallbacks(MatchActivity.this.runnableParlayTipBarFadeOut);
        }

        @Override
        public void onTabUnselected(TabLayout.g_2 tab) {
        }
    };
    private TabLayout.d specialTabSelectedListener = new SpecialTabSelectedListener(this);
    private final Runnable runnablePlayParlayTipCountText = new Runnable() {
        @Override
        public void run() {
            try {
                // Makes the parlay count visible and plays its count animation.
                MatchActivity.this.parlayIconCountTxt.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(MatchActivity.this.mContext, R.anim.parlay_count);
                MatchActivity.this.parlayIconCountTxt.startAnimation(animation);
                Log.d(MatchActivity.TAG, "parlayIconCountTxt.startAnimation + " + ((Object) MatchActivity.this.parlayIconCountTxt.getText()));
            } catch (Exception ex) {
            }
        }
    };
    private final Runnable runnableParlayTipBarFadeOut = new Runnable() {
        @Override
        public void run() {
            try {
                Animation animation = AnimationUtils.loadAnimation(MatchActivity.this.mContext, R.anim.parlay_tipbar_exit);
                MatchActivity.this.parlayTipBar.startAnimation(animation);
                // The bar is set to GONE only when the exit animation ends, so it stays visible
                // while it slides out.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        MatchActivity.this.parlayTipBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
            } catch (Exception ex) {
            }
        }
    };
}
