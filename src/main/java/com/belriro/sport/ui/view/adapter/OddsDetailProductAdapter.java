/*
 * Fills a RecyclerView of odds rows for one match, one row per product, each row showing three bet
 * columns under three header labels. For each row, onBindHolder first sets the headers from the
 * product's bet type. It then clears the three BetView cells and places each bet in a column
 * chosen by its lowercased sid, and finally applies the CP status of each column's bet. The
 * adapter is also the click listener of every filled cell, and it sends a tap to the host
 * activity's showSingleBetLayout. The product list and the parlay flag are replaced together
 * through setProductList.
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
import com.belriro.sport.ui.view.MatchPinGoalActivity;
import com.belriro.sport.ui.view.customView.BetView;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is itself the View.OnClickListener, so every cell that receives a bet reports its
 * clicks to onClick below.
 */
public class OddsDetailProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Used both to load strings and to route clicks, so clicks only act when this is one of the
     * three activity classes checked in onClick.
     */
    private Context mContext;
    /**
     * Passed to the simple odds display and the CP status calls, and handed to MatchActivity when
     * a cell is tapped.
     */
    private MatchBean mMatchBean;
    /**
     * One adapter row per product; getItemCount and onBindHolder index this list directly.
     */
    private ArrayList<ProductBean> mProductList;
    private ArrayList<BetBean> mBetBeanList;

    /**
     * Forwarded to every odds display call; it changes only through setProductList.
     */
    private boolean isParley;
    private ProductBean mProductBean;


    /**
     * Columns 0, 1 and 2 are the left, middle and right cells; titleN is the header shown over
     * betFieldN.
     */
    public class OddsDetailProductHolder extends RecyclerView.ViewHolder {
        public BetView betField0;
        public BetView betField1;
        public BetView betField2;
        public TextView title0;
        public TextView title1;
        public TextView title2;

        public OddsDetailProductHolder(View view) {
            super(view);

            betField0 = (BetView) view.findViewById(R.id.betField0);
            betField1 = (BetView) view.findViewById(R.id.betField1);
            betField2 = (BetView) view.findViewById(R.id.betField2);
            title0 = (TextView) view.findViewById(R.id.title0);
            title1 = (TextView) view.findViewById(R.id.title1);
            title2 = (TextView) view.findViewById(R.id.title2);
        }

        /**
         * Resets every column to the no-odds state and drops its bet. A recycled row therefore
         * shows none of the previous product's bets, and any column left unfilled later returns
         * null from getBetBean.
         */
        public void clearAllData() {
            betField0.setOddsNone(true);
            betField0.clearDataBean();
            betField1.setOddsNone(true);
            betField1.clearDataBean();
            betField2.setOddsNone(true);
            betField2.clearDataBean();
        }
    }

    /**
     * The list is kept as given, so the row count always follows its current size.
     */
    public OddsDetailProductAdapter(Context context, MatchBean matchBean, ArrayList<ProductBean> productList, boolean isParley) {
        this.mContext = context;
        this.mMatchBean = matchBean;
        this.mProductList = productList;

        this.isParley = isParley;
        initData();
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Clicks from anything other than a BetView are ignored; the product and bet come from the
        // tapped cell itself.
        if (v instanceof BetView) {
            BetView betView = (BetView) v;
            // The match is checked by exact runtime class, so a subclass of these activities, or
            // any other context, gets no bet layout. Only the MatchActivity call also receives the
            // match.
            if (mContext.getClass().equals(MatchDetailActivity.class)) {
                ((MatchDetailActivity) mContext).showSingleBetLayout(betView.getProductBean(), betView.getBetBean());
            } else if (mContext.getClass().equals(MatchActivity.class)) {
                ((MatchActivity) mContext).showSingleBetLayout(mMatchBean, betView.getProductBean(), betView.getBetBean());
            } else if (mContext.getClass().equals(MatchPinGoalActivity.class)){
                ((MatchPinGoalActivity) mContext).showSingleBetLayout(betView.getProductBean(), betView.getBetBean());
            }
        }
    }

    /**
     * Picks the status overload by whether the column holds a bet. An empty column, for which
     * getBetBean returned null, uses the product-only form, and a filled column uses the form that
     * also takes the match.
     */
    private void handleCPStatus(BetView betView, ProductBean productBean, BetBean betBean) {
        if (betBean != null)
            betView.handleCPStatus(mMatchBean, productBean, betBean, null);
        else
            betView.handleCPStatus(productBean, null);
    }

    /**
     * The group checks run in order and the first group containing the bet type wins. A type that
     * is in no group and not in the switch below leaves all three headers unchanged, so a recycled
     * row keeps its previous text.
     */
    private void handleProductTitle(OddsDetailProductHolder holder, int betType) {
        if (ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP_1X2_NEW, betType)) {
            holder.title0.setText(mContext.getString(R.string.BetChoice_bet15_1));
            holder.title1.setText(mContext.getString(R.string.BetChoice_bet15_x));
            holder.title2.setText(mContext.getString(R.string.BetChoice_bet15_2));
        } else if (ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP1, betType) ||
                ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP8, betType)) {
            // Within group 1 or group 8, bet type 385 gets the literal labels 1, X and 2 instead
            // of the Home/Draw/Away strings.
            if (betType == 385) {
                holder.title0.setText("1");
                holder.title1.setText("X");
                holder.title2.setText("2");
            } else {
                holder.title0.setText(R.string.MatchDetailBetTitleHome);
                holder.title1.setText(R.string.MatchDetailBetTitleDraw);
                holder.title2.setText(R.string.MatchDetailBetTitleAway);
            }
        } else if (ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP2, betType)) {
            // Bet type 431 uses its own three labels; every other type in this group uses the
            // generic Home-or-Draw style labels.
            holder.title0.setText(betType == 431 ? R.string.BetChoice_bet431_hd : R.string.MatchDetailBetTitleHorD);
            holder.title1.setText(betType == 431 ? R.string.BetChoice_bet431_ha : R.string.MatchDetailBetTitleHorA);
            holder.title2.setText(betType == 431 ? R.string.BetChoice_bet431_da : R.string.MatchDetailBetTitleAorD);
        } else if (ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP3, betType)) {
            holder.title0.setText(R.string.MatchDetailBetTitleFirstHalf);
            holder.title1.setText(R.string.MatchDetailBetTitleSecondHalf);
            // Only the right-hand label depends on the type: 496 gets its own tie string, while
            // every other type in the group gets the shared one.
            holder.title2.setText(betType == 496 ? R.string.BetChoice_bet496_tie : R.string.BetChoice_bet140_tie);
        } else if (ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP4, betType)) {
            holder.title0.setText(R.string.MatchDetailBetTitleHome);
            holder.title1.setText(R.string.MatchDetailBetTitleAway);
            // Bet type 448 gets its own right-hand label; the rest of group 4 shows the generic
            // none label.
            holder.title2.setText(betType == 448 ? R.string.BetChoice_bet448_ng : R.string.MatchDetailBetTitleNone);
        } else if (ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP5, betType)) {
            holder.title0.setText(R.string.MatchDetailBetTitleFirstHalf);
            holder.title1.setText(R.string.MatchDetailBetTitleSecondHalf);
            holder.title2.setText(R.string.MatchDetailBetTitleNither);
        } else if (ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP6, betType)) {
            holder.title0.setText(R.string.BetChoice_bet422_h);
            holder.title1.setText(R.string.MatchDetailBetTitleAway);
            holder.title2.setText(R.string.MatchDetailBetTitleNither);
        } else {
            // The fallback switch covers only the bet types listed here; any other type falls
            // through with no header change.
            switch (betType) {
                case 11:
                    holder.title0.setText(R.string.MatchDetailBetTitle0_8);
                    holder.title1.setText(R.string.MatchDetailBetTitle9_11);
                    holder.title2.setText(R.string.MatchDetailBetTitle12plus);
                    break;
                case 26:
                    holder.title0.setText(R.string.MatchDetailBetTitleBothSide);
                    holder.title1.setText(R.string.MatchDetailBetTitleOneSide);
                    holder.title2.setText(R.string.BetChoice_bet26_n);
                    break;
                case 126:
                    holder.title0.setText(R.string.MatchDetailBetTitle0_1);
                    holder.title1.setText(R.string.MatchDetailBetTitle2_3);
                    holder.title2.setText(R.string.MatchDetailBetTitle4plus);
                    break;
                case 151:
                    holder.title0.setText(R.string.MatchDetailBetTitleHorD);
                    holder.title1.setText(R.string.MatchDetailBetTitleAorD);
                    holder.title2.setText(R.string.MatchDetailBetTitleHorA);
                    break;
                // Types 475 and 476 share the same three headers.
                case 475:
                case 476:
                    holder.title0.setText(R.string.BetChoice_bet475_o);
                    holder.title1.setText(R.string.BetChoice_bet475_e);
                    holder.title2.setText(R.string.BetChoice_bet475_u);
                    break;
                case 202:
                    holder.title0.setText(R.string.MatchDetailBetTitle0_4);
                    holder.title1.setText(R.string.MatchDetailBetTitle5_6);
                    holder.title2.setText(R.string.MatchDetailBetTitle7plus);
                    break;
                case 384:
                    holder.title0.setText(R.string.MatchDetailBetTitleBothSide);
                    holder.title1.setText(R.string.MatchDetailBetTitleOneSide);
                    holder.title2.setText(betType == 384 ? R.string.BetChoice_bet384_n : R.string.MatchDetailBetTitleNoGoals);
                    break;
                case 486:
                case 487:
                    holder.title0.setText(R.string.MatchDetailBetTitleHome);
                    holder.title1.setText(R.string.MatchDetailBetTitleAway);
                    holder.title2.setText(R.string.MatchDetailBetTitleNither);
                    break;
                case 187:
                    holder.title0.setText(R.string.MatchDetailBetTitleZeroGoals);
                    holder.title1.setText(R.string.MatchDetailBetTitleOneGoals);
                    holder.title2.setText(R.string.MatchDetailBetTitle2plus);
                    break;
            }
        }
    }

    /**
     * Chooses a column mapping by bet type and then places each bet by its lowercased sid. The
     * bet-type branches and the sid-to-column mapping are kept in step with handleProductTitle, so
     * each bet lands under the matching header.
     */
    private void handleProductBean(OddsDetailProductHolder holder, ProductBean productBean) {
        // Indexing the cells lets each case below write to betViews[n] for column n.
        BetView[] betViews = new BetView[]{holder.betField0, holder.betField1, holder.betField2};

        List<BetBean> productList = productBean.getBetList();
        int betType = productBean.getBetType();

        // Clearing must come first. Without it, a column not filled for this product would keep an
        // earlier row's bet, and onBindHolder would then apply CP status to that stale bet.
        holder.clearAllData();

        // Holds the earlier odds that are paired with the current bets in the group 7 and group 8
        // branch.
        List<BetBean> mmr_list = productBean.getMmrList();

        if (productList != null && productList.size() > 0) {
            // Groups 7 and 8 use the full odds display, which also takes the previous bet. All
            // other types use the simple display, which takes the match instead.
            if (ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP7, betType) || ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP8, betType)) {
                for (int dataIndex = 0; dataIndex < productList.size(); dataIndex++) {
                    BetBean betBean = productList.get(dataIndex);
                    BetBean preBetBean = null;
                    // Bets are paired with previous bets by index only when both lists have the
                    // same length. For example, with 3 bets and 3 earlier entries, bet i gets
                    // entry i; with 3 bets and 2 entries, every bet gets null.
                    if (mmr_list.size() == productList.size() && dataIndex <= mmr_list.size() - 1) {
                        preBetBean = mmr_list.get(dataIndex);
                    }
                    // The sid is lowercased, so "H" and "h" map alike. A sid matching no case
                    // leaves its bet undisplayed in this branch.
                    switch (betBean.getSid().toLowerCase()) {
                        case "h":
                        case "1":
                        case "o":
                            // Each filled cell is marked as having odds, displayed, and only then
                            // given the click listener. Cells receive a listener only in the cases
                            // that fill them.
                            betViews[0].setOddsNone(false);
                            betViews[0].handleOddsDisplay(productBean, betBean, isParley, preBetBean);
                            betViews[0].setOnClickListener(this);
                            break;
                        case "2":
                        case "n":
                        case "u":
                            betViews[2].setOddsNone(false);
                            betViews[2].handleOddsDisplay(productBean, betBean, isParley, preBetBean);
                            betViews[2].setOnClickListener(this);
                            break;
                        case "a":
                        case "e":
                        case "x":
                            betViews[1].setOddsNone(false);
                            betViews[1].handleOddsDisplay(productBean, betBean, isParley, preBetBean);
                            betViews[1].setOnClickListener(this);
                            break;
                    }
                }
            } else {
                // For types 26 and 384, sid b goes left, o goes to the middle and n goes right,
                // matching the both/one/none headers. Other sids are skipped.
                if (betType == 26 || betType == 384) {
                    for (BetBean betBean : productList) {
                        switch (betBean.getSid().toLowerCase()) {
                            case "b":
                                betViews[0].setOddsNone(false);
                                betViews[0].handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParley);
                                betViews[0].setOnClickListener(this);
                                break;
                            case "n":
                                betViews[2].setOddsNone(false);
                                betViews[2].handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParley);
                                betViews[2].setOnClickListener(this);
                                break;
                            case "o":
                                betViews[1].setOddsNone(false);
                                betViews[1].handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParley);
                                betViews[1].setOnClickListener(this);
                                break;
                        }
                    }
                } else if (betType == 151 ||
                        ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP5, productBean.getBetType()) ||
                        ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP6, productBean.getBetType())) {
                    // Covers type 151 and groups 5 and 6. For example, sid "1x" goes left, "2x"
                    // goes to the middle and "12" goes right, in line with the 151 headers
                    // Home-or-Draw, Away-or-Draw, Home-or-Away.
                    for (BetBean betBean : productList) {
                        switch (betBean.getSid().toLowerCase()) {
                            case "h":
                            case "1h":
                            case "1x":
                            case "o":
                                betViews[0].setOddsNone(false);
                                betViews[0].handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParley);
                                betViews[0].setOnClickListener(this);
                                break;
                            case "a":
                            case "e":
                            case "2h":
                            case "2x":
                                betViews[1].setOddsNone(false);
                                betViews[1].handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParley);
                                betViews[1].setOnClickListener(this);
                                break;
                            case "n":
                            case "12":
                            case "u":
                                betViews[2].setOddsNone(false);
                                betViews[2].handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParley);
                                betViews[2].setOnClickListener(this);
                                break;
                        }
                    }
                } else if (ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP4, betType)) {
                    // Group 4 puts sids such as h and 1h on the left and n, ng and x on the right.
                    // Any sid not listed falls to the middle through the default.
                    for (BetBean betBean : productList) {
                        // Both flags are computed for every bet, but this branch only uses them
                        // for bet type 448 on the right column. The market status check ignores
                        // case.
                        boolean isCheckOdds = ConstantUtil.isInvalidBetChoice(mMatchBean, productBean, betBean);
                        boolean isCloseOdd = productBean.getMarketStatus().equalsIgnoreCase("closeprice");
                        switch (betBean.getSid().toLowerCase()) {
                            case "g0":
                            case "hd":
                            case "h":
                            case "o":
                            case "0-1":
                            case "0-4":
                            case "0-8":
                            case "1x":
                            case "1h":
                            case "1":
                                betViews[0].setOddsNone(false);
                                betViews[0].handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParley);
                                betViews[0].setOnClickListener(this);
                                break;
                            case "2":
                            case "2x":
                            case "a":
                            case "da":
                            case "u":
                            case "e":
                            case "12-over":
                            case "tie":
                            case "g2":
                            case "7-over":
                            case "4-over":
                            // The default shares this case, so any unlisted sid, including
                            // unexpected ones, is shown in the middle column.
                            default:
                                betViews[1].setOddsNone(false);
                                betViews[1].handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParley);
                                betViews[1].setOnClickListener(this);
                                break;
                            case "n":
                            case "ng":
                            case "g1":
                            case "ha":
                            case "2h":
                            case "x":
                            case "2-3":
                            case "5-6":
                            case "9-11":
                            case "12":
                                // The display text is replaced before handleSimpleOddsDisplay
                                // runs, so the cell shows "-". This happens only for type 448 when
                                // the choice is invalid and the market status is closeprice.
                                if (betType == 448 && isCheckOdds && isCloseOdd) {
                                    betBean.setDisplayBet("-");
                                }
                                betViews[2].setOddsNone(false);
                                betViews[2].handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParley);
                                betViews[2].setOnClickListener(this);
                                break;

                        }
                    }
                } else {
                    // For all remaining types, the default sends every unlisted sid to the right
                    // column. For example, with type 126, sid "0-1" goes left, "2-3" goes to the
                    // middle and "4-over" goes right.
                    for (BetBean betBean : productList) {
                        boolean isCheckOdds = ConstantUtil.isInvalidBetChoice(mMatchBean, productBean, betBean);
                        boolean isCloseOdd = productBean.getMarketStatus().equalsIgnoreCase("closeprice");
                        switch (betBean.getSid().toLowerCase()) {
                            case "h":
                            case "o":
                            case "0-8":
                            case "0-1":
                            case "1x":
                            case "1":
                            case "1h":
                            case "g0":
                            case "hd":
                            case "0-4":
                                // For type 126, an invalid choice on a closeprice market shows
                                // "-". The same test repeats in all three columns, so it applies
                                // whichever column the bet lands in.
                                if (betType == 126 && isCheckOdds && isCloseOdd) {
                                    betBean.setDisplayBet("-");
                                }
                                betViews[0].setOddsNone(false);
                                betViews[0].handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParley);
                                betViews[0].setOnClickListener(this);
                                break;
                            case "2h":
                            case "2-3":
                            case "9-11":
                            case "ha":
                            case "n":
                            case "ng":
                            case "g1":
                            case "12":
                            case "5-6":
                            case "x":
                                if (betType == 126 && isCheckOdds && isCloseOdd) {
                                    betBean.setDisplayBet("-");
                                }
                                betViews[1].setOddsNone(false);
                                betViews[1].handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParley);
                                betViews[1].setOnClickListener(this);
                                break;
                            case "a":
                            case "u":
                            case "da":
                            case "2x":
                            case "2":
                            case "e":
                            case "tie":
                            case "g2":
                            case "4-over":
                            case "7-over":
                            case "12-over":
                            default:
                                if (betType == 126 && isCheckOdds && isCloseOdd) {
                                    betBean.setDisplayBet("-");
                                }
                                betViews[2].setOddsNone(false);
                                betViews[2].handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParley);
                                betViews[2].setOnClickListener(this);
                                break;
                        }
                    }
                }
            }
        } else {
            // A null or empty bet list fills only the left cell with this text and attaches no
            // click listener. The other two cells stay cleared, so their CP status gets null bets.
            betViews[0].setOddsNone(false);
            betViews[0].setBetOdds("NF-Size:0");
        }
    }

    /**
     * The order matters. The headers come first, then handleProductBean places the bets, and only
     * after that can the status calls read each column's bet back from its view.
     */
    private void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        OddsDetailProductHolder vh = (OddsDetailProductHolder) holder;
        // The position indexes the current product list, which setProductList may have replaced.
        ProductBean productBean = mProductList.get(position);

        // Set product title
        handleProductTitle(vh, productBean.getBetType());

        // Set bet data
        handleProductBean(vh, productBean);

        // Takes the bet that each column received from its sid mapping. A column left empty
        // passes a null bet.
        handleCPStatus(vh.betField0, productBean, (BetBean) vh.betField0.getBetBean());
        handleCPStatus(vh.betField1, productBean, (BetBean) vh.betField1.getBetBean());
        handleCPStatus(vh.betField2, productBean, (BetBean) vh.betField2.getBetBean());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row view itself.
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layoutView = inflater.inflate(R.layout.match_detail_odds2, parent, false);
        return new OddsDetailProductHolder(layoutView);
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, which is why onBindHolder can always cast to
        // OddsDetailProductHolder.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindHolder(holder, position);
    }

    /**
     * Replaces the rows and the parlay flag together, then rebinds every row, so all cells are
     * redrawn with the new flag.
     */
    public void setProductList(ArrayList<ProductBean> productList, boolean isParley) {
        this.mProductList = productList;
        this.isParley = isParley;
        initData();
        notifyDataSetChanged();
    }
}
