/*
 * Builds a single-row panel for the other lines of one cricket match: a TabLayout with one tab per
 * bet type and a horizontal list of the selected type's products. initData groups products by a
 * bet type id, keeping first-seen order, and flags when that id list changes. onBindViewHolder
 * rebuilds the tabs only when needed, then passes a copy of the selected group to a nested
 * MoreAsianLinesOddsDetailAdapter. The selected id is saved in DataManager under "MATCH_" plus the
 * match id, so it survives rebinds. setClickOpen clears the saved id so the first tab is chosen.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 板球的特別盤口（其他盤口）
 */
public class CricketMoreLinesAdapter extends RecyclerView.Adapter<CricketMoreLinesAdapter.CricketMoreLinesHolder> implements TabLayout.OnTabSelectedListener{

    private Context mContext;
    private MatchBean mMatchBean;
    private ArrayList<ProductBean> mProductList;
    /**
     * Passed on to the nested odds adapter on every bind.
     */
    private boolean isParlay;

    // bet type id list
    private ArrayList<String> betTypeIdList;
    // [ key:bet type id ] & [ value:bet type title ]
    private HashMap<String, String> betTypeTitleMap;
    // [ key:bet type id ] & [ value:product list ]
    private HashMap<String, ArrayList<ProductBean>> productListMap;
    // record selected bet type id in TabLayout
    private String selectedBetTypeId;
    // bet type id list update flag
    private boolean isBetTypeIdListUpdate;
    // listen close btn click
    private View.OnClickListener mCloseBtnClickListener;

    /**
     * Forces the next bind to rebuild the tabs; set by setClickOpen and cleared once the rebuild
     * is done.
     */
    private boolean isClickOpenBtn;

    public CricketMoreLinesAdapter(Context context, MatchBean matchBean, ArrayList<ProductBean> betTypeProductList, boolean isParlay) {
        mContext = context;
        mMatchBean = matchBean;
        mProductList = betTypeProductList;

        this.isParlay = isParlay;
        betTypeTitleMap = new HashMap<>();
        productListMap = new HashMap<>();

        isClickOpenBtn = false;

        initData();
    }

    /**
     * The id is the bet type, with "_" and the resource id appended when that id is non-empty: bet
     * type 5 with "" gives "5", and with "00102" gives "5_00102". getResourceId must not return
     * null.
     */
    private String getBetTypeId(ProductBean productBean) {
        String betTypeId = String.valueOf(productBean.getBetType());
        if (!productBean.getResourceId().isEmpty()) {
            betTypeId = OddsUidListener.newConcatBuilder(betTypeId, "_").append(productBean.getResourceId()).toString();
        }
        return betTypeId;
    }

    private String getBetTypeTitle(ProductBean productBean) {
        if (ConstantUtil.getBetTypeTitle(productBean.getBetType(), mMatchBean.getSportType()) == R.string.undefined) {
            return mContext.getString(R.string.undefined) + ":" + productBean.getBetType();
        } else {
            String title = ConstantUtil.getBetTypeString(productBean.getBetType(), mMatchBean.getSportType());
            if (title.contains("@XXX@")) {
                String resourceId = productBean.getResourceId();
                if (resourceId.length() >= 3) {
                    resourceId = String.valueOf(Integer.parseInt(resourceId.substring(0, 3)));
                    title = title.replace("@XXX@", resourceId);
                } else {
                    title = title.replace("@XXX@", resourceId);
                }
            }
            if (title.contains("@YYY@")) {
                String resourceId = productBean.getResourceId();
                if (resourceId.length() == 5) {
                    resourceId = String.valueOf(Integer.parseInt(resourceId.substring(3)));
                    title = title.replace("@YYY@", resourceId);
                } else {
                    title = title.replace("@YYY@", resourceId);
                }
            }

            return title;
        }
    }

