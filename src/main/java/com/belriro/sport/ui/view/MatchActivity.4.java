package com.belriro.sport.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.LiveStreamerMatchBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.ui.view.adapter.ExpandableMatchListAdapter;
import com.belriro.sport.ui.view.customView.BetView;
import com.belriro.sport.ui.view.search.SearchMatchActivity;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.OLFirebaseLogUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;
import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener,
        TabLayout.OnTabSelectedListener, EventListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {
    private static final String TAG = MatchActivity.class.getSimpleName();

    int SportType;
    Context mContext;
    int mSubscribeMode;
    int mSubscribeSport;
    int mSubscribeMarket;

    private TabLayout tabSportLayout;
    public MyExpandableListView matchListView;
    private ArrayList<ExpandableMatchListAdapter.MatchHolder> holderList = new ArrayList<>();

    private ViewGroup frameLive;
    private ViewGroup frameToday;
    private ViewGroup frameEarly;
    private ViewGroup frameOutright;

    private long lastClickTime;
    private WebView chartWebView;
    private ProgressBar chartProgressBar;

    private ArrayList<LeagueGroupBean> allLeagueGroupList;
    private ArrayList<Long> filterSelectedLeagueIds;

    private boolean isNeedShowLiveStreamerNotify;
    public boolean isDataLoaded;
    private boolean isUserOnTouch;

    private float lastValue;
    private boolean isStartToSlide;
    private int mTouchSlop;

    private TabLayout specialTab;

    private void getBitCoinChart() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        String currentLangCode = ConstantUtil.devLangMap.get(0);
        // Width is the screen width in dp less 8.
        float width = Tools.pxTodp(this, displayMetrics.widthPixels) - 8;
        // The height keeps a 16:9 ratio. For example, a width of 352 dp gives ceil(352 / 16 × 9) =
        // 198.
        int height = (int) Math.ceil((width / 16f) * 9f);
        boolean enableDarkMode = PreferenceUtil
                .getInstance().getEnableDarkMode();
        OddsApiManager.getInstance().getBitCoinChart(currentLangCode, (int) Math.ceil(width), height, enableDarkMode,
                new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception e) {
                        Log.d(TAG, "getBitCoinChart onApiResponseFail: " + e.getMessage());
                        chartProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onApiResponseSuccess(Object response) {
                        Log.d(TAG, "checkLogin response = " + response.toString());
                        try {
                            JSONObject jsonObj = new JSONObject(response.toString());
                            long errorCode = jsonObj.getLong("ErrorCode");
                            if (errorCode == 0) {
                                String Url = "";
                                if (jsonObj.has("Url"))
                                    Url = jsonObj.getString("Url");

                                chartWebView.loadUrl(Url);
                            } else {
                                chartProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            chartProgressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private BetTicketBean getDefaultBetTicket(MatchBean matchBean, ProductBean productBean, BetBean betBean) {
        LeagueBean league = DataManager.getInstance().getLeagueBeanById(matchBean.getLeagueId());

        BetTicketBean ticket = new BetTicketBean(league, matchBean, productBean, betBean, false);
        return ticket;
    }

    private ArrayList<Long> getLeagueIdList() {
        ArrayList<Long> leagueIdList = new ArrayList<>();
        // The work is done on a copy, so removals by filterSpecialCategory leave
        // allLeagueGroupList intact.
        ArrayList<LeagueGroupBean> sendAllLeagueGroupList = new ArrayList<>(allLeagueGroupList);

        int specialCategory = DataManager.getInstance().getSpecialCategory();
        boolean isSpecialMatch = false;
        // Market 8 and sport 999 are never narrowed by special category.
        if (mSubscribeMarket == 8
                || SportType == 999)
            isSpecialMatch = true;

        if (specialCategory >= 0 && !isSpecialMatch) {
            filterSpecialCategory(sendAllLeagueGroupList, specialCategory);
        }

        for (LeagueGroupBean item : sendAllLeagueGroupList) {
            // League id 0 is skipped and duplicates are dropped, so the list is in first-seen
            // order.
            if (item.getLeagueId() != 0 && !leagueIdList.contains(item.getLeagueId()))
                leagueIdList.add(item.getLeagueId());
        }

        // drop selected leagues that are no longer in the list
        filterSelectedLeagueIds.removeIf(leagueId -> !leagueIdList.contains(leagueId));

        return leagueIdList;
    }

    private String getM3U8Id(String streamUrl) {
        // Only the domain prefix is stripped. A URL without that domain comes back unchanged.
        String m3U8Id = streamUrl.replace(ConstantUtil.getTournamentHighlightDomain(), "");
        return m3U8Id;
    }

    private int getNavigationBarHeight() {
        int result = 0;
        Resources resources = getResources();
        // This falls back to 0 when the platform defines no navigation_bar_height.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private ArrayList<Integer> getOutrightSportList() {
        ArrayList<Integer> outrightSportList = new ArrayList<>();
        ArrayList<LeagueGroupBean> sendAllLeagueGroupList = new ArrayList<>(allLeagueGroupList);

        for (LeagueGroupBean league : sendAllLeagueGroupList) {
            // Only type 5 leagues count here. Each sport type appears once, in first-seen order.
            if (league.getType() == 5) {
                if (!outrightSportList.contains(league.getSportType()))
                    outrightSportList.add(league.getSportType());
            }
        }

        return outrightSportList;
    }

    private int getParlayRecycleViewSize() {
        // Fixed chrome is 54 dp of header plus 225 dp of footer. At density 2 that is 108 + 450 =
        // 558 px.
        int headerHeight = (int) (54.0f * getResources().getDisplayMetrics().density);

        int footerHeight = (int) (225.0f * getResources().getDisplayMetrics().density);

        int fixHeight = headerHeight + footerHeight;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int normalHeight = displayMetrics.heightPixels;

        Display display = getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);

        int deductStatusHeight = getStatusBarHeight();

        int realHeight = 0;
        // When the real height exceeds the reported height, the difference is taken to include the
        // navigation bar, which is then deducted. For example, real 2400, normal 2280 and nav 96
        // give 2304. Subtracting status 48 and fixed 558 gives 1698.
        if (realSize.y > normalHeight) {
            realHeight = realSize.y - getNavigationBarHeight();
        } else {
            realHeight = normalHeight;
        }

        // This can come out at zero or below on short screens.
        return realHeight - deductStatusHeight - fixHeight;
    }

    private int getStatusBarHeight() {
        int result = 0;
        Resources resources = getResources();
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        } else {
            // Default status bar height
            result = (int) Math.ceil(24 * resources.getDisplayMetrics().density);
        }
        return result;
    }

    /**
     * Walks up the parents until it finds a ViewPager2, and returns null if there is none.
     */
    private ViewParent getViewPager(View view) {
        ViewParent viewPager = view.getParent();
        while (viewPager != null && !(viewPager instanceof ViewPager2)) {
            viewPager = viewPager.getParent();
        }
        return viewPager;
    }

    private void goFilterLeague() {
        // The count is read before getLeagueIdList runs, because that call prunes
        // filterSelectedLeagueIds. updateFilterLeagueBtn therefore gets the count from before
        // pruning, alongside the pruned list.
        int betFilterLeaguIdCount = filterSelectedLeagueIds.size();

        ArrayList<Long> sendLeagueIdList = getLeagueIdList();
        updateFilterLeagueBtn(betFilterLeaguIdCount, sendLeagueIdList);
        if (sendLeagueIdList.size() <= 0) {
            showErrorMessageAlertDialog("",
                    getString(R.string.str_title_no_match_description), false, "ALERT");
        } else {
            Intent intent = new Intent(this, FilterLeagueActivity.class);
            intent.putExtra("PARAM_LEAGUE_ID_LIST", sendLeagueIdList);
            intent.putExtra("PARAM_FILTER_LEAGUE_ID_LIST", filterSelectedLeagueIds);
            intent.putExtra("SUBSCRIBE_SPORT", SportType);
            // The outright sport list is sent only for sport type 999.
            if (SportType == 999)
                intent.putExtra("PARAM_OUTRIGHT_SPORT_LIST", getOutrightSportList());
            startActivity(intent);
        }
    }

    private void goHandicapSelect() {
        Intent intent = new Intent(this, HandicapSelectActivity.class);
        startActivity(intent);
    }

    private void goHome() {
        // This 500 ms debounce shares lastClickTime with goSabaWeb, goServiceRoom, goStatement and
        // goWCSingleMatch. A tap on any one of them blocks the others for 500 ms.
        if (lastClickTime + 500 > System.currentTimeMillis()) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        onBackPressed();

        OLFirebaseLogUtil.getInstance().logAppBarEvent(1, 0);
    }

    private void goMatchList() {
        // In collect mode (4), every count is asked for with mode 4. Otherwise live uses 1, and
        // today and early use 2. The outright count always passes mSubscribeMode as it is.
        boolean isCollect = (mSubscribeMode == 4);
        int liveCount = isCollect
                ? DataManager.getInstance().getLiveCountBySportType(4, mSubscribeSport)
                : DataManager.getInstance().getLiveCountBySportType(1, mSubscribeSport);
        int todayCount = isCollect
                ? DataManager.getInstance().getTodayCountBySportType(4, mSubscribeSport)
                : DataManager.getInstance().getTodayCountBySportType(2, mSubscribeSport);
        int earlyCount = isCollect
                ? DataManager.getInstance().getEarlyCountBySportType(4, mSubscribeSport)
                : DataManager.getInstance().getEarlyCountBySportType(2, mSubscribeSport);
        int outrightCount = DataManager.getInstance().getOutrightCountBySportType(mSubscribeMode, mSubscribeSport);

        if (SportType == 50) {
            int specialCategory = DataManager.getInstance().getSpecialCategory();
            ArrayList<Integer> sendSpecialCategory = new ArrayList<>(ConstantUtil.getSpecialCategoryList(SportType));
            // For sport 50 with special category 5001, the special tab for 5000 is selected and
            // the market frames are left alone.
            if (specialCategory == 5001) {
                int position = sendSpecialCategory.indexOf(5000);
                if (position < specialTab.getTabCount())
                    specialTab.getTabAt(position).select();
                return;
            }
        } else if (SportType == 43) {
            int specialCategory = DataManager.getInstance().getSpecialCategory();
            ArrayList<Integer> sendSpecialCategory = new ArrayList<>(ConstantUtil.getSpecialCategoryList(SportType));
            // For sport 43, any category other than 4300 switches to the 4300 special tab and
            // returns.
            if (specialCategory != 4300) {
                int position = sendSpecialCategory.indexOf(4300);
                if (position < specialTab.getTabCount())
                    specialTab.getTabAt(position).select();
                return;
            }
        }

        // Frames are tried in the order live, today, early, outright. The first one that is
        // visible, not already selected and has matches gets clicked.
        if (frameLive.getVisibility() == View.VISIBLE && !frameLive.isSelected() && liveCount > 0) {
            frameLive.callOnClick();
        } else if (frameToday.getVisibility() == View.VISIBLE && !frameToday.isSelected() && todayCount > 0) {
            frameToday.callOnClick();
        } else if (frameEarly.getVisibility() == View.VISIBLE && !frameEarly.isSelected() && earlyCount > 0) {
            frameEarly.callOnClick();
        } else if (frameOutright.getVisibility() == View.VISIBLE && !frameOutright.isSelected() && outrightCount > 0) {
            frameOutright.callOnClick();
        } else {
            // With no frame to switch to, the sport tab changes instead: to tab 0, or to tab 1 if
            // tab 0 is already selected.
            int currentPosition = tabSportLayout.getSelectedTabPosition();
            if (currentPosition != 0 && tabSportLayout.getTabCount() > 0)
                tabSportLayout.getTabAt(0).select();
            else if (currentPosition == 0 && tabSportLayout.getTabCount() > 1)
                tabSportLayout.getTabAt(1).select();
        }
    }

    private void goParlayPage() {
        Intent intent = new Intent(this, ParlayPage.class);
        startActivity(intent);
    }

    private void goSabaWeb() {
        if (lastClickTime + 500 > System.currentTimeMillis()) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        Intent intent = new Intent(this, StatementActivity.class);
        intent.putExtra("PARAM_FRAGMENT_TYPE", 2);
        startActivity(intent);

        OLFirebaseLogUtil.getInstance().logAppBarEvent(1, 1);
    }

    private void goSearchMatch() {
        try {
            SasaSportApplication.getInstance().logFirebaseUserEvent("click_btn_search", null);
        } catch (Exception e) {
        }
        Intent intent = new Intent(this, SearchMatchActivity.class);
        startActivity(intent);
    }

    private void goServiceRoom() {
        if (lastClickTime + 500 > System.currentTimeMillis()) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        Intent intent = new Intent(this, StatementActivity.class);
        intent.putExtra("PARAM_FRAGMENT_TYPE", 1);
        startActivity(intent);

        OLFirebaseLogUtil.getInstance().logAppBarEvent(1, 2);
    }

    private void goStatement() {
        if (lastClickTime + 500 > System.currentTimeMillis()) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        Intent intent = new Intent(this, StatementActivity.class);
        intent.putExtra("PARAM_FRAGMENT_TYPE", 0);
        startActivity(intent);

        OLFirebaseLogUtil.getInstance().logAppBarEvent(1, 3);
    }

    private void goWCSingleMatch(MatchBean matchBean) {
        if (lastClickTime + 500 > System.currentTimeMillis()) {
            return;
        }

        // The click time is stored before the completion check, so tapping a finished match still
        // starts the 500 ms debounce.
        lastClickTime = System.currentTimeMillis();

        String matchStatus = matchBean.getMatchStatus().toLowerCase();
        int live = matchBean.getL();
        boolean isCompleted = false;
        // A match counts as finished when its status contains "completed", getL exceeds 99, or it
        // is full time. Finished matches open nothing.
        if (matchStatus.contains(("completed")) || live > 99 || matchBean.isFullTime())
            isCompleted = true;

        if (isCompleted)
            return;

        // The detail page gets a fresh bean holding the getWCMatch id in place of the match id.
        // Only the sport type and team names are carried over.
        MatchBean newMatchBean = new MatchBean(new JSONObject());
        newMatchBean.setSportType(matchBean.getSportType());
        newMatchBean.setMatchId(matchBean.getWCMatch());
        newMatchBean.setHomeName(matchBean.getHomeName());
        newMatchBean.setAwayName(matchBean.getAwayName());

        Intent intent = new Intent(this, MatchDetailActivity.class);
        intent.putExtra("PARAM_MATCHBEAN", newMatchBean);
        mContext.startActivity(intent);
    }

    private void handleEndEvent() {
        doWritePNRLog(30, 4, getSportTypeForHighlights());
    }

    private void handleFullScreenEvent() {
        doWritePNRLog(30, 8, getSportTypeForHighlights());
    }

    private void handleLiveStreamerNotify() {
        int appid;
        // Cloud rock takes precedence over VN in-house. With neither allowed, no request is sent.
        if (CacheDataManager.getInstance().getStreamingAllowData().isAllowCloudRock()) {
            appid = 20;
        } else if (CacheDataManager.getInstance().getStreamingAllowData().isAllowVNInHouse()) {
            appid = 21;
        } else {
            return;
        }
        String currentLangCode = ConstantUtil.devLangMap.get(0);
        OddsApiManager.getInstance().GetStreamingUpcomingMatches(currentLangCode, appid, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                Log.i(TAG, "error = " + e);
            }

            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "GetStreamingUpcomingMatches response = " + response.toString());
                try {
                    JSONObject jsonObj = new JSONObject(response.toString());
                    long errorCode = jsonObj.getLong("ErrorCode");
                    if (errorCode == 0) {
                        JSONArray matchArray = jsonObj.getJSONArray("Result");
                        // An empty result leaves the notify data unchanged.
                        if (matchArray.length() == 0)
                            return;

                        ArrayList<LiveStreamerMatchBean> liveStreamerNotifyData = new ArrayList<>();
                        for (int i = 0; i < matchArray.length(); i++) {
                            JSONObject matchObj = matchArray.getJSONObject(i);
                            LiveStreamerMatchBean matchBean = new LiveStreamerMatchBean(matchObj);
                            // Only streams for the current SportType are kept. They are sorted by
                            // global show time, earliest first.
                            if (matchBean.getSportType() == SportType)
                                liveStreamerNotifyData.add(matchBean); // 對應當前SportType
                        }

                        if (liveStreamerNotifyData.size() > 0) {
                            liveStreamerNotifyData.sort(Comparator.comparingLong(LiveStreamerMatchBean::getGlobalShowTime));
                            setLiveStreamerNotifyData(liveStreamerNotifyData);

                            // If match data has not loaded yet, the notice is deferred through
                            // isNeedShowLiveStreamerNotify.
                            if (isDataLoaded)
                                showLiveStreamerNotify();
                            else
                                isNeedShowLiveStreamerNotify = true;
                        }
                    }
                } catch (Exception e) {
                    Log.i(TAG, "error = " + e);
                }
            }
        });
    }

    private boolean handleOnTouchEvent(View view, MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // isUserOnTouch stays true from down until 300 ms after up or cancel.
                isUserOnTouch = true;
                changeOriginalTouchParams(view, ev);

                lastValue = getValue(ev);

                ViewPager2 viewPager;
                // The pager is found in this order: the view itself, its accessibility parent,
                // then the first ViewPager2 ancestor.
                if (view instanceof ViewPager2) {
                    viewPager = (ViewPager2) view;
                } else {
                    ViewParent parent = view.getParentForAccessibility();
                    if (parent instanceof ViewPager2) {
                        viewPager = (ViewPager2) parent;
                    } else {
                        viewPager = (ViewPager2) getViewPager(view);
                    }
                }
                // This collects only the rows whose odds pager is the touched pager. getChildAt
                // returns null at the index equal to the child count, and the null check skips it.
                for (int i = 0; i <= matchListView.getChildCount(); i++) {
                    View child = matchListView.getChildAt(i);
                    if (child == null || !(child.getTag() instanceof ExpandableMatchListAdapter.MatchHolder))
                        continue;
                    ExpandableMatchListAdapter.MatchHolder matchHolder = (ExpandableMatchListAdapter.MatchHolder) child
                            .getTag();
                    if (viewPager != null && viewPager == matchHolder.viewPagerOdds) {
                        holderList.add(matchHolder);
                    }
                }

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float currentValue = getValue(ev);
                float dx = currentValue - lastValue;

                // While sliding, lastValue advances on every move, so each fakeDragBy gets only
                // the distance since the previous event.
                if (isStartToSlide) {

                    try {
                        for (ExpandableMatchListAdapter.MatchHolder h : holderList) {
                            h.viewPagerOdds.fakeDragBy(dx);
                        }

                    } catch (Exception e) {
                        // If any fake drag throws, every visible row's pager ends its drag and the
                        // move is not consumed. The getChildAt null check also covers the index
                        // equal to the child count.
                        int i = 0;
                        while (i <= matchListView.getChildCount()) {
                            View child = matchListView.getChildAt(i);
                            if (child == null || !(child.getTag() instanceof ExpandableMatchListAdapter.MatchHolder)) {
                                i++;
                                continue;
                            }

                            ExpandableMatchListAdapter.MatchHolder matchHolder = (ExpandableMatchListAdapter.MatchHolder) child.getTag();
                            matchHolder.viewPagerOdds.endFakeDrag();
                            i++;
                        }

                        new Handler().postDelayed(() -> isUserOnTouch = false, 300);
                        return false;
                    }

                    lastValue = currentValue;
                    return true;
                }

                // The drag starts only after movement exceeds the touch slop. Smaller movements
                // are still consumed but move nothing.
                if (Math.abs(dx) > mTouchSlop) {
                    isStartToSlide = true;

                    // 處理原生滑動狀況，傳送觸碰事件
                    for (ExpandableMatchListAdapter.MatchHolder h : holderList) {
                        h.viewPagerOdds.beginFakeDrag();
                    }

                    // The baseline moves to the point where the slop was crossed. This keeps the
                    // slop distance itself from being applied as a drag on the next move.
                    lastValue = currentValue;

                }

                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                new Handler().postDelayed(() -> isUserOnTouch = false, 300);

                ViewPager2 viewPager;
                if (view instanceof ViewPager2) {
                    viewPager = (ViewPager2) view;
                } else {
                    ViewParent parent = view.getParentForAccessibility();
                    if (parent instanceof ViewPager2) {
                        viewPager = (ViewPager2) parent;
                    } else {
                        viewPager = (ViewPager2) getViewPager(view);
                    }
                }

                for (ExpandableMatchListAdapter.MatchHolder h : holderList) {
                    h.viewPagerOdds.endFakeDrag();
                }

                // Snapshot of the touched holders. holderList is cleared a few lines below, and
                // the page callbacks still need the holders afterwards.
                ArrayList<ExpandableMatchListAdapter.MatchHolder> sendList = new ArrayList<>(holderList);
                ViewPager2.OnPageChangeCallback c = new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        for (ExpandableMatchListAdapter.MatchHolder h : sendList) {
                            if (h.viewPagerOdds.getAdapter() != null) {
                                // ViewPager2 accepts an offscreen limit of at least 1 or its
                                // default constant, so the result is clamped to 1. For example, 5
                                // pages give 2, and 3 or fewer pages give 1.
                                int offset = h.viewPagerOdds.getAdapter().getItemCount() - 3;
                                if (offset < 1) {
                                    offset = 1;
                                }
                                h.viewPagerOdds.setOffscreenPageLimit(offset);
                            }
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        for (ExpandableMatchListAdapter.MatchHolder h : sendList) {
                            if (h.viewPagerOdds.getAdapter() != null) {
                                int offset = h.viewPagerOdds.getAdapter().getItemCount() - 3;
                                if (offset < 1) {
                                    offset = 1;
                                }
                                h.viewPagerOdds.setOffscreenPageLimit(offset);
                            }
                        }
                    }
                };
                viewPager.registerOnPageChangeCallback(c);
                holderList.clear();

                isStartToSlide = false;

                // Only a tap that qualifies as a BetView click opens the single-bet sheet. A drag
                // still ends the fake drag and resets the slide state first.
                if (isBetViewClick(view, ev)) {
                    BetView betView = (BetView) view;
                    BetBean betBean = betView.getBetBean();
                    ProductBean productBean = betView.getProductBean();
                    MatchBean matchBean = DataManager.getInstance().getMatchBeanById(productBean.getMatchId());
                    showSingleBetLayout(matchBean, productBean, betBean);
                }
                break;
            }
        }

        // Every action is reported as handled.
        return true;
    }
}
