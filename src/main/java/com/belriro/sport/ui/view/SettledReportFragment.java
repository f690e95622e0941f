/*
 * Builds the two-week win/loss report for one ticket group. getMenuList loads the groups that have
 * report data into the selector, keeps or resets the selection, and then either fetches straight
 * away through getStatementSettledData or falls through to reloadData. getStatementSettledData
 * clears the adapter, calls resetSettlementData, fetches the day rows and stores each one in
 * DataManager keyed by its date. It then hands off to handleReportGroupList, which sorts the days
 * into weeks, totals stake and win/loss, and posts every view change through mHandler in one
 * runnable.
 */
package com.belriro.sport.ui.view;

import android.os.Bundle;
import android.view.View;

import com.cymevia.sdk.lib.api.constant.TicketGroup;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetModelBean;
import com.belriro.sport.bean.SettleGroupBetBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.adapter.StatementSettledReportAdapter;
import com.belriro.sport.ui.view.adapter.StatementSettlementAdapter;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Win/loss report tab of the settled statement: the last two weeks' days of the selected ticket
 * group, from the two-week report requests, in one collapsible row per week (this week, last
 * week). A day opens into its bets as in the normal tab.
 */
public class SettledReportFragment extends SettledFragment {

    /**
     * Returned by getLogTag and used as the tag of every log line in this class.
     */
    private static final String TAG = "SettledReportFragment";

    /**
     * Created in initView; expandChildItems, getStatementSettledData and handleReportGroupList all
     * dereference it, so initView must run before any of them.
     */
    private StatementSettledReportAdapter mReportAdapter;

