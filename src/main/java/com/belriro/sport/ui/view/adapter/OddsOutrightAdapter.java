/*
 * Shows outright odds as a RecyclerView with one row per match. Each row shows the match's home
 * name and a single BetView bound to the first bet of the match's first product. Every cell shares
 * the adapter as its click listener. A tap reads the match, product and bet stored in the tapped
 * view and passes them to MatchOutrightActivity's showSingleBetLayout.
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
import com.belriro.sport.ui.view.MatchOutrightActivity;
import com.belriro.sport.ui.view.customView.BetView;

import java.util.ArrayList;

public class OddsOutrightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Used to route clicks; a click only acts when this context is exactly MatchOutrightActivity.
     */
    private Context mContext;
    private ArrayList<MatchBean> mMatchList;
    private ArrayList<BetBean> mBetBeanList = new ArrayList<>();

    public class OddsOutrightHolder extends RecyclerView.ViewHolder {

        public TextView betTitle;
        public BetView betField;

        public OddsOutrightHolder(View view) {
            super(view);

            betTitle = (TextView) view.findViewById(R.id.betTitle);
            betField = (BetView) view.findViewById(R.id.betField);
            // The listener is set once, when the holder is created, and survives rebinding. This
            // is safe because onClick takes all its data from the view rather than from the
            // position.
            betField.setOnClickListener(OddsOutrightAdapter.this);
        }
    }

    public OddsOutrightAdapter(Context context, ArrayList<MatchBean> matchList) {
        this.mContext = context;
        this.mMatchList = matchList;

        initData();
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v instanceof BetView) {
            BetView betView = (BetView) v;
            // Only an exact MatchOutrightActivity context is handled; any other context ignores
            // the tap.
            if (mContext.getClass().equals(MatchOutrightActivity.class)) {
                ((MatchOutrightActivity) mContext).showSingleBetLayout(betView.getMatchBean(), betView.getProductBean(), betView.getBetBean());
            }
        }
    }

    /**
     * Each match must have at least one product, and that product at least one bet, or the get(0)
     * calls throw. Parlay mode is always false here.
     */
    private void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        OddsOutrightHolder vh = (OddsOutrightHolder) holder;

        MatchBean matchBean = mMatchList.get(position);
        ProductBean productBean = (ProductBean) matchBean.getProductList().get(0);

        vh.betTitle.setText(matchBean.getHomeNameWithNeutral());
        vh.betField.handleSimpleOddsDisplay(matchBean, productBean, (BetBean) productBean.getBetList().get(0), false);
        // The status is applied with the same first bet's sid that the display just used.
        vh.betField.handleCPStatus(productBean, ((BetBean) productBean.getBetList().get(0)).getSid());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layoutView = inflater.inflate(R.layout.match_outright_odds, parent, false);
        return new OddsOutrightHolder(layoutView);
    }

    /**
     * Replaces the rows wholesale and rebinds every one of them.
     */
    public void setMatchList(ArrayList<MatchBean> matchList) {
        this.mMatchList = matchList;
        initData();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mMatchList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindHolder(holder, position);
    }
}
