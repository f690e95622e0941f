/*
 * Shows a parlay's detail rows in a RecyclerView. Every row uses one inflated layout with four
 * frames, and the row's type picks which frame is visible. onCreateViewHolder inflates that
 * layout, and the holder looks up its views and puts "--" placeholders into the three summary
 * texts. onBindViewHolder then hands the row at each position to setHolderView, which shows one
 * frame, hides the other three and fills the shown frame's texts. The adapter reads the caller's
 * list directly, so getItemCount and binding follow whatever that list holds.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.ParlayDetailBean;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class ParlayDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * On item click listener parlay detail.
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param view the view
         * @param obj  the obj
         * @param pos  the pos
         */
        void onItemClick(View view, ParlayDetailBean obj, int pos);
    }

    /**
     * Used for string resources, both when binding and inside the inner holder's constructor,
     * which reads this outer field.
     */
    private Context ctx;
    /**
     * The constructor replaces this empty list with the caller's list, keeping a reference to it
     * rather than a copy.
     */
    private List<ParlayDetailBean> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * Instantiates a new Parlay detail list adapter.
     *
     * @param context the context
     * @param items   the items
     */
    public ParlayDetailListAdapter(Context context, List<ParlayDetailBean> items) {
        this.items = items;
        this.ctx = context;
    }

    /**
     * Types 0 to 3 each set all four frame visibilities, because RecyclerView reuses holders. A
     * holder last bound as type 2 and now bound as type 1 would otherwise keep frame2 visible. Any
     * other type changes nothing, so the holder keeps its previous state.
     */
    private void setHolderView(DiscoveryViewHolder holder, ParlayDetailBean p) {

        switch (p.getType()) {
            case 3:

                holder.frame0.setVisibility(View.GONE);
                holder.frame1.setVisibility(View.GONE);
                holder.frame2.setVisibility(View.GONE);
                holder.frame3.setVisibility(View.VISIBLE);

                // Called with the raw subtotal before the null check, so it also receives null or
                // "null".
                Tools.CustomWinLostColor(holder.textSubtotal, p.getSubtotal());
                // Both null and the literal string "null" count as no value. The text then shows
                // the "--" placeholder, as the constructor sets on a fresh holder.
                if (p.getSubtotal() != null && !p.getSubtotal().equals("null")) {

                    String title = String.format(ctx.getString(R.string.str_title_subtotal), p.getSubtotal());
                    // The span ends just after the first colon. For a title such as "Subtotal:
                    // 12.5", indexOf gives 8, so the span covers indexes 0 to 8, the label
                    // "Subtotal:". The value "12.5" keeps the color the view already has.
                    int imgPosition = title.indexOf(":") + 1;// 定位位置

                    SpannableString spannableString = new SpannableString(title);
                    // The label is black in light mode and white in dark mode.
                    String customColor = "#000000";
                    if (PreferenceUtil.getInstance().getEnableDarkMode()) {
                        customColor = "#FFFFFF";
                    }

                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(customColor));// 需要修改的顏色
                    spannableString.setSpan(foregroundColorSpan, 0, imgPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.textSubtotal.setText(spannableString);
                } else {
                    holder.textSubtotal.setText(String.format(ctx.getString(R.string.str_title_subtotal), "--"));
                }


                // The outstanding line uses the same null and "null" check but gets no span and no
                // win-loss color call.
                if (p.getOutstanding() != null && !p.getOutstanding().equals("null")) {

                    holder.textOutstanding.setText(String.format(ctx.getString(R.string.str_title_unfinish_bet), p.getOutstanding()));
                } else {
                    holder.textOutstanding.setText(String.format(ctx.getString(R.string.str_title_unfinish_bet), "--"));
                }

                // As with the subtotal, this runs before the null check on the raw total.
                Tools.CustomWinLostColor(holder.textTotal, p.getTotal());
                if (p.getTotal() != null && !p.getTotal().equals("null")) {

                    String title = String.format(ctx.getString(R.string.str_title_count), p.getTotal());
                    int imgPosition = title.indexOf(":") + 1;// 定位位置

                    SpannableString spannableString = new SpannableString(title);
                    // Same rule as the subtotal label, written the other way round: white by
                    // default, black when dark mode is off.
                    String customColor = "#FFFFFF";
                    if (!PreferenceUtil.getInstance().getEnableDarkMode()) {
                        customColor = "#000000";
                    }

                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(customColor));// 需要修改的顏色
                    spannableString.setSpan(foregroundColorSpan, 0, imgPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 開始索引值，結束索引值，效果
                    holder.textTotal.setText(spannableString);
                } else {
                    holder.textTotal.setText(String.format(ctx.getString(R.string.str_title_count), "--"));
                }
                break;
            // Type 1 shows only frame1, holding the win-loss date.
            case 1:
                holder.frame0.setVisibility(View.GONE);
                holder.frame1.setVisibility(View.VISIBLE);
                holder.frame2.setVisibility(View.GONE);
                holder.frame3.setVisibility(View.GONE);
                holder.textWinLossDate.setText(p.getWinLossDate());
                break;
            // Type 2 shows only frame2, a single bet row. Its texts are set straight from the bean
            // with no null check and no placeholder.
            case 2:
                holder.frame0.setVisibility(View.GONE);
                holder.frame1.setVisibility(View.GONE);
                holder.frame2.setVisibility(View.VISIBLE);
                holder.frame3.setVisibility(View.GONE);
                holder.textTeamList.setText(p.getTeamList());
                holder.textOdds.setText(p.getOdds());
                holder.textStake.setText(p.getStake());
                // Called before setText, matching the order used for the subtotal and total.
                Tools.CustomWinLostColor(holder.textWinLoss, p.getWinLoss());
                holder.textWinLoss.setText(p.getWinLoss());
                holder.textStatus.setText(p.getStatus());
                break;
            // Type 0 only shows frame0 and sets no text.
            case 0:
                holder.frame0.setVisibility(View.VISIBLE);
                holder.frame1.setVisibility(View.GONE);
                holder.frame2.setVisibility(View.GONE);
                holder.frame3.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns DiscoveryViewHolder, so this check passes for every
        // holder this adapter creates.
        if (holder instanceof DiscoveryViewHolder) {
            DiscoveryViewHolder discovery = (DiscoveryViewHolder) holder;
            // The position must be within the list's current size; get throws
            // IndexOutOfBoundsException otherwise.
            ParlayDetailBean d = items.get(position);
            setHolderView(discovery, d);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored. Every row gets the same layout, and setHolderView switches frames
        // at bind time instead.
        View view = OddsUidListener.inflateLayout(parent, R.layout.item_parlay_detail, parent, false);
        return new DiscoveryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The type Discovery view holder.
     */
    public class DiscoveryViewHolder extends RecyclerView.ViewHolder {

        /**
         * The Frame 0.
         */
        private RelativeLayout frame0, /**
         * The Frame 1.
         */
        frame1, /**
         * The Frame 2.
         */
        frame2, /**
         * The Frame 3.
         */
        frame3;
        /**
         * The Text win loss date.
         */
        private TextView textWinLossDate, /**
         * The Text team list.
         */
        textTeamList, /**
         * The Text odds.
         */
        textOdds, /**
         * The Text stake.
         */
        textStake, /**
         * The Text win loss.
         */
        textWinLoss, /**
         * The Text status.
         */
        textStatus, /**
         * The Text subtotal.
         */
        textSubtotal, /**
         * The Text outstanding.
         */
        textOutstanding, /**
         * The Text total.
         */
        textTotal;

        /**
         * Instantiates a new Discovery view holder.
         *
         * @param v the v
         */
        public DiscoveryViewHolder(View v) {
            // The view lookups run once per holder. Bindings after that reuse these references.
            super(v);
            frame0 = (RelativeLayout) v.findViewById(R.id.frame0);
            frame1 = (RelativeLayout) v.findViewById(R.id.frame1);
            frame2 = (RelativeLayout) v.findViewById(R.id.frame2);
            frame3 = (RelativeLayout) v.findViewById(R.id.frame3);
            textWinLossDate = (TextView) v.findViewById(R.id.textWinLossDate);
            textTeamList = (TextView) v.findViewById(R.id.textTeamList);
            textOdds = (TextView) v.findViewById(R.id.textOdds);
            textStake = (TextView) v.findViewById(R.id.textStake);
            textWinLoss = (TextView) v.findViewById(R.id.textWinLoss);
            textStatus = (TextView) v.findViewById(R.id.textStatus);
            textSubtotal = (TextView) v.findViewById(R.id.textSubtotal);
            // Seeds the summary texts with "--" so a new holder shows placeholders before any
            // bind. The outer adapter's ctx is used here because this is an inner class.
            textSubtotal.setText(String.format(ctx.getString(R.string.str_title_subtotal), "--"));
            textOutstanding = (TextView) v.findViewById(R.id.textOutstanding);
            textOutstanding.setText(String.format(ctx.getString(R.string.str_title_unfinish_bet), "--"));
            textTotal = (TextView) v.findViewById(R.id.textTotal);
            textTotal.setText(String.format(ctx.getString(R.string.str_title_count), "--"));

        }
    }

    /**
     * Sets on item click listener.
     *
     * @param mItemClickListener the m item click listener
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        // Stores the listener and replaces any earlier one. Passing null clears it.
        this.mOnItemClickListener = mItemClickListener;
    }
}
