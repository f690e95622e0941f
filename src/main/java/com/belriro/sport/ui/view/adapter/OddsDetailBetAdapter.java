/*
 * Shows one match's bet choices in a RecyclerView, one row per sid, with the choices of several
 * products flattened into a single list. initData rebuilds three structures from the product list:
 * the row sid list, a map from row index to its product, and a cache of each product's BetBeans
 * keyed by pid plus normalized sid. For bet types 416 and 467, it drops choices the current score
 * already rules out. onBindHolder reads these structures to fill each row's title, odds view, hdp
 * text and NEW icon. onClick passes a tapped BetView to the host activity's single-bet layout, and
 * data must be replaced through setProductBeanList so the structures are rebuilt before the list
 * refreshes.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.ui.view.MatchActivity;
import com.belriro.sport.ui.view.MatchDetailActivity;
import com.belriro.sport.ui.view.MatchPinGoalActivity;
import com.belriro.sport.ui.view.customView.BetView;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The adapter itself is the click listener attached to every BetView whose odds are shown as
 * bettable.
 */
public class OddsDetailBetAdapter extends RecyclerView.Adapter<OddsDetailBetAdapter.OddsBetHolder> implements View.OnClickListener {

    private static final String TAG = "OddsDetailBetAdapter";

    public static class OddsBetHolder extends RecyclerView.ViewHolder {
        public ViewGroup frameField0;

        //TextView for betTitle
        public TextView betTitle;
        public BetView betField;
        public TextView betHdp;
        public ImageView imgStatusNew;

        /**
         * The two row layouts are looked up by the same ids, and onBindHolder null-checks betHdp
         * and imgStatusNew before touching them.
         */
        public OddsBetHolder(View v) {
            super(v);
            frameField0 = v.findViewById(R.id.frameField0);
            betTitle = v.findViewById(R.id.betTitle);
            betField = v.findViewById(R.id.betField);
            betHdp = v.findViewById(R.id.betHdp);
            imgStatusNew = v.findViewById(R.id.imgStatusNew);
        }
    }

    private MatchBean mMatchBean;
    private ArrayList<ProductBean> productBeanList;
    private Context mContext;
    private HashMap<Integer, ProductBean> mapProductBean; //k:index, v:productBean
    private boolean isParlay;
    /**
     * Key is the product pid followed by the sid with every ":/" pair removed and lowercased.
     * findBetBeanBySid must build keys the same way or lookups miss.
     */
    private HashMap<String, BetBean> mCache;
    private boolean isShowBetTitle;

    /**
     * Row source: position i binds mSidList.get(i) together with mapProductBean.get(i), so both
     * are filled in lockstep by initData.
     */
    private ArrayList<String> mSidList;
    /**
     * Titles are shown by default. initData runs at once, so productBeans must be non-null and the
     * context must resolve string resources.
     */
    public OddsDetailBetAdapter(Context context, MatchBean matchBean, ArrayList<ProductBean> productBeans, boolean parlay) {
        this.mContext = context;
        this.mMatchBean = matchBean;
        this.productBeanList = productBeans;
        isParlay = parlay;
        isShowBetTitle = true;
        initData();
    }

    public OddsDetailBetAdapter(Context context, MatchBean matchBean, ArrayList<ProductBean> productBeans, boolean parlay, boolean isShowTitle) {
        this.mContext = context;
        this.mMatchBean = matchBean;
        this.productBeanList = productBeans;
        isParlay = parlay;
        isShowBetTitle = isShowTitle;
        initData();
    }

