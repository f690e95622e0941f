/*
 * Turns a list of SportsTabInfo entries into tab chips showing each tab's name and count. Text
 * colors and background come from theme attributes and drawables chosen by the entry's isCheck
 * flag. Taps reach the static performItemClick, which passes the view, the bound position and the
 * entry to the registered OnItemClickListener. The list is used as given, with no placeholder row.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.holder.SportsTabInfo;
import com.belriro.sport.util.ConstantUtil;

import java.util.List;

public class SportsTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<SportsTabInfo> mSportsTabInfoList;
    private OnItemClickListener mOnItemClickListener;

    public SportsTabAdapter(Context context, List<SportsTabInfo> names) {
        this.mContext = context;
        this.mSportsTabInfoList = names;
    }

    /**
     * Replaces the list reference and rebinds every row. A caller that flips isCheck must call
     * this or another notify method before the new styling appears.
     */
    public void setData(List<SportsTabInfo> names) {
        this.mSportsTabInfoList = names;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(SportsTabAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // declaring interface
    public interface OnItemClickListener {
        void onItemClick(View view, SportsTabInfo item, int pos);
    }

    @Override
    public int getItemCount() {
        return mSportsTabInfoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SportsTabInfo sportsTabInfo = mSportsTabInfoList.get(position);
        if (holder instanceof SportsTabViewHolder) {
            SportsTabViewHolder vItem = (SportsTabViewHolder) holder;
            vItem.sportsTabTxt.setText(sportsTabInfo.name);
            vItem.sportsTabCountTxt.setText(String.valueOf(sportsTabInfo.count));
            vItem.sportsTabLayout.setOnClickListener(new ParlayBetInfoClickRouter(this, position, 1));
            // Each ternary sets a value in both branches, so a recycled holder never keeps the
            // previous tab's styling. When isCheck is true, both texts get the selected color and
            // the chip gets the selected background. When it is false, name and count use separate
            // colors.
            vItem.sportsTabTxt.setTextColor(sportsTabInfo.isCheck ? ConstantUtil.getAttrColor(mContext,R.attr.lb2_sports_tab_text_selected_color) : ConstantUtil.getAttrColor(mContext, R.attr.lb2_sports_tab_text_color));
            vItem.sportsTabCountTxt.setTextColor(sportsTabInfo.isCheck ? ConstantUtil.getAttrColor(mContext, R.attr.lb2_sports_tab_text_selected_color) : ConstantUtil.getAttrColor(mContext, R.attr.lb2_sports_tab_count_text_color));
            vItem.sportsTabLayout.setBackgroundResource(sportsTabInfo.isCheck ? R.drawable.round_corner_lb2_sports_tab_selected_bg : R.drawable.round_corner_lb2_sports_tab_bg);
        }
    }

    /**
     * With no listener registered the tap is ignored; pos is the position the row had when bound.
     */
    private void handleItemClick(int pos, View root) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(root, mSportsTabInfoList.get(pos), pos);
        }
    }

    // entry point for the click listener bound in onBindViewHolder
    public static void performItemClick(SportsTabAdapter adapter, int pos, View view) {
        adapter.handleItemClick(pos, view);
    }

    public static class SportsTabViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout sportsTabLayout;
        public TextView sportsTabTxt;
        public TextView sportsTabCountTxt;

        public SportsTabViewHolder(View v) {
            super(v);
            sportsTabLayout = v.findViewById(R.id.sportsTabLayout);
            sportsTabTxt = v.findViewById(R.id.sportsTabTxt);
            sportsTabCountTxt = v.findViewById(R.id.sportsTabCountTxt);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All tabs use one layout and holder type, so the instanceof check in onBindViewHolder
        // always passes here.
        View v = OddsUidListener.inflateLayout(parent, R.layout.item_sports_tab, parent, false);
        return new SportsTabViewHolder(v);
    }
}
