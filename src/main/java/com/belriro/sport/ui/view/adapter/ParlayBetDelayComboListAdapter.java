/*
 * Displays a fixed list of parlay combos, one row each with the combo name, an odds label, the
 * formatted combo odds and the stake. The constructor copies the incoming list, so later changes
 * to the caller's list never reach the adapter, and no method replaces the data afterwards.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.ComboItemBean;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class ParlayBetDelayComboListAdapter extends RecyclerView.Adapter {

    /**
     * Holds the four text views of one combo row, looked up once when the row is created.
     */
    static public class OriginalViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView odds;
        private TextView ComboOdds;
        private TextView stake;

        public OriginalViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.comboListComboNameTxt);
            odds = itemView.findViewById(R.id.parlayOddsTxt);
            ComboOdds = itemView.findViewById(R.id.parlayComboOddsTxt);
            stake = itemView.findViewById(R.id.comboListStakeTxt);
        }
    }

    private List<ComboItemBean> mDateList;

    public ParlayBetDelayComboListAdapter(List<ComboItemBean> dateList) {
        // Copying means a null dateList throws NullPointerException here rather than at bind time.
        mDateList = new ArrayList<>(dateList);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OriginalViewHolder originalViewHolder = (OriginalViewHolder) holder;
        ComboItemBean comboItemBean = mDateList.get(position);

        originalViewHolder.name.setText(comboItemBean.getComboName());
        // The label, the odds title string followed by ": ", appears only when the combo odds
        // string is non-empty; otherwise the label is blank, while the odds value is still
        // formatted below.
        String oddsString = comboItemBean.getComboOdds().equals("") ? "" : SasaSportApplication.getInstance().getString(R.string.str_title_odds) +": ";
        originalViewHolder.odds.setText(oddsString);
        originalViewHolder.ComboOdds.setText(Tools.getCurrencyFormat(comboItemBean.getComboOdds()));
        // The stake is turned into its string form first because the comma formatter takes a
        // String.
        originalViewHolder.stake.setText(Tools.getAddCommaInNumber(String.valueOf(mDateList.get(position).getComboStake())));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View sentView = OddsUidListener.inflateLayout(parent, R.layout.parlay_bet_combo_list_item, parent, false);
        return new OriginalViewHolder(sentView);
    }

    @Override
    public int getItemCount() { return mDateList.size(); }


}
