/*
 * Shows a grid of sports entries from a list of TwoColGridInfo, each with a name, an image and a
 * logo. A tap on an entry's parent layout is forwarded to the registered listener together with
 * the item and its position. The list reference is kept as given rather than copied, and setData
 * replaces it and rebinds every cell. The listener must be set before any cell is tapped, since
 * dispatchItemClick calls it without checking.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.holder.TwoColGridInfo;

import java.util.List;

public class TwoColGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TwoColGridInfo> mTwoColGridInfos;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public TwoColGridAdapter(Context context, List<TwoColGridInfo> twoColGridInfos) {
        this.mTwoColGridInfos = twoColGridInfos;
        this.mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, TwoColGridInfo item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Holds the views of one grid cell. It is static, so it has no access to the adapter's state.
     */
    public static class TwoColGridViewHolder extends RecyclerView.ViewHolder {

        public ImageView sportsImg, sportsLogo;
        public TextView sportsNameTxt;
        public RecyclerView sportsCountRecyclerView;
        public View lyt_parent;

        public TwoColGridViewHolder(View itemView) {
            super(itemView);
            sportsImg = itemView.findViewById(R.id.sportsImg);
            sportsNameTxt = itemView.findViewById(R.id.sportsNameTxt);
            sportsCountRecyclerView = itemView.findViewById(R.id.sportsCountRecyclerView);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
            sportsLogo = itemView.findViewById(R.id.sportsLogo);
        }
    }

    /**
     * Takes the caller's list itself, so later edits to that list show up only on the next notify.
     */
    public void setData(List<TwoColGridInfo> twoColGridInfos) {
        mTwoColGridInfos = twoColGridInfos;
        notifyDataSetChanged();
    }

    private void dispatchItemClick(TwoColGridInfo twoColGridInfo, int position, View view){
        mOnItemClickListener.onItemClick(view, twoColGridInfo, position);
    }

    static void dispatchItemClick(TwoColGridAdapter adapter, TwoColGridInfo twoColGridInfo, int position, View view) {
        adapter.dispatchItemClick(twoColGridInfo, position, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TwoColGridInfo twoColGridInfo = mTwoColGridInfos.get(position);
        // onCreateViewHolder only creates TwoColGridViewHolder, so this check passes for every
        // holder from this adapter.
        if (holder instanceof TwoColGridViewHolder) {
            final TwoColGridViewHolder vItem = (TwoColGridViewHolder) holder;

            vItem.sportsNameTxt.setText(twoColGridInfo.name);
            // An img or logo of -1 means no picture, so the view gets the transparent color
            // instead. This also clears an image left over from a recycled cell.
            vItem.sportsImg.setImageResource(twoColGridInfo.img == -1 ? android.R.color.transparent : twoColGridInfo.img);
            vItem.sportsLogo.setImageResource(twoColGridInfo.logo == -1 ? android.R.color.transparent : twoColGridInfo.logo);

            // The item and position are captured at bind time. The listener receives the tapped
            // view, the item and its position.
            vItem.lyt_parent.setOnClickListener(v -> dispatchItemClick(twoColGridInfo, position, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View v = OddsUidListener.inflateLayout(parent, R.layout.item_two_col_grid_list, parent, false);
        return new TwoColGridViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mTwoColGridInfos.size();
    }
}
