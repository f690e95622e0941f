/*
 * Shows the open bets statement: a pull-to-refresh list of unsettled bets grouped by transaction
 * date, with a ticket-group spinner and a cash-out-only filter. When the page becomes visible
 * while started, getMenuList fills the spinner and either starts getStatementData or falls through
 * to reloadData. getStatementData runs getWaitingBets, getRunningBetsToday and getRunningBetsEarly
 * in that order; each one appends to mAllBetModelBeans and mCashOutTicketInfoMap before calling
 * the next. The last step posts the list build to the main thread, which adds adapter groups,
 * queues one expand task per item and then finishReloadUi, and starts a five-second cash-out
 * polling loop. mIsReloading keeps a second chain from starting while one runs, and mIsGettingData
 * holds back filter rebuilds until every response has arrived.
 */
package com.belriro.sport.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cymevia.sdk.lib.api.constant.TicketGroup;
import com.cymevia.sdk.lib.api.model.pmodel.CashOutTicketInfo;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetModelBean;
import com.belriro.sport.bean.ChoiceDetailViewModelBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.adapter.StatementSpinnerAdapter;
import com.belriro.sport.ui.view.adapter.StatementUnsettlementAdapter;
import com.belriro.sport.ui.view.holder.StatementUnsettlementItem;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PictureUtil;
import com.belriro.sport.util.SpaceItemDecoration;
import com.belriro.sport.util.Tools;

import app.display.DiscoveryClickHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the OnRefreshListener for both swipe containers, so a pull on the list or on the
 * empty-list hint leads to the same onRefresh.
 */
