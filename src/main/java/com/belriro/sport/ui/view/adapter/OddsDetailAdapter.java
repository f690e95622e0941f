/*
 * Turns a match's ProductBean markets into typed RecyclerView rows and binds each row to a holder
 * picked by its view type. initData filters the beans by tier and best-of-map, then rebuilds
 * mDataList by grouping consecutive beans of the same match and bet type into one ProductItem,
 * usually under a HeaderItem, with an optional FrameItem for special leagues and one TailerItem at
 * the end. Sport 43 goes through initESportsData, which also adds bet-type-group title rows and
 * holds some 9068 rows back until a matching group title appears. getItemViewType asks each row
 * for its type, onCreateViewHolder inflates a layout for that type, and onBindHolder fills it,
 * either through nested adapters or through per-bet-type handlers built on spinners or checkboxes.
 * Taps on bound BetViews reach onClick, which opens the single-bet layout of MatchDetailActivity,
 * and the checkbox state of bet type 376 is kept in the DataManager singleton.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.ui.view.MatchDetailActivity;
import com.belriro.sport.ui.view.customView.BetView;
import com.belriro.sport.ui.view.customView.OddsSpinner;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The adapter is also the click listener given to every bet field it fills, so onClick receives
 * the BetView that carries the chosen product and bet.
 */