    /**
     * The argument is stored under the key "FULL_PAGE_MODE", as in SettledNormalFragment.
     */
    public static SettledReportFragment newInstance(String param1) {
        SettledReportFragment fragment = new SettledReportFragment();
        Bundle args = new Bundle();
        args.putString("FULL_PAGE_MODE", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static entry point that reruns getStatementSettledData for whatever group the spinner
     * adapter holds at that moment.
     */
    public static void runRefreshReport(SettledReportFragment fragment) {
        fragment.getStatementSettledData();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void initView(View mView) {
        // The report adapter is set after the super call, so any adapter the base setup assigns to
        // resultRecyclerView is replaced here.
        super.initView(mView);

        mReportAdapter = new StatementSettledReportAdapter(mContext, (BaseActivity) getActivity(), SettledReportFragment.this);
        resultRecyclerView.setAdapter(mReportAdapter);
    }

    /**
     * A day's bets go into the day list of its week's row.
     */
    @Override
    public void expandChildItems(StatementSettlementAdapter.GroupItem group, int position) {
        mReportAdapter.expandAdapterChildItem(group, position);
    }

    /**
     * The ticket groups of the two-week report fill the selector, as getMenuList of the normal
     * tab does with the settled groups.
     */
    @Override
    public void getMenuList() {
        // INVISIBLE keeps the selector's space in the layout while hiding it until a usable group
        // list arrives.
        showRefreshProgress();
        statementSwitchLayout.setVisibility(View.INVISIBLE);
        OddsApiManager.getInstance().getTwoWeekTicketGroup(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception error) {
                Log.d(TAG, "getMenuList failed -> " + error.getMessage());
                // On failure the current selection is kept and reloadData runs with it.
                hideRefreshProgress();
                reloadData();
            }

            @Override
            public void onApiResponseSuccess(Object json) {
                Log.d(TAG, "getMenuList -> " + json);
                hideRefreshProgress();
                try {
                    JSONObject data = new JSONObject((String) json);
                    // Only ErrorCode 0 is read; any other code skips to reloadData with the old
                    // list.
                    if (data.getInt("ErrorCode") == 0) {
                        JSONArray jsonArray = data.getJSONArray("Result");
                        // A detached or destroyed activity, or a null Result, skips the list
                        // update but still reaches reloadData at the end.
                        if (getActivity() != null && !getActivity().isDestroyed() && jsonArray != null) {
                            ArrayList<Integer> ticketGroupList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Entries without a string GroupName are skipped, and so are
                                // groups whose title is empty; for example, three entries where
                                // one title is empty give a list of two ordinals.
                                Object ticketGroup = jsonArray.getJSONObject(i).opt("GroupName");
                                if (ticketGroup instanceof String) {
                                    TicketGroup ticketGroupEnum = OddsApiManager.getInstance().getTicketGroupByName((String) ticketGroup);
                                    if (!ConstantUtil.getTicketGroupTitle(ticketGroupEnum.ordinal()).isEmpty()) {
                                        ticketGroupList.add(ticketGroupEnum.ordinal());
                                    }
                                }
                            }
                            // With no usable group, statementSelList keeps its old contents and
                            // the selector stays hidden from the step above.
                            if (ticketGroupList.size() > 0) {
                                statementSelList = ticketGroupList;
                                statementSwitchLayout.setVisibility(View.VISIBLE);
                                statementSpinnerAdapter.setData(statementSelList);
                            }
                            // If the selected group is gone, the first entry is selected and its
                            // data fetched at once; the return keeps reloadData from also running.
                            if (!statementSelList.contains(statementSpinnerAdapter.getSelectedItem())) {
                                statementSwitchSpinner.setSelection(0);
                                statementSpinnerAdapter.setSelectedItem(statementSelList.get(0));
                                getStatementSettledData();
                                return;
                            } else {
                                // The group is still present, but the list was replaced, so the
                                // spinner moves to the group's new index.
                                statementSwitchSpinner.setSelection(statementSelList.indexOf(statementSpinnerAdapter.getSelectedItem()));
                                statementSpinnerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Reached after a non-zero ErrorCode, a parse error, a failed activity check or a
                // kept selection; only the reset-selection path returns before it.
                reloadData();
            }
        });
    }

    /**
     * Fetches the report of the selected group; each row of "Result" is one day.
     */
    @Override
    public void getStatementSettledData() {
        // The totals are blanked before the request so the previous group's figures are not shown
        // while loading.
        totalWinLossValueTxt.setText("");
        totalStakeValueTxt.setText("");
        showRefreshProgress();

        // The selected item is a TicketGroup ordinal, so it indexes values() directly; it is read
        // once and captured by the callback, so changing the selection mid-request does not change
        // the group the rows are drawn for.
        TicketGroup ticketGroup = TicketGroup.values()[statementSpinnerAdapter.getSelectedItem()];
        // The clear is queued through mHandler rather than done inline.
        mHandler.post(() -> mReportAdapter.clearData());
        resetSettlementData();

        OddsApiManager.getInstance().getTwoWeekStatementReportByGroup(ConstantUtil.devLangMap.get(0), ticketGroup, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                // On failure only the progress is hidden; the list stays cleared and the totals
                // blank.
                Log.e(TAG, "error = " + e.getMessage());
                hideRefreshProgress();
            }

            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "getTwoWeekStatementReportByGroup: " + response);
                try {
                    JSONObject jObject = new JSONObject(response.toString());
                    // A non-zero ErrorCode or a missing Result gives a null array, and then no day
                    // is stored.
                    JSONArray arr = jObject.getLong("ErrorCode") == 0L ? jObject.optJSONArray("Result") : null;
                    // Rows are stored only while mIsVisible is set; when it is not,
                    // handleReportGroupList still runs with the rows already in the DataManager
                    // list.
                    if (arr != null && mIsVisible) {
                        for (int i = 0; i < arr.length(); ++i) {
                            // Each day is appended to the shared list and keyed by its date in
                            // both maps, with an empty bet list; a repeated date overwrites both
                            // map entries but adds a second list entry.
                            SettleGroupBetBean settleGroupBetBean = new SettleGroupBetBean(arr.getJSONObject(i));
                            DataManager.getInstance().getSettleGroupBetBeans().add(settleGroupBetBean);
                            DataManager.getInstance().getStatementSettledGroupHaspMap().put(settleGroupBetBean.getWinLostDate(), settleGroupBetBean);
                            DataManager.getInstance().getStatementSettledBetModelHaspMap().put(settleGroupBetBean.getWinLostDate(), new ArrayList<BetModelBean>());
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "error = " + e.getMessage());
                }
                // This runs even after a parse error, so the totals and the empty hint are
                // refreshed from whatever was stored.
                hideRefreshProgress();
                handleReportGroupList(ticketGroup);
            }
        });
    }

    /**
     * Splits the days into weeks (the last list is this week, the one before it last week, days
     * dated M/d/yyyy) for the report rows, and shows the stake and win/loss totals as in the
     * normal tab.
     */
    private void handleReportGroupList(TicketGroup ticketGroup) {
        ArrayList<SettleGroupBetBean> settleGroupBetBeanList = DataManager.getInstance().getSettleGroupBetBeans();
        SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yyyy", Locale.US);
        // weekStart is midnight on the first day of the current week as the device's Calendar
        // defines it, so a Sunday-first and a Monday-first locale split the weeks differently.
        Calendar weekStart = Calendar.getInstance();
        weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);
        weekStart.set(Calendar.SECOND, 0);
        weekStart.set(Calendar.MILLISECOND, 0);
        // Two empty lists are made up front, so the adapter always gets this week and last week
        // even when one of them has no days.
        ArrayList<ArrayList<SettleGroupBetBean>> weeks = new ArrayList<>();
        weeks.add(new ArrayList<>());
        weeks.add(new ArrayList<>());
        BigDecimal totalStakeBigDecimal = new BigDecimal(0);
        BigDecimal totalWinLossBigDecimal = new BigDecimal(0);
        for (SettleGroupBetBean bean : settleGroupBetBeanList) {
            int age = 0;
            try {
                Date day = dateFormat.parse(bean.getWinLostDate());
                // Any day on or after weekStart gets 0; earlier days count whole weeks back,
                // rounded up. Exactly 7 days before gives (7d-1)/7d+1 = 1, and 8 days gives
                // (8d-1)/7d+1 = 2; the -1 keeps a week's first day in that week rather than the
                // one before.
                age = day.before(weekStart.getTime()) ? (int) ((weekStart.getTimeInMillis() - day.getTime() - 1) / (7L * 24 * 3600 * 1000)) + 1 : 0;
            } catch (ParseException e) {
                // An unparseable date leaves age at 0, so that day is counted as this week.
                Log.e(TAG, "error = " + e.getMessage());
            }
            // Older weeks are inserted at the front so this week stays last; for example, age 2
            // with two lists adds one list at index 0, and the day then goes to index 3-1-2 = 0.
            while (weeks.size() <= age) {
                weeks.add(0, new ArrayList<>());
            }
            weeks.get(weeks.size() - 1 - age).add(bean);
            // Each amount passes through Tools.getNumberFormat and doubleValue, and
            // BigDecimal.valueOf then sums the double's decimal form.
            totalStakeBigDecimal = totalStakeBigDecimal.add(BigDecimal.valueOf(Tools.getNumberFormat(bean.getStake()).doubleValue()));
            totalWinLossBigDecimal = totalWinLossBigDecimal.add(BigDecimal.valueOf(Tools.getNumberFormat(bean.getWinLoss()).doubleValue()));
        }
        // Half-up rounding to two places, so a sum of 10.005 is stored as 10.01 in the inherited
        // field.
        totalStakeValue = totalStakeBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        totalWinLossValue = totalWinLossBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // US grouping with two decimals whatever the device locale, so 1234567.5 shows as
        // 1,234,567.50.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat.applyPattern("###,###,##0.00");
        String totalStakeStr = decimalFormat.format(totalStakeValue);
        String totalWinLossStr = decimalFormat.format(totalWinLossValue);

        // The strings and the week lists are built beforehand and captured, so the totals and the
        // rows change together in one posted runnable.
        mHandler.post(() -> {
            totalStakeValueTxt.setText(totalStakeStr);
            totalWinLossValueTxt.setText(totalWinLossStr);
            Tools.CustomWinLostColor(totalWinLossValueTxt, totalWinLossValue);
            // The hint follows the day list, not the weeks, which always hold at least two
            // entries.
            swipeEmptyListHintContainer.setVisibility(settleGroupBetBeanList.size() > 0 ? View.GONE : View.VISIBLE);
            mReportAdapter.setDataList(ticketGroup, weeks);
        });
    }

    @Override
    public void resetSpinnerSelection() {
        // Only the adapter's selected item becomes the sports-book ordinal here; the spinner's own
        // position is not changed.
        resetSettlementData();
        statementSpinnerAdapter.setSelectedItem(TicketGroup.TICKET_GROUP_SPORTS_BOOK.ordinal());
    }
}
