/*
 * Shows one row per player of a card game round: a title made from a localized label, the player's
 * id and result, and up to five card images. The adapter keeps the list it is given and reads it
 * directly on every bind; setData swaps the list and redraws every row. Tapping a row passes the
 * view, the player object and the position at bind time to the registered listener, if there is
 * one.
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
import com.belriro.sport.ui.view.holder.AllbetBullBullPlayerInfo;
import com.belriro.sport.util.ConstantUtil;

import java.util.List;

public class AllbetBullBullPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is held, not copied, so changes made to it outside show up only after a
     * notify call such as setData.
     */
    private List<AllbetBullBullPlayerInfo> mAllbetBullBullPlayerInfos;

    public AllbetBullBullPlayerAdapter(Context context, List<AllbetBullBullPlayerInfo> allbetBullBullPlayerInfos) {
        this.mAllbetBullBullPlayerInfos = allbetBullBullPlayerInfos;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        // There is only one view type, so every row inflates the same player layout.
        View v = OddsUidListener.inflateLayout(parent, R.layout.item_allbet_bullbull_player, parent, false);
        vh = new AllbetBullBullPlayerViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AllbetBullBullPlayerInfo allbetBullBullPlayerInfo = mAllbetBullBullPlayerInfos.get(position);
        if (holder instanceof AllbetBullBullPlayerViewHolder) {

            AllbetBullBullPlayerViewHolder vh = (AllbetBullBullPlayerViewHolder) holder;
            // Example: id 3 with result "8" shows the player label, then " 3:8".
            vh.titleTxt.setText(String.format("%s %d", mContext.getString(R.string.str_title_player), allbetBullBullPlayerInfo.id) + ":" + allbetBullBullPlayerInfo.result);
            // The item and position are captured at bind time, and a new listener replaces the old
            // one on each rebind.
            vh.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, allbetBullBullPlayerInfo, position);
                    }
                }
            });

            // Images are set only when cardValue splits into exactly five comma-separated entries.
            // Otherwise the card images are cleared.
            String[] cardArrays = allbetBullBullPlayerInfo.cardValue.split(",");
            if (cardArrays.length == 5) {
                vh.playerPoker1.setImageResource(ConstantUtil.getPokerImage(cardArrays[0]));
                vh.playerPoker2.setImageResource(ConstantUtil.getPokerImage(cardArrays[1]));
                vh.playerPoker3.setImageResource(ConstantUtil.getPokerImage(cardArrays[2]));
                vh.playerPoker4.setImageResource(ConstantUtil.getPokerImage(cardArrays[3]));
                vh.playerPoker5.setImageResource(ConstantUtil.getPokerImage(cardArrays[4]));
            } else {
                // Clearing the images matters because holders are recycled; without it a row with
                // bad card data would show the previous player's cards.
                vh.playerPoker1.setImageDrawable(null);
                vh.playerPoker2.setImageDrawable(null);
                vh.playerPoker3.setImageDrawable(null);
                vh.playerPoker4.setImageDrawable(null);
                vh.playerPoker5.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mAllbetBullBullPlayerInfos.size();
    }

    public static class AllbetBullBullPlayerViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTxt;
        public ImageView playerPoker1;
        public ImageView playerPoker2;
        public ImageView playerPoker3;
        public ImageView playerPoker4;
        public ImageView playerPoker5;

        public View lyt_parent;

        public AllbetBullBullPlayerViewHolder(View v) {
            super(v);

            titleTxt = v.findViewById(R.id.titleTxt);
            playerPoker1 = v.findViewById(R.id.playerPoker1);
            playerPoker2 = v.findViewById(R.id.playerPoker2);
            playerPoker3 = v.findViewById(R.id.playerPoker3);
            playerPoker4 = v.findViewById(R.id.playerPoker4);
            playerPoker5 = v.findViewById(R.id.playerPoker5);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    /**
     * Replaces the whole list and redraws every row; no diffing is done.
     */
    public void setData(List<AllbetBullBullPlayerInfo> allbetBullBullPlayerInfos) {
        this.mAllbetBullBullPlayerInfos = allbetBullBullPlayerInfos;
        notifyDataSetChanged();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Receives the clicked view, the bound player info and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, AllbetBullBullPlayerInfo obj, int pos);
    }

}
