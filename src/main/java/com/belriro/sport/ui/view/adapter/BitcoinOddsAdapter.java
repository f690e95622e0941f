/*
 * Shows one row per ProductBean: a handicap title and two BetView odds fields. For each bet in the
 * product, the sid picks which field it fills. Both fields are reset on every bind before any are
 * filled. Filled fields use this adapter as their click listener, and onClick passes the tapped
 * field's product and bet to the hosting activity's showSingleBetLayout. setProductList swaps the
 * match and the list and redraws.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.ui.view.MatchActivity;
import com.belriro.sport.ui.view.MatchDetailActivity;
import com.belriro.sport.ui.view.customView.BetView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The adapter is the single click listener shared by every filled BetView, so clicks are resolved
 * in onClick from the view itself.
 */
public class BitcoinOddsAdapter extends RecyclerView.Adapter<BitcoinOddsAdapter.BitcoinOddsHolder> implements View.OnClickListener {

    private static final String TAG = BitcoinOddsAdapter.class.getSimpleName();
    private Context mContext;
    private MatchBean mMatchBean;
    /**
     * Holds the caller's list; getItemCount reads its size, so it must not be null.
     */
    private ArrayList<ProductBean> mProductList;

    public BitcoinOddsAdapter(Context context, MatchBean matchBean, ArrayList<ProductBean> betTypeProductList) {
        mContext = context;
        mMatchBean = matchBean;
        mProductList = betTypeProductList;
    }

    public static class BitcoinOddsHolder extends RecyclerView.ViewHolder {
        public TextView betTitle;
        public BetView betField_H;
        public BetView betField_A;

        public BitcoinOddsHolder(View itemView) {
            super(itemView);
            betTitle = itemView.findViewById(R.id.betTitle);
            betField_H = itemView.findViewById(R.id.betField_H);
            betField_A = itemView.findViewById(R.id.betField_A);
        }
    }

    @Override
    public BitcoinOddsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowItem = inflater.inflate(R.layout.bitcoin_odds_item, parent, false);

        return new BitcoinOddsHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(@NonNull BitcoinOddsHolder holder, int position) {
        ProductBean data = mProductList.get(position);
        // A null entry skips all binding for that row.
        if (data != null) {
            // Locale.US fixes '.' as the decimal separator, and "#.##" keeps at most two decimals
            // and drops trailing zeros: 0.75 gives "0.75", 1.5 gives "1.5", 2.0 gives "2".
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            formatter.applyPattern("#.##");
            holder.betTitle.setText(formatter.format(data.getHdp1()));

            // Holders are recycled, so both fields are cleared first; a product with only a home
            // bet leaves the away field empty rather than showing the previous row's odds.
            initBetView(holder.betField_H);
            initBetView(holder.betField_A);

            ArrayList<BetBean> betBeanList = data.getBetList();
            if (betBeanList != null && betBeanList.size() > 0) {
                for (BetBean betBean : betBeanList) {
                    // The sid is lowercased so "H" and "h" match the same case; "1", "h" and "o"
                    // fill the H field, "2", "a", "e" and "u" fill the A field, and any other sid
                    // is ignored. If two bets map to one field, the later one wins. getSid must
                    // not return null.
                    switch (betBean.getSid().toLowerCase()) {
                        case "1":
                        case "h":
                        case "o": {
                            handleBetText(data, betBean, holder.betField_H);
                            break;
                        }
                        case "2":
                        case "a":
                        case "e":
                        case "u": {
                            handleBetText(data, betBean, holder.betField_A);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the field as having odds and makes it clickable before delegating the odds text and
     * status drawing to the BetView.
     */
    private void handleBetText(ProductBean data, BetBean betBean, BetView betField) {
        betField.setOddsNone(false);
        betField.setOnClickListener(this);

        betField.handleBitcoinOddsDisplay(mMatchBean, data, betBean);
        betField.handleCPStatus(data, betBean.getSid());
    }

    /**
     * Undoes handleBetText: no odds, no bean, no click listener, so an empty field does nothing
     * when tapped.
     */
    private void initBetView(BetView betField) {
        betField.setOddsNone(true);
        betField.clearDataBean();
        betField.setOnClickListener(null);
        betField.handleCPStatus(null, null);
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof BetView) {
            BetView betView = (BetView) v;

            // The class must match exactly, so the context must be one of these two activities
            // itself; a subclass or a wrapped context falls through and the click is dropped. The
            // MatchActivity variant also needs the match.
            if (mContext.getClass().equals(MatchDetailActivity.class)) {
                ((MatchDetailActivity) mContext).showSingleBetLayout(betView.getProductBean(), betView.getBetBean());
            } else if (mContext.getClass().equals(MatchActivity.class)) {
                ((MatchActivity) mContext).showSingleBetLayout(mMatchBean, betView.getProductBean(), betView.getBetBean());
            }
        }
    }

    /**
     * Replaces both the match and the list, then redraws every row.
     */
    public void setProductList(MatchBean matchBean, ArrayList<ProductBean> betTypeProductList) {
        mMatchBean = matchBean;
        mProductList = betTypeProductList;
        notifyDataSetChanged();
    }
}
