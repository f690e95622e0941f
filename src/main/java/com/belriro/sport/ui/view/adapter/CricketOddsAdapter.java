/*
 * Builds the flat row list for a cricket match's odds screen and binds each row to a view holder.
 * Each market row hosts a nested RecyclerView with its own adapter for the odds. initData walks
 * the product list in order, opening a header row plus a product row whenever the match, the bet
 * type or a grouping key changes, and otherwise appending the product to the open row.
 * getItemViewType turns each row into a layout choice through ConstantUtil's cricket product type,
 * and onCreateViewHolder and onBindHolder branch on the same constants, so all three must change
 * together. Collapsed state lives in DataManager under a key built from match id and bet type, and
 * a collapsing header shares it with the fancy product row after it.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.ui.view.MatchActivity;
import com.belriro.sport.ui.view.MatchDetailActivity;
import com.belriro.sport.ui.view.customView.BetView;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

/**
 * Also acts as a click listener: a tapped BetView's product and bet are forwarded to the hosting
 * activity.
 */
public class CricketOddsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public static final long DISPLAY_MAX_TIME = 10000;

    private static final String TAG = "CricketOddsAdapter";
    private static final int BATSMAN_RUNS_CHILD_MATCH_TYPE = 108;
    private static final int PLAYER_RUNS_CHILD_MATCH_TYPE = 107;

    /**
     * Row model for mDataList, whose getType value is used directly as the RecyclerView view type.
     * The two negative types are rows not built from a product, and the rest come from bet types.
     */
    public static abstract class ListItem {
        public static final int TYPE_TAILER = -1;
        public static final int TYPE_CHILD_MATCH_FRAME = -2;
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_HEADER_COLLAPSING = 1;
        public static final int TYPE_NX2 = 2;
        public static final int TYPE_NX2_WITH_TITLE = 3;
        public static final int TYPE_NX3_WITH_TITLE = 4;
        public static final int TYPE_FANCY_BACK_LAY = 10;
        public static final int TYPE_FANCY_YES_NO = 11;

        abstract public int getType();
    }

    /**
     * Spacer row, added as the last row only when isNeedTailer is set.
     */
    public class TailerItem extends ListItem {
        @Override
        public int getType() {
            return TYPE_TAILER;
        }
    }

    /**
     * Row showing a league name and a match's home and away names, read from the two beans held
     * here when bound.
     */
    public class ChildMatchFrameItem extends ListItem {
        public LeagueBean leagueBean;
        public MatchBean matchBean;
        private int betType;

        public ChildMatchFrameItem(LeagueBean inLeagueBean, MatchBean inMatchBean) {
            this.leagueBean = inLeagueBean;
            this.matchBean = inMatchBean;
        }

        public int getBetType() {
            return betType;
        }

        @Override
        public int getType() {
            return TYPE_CHILD_MATCH_FRAME;
        }
    }

    /**
     * Title row that opens each market group; firstProductBean is the product that opened the
     * group and supplies the resource id and odds flex used in the title.
     */
    public class HeaderItem extends ListItem {
        private int betType;
        private long matchId;

        public ProductBean firstProductBean;

        public int getBetType() {
            return betType;
        }

        public long getMatchId() {
            return matchId;
        }

        @Override
        public int getType() {
            // Uses the collapsing layout for cricket product types 510 and 511, the same two that
            // ProductItem maps to the fancy rows, so every fancy group's header carries a toggle.
            int t = ConstantUtil.getCricketProductType(betType);
            return (t == 510 || t == 511) ? TYPE_HEADER_COLLAPSING : TYPE_HEADER;
        }

        public void setBetType(int betType) {
            this.betType = betType;
        }

        public void setMatchId(long matchId) {
            this.matchId = matchId;
        }
    }

    /**
     * Row holding every consecutive product of one market group; its sub list becomes the data of
     * the nested adapter.
     */
    public class ProductItem extends ListItem {
        private int betType;
        private long matchId;
        private ArrayList<ProductBean> subProductList;

        public int getBetType() {
            return betType;
        }

        public long getMatchId() {
            return matchId;
        }

        public ArrayList<ProductBean> getSubProductList() {
            return subProductList;
        }

        @Override
        public int getType() {
            // Unmapped cricket product types pass through unchanged as the view type. They then
            // reach the fallback branches of onCreateViewHolder and onBindHolder, which show a
            // plain header reading "BetType is" plus the bet type.
            int t = ConstantUtil.getCricketProductType(betType);
            switch (t) {
                case 502:
                    return TYPE_NX2_WITH_TITLE;
                case 503:
                    return TYPE_NX3_WITH_TITLE;
                case 510:
                    return TYPE_FANCY_BACK_LAY;
                case 511:
                    return TYPE_FANCY_YES_NO;
                case 501:
                    return TYPE_NX2;
                default:
                    return t;
            }
        }

        public void setBetType(int betType) {
            this.betType = betType;
        }

        public void setMatchId(long matchId) {
            this.matchId = matchId;
        }

        public void setSubProductList(ArrayList<ProductBean> subProductList) {
            this.subProductList = subProductList;
        }
    }

    /**
     * Source products in display order; when it is null, initData leaves mDataList as it was.
     */
    private ArrayList<ProductBean> mProductList;
    private MatchBean mMatchBean;
    /**
     * Rows derived from mProductList; only initData rebuilds it, and every bind reads it by
     * position.
     */
    private ArrayList<ListItem> mDataList = new ArrayList<>();
    private Context mContext;
    /**
     * Passed on to every nested adapter and also selects the tailer height.
     */
    private boolean isParlay;
    private boolean isNeedTailer;

    /**
     * Builds rows from a supplied product list and never adds a tailer.
     */
    public CricketOddsAdapter(Context context, MatchBean inMatchBean, ArrayList<ProductBean> productBeans, boolean isParlay) {
        this.mMatchBean = inMatchBean;
        mProductList = productBeans;
        mContext = context;
        this.isParlay = isParlay;
        isNeedTailer = false;
        initData();
    }

    /**
     * Starts with an empty product list, so until setProductList supplies products the list holds
     * only the tailer, and only if one was requested.
     */
    public CricketOddsAdapter(Context context, MatchBean inMatchBean, boolean isParlay, boolean isNeedTailer) {
        this.mMatchBean = inMatchBean;
        mProductList = new ArrayList<>();
        mContext = context;
        this.isParlay = isParlay;
        this.isNeedTailer = isNeedTailer;
        initData();
    }

    /**
     * Copies match id and bet type from the same product as the ProductItem created beside it, so
     * header and product row build the same collapse key.
     */
    private HeaderItem createHeaderItem(ProductBean productBean) {
        HeaderItem resultItem = new HeaderItem();
        resultItem.setBetType(productBean.getBetType());
        resultItem.setMatchId(productBean.getMatchId());
        resultItem.firstProductBean = productBean;

        return resultItem;
    }

    /**
     * Precondition: the row at position must be a HeaderItem, or the cast throws. The title comes
     * from ConstantUtil, then receives placeholder substitution or a runs-title override.
     */
    private String getBetTypeTitle(int position) {
        HeaderItem headerItem = (HeaderItem) mDataList.get(position);
        // Bet types without a known title show the undefined string, a colon and the raw bet type,
        // e.g. bet type 77 gives the undefined text followed by ":77".
        if (ConstantUtil.getBetTypeTitle(headerItem.getBetType(), mMatchBean.getSportType()) == R.string.undefined) {
            return mContext.getString(R.string.undefined) + ":" + headerItem.getBetType();
        } else {
            if (headerItem.betType == 9604 || headerItem.betType == 9605) {
                String title = ConstantUtil.getBetTypeString(headerItem.getBetType(), mMatchBean.getSportType());
                // Looks up the match by the header product's own match id, which may differ from
                // mMatchBean's. If DataManager has no such match, or its child match type is
                // neither 107 nor 108, the default bet type string is kept.
                MatchBean multiDetailMatchBean = DataManager.getInstance().getSingleMatchBean(headerItem.firstProductBean.getMatchId());
                if (multiDetailMatchBean != null) {
                    if (multiDetailMatchBean.getChildMatchType() == PLAYER_RUNS_CHILD_MATCH_TYPE) {
                        title = mContext.getString(R.string.BetTitle_Player_Runs, multiDetailMatchBean.getHomeNameWithNeutral());
                    } else if (multiDetailMatchBean.getChildMatchType() == BATSMAN_RUNS_CHILD_MATCH_TYPE) {
                        title = mContext.getString(R.string.BetTitle_Batsman_Runs, multiDetailMatchBean.getHomeNameWithNeutral());
                    }
                }
                return title;
            } else {
                String title = ConstantUtil.getBetTypeString(headerItem.getBetType(), mMatchBean.getSportType());
                // Replaces @XXX@ with the first three characters of the resource id read as an
                // integer, which drops leading zeros: "01205" gives "012", then "12". Shorter ids
                // are inserted as they are. parseInt throws NumberFormatException if those three
                // characters are not digits.
                if (title.contains("@XXX@")) {
                    String tmpStr = headerItem.firstProductBean.getResourceId();
                    if (tmpStr.length() >= 3)
                        tmpStr = String.valueOf(Integer.parseInt(tmpStr.substring(0, 3)));
                    title = title.replace("@XXX@", tmpStr);
                }

                // @YYY@ takes the characters after the third only when the id has exactly five:
                // "01205" gives "05", then "5". Ids of other lengths are inserted whole.
                if (title.contains("@YYY@")) {
                    String tmpStr = headerItem.firstProductBean.getResourceId();
                    if (tmpStr.length() == 5)
                        tmpStr = String.valueOf(Integer.parseInt(tmpStr.substring(3)));
                    title = title.replace("@YYY@", tmpStr);
                }

                // Appends the first bet's odds flex, e.g. title "Runs" with flex "A" becomes "Runs
                // - A". This fits initData, which opens a new header whenever the flex changes, so
                // one header's flex describes its whole group.
                if (ConstantUtil.isHasOddsFlexTitle(headerItem.getBetType()) && headerItem.firstProductBean.getBetList().size() > 0 && !headerItem.firstProductBean.getBetList().get(0).getOddsFlex().isEmpty())
                    title = new StringBuilder(title).append(String.format(" - %s", headerItem.firstProductBean.getBetList().get(0).getOddsFlex())).toString();
                return title;
            }
        }
    }

    /**
     * Rebuilds mDataList from mProductList and skips products whose bet type has no cricket
     * product type. Example: supported products A and B for match 1 with bet type 5, then C for
     * match 2 with bet type 5, give the rows header(A), item[A,B], header(C), item[C].
     */
    private void initData() {
        if (mProductList != null) {
            mDataList.clear();

            // The open group that later products may join; starting at null forces the first
            // supported product to open a group.
            ProductItem currentItem = null;
            // These hold the resource id and first-bet odds flex of the previous supported
            // product. Each pass updates them at its end, whichever branch it took, so the next
            // product compares against its direct predecessor.
            String looseCachedResourceId = "";
            String looseCachedOddsFlex = "";
            for (int i = 0; i < mProductList.size(); i++) {
                ProductBean tempProductBean = mProductList.get(i);
                if (isSupportedBetType(tempProductBean.getBetType())) {
                    // A new header and row start when there is no open group, or the match id or
                    // bet type differs from the open group. It also happens for every product of a
                    // bet type with odds-flex bet choice, so each such product gets its own
                    // header.
                    if (currentItem == null || currentItem.getMatchId() != tempProductBean.getMatchId() || currentItem.getBetType() != tempProductBean.getBetType() || ConstantUtil.isHasOddsFlexBetChoice(tempProductBean.getBetType())) {
                        //add header
                        HeaderItem headerItem = createHeaderItem(tempProductBean);
                        mDataList.add(headerItem);
                        //add item
                        currentItem = new ProductItem();
                        currentItem.setBetType(tempProductBean.getBetType());
                        currentItem.setMatchId(tempProductBean.getMatchId());

                        ArrayList<ProductBean> subList = new ArrayList<>();
                        subList.add(tempProductBean);
                        currentItem.setSubProductList(subList);
                        mDataList.add(currentItem);

                    } else {
                        //add sub
                        if (ConstantUtil.hasXYBetType(tempProductBean)) {
                            if (looseCachedResourceId.equals(tempProductBean.getResourceId())) {
                                currentItem.getSubProductList().add(tempProductBean);
                            } else {
                                //add header
                                HeaderItem headerItem = createHeaderItem(tempProductBean);
                                mDataList.add(headerItem);

                                currentItem = new ProductItem();
                                currentItem.setBetType(tempProductBean.getBetType());
                                currentItem.setMatchId(tempProductBean.getMatchId());

                                ArrayList<ProductBean> subList = new ArrayList<>();
                                subList.add(tempProductBean);
                                currentItem.setSubProductList(subList);
                                mDataList.add(currentItem);
                            }
                        } else if (ConstantUtil.isHasOddsFlexTitle(tempProductBean.getBetType()) && tempProductBean.getBetList().size()>0) {
                            if (looseCachedOddsFlex.equals(tempProductBean.getBetList().get(0).getOddsFlex())) {
                                currentItem.getSubProductList().add(tempProductBean);
                            } else {
                                //add header
                                HeaderItem headerItem = createHeaderItem(tempProductBean);
                                mDataList.add(headerItem);

                                currentItem = new ProductItem();
                                currentItem.setBetType(tempProductBean.getBetType());
                                currentItem.setMatchId(tempProductBean.getMatchId());

                                ArrayList<ProductBean> subList = new ArrayList<>();
                                subList.add(tempProductBean);
                                currentItem.setSubProductList(subList);
                                mDataList.add(currentItem);
                            }
                        } else {
                            // Same match and bet type with no further key, so the product joins
                            // the open group.
                            currentItem.getSubProductList().add(tempProductBean);
                        }
                    }
                    // Unsupported products never reach this update, so one between two supported
                    // products does not break their comparison.
                    looseCachedResourceId = tempProductBean.getResourceId();
                    looseCachedOddsFlex = tempProductBean.getBetList().size() > 0 ? tempProductBean.getBetList().get(0).getOddsFlex() : "";
                }
            }

            // The tailer goes in after all product rows so it always stays at the bottom.
            if (isNeedTailer) {
                //add tailer
                TailerItem tailerItem = new TailerItem();
                mDataList.add(tailerItem);
            }
        }
    }

    /**
     * Replaces match, products and parlay flag; isNeedTailer keeps its constructor value. The
     * whole list is rebuilt, so a full notifyDataSetChanged is needed instead of per-item
     * notifications.
     */
    public void setProductList(MatchBean inMatchBean, ArrayList<ProductBean> productBeans, boolean isParlay) {
        this.isParlay = isParlay;
        this.mMatchBean = inMatchBean;
        this.mProductList = productBeans;
        initData();
        notifyDataSetChanged();
    }

    /**
     * Stores the opposite of the button's selected state, which onBindHolder set from DataManager,
     * so each click flips it. The full refresh rebinds both the header button and the fancy row
     * that reads the same key; e.g. match id 42 and bet type 7 give "BETTYPE_427".
     */
    private void toggleCollapsing(HeaderItem headerItem, View btnView) {
        DataManager.getInstance().setCollapsing(
                new StringBuilder("BETTYPE_")
                        .append(headerItem.getMatchId())
                        .append(headerItem.getBetType())
                        .toString(),
                !btnView.isSelected());

        notifyDataSetChanged();
    }

    /**
     * Static entry point that runs the same toggle on a given adapter.
     */
    static void dispatchCollapsingClick(CricketOddsAdapter adapter, HeaderItem headerItem, View btnView) {
        adapter.toggleCollapsing(headerItem, btnView);
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    /**
     * A bet type is supported when ConstantUtil maps it to a cricket product type other than -1;
     * unsupported ones never get rows.
     */
    private boolean isSupportedBetType(int betType) {
        return ConstantUtil.getCricketProductType(betType) != -1;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindHolder(holder, position);
    }

    /**
     * Re-reads the row type and casts the holder to match the class that onCreateViewHolder made
     * for that type, so the two methods must keep the same pairing.
     */
    private void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        int holderType = getItemViewType(position);
        if (holderType == ListItem.TYPE_HEADER) {
            OddsHeaderHolder currentHolder = (OddsHeaderHolder) holder;
            // Plain headers only set the title; they have no toggle.
            currentHolder.textMatchDetailTitle.setText(getBetTypeTitle(position));
        } else if (holderType == ListItem.TYPE_HEADER_COLLAPSING) {
            HeaderItem headerItem = (HeaderItem) mDataList.get(position);
            OddsHeaderCollapsingHolder currentHolder = (OddsHeaderCollapsingHolder) holder;
            currentHolder.textMatchDetailTitle.setText(getBetTypeTitle(position));
            // The button's selected state mirrors the stored collapse flag. The listener is set
            // again on every bind so a recycled holder acts on its current headerItem.
            boolean isCollapsing = DataManager.getInstance().isCollapsing(
                    new StringBuilder("BETTYPE_")
                    .append(headerItem.getMatchId())
                    .append(headerItem.getBetType())
                    .toString());
            currentHolder.collapsingBtn.setSelected(isCollapsing);
            currentHolder.collapsingBtn.setOnClickListener(v -> toggleCollapsing(headerItem, v));
        } else if (holderType == ListItem.TYPE_CHILD_MATCH_FRAME) {
            ChildMatchFrameItem childMatchFrameItem = (ChildMatchFrameItem) mDataList.get(position);
            OddsFrameHolder currentHolder = (OddsFrameHolder) holder;
            currentHolder.textSpecialLeagueName.setText(childMatchFrameItem.leagueBean.getLeagueName());
            currentHolder.textSpecialMatchNameHome.setText(childMatchFrameItem.matchBean.getHomeNameWithNeutral());
            currentHolder.textSpecialMatchNameAway.setText(childMatchFrameItem.matchBean.getAwayName());

            Log.d(TAG, "onBindHolder frameHolder league: " + childMatchFrameItem.leagueBean.getLeagueName());
            Log.d(TAG, "onBindHolder frameHolder match: " + childMatchFrameItem.matchBean.getHomeNameWithNeutral() + " vs " + childMatchFrameItem.matchBean.getAwayName());
        } else if (holderType == ListItem.TYPE_NX2 || holderType == ListItem.TYPE_NX2_WITH_TITLE || holderType == ListItem.TYPE_NX3_WITH_TITLE) {
            OddsNormalHolder oddsNormalHolder = (OddsNormalHolder) holder;
            ProductItem productItem = (ProductItem) mDataList.get(position);
            CricketProductAdapter oddsAdapter = (CricketProductAdapter) oddsNormalHolder.recyclerView.getAdapter();
            if (oddsAdapter == null) {
                oddsAdapter = new CricketProductAdapter(mContext, mMatchBean, productItem.getSubProductList(), isParlay, (holderType != ListItem.TYPE_NX2));
                oddsNormalHolder.recyclerView.setAdapter(oddsAdapter);
            } else {
                oddsAdapter.setProductBeanList(mMatchBean, productItem.getSubProductList(), isParlay, (holderType != ListItem.TYPE_NX2));
            }
        } else if (holderType == ListItem.TYPE_FANCY_BACK_LAY) {
            ProductItem productItem = (ProductItem) mDataList.get(position);
            OddsFancyBLHolder oddsFancyHolder = (OddsFancyBLHolder) holder;
            // When collapsed, the row is hidden and the method returns early, so the nested
            // adapter is not updated; expanding triggers a full refresh that binds it again.
            if (DataManager.getInstance().isCollapsing(
                    new StringBuilder("BETTYPE_")
                            .append(productItem.getMatchId())
                            .append(productItem.getBetType())
                            .toString())) {
                if (oddsFancyHolder.isItemShowing()) {
                    oddsFancyHolder.hideItem();
                }
                return;
            } else if (!oddsFancyHolder.isItemShowing()) {
                oddsFancyHolder.showItem();
            }

            CricketProductFancyAdapter oddsAdapter = (CricketProductFancyAdapter) oddsFancyHolder.recyclerView.getAdapter();
            if (oddsAdapter == null) {
                // false selects the back/lay form of the fancy adapter; the yes/no branch passes
                // true.
                oddsAdapter = new CricketProductFancyAdapter(mContext, mMatchBean, productItem.getSubProductList(), isParlay, false);
                oddsFancyHolder.recyclerView.setAdapter(oddsAdapter);
            } else {
                oddsAdapter.setProductBean(mMatchBean, productItem.getSubProductList(), isParlay, false);
            }
        } else if (holderType == ListItem.TYPE_FANCY_YES_NO) {
            ProductItem productItem = (ProductItem) mDataList.get(position);
            OddsFancyYNHolder oddsFancyHolder = (OddsFancyYNHolder) holder;
            // Same collapse handling as the back/lay branch, with the same key format as the
            // header above it.
            if (DataManager.getInstance().isCollapsing(
                    new StringBuilder("BETTYPE_")
                            .append(productItem.getMatchId())
                            .append(productItem.getBetType())
                            .toString())) {
                if (oddsFancyHolder.isItemShowing()) {
                    oddsFancyHolder.hideItem();
                }
                return;
            } else if (!oddsFancyHolder.isItemShowing()) {
                oddsFancyHolder.showItem();
            }

            CricketProductFancyAdapter oddsAdapter = (CricketProductFancyAdapter) oddsFancyHolder.recyclerView.getAdapter();
            if (oddsAdapter == null) {
                oddsAdapter = new CricketProductFancyAdapter(mContext, mMatchBean, productItem.getSubProductList(), isParlay, true);
                oddsFancyHolder.recyclerView.setAdapter(oddsAdapter);
            } else {
                oddsAdapter.setProductBean(mMatchBean, productItem.getSubProductList(), isParlay, true);
            }
        } else if (holderType == ListItem.TYPE_TAILER){
            OddsTailerHolder oddsTailerHolder = (OddsTailerHolder) holder;

            // 160dp in parlay mode and 60dp otherwise, converted to pixels for the device; at a
            // density of 2.0 that is 320 or 120 pixels.
            int pxHeight = 0;
            if (isParlay)
                pxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, mContext.getResources().getDisplayMetrics());
            else
                pxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, mContext.getResources().getDisplayMetrics());
            oddsTailerHolder.frameTailer.getLayoutParams().height = pxHeight;

        } else {
            // Fallback for view types with no dedicated layout. It expects a ProductItem with at
            // least one sub product, which initData always creates.
            OddsHeaderHolder headerHolder = (OddsHeaderHolder) holder;
            ProductItem item = (ProductItem) mDataList.get(position);
            ProductBean xxx = item.subProductList.get(0);
            headerHolder.textMatchDetailTitle.setText("BetType is " + xxx.getBetType());
            Log.d(TAG, "onBindHolder else: BetType is " + xxx.getBetType());
            Log.d(TAG, "onBindHolder else: " + item.subProductList.get(0));
        }
    }

    /**
     * Uses an exact class comparison, so a context of any other class, subclasses included, does
     * nothing. MatchActivity also receives mMatchBean, while MatchDetailActivity gets only product
     * and bet.
     */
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

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context, not mContext, to inflate rows.
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (viewType == ListItem.TYPE_HEADER || viewType == ListItem.TYPE_HEADER_COLLAPSING) {
            View view;
            if (viewType == ListItem.TYPE_HEADER) {
                view = inflater.inflate(R.layout.match_detail_header, parent, false);
                return new OddsHeaderHolder(view);
            } else {
                view = inflater.inflate(R.layout.match_detail_header_collapsing, parent, false);
                return new OddsHeaderCollapsingHolder(view);
            }
        } else if (viewType == ListItem.TYPE_NX2 || viewType == ListItem.TYPE_NX2_WITH_TITLE || viewType == ListItem.TYPE_NX3_WITH_TITLE) {
            // Both normal layouts share one layout file; the grid gets 2 columns for the NX2 types
            // and 3 for NX3.
            View view = inflater.inflate(R.layout.match_detail_odds4, parent, false);

            OddsNormalHolder holder = new OddsNormalHolder(view);
            if (viewType == ListItem.TYPE_NX2 || viewType == ListItem.TYPE_NX2_WITH_TITLE) {
                holder.initView(2);
            } else {
                holder.initView(3);
            }
            return holder;
        } else if (viewType == ListItem.TYPE_FANCY_BACK_LAY) {
            // Both fancy types inflate the same layout; the holder class sets the column titles
            // and colours.
            View view = inflater.inflate(R.layout.match_detail_odds_fancy, parent, false);

            OddsFancyBLHolder holder = new OddsFancyBLHolder(view);
            return holder;

        } else if (viewType == ListItem.TYPE_FANCY_YES_NO) {
            View view = inflater.inflate(R.layout.match_detail_odds_fancy, parent, false);

            OddsFancyYNHolder holder = new OddsFancyYNHolder(view);
            return holder;

        } else if (viewType == ListItem.TYPE_TAILER){
            View view = inflater.inflate(R.layout.match_detail_tailer, parent, false);
            return new OddsTailerHolder(view);

        } else if (viewType == ListItem.TYPE_CHILD_MATCH_FRAME) {
            View view = inflater.inflate(R.layout.match_detail_frame, parent, false);
            return new OddsFrameHolder(view);
        } else {
            // Any unmatched view type falls back to the plain header layout, which the fallback
            // bind branch fills.
            View view = inflater.inflate(R.layout.match_detail_header, parent, false);
            return new OddsHeaderHolder(view);
        }
    }

    public static class OddsTailerHolder extends RecyclerView.ViewHolder {
        public ViewGroup frameTailer;

        public OddsTailerHolder(View v) {
            super(v);
            frameTailer = v.findViewById(R.id.frameTailer);
        }
    }

    /**
     * Not static because it needs mContext for the layout manager, theme colours and strings. Back
     * is the left column in blue, Lay the right in purple.
     */
    public class OddsFancyBLHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView betTitleLeft;
        public TextView betTitleRight;

        public OddsFancyBLHolder(View v) {
            super(v);
            initView();
        }

        /**
         * Besides setting GONE, it zeroes the layout size so the row takes no space in the list.
         */
        public void hideItem() {
            itemView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = 0;
            params.height = 0;
            itemView.setLayoutParams(params);
        }

        public void initView() {
            betTitleLeft = itemView.findViewById(R.id.betTitleLeft);
            betTitleRight = itemView.findViewById(R.id.betTitleRight);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView = itemView.findViewById(R.id.myOddsRecycler);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);

            betTitleLeft.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.cricket_fancy_odds_bg_blue));
            betTitleLeft.setText(mContext.getString(R.string.str_title_fancy_back));
            betTitleRight.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.cricket_fancy_odds_bg_purple));
            betTitleRight.setText(mContext.getString(R.string.str_title_fancy_lay));
        }

        /**
         * Restores the full-width, wrap-content size that hideItem zeroed.
         */
        public void showItem() {
            itemView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(params);
        }

        /**
         * Lets onBindHolder change visibility only when the state differs.
         */
        public boolean isItemShowing() {
            return itemView.getVisibility() == View.VISIBLE;
        }
    } // OddsFancyBLHolder end

    /**
     * Yes/no form of the fancy holder: No is the left column in purple and Yes the right in blue,
     * the reverse of back/lay.
     */
    public class OddsFancyYNHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView betTitleLeft;
        public TextView betTitleRight;

        public OddsFancyYNHolder(View v) {
            super(v);
            initView();
        }

        public void hideItem() {
            itemView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = 0;
            params.height = 0;
            itemView.setLayoutParams(params);
        }

        public void initView() {
            betTitleLeft = itemView.findViewById(R.id.betTitleLeft);
            betTitleRight = itemView.findViewById(R.id.betTitleRight);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView = itemView.findViewById(R.id.myOddsRecycler);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);

            betTitleLeft.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.cricket_fancy_odds_bg_purple));
            betTitleLeft.setText(mContext.getString(R.string.MatchDetailBetTitleNo));
            betTitleRight.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.cricket_fancy_odds_bg_blue));
            betTitleRight.setText(mContext.getString(R.string.MatchDetailBetTitleYes));
        }

        public void showItem() {
            itemView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(params);
        }

        public boolean isItemShowing() {
            return itemView.getVisibility() == View.VISIBLE;
        }
    } // OddsFancyYNHolder end

    /**
     * recyclerView stays null until initView runs, so onCreateViewHolder calls initView with the
     * column count before the holder is bound.
     */
    public static class OddsNormalHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public OddsNormalHolder(View v) {
            super(v);
        }

        public void initView(int spanCount) {
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), spanCount);
            recyclerView = itemView.findViewById(R.id.myOddsRecycler);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }
    }

    public static class OddsHeaderHolder extends RecyclerView.ViewHolder {
        public TextView textMatchDetailTitle;

        public OddsHeaderHolder(View v) {
            super(v);
            textMatchDetailTitle = v.findViewById(R.id.textMatchDetailTitle);
        }
    }

    /**
     * Header with a toggle button; a selected button means the group is collapsed.
     */
    public static class OddsHeaderCollapsingHolder extends RecyclerView.ViewHolder {
        public TextView textMatchDetailTitle;
        public ImageButton collapsingBtn;

        public OddsHeaderCollapsingHolder(View v) {
            super(v);
            textMatchDetailTitle = v.findViewById(R.id.textMatchDetailTitle);
            collapsingBtn = v.findViewById(R.id.collapsingBtn);
        }
    }

    /**
     * Maps the layout's first and second match name views to the home and away names.
     */
    public static class OddsFrameHolder extends RecyclerView.ViewHolder {
        public TextView textSpecialLeagueName;
        public TextView textSpecialMatchNameHome;
        public TextView textSpecialMatchNameAway;

        public OddsFrameHolder(View v) {
            super(v);
            textSpecialLeagueName = v.findViewById(R.id.textSpecialLeagueName);
            textSpecialMatchNameHome = v.findViewById(R.id.textSpecialMatchName1);
            textSpecialMatchNameAway = v.findViewById(R.id.textSpecialMatchName2);
        }
    }
}