public class OddsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "OddsDetailAdapter";
    public static final long DISPLAY_MAX_TIME = 10000;
    /**
     * Passed unchanged to every nested adapter and BetView display call. It also sets the trailing
     * spacer to 160dp instead of 60dp.
     */
    private boolean isParlay;

    /**
     * Attached to a spinner only when that spinner gets its first adapter. setSpinnerEventListener
     * must therefore be called before spinner rows first bind, or those holders never receive it.
     */
    private OddsSpinner.OnSpinnerEventsListener mSpinnerEventListener;

    /**
     * Rows in display order. initData rebuilds this list, and getItemViewType and onBindHolder
     * read it by position. The isExist* lookups scan it while it is still being built, so they
     * only see rows added earlier in the same rebuild.
     */
    private ArrayList<ListItem> mDataList = new ArrayList<>();
    private int mCategory = 0;
    /**
     * initData replaces this with the filtered copy, so after a rebuild it holds only beans that
     * passed filterByTierAndBestOfMap. The constructor starts it as an empty list, which yields a
     * list holding just the tailer row.
     */
    private ArrayList<ProductBean> mProductList;
    /**
     * Its sport type chooses the grouping path and the holder layouts. Its scores, tier,
     * best-of-map value and live set scores shape the filtering and the spinner options.
     */
    private MatchBean mMatchBean;
    /**
     * Used for resources and strings, and also cast to MatchDetailActivity to open bets and the
     * tips dialog. onClick checks the class before casting; the other bet and tips handlers cast
     * directly.
     */
    private Context mContext;
    private ArrayList<LeagueGroupBean> mLeagueList;

    /**
     * Base of every row in mDataList. getType doubles as the RecyclerView view type, so header and
     * frame types are zero or negative, while product rows return either a TYPE_PRODUCT constant
     * or a raw bet type number. That is why onCreateViewHolder and onBindHolder also compare view
     * types against literals such as 152, 376 and 416.
     */
    public abstract static class ListItem {

        /**
         * TYPE_PRODUCT1 to TYPE_PRODUCT7 and the e-sports type choose holders in
         * onCreateViewHolder. For example, TYPE_PRODUCT4 gets a four-column grid, TYPE_PRODUCT6 a
         * one-column grid and TYPE_PRODUCT7 the two-column home/away layout.
         */
        public static final int TYPE_PRODUCT1 = 1;
        public static final int TYPE_PRODUCT2 = 2;
        public static final int TYPE_PRODUCT3 = 3;
        public static final int TYPE_PRODUCT4 = 4;
        public static final int TYPE_PRODUCT5 = 5;
        public static final int TYPE_PRODUCT6 = 6;
        public static final int TYPE_PRODUCT7 = 7;
        public static final int TYPE_PRODUCT_BASKETBALL_AIO_PH2 = 8;
        public static final int TYPE_PRODUCT_ESPORTS = 9;

        /**
         * Returned by HeaderItem.getType for bet type 376. It selects the header layout that has a
         * tips button.
         */
        public static final int TYPE_HEADER_FOR_BETTYPE_376 = -3;

        /**
         * Returned only by HeaderBetTypeGroupItem, which initESportsData creates for the big group
         * title rows.
         */
        public static final int TYPE_HEADER_BETTYPE_GROUP = -7;

        /**
         * TYPE_HEADER and TYPE_HEADER_NEW share one layout and one binding.
         * TYPE_HEADER_NEW_HOME_AWAY_NAME adds team names. The 9001 in-play header reuses the plain
         * layout with a styled suffix.
         */
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_HEADER_NEW = -4;
        public static final int TYPE_HEADER_NEW_HOME_AWAY_NAME = -5;
        public static final int TYPE_HEADER_FOR_BETTYPE_9001_IN_PLAY = -6;

        /**
         * TYPE_TAILER marks the bottom spacer row, and TYPE_FRAME the special league/match row
         * that can come before a product row.
         */
        public static final int TYPE_TAILER = -1;
        public static final int TYPE_FRAME = -2;

        abstract public int getType();
        abstract public int getBetType();
    }

    /**
     * Title row for an e-sports bet-type group. The title is computed once in the constructor from
     * the match's e-sports category, the group and the bean's resource id, so a later change to
     * mMatchBean does not alter an existing item.
     */
    public class HeaderBetTypeGroupItem extends ListItem {
        private ProductBean productBean;
        private int betTypeGroup;
        private String title = "";

        public HeaderBetTypeGroupItem(ProductBean productBean, int betTypeGroup){
            super();
            this.productBean = productBean;
            this.betTypeGroup = betTypeGroup;
            setTitle();
        }

        private void setTitle(){
            String resourceId = productBean.getResourceId();
            title = ConstantUtil.getESportsBetTypeGroupTitle(mMatchBean.getESportsCategory(), betTypeGroup, resourceId);
        }

        /**
         * Reports the bet type of the bean that opened the group, not the group number.
         */
        public int getBetType() {
            return productBean.getBetType();
        }

        public int getType(){
            return ListItem.TYPE_HEADER_BETTYPE_GROUP;
        }

        public String getTitle(){
            return title;
        }
    }

    /**
     * Header placed above a product row. Its view type depends on the bet type and sport.
     * firstProductBean, the bean that opened the row, supplies the resource id used to fill title
     * placeholders and, for 9001, the match and category checked for in-play display.
     */
    public class HeaderItem extends ListItem{
        private int sportType;
        private long matchID;
        private int betType;
        public ProductBean firstProductBean;

        @Override
        public int getType() {
            if(betType == 376){
                return ListItem.TYPE_HEADER_FOR_BETTYPE_376;
            } else if (betType == 3911 || betType == 3913){
                return ListItem.TYPE_HEADER_NEW_HOME_AWAY_NAME;
            } else if(ConstantUtil.isSupportNewBetViewLayout(sportType)){
                if(betType == 613 ||
                        betType == 602 ||
                        betType == 601 ||
                        betType == 614 ||
                        betType == 606 ||
                        betType == 607 ||
                        betType == 608){
                    return ListItem.TYPE_HEADER_NEW_HOME_AWAY_NAME;
                }
                return ListItem.TYPE_HEADER_NEW;
            }
            else if(sportType == 43 && betType == 9001){
                // The in-play variant is used only when the header's first bean belongs to the
                // page's own match and DataManager reports in-play display for that bean's
                // category. Otherwise the header falls back to TYPE_HEADER. Because getType is
                // called on every getItemViewType, the result can change between binds.
                if(firstProductBean.getMatchId() != mMatchBean.getMatchId() || !DataManager.getInstance().isShowInPlay(mMatchBean, firstProductBean.getOcategory())) return ListItem.TYPE_HEADER;
                return ListItem.TYPE_HEADER_FOR_BETTYPE_9001_IN_PLAY;
            }
            else
                return ListItem.TYPE_HEADER;
        }

        public void setBetType(int betType) {
            this.betType = betType;
        }

        @Override
        public int getBetType() {
            return betType;
        }

        public void setSportType(int sportType) {
            this.sportType = sportType;
        }
        public int getSportType() {
            return sportType;
        }

        public void setMatchID(long matchID) {
            this.matchID = matchID;
        }
        public long getMatchID() {
            return matchID;
        }

    }

    /**
     * Row naming the special league and match that a bean carries. It is bound by OddsFrameHolder
     * with the league name and both team names.
     */
    public class FrameItem extends ListItem{
        private int betType;
        public LeagueBean leagueBean;
        public MatchBean matchBean;

        public FrameItem(LeagueBean leagueBean, MatchBean matchBean){
            super();
            this.leagueBean = leagueBean;
            this.matchBean = matchBean;
        }

        @Override
        public int getType() {
            return ListItem.TYPE_FRAME;
        }

        @Override
        public int getBetType() {
            return betType;
        }
    }

    /**
     * Holds one or more beans of the same match and bet type. Nested adapters receive the whole
     * subProductList. The spinner, 376 and product-7 handlers read only its first bean.
     */
    public class ProductItem extends ListItem{
        private int betType;
        private ArrayList<ProductBean> subProductList;
        private Object tag;
        private long matchid;
        /**
         * Defaults to false, and the product-1 overflow rows in initData keep that default.
         * Elsewhere it is set to false only when an earlier row already shows the same bet type
         * (with the same two-character resource-id prefix for four-character ids).
         */
        private boolean isShowTitle;

        @Override
        public int getType() {
            int productType = ConstantUtil.getProductType(betType);
            if(productType != -1) return productType;
            switch (betType){
                case 5:
                case 11:
                case 15:
                case 26:
                case 126:
                case 151:
                case 187:
                case 202:
                case 384:
                case 430:
                    return ListItem.TYPE_PRODUCT2;
                case 152:
                case 376:
                case 416:
                case 467:
                case 493:
                case 3910:
                case 3917:
                    return betType;
            }
            return productType;
        }

        @Override
        public int getBetType() {
            return betType;
        }

        public ArrayList<ProductBean> getSubProductList() {
            return subProductList;
        }

        public boolean getIsShowTitle() {
            return isShowTitle;
        }

        public Object getTag() {
            return tag;
        }

        public long getMatchId() {
            return matchid;
        }

        public void setBetType(int betType) {
            this.betType = betType;
        }

        public void setSubProductList(ArrayList<ProductBean> subProductList) {
            this.subProductList = subProductList;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public void setMatchId(long matchid) {
            this.matchid = matchid;
        }

        public void setIsShowTitle(boolean isShowTitle) {
            this.isShowTitle = isShowTitle;
        }
    }

    /**
     * Always the last row that initData or initESportsData adds. Its height is set when it is
     * bound.
     */
    public class TailerItem extends ListItem{
        private int betType;

        public int getType(){
            return ListItem.TYPE_TAILER;
        }

        public void setBetType(int betType) {
            this.betType = betType;
        }
        public int getBetType() {
            return betType;
        }
    }

    /**
     * Builds rows immediately from an empty product list, so until setProductList is called the
     * adapter shows only the tailer row. matchBean must be non-null, because initData and the
     * filter read its sport type, tier and best-of-map values.
     */
    public OddsDetailAdapter(Context context, MatchBean matchBean, boolean isParlay, int category) {
        super();
        mMatchBean = matchBean;
        mProductList = new ArrayList<>();
        mContext = context;
        this.isParlay = isParlay;
        this.mCategory = category;
        initData();
    }

    /**
     * Replaces all inputs, rebuilds the rows and notifies, so every visible holder is bound again.
     * A null list makes initData return before clearing, so the previous rows stay while the
     * notification still fires.
     */
    public void setProductList(MatchBean matchBean, ArrayList<ProductBean> bean, boolean isParlay, int category) {
        this.isParlay = isParlay;
        mMatchBean = matchBean;
        mProductList = bean;
        mCategory = category;

        initData();
        notifyDataSetChanged();
    }

    /**
     * Gate that decides which beans can become rows. Its switch must list the same bet types as
     * ProductItem.getType. A bean accepted here but missing there would get view type -1, which is
     * also the tailer's type.
     */
    private boolean isSupportedBettype(int betType){
        if(ConstantUtil.getProductType(betType) != -1){
            return true;
        }
        switch(betType){
            case 5:
            case 11:
            case 15:
            case 26:
            case 126:
            case 151:
            case 152:
            case 187:
            case 202:
            case 376:
            case 384:
            case 416:
            case 430:
            case 467:
            case 493:
            case 3910:
            case 3917:
                return true;
        }
        return false;
    }

    /**
     * The steps run in order: filter, clear, then walk the beans in list order. Grouping therefore
     * depends on beans of one market arriving next to each other. Sport 43 takes the e-sports path
     * and returns. Other sports use one of two grouping rules chosen by isSupportNewBetViewLayout,
     * and both finish with a single TailerItem.
     */
    private void initData() {
        // With no product list the old rows are kept, because the method returns before
        // mDataList.clear.
        if (mProductList == null) return;

        // The filtered copy replaces the field before the rows are cleared, so the sport-43 path
        // also works on filtered beans.
        mProductList = filterByTierAndBestOfMap(mProductList);

        mDataList.clear();

        if(mMatchBean.getSportType() == 43){
            initESportsData();
            return;
        }
        // Resource id of the previous accepted bean. hasXYBetType and the XY split compare against
        // it to start a new row when the id changes.
        String lastResourceId = "";
        // Row currently being filled. It stays null until the first accepted bean, and each later
        // bean either joins it or replaces it.
        ProductItem productItem = null;
        for (int i=0; i<mProductList.size(); i++) {
            ProductBean bean = mProductList.get(i);
            // Skipped beans leave both productItem and lastResourceId untouched, so a bean of an
            // unsupported bet type between two beans of one market does not split their row.
            if (!isSupportedBettype(bean.getBetType())) continue;
            // Bet type 713 beans are kept only while their market status equals running, ignoring
            // case.
            if(bean.getBetType() == 713 && !bean.getMarketStatus().equalsIgnoreCase("running")) continue;

            //Handle specialLeague and specialMatch part.
            if(bean.getSpecialLeagueInfo() != null){
                // A frame row is added for every bean that carries special league info, even when
                // the bean then joins a row already in the list. In that case the frame lands
                // after that row.
                FrameItem itemFrame = new FrameItem(bean.getSpecialLeagueInfo(), bean.getSpecialMatchInfo());
                mDataList.add(itemFrame);
            }

            // For new-layout sports a new header/row pair starts when the match or bet type
            // changes or hasXYBetType reports a new resource-id split. Otherwise the bean joins
            // the current row with no size limit.
            if(ConstantUtil.isSupportNewBetViewLayout(mMatchBean.getSportType())){
                if(productItem == null || productItem.getMatchId() != bean.getMatchId() ||
                        productItem.getBetType() != bean.getBetType() || ConstantUtil.hasXYBetType(bean, lastResourceId)){
                    boolean isShowTitle = true;
                    // Bet types whose titles show the resource id keep a single header per bet
                    // type, or per two-character prefix when the id has four characters, and later
                    // rows of the same kind hide their own title. Example: when id 0101 opens a
                    // row and a new row later starts for 0102, the prefix 01 already has a header
                    // and a product row, so no header is added and isShowTitle becomes false.
                    if(ConstantUtil.isShowDisplayResourceId(bean.getBetType())){
                        if(bean.getResourceId().length() == 4){
                            if (!isExistHeaderBetTypeResourceId(bean.getBetType(), bean.getResourceId())) {
                                mDataList.add(createHeaderItem(mMatchBean.getSportType(), bean));
                            }
                            if(isExistProductBetTypeResourceId(bean.getBetType(), bean.getResourceId())){
                                isShowTitle = false;
                            }
                        } else {
                            if (!isExistHeaderBetType(bean.getBetType())) {
                                mDataList.add(createHeaderItem(mMatchBean.getSportType(), bean));
                            }
                            if(isExistProductBetType(bean.getBetType())){
                                isShowTitle = false;
                            }
                        }

                    } else {
                        // All other bet types get their own header for every new row.
                        mDataList.add(createHeaderItem(mMatchBean.getSportType(), bean));
                    }
                    productItem = new ProductItem();
                    productItem.setBetType(bean.getBetType());
                    productItem.setMatchId(bean.getMatchId());
                    productItem.setIsShowTitle(isShowTitle);
                    ArrayList<ProductBean> list = new ArrayList<>();
                    list.add(bean);
                    productItem.setSubProductList(list);
                    mDataList.add(productItem);
                } else {
                    // Same match, same bet type and no XY split, so the bean is added to the open
                    // row.
                    productItem.getSubProductList().add(bean);
                }
            } else if (productItem != null && productItem.getMatchId() == bean.getMatchId() &&
                    productItem.getBetType() == bean.getBetType() && !ConstantUtil.isFastMarketBetType(bean.getBetType())){
                //same match and bet type: add into the current item.
                if(ConstantUtil.hasXYBetType(bean) && !lastResourceId.equals(bean.getResourceId())) {
                    // In older layouts an XY bet type whose resource id differs from the previous
                    // bean starts a fresh header and row, even inside the same market.
                    mDataList.add(createHeaderItem(mMatchBean.getSportType(), bean));
                    productItem = new ProductItem();
                    productItem.setBetType(bean.getBetType());
                    productItem.setMatchId(bean.getMatchId());
                    productItem.setIsShowTitle(true);
                    ArrayList<ProductBean> list = new ArrayList<>();
                    list.add(bean);
                    productItem.setSubProductList(list);
                    mDataList.add(productItem);
                } else if(ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PRODUCT1, bean.getBetType())){
                    //for product 1 should only get max 3 per item.
                    if(productItem.getSubProductList().size() < 3){
                        // Product-1 bet types hold at most three beans per row. Example: five
                        // beans of one market give a row of three and a row of two, both under a
                        // single header.
                        productItem.getSubProductList().add(bean);
                    } else {
                        // The fourth bean opens a continuation row with no header and with
                        // isShowTitle left at its false default. The following beans fill this new
                        // row.
                        productItem = new ProductItem();
                        productItem.setBetType(bean.getBetType());
                        productItem.setMatchId(bean.getMatchId());
                        ArrayList<ProductBean> list = new ArrayList<>();
                        list.add(bean);
                        productItem.setSubProductList(list);
                        mDataList.add(productItem);
                    }
                } else {
                    // Bet types that are not product-1 add any number of beans to the current row.
                    productItem.getSubProductList().add(bean);
                }

            } else {
                // Reached for the first bean, for a change of match or bet type, and for every
                // fast-market bean. It applies the same header and title rules as the new-layout
                // path and then opens a one-bean row.
                boolean isShowTitle = true;
                if(ConstantUtil.isShowDisplayResourceId(bean.getBetType())){
                    if(bean.getResourceId().length() == 4){
                        if (!isExistHeaderBetTypeResourceId(bean.getBetType(), bean.getResourceId())) {
                            mDataList.add(createHeaderItem(mMatchBean.getSportType(), bean));
                        }
                        if(isExistProductBetTypeResourceId(bean.getBetType(), bean.getResourceId())){
                            isShowTitle = false;
                        }
                    } else {
                        if (!isExistHeaderBetType(bean.getBetType())) {
                            mDataList.add(createHeaderItem(mMatchBean.getSportType(), bean));
                        }
                        if(isExistProductBetType(bean.getBetType())){
                            isShowTitle = false;
                        }
                    }
                } else {
                    mDataList.add(createHeaderItem(mMatchBean.getSportType(), bean));
                }
                productItem = new ProductItem();
                productItem.setBetType(bean.getBetType());
                productItem.setMatchId(bean.getMatchId());
                productItem.setIsShowTitle(isShowTitle);
                ArrayList<ProductBean> list = new ArrayList<>();
                list.add(bean);
                productItem.setSubProductList(list);
                mDataList.add(productItem);
            }
            // Updated only after a bean is accepted and placed, so the next bean compares against
            // this one.
            lastResourceId = bean.getResourceId();
        }

        TailerItem tailerItem = new TailerItem();
        mDataList.add(tailerItem);
    }

    /**
     * 處理ESSport列表的刊頭
     */
    private void initESportsData(){
        // For sport 43, a HeaderBetTypeGroupItem is inserted whenever the e-sports bet-type group
        // changes, and inside group 16 whenever the resource id changes. Rows of bet type 9068
        // opened by a four-character resource id are not placed where they occur. They are kept in
        // tempCorrectionScoreDataMap and placed after a later group-16 title with the same id, or
        // at the end.
        int lastBetTypeGroup = -1; //儲存上一筆玩法群組
        String lastResourceId = "";
        ProductItem productItem = null;
        ProductBean bean;
        // Held 9068 rows keyed by resource id. LinkedHashMap keeps the order in which keys were
        // first put, and that order is used when the leftovers are appended.
        LinkedHashMap<String, ProductItem> tempCorrectionScoreDataMap = new LinkedHashMap<>();

        for (int i = 0; i < mProductList.size(); i++) {
            bean = mProductList.get(i);

            // Beans of unsupported bet types are skipped entirely, so they change neither
            // lastResourceId nor lastBetTypeGroup.
            if (isSupportedBettype(bean.getBetType())) {
                int betTypeGroup =  ConstantUtil.getESportsBetTypeGroup(bean.getBetType());

                if(betTypeGroup != -1 && lastBetTypeGroup != betTypeGroup){ //為電競並且不是前個資料的玩法群組，增加顯示巨型群組標題
                    HeaderBetTypeGroupItem headerBetTypeGroupItem = new HeaderBetTypeGroupItem(bean, betTypeGroup);
                    mDataList.add(headerBetTypeGroupItem);

                    // For group 16, the held row whose key equals this bean's resource id goes
                    // right after the group title, under a header built from its first bean. The
                    // key is removed whether or not a row was found.
                    if(betTypeGroup == 16){
                        ProductItem tempItem = tempCorrectionScoreDataMap.get(bean.getResourceId());
                        if(tempItem != null){ //找到剛好一樣資源ID的資料，增加到列表
                            mDataList.add(createHeaderItem(mMatchBean.getSportType(), tempItem.getSubProductList().get(0)));
                            mDataList.add(tempItem);
                        }
                        tempCorrectionScoreDataMap.remove(bean.getResourceId());
                    }
                } else if(betTypeGroup == 16 && !lastResourceId.equals(bean.getResourceId())){
                    // Inside group 16 each change of resource id gets its own group title.
                    // Example: ids A, A, B in group 16 give two titles, one before the first A and
                    // one before B.
                    HeaderBetTypeGroupItem headerBetTypeGroupItem = new HeaderBetTypeGroupItem(bean, betTypeGroup);
                    mDataList.add(headerBetTypeGroupItem);
                    ProductItem tempItem = tempCorrectionScoreDataMap.get(bean.getResourceId());
                    if(tempItem != null){ //找到剛好一樣資源ID的資料，增加到列表
                        mDataList.add(createHeaderItem(mMatchBean.getSportType(), tempItem.getSubProductList().get(0)));
                        mDataList.add(tempItem);
                    }
                    tempCorrectionScoreDataMap.remove(bean.getResourceId());
                }

                // Added after any group title and before this bean's own header and row.
                if(bean.getSpecialLeagueInfo() != null){
                    FrameItem itemFrame = new FrameItem(bean.getSpecialLeagueInfo(), bean.getSpecialMatchInfo());
                    mDataList.add(itemFrame);
                }

                // Unlike the non-e-sports path, an XY split here also requires this bean's
                // resource id to differ from the previous bean's.
                if(productItem == null || productItem.getMatchId() != bean.getMatchId() ||
                        productItem.getBetType() != bean.getBetType() ||
                        (ConstantUtil.hasXYBetType(bean, lastResourceId) && !lastResourceId.equals(bean.getResourceId()))){
                    // A held row still becomes the current productItem, so later beans of the same
                    // market join it while it waits in the map.
                    boolean isParked = bean.getBetType() == 9068 && bean.getResourceId().length() == 4;
                    if(!isParked) mDataList.add(createHeaderItem(mMatchBean.getSportType(), bean));
                    productItem = new ProductItem();
                    productItem.setBetType(bean.getBetType());
                    productItem.setMatchId(bean.getMatchId());
                    productItem.setIsShowTitle(true);
                    ArrayList<ProductBean> list = new ArrayList<>();
                    list.add(bean);
                    productItem.setSubProductList(list);
                    if(!isParked) mDataList.add(productItem);
                } else {
                    productItem.getSubProductList().add(bean);
                }
                lastResourceId = bean.getResourceId();
                // Stores the current row under this bean's resource id whenever the row's bet type
                // is 9068 and the id has four characters. Putting an existing key again keeps its
                // original position in the map.
                if(productItem.getBetType() == 9068 && bean.getResourceId().length() == 4){
                    tempCorrectionScoreDataMap.put(bean.getResourceId(), productItem);
                }

                // Updated only for supported beans, so a group change is measured against the last
                // supported bean.
                lastBetTypeGroup = betTypeGroup;
            }
        }
        // Each held row still in the map gets a new group-16 title and a header built from its
        // first bean, in map order, before the tailer.
        if(tempCorrectionScoreDataMap.size() > 0){
            for (Object key : tempCorrectionScoreDataMap.keySet()){ //未放進列表的暫存資料，直接增加到列表裡
                productItem = tempCorrectionScoreDataMap.get(key);
                if(productItem != null){
                    bean = productItem.getSubProductList().get(0);
                    HeaderBetTypeGroupItem headerBetTypeGroupItem = new HeaderBetTypeGroupItem(bean, 16);
                    mDataList.add(headerBetTypeGroupItem);
                    mDataList.add(createHeaderItem(mMatchBean.getSportType(), bean));
                    mDataList.add(productItem);
                }
            }
        }

        TailerItem tailerItem = new TailerItem();
        mDataList.add(tailerItem);
    }

    /**
     * The returned header records the bean that opened the row. Its bet type drives getType, its
     * resource id fills title placeholders and feeds isExistHeaderBetTypeResourceId, and its match
     * id is used for team names.
     */
    private HeaderItem createHeaderItem(int sportType, ProductBean bean) {
        HeaderItem headerItem = new HeaderItem();
        headerItem.setBetType(bean.getBetType());
        headerItem.setSportType(sportType);
        headerItem.setMatchID(bean.getMatchId());
        headerItem.firstProductBean = bean;
        return headerItem;
    }

    // For sport types 1 and 2, drops bet type 1/3 products sorted beyond the tier
    // and bet type 7/8 products sorted beyond the best-of-map count.
    private ArrayList<ProductBean> filterByTierAndBestOfMap(ArrayList<ProductBean> mProductList){
        // Returns a new list and leaves the input list unchanged.
        Log.i("filterByTierAndBestOfMap", "mMatchBean.tier=" + mMatchBean.getTier() + " mMatchBean.bestOfMap=" + mMatchBean.getBestOfMap());
        ArrayList<ProductBean> beanList = new ArrayList<>();
        for(int j=0; j < mProductList.size(); j++){
            int betType = ((ProductBean)mProductList.get(j)).getBetType();
            // Sports other than 1 and 2 pass through whole. For those two, beans are dropped only
            // when their sort exceeds the limit. Example: with tier 2, bet-type-1 beans sorted 1
            // and 2 stay and one sorted 3 is dropped. Bet types other than 1, 3, 7 and 8 always
            // stay.
            if(mMatchBean.getSportType() != 1 && mMatchBean.getSportType() != 2){
                beanList.add(mProductList.get(j));
                continue;
            }
            if(betType == 1 || betType == 3){
                if(((ProductBean)mProductList.get(j)).getSort() > mMatchBean.getTier()){
                    continue;
                }
                Log.i("filterByTierAndBestOfMap","add betType: " + betType + " sort:" + ((ProductBean)mProductList.get(j)).getSort());
            } else if(betType == 7 || betType == 8){
                if(((ProductBean)mProductList.get(j)).getSort() > mMatchBean.getBestOfMap()){
                    continue;
                }
                Log.i("filterByTierAndBestOfMap","add betType: " + betType + " sort:" + ((ProductBean)mProductList.get(j)).getSort());
            }
            beanList.add(mProductList.get(j));
        }
        return beanList;
    }

    /**
     * Linear scan over the rows built so far in this rebuild. It keeps one header per bet type for
     * resource-id bet types.
     */
    private boolean isExistHeaderBetType(final int betType){
        for(int i=0; i<mDataList.size(); i++) {
            if((mDataList.get(i) instanceof HeaderItem) && ((HeaderItem)mDataList.get(i)).betType == betType){
                return true;
            }
        }
        return false;
    }

    /**
     * Matches a header of the same bet type whose first bean's resource id has the same first two
     * characters as resourceId. Example: 0203 matches a header opened by 0201 but not one opened
     * by 0301. Both ids need at least two characters for substring.
     */
    private boolean isExistHeaderBetTypeResourceId(final int betType, final String resourceId){
        for(int i=0; i<mDataList.size(); i++) {
            if((mDataList.get(i) instanceof HeaderItem) && ((HeaderItem)mDataList.get(i)).betType == betType &&
                    (((HeaderItem)mDataList.get(i)).firstProductBean.getResourceId().substring(0, 2).compareTo(resourceId.substring(0, 2)) == 0)){
                return true;
            }
        }
        return false;
    }

    /**
     * Tells initData whether a row of this bet type already exists, which decides whether the new
     * row shows its title.
     */
    private boolean isExistProductBetType(final int betType){
        for(int i = 0; i < mDataList.size(); i++) {
            if((mDataList.get(i) instanceof ProductItem) && ((ProductItem)mDataList.get(i)).betType == betType){
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the first sub-bean's resource id by its first two characters, the same rule
     * isExistHeaderBetTypeResourceId uses for headers.
     */
    private boolean isExistProductBetTypeResourceId(final int betType, final String resourceId){
        for(int i = 0; i < mDataList.size(); i++) {
            if(mDataList.get(i) instanceof ProductItem && ((ProductItem)mDataList.get(i)).betType == betType &&
                    ((ProductItem) mDataList.get(i)).getSubProductList().get(0).getResourceId().substring(0, 2).compareTo(resourceId.substring(0, 2)) == 0){

                return true;
            }
        }
        return false;
    }

    /**
     * Twelve listed bet types label the two columns with the home and away names of the product's
     * own match. Every other bet type gets the big/small titles from resources. The labels of the
     * top block and of the _b block are always set together.
     */
    private void handleProductTitle(OddsDetailHolder detailHolder, int betType, MatchBean matchBean, long productMatchID){
        switch(betType){
            case 1:
            case 7:
            case 17:
            case 153:
            case 155:
            case 183:
            case 219:
            case 609:
            case 701:
            case 704:
            case 708:
            case 3904:


                detailHolder.title0.setText(ConstantUtil.getHomeNameWithNeutral(matchBean, productMatchID));
                detailHolder.title1.setText(ConstantUtil.getAwayName(matchBean, productMatchID));
                detailHolder.title0_b.setText(ConstantUtil.getHomeNameWithNeutral(matchBean, productMatchID));
                detailHolder.title1_b.setText(ConstantUtil.getAwayName(matchBean, productMatchID));
                break;

            default:
                detailHolder.title0.setText(mContext.getString(R.string.MatchDetailBetTitleBig));
                detailHolder.title1.setText(mContext.getString(R.string.MatchDetailBetTitleSmall));
                detailHolder.title0_b.setText(mContext.getString(R.string.MatchDetailBetTitleBig));
                detailHolder.title1_b.setText(mContext.getString(R.string.MatchDetailBetTitleSmall));
        }
    }

    /**
     * Places the BetBeans of the row's first sub-product into three fixed fields by sid, compared
     * in lower case. Bet type 151 and the two PD2 groups use a short mapping, and sids it does not
     * list are skipped. All other bet types use a longer mapping whose default sends any unlisted
     * sid to the third field.
     */
    private void handleProduct2Item(OddsDetailHolder2 holder, ProductItem productItem){
        final BetView[] betFields = new BetView[] {holder.betField0, holder.betField1, holder.betField2};

        ProductBean bean = productItem.getSubProductList().get(0);
        ArrayList<BetBean> list = bean.getBetList();

        // Fields left without a matching sid keep the none state that clearAllData sets here.
        holder.clearAllData();

        // When the bet list is missing or empty, the first field shows a diagnostic text instead
        // of odds and nothing is clickable.
        if (list == null || list.size() <=0){
            betFields[0].setOddsNone(false);
            betFields[0].setBetOdds("NF-Size:0");
        } else if(bean.getBetType() == 151 ||
                ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP5, bean.getBetType()) ||
                ConstantUtil.isContainBetType(ConstantUtil.BET_TYPE_PD2_GROUP6, bean.getBetType())
        ){
            // Each matched field becomes visible, shows the bet through handleSimpleOddsDisplay
            // and gets this adapter as its click listener.
            for (BetBean betBean : list) {
                switch (betBean.getSid().toLowerCase()) {
                    case "h":
                    case "o":
                    case "1h":
                    case "1x":
                        betFields[0].setOddsNone(false);
                        betFields[0].handleSimpleOddsDisplay(mMatchBean, bean, betBean, isParlay);
                        betFields[0].setOnClickListener(this);
                        break;

                    case "a":
                    case "e":
                    case "2h":
                    case "2x":
                        betFields[1].setOddsNone(false);
                        betFields[1].handleSimpleOddsDisplay(mMatchBean, bean, betBean, isParlay);
                        betFields[1].setOnClickListener(this);
                        break;

                    case "n":
                    case "u":
                    case "12":
                        betFields[2].setOddsNone(false);
                        betFields[2].handleSimpleOddsDisplay(mMatchBean, bean, betBean, isParlay);
                        betFields[2].setOnClickListener(this);
                        break;

                }
            }
        } else {
            for (BetBean betBean : list) {
                switch (betBean.getSid().toLowerCase()) {
                    case "1":
                    case "h":
                    case "o":
                    case "g0":
                    case "1x":
                    case "0-1":
                    case "0-8":
                    case "0-4":
                    case "hd":
                    case "1h":
                        betFields[0].setOddsNone(false);
                        betFields[0].handleSimpleOddsDisplay(mMatchBean, bean, betBean, isParlay);
                        betFields[0].setOnClickListener(this);
                        break;
                    case "x":
                    case "n":
                    case "ha":
                    case "ng":
                    case "g1":
                    case "2h":
                    case "2-3":
                    case "5-6":
                    case "9-11":
                    case "12":
                        betFields[1].setOddsNone(false);
                        betFields[1].handleSimpleOddsDisplay(mMatchBean, bean, betBean, isParlay);
                        betFields[1].setOnClickListener(this);
                        break;
                    case "2":
                    case "a":
                    case "e":
                    case "g2":
                    case "u":
                    case "7-over":
                    case "12-over":
                    case "4-over":
                    case "da":
                    case "tie":
                    case "2x":
                    default:
                        betFields[2].setOddsNone(false);
                        betFields[2].handleSimpleOddsDisplay(mMatchBean, bean, betBean, isParlay);
                        betFields[2].setOnClickListener(this);
                        break;
                }
            }
        }

        // Only the first sub-product is displayed. When the row has more than one, the first
        // field's text is replaced with a marker.
        if (productItem.subProductList.size() > 1)betFields[0].setBetOdds("More Product!!");

    }

    /**
     * Two-column layout for bet types 468 (sids h and a) and 469 (sids o and u). Each column gets
     * an OddsSpecialDataAdapter over that bet's info, created on the first bind and refreshed
     * later. The final constructor argument, 0 to 3, is a different index for each column role.
     * Clicking a column opens the single-bet layout for that side's BetBean.
     */
    private void handleProduct7(RecyclerView.ViewHolder holder, ProductItem item){
        ProductBean bean = item.getSubProductList().get(0);

        OddsDetailHolder7 detailHolder = (OddsDetailHolder7)holder;

        // Other bet types skip both branches and only have their close-price overlays updated.
        if(item.getBetType() == 468){
            detailHolder.textHomeOver.setText(R.string.MatchDetailBetTitleHome );
            detailHolder.textAwayUnder.setText(R.string.MatchDetailBetTitleAway);

            OddsSpecialDataAdapter homeAdapter = (OddsSpecialDataAdapter)detailHolder.myHomeOddsRecycler.getAdapter();
            OddsSpecialDataAdapter awayAdapter = (OddsSpecialDataAdapter)detailHolder.myAwayOddsRecycler.getAdapter();
            BetBean betBeanHome = findBetBeanBySid(bean.getBetList(), "h");
            BetBean betBeanAway = findBetBeanBySid(bean.getBetList(), "a");

            boolean isClosePrice = bean.getMarketStatus().equalsIgnoreCase("closeprice");

            // If either side's bet is missing, the method returns before the adapters, click
            // listeners and close-price overlays are updated.
            if(betBeanHome == null || betBeanAway == null) return;
            if (homeAdapter == null){
                homeAdapter = new OddsSpecialDataAdapter(mContext, betBeanHome.getInfo(), isClosePrice, 0);
                detailHolder.myHomeOddsRecycler.setAdapter(homeAdapter);
            } else {
                homeAdapter.setRawData(betBeanHome.getInfo(), isClosePrice);
            }

            if (awayAdapter == null){
                awayAdapter = new OddsSpecialDataAdapter(mContext, betBeanAway.getInfo(), isClosePrice, 1);
                detailHolder.myAwayOddsRecycler.setAdapter(awayAdapter);
            } else {
                awayAdapter.setRawData(betBeanAway.getInfo(), isClosePrice);
            }

            detailHolder.frameAwayUnder.setOnClickListener(v -> showAwayBet(bean, betBeanAway, v));
            detailHolder.frameHomeOver.setOnClickListener(v -> showHomeBet(bean, betBeanHome, v));


        } else if(item.getBetType() == 469 ){
            detailHolder.textHomeOver.setText(R.string.MatchDetailBetTitleEqualsBig );
            detailHolder.textAwayUnder.setText(R.string.MatchDetailBetTitleEqualsSmall);

            OddsSpecialDataAdapter overAdapter = (OddsSpecialDataAdapter)detailHolder.myHomeOddsRecycler.getAdapter();
            OddsSpecialDataAdapter underAdapter = (OddsSpecialDataAdapter)detailHolder.myAwayOddsRecycler.getAdapter();
            BetBean betBeanOver = findBetBeanBySid(bean.getBetList(), "o");
            BetBean betBeanUnder = findBetBeanBySid(bean.getBetList(), "u");

            boolean isClosePrice = bean.getMarketStatus().equalsIgnoreCase("closeprice");

            if(betBeanOver == null || betBeanUnder == null) return;
            if (overAdapter == null){
                overAdapter = new OddsSpecialDataAdapter(mContext, betBeanOver.getInfo(), isClosePrice, 2);
                detailHolder.myHomeOddsRecycler.setAdapter(overAdapter);
            } else {
                overAdapter.setRawData(betBeanOver.getInfo(), isClosePrice);
            }

            if (underAdapter == null){
                underAdapter = new OddsSpecialDataAdapter(mContext, betBeanUnder.getInfo(), isClosePrice, 3);
                detailHolder.myAwayOddsRecycler.setAdapter(underAdapter);
            } else {
                underAdapter.setRawData(betBeanUnder.getInfo(), isClosePrice);
            }

            detailHolder.frameAwayUnder.setOnClickListener(v -> showUnderBet(bean, betBeanUnder, v));
            detailHolder.frameHomeOver.setOnClickListener(v -> showOverBet(bean, betBeanOver, v));

        }
        ((OddsDetailHolder7) holder).handleCPStatus(bean);
    }

    /**
     * Shared by 416 and 152. On close price, frameField3 becomes INVISIBLE (keeping its space) and
     * the full odds list collapses. Spinner adapters are created on a holder's first bind and get
     * the current options on later binds (FT only while no HT pick narrows it). The listeners
     * are set again on every bind, so they use the current bean, betType and FT list.
     */
    private void handleBetType416_152(RecyclerView.ViewHolder holder, final ProductItem item){
        // Only the first sub-product drives the spinner and the single bet field. The whole list
        // feeds the full-odds grid.
        final ProductBean bean = item.getSubProductList().get(0);

        final OddsDetailSpinnerHolder detailHolder = (OddsDetailSpinnerHolder)holder;
        OddsDetailBetAdapter betAdapter = (OddsDetailBetAdapter)detailHolder.recyclerView.getAdapter();
        final int betType = bean.getBetType();

        // Outside close price the full list keeps the visibility that the toggle button last gave
        // this holder.
        boolean isClosePrice = bean.getMarketStatus().equalsIgnoreCase("closeprice");
        detailHolder.frameField3.setVisibility(isClosePrice?View.INVISIBLE:View.VISIBLE);
        if(isClosePrice){
            detailHolder.recyclerView.setVisibility(View.GONE);
            detailHolder.buttonDisplay.setText(R.string.str_title_view_full_odds);
        }

        // One OddsDetailBetAdapter per holder. Later binds only give it the current list and
        // parlay flag.
        if (betAdapter == null){
            betAdapter = new OddsDetailBetAdapter(mContext, mMatchBean, item.getSubProductList(), isParlay);
            detailHolder.recyclerView.setAdapter(betAdapter);
        }else{
            betAdapter.setProductBeanList(mMatchBean, item.getSubProductList(), isParlay);
        }

        // The click listener is set again on every bind and only flips the holder's list
        // visibility and button text.
        detailHolder.buttonDisplay.setOnClickListener(v -> toggleSpinnerList416(detailHolder, v));


        ArrayList<Integer> spinnerList_HT = null;
        ArrayList<Integer> spinnerList_FT = null;
        // Bet type 416 options are built with the live home and away scores. Bet type 152 uses the
        // options without scores.
        if(bean.getBetType() == 416){
            spinnerList_HT = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), "HT_option", mMatchBean.getHomeScore(), mMatchBean.getAwayScore());
            spinnerList_FT = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), "FT_option", mMatchBean.getHomeScore(), mMatchBean.getAwayScore());
        } else {
            spinnerList_HT = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), "HT_option");
            spinnerList_FT = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), "FT_option");
        }


        OddsSpinnerAdapter adapter = (OddsSpinnerAdapter) detailHolder.spinner_ht.getAdapter();
        if (adapter == null){
            adapter = new OddsSpinnerAdapter(mContext, spinnerList_HT, betType);
            detailHolder.spinner_ht.setAdapter(adapter);
            detailHolder.spinner_ht.setSpinnerEventsListener(mSpinnerEventListener);
        } else {
            adapter.setData(spinnerList_HT, betType);
        }

        // A fresh copy is captured for the HT listener below, which is itself created again on
        // every bind.
        final ArrayList<Integer> mFtList = spinnerList_FT;
            detailHolder.spinner_ht.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int ht = (int)parent.getSelectedItem();

                    // An HT value of -2 leaves only the first FT option. A positive HT removes
                    // each non-negative FT option that scoreFilter rejects. Zero and other
                    // negatives restore the full list. Every case installs a new FT adapter, so
                    // the FT spinner's events listener is not attached to it.
                    if (ht == -2){
                        ArrayList<Integer> spinnerListHolder = new ArrayList<>();
                        spinnerListHolder.add(mFtList.get(0));

                        detailHolder.spinner_ft.setAdapter(new OddsSpinnerAdapter(mContext, spinnerListHolder, betType));

                    }else if (ht > 0){
                        // The filter runs on a copy, so mFtList keeps every option for later
                        // picks.
                        ArrayList<Integer> spinnerListHolder = new ArrayList<>(mFtList);

                        for (Iterator<Integer> iter = spinnerListHolder.iterator(); iter.hasNext();) {
                            int ft = iter.next();

                            if (ft < 0){
                                //negative options are kept
                            }else if (scoreFilter(ht, ft)){
                                // Example: HT 12 keeps FT 23 and removes FT 21, because 1 in the
                                // second place of 21 is below 2.
                                iter.remove();
                            }
                        }

                        detailHolder.spinner_ft.setAdapter(new OddsSpinnerAdapter(mContext, spinnerListHolder, betType));

                    }else{
                        detailHolder.spinner_ft.setAdapter(new OddsSpinnerAdapter(mContext, mFtList, betType));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        adapter = (OddsSpinnerAdapter) detailHolder.spinner_ft.getAdapter();
        if (adapter == null){
            adapter = new OddsSpinnerAdapter(mContext, spinnerList_FT, betType);
            detailHolder.spinner_ft.setAdapter(adapter);
            detailHolder.spinner_ft.setSpinnerEventsListener(mSpinnerEventListener);
        } else {
            // FT options that an HT pick narrowed (-2 or a positive HT, see the HT listener) stay.
            Object ht = detailHolder.spinner_ht.getSelectedItem();
            if (ht == null || ((int) ht != -2 && (int) ht <= 0))
                adapter.setData(spinnerList_FT, betType);
        }
        // Every FT pick recomputes the sid and refreshes the single bet field.
        detailHolder.spinner_ft.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    handleOddsDisplay(detailHolder, bean, betType);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        // Refreshes the bet field on each bind for the current picks, whether or not a selection
        // event fires.
        handleOddsDisplay(detailHolder, bean, betType);

    }

    /**
     * Same layout as 416/152, with three differences. The HT options are trimmed by the current
     * total score. The FT list for each HT pick is loaded from its own resource key. Both spinners
     * get their adapter and listener only when they have no adapter yet, so later binds do not
     * replace them.
     */
    private void handleBetType467(RecyclerView.ViewHolder holder, final ProductItem item){
        final ProductBean bean = item.getSubProductList().get(0);

        final OddsDetailSpinnerHolder detailHolder = (OddsDetailSpinnerHolder) holder;

        int betType = bean.getBetType();

        // At close price the frame and the full list are hidden just as in the 416/152 handler.
        boolean isClosePrice = bean.getMarketStatus().equalsIgnoreCase("closeprice");
        detailHolder.frameField3.setVisibility(isClosePrice?View.INVISIBLE:View.VISIBLE);
        if(isClosePrice){
            detailHolder.recyclerView.setVisibility(View.GONE);
            detailHolder.buttonDisplay.setText(R.string.str_title_view_full_odds);
        }

        OddsDetailBetAdapter betAdapter = (OddsDetailBetAdapter) detailHolder.recyclerView.getAdapter();
        if (betAdapter == null){
            betAdapter = new OddsDetailBetAdapter(mContext, mMatchBean, item.getSubProductList(), isParlay);
            detailHolder.recyclerView.setAdapter(betAdapter);
        }else{
            betAdapter.setProductBeanList(mMatchBean, item.getSubProductList(), isParlay);
        }
        // The toggle works like the one in the 416/152 handler.
        detailHolder.buttonDisplay.setOnClickListener(v -> toggleSpinnerList467(detailHolder, v));

        // The 467 HT options come without scores; the score trimming happens just below.
        ArrayList<Integer> spinnerList_HT = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), "HT_option");

        int newHomeScore = mMatchBean.getHomeScore();
        int newAwayScore = mMatchBean.getAwayScore();
        int currentSum = newHomeScore + newAwayScore;

        // Removes each non-negative HT option below the current total and steps i back after each
        // removal so no entry is skipped. Example: a 2-1 score gives a total of 3, so options 0, 1
        // and 2 go and 3 and above stay.
        for(int i=0; i<spinnerList_HT.size(); i++){
            int item_HT = spinnerList_HT.get(i);

            if(item_HT < 0){
                //negative options are kept
            }else if(currentSum > item_HT){
                spinnerList_HT.remove(i);
                i--;
            }
        }


        OddsSpinnerAdapter adapter = (OddsSpinnerAdapter) detailHolder.spinner_ht.getAdapter();
        if (adapter == null){
            adapter = new OddsSpinnerAdapter(mContext, spinnerList_HT, betType);
            detailHolder.spinner_ht.setAdapter(adapter);
            detailHolder.spinner_ht.setSpinnerEventsListener(mSpinnerEventListener);


            detailHolder.spinner_ht.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int ht = (int)parent.getSelectedItem();
                    ArrayList<Integer> spinnerList_FT;

                    // -2 keeps only the first entry of the g0 list. Zero and other negatives use
                    // the full g0 list.
                    if (ht == -2){
                        spinnerList_FT = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), "g0_FT_option");
                        ArrayList<Integer> spinnerListHolder = new ArrayList<>();
                        spinnerListHolder.add(spinnerList_FT.get(0));

                        detailHolder.spinner_ft.setAdapter(new OddsSpinnerAdapter(mContext, spinnerListHolder, betType));

                    }else if (ht > 0){
                        // Example: HT 2 loads the list under g2_FT_option.
                        spinnerList_FT = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), "g" + ht + "_FT_option");

                        detailHolder.spinner_ft.setAdapter(new OddsSpinnerAdapter(mContext, spinnerList_FT, betType));

                    }else{
                        spinnerList_FT = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), "g0_FT_option");

                        detailHolder.spinner_ft.setAdapter(new OddsSpinnerAdapter(mContext, spinnerList_FT, betType));

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        // The first FT adapter uses the g0 list, the same list an HT of zero would pick.
        adapter = (OddsSpinnerAdapter) detailHolder.spinner_ft.getAdapter();
        if (adapter == null){
            ArrayList<Integer> spinnerList_FT = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), "g0_FT_option");

            adapter = new OddsSpinnerAdapter(mContext, spinnerList_FT, betType);
            detailHolder.spinner_ft.setAdapter(adapter);
            detailHolder.spinner_ft.setSpinnerEventsListener(mSpinnerEventListener);
            detailHolder.spinner_ft.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    handleOddsDisplay(detailHolder, bean, betType);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        // Refreshes the bet field for the current picks on each bind.
        handleOddsDisplay(detailHolder, bean, betType);
    }

    /**
     * Same flow as 467 except that the resource keys are plain numbers and the HT options are not
     * trimmed by score. Example: HT 3 loads 3_FT_option, while -2 keeps only the first entry of
     * 0_FT_option.
     */
    private void handleBetType493(RecyclerView.ViewHolder holder, final ProductItem item){
        final ProductBean bean = item.getSubProductList().get(0);

        final OddsDetailSpinnerHolder detailHolder = (OddsDetailSpinnerHolder)holder;
        OddsDetailBetAdapter betAdapter = (OddsDetailBetAdapter)detailHolder.recyclerView.getAdapter();
        final int betType = bean.getBetType();

        boolean isClosePrice = bean.getMarketStatus().equalsIgnoreCase("closeprice");
        detailHolder.frameField3.setVisibility(isClosePrice?View.INVISIBLE:View.VISIBLE);
        if(isClosePrice){
            detailHolder.recyclerView.setVisibility(View.GONE);
            detailHolder.buttonDisplay.setText(R.string.str_title_view_full_odds);
        }

        if (betAdapter == null){
            betAdapter = new OddsDetailBetAdapter(mContext, mMatchBean, item.getSubProductList(), isParlay);
            detailHolder.recyclerView.setAdapter(betAdapter);
        }else{
            betAdapter.setProductBeanList(mMatchBean, item.getSubProductList(), isParlay);
        }
        detailHolder.buttonDisplay.setOnClickListener(v -> toggleSpinnerList493(detailHolder, v));


        // The HT list is fetched on every bind but used only when the HT spinner has no adapter
        // yet.
        ArrayList<Integer> spinnerList_HT = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), "HT_option");

        OddsSpinnerAdapter adapter = (OddsSpinnerAdapter) detailHolder.spinner_ht.getAdapter();
        if (adapter == null){
            adapter = new OddsSpinnerAdapter(mContext, spinnerList_HT, betType);
            detailHolder.spinner_ht.setAdapter(adapter);
            detailHolder.spinner_ht.setSpinnerEventsListener(mSpinnerEventListener);

            detailHolder.spinner_ht.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int ht = (int)parent.getSelectedItem();
                    ArrayList<Integer> spinnerList_FT;

                    if (ht == -2){
                        spinnerList_FT = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), "0_FT_option");
                        ArrayList<Integer> spinnerListHolder = new ArrayList<>();
                        spinnerListHolder.add(spinnerList_FT.get(0));

                        detailHolder.spinner_ft.setAdapter(new OddsSpinnerAdapter(mContext, spinnerListHolder, betType));

                    }else if (ht > 0){
                        // A positive HT picks the FT list stored under its own number.
                        spinnerList_FT = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), ht + "_FT_option");
                        detailHolder.spinner_ft.setAdapter(new OddsSpinnerAdapter(mContext, spinnerList_FT, betType));

                    }else{
                        spinnerList_FT = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), "0_FT_option");
                        detailHolder.spinner_ft.setAdapter(new OddsSpinnerAdapter(mContext, spinnerList_FT, betType));

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        adapter = (OddsSpinnerAdapter) detailHolder.spinner_ft.getAdapter();
        if (adapter == null){
            ArrayList<Integer> spinnerList_FT = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), "0_FT_option");

            adapter = new OddsSpinnerAdapter(mContext, spinnerList_FT, betType);
            detailHolder.spinner_ft.setAdapter(adapter);
            detailHolder.spinner_ft.setSpinnerEventsListener(mSpinnerEventListener);
            detailHolder.spinner_ft.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    handleOddsDisplay(detailHolder, bean, betType);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        handleOddsDisplay(detailHolder, bean, betType);
    }

    /**
     * Binds the five-slot goal/miss picker for each team. Each checkbox's tag is its slot index,
     * which the change handlers read back to update DataManager and recompute the odds. The
     * listeners are attached before updateBetType376OddsStatus restores the checked states from
     * DataManager, so that restore also runs the handlers of boxes whose state changes.
     */
    private void handleBetType376(RecyclerView.ViewHolder holder, ProductItem item){
        final DataManager dm = DataManager.getInstance();

        final ProductBean bean = item.getSubProductList().get(0);

        final OddsDetailBetType376Holder detailHolder = ((OddsDetailBetType376Holder)holder);

        detailHolder.txtHomeGoalTitle.setText(mContext.getText(R.string.str_title_goal));
        detailHolder.txtHomeMissTitle.setText(mContext.getText(R.string.str_title_miss));
        detailHolder.txtAwayGoalTitle.setText(mContext.getText(R.string.str_title_goal));
        detailHolder.txtAwayMissTitle.setText(mContext.getText(R.string.str_title_miss));

        detailHolder.btnReset.setText(mContext.getString(R.string.str_title_reset));

        for (int i = 0; i < detailHolder.btnHomeGoal.length; i++) {
            CheckBox cb = detailHolder.btnHomeGoal[i];
            // The tag must be the slot index 0 to 4, because the handlers cast it to int and use
            // it to index the holder arrays and DataManager slots.
            cb.setTag(i);
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> onHomeGoalCheckedChanged(this, detailHolder, dm, bean, buttonView, isChecked));
        }

        for (int i = 0; i < detailHolder.btnHomeMiss.length; i++) {
            CheckBox cb = detailHolder.btnHomeMiss[i];
            cb.setTag(i);
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onHomeMissCheckedChanged(detailHolder, dm, bean, buttonView, isChecked);
            });
        }

        for (int i = 0; i < detailHolder.btnAwayGoal.length; i++) {
            CheckBox cb = detailHolder.btnAwayGoal[i];
            cb.setTag(i);
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onAwayGoalCheckedChanged(detailHolder, dm, bean, buttonView, isChecked);
            });
        }

        for (int i = 0; i < detailHolder.btnAwayMiss.length; i++) {
            CheckBox cb = detailHolder.btnAwayMiss[i];
            cb.setTag(i);
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> onAwayMissCheckedChanged(this, detailHolder, dm, bean, buttonView, isChecked));
        }

        // The reset button unchecks every box and then recomputes.
        detailHolder.btnReset.setOnClickListener(v -> resetBetType376Selection(detailHolder, bean, v));

        // Team names come from the match that the row's first bean belongs to.
        detailHolder.txtHomeTeamName.setText(ConstantUtil.getHomeNameWithNeutral(mMatchBean, bean.getMatchId()));
        detailHolder.txtAwayTeamName.setText(ConstantUtil.getAwayName(mMatchBean, bean.getMatchId()));


        // The reset button starts disabled. updateBetType376OddsStatus enables it once any enabled
        // box is checked.
        detailHolder.btnReset.setEnabled(false);
        updateBetType376OddsStatus(detailHolder, bean);
    }

    /**
     * Single-spinner variant used for 3910 and 3917. One option list feeds one BetView through
     * handleOddsDisplay, and an OddsDetailBetProduct2Adapter shows the full list.
     */
    private void handleBetType3910_3917(RecyclerView.ViewHolder holder, final ProductItem item){
        ArrayList<ProductBean> productBeanList = item.getSubProductList();
        final ProductBean bean = productBeanList.get(0);

        final OddsDetailSingleSpinnerHolder detailHolder = (OddsDetailSingleSpinnerHolder)holder;

        OddsDetailBetProduct2Adapter betAdapter = (OddsDetailBetProduct2Adapter)detailHolder.recyclerView.getAdapter();
        final int betType = bean.getBetType();

        boolean isClosePrice = bean.getMarketStatus().equalsIgnoreCase("closeprice");
        detailHolder.frameField3.setVisibility(isClosePrice?View.INVISIBLE:View.VISIBLE);

        if(isClosePrice){
            detailHolder.recyclerView.setVisibility(View.GONE);
            detailHolder.buttonDisplay.setText(R.string.str_title_view_full_odds);
        }

        if (betAdapter == null){
            betAdapter = new OddsDetailBetProduct2Adapter(mContext, mMatchBean, item.getSubProductList(), isParlay);
            detailHolder.recyclerView.setAdapter(betAdapter);
        }else{
            betAdapter.setProductBeanList(mMatchBean, item.getSubProductList(), isParlay);
        }

        // The toggle works like the two-spinner version but on this holder's two-column list.
        detailHolder.buttonDisplay.setOnClickListener(v -> toggleSingleSpinnerList(detailHolder, v));

        ArrayList<Integer> spinnerList;

        // At close price the options come from live set scores. Otherwise they come from the bean
        // itself.
        if(isClosePrice){
            String matchResultString = bean.getResourceId();
            int homeLiveScore = 0, awayLiveScore = 0, setID;
            // The first two characters of the resource id are parsed as the set number passed to
            // getSetScore. Example: id 0301 reads set 3. Shorter ids leave both scores at 0.
            if(matchResultString.length() >= 2){
                setID = Integer.parseInt(matchResultString.substring(0, 2));
                homeLiveScore = mMatchBean.getLiveScore().getSetScore(1, setID);
                awayLiveScore = mMatchBean.getLiveScore().getSetScore(2, setID);
            }
            spinnerList = ConstantUtil.getIntArrayListByBetType(mContext, bean.getBetType(), "option", homeLiveScore, awayLiveScore);
        } else {
            spinnerList = ConstantUtil.getIntArrayListByBetType(mContext, bean, "option");
        }

        // The adapter and listener are created only once per holder. Later binds replace only the
        // data through setData.
        OddsSpinnerAdapter adapter = (OddsSpinnerAdapter) detailHolder.spinner.getAdapter();
        if (adapter == null){
            adapter = new OddsSpinnerAdapter(mContext, spinnerList, betType);
            detailHolder.spinner.setAdapter(adapter);
            detailHolder.spinner.setSpinnerEventsListener(mSpinnerEventListener);

            detailHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    handleOddsDisplay(detailHolder, bean, betType);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        else{
            adapter.setData(spinnerList, betType);
        }

        handleOddsDisplay(detailHolder, bean, betType);
    }

    /**
     * Turns the two spinner picks into a string-resource name BetSid_bet<betType>_<HT part><FT
     * part>, reads that resource, and finds the BetBean whose sid matches the resource text.
     * Example: for 416 with HT 1 and FT 2 the name is BetSid_bet416_0102.
     */
    private void handleOddsDisplay(OddsDetailSpinnerHolder holder, ProductBean productBean, int mappingType){
        int first = (int)holder.spinner_ht.getSelectedItem();
        int second = (int)holder.spinner_ft.getSelectedItem();

        // A negative pick on either spinner shows the none state and removes the click listener.
        if(first < 0 || second < 0){
            holder.betField.setOddsNone(true);
            holder.betField.setOnClickListener(null);
            return;
        }

        String sidData;

        // When both picks are 99 only one suffix is used. Example: BetSid_bet416_aos for bet type
        // 416.
        if(first == 99 && second == 99){
            sidData = "BetSid_bet" + productBean.getBetType() + "_" + transferToSid(first, mappingType);
        } else {
            sidData = "BetSid_bet" + productBean.getBetType() + "_" + transferToSid(first, mappingType) + transferToSid(second, mappingType);
        }

        int res = ConstantUtil.getResId(sidData, R.string.class);
        // When no resource has that name, the field shows NF: followed by the name and cannot be
        // clicked.
        if(res == -1){
            holder.betField.setOddsNone(false);
            holder.betField.setOnClickListener(null);
            holder.betField.setBetOdds("NF:" + sidData);
            return;
        }

        String actualSid = mContext.getString(res);

        BetBean betBean = findBetBeanBySid(productBean.getBetList(), actualSid);

        // No bet carries that sid. The field shows the undefined text and is not clickable.
        if (betBean == null) {
            holder.betField.setOddsNone(false);
            holder.betField.setBetOdds(mContext.getString(R.string.undefined));
            holder.betField.setOnClickListener(null);
        } else {
            // The field is clickable only when a matching bet exists, and onClick then opens that
            // bet.
            holder.betField.setOddsNone(false);
            holder.betField.handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParlay);
            holder.betField.setOnClickListener(this);
            holder.betField.handleCPStatus(productBean, null);
        }
    }
    /**
     * Same lookup with one pick, giving BetSid_bet<betType>_<suffix>. Example: 99 on 3910 gives
     * BetSid_bet3910_aos.
     */
    private void handleOddsDisplay(OddsDetailSingleSpinnerHolder holder, ProductBean productBean, int mappingType){
        int first = (int)holder.spinner.getSelectedItem();
        if(first < 0){
            holder.betField.setOddsNone(true);
            holder.betField.setOnClickListener(null);
            return;
        }

        String sid = "BetSid_bet" + productBean.getBetType() + "_" + transferToSid(first, mappingType);

        int res = ConstantUtil.getResId(sid, R.string.class);
        if(res == -1){
            holder.betField.setOddsNone(false);
            holder.betField.setOnClickListener(null);
            holder.betField.setBetOdds("NF:" + sid);
            return;
        }

        String actualSid = mContext.getString(res);

        BetBean betBean = findBetBeanBySid(productBean.getBetList(), actualSid);

        if (betBean == null) {
            holder.betField.setOddsNone(false);
            holder.betField.setBetOdds(mContext.getString(R.string.undefined));
            holder.betField.setOnClickListener(null);
        } else {
            holder.betField.setOddsNone(false);
            holder.betField.handleSimpleOddsDisplay(mMatchBean, productBean, betBean, isParlay);
            holder.betField.setOnClickListener(this);
            holder.betField.handleCPStatus(productBean, null);
        }
    }

    /**
     * Resets every given field, then sends each BetBean of the bean to a field by lower-case sid:
     * h, o or 1 to index 0; 2, a, u or e to index 1; anything else to index 2. The mmrList entry
     * at the same index is passed only when mmrList is exactly as long as the bet list; otherwise
     * null is passed.
     */
    private void handleBetText(BetView betFields[], ProductBean bean){
        for (BetView it: betFields) {
            it.setOddsNone(true);
            it.clearDataBean();
            it.setOnClickListener(null);
        }
        // With a null bean the fields stay reset, but the close-price step below still runs with
        // null.
        if(bean != null){
            ArrayList<BetBean> list = bean.getBetList();
            ArrayList<BetBean> mmrList = bean.getMmrList();

            if(list != null && list.size() > 0){
                BetBean minItem;

                for(int i = 0; i < list.size(); i++){
                    BetBean item = list.get(i);
                    if(mmrList.size() == list.size() && i <= mmrList.size() - 1){
                        minItem = mmrList.get(i);
                    } else {
                        minItem = null;
                    }
                    String sid = item.getSid().toLowerCase();
                    switch(sid){
                        case "h":
                        case "o":
                        case "1":
                            betFields[0].setOddsNone(false);
                            betFields[0].handleOddsDisplay(bean, item, true, isParlay, minItem);
                            betFields[0].setOnClickListener(this);
                            break;
                        case "2":
                        case "a":
                        case "u":
                        case "e":
                            betFields[1].setOddsNone(false);
                            betFields[1].handleOddsDisplay(bean, item, true, isParlay, minItem);
                            betFields[1].setOnClickListener(this);
                            break;
                        case "x":
                        default:
                            betFields[2].setOddsNone(false);
                            betFields[2].handleOddsDisplay(bean, item, true, isParlay, minItem);
                            betFields[2].setOnClickListener(this);
                            break;
                    }
                }
            }
        }

        //cp status element
        for (BetView it: betFields) {
            // Close-price status is applied to every field, including ones no bet filled.
            it.handleCPStatus(bean, null);
        }

    }

    /**
     * Acts only when the context's exact class is MatchDetailActivity, since equals rejects
     * subclasses, and the view is a BetView. The product and bet beans that the BetView holds are
     * passed to showSingleBetLayout.
     */
    @Override
    public void onClick(View view) {
        Class openActivity = mContext.getClass();
        if(openActivity.equals(MatchDetailActivity.class) && view instanceof BetView){
            BetView item = (BetView)view;
            ((MatchDetailActivity)mContext).showSingleBetLayout(item.getProductBean(), item.getBetBean());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The 9001 in-play header uses the plain header layout. Only its bound text is styled
        // differently.
        if (viewType == ListItem.TYPE_HEADER || viewType == ListItem.TYPE_HEADER_NEW || viewType == ListItem.TYPE_HEADER_FOR_BETTYPE_9001_IN_PLAY) {
            view = inflater.inflate(R.layout.match_detail_header, parent, false);
            viewHolder = new OddsHeaderHolder(view);
        }  else if (viewType == ListItem.TYPE_HEADER_NEW_HOME_AWAY_NAME){
            view = inflater.inflate(R.layout.match_detail_header_new_home_away_name, parent, false);
            viewHolder = new OddsHeaderHolderHomeAway(view);
        } else if (viewType == ListItem.TYPE_HEADER_FOR_BETTYPE_376){
            view = inflater.inflate(R.layout.match_detail_header_bettype_376, parent, false);
            viewHolder = new OddsHeaderBetType376Holder(view);
        } else if (viewType == ListItem.TYPE_HEADER_BETTYPE_GROUP){
            view = inflater.inflate(R.layout.match_detail_header_match, parent, false);
            viewHolder = new OddsHeaderHolderBetTypeGroup(view);
        }
        else if(viewType == ListItem.TYPE_FRAME) {
            view = inflater.inflate(R.layout.match_detail_frame, parent, false);
            viewHolder = new OddsFrameHolder(view);

        } else if (viewType == ListItem.TYPE_PRODUCT1) {
            // For PRODUCT1, sports with either new layout get a two-column grid. Other sports get
            // the fixed six-field odds layout that onBindHolder fills by hand.
            if (ConstantUtil.isSupportNewBetViewLayout(mMatchBean.getSportType()) || ConstantUtil.isSupportNewBetViewLayout2(mMatchBean.getSportType())){
                view = inflater.inflate(R.layout.match_detail_odds4, parent, false);
                viewHolder = new OddsDetailSmartHolder(view);
                ((OddsDetailSmartHolder)viewHolder).initView(2);

            } else {
                view = inflater.inflate(R.layout.match_detail_odds, parent, false);
                viewHolder = new OddsDetailHolder(view);
            }
        } else if (viewType == ListItem.TYPE_PRODUCT3) {


            view = inflater.inflate(R.layout.match_detail_odds4, parent, false);
                viewHolder = new OddsDetailSmartHolder(view);
            ((OddsDetailSmartHolder)viewHolder).initView(2);

        } else if (viewType == ListItem.TYPE_PRODUCT4) {

            // The number passed to initView is the grid's column count, four here.
            view = inflater.inflate(R.layout.match_detail_odds4, parent, false);
            viewHolder = new OddsDetailSmartHolder(view);
            ((OddsDetailSmartHolder)viewHolder).initView(4);


        } else if (viewType == ListItem.TYPE_PRODUCT5) {


            view = inflater.inflate(R.layout.match_detail_odds4, parent, false);
            viewHolder = new OddsDetailSmartHolder(view);
            ((OddsDetailSmartHolder)viewHolder).initView(3);


        } else if (viewType == ListItem.TYPE_PRODUCT6) {



            view = inflater.inflate(R.layout.match_detail_odds4, parent, false);
            viewHolder = new OddsDetailSmartHolder(view);
            ((OddsDetailSmartHolder)viewHolder).initView(1);


        } else if (viewType == ListItem.TYPE_PRODUCT7) {
            // Two side-by-side lists, one per column, bound by handleProduct7.
            view = inflater.inflate(R.layout.match_detail_odds7, parent, false);
            viewHolder = new OddsDetailHolder7(view);
        } else if (viewType == ListItem.TYPE_PRODUCT2) {

            // PRODUCT2 uses a vertical list holder that holds an OddsDetailProductAdapter on bind.
            view = inflater.inflate(R.layout.match_detail_odds4, parent, false);

            viewHolder = new OddsDetailProductHolder(view);

        }
        else if (viewType == 416 || viewType == 152) {
            // 416, 152, 467 and 493 share the two-spinner layout and holder. Their handlers differ
            // only in how they fill the spinners.
            view = inflater.inflate(R.layout.match_detail_spinner_odds_layout, parent, false);
            viewHolder = new OddsDetailSpinnerHolder(view);
        }
        else if (viewType == 467) {
            view = inflater.inflate(R.layout.match_detail_spinner_odds_layout, parent, false);
            viewHolder = new OddsDetailSpinnerHolder(view);
        }
        else if (viewType == 493) {
            view = inflater.inflate(R.layout.match_detail_spinner_odds_layout, parent, false);
            viewHolder = new OddsDetailSpinnerHolder(view);
        } else if (viewType == ListItem.TYPE_TAILER){
            view = inflater.inflate(R.layout.match_detail_tailer, parent, false);
            viewHolder = new OddsTailerHolder(view);
        }
        else if (viewType == 376){
            // The goal/miss picker layout for bet type 376.
            view = inflater.inflate(R.layout.match_penalty_shootout_combo, parent, false);
            viewHolder = new OddsDetailBetType376Holder(view);
        }
        else if (viewType == 3910){
            // 3910 and 3917 reuse the spinner layout through the single-spinner holder, which
            // hides the first frame.
            view = inflater.inflate(R.layout.match_detail_spinner_odds_layout, parent, false);
            viewHolder = new OddsDetailSingleSpinnerHolder(view);
        }
        else if (viewType == 3917){
            view = inflater.inflate(R.layout.match_detail_spinner_odds_layout, parent, false);
            viewHolder = new OddsDetailSingleSpinnerHolder(view);
        }
        else if (viewType == ListItem.TYPE_PRODUCT_ESPORTS) {
            // E-sports product rows get a two-column grid bound by onBindProduct2.
            view = inflater.inflate(R.layout.match_detail_odds4, parent, false);
            viewHolder = new OddsDetailSmartHolder(view);
            ((OddsDetailSmartHolder)viewHolder).initView(2);
        }
        else if (viewType == 9088) {
            // 9088 rows get the vertical list holder and are bound with OddsSplitAdapter.
            view = inflater.inflate(R.layout.match_detail_odds4, parent, false);
            viewHolder = new OddsDetailProductHolder(view);
        }
        else {
            // Any other view type gets the plain header holder, which the final branch of
            // onBindHolder fills with a BetType placeholder.
            view = inflater.inflate(R.layout.match_detail_header, parent, false);
            viewHolder = new OddsHeaderHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindHolder(holder, position);
    }
    /**
     * Vertical list holder. The adapter placed on its recycler depends on the row type.
     */
    public static class OddsDetailProductHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public OddsDetailProductHolder(View itemView) {
            super(itemView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            recyclerView = itemView.findViewById(R.id.myOddsRecycler);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
    }
    /**
     * Grid holder whose recycler and column count are set by initView after construction.
     * onCreateViewHolder calls initView for every holder of this class it creates.
     */
    public static class OddsDetailSmartHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public OddsDetailSmartHolder(View itemView) {
            super(itemView);
        }

        public void initView(int spannerCount) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), spannerCount);
            recyclerView = itemView.findViewById(R.id.myOddsRecycler);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
        }

        public void clearAllData(){
        }
    }

    /**
     * Two-spinner holder. spinner_ht and spinner_ft choose the two parts of a sid, betField shows
     * the resolved bet, and buttonDisplay toggles the three-column full-odds list.
     */
    public static class OddsDetailSpinnerHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public BetView betField;

        public RelativeLayout frameField3;

        public Button buttonDisplay;

        public OddsSpinner spinner_ht;
        public OddsSpinner spinner_ft;



        public OddsDetailSpinnerHolder(View itemView) {
            super(itemView);


            frameField3 = itemView.findViewById(R.id.frameField3);


            spinner_ht = itemView.findViewById(R.id.spinner_ht);
            spinner_ft = itemView.findViewById(R.id.spinner_ft);

            betField = itemView.findViewById(R.id.betField);

            buttonDisplay = itemView.findViewById(R.id.buttonDisplay);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);

            recyclerView = itemView.findViewById(R.id.myOddsRecycler);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
    }

    /**
     * Reuses the two-spinner layout for one choice: frameField1 is hidden and the spinner_ht view
     * acts as the only spinner.
     */
    public static class OddsDetailSingleSpinnerHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public BetView betField;

        public RelativeLayout frameField3;

        public Button buttonDisplay;

        public OddsSpinner spinner;

        public OddsDetailSingleSpinnerHolder(View itemView) {
            super(itemView);

            frameField3 = itemView.findViewById(R.id.frameField3);
            View frameField1 = (View) itemView.findViewById(R.id.frameField1);
            frameField1.setVisibility(View.GONE);

            spinner = itemView.findViewById(R.id.spinner_ht);

            betField = itemView.findViewById(R.id.betField);

            buttonDisplay = itemView.findViewById(R.id.buttonDisplay);

            // The full list here uses two columns, against three in the two-spinner holder.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);

            recyclerView = itemView.findViewById(R.id.myOddsRecycler);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
    }
    /**
     * Five slots per team, each with a goal box and a miss box, plus matching labels and pause
     * icons. The arrays built at the end of the constructor let the handlers address slots 0 to 4
     * by index.
     */
    public static class OddsDetailBetType376Holder extends RecyclerView.ViewHolder {
        // Display title
        public TextView txtHomeGoalTitle;
        public TextView txtHomeMissTitle;
        public TextView txtAwayGoalTitle;
        public TextView txtAwayMissTitle;

        public BetView betView;

        public TextView txtHomeTeamName;
        public TextView txtAwayTeamName;

        public CheckBox imgBtnHomeGoal1;
        public CheckBox imgBtnHomeGoal2;
        public CheckBox imgBtnHomeGoal3;
        public CheckBox imgBtnHomeGoal4;
        public CheckBox imgBtnHomeGoal5;

        public CheckBox imgBtnHomeMiss1;
        public CheckBox imgBtnHomeMiss2;
        public CheckBox imgBtnHomeMiss3;
        public CheckBox imgBtnHomeMiss4;
        public CheckBox imgBtnHomeMiss5;

        public CheckBox imgBtnAwayGoal1;
        public CheckBox imgBtnAwayGoal2;
        public CheckBox imgBtnAwayGoal3;
        public CheckBox imgBtnAwayGoal4;
        public CheckBox imgBtnAwayGoal5;

        public CheckBox imgBtnAwayMiss1;
        public CheckBox imgBtnAwayMiss2;
        public CheckBox imgBtnAwayMiss3;
        public CheckBox imgBtnAwayMiss4;
        public CheckBox imgBtnAwayMiss5;

        public TextView txtHomeGoal1;
        public TextView txtHomeGoal2;
        public TextView txtHomeGoal3;
        public TextView txtHomeGoal4;
        public TextView txtHomeGoal5;

        public TextView txtHomeMiss1;
        public TextView txtHomeMiss2;
        public TextView txtHomeMiss3;
        public TextView txtHomeMiss4;
        public TextView txtHomeMiss5;

        public TextView txtAwayGoal1;
        public TextView txtAwayGoal2;
        public TextView txtAwayGoal3;
        public TextView txtAwayGoal4;
        public TextView txtAwayGoal5;

        public TextView txtAwayMiss1;
        public TextView txtAwayMiss2;
        public TextView txtAwayMiss3;
        public TextView txtAwayMiss4;
        public TextView txtAwayMiss5;

        public Button btnReset;

        public ImageView imgPauseHomeGoal1;
        public ImageView imgPauseHomeGoal2;
        public ImageView imgPauseHomeGoal3;
        public ImageView imgPauseHomeGoal4;
        public ImageView imgPauseHomeGoal5;

        public ImageView imgPauseHomeMiss1;
        public ImageView imgPauseHomeMiss2;
        public ImageView imgPauseHomeMiss3;
        public ImageView imgPauseHomeMiss4;
        public ImageView imgPauseHomeMiss5;

        public ImageView imgPauseAwayGoal1;
        public ImageView imgPauseAwayGoal2;
        public ImageView imgPauseAwayGoal3;
        public ImageView imgPauseAwayGoal4;
        public ImageView imgPauseAwayGoal5;

        public ImageView imgPauseAwayMiss1;
        public ImageView imgPauseAwayMiss2;
        public ImageView imgPauseAwayMiss3;
        public ImageView imgPauseAwayMiss4;
        public ImageView imgPauseAwayMiss5;

        public CheckBox[] btnHomeGoal;
        public CheckBox[] btnHomeMiss;
        public CheckBox[] btnAwayGoal;
        public CheckBox[] btnAwayMiss;

        public TextView[] txtHomeGoal;
        public TextView[] txtHomeMiss;
        public TextView[] txtAwayGoal;
        public TextView[] txtAwayMiss;

        public ImageView[] imgPauseHomeGoal;
        public ImageView[] imgPauseHomeMiss;
        public ImageView[] imgPauseAwayGoal;
        public ImageView[] imgPauseAwayMiss;

        public ViewGroup vgOddsBorder;

        public OddsDetailBetType376Holder(View itemView)
        {
            super(itemView);

            txtHomeGoalTitle = itemView.findViewById(R.id.txt_home_goal);
            txtHomeMissTitle = itemView.findViewById(R.id.txt_home_miss);
            txtAwayGoalTitle = itemView.findViewById(R.id.txt_away_goal);
            txtAwayMissTitle = itemView.findViewById(R.id.txt_away_miss);

            betView = itemView.findViewById(R.id.betView);

            txtHomeTeamName = itemView.findViewById(R.id.txt_home_name);
            txtAwayTeamName = itemView.findViewById(R.id.txt_away_name);

            imgBtnHomeGoal1 = itemView.findViewById(R.id.imgBtnHomeGoal1);
            imgBtnHomeGoal2 = itemView.findViewById(R.id.imgBtnHomeGoal2);
            imgBtnHomeGoal3 = itemView.findViewById(R.id.imgBtnHomeGoal3);
            imgBtnHomeGoal4 = itemView.findViewById(R.id.imgBtnHomeGoal4);
            imgBtnHomeGoal5 = itemView.findViewById(R.id.imgBtnHomeGoal5);

            imgBtnHomeMiss1 = itemView.findViewById(R.id.imgBtnHomeMiss1);
            imgBtnHomeMiss2 = itemView.findViewById(R.id.imgBtnHomeMiss2);
            imgBtnHomeMiss3 = itemView.findViewById(R.id.imgBtnHomeMiss3);
            imgBtnHomeMiss4 = itemView.findViewById(R.id.imgBtnHomeMiss4);
            imgBtnHomeMiss5 = itemView.findViewById(R.id.imgBtnHomeMiss5);

            imgBtnAwayGoal1 = itemView.findViewById(R.id.imgBtnAwayGoal1);
            imgBtnAwayGoal2 = itemView.findViewById(R.id.imgBtnAwayGoal2);
            imgBtnAwayGoal3 = itemView.findViewById(R.id.imgBtnAwayGoal3);
            imgBtnAwayGoal4 = itemView.findViewById(R.id.imgBtnAwayGoal4);
            imgBtnAwayGoal5 = itemView.findViewById(R.id.imgBtnAwayGoal5);

            imgBtnAwayMiss1 = itemView.findViewById(R.id.imgBtnAwayMiss1);
            imgBtnAwayMiss2 = itemView.findViewById(R.id.imgBtnAwayMiss2);
            imgBtnAwayMiss3 = itemView.findViewById(R.id.imgBtnAwayMiss3);
            imgBtnAwayMiss4 = itemView.findViewById(R.id.imgBtnAwayMiss4);
            imgBtnAwayMiss5 = itemView.findViewById(R.id.imgBtnAwayMiss5);

            txtHomeGoal1 = itemView.findViewById(R.id.txtHomeGoal1);
            txtHomeGoal2 = itemView.findViewById(R.id.txtHomeGoal2);
            txtHomeGoal3 = itemView.findViewById(R.id.txtHomeGoal3);
            txtHomeGoal4 = itemView.findViewById(R.id.txtHomeGoal4);
            txtHomeGoal5 = itemView.findViewById(R.id.txtHomeGoal5);

            txtHomeMiss1 = itemView.findViewById(R.id.txtHomeMiss1);
            txtHomeMiss2 = itemView.findViewById(R.id.txtHomeMiss2);
            txtHomeMiss3 = itemView.findViewById(R.id.txtHomeMiss3);
            txtHomeMiss4 = itemView.findViewById(R.id.txtHomeMiss4);
            txtHomeMiss5 = itemView.findViewById(R.id.txtHomeMiss5);

            txtAwayGoal1 = itemView.findViewById(R.id.txtAwayGoal1);
            txtAwayGoal2 = itemView.findViewById(R.id.txtAwayGoal2);
            txtAwayGoal3 = itemView.findViewById(R.id.txtAwayGoal3);
            txtAwayGoal4 = itemView.findViewById(R.id.txtAwayGoal4);
            txtAwayGoal5 = itemView.findViewById(R.id.txtAwayGoal5);

            txtAwayMiss1 = itemView.findViewById(R.id.txtAwayMiss1);
            txtAwayMiss2 = itemView.findViewById(R.id.txtAwayMiss2);
            txtAwayMiss3 = itemView.findViewById(R.id.txtAwayMiss3);
            txtAwayMiss4 = itemView.findViewById(R.id.txtAwayMiss4);
            txtAwayMiss5 = itemView.findViewById(R.id.txtAwayMiss5);

            btnReset = itemView.findViewById(R.id.btnReset);

            imgPauseHomeGoal1 = itemView.findViewById(R.id.iconHomePauseGoal1);
            imgPauseHomeGoal2 = itemView.findViewById(R.id.iconHomePauseGoal2);
            imgPauseHomeGoal3 = itemView.findViewById(R.id.iconHomePauseGoal3);
            imgPauseHomeGoal4 = itemView.findViewById(R.id.iconHomePauseGoal4);
            imgPauseHomeGoal5 = itemView.findViewById(R.id.iconHomePauseGoal5);

            imgPauseHomeMiss1 = itemView.findViewById(R.id.iconHomePauseMiss1);
            imgPauseHomeMiss2 = itemView.findViewById(R.id.iconHomePauseMiss2);
            imgPauseHomeMiss3 = itemView.findViewById(R.id.iconHomePauseMiss3);
            imgPauseHomeMiss4 = itemView.findViewById(R.id.iconHomePauseMiss4);
            imgPauseHomeMiss5 = itemView.findViewById(R.id.iconHomePauseMiss5);

            imgPauseAwayGoal1 = itemView.findViewById(R.id.iconAwayPauseGoal1);
            imgPauseAwayGoal2 = itemView.findViewById(R.id.iconAwayPauseGoal2);
            imgPauseAwayGoal3 = itemView.findViewById(R.id.iconAwayPauseGoal3);
            imgPauseAwayGoal4 = itemView.findViewById(R.id.iconAwayPauseGoal4);
            imgPauseAwayGoal5 = itemView.findViewById(R.id.iconAwayPauseGoal5);

            imgPauseAwayMiss1 = itemView.findViewById(R.id.iconAwayPauseMiss1);
            imgPauseAwayMiss2 = itemView.findViewById(R.id.iconAwayPauseMiss2);
            imgPauseAwayMiss3 = itemView.findViewById(R.id.iconAwayPauseMiss3);
            imgPauseAwayMiss4 = itemView.findViewById(R.id.iconAwayPauseMiss4);
            imgPauseAwayMiss5 = itemView.findViewById(R.id.iconAwayPauseMiss5);

            // The array order must follow slot numbers 1 to 5, because index i is also the
            // checkbox tag and the DataManager slot.
            btnHomeGoal = new CheckBox[] {imgBtnHomeGoal1, imgBtnHomeGoal2, imgBtnHomeGoal3, imgBtnHomeGoal4, imgBtnHomeGoal5};
            btnHomeMiss = new CheckBox[] {imgBtnHomeMiss1, imgBtnHomeMiss2, imgBtnHomeMiss3, imgBtnHomeMiss4, imgBtnHomeMiss5};
            btnAwayGoal = new CheckBox[] {imgBtnAwayGoal1, imgBtnAwayGoal2, imgBtnAwayGoal3, imgBtnAwayGoal4, imgBtnAwayGoal5};
            btnAwayMiss = new CheckBox[] {imgBtnAwayMiss1, imgBtnAwayMiss2, imgBtnAwayMiss3, imgBtnAwayMiss4, imgBtnAwayMiss5};

            txtHomeGoal = new TextView[] {txtHomeGoal1, txtHomeGoal2, txtHomeGoal3, txtHomeGoal4, txtHomeGoal5};
            txtHomeMiss = new TextView[] {txtHomeMiss1, txtHomeMiss2, txtHomeMiss3, txtHomeMiss4, txtHomeMiss5};
            txtAwayGoal = new TextView[] {txtAwayGoal1, txtAwayGoal2, txtAwayGoal3, txtAwayGoal4, txtAwayGoal5};
            txtAwayMiss = new TextView[] {txtAwayMiss1, txtAwayMiss2, txtAwayMiss3, txtAwayMiss4, txtAwayMiss5};

            imgPauseHomeGoal = new ImageView[] {imgPauseHomeGoal1, imgPauseHomeGoal2, imgPauseHomeGoal3, imgPauseHomeGoal4, imgPauseHomeGoal5};
            imgPauseHomeMiss = new ImageView[] {imgPauseHomeMiss1, imgPauseHomeMiss2, imgPauseHomeMiss3, imgPauseHomeMiss4, imgPauseHomeMiss5};
            imgPauseAwayGoal = new ImageView[] {imgPauseAwayGoal1, imgPauseAwayGoal2, imgPauseAwayGoal3, imgPauseAwayGoal4, imgPauseAwayGoal5};
            imgPauseAwayMiss = new ImageView[] {imgPauseAwayMiss1, imgPauseAwayMiss2, imgPauseAwayMiss3, imgPauseAwayMiss4, imgPauseAwayMiss5};

            // Border around the combined odds, shown or hidden by updateBetType376OddsStatus.
            vgOddsBorder = itemView.findViewById(R.id.ll_border);
        }
    }

    /**
     * Two columns, home/over and away/under, each with its own list and close-price overlays.
     */
    public static class OddsDetailHolder7 extends RecyclerView.ViewHolder {

        public TextView textHomeOver;
        public TextView textAwayUnder;

        public RecyclerView myHomeOddsRecycler;
        public RecyclerView myAwayOddsRecycler;

        public ViewGroup frameHomeOver;
        public ViewGroup frameAwayUnder;

        public ViewGroup vgCPHome, vgCPHome_bg;
        public ViewGroup vgCPAway, vgCPAway_bg;


        public OddsDetailHolder7(View itemView) {
            super(itemView);

            LinearLayoutManager linearAwayLayoutManager = new LinearLayoutManager(itemView.getContext());
            LinearLayoutManager linearHomeLayoutManager = new LinearLayoutManager(itemView.getContext());
            myAwayOddsRecycler = itemView.findViewById(R.id.myAwayOddsRecycler);
            myAwayOddsRecycler.setLayoutManager(linearAwayLayoutManager);
            myAwayOddsRecycler.setHasFixedSize(true);

            myHomeOddsRecycler = itemView.findViewById(R.id.myHomeOddsRecycler);
            myHomeOddsRecycler.setLayoutManager(linearHomeLayoutManager);
            myHomeOddsRecycler.setHasFixedSize(true);

            textHomeOver = itemView.findViewById(R.id.textHomeOver);
            textAwayUnder = itemView.findViewById(R.id.textAwayUnder);

            frameHomeOver = itemView.findViewById(R.id.frameHomeOver);
            frameAwayUnder = itemView.findViewById(R.id.frameAwayUnder);


            vgCPHome = (ViewGroup)itemView.findViewById(R.id.fl_img_status_home);
            vgCPHome_bg = (ViewGroup)itemView.findViewById(R.id.fl_img_status_home_bg);
            vgCPAway = (ViewGroup)itemView.findViewById(R.id.fl_img_status_away);
            vgCPAway_bg = (ViewGroup)itemView.findViewById(R.id.fl_img_status_away_bg);
        }

        /**
         * A null bean hides all four overlays. Otherwise the foreground overlays appear only at
         * close price, the _bg views keep their current visibility, and all four are clickable and
         * focusable only outside close price.
         */
        public void handleCPStatus(ProductBean productBean)
        {
            if (productBean == null) {
                vgCPHome.setVisibility(View.GONE);
                vgCPHome_bg.setVisibility(View.GONE);
                vgCPAway.setVisibility(View.GONE);
                vgCPAway_bg.setVisibility(View.GONE);
                return;
            }

            boolean isClosePrice = productBean.getMarketStatus().equalsIgnoreCase("closeprice");

            vgCPHome.setVisibility(isClosePrice ? View.VISIBLE : View.GONE);
            vgCPAway.setVisibility(isClosePrice ? View.VISIBLE : View.GONE);

            vgCPHome.setClickable(!isClosePrice);
            vgCPHome.setFocusable(!isClosePrice);

            vgCPHome_bg.setClickable(!isClosePrice);
            vgCPHome_bg.setFocusable(!isClosePrice);

            vgCPAway.setClickable(!isClosePrice);
            vgCPAway.setFocusable(!isClosePrice);

            vgCPAway_bg.setClickable(!isClosePrice);
            vgCPAway_bg.setFocusable(!isClosePrice);

        }

    }

    /**
     * Three-field holder used by handleProduct2Item.
     */
    public static class OddsDetailHolder2 extends RecyclerView.ViewHolder {
        public TextView title0;
        public TextView title1;
        public TextView title2;

        public BetView betField0;
        public BetView betField1;
        public BetView betField2;

        public OddsDetailHolder2(View itemView) {
            super(itemView);
            betField0 = itemView.findViewById(R.id.betField0);
            betField1 = itemView.findViewById(R.id.betField1);
            betField2 = itemView.findViewById(R.id.betField2);
            title0 = itemView.findViewById(R.id.title0);
            title1 = itemView.findViewById(R.id.title1);
            title2 = itemView.findViewById(R.id.title2);
        }

        /**
         * Puts all three fields into the none state and drops their beans before they are
         * refilled.
         */
        public void clearAllData(){
            betField0.setOddsNone(true);
            betField0.clearDataBean();
            betField1.setOddsNone(true);
            betField1.clearDataBean();
            betField2.setOddsNone(true);
            betField2.clearDataBean();
        }
    }

    /**
     * Six field pairs: three in the top block and three in the _b block, which starts hidden. The
     * product-1 binding fills pair k with the k-th sub-product.
     */
    public static class OddsDetailHolder extends RecyclerView.ViewHolder {
        // Display title
        public TextView title0;
        public TextView title1;
        public TextView title0_b;
        public TextView title1_b;

        public BetView betField0_0;
        public BetView betField0_1;
        public BetView betField1_0;
        public BetView betField1_1;
        public BetView betField2_0;
        public BetView betField2_1;

        public BetView betField0_0_b;
        public BetView betField0_1_b;
        public BetView betField1_0_b;
        public BetView betField1_1_b;
        public BetView betField2_0_b;
        public BetView betField2_1_b;

        public ViewGroup vgBottom;

        public OddsDetailHolder(View itemView) {
            super(itemView);
            betField0_0 = itemView.findViewById(R.id.betField0_0);
            betField1_0 = itemView.findViewById(R.id.betField1_0);
            betField2_0 = itemView.findViewById(R.id.betField2_0);
            betField0_1 = itemView.findViewById(R.id.betField0_1);
            betField1_1 = itemView.findViewById(R.id.betField1_1);
            betField2_1 = itemView.findViewById(R.id.betField2_1);

            betField0_0_b = itemView.findViewById(R.id.betField0_0_b);
            betField1_0_b = itemView.findViewById(R.id.betField1_0_b);
            betField2_0_b = itemView.findViewById(R.id.betField2_0_b);
            betField0_1_b = itemView.findViewById(R.id.betField0_1_b);
            betField1_1_b = itemView.findViewById(R.id.betField1_1_b);
            betField2_1_b = itemView.findViewById(R.id.betField2_1_b);

            title0 = itemView.findViewById(R.id.title0);
            title1 = itemView.findViewById(R.id.title1);
            title0_b = itemView.findViewById(R.id.title0_b);
            title1_b = itemView.findViewById(R.id.title1_b);

            vgBottom = itemView.findViewById(R.id.ll_bottom);
            vgBottom.setVisibility(View.GONE);
        }

        /**
         * Resets all twelve fields and hides the second block again, so a recycled holder shows
         * none of the previous row's bets.
         */
        public void clearAllData(){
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
     * Holds the spacer whose height is set on bind.
     */
    public static class OddsTailerHolder extends RecyclerView.ViewHolder {
        public ViewGroup frameTailer;

        public OddsTailerHolder(View itemView) {
            super(itemView);
            frameTailer = itemView.findViewById(R.id.frameTailer);
        }
    }

    /**
     * Non-static inner class, unlike the other holders, so each instance keeps a reference to the
     * adapter.
     */
    public class OddsFrameHolder extends RecyclerView.ViewHolder {

        // Header title
        public TextView textSpecialLeagueName;
        public TextView textSpecialMatchNameHome;
        public TextView textSpecialMatchNameAway;

        public OddsFrameHolder(View itemView) {
            super(itemView);
            textSpecialLeagueName = itemView.findViewById(R.id.textSpecialLeagueName);
            textSpecialMatchNameHome = itemView.findViewById(R.id.textSpecialMatchName1);
            textSpecialMatchNameAway = itemView.findViewById(R.id.textSpecialMatchName2);

        }
    }

    /**
     * Header holder with the bet-type title and both team names.
     */
    public static class OddsHeaderHolderHomeAway extends RecyclerView.ViewHolder {
        public TextView textMatchDetailTitle;
        public TextView txtHomeName;
        public TextView txtAwayName;

        public OddsHeaderHolderHomeAway(View itemView) {
            super(itemView);
            textMatchDetailTitle = itemView.findViewById(R.id.textMatchDetailTitle);
            txtHomeName = (TextView) itemView.findViewById(R.id.textHomeName);
            txtAwayName = (TextView) itemView.findViewById(R.id.textAwayName);
        }
    }

    public static class OddsHeaderHolder extends RecyclerView.ViewHolder {
        public TextView textMatchDetailTitle;

        public OddsHeaderHolder(View itemView) {
            super(itemView);
            textMatchDetailTitle = itemView.findViewById(R.id.textMatchDetailTitle);
        }
    }

    /**
     * The group title layout's divider and collapsing image are always hidden here.
     */
    public static class OddsHeaderHolderBetTypeGroup extends RecyclerView.ViewHolder {
        public TextView titleTxt;

        public OddsHeaderHolderBetTypeGroup(View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(R.id.titleTxt);
            itemView.findViewById(R.id.divider).setVisibility(View.GONE);
            itemView.findViewById(R.id.collapsingImg).setVisibility(View.GONE);
        }
    }

    /**
     * Header for bet type 376, with a tips button that opens a message dialog.
     */
    public static class OddsHeaderBetType376Holder extends RecyclerView.ViewHolder {
        public TextView textMatchDetailTitle;
        public ImageButton imgBtn;

        public OddsHeaderBetType376Holder(View itemView) {
            super(itemView);
            textMatchDetailTitle = itemView.findViewById(R.id.textMatchDetailTitle);
            imgBtn = itemView.findViewById(R.id.imgBtnTips);
        }
    }

    private String getBetTypeTitle(int position) {
        HeaderItem item = (HeaderItem) mDataList.get(position);
        // An undefined title shows the undefined text followed by a colon and the bet type number.
        if (ConstantUtil.getBetTypeTitle(item.getBetType(), mMatchBean.getSportType()) == R.string.undefined) {
            return mContext.getString(R.string.undefined) + ":" + item.getBetType();
        }else {
            String betTypeString = ConstantUtil.getBetTypeString(item.getBetType(), mMatchBean.getSportType());
            if(ConstantUtil.isShowDisplayResourceId(item.getBetType())) {
                if(betTypeString.contains("@XXX@")){
                    String resourceID = item.firstProductBean.getResourceId();
                    Log.d(TAG, "onBindHolder resourceId: " + resourceID);
                    if(resourceID.length() > 2){
                        betTypeString = betTypeString.replace("@XXX@", String.valueOf(Integer.parseInt(resourceID.substring(0,2))));
                    } else {
                        betTypeString = betTypeString.replace("@XXX@", "X");
                    }

                }
                if(betTypeString.contains("@YYY@")){
                    String resourceID = item.firstProductBean.getResourceId();
                    if(resourceID.length() == 4){
                        Integer.parseInt(resourceID.substring(2));
                        betTypeString = betTypeString.replace("@YYY@", "X");
                    } else {
                        betTypeString = betTypeString.replace("@YYY@", resourceID);
                    }
                }
            } else if (ConstantUtil.isFastMarketBetType(item.getBetType())){
                // Fast-market bet types build their title from the first bean through
                // ConstantUtil.
                betTypeString = ConstantUtil.getFastMarketBetTypeTitle(item.firstProductBean, betTypeString);
            } else { // general treatment
                // The general case also replaces @XXX@ for ids of exactly two characters, and
                // replaces @YYY@ with the last two digits as a number. Example: 0305 gives 3 and
                // 5, while a three-character id is inserted as it is for @YYY@.
                if(betTypeString.contains("@XXX@")){
                    String resourceID = item.firstProductBean.getResourceId();
                    if(resourceID.length() >= 2){
                        betTypeString = betTypeString.replace("@XXX@", String.valueOf(Integer.parseInt(resourceID.substring(0,2))));
                    } else {
                        betTypeString = betTypeString.replace("@XXX@", resourceID);
                    }
                }
                if(betTypeString.contains("@YYY@")){
                    String resourceID = item.firstProductBean.getResourceId();
                    if(resourceID.length() == 4){
                        betTypeString = betTypeString.replace("@YYY@", String.valueOf(Integer.parseInt(resourceID.substring(2,4))));
                    } else {
                        betTypeString = betTypeString.replace("@YYY@", resourceID);
                    }
                }
            }
            return betTypeString;
        }
    }

    /**
     * Switches on the row's view type. Each branch casts the holder to the class
     * onCreateViewHolder made for that type and the row to the ListItem subclass that returns it.
     * Rows with nested adapters create them on the first bind and hand them the new list on later
     * binds.
     */
    private void onBindHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Calls getItemViewType again, so the branch always matches the holder created for the
        // same computed type.
        int type = getItemViewType(position);
        if (type == ListItem.TYPE_HEADER || type == ListItem.TYPE_HEADER_NEW ) {
            OddsHeaderHolder detailHolder = (OddsHeaderHolder)holder;
            detailHolder.textMatchDetailTitle.setText(getBetTypeTitle(position));
            ImageView imgBackground = (ImageView) detailHolder.itemView.findViewById(R.id.img_background);
        } else if (type == ListItem.TYPE_HEADER_NEW_HOME_AWAY_NAME){
            HeaderItem headerItem = (HeaderItem)mDataList.get(position);

            OddsHeaderHolderHomeAway detailHolder = (OddsHeaderHolderHomeAway)holder;
            detailHolder.textMatchDetailTitle.setText(getBetTypeTitle(position));

            detailHolder.txtHomeName.setText(ConstantUtil.getHomeNameWithNeutral(mMatchBean, headerItem.getMatchID()));
            detailHolder.txtAwayName.setText(ConstantUtil.getAwayName(mMatchBean, headerItem.getMatchID()));

        }
        else if (type == ListItem.TYPE_HEADER_FOR_BETTYPE_376) {
            HeaderItem item = (HeaderItem)mDataList.get(position);

            OddsHeaderBetType376Holder detailHolder = ((OddsHeaderBetType376Holder)holder);
            // The 376 header shows the raw bet-type string with no placeholder replacement.
            String text = ConstantUtil.getBetTypeString(item.getBetType(), mMatchBean.getSportType());
            detailHolder.textMatchDetailTitle.setText(text);
            // The listener is set again on each bind. It needs the context to be
            // MatchDetailActivity.
            detailHolder.imgBtn.setOnClickListener(v -> showTipsDialog(v));
        } else if (type == ListItem.TYPE_HEADER_BETTYPE_GROUP){
            HeaderBetTypeGroupItem headerBetTypeGroupItem = (HeaderBetTypeGroupItem)mDataList.get(position);
            OddsHeaderHolderBetTypeGroup detailHolder = (OddsHeaderHolderBetTypeGroup)holder;
            detailHolder.titleTxt.setText(headerBetTypeGroupItem.getTitle());
        }
        else if (type == ListItem.TYPE_HEADER_FOR_BETTYPE_9001_IN_PLAY){
            // Appends the in-play label after a space and styles only that suffix: 10dp, bold and
            // red.
            OddsHeaderHolder detailHolder = (OddsHeaderHolder)holder;

            String betTypeString = getBetTypeTitle(position);
            String msg = new StringBuilder(betTypeString).append(" ").toString();
            // start is the title length plus the space, so the spans begin right after it.
            // Example: a 20-character title gives start 21.
            int start = msg.length();
            String msgInPlay = new StringBuilder(msg).append(mContext.getString(R.string.str_title_game_in_play)).toString();
            SpannableString sp = new SpannableString(msgInPlay);
            sp.setSpan(new AbsoluteSizeSpan(Tools.dpToPx(mContext, 10)), start, msgInPlay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new StyleSpan(Typeface.BOLD), start, msgInPlay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), start, msgInPlay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailHolder.textMatchDetailTitle.setText(sp);
        }
        else if (type == ListItem.TYPE_FRAME) {

            FrameItem item = (FrameItem)mDataList.get(position);

            OddsFrameHolder frameHolder = (OddsFrameHolder)holder;
            // The frame shows the special league and match names carried by the row, not those of
            // the page's own match.
            frameHolder.textSpecialLeagueName.setText(item.leagueBean.getLeagueName());

            frameHolder.textSpecialMatchNameHome.setText(item.matchBean.getHomeNameWithNeutral());
            frameHolder.textSpecialMatchNameAway.setText(item.matchBean.getAwayName());

            Log.d(TAG, "onBindHolder frameHolder league: " + item.leagueBean.getLeagueName());
            Log.d(TAG, "onBindHolder frameHolder match: " + item.matchBean.getHomeNameWithNeutral() + " vs " + item.matchBean.getAwayName());

        }
        else if (type == ListItem.TYPE_PRODUCT1) {

            // New-layout sports bind through the product-1 grid adapter, and the second layout
            // variant through the product-2 grid adapter. Both depend on onCreateViewHolder having
            // made the grid holder for these sports.
            if (ConstantUtil.isSupportNewBetViewLayout(mMatchBean.getSportType())){
                onBindProduct1(holder, position);
                return;

            } else if (ConstantUtil.isSupportNewBetViewLayout2(mMatchBean.getSportType())){
                onBindProduct2(holder, position);
                return;

            }

            // Replaced for each sub-product by the field pair selected by subID.
            BetView[] betFields = new BetView[] {};

            ProductItem item = (ProductItem)mDataList.get(position);

            OddsDetailHolder detailHolder = (OddsDetailHolder)holder;
            List<ProductBean> productBeanList = item.getSubProductList();

            // subID picks the field pair for each sub-product: 0 to 2 fill the top block and 3 to
            // 5 the second block. The loop stops after six beans.
            int subID = 0;

            detailHolder.clearAllData();
            Iterator<ProductBean> itr = productBeanList.iterator();
            Log.d(TAG, "onBindHolder sublist: " + productBeanList);
            while (itr.hasNext()) {
                ProductBean bean = itr.next();

                if(subID == 0){
                    betFields = new BetView[] {detailHolder.betField0_0, detailHolder.betField0_1};
                }else if(subID == 1){
                    betFields = new BetView[] {detailHolder.betField1_0, detailHolder.betField1_1};
                }else if(subID == 2){
                    betFields = new BetView[] {detailHolder.betField2_0, detailHolder.betField2_1};
                }else if(subID == 3){
                    betFields = new BetView[] {detailHolder.betField0_0_b, detailHolder.betField0_1_b};
                }else if(subID == 4){
                    betFields = new BetView[] {detailHolder.betField1_0_b, detailHolder.betField1_1_b};
                }else if(subID == 5){
                    betFields = new BetView[] {detailHolder.betField2_0_b, detailHolder.betField2_1_b};
                }
                subID += 1;
                handleBetText(betFields, bean);

                if(subID >= 6) break;
            }

            // The second block becomes visible only for more than three sub-products. Otherwise it
            // stays hidden from clearAllData.
            if (productBeanList.size() > 3){
                detailHolder.vgBottom.setVisibility(productBeanList.size() > 3?View.VISIBLE:View.GONE);
            }

            // Column titles use the row's match id, so special-match rows show that match's team
            // names.
            handleProductTitle(detailHolder, item.getBetType(), mMatchBean, item.matchid);

            Log.d(TAG, "onBindHolder handleProductTitle detailHolder: " + detailHolder);
            Log.d(TAG, "onBindHolder handleProductTitle BetType: " + item.getBetType());
        }
        else if (type == ListItem.TYPE_PRODUCT3 ||
                type == ListItem.TYPE_PRODUCT4 ||
                type == ListItem.TYPE_PRODUCT5 ||
                type == ListItem.TYPE_PRODUCT6){

            if (ConstantUtil.isSupportNewBetViewLayout(mMatchBean.getSportType())){
                onBindProduct1(holder, position);
                return;

            } else if (ConstantUtil.isSupportNewBetViewLayout2(mMatchBean.getSportType())){
                onBindProduct2(holder, position);
                return;

            }

            ProductItem item = (ProductItem)mDataList.get(position);

            OddsDetailSmartHolder detailHolder = (OddsDetailSmartHolder)holder;
            // Other sports bind through OddsDetailBetAdapter and pass isShowTitle, so later rows
            // of a bet type that already has a title can hide theirs.
            OddsDetailBetAdapter adapter = (OddsDetailBetAdapter)detailHolder.recyclerView.getAdapter();
            if (adapter == null){
                adapter = new OddsDetailBetAdapter(mContext, mMatchBean, item.getSubProductList(), isParlay, item.getIsShowTitle());
                detailHolder.recyclerView.setAdapter(adapter);

                Log.d(TAG, "onBindHolder if : " + item.getSubProductList());

            }else{
                adapter.setProductBeanList(mMatchBean, item.getSubProductList(), isParlay, item.getIsShowTitle());
            }

        }
        else if (type == ListItem.TYPE_PRODUCT7){
            ProductItem item = (ProductItem)mDataList.get(position);
            handleProduct7(holder, item);
        }
        else if (type == ListItem.TYPE_PRODUCT2) {

            ProductItem item = (ProductItem)mDataList.get(position);

            OddsDetailProductHolder detailHolder = (OddsDetailProductHolder)holder;


            // One OddsDetailProductAdapter per holder, refreshed with the current list and parlay
            // flag on later binds.
            OddsDetailProductAdapter adapter = (OddsDetailProductAdapter)detailHolder.recyclerView.getAdapter();
            if (adapter == null){
                adapter = new OddsDetailProductAdapter(mContext, mMatchBean, item.getSubProductList(), isParlay);
                detailHolder.recyclerView.setAdapter(adapter);

                Log.d(TAG, "onBindHolder Value2: "+adapter);

            }else{
                adapter.setProductList(item.getSubProductList(), isParlay);
            }
        }
        else if (type == 152){
            handleBetType416_152(holder, (ProductItem)mDataList.get(position));
        }
        else if (type == 416){
            handleBetType416_152(holder, (ProductItem)mDataList.get(position));
        }
        else if (type == 467){
            handleBetType467(holder, (ProductItem)mDataList.get(position));
        }
        else if (type == 493){
            handleBetType493(holder, (ProductItem)mDataList.get(position));
        }
        else if (type == 376){
            handleBetType376(holder, (ProductItem)mDataList.get(position));
        }
        else if (type == 3910){
            handleBetType3910_3917(holder, (ProductItem)mDataList.get(position));
        }
        else if (type == 3917){
            handleBetType3910_3917(holder, (ProductItem)mDataList.get(position));
        }
        else if (type == ListItem.TYPE_PRODUCT_ESPORTS) {
            onBindProduct2(holder, position);
        }
        else if (type == 9088) {

            ProductItem item = (ProductItem)mDataList.get(position);

            OddsDetailProductHolder detailHolder = (OddsDetailProductHolder)holder;


            // One OddsSplitAdapter per holder, refreshed with the current match, list and parlay
            // flag on later binds.
            OddsSplitAdapter adapter = (OddsSplitAdapter)detailHolder.recyclerView.getAdapter();
            if (adapter == null){
                adapter = new OddsSplitAdapter(mContext, mMatchBean, item.getSubProductList(), isParlay);
                detailHolder.recyclerView.setAdapter(adapter);


            }else{
                adapter.setProductBeanList(mMatchBean, item.getSubProductList(), isParlay);

            }
        }
        else if (type == ListItem.TYPE_TAILER) {
            OddsTailerHolder tailerHolder = (OddsTailerHolder)holder;

            // Spacer height is 160dp in parlay mode and 60dp otherwise, converted to pixels for
            // the current display.
            int tailer = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isParlay?160:60, mContext.getResources().getDisplayMetrics());
            tailerHolder.frameTailer.getLayoutParams().height = tailer;
        } else {
            // Any other type shows a BetType is <n> placeholder from the row's first bean, so this
            // branch expects a ProductItem.
            OddsHeaderHolder detailHolder = (OddsHeaderHolder)holder;
            ProductItem item = (ProductItem)mDataList.get(position);
            ProductBean productBean = item.subProductList.get(0);
            detailHolder.textMatchDetailTitle.setText("BetType is " + productBean.getBetType());
            Log.d(TAG, "onBindHolder else: BetType is " + productBean.getBetType());
            Log.d(TAG, "onBindHolder else: " + item.subProductList.get(0));

        }
    }

    /**
     * Grid binding for new-layout sports. It always passes false and never the row's isShowTitle.
     */
    private void onBindProduct1(@NonNull RecyclerView.ViewHolder holder, int position){
        ProductItem item = (ProductItem)mDataList.get(position);
        OddsDetailSmartHolder detailHolder = (OddsDetailSmartHolder)holder;

        OddsDetailBetProduct1Adapter adapter = (OddsDetailBetProduct1Adapter) detailHolder.recyclerView.getAdapter();
        if (adapter == null){

            adapter = new OddsDetailBetProduct1Adapter(mContext, mMatchBean, item.getSubProductList(), isParlay, false);
            detailHolder.recyclerView.setAdapter(adapter);

        }else{
            adapter.setProductBeanList(item.getSubProductList(), isParlay, false);

        }
    }

    /**
     * Used for the second layout variant and for e-sports rows. It passes the current match on
     * every bind.
     */
    private void onBindProduct2(@NonNull RecyclerView.ViewHolder holder, int position){
        ProductItem item = (ProductItem)mDataList.get(position);
        OddsDetailSmartHolder detailHolder = (OddsDetailSmartHolder)holder;

        OddsDetailBetProduct2Adapter adapter = (OddsDetailBetProduct2Adapter) detailHolder.recyclerView.getAdapter();
        if (adapter == null){

            adapter = new OddsDetailBetProduct2Adapter(mContext, mMatchBean, item.getSubProductList(), isParlay);
            detailHolder.recyclerView.setAdapter(adapter);

        }else{
            adapter.setProductBeanList(mMatchBean, item.getSubProductList(), isParlay);

        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    /**
     * Affects only spinners whose first adapter is created after this call.
     */
    public void setSpinnerEventListener(OddsSpinner.OnSpinnerEventsListener eventListener){
        this.mSpinnerEventListener = eventListener;
    }

    /**
     * Returns the first bet whose sid equals the given sid ignoring case, after every ":/" pair
     * has been removed from both; if none matches it returns null. replaceAll reads its first
     * argument as a regex in which \\: matches a literal colon, so a:/b and ab compare equal.
     */
    private BetBean findBetBeanBySid(ArrayList<BetBean> betBeanList, String sid){
        for(BetBean item : betBeanList){
            if(item.getSid().replaceAll("\\:/", "").equalsIgnoreCase(sid.replaceAll("\\:/", ""))){
                return item;
            }
        }
        return null;
    }

    //Toggles the full odds list
    static void toggleSpinnerList416(OddsDetailSpinnerHolder buttonDisplayHolder, View view){

        // Flips the full list between shown and hidden and sets the matching button label. The
        // three toggles below repeat this for their own holders.
        if (buttonDisplayHolder.recyclerView.getVisibility() == View.GONE) {
            buttonDisplayHolder.recyclerView.setVisibility(View.VISIBLE);
            buttonDisplayHolder.buttonDisplay.setText(R.string.MatchDetailBetTitleHideAll);
        } else {
            buttonDisplayHolder.recyclerView.setVisibility(View.GONE);
            buttonDisplayHolder.buttonDisplay.setText(R.string.str_title_view_full_odds);
        }
    }

    /**
     * Toggle used by 467 rows.
     */
    static void toggleSpinnerList467(OddsDetailSpinnerHolder buttonDisplayHolder, View view){

        if (buttonDisplayHolder.recyclerView.getVisibility() == View.GONE) {
            buttonDisplayHolder.recyclerView.setVisibility(View.VISIBLE);
            buttonDisplayHolder.buttonDisplay.setText(R.string.MatchDetailBetTitleHideAll);
        } else {
            buttonDisplayHolder.recyclerView.setVisibility(View.GONE);
            buttonDisplayHolder.buttonDisplay.setText(R.string.str_title_view_full_odds);
        }
    }

    /**
     * Toggle used by 493 rows.
     */
    static void toggleSpinnerList493(OddsDetailSpinnerHolder buttonDisplayHolder, View view){

        if (buttonDisplayHolder.recyclerView.getVisibility() == View.GONE) {
            buttonDisplayHolder.recyclerView.setVisibility(View.VISIBLE);
            buttonDisplayHolder.buttonDisplay.setText(R.string.MatchDetailBetTitleHideAll);
        } else {
            buttonDisplayHolder.recyclerView.setVisibility(View.GONE);
            buttonDisplayHolder.buttonDisplay.setText(R.string.str_title_view_full_odds);
        }
    }

    /**
     * Toggle for the single-spinner holder used by 3910 and 3917.
     */
    static void toggleSingleSpinnerList(OddsDetailSingleSpinnerHolder buttonDisplayHolder, View view){

        if (buttonDisplayHolder.recyclerView.getVisibility() == View.GONE) {
            buttonDisplayHolder.recyclerView.setVisibility(View.VISIBLE);
            buttonDisplayHolder.buttonDisplay.setText(R.string.MatchDetailBetTitleHideAll);
        } else {
            buttonDisplayHolder.recyclerView.setVisibility(View.GONE);
            buttonDisplayHolder.buttonDisplay.setText(R.string.str_title_view_full_odds);
        }
    }

    /**
     * Pads both values to two digits and returns true when any digit of h is greater than the
     * digit of f in the same place. Example: h 12 and f 21 give true, because 2 is greater than 1
     * in the second place, while h 12 and f 23 give false. Values of 100 or more are longer, and
     * only their first two characters are compared.
     */
    private boolean scoreFilter(int h, int f){
        String hString = String.format("%02d", h);
        String fString = String.format("%02d", f);

        for(int i=0; i<2; i++){
            if(hString.charAt(i) > fString.charAt(i)){
                return true;
            }
        }

        return false;
    }

    /**
     * Maps a spinner value to the suffix used in the "BetSid_bet" resource name. 416 and 152
     * zero-pad to two digits (5 → "05"). 467 prefixes "g" (3 → "g3") and has no special 99 case.
     * 493 uses the plain number. 3910 and 3917 pad to four digits, split into two halves of two
     * characters, and join the two Tools.getNumberFormat results with no separator. 99 maps to
     * "aos" for 416, 152, 493, 3910 and 3917. Any other type yields an empty string.
     */
    private String transferToSid(int number, int type){
        String sid = "";

        if(type == 416 || type == 152) {
            if(number == 99){
                return "aos";
            }
            sid = String.format("%02d", number);
        }
        else if(type == 467){
            return "g" + number;

        }
        else if(type == 493){
            if(number == 99){
                return "aos";
            }
            sid = String.valueOf(number);
        }
        else if(type == 3910 || type == 3917){
            if(number == 99){
                return "aos";
            }
            // Example: 1203 pads to 1203 and splits into 12 and 03 before formatting.
            String digitString = String.format("%04d", number);
            int first = Tools.getNumberFormat(digitString.substring(0, 2)).intValue(), second = Tools.getNumberFormat(digitString.substring(2)).intValue();
            sid = String.format("%d%d", first, second);
        }

        return sid;
    }

    /**
     * Puts the 376 tips text under the key html and asks the activity to show it. An exception
     * from put is caught and ignored, and the dialog is still requested.
     */
    private void showTipsDialog(View view){
        Log.d(TAG, "imgBtnTips tapped.");
        JSONObject data = new JSONObject();
        try {
            data.put("html", mContext.getString(R.string.msg_bettype376_tips));
        } catch (Exception e) {}
        ((MatchDetailActivity)this.mContext).showMessageDialog(data);
    }

    /**
     * Static entry that forwards to the instance method. The four bet openers below follow the
     * same pattern.
     */
    static void tipsClicked(OddsDetailAdapter adapter, View view) {
        adapter.showTipsDialog(view);
    }

    /**
     * Home column of a 468 row. It opens the single-bet layout for the home bet.
     */
    private void showHomeBet(ProductBean bean, BetBean betBean, View view){
        ((MatchDetailActivity)mContext).showSingleBetLayout(bean, betBean);
    }

    static void openSingleBetFromHome(OddsDetailAdapter adapter, ProductBean bean, BetBean betBean, View view) {
        adapter.showHomeBet(bean, betBean, view);
    }

    /**
     * Over column of a 469 row.
     */
    private void showOverBet(ProductBean bean, BetBean betBean, View view){
        ((MatchDetailActivity)mContext).showSingleBetLayout(bean, betBean);
    }

    static void openSingleBetFromOver(OddsDetailAdapter adapter, ProductBean bean, BetBean betBean, View view) {
        adapter.showOverBet(bean, betBean, view);
    }

    /**
     * Away column of a 468 row.
     */
    private void showAwayBet(ProductBean bean, BetBean betBean, View view){
        ((MatchDetailActivity)mContext).showSingleBetLayout(bean, betBean);
    }

    static void openSingleBetFromAway(OddsDetailAdapter adapter, ProductBean bean, BetBean betBean, View view) {
        adapter.showAwayBet(bean, betBean, view);
    }

    /**
     * Under column of a 469 row.
     */
    private void showUnderBet(ProductBean bean, BetBean betBean, View view){
        ((MatchDetailActivity)mContext).showSingleBetLayout(bean, betBean);
    }

    static void openSingleBetFromUnder(OddsDetailAdapter adapter, ProductBean bean, BetBean betBean, View view) {
        adapter.showUnderBet(bean, betBean, view);
    }

    /**
     * Rebuilds the picker from DataManager and the bean in four steps. It restores the checked
     * states, locks the first hdp slots, locks every slot at close price, and then multiplies the
     * factors of the checked, enabled boxes. The product, rounded to two decimals, goes to the bet
     * view.
     */
    private void updateBetType376OddsStatus(OddsDetailBetType376Holder detailHolder, ProductBean bean){
        DataManager dm = DataManager.getInstance();

        // hdp is the bean's first handicap value truncated and clamped to 0 to 4, and that many
        // leading slots are locked. Example: 2.7 gives 2, so slots 0 and 1 are disabled and their
        // labels hidden.
        int hdp = (int)bean.getHdp1();
        hdp = hdp >= 0?hdp:0;
        hdp = hdp <= 4?hdp:4;

        int i = 0;

        // Every slot starts enabled and visible, so a recycled holder drops the locks left by an
        // earlier bind.
        for (i = 0; i < 5; i++) {
            detailHolder.imgPauseHomeGoal[i].setVisibility(View.INVISIBLE);
            detailHolder.imgPauseHomeMiss[i].setVisibility(View.INVISIBLE);
            detailHolder.imgPauseAwayGoal[i].setVisibility(View.INVISIBLE);
            detailHolder.imgPauseAwayMiss[i].setVisibility(View.INVISIBLE);

            detailHolder.txtHomeGoal[i].setVisibility(View.VISIBLE);
            detailHolder.txtHomeMiss[i].setVisibility(View.VISIBLE);
            detailHolder.txtAwayGoal[i].setVisibility(View.VISIBLE);
            detailHolder.txtAwayMiss[i].setVisibility(View.VISIBLE);

            detailHolder.btnHomeGoal[i].setEnabled(true);
            detailHolder.btnHomeMiss[i].setEnabled(true);
            detailHolder.btnAwayGoal[i].setEnabled(true);
            detailHolder.btnAwayMiss[i].setEnabled(true);

            // DataManager keeps one value per slot and team: 1 checks the goal box, 0 checks the
            // miss box, and any other value, such as -1, checks neither.
            detailHolder.btnHomeGoal[i].setChecked(dm.getBetType376HomeRound(i) == 1);
            detailHolder.btnHomeMiss[i].setChecked(dm.getBetType376HomeRound(i) == 0);
            detailHolder.btnAwayGoal[i].setChecked(dm.getBetType376AwayRound(i) == 1);
            detailHolder.btnAwayMiss[i].setChecked(dm.getBetType376AwayRound(i) == 0);

            detailHolder.txtHomeGoal[i].setTextColor(mContext.getColor(detailHolder.btnHomeGoal[i].isChecked()? R.color.white: R.color.color_green));
            detailHolder.txtHomeMiss[i].setTextColor(mContext.getColor(detailHolder.btnHomeMiss[i].isChecked()? R.color.white: R.color.color_red));
            detailHolder.txtAwayGoal[i].setTextColor(mContext.getColor(detailHolder.btnAwayGoal[i].isChecked()? R.color.white: R.color.color_green));
            detailHolder.txtAwayMiss[i].setTextColor(mContext.getColor(detailHolder.btnAwayMiss[i].isChecked()? R.color.white: R.color.color_red));
        }

        // Locked slots keep the checked look they just received but, being disabled, do not count
        // toward the odds.
        for (i = 0; i < hdp; i++) {
            detailHolder.btnHomeGoal[i].setEnabled(false);
            detailHolder.btnHomeMiss[i].setEnabled(false);
            detailHolder.btnAwayGoal[i].setEnabled(false);
            detailHolder.btnAwayMiss[i].setEnabled(false);

            detailHolder.txtHomeGoal[i].setVisibility(View.INVISIBLE);
            detailHolder.txtHomeMiss[i].setVisibility(View.INVISIBLE);
            detailHolder.txtAwayGoal[i].setVisibility(View.INVISIBLE);
            detailHolder.txtAwayMiss[i].setVisibility(View.INVISIBLE);

            // The locked slots' picks are cleared in DataManager after the boxes were set from it,
            // so the next recompute shows them unchecked.
            DataManager.getInstance().setBetType376HomeRound(i, -1);
            DataManager.getInstance().setBetType376AwayRound(i, -1);
        }

        //Close Price:
        String marketStatus = bean.getMarketStatus();

        // At close price the team picks are reset in DataManager and every remaining slot is
        // locked, so no box counts and display stays false.
        if (marketStatus.equalsIgnoreCase("closeprice")) {
            DataManager.getInstance().resetBet376BetTeam();
            i = hdp;
            while (i < 5) {
                detailHolder.btnHomeGoal[i].setEnabled(false);
                detailHolder.btnHomeMiss[i].setEnabled(false);
                detailHolder.btnAwayGoal[i].setEnabled(false);
                detailHolder.btnAwayMiss[i].setEnabled(false);

                detailHolder.txtHomeGoal[i].setVisibility(View.INVISIBLE);
                detailHolder.txtHomeMiss[i].setVisibility(View.INVISIBLE);
                detailHolder.txtAwayGoal[i].setVisibility(View.INVISIBLE);
                detailHolder.txtAwayMiss[i].setVisibility(View.INVISIBLE);
                i++;
            }
        }

        // Each checked, enabled box multiplies in its column's factor: getCs11 for home goal,
        // getCs12 for home miss, getCs13 for away goal and getCs14 for away miss. Example: home
        // goal in one slot and away miss in another, with factors 1.5 and 2.0, give 3.0. With
        // nothing checked odds stays 0.0.
        double odds = 0.0;
        boolean display = false;

        for (i = 0; i < 5; i++) {
            if (detailHolder.btnHomeGoal[i].isEnabled() && detailHolder.btnHomeGoal[i].isChecked()) {
                odds = display ? odds * bean.getCs11() : bean.getCs11();
                display = true;
            }
            if (detailHolder.btnHomeMiss[i].isEnabled() && detailHolder.btnHomeMiss[i].isChecked()) {
                odds = display ? odds * bean.getCs12() : bean.getCs12();
                display = true;
            }
            if (detailHolder.btnAwayGoal[i].isEnabled() && detailHolder.btnAwayGoal[i].isChecked()) {
                odds = display ? odds * bean.getCs13() : bean.getCs13();
                display = true;
            }
            if (detailHolder.btnAwayMiss[i].isEnabled() && detailHolder.btnAwayMiss[i].isChecked()) {
                odds = display ? odds * bean.getCs14() : bean.getCs14();
                display = true;
            }
        }
        Log.d(TAG, "odds = " + odds);

        //Round to 2DP:
        DecimalFormat formatter = new DecimalFormat("#,##0.00");
        // Two decimals with grouping and half-up rounding. Example: 12345.678 is shown as
        // 12,345.68.
        formatter.setRoundingMode(RoundingMode.HALF_UP);

        String strOdds = formatter.format(odds);
        Log.d(TAG, "display odds = " + strOdds);

        // Reset is enabled only while at least one enabled box is checked.
        detailHolder.btnReset.setEnabled(display);

        detailHolder.betView.setOddsSingleLine(false);
        // At close price the odds text is empty and the border is shown. Otherwise a prompt
        // appears until a pick exists.
        if (marketStatus.equalsIgnoreCase("closeprice")) {
            detailHolder.betView.setBetOdds("");
            detailHolder.vgOddsBorder.setVisibility(View.VISIBLE);

        } else {
            detailHolder.betView.setBetOdds(display?strOdds:mContext.getString(R.string.str_title_select_combo_for_odds));
            detailHolder.vgOddsBorder.setVisibility(display?View.VISIBLE:View.INVISIBLE);
            detailHolder.betView.setBetOddsTextAlignment(display?View.TEXT_ALIGNMENT_CENTER:View.TEXT_ALIGNMENT_TEXT_START);
        }


        // The status uses the sid of the bean's first bet, so the bet list must not be empty.
        detailHolder.betView.handleCPStatus(bean, bean.getBetList().get(0).getSid());
        // The bet view receives the combined odds and becomes clickable only when there is a pick.
        // Otherwise its listener is removed.
        if (display){
            detailHolder.betView.updateForBetType376(bean, strOdds, odds);
            detailHolder.betView.setOnClickListener(this);
        } else {
            detailHolder.betView.setOnClickListener(null);
        }
    }

    /**
     * Unchecking a checked box fires its listener, which writes that slot to DataManager and
     * recomputes. The closing call refreshes the view once more, including when nothing was
     * checked.
     */
    private void resetBetType376Selection(OddsDetailBetType376Holder detailHolder, ProductBean bean, View view){
        for (int i = 0; i < 5; i++) {
            detailHolder.btnHomeGoal[i].setChecked(false);
            detailHolder.btnHomeMiss[i].setChecked(false);
            detailHolder.btnAwayGoal[i].setChecked(false);
            detailHolder.btnAwayMiss[i].setChecked(false);
        }

        updateBetType376OddsStatus(detailHolder, bean);
    }

    /**
     * Static form of resetBetType376Selection that takes the adapter explicitly.
     */
    static void resetBetType376Selection(OddsDetailAdapter adapter, OddsDetailBetType376Holder detailHolder, ProductBean bean, View view) {
        adapter.resetBetType376Selection(detailHolder, bean, view);
    }

    /**
     * Goal and miss in one slot exclude each other. Checking goal unchecks miss, which fires the
     * miss handler too. The slot is then stored as 1, as 0 if miss is still checked, or as -1.
     * Example: unchecking goal in slot 2 while miss is unchecked stores -1 for slot 2.
     */
    static void onHomeGoalCheckedChanged(OddsDetailAdapter adapter, OddsDetailBetType376Holder detailHolder, DataManager dm, ProductBean bean, CompoundButton buttonView, boolean isChecked){
        int position = (int)buttonView.getTag();

        detailHolder.txtHomeGoal[position].setTextColor(adapter.mContext.getColor(isChecked? R.color.white: R.color.color_green));

        CheckBox missButton = detailHolder.btnHomeMiss[position];
        if (isChecked && missButton.isChecked()){
            missButton.setChecked(false);
        }
        dm.setBetType376HomeRound(position, isChecked?1:( missButton.isChecked()? 0: -1));
        adapter.updateBetType376OddsStatus(detailHolder, bean);
    }

    /**
     * Mirror of the home goal handler for the away team's miss box. It stores 0 when checked, 1 if
     * goal is still checked, or -1 otherwise.
     */
    static void onAwayMissCheckedChanged(OddsDetailAdapter adapter, OddsDetailBetType376Holder detailHolder, DataManager dm, ProductBean bean, CompoundButton buttonView, boolean isChecked){
        int position = (int)buttonView.getTag();

        detailHolder.txtAwayMiss[position].setTextColor(adapter.mContext.getColor(isChecked? R.color.white: R.color.color_red));

        CheckBox goalButton = detailHolder.btnAwayGoal[position];
        if (isChecked && goalButton.isChecked()){
            goalButton.setChecked(false);
        }
        dm.setBetType376AwayRound(position, isChecked?0:( goalButton.isChecked()? 1: -1 ));
        adapter.updateBetType376OddsStatus(detailHolder, bean);
    }

    /**
     * Instance form of the miss handler for the home team. Checking miss unchecks goal in the same
     * slot and stores 0.
     */
    private void onHomeMissCheckedChanged(OddsDetailBetType376Holder holder, DataManager dm, ProductBean bean, CompoundButton buttonView, boolean isChecked){
        int position = (int)buttonView.getTag();

        holder.txtHomeMiss[position].setTextColor(mContext.getColor(isChecked? R.color.white: R.color.color_red));

        CheckBox goalButton = holder.btnHomeGoal[position];
        if (isChecked && goalButton.isChecked()) {
            goalButton.setChecked(false);
        }
        dm.setBetType376HomeRound(position, isChecked?0:( goalButton.isChecked()? 1: -1));
        updateBetType376OddsStatus(holder, bean);
    }

    /**
     * Instance form of the goal handler for the away team. Checking goal unchecks miss in the same
     * slot and stores 1.
     */
    private void onAwayGoalCheckedChanged(OddsDetailBetType376Holder holder, DataManager dm, ProductBean bean, CompoundButton buttonView, boolean isChecked){
        int position = (int)buttonView.getTag();

        holder.txtAwayGoal[position].setTextColor(mContext.getColor(isChecked? R.color.white: R.color.color_green));

        CheckBox missButton = holder.btnAwayMiss[position];
        if (isChecked && missButton.isChecked()) {
            missButton.setChecked(false);
        }
        dm.setBetType376AwayRound(position, isChecked?1:( missButton.isChecked()? 0: -1));
        updateBetType376OddsStatus(holder, bean);
    }
}
