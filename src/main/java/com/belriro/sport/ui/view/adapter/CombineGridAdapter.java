/*
 * Binds a grid where each row holds up to two GridItemInfo entries, a left one and a right one. A
 * side whose entry is null is hidden. On bind, the left side gets a GridItemClickRouter and the
 * right side gets a GridComboClickRouter, each built with this adapter, the row data and its
 * position. The static dispatchLeftClick and dispatchRightClick methods call the private handlers,
 * which pass the left or right item and the row position to the registered OnItemClickListener.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.holder.CombineGridInfo;
import com.belriro.sport.ui.view.holder.GridItemInfo;

import java.util.List;

public class CombineGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CombineGridInfo> mCombineGridInfos;

    /**
     * The handlers call this listener without a null check, so it must be set before any click is
     * dispatched.
     */
    private OnItemClickListener mOnItemClickListener;



    /**
     * Static entry points let code outside the adapter reach the private handlers for a given
     * adapter instance.
     */
    public static void dispatchLeftClick(CombineGridAdapter adapter, CombineGridInfo info, int position, View v) {
        adapter.handleLeftClick(info, position, v);
    }

    public static void dispatchRightClick(CombineGridAdapter adapter, CombineGridInfo info, int position, View v) {
        adapter.handleRightClick(info, position, v);
    }

    public static class CombineGridViewHolder extends RecyclerView.ViewHolder {
        public View lyt_parent;
        public ConstraintLayout constraintLayoutLeft;
        public ImageView sportsImgLeft;
        public TextView sportsNameTxtLeft;

        public ConstraintLayout constraintLayoutRight;
        public ImageView sportsImgRight;
        public TextView sportsNameTxtRight;

        public CombineGridViewHolder(View v) {
            super(v);
            constraintLayoutLeft = v.findViewById(R.id.cl_left);
            constraintLayoutRight = v.findViewById(R.id.cl_right);

            sportsImgLeft = v.findViewById(R.id.sportsImgLeft);
            sportsNameTxtLeft = v.findViewById(R.id.sportsNameTxtLeft);

            sportsImgRight = v.findViewById(R.id.sportsImgRight);
            sportsNameTxtRight = v.findViewById(R.id.sportsNameTxtRight);
        }
    }

    public CombineGridAdapter(Context context, List<CombineGridInfo> combineGridInfos) {
        mCombineGridInfos = combineGridInfos;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = OddsUidListener.inflateLayout(parent, R.layout.item_sports_list_combine, parent, false);
        RecyclerView.ViewHolder vh = new CombineGridViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CombineGridInfo data = mCombineGridInfos.get(position);
        if (holder instanceof CombineGridViewHolder) {
            CombineGridViewHolder view = (CombineGridViewHolder) holder;

            // GONE rather than INVISIBLE, so a row with only a left entry gives that side the
            // space and shows no empty cell.
            view.constraintLayoutLeft.setVisibility(data.left == null ? View.GONE : View.VISIBLE);
            view.constraintLayoutRight.setVisibility(data.right == null ? View.GONE : View.VISIBLE);

            if (data.left != null) {
                view.sportsNameTxtLeft.setText(data.left.name);
                // An imgResId of -1 means no icon; a transparent color is set instead, so a
                // recycled view does not keep the previous item's icon.
                view.sportsImgLeft.setImageResource(data.left.imgResId == -1 ? android.R.color.transparent : data.left.imgResId);
                // A new listener is created on each bind so it carries this row's current data and
                // position.
                view.constraintLayoutLeft.setOnClickListener(new GridItemClickRouter(this, data, position, 0));
            }

            if (data.right != null) {
                view.sportsNameTxtRight.setText(data.right.name);
                view.sportsImgRight.setImageResource(data.right.imgResId == -1 ? android.R.color.transparent : data.right.imgResId);
                view.constraintLayoutRight.setOnClickListener(new GridComboClickRouter(this, data, position, 0));
            }
        }
    }

    /**
     * Passes only this side's item; both halves of a row report the same row position, so the item
     * identifies which side was tapped.
     */
    private void handleLeftClick(CombineGridInfo data, int position, View view) {
        mOnItemClickListener.onItemClick(view, data.left, position);
    }

    private void handleRightClick(CombineGridInfo data, int position, View view) {
        mOnItemClickListener.onItemClick(view, data.right, position);
    }


    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setData(List<CombineGridInfo> combineGridInfos) {
        mCombineGridInfos = combineGridInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mCombineGridInfos.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, GridItemInfo obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        mOnItemClickListener = mItemClickListener;
    }

}
