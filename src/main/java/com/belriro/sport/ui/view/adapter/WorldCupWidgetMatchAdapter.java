/*
 * Binds a list of MatchBean objects to cards that show an optional round badge, two text lines,
 * team national names and flag images, and forwards taps on a card to a single registered
 * listener. The list starts empty and is replaced, not merged, by updateMatchList, which refreshes
 * every row. Static helpers on WorldCupWidget and ConstantUtil supply the text and flag values, so
 * this adapter decides only visibility, colors and click routing.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.ui.view.customView.WorldCupWidget;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class WorldCupWidgetMatchAdapter extends RecyclerView.Adapter<WorldCupWidgetMatchAdapter.WorldCupWidgetMatchHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 before the first update. updateMatchList
     * later swaps in the caller's list by reference.
     */
    private ArrayList<MatchBean> matchList = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public WorldCupWidgetMatchAdapter(Context context) {
        this.context = context;
    }

    public static class WorldCupWidgetMatchHolder extends RecyclerView.ViewHolder {
        public TextView roundTxt, upperTxt, lowerTxt, homeNationalTxt, awayNationalTxt;
        public ImageView homeFlagImg, awayFlagImg;

        public WorldCupWidgetMatchHolder(View v) {
            super(v);
            roundTxt = v.findViewById(R.id.roundTxt);
            upperTxt = v.findViewById(R.id.upperTxt);
            lowerTxt = v.findViewById(R.id.lowerTxt);
            homeNationalTxt = v.findViewById(R.id.homeNationalTxt);
            awayNationalTxt = v.findViewById(R.id.awayNationalTxt);
            homeFlagImg = v.findViewById(R.id.homeFlagImg);
            awayFlagImg = v.findViewById(R.id.awayFlagImg);
        }
    }

    @Override
    public void onBindViewHolder(WorldCupWidgetMatchHolder holder, int position) {
        MatchBean matchBean = this.matchList.get(position);
        // The round is mapped twice, once to a background resource and once to a label, and the
        // badge is shown only when both mappings succeed.
        int cId = ConstantUtil.getRoundFlagBg(matchBean.getRound());
        String round = ConstantUtil.getRoundFlagStr(matchBean.getRound());
        // A -1 resource or an empty label hides the badge. Setting GONE explicitly matters because
        // a recycled holder may still show a badge from an earlier match.
        if (cId == -1 || round.isEmpty()) {
            holder.roundTxt.setVisibility(View.GONE);
        } else {
            holder.roundTxt.setVisibility(View.VISIBLE);
            holder.roundTxt.setBackground(context.getDrawable(cId));
            holder.roundTxt.setText(round);
        }
        holder.upperTxt.setText(WorldCupWidget.getUpperStr(matchBean));
        holder.lowerTxt.setText(WorldCupWidget.getLowerStr(matchBean));
        // A match counts as finished if its status text contains "completed" in any letter case,
        // getL() exceeds 99, or isFullTime() is true; any one of these is enough. getMatchStatus()
        // must not be null, because toLowerCase is called on it directly.
        if (matchBean.getMatchStatus().toLowerCase().contains("completed") ||
                matchBean.getL() > 99 ||
                matchBean.isFullTime()) {
            // Finished matches show both lines in one fixed color. Otherwise the upper line takes
            // its color from a theme attribute and the lower line a different fixed color. Both
            // branches set both colors, so a recycled row never keeps the previous match's
            // styling.
            holder.upperTxt.setTextColor(Color.parseColor("#828282"));
            holder.lowerTxt.setTextColor(Color.parseColor("#828282"));
        } else {
            holder.upperTxt.setTextColor(ConstantUtil.getAttrColor(this.context, R.attr.world_cup_widget_upper_text_color));
            holder.lowerTxt.setTextColor(Color.parseColor("#FF7043"));
        }
        holder.homeNationalTxt.setText(WorldCupWidget.getHomeNationalStr(matchBean));
        holder.awayNationalTxt.setText(WorldCupWidget.getAwayNationalStr(matchBean));
        // getNationalFlagIcon gets true for the home side and false for the away side. Its result
        // goes straight to getDrawable, so it must be a valid drawable resource id.
        holder.homeFlagImg.setImageDrawable(
                context.getDrawable(
                        ConstantUtil.getNationalFlagIcon(
                                matchBean.getHomeAbbr(),
                                true
                        )
                )
        );
        holder.awayFlagImg.setImageDrawable(
                context.getDrawable(
                        ConstantUtil.getNationalFlagIcon(
                                matchBean.getAwayAbbr(),
                                false
                        )
                )
        );
        // A fresh listener is created on every bind, so the captured MatchBean stays in step with
        // the row after recycling.
        holder.itemView.setOnClickListener(new AdapterClickRouter(this, matchBean, 7));
    }

    /**
     * Does nothing when no listener is registered. The View argument is accepted but not passed
     * on.
     */
    private void dispatchItemClick(MatchBean matchBean, View view) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onItemClick(matchBean);
        }
    }

    // Entry point used by the shared click listener for item views
    public static void onMatchItemClick(WorldCupWidgetMatchAdapter adapter, MatchBean matchBean, View view) {
        adapter.dispatchItemClick(matchBean, view);
    }

    @Override
    public WorldCupWidgetMatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, since RecyclerView attaches the item view itself.
        return new WorldCupWidgetMatchHolder(OddsUidListener.inflateLayout(parent, R.layout.world_cup_widget_match_item, parent, false));
    }

    /**
     * Replaces the list by reference, so later edits to the caller's list change what the adapter
     * reads. notifyDataSetChanged rebinds every visible row, because no per-item diff is computed.
     */
    public void updateMatchList(ArrayList<MatchBean> matchList) {
        this.matchList = matchList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.matchList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(MatchBean matchBean);
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null turns
     * item clicks into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
