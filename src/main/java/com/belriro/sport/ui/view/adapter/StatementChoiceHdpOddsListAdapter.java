/*
 * Inflates one statement_choice_hdp_odds_list_item row per ChoiceDetailViewModelBean and reports
 * the list size. Binding looks up the item for the position but sets no views, and the holder's
 * fields are not assigned.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.ChoiceDetailViewModelBean;
import com.belriro.sport.bean.ComboDataBean;

import java.util.ArrayList;
import java.util.List;

public class StatementChoiceHdpOddsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChoiceDetailViewModelBean> items = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;
    private Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, ComboDataBean obj, int position);
    }

    public StatementChoiceHdpOddsListAdapter(Context context, List<ChoiceDetailViewModelBean> items) {
        // Stores the caller's list by reference, so getItemCount follows later changes to it.
        this.items = items;
        ctx = context;
    }

    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates OriginalViewHolder, so this check passes for every
        // holder this adapter makes.
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder view = (OriginalViewHolder) holder;
            final ChoiceDetailViewModelBean p = items.get(position);


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = OddsUidListener.inflateLayout(parent, R.layout.statement_choice_hdp_odds_list_item, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);

        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the listener, replacing any earlier one.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
}
