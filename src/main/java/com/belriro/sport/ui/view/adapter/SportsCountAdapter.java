/*
 * Shows a number as a row of digit images, one per Character in the list. Each drawable is looked
 * up by name at bind time: a theme prefix from the dark-mode preference, then "_no_0", then the
 * character. setData replaces the list reference and redraws every row.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.util.PreferenceUtil;

import java.util.ArrayList;

public class SportsCountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<Character> mSportsCountInfoList;

    public SportsCountAdapter(Context context, ArrayList<Character> sportsCount) {
        this.mContext = context;
        this.mSportsCountInfoList = sportsCount;
    }

    public void setData(ArrayList<Character> sportsCount) {
        this.mSportsCountInfoList = sportsCount;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sports_count, parent, false);
        return new SportsCountViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Character sportsCountString = mSportsCountInfoList.get(position);
        if (holder instanceof SportsCountViewHolder) {
            SportsCountViewHolder vH = (SportsCountViewHolder) holder;

            // digit drawable named by theme prefix, e.g. dk_no_05 / li_no_05
            String theme = "dk";
            // The preference is read on every bind, so a theme change shows once rows are rebound.
            if( !PreferenceUtil.getInstance().getEnableDarkMode() ) theme = "li";
            // The 0 before the character is literal, so '7' in light mode gives li_no_07; a
            // character with no matching drawable name finds nothing.
            String imgName = String.format("%s_no_0%s",theme,sportsCountString.toString());
            // Resources are searched by name at runtime, and getIdentifier returns 0 when no
            // drawable has that name.
            int imgId = mContext.getResources().getIdentifier(imgName, "drawable", mContext.getPackageName());
            vH.sportsCountImg.setImageResource(imgId);

        }
    }

    @Override
    public int getItemCount() {
        return mSportsCountInfoList.size();
    }

    public static class SportsCountViewHolder extends RecyclerView.ViewHolder {
        public ImageView sportsCountImg;

        public SportsCountViewHolder(View v) {

            super(v);
            sportsCountImg = v.findViewById(R.id.sportsCountImg);
        }
    }
}
