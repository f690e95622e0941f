/*
 * Turns a match's products into a flat list of odds cells, with one row for each sid that
 * DataManager lists for the product's bet type. initData builds the row list, a map from row
 * position to product, and a cache of bets keyed by product id plus a normalized sid. onBindHolder
 * uses these to fill each cell's title, team side, odds state and close-price status. For bet
 * types 3910 and 3917 the sid list is first reshaped in pairs so that rows without odds are
 * collapsed. Taps on a BetView go to the showSingleBetLayout method of the context activity.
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
import com.belriro.sport.data.DataManager;
import com.belriro.sport.ui.view.MatchActivity;
import com.belriro.sport.ui.view.MatchDetailActivity;
import com.belriro.sport.ui.view.customView.BetView;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OddsDetailBetProduct2Adapter extends RecyclerView.Adapter<OddsDetailBetProduct2Adapter.OddsBetHolder>
        implements View.OnClickListener {
    private static final String TAG = "OddsDetailBetProduct2Adapter";

    private ArrayList<ProductBean> mProductBeanList;
    private HashMap<Integer, ProductBean> mapProductBean;
    /**
     * Row list in product order after filtering. Its size is the item count, and the keys of
     * mapProductBean are exactly its indexes.
     */
    private ArrayList<String> mSidList;
    /**
     * Bet lookup built by initData. The key is the product id followed by the bet sid with ':/'
     * removed and lower-cased, so pid 12 with sid 'H' gives '12h'. A later bet with the same key
     * replaces the earlier one.
     */
    private HashMap<String, BetBean> mCache;
    private MatchBean mMatchBean;
    private boolean isParlay;
    private Context mContext;

    public OddsDetailBetProduct2Adapter(Context context, MatchBean targetMatch, ArrayList<ProductBean> product, boolean isParlay) {
        mContext = context;
        mMatchBean = targetMatch;
        mProductBeanList = product;
        this.isParlay = isParlay;
        initData();
    }

    /**
     * Hash lookup with the same key form as the cache, so matching ignores case and ':/'. Returns
     * null before initData has run or when the product has no such bet.
     */
    private BetBean findBetBeanBySid(ProductBean target, String sid) {
        if (mCache != null) {
            String key = (String.valueOf(target.getPid())) + sid.replaceAll("\\:/", "").toLowerCase();
            return mCache.get(key);
        } else {
            return null;
        }
    }

    /**
     * Products are visited in order. Each one adds its sid rows, maps those row positions to
     * itself, and puts its bets in the cache. g counts the rows already assigned, so after a first
     * product with 3 rows the second product's keys start at 3.
     */
    private void initData() {
        mapProductBean = new HashMap<>();
        mCache = new HashMap<>();
        mSidList = new ArrayList<>();
        int g = 0;
        for (int i = 0; i < mProductBeanList.size(); i++) {
            ProductBean item = mProductBeanList.get(i);
            int betType = item.getBetType();

            ArrayList<String> sids = DataManager.getInstance().getSidList(betType);
            // A bet type without a sid list is skipped. That product gets no rows.
            if (sids == null) {
                continue;
            }

            if (betType == 3910 || betType == 3917) {
                // The filter runs before rows are counted, so the row list and the map both follow
                // the reshaped list.
                sids = filter3910_3917(sids, item);
            }
            mSidList.addAll(sids);

            for (int h = g; h < sids.size() + g; h++) {
                mapProductBean.put(h, item);
            }
            g += sids.size();

            for (BetBean betBean : item.getBetList()) {
                String key = (String.valueOf(item.getPid())) + betBean.getSid().replaceAll("\\:/", "").toLowerCase();
                mCache.put(key, betBean);
            }
        }
    }

    /**
     * Walks the sids in pairs, even index first and odd index second. A sid whose bet in the
     * product's sels shows blank or '-' odds becomes the placeholder 'bet<type>_empty'. A failed
     * lookup leaves the sid unchanged. A pair with both sides empty is dropped, and every other
     * pair is kept in order.
     */
    private ArrayList<String> filter3910_3917(ArrayList<String> old, ProductBean target) {
        ArrayList<String> result = new ArrayList<>();
        String tmpEmpty = "bet" + target.getBetType() + "_empty";
        String tmpPrimary = "";

        int firstIndexEmpty = -1;

        for (int i = 0; i < old.size(); i++) {
            String sid = old.get(i);
            int resSid = ConstantUtil.getBetTypeSid(sid);

            String sidTemp = "";
            if (resSid != -1) {
                try {
                    sidTemp = mContext.getString(resSid);
                    if (target.getSels().has(sidTemp)) {
                        JSONObject item = target.getSels().getJSONObject(sidTemp);
                        BetBean betBean = new BetBean(item);
                        if (betBean.getDisplayBet().trim().isEmpty() || betBean.getDisplayBet().trim().equals("-")) {
                            sid = tmpEmpty;
                        }
                    }
                } catch (Exception e) {
                }
            }

            // At an odd index the pair is complete. firstIndexEmpty records where the first empty
            // second half landed in the result.
            if (i % 2 == 1) {
                if (tmpPrimary.endsWith("empty") && sid.endsWith("empty")) {
                    //skip
                } else {
                    result.add(tmpPrimary);
                    result.add(sid);
                    if (sid.endsWith("empty") && firstIndexEmpty == -1) {
                        firstIndexEmpty = result.size() - 1;
                    }
                }
            } else {
                tmpPrimary = sid;
            }
        }

        // A last primary sid ending in 'aos' takes the first recorded empty slot, or else is
        // appended after a new placeholder so rows stay paired. From [p1, p2, q1, q2, r], with q2
        // empty and r ending in 'aos', the result [p1, p2, q1, empty] becomes [p1, p2, q1, r].
        if (tmpPrimary.endsWith("aos")) {
            if (firstIndexEmpty != -1 && firstIndexEmpty < result.size()) {
                result.remove(firstIndexEmpty);
                result.add(firstIndexEmpty, tmpPrimary);
            } else {
                result.add(tmpEmpty);
                result.add(tmpPrimary);
            }
        }

        return result;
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
    public void onBindViewHolder(OddsBetHolder holder, int position) {
        onBindHolder(holder, position);
    }

    @Override
    public OddsBetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.single_match_odds_layout, parent, false);
        return new OddsBetHolder(v);
    }

    /**
     * The sid and bet are resolved once, before the placeholder check. The close-price status at
     * the end is applied to every row, placeholders included.
     */
    private void onBindHolder(OddsBetHolder holder, int position) {
        String mSid = mSidList.get(position);

        int resSid = ConstantUtil.getBetTypeSid(mSid);

        String sid = "";
        if (resSid != -1) {
            sid = mContext.getString(resSid);
        }

        ProductBean mProductBean = mapProductBean.get(position);

        if (mProductBean == null) return;

        BetBean betBean = findBetBeanBySid(mProductBean, sid);

        if (mSid.endsWith("empty")) {
            holder.betTitle.setText("");
            holder.betField.setOddsNone(true);
            holder.betField.clearDataBean();
            holder.betField.setOnClickListener(null);
        } else {
            String title = "";
            // Here the resource id must be positive. Without one, bet types that have an odds-flex
            // choice use the bet's own odds-flex text as the title.
            if (ConstantUtil.getBetTypeChoice(mSid) > 0) {
                title = mContext.getString(ConstantUtil.getBetTypeChoice(mSid));
                if (title.equals("@home@")) {
                    title = ConstantUtil.getHomeNameWithNeutral(mMatchBean, mProductBean.getMatchId());
                } else if (title.equals("@away@")) {
                    title = ConstantUtil.getAwayName(mMatchBean, mProductBean.getMatchId());
                }
            } else if (ConstantUtil.isHasOddsFlexBetChoice(mProductBean.getBetType()) && betBean != null) {
                title = betBean.getOddsFlex();
            }

            holder.betTitle.setText(title);

            // Sets the team side from the bet sid letter. Sids not listed leave the side the
            // recycled view last had.
            switch (sid.toLowerCase()) {
                case "a": //betTeam  -> away
                case "u": //betTeamOu -> away
                case "e": //betTeamEo -> away
                    holder.betField.setBetTeam(BetView.BetTeam.AWAY);
                    break;
                case "h": //betTeam    -> home
                case "o": //betTeamOU -> home
                    holder.betField.setBetTeam(BetView.BetTeam.HOME);
                    break;
            }

            if (betBean == null) {
                holder.betField.setOddsNone(false);
                holder.betField.clearDataBean();
                holder.betField.setBetOdds(mContext.getString(R.string.undefined));
                holder.betField.setOnClickListener(null);
            } else if (betBean.getDisplayBet().trim().isEmpty() || betBean.getDisplayBet().trim().equals("-")) {
                holder.betField.setOddsNone(true);
                holder.betField.setBetOdds(betBean.getDisplayBet());
                holder.betField.setOnClickListener(null);
                holder.betField.setBorderDisplay(0);
                holder.betField.setOddsDisplay(0);
            } else {
                holder.betField.setOddsNone(false);
                holder.betField.setOnClickListener(this);

                holder.betField.handleSimpleOddsDisplay(mMatchBean, mProductBean, betBean, isParlay);
            }
        }

        holder.betField.handleCPStatus(mProductBean, mSid);
    }

    /**
     * Only BetView taps are handled, and only when the context's exact class is
     * MatchDetailActivity or MatchActivity.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof BetView) {
            BetView item = (BetView) v;
            if (mContext.getClass().equals(MatchDetailActivity.class)) {
                ((MatchDetailActivity) mContext).showSingleBetLayout(item.getProductBean(), item.getBetBean());
            } else if (mContext.getClass().equals(MatchActivity.class)) {
                ((MatchActivity) mContext).showSingleBetLayout(mMatchBean, item.getProductBean(), item.getBetBean());
            }
        }
    }

    public class OddsBetHolder extends RecyclerView.ViewHolder {
        public TextView betTitle;
        public BetView betField;

        public OddsBetHolder(View itemView) {
            super(itemView);
            betTitle = itemView.findViewById(R.id.betTitle);
            betField = itemView.findViewById(R.id.betField);
        }
    }

    /**
     * Rebuilds rows, map and cache from the new products before refreshing every row.
     */
    public void setProductBeanList(MatchBean targetMatch, ArrayList<ProductBean> product, boolean isParlay) {
        mMatchBean = targetMatch;
        mProductBeanList = product;
        this.isParlay = isParlay;
        initData();
        notifyDataSetChanged();
    }
}
