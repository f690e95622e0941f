/*
 * Loads the settled-statement summary for the currently selected ticket group and keeps a floating
 * list of pending bonuses beside it. getMenuList fetches the available ticket groups and fills the
 * spinner. getStatementSettledData then runs two independent requests: getSettledBetsLevel1 fills
 * the shared DataManager collections and hands off to handleSettledGroupList, which sorts, totals
 * and feeds the adapter; getIndoBonusList fills the bonus list. Picking a bonus opens a confirm
 * dialog, and confirming it posts the new received state and re-fetches the bonus list. The flag
 * isConfirmBonusReceivedDialogShowing blocks both a second dialog and bonus-list refreshes while a
 * dialog is open.
 */
package com.belriro.sport.ui.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymevia.sdk.lib.api.constant.TicketGroup;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetModelBean;
import com.belriro.sport.bean.IndoBonusBean;
import com.belriro.sport.bean.SettleGroupBetBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.adapter.IndoBonusListAdapter;
import com.belriro.sport.ui.view.adapter.StatementSettlementAdapter;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettledNormalFragment extends SettledFragment {

    private static final String TAG = "SettledNormalFragment";

    // show bonus list button
    private FrameLayout indoBonusBtn;

    // show bonus shown numbers
    private TextView indoBonusNumber;

    // indo bonus list view
    private CardView indoBonusView;

    // indo bonus list close button
    private ImageView indoBonusViewCloseBtn;

    // indo bonus list recyclerview
    private RecyclerView indoBonusRecyclerView;

    // adapter instance used to set data to recyclerview
    private IndoBonusListAdapter indoBonusListAdapter;

    // Adapter
    private StatementSettlementAdapter mResultAdapter;

    /**
     * True from the moment a bonus dialog opens until either of its buttons is pressed. While it
     * is set, new dialogs are refused and fetched bonus lists are not applied to the view.
     */
    private boolean isConfirmBonusReceivedDialogShowing = false;

    // indo bonus list view max height
    public static final int INDO_BONUS_LIST_MAX_HEIGHT = 125;

    // default settled days
    public static final int GET_DATA_BEFORE_DAYS = 14;

    /**
     * Shared instance returned by getInstance; onDestroy clears it only when the destroyed
     * fragment is this same object.
     */
    public static SettledNormalFragment instance;

    /**
     * Lazily creates the shared fragment with no arguments, so the shared instance never gets the
     * FULL_PAGE_MODE argument.
     */
    public static SettledNormalFragment getInstance() {
        if (instance == null) {
            instance = newInstance();
        }
        return instance;
    }

    private void handleSettledGroupList() {

        // The transactions statement shows no totals. INVISIBLE rather than GONE keeps the card
        // title layout the same size either way.
        if (isTransactionsStatement()) {
            // hide total title on card title
            totalBetTxt.setVisibility(View.INVISIBLE);
            totalWinLossTxt.setVisibility(View.INVISIBLE);

            // hide total content on card title
            totalStakeValueTxt.setVisibility(View.INVISIBLE);
            totalWinLossValueTxt.setVisibility(View.INVISIBLE);
        } else {
            // show total title on card title
            totalBetTxt.setVisibility(View.VISIBLE);
            totalWinLossTxt.setVisibility(View.VISIBLE);

            // show total content on card title
            totalStakeValueTxt.setVisibility(View.VISIBLE);
            totalWinLossValueTxt.setVisibility(View.VISIBLE);
        }

        // get the settled group beans, newest date first, and create Adapter data
        ArrayList<SettleGroupBetBean> settleGroupBetBeanList = DataManager.getInstance().getSettleGroupBetBeans();
        // Dates arrive as month/day/year without zero padding, for example 3/7/2024, so this
        // pattern is needed for parsing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/d/yyyy");
        // Sorts newest first by comparing o2 against o1. If either date fails to parse, the pair
        // is reported equal and keeps no defined order.
        Collections.sort(settleGroupBetBeanList, (o1, o2) -> {
            try {
                return simpleDateFormat.parse(o2.getWinLostDate()).compareTo(simpleDateFormat.parse(o1.getWinLostDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reached only after a ParseException, so unparseable dates compare as equal instead
            // of aborting the sort.
            return 0;
        });
        // Totals are rebuilt from zero on every call, so repeated loads never accumulate onto
        // earlier results.
        totalWinLossValue = 0;
        totalStakeValue = 0;
        BigDecimal totalWinLossBigDecimal = new BigDecimal(0);
        BigDecimal totalStakeBigDecimal = new BigDecimal(0);
        // Groups are added to the adapter in sorted order, one per settled date.
        for (int i = 0; i < settleGroupBetBeanList.size(); i++) {
            StatementSettlementAdapter.GroupItem groupItem = new StatementSettlementAdapter.GroupItem();
            // The id is the item's index after sorting, not a value from the response.
            groupItem.id = i;
            groupItem.statementExpandTitleLayoutBgResId = R.drawable.statement_group_title_bg;
            groupItem.statementGroupTime = settleGroupBetBeanList.get(i).getWinLostDate();
            groupItem.ticketCount = settleGroupBetBeanList.get(i).getTicketCount();
            groupItem.stake = settleGroupBetBeanList.get(i).getStake();
            groupItem.winLost = settleGroupBetBeanList.get(i).getWinLoss();
            // Each stake string is parsed through Tools.getNumberFormat and summed as a
            // BigDecimal, which keeps the running sum from collecting double rounding error across
            // many rows.
            BigDecimal stakeValue = BigDecimal.valueOf(Tools.getNumberFormat(settleGroupBetBeanList.get(i).getStake()).doubleValue());
            totalStakeBigDecimal = totalStakeBigDecimal.add(stakeValue);
            BigDecimal winLossValue = BigDecimal.valueOf(Tools.getNumberFormat(settleGroupBetBeanList.get(i).getWinLoss()).doubleValue());
            totalWinLossBigDecimal = totalWinLossBigDecimal.add(winLossValue);

            groupItem.isReload = true;
            mResultAdapter.addGroup(groupItem);
        }
        // Rounds half up to two decimals. For example, parsed stakes 10.1 and 20.205 sum to 30.305
        // and become 30.31.
        totalStakeValue = totalStakeBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        totalWinLossValue = totalWinLossBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // The US locale fixes the separators regardless of device locale. With this pattern,
        // 1234567.5 formats as 1,234,567.50 and 0 as 0.00.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat.applyPattern("###,###,##0.00");

        String totalStakeStr = decimalFormat.format(totalStakeValue);
        String totalWinLossStr = decimalFormat.format(totalWinLossValue);

        // Text updates, the win/loss colouring, the empty hint and the adapter refresh run
        // together in one posted block, after all groups have been added above.
        mHandler.post(() -> {
            totalStakeValueTxt.setText(totalStakeStr);
            totalWinLossValueTxt.setText(totalWinLossStr);
            Tools.CustomWinLostColor(totalWinLossValueTxt, totalWinLossValue);

            // show/hide empty list hint view
            swipeEmptyListHintContainer.setVisibility(settleGroupBetBeanList.size() > 0 ? View.GONE : View.VISIBLE);

            // A full refresh, because the adapter was cleared and refilled rather than changed
            // item by item.
            mResultAdapter.notifyDataSetChanged();
        });
    }

    public static SettledNormalFragment newInstance() {
        SettledNormalFragment fragment = new SettledNormalFragment();
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a newer instance having replaced the shared one; only the fragment stored
        // in instance clears it.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Stores the argument under the key FULL_PAGE_MODE. initView treats the page as full-page only
     * when mParam1 equals that same literal.
     */
    public static SettledNormalFragment newInstance(String param1) {
        SettledNormalFragment fragment = new SettledNormalFragment();
        Bundle args = new Bundle();
        args.putString("FULL_PAGE_MODE", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void expandChildItems(StatementSettlementAdapter.GroupItem group, int position) {
        mResultAdapter.expandChildItems(group, position);
    }

    /**
     * Clears the totals and the list, then asks for settled groups from GET_DATA_BEFORE_DAYS days
     * back for the selected ticket group. The response fills DataManager, and
     * handleSettledGroupList then draws it.
     */
    public void getSettledBetsLevel1() {
        totalWinLossValueTxt.setText("");
        totalStakeValueTxt.setText("");

        showRefreshProgress();

        // clear the adapter items
        ArrayList groupItems = new ArrayList<>();
        // The empty list is applied on the handler so the old groups disappear before new data
        // arrives.
        if (mResultAdapter != null) {
            mHandler.post(() -> setResultItems(this, groupItems));
        }

        String langCode = ConstantUtil.devLangMap.get(0);
        // The period starts 14 days before today, the same window getMenuList uses for the ticket
        // groups.
        String soapPeriod = Tools.getBeforeDate(GET_DATA_BEFORE_DAYS);

        // reset data
        resetSettlementData();
        // The spinner's selected item is an ordinal of TicketGroup, so it indexes values()
        // directly.
        OddsApiManager.getInstance().getSettledBetsLevel1(soapPeriod, TicketGroup.values()[statementSpinnerAdapter.getSelectedItem()], langCode, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                Log.e(TAG, "error = " + e.getMessage());
                hideRefreshProgress();
            }

            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "getSettledBetsLevel1: " + response.toString());

                try {
                    JSONObject jObject = new JSONObject(response.toString());
                    long errorCode = jObject.getLong("ErrorCode");
                    // A missing ErrorCode throws inside getLong, so the outer catch handles it:
                    // the progress indicator is hidden and the list is not redrawn.
                    if (errorCode == 0L) {
                        jObject = new JSONObject(response.toString());
                        if (jObject.has("Result")) {
                            JSONArray arr = (JSONArray) jObject.get("Result");
                            if (arr.length() > 0) {
                                for (int i = 0; i < arr.length(); ++i) {
                                    // Rows are stored only while the fragment is visible. A
                                    // response that lands after the user leaves still reaches
                                    // handleSettledGroupList, but with none of its rows stored.
                                    if (mIsVisible) {
                                        JSONObject obj = arr.getJSONObject(i);
                                        SettleGroupBetBean mSettleGroupBetBean = new SettleGroupBetBean(obj);
                                        DataManager.getInstance().getSettleGroupBetBeans().add(mSettleGroupBetBean);
                                        // The map is keyed by date, so two rows with the same date
                                        // leave only the later one in the map while both stay in
                                        // the list.
                                        DataManager.getInstance().getStatementSettledGroupHaspMap().put(mSettleGroupBetBean.getWinLostDate(), mSettleGroupBetBean);
                                        ArrayList<BetModelBean> betModelBeans = new ArrayList<BetModelBean>();
                                        // Each date starts with an empty bet list. A repeated date
                                        // replaces the earlier list with a new empty one.
                                        DataManager.getInstance().getStatementSettledBetModelHaspMap().put(mSettleGroupBetBean.getWinLostDate(), betModelBeans);
                                    }
                                }
                            }
                        }

                        // Both ErrorCode paths redraw, so a non-zero code still shows whatever
                        // DataManager holds, which is usually nothing after the reset, and with it
                        // the empty hint.
                        hideRefreshProgress();
                        handleSettledGroupList();
                    } else {
                        hideRefreshProgress();
                        handleSettledGroupList();
                        Log.i(TAG, "error = " + errorCode);
                    }
                } catch (Exception e) {
                    // Parsing failures only stop the spinner. The list was already cleared, so it
                    // stays empty.
                    hideRefreshProgress();
                    Log.e(TAG, "error = " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void getStatementSettledData() {
        getSettledBetsLevel1();
        getIndoBonusList();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void initView(View mView) {
        super.initView(mView);

        // The adapter starts empty and is bound to the ticket group selected at creation time.
        // setResultItems passes the current group whenever items are replaced.
        mResultAdapter = new StatementSettlementAdapter(new ArrayList<>(), (BaseActivity) getActivity(), TicketGroup.values()[statementSpinnerAdapter.getSelectedItem()],
                SettledNormalFragment.this);
        // 设置adapter
        resultRecyclerView.setAdapter(mResultAdapter);

        // bonus button opens the bonus list
        indoBonusBtn = (FrameLayout) mView.findViewById(R.id.indoBonusBtn);
        // The click handlers are static helpers that take this fragment explicitly, so each lambda
        // only forwards to them.
        indoBonusBtn.setOnClickListener(v -> onIndoBonusButtonClick(this, v));

        // initialize the bonus numbers
        indoBonusNumber = (TextView) mView.findViewById(R.id.indoBonusNumber);

        // initialize the indo bonus list
        indoBonusView = (CardView) mView.findViewById(R.id.indoBonusView);
        indoBonusViewCloseBtn = (ImageView) mView.findViewById(R.id.indoBonusViewCloseBtn);
        indoBonusViewCloseBtn.setOnClickListener(v -> onIndoBonusCloseClick(this, v));

        indoBonusRecyclerView = (RecyclerView) mView.findViewById(R.id.indoBonusRecyclerView);
        indoBonusRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        indoBonusRecyclerView.setHasFixedSize(false);

        indoBonusListAdapter = new IndoBonusListAdapter(mContext);
        // Choosing a bonus row opens the confirm dialog, and the dialog decides whether the
        // received state is updated.
        indoBonusListAdapter.setOnItemClickListener(indo -> showBonusReceivedDialog(this, indo));

        // set adapter to recycler view
        indoBonusRecyclerView.setAdapter(indoBonusListAdapter);


        // The full-page layout needs no bottom spacer. Otherwise both bonus controls are lifted,
        // the button by 70dp and the list by 85dp, converted to pixels.
        if (mParam1 != null && mParam1.equals("FULL_PAGE_MODE")) {
            // hide the empty container
            emptyBottomSpace.setVisibility(View.GONE);
        } else {
            // change bonus button margin bottom about 70dp
            FrameLayout.LayoutParams indoBonusBtnParams = (FrameLayout.LayoutParams) indoBonusBtn.getLayoutParams();
            indoBonusBtnParams.setMargins(0, 0, 0, Tools.dpToPx(mContext, 70));
            indoBonusBtn.setLayoutParams(indoBonusBtnParams);

            // change bonus view margin bottom about 85dp
            FrameLayout.LayoutParams indoBonusViewParams = (FrameLayout.LayoutParams) indoBonusView.getLayoutParams();
            indoBonusViewParams.setMargins(0, 0, 0, Tools.dpToPx(mContext, 85));
            indoBonusView.setLayoutParams(indoBonusViewParams);
        }
    }

    static void setResultItems(SettledNormalFragment fragment, ArrayList groupItems) {
        // Replaces every adapter row and rebinds it to whichever ticket group the spinner
        // currently holds.
        fragment.mResultAdapter.setItems(groupItems, TicketGroup.values()[fragment.statementSpinnerAdapter.getSelectedItem()]);
    }

    static void onIndoBonusButtonClick(SettledNormalFragment fragment, View v) {
        // Opening the list hides the button, so only one of the two is ever shown by these
        // handlers.
        if (fragment.indoBonusBtn.getVisibility() == View.VISIBLE) {
            fragment.indoBonusView.setVisibility(View.VISIBLE);
            fragment.indoBonusBtn.setVisibility(View.GONE);
        }
    }

    static void onIndoBonusCloseClick(SettledNormalFragment fragment, View v) {
        // Closing the list brings the button back, the reverse of onIndoBonusButtonClick.
        if (fragment.indoBonusView.getVisibility() == View.VISIBLE) {
            fragment.indoBonusView.setVisibility(View.GONE);
            fragment.indoBonusBtn.setVisibility(View.VISIBLE);
        }
    }

    static void showBonusReceivedDialog(SettledNormalFragment fragment, IndoBonusBean indo) {
        // Drops repeat taps while a dialog is already open, so only one confirm dialog exists at a
        // time.
        if (fragment.isConfirmBonusReceivedDialogShowing) {
            return;
        }
        fragment.isConfirmBonusReceivedDialogShowing = true;
        // The message follows getIsComplained: false shows the not-received prompt, true shows the
        // received prompt.
        Log.i(TAG, "selected : " + indo.toString());
        // ask the user to confirm whether the bonus was received
        String dialogMessageStr = !indo.getIsComplained() ? fragment.getString(R.string.str_msg_check_bonus_not_received) :
                fragment.getString(R.string.str_msg_check_bonus_received);
        ((BaseActivity) fragment.mActivity).showConfirmAlertDialog(R.drawable.icon_bonus_dialog, dialogMessageStr,
                view -> onBonusDialogCancel(fragment, view),
                view -> onBonusConfirmed(fragment, indo, view));
    }

    /**
     * Clears the guard and redraws the bonus rows without sending anything to the server.
     */
    static void onBonusDialogCancel(SettledNormalFragment fragment, View view) {
        fragment.isConfirmBonusReceivedDialogShowing = false;
        // Redraws the bonus rows in place, since a cancelled dialog makes no request.
        fragment.indoBonusListAdapter.notifyDataSetChanged();
    }

    static void onBonusConfirmed(SettledNormalFragment fragment, IndoBonusBean indo, View view) {
        // The guard is cleared before the request, so the bonus list fetched afterwards is applied
        // to the view.
        fragment.isConfirmBonusReceivedDialogShowing = false;
        fragment.updatePendingBonusReceived(indo);
    }

    @Override
    public void getMenuList() {
        showRefreshProgress();
        statementSwitchLayout.setVisibility(View.INVISIBLE);
        // Hides the group switch until the server reports which ticket groups have settled data in
        // the same 14-day window.
        OddsApiManager.getInstance().getSettledTicketGroup(GET_DATA_BEFORE_DAYS, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception error) {
                Log.d(TAG, "getMenuList failed -> " + error.getMessage());
                hideRefreshProgress();
                // On failure the current spinner state is kept and reloadData still runs.
                reloadData();
            }

            @Override
            public void onApiResponseSuccess(Object json) {
                Log.d(TAG, "getMenuList -> " + json);
                hideRefreshProgress();
                try {
                    JSONObject data = new JSONObject((String) json);
                    int errorCode = data.getInt("ErrorCode");
                    if (errorCode == 0) {
                        JSONArray jsonArray = data.getJSONArray("Result");
                        // The list is built only while the activity is alive, since the spinner
                        // and layouts belong to it.
                        if (getActivity() != null && !getActivity().isDestroyed() && jsonArray != null) {
                            ArrayList<Integer> ticketGroupList = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject ticketGroupObj = jsonArray.getJSONObject(i);
                                if (ticketGroupObj.has("GroupName")) {
                                    Object ticketGroup = ticketGroupObj.get("GroupName");
                                    if (ticketGroup instanceof String) {
                                        String ticketGroupStr = ticketGroupObj.getString("GroupName");
                                        TicketGroup ticketGroupEnum = OddsApiManager.getInstance().getTicketGroupByName(ticketGroupStr);
                                        // Only groups with a non-empty title are offered. A
                                        // GroupName value that is not a string is skipped.
                                        if (!ConstantUtil.getTicketGroupTitle(ticketGroupEnum.ordinal()).isEmpty()) {
                                            ticketGroupList.add(ticketGroupEnum.ordinal());
                                        }
                                    }

                                }
                            }

                            // An empty result keeps the previous selection list and leaves the
                            // switch hidden.
                            if (ticketGroupList.size() > 0) {
                                statementSelList = ticketGroupList;
                                statementSwitchLayout.setVisibility(View.VISIBLE);
                                statementSpinnerAdapter.setData(statementSelList);
                            }

                            // If the selected group is no longer offered, the first offered group
                            // is chosen and its data is fetched directly. The return skips
                            // reloadData, since getStatementSettledData already loads both lists.
                            if (!statementSelList.contains(statementSpinnerAdapter.getSelectedItem())) {
                                statementSwitchSpinner.setSelection(0);
                                statementSpinnerAdapter.setSelectedItem(statementSelList.get(0));
                                getStatementSettledData();
                                return;
                            } else {
                                // The spinner selection is a position in statementSelList, while
                                // the adapter keeps the ordinal, so the ordinal is mapped back to
                                // its position.
                                int settlePosition = statementSelList.indexOf(statementSpinnerAdapter.getSelectedItem());
                                statementSwitchSpinner.setSelection(settlePosition);
                                statementSpinnerAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                } catch (Exception e) {
                }
                // Reached after parse errors, non-zero codes and a kept selection; the swallowed
                // exceptions above all fall through to here.
                reloadData();
            }
        });
    }

    @Override
    public void resetSpinnerSelection() {
        // Clears the stored settlement data, then makes the sports book group the selected ticket
        // group again.
        resetSettlementData();
        statementSpinnerAdapter.setSelectedItem(TicketGroup.TICKET_GROUP_SPORTS_BOOK.ordinal());
    }


    public void getIndoBonusList() {
        // get language code
        String langCode = ConstantUtil.devLangMap.get(0);
        // temp list used to accept result data
        ArrayList<IndoBonusBean> indoBonusList = new ArrayList<>();

        // The request fills the local list. Both callbacks end by applying that list, even when it
        // is empty or only partly filled.
        OddsApiManager.getInstance().getBonusPaid(langCode, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                Log.i(TAG, "getBonusPaid error = " + e.getMessage());
                try {
                    ((BaseActivity) getActivity()).hideProgressDialog();
                    // A failed request applies the empty list, which hides both the bonus button
                    // and the bonus list.
                    if (!isConfirmBonusReceivedDialogShowing) {
                        // update the indo bonus list view
                        updateIndoBonusView(indoBonusList);
                    }
                } catch (Exception e2) {
                    Log.i(TAG, "getBonusPaid error = " + e2.toString());
                }
            }

            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "getBonusPaid: " + response.toString());

                try {
                    JSONObject jObject1 = new JSONObject(response.toString());
                    long errorCode1 = jObject1.getLong("ErrorCode");
                    if (errorCode1 == 0L) {
                        // Rows parsed before a JSON error stay in the list and are still shown
                        // below.
                        jObject1 = new JSONObject(response.toString());
                        if (jObject1.has("Result")) {
                            JSONArray arr1 = jObject1.getJSONArray("Result");
                            for (int j = 0; j < arr1.length(); j++) {
                                JSONObject obj1 = arr1.getJSONObject(j);
                                IndoBonusBean indoBonusBean = new IndoBonusBean(obj1);
                                indoBonusList.add(indoBonusBean);
                            }
                        }
                    } else {
                        Log.i(TAG, "getBonusPaid error = " + errorCode1);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getBonusPaid error = " + e.getMessage());
                }
                // Dismisses the progress that updatePendingBonusReceived opened; the call is
                // wrapped because getActivity may be null or the call may fail after the fragment
                // detaches.
                try {
                    ((BaseActivity) getActivity()).hideProgressDialog();
                } catch (Exception e) {
                }
                // A list that arrives while a confirm dialog is open is dropped, so rows do not
                // change under the dialog.
                if (!isConfirmBonusReceivedDialogShowing) {
                    // update the indo bonus list view
                    updateIndoBonusView(indoBonusList);
                }
            }

        });

    }

    /**
     * Hides everything when there are no bonuses. Otherwise it sets the count, swaps the adapter
     * data and caps the list height.
     */
    private void updateIndoBonusView(ArrayList<IndoBonusBean> indoBonusList) {
        // check whether the indo bonus list is more than zero
        if (indoBonusList.isEmpty()) {
            // hide the indo bonus list
            indoBonusView.setVisibility(View.GONE);

            // The button is hidden too, so no count is shown for an empty list.
            indoBonusBtn.setVisibility(View.GONE);
        } else {
            // show the indo bonus list if neither the list nor the button is shown
            if (indoBonusView.getVisibility() == View.GONE && indoBonusBtn.getVisibility() == View.GONE) {
                // Opens the list automatically only when neither control is showing, as on the
                // first non-empty load. A user who collapsed the list keeps seeing the button.
                indoBonusView.setVisibility(View.VISIBLE);
            }

            // update the bonus numbers
            String indoBonusNumber = String.valueOf(indoBonusList.size());
            // The count text is the number of pending bonuses, for example 3 for three rows.
            this.indoBonusNumber.setText(indoBonusNumber);

            indoBonusListAdapter.setIndoBonusList(indoBonusList);
            // Up to two rows wrap their content. From three rows on, the list is fixed at 125dp
            // converted to pixels and scrolls inside.
            int indoBonusViewHeight = indoBonusListAdapter.getItemCount() > 2 ? Tools.dip2px(INDO_BONUS_LIST_MAX_HEIGHT) : ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams indoBonusLayoutParams = indoBonusRecyclerView.getLayoutParams();
            indoBonusLayoutParams.height = indoBonusViewHeight;
            indoBonusRecyclerView.setLayoutParams(indoBonusLayoutParams);
        }
    }

    public void updatePendingBonusReceived(IndoBonusBean indo) {
        // get language code
        String langCode = ConstantUtil.devLangMap.get(0);
        ((BaseActivity) getActivity()).showNonCancelableProgress();
        // Sends the opposite of the bonus's current complained flag: a bonus not yet complained is
        // sent as true.
        OddsApiManager.getInstance().updateBonusReceived(indo.getBonusTransId(), !indo.getIsComplained(), langCode, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                Log.e(TAG, "updateBonusReceived error = " + e.getMessage());
                // On failure the list is re-fetched only while attached, since getIndoBonusList
                // hides the progress through the activity.
                if (getActivity() != null) {
                    getIndoBonusList();
                }
            }

            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "updateBonusReceived: " + response.toString());

                try {
                    JSONObject jObject = new JSONObject(response.toString());
                    long errorCode = jObject.getLong("ErrorCode");
                    // A non-zero code is only logged, and the list is re-fetched anyway so the
                    // view shows the server's state.
                    if (errorCode != 0L) {
                        Log.i(TAG, "updateBonusReceived error = " + errorCode);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "updateBonusReceived error = " + e.getMessage());
                }
                // Re-fetching the list also dismisses the non-cancelable progress opened above,
                // through the bonus list callbacks.
                getIndoBonusList();
            }
        });
    }
}
