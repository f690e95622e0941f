/*
 * Shows cricket fancy markets as rows that pair two selections side by side, each rendered in a
 * BetView. initData builds a flat list of selection ids from each product's bet type, a
 * sid-index-to-product map and a bet cache keyed by pid plus normalized sid. Row p binds sids 2p
 * and 2p+1 to its left and right views through handleBetView, then picks the row title from the
 * left choice. Taps on a priced view reach the hosting activity through onClick.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.util.Log;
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

public class CricketProductFancyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = CricketProductFancyAdapter.class.getSimpleName();

    private Context mContext;
    private MatchBean mMatchBean;
    private ArrayList<ProductBean> mProductBeanList;
    /**
     * Both flags are passed through to handleFancyOddsDisplay for every bound cell.
     */
    private boolean isParlay, isShowInsideTitle;
    /**
     * Flat sid list in which each two consecutive entries form one displayed row.
     */
    private ArrayList<String> mSidList;
    /**
     * Keys are indexes into mSidList, not row positions; row p reads key 2p.
     */
    private HashMap<Integer, ProductBean> mapProductBean;
    private HashMap<String, BetBean> mCache;

    public CricketProductFancyAdapter(Context context, MatchBean matchBean, ArrayList<ProductBean> list, boolean isParlay, boolean isShowInsideTitle) {
        mContext = context;
        mMatchBean = matchBean;
        mProductBeanList = list;
        this.isParlay = isParlay;
        this.isShowInsideTitle = isShowInsideTitle;
        initData();
    }

    /**
     * The key is built the same way as in initData, so the choice string from resources must match
     * a bet's sid once ":/" is removed and both are lowercased.
     */
    private BetBean findBetBeanBySid(ProductBean pd, String sid) {
        if (mCache != null) {
            String key = pd.getPid() + sid.replaceAll("\\:/", "").toLowerCase();
            return mCache.get(key.toLowerCase());
        } else {
            return null;
        }
    }

    /**
     * Rebuilds everything on each call, and sids keep DataManager's order for every bet type.
     */
    private void initData() {
        mapProductBean = new HashMap<>();
        mCache = new HashMap<>();
        mSidList = new ArrayList<>();
        // count is the first sid index of the current product: a product with 4 sids fills keys 0
        // to 3, and the next one starts at 4.
        int count = 0;
        for (int i = 0; i < mProductBeanList.size(); i++) {
            ProductBean pd = mProductBeanList.get(i);
            int betType = pd.getBetType();
            ArrayList<String> sidList = DataManager.getInstance().getSidList(betType);
            // A null sid list skips this product, so it gets no rows.
            if (sidList == null) {
                continue;
            }
            mSidList.addAll(sidList);
            for (int j = count; j < sidList.size() + count; j++) {
                mapProductBean.put(j, pd);
            }
            count = count + sidList.size();
            for (BetBean bd : pd.getBetList()) {
                String key = pd.getPid() + bd.getSid().replaceAll("\\:/", "").toLowerCase();
                mCache.put(key, bd);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder  viewType: " + viewType);
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.match_detail_odds_fancy_item, parent, false);
        OddsFancyBetHolder vh = new OddsFancyBetHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Integer division: 5 sids give 2 rows, and the fifth sid is never shown.
        return (mSidList.size() / 2);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Position 1, for example, binds sids 2 and 3; if the second index passes the end of the list,
     * the row is left unbound.
     */
    private void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        int bindIndex1, bindIndex2;
        bindIndex1 = position * 2;
        bindIndex2 = bindIndex1 + 1;
        if (bindIndex2 < mSidList.size()) {
            OddsFancyBetHolder bHolder = (OddsFancyBetHolder) holder;
            String sid1 = mSidList.get(bindIndex1);
            String sid2 = mSidList.get(bindIndex2);
            String bidNum1 = "", bidNum2 = "";
            int betTypeSid1 = ConstantUtil.getBetTypeSid(sid1);
            int betTypeSid2 = ConstantUtil.getBetTypeSid(sid2);
            if (betTypeSid1 != -1) {
                bidNum1 = mContext.getString(betTypeSid1);
            }
            if (betTypeSid2 != -1) {
                bidNum2 = mContext.getString(betTypeSid2);
            }
            // Both cells use the product that owns the left sid, so when a product has an odd sid
            // count, the right cell of a boundary row is looked up under the previous product.
            ProductBean product = mapProductBean.get(bindIndex1);
            handleBetView(bHolder.leftBetView, sid1, bidNum1, product);
            handleBetView(bHolder.rightBetView, sid2, bidNum2, product);
            /*-------bindTitle---------*/
            String title = "";
            // The checks run in order, so a choice containing both "h" and "a" gets the home
            // title; "x" gives the draw title only when neither earlier test matches, and no match
            // leaves the title empty.
            if (bidNum1.toLowerCase().contains("h") || bidNum1.toLowerCase().contains("1")) {
                title = String.valueOf(mMatchBean.getHomeNameWithNeutral());
            } else if (bidNum1.toLowerCase().contains("a") || bidNum1.toLowerCase().contains("2")) {
                title = String.valueOf(mMatchBean.getAwayName());
            } else if (bidNum1.toLowerCase().contains("x")) {
                title = mContext.getString(R.string.MatchDetailBetTitleDraw);
            }
            bHolder.titleTxt.setText(title);
        }
    }

    /**
     * Fills one half of a row: an "empty" sid blanks it; otherwise b or y marks HOME and l or n
     * marks AWAY. Clicks are enabled only for a found bet whose display value is not blank or "-".
     * handleFancyOddsDisplay runs even when no bet was found.
     */
    private void handleBetView(BetView betView, final String sid, String bid, ProductBean product) {
        if (sid.endsWith("empty")) {
            betView.setOddsNone(true);
            betView.clearDataBean();
            betView.setOnClickListener(null);
        } else {
            if (bid.toLowerCase().contains("b") || bid.toLowerCase().contains("y")) {
                betView.setBetTeam(BetView.BetTeam.HOME);
            } else if (bid.toLowerCase().contains("l") || bid.toLowerCase().contains("n")) {
                betView.setBetTeam(BetView.BetTeam.AWAY);
            }
            BetBean bb = findBetBeanBySid(product, bid);
            if (bb == null || bb.getDisplayBet().trim().isEmpty() || bb.getDisplayBet().trim().equals("-")) {
                betView.setOnClickListener(null);
            } else {
                betView.setOnClickListener(this);
            }
            betView.handleFancyOddsDisplay(mMatchBean, product, bb, isParlay, isShowInsideTitle);
        }
        // Runs for both branches, using the raw sid rather than the choice string.
        betView.handleCPStatus(product, sid);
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
     * Replaces the data and both flags, and rebuilds the index before the full refresh so the row
     * count is current.
     */
    public void setProductBean(MatchBean matchBean, ArrayList<ProductBean> list, boolean isParlay, boolean isShowInsideTitle) {
        mMatchBean = matchBean;
        mProductBeanList = list;
        this.isParlay = isParlay;
        this.isShowInsideTitle = isShowInsideTitle;
        initData();
        this.notifyDataSetChanged();
    }

    public static class OddsFancyBetHolder extends RecyclerView.ViewHolder {
        public TextView titleTxt;
        public BetView leftBetView, rightBetView;

        public OddsFancyBetHolder(View itemView) {
            super(itemView);
            titleTxt = (TextView) itemView.findViewById(R.id.titleTxt);
            leftBetView = (BetView) itemView.findViewById(R.id.leftBetView);
            rightBetView = (BetView) itemView.findViewById(R.id.rightBetView);
            // Applied once when the holder is created; binding never undoes it, so recycled
            // holders keep the fancy styling.
            leftBetView.setFancyUI();
            rightBetView.setFancyUI();
        }
    }
}