    /**
     * The title comes from the first product seen for an id, and later products with the same id
     * join its group.
     */
    private void initData() {
        ArrayList<String> tempBetTypeIdList = new ArrayList<>();
        betTypeTitleMap.clear();
        productListMap.clear();

        for (int i = 0; i < mProductList.size(); i++) {
            ProductBean productBean = mProductList.get(i);

            String betTypeId = getBetTypeId(productBean);
            if (!tempBetTypeIdList.contains(betTypeId)) {
                tempBetTypeIdList.add(betTypeId);
                betTypeTitleMap.put(betTypeId, getBetTypeTitle(productBean));

                ArrayList<ProductBean> productList = new ArrayList<>();
                productList.add(productBean);
                productListMap.put(betTypeId, productList);
            } else {
                productListMap.get(betTypeId).add(productBean);
            }
        }

        // 如果betTypeIdList不等於listTemp，標記有更新
        isBetTypeIdListUpdate = !tempBetTypeIdList.equals(betTypeIdList);
        betTypeIdList = new ArrayList<>(tempBetTypeIdList);
    }

    /**
     * Listeners are removed before the tabs, so removing and selecting tabs during the rebuild
     * does not call onTabSelected; this adapter is added back only after the loop.
     */
    private void updateTabBetType(TabLayout tabLayout) {
        selectedBetTypeId = DataManager.getInstance().getMoreAsianLinesSelectedBetTypeId(DiscoveryClickHandler.newStringBuilder("MATCH_").append(mMatchBean.getMatchId()).toString());

        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();

        // 初始化時把betTypeIdList資料加到tabBetType裡
        for (String betTypeId : betTypeIdList) {
            // Only ids that have a title and a non-empty group get a tab.
            if (betTypeTitleMap.containsKey(betTypeId) && productListMap.containsKey(betTypeId) && productListMap.get(betTypeId).size() > 0) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(R.layout.cricket_more_lines_tab);
                tab.setTag(betTypeId);

                TextView text1 = tab.getCustomView().findViewById(R.id.text1);
                text1.setText(betTypeTitleMap.get(betTypeId));
                // Posted so the width is set after the TabLayout has been laid out and getWidth is
                // meaningful.
                tabLayout.post(() -> setTabWidth(text1, tabLayout));
                tabLayout.addTab(tab);

                // Restores the saved selection when its tab is recreated.
                if (selectedBetTypeId.equals(betTypeId)) {
                    tab.select();
                }
            }
        }

        tabLayout.addOnTabSelectedListener(this);

