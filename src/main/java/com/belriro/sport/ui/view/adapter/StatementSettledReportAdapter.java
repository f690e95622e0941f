/*
 * Turns settled statement data, given as one list of daily bet summaries per week, into one
 * collapsible row per non-empty week, with the newest week first. Each week row builds its own
 * StatementSettlementAdapter, which holds one group per day, and also builds formatted weekly
 * totals for commission, stake and win/loss. The row's nested RecyclerView shows that adapter when
 * the row is expanded. setDataList replaces the whole list and clearData empties it.
 * expandAdapterChildItem forwards a day's expand request, on the UI thread, to the adapter of the
 * week named by the group's weekPosition. Tapping a row or its button flips that week between
 * collapsed and expanded.
 */
package com.belriro.sport.ui.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymevia.sdk.lib.api.constant.TicketGroup;
import com.belriro.sport.R;
import com.belriro.sport.bean.SettleGroupBetBean;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.util.Tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class StatementSettledReportAdapter extends RecyclerView.Adapter<StatementSettledReportAdapter.StatementSettledReportHolder> {

    private static final String TAG = StatementSettledReportAdapter.class.getSimpleName();
    private Context mContext;
    private BaseActivity mBaseActivity;
    private Fragment mFragment;
    private TicketGroup mTicketGroup;
    /**
     * Week rows in display order, where index 0 is the newest non-empty week. setDataList and
     * clearData replace this list as a whole and never edit it in place, and ExpandChildItemTask
     * relies on that to detect stale requests.
     */
    private ArrayList<ListItem> mDataList;

    /**
     * One week's row: its title, its formatted totals, its collapsed flag and the child adapter
     * with that week's day groups, all computed once at construction.
     */
    public class ListItem {
        private String weeklyTitle;
        private String totalCommissionStr;
        private String totalStakeStr;
        private String totalWinLossStr;
        private boolean isCollapsing;
        private StatementSettlementAdapter adapter;

        /**
         * Rows start collapsed. Construction reads mTicketGroup, mBaseActivity and mFragment from
         * the adapter, so mTicketGroup must be set before rows are built, as setDataList does.
         */
        public ListItem(ArrayList<SettleGroupBetBean> weeklyData, int weekPosition, String title) {
            transferData(weeklyData, weekPosition, title);
            isCollapsing = true;
        }

        private void transferData(ArrayList<SettleGroupBetBean> weeklyData, int weekPosition, String title){
            @SuppressLint("SimpleDateFormat") final SimpleDateFormat dateFormatter = new SimpleDateFormat("M/d/yyyy", Locale.US);
            // Sorts the caller's list in place with the later date first, because s2 is compared
            // against s1. A date that fails to parse makes the pair compare as equal.
            Collections.sort(weeklyData, (s1, s2) -> {
                try {
                    return dateFormatter.parse(s2.getWinLostDate()).compareTo(dateFormatter.parse(s1.getWinLostDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            });

            // Each week gets a fresh, empty child adapter. The loop fills it with one group per
            // day in sorted order, so group id i is the day's index within the week.
            adapter = new StatementSettlementAdapter(new ArrayList<>(), mBaseActivity, mTicketGroup, mFragment);
            BigDecimal totalCommisiion = new BigDecimal(0);
            BigDecimal totalStake = new BigDecimal(0);
            BigDecimal totalWinLoss = new BigDecimal(0);
            int totalTicketCount = 0;
            for (int i = 0; i < weeklyData.size(); i++)
            {
                StatementSettlementAdapter.GroupItem groupItem = new StatementSettlementAdapter.GroupItem();
                groupItem.id = i;
                groupItem.statementExpandTitleLayoutBgResId = R.drawable.statement_group_title_bg;
                groupItem.statementGroupTime = weeklyData.get(i).getWinLostDate();
                groupItem.ticketCount = weeklyData.get(i).getTicketCount();
                groupItem.stake = weeklyData.get(i).getStake();
                groupItem.winLost = weeklyData.get(i).getWinLoss();
                groupItem.isReload = true;
                // With no ticket group chosen, every day is treated as archived; otherwise the
                // bean's own flag decides.
                groupItem.isArchive = mTicketGroup == null || weeklyData.get(i).getIsArchive();
                // weekPosition is this row's index in the new week list, which
                // dispatchExpandChildItem later uses to find the right child adapter.
                groupItem.weekPosition = weekPosition;
                adapter.addGroup(groupItem);

                // Totals are summed as BigDecimal from each parsed number's double value. Rounding
                // happens only once, after the loop.
                totalTicketCount += Tools.getNumberFormat(weeklyData.get(i).getTicketCount()).intValue();
                totalCommisiion = totalCommisiion.add(BigDecimal.valueOf(Tools.getNumberFormat(weeklyData.get(i).getCommission()).doubleValue()));
                totalStake = totalStake.add(BigDecimal.valueOf(Tools.getNumberFormat(weeklyData.get(i).getStake()).doubleValue()));
                totalWinLoss = totalWinLoss.add(BigDecimal.valueOf(Tools.getNumberFormat(weeklyData.get(i).getWinLoss()).doubleValue()));
            }

            // Rounds each total to two places with halves going away from zero: 10.005 becomes
            // 10.01 and -10.005 becomes -10.01.
            totalCommisiion = totalCommisiion.setScale(2,BigDecimal.ROUND_HALF_UP);
            totalStake= totalStake.setScale(2,BigDecimal.ROUND_HALF_UP);
            totalWinLoss= totalWinLoss.setScale(2,BigDecimal.ROUND_HALF_UP);
            // Uses US grouping and decimal symbols with exactly two decimals, so 1234567.5 is
            // shown as 1,234,567.50 and zero as 0.00.
            DecimalFormat formatter = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
            formatter.applyPattern("###,###,##0.00");
            totalCommissionStr = formatter.format(totalCommisiion);
            totalStakeStr = formatter.format(totalStake);
            totalWinLossStr = formatter.format(totalWinLoss);

            // title is used as a format string whose only argument is the week's ticket count. For
            // older weeks, "(%d)" with 12 tickets gives "(12)".
            weeklyTitle = String.format(title, totalTicketCount);
        }

        public String getWeeklyTitle() {
            return weeklyTitle;
        }

        public String getTotalCommissionStr() {
            return totalCommissionStr;
        }

        public String getTotalStakeStr() {
            return totalStakeStr;
        }

        public String getTotalWinLossStr() {
            return totalWinLossStr;
        }

        public StatementSettlementAdapter getAdapter() {
            return adapter;
        }

        public boolean getIsCollapsing() {
            return isCollapsing;
        }

        public void setIsCollapsing(boolean isCollapsing) {
            this.isCollapsing = isCollapsing;
        }
    }

    /**
     * Views of one week row, created only by onCreateViewHolder and reused for any week on rebind.
     */
    public class StatementSettledReportHolder extends RecyclerView.ViewHolder {
        public ImageButton collapsingBtn;
        public TextView weeklyTitle;
        public TextView weeklyCommissionValue;
        public TextView weeklyTurnoverValue;
        public TextView weeklyWinLossValue;
        public RecyclerView weeklyDetailRecycleView;
        public RelativeLayout expandView;

        public StatementSettledReportHolder(View itemView) {
            super(itemView);

            collapsingBtn = itemView.findViewById(R.id.collapsingBtn);
            weeklyTitle = itemView.findViewById(R.id.weeklyTitle);
            weeklyCommissionValue = itemView.findViewById(R.id.weeklyCommissionValue);
            weeklyTurnoverValue = itemView.findViewById(R.id.weeklyTurnoverValue);
            weeklyWinLossValue = itemView.findViewById(R.id.weeklyWinLossValue);
            expandView = itemView.findViewById(R.id.expandView);
            weeklyDetailRecycleView = itemView.findViewById(R.id.weeklyDetailRecycleView);

            // Each holder's nested list gets its own vertical layout manager once, at creation.
            // The week's child adapter is attached later, in onBindHolder.
            weeklyDetailRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
            weeklyDetailRecycleView.setHasFixedSize(true);
        }
    }

    public StatementSettledReportAdapter(Context context, BaseActivity baseActivity, Fragment fragment) {
        mContext = context;
        mBaseActivity = baseActivity;
        mFragment = fragment;
        mDataList = new ArrayList<>();
    }

    /**
     * Chooses the title format by how far a week is from the newest input week. Distances 0 and 1
     * use string resources, and anything older uses the count-only pattern.
     */
    private String getWeeklyTitle(int position){
        String title = "(%d)"; //older weeks only show the ticket count
        if(position == 0){
            //this week total
            title = mContext.getString(R.string.str_title_this_week_total);
        } else if(position == 1) {
            //last week total
            title = mContext.getString(R.string.str_title_last_week_total);
        }

        return title;
    }

    private void dispatchExpandChildItem(StatementSettlementAdapter.GroupItem groupItem, int groupPosition) {
        // Looks the week up in the current list, so weekPosition must still be a valid index
        // there.
        mDataList.get(groupItem.weekPosition).adapter.expandChildItems(groupItem, groupPosition);
    }

    //expands the child items of a day in its week's adapter
    private class ExpandChildItemTask implements Runnable{
        private StatementSettlementAdapter.GroupItem mExpandItem;
        private int mExpandPosition;
        /**
         * Captures the list that is current when the task is created, so it can be compared with
         * mDataList when the task finally runs.
         */
        private final ArrayList<ListItem> mPostedList = mDataList;

        ExpandChildItemTask(StatementSettlementAdapter.GroupItem expandItem, int expandPosition){
            this.mExpandItem = expandItem;
            this.mExpandPosition = expandPosition;
        }

        @Override
        public void run() {
            // If setDataList or clearData swapped the list in the meantime, weekPosition may point
            // at a different or missing week, so the request is dropped.
            if (mPostedList != mDataList) {
                return;
            }
            dispatchExpandChildItem(mExpandItem, mExpandPosition);
        }
    }

    public void clearData() {
        mDataList = new ArrayList<>();
        // Assigns a new list instead of clearing the old one, so that queued expand tasks see a
        // different reference and do nothing.
        notifyDataSetChanged();
    }

    public void expandAdapterChildItem(StatementSettlementAdapter.GroupItem expandItem, int expandPosition){
        // Rejects a weekPosition outside the current week list, for example -1, or 3 when only
        // three weeks exist.
        if(expandItem.weekPosition < 0 || expandItem.weekPosition >= mDataList.size()){
            return;
        }

        // runOnUiThread runs the task at once when called on the UI thread and queues it
        // otherwise. The task rechecks the list because it may run after a data change.
        mBaseActivity.runOnUiThread(new ExpandChildItemTask(expandItem,expandPosition));
    }

    public void setDataList(TicketGroup ticketGroup, ArrayList<ArrayList<SettleGroupBetBean>> dataList) {
        // Stored first because each ListItem constructor reads it.
        mTicketGroup = ticketGroup;
        ArrayList<ListItem> tempList = new ArrayList<>();
        // Walks the input from the end, so its last list becomes row 0. Empty weeks are skipped,
        // but the title still counts them. For example, with three input weeks where the last is
        // empty, index 1 becomes row 0 with weekPosition 0, yet it gets the last-week title
        // because 3-1-1 is 1.
        for (int i = dataList.size()-1; i >= 0; i--)
        {
            ArrayList<SettleGroupBetBean> betList = dataList.get(i);
            if(betList.size() > 0 ) {
                tempList.add(new ListItem(
                        betList,
                        tempList.size(),
                        getWeeklyTitle(dataList.size()-1-i)));
            }
        }

        // The new list is swapped in only once it is complete, and then every row is rebound.
        mDataList = tempList;
        notifyDataSetChanged();
    }

    private void toggleCollapsingFromItemClick(final ListItem item, View view){
        // Flips the flag and rebinds all rows; onBindHolder turns the flag into the expand view's
        // visibility.
        item.setIsCollapsing(!item.getIsCollapsing());
        notifyDataSetChanged();
    }

    static void toggleCollapsingFromItemClick(StatementSettledReportAdapter adapter, ListItem item, View view) {
        adapter.toggleCollapsingFromItemClick(item, view);
    }

    private void toggleCollapsingFromClick(final ListItem item, View view){
       toggleCollapsingFromItemClick(item, view);
    }

    static void toggleCollapsingFromClick(StatementSettledReportAdapter adapter, ListItem item, View view) {
        adapter.toggleCollapsingFromClick(item, view);
    }

    private void onBindHolder(StatementSettledReportHolder holder, int position) {

        ListItem item = mDataList.get(position);
        holder.weeklyTitle.setText(item.getWeeklyTitle());
        holder.weeklyCommissionValue.setText(item.getTotalCommissionStr());
        holder.weeklyTurnoverValue.setText(item.getTotalStakeStr());
        holder.weeklyWinLossValue.setText(item.getTotalWinLossStr());
        Tools.CustomWinLostColor(holder.weeklyWinLossValue, item.getTotalWinLossStr());
        // A collapsed row hides the detail list and marks the button selected; an expanded row
        // shows the list.
        holder.expandView.setVisibility(item.getIsCollapsing() ? View.GONE : View.VISIBLE);
        holder.collapsingBtn.setSelected(item.getIsCollapsing());
        // Listeners are reset on every bind so that a reused holder acts on the week now bound to
        // it. Tapping the row and tapping the button both toggle the same way.
        holder.collapsingBtn.setOnClickListener(v -> toggleCollapsingFromClick(item, v));

        holder.itemView.setOnClickListener(v -> toggleCollapsingFromItemClick(item, v));

        //only set the detail adapter when it is not attached yet
        if (!item.getAdapter().equals(holder.weeklyDetailRecycleView.getAdapter()))
            holder.weeklyDetailRecycleView.setAdapter(item.getAdapter());
    }

    @Override
    public void onBindViewHolder(@NonNull StatementSettledReportHolder holder, int position) {
        onBindHolder(holder, position);
    }

    @NonNull
    @Override
    public StatementSettledReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Inflated without attaching, because RecyclerView adds the view to the parent itself.
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.statement_settled_report_layout, parent, false);
        return new StatementSettledReportHolder(view);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
