/*
 * Lays out a match's products as a flat list of odds cells, with one row for each sid that
 * DataManager lists for each product's bet type. initData builds the row list and a map from row
 * position to product. onBindHolder reads both, together with the product's bet list, to fill each
 * cell's title, odds, handicap text, close-price marker and parlay highlight. Taps on the BetView
 * or on its parent container go to the showSingleBetLayout method of the activity that is the
 * adapter's context. setProductBeanList rebuilds the index before refreshing, so positions and map
 * keys stay in step.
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
 * The adapter is its own click listener, so every clickable cell and container shares the one
 * onClick dispatch.
 */
public class OddsDetailBetProduct1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private static final String TAG = "OddsDetailBetProduct1Adapter";

    private ArrayList<ProductBean> mProductBeanList;
    /**
     * Maps each row position to the product that owns it. initData fills it with consecutive keys
     * from 0, so its keys are exactly the indexes of mSidList.
     */
    private HashMap<Integer, ProductBean> mapProductBean;
    /**
     * Row list made of all products' sid lists joined in product order. Its size is the item
     * count.
     */
    private ArrayList<String> mSidList;
    private MatchBean mMatchBean;
    private boolean isParlay;
    private boolean isShowBetTitle = false;
    private Context mContext;

    /**
     * Both constructors run initData at once, so productList must be non-null when the adapter is
     * created. This one leaves isShowBetTitle false.
     */
    public OddsDetailBetProduct1Adapter(Context context, MatchBean targetMatch, ArrayList<ProductBean> productList, boolean isParlay) {
        mContext = context;
        mMatchBean = targetMatch;
        mProductBeanList = productList;
        this.isParlay = isParlay;
        isShowBetTitle = false;
        initData();
    }

    public OddsDetailBetProduct1Adapter(Context context, MatchBean targetMatch, ArrayList<ProductBean> productList, boolean isParlay, boolean isShowBetTitle) {
        mContext = context;
        mMatchBean = targetMatch;
        mProductBeanList = productList;
        this.isParlay = isParlay;
        this.isShowBetTitle = isShowBetTitle;
        initData();
    }

    /**
     * Linear search through the product's bets. Every ':/' sequence is stripped from both sids and
     * the rest is compared ignoring case, so 'H:/' matches a bet sid of 'h'. Returns the first
     * match, or null when none matches.
     */
    private BetBean findBetBeanBySid(ProductBean target, String sid) {
        for (BetBean tmp : target.getBetList()) {
            if (tmp.getSid().replaceAll("\\:/", "").equalsIgnoreCase(sid.replaceAll("\\:/", ""))) {
                return tmp;
            }
        }
        return null;
    }

    /**
     * Visits the products in order, appending each one's sids and mapping their positions to it.
     * With a first product of 3 sids and a second of 2, rows 0 to 2 map to the first, rows 3 and 4
     * to the second, and g ends at 5. Both collections are recreated, so a second call drops the
     * old index.
     */
    private void initData() {
        mapProductBean = new HashMap<>();
        mSidList = new ArrayList<>();
        int g = 0;
        for (int i = 0; i < mProductBeanList.size(); i++) {
            ProductBean item = mProductBeanList.get(i);
            int betType = item.getBetType();

            ArrayList<String> sids = DataManager.getInstance().getSidList(betType);
            mSidList.addAll(sids);

            // g counts the rows already assigned, so this product's keys start right after the
            // previous product's last row.
            for (int h = g; h < sids.size() + g; h++) {
                mapProductBean.put(h, item);
            }
            g += sids.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type, so every row uses the same inflated layout.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mSidList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int resourceLayout = R.layout.single_match_odds_layout_new_team_plus_hdp;

        mMatchBean.getSportType();

        View v = inflater.inflate(resourceLayout, parent, false);
        return new OddsBetHolder(v);
    }


    /**
     * Fills one cell in three passes over the same row: first title and odds state, then handicap
     * text, then close-price marker with container highlight and tags. Each pass resolves the
     * row's bet again from its sid.
     */
    private void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        OddsBetHolder itemHolder = (OddsBetHolder) holder;

        String mSid = mSidList.get(position);
        ProductBean mProductBean = mapProductBean.get(position);

        // A row with no owning product is left as it was last bound.
        if (mProductBean == null) return;

        // Reset on every bind because rows are recycled and the no-odds branch below hides the
        // title.
        itemHolder.betTitle.setVisibility(View.VISIBLE);

        // Sids ending in 'empty' are placeholder rows: a blank, non-clickable cell with no bet
        // data.
        if (mSid.endsWith("empty")) {
            itemHolder.betTitle.setText("");
            itemHolder.betField.setOddsNone(true);
            itemHolder.betField.clearDataBean();
            itemHolder.betField.setOnClickListener(null);
        } else {
            // The title is a string resource chosen by the sid. -1 means there is no resource,
            // which leaves an empty title.
            int resTitle = ConstantUtil.getBetTypeChoice(mSid);
            String betTitle = "";
            if (resTitle != -1) {
                betTitle = mContext.getString(resTitle);
            }
            // Marker resources are replaced by data: the home or away name for this product's
            // match, or the product's resource id.
            if (betTitle.equals("@home@")) {
                betTitle = ConstantUtil.getHomeNameWithNeutral(mMatchBean, mProductBean.getMatchId());
                Log.d(TAG, "onBindHolder home title: " + betTitle);
            } else if (betTitle.equals("@away@")) {
                betTitle = mMatchBean.getAwayName();
                betTitle = ConstantUtil.getAwayName(mMatchBean, mProductBean.getMatchId());
                Log.d(TAG, "onBindHolder away title: " + betTitle);
            } else if (betTitle.equalsIgnoreCase("@resource_id@")) {
                betTitle = mProductBean.getResourceId();
                // A four-character resource id is cut to the number in its last two characters, so
                // '1205' becomes '5'.
                if (betTitle.length() == 4) {
                    betTitle = String.valueOf(Integer.parseInt(betTitle.substring(2)));
                }
            }

            // Titles with a format slot take hdp1, passed as an int when it is whole, so 2.0 shows
            // as '2' while 2.5 shows as '2.5'.
            if (betTitle.contains("%s")) {
                long hdp1Long = Math.round(mProductBean.getHdp1());
                if (mProductBean.getHdp1() == hdp1Long) {
                    betTitle = mContext.getString(ConstantUtil.getBetTypeChoice(mSid), (int) mProductBean.getHdp1());
                } else {
                    betTitle = mContext.getString(ConstantUtil.getBetTypeChoice(mSid), mProductBean.getHdp1());
                }
            }

            // The raw resource text is read again, so a '{0}' placeholder is filled from the
            // unformatted resource and overwrites any title built above.
            String title = "";
            if (resTitle != -1) {
                title = mContext.getString(resTitle);
            }
            if (title.contains("{0}")) {
                betTitle = title.replace("{0}", ConstantUtil.getHomeNameWithNeutral(mMatchBean, mProductBean.getMatchId()));
                Log.d(TAG, "onBindHolder 711: " + title);
            } else if (betTitle.contains("{1}")) {
                betTitle = title.replace("{1}", ConstantUtil.getAwayName(mMatchBean, mProductBean.getMatchId()));
            }

            // The bet's sid is another string resource chosen by the row sid. With no resource the
            // search runs with an empty sid.
            int resSid = ConstantUtil.getBetTypeSid(mSid);

            String sid = "";
            if (resSid != -1) {
                sid = mContext.getString(resSid);
            }

            BetBean mBetBean = findBetBeanBySid(mProductBean, sid);

            if (betTitle.contains("{hdp2}")) {
                // For bet type 646, a sid containing 'a' shows hdp2 negated, so 1.5 becomes
                // '-1.5'. Other sids and types show it as stored.
                if (mProductBean.getBetType() == 646) {
                    betTitle = betTitle.replace("{hdp2}", sid.contains("a") ? String.valueOf(-mProductBean.getHdp2()) : String.valueOf(mProductBean.getHdp2()));
                } else {
                    betTitle = betTitle.replace("{hdp2}", String.valueOf(mProductBean.getHdp2()));
                }
            }
            if (betTitle.contains("{hdp1}")) {
                betTitle = betTitle.replace("{hdp1}", String.valueOf(mProductBean.getHdp1()));
            }

            itemHolder.betTitle.setText(betTitle);

            // No bet matched this sid: the cell shows the undefined text and is not clickable.
            if (mBetBean == null) {
                itemHolder.betField.setOddsNone(false);
                itemHolder.betField.clearDataBean();
                itemHolder.betField.setBetOdds(mContext.getString(R.string.undefined));
                itemHolder.betField.setOnClickListener(null);
            } else if (mBetBean.getDisplayBet().trim().isEmpty() || mBetBean.getDisplayBet().trim().equals("-")) {
                itemHolder.betField.setOddsNone(true);
                itemHolder.betField.setBetOdds(mBetBean.getDisplayBet());
                itemHolder.betField.setOnClickListener(null);
                itemHolder.betTitle.setVisibility(View.INVISIBLE);
            } else {
                // Only a bet with real odds gets the full odds display and the adapter as click
                // listener.
                itemHolder.betField.setOddsNone(false);
                itemHolder.betField.handleSimpleOddsDisplay(mMatchBean, mProductBean, mBetBean, isParlay);
                itemHolder.betField.setOnClickListener(this);
            }
        }

        // betHdp is looked up by id and may be null. It starts hidden and is shown only for bet
        // types that use a displayed handicap.
        if (itemHolder.betHdp != null) {
            itemHolder.betHdp.setVisibility(View.GONE);

            int resSid = ConstantUtil.getBetTypeSid(mSid);

            String sid = "";
            if (resSid != -1) {
                sid = mContext.getString(resSid);
            }

            BetBean mBetBean = findBetBeanBySid(mProductBean, sid);

            if (mBetBean != null && ConstantUtil.isShowDisplayHDP(mProductBean.getBetType())) {
                // Strip the H/A markers, e.g. 4:4H --> 4:4
                String displayHDP = mBetBean.getDisplayHDP().replaceAll("H", "").replaceAll("A","");
                itemHolder.betHdp.setText(displayHDP);
                itemHolder.betHdp.setVisibility(View.VISIBLE);
            }

            // The handicap stays hidden whenever the cell has no bet or no real odds, even for bet
            // types that show handicaps.
            if (mBetBean == null || mBetBean.getDisplayBet().trim().isEmpty() || mBetBean.getDisplayBet().trim().equals("-")) {
                itemHolder.betHdp.setVisibility(View.GONE);
            }
        }

        // The new-status image marks products whose market status is 'closeprice', compared
        // ignoring case.
        Boolean isCP = mProductBean.getMarketStatus().equalsIgnoreCase("closeprice");
        if (itemHolder.imgStatusNew != null) {
            itemHolder.imgStatusNew.setVisibility(isCP ? View.VISIBLE : View.GONE);
        }

        int resSid = ConstantUtil.getBetTypeSid(mSid);

        String sid = "";
        if (resSid != -1) {
            sid = mContext.getString(resSid);
        }

        BetBean mBetBean = findBetBeanBySid(mProductBean, sid);

        // The container around frameField0 carries the highlight and the click. A bet already in
        // the parlay gets the parlay drawable or the theme color, depending on whether the sport
        // supports the new layout; other bets stay transparent.
        ViewGroup parent = (ViewGroup) itemHolder.frameField0.getParent();
        if (mBetBean != null) {
            if (parent != null) {
                // This check does not trim, so a blank but non-empty shown bet still goes on to
                // the parlay check.
                if (mBetBean.getDisplayBet().isEmpty()) {
                    parent.setBackgroundResource(R.color.transparent);
                } else {
                    boolean check = DataManager.getInstance().isInParlay(mProductBean.getPid(), mBetBean.getSid());
                    if (check) {
                        if (ConstantUtil.isSupportNewBetViewLayout(mMatchBean.getSportType())) {
                            parent.setBackgroundResource(R.drawable.round_bg_odds_parlay);
                        } else {
                            parent.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.parlay_background_color));
                        }
                    } else {
                        parent.setBackgroundResource(R.color.transparent);
                    }
                }
                // Product and bet are stored as tags so onClick can rebuild the selection from the
                // container alone. A cell without a bet loses both its listener and its highlight.
                parent.setTag(R.string.handicap_1, mProductBean);
                parent.setTag(R.string.handicap_2, mBetBean);
                parent.setOnClickListener(this);
            }
        } else {
            if (parent != null) {
                parent.setOnClickListener(null);
                parent.setBackgroundResource(R.color.transparent);
            }
        }
    }

    /**
     * Dispatch compares the context's exact class, so a subclass of these activities gets no call.
     * BetView taps use the beans the view holds. Container taps use the tags set in onBindHolder
     * and reach only MatchDetailActivity or MatchPinGoalActivity.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof BetView) {
            BetView item = (BetView) v;
            if (mContext.getClass().equals(MatchDetailActivity.class)) {
                ((MatchDetailActivity) mContext).showSingleBetLayout(item.getProductBean(), item.getBetBean());
            } else if (mContext.getClass().equals(MatchActivity.class)) {
                ((MatchActivity) mContext).showSingleBetLayout(mMatchBean, item.getProductBean(), item.getBetBean());
            } else if (mContext.getClass().equals(MatchPinGoalActivity.class)) {
                ((MatchPinGoalActivity) mContext).showSingleBetLayout(item.getProductBean(), item.getBetBean());
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup item = (ViewGroup) v;
            Object exProductBean = item.getTag(R.string.handicap_1);
            Object exBetBean = item.getTag(R.string.handicap_2);
            if (exProductBean instanceof ProductBean && exBetBean instanceof BetBean) {
                if (mContext.getClass().equals(MatchDetailActivity.class)) {
                    ((MatchDetailActivity) mContext).showSingleBetLayout((ProductBean) exProductBean, (BetBean) exBetBean);
                } else if (mContext.getClass().equals(MatchPinGoalActivity.class)) {
                    ((MatchPinGoalActivity) mContext).showSingleBetLayout((ProductBean) exProductBean, (BetBean) exBetBean);
                }
            }
        }
    }

    /**
     * Holds one cell's views. A view missing from the layout comes back null, which onBindHolder
     * checks for betHdp and imgStatusNew.
     */
    public class OddsBetHolder extends RecyclerView.ViewHolder {
        public ViewGroup frameField0;
        public TextView betTitle;
        public BetView betField;
        public TextView betHdp;
        public ImageView imgStatusNew;

        public OddsBetHolder(View itemView) {
            super(itemView);
            frameField0 = itemView.findViewById(R.id.frameField0);
            betTitle = itemView.findViewById(R.id.betTitle);
            betField = itemView.findViewById(R.id.betField);
            betHdp = itemView.findViewById(R.id.betHdp);
            imgStatusNew = itemView.findViewById(R.id.imgStatusNew);
        }
    }

    /**
     * Replaces products, match and flags, and rebuilds the row index before refreshing every row,
     * so bound positions never read the old map.
     */
    public void setProductBeanList(ArrayList<ProductBean> product, MatchBean targetMatch, boolean isParlay, boolean isShowBetTitle) {
        mProductBeanList = product;
        mMatchBean = targetMatch;
        this.isParlay = isParlay;
        this.isShowBetTitle = isShowBetTitle;
        initData();
        notifyDataSetChanged();
    }
    /**
     * Same as the overload above, but keeps the current match.
     */
    public void setProductBeanList(ArrayList<ProductBean> product, boolean isParlay, boolean isShowBetTitle) {
        mProductBeanList = product;
        this.isParlay = isParlay;
        this.isShowBetTitle = isShowBetTitle;
        initData();
        notifyDataSetChanged();
    }
}
