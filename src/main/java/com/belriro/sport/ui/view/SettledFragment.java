/*
 * Shows a user's settled bets as date groups that expand into child rows, as an abstract fragment
 * that subclasses finish by supplying the menu, the group list and the expand step. The spinner
 * picks a TicketGroup ordinal, and every is*Statement predicate reads that ordinal to choose the
 * endpoint and how each row is filled. Opening a group calls getSettledBetsLevel2 or
 * get3RdPartySettledBets, which parse the JSON reply into BetModelBean lists. When visible, the
 * fragment caches each list in the DataManager singleton under the group's statementGroupTime.
 * handleSettledChildList then reads the cache back, sorts it, builds one child item per bet and
 * calls expandChildItems. A load starts only once the fragment is both started and visible.
 */
package com.belriro.sport.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.display.DiscoveryClickHandler;
import app.display.DisplayHelper;

import com.google.gson.Gson;
import com.cymevia.sdk.lib.api.constant.TicketGroup;
import com.cymevia.sdk.lib.api.model.pmodel.CashOutTicketInfo;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetModelBean;
import com.belriro.sport.bean.ChoiceDetailViewModelBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.data.statement.Statement3rdAllbetTheme;
import com.belriro.sport.data.statement.Statement3rdBaccaratTheme;
import com.belriro.sport.data.statement.Statement3rdLGTheme;
import com.belriro.sport.data.statement.Statement3rdNiuNiuTheme;
import com.belriro.sport.data.statement.Statement3rdSicboTheme;
import com.belriro.sport.data.statement.Statement3rdUrlTheme;
import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.adapter.StatementSettlementAdapter;
import com.belriro.sport.ui.view.adapter.StatementSpinnerAdapter;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PictureUtil;
import com.belriro.sport.util.SpaceItemDecoration;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that both the list's swipe layout and the empty-hint swipe
 * layout route pulls to the same onRefresh.
 */
