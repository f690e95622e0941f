/*
 * Shows each product in a row of a horizontal list, with one or two odds cells per row. Each bet
 * is routed by its sid to the first or the second BetView of the row, and tapping a filled cell
 * opens the single-bet layout of the hosting activity.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.ui.view.MatchActivity;
import com.belriro.sport.ui.view.MatchDetailActivity;
import com.belriro.sport.ui.view.customView.BetView;

import java.util.ArrayList;

public class MoreAsianLinesOddsDetailAdapter extends RecyclerView.Adapter<MoreAsianLinesOddsDetailAdapter.OddsBetHolder> implements View.OnClickListener {
    private static final String TAG = MoreAsianLinesOddsDetailAdapter.class.getSimpleName();

    private Context mContext;
    private MatchBean mMatchBean;
    private ArrayList<ProductBean> mProductList;
    private boolean isParlay;

    public MoreAsianLinesOddsDetailAdapter(Context mContext, MatchBean mMatchBean, ArrayList<ProductBean> mProductList, boolean isParlay) {
        this.mContext = mContext;
        this.mMatchBean = mMatchBean;
        this.mProductList = mProductList;
        this.isParlay = isParlay;
    }

    public static class OddsBetHolder extends RecyclerView.ViewHolder {

        public BetView betField_H, betField_A;

        public OddsBetHolder(View itemView) {
            super(itemView);
            betField_H = itemView.findViewById(R.id.betField_H);
            betField_A = itemView.findViewById(R.id.betField_A);
        }
    }

    /**
     * Resets a cell to show no odds and removes its click target, so a recycled holder keeps no
     * odds or clicks from an earlier product.
     */
    private void initBetView(BetView betView) {
        betView.setOddsNone(true);
        betView.clearDataBean();
        betView.setOnClickListener(null);
        betView.handleCPStatus(null, null);
    }

    /**
     * Fills a cell with odds and makes this adapter its click listener. Only cells that received a
     * bet become clickable.
     */
    private void handleBetText(ProductBean productBean, BetBean betBean, BetBean betMmrBean, BetView betView) {
        betView.setOddsNone(false);
        betView.setOnClickListener(this);
        betView.handleOddsDisplay(productBean, betBean, isParlay, betMmrBean);
        betView.handleCPStatus(productBean, betBean.getSid());
    }

    private void onBindHolder(OddsBetHolder holder, int position) {
        final ProductBean productBean = mProductList.get(position);
        if (productBean == null) return;
        initBetView(holder.betField_H);
        initBetView(holder.betField_A);
        final ArrayList<BetBean> betList = productBean.getBetList();
        final ArrayList<BetBean> betListMmr = productBean.getMmrList();
        if (betList != null && betList.size() > 0) {
            for (int i = 0; i < betList.size(); i++) {
                BetBean betBean = betList.get(i);
                BetBean betBeanMmr = null;

                // A bet is paired with the mmr entry at the same index only when both lists have
                // equal length. Otherwise the bet gets null.
                if (betListMmr.size() == betList.size() && i <= betListMmr.size() - 1) {
                    betBeanMmr = betListMmr.get(i);
                }

                // The sid is compared in lower case. Bets with other sids leave both cells
                // untouched. If two bets map to the same cell, the later one overwrites the
                // earlier.
                switch (betBean.getSid().toLowerCase()) {
                    case "1":
                    case "h":
                    case "o":
                        handleBetText(productBean, betBean, betBeanMmr, holder.betField_H);
                        break;
                    case "2":
                    case "a":
                    case "e":
                    case "u":
                        handleBetText(productBean, betBean, betBeanMmr, holder.betField_A);
                        break;
                }
            }
        }
    }

    @Override
    public OddsBetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.more_asian_lines_odds_item, parent, false);
        return new OddsBetHolder(rootView);
    }

    @Override
    public void onBindViewHolder(OddsBetHolder holder, int position) {
        onBindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    @Override
    public void onClick(View view) {
        if (view instanceof BetView) {
            BetView betView = (BetView) view;
            if (mContext.getClass().equals(MatchDetailActivity.class)) {
                ((MatchDetailActivity) mContext).showSingleBetLayout(betView.getProductBean(), betView.getBetBean());
            } else if (mContext.getClass().equals(MatchActivity.class)) {
                ((MatchActivity) mContext).showSingleBetLayout(mMatchBean, betView.getProductBean(), betView.getBetBean());
            }
        }
    }

    /**
     * Replaces the list and rebinds every row.
     */
    public void setProductList(ArrayList<ProductBean> productList, boolean isParlay) {
        this.mProductList = productList;
        this.isParlay = isParlay;
        notifyDataSetChanged();
    }
}
