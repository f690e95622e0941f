package com.belriro.sport.ui.view;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.tabs.TabLayout;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.EarlyDateBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ParlayShoppingCartBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.streaming.HighlightStreamingManager;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.adapter.ExpandableMatchListAdapter;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.TicketUtil;
import com.belriro.sport.util.Tools;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import wrapper.ExpandableListAdapterWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener,
        TabLayout.d, EventListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {
    private final static String TAG;

    ExpandableMatchListAdapter adapter;

    private TextView parlayTipBarTxt, parlayIconCountTxt, parlayTipBarOddsTxt;
    private ImageView chartImg, soundIcon;
    private ProgressBar chartProgressBar;
    private LinearLayout parlayTipBar;
    private ViewGroup chartLayout;
    private FrameLayout parlayIconWithTip;

    int mSubscribeMode;
    int backToTopBtnShowingPosition;

    private TextView filterConditionTxt;
    private ImageView filterLeagueImg, filterMyFavoriteImg;
    public MyExpandableListView matchListView;
    NestedScrollView matchListScrollView;
    private Boolean waitForGetParlayTicket;
    private Boolean waitGetNextParlayTicket;
    private boolean isFilterLive, isFilterMyFavorite, isFilterLiveStream, isFilterFastMarket;
    private View emptyFilterListHintContainer, emptyMatchListHintContainer, emptyMarketHintContainer;
    private EarlyDateBean mEarlyDateBean;
    int mSubscribeSport, mSubscribeMarket;
    private ArrayList<LeagueGroupBean> allLeagueGroupList;
    private ArrayList<Long> myFavoriteLeagueIds, filterSelectedLeagueIds;
    private WebView chartWebView;
    private LeagueGroupBean facebookWallGroupBean;

    Handler mHandler;
    private final Runnable runnableParlayTipBarFadeOut;

    int SportType;

    final void refreshListView(boolean isRenewAdapter, ArrayList<LeagueGroupBean> leagueGroupList) {

        allLeagueGroupList = new ArrayList<>(leagueGroupList);

        for (LeagueGroupBean group : leagueGroupList) {
            if (group.getLeagueId() != 0)
                for (MatchBean match : group.getMatchList()) {
                    match.setIsFiltering(false);
                }
        }

        int specialCategory = DataManager.getInstance().getSpecialCategory();
        boolean ignoreSpecialCategory = (mSubscribeMarket == 8 || SportType == 999);

        if(specialCategory >= 0 && !ignoreSpecialCategory) {
            filterSpecialCategory(leagueGroupList, specialCategory);
        }
        Log.d(TAG, "refreshListView isRenewAdapter:" + isRenewAdapter);

        boolean isFilteringMatch = isFilterMyFavorite || isFilterFastMarket || isFilterLiveStream || filterSelectedLeagueIds.size() > 0;
        String filterCondition = "";

        if (SportType != 175) {
            if (isFilterMyFavorite) {
                filterCondition = getString(R.string.str_title_myfavorite);

                for (int i = leagueGroupList.size() - 1; i >= 0; i--) {
                    if (leagueGroupList.get(i).getLeagueId() != 0 && !myFavoriteLeagueIds.contains(leagueGroupList.get(i).getLeagueId())) {
                        List<MatchBean> filterMatchList = leagueGroupList.get(i).getMatchList().stream().filter(MatchActivity::isFavoriteMatch).collect(Collectors.toList());
                        if (filterMatchList.size() >= leagueGroupList.get(i).getMatchList().size()) {
                            leagueGroupList.remove(i);
                        } else {
                            for (int ii = 0; ii < filterMatchList.size(); ii++) {
                                filterMatchList.get(ii).setIsFiltering(true);
                            }
                        }
                    }
                }
            }

            if (isFilterFastMarket) {
                filterCondition += filterCondition.isEmpty() ? getString(R.string.MatchDetailMainTab_7) : "," + getString(R.string.MatchDetailMainTab_7);

                for (int i = leagueGroupList.size() - 1; i >= 0; i--) {
                    LeagueGroupBean leagueGroupBean = leagueGroupList.get(i);

                    if (leagueGroupBean.getLeagueId() != 0) {
                        ArrayList<MatchBean> matchList = leagueGroupBean.getMatchList();
                        int matchCount = matchList.size();

                        for (MatchBean matchBean : matchList) {
                            if (matchBean.getHasFastMarket() == 0) {
                                matchBean.setIsFiltering(true);
                                matchCount--;
                            }
                        }
                        if (matchCount == 0) {
                            leagueGroupList.remove(i);
                        }
                    }

                }

            }

            if (isFilterLiveStream) {
                filterCondition += filterCondition.isEmpty() ? getString(R.string.str_title_live_streaming) : "," + getString(R.string.str_title_live_streaming);

                for (int i = leagueGroupList.size() - 1; i >= 0; i--) {
                    LeagueGroupBean leagueGroupBean = leagueGroupList.get(i);

                    if (leagueGroupBean.getLeagueId() != 0) {
                        ArrayList<MatchBean> matchList = leagueGroupBean.getMatchList();
                        int matchCount = matchList.size();
                        for (MatchBean matchBean : matchList) {
                            if (!matchBean.haveStreaming() && !matchBean.haveGV() && !matchBean.haveDecimalWidget()) {
                                matchBean.setIsFiltering(true);
                                matchCount--;
                            }
                        }
                        if (matchCount == 0) {
                            leagueGroupList.remove(i);
                        }
                    }

                }
            }

            if (filterSelectedLeagueIds.size() > 0) {
                filterCondition += filterCondition.isEmpty() ? getString(R.string.str_title_select_league) : "," + getString(R.string.str_title_select_league);

                for (int i = leagueGroupList.size() - 1; i >= 0; i--) {
                    LeagueGroupBean leagueGroupBean = leagueGroupList.get(i);

                    if (leagueGroupBean.getLeagueId() != 0) {
                        if (!filterSelectedLeagueIds.contains(leagueGroupBean.getLeagueId()))
                            leagueGroupList.remove(i);
                    }

                }

            }
            if (isFilteringMatch && SportType == 999) {
                for (int i = leagueGroupList.size() - 1; i >= 0; i--) {//step 1:先定位到類型為4的tab
                    if (leagueGroupList.get(i).getType() == 4) {
                        if (i == leagueGroupList.size() - 1) {//step 1.1: 要是tab在最末尾，刪除
                            leagueGroupList.remove(i);
                        } else if (leagueGroupList.get(i + 1).getType() != 5) {//step 1.2:要是tab後面不是5，刪除
                            leagueGroupList.remove(i);
                        }
                    }
                }
            }
        }

        for (int i = 0; i < leagueGroupList.size(); i++) {//如果類型3的分組是最後一個 也把他刪除
            LeagueGroupBean leagueGroupBean = leagueGroupList.get(i);
            if (leagueGroupBean.getType() == 3) {
                if (i == leagueGroupList.size() - 1) {
                    leagueGroupList.remove(leagueGroupBean);
                }
                break;
            }
        }

        if (leagueGroupList.size() >= 2) {
            LeagueGroupBean leagueGroupBean = leagueGroupList.get(0);
            if (leagueGroupBean.getType() == 2) {
                if (leagueGroupList.get(1).getType() != 0) {
                    leagueGroupList.remove(leagueGroupBean);
                }
            }
        }

        for (int i = 0; i < leagueGroupList.size(); i++) {
            LeagueGroupBean leagueGroupBean = leagueGroupList.get(i);
            if (leagueGroupBean.getType() == 4 && (i + 1) <= leagueGroupList.size() - 1 && leagueGroupList.get(i + 1).getType() == 5) {
                leagueGroupBean.setHideGroupIndicator(true);
            }
        }

        if (!isFilteringMatch && facebookWallGroupBean != null && leagueGroupList.size() >= 2) {
            leagueGroupList.add(2, facebookWallGroupBean);
        }

        boolean isPinnedMode = mSubscribeMode == 4;
        String subscribeMarketId = ConstantUtil.subscribeMarketToMarketId(mSubscribeMode == 1 ? 2 : mSubscribeMarket);

        if (isRenewAdapter || adapter == null) {
            adapter = new ExpandableMatchListAdapter(this, leagueGroupList, isPinnedMode, subscribeMarketId);
            adapter.setViewPageOnTouchListener(this);
            adapter.setOnItemClickListener(this);
            ExpandableListAdapterWrapper expandableListAdapterWrapper =
                    new ExpandableListAdapterWrapper(adapter);
            matchListView.setAdapter(expandableListAdapterWrapper);
        } else {
            adapter.setData(leagueGroupList, isPinnedMode, subscribeMarketId);
        }

        boolean isShowEmptyFilterListHint = isFilteringMatch && leagueGroupList.size() < 2;
        if (isFilteringMatch) {
            // the filter result is empty when no real league is left
            isShowEmptyFilterListHint = true;
            for (LeagueGroupBean item : leagueGroupList) {
                if (item.getLeagueId() != 0) {
                    isShowEmptyFilterListHint = false;
                    break;
                }
            }
        }

        if (isShowEmptyFilterListHint) {
            filterConditionTxt.setText(filterCondition);
        }

        backToTopBtnShowingPosition = 0;
        if (mSubscribeSport == 999 || mSubscribeMarket == 8) {
            int shouldTapTopBtn = 0;
            for (int i = 0; i < leagueGroupList.size(); i++) {
                ++backToTopBtnShowingPosition;
                if (leagueGroupList.get(i).getLeagueId() != 0 && ++shouldTapTopBtn == 24)
                    break;
            }
        } else {
            int shouldTapTopBtn = 0;
            for (int i = 0; i < leagueGroupList.size(); i++) {
                ++backToTopBtnShowingPosition;
                int matchSize = leagueGroupList.get(i).getMatchList().size();
                for (int j = 0; j < matchSize; j++) {
                    if (!leagueGroupList.get(i).getMatchList().get(j).getIsFiltering()) {
                        ++shouldTapTopBtn;
                        ++backToTopBtnShowingPosition;
                        if (shouldTapTopBtn == 6)
                            break;
                    }
                }
                if (shouldTapTopBtn == 6)
                    break;
            }
        }

        boolean isShowEmptyMatchListHint = false;
        if (!isShowEmptyFilterListHint) {
            if (isSubscribeEarly()) {
                isShowEmptyMatchListHint = mEarlyDateBean == null ? (DataManager.getInstance().getEarlyCountBySportType(mSubscribeMode, SportType) == 0) : (mEarlyDateBean.getMatchCount() == 0);
            } else {
                isShowEmptyMatchListHint = isSubscribeToday() && !isFilterLive ? (DataManager.getInstance().getTodayCountBySportType(mSubscribeMode, SportType) == 0) : (DataManager.getInstance().getLiveCountBySportType(mSubscribeMode, SportType) == 0);
            }
        }

        boolean isShowEmptyMarketHint = false;

        if (isSubscribeOutrightOfSportType()) {
            isShowEmptyMatchListHint = DataManager.getInstance().getOutrightCountBySportType(mSubscribeMode, SportType) <= 0;
        } else if (SportType == 175) {
            isShowEmptyMatchListHint = false;
            isShowEmptyMarketHint = leagueGroupList.size() == 0;
        } else if (!isShowEmptyMatchListHint && specialCategory >= 0 && leagueGroupList.size() <= 2) {
            isShowEmptyMatchListHint = true;
            for (LeagueGroupBean item : leagueGroupList
            ) {
                if (item.getMatchList() != null && item.getMatchList().size() > 0) {
                    isShowEmptyMarketHint = false;
                    isShowEmptyMatchListHint = false;
                    break;
                }
            }
        }

        matchListScrollView.setVisibility((isShowEmptyFilterListHint || isShowEmptyMatchListHint || isShowEmptyMarketHint) ? View.GONE : View.VISIBLE);
        emptyFilterListHintContainer.setVisibility(isShowEmptyFilterListHint ? View.VISIBLE : View.GONE);
        emptyMatchListHintContainer.setVisibility(isShowEmptyMatchListHint ? View.VISIBLE : View.GONE);
        emptyMarketHintContainer.setVisibility(isShowEmptyMarketHint ? View.VISIBLE : View.GONE);

        if (isShowEmptyFilterListHint || isShowEmptyMatchListHint) {
            hideBackToTopBtn();
        }
    }

    private void refreshParlay() {
        cancelParlayTipBarAnimation();

        synchronized (MatchActivity.this) {
            if (waitForGetParlayTicket) {
                waitGetNextParlayTicket = true;
                Log.d(TAG, "Skip getParlayTicket");
                return;
            }
        }

        refreshParlayTickets();
    }

    private void refreshParlayIcon() {
        Log.d(TAG, "refreshParlayIcon");
        ParlayShoppingCartBean parlayShoppingCart = DataManager.getInstance().getParlayShoppingCart(0);
        int count = parlayShoppingCart.getTicketList().size();
        parlayIconWithTip.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count <= 0) {
            return;
        }
        String combination = parlayShoppingCart.getMixParlayInfo();
        parlayIconCountTxt.setText(String.valueOf(count));

        mHandler.removeCallbacks(runnableParlayTipBarFadeOut);
        parlayTipBar.setVisibility(View.GONE);
        parlayTipBarTxt.setVisibility(View.GONE);
        parlayTipBarOddsTxt.setVisibility(View.GONE);
        parlayTipBarTxt.setTextSize(14.0f);

        if (parlayShoppingCart.hasNeedShowCommonError()) {
            String mainLanguage = ConstantUtil.devLangMap.get(0);
            if (mainLanguage.equalsIgnoreCase("vi-VN") || mainLanguage.equalsIgnoreCase("ja-JP") || mainLanguage.equalsIgnoreCase("id-ID")) {
                parlayTipBarTxt.setTextSize(10.0f);
            }
            parlayTipBarTxt.setText(R.string.str_msg_reject_reason_601);
            parlayTipBarTxt.setVisibility(View.VISIBLE);
            showParlayTipBar();
        } else if (combination != null && !combination.isEmpty() && !combination.equalsIgnoreCase("null")) {
            String parlayOdds = Tools.getCurrencyFormat(parlayShoppingCart.getMixParlayOdds());

            parlayTipBarTxt.setVisibility(View.VISIBLE);
            parlayTipBarTxt.setText(String.format("%s @", combination));
            parlayTipBarOddsTxt.setVisibility(View.VISIBLE);
            parlayTipBarOddsTxt.setText(parlayOdds);
            showParlayTipBar();
        }
    }

    private void refreshParlayTickets() {
        Log.i(TAG, "refreshParlayTickets");
        ParlayShoppingCartBean parlayShoppingCart = DataManager.getInstance().getParlayShoppingCart(0);
        ArrayList<MultiTicketInfo> ticketList = parlayShoppingCart.getTicketList();

        if (ticketList != null && ticketList.size() > 0) {
            Log.d(TAG, "shoppingCart before = " + parlayShoppingCart);

            TicketsInfo ticketsInfo = new TicketsInfo();
            ticketsInfo.setMultiTicketInfo(ticketList);
            BetUserInfo betUserInfo = TicketUtil.getDecimalBetUserInfo();

            synchronized (MatchActivity.this) {
                waitForGetParlayTicket = true;
            }

            OddsApiManager.getInstance().getParlayTickets(ticketsInfo, betUserInfo, new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseFail(Exception e) {
                    Log.i(TAG, "error = " + e);

                    synchronized (this) {
                        waitForGetParlayTicket = false;

                        if (waitGetNextParlayTicket) {
                            waitGetNextParlayTicket = false;
                            refreshParlayTickets();
                        }
                    }
                }

                @Override
                public void onApiResponseSuccess(Object response) {
                    Log.i(TAG, "refreshParlayTickets response = " + response.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        long errorCode = jsonObject.getLong("ErrorCode");

                        if (errorCode == 0) {
                            JSONObject result = jsonObject.getJSONObject("Result");
                            JSONObject common = result.getJSONObject("Common");
                            int commonErrorCode = common.getInt("ErrorCode");

                            if (commonErrorCode == 52 || commonErrorCode == 53) {
                                showParlayAlertDialog("", getString(R.string.str_max_payout_error_msg), ticketList.get(ticketList.size() - 1));
                            } else if (commonErrorCode == 58) {
                                JSONArray tickets = result.getJSONArray("Tickets");

                                MultiTicketInfo lastTicket = ticketList.get(ticketList.size() - 1);
                                String errorMsg = null;
                                if (tickets != null) {
                                    errorMsg = ParlayShoppingCartBean.getTicketErrorMsg(tickets, lastTicket.getOddsid(), 58);
                                    if (errorMsg == null) lastTicket = null;
                                }
                                if (errorMsg == null) {
                                    errorMsg = common.getString("ErrorMsg");
                                }
                                showParlayAlertDialog("",
                                        TextUtils.isEmpty(errorMsg) ? getString(R.string.info_service_error) : errorMsg, lastTicket);
                                refreshParlayIcon();
                            } else {
                                DataManager.getInstance().getParlayShoppingCart(0).setTicketsData(result);
                                refreshParlayIcon();
                                Log.d(TAG, "shoppingCart after = " + parlayShoppingCart);
                            }
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "error = " + e);
                    }

                    synchronized (this) {
                        waitForGetParlayTicket = false;

                        if (waitGetNextParlayTicket) {
                            waitGetNextParlayTicket = false;
                            refreshParlayTickets();
                        }
                    }
                }
            });
        } else {
            Log.i(TAG, "refreshParlayTickets no any tickets.");

            synchronized (MatchActivity.this) {
                waitForGetParlayTicket = false;
            }
        }
    }

    private void resetBitcoinChart() {
        if (SportType == 175) {
            filterLeagueImg.setVisibility(View.GONE);
            filterMyFavoriteImg.setVisibility(View.GONE);
            chartImg.setVisibility(View.VISIBLE);
            chartProgressBar.setVisibility(View.VISIBLE);
            chartWebView.setVisibility(View.GONE);

            getBitCoinChart();
        } else {
            filterLeagueImg.setVisibility(View.VISIBLE);
            filterMyFavoriteImg.setVisibility(View.VISIBLE);
            chartImg.setVisibility(View.GONE);
            chartLayout.setVisibility(View.GONE);
            chartWebView.loadUrl("about:blank");
        }
        updateBitcoinUMView(false);
        checkBitcoinUM();
    }


    final void resetFilterCondition(Boolean isCheckLive, Boolean isFromFunCallBack) {

        if (isCheckLive) {
            isFilterFastMarket = false;
        }
        isFilterLiveStream = false;

        filterSelectedLeagueIds = new ArrayList<>();

        updateFilterView(isFromFunCallBack);
    }

    private void resetSound() {
        soundIcon.setImageResource(R.drawable.ic_icon_sound_on);
        HighlightStreamingManager.getInstance().getStreamingPlayer().l0(1f);
    }

    private void scrollToSmallVideoMatch() {
        // check position
        HashMap<String, Integer> positions = adapter.getMatchPosition(StreamingManager.getInstance().getSmallVideoMatch());
        if (!positions.isEmpty()) {

            // open list
            int groupPosition = positions.get("GROUP_POSITION_KEY");
            int childPosition = positions.get("CHILD_POSITION_KEY");
            LeagueGroupBean leagueGroupBean = (LeagueGroupBean) adapter.getGroup(groupPosition);
            boolean isCollapse = DataManager.getInstance().isCollapsing("LEAGUE_" + leagueGroupBean.getLeagueId() + leagueGroupBean.getIsLive());
            boolean isCollapseMatch = DataManager.getInstance().isCollapsing("MATCH_" + StreamingManager.getInstance().getSmallVideoMatch().getMatchId());
            if (isCollapse || isCollapseMatch) {
                matchListView.expandGroup(groupPosition);
                DataManager.getInstance().setCollapsing("LEAGUE_" + leagueGroupBean.getLeagueId() + leagueGroupBean.getIsLive(), false);
                DataManager.getInstance().setCollapsing("MATCH_" + StreamingManager.getInstance().getSmallVideoMatch().getMatchId(), false);
            }
            // get position
            try {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
                int flatPosition = matchListView.getFlatListPosition(packedPositionForChild);

                matchListView.post(new MatchActivityIndexRunnable(this, flatPosition, 0));
            } catch (Exception e) {
                closeSmallVideo();
            }

        } else {
            closeSmallVideo();
        }
    }

}
