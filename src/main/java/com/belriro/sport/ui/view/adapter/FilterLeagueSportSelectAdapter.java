/*
 * Shows a single-choice list of sport codes, labelled through ConstantUtil.getSportName, with the
 * first sport preselected. Tapping a row makes it the selected sport, redraws all rows so only
 * that row is marked, and then reports the sport code to the listener. getSelectedSport lets
 * callers read the current choice.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class FilterLeagueSportSelectAdapter extends RecyclerView.Adapter<FilterLeagueSportSelectAdapter.SportSelectHolder> {
    private ArrayList<Integer> mSportList;
    private OnItemClickListener mOnItemClickListener;
    private int mSelectedSport;

    public interface OnItemClickListener {
        void onItemClick(int sport);
    }

    public FilterLeagueSportSelectAdapter(ArrayList<Integer> sportList) {
        mSportList = sportList;
        // The caller's list is kept as given. An empty list leaves the selection at 0; otherwise
        // the first entry is selected.
        mSelectedSport = (mSportList.size() > 0) ? mSportList.get(0) : 0;
    }

    public class SportSelectHolder extends RecyclerView.ViewHolder {
        private TextView sportTxt;

        public SportSelectHolder(View itemView) {
            super(itemView);
            sportTxt = itemView.findViewById(R.id.sportTxt);
        }
    }

    @Override
    public SportSelectHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = OddsUidListener.inflateLayout(parent, R.layout.filter_league_sport_select_item, parent, false);
        SportSelectHolder fmh = new SportSelectHolder(v);
        return fmh;
    }

    @Override
    public void onBindViewHolder(final SportSelectHolder holder, final int position) {
        final int sport = mSportList.get(position);
        holder.sportTxt.setText(ConstantUtil.getSportName(sport));

        // Rows are matched by sport code, so if the list holds a code twice, both rows show as
        // selected.
        holder.itemView.setSelected(sport == mSelectedSport);
        holder.itemView.setOnClickListener(view -> onSportClicked(this, sport, view));
    }

    /**
     * The selection is updated and a redraw is requested before the listener runs, so a listener
     * that calls getSelectedSport already sees the new sport.
     */
    public static void onSportClicked(FilterLeagueSportSelectAdapter adapter, int sport, View view) {
        adapter.mSelectedSport = sport;
        adapter.notifyDataSetChanged();

        if (adapter.mOnItemClickListener != null) {
            adapter.mOnItemClickListener.onItemClick(sport);
        }
    }

    @Override
    public int getItemCount() {
        return mSportList.size();
    }

    public int getSelectedSport() {
        return mSelectedSport;
    }

    public void setOnItemClickListener(final FilterLeagueSportSelectAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
}
