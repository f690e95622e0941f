/*
 * Lays out bet choices for several products as one flat RecyclerView list. initData joins each
 * product's sid list into mSidList. It gets that list from ConstantUtil for bet type 9088, keyed
 * by the match's best-of value, and from DataManager for other types. It then records which
 * product owns each row and indexes every bet by pid plus a normalized sid. onBindHolder finds the
 * row's product and bet, sets the title and BetView state, and attaches this adapter as click
 * listener only where odds can be shown. onClick then opens the single-bet layout on the host
 * activity. setProductBeanList replaces the inputs and rebuilds all of these before refreshing.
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
import com.belriro.sport.data.DataManager;
import com.belriro.sport.ui.view.MatchActivity;
import com.belriro.sport.ui.view.MatchDetailActivity;
import com.belriro.sport.ui.view.customView.BetView;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class OddsSplitAdapter extends RecyclerView.Adapter<OddsSplitAdapter.OddsBetHolder> implements View.OnClickListener{
    private static final String TAG = OddsSplitAdapter.class.getSimpleName();
    private MatchBean mMatchBean;
    private Context mContext;
    private ArrayList<String> mSidList;
    private ArrayList<ProductBean> mProductBeanList;
    /**
     * Maps each flat row index to its product. Products with 3 and 2 sids give rows 0-2 to the
     * first and rows 3-4 to the second.
     */
    private HashMap<Integer, ProductBean> mapProductBean;
    /**
     * The key is pid followed by the sid with each ":/" removed and lowercased; initData and
     * findBetBeanBySid must build it the same way or lookups miss.
     */
    private HashMap<String,BetBean> mCache;
    private boolean isParlay = false;

    public OddsSplitAdapter(Context context, MatchBean matchBean, ArrayList<ProductBean> productBeanArrayList, boolean parlay) {
        this.mContext = context;
        this.mMatchBean = matchBean;
        this.mProductBeanList = productBeanArrayList;
        this.isParlay = parlay;
        initData();
    }

    /**
     * Returns null if mCache was never built or if no bet of that product has a matching key.
     */
    private BetBean findBetBeanBySid(ProductBean productBean, String sid){
        if(mCache != null){
            StringBuilder sb = new StringBuilder();
            sb.append(productBean.getPid());
            sb.append(sid.replaceAll("\\:/","").toLowerCase());
            String key = sb.toString();
            return mCache.get(key);
        }

        return null;
    }

    private void initData(){
        ArrayList<String> originSidList;
        mapProductBean = new HashMap<>();
        mCache = new HashMap<>();
        mSidList = new ArrayList<>();
        // Flat index where the current product's rows begin; it moves forward by each product's
        // sid count.
        int start = 0;

        ProductBean productBean;
        for(int project = 0; project < mProductBeanList.size(); project++){
            productBean = mProductBeanList.get(project);
            int betType = productBean.getBetType();
            if (betType == 9088) {
                String bestOfRaw = "bestOfMap_" + mMatchBean.getBestOfMap();
                originSidList = ConstantUtil.getSidArrayListByBetType(mContext, productBean.getBetType(), bestOfRaw);
            } else {
                originSidList = DataManager.getInstance().getSidList(betType);
            }

            // A product with no sid list is skipped and adds no rows; later products still show.
            if (originSidList == null) continue;

            mSidList.addAll(originSidList);
            for(int i = start; i < start + originSidList.size(); i++){
                mapProductBean.put(i, productBean);
            }

            start += originSidList.size();

            for(BetBean betBean:productBean.getBetList()){
                StringBuilder sb = new StringBuilder();
                sb.append(productBean.getPid());
                sb.append(betBean.getSid().replaceAll("\\:/","").toLowerCase());
                String key = sb.toString();
                mCache.put(key,betBean);
            }

        }
    }

    @NonNull
    @Override
    public OddsBetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = R.layout.match_detail_split_odds_layout;
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layout, parent, false);
        return new OddsBetHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OddsBetHolder holder, int position) {
        onBindHolder(holder, position);
    }

    private void onBindHolder(OddsBetHolder holder, int position){
        String rawSid = mSidList.get(position);
        // The bet lookup uses the localized text of ConstantUtil.getBetTypeSid's string resource,
        // not rawSid itself. An unknown rawSid gives "", so the key is the pid alone.
        int textId = ConstantUtil.getBetTypeSid(rawSid);
        String sid;
        if (textId != -1){
            sid = mContext.getString(textId);
        } else {
            sid = "";
        }
        ProductBean productBean = mapProductBean.get(position);
        // initData adds an owner for every row it adds to mSidList, so this return is reached only
        // if the two collections disagree.
        if(productBean == null){
            return;
        }

        BetBean betBean = findBetBeanBySid(productBean, sid);
        boolean invalid = ConstantUtil.isInvalidBetChoice(mMatchBean, productBean, betBean);
        // Case-insensitive check that the market status is "closeprice".
        boolean outright = productBean.getMarketStatus().equalsIgnoreCase("closeprice");

        // A rawSid ending in "empty" is a placeholder slot with a blank title, no odds and no
        // click.
        if(rawSid.endsWith("empty")){
            holder.betTitle.setText("");
            holder.betField.setOddsNone(true);
            holder.betField.clearDataBean();
            holder.betField.setOnClickListener(null);
        }else{
            String betChoice = "";
            int betChoiceId = ConstantUtil.getBetTypeChoice(rawSid);
            // A positive id means a title resource. The "@home@" and "@away@" placeholders are
            // replaced by the team names of this product's match.
            if(betChoiceId > 0){
                betChoice = mContext.getString(betChoiceId);
                if(betChoice.equals("@home@")){
                    betChoice = ConstantUtil.getHomeNameWithNeutral(mMatchBean, productBean.getMatchId());
                } else if (betChoice.equals("@away@")) {
                    betChoice = ConstantUtil.getAwayName(mMatchBean, productBean.getMatchId());
                }
            } else if (ConstantUtil.isHasOddsFlexBetChoice(productBean.getBetType()) && betBean != null) {
                betChoice = betBean.getOddsFlex();
            }
            holder.betTitle.setText(betChoice);
            // Switches on the lowercased localized sid. Any other value leaves the BetView's team
            // as it was from the holder's previous bind.
            switch (sid.toLowerCase()){
                case "e"://home,away e
                case "u"://OE Under
                case "a":
                    holder.betField.setBetTeam(BetView.BetTeam.AWAY);
                    break;
                case "h":
                case "o":
                    holder.betField.setBetTeam(BetView.BetTeam.HOME);
                    break;
            }

            if (betBean == null) {
                holder.betField.setOddsNone(false);
                holder.betField.clearDataBean();
                holder.betField.setBetOdds(mContext.getString(R.string.undefined));
                holder.betField.setOnClickListener(null);
            } else {
                //invalid且closeprice的玩法要显示"-"
                if(invalid && outright) betBean.setDisplayBet("-");

                // Blank or "-" odds are shown as unavailable, unclickable, and with border and
                // odds display set to 0.
                if(betBean.getDisplayBet().trim().isEmpty() || betBean.getDisplayBet().trim().equals("-")){
                    holder.betField.setOddsNone(true);
                    holder.betField.setBetOdds(betBean.getDisplayBet());
                    holder.betField.setOnClickListener(null);
                    holder.betField.setBorderDisplay(0);
                    holder.betField.setOddsDisplay(0);
                }else{
                    holder.betField.setOddsNone(false);
                    // Clicks go to this adapter's onClick, which reads the product and bet from
                    // the BetView.
                    holder.betField.setOnClickListener(this);
                    holder.betField.handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParlay);
                }
            }
        }
        // Runs for every row, placeholders included, using the bet-aware overload only when a bet
        // was found.
        if (betBean != null) {
            holder.betField.handleCPStatus(mMatchBean, productBean, betBean, rawSid);
        } else {
            holder.betField.handleCPStatus(productBean, rawSid);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mSidList.size();
    }

    @Override
    public void onClick(View v) {
        if(v instanceof BetView){
            BetView item = (BetView) v;
            // Uses an exact class comparison, so a subclass of either activity gets no reaction.
            if (mContext.getClass().equals(MatchDetailActivity.class)) {
                MatchDetailActivity activity = (MatchDetailActivity) mContext;
                activity.showSingleBetLayout(item.getProductBean(), item.getBetBean());
            } else if (mContext.getClass().equals(MatchActivity.class)) {
                MatchActivity activity = (MatchActivity) mContext;
                activity.showSingleBetLayout(mMatchBean, item.getProductBean(), item.getBetBean());
            }
        }
    }

    public class OddsBetHolder extends RecyclerView.ViewHolder{
        public TextView betTitle;
        public BetView betField;

        public OddsBetHolder(@NonNull View itemView) {
            super(itemView);
            betTitle = itemView.findViewById(R.id.betTitle);
            betField = itemView.findViewById(R.id.betField);
        }
    }

    /**
     * Rebuilds the row list, owner map and cache from scratch before refreshing every row.
     */
    public void setProductBeanList(MatchBean matchBean, ArrayList<ProductBean> productBeanList, boolean parlay) {
        this.mMatchBean = matchBean;
        this.mProductBeanList = productBeanList;
        this.isParlay = parlay;
        initData();
        notifyDataSetChanged();
    }
}
