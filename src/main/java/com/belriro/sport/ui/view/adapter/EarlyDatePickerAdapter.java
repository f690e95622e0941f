/*
 * Lists early-match date choices taken from DataManager's selection list and marks one of them as
 * selected. The first entry stands for the whole range: it is selected when no date bean is given,
 * and it shows the total passed to refresh in place of its own match count. refresh reloads the
 * list for pre-match or non-pre-match mode, stores the chosen bean and the total, and redraws
 * every row.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.EarlyDateBean;
import com.belriro.sport.data.DataManager;

import java.util.ArrayList;

public class EarlyDatePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<EarlyDateBean> mEarlyDateList;
    private EarlyDateBean mEarlyDateBean;
    private View.OnClickListener mOnClickListener;
    /**
     * Stays 0 until refresh supplies a count, and only position 0 displays it.
     */
    private int totalCount;
    public EarlyDatePickerAdapter(Context context, EarlyDateBean earlyDateBean){
        mContext = context;
        mEarlyDateList = DataManager.getInstance().getEarlySelectionList(false);
        mEarlyDateBean = earlyDateBean;
    }

    public static class EarlyDateViewHolder extends RecyclerView.ViewHolder {
        public TextView textDate;
        public TextView textGameCount;
        public EarlyDateViewHolder(View view) {
            super(view);
            textDate = view.findViewById(R.id.textDate);
            textGameCount = view.findViewById(R.id.textGameCount);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = OddsUidListener.inflateLayout(parent, R.layout.item_early_date_layout, parent, false);
        // The listener is attached only when a view is created, so it must be set before the list
        // first lays out. It receives just the view, so callers locate the item from the view's
        // adapter position.
        view.setOnClickListener(mOnClickListener);
        return new EarlyDateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        EarlyDateBean earlyDate = mEarlyDateList.get(position);
        EarlyDateViewHolder vh = (EarlyDateViewHolder) holder;
        // Entries are matched by display text rather than identity, so a bean kept from an older
        // list still highlights the equal entry after refresh. With mEarlyDateBean null, only
        // position 0 is selected.
        boolean selected = (position == 0 && mEarlyDateBean == null) || (mEarlyDateBean != null && earlyDate.getDisplayText().equals(mEarlyDateBean.getDisplayText()));
        vh.itemView.setSelected(selected);
        vh.textDate.setText(earlyDate.getDisplayText());
        vh.textGameCount.setText(String.valueOf(position == 0 ? totalCount : earlyDate.getMatchCount()));
    }

    @Override
    public int getItemCount() {
        return mEarlyDateList.size();
    }

    public void refresh(EarlyDateBean earlyDateBean, int count, boolean isPreMatch){
        mEarlyDateList = DataManager.getInstance().getEarlySelectionList(isPreMatch);
        mEarlyDateBean = earlyDateBean;
        totalCount = count;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener){
        mOnClickListener = listener;
    }
}