    //Keep only sids whose two-digit score is not below the current home / away score
    private ArrayList<String> filterSidByHomeAwayScore(ArrayList<String> originalSidList) {
        // Home and away scores are read once per call, so the filter reflects the score held by
        // mMatchBean at initData time.
        int homeScore = mMatchBean.getHomeScore();
        int awayScore = mMatchBean.getAwayScore();
        ArrayList<String> mFilterList = new ArrayList<>();

        // One try covers the whole loop, so the first sid that fails to parse ends filtering and
        // only the sids kept so far are returned.
        try {
            for (int i = 0; i < originalSidList.size(); i++) {
                String sidRemark = originalSidList.get(i);
                int firstIndex = sidRemark.indexOf("_");
                if (firstIndex != -1) {
                    // The two characters after the first "_" are a score pair, e.g. "_21" gives
                    // home 2 and away 1; anything after them is the rule suffix.
                    String scoreKey = sidRemark.substring(firstIndex + 1, firstIndex + 3);
                    String sRule = sidRemark.substring(firstIndex + 3);
                    int nScoreA = Integer.parseInt(scoreKey) / 10;
                    int nScoreB = Integer.parseInt(scoreKey) % 10;
                    int nMaxA = 9;
                    int nMaxB = 9;
                    // With the "aos" suffix the maximum is left at 9:9, so only the score digits
                    // themselves limit the choice.
                    if (!sRule.equalsIgnoreCase("aos")) {
                        nMaxA = Integer.parseInt(scoreKey) / 10;
                        nMaxB = Integer.parseInt(scoreKey) % 10;
                    }

                    // Example: score 1-1 keeps "_21" (2>=1, 1>=1) but drops "_10", because its
                    // away digit 0 is below 1.
                    if (nScoreA >= homeScore && nScoreB >= awayScore && nMaxA >= homeScore && nMaxB >= awayScore) {
                        mFilterList.add(sidRemark);
                    }
                }
            }
        } catch (Exception e) {
        }

        return mFilterList;
    }

    //Filter total score
    private ArrayList<String> filterSidByTotalScore(ArrayList<String> originalSidList) {
        // The filter compares each choice against the combined goal count, e.g. 2-1 gives 3.
        int total = mMatchBean.getHomeScore() + mMatchBean.getAwayScore();
        ArrayList<String> mFilterList = new ArrayList<>();

        try {
            for (int i = 0; i < originalSidList.size(); i++) {
                int nSidString = ConstantUtil.getBetTypeSid(originalSidList.get(i));
                // A sid with no resource gets an empty name, which has no "/" and is therefore
                // dropped.
                String betTypeName = nSidString != -1 ? mContext.getString(nSidString) : "";

                int firstIndex = betTypeName.indexOf("/");
                if (firstIndex != -1) {
                    String sMin = betTypeName.substring(0, firstIndex).replace("g", "");
                    String sMax = betTypeName.substring(firstIndex + 1).replace("g", "");
                    // A side containing "+" counts as 99, so an open-ended upper band always
                    // passes the maximum test.
                    int nMin = sMin.contains("+") ? 99 : Integer.parseInt(sMin);
                    int nMax = sMax.contains("+") ? 99 : Integer.parseInt(sMax);
                    // Example: a name such as "3/4g" with total 3 gives min 3 and max 4 and is
                    // kept; a name such as "1/2g" is dropped.
                    if (nMin >= total && nMax >= total) {
                        mFilterList.add(originalSidList.get(i));
                    }
                }
            }
        } catch (Exception e) {
        }

        return mFilterList;
    }

    private BetBean findBetBeanBySid(ProductBean productBean, String sid) {
        if (mCache != null) {
            // Builds the key exactly as initData does, and returns null when nothing matches.
            String key = productBean.getPid() + sid.replaceAll("\\:/", "").toLowerCase();
            return mCache.get(key);
        }

        return null;
    }

    /**
     * This overload always turns titles back on.
     */
    public void setProductBeanList(MatchBean matchBean, ArrayList<ProductBean> productBeans, boolean parlay) {
        setProductBeanList(matchBean, productBeans, parlay, true);
    }

    /**
     * Replaces all state and rebuilds the derived structures before notifyDataSetChanged, so
     * binding never sees a sid list and product map that disagree.
     */
    public void setProductBeanList(MatchBean matchBean, ArrayList<ProductBean> productBeans, boolean parlay, boolean isShowTitle) {
        mMatchBean = matchBean;
        productBeanList = productBeans;
        isParlay = parlay;

        isShowBetTitle = isShowTitle;
        initData();
        notifyDataSetChanged();
    }

