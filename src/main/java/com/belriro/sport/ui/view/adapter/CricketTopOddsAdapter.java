/*
 * Lists one row per cricket product, each with up to three BetViews for home, away and draw. Each
 * bind first resets all three views and hides the draw view, then routes every bet of the product
 * to a view by its sid. The row title comes from the bet type name, with resource-id placeholders
 * filled in. No index is derived from the products, so setProductList only swaps the list and
 * refreshes, and taps on a filled view reach the hosting activity.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.ui.view.MatchActivity;
import com.belriro.sport.ui.view.MatchDetailActivity;
import com.belriro.sport.ui.view.customView.BetView;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class CricketTopOddsAdapter extends RecyclerView.Adapter<CricketTopOddsAdapter.CricketTopOddsHolder> implements View.OnClickListener {
    private static final String TAG = CricketTopOddsAdapter.class.getSimpleName();

    private Context mContext;
    private MatchBean mMatchBean;
    private ArrayList<ProductBean> mProductList;
    private boolean isParlay;

    public CricketTopOddsAdapter(Context context, MatchBean matchBean, ArrayList<ProductBean> list, boolean isParlay) {
        mContext = context;
        mMatchBean = matchBean;
        mProductList = list;
        this.isParlay = isParlay;
    }

    @Override
    public CricketTopOddsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.cricket_top_odds_item, parent, false);
        CricketTopOddsHolder vh = new CricketTopOddsHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(CricketTopOddsHolder holder, int position) {
        ProductBean productBean = mProductList.get(position);
        // A null product skips binding, so the recycled holder keeps what it showed before.
        if (productBean != null) {
            String betNAme = getBetTypeTitle(productBean);
            holder.betTitle.setText(betNAme);
            // The views are reset before routing, so a slot with no matching bet shows as empty
            // instead of a recycled row's odds.
            initBetView(holder.betField_H);
            initBetView(holder.betField_A);
            initBetView(holder.betField_D);
            holder.betField_D.setVisibility(View.GONE);
            ArrayList<BetBean> list = productBean.getBetList();
            if (list != null && list.size() > 0) {
                for (BetBean bet : list) {
                    // h, 1 and o fill the home view; e, a, 2 and u fill the away view; x reveals
                    // and fills the draw view. Other sids are ignored, and a later bet for the
                    // same view overwrites an earlier one.
                    switch (bet.getSid().toLowerCase()) {
                        case "h":
                        case "1":
                        case "o":
                            handleBetText(productBean, bet, holder.betField_H);
                            break;
                        case "e":
                        case "a":
                        case "2":
                        case "u":
                            handleBetText(productBean, bet, holder.betField_A);
                            break;
                        case "x":
                            holder.betField_D.setVisibility(View.VISIBLE);
                            handleBetText(productBean, bet, holder.betField_D);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    /**
     * When ConstantUtil maps the bet type to the undefined resource, the title is that text
     * followed by ":" and the raw bet type, so bet type 42 ends in ":42".
     */
    private String getBetTypeTitle(ProductBean pd) {
        String betName = "";
        if (ConstantUtil.getBetTypeTitle(pd.getBetType(), mMatchBean.getSportType()) == R.string.undefined) {
            betName = mContext.getString(R.string.undefined) + ":" + pd.getBetType();
        } else {
            betName = ConstantUtil.getBetTypeString(pd.getBetType(), mMatchBean.getSportType());
            // @XXX@ becomes the first three characters of the resource id read as a number, so
            // "00712" gives "7"; ids shorter than three characters are inserted as they are. Those
            // three characters must be digits, or parseInt throws NumberFormatException.
            if (betName.contains("@XXX@")) {
                String resourceId = pd.getResourceId();
                if (resourceId.length() >= 3) {
                    betName = betName.replace("@XXX@", String.valueOf(Integer.parseInt(resourceId.substring(0, 3))));
                } else {
                    betName = betName.replace("@XXX@", resourceId);
                }
            }
            // @YYY@ uses the characters after the third only for five-character ids, so "00712"
            // gives "12"; an id of any other length is inserted whole.
            if (betName.contains("@YYY@")) {
                String resourceId = pd.getResourceId();
                if (resourceId.length() == 5) {
                    betName = betName.replace("@YYY@", String.valueOf(Integer.parseInt(resourceId.substring(3))));
                } else {
                    betName = betName.replace("@YYY@", resourceId);
                }
            }
        }
        return betName;
    }

    /**
     * Marks the view as priced and clickable whatever the bet's display value is, then renders it
     * and applies status using the bet's sid.
     */
    private void handleBetText(ProductBean pd, BetBean bb, BetView betView) {
        betView.setOddsNone(false);
        betView.setOnClickListener(this);
        betView.handleOddsDisplay(pd, bb, isParlay, null);
        betView.handleCPStatus(pd, bb.getSid());
    }

    /**
     * Null product and sid clear any status left over from a recycled row.
     */
    private void initBetView(BetView betView) {
        betView.setOddsNone(true);
        betView.clearDataBean();
        betView.setOnClickListener(null);
        betView.handleCPStatus(null, null);
    }

    @Override
    public void onClick(View v) {
        // Routes by the exact runtime class of mContext, so other contexts and subclasses ignore
        // the tap; MatchActivity also receives the match bean.
        if (v instanceof BetView) {
            BetView betView = (BetView) v;
            if (mContext.getClass().equals(MatchDetailActivity.class)) {
                ((MatchDetailActivity) mContext).showSingleBetLayout(betView.getProductBean(), betView.getBetBean());
            } else if (mContext.getClass().equals(MatchActivity.class)) {
                ((MatchActivity) mContext).showSingleBetLayout(mMatchBean, betView.getProductBean(), betView.getBetBean());
            }
        }
    }

    /**
     * Rows map straight to list positions, so swapping the list and notifying is enough to redraw.
     */
    public void setProductList(MatchBean matchBean, ArrayList<ProductBean> list, boolean isParlay) {
        mMatchBean = matchBean;
        mProductList = list;
        this.isParlay = isParlay;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the title and the home, away and draw views, looked up once per inflated row.
     */
    public static class CricketTopOddsHolder extends RecyclerView.ViewHolder {
        public TextView betTitle;
        public BetView betField_H, betField_A, betField_D;

        public CricketTopOddsHolder(View itemView) {
            super(itemView);
            betTitle = (TextView) itemView.findViewById(R.id.betTitle);
            betField_H = (BetView) itemView.findViewById(R.id.betField_H);
            betField_A = (BetView) itemView.findViewById(R.id.betField_A);
            betField_D = (BetView) itemView.findViewById(R.id.betField_D);
        }
    }
}
