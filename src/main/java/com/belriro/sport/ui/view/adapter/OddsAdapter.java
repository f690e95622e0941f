/*
 * Shows the odds of one match as rows of three bet types, each type with a title and three BetView
 * cells. The match's product list is read in groups of three, and adapter position n shows the
 * n-th group that has at least one non-null product. Titles come from ConstantUtil bet-type
 * strings with placeholders filled from the product's resource id; sport type 43 builds
 * map-numbered titles instead. setMatchBean swaps the data and rebinds everything, while the row
 * count comes from the match's getBetTypeCount rather than from the list.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;
import app.display.DisplayHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.customView.BetView;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

import org.json.JSONArray;

public class OddsAdapter extends RecyclerView.Adapter<OddsAdapter.OddsHolder> {
    public static final long DISPLAY_MAX_TIME = 10 * 1000;

    /**
     * Bet cell names read as betField{product slot}_{outcome slot}; title0 to title2 label product
     * slots 0 to 2.
     */
    public static class OddsHolder extends RecyclerView.ViewHolder {
        public BetView betField0_0;
        public BetView betField0_1;
        public BetView betField0_2;

        public BetView betField1_0;
        public BetView betField1_1;
        public BetView betField1_2;

        public BetView betField2_0;
        public BetView betField2_1;
        public BetView betField2_2;

        public TextView title0;
        public TextView title1;
        public TextView title2;

        public ViewGroup frameBetTypeTitleBackground;

        public TextView openMoreAsianLinesBtn;

        public OddsHolder(View itemView) {
            super(itemView);
            betField0_0 = itemView.findViewById(R.id.betField0_0);
            betField0_1 = itemView.findViewById(R.id.betField0_1);
            betField0_2 = itemView.findViewById(R.id.betField0_2);

            betField1_0 = itemView.findViewById(R.id.betField1_0);
            betField1_1 = itemView.findViewById(R.id.betField1_1);
            betField1_2 = itemView.findViewById(R.id.betField1_2);

            betField2_0 = itemView.findViewById(R.id.betField2_0);
            betField2_1 = itemView.findViewById(R.id.betField2_1);
            betField2_2 = itemView.findViewById(R.id.betField2_2);

            frameBetTypeTitleBackground = itemView.findViewById(R.id.frameBetTypeTitleBackground);
            title0 = itemView.findViewById(R.id.title0);
            title1 = itemView.findViewById(R.id.title1);
            title2 = itemView.findViewById(R.id.title2);
            openMoreAsianLinesBtn = itemView.findViewById(R.id.openMoreAsianLinesBtn);
        }
    }

    private MatchBean mMatchBean;
    private Context mContext;
    /**
     * Passed through to BetView.handleOddsDisplay for every bet shown.
     */
    private boolean isParley;
    private boolean isNeedMoreAsianLines;
    private View.OnClickListener mMoreAsianLinesBtnClickListener;
    /**
     * Attached only to cells that end up holding a bet; handleBetText removes it from all other
     * cells.
     */
    private View.OnTouchListener mBetViewTouchListener;
    /**
     * Taken from the match bean, not copied; its length is expected to be a multiple of three,
     * since binding reads index, index+1 and index+2.
     */
    private ArrayList<ProductBean> mProductList;
    public String[] titleCapot, titleHandicap, titleOverUnder;

    public OddsAdapter(Context context, MatchBean matchBean, View.OnTouchListener betViewTouchListener, boolean isParley, boolean isNeedMoreAsianLines) {
        mContext = context;
        mMatchBean = matchBean;
        this.isParley = isParley;
        this.isNeedMoreAsianLines = isNeedMoreAsianLines;
        mProductList = mMatchBean.getProductList();
        mBetViewTouchListener = betViewTouchListener;
    }

    /**
     * Reads the sport's subscribed bet-type order as a JSON array and titles the type at the given
     * index with its placeholder removed. An index past the end, or any exception while parsing,
     * gives an empty string; e.g. an array of three types and index 4 gives "".
     */
    private String getBetTypeTitle(int sportType, int index) {
        try {
            JSONArray betTypeSort = new JSONArray(ConstantUtil.getSubscribeBetType(sportType));
            if (index < betTypeSort.length()) {
                int betType = betTypeSort.getInt(index);
                String mTitle = ConstantUtil.getBetTypeString(betType, sportType);
                if (mTitle.contains("@XXX@")) {
                    return mTitle.replace("@XXX@", "");
                }
                return mTitle;
            }
        } catch (Exception ignore) {}
        return "";
    }

    /**
     * The map number is index+1+mMapMLGroup*3, e.g. index 2 with mMapMLGroup 1 gives 6, and index
     * 0 with the default -1 gives 0. Live matches put the map title on row 0 and the normal title
     * on row 1; pre-match matches swap them; every other row gets "".
     */
    private String getESportsBetTypeTitle(ProductBean product, int row, int index, int mMapMLGroup) {
        String mESports = ConstantUtil.getBetTypeString(9001, mMatchBean.getSportType()).replace("@XXX@", String.valueOf(index + 1 + mMapMLGroup * 3));

        if (mMatchBean.isLive()) {
            if (row == 0) {
                return mESports;
            } else if (row == 1) {
                return product == null ? getBetTypeTitle(mMatchBean.getSportType(), index) : getBetTypeTitle(product);
            }
        } else {
            if (row == 0) {
                return product == null ? getBetTypeTitle(mMatchBean.getSportType(), index) : getBetTypeTitle(product);
            } else if (row == 1) {
                return mESports;
            }
        }
        return "";
    }

    /**
     * All three cells are cleared first so a recycled holder shows no stale odds; a null product
     * or an empty bet list leaves them cleared.
     */
    private void handleBetText(BetView[] betView, ProductBean product) {
        for (BetView view : betView) {
            view.setOddsNone(true);
            view.clearDataBean();
            view.setOnTouchListener(null);
        }

        for (int j = 0; j < betView.length; j++) {
            betView[j].handleCPStatus(null, null);
        }

        if (product != null) {
            ArrayList<BetBean> betBeanList = product.getBetList();
            ArrayList<BetBean> mmrBetBeanList = product.getMmrList();
            if (betBeanList != null && betBeanList.size() > 0) {
                for (int j = 0; j < betBeanList.size(); j++) {
                    BetBean betBean = betBeanList.get(j);
                    // An MMR bet is paired by position only when both lists have the same length;
                    // otherwise the bet is shown with null.
                    BetBean mmrBetBean = (mmrBetBeanList.size() == betBeanList.size() && j <= mmrBetBeanList.size() - 1) ? mmrBetBeanList.get(j) : null;

                    // Sid h, o or 1 goes to cell 0, a, u, e or 2 to cell 1, anything else to cell
                    // 2; if two bets map to one cell, the later one wins.
                    switch (betBean.getSid().toLowerCase()) {
                        case "h":
                        case "o":
                        case "1":
                            betView[0].setOddsNone(false);
                            betView[0].handleOddsDisplay(product, betBean, isParley, mmrBetBean);
                            betView[0].setOnTouchListener(mBetViewTouchListener);
                            betView[0].handleCPStatus(product, betBean.getSid());
                            break;
                        case "a":
                        case "u":
                        case "e":
                        case "2":
                            betView[1].setOddsNone(false);
                            betView[1].handleOddsDisplay(product, betBean, isParley, mmrBetBean);
                            betView[1].setOnTouchListener(mBetViewTouchListener);
                            betView[1].handleCPStatus(product, betBean.getSid());
                            break;
                        default:
                            betView[2].setOddsNone(false);
                            betView[2].handleOddsDisplay(product, betBean, isParley, mmrBetBean);
                            betView[2].setOnTouchListener(mBetViewTouchListener);
                            betView[2].handleCPStatus(product, betBean.getSid());
                            break;
                    }
                }
            }
        }
    }

    private void onBindHolder(OddsHolder holder, int position) {
        // Find the start index of the position-th group of three products that is not entirely empty
        int tempIndex = 0, count = 0;
        // Example: products [p,null,null, null,null,null, q,r,null] give index 0 for position 0
        // and index 6 for position 1, because the all-null group at 3 is not counted. If no group
        // matches, tempIndex stays 0 and the first group is shown.
        for (int index = 0; index < mProductList.size(); index += 3) {
            ProductBean product0 = mProductList.get(index + 0);
            ProductBean product1 = mProductList.get(index + 1);
            ProductBean product2 = mProductList.get(index + 2);

            if (product0 != null || product1 != null || product2 != null ) {
                count += 1;
                if (count == position + 1) {
                    tempIndex = index;
                    break;
                }
            }
        }

        BetView[] betField0 = {holder.betField0_0, holder.betField0_1, holder.betField0_2};
        BetView[] betField1 = {holder.betField1_0, holder.betField1_1, holder.betField1_2};
        BetView[] betField2 = {holder.betField2_0, holder.betField2_1, holder.betField2_2};

        ProductBean product0 = mProductList.get(tempIndex + 0);
        ProductBean product1 = mProductList.get(tempIndex + 1);
        ProductBean product2 = mProductList.get(tempIndex + 2);

        if (mMatchBean.getSportType() == 43 ) {
            int mMapMLGroup = -1;
            // This is the group's index in the whole product list, not the adapter position; e.g.
            // tempIndex 6 gives group 2, which getESportsBetTypeTitle turns into empty titles.
            int group = tempIndex / 3;

            try {
                // The map group comes from the first 9001 product checked from slot 2 down to slot
                // 0; if none has it, or a lookup throws, it stays -1.
                if (product2 != null && product2.getBetType() == 9001) {
                    mMapMLGroup = product2.getMapMLGroup();
                } else if (product1 != null && product1.getBetType() == 9001) {
                    mMapMLGroup = product1.getMapMLGroup();
                } else if (product0 != null && product0.getBetType() == 9001) {
                    mMapMLGroup = product0.getMapMLGroup();
                } else {
                    mMapMLGroup = -1;
                }
            } catch (Exception e) {
                // skip
            }
            holder.title0.setText(getESportsBetTypeTitle(product0, group, 0, mMapMLGroup));
            holder.title1.setText(getESportsBetTypeTitle(product1, group, 1, mMapMLGroup));
            holder.title2.setText(getESportsBetTypeTitle(product2, group, 2, mMapMLGroup));
        } else {
            // A present product is titled from its own bet type; an empty slot falls back to the
            // subscribed order at its absolute list index.
            holder.title0.setText(product0 == null ? getBetTypeTitle(mMatchBean.getSportType(), tempIndex + 0) : getBetTypeTitle(product0));
            holder.title1.setText(product1 == null ? getBetTypeTitle(mMatchBean.getSportType(), tempIndex + 1) : getBetTypeTitle(product1));
            holder.title2.setText(product2 == null ? getBetTypeTitle(mMatchBean.getSportType(), tempIndex + 2) : getBetTypeTitle(product2));
        }
        handleBetText(betField0, product0);
        handleBetText(betField1, product1);
        handleBetText(betField2, product2);
        // A null listener leaves whatever click listener the button already had.
        if (mMoreAsianLinesBtnClickListener != null) {
            holder.openMoreAsianLinesBtn.setOnClickListener(mMoreAsianLinesBtnClickListener);
        }
        holder.openMoreAsianLinesBtn.setVisibility(isNeedMoreAsianLines ? View.VISIBLE : View.GONE);
    }

    @Override
    public OddsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The title arrays are reloaded from resources each time a holder is created, overwriting
        // the previous values.
        View v = OddsUidListener.inflateLayout(parent, R.layout.odds_layout, parent, false);
        OddsHolder oddsHolder = new OddsHolder(v);
        titleCapot = v.getResources().getStringArray(R.array.capot);
        titleHandicap = v.getResources().getStringArray(R.array.handicap);
        titleOverUnder = v.getResources().getStringArray(R.array.overUnder);
        return oddsHolder;
    }

    /**
     * Takes effect for every row through the full rebind below.
     */
    public void setMatchBean(MatchBean matchBean, boolean isParley, boolean isNeedMoreAsianLines) {
        mMatchBean = matchBean;
        mProductList = mMatchBean.getProductList();
        this.isParley = isParley;
        this.isNeedMoreAsianLines = isNeedMoreAsianLines;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(OddsHolder holder, int position) {
        // Any exception while binding is swallowed, so the row keeps whatever was set before the
        // failure.
        try{
            onBindHolder(holder, position);
        }catch (Exception ignore){

        }
    }

    private String getBetTypeTitle(ProductBean product) {
        String betTypeTitle;
        betTypeTitle = ConstantUtil.getBetTypeString(product.getBetType(), mMatchBean.getSportType());

        if (betTypeTitle.contains("@XXX@")) {
            String result = product.getResourceId();
            if (result.length() >= 2) {
                result = String.valueOf(Integer.parseInt(result.substring(0, 2)));
            }
            betTypeTitle = betTypeTitle.replace("@XXX@", result);
        }

        if (betTypeTitle.contains("@YYY@")) {
            String result = product.getResourceId();
            if (result.length() == 4) {
                result = String.valueOf(Integer.parseInt(result.substring(2)));
            }
            betTypeTitle = betTypeTitle.replace("@YYY@", result);
        }

        // The " MM" suffix needs both a product with an MMR product and the user's cached display
        // setting.
        if (product.hasMMRProduct() && CacheDataManager.getInstance().isUserEnableDisplayMMR()) {
            betTypeTitle = DisplayHelper.concatTwo(betTypeTitle, " MM");
        }

        return betTypeTitle;
    }

    /**
     * The binder maps each position to a non-empty group of three, so this count should match the
     * number of such groups; extra positions fall back to the first group.
     */
    @Override
    public int getItemCount() {
        return mMatchBean.getBetTypeCount();
    }

    /**
     * Only applied during binding, so the new listener reaches rows as they are bound again.
     */
    public void setMoreAsianLinesBtnClickListener(View.OnClickListener mMoreAsianLinesBtnClickListener) {
        this.mMoreAsianLinesBtnClickListener = mMoreAsianLinesBtnClickListener;
    }
}
