/*
 * Lists combos with their stake, one row per ComboItemBean. onCreateViewHolder inflates a row and
 * the holder caches its two text views; onBindViewHolder copies the combo name and stake into
 * them. setItems replaces the whole list and triggers a full refresh, so the adapter always shows
 * the list most recently passed in.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.ComboDataBean;
import com.belriro.sport.bean.ComboItemBean;

import java.util.ArrayList;
import java.util.List;

public class StatementComboListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ComboItemBean> items = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;
    private Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, ComboDataBean obj, int position);
    }

    public StatementComboListAdapter(Context context, List<ComboItemBean> items) {
        // Held by reference, not copied; changes made by the caller show only after a notify call
        // such as the one in setItems.
        this.items = items;
        ctx = context;
    }

    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per inflated row, so binding only sets text.
         */
        public TextView comboListComboNameTxt, comboListStakeTxt;

        public OriginalViewHolder(View v) {
            super(v);
            comboListComboNameTxt = (TextView) v.findViewById(R.id.comboListComboNameTxt);
            comboListStakeTxt = (TextView) v.findViewById(R.id.comboListStakeTxt);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Always true here, since onCreateViewHolder only creates OriginalViewHolder.
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder view = (OriginalViewHolder) holder;
            final ComboItemBean p = items.get(position);

            setTextView(view.comboListComboNameTxt, p.getComboName());
            setTextView(view.comboListStakeTxt, p.getComboStake());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = OddsUidListener.inflateLayout(parent, R.layout.statement_combo_list_item, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);

        return vh;
    }

    /**
     * Swaps the list and calls notifyDataSetChanged, which rebinds every visible row with no
     * diffing; for example, going from three combos to two redraws both new rows and drops the
     * third.
     */
    public void setItems(List<ComboItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Null-safe setter: a layout without the view is skipped.
     */
    private void setTextView(TextView _textView, String _strTarget) {
        if (_textView != null) {
            _textView.setText(_strTarget);
        }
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
