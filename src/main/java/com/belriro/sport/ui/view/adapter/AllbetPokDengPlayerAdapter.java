/*
 * Binds a list of player entries into rows that each show a title built from the entry's id and
 * result, plus up to two card images taken from a comma-separated card string. Each view holder is
 * inflated once and rebound per position. Taps on a row's root view go to a listener the caller
 * supplies. setData swaps the backing list and redraws every row.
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

public class AllbetPokDengPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, read by position in onBindViewHolder and getItemCount and replaced wholesale
     * by setData.
     */
    private List<AllbetBullBullPlayerInfo> mAllbetBullBullPlayerInfos;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, AllbetBullBullPlayerInfo obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AllbetPokDengPlayerAdapter(Context context, List<AllbetBullBullPlayerInfo> allbetBullBullPlayerInfos) {
        mAllbetBullBullPlayerInfos = allbetBullBullPlayerInfos;
        mContext = context;
    }

    /**
     * Holds one row's views. Only the title, the first two card images and the root view are
     * looked up here, so only those may be used when binding.
     */
    public static class AllbetBullBullPlayerViewHolder extends RecyclerView.ViewHolder {
        public View lyt_parent;
        public ImageView playerPoker1;
        public ImageView playerPoker2;
        public ImageView playerPoker3;
        public ImageView playerPoker4;
        public ImageView playerPoker5;
        public TextView titleTxt;

        public AllbetBullBullPlayerViewHolder(View v) {
            super(v);
            titleTxt = v.findViewById(R.id.titleTxt);
            playerPoker1 = v.findViewById(R.id.playerPoker1);
            playerPoker2 = v.findViewById(R.id.playerPoker2);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = OddsUidListener.inflateLayout(parent,R.layout.item_allbet_pok_deng_player,parent,false);
        AllbetBullBullPlayerViewHolder allbetBullBullPlayerViewHolder = new AllbetBullBullPlayerViewHolder(v);
        return allbetBullBullPlayerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final AllbetBullBullPlayerInfo AllbetBullBullPlayerInfo = mAllbetBullBullPlayerInfos.get(position);
        if (holder instanceof AllbetBullBullPlayerViewHolder) {
            final AllbetBullBullPlayerViewHolder allbetBullBullPlayerViewHolder = (AllbetBullBullPlayerViewHolder) holder;
            // Builds the title as "label id:result", where the label comes from the player title
            // resource; for example id 3 and result 8 give "label 3:8". The %d conversion requires
            // id to be an integer type, or format throws.
            allbetBullBullPlayerViewHolder.titleTxt.setText(String.format("%s %d:%s", mContext.getString(R.string.str_title_player), AllbetBullBullPlayerInfo.id ,AllbetBullBullPlayerInfo.result));
            // The listener is attached on every bind because holders are recycled. It reports the
            // entry and the position captured for this bind, and does nothing while no listener is
            // set.
            allbetBullBullPlayerViewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, AllbetBullBullPlayerInfo, position);
                    }
                }
            });
            // cardValue must be non-null. A value with one element leaves cards[1] out of range,
            // and the exception that raises in the loop below is caught, so the second image stays
            // hidden.
            final String[] cards = AllbetBullBullPlayerInfo.cardValue.split(",");
            final ImageView[] playerCardImageViewList= {
                    allbetBullBullPlayerViewHolder.playerPoker1,
                    allbetBullBullPlayerViewHolder.playerPoker2,
            };

            // Hides both images first so a recycled holder never keeps a card from an earlier row.
            for(int i=0;i<playerCardImageViewList.length;i++){
                playerCardImageViewList[i].setVisibility(View.GONE);
            }

            // Show a card image for each card code; hide the view if the code is missing or invalid
            for(int i=0;i<playerCardImageViewList.length;i++){
                try{
                    // Shown before the lookup so the catch can undo it if this code cannot be
                    // turned into an image.
                    playerCardImageViewList[i].setVisibility(View.VISIBLE);
                    playerCardImageViewList[i].setImageResource(ConstantUtil.getPokerImage(cards[i]));
                }
                catch(Exception e){
                    playerCardImageViewList[i].setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the current list, so a list must be set before the RecyclerView
        // asks.
        return mAllbetBullBullPlayerInfos.size();
    }

    /**
     * Keeps the passed list itself rather than a copy, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void setData(List<AllbetBullBullPlayerInfo> allbetbullbullHistoryInfos) {
        this.mAllbetBullBullPlayerInfos = allbetbullbullHistoryInfos;
        notifyDataSetChanged();
    }
}
