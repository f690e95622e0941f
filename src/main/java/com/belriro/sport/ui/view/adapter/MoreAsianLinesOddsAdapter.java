/*
 * Groups a match's products into tabs and shows the selected tab's products in a nested horizontal
 * list, all inside a single RecyclerView item. initData keeps only supported bet types, keys each
 * product by bet type plus resource id, and builds the title and product maps in first-seen order.
 * onBindViewHolder rebuilds the tabs only on the first bind, after the tab keys change, or after
 * setClickOpen, then passes a copy of the selected group to a MoreAsianLinesOddsDetailAdapter. The
 * selected tab key is stored per match in DataManager under "MATCH_" plus the match id, and it is
 * read back on every tab rebuild.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MoreAsianLinesOddsAdapter extends RecyclerView.Adapter<MoreAsianLinesOddsAdapter.MoreAsianLinesOddsHolder> implements TabLayout.OnTabSelectedListener {

    /**
     * Products whose bet type is not in this list get no tab: initData skips them and setClickOpen
     * passes over them.
     */
    private final ArrayList<Integer> SUPPORTED_BET_TYPE = new ArrayList<>(Arrays.asList(
            1,
            3,
            7,
            8,
            704,
            705,
            219,
            220
    ));

    private Context mContext;
    private MatchBean mMatchBean;
    private HashMap<String, String> betTypeTitleMap;
    /**
     * Maps a tab key from getBetTypeId to its products in input order. The tab title for each key
     * is kept in betTypeTitleMap.
     */
    private HashMap<String, ArrayList<ProductBean>> productListMap;
    private ArrayList<ProductBean> mProductList;

    private ArrayList<String> betTypeIdList;
    /**
     * Written by updateTabBetType, onTabSelected and the fallback to the first tab, and read by
     * onBindViewHolder to pick the product group to show.
     */
    private String selectedBetTypeId;
    private boolean isParlay;
    /**
     * Set by initData when the new tab key sequence differs from the last one, so the next bind
     * rebuilds the tabs. It is cleared after the rebuild.
     */
    private boolean isBetTypeIdListUpdate;
    /**
     * Set by setClickOpen so the next bind rebuilds the tabs and picks up the newly stored
     * selection even when the keys are unchanged.
     */
    private boolean isClickOpenBtn;

    private View.OnClickListener mMoreAsianLinesBtnClickListener;

    public MoreAsianLinesOddsAdapter(Context mContext, MatchBean mMatchBean, ArrayList<ProductBean> mProductList, boolean isParlay) {
        this.mContext = mContext;
        this.mMatchBean = mMatchBean;
        this.isParlay = isParlay;
        this.mProductList = mProductList;
        betTypeTitleMap = new HashMap<>();
        productListMap = new HashMap<>();
        isClickOpenBtn = false;
        initData();
    }

    /**
     * The key is the bet type alone when the resource id is empty, otherwise the type, "_" and the
     * resource id. For example, type 3 with resource "0512" gives "3_0512". Products of one type
     * with different resource ids therefore get separate tabs.
     */
    private String getBetTypeId(ProductBean productBean) {
        String result = String.valueOf(productBean.getBetType());
        if (!productBean.getResourceId().isEmpty()) {
            return result
                    .concat("_")
                    .concat(productBean.getResourceId());
        } else return result;
    }

    private String getBetTypeTitle(ProductBean pd) {
        String betTypeTitle;
        int betTypeStringResultId = ConstantUtil.getBetTypeTitle(pd.getBetType(), mMatchBean.getSportType());
        if (betTypeStringResultId == R.string.undefined) {
            betTypeTitle = mContext.getString(R.string.undefined).concat(":").concat(String.valueOf(pd.getBetType()));
        } else {
            betTypeTitle = ConstantUtil.getBetTypeString(pd.getBetType(), mMatchBean.getSportType());
            if (betTypeTitle.contains("@XXX@")) {
                String xxx = pd.getResourceId();
                // Its first two characters must be digits. They are parsed as an int, so "0512"
                // gives "5". Ids shorter than two characters are inserted unchanged.
                if (xxx.length() >= 2) {
                    String result = String.valueOf((Integer.parseInt(xxx.substring(0, 2))));
                    betTypeTitle = betTypeTitle.replace("@XXX@", result);
                } else {
                    String result = String.valueOf(xxx);
                    betTypeTitle = betTypeTitle.replace("@XXX@", result);
                }
            }

            if (betTypeTitle.contains("@YYY@")) {
                String yyy = pd.getResourceId();
                // Only a four-character id is split. Its last two characters are parsed, so "0512"
                // gives "12" and "0507" gives "7". Ids of any other length are inserted whole.
                if (yyy.length() == 4) {
                    String result = String.valueOf((Integer.parseInt(yyy.substring(2))));
                    betTypeTitle = betTypeTitle.replace("@YYY@", result);
                } else {
                    String result = String.valueOf(yyy);
                    betTypeTitle = betTypeTitle.replace("@YYY@", result);
                }
            }
        }
        return betTypeTitle;
    }

    private void initData() {
        ArrayList<String> betIdList = new ArrayList<>();
        betTypeTitleMap.clear();
        productListMap.clear();
        for (ProductBean pd : mProductList) {
            if (!SUPPORTED_BET_TYPE.contains(pd.getBetType())) {
                continue;
            }
            String betId = getBetTypeId(pd);
            if (!betIdList.contains(betId)) {
                betIdList.add(betId);
                betTypeTitleMap.put(betId, getBetTypeTitle(pd));
                ArrayList<ProductBean> productList = new ArrayList<>();
                productList.add(pd);
                productListMap.put(betId, productList);
            } else {
                ArrayList<ProductBean> existProductList = productListMap.get(betId);
                existProductList.add(pd);
            }
        }

        // List equality depends on order as well as content. On the first call betTypeIdList is
        // still null, so the flag is always true then.
        if (!betIdList.equals(betTypeIdList))
            isBetTypeIdListUpdate = true;
        else
            isBetTypeIdListUpdate = false;

        betTypeIdList = new ArrayList<>(betIdList);
    }

    private void updateTabBetType(TabLayout tabLayout) {
        // Listeners are cleared first so that removing the tabs and the select() calls below do
        // not reach onTabSelected. The listener is attached again after the loop.
        selectedBetTypeId = DataManager.getInstance().getMoreAsianLinesSelectedBetTypeId("MATCH_" + mMatchBean.getMatchId());
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (String betTypeId : betTypeIdList) {
            // A tab is made only for keys that have both a title and at least one product.
            if (betTypeTitleMap.containsKey(betTypeId) && productListMap.containsKey(betTypeId)) {
                if (productListMap.get(betTypeId).size() > 0) {
                    TabLayout.Tab newTab = tabLayout.newTab();
                    newTab.setCustomView(R.layout.more_asian_lines_tab);
                    newTab.setTag(betTypeId);
                    TextView tabTextItem = newTab.getCustomView().findViewById(R.id.text1);
                    tabTextItem.setText(betTypeTitleMap.get(betTypeId));
                    tabLayout.addTab(newTab);

                    // The stored tab is bolded and selected at once. select() runs again 100 ms
                    // later, after this listener is attached. At that point onTabSelected sees the
                    // same key and does nothing.
                    if (selectedBetTypeId.equals(betTypeId)) {
                        tabTextItem.setTypeface(null, Typeface.BOLD);
                        newTab.select();

                        try {
                            new Handler().postDelayed(() -> runTabAction(newTab), 100);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        tabLayout.addOnTabSelectedListener(this);

        // Falls back to the first tab when the stored key has no products in the current data. The
        // fallback is stored for this match.
        if (tabLayout.getTabCount() > 0) {
            if (!productListMap.containsKey(selectedBetTypeId) || productListMap.get(selectedBetTypeId).size() < 1) {
                selectedBetTypeId = (String) tabLayout.getTabAt(0).getTag();
                DataManager.getInstance().setMoreAsianLinesSelectedBetTypeId("MATCH_" + mMatchBean.getMatchId(), selectedBetTypeId);
                ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.text1)).setTypeface(null, Typeface.BOLD);
                tabLayout.getTabAt(0).select();
            }
        }
    }

    /**
     * Any exception thrown by the delayed select() is swallowed.
     */
    static void runTabAction(TabLayout.Tab newTab) {
        try {
            newTab.select();
        } catch (Exception e) {
        }
    }

    @Override
    public MoreAsianLinesOddsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_asian_lines_layout, parent, false);
        return new MoreAsianLinesOddsHolder(rootView);
    }

    @Override
    public void onBindViewHolder(MoreAsianLinesOddsHolder holder, int position) {
        // Afterwards both flags are cleared. Later binds, such as the one triggered by
        // onTabSelected, keep the existing tabs and only swap the product list.
        if (holder.tabBetType.getTabCount() == 0 || isBetTypeIdListUpdate || isClickOpenBtn) {
            updateTabBetType(holder.tabBetType);
            isBetTypeIdListUpdate = false;
            isClickOpenBtn = false;
        }

        if (productListMap.containsKey(selectedBetTypeId)) {
            // A copy is handed over, so later changes to the map's list do not reach the nested
            // adapter directly.
            final ArrayList<ProductBean> productList = new ArrayList<>(productListMap.get(selectedBetTypeId));
            // The nested adapter is created on the first bind of this holder. After that it only
            // receives new lists through setProductList.
            MoreAsianLinesOddsDetailAdapter moreAsianLinesOddsDetailAdapter = (MoreAsianLinesOddsDetailAdapter) holder.betRecyclerView.getAdapter();
            if (moreAsianLinesOddsDetailAdapter == null) {
                MoreAsianLinesOddsDetailAdapter adapter = new MoreAsianLinesOddsDetailAdapter(mContext, mMatchBean, productList, isParlay);
                holder.betRecyclerView.setAdapter(adapter);
            } else {
                moreAsianLinesOddsDetailAdapter.setProductList(productList, isParlay);
            }
        }

        // The close listener is attached during bind, so a listener set later takes effect only
        // after a rebind.
        if (mMoreAsianLinesBtnClickListener != null)
            holder.closeMoreAsianLinesBtn.setOnClickListener(mMoreAsianLinesBtnClickListener);
    }

    @Override
    public int getItemCount() {
        // There is only one instance always, it will show tabs and bets of the match.
        return 1;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getTag() != null) {
            if (!selectedBetTypeId.equals(tab.getTag())) {
                selectedBetTypeId = (String) tab.getTag();
                DataManager.getInstance().setMoreAsianLinesSelectedBetTypeId("MATCH_" + mMatchBean.getMatchId(), selectedBetTypeId);
                ((TextView) tab.getCustomView().findViewById(R.id.text1)).setTypeface(null, Typeface.BOLD);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ((TextView) tab.getCustomView().findViewById(R.id.text1)).setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Scans the match's own product list, not the productList argument, starting at index
     * lineCount * 3. For example, lineCount 2 starts at index 6. The first supported product found
     * becomes the stored selection. If none is found, the stored key stays as it was.
     */
    public void setClickOpen(int lineCount, MatchBean matchBean, ArrayList<ProductBean> productList, boolean isParlay) {
        isClickOpenBtn = true;

        ArrayList<ProductBean> productBeanList = matchBean.getProductList();
        for (int i = lineCount * 3; i < productBeanList.size(); i++) {
            ProductBean pd = productBeanList.get(i);
            if (pd != null && SUPPORTED_BET_TYPE.contains(pd.getBetType())) {
                String currentSelectedTabId = getBetTypeId(pd);
                DataManager.getInstance().setMoreAsianLinesSelectedBetTypeId("MATCH_" + matchBean.getMatchId(), currentSelectedTabId);
                break;
            }
        }
        setMatchBean(matchBean, productList, isParlay);
    }

    /**
     * Replaces the data, regroups it and rebinds. The tabs are rebuilt only if the key sequence
     * changed or setClickOpen has just run.
     */
    public void setMatchBean(MatchBean matchBean, ArrayList<ProductBean> productList, boolean isParlay) {
        this.mMatchBean = matchBean;
        this.mProductList = productList;
        this.isParlay = isParlay;
        initData();

        notifyDataSetChanged();
    }

    public class MoreAsianLinesOddsHolder extends RecyclerView.ViewHolder {

        private TabLayout tabBetType;
        public RecyclerView betRecyclerView;
        public ConstraintLayout closeMoreAsianLinesBtn;

        public MoreAsianLinesOddsHolder(View itemView) {
            super(itemView);
            tabBetType = itemView.findViewById(R.id.tabBetType);
            closeMoreAsianLinesBtn = itemView.findViewById(R.id.closeMoreAsianLinesBtn);

            betRecyclerView = itemView.findViewById(R.id.betRecyclerView);
            // checkLayoutParams is called with each child's params. Setting the width there and
            // always returning true means RecyclerView keeps these params instead of generating
            // new ones.
            betRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                    // force button width to be 1/4 of the Recyclerview width
                    lp.width = getWidth() / 4;
                    return true;
                }
            });
            // Changes to the nested adapter's contents do not make this list measure itself again.
            betRecyclerView.setHasFixedSize(true);
        }
    }

    public void setMoreAsianLinesBtnClickListener(View.OnClickListener listener) {
        mMoreAsianLinesBtnClickListener = listener;
    }

}
