/*
 * Turns a list of cricket products into one grid cell per selection id and shows each product's
 * odds in a RecyclerView. initData flattens every product's selection ids, taken from DataManager
 * by bet type, into mSidList. It also records which product owns each row in mapProductBean and
 * indexes each product's bets in mCache by pid plus normalized sid. onBindHolder resolves a row's
 * sid to a choice string, looks the bet up in mCache and fills a BetView, and onClick passes a
 * tapped bet to the hosting activity. Whenever products change, these structures must be rebuilt
 * through initData, which setProductBeanList does before it notifies.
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

public class CricketProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = CricketProductAdapter.class.getSimpleName();
    private Context mContext;
    private MatchBean mMatchBean;
    private ArrayList<ProductBean> mProductBeanList;
    /**
     * isShowTopTitle controls the top frame and the per-cell titles, isShowInsideTitle chooses
     * between the full and the simple odds renderer, and isParlay is passed through to BetView.
     */
    private boolean isParlay, isShowTopTitle, isShowInsideTitle;
    /**
     * Flattened row model with one entry per selection id across all products, so its size is the
     * item count.
     */
    private ArrayList<String> mSidList;
    /**
     * Maps row index to owning product; a product with three sids fills three consecutive keys.
     */
    private HashMap<Integer, ProductBean> mapProductBean;
    /**
     * Bets keyed by pid concatenated with the bet sid after removing any ":/" sequence and
     * lowercasing; a later bet with the same key replaces an earlier one.
     */
    private HashMap<String, BetBean> mCache;

    public CricketProductAdapter(Context context, MatchBean matchBean, ArrayList<ProductBean> list, boolean isParlay, boolean isShowTopTitle) {
        mContext = context;
        mMatchBean = matchBean;
        mProductBeanList = list;
        this.isParlay = isParlay;
        this.isShowTopTitle = isShowTopTitle;
        // The inside title is set to the opposite of the top title, so cells use the simple
        // renderer whenever titles sit on top.
        this.isShowInsideTitle = !isShowTopTitle;
        initData();
    }

    /**
     * Lets the caller set both title flags independently.
     */
    public CricketProductAdapter(Context context, MatchBean matchBean, ArrayList<ProductBean> list, boolean isParlay, boolean isShowTopTitle, boolean isShowInsideTitle) {
        mContext = context;
        mMatchBean = matchBean;
        mProductBeanList = list;
        this.isParlay = isParlay;
        this.isShowTopTitle = isShowTopTitle;
        this.isShowInsideTitle = isShowInsideTitle;
        initData();
    }

    /**
     * Builds the same key shape as initData, so a hit needs the choice string to equal a bet's sid
     * after the same normalization; a pid printing as 7 with bet sid "H" is stored as "7h" and is
     * found by passing "h" or "H".
     */
    private BetBean findBetBeanBySid(ProductBean pd, String sid) {
        if (mCache != null) {
            String key = pd.getPid() + sid.replaceAll("\\:/", "").toLowerCase();
            return mCache.get(key);
        } else {
            return null;
        }
    }

    /**
     * Creates all three structures afresh, so a second call replaces the previous rows instead of
     * appending to them.
     */
    private void initData() {
        mapProductBean = new HashMap<>();
        mCache = new HashMap<>();
        mSidList = new ArrayList<>();
        // count is the first row index of the current product: a product with 3 sids takes rows 0
        // to 2, and a following product with 2 sids takes rows 3 and 4.
        int count = 0;
        for (int i = 0; i < mProductBeanList.size(); i++) {
            ProductBean pd = mProductBeanList.get(i);
            int betType = pd.getBetType();
            ArrayList<String> sidList = DataManager.getInstance().getSidList(betType);
            // A null sid list skips this product, so it gets no rows.
            if (sidList == null) {
                continue;
            }
            // For bet type 5 with exactly three sids, the order [a, b, c] becomes [a, c, b]; the
            // reorder goes into a new list, so this code does not modify the list DataManager
            // returned.
            if (betType == 5) {
                if (sidList.size() == 3) {
                    // swap the last two sids
                    ArrayList<String> changeList = new ArrayList<String>();
                    changeList.add(sidList.get(0));
                    changeList.add(sidList.get(2));
                    changeList.add(sidList.get(1));
                    sidList = changeList;
                }
            }
            mSidList.addAll(sidList);
            for (int j = count; j < sidList.size() + count; j++) {
                mapProductBean.put(j, pd);
            }
            count = count + sidList.size();
            // Only bets in getBetList are indexed; a sid with no matching bet binds as an
            // undefined cell.
            for (BetBean bd : pd.getBetList()) {
                String key = pd.getPid() + bd.getSid().replaceAll("\\:/", "").toLowerCase();
                mCache.put(key, bd);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.single_match_odds_layout, parent, false);
        OddsBetHolder vh = new OddsBetHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mSidList.size();
    }

    /**
     * A single layout serves every row, so every holder is an OddsBetHolder and the cast in
     * onBindHolder holds.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Sets the top-frame visibility, resolves the choice string, looks up the bet, then either
     * blanks the cell for an "empty" sid or sets title, team side and odds; handleCPStatus runs
     * last for every row that has a product.
     */
    private void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        OddsBetHolder bHolder = (OddsBetHolder) holder;
        bHolder.frameField0.setVisibility(isShowTopTitle ? View.VISIBLE : View.GONE);
        bHolder.betTitle.setVisibility(View.VISIBLE);
        String bid = mSidList.get(position);
        // Stays empty when ConstantUtil returns -1 for the sid.
        String choiceData = "";
        int betTypeSid = ConstantUtil.getBetTypeSid(bid);
        if (betTypeSid != -1) {
            choiceData = mContext.getString(betTypeSid);
        }
        ProductBean product = mapProductBean.get(position);
        // Every row built by initData has a product, so this only guards positions outside that
        // map.
        if (null == product) {
            return;
        }
        BetBean bean = findBetBeanBySid(product, choiceData);
        // Sids ending in "empty" are placeholders: the cell shows no title, its odds are cleared
        // and it takes no clicks.
        if (bid.endsWith("empty")) {
            bHolder.betTitle.setText("");
            bHolder.betField.setOddsNone(true);
            bHolder.betField.clearDataBean();
            bHolder.betField.setOnClickListener(null);
        } else {
            String title = "";
            // A resource string that is a team placeholder is replaced by that team's name for the
            // product's match id; with no resource (id not above 0), the title falls back to the
            // bet's oddsFlex when the bet type supports it.
            if (isShowTopTitle) {
                int id = ConstantUtil.getBetTypeChoice(bid);
                if (id > 0) {
                    title = mContext.getString(id);
                    if (title.equals("@home@")) {
                        title = ConstantUtil.getHomeNameWithNeutral(mMatchBean, product.getMatchId());
                    } else if (title.equals("@away@")) {
                        title = ConstantUtil.getAwayName(mMatchBean, product.getMatchId());
                    }
                } else if (ConstantUtil.isHasOddsFlexBetChoice(product.getBetType()) && bean != null) {
                    title = bean.getOddsFlex();
                }
                bHolder.betTitle.setText(title);
            } else {
                // With top titles off, the empty title is still set so a recycled holder drops its
                // old text.
                bHolder.betTitle.setText(title);
            }
            // h and o mark HOME, and e, a and u mark AWAY; any other choice makes no setBetTeam
            // call, so the view keeps its earlier side.
            switch (choiceData.toLowerCase()) {
                case "h":
                case "o":
                    bHolder.betField.setBetTeam(BetView.BetTeam.HOME);
                    break;
                case "e":
                case "a":
                case "u":
                    bHolder.betField.setBetTeam(BetView.BetTeam.AWAY);
                    break;
            }
            if (null == bean) {
                bHolder.betField.setOddsNone(false);
                bHolder.betField.clearDataBean();
                // With no bet for this sid, the cell shows the undefined text and takes no clicks.
                bHolder.betField.setBetOdds(mContext.getString(R.string.undefined));
                bHolder.betField.setOnClickListener(null);
            } else {
                // A blank or "-" display value is still shown, but the cell is marked odds-none,
                // takes no clicks and gets zero border and odds display.
                if (bean.getDisplayBet().trim().isEmpty() || bean.getDisplayBet().trim().equals("-")) {
                    bHolder.betField.setOddsNone(true);
                    bHolder.betField.setBetOdds(bean.getDisplayBet());
                    bHolder.betField.setOnClickListener(null);
                    bHolder.betField.setBorderDisplay(0);
                    bHolder.betField.setOddsDisplay(0);
                } else {
                    bHolder.betField.setOddsNone(false);
                    bHolder.betField.setOnClickListener(this);
                    if (isShowInsideTitle) {
                        bHolder.betField.handleOddsDisplay(product, bean, isParlay, null);
                    } else {
                        bHolder.betField.handleSimpleOddsDisplay(mMatchBean, product, bean, isParlay);
                    }
                }
            }
        }
        // Runs for placeholder cells as well, always with the raw sid.
        bHolder.betField.handleCPStatus(product, bid);
    }

    /**
     * Routes by the exact runtime class of mContext, so a tap inside a subclass of either activity
     * or any other context does nothing; MatchActivity also receives the match bean.
     */
    @Override
    public void onClick(View v) {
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
     * Unlike the six-argument constructor, this leaves isShowInsideTitle as it was; initData must
     * run before notifyDataSetChanged so the redraw uses the new row count.
     */
    public void setProductBeanList(MatchBean matchBean, ArrayList<ProductBean> list, boolean isParlay, boolean isShowTopTitle) {
        mMatchBean = matchBean;
        mProductBeanList = list;
        this.isParlay = isParlay;
        this.isShowTopTitle = isShowTopTitle;
        initData();
        this.notifyDataSetChanged();
    }

    /**
     * Holds the three views of single_match_odds_layout, looked up once per inflated row.
     */
    public static class OddsBetHolder extends RecyclerView.ViewHolder {
        public ViewGroup frameField0;
        public TextView betTitle;
        public BetView betField;

        public OddsBetHolder(View itemView) {
            super(itemView);
            frameField0 = (ViewGroup) itemView.findViewById(R.id.frameField0);
            betTitle = (TextView) itemView.findViewById(R.id.betTitle);
            betField = (BetView) itemView.findViewById(R.id.betField);
        }
    }

}