        // 如果所選的betTypeId有更新(betTypeTitleMap)或betTypeId沒有資料，預設選擇第一項
        if (tabLayout.getTabCount() > 0 && (!productListMap.containsKey(selectedBetTypeId) ||
                productListMap.get(selectedBetTypeId).size() < 1)) {
            selectedBetTypeId = (String) tabLayout.getTabAt(0).getTag();
            DataManager.getInstance().setMoreAsianLinesSelectedBetTypeId(DiscoveryClickHandler.newStringBuilder("MATCH_").append(mMatchBean.getMatchId()).toString(), selectedBetTypeId);
            tabLayout.getTabAt(0).select();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Ignores a null tag and a tap on the already-selected id; otherwise it saves the new id
        // and rebinds the single row, which gives the nested list the new group.
        if (tab.getTag() != null && !selectedBetTypeId.equals((tab.getTag()))) {
            selectedBetTypeId = (String) tab.getTag();
            DataManager.getInstance().setMoreAsianLinesSelectedBetTypeId(DiscoveryClickHandler.newStringBuilder("MATCH_").append(mMatchBean.getMatchId()).toString(), selectedBetTypeId);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void setClickOpen(MatchBean matchBean, ArrayList<ProductBean> betTypeProductList, boolean isParlay) {
        isClickOpenBtn = true;
        // Clearing the saved id to "" makes updateTabBetType fall back to the first tab, and the
        // flag forces that rebuild even when the id list is unchanged.
        DataManager.getInstance().setMoreAsianLinesSelectedBetTypeId(DiscoveryClickHandler.newStringBuilder("MATCH_").append(matchBean.getMatchId()).toString(), "");
        setProductList(matchBean, betTypeProductList, isParlay);
    }

    /**
     * Regroups, then redraws; tabs are rebuilt on bind only if the grouping changed the id list.
     */
    public void setProductList(MatchBean matchBean, ArrayList<ProductBean> betTypeProductList, boolean isParlay) {
        mMatchBean = matchBean;
        mProductList = betTypeProductList;
        this.isParlay = isParlay;
        initData();
        notifyDataSetChanged();
    }

    /**
     * Declared as an inner class so its layout manager can use the adapter's mContext.
     */
    public class CricketMoreLinesHolder extends RecyclerView.ViewHolder {
        private TabLayout tabBetType;
        public ConstraintLayout closeBtn;
        public RecyclerView betRecyclerView;

        public CricketMoreLinesHolder(View itemView) {
            super(itemView);
            tabBetType = itemView.findViewById(R.id.tabBetType);
            closeBtn = itemView.findViewById(R.id.closeBtn);
            betRecyclerView = itemView.findViewById(R.id.betRecyclerView);
            betRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean checkLayoutParams(RecyclerView.LayoutParams layoutParams) {
                    // Every child is forced to one third of the list width and 72dp tall before
                    // the params are accepted, so three odds cards fill the visible width.
                    layoutParams.width = getWidth() / 3;
                    layoutParams.height = Tools.dpToPx(mContext, 72);
                    return true;
                }
            });
            betRecyclerView.setHasFixedSize(true);
        }
    }

    @NonNull
    @Override
    public CricketMoreLinesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowItem = inflater.inflate(R.layout.cricket_more_lines_layout, parent, false);
        return new CricketMoreLinesHolder(rowItem);
    }
    
    @Override
    public void onBindViewHolder(@NonNull CricketMoreLinesHolder holder, int position) {
        // Tabs are rebuilt on the first bind, when the id list changed, or after setClickOpen;
        // both flags are reset so later binds reuse the existing tabs.
        if (holder.tabBetType.getTabCount() == 0 || isBetTypeIdListUpdate || isClickOpenBtn) {
            updateTabBetType(holder.tabBetType);
            isBetTypeIdListUpdate = false;
            isClickOpenBtn = false;
        }

        if (productListMap.containsKey(selectedBetTypeId)) {
            // A copy is passed so the nested adapter never holds the map's own list.
            ArrayList<ProductBean> productList = new ArrayList<>(productListMap.get(selectedBetTypeId));
            MoreAsianLinesOddsDetailAdapter adapter = (MoreAsianLinesOddsDetailAdapter) holder.betRecyclerView.getAdapter();

            // The nested adapter is created once per holder and afterwards only refreshed with the
            // new list.
            if (adapter == null) {
                adapter = new MoreAsianLinesOddsDetailAdapter(mContext, mMatchBean, productList, isParlay);
                holder.betRecyclerView.setAdapter(adapter);
            } else {
                adapter.setProductList(productList, isParlay);
            }
        }

        if (mCloseBtnClickListener != null) {
            holder.closeBtn.setOnClickListener(mCloseBtnClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // The whole panel is always one row.
        return 1;
    }

    public void setCloseBtnClickListener(View.OnClickListener btnClick) {
        this.mCloseBtnClickListener = btnClick;
    }

    /**
     * Makes each tab's text one third of the TabLayout's width, less 20dp: on a 1080 px layout
     * where 20dp is 60 px, each tab's text is 300 px wide.
     */
    private void setTabWidth(TextView textView, TabLayout tabLayout) {
        int textViewSize = Tools.dpToPx(mContext, 20);
        textView.setWidth(tabLayout.getWidth() / 3 - textViewSize);
    }
}
