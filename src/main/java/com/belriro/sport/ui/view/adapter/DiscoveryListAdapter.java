/*
 * Feeds a RecyclerView with DiscoveryDataBean rows that all share one item layout, and each row's
 * numeric type decides which of six frames inside that layout is visible. onCreateViewHolder
 * inflates the shared layout through OddsUidListener.inflateLayout. onBindViewHolder picks the
 * visible frame through setHolderView and wires a click that passes the bean and its type to the
 * registered listener. The constructor keeps the caller's list itself, so the caller must notify
 * the adapter after changing that list.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.DiscoveryDataBean;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor replaces this empty list with its argument, so a null argument fails in
     * getItemCount.
     */
    private List<DiscoveryDataBean> items = new ArrayList<>();

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Gets the clicked row view, its bean and the bean's type, so the caller can branch on the
     * same type code that chose the frame.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, DiscoveryDataBean obj, int type);
    }

    public DiscoveryListAdapter(Context context, List<DiscoveryDataBean> items) {
        this.items = items;
        ctx = context;
    }

    public static class DiscoveryViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout frameNews;
        private RelativeLayout frameMatchLive;
        private RelativeLayout frameMatchEarly;
        private RelativeLayout frameBonus;
        private RelativeLayout frameAD;
        private RelativeLayout frameEmpty;

        public DiscoveryViewHolder(View view) {
            super(view);
            frameNews =  view.findViewById(R.id.frameNews);
            frameMatchLive =  view.findViewById(R.id.frameMatchLive);
            frameMatchEarly =  view.findViewById(R.id.frameMatchEarly);
            frameBonus =  view.findViewById(R.id.frameBonus);
            frameAD =  view.findViewById(R.id.frameAD);
            frameEmpty = view.findViewById(R.id.frameEmpty);
        }
    }



    /**
     * Types 0 to 5 each show exactly one frame; for example, type 3 shows only frameMatchEarly.
     * Any other type hides all six and leaves a blank row. Every frame is set on each bind because
     * a recycled holder keeps the visibility from its previous bean.
     */
    private void setHolderView(DiscoveryViewHolder holder, DiscoveryDataBean discoveryData){
        holder.frameNews.setVisibility(discoveryData.getType() == 1 ? View.VISIBLE : View.GONE);
        holder.frameMatchLive.setVisibility(discoveryData.getType() == 2 ? View.VISIBLE : View.GONE);
        holder.frameMatchEarly.setVisibility(discoveryData.getType() == 3 ? View.VISIBLE : View.GONE);
        holder.frameBonus.setVisibility(discoveryData.getType() == 4 ? View.VISIBLE : View.GONE);
        holder.frameAD.setVisibility(discoveryData.getType() == 5 ? View.VISIBLE : View.GONE);
        holder.frameEmpty.setVisibility(discoveryData.getType() == 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder creates only DiscoveryViewHolder, so holders it made always pass this
        // check.
        if (holder instanceof DiscoveryViewHolder) {
            final DiscoveryDataBean c = items.get(position);
            DiscoveryViewHolder vItem = (DiscoveryViewHolder) holder;
            setHolderView(vItem, c);
            // A new listener is set on every bind so the click reports this position's bean and
            // not the bean the recycled view showed before.
            vItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after binding still
                    // receives clicks.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, c, c.getType());
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = OddsUidListener.inflateLayout(parent, R.layout.item_discovery, parent, false);
        RecyclerView.ViewHolder vh = new DiscoveryViewHolder(view);
        return vh;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
}
