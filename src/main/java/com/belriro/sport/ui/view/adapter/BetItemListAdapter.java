/*
 * RecyclerView adapter over a list of ParleyProductBean: it inflates a parley_product_item row for
 * each position, reads that position's bean on bind, and stores an item click listener supplied by
 * the caller.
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
import com.belriro.sport.bean.ParleyProductBean;

import java.util.ArrayList;
import java.util.List;

public class BetItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, ParleyProductBean obj, int position);
    }

    /**
     * The constructor replaces this empty list with the caller's list, so the caller's list must
     * not be null, and later changes to it need a notify call before rows redraw.
     */
    private List<ParleyProductBean> items = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;
    private Context ctx;

    public static class OriginalViewHolder extends RecyclerView.ViewHolder  {
        public View lyt_parent;
        public TextView name;
        public ImageView image;

        public OriginalViewHolder(View v) {
            super(v);
        }
    }

    public BetItemListAdapter(Context context, List<ParleyProductBean> items) {
        this.items = items;
        ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = OddsUidListener.inflateLayout(parent, R.layout.parley_product_item, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderView, final int position) {
        // onCreateViewHolder only creates OriginalViewHolder, so this check passes for every row
        // this adapter creates.
        if (holderView instanceof OriginalViewHolder) {
            OriginalViewHolder vh = (OriginalViewHolder) holderView;

            ParleyProductBean parleyProductBean = items.get(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The listener is only stored; the caller registers it after construction.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
}
