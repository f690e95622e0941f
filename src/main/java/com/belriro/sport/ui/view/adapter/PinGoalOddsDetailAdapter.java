/*
 * Flattens a list of matches and their odds products into the rows of one RecyclerView and binds
 * each row to a layout picked by its view type. setMatchList stores the matches, and initData
 * rebuilds mDataList in this order: a match header, then, for each run of products sharing match
 * and bet type, a product header followed by one or more product rows, and finally a single tailer
 * row. getItemViewType reads each row's getType, onCreateViewHolder inflates the matching holder,
 * and onBindHolder fills it, pulling product lists from PinGoalDataManager. Per-match collapse
 * flags also live in PinGoalDataManager under "PINGOAL_MATCH_" plus the match id, so a toggle
 * followed by notifyDataSetChanged hides or shows every product row of that match on the next
 * bind.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.PinGoalDataManager;
import com.belriro.sport.ui.view.MatchPinGoalActivity;
import com.belriro.sport.ui.view.customView.BetView;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener for the bet cells it fills, so a tap on any odds cell reaches
 * onClick.
 */
public class PinGoalOddsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private static final String TAG = PinGoalOddsDetailAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Sport type that decides, at both create and bind time, whether product rows use the newer
     * grid layout, and which bet-type titles are looked up.
     */
    private int mSportType;
    /**
     * Matches last passed to setMatchList, searched by getMatchBeanById when product rows are
     * bound.
     */
    private ArrayList<MatchBean> mMatchList;
    /**
     * The flattened rows; its size is the item count and its order is the on-screen order.
     */
    private ArrayList<ListItem> mDataList;

    /**
     * Base for every row; getType returns the RecyclerView view type, so each value below must
     * match a branch in onCreateViewHolder and onBindHolder.
     */
    public abstract static class ListItem {
        public abstract int getType();

        public static final int TYPE_HEADER_MATCH = -1;
        public static final int TYPE_HEADER_PRODUCT = 0;
        public static final int TYPE_PRODUCT1 = 1;
        public static final int TYPE_PRODUCT2 = 2;
        public static final int TYPE_PRODUCT3 = 3;
        public static final int TYPE_PRODUCT4 = 4;
        public static final int TYPE_PRODUCT5 = 5;
        public static final int TYPE_PRODUCT6 = 6;
        public static final int TYPE_TAILER = -2;
    }

    /**
     * Row that introduces one match and carries its collapse toggle.
     */
    public class MatchHeaderItem extends ListItem {
        public MatchBean matchBean;

        public MatchHeaderItem(MatchBean matchBean) {
            this.matchBean = matchBean;
        }

        /**
         * Yields "home vs away" and an empty string when no match bean is set.
         */
        public String getMatchTitle() {
            return matchBean != null
                    ? String.format("%s vs %s", matchBean.getHomeNameWithNeutral(), matchBean.getAwayName())
                    : "";
        }

        public long getMatchId() {
            // Falls back to 0 when there is no match bean, which would then read the collapse flag
            // stored under "PINGOAL_MATCH_0".
            return matchBean != null ? matchBean.getMatchId() : 0;
        }

        @Override
        public int getType() {
            return TYPE_HEADER_MATCH;
        }
    }

    /**
     * Row that titles one run of products; it keeps the run's first product because
     * getBetTypeTitle fills the title placeholders from that product's resource id.
     */
    public class ProductHeaderItem extends ListItem {
        @Override
        public int getType() {
            return TYPE_HEADER_PRODUCT;
        }

        private int betType;
        private long matchID;
        private int sportType;
        private ProductBean firstProductBean;

        public int getBetType() {
            return betType;
        }

        public ProductBean getFirstProductBean() {
            return firstProductBean;
        }

        public long getMatchID() {
            return matchID;
        }

        public int getSportType() {
            return sportType;
        }

        public void setBetType(int betType) {
            this.betType = betType;
        }

        public void setFirstProductBean(ProductBean firstProductBean) {
            this.firstProductBean = firstProductBean;
        }

        public void setMatchID(long matchID) {
            this.matchID = matchID;
        }

        public void setSportType(int sportType) {
            this.sportType = sportType;
        }
    }

    /**
     * Row holding one or more products of the same match and bet type, drawn together in one cell.
     */
    public class ProductItem extends ListItem {
        private ArrayList<ProductBean> subProductList;
        private int betType;
        private long matchId;
        /**
         * True for the first row of a run, which sits directly under its product header; overflow
         * rows made in the older layout keep the default false.
         */
        private boolean isShowTitle;
        private Object tag;
        /**
         * Maps the bet type to a layout type, first through ConstantUtil.getProductType and then
         * through a fixed list that all falls to TYPE_PRODUCT2.
         */
        @Override
        public int getType() {
            // The local deliberately shadows the field: it holds the mapped layout type, and -1
            // means the mapping has no entry.
            int betType = ConstantUtil.getProductType(this.betType);
            if(betType != -1)
                return betType;
            // isSupportedBetType checks the same list, so every ProductItem that reaches mDataList
            // resolves either here or in getProductType.
            if(this.betType == 5 || this.betType == 11
                    || this.betType == 15
                    || this.betType == 26
                    || this.betType == 126
                    || this.betType == 151
                    || this.betType == 187
                    || this.betType == 202
                    || this.betType == 384
                    || this.betType == 430
            ){
                return TYPE_PRODUCT2;
            }

            // Only reached with -1, the same value as TYPE_HEADER_MATCH; initData drops such bet
            // types before they become rows.
            return betType;
        }

        public int getBetType() {
            return betType;
        }

        public boolean getIsShowTitle() {
            return isShowTitle;
        }

        public long getMatchId() {
            return matchId;
        }

        public ArrayList<ProductBean> getSubProductList() {
            return subProductList;
        }

        public Object getTag() {
            return tag;
        }

        public void setBetType(int betType) {
            this.betType = betType;
        }

        public void setIsShowTitle(boolean isShowTitle) {
            this.isShowTitle = isShowTitle;
        }

        public void setMatchId(long matchId) {
            this.matchId = matchId;
        }

        public void setSubProductList(ArrayList<ProductBean> subProductList) {
            this.subProductList = subProductList;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }

    /**
     * Final row that pads the bottom of the list; it carries no data.
     */
    public class TailerItem extends ListItem {
        private int betType;
        @Override
        public int getType() {
            return TYPE_TAILER;
        }
    }

    /**
     * Builds the header for a run of products, copying bet type and match id from the run's first
     * product and keeping that product for the title.
     */
    private ProductHeaderItem createProductHeaderItem(int sportType, ProductBean productBean){
        ProductHeaderItem p = new ProductHeaderItem();
        p.setBetType(productBean.getBetType());
        p.setSportType(sportType);
        p.setMatchID(productBean.getMatchId());
        p.setFirstProductBean(productBean);
        return p;
    }

    /**
     * Drops product lines beyond what the match offers, keeping the input order; for example, with
     * tier 2 a bet type 1 product with sort 3 is skipped while sorts 1 and 2 are kept.
     */
    private ArrayList<ProductBean> filterByTierAndBestOfMap(MatchBean matchBean, ArrayList<ProductBean> productList) {
        Log.i("filterByTierAndBestOfMap", "matchBean.tier=" + matchBean.getTier() + " matchBean.bestOfMap=" + matchBean.getBestOfMap());
        ArrayList<ProductBean> filterList = new ArrayList<ProductBean>();
        ProductBean m = null;
        for(int j=0; j<productList.size(); j++){
            m = productList.get(j);
            // The limits only apply to sport types 1 and 2; for every other sport type all
            // products pass through unchanged.
            if(matchBean.getSportType() == 1 || matchBean.getSportType() == 2) {
                if (m.getBetType() == 1 || m.getBetType() == 3) {
                    // Bet types 1 and 3 are limited by the match tier, and a product is kept when
                    // its sort is at most the tier.
                    if (m.getSort() > matchBean.getTier()) {
                        continue;
                    } else {
                        Log.i("filterByTierAndBestOfMap", "add betType: " + m.getBetType() + " sort:" + m.getSort());
                    }
                } else if (m.getBetType() == 7 || m.getBetType() == 8) {
                    // Bet types 7 and 8 are limited by the match's best-of-map count in the same
                    // way.
                    if (m.getSort() > matchBean.getBestOfMap()) {
                        continue;
                    } else {
                        Log.i("filterByTierAndBestOfMap", "add betType: " + m.getBetType() + " sort:" + m.getSort());
                    }
                }
            }
            // Bet types other than 1, 3, 7 and 8 are always kept.
            filterList.add(m);
        }
        return filterList;
    }

    // Constructor
    public PinGoalOddsDetailAdapter(Context c, int sportType) {
        mContext = c;
        mSportType = sportType;
        this.mMatchList = new ArrayList<>();
        this.mDataList = new ArrayList<>();
        // With the empty match list set up just above, this first build yields a list holding only
        // the tailer row.
        initData();
    }

    /**
     * Rebuilds mDataList from mMatchList; callers must notify the adapter afterwards, as
     * setMatchList does.
     */
    private void initData() {
        mDataList.clear();

        for(MatchBean matchBean : mMatchList) {
            // 依matchId取ProductList
            ArrayList<ProductBean> matchProductList = PinGoalDataManager.getInstance().getProductList(matchBean.getMatchId());
            // Filtering happens before grouping, so dropped lines never start or extend a run.
            ArrayList<ProductBean> productList = filterByTierAndBestOfMap(matchBean, matchProductList);
            // A match with nothing left after filtering gets no header; one whose remaining
            // products all have unsupported bet types still gets its header.
            if (productList.size() == 0) {
                // 如果這個 match 沒有任何 product, 就跳過
                continue;
            }

            // Headers and rows are appended in display order, so the match header always precedes
            // its products.
            mDataList.add(new MatchHeaderItem(matchBean));

            ProductItem productItem = null;
            // Resource id of the previous product handled, which hasXYBetType compares against to
            // decide whether a product must start a new run even when the bet type is unchanged.
            String lastResourceId = "";
            for (ProductBean m : productList) {
                // Unsupported bet types are skipped before lastResourceId is updated, so the
                // comparison uses the last supported product.
                if(!isSupportedBetType(m.getBetType())) continue;

                if(ConstantUtil.isSupportNewBetViewLayout(mSportType)) {
                    // 如果 betType 相同, 就塞一起，不然另外建立一個 productItem
                    if(productItem != null && productItem.getMatchId() == m.getMatchId() && productItem.getBetType() == m.getBetType()
                            && !ConstantUtil.hasXYBetType(m, lastResourceId)){
                        // The newer layout puts the whole run into one ProductItem with no size
                        // limit; its inner adapter lays the products out.
                        productItem.getSubProductList().add(m);
                    } else {
                        // A new run always starts with a product header, followed by a row whose
                        // title flag is set.
                        ProductHeaderItem p = createProductHeaderItem(matchBean.getSportType(), m);
                        mDataList.add(p);

                        productItem = new ProductItem();
                        productItem.setBetType(m.getBetType());
                        productItem.setMatchId(m.getMatchId());
                        productItem.setIsShowTitle(true);

                        ArrayList<ProductBean> subProductList = new ArrayList<ProductBean>();
                        subProductList.add(m);
                        productItem.setSubProductList(subProductList);
                        mDataList.add(productItem);
                    }
                } else {

                    // The older layout uses the same run test, but may split a run into several
                    // rows.
                    if (productItem != null && productItem.getMatchId() == m.getMatchId() && productItem.getBetType() == m.getBetType()
                            && !ConstantUtil.hasXYBetType(m, lastResourceId)) {
                        // BET_TYPE_PRODUCT1 的 betType 每個 productItem 最多放三個
                        if (ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PRODUCT1, m.getBetType())) {
                            // Bet types listed in BET_TYPE_PRODUCT1 hold at most three products
                            // per row; for example, seven products of one such type become a
                            // header, then rows of 3, 3 and 1.
                            if(productItem.getSubProductList().size() < 3) {
                                productItem.getSubProductList().add(m);
                            } else {
                                // Overflow rows get no header of their own and leave isShowTitle
                                // false, so they read as a continuation of the row above.
                                productItem = new ProductItem();
                                productItem.setBetType(m.getBetType());
                                productItem.setMatchId(m.getMatchId());

                                ArrayList<ProductBean> subProductList = new ArrayList<ProductBean>();
                                subProductList.add(m);
                                productItem.setSubProductList(subProductList);
                                mDataList.add(productItem);
                            }
                        } else {
                            productItem.getSubProductList().add(m);
                        }
                    } else {
                        // Same run start as in the newer layout: header first, then a titled row
                        // holding this product.
                        ProductHeaderItem p = createProductHeaderItem(matchBean.getSportType(), m);
                        mDataList.add(p);

                        productItem = new ProductItem();
                        productItem.setBetType(m.getBetType());
                        productItem.setMatchId(m.getMatchId());
                        productItem.setIsShowTitle(true);

                        ArrayList<ProductBean> subProductList = new ArrayList<ProductBean>();
                        subProductList.add(m);
                        productItem.setSubProductList(subProductList);
                        mDataList.add(productItem);
                    }
                }
                // Recorded only for products that were processed, because the continue above skips
                // this line.
                lastResourceId = m.getResourceId();
            }
        }
        // 增加 mDataList 的 tailer
        TailerItem tailerItem = new TailerItem();
        // Added even when no match produced rows, so the list always has at least one item.
        mDataList.add(tailerItem);
    }

    /**
     * Prefix that turns a match id into its collapse key in PinGoalDataManager; the toggle and
     * every bind must use the same key.
     */
    private static final String PINGOAL_MATCH_PREFIX = "PINGOAL_MATCH_";
    /**
     * Flips the match's stored collapse flag and rebinds every row, so each product row of that
     * match is hidden or shown by handleProductCollapsing and the arrow icon is redrawn.
     */
    private void toggleMatchCollapsing(MatchHeaderItem matchItem, View view){
        boolean isCollapsing = PinGoalDataManager.getInstance().isCollapsing(PINGOAL_MATCH_PREFIX + matchItem.getMatchId());
        PinGoalDataManager.getInstance()
                .setCollapsing(PINGOAL_MATCH_PREFIX + matchItem.getMatchId(), !isCollapsing);
        notifyDataSetChanged();
    }

    /**
     * Static entry point that simply forwards to the adapter's toggle.
     */
    static void onMatchHeaderClick(PinGoalOddsDetailAdapter adapter, MatchHeaderItem matchItem, View view) {
        adapter.toggleMatchCollapsing(matchItem, view);
    }

    /**
     * Dispatches on view type; every product branch checks collapsing before filling views, so a
     * collapsed row is only hidden, not refreshed.
     */
    private void onBindHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The view type comes from the same row read below, so the casts to item and holder types
        // rely on onCreateViewHolder having built the matching holder for that type.
        int viewType = getItemViewType(position);
        if (viewType == ListItem.TYPE_HEADER_PRODUCT) {
            OddsHeaderHolderProduct headerHolder = (OddsHeaderHolderProduct) holder;
            ProductHeaderItem item = (ProductHeaderItem) mDataList.get(position);

            // Product headers collapse with their match; the match id here comes from the run's
            // first product.
            if(handleProductCollapsing(headerHolder, item.getMatchID())) return;
            headerHolder.textMatchDetailTitle.setText(getBetTypeTitle(item));

        } else if (viewType == -1) {
            // Match headers use a plain holder that is never hidden, so they stay visible and
            // clickable while their match is collapsed.
            MatchHeaderItem item = (MatchHeaderItem) mDataList.get(position);
            OddsHeaderHolderMatch headerHolder = (OddsHeaderHolderMatch) holder;

            boolean isCollapsing = PinGoalDataManager.getInstance().isCollapsing(PINGOAL_MATCH_PREFIX + item.getMatchId());
            // The top row has no divider above it; every later match header shows one.
            headerHolder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            headerHolder.titleTxt.setText(item.getMatchTitle());
            // The arrow reflects the stored flag: the open arrow while collapsed and the close
            // arrow while expanded.
            headerHolder.collapsingImg.setImageResource(isCollapsing ? R.drawable.ic_open_arrow : R.drawable.ic_close_arrow );

            // match header 被點到時要展開或收合賽事內所有的 product
            headerHolder.itemView.setOnClickListener(v -> toggleMatchCollapsing(item, v));
        } else if (viewType == ListItem.TYPE_PRODUCT1) {
            // In the newer layout this type uses the grid holder made in onCreateViewHolder, so
            // the older six-cell binding below must be skipped.
            if(ConstantUtil.isSupportNewBetViewLayout(mSportType)) {
                onBindProduct1(holder, position);
                return;
            }

            // Older layout: a fixed six-row cell whose BetView pairs are filled one product per
            // row.
            ProductItem item = (ProductItem) mDataList.get(position);
            MatchBean matchBean = getMatchBeanById(item.getMatchId());
            // If the match is no longer in mMatchList, the holder keeps whatever it showed before.
            if(matchBean == null) return;
            OddsDetailHolder detailHolder = (OddsDetailHolder) holder;
            List<ProductBean> betList = item.getSubProductList();
            if(handleProductCollapsing(detailHolder, item.getMatchId())) return;
            // Recycled holders may still show a previous row's odds, so all cells are reset before
            // refilling.
            detailHolder.clearAllData();
            Log.d(TAG, "onBindHolder sublist: " + betList);
            // Each product takes the next pair of cells, three in the top block and three in the
            // block ending in _b; products beyond the sixth are ignored.
            BetView[] bv = new BetView[0];
            int row = 0;
            for (ProductBean pb : betList) {
                if (row == 0) {
                    bv = new BetView[]{detailHolder.betField0_0, detailHolder.betField0_1};
                } else if (row == 1) {
                    bv = new BetView[]{detailHolder.betField1_0, detailHolder.betField1_1};
                } else if (row == 2) {
                    bv = new BetView[]{detailHolder.betField2_0, detailHolder.betField2_1};
                } else if (row == 3) {
                    bv = new BetView[]{detailHolder.betField0_0_b, detailHolder.betField0_1_b};
                } else if (row == 4) {
                    bv = new BetView[]{detailHolder.betField1_0_b, detailHolder.betField1_1_b};
                } else if (row == 5) {
                    bv = new BetView[]{detailHolder.betField2_0_b, detailHolder.betField2_1_b};
                }

                handleBetText(bv, pb);
                row++;
                // Stops after six products because only six cell pairs exist.
                if (row >= 6) {
                    break;
                }
            }

            // The lower block is shown only when more than three products were placed, and
            // clearAllData has already hidden it otherwise.
            if (betList.size() > 3) {
                detailHolder.vgBottom.setVisibility(betList.size() > 3 ? View.VISIBLE : View.GONE);
            }
            // Column titles are written last; they depend only on bet type and match.
            handleProductTitle(detailHolder, item.getBetType(), matchBean, item.getMatchId());
            Log.d(TAG, "onBindHolder handleProductTitle detailHolder: " + detailHolder);
            Log.d(TAG, "onBindHolder handleProductTitle BetType: " + item.getBetType());
        } else if (viewType == ListItem.TYPE_PRODUCT3 || viewType == ListItem.TYPE_PRODUCT4 || viewType == ListItem.TYPE_PRODUCT5 || viewType == ListItem.TYPE_PRODUCT6) {
            // smart
            if(ConstantUtil.isSupportNewBetViewLayout(mSportType)) {
                // In the newer layout these types share the same grid binding as TYPE_PRODUCT1.
                onBindProduct1(holder, position);
                return;
            }

            ProductItem item = (ProductItem) mDataList.get(position);
            MatchBean matchBean = getMatchBeanById(item.getMatchId());
            if (matchBean == null) {
                return;
            }
            OddsDetailSmartHolder detailHolder = (OddsDetailSmartHolder) holder;
            if(handleProductCollapsing(detailHolder, item.getMatchId())) return;

            // A recycled holder keeps its inner adapter, so one is created only the first time and
            // later binds just replace its data.
            OddsDetailBetAdapter adapter = (OddsDetailBetAdapter) detailHolder.recyclerView.getAdapter();
            if (adapter == null) {
                // The inner adapter receives the row's title flag, so only the first row of a run
                // draws a title.
                OddsDetailBetAdapter mOddsDetailBetAdapter = new OddsDetailBetAdapter(mContext, matchBean, item.getSubProductList(), false, item.getIsShowTitle());
                detailHolder.recyclerView.setAdapter(mOddsDetailBetAdapter);
                Log.d(TAG, "onBindHolder if : " + item.getSubProductList());
            } else {
                // Reuses the existing inner adapter with this row's match and products.
                adapter.setProductBeanList(matchBean, item.getSubProductList(), false, item.getIsShowTitle());
            }
        } else if (viewType == ListItem.TYPE_PRODUCT2) {
            // TYPE_PRODUCT2 has a single layout in both modes: a vertical list of the run's
            // products.
            ProductItem item = (ProductItem) mDataList.get(position);
            MatchBean matchBean = getMatchBeanById(item.getMatchId());
            if(matchBean == null) return;
            OddsDetailProductHolder productHolder = (OddsDetailProductHolder) holder;
            if(handleProductCollapsing(productHolder, item.getMatchId())) return;

            // As with the grid rows, the inner adapter is created once per holder and refilled on
            // later binds.
            OddsDetailProductAdapter adapter = (OddsDetailProductAdapter) productHolder.recyclerView.getAdapter();
            if (adapter == null) {
                OddsDetailProductAdapter oddsDetailProductAdapter = new OddsDetailProductAdapter(mContext, matchBean, item.getSubProductList(), false);
                productHolder.recyclerView.setAdapter(oddsDetailProductAdapter);
                Log.d(TAG, "onBindHolder Value2: " + oddsDetailProductAdapter);
            } else {
                adapter.setProductList(item.getSubProductList(), false);
            }
        } else if (viewType == ListItem.TYPE_TAILER) {
            // 填滿最後就好
            OddsTailerHolder headerHolder = (OddsTailerHolder) holder;
            // Converts 60 dp to pixels for the current screen density before setting the tailer
            // height.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, mContext.getResources().getDisplayMetrics());
            headerHolder.frameTailer.getLayoutParams().height = height;
        } else {
            // Fallback for any view type not handled above; it shows the raw bet type of the row's
            // first product in a header layout.
            OddsHeaderHolderProduct headerHolder = (OddsHeaderHolderProduct) holder;
            ProductItem item = (ProductItem) mDataList.get(position);
            ProductBean mainProductBean = (ProductBean)item.subProductList.get(0);
            headerHolder.textMatchDetailTitle.setText("BetType is " + mainProductBean.getBetType());
            Log.d(TAG, "onBindHolder else: " + "BetType is " + mainProductBean.getBetType());
            Log.d(TAG, "onBindHolder else: " + item.subProductList.get(0));
        }

    }

    private String getBetTypeTitle(ProductHeaderItem item){
        String title = "";

        // Bet types without a known title show the undefined text followed by ":" and the bet type
        // number.
        if(ConstantUtil.getBetTypeTitle(item.getBetType(), mSportType) == R.string.undefined){
            title = mContext.getString(R.string.undefined) + ":" + item.getBetType();
            return title;
        }

        title = ConstantUtil.getBetTypeString(item.getBetType(), mSportType);
        // Bet types flagged for display use one set of placeholder rules; all others follow the
        // resource rules in the else branch.
        if(ConstantUtil.isShowDisplayResourceId(item.getBetType())) {
            if(title.contains("@XXX@")) {
                String xx = item.firstProductBean.getResourceId(); // item.resourceId 如 00;
                Log.d(TAG, "onBindHolder resourceId: " + xx);
                // A resource id longer than two characters gives @XXX@ as the number in its first
                // two characters, so "0102" becomes "1"; shorter ids show "X". The first two
                // characters must be digits for parseInt.
                if(xx.length() > 2) {
                    title = title.replace("@XXX@", String.valueOf(Integer.parseInt(xx.substring(0,2))));
                } else {
                    title = title.replace("@XXX@", "X");
                }
            }

            if(title.contains("@YYY@")) {
                String xx = item.firstProductBean.getResourceId(); // item.resourceId 如 0101;
                // For four-character ids @YYY@ becomes "X"; any other length puts the whole
                // resource id in its place.
                if(xx.length() == 4) {
                    int yy = Integer.parseInt(xx.substring(2));
                    title = title.replace("@YYY@", "X");
                } else {
                    title = title.replace("@YYY@", xx);
                }
            }

        } else {
            // 不是 displayBets 的 betType, 是 resourceBets
            if(title.contains("@XXX@")) {
                // Resource rules: @XXX@ is the number in the first two characters when at least
                // two exist, so "0203" gives "2"; a shorter id is inserted as it is.
                String xx = item.firstProductBean.getResourceId();
                if(xx.length() >= 2) {
                    title = title.replace("@XXX@", String.valueOf(Integer.parseInt(xx.substring(0,2))));
                } else {
                    title = title.replace("@XXX@", xx);
                }
            }

            if(title.contains("@YYY@")) {
                String xx = item.firstProductBean.getResourceId();
                // A four-character id gives @YYY@ as the number in its last two characters, so
                // "0203" gives "3"; other lengths insert the whole id.
                if(xx.length() == 4) {
                    int yy = Integer.parseInt(xx.substring(2));
                    title = title.replace("@YYY@", String.valueOf(yy));
                } else {
                    title = title.replace("@YYY@", xx);
                }
            }
        }
        return title;
    }

    /**
     * Binds a grid row in the newer layout for TYPE_PRODUCT1 and TYPE_PRODUCT3 to TYPE_PRODUCT6,
     * handing the whole run of products to an inner adapter.
     */
    private void onBindProduct1(@NonNull RecyclerView.ViewHolder holder, int position){
        ProductItem item = (ProductItem) mDataList.get(position);
        MatchBean matchBean = getMatchBeanById(item.getMatchId());
        if(matchBean == null) return;
        OddsDetailSmartHolder detailHolder = (OddsDetailSmartHolder) holder;
        if(handleProductCollapsing(detailHolder, item.getMatchId())) return;

        // The inner adapter is created once per holder and refilled on every later bind.
        OddsDetailBetProduct1Adapter adapter = (OddsDetailBetProduct1Adapter) detailHolder.recyclerView.getAdapter();
        if (adapter == null) {
            OddsDetailBetProduct1Adapter oddsDetailBetProduct1Adapter = new OddsDetailBetProduct1Adapter(mContext, matchBean, item.getSubProductList(), false, false);
            detailHolder.recyclerView.setAdapter(oddsDetailBetProduct1Adapter);
        } else {
            adapter.setProductBeanList(item.getSubProductList(), matchBean, false, false);
        }
    }

    /**
     * Fills one cell pair from a product's bet list, placing each bet in a cell chosen by its side
     * id and wiring the cell's click to this adapter.
     */
    private void handleBetText(BetView[] betView, ProductBean productBean) {
        // Every cell is first reset to no odds, no data and no listener, so a cell not matched by
        // any bet stays empty and cannot be tapped.
        for (BetView view : betView) {
            view.setOddsNone(true);
            view.clearDataBean();
            view.setOnClickListener(null);
        }

        // A null product leaves all cells empty, but the status update at the end still runs.
        if (productBean != null) {
            ArrayList<BetBean> list = productBean.getBetList();
            ArrayList<BetBean> mmrList = productBean.getMmrList();

            if (list != null && list.size() > 0) {

                for (int index = 0; index < list.size(); index++) {
                    BetBean bean = list.get(index);
                    BetBean mmrBean = null;

                    // An mmr entry is paired with a bet by index only when both lists have the
                    // same size; otherwise every bet is shown without one.
                    if (mmrList.size() == list.size() &&
                            index <= mmrList.size() - 1) {
                        mmrBean = mmrList.get(index);
                    }

                    // Side ids are compared in lower case: "h", "o" or "1" fill the first cell,
                    // and "a", "u", "e" or "2" fill the second.
                    switch (bean.getSid().toLowerCase()) {
                        case "h":
                        case "o":
                        case "1":
                            betView[0].setOddsNone(false);
                            betView[0].handleOddsDisplay(productBean, bean, true, false, mmrBean);
                            // 點賠率
                            betView[0].setOnClickListener(this);
                            break;
                        case "a":
                        case "u":
                        case "e":
                        case "2":
                            betView[1].setOddsNone(false);
                            betView[1].handleOddsDisplay(productBean, bean, true, false, mmrBean);
                            // 點賠率
                            betView[1].setOnClickListener(this);
                            break;
                        default:
                            betView[2].setOddsNone(false);
                            betView[2].handleOddsDisplay(productBean, bean, true, false, mmrBean);
                            // 點賠率
                            betView[2].setOnClickListener(this);
                            break;
                    }
                }
            }
        }

        // Runs after all bets are placed so every cell, filled or empty, gets the product's
        // status.
        for (BetView view : betView) {
            view.handleCPStatus(productBean, null);
        }
    }

    //region Holder Start
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type gets its own holder class; grid rows differ only in the column count
        // passed to initView.
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RecyclerView.ViewHolder holder = null;
        if (viewType == ListItem.TYPE_HEADER_MATCH) {
            View cellView= inflater.inflate(R.layout.match_detail_header_match, parent, false);
            holder = new OddsHeaderHolderMatch(cellView);
        }else if (viewType == ListItem.TYPE_HEADER_PRODUCT) {
            View cellView = inflater.inflate(R.layout.match_detail_header, parent, false);
            holder = new OddsHeaderHolderProduct(cellView);
        } else if(viewType == ListItem.TYPE_PRODUCT1) {
            // TYPE_PRODUCT1 depends on the sport type: the newer layout gets a two-column grid,
            // the older one the fixed six-row odds cell.
            if(ConstantUtil.isSupportNewBetViewLayout(mSportType)) {
                View cellView = inflater.inflate(R.layout.match_detail_odds4, parent, false);
                holder = new OddsDetailSmartHolder(cellView);
                ((OddsDetailSmartHolder) holder).initView(2);
            } else {
                View cellView = inflater.inflate(R.layout.match_detail_odds, parent, false);
                holder = new OddsDetailHolder(cellView);
            }
        } else if (viewType == ListItem.TYPE_PRODUCT3) {
            View cellView = inflater.inflate(R.layout.match_detail_odds4, parent, false);
            holder = new PinGoalOddsDetailAdapter.OddsDetailSmartHolder(cellView);
            ((PinGoalOddsDetailAdapter.OddsDetailSmartHolder)holder).initView(2);
        } else if (viewType == ListItem.TYPE_PRODUCT4) {
            // TYPE_PRODUCT3 and TYPE_PRODUCT1 in the newer layout use 2 columns, TYPE_PRODUCT4
            // uses 4, TYPE_PRODUCT5 uses 3 and TYPE_PRODUCT6 uses 1.
            View cellView = inflater.inflate(R.layout.match_detail_odds4, parent, false);
            holder = new PinGoalOddsDetailAdapter.OddsDetailSmartHolder(cellView);
            ((PinGoalOddsDetailAdapter.OddsDetailSmartHolder)holder).initView(4);
        } else if (viewType == ListItem.TYPE_PRODUCT5) {
            View cellView = inflater.inflate(R.layout.match_detail_odds4, parent, false);
            holder = new PinGoalOddsDetailAdapter.OddsDetailSmartHolder(cellView);
            ((PinGoalOddsDetailAdapter.OddsDetailSmartHolder)holder).initView(3);
        } else if (viewType == ListItem.TYPE_PRODUCT6) {
            View cellView = inflater.inflate(R.layout.match_detail_odds4, parent, false);
            holder = new PinGoalOddsDetailAdapter.OddsDetailSmartHolder(cellView);
            ((PinGoalOddsDetailAdapter.OddsDetailSmartHolder)holder).initView(1);
        } else if(viewType == ListItem.TYPE_PRODUCT2) {
            // TYPE_PRODUCT2 reuses the grid layout file but with the list holder, whose layout
            // manager is set in its constructor.
            View cellView = inflater.inflate(R.layout.match_detail_odds4, parent, false);
            holder = new OddsDetailProductHolder(cellView);
        } else if (viewType == ListItem.TYPE_TAILER) {
            // Height of the tailer frame is set at bind time, not here.
            View cellView = inflater.inflate(R.layout.match_detail_tailer, parent, false);
            holder = new OddsTailerHolder(cellView);
        } else {
            // Any unknown type gets a product header holder, which the fallback branch of
            // onBindHolder fills.
            View cellView = inflater.inflate(R.layout.match_detail_header, parent, false);
            holder = new OddsHeaderHolderProduct(cellView);
        }
        return holder;
    }

    /**
     * Handles taps on bet cells: when hosted directly by MatchPinGoalActivity, it opens the
     * single-bet layout for the tapped cell's product and bet.
     */
    @Override
    public void onClick(View view) {
        // Compares the exact class, so a subclass of MatchPinGoalActivity as context does not
        // react to taps.
        if (mContext.getClass().equals(MatchPinGoalActivity.class)) {
            if (view instanceof BetView) {
                BetView bv = (BetView) view;
                ((MatchPinGoalActivity) mContext).showSingleBetLayout(bv.getProductBean(), bv.getBetBean());
            }
        }
    }

    /**
     * 可折叠 Item 的基类
     */
    public static class OddsProductHolder extends RecyclerView.ViewHolder {
        /**
         * Base holder for rows that can be hidden when their match collapses.
         */
        public OddsProductHolder(View itemView) {
            super(itemView);
        }

        /**
         * 使用此方法判断当前Item是否为显示或隐藏状态
         *
         * @return true为显示，false为隐藏
         */
        public boolean isItemShowing() {
            // 根据itemView是否为可见状态，判断当前Item是否为显示状态
            return itemView.getVisibility() == View.VISIBLE;
        }

        /**
         * 隐藏当前Item，宽高设为0
         */
        public void hideItem() {
            // GONE alone still leaves a sized slot in the RecyclerView, so width and height are
            // also set to zero to remove the gap.
            itemView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
            itemView.setLayoutParams(layoutParams);

        }

        /*
         * 显示当前Item，恢复宽高
         * */
        public void showItem() {
            // Restores full width and wrap-content height; subclasses with a fixed height override
            // this.
            itemView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holder for match headers; it is not a collapsible holder, so the header stays visible while
     * its match is collapsed.
     */
    public static class OddsHeaderHolderMatch extends RecyclerView.ViewHolder {

        public View divider;
        public TextView titleTxt;
        public ImageView collapsingImg;
        public OddsHeaderHolderMatch(View v) {
            super(v);
            divider = (View) v.findViewById(R.id.divider);
            titleTxt = (TextView) v.findViewById(R.id.titleTxt);
            collapsingImg = (ImageView)v.findViewById(R.id.collapsingImg);
        }
    }

    /**
     * Inner class because showItem needs the adapter's context to convert dp to pixels.
     */
    public class OddsHeaderHolderProduct extends OddsProductHolder{
        public TextView textMatchDetailTitle;

        public OddsHeaderHolderProduct(View v) {
            super(v);
            textMatchDetailTitle = (TextView) v.findViewById(R.id.textMatchDetailTitle);
        }

        @Override
        public void showItem() {
            this.itemView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; //
            // Product headers return to a fixed 35 dp height instead of wrap-content.
            int height = Tools.dpToPx(mContext, 35);
            layoutParams.height = height;
            this.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 依 match 的收合狀態隱藏或顯示 holder
     * @return
     *  true: 已被收起，不需要在 onBindHolder 繼續跑
     *  false: 沒有被收起，繼續跑 onBindHolder
     */
    private boolean handleProductCollapsing(OddsProductHolder holder, long matchId){
        // Reads the same key that toggleMatchCollapsing writes, so all rows of one match follow a
        // single flag.
        boolean isCollapsing = PinGoalDataManager.getInstance().isCollapsing(PINGOAL_MATCH_PREFIX + matchId);

        // Hide and show run only on a state change, which avoids resetting layout params on every
        // bind.
        if(isCollapsing){
            if(holder.isItemShowing()) {
                holder.hideItem();
            }
        } else {
            // 展開
            if(!holder.isItemShowing()) {
                holder.showItem();
            }
        }

        // Returning the flag lets callers stop binding a hidden row.
        return isCollapsing;
    }

    /**
     * Sets the column titles of the older six-row cell: the listed bet types use home and away
     * team names, all others use the big and small title strings.
     */
    private void handleProductTitle(OddsDetailHolder holder, int betType, MatchBean matchBean, long matchId) {
        if (betType == 1 || betType == 7 ||
                betType == 17 ||
                betType == 153 || betType == 155 ||
                betType == 183 ||
                betType == 609 ||
                betType == 701 ||
                betType == 704) {
            holder.title0.setText(ConstantUtil.getHomeNameWithNeutral(matchBean, matchId));
            holder.title1.setText(ConstantUtil.getAwayName(matchBean, matchId));
            holder.title0_b.setText(ConstantUtil.getHomeNameWithNeutral(matchBean, matchId));
            holder.title1_b.setText(ConstantUtil.getAwayName(matchBean, matchId));
        } else {
            holder.title0.setText(mContext.getString(R.string.MatchDetailBetTitleBig));
            holder.title1.setText(mContext.getString(R.string.MatchDetailBetTitleSmall));
            holder.title0_b.setText(mContext.getString(R.string.MatchDetailBetTitleBig));
            holder.title1_b.setText(mContext.getString(R.string.MatchDetailBetTitleSmall));
        }
    }

    /**
     * Holder for the older fixed odds cell: two columns of BetView pairs in three top rows and
     * three lower rows.
     */
    public class OddsDetailHolder extends OddsProductHolder {
        public BetView betField0_0, betField0_1, betField1_0, betField1_1, betField2_0, betField2_1;
        public BetView betField0_0_b, betField0_1_b, betField1_0_b, betField1_1_b, betField2_0_b, betField2_1_b;
        public TextView title0, title1, title0_b, title1_b;
        /**
         * Container of the lower block, shown only when a row has more than three products.
         */
        public ViewGroup vgBottom;

        public OddsDetailHolder(View cellView) {
            super(cellView);
            betField0_0 = (BetView) cellView.findViewById(R.id.betField0_0);
            betField0_1 = (BetView) cellView.findViewById(R.id.betField0_1);
            betField1_0 = (BetView) cellView.findViewById(R.id.betField1_0);
            betField1_1 = (BetView) cellView.findViewById(R.id.betField1_1);
            betField2_0 = (BetView) cellView.findViewById(R.id.betField2_0);
            betField2_1 = (BetView) cellView.findViewById(R.id.betField2_1);
            betField0_0_b = (BetView) cellView.findViewById(R.id.betField0_0_b);
            betField0_1_b = (BetView) cellView.findViewById(R.id.betField0_1_b);
            betField1_0_b = (BetView) cellView.findViewById(R.id.betField1_0_b);
            betField1_1_b = (BetView) cellView.findViewById(R.id.betField1_1_b);
            betField2_0_b = (BetView) cellView.findViewById(R.id.betField2_0_b);
            betField2_1_b = (BetView) cellView.findViewById(R.id.betField2_1_b);

            title0 = (TextView) cellView.findViewById(R.id.title0);
            title1 = (TextView) cellView.findViewById(R.id.title1);
            title0_b = (TextView) cellView.findViewById(R.id.title0_b);
            title1_b = (TextView) cellView.findViewById(R.id.title1_b);

            vgBottom = (ViewGroup) cellView.findViewById(R.id.ll_bottom);
            // Starts hidden so rows with three or fewer products show only the top block.
            vgBottom.setVisibility(View.GONE);
        }

        /**
         * Resets all twelve cells and hides the lower block before a rebind.
         */
        public void clearAllData() {
            betField0_0.setOddsNone(true);
            betField0_1.setOddsNone(true);
            betField1_0.setOddsNone(true);
            betField1_1.setOddsNone(true);
            betField2_0.setOddsNone(true);
            betField2_1.setOddsNone(true);
            betField0_0.clearDataBean();
            betField0_1.clearDataBean();
            betField1_0.clearDataBean();
            betField1_1.clearDataBean();
            betField2_0.clearDataBean();
            betField2_1.clearDataBean();

            betField0_0_b.setOddsNone(true);
            betField0_1_b.setOddsNone(true);
            betField1_0_b.setOddsNone(true);
            betField1_1_b.setOddsNone(true);
            betField2_0_b.setOddsNone(true);
            betField2_1_b.setOddsNone(true);
            betField0_0_b.clearDataBean();
            betField0_1_b.clearDataBean();
            betField1_0_b.clearDataBean();
            betField1_1_b.clearDataBean();
            betField2_0_b.clearDataBean();
            betField2_1_b.clearDataBean();

            vgBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for the tailer row that fills out the bottom of the list.
     */
    public static class OddsTailerHolder extends RecyclerView.ViewHolder {
        public ViewGroup frameTailer;
        public OddsTailerHolder(View cellView) {
            super(cellView);
            frameTailer = (ViewGroup) cellView.findViewById(R.id.frameTailer); // 撐滿底
        }
    }

    /**
     * Holder for TYPE_PRODUCT2 rows: a vertical list of products inside the row.
     */
    public class OddsDetailProductHolder extends OddsProductHolder {
        public RecyclerView recyclerView;

        public OddsDetailProductHolder(View cellView) {
            super(cellView);
            // Vertical by default, so the run's products stack one below another.
            LinearLayoutManager layoutManager = new LinearLayoutManager(cellView.getContext());
            recyclerView = (RecyclerView) cellView.findViewById(R.id.myOddsRecycler);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }
    }

    /**
     * Holder for grid rows; recyclerView stays null until initView is called, which
     * onCreateViewHolder always does right after construction.
     */
    public class OddsDetailSmartHolder extends OddsProductHolder {
        public RecyclerView recyclerView;
        public OddsDetailSmartHolder(View cellView) {
            super(cellView);
        }

        /**
         * Sets the grid column count for this holder; the count is fixed for the life of the
         * holder.
         */
        public void initView(int size) {
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), size);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.myOddsRecycler);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }
        /**
         * Has nothing to reset, because the inner adapter replaces its data on each bind.
         */
        public void clearAllData() {

        }
    }
    //endregion

    public void setMatchList(int sportType, ArrayList<MatchBean> matchBeanList) {
        // Sport type is updated before the rebuild so initData and later binds use the new layout
        // choice.
        mSportType = sportType;
        // Keeps the caller's list itself, so later changes to that list show up only after the
        // next rebuild.
        mMatchList = matchBeanList;
        // The rows are rebuilt before the notify so the RecyclerView reads the new count and
        // types.
        initData();
        notifyDataSetChanged();
    }

    /**
     * Linear search by match id; returns null when the id is absent, and binds then leave the
     * holder unchanged.
     */
    private MatchBean getMatchBeanById(long matchId) {
        for (MatchBean matchBeanItem : mMatchList) {
            if (matchBeanItem.getMatchId() == matchId) {
                return matchBeanItem;
            }
        }
        return null;
    }

    /**
     * Accepts exactly the bet types ProductItem.getType can map, so unsupported ones never become
     * rows.
     */
    private boolean isSupportedBetType(int betType){
        if(ConstantUtil.getProductType(betType) != -1) return true;

        if(betType == 5 || betType == 11
                || betType == 15 || betType == 26 || betType == 126
                || betType == 151 || betType == 187 || betType == 202
                || betType == 384 || betType == 430
        ){
            return true;
        }
        return false;
    }

    /**
     * Returns the live row list, not a copy, so changes made through it bypass initData and need a
     * notify.
     */
    public ArrayList<ListItem> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // All binding goes through onBindHolder, which dispatches on view type.
        onBindHolder(holder, position);
    }

    /**
     * Delegates to the row, so view types always follow the current contents of mDataList.
     */
    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

}