    private void initData() {
        // All three structures are recreated rather than cleared, so results from an earlier
        // product list never leak into the new one.
        mapProductBean = new HashMap<>();
        mCache = new HashMap<>();
        mSidList = new ArrayList<>();

        ArrayList<String> tempSidList;
        ArrayList<String> mFilterList;

        // This is the next free row index and advances only for products that produced a sid list.
        int startSidIndex = 0;
        for(int i=0;i<productBeanList.size();i++){
            ProductBean productBean = productBeanList.get(i);

            // Bet type 3900 takes its choices from the match's game session, not from DataManager.
            if(productBean.getBetType() == 3900){
                String gamMarketTypeString = "gameSession_" + mMatchBean.getGameSession();
                tempSidList = ConstantUtil.getSidArrayListByBetType(mContext, productBean.getBetType(), gamMarketTypeString);
            }else{
                tempSidList = DataManager.getInstance().getSidList(productBean.getBetType());
            }
            if (tempSidList != null) {
                //Filter by the current score for score bet types
                if (productBean.getBetType() == 416) {
                    mFilterList = filterSidByHomeAwayScore(tempSidList);
                } else if (productBean.getBetType() == 467) {
                    mFilterList = filterSidByTotalScore(tempSidList);
                } else {
                    mFilterList = tempSidList;
                }

                mSidList.addAll(mFilterList);

                //prev sid.length + current sid.length
                for (int k = startSidIndex; k < mFilterList.size() + startSidIndex; k++) {
                    mapProductBean.put(k, productBean);
                }

                // Example: product A with 3 kept sids fills rows 0–2, and product B with 2 fills
                // rows 3–4, leaving startSidIndex at 5.
                startSidIndex = startSidIndex + mFilterList.size();

                // Every bet of the product is cached, including those whose sid the score filter
                // removed, so duplicates only overwrite by identical key.
                for (BetBean tmpBean : productBean.getBetList()) {
                    String key = productBean.getPid() + tmpBean.getSid().replaceAll("\\:/", "").toLowerCase();
                    mCache.put(key, tmpBean);
                }
            } else {
                // A product with no sid list gets no rows; later products are still processed.
                continue;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, and the layout choice depends on the sport type in
        // onCreateViewHolder.
        return 0;
    }

    @Override
    public OddsBetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder  viewType: " + viewType);
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v;
        // The choice is per adapter rather than per row, because it depends only on the match's
        // sport type.
        if (ConstantUtil.isSupportNewBetViewLayout(mMatchBean.getSportType())) {
            v = inflater.inflate(R.layout.single_match_odds_layout_new_team_plus_hdp, parent, false);
        } else {
            v = inflater.inflate(R.layout.single_match_odds_layout, parent, false);
        }
        OddsBetHolder vh = new OddsBetHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(OddsBetHolder holder, int position) {
        onBindHolder(holder, position);
    }

    private void onBindHolder(OddsBetHolder holder, int position) {
        String originalBetTypeSid = mSidList.get(position);

        int nSidString = ConstantUtil.getBetTypeSid(originalBetTypeSid);
        String betTypeName = nSidString != -1 ? mContext.getString(nSidString) : "";

        // A row without a mapped product is left unbound, keeping whatever the recycled holder
        // last showed.
        ProductBean productBean = mapProductBean.get(position);
        if(productBean == null){
            return;
        }
        // The title frame is hidden when titles are disabled or when the bet type shows its choice
        // inside the BetView.
        boolean bShowTitle = isShowBetTitle && !ConstantUtil.isShowInsideBetChoice(productBean.getBetType());
        holder.frameField0.setVisibility(bShowTitle ? View.VISIBLE: View.GONE);
        holder.betTitle.setVisibility(View.VISIBLE);
        MatchBean originalMatchBean;
        // A product may belong to another match. DataManager's copy is then used for validity and
        // status checks, falling back to mMatchBean.
        if (mMatchBean.getMatchId() != productBean.getMatchId()) {
            MatchBean matchBean = DataManager.getInstance().getSingleMatchBean(productBean.getMatchId());
            if (matchBean != null) {
                originalMatchBean = matchBean;
            } else {
                originalMatchBean = mMatchBean;
            }
        } else {
            originalMatchBean = mMatchBean;
        }

        BetBean betBean = findBetBeanBySid(productBean, betTypeName);
        // A closeprice market status later drives the NEW icon unless the choice is fixed.
        boolean isClosePrice = productBean.getMarketStatus().equalsIgnoreCase("closeprice");
        final boolean isFixBetChoice = ConstantUtil.isInvalidBetChoice(originalMatchBean, productBean, betBean);

        // Placeholder sids ending in "empty" produce a blank, non-clickable cell.
        if (originalBetTypeSid.endsWith("empty")) {
            holder.betTitle.setText("");
            holder.betField.setOddsNone(true);
            holder.betField.clearDataBean();
            holder.betField.setOnClickListener(null);
        } else {
            // Support StringArgument Mode Here, Auto replace display name

            int nSidChoiceString = ConstantUtil.getBetTypeChoice(originalBetTypeSid);
            String sBetChoiceDisplay;
            sBetChoiceDisplay = nSidChoiceString != -1 ? mContext.getString(nSidChoiceString) : "";
            // The "@home@" and "@away@" markers are swapped for team names from mMatchBean and the
            // product's match id.
            if (sBetChoiceDisplay.equals("@home@")) {
                sBetChoiceDisplay = ConstantUtil.getHomeNameWithNeutral(mMatchBean, productBean.getMatchId());
                Log.d(TAG, "onBindHolder home title: " + sBetChoiceDisplay);
            } else if (sBetChoiceDisplay.equals("@away@")) {
                sBetChoiceDisplay = ConstantUtil.getAwayName(mMatchBean, productBean.getMatchId());
                Log.d(TAG, "onBindHolder away title: " + sBetChoiceDisplay);
            }

            if (sBetChoiceDisplay.contains("%s")) {
                // A whole hdp1 is formatted as an int, e.g. 2.0 gives "2" and 2.5 stays "2.5".
                int j = Math.round(productBean.getHdp1());
                if (productBean.getHdp1() == j) {
                    sBetChoiceDisplay = mContext.getString(ConstantUtil.getBetTypeChoice(originalBetTypeSid), (int) productBean.getHdp1());
                } else {
                    sBetChoiceDisplay = mContext.getString(ConstantUtil.getBetTypeChoice(originalBetTypeSid), productBean.getHdp1());
                }
            }

            //Replace {0} / {1} in the raw choice string with the real team name
            String sRawChoice = nSidChoiceString != -1 ? mContext.getString(nSidChoiceString) : "";
            // When the raw string has "{0}", the result is rebuilt from the raw text, which
            // discards the "@home@" and "%s" substitutions made above.
            if (sRawChoice.contains("{0}")) {
                sBetChoiceDisplay = sRawChoice.replace("{0}", ConstantUtil.getHomeNameWithNeutral(mMatchBean, productBean.getMatchId()));
                Log.d(TAG, "onBindHolder 711: " + sRawChoice);
            } else if (sBetChoiceDisplay.contains("{1}")) {
                sBetChoiceDisplay = sRawChoice.replace("{1}", ConstantUtil.getAwayName(mMatchBean, productBean.getMatchId()));
            }

            //Replace {hdp2} with the product's hdp2
            if (sBetChoiceDisplay.contains("{hdp2}")) {
                // hdp2 and hdp1 are inserted with String.valueOf, so a float such as 2.0 appears
                // as "2.0".
                sBetChoiceDisplay = sBetChoiceDisplay.replace("{hdp2}", String.valueOf(productBean.getHdp2()));
            }

            //Replace {hdp1} with the product's hdp1
            if (sBetChoiceDisplay.contains("{hdp1}")) {
                sBetChoiceDisplay = sBetChoiceDisplay.replace("{hdp1}", String.valueOf(productBean.getHdp1()));
            }

            holder.betTitle.setText(sBetChoiceDisplay);

            // If no cached bet matches, the cell shows the undefined text and is not clickable.
            if (betBean == null) {
                holder.betField.setOddsNone(false);
                holder.betField.clearDataBean();
                holder.betField.setBetOdds(mContext.getString(R.string.undefined));
                holder.betField.setOnClickListener(null);
            } else {
                //Display "-" for closePrice Bet Choice
                if (isFixBetChoice && isClosePrice) {
                    // This writes into the cached BetBean, so the "-" persists for later binds
                    // until initData rebuilds the cache.
                    betBean.setDisplayBet("-");
                }

                // Blank or "-" odds make the cell non-clickable and remove its border and odds
                // display.
                if (betBean.getDisplayBet().trim().isEmpty()
                        || betBean.getDisplayBet().trim().equals("-")) {
                    holder.betField.setOddsNone(true);
                    holder.betField.setBetOdds(betBean.getDisplayBet());
                    holder.betField.setOnClickListener(null);
                    // The new layout hides the title but keeps its space with INVISIBLE.
                    if (ConstantUtil.isSupportNewBetViewLayout(mMatchBean.getSportType())) {
                        holder.betTitle.setVisibility(View.INVISIBLE);
                    }
                    holder.betField.setBorderDisplay(0);
                    holder.betField.setOddsDisplay(0);
                } else {
                    holder.betField.setOddsNone(false);
                    holder.betField.setOnClickListener(this);
                    // Bet types that show the choice inside the BetView receive the resolved
                    // choice text.
                    if(ConstantUtil.isShowInsideBetChoice(productBean.getBetType())){
                        holder.betField.handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParlay, sBetChoiceDisplay);
                    }else{
                        holder.betField.handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParlay);
                    }
                }
            }
        }

        if (holder.betHdp != null) {
            holder.betHdp.setVisibility(View.GONE);
            if (betBean != null && ConstantUtil.isShowDisplayHDP(productBean.getBetType())) {
                String hdpString = betBean.getDisplayHDP();
                // Every "H" and "A" character is stripped from the display hdp before showing it.
                hdpString = hdpString.replaceAll("H", "");
                hdpString = hdpString.replaceAll("A", "");
                holder.betHdp.setText(hdpString);
                holder.betHdp.setVisibility(View.VISIBLE);
            }

            // Hdp is hidden again whenever the odds are blank or "-", even if the bet type shows
            // hdp.
            if (betBean != null) {
                //Disable display hdp when no odds exists
                if (betBean.getDisplayBet().trim().isEmpty()
                        || betBean.getDisplayBet().trim().equals("-")) {
                    holder.betHdp.setVisibility(View.GONE);
                }
            }
        }

        //If this is a fixed Bet Choice, always disable display NEW Icon
        if (isFixBetChoice) {
            // A fixed choice never shows the NEW icon, even on a closeprice market.
            isClosePrice = false;
        }

        //Show NEW icon for close-price markets
        if (holder.imgStatusNew != null) {
            holder.imgStatusNew.setVisibility(isClosePrice ? View.VISIBLE : View.GONE);
        }

        //Check event status from MatchBean
        holder.betField.handleCPStatus(originalMatchBean, productBean, betBean, originalBetTypeSid);
    }

    @Override
    public int getItemCount() {
        // Rows equal the filtered sids of all products, so products with no sid list add none.
        return mSidList.size();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof BetView) {
            BetView betField = (BetView) v;
            // Dispatch matches the context's exact class, so a subclass of these activities, or
            // any other context, ignores the tap.
            if (mContext.getClass().equals(MatchDetailActivity.class)) {
                ((MatchDetailActivity) mContext).showSingleBetLayout(betField.getProductBean(), betField.getBetBean());
            } else if (mContext.getClass().equals(MatchActivity.class)) {
                ((MatchActivity) mContext).showSingleBetLayout(mMatchBean, betField.getProductBean(), betField.getBetBean());
            } else if(mContext.getClass().equals(MatchPinGoalActivity.class)){
                ((MatchPinGoalActivity) mContext).showSingleBetLayout(betField.getProductBean(), betField.getBetBean());
            }
        }
    }
}
