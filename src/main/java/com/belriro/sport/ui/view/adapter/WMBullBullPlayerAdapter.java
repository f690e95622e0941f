/*
 * Shows one row per player entry in a RecyclerView, each with a title line and up to five card
 * images built from a comma-separated card string. The list is held by reference and swapped
 * wholesale by setData, which then refreshes every row. Binding hides all five card slots before
 * showing as many as the entry has cards, and a bottom group appears only when there are more than
 * three cards.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.holder.AllbetBullBullPlayerInfo;
import com.belriro.sport.ui.view.holder.WMBullBullPlayerInfo;
import com.belriro.sport.util.ConstantUtil;

import java.util.List;

public class WMBullBullPlayerAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Read directly by getItemCount and onBindViewHolder and never copied, so it must not be null.
     * Edits made to it elsewhere appear only after setData or another notify call.
     */
    private List<WMBullBullPlayerInfo> mWMBullBullPlayerInfos;

    public WMBullBullPlayerAdapter(Context context, List<WMBullBullPlayerInfo> wmbullBullPlayerInfos){
        this.mWMBullBullPlayerInfos = wmbullBullPlayerInfos;
        this.mContext = context;
    }

    public static class WMBullBullPlayerViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTxt;
        /**
         * Five fixed card slots; binding indexes them 0 to 4 in this order.
         */
        public ImageView playerPoker1,playerPoker2,playerPoker3,playerPoker4,playerPoker5;
        public View lyt_parent;
        public LinearLayout viewGroupBottom;

        public WMBullBullPlayerViewHolder(View view) {
            super(view);
            titleTxt = view.findViewById(R.id.titleTxt);
            playerPoker1 = view.findViewById(R.id.playerPoker1);
            playerPoker2 = view.findViewById(R.id.playerPoker2);
            playerPoker3 = view.findViewById(R.id.playerPoker3);
            playerPoker4 = view.findViewById(R.id.playerPoker4);
            playerPoker5 = view.findViewById(R.id.playerPoker5);
            lyt_parent = view.findViewById(R.id.lyt_parent);
            viewGroupBottom = view.findViewById(R.id.ll_bottom);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WMBullBullPlayerInfo item = mWMBullBullPlayerInfos.get(position);
        if (holder instanceof WMBullBullPlayerViewHolder) {
            final WMBullBullPlayerViewHolder view = (WMBullBullPlayerViewHolder) holder;
            // Example: title "Player", id 2 and result "Win" give "Player 2:Win". The %d specifier
            // requires id to be an integral value.
            view.titleTxt.setText(String.format("%s %d:%s",item.title,item.id,item.result));

            // Each comma-separated token is one card, so "A,B,C,D" gives four. String.split drops
            // trailing empty tokens, so "A,B," counts as two cards.
            String[] cardValues = item.cardValue.split(",");
            ImageView[] cardImages = {view.playerPoker1,view.playerPoker2,view.playerPoker3,
                    view.playerPoker4, view.playerPoker5};
            // All slots are reset first because ViewHolders are reused. A row bound with five
            // cards would otherwise keep stale images when it is rebound with fewer.
            for (int i=0;i<5;i++){
                cardImages[i].setVisibility(View.GONE);
            }

            // Slots fill in order from index 0, and cardImages has exactly five entries, so an
            // entry may hold at most five tokens.
            for (int i=0;i<cardValues.length;i++){
                cardImages[i].setVisibility(View.VISIBLE);
                cardImages[i].setImageResource(ConstantUtil.getPokerImage(cardValues[i]));
            }

            // Three or fewer cards hide the bottom group: three tokens hide it, while four or five
            // show it. Both branches set visibility so a recycled row does not keep the old state.
            if(cardValues.length<=3){
                view.viewGroupBottom.setVisibility(View.GONE);
            }else {
                view.viewGroupBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, since RecyclerView attaches the item view itself.
        View v = OddsUidListener.inflateLayout(parent, R.layout.item_wm_bullbull_player, parent, false);
        RecyclerView.ViewHolder vh = new WMBullBullPlayerViewHolder(v);
        return vh;
    }

    /**
     * Replaces the list by reference and rebinds every row, because no per-item change is
     * computed.
     */
    public void setData(List<WMBullBullPlayerInfo> wmBullBullPlayerInfos){
        this.mWMBullBullPlayerInfos = wmBullBullPlayerInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mWMBullBullPlayerInfos.size();
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, AllbetBullBullPlayerInfo obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
}
