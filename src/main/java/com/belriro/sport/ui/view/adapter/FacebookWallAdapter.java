/*
 * Shows product rows, each with an animated GIF, a name and an active-player figure, from a list
 * supplied through setData. Every bind loads the GIF by URL through Tools and passes the player
 * count through randomPlayerCount, so the shown figure changes each time a row is rebound. Taps on
 * the GIF pass the product to the optional listener through invokeItemClick.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.FBWProductBean;
import com.belriro.sport.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

public class FacebookWallAdapter extends RecyclerView.Adapter<FacebookWallAdapter.FacebookWallHolder> {

    private static String TAG = FacebookWallAdapter.class.getSimpleName();
    private ArrayList<FBWProductBean> fbwproductlist = new ArrayList<>();
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(FBWProductBean item);
    }

    public FacebookWallAdapter(Context context)
    {
        mContext = context;
    }

    public static class FacebookWallHolder extends RecyclerView.ViewHolder {
        private GifImageView facebookWallGifView;
        private TextView gameNametxt;
        private TextView playerCount;

        public FacebookWallHolder(View itemView) {
            super(itemView);
            facebookWallGifView = itemView.findViewById(R.id.facebookWallGifView);
            gameNametxt = itemView.findViewById(R.id.productNameTxt);
            playerCount = itemView.findViewById(R.id.activePlayerTxt);
        }
    }

    @Override
    public FacebookWallHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View v = OddsUidListener.inflateLayout(parent, R.layout.facebook_wall_list_item, parent, false);
        FacebookWallHolder fmh = new FacebookWallHolder(v);
        return fmh;
    }

    // Shifts the count up or down by a random share of up to 9% (at least 1) and shows thousands as "K"
    public String randomPlayerCount(int initValue)
    {
        Random rand = new Random();
        DecimalFormat df = new DecimalFormat();
        // nextInt(10) draws 0 to 9, so the shift is 0 to 9 percent, rounded down by integer
        // division. For example, initValue 250 with a draw of 7 gives 1750 / 100 = 17.
        int pengurangan = ((Math.abs(rand.nextInt(10)) * initValue) / 100);
        // A shift of zero, from a draw of 0 or a small count, becomes 1 so the value always moves.
        pengurangan = pengurangan == 0 ? 1 : pengurangan;
        // The low bit of the 0 to 9 draw picks the direction: odd draws add and even draws
        // subtract, five values each, so each direction has even odds.
        int nilairandomnya = Math.abs(rand.nextInt(10)) & 1;
        if (nilairandomnya !=0)
            initValue = initValue + pengurangan;
        else
            initValue = Math.max(initValue - pengurangan, 0);

        // Values above 999 are shown in thousands with at most one decimal. For example, 1234
        // becomes 1.234 and prints as "1.2 K", 1000 prints as "1 K", and 999 stays "999".
        if (initValue > 999) {
            df.applyPattern("##0.# K");
            return df.format(initValue / 1000f);
        }else{
            return Integer.toString(initValue);
        }

    }

    /**
     * Replaces the list reference and redraws all rows. A null list would fail in getItemCount.
     */
    public void setData(ArrayList<FBWProductBean> data){
        fbwproductlist = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final FacebookWallHolder holder, final int position) {
        FBWProductBean info = fbwproductlist.get(position);
        Tools.displayGIFFromUrl(mContext, holder.facebookWallGifView, info.getGifUrl());
        holder.gameNametxt.setText(info.getProductName());
        holder.playerCount.setText(randomPlayerCount(info.getActivePlayer()));

        // Only the GIF view is clickable, not the whole row.
        holder.facebookWallGifView.setOnClickListener(view -> invokeItemClick(this, info, view));
    }

    /**
     * Takes the adapter as a parameter and reads its listener at tap time, so a listener set after
     * binding still receives taps.
     */
    static void invokeItemClick(FacebookWallAdapter adapter, FBWProductBean info, View view) {
        if (adapter.mOnItemClickListener != null) {
            adapter.mOnItemClickListener.onItemClick(info);
        }
    }

    @Override
    public int getItemCount() {
        return fbwproductlist.size();
    }

    public void setOnItemClickListener(final FacebookWallAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

}