public abstract class SettledFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the "FULL_PAGE_MODE" argument read in onCreateView; when it equals that same text,
     * initView hides the bottom spacer.
     */
    public String mParam1;

    public Activity mActivity;
    public Context mContext;
    /**
     * Bound to the main looper, so any runnable posted through it runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Both flags must be true before reloadMenu runs; mIsVisible also decides whether fetched bets
     * are written to the shared cache.
     */
    public Boolean mIsVisible = false, mIsStarted = false;

    public Spinner statementSwitchSpinner;
    public StatementSpinnerAdapter statementSpinnerAdapter;
    public ViewGroup statementSwitchLayout;
    /**
     * Ordinals of TicketGroup in spinner order, so a spinner position indexes straight into this
     * list; initView seeds it with the sports book ordinal only, and the spinner adapter is built
     * on this same list.
     */
    public ArrayList<Integer> statementSelList;

    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A second pull-to-refresh container around the empty-list hint; showRefreshProgress hides it
     * while a load runs.
     */
    public SwipeRefreshLayout swipeEmptyListHintContainer;

    public FrameLayout emptyBottomSpace;
    public RecyclerView resultRecyclerView;
    public TextView totalBetTxt;
    public TextView totalWinLossTxt;
    public TextView totalStakeValueTxt;
    public TextView totalWinLossValueTxt;
    public double totalStakeValue;
    public double totalWinLossValue;
    public Button goMatchListBtn;


    /**
     * Used as the spinner's touch listener: returning true consumes the touch, so the spinner
     * cannot open while a refresh is running; with no swipe layout yet it returns false and the
     * touch goes through. The view and event are not read.
     */
    private boolean isSwipeRefreshAllowingTouch(View view, MotionEvent event) {
        return mSwipeRefreshLayout != null ? mSwipeRefreshLayout.isRefreshing() : false;
    }


    /**
     * Turns each literal backslash-n-space sequence into a real newline, e.g. a backslash, an 'n',
     * a space and then "1.5" becomes a line break followed by "1.5"; text without the sequence is
     * returned as is. The input must be non-null, since contains is called on it.
     */
    private String getOddsInfo(String oddsInfo) {
        String result = oddsInfo;
        if (oddsInfo.contains("\\n ")) {
            result = oddsInfo.replace("\\n ", "\n");
        }

        return result;
    }


    /**
     * Sends a back press to the host activity, so it needs the fragment to be attached; the view
     * is ignored.
     */
    private void goBackToPreviousPage(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Static bridge that lets code holding a fragment reference trigger the private back
     * navigation.
     */
    static void onGoMatchListClick(SettledFragment fragment, View view) {
        fragment.goBackToPreviousPage(view);
    }

    /**
     * Static bridge to the private touch check, returning true only while the main swipe layout is
     * refreshing.
     */
    static boolean onSwipeLayoutTouch(SettledFragment fragment, View view, MotionEvent event) {
        return fragment.isSwipeRefreshAllowingTouch(view, event);
    }

    /**
     * Converts one third-party result object into bets. When the Allbet group is selected, its
     * parser wins whatever the theme says. Otherwise the theme is matched case-insensitively
     * against five names. An unmatched theme yields an empty list, so that entry adds nothing to
     * the caller's result.
     */
    private ArrayList<BetModelBean> transferJsonToBetModelBeanArray(JSONObject jsonObject, String theme) {
        ArrayList<BetModelBean> betModelBeanArray = new ArrayList<>();
        if (isAllbetStatement()) {
            Statement3rdAllbetTheme allbetTheme = new Gson().fromJson(jsonObject.toString(), Statement3rdAllbetTheme.class);
            Log.i(getLogTag(), "allbetTheme theme = " + allbetTheme.toString());

            betModelBeanArray = allbetTheme.toBetModelBeanArray();
        } else if (theme.equalsIgnoreCase("Baccarat")) {
            Statement3rdBaccaratTheme baccaratTheme = new Gson().fromJson(jsonObject.toString(), Statement3rdBaccaratTheme.class);
            Log.i(getLogTag(), "baccarrat theme = " + baccaratTheme.toString());

            betModelBeanArray = baccaratTheme.toBetModelBeanArray();
        } else if (theme.equalsIgnoreCase("SicBo")) {
            Statement3rdSicboTheme sicboTheme = new Gson().fromJson(jsonObject.toString(), Statement3rdSicboTheme.class);
            Log.i(getLogTag(), "sicbo theme = " + sicboTheme.toString());

            betModelBeanArray = sicboTheme.toBetModelBeanArray();
        } else if (theme.equalsIgnoreCase("NiuNiu")) {
            Statement3rdNiuNiuTheme niuNiuTheme = new Gson().fromJson(jsonObject.toString(), Statement3rdNiuNiuTheme.class);
            Log.i(getLogTag(), "NiuNiu theme = " + niuNiuTheme.toString());

            betModelBeanArray = niuNiuTheme.toBetModelBeanArray();
        } else if (theme.equalsIgnoreCase("Url")) {
            Statement3rdUrlTheme urlTheme = new Gson().fromJson(jsonObject.toString(), Statement3rdUrlTheme.class);
            Log.i(getLogTag(), "urlTheme theme = " + urlTheme.toString());

            betModelBeanArray = urlTheme.toBetModelBeanArray();
        } else if (theme.equalsIgnoreCase("Soccer")) {
            Statement3rdLGTheme lgSoccerTheme = new Gson().fromJson(jsonObject.toString(), Statement3rdLGTheme.class);
            Log.i(getLogTag(), "LGSoccerTheme theme = " + lgSoccerTheme.toString());

            // Soccer entries carry their detail text as the first element of this object's own
            // Result array; a missing path leaves the description empty instead of aborting.
            String transDesc = "";
            try {
                transDesc = jsonObject.getJSONArray("Result").getJSONObject(0).getJSONObject("Soccer").toString();
            } catch (JSONException e) {
            }
            lgSoccerTheme.setTransDesc(transDesc);
            // Unlike the other themes, the Soccer branch yields exactly one bean.
            betModelBeanArray.add(lgSoccerTheme.toBetModelBean());
        }
        return betModelBeanArray;
    }

    /**
     * Comparator for newest-first order: a larger OrigTransDate sorts earlier. For example o1 =
     * 200 and o2 = 100 gives -1, so o1 comes first; equal dates give 0 and keep their order under
     * the stable Collections.sort.
     */
    private static int compareOrigTransDate(BetModelBean o1, BetModelBean o2) {
        if (o1.getOrigTransDate() == o2.getOrigTransDate())
            return 0;

        return o1.getOrigTransDate() > o2.getOrigTransDate() ? -1 : 1;
    }


    /**
     * The shared DataManager caches are cleared before any view exists, so a new instance starts
     * with no bets or groups from an earlier one. mActivity and mContext are set before initView,
     * which needs mContext for the spinner adapter and the layout manager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_statement_bet_list, container, false);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("FULL_PAGE_MODE");
        }

        resetSettlementData();

        mActivity = getActivity();
        mContext = getContext();

        initView(rootView);

        return rootView;
    }

    /**
     * setMenuVisibility may have run first; whichever of the two callbacks makes both flags true
     * triggers the load.
     */
    @Override
    public void onStart() {
        super.onStart();
        mIsStarted = true;

        if (mIsVisible && mIsStarted) {
            // only load the page when start and visible.
            reloadMenu();
        }
    }

    /**
     * Clearing the flag stops a later visibility change from loading the menu while the fragment
     * is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        mIsStarted = false;
    }

    /**
     * The host calls this when the fragment becomes or stops being the visible page. A load starts
     * each time it turns visible while started, so reloadMenu can run more than once in a
     * fragment's life.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        mIsVisible = visible;

        if (mIsStarted && mIsVisible) {
            // only load the page when start and visible.
            reloadMenu();
        }
    }

    /**
     * Binds every view and listener. The spinner adapter is created before the spinner is found,
     * because setAdapter and the is*Statement predicates all read it.
     */
    public void initView(View rootView) {
        statementSelList = new ArrayList<>();
        statementSelList.add(TicketGroup.TICKET_GROUP_SPORTS_BOOK.ordinal());

        statementSpinnerAdapter = new StatementSpinnerAdapter(mContext, statementSelList);

        emptyBottomSpace = (FrameLayout) rootView.findViewById(R.id.emptyBottomSpace);
        resultRecyclerView = (RecyclerView) rootView.findViewById(R.id.statementTodayRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultRecyclerView.setLayoutManager(linearLayoutManager);
        // The spacing decoration uses 0, so rows sit flush against each other.
        resultRecyclerView.addItemDecoration(new SpaceItemDecoration(0));

        totalBetTxt = (TextView) rootView.findViewById(R.id.totalBetTxt);
        totalBetTxt.setText(getString(R.string.total_stake_text) + ":");
        totalWinLossTxt = (TextView) rootView.findViewById(R.id.totalWinLossTxt);
        totalWinLossTxt.setText(getString(R.string.win_lose) + ":");
        totalStakeValueTxt = (TextView) rootView.findViewById(R.id.totalStakeValueTxt);
        totalWinLossValueTxt = (TextView) rootView.findViewById(R.id.totalWinLossValueTxt);

        swipeEmptyListHintContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_empty_list_hint_container);
        // The empty-hint container shares this fragment's onRefresh, so a pull on an empty list
        // reloads the same way as a pull on the list.
        swipeEmptyListHintContainer.setOnRefreshListener(this);
        swipeEmptyListHintContainer.setColorSchemeResources(R.color.colorPrimary);
        goMatchListBtn = (Button) rootView.findViewById(R.id.match_list_btn);
        goMatchListBtn.setOnClickListener(this::goBackToPreviousPage);

        statementSwitchLayout = (ViewGroup) rootView.findViewById(R.id.statement_switch_layout);
        statementSwitchSpinner = (Spinner) rootView.findViewById(R.id.statement_switch_spinner);
        statementSwitchSpinner.setAdapter(statementSpinnerAdapter);
        // Reloads only when the chosen group differs from the adapter's current selection. This
        // ignores the selection callback that Android sends when the spinner is first laid out on
        // the item that is already selected. The adapter's selection is updated before
        // getStatementSettledData, because the load and every is*Statement predicate read it.
        statementSwitchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int selectId = statementSelList.get(position);

                if (statementSpinnerAdapter.getSelectedItem() != selectId) {
                    statementSpinnerAdapter.setSelectedItem(selectId);
                    getStatementSettledData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        statementSwitchSpinner.setOnTouchListener(this::isSwipeRefreshAllowingTouch);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);


        // A null argument leaves the spacer visible; only the exact "FULL_PAGE_MODE" text hides
        // it.
        if (mParam1 != null) {
            if (mParam1.equals("FULL_PAGE_MODE")) {
                emptyBottomSpace.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Called by handleSettledChildList once all children have been added to the group; the
     * subclass decides how the expanded rows appear.
     */
    public abstract void expandChildItems(StatementSettlementAdapter.GroupItem group, int position);


    /**
     * Loads the bets of one date group. Ticket groups listed in isDisplayApi go to the third-party
     * endpoint; all others use this sportsbook call. The host activity must be a BaseActivity,
     * because a non-cancelable progress dialog is shown at once and every callback path below
     * hides it again.
     */
    public void getSettledBetsLevel2(final StatementSettlementAdapter.GroupItem group, int position, final boolean isCashOutTicketSettled) {

        if (isDisplayApi()) {
            get3RdPartySettledBets(group, position, isCashOutTicketSettled);
            return;
        }

        ((BaseActivity) getActivity()).showNonCancelableProgress();
        // The language comes from entry 0 of the device language map, and the ticket group is
        // rebuilt from the adapter's selected ordinal.
        final String lang = ConstantUtil.devLangMap.get(0);
        Log.i(getLogTag(), "winLostDate: " + group.statementGroupTime);
        OddsApiManager.getInstance().getSettledBetsLevel2(group.statementGroupTime, TicketGroup.values()[statementSpinnerAdapter.getSelectedItem()], lang,
                isCashOutTicketSettled, new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception e) {
                        Log.i(getLogTag(), "error = " + e);
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).hideProgressDialog();
                        }
                    }

                    @Override
                    public void onApiResponseSuccess(Object bean) {
                        Log.i(getLogTag(), "winLostDate: " + group.statementGroupTime + ", getSettledBetsLevel2: " + bean.toString());
                        try {
                            // The reply is parsed once to read ErrorCode and again below for
                            // Result; a missing ErrorCode throws into the catch, which only hides
                            // the dialog.
                            long errorCode = new JSONObject(bean.toString()).getLong("ErrorCode");
                            if (errorCode == 0) {
                                JSONObject jsonObject = new JSONObject(bean.toString());

                                if (jsonObject.has("Result")) {
                                    ArrayList<BetModelBean> betModelBeanArray = new ArrayList<>();
                                    JSONArray resultArray = jsonObject.getJSONArray("Result");
                                    for (int i = 0; i < resultArray.length(); i++) {

                                        JSONObject resultObj = resultArray.getJSONObject(i);
                                        BetModelBean betModelBean = new BetModelBean(resultObj);
                                        // For cash-out bets that carry a CashOutTicket object, the
                                        // settled price is stored formatted to two decimals, and a
                                        // null account code becomes an empty string.
                                        if (betModelBean.getIsCashOut() && resultObj.has("CashOutTicket") && resultObj.getJSONObject("CashOutTicket") != null) {
                                            CashOutTicketInfo cashOutTicketInfo = CashOutTicketInfo.newFromJsonObject(resultObj.getJSONObject("CashOutTicket"));
                                            betModelBean.setCashOutSettledPriceStr(Tools.getCurrencyFormat2DecimalPlace(cashOutTicketInfo.getCashOutPrice()));
                                            betModelBean.setCashOutSettledAcCode(cashOutTicketInfo.getAcCode() != null ? cashOutTicketInfo.getAcCode() : "");
                                        }
                                        betModelBeanArray.add(betModelBean);
                                    }

                                    // The list is cached only while the page is visible. When
                                    // hidden, handleSettledChildList finds no entry, or an older
                                    // one, for this date.
                                    if (mIsVisible) {
                                        DataManager.getInstance().getStatementSettledBetModelHaspMap().put(group.statementGroupTime, betModelBeanArray);
                                    }
                                }
                                // Cleared even when Result was absent; handleSettledChildList then
                                // builds rows from whatever is already cached for this date.
                                group.isReload = false;
                                handleSettledChildList(group, position);

                                if (getActivity() != null) {
                                    ((BaseActivity) getActivity()).hideProgressDialog();
                                }
                            } else {
                                // A non-zero ErrorCode still rebuilds children from any earlier
                                // cached list for the date, but does not clear isReload.
                                handleSettledChildList(group, position);
                                if (getActivity() != null) {
                                    ((BaseActivity) getActivity()).hideProgressDialog();
                                }

                                Log.i(getLogTag(), "error = " + errorCode);
                            }
                        } catch (Exception e) {
                            if (getActivity() != null) {
                                ((BaseActivity) getActivity()).hideProgressDialog();
                            }
                            Log.i(getLogTag(), "error = " + e);
                        }
                    }
                });
    }


    /**
     * Third-party variant of the level-2 load. It needs the logged-in user's country code; any
     * failure while reading it leaves the code empty, and an empty code ends the call with a toast
     * before any request is sent.
     */
    public void get3RdPartySettledBets(final StatementSettlementAdapter.GroupItem group, int position, boolean isCashOutTicketSettled) {

        ((BaseActivity) getActivity()).showNonCancelableProgress();
        final String lang = ConstantUtil.devLangMap.get(0);
        String country = "";

        try {
            country = CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCountryCode();
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(country)) {
            ((BaseActivity) getActivity()).hideProgressDialog();
            Toast.makeText(SasaSportApplication.getInstance(), getString(R.string.info_service_error), Toast.LENGTH_LONG).show();
            return;
        }

        Log.i(getLogTag(), "winLostDate: " + group.statementGroupTime);
        OddsApiManager.getInstance().get3RdPartySettledBets(TicketGroup.values()[statementSpinnerAdapter.getSelectedItem()], country, group.statementGroupTime, lang,
                isCashOutTicketSettled, new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception e) {
                        Log.i(getLogTag(), "error = " + e);
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).hideProgressDialog();
                        }
                    }

                    @Override
                    public void onApiResponseSuccess(Object bean) {
                        Log.i(getLogTag(), "winLostDate: " + group.statementGroupTime + ", get3RdPartySettledBets: " + bean.toString());
                        try {
                            long errorCode = new JSONObject(bean.toString()).getLong("ErrorCode");
                            if (errorCode == 0) {
                                JSONObject jsonObject = new JSONObject(bean.toString());

                                if (jsonObject.has("Result")) {
                                    ArrayList<BetModelBean> betModelBeanArray = new ArrayList<>();
                                    JSONArray resultArray = jsonObject.getJSONArray("Result");
                                    for (int i = 0; i < resultArray.length(); i++) {
                                        JSONObject resultObj = resultArray.getJSONObject(i);
                                        // Result items are either a single themed bet or a wrapper
                                        // whose "List" holds themed bets; items with neither key,
                                        // and nested items without a Theme, are skipped.
                                        if (resultObj.has("Theme")) {
                                            String theme = resultObj.getString("Theme");
                                            ArrayList<BetModelBean> tempBetModelBeanArray = transferJsonToBetModelBeanArray(resultObj, theme);
                                            betModelBeanArray.addAll(tempBetModelBeanArray);
                                        } else if (resultObj.has("List")) {
                                            JSONArray subResultArray = resultObj.getJSONArray("List");
                                            for (int j = 0; j < subResultArray.length(); j++) {
                                                JSONObject subResultObj = subResultArray.getJSONObject(j);
                                                if (subResultObj.has("Theme")) {
                                                    String theme = subResultObj.getString("Theme");
                                                    ArrayList<BetModelBean> tempBetModelBeanArray = transferJsonToBetModelBeanArray(subResultObj, theme);
                                                    betModelBeanArray.addAll(tempBetModelBeanArray);
                                                }
                                            }
                                        }
                                    }

                                    // Cached only while visible, as in the sportsbook path.
                                    if (mIsVisible) {
                                        DataManager.getInstance().getStatementSettledBetModelHaspMap().put(group.statementGroupTime, betModelBeanArray);
                                    }
                                    // Unlike the sportsbook path, children are built only when
                                    // Result is present; a reply without it just closes the
                                    // dialog.
                                    group.isReload = false;
                                    handleSettledChildList(group, position);
                                }
                                if (getActivity() != null) {
                                    ((BaseActivity) getActivity()).hideProgressDialog();
                                }
                            } else {
                                // On a non-zero ErrorCode the toast shows the code followed by the
                                // raw reply, and only when the activity still exists and is not
                                // destroyed.
                                if (getActivity() != null && !getActivity().isDestroyed()) {
                                    ((BaseActivity) getActivity()).hideProgressDialog();
                                    String message = "Error " + errorCode + "\n" + bean.toString();
                                    Toast.makeText(SasaSportApplication.getInstance(), message, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            if (getActivity() != null) {
                                ((BaseActivity) getActivity()).hideProgressDialog();
                            }
                            Log.i(getLogTag(), "error = " + e);
                        }
                    }
                });
    }


    /**
     * Builds the group's child rows from the list cached for its date; with no cached list nothing
     * is added and expandChildItems is not called. Sorting happens in place, so the cached list
     * itself becomes newest-first, and each child's id is its index after the sort. Parlay bets,
     * transaction rows and single bets each get their own child type.
     */
    private void handleSettledChildList(StatementSettlementAdapter.GroupItem group, int position) {

        ArrayList<BetModelBean> betModelBeanArray = DataManager.getInstance().getStatementSettledBetModelHaspMap().get(group.statementGroupTime);

        if (betModelBeanArray != null) {
            Collections.sort(betModelBeanArray, SettledFragment::compareOrigTransDate);

            for (int i = 0; i < betModelBeanArray.size(); i++) {
                ArrayList<ChoiceDetailViewModelBean> choiceDetailViewModelBeanArray = betModelBeanArray.get(i).getChoiceDetailViewModelBeans();
                if (betModelBeanArray.get(i).isParlay()) {
                    StatementSettlementAdapter.ChildParlayItem child = new StatementSettlementAdapter.ChildParlayItem();
                    child.id = i;
                    child.group = group;
                    child.comboItemBeans = betModelBeanArray.get(i).getComboItemBeans();
                    child.choiceDetailViewModelBeans = betModelBeanArray.get(i).getChoiceDetailViewModelBeans();
                    child.statementContentBetTime = betModelBeanArray.get(i).getTransDateLocalTime();
                    child.statementContentBetCash = betModelBeanArray.get(i).getStake();
                    child.statementContentWinLost = betModelBeanArray.get(i).getWinLost();
                    child.statementContentTicketStatus = betModelBeanArray.get(i).getTicketStatus();
                    child.statementContentStatus = betModelBeanArray.get(i).getStatus();
                    child.statementContentOddsType = betModelBeanArray.get(i).getOddType();
                    child.statementContentTransId = betModelBeanArray.get(i).getTransId();
                    child.statementContentTransIdFormat = betModelBeanArray.get(i).getTransIdFormat();
                    child.statementContentUserIP = betModelBeanArray.get(i).getUserIP();
                    child.statementContentMixParlayBetTypeName = betModelBeanArray.get(i).getMixParlayBetTypeName();
                    child.statementContentCommission = betModelBeanArray.get(i).getCommission();
                    // An empty commission string is shown as "0.00"; a null one is kept as null.
                    if (child.statementContentCommission != null && child.statementContentCommission.length() <= 0) {
                        child.statementContentCommission = "0.00";
                    }
                    // The combo detail block appears only when the bet has detail and its ticket
                    // status is none of "reject", "refund" or "void"; these comparisons are
                    // case-sensitive.
                    child.isNeedShowParlayComboLayout = betModelBeanArray.get(i).isHasDetail() &&
                            !betModelBeanArray.get(i).getTicketStatus().equals("reject") &&
                            !betModelBeanArray.get(i).getTicketStatus().equals("refund") &&
                            !betModelBeanArray.get(i).getTicketStatus().equals("void");
                    child.hasResult = betModelBeanArray.get(i).getHasResult();

                    child.statementContentRefNo = betModelBeanArray.get(i).getRefNo();
                    child.statementContentStake = betModelBeanArray.get(i).getStake();
                    child.statementContentTransDate = betModelBeanArray.get(i).getTransDate();
                    child.statementContentWinLostDate = betModelBeanArray.get(i).getWinlostDate();
                    child.statementContentOrigTransDate = betModelBeanArray.get(i).getOrigTransDate();
                    child.statementContentHDP1 = betModelBeanArray.get(i).getHdp1();
                    child.statementContentOddsSpread = betModelBeanArray.get(i).getOddsSpread();
                    child.statementBetType = betModelBeanArray.get(i).getBetType();

                    child.statementSportType = betModelBeanArray.get(i).getSportType();
                    child.isGodOfFortune = betModelBeanArray.get(i).getGodOfFortune();
                    // Empty extension values fall back to "0", so return stake and discount always
                    // hold a number string.
                    child.returnStake = betModelBeanArray.get(i).getExtension4().isEmpty() ? "0" : betModelBeanArray.get(i).getExtension4();
                    child.godOfDiscount = betModelBeanArray.get(i).getExtension5().isEmpty() ? "0" : betModelBeanArray.get(i).getExtension5();

                    group.addChild(child);
                } else {
                    // The transactions statement shows only a description, a local time and a
                    // win/loss amount per row.
                    if (isTransactionsStatement()) {
                        StatementSettlementAdapter.ChildTransactionItem child = new StatementSettlementAdapter.ChildTransactionItem();
                        child.id = i;
                        child.group = group;
                        child.statementTicketTransDesc = betModelBeanArray.get(i).getTransDesc();
                        child.statementTicketWinLostDate = betModelBeanArray.get(i).getTransDateLocalTime();
                        child.statementTicketWinLost = betModelBeanArray.get(i).getWinLost();

                        group.addChild(child);
                    } else {
                        StatementSettlementAdapter.ChildItem child = new StatementSettlementAdapter.ChildItem();
                        child.id = i;
                        child.group = group;

                        // When a bet has no choice details, an empty bean built from an empty
                        // JSONObject stands in, so the getters below never index into an empty
                        // list.
                        ChoiceDetailViewModelBean choiceDetailViewModelBean = (choiceDetailViewModelBeanArray.size() > 0) ? choiceDetailViewModelBeanArray.get(0) : new ChoiceDetailViewModelBean(new JSONObject());
                        child.statementContentSportType = choiceDetailViewModelBean.getSportName();
                        child.statementContentSportBetType = choiceDetailViewModelBean.getBetTypeName();
                        child.statementBetType = choiceDetailViewModelBean.getBetType();

                        child.statementContentACCode = betModelBeanArray.get(i).getACCode();
                        child.cashOutSettledPrice = betModelBeanArray.get(i).getCashOutSettledPriceStr();
                        child.cashOutSettledAcCode = betModelBeanArray.get(i).getCashOutSettledAcCode();
                        child.cashOutHasDetail = betModelBeanArray.get(i).getShowCashOutHistory();

                        // Chooses the choice text. In this branch, Allbet uses the game type; Saba
                        // Club, the only group left for the inner else, uses the game name; every
                        // other listed group joins its non-sports detail lines.
                        if (isAllbetStatement() || isSabaClubStatement() || isIonStatement() || isAEStatement() || isSAGamingStatement() || isWMStatement() || isPPLiveCasinoStatement()
                                || isSportsLotteryStatement() || isBGLiveCasinoStatement() || isFGGLiveCasinoStatement()) {
                            if (isAllbetStatement()) {
                                child.setStatementContentChoice(betModelBeanArray.get(i).getGameType());
                            } else if (isIonStatement() || isAEStatement() || isSAGamingStatement() || isWMStatement() || isPPLiveCasinoStatement()
                                    || isSportsLotteryStatement() || isBGLiveCasinoStatement() || isFGGLiveCasinoStatement()) {
                                // Joins the detail lines with "<br>" between them but not after
                                // the last, e.g. ["a", "b", "c"] becomes "a<br>b<br>c"; an empty
                                // list gives "".
                                StringBuilder stringBuilder = new StringBuilder();
                                ArrayList<String> detailChoiceList = betModelBeanArray.get(i).getNonSportsChoiceDetails();
                                for (int index = 0; index < detailChoiceList.size(); index++) {
                                    stringBuilder.append(detailChoiceList.get(index));
                                    if (index < detailChoiceList.size() - 1) {
                                        stringBuilder.append("<br>");
                                    }
                                }
                                child.setStatementContentChoice(stringBuilder.toString());
                            } else {
                                child.setStatementContentChoice(betModelBeanArray.get(i).getGameName());
                            }
                        } else if (isMacauGamesStatement() || isCasinoStatement() || isKenoMaxGameStatement()) {
                            child.setStatementContentChoice(betModelBeanArray.get(i).getGameName());
                        } else if (isIonFunkyGameStatement() || isLeapGamingStatement()) {
                            child.setStatementContentChoice(betModelBeanArray.get(i).getExtension6());
                        } else if (isSportsBBINStatement()) {
                            StringBuilder stringBuilder = new StringBuilder();
                            ArrayList<String> detailChoiceList = betModelBeanArray.get(i).getNonSportsChoiceDetails();
                            for (int index = 0; index < detailChoiceList.size(); index++) {
                                stringBuilder.append(detailChoiceList.get(index));
                                if (index < detailChoiceList.size() - 1) {
                                    stringBuilder.append("<br>");
                                }
                            }
                            child.setStatementContentChoice(stringBuilder.toString());
                        } else {
                            child.setStatementContentChoice(choiceDetailViewModelBean.getChoice());
                        }
                        child.choiceDetailViewModelBean = choiceDetailViewModelBean;
                        child.statementContentHomeName = choiceDetailViewModelBean.getHomeName();
                        child.statementContentAwayName = choiceDetailViewModelBean.getAwayName();
                        // Default second line: live score, then home, vs and away names. For
                        // example "1-0", "A", "v" and "B" give "1-0A v B".
                        String resultScore = choiceDetailViewModelBean.getLiveScore() + choiceDetailViewModelBean.getHomeName() + " " + choiceDetailViewModelBean.getVs() + " " + choiceDetailViewModelBean.getAwayName();
                        // A choice bet type of "10" forces sportType 999; otherwise the choice's
                        // sport type is parsed as a number.
                        int sportType = choiceDetailViewModelBean.getBetType().equalsIgnoreCase(String.valueOf(10)) ? 999 : Tools.getNumberFormat(choiceDetailViewModelBean.getSportType()).intValue();
                        // For sport type 50, non-empty player names are appended: a newline and
                        // the first player, then " & " and the second, e.g. "...\nP1 & P2".
                        if (sportType == 50) {
                            if (!choiceDetailViewModelBean.getPlayer1().isEmpty()) {
                                resultScore = DiscoveryClickHandler.newStringBuilder(resultScore).append(String.format("\n%s", choiceDetailViewModelBean.getPlayer1())).toString();
                            }
                            if (!choiceDetailViewModelBean.getPlayer2().isEmpty()) {
                                resultScore = DiscoveryClickHandler.newStringBuilder(resultScore).append(String.format(" & %s", choiceDetailViewModelBean.getPlayer2())).toString();
                            }
                        }

                        // Chooses the second display line. Ion, PP, sports lottery and FGG show
                        // the transaction id; AE shows the third-party game id; SA Gaming and BG
                        // show extension 7. WM and Allbet show extension 7 for bet type "3413" and
                        // extension 6 otherwise. Saba Club, the remaining case, shows "No."
                        // followed by extension 6.
                        if (isAllbetStatement() || isSabaClubStatement() || isIonStatement() || isAEStatement() || isSAGamingStatement() || isWMStatement() || isPPLiveCasinoStatement()
                                || isSportsLotteryStatement() || isBGLiveCasinoStatement() || isFGGLiveCasinoStatement()) {
                            if (isIonStatement() || isPPLiveCasinoStatement() || isSportsLotteryStatement() || isFGGLiveCasinoStatement()) {
                                child.statementContentScoreHomeAwayName = betModelBeanArray.get(i).getTransId();
                            } else if (isAEStatement()) {
                                child.statementContentScoreHomeAwayName = betModelBeanArray.get(i).getGameID3rd();
                            } else if (isSAGamingStatement() || isBGLiveCasinoStatement()) {
                                child.statementContentScoreHomeAwayName = betModelBeanArray.get(i).getExtension7();
                            } else if (isWMStatement() || isAllbetStatement()) {
                                if (betModelBeanArray.get(i).getBetType().equals(String.valueOf(3413))) {
                                    child.statementContentScoreHomeAwayName = betModelBeanArray.get(i).getExtension7();
                                } else {
                                    child.statementContentScoreHomeAwayName = betModelBeanArray.get(i).getExtension6();
                                }
                            } else {
                                child.statementContentScoreHomeAwayName = String.format("No.%s", betModelBeanArray.get(i).getExtension6());
                            }
                        } else if (isMacauGamesStatement() || isCasinoStatement() || isKenoMaxGameStatement()) {
                            child.statementContentScoreHomeAwayName = betModelBeanArray.get(i).getExtension6();
                        } else if (isBitcoinStatement()) {
                            child.statementContentScoreHomeAwayName = getString(R.string.str_title_short_for_number) + " " + choiceDetailViewModelBean.getMatchId();
                        } else if (isLeapGamingStatement()) {
                            child.statementContentScoreHomeAwayName = betModelBeanArray.get(i).getGameType() + "\n" + betModelBeanArray.get(i).getGameGroup();
                        } else {
                            child.statementContentScoreHomeAwayName = resultScore;
                        }

                        // Bet types "228" and "229" show only "@" and the odds, with no handicap;
                        // the check uses the choice detail's bet type, set above.
                        if (child.statementBetType.equalsIgnoreCase(String.valueOf(228)) ||
                                child.statementBetType.equalsIgnoreCase(String.valueOf(229))) {
                            child.statementContentHdpOdds = DiscoveryClickHandler.newStringBuilder("@").append(betModelBeanArray.get(i).getOdds()).toString();
                        } else {
                            // When the user has the MMR display enabled, an integer percentage is
                            // wrapped in an HTML font tag, with one color for zero and above and
                            // another for negatives. For example "5" gives hdp, then " (5) " in
                            // the first color, then "@" and the odds. A value that is not an
                            // integer, or that is empty, adds nothing.
                            if (CacheDataManager.getInstance().isUserEnableDisplayMMR()) {
                                String score = choiceDetailViewModelBean.getMrPercentage();
                                String percentage = "";
                                if (score != null && score.length() > 0) {
                                    try {
                                        int mrPercentage = Integer.parseInt(score);
                                        percentage = mrPercentage >= 0 ? String.format("<font color='#0000FF'> (%d) </font>", mrPercentage) : String.format("<font color='#FF0000'> (%d) </font>", mrPercentage);
                                    } catch (Exception e) {
                                        percentage = "";
                                    }
                                }
                                child.statementContentHdpOdds = choiceDetailViewModelBean.getHdp2_1() + percentage + "@" + betModelBeanArray.get(i).getOdds();
                            } else {
                                child.statementContentHdpOdds = choiceDetailViewModelBean.getHdp2_1() + "@" + betModelBeanArray.get(i).getOdds();
                            }
                        }

                        // Extension 8 is cut at its first "<br", e.g. "abc<br>def" becomes "abc".
                        // The cut is written back into the cached bean, so later rebuilds see the
                        // shortened text. This list also covers the sports BBIN group, which the
                        // earlier lists leave out.
                        if (isAllbetStatement() || isSabaClubStatement() || isIonStatement() || isAEStatement() || isSAGamingStatement() || isWMStatement() || isPPLiveCasinoStatement()
                                || isSportsLotteryStatement() || isBGLiveCasinoStatement() || isSportsBBINStatement() || isFGGLiveCasinoStatement()) {

                            String extension8 = betModelBeanArray.get(i).getExtension8();
                            int index = extension8.indexOf("<br");

                            if (index >= 0) {
                                betModelBeanArray.get(i).setExtension8(extension8.substring(0, index));
                            }

                            // These groups show "sport / game" as the start-time title; PP, Ion,
                            // sports lottery and FGG put the same text into their own title field
                            // instead; Saba Club falls to the game type.
                            if (isAEStatement() || isSAGamingStatement() || isWMStatement() || isAllbetStatement() || isBGLiveCasinoStatement() || isSportsBBINStatement()) {
                                child.statementContentStartTimeTitle = String.format("%s / %s", betModelBeanArray.get(i).getSportName(), betModelBeanArray.get(i).getGameName());
                            } else if (isPPLiveCasinoStatement() || isIonStatement() || isSportsLotteryStatement() || isFGGLiveCasinoStatement()) {
                                child.thirdPartyPPLiveCasinoTitle = String.format("%s / %s", betModelBeanArray.get(i).getSportName(), betModelBeanArray.get(i).getGameName());
                            } else {
                                child.statementContentStartTimeTitle = betModelBeanArray.get(i).getGameType();
                            }
                        } else if (isMacauGamesStatement() || isCasinoStatement() || isIonFunkyGameStatement()) {
                            child.statementContentStartTimeTitle = betModelBeanArray.get(i).getGameType() + " / " + betModelBeanArray.get(i).getGameGroup();
                        } else if (isKenoMaxGameStatement()) {
                            child.statementContentStartTimeTitle = betModelBeanArray.get(i).getGameType();
                        } else if (isBitcoinStatement()) {
                            child.statementContentStartTimeTitle = getString(R.string.str_title_price_settle_time);
                        } else if (isLeapGamingStatement()) {
                            child.statementContentStartTimeTitle = getString(R.string.str_title_event_time);
                        } else {
                            // Reached only by groups outside every earlier branch; it gives the
                            // event-time title unless the casino check holds.
                            child.statementContentStartTimeTitle = isCasinoStatement() ? betModelBeanArray.get(i).getGameType() + " / " + betModelBeanArray.get(i).getGameGroup() : getString(R.string.str_title_event_time);
                        }

                        // The start time comes from extension 7 for these groups, from the game
                        // type for sports BBIN, is empty for the casino-style groups, and is the
                        // local transaction time for Leap Gaming.
                        if (isAllbetStatement() || isSabaClubStatement() || isAEStatement() || isSAGamingStatement() || isWMStatement()) {
                            child.statementContentStartTime = betModelBeanArray.get(i).getExtension7();
                        } else if (isSportsBBINStatement()) {
                            child.statementContentStartTime = betModelBeanArray.get(i).getGameType();
                        } else if (isMacauGamesStatement() || isCasinoStatement() || isKenoMaxGameStatement() || isIonStatement() || isIonFunkyGameStatement() || isPPLiveCasinoStatement() || isSportsLotteryStatement() || isBGLiveCasinoStatement() || isFGGLiveCasinoStatement()) {
                            child.statementContentStartTime = "";
                        } else if (isLeapGamingStatement()) {
                            child.statementContentStartTime = betModelBeanArray.get(i).getTransDateLocalTime();
                        } else {
                            // The bet's local show time is preferred; the choice detail's show
                            // time is used only when that is empty.
                            child.statementContentStartTime = !betModelBeanArray.get(i).getGlobalShowTimeLocal().isEmpty() ? betModelBeanArray.get(i).getGlobalShowTimeLocal() : choiceDetailViewModelBean.getGlobalShowTime();
                        }
                        child.statementContentBetTime = betModelBeanArray.get(i).getTransDateLocalTime();
                        child.statementContentBetCash = betModelBeanArray.get(i).getStake();
                        child.statementContentStatus = betModelBeanArray.get(i).getStatus();
                        child.statementContentTicketStatus = betModelBeanArray.get(i).getTicketStatus();
                        child.statementContentWinLost = betModelBeanArray.get(i).getWinLost();
                        child.statementContentWinLostDate = betModelBeanArray.get(i).getWinlostDate();
                        // Leap Gaming rows put the sport name in the league slot; all others use
                        // the choice detail's league.
                        child.statementContentLeague = isLeapGamingStatement() ? betModelBeanArray.get(i).getSportName() : choiceDetailViewModelBean.getLeagueName();
                        child.statementContentBetType = choiceDetailViewModelBean.getOddsType();
                        child.statementContentTransId = betModelBeanArray.get(i).getTransId();

                        child.statementContentRefNo = betModelBeanArray.get(i).getRefNo();
                        // For these groups the "Ref No.:" label inside the formatted id is
                        // replaced with "ID:"; other groups keep the text unchanged.
                        if (isAllbetStatement() || isSabaClubStatement() || isIonStatement() || isAEStatement()) {
                            child.statementContentTransIdFormat = betModelBeanArray.get(i).getTransIdFormat().replace("Ref No.:", "ID:");
                        } else if (isSAGamingStatement() || isWMStatement() || isSportsBBINStatement() || isFGGLiveCasinoStatement()) {
                            child.statementContentTransIdFormat = betModelBeanArray.get(i).getTransIdFormat().replace("Ref No.:", "ID:");
                        } else if (isMacauGamesStatement() || isCasinoStatement() || isKenoMaxGameStatement()) {
                            child.statementContentTransIdFormat = betModelBeanArray.get(i).getTransIdFormat().replace("Ref No.:", "ID:");
                        } else {
                            child.statementContentTransIdFormat = betModelBeanArray.get(i).getTransIdFormat();
                        }

                        child.statementContentUserIP = betModelBeanArray.get(i).getUserIP();
                        child.statementContentVS = choiceDetailViewModelBean.getVs();
                        // Converts the escaped line breaks in the odds text into real newlines for
                        // display.
                        child.statementContentOddsInfo = getOddsInfo(choiceDetailViewModelBean.getOddsInfo());
                        child.statementContentCommission = betModelBeanArray.get(i).getCommission();
                        if (child.statementContentCommission != null && child.statementContentCommission.length() <= 0) {
                            child.statementContentCommission = "0.00";
                        }
                        child.statementContentMatchID = choiceDetailViewModelBean.getMatchId();
                        child.statementContentOddsSpread = betModelBeanArray.get(i).getOddsSpread();
                        child.statementContentHDP1 = betModelBeanArray.get(i).getHdp1();
                        // Replaces the choice-detail bet type set earlier with the bet's own bet
                        // type; the "228"/"229" check above has already used the earlier value.
                        child.statementBetType = betModelBeanArray.get(i).getBetType();
                        child.statementSportType = betModelBeanArray.get(i).getSportType();
                        child.sportType = sportType;
                        child.showDetails = true;
                        // Casino-style groups get the casino detail layout and never report a
                        // result; other groups take hasResult from the bet.
                        if (isAllbetStatement() || isSabaClubStatement() || isIonStatement() || isAEStatement() || isSAGamingStatement() || isWMStatement() || isMacauGamesStatement() ||
                                isCasinoStatement() || isKenoMaxGameStatement() || isIonFunkyGameStatement() || isPPLiveCasinoStatement() || isSportsLotteryStatement() || isBGLiveCasinoStatement() || isSportsBBINStatement() || isFGGLiveCasinoStatement()) {
                            child.showCasinoDetails = true;
                            child.hasResult = false;
                        } else {
                            child.showCasinoDetails = false;
                            child.hasResult = betModelBeanArray.get(i).getHasResult();
                        }
                        child.statementExtension2 = betModelBeanArray.get(i).getExtension2();
                        child.statementExtension5 = betModelBeanArray.get(i).getExtension5();
                        child.statementExtension6 = betModelBeanArray.get(i).getExtension6();
                        child.statementExtension7 = betModelBeanArray.get(i).getExtension7();
                        child.statementExtension8 = betModelBeanArray.get(i).getExtension8();

                        child.tranID3rd = betModelBeanArray.get(i).getTranID3rd();
                        child.vendorID = betModelBeanArray.get(i).getVendorID();
                        child.gameID3rd = betModelBeanArray.get(i).getGameID3rd();
                        child.resultBaccarat = betModelBeanArray.get(i).getBaccaratResult();
                        child.resultSicbo = betModelBeanArray.get(i).getSicboResult();
                        child.resultNiuNiu = betModelBeanArray.get(i).getNiuNiuResult();
                        child.resultUrl = betModelBeanArray.get(i).getResultUrl();
                        child.resultAllbet = betModelBeanArray.get(i).getResultAllbet();
                        child.resultLG = betModelBeanArray.get(i).getResultLG();

                        group.addChild(child);
                    }
                }
            }
            // Runs once, after every child has been added, so the subclass expands a complete
            // group.
            expandChildItems(group, position);
        }
    }

    /**
     * Both swipe layouts land here. The main layout's spinner is switched on even when the pull
     * came from the empty-hint container, and the subclass reload does the rest.
     */
    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        getStatementSettledData();
    }


    /**
     * Hides the empty-list container during the load, so only the main spinner shows.
     */
    public void showRefreshProgress() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        if (swipeEmptyListHintContainer != null) {
            swipeEmptyListHintContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both spinners but does not make the empty container visible again; the caller decides
     * that.
     */
    public void hideRefreshProgress() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (swipeEmptyListHintContainer != null) {
            swipeEmptyListHintContainer.setRefreshing(false);
        }
    }

    /**
     * Clears three collections held by the DataManager singleton, so every user of those shared
     * caches sees them emptied.
     */
    public void resetSettlementData() {
        DataManager.getInstance().getStatementSettledBetModelHaspMap().clear();
        DataManager.getInstance().getSettleGroupBetBeans().clear();
        DataManager.getInstance().getStatementSettledGroupHaspMap().clear();
    }


    /**
     * Fetches only when no settled bets are cached; any cached date keeps the current data.
     */
    public void reloadData() {
        if (DataManager.getInstance().getStatementSettledBetModelHaspMap().size() <= 0) {
            getStatementSettledData();
        }
    }

    /**
     * A menu reload is the subclass's getMenuList; this wrapper is the single entry used by the
     * start and visibility gates.
     */
    private void reloadMenu() {
        getMenuList();
    }

    /**
     * Opens live chat for a ticket, first trying to attach a screenshot of the given view. If the
     * view cannot be saved as a PNG at quality 85, chat opens at once with no image URL. Otherwise
     * the file is uploaded, and the URL returned in Data is passed to chat. This method hides the
     * progress dialog on every path but never shows it.
     */
    public void startLiveChat(View view, String transID, String stake) {
        String fileName = SasaSportApplication.getTempFileName("png", false);
        if (!PictureUtil.saveViewToPngFile(view, fileName, 85)) {
            Activity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideProgressDialog();
            }

            ConstantUtil.openLiveChat(getContext(), null, transID, stake);
            return;
        }

        String result = "result";
        // The upload URL starts from the API domain found under the "result" key; a non-zero push
        // node port selects a fixed endpoint instead, and both end in the same SaveImgToSession
        // path.
        String domainName = ConstantUtil.getDomainFromAPIDomain(result);
        if (ApiConstant.PUSH_NODE_PORT != 0) {
            domainName = String.format("%s%s", "https://qa.sportsbook.example:8882/", "MobileResult/SportResult/SaveImgToSession");
        } else {
            domainName = DisplayHelper.concatTwo(domainName, "/MobileResult/SportResult/SaveImgToSession");
        }
        int userId = DiscoveryClickHandler.getCurrentUserId();
        OddsApiManager.getInstance().uploadLiveChatImgFile(fileName, domainName, userId, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                try {
                    Activity activity = getActivity();
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideProgressDialog();
                    }

                    // Temporary files are deleted on both success and failure, so each screenshot
                    // is used for one upload only.
                    SasaSportApplication.deleteTempFolderFiles(Boolean.TRUE);

                    String message = e.toString();
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                } catch (Exception ex) {

                }
            }

            @Override
            public void onApiResponseSuccess(Object bean) {
                try {
                    SasaSportApplication.deleteTempFolderFiles(Boolean.TRUE);

                    // The reply must be a JSON String; anything else throws, and the catch shows
                    // the exception text as a toast.
                    JSONObject jsonObject = new JSONObject((String) bean);
                    int errorCode = jsonObject.getInt("ErrorCode");
                    if (errorCode == 0) {
                        String url = jsonObject.getString("Data");
                        ConstantUtil.openLiveChat(getContext(), url, transID, stake);
                    } else {
                        String errorMessage = jsonObject.getString("ErrorMsg");
                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    String message = e.toString();
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

                } finally {
                    Activity activity = getActivity();
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideProgressDialog();
                    }
                }


            }
        });
    }

    /**
     * Tag used for every log line in the shared code, so each subclass's logs can be told apart.
     */
    public abstract String getLogTag();

    /**
     * Invoked through reloadMenu whenever the fragment becomes both started and visible.
     */
    public abstract void getMenuList();

    /**
     * Invoked on pull-to-refresh, on a spinner change and by reloadData when the cache is empty.
     */
    public abstract void getStatementSettledData();

    public abstract void resetSpinnerSelection();

    /**
     * Each predicate compares the adapter's selected ordinal with one TicketGroup ordinal, so the
     * stored values rely on the enum's order.
     */
    public boolean isAEStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_AE.ordinal();
    }

    public boolean isAllStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_ALL.ordinal();
    }

    public boolean isAllbetStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_ALLBET.ordinal();
    }

    public boolean isCasinoStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_RNG.ordinal();
    }

    public boolean isIonStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_ION.ordinal();
    }

    public boolean isIonFunkyGameStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_ION_FUNKY_GAME.ordinal();
    }

    public boolean isKenoMaxGameStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_KENO_MAXGAME.ordinal();
    }

    public boolean isMacauGamesStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_MACAU_GAMES.ordinal();
    }

    public boolean isSabaClubStatement() {
        // Also true for the VGAMING group, so both groups share every Saba Club branch.
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_SABA_CLUB.ordinal() ||
                statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_VGAMING.ordinal();
    }

    public boolean isSAGamingStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_SA_GAMING.ordinal();
    }

    public boolean isWMStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_WM.ordinal();
    }

    public boolean isPPLiveCasinoStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_PP_LIVE_CASINO.ordinal();
    }

    public boolean isBGLiveCasinoStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_BIG_GAMING.ordinal();
    }

    public boolean isFGGLiveCasinoStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_FGG.ordinal();
    }

    public boolean isTransactionsStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_TRANSACTIONS.ordinal();
    }

    public boolean isSportsLotteryStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_SPORTS_LOTTERY.ordinal();
    }

    public boolean isSportsBBINStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_SPORTS_BBIN.ordinal();
    }

    public boolean isBitcoinStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_BITCOIN.ordinal();
    }

    /**
     * True for the groups whose level-2 bets come from the third-party endpoint; Saba Club, SA
     * Gaming, sports BBIN, bitcoin, transactions and the sports book are not listed, so they use
     * the sportsbook call.
     */
    public boolean isDisplayApi() {
        return isAllbetStatement() ||
                isKenoMaxGameStatement() ||
                isWMStatement() ||
                isMacauGamesStatement() ||
                isCasinoStatement() ||
                isIonStatement() ||
                isIonFunkyGameStatement() ||
                isLeapGamingStatement() ||
                isPPLiveCasinoStatement() ||
                isSportsLotteryStatement() ||
                isBGLiveCasinoStatement() ||
                isFGGLiveCasinoStatement() ||
                isAEStatement();
    }

    public boolean isLeapGamingStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_LEAP_GAMING.ordinal();
    }

}