public class StatementUnSettleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = StatementUnSettleFragment.class.getSimpleName();

    private FrameLayout emptyBottomSpace;
    private RecyclerView todayRecyclerView;
    private Spinner statementSwitchSpinner;
    private StatementSpinnerAdapter statementSpinnerAdapter;
    private Button goMatchListBtn;
    private ViewGroup statementSwitchLayout;
    private ViewGroup cashOutFilterBtn;
    private TextView statementTodayUnsettlementCountTxt;
    private TextView statementTodayWaitingCountTxt;
    /**
     * Sum of the whole-number stakes over every row built by the last list build. It is reset to
     * zero at the start of each build.
     */
    private int todayTotalStake;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A second swipe container that doubles as the empty-list hint. updateEmptyListHintContainer
     * shows it only when no bet passed the filter, and showRefreshProgress hides it during a load.
     */
    private SwipeRefreshLayout swipeEmptyListHintContainer;
    private Context mContext;
    private Activity mActivity;
    private TextView statementCopyright;
    /**
     * Main-looper handler that carries the list build, the row-expand tasks, finishReloadUi and
     * the cash-out polling. Calling removeCallbacks on it cancels whichever of these is still
     * queued.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single instance so that handleData can remove a queued copy before posting again.
     */
    private final Runnable mHandleBetModelListRunnable = new StatementUnSettleRunnable(this, 0);
    /**
     * Spinner entries stored as TicketGroup ordinals. It starts with only the sports-book entry
     * and is replaced by getMenuList when the server lists at least one recognised group.
     */
    private ArrayList<Integer> statementSelList;
    private StatementUnsettlementAdapter mTodayAdapter;
    /**
     * Raw bets from all three requests of the load chain, in arrival order, before any filter is
     * applied.
     */
    private ArrayList<BetModelBean> mAllBetModelBeans = new ArrayList<>();
    /**
     * Rows after the cash-out filter. handleBetModelList assigns a new list here instead of
     * clearing this one, and updateEmptyListHintContainer reads its size.
     */
    private ArrayList<BetModelBean> mTodayBetModelBeans = new ArrayList<>();
    /**
     * Cash-out quotes keyed by transaction id. The same map object is passed to the adapter in
     * initComponent, so quotes that refreshCashOutStatus replaces reach the rows through
     * notifyDataSetChanged without rebuilding them.
     */
    private HashMap<String, CashOutTicketInfo> mCashOutTicketInfoMap = new HashMap<>();
    private final ExecutorService mHandleDataExecutor = Executors.newSingleThreadExecutor();

    /**
     * Sorted date keys for the current build. handleBetModelList appends to this list, so every
     * path that triggers a rebuild clears it first.
     */
    private ArrayList<String> todayGroupTitles = new ArrayList<>();

    /**
     * True between onStart and onStop. Together with mIsVisible it decides whether a visibility
     * change or a start begins a reload.
     */
    private Boolean mIsStarted = false;
    /**
     * Mirrors the last value passed to setMenuVisibility. Every async callback checks it and drops
     * its results while the page is hidden.
     */
    private Boolean mIsVisible = false; // MenuVisibility
    /**
     * Set from the start of a load chain until finishReloadUi runs, a failure branch runs, or a
     * hidden list build returns early. While it is set, getStatementData refuses to start a new
     * chain.
     */
    private boolean mIsReloading = false;
    /**
     * True while responses are still being collected. While it is set, the cash-out filter only
     * flips its state and skips the rebuild, because mAllBetModelBeans is still incomplete.
     */
    private boolean mIsGettingData = false;

    private int statementTodayUnsettlementCount;
    private int statementTodayCancelCount;
    private int statementTodayWaitingCount;

    /**
     * Lazily filled by getInstance. newInstance and newInstance(String) never store into it.
     */
    public static StatementUnSettleFragment instance;

    /**
     * Stores param1 under the "FULL_PAGE_MODE" key. onCreateView hides the bottom spacer only when
     * the stored value equals "FULL_PAGE_MODE" exactly.
     */
    public static StatementUnSettleFragment newInstance(String param1) {
        StatementUnSettleFragment fragment = new StatementUnSettleFragment();
        Bundle args = new Bundle();
        args.putString("FULL_PAGE_MODE", param1);
        fragment.setArguments(args);
        return fragment;
    }

    private String mParam1;
    private BaseActivity baseActivity;

    /**
     * Captures the application's current activity at construction time. The cast needs that
     * activity to be a BaseActivity or null.
     */
    public StatementUnSettleFragment() {
        baseActivity = (BaseActivity) SasaSportApplication.getInstance().getCurrentActivity();
    }

    /**
     * Returns the shared instance and creates one on the first call. That instance is made without
     * arguments, so it never hides the bottom spacer.
     */
    public static StatementUnSettleFragment getInstance() {
        if (instance == null) {
            instance = newInstance();
        }
        return instance;
    }

    public static StatementUnSettleFragment newInstance() {
        return new StatementUnSettleFragment();
    }

    /**
     * Inflates the layout, reads the mode argument, binds the views and then wires the main swipe
     * container. initComponent runs before mSwipeRefreshLayout is assigned, which is why
     * onSwitchSpinnerTouch and the progress helpers null-check it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_statement_unsettlement, container, false);

        if (getArguments() != null) {
            mParam1 = getArguments().getString("FULL_PAGE_MODE");
        }

        // Cached for later use; refreshUnSettlementTitleInfo writes nothing while mContext is
        // null.
        mActivity = getActivity();
        mContext = getContext();
        initComponent(view);

        // Setup refresh listener which triggers new data loading
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // In full-page mode the spacer under the list is removed; any other value or a missing
        // argument keeps it.
        if (mParam1 != null && mParam1.equals("FULL_PAGE_MODE")) {
            emptyBottomSpace.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shuts down the single-thread executor before the fragment's own teardown.
     */
    @Override
    public void onDestroy() {
        if (mHandleDataExecutor != null) {
            mHandleDataExecutor.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Only forwards to the superclass; loading is driven by setMenuVisibility instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Drives loading. While started, becoming visible empties the settled-side caches and requests
     * the menu. Becoming hidden cancels a queued list build and the cash-out polling. On hide,
     * mIsReloading is released only when no request is in flight, because a running chain clears
     * it itself when it ends.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        mIsVisible = menuVisible;
        // Before onStart only the flag is recorded; onStart then starts the load if the page is
        // visible.
        if (mIsStarted) {
            if (mIsVisible) {
                resetSettlementData();
                reloadMenu();
            } else {
                mHandler.removeCallbacks(mRefreshCashOutRunnable);
                mHandler.removeCallbacks(mHandleBetModelListRunnable);
                synchronized (this) {
                    if (!mIsGettingData) {
                        mIsReloading = false;
                    }
                }
            }
        }
    }

    /**
     * Empties the settled-bet maps and the settled group list held by the DataManager singleton
     * each time this page becomes visible.
     */
    private void resetSettlementData() {
        DataManager.getInstance().getStatementSettledBetModelHaspMap().clear();
        DataManager.getInstance().getSettleGroupBetBeans().clear();
        DataManager.getInstance().getStatementSettledGroupHaspMap().clear();
    }

    /**
     * Requests the menu only if the page is already visible. Otherwise a later
     * setMenuVisibility(true) does it, because mIsStarted is now true.
     */
    @Override
    public void onStart() {
        super.onStart();
        mIsStarted = true;
        if (mIsVisible && mIsStarted) {
            reloadMenu();
        }
    }

    /**
     * Clears mIsStarted so that visibility changes are ignored until the next onStart. Queued
     * handler posts are left in place.
     */
    @Override
    public void onStop() {
        super.onStop();
        mIsStarted = false;
    }

    /**
     * Binds views and sets up the list, the spinner and the filter button. It runs before
     * mSwipeRefreshLayout exists.
     */
    private void initComponent(View view) {
        todayRecyclerView = view.findViewById(R.id.statementTodayRecyclerView);
        emptyBottomSpace = view.findViewById(R.id.emptyBottomSpace);
        statementTodayUnsettlementCountTxt = view.findViewById(R.id.statementTodayUnsettlementCountTxt);
        statementTodayWaitingCountTxt = view.findViewById(R.id.statementTodayWaitingCountTxt);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        todayRecyclerView.setLayoutManager(linearLayoutManager);
        todayRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
        // The adapter starts with no items and holds mCashOutTicketInfoMap by reference, so later
        // quote updates in the map are visible to it.
        mTodayAdapter = new StatementUnsettlementAdapter(new ArrayList<StatementUnsettlementItem>(), mCashOutTicketInfoMap, this);
        todayRecyclerView.setAdapter(mTodayAdapter);

        swipeEmptyListHintContainer = view.findViewById(R.id.swipe_empty_list_hint_container);
        // Uses the same listener as the main container, so a pull on the empty hint also calls
        // onRefresh.
        swipeEmptyListHintContainer.setOnRefreshListener(this);
        swipeEmptyListHintContainer.setColorSchemeResources(R.color.colorPrimary);
        statementCopyright = view.findViewById(R.id.statement_copyright);
        goMatchListBtn = view.findViewById(R.id.match_list_btn);
        goMatchListBtn.setOnClickListener(this::onBackButtonClick);
        statementSwitchLayout = view.findViewById(R.id.statement_switch_layout);
        statementSwitchSpinner = view.findViewById(R.id.statement_switch_spinner);
        // Default content until getMenuList succeeds: the sports-book group only.
        statementSelList = new ArrayList<>();
        statementSelList.add(TicketGroup.TICKET_GROUP_SPORTS_BOOK.ordinal());
        statementSpinnerAdapter = new StatementSpinnerAdapter(mContext, statementSelList);
        statementSwitchSpinner.setAdapter(statementSpinnerAdapter);
        // Loads only when the chosen ordinal differs from the adapter's stored selection. When
        // getMenuList calls setSelection for the item already stored, no second load starts.
        statementSwitchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final int statementType = statementSelList.get(position);
                if (statementSpinnerAdapter.getSelectedItem() != statementType) {
                    statementSpinnerAdapter.setSelectedItem(statementType);
                    getStatementData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A touch is consumed while a refresh runs, so the group cannot be switched in the middle
        // of a load.
        statementSwitchSpinner.setOnTouchListener(this::onSwitchSpinnerTouch);
        cashOutFilterBtn = view.findViewById(R.id.cashOutFilterBtn);
        cashOutFilterBtn.setSelected(false);
        // The button is hidden entirely when the cache says all cash-out is hidden.
        // resetSpinnerSelection applies the same rule again.
        cashOutFilterBtn.setVisibility(CacheDataManager.getInstance().getIsHideAllCashOut() ? View.GONE : View.VISIBLE);
        cashOutFilterBtn.setOnClickListener(this::onCashOutFilterClick);
    }

    /**
     * Returns true while the main container is refreshing, which consumes the touch so the spinner
     * cannot open. It returns false when not refreshing or before the container is bound.
     */
    private boolean onSwitchSpinnerTouch(View v, MotionEvent event) {
        if (mSwipeRefreshLayout != null) {
            return mSwipeRefreshLayout.isRefreshing();
        }
        return false;
    }

    /**
     * Flips the filter, then rebuilds the rows from mAllBetModelBeans without a network call.
     * During a load only the selected state changes. The list build reads that state when the
     * chain finishes, so the toggle still takes effect.
     */
    private void onCashOutFilterClick(View view) {
        cashOutFilterBtn.setSelected(!cashOutFilterBtn.isSelected());
        if (mIsGettingData) {
            return;
        }
        // Cleared because the rebuild appends its sorted keys to this list; stale keys would
        // otherwise repeat the groups.
        todayGroupTitles.clear();
        ArrayList<StatementUnsettlementItem> itemList = new ArrayList<>();
        // Swaps in an empty item list so that the groups added by the rebuild do not follow the
        // old rows.
        mTodayAdapter.setItems(itemList);
        handleData();
    }

    /**
     * Resets the bet lists, the quote map, the counters and the visible rows, then starts the
     * three-request chain for the selected ticket group. While a chain is already running it only
     * turns the spinner on and returns, so a pull-to-refresh during a load waits for the current
     * chain.
     */
    public void getStatementData() {
        Log.d(TAG, "getStatementData");
        synchronized (this) {
            if (mIsReloading) {
                Log.d(TAG, "getStatementData skip");
                showRefreshProgress();
                return;
            }
        }
        // Both flags are set before the first request, and every failure branch of the chain
        // resets both.
        mIsReloading = true;
        mIsGettingData = true;

        todayGroupTitles.clear();

        mAllBetModelBeans.clear();
        mTodayBetModelBeans.clear();
        mCashOutTicketInfoMap.clear();

        statementTodayUnsettlementCount = 0;
        statementTodayWaitingCount = 0;
        statementTodayCancelCount = 0;

        ArrayList<StatementUnsettlementItem> itemList = new ArrayList<>();
        mTodayAdapter.setItems(itemList);

        // Shows zero counts straight away while the new data loads.
        refreshUnSettlementTitleInfo();
        // getRunningBetsToday and getRunningBetsEarly are started only from the success path of
        // the step before them.
        getWaitingBets();
    }

    /**
     * Asks the server which ticket groups are open and rebuilds the spinner from the recognised
     * ones, sports book and bitcoin, in server order. If the stored selection is still offered it
     * is selected again; otherwise the first entry becomes the selection and getStatementData runs
     * directly. Any other outcome, such as an error code, a parse exception or a hidden page, ends
     * in reloadData, which loads only if the list is empty.
     */
    private void getMenuList() {
        showRefreshProgress();
        // The switcher stays invisible unless at least one recognised group comes back.
        statementSwitchLayout.setVisibility(View.INVISIBLE);
        OddsApiManager.getInstance().getOpenTicketGroup(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object apiResult) {
                Log.d(TAG, "getMenuList -> " + apiResult);
                JSONArray jsonArray;
                JSONObject jsonObject;
                String groupName;
                TicketGroup ticketGroup;
                hideRefreshProgress();
                try {
                    jsonObject = new JSONObject((String) apiResult);
                    int errorCode = jsonObject.getInt("ErrorCode");
                    if (errorCode == 0) {
                        jsonArray = jsonObject.getJSONArray("Result");
                        if (getActivity() != null && !getActivity().isDestroyed() && mIsVisible && jsonArray != null) {
                            ArrayList<Integer> selList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                // Entries without a string GroupName, and names that map to
                                // neither known group, are skipped.
                                if (jsonObject.has("GroupName") && jsonObject.get("GroupName") instanceof String) {
                                    groupName = jsonObject.getString("GroupName");
                                    ticketGroup = OddsApiManager.getInstance().getTicketGroupByName(groupName);
                                    if (ticketGroup == TicketGroup.TICKET_GROUP_SPORTS_BOOK) {
                                        selList.add(TicketGroup.TICKET_GROUP_SPORTS_BOOK.ordinal());
                                    } else if (ticketGroup == TicketGroup.TICKET_GROUP_BITCOIN) {
                                        selList.add(TicketGroup.TICKET_GROUP_BITCOIN.ordinal());
                                    }
                                }
                            }

                            // With no recognised groups the previous statementSelList is kept and
                            // the switcher stays hidden.
                            if (selList.size() > 0) {
                                statementSelList = selList;
                                statementSwitchLayout.setVisibility(View.VISIBLE);
                                statementSpinnerAdapter.setData(statementSelList);
                            }

                            // Example: with list [sports, bitcoin] and bitcoin stored, index 1 is
                            // selected and no load starts here; reloadData then decides. With
                            // bitcoin stored but the list [sports], index 0 and sports are stored
                            // and getStatementData runs.
                            if (statementSelList.contains(statementSpinnerAdapter.getSelectedItem())) {
                                int selectedPos = statementSelList.indexOf(statementSpinnerAdapter.getSelectedItem());
                                statementSwitchSpinner.setSelection(selectedPos);
                                statementSpinnerAdapter.notifyDataSetChanged();
                            } else {
                                statementSwitchSpinner.setSelection(0);
                                statementSpinnerAdapter.setSelectedItem(statementSelList.get(0));
                                getStatementData();
                                // Returns so that reloadData cannot start a second chain on top of
                                // the one just started.
                                return;
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                // Reached on success with the selection kept, on a nonzero ErrorCode, on a parse
                // exception, and when the page is detached or hidden.
                reloadData();
            }

            @Override
            public void onApiResponseFail(Exception exception) {
                Log.d(TAG, "getMenuList failed -> " + exception.getMessage());
                hideRefreshProgress();
                reloadData();
            }
        });
    }

    private void reloadMenu() {
        getMenuList();
    }

    /**
     * Refreshes the header counts and loads only when the adapter has no items. A list that is
     * already filled is kept, for example when the page comes back into view.
     */
    private void reloadData() {
        Log.d(TAG, "reload");
        refreshUnSettlementTitleInfo();
        // no data -> reload
        if (mTodayAdapter != null && mTodayAdapter.getItemCount() == 0) {
            getStatementData();
        }
    }

    /**
     * Writes both header lines only while attached, not destroyed and visible; otherwise the old
     * text stays. The first line is the localized unsettled label, ": " and the count, for example
     * "label: 3".
     */
    private void refreshUnSettlementTitleInfo() {
        if (mContext != null && getActivity() != null && !getActivity().isDestroyed() && mIsVisible) {
            // today
            String title = mContext.getString(R.string.unsettlement_title) + ": " + String.valueOf(statementTodayUnsettlementCount);
            setTextView(statementTodayUnsettlementCountTxt, title);
            setTextView(statementTodayWaitingCountTxt, mContext.getResources().getString(R.string.statement_today_processing_count, String.valueOf(statementTodayWaitingCount)));
        }
    }

    /**
     * First step of the chain. Each Result entry becomes a BetModelBean. For cash-out bets that
     * carry a CashOutTicket object, the quote is stored under the bet's transaction id. It then
     * calls getRunningBetsToday. A nonzero ErrorCode, a parse exception or a failed request ends
     * the chain, stops the spinner and releases both flags.
     */
    public void getWaitingBets() {
        // Every request here uses the language code stored under key 0 of devLangMap. genKenByTime
        // reads the same key.
        final String strLanguage = ConstantUtil.devLangMap.get(0);
        showRefreshProgress();
        // TicketGroup.values() is indexed by the stored ordinal, so the spinner's selection must
        // always be a valid TicketGroup ordinal.
        OddsApiManager.getInstance().getWaitingBets(strLanguage, TicketGroup.values()[statementSpinnerAdapter.getSelectedItem()], new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object apiResult) {
                Log.i(TAG, "getWaitingBets: " + apiResult.toString());
                try {
                    JSONObject jsonObject = new JSONObject(apiResult.toString());
                    long errorCode = jsonObject.getLong("ErrorCode");

                    if (errorCode == 0) {
                        jsonObject = new JSONObject(apiResult.toString());
                        // A success without Result still moves on to the next step and adds no
                        // bets.
                        if (jsonObject.has("Result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject j = jsonArray.getJSONObject(i);
                                BetModelBean betModelBean = new BetModelBean(j);
                                mAllBetModelBeans.add(betModelBean);
                                if (betModelBean.getIsCashOut() && j.has("CashOutTicket")) {
                                    JSONObject cashOutJSONObject = j.getJSONObject("CashOutTicket");
                                    // A duplicate transaction id overwrites the earlier quote, so
                                    // the map holds one quote per id.
                                    if (cashOutJSONObject != null) {
                                        CashOutTicketInfo cashOutTicketInfo = CashOutTicketInfo.newFromJsonObject(cashOutJSONObject);
                                        mCashOutTicketInfoMap.put(betModelBean.getTransId(), cashOutTicketInfo);
                                    }
                                }
                            }
                        }
                        getRunningBetsToday();
                    } else {
                        synchronized (this) {
                            mIsReloading = false;
                            mIsGettingData = false;
                        }
                        hideRefreshProgress();
                        Log.i(TAG, "error = " + errorCode);
                    }
                } catch (Exception e1) {
                    synchronized (this) {
                        mIsReloading = false;
                        mIsGettingData = false;
                    }
                    hideRefreshProgress();
                    Log.i(TAG, "error = " + e1.toString());
                }
            }

            @Override
            public void onApiResponseFail(Exception exception) {
                Log.i(TAG, "error = " + exception.toString());
                synchronized (this) {
                    mIsReloading = false;
                    mIsGettingData = false;
                }
                hideRefreshProgress();
            }
        });
    }

    /**
     * Second step. Here Result is an object whose BetModels array holds the bets; they are
     * appended and quotes extracted as in getWaitingBets. It then calls getRunningBetsEarly.
     * Failures end the chain in the same way as the first step.
     */
    public void getRunningBetsToday() {
        final String strLanguage = ConstantUtil.devLangMap.get(0);
        OddsApiManager.getInstance().getRunningBetsToday(strLanguage, TicketGroup.values()[statementSpinnerAdapter.getSelectedItem()], new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object apiResult) {
                Log.i(TAG, "getRunningBetsToday: " + apiResult.toString());
                try {
                    JSONObject jsonObject = new JSONObject(apiResult.toString());
                    long errorCode = jsonObject.getLong("ErrorCode");

                    if (errorCode == 0) {
                        jsonObject = new JSONObject(apiResult.toString());
                        if (jsonObject.has("Result")) {
                            // Unlike the other two steps, Result must be an object here. An array
                            // there throws, and the catch ends the chain.
                            JSONObject resultObj = jsonObject.getJSONObject("Result");
                            if (resultObj.has("BetModels")) {
                                JSONArray jsonArray = resultObj.getJSONArray("BetModels");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject j = jsonArray.getJSONObject(i);
                                    BetModelBean betModelBean = new BetModelBean(j);

                                    mAllBetModelBeans.add(betModelBean);
                                    if (betModelBean.getIsCashOut() && j.has("CashOutTicket")) {
                                        JSONObject cashOutJSONObject = j.getJSONObject("CashOutTicket");
                                        if (cashOutJSONObject != null) {
                                            CashOutTicketInfo cashOutTicketInfo = CashOutTicketInfo.newFromJsonObject(cashOutJSONObject);
                                            mCashOutTicketInfoMap.put(betModelBean.getTransId(), cashOutTicketInfo);
                                        }
                                    }
                                }
                            }

                        }

                        getRunningBetsEarly();
                    } else {
                        synchronized (this) {
                            mIsReloading = false;
                            mIsGettingData = false;
                        }
                        hideRefreshProgress();
                        Log.i(TAG, "error = " + errorCode);
                    }
                } catch (Exception e1) {
                    synchronized (this) {
                        mIsReloading = false;
                        mIsGettingData = false;
                    }
                    hideRefreshProgress();
                    Log.i(TAG, "error = " + e1.toString());
                }
            }

            @Override
            public void onApiResponseFail(Exception exception) {
                Log.i(TAG, "error = " + exception.toString());
                synchronized (this) {
                    mIsReloading = false;
                    mIsGettingData = false;
                }
                hideRefreshProgress();
            }
        });
    }

    /**
     * Last step. Appends its bets like getWaitingBets. If the page is still attached and visible,
     * it clears mIsGettingData, queues the list build and schedules the first cash-out poll.
     * mIsReloading stays set until finishReloadUi, or a hidden list build, releases it.
     */
    public void getRunningBetsEarly() {
        final String strLanguage = ConstantUtil.devLangMap.get(0);
        OddsApiManager.getInstance().getRunningBetsEarly(strLanguage, TicketGroup.values()[statementSpinnerAdapter.getSelectedItem()], new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object apiResult) {
                Log.i(TAG, "getRunningBetsEarly: " + apiResult.toString());
                try {
                    JSONObject jsonObject = new JSONObject(apiResult.toString());
                    long errorCode = jsonObject.getLong("ErrorCode");

                    if (errorCode == 0) {
                        jsonObject = new JSONObject(apiResult.toString());
                        if (jsonObject.has("Result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject j = jsonArray.getJSONObject(i);
                                BetModelBean betModelBean = new BetModelBean(j);

                                mAllBetModelBeans.add(betModelBean);
                                if (betModelBean.getIsCashOut() && j.has("CashOutTicket")) {
                                    JSONObject cashOutJSONObject = j.getJSONObject("CashOutTicket");
                                    if (cashOutJSONObject != null) {
                                        CashOutTicketInfo cashOutTicketInfo = CashOutTicketInfo.newFromJsonObject(cashOutJSONObject);
                                        mCashOutTicketInfoMap.put(betModelBean.getTransId(), cashOutTicketInfo);
                                    }
                                }
                            }

                        }
                        // The data gathered so far is kept but not shown when the page left view
                        // during the chain; the next visible reload starts over.
                        if (getActivity() == null || getActivity().isDestroyed() || !mIsVisible) {
                            synchronized (this) {
                                mIsReloading = false;
                                mIsGettingData = false;
                            }
                            hideRefreshProgress();
                        } else {
                            try {
                                synchronized (this) {
                                    // Cleared before the build is queued, so the filter button can
                                    // rebuild freely from the now complete data.
                                    mIsGettingData = false;
                                }
                                handleData();

                                // The first poll runs 5000 ms later; mRefreshCashOutRunnable then
                                // reschedules itself.
                                mHandler.postDelayed(mRefreshCashOutRunnable, 5000);
                            } catch (Exception ex) {
                                synchronized (this) {
                                    mIsReloading = false;
                                    mIsGettingData = false;
                                }
                                hideRefreshProgress();
                            }
                        }
                    } else {
                        synchronized (this) {
                            mIsReloading = false;
                            mIsGettingData = false;
                        }
                        hideRefreshProgress();
                        Log.i(TAG, "error = " + errorCode);
                    }
                } catch (Exception e1) {
                    synchronized (this) {
                        mIsReloading = false;
                        mIsGettingData = false;
                    }
                    hideRefreshProgress();
                    Log.i(TAG, "error = " + e1.toString());
                }
            }

            @Override
            public void onApiResponseFail(Exception exception) {
                synchronized (this) {
                    mIsReloading = false;
                    mIsGettingData = false;
                }
                hideRefreshProgress();
            }
        });
    }

    /**
     * Reset for outside callers: it empties the rows, selects sports book, turns off the cash-out
     * filter and applies its visibility rule again. It does not load; the next reloadData finds an
     * empty list and starts one.
     */
    public void resetSpinnerSelection() {
        if (mTodayAdapter != null) {
            ArrayList<StatementUnsettlementItem> itemList = new ArrayList<>();
            mTodayAdapter.setItems(itemList);
        }
        statementSpinnerAdapter.setSelectedItem(TicketGroup.TICKET_GROUP_SPORTS_BOOK.ordinal());
        cashOutFilterBtn.setSelected(false);
        cashOutFilterBtn.setVisibility(CacheDataManager.getInstance().getIsHideAllCashOut() ? View.GONE : View.VISIBLE);
    }

    /**
     * Posted after the row-expand tasks on the same looper, so it runs after them. It stops the
     * spinners, shows the empty hint if no bet passed the filter, refreshes the counts and
     * releases mIsReloading so that the next getStatementData can start.
     */
    private void finishReloadUi() {
        try {
            hideRefreshProgress();
            // empty
            updateEmptyListHintContainer();
            refreshUnSettlementTitleInfo();
            synchronized (this) {
                mIsReloading = false;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Polling loop. While attached and visible with at least one tracked quote, it requests a
     * fresh cash-out status and reposts itself 5000 ms later; otherwise it stops. It is cancelled
     * on hide, on pull-to-refresh and while the cash-out dialog is open.
     */
    private final Runnable mRefreshCashOutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "mRefreshCashOutRunnable");
            if (getActivity() == null || getActivity().isDestroyed() || !mIsVisible || mCashOutTicketInfoMap.isEmpty()) {
                mHandler.removeCallbacks(this);
                return;
            }
            refreshCashOutStatus();
            mHandler.postDelayed(this, 5000);
        }
    };

    /**
     * Sends a snapshot of all tracked quotes. On ErrorCode 0 it replaces only the entries whose
     * transaction id is already tracked, so ids the server adds are ignored. It then redraws all
     * rows, which read the shared map. A missing Result array throws before the visibility check
     * and skips the update.
     */
    private void refreshCashOutStatus() {
        Log.d(TAG, "start refreshCashOutStatus");
        if (mCashOutTicketInfoMap.isEmpty()) {
            return;
        }
        String strLanguage = ConstantUtil.devLangMap.get(0);
        // Built from a copy of the values, so the request list does not change if the map is
        // cleared or updated later.
        ArrayList<CashOutTicketInfo> cashOutTicketInfoArrayList = new ArrayList<>(mCashOutTicketInfoMap.values());
        OddsApiManager.getInstance().RefreshCashOutStatus(strLanguage, cashOutTicketInfoArrayList, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object apiResult) {
                Log.d(TAG, "refreshCashOutStatus -> " + apiResult);
                try {
                    JSONObject jsonObject = new JSONObject((String) apiResult);
                    int errorCode = jsonObject.getInt("ErrorCode");
                    JSONArray jsonArray = jsonObject.getJSONArray("Result");
                    if (getActivity() == null || getActivity().isDestroyed() || !mIsVisible) {
                        return;
                    }
                    if (errorCode == 0) {
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CashOutTicketInfo cashOutTicketInfo = CashOutTicketInfo.newFromJsonObject(jsonArray.getJSONObject(i));
                                if (mCashOutTicketInfoMap.containsKey(cashOutTicketInfo.getTransId())) {
                                    mCashOutTicketInfoMap.put(cashOutTicketInfo.getTransId(), cashOutTicketInfo);
                                }
                            }
                            mTodayAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ex) {
                    Log.d(TAG, "refreshCashOutStatus exception -> " + ex.getMessage());
                }
            }

            @Override
            public void onApiResponseFail(Exception exception) {
                Log.d(TAG, "refreshCashOutStatus failed -> " + exception.getMessage());
            }
        });
    }

    /**
     * Sends the match-list button press to the activity's back handling.
     */
    private void onBackButtonClick(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Static forwarders take the fragment explicitly and give code in this package access to the
     * private handlers.
     */
    static void onBackButtonClick(StatementUnSettleFragment fragment, View view) {
        fragment.onBackButtonClick(view);
    }

    static boolean onSwitchSpinnerTouch(StatementUnSettleFragment fragment, View v, MotionEvent event) {
        return fragment.onSwitchSpinnerTouch(v, event);
    }

    static void onCashOutFilterClick(StatementUnSettleFragment fragment, View view) {
        fragment.onCashOutFilterClick(view);
    }

    static void onCashOutDialogDismissed(StatementUnSettleFragment fragment, boolean needRefresh) {
        fragment.onCashOutDialogDismissed(needRefresh);
    }

    static void finishReloadUi(StatementUnSettleFragment fragment) {
        fragment.finishReloadUi();
    }

    static void runHandleBetModelList(StatementUnSettleFragment fragment) {
        fragment.handleBetModelList();
    }

    /**
     * Null-safe setText that shows an empty string instead of the literal text "null", which can
     * come from concatenating a null value.
     */
    private void setTextView(TextView tv, String value) {
        if (null != tv) {
            if (value.equals("null")) {
                value = "";
            }
            tv.setText(value);
        }
    }

    /**
     * The hint is visible exactly when the filtered list is empty.
     */
    private void updateEmptyListHintContainer() {
        swipeEmptyListHintContainer.setVisibility(mTodayBetModelBeans.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts the main spinner and hides the empty hint so that it does not cover a list that is
     * loading.
     */
    private void showRefreshProgress() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        if (swipeEmptyListHintContainer != null) {
            swipeEmptyListHintContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both spinners and leaves the hint's visibility to updateEmptyListHintContainer.
     */
    private void hideRefreshProgress() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (swipeEmptyListHintContainer != null) {
            swipeEmptyListHintContainer.setRefreshing(false);
        }
    }

    /**
     * Pull-to-refresh from either container. It stops the cash-out polling, which
     * getRunningBetsEarly restarts, and starts a full load. If a load is already running,
     * getStatementData only keeps the spinner on.
     */
    @Override
    public void onRefresh() {
        mHandler.removeCallbacks(mRefreshCashOutRunnable);
        mSwipeRefreshLayout.setRefreshing(true);
        getStatementData();
    }

    /**
     * Removing before posting folds repeated calls into one queued list build on the main thread.
     */
    private void handleData() {
        mHandler.removeCallbacks(mHandleBetModelListRunnable);
        mHandler.post(mHandleBetModelListRunnable);
    }

    /**
     * Linear scan of the displayed rows. With duplicate ids the last match wins; it returns null
     * if there is none.
     */
    private BetModelBean getBetModalBeanByTransId(String transId) {
        BetModelBean foundBetModelBean = null;
        for (BetModelBean betModelBean : mTodayBetModelBeans) {
            if (betModelBean.getTransId().equals(transId)) {
                foundBetModelBean = betModelBean;
            }
        }
        return foundBetModelBean;
    }

    /**
     * Builds the cash-out-only list in the original order. A bet is kept only if its sport type is
     * not cash-out-hidden in CacheDataManager, it has a tracked quote, and that quote's status is
     * not "NotCashOutTicket" in any letter case. A quote with a null status counts as "" and is
     * kept.
     */
    private ArrayList<BetModelBean> getCashOutBetModelBeans() {
        ArrayList<BetModelBean> cashOutBetModelBeans = new ArrayList<>();
        for (BetModelBean betModelBean : mAllBetModelBeans) {
            if (CacheDataManager.getInstance().getIsHideCashOut(Tools.getNumberFormat(betModelBean.getSportType()).intValue())) {
                continue;
            }
            CashOutTicketInfo cashOutTicketInfo = mCashOutTicketInfoMap.getOrDefault(betModelBean.getTransId(), null);
            String status = (cashOutTicketInfo != null && cashOutTicketInfo.getStatus() != null) ? cashOutTicketInfo.getStatus() : "";
            if (mCashOutTicketInfoMap.containsKey(betModelBean.getTransId()) && !status.equalsIgnoreCase("NotCashOutTicket")) {
                cashOutBetModelBeans.add(betModelBean);
            }
        }
        return cashOutBetModelBeans;
    }

    /**
     * Runs on the main thread through mHandler. It rebuilds the groups from mAllBetModelBeans,
     * applying the cash-out filter as it stands when the post runs. It returns early when detached
     * or hidden, and then releases mIsReloading.
     */
    private void handleBetModelList() {
        // The counters, the DataManager map and the adapter are left untouched when the page is
        // detached or hidden.
        if (getActivity() == null || getActivity().isDestroyed() || !mIsVisible) {
            synchronized (this) {
                mIsReloading = false;
            }
            hideRefreshProgress();
            return;
        }

        // Reads the filter at the moment this post runs, so a toggle made during the load still
        // takes effect.
        if (cashOutFilterBtn.isSelected()) {
            mTodayBetModelBeans = getCashOutBetModelBeans();
        } else {
            mTodayBetModelBeans = new ArrayList<>(mAllBetModelBeans);
        }

        // The unsettled header count is the number of rows after the filter; for example, 5 bets
        // with 2 passing the filter show 2.
        statementTodayUnsettlementCount = mTodayBetModelBeans.size();
        // This DataManager map is cleared and refilled on each build.
        // compareGroupTitlesNewestFirst reads it while the keys are sorted.
        DataManager.getInstance().getStatementTodayBetModelHaspMap().clear();
        // Sorting before grouping leaves every date list newest first, so the first element of
        // each list is its newest bet.
        mTodayBetModelBeans.sort(StatementUnSettleFragment::compareBetsNewestFirst);

        statementTodayCancelCount = 0;
        statementTodayWaitingCount = 0;
        for (BetModelBean tempBetModelBean : mTodayBetModelBeans) {
            // count
            if (tempBetModelBean.getTicketStatus().equals("reject")) {
                statementTodayCancelCount++;
            } else if (tempBetModelBean.getTicketStatus().equals("waiting")) {
                statementTodayWaitingCount++;
            }
            // today
            String strKey = genKenByTime(tempBetModelBean.getOrigTransDate());
            Log.d(TAG, "genKenByTime -> " + strKey);
            // Groups bets by their formatted date key. An existing key gets the bet appended to
            // its list, while a new key, or a key mapped to null, gets a fresh list. Example: bets
            // at 10:00 and 08:00 on one day plus one from the day before give two keys, the first
            // holding two bets.
            if (DataManager.getInstance().getStatementTodayBetModelHaspMap().containsKey(strKey)) {
                ArrayList<BetModelBean> tempBetModelBeans = DataManager.getInstance().getStatementTodayBetModelHaspMap().get(strKey);
                if (tempBetModelBeans != null) {
                    tempBetModelBeans.add(tempBetModelBean);
                    DataManager.getInstance().getStatementTodayBetModelHaspMap().put(strKey, tempBetModelBeans);
                } else {
                    ArrayList<BetModelBean> newBetModelBeans = new ArrayList<>();
                    newBetModelBeans.add(tempBetModelBean);
                    DataManager.getInstance().getStatementTodayBetModelHaspMap().put(strKey, newBetModelBeans);
                }
            } else {
                ArrayList<BetModelBean> newBetModelBeans = new ArrayList<>();
                newBetModelBeans.add(tempBetModelBean);
                DataManager.getInstance().getStatementTodayBetModelHaspMap().put(strKey, newBetModelBeans);
            }
        }

        Set<String> key = DataManager.getInstance().getStatementTodayBetModelHaspMap().keySet();
        // This local list shadows the field. It is sorted on its own and then appended to the
        // field, which every caller has already cleared.
        ArrayList<String> todayGroupTitles = new ArrayList<>(DataManager.getInstance().getStatementTodayBetModelHaspMap().keySet());
        Collections.sort(todayGroupTitles, StatementUnSettleFragment::compareGroupTitlesNewestFirst);
        this.todayGroupTitles.addAll(todayGroupTitles);

        todayTotalStake = 0;
        int betCount = 0;
        // One GroupItem per date key, each with one child per bet. Parlays become ChildParlayItem
        // and all other bets become ChildItem built from their first choice detail.
        for (int i = 0; i < this.todayGroupTitles.size(); i++) {
            int tempBetCount = 0;
            final StatementUnsettlementAdapter.GroupItem group = new StatementUnsettlementAdapter.GroupItem();

            group.id = i;
            group.statementExpandTitleLayoutBgResId = R.drawable.statement_group_title_bg;
            group.statementGroupTime = this.todayGroupTitles.get(i);

            // today
            ArrayList<BetModelBean> tempBetModelBeans = DataManager.getInstance().getStatementTodayBetModelHaspMap().get(this.todayGroupTitles.get(i));
            // The ticket count is the size of the date list, for example "3" for three bets on
            // that day.
            group.ticketCount = String.valueOf(tempBetModelBeans.size());
            tempBetModelBeans.sort(StatementUnSettleFragment::compareBetsNewestFirstInGroup);

            // today item content
            for (int j = betCount; j < tempBetModelBeans.size(); j++) {
                // betCount is 0 for every group, so this inner loop covers the whole date list.
                BetModelBean betModelBean = tempBetModelBeans.get(j);
                ArrayList<ChoiceDetailViewModelBean> detailViewModelBeans = betModelBean.getChoiceDetailViewModelBeans();
                if (betModelBean.isParlay()) { // all mix parlay
                    StatementUnsettlementAdapter.ChildParlayItem childParlayItem = new StatementUnsettlementAdapter.ChildParlayItem();
                    childParlayItem.id = j;
                    childParlayItem.group = group;
                    childParlayItem.comboItemBeans = betModelBean.getComboItemBeans();
                    childParlayItem.choiceDetailViewModelBeans = betModelBean.getChoiceDetailViewModelBeans();
                    childParlayItem.statementContentBetTime = betModelBean.getTransDateLocalTime();
                    childParlayItem.statementContentBetCash = betModelBean.getStake();
                    // Each stake is added as the intValue of the parsed number, so a fractional
                    // part is dropped. The same amount goes into the page total and into the group
                    // sum.
                    todayTotalStake += Tools.getNumberFormat(betModelBean.getStake()).intValue();
                    tempBetCount += Tools.getNumberFormat(betModelBean.getStake()).intValue();
                    childParlayItem.statementContentTicketStatus = betModelBean.getTicketStatus();
                    childParlayItem.statementContentStatus = betModelBean.getStatus();
                    childParlayItem.statementContentOddsType = betModelBean.getOddType();
                    childParlayItem.statementContentTransId = betModelBean.getTransId();
                    childParlayItem.statementContentTransIdFormat = betModelBean.getTransIdFormat();
                    childParlayItem.statementContentUserIP = betModelBean.getUserIP();
                    childParlayItem.statementContentMixParlayBetTypeName = betModelBean.getMixParlayBetTypeName();
                    childParlayItem.isGodOfFortune = betModelBean.getGodOfFortune();
                    childParlayItem.returnStake = String.valueOf(betModelBean.getExtension4());
                    childParlayItem.godOfDiscount = String.valueOf(betModelBean.getExtension5());
                    group.addChild(childParlayItem);
                } else {
                    // A non-parlay bet must have at least one choice detail; only the first one is
                    // shown.
                    ChoiceDetailViewModelBean choiceDetailViewModelBean = detailViewModelBeans.get(0);
                    StatementUnsettlementAdapter.ChildItem childItem = new StatementUnsettlementAdapter.ChildItem();
                    childItem.choiceDetailViewModelBean = choiceDetailViewModelBean;
                    childItem.id = j;
                    childItem.group = group;
                    childItem.statementContentSportType = choiceDetailViewModelBean.getSportName();
                    childItem.statementContentSportBetType = choiceDetailViewModelBean.getBetTypeName();
                    childItem.statementBetType = choiceDetailViewModelBean.getBetType();
                    childItem.statementSportType = choiceDetailViewModelBean.getSportType();
                    childItem.setStatementContentChoice(choiceDetailViewModelBean.getChoice());
                    childItem.statementContentHomeName = choiceDetailViewModelBean.getHomeName();
                    childItem.statementContentAwayName = choiceDetailViewModelBean.getAwayName();
                    // Bet type "10" maps to 999 regardless of its sport; otherwise the detail's
                    // sport type is parsed. The result is tested against 50 below and stored as
                    // childItem.sportType.
                    int sportType = choiceDetailViewModelBean.getBetType().equalsIgnoreCase(String.valueOf(10)) ? 999 : Tools.getNumberFormat(choiceDetailViewModelBean.getSportType()).intValue();

                    // For the TICKET_GROUP_BITCOIN group the heading shows a numbered match id
                    // instead of score and team names.
                    if (isBitcoinStatement()) {
                        childItem.statementContentScoreHomeAwayName = getString(R.string.str_title_short_for_number) + " " + choiceDetailViewModelBean.getMatchId();
                        childItem.statementContentStartTimeTitle = getString(R.string.str_title_event_time);
                    } else {
                        childItem.statementContentScoreHomeAwayName = choiceDetailViewModelBean.getLiveScore() + choiceDetailViewModelBean.getHomeName() + " " + choiceDetailViewModelBean.getVs() + " " + choiceDetailViewModelBean.getAwayName();
                        childItem.statementContentStartTimeTitle = getString(R.string.str_title_event_time);
                    }
                    // player names for sport type 50
                    if (sportType == 50) {
                        // Player1 is placed on a new line and player2 is added after " & ". Each
                        // one is skipped when it is empty, so player2 can appear without player1.
                        if (!choiceDetailViewModelBean.getPlayer1().isEmpty()) {
                            childItem.statementContentScoreHomeAwayName += String.format("\n%s", choiceDetailViewModelBean.getPlayer1());
                        }
                        if (!choiceDetailViewModelBean.getPlayer2().isEmpty()) {
                            childItem.statementContentScoreHomeAwayName += String.format(" & %s", choiceDetailViewModelBean.getPlayer2());
                        }
                    }

                    // handicap hdp get
                    if (childItem.statementBetType.equalsIgnoreCase(String.valueOf(228)) ||
                            childItem.statementBetType.equalsIgnoreCase(String.valueOf(229))) {
                        // These two bet types show only "@" and the odds, with no handicap.
                        childItem.statementContentHdpOdds = "@" + betModelBean.getOdds();
                    } else if (CacheDataManager.getInstance().isUserEnableDisplayMMR()) {
                        String mr = choiceDetailViewModelBean.getMrPercentage();
                        String mrFormat = "";
                        if (mr != null && mr.length() > 0) {
                            try {
                                int mrValue = Integer.parseInt(mr);
                                if (mrValue >= 0) {
                                    mrFormat = String.format("<font color='#0000FF'> (%d) </font>", mrValue);
                                } else {
                                    mrFormat = String.format("<font color='#FF0000'> (%d) </font>", mrValue);
                                }
                            } catch (Exception e) {
                            }
                        }
                        childItem.statementContentHdpOdds = choiceDetailViewModelBean.getHdp2_1() + mrFormat + "@" + Tools.getCurrencyFormat(betModelBean.getOdds());
                    } else {
                        childItem.statementContentHdpOdds = choiceDetailViewModelBean.getHdp2_1() + "@" + betModelBean.getOdds();
                    }

                    // Prefers the bet's local show time and falls back to the detail's time when
                    // it is empty.
                    childItem.statementContentStartTime = !betModelBean.getGlobalShowTimeLocal().isEmpty() ? betModelBean.getGlobalShowTimeLocal() : choiceDetailViewModelBean.getGlobalShowTime();
                    childItem.statementContentBetTime = betModelBean.getTransDateLocalTime();
                    childItem.statementContentBetCash = betModelBean.getStake();
                    todayTotalStake += Tools.getNumberFormat(betModelBean.getStake()).intValue();
                    tempBetCount += Tools.getNumberFormat(betModelBean.getStake()).intValue();

                    childItem.statementContentStatus = betModelBean.getStatus();
                    childItem.statementContentTicketStatus = betModelBean.getTicketStatus();
                    // Accepted tickets show the localized cash-out title as their status text,
                    // while statementContentTicketStatus still holds "accept".
                    if (betModelBean.getTicketStatus().equalsIgnoreCase("accept")) {
                        childItem.statementContentStatus = getString(R.string.str_title_cash_out_no_colon);
                    }

                    childItem.statementContentWinCash = betModelBean.getWinLost();
                    childItem.statementContentLeague = choiceDetailViewModelBean.getLeagueName();
                    childItem.statementContentOddsType = choiceDetailViewModelBean.getOddsType();
                    childItem.statementContentTransId = betModelBean.getTransId();
                    childItem.statementContentTransIdFormat = betModelBean.getTransIdFormat();
                    childItem.statementContentUserIP = betModelBean.getUserIP();
                    childItem.statementContentVS = choiceDetailViewModelBean.getVs();
                    childItem.statementContentOddsInfo = getOddsInfo(choiceDetailViewModelBean.getOddsInfo());
                    childItem.statementContentACCode = betModelBean.getACCode();
                    childItem.cashOutHasDetail = betModelBean.getShowCashOutHistory();

                    // The ids are parsed in order. If matchId or leagueId is not numeric, the
                    // fields after it keep their defaults, but the row is still added.
                    try {
                        childItem.matchId = Long.parseLong(choiceDetailViewModelBean.getMatchId());
                        childItem.leagueId = Long.parseLong(choiceDetailViewModelBean.getLeagueId());
                        childItem.sportType = sportType;
                    } catch (Exception ignored) {
                    }

                    group.addChild(childItem);
                }
            }

            // A group built after the page went hidden is not added. Its sum below is still set on
            // the object.
            if (getActivity() != null && !getActivity().isDestroyed() && mIsVisible) {
                mTodayAdapter.addGroup(group);
            }
            // Set on the same object after addGroup. Example: stakes 100 and 250 give the sum 350,
            // formatted by Tools.getAddCommaInNumber.
            group.statementGroupTodayTotalStake = Tools.getAddCommaInNumber(String.valueOf(tempBetCount));
            betCount = 0;
        }

        // One expand task per item count at this point. They are queued before finishReloadUi, so
        // the looper runs all of them first.
        for (int i = 0; i < mTodayAdapter.getItemCount(); i++) {
            mHandler.post(new UpdateRunnable(i));
        }
        mHandler.post(this::finishReloadUi);
    }

    /**
     * Expands the adapter item at a fixed position when it runs, and skips the work if the page is
     * detached or hidden.
     */
    public class UpdateRunnable implements Runnable {
        private int index;

        public UpdateRunnable(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            if (mTodayAdapter == null || getActivity() == null || getActivity().isDestroyed() || !mIsVisible) {
                return;
            }
            mTodayAdapter.expand(index);
        }
    }

    /**
     * Date key used for grouping and shown as the group title. For the zh-CN or zh-TW language
     * codes it uses the long date format of that locale; otherwise it uses the yyyy/MM/dd pattern.
     * Any exception, such as a null language code, falls back to that pattern.
     */
    private String genKenByTime(long timestamp) {
        try {
            String strLocate = ConstantUtil.devLangMap.get(0);
            if (strLocate.equalsIgnoreCase("zh-CN") || strLocate.equalsIgnoreCase("zh-TW")) {
                String str[] = strLocate.split("-");
                Locale locate = new Locale(str[0], str[1]);
                return DateFormat.getDateInstance(DateFormat.LONG, locate).format(new Date(timestamp));
            }
        } catch (Exception e) {
        }
        // The timestamp is read as epoch milliseconds and formatted in the default time zone.
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(timestamp));
    }

    /**
     * Descending by getOrigTransDate, with equal times comparing as 0, so List.sort keeps their
     * order. Example: 2000 against 1000 returns -1, which places 2000 first.
     */
    private static int compareBetsNewestFirst(BetModelBean beanA, BetModelBean beanB) {
        // 根據交易時間新的排第一
        return beanA.getOrigTransDate() == beanB.getOrigTransDate() ? 0 :
                beanA.getOrigTransDate() > beanB.getOrigTransDate() ? -1 : 1;
    }

    // groups ordered by the transaction time of their first bet, newest first
    static int compareGroupTitlesNewestFirst(String titleA, String titleB) {
        // Both titles must be keys with non-empty lists, as the keys built in handleBetModelList
        // are. Because each list is already newest first, element 0 is the newest bet of that day.
        ArrayList<BetModelBean> betModelBeansA = DataManager.getInstance().getStatementTodayBetModelHaspMap().get(titleA);
        ArrayList<BetModelBean> betModelBeansB = DataManager.getInstance().getStatementTodayBetModelHaspMap().get(titleB);
        BetModelBean beanA = betModelBeansA.get(0);
        BetModelBean beanB = betModelBeansB.get(0);
        return beanA.getOrigTransDate() == beanB.getOrigTransDate() ? 0 :
                beanA.getOrigTransDate() > beanB.getOrigTransDate() ? -1 : 1;
    }

    /**
     * Same order as compareBetsNewestFirst, applied again to each date list before its rows are
     * built.
     */
    static int compareBetsNewestFirstInGroup(BetModelBean beanA, BetModelBean beanB) {
        // 根據交易時間新的排第一
        return beanA.getOrigTransDate() == beanB.getOrigTransDate() ? 0 :
                beanA.getOrigTransDate() > beanB.getOrigTransDate() ? -1 : 1;
    }

    /**
     * Replaces each literal backslash, "n", space sequence with a real newline and leaves all
     * other text as it is.
     */
    private String getOddsInfo(String strOddsInfo) {
        if (strOddsInfo.contains("\\n ")) {
            strOddsInfo = strOddsInfo.replace("\\n ", "\n");
        }
        return strOddsInfo;
    }

    /**
     * True when the stored selection is the TICKET_GROUP_BITCOIN ordinal.
     */
    private boolean isBitcoinStatement() {
        return statementSpinnerAdapter.getSelectedItem() == TicketGroup.TICKET_GROUP_BITCOIN.ordinal();
    }

    /**
     * The last cash-out dialog shown; onPause dismisses it if it is still open.
     */
    private CashOutDialog cashOutDialog;

    /**
     * Opens the cash-out dialog for one quote and pauses polling while it is open. On dismiss,
     * onCashOutDialogDismissed decides between a full reload and resuming the polling.
     */
    public void showCashOutDialog(CashOutTicketInfo cashOutTicketInfo) {
        cashOutDialog = CashOutDialog.newInstance(cashOutTicketInfo);
        cashOutDialog.show(getActivity().getSupportFragmentManager(), CashOutDialog.TAG);
        mHandler.removeCallbacks(mRefreshCashOutRunnable);
        cashOutDialog.setOnDismissListener(this::onCashOutDialogDismissed);
    }

    /**
     * needRefresh runs the same path as pull-to-refresh. Otherwise polling resumes at once, and
     * the runnable stops itself if the page is hidden or no quote is tracked.
     */
    private void onCashOutDialogDismissed(boolean needRefresh) {
        if (needRefresh) {
            onRefresh();
        } else {
            mHandler.post(mRefreshCashOutRunnable);
        }
    }

    /**
     * A cash-out dialog that is still showing is dismissed with state loss allowed, because it may
     * already be too late for a normal dismiss here. Polling is then posted again and ends itself
     * if the page is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (cashOutDialog != null && cashOutDialog.getDialog() != null && cashOutDialog.getDialog().isShowing() && !cashOutDialog.isRemoving()) {
            cashOutDialog.dismissAllowingStateLoss();

            if (mHandler != null) {
                mHandler.post(mRefreshCashOutRunnable);
            }
        }
    }

    /**
     * Saves the view as a PNG temp file at quality 85, uploads it, and opens live chat with the
     * returned ticket code plus the bet id and stake. If saving fails, chat opens without a ticket
     * code and no upload is made. Each of these paths hides the BaseActivity progress dialog.
     */
    public void startLiveChat(View chatView, String betTransId, String betTotalStake) {
        String strFileName = SasaSportApplication.getTempFileName("png", false);
        if (!PictureUtil.saveViewToPngFile(chatView, strFileName, 85)) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof BaseActivity) {
                ((BaseActivity) fragmentActivity).hideProgressDialog();
            }
            ConstantUtil.openLiveChat(getContext(), null, betTransId, betTotalStake);
            return;
        }
        // The path goes to a fixed address when PUSH_NODE_PORT is nonzero; otherwise it is
        // appended to the domain derived for "result".
        String strPushNodeServer = ConstantUtil.getDomainFromAPIDomain("result");
        if (ApiConstant.PUSH_NODE_PORT != 0) {
            strPushNodeServer = String.format("%s%s", "https://api.example:8882/", "MobileResult/SportResult/SaveImgToSession");
        } else {
            strPushNodeServer = strPushNodeServer + "/MobileResult/SportResult/SaveImgToSession";
        }
        OddsApiManager.getInstance().uploadLiveChatImgFile(strFileName, strPushNodeServer, DiscoveryClickHandler.getCurrentUserId(), new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object apiResult) {
                try {
                    // Temp files are deleted before parsing, so they are removed even when the
                    // response is an error.
                    SasaSportApplication.deleteTempFolderFiles(true);
                    String resultJsonString = (String) apiResult;
                    JSONObject jsonObject = new JSONObject(resultJsonString);
                    int errorCode = jsonObject.getInt("ErrorCode");
                    if (errorCode == 0) {
                        // "Data" holds the ticket code handed to live chat; on a nonzero ErrorCode
                        // the server's ErrorMsg is shown instead.
                        String strTicketCode = jsonObject.getString("Data");
                        ConstantUtil.openLiveChat(getContext(), strTicketCode, betTransId, betTotalStake);
                    } else {
                        String strMessage = jsonObject.getString("ErrorMsg");
                        Toast.makeText(getContext(), strMessage, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(getContext(), ex.toString(), Toast.LENGTH_LONG).show();
                } finally {
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity instanceof BaseActivity) {
                        ((BaseActivity) fragmentActivity).hideProgressDialog();
                    }
                }
            }

            @Override
            public void onApiResponseFail(Exception exception) {
                // Failure hides the progress dialog, removes the temp files and shows the
                // exception text.
                try {
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity instanceof BaseActivity) {
                        ((BaseActivity) fragmentActivity).hideProgressDialog();
                    }
                    SasaSportApplication.deleteTempFolderFiles(true);
                    Toast.makeText(getContext(), exception.toString(), Toast.LENGTH_LONG).show();
                } catch (Exception ignored) {
                }
            }
        });
    }
}
