/*
 * Shows a list of highlight entries, each with a poster image and a title, and marks one selected
 * row with a visible indicator. The selected position starts at 0 and changes only through
 * selItem, which redraws all rows so the old marker hides and the new one shows. Row clicks go
 * through dispatchItemClick to the listener from setOnItemClickListener, passing the clicked view,
 * the entry and its position.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.holder.HLInfo;
import com.belriro.sport.util.Tools;

import java.util.List;

public class RecycleCoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HLInfo> mHLInfos;
    private RecycleCoverAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Starts at 0, so the first row is marked before any selection; a value outside the list marks
     * no row.
     */
    private int selItemPosition =0;

    private Context mContext;


    public RecycleCoverAdapter(Context ctx, List<HLInfo> items) {
        this.mHLInfos = items;
        this.mContext = ctx;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, HLInfo hlInfo,int pos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HLInfo hlInfo = mHLInfos.get(position);
        if (holder instanceof RecycleCoverViewHolder) {
            RecycleCoverViewHolder view = (RecycleCoverViewHolder) holder;
            Tools.displayImageFromUrl(this.mContext, view.img, hlInfo.poster);
            view.hTitleText.setText(hlInfo.title);
            // The position is captured at bind time; setData and selItem both call
            // notifyDataSetChanged, which rebinds the rows and refreshes it.
            view.lyt_parent.setOnClickListener(v -> dispatchItemClick(hlInfo,position,v));
            view.selItem.setVisibility(selItemPosition==position? View.VISIBLE:View.GONE);
        }
    }

    /**
     * Calls the listener without a null check, so setOnItemClickListener must run before the first
     * click.
     */
    private void dispatchItemClick(HLInfo Info,int pos, View v){
        mOnItemClickListener.onItemClick(v, Info,pos);
    }

    /**
     * Static forwarder that takes the adapter explicitly and calls the private dispatcher.
     */
    static void dispatchItemClick(RecycleCoverAdapter adapter, HLInfo Info, int pos, View v) {
        adapter.dispatchItemClick(Info, pos, v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_highlight_preview_page,parent,false);
        RecycleCoverViewHolder holder = new RecycleCoverViewHolder(v);
        return holder;
    }

    public void selItem(int pos){
        this.selItemPosition=pos;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and redraws all rows; selItemPosition is kept, so it may now
     * mark a different entry.
     */
    public void setData(List<HLInfo> items){
        this.mHLInfos = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHLInfos.size();
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public static class RecycleCoverViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public LinearLayout lyt_parent;
        public TextView hTitleText;
        public View selItem;

        public RecycleCoverViewHolder(View view) {
            super(view);
            lyt_parent = (LinearLayout) view.findViewById(R.id.lyt_parent);
            img = (ImageView) view.findViewById(R.id.fragmentBackground);
            hTitleText = (TextView) view.findViewById(R.id.hTitleText);
            selItem = (View) view.findViewById(R.id.selItem);

        }

    }
}
