/*
 * Shows a lobby page with two areas: a sports area, where a vertical list of sport tabs drives a
 * four-page ViewPager2 of child tab fragments, and a product grid area, whose items launch
 * web-view activities. The product grid is filled from a remote product list or from constants. A
 * sport tab click goes through onSportsTabClick, which switches the pager page, stores the choice
 * in mSportsTabSel and refreshes that page and the tab counts. The host is cast to Lobby2Activity
 * throughout, and its progress bar acts as a shared busy flag: each open* method refuses to run
 * while the bar is visible, shows it before launching, and posts a runnable to the view three
 * seconds later. mCombineGridInfos and mTwoColGridInfos hold the grid items and are replaced on
 * each doGetAll* call.
 */
package com.belriro.sport.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.adapter.CombineGridAdapter;
import com.belriro.sport.ui.view.adapter.SportsTabAdapter;
import com.belriro.sport.ui.view.adapter.TwoColGridAdapter;
import com.belriro.sport.ui.view.customView.SpacesItemDecoration;
import com.belriro.sport.ui.view.holder.CombineGridInfo;
import com.belriro.sport.ui.view.holder.GridItemInfo;
import com.belriro.sport.ui.view.holder.SportsTabInfo;
import com.belriro.sport.ui.view.holder.TwoColGridInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks on the three account buttons through onClick and top-tab selection through
 * onTabSelected. onAttach requires the host context to implement OnFragmentInteractionListener.
 */
public class MainPage2Fragment extends Fragment implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    /**
     * Bundle keys written by newInstance(String, String) and read back into mParam1 and mParam2 in
     * onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static MainPage2Fragment instance;
    static final String TAG = "MainPage2Fragment";
    private long lastClickTime = 0;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Id of the selected sport tab, using the ids from onSportsTabClick (0 live, 1 today, 2 early,
     * 3 parlay). It starts at 0, which matches the pager's default page 3 (PAGE_LIVE) set in
     * setupViewPager.
     */
    private int mSportsTabSel = 0;
    private ViewPager2 viewPager2;
    private Guideline tabLayoutStartGuideline;
    private Guideline tabLayoutEndGuideline;
    /**
     * Stays null until setupViewPager runs in onCreateView; every refresh*TabContent method checks
     * it before looking up pages.
     */
    private SectionsPagerAdapter viewPagerAdapter;
    private LinearLayout sportsContainer;
    private RecyclerView sportsTabRecyclerView;
    private SportsTabAdapter mSportsTabAdapter;
    private LinearLayout twoColGridContainer;
    private RecyclerView twoColGridRecyclerView;
    private TwoColGridAdapter mTwoColGridAdapter;
    private RelativeLayout sabaClubHeaderContainer;
    private TabLayout topTabBarLayout;
    private CardView cardView;
    private BlurView mblurView;
    private LinearLayout bottomNavLayout;
    private CombineGridAdapter mCombineGridAdapter;
    /**
     * Items shown by mTwoColGridAdapter; doGetAllLiveCasinoWebUrl and doGetAllPinGoal replace this
     * list.
     */
    List<TwoColGridInfo> mTwoColGridInfos;
    /**
     * Items shown by mCombineGridAdapter; doGetAllKenoWebUrl and doGetAllVirtualSportsWebUrl
     * replace this list, and handleAllKenoResult appends to it.
     */
    List<CombineGridInfo> mCombineGridInfos;

    public MainPage2Fragment() {
    }

    /**
     * Stores an empty Bundle, so getArguments is non-null in onCreate but both params stay null.
     */
    public static MainPage2Fragment newInstance() {
        MainPage2Fragment fragment = new MainPage2Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static MainPage2Fragment newInstance(String param1, String param2) {
        MainPage2Fragment fragment = new MainPage2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds one SportsTabInfo for each id that ConstantUtil reports as supported, with its title,
     * its current count and a selected flag set only where the id equals selectedId. If selectedId
     * matches no supported id, no tab is marked. The list is sorted by ascending id, so the
     * supported-id array may come in any order.
     */
    private ArrayList<SportsTabInfo> getSportsTabList(int selectedId) {
        ArrayList<SportsTabInfo> tabList = new ArrayList<>();
        int[] supportSportsTab = ConstantUtil.getSupportSportsTab();
        for (int id : supportSportsTab) {
            String title = ConstantUtil.sportsTabMap.get(id);
            int titleNumber = ConstantUtil.getSportsTabCountByKey(id);
            boolean sel = selectedId == id;
            SportsTabInfo sportsTab = new SportsTabInfo(id, title, titleNumber, sel);
            tabList.add(sportsTab);
        }
        Collections.sort(tabList, MainPage2Fragment::compareSportsTabId);
        return tabList;
    }

    /**
     * Orders tabs by ascending id; for ids 3 and 1 it returns 2, so 3 is placed after 1.
     */
    static int compareSportsTabId(SportsTabInfo infoFirst, SportsTabInfo infoSecond) {
        return infoFirst.id - infoSecond.id;
    }

    /**
     * Orders combined grid rows by the id of their left item, which is the only item
     * handleAllKenoResult and doGetAllVirtualSportsWebUrl fill in.
     */
    static int compareCombineGridLeftId(CombineGridInfo infoFirst, CombineGridInfo infoSecond) {
        return Integer.compare(infoFirst.left.id, infoSecond.left.id);
    }

    /**
     * The type extra tells MeFunctionActivity which account screen to open; onClick passes 0 for
     * deposit, 3 for transfer and 1 for withdraw.
     */
    private void goMeFunction(int type) {
        Intent intent = new Intent(getActivity(), MeFunctionActivity.class);
        intent.putExtra("PARAM_ME_FUNCTION", type);
        startActivity(intent);
    }

    /**
     * Appends one CombineGridInfo to mCombineGridInfos for each usable entry of a Keno (isKeno
     * true) or SportsLottery (isKeno false) array, so the caller must have created that list
     * first. The lowercased Name is mapped to a local id through ConstantUtil. An entry is skipped
     * if its id is -1, if it is a sports lottery entry without BetTypeId, if its DCS flag disables
     * it, or if it has no name. The first exception stops the loop, and the items already added
     * are kept.
     */
    final void handleAllKenoResult(JSONArray jArray, boolean isKeno) {
        if (jArray != null) {
            try {
                Boolean darkMode = PreferenceUtil.getInstance().getEnableDarkMode();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject object = jArray.getJSONObject(i);
                    // A missing Name becomes an empty string; the name.length() check below then
                    // drops the entry.
                    String name = (object.has("Name")) ? object.getString("Name").toLowerCase() : "";
                    int sportId = (object.has("SportId")) ? object.getInt("SportId") : 0;
                    // -1 marks an absent bet type. The value is stored on the grid item, and
                    // onGridItemClick uses it to choose between openSportsLottery and
                    // openKenoGame.
                    long betTypeId = object.has("BetTypeId") ? object.getLong("BetTypeId") : -1;

                    JSONObject dcs = PreferenceUtil.getInstance().getDcsSettings();
                    Integer kenoGameID = (isKeno)
                            ? ConstantUtil.getKenoGameID(name)
                            : ConstantUtil.getSportsLotteryKeyID(name);

                    // For example, a sports lottery entry whose name maps to a valid id but which
                    // has no BetTypeId is skipped, while a keno entry without one is kept.
                    if (kenoGameID == -1 || (betTypeId == -1 && !isKeno)) {
                        continue;
                    }
                    boolean disable = false;
                    // With no DCS settings, or no flag for this id, the entry counts as enabled.
                    if (dcs != null) {
                        String disableKey = (isKeno) ? ConstantUtil.geKenoGameDisableFlag(kenoGameID) : ConstantUtil.geSportsLotteryFlag(kenoGameID);
                        if (dcs.has(disableKey)) {
                            disable = dcs.getBoolean(disableKey);
                        }
                    }
                    if (!disable && name.length() > 0) {
                        int resId = (isKeno) ? ConstantUtil.getKenoGameImage(darkMode, kenoGameID) : ConstantUtil.getSportsLotteryImage(darkMode, kenoGameID);
                        String titleKey = (isKeno) ? ConstantUtil.getKenoGameTitle(kenoGameID) : ConstantUtil.getSportsLotteryTitle(kenoGameID);
                        // Type 6 is the value onGridItemClick sends to the keno and sports lottery
                        // launchers.
                        GridItemInfo item = new GridItemInfo(kenoGameID, 6, sportId, titleKey, resId, -1, betTypeId);
                        // Each row fills only its left cell; the right cell is null.
                        mCombineGridInfos.add(new CombineGridInfo(item, null));
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, "Exception = " + e.toString());
            }
        }
    }

    /**
     * Binds the views, sends the deposit, transfer and withdraw frames to onClick, and builds the
     * pager. It also fills the sport tab list with the current selection. Both grid adapters start
     * with empty lists and are attached to twoColGridRecyclerView only later, by
     * setCombineGridData or setTwoColGridData.
     */
    private void initComponent(View root) {
        viewPager2 = (ViewPager2) root.findViewById(R.id.viewPager2);
        sportsContainer = (LinearLayout) root.findViewById(R.id.sportsContainer);
        sportsTabRecyclerView = (RecyclerView) root.findViewById(R.id.sportsTabRecyclerView);
        twoColGridContainer = (LinearLayout) root.findViewById(R.id.twoColGridContainer);
        sabaClubHeaderContainer = (RelativeLayout) root.findViewById(R.id.sabaClubHeaderContainer);
        twoColGridRecyclerView = (RecyclerView) root.findViewById(R.id.twoColGridRecyclerView);
        tabLayoutStartGuideline = (Guideline) root.findViewById(R.id.tabLayoutStartGuideline);
        tabLayoutEndGuideline = (Guideline) root.findViewById(R.id.tabLayoutEndGuideline);
        root.findViewById(R.id.frameDeposit).setOnClickListener(this);
        root.findViewById(R.id.frameTransfer).setOnClickListener(this);
        root.findViewById(R.id.frameWithdraw).setOnClickListener(this);
        setupViewPager(viewPager2);
        mSportsTabAdapter = new SportsTabAdapter(getContext(), getSportsTabList(mSportsTabSel));
        mSportsTabAdapter.setOnItemClickListener(new MultiEventListener(this));
        RecyclerView.LayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(getContext());
        sportsTabRecyclerView.setLayoutManager(layoutManager);
        // The tab count comes from the supported-id list, so the RecyclerView size does not depend
        // on its contents.
        sportsTabRecyclerView.setHasFixedSize(true);
        sportsTabRecyclerView.setAdapter(mSportsTabAdapter);
        mTwoColGridAdapter = new TwoColGridAdapter(getContext(), new ArrayList<>());
        mTwoColGridAdapter.setOnItemClickListener(new TwoColGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TwoColGridInfo obj, int position) {
                // Type 8 items come from doGetAllPinGoal and open a single league. All other items
                // here come from the live casino list (type 5) and open by their id.
                if (obj.type == 8)
                    goPinGoalSingMatch(obj);
                else
                    openLiveCasino(obj.id, obj.name);
            }
        });
        mCombineGridAdapter = new CombineGridAdapter(getContext(), new ArrayList<>());
        mCombineGridAdapter.setOnItemClickListener(new MultiCallbackListener(this, 0));
    }

    /**
     * Switches the page first and then sets mSportsTabSel, so the refreshSportsTabCount call
     * inside each refresh method marks the new tab as selected. Tab ids and page indexes differ:
     * for tab id 2 the pager shows page 1 (PAGE_EARLY), whose fragment was created with
     * newInstance(2). Ids outside 0 to 3 do nothing.
     */
    static void onSportsTabClick(MainPage2Fragment fragment, View view, SportsTabInfo obj, int position) {
        // Sports tab ids map onto pager pages: live 3, today 0, early 1, parlay 2
        switch (obj.id) {
            case 0:
                fragment.switchPage(3);
                fragment.mSportsTabSel = 0;
                fragment.refreshLiveTabContent();
                break;
            case 1:
                fragment.switchPage(0);
                fragment.mSportsTabSel = 1;
                fragment.refreshTodayTabContent();
                break;
            case 2:
                fragment.switchPage(1);
                fragment.mSportsTabSel = 2;
                fragment.refreshEarlyTabContent();
                break;
            case 3:
                fragment.switchPage(2);
                fragment.mSportsTabSel = 3;
                fragment.refreshParlayTabContent();
                break;
        }
    }

    /**
     * Type 6 items go to openSportsLottery when they carry a bet type id and to openKenoGame
     * otherwise; type 7 items go to openVirtualSports. Other types are ignored. For example, an
     * item with type 6 and betTypeId 5 opens the sports lottery.
     */
    static void onGridItemClick(MainPage2Fragment fragment, View view, GridItemInfo obj, int position) {
        switch (obj.type) {
            case 6:
                if (obj.betTypeId != -1) {
                    fragment.openSportsLottery(obj.id, obj.name, obj.betTypeId);
                } else {
                    fragment.openKenoGame(obj.id, obj.name);
                }
                break;
            case 7:
                fragment.openVirtualSports(obj.id, obj.name);
                break;
        }
    }

    /**
     * Both grid setters share twoColGridRecyclerView, so each one swaps in its own adapter and
     * layout manager. All item decorations are removed before one 5 dp spacing is added; without
     * this, repeated calls would stack the spacing.
     */
    final void setCombineGridData(List<CombineGridInfo> items) {
        while (twoColGridRecyclerView.getItemDecorationCount() > 0) {
            twoColGridRecyclerView.removeItemDecorationAt(0);
        }
        RecyclerView.LayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(getContext());
        twoColGridRecyclerView.setLayoutManager(layoutManager);
        twoColGridRecyclerView.addItemDecoration(new SpacesItemDecoration(Tools.dpToPx(getContext(), 5)));
        // The grid contents change between products, so a fixed size cannot be assumed.
        twoColGridRecyclerView.setHasFixedSize(false);
        twoColGridRecyclerView.setAdapter(mCombineGridAdapter);
        if (mCombineGridAdapter != null) {
            mCombineGridAdapter.setData(items);
        }
    }

    /**
     * Same steps as setCombineGridData, but it attaches mTwoColGridAdapter, which shows the live
     * casino and league items.
     */
    final void setTwoColGridData(List<TwoColGridInfo> items) {
        while (twoColGridRecyclerView.getItemDecorationCount() > 0) {
            twoColGridRecyclerView.removeItemDecorationAt(0);
        }
        RecyclerView.LayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(getContext());
        twoColGridRecyclerView.setLayoutManager(layoutManager);
        twoColGridRecyclerView.addItemDecoration(new SpacesItemDecoration(Tools.dpToPx(getContext(), 5)));
        twoColGridRecyclerView.setHasFixedSize(false);
        twoColGridRecyclerView.setAdapter(mTwoColGridAdapter);
        if (mTwoColGridAdapter != null) {
            mTwoColGridAdapter.setData(items);
        }
    }

    /**
     * Pages are children of this fragment, which lets getFragment find them in
     * getChildFragmentManager. Swiping is turned off, so only switchPage changes the page. An
     * offscreen limit of 4 with PAGE_MAX pages keeps every created page attached.
     */
    private void setupViewPager(ViewPager2 viewPager2) {
        viewPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), getLifecycle());
        viewPager2.setAdapter(viewPagerAdapter);
        viewPager2.setUserInputEnabled(false);
        viewPager2.setOffscreenPageLimit(4);
        viewPager2.setCurrentItem(3, false); //default show Live tab
    }

    /**
     * Jumps without animation and ignores the call until the pager is bound.
     */
    private void switchPage(int pageIdx) {
        if (viewPager2 != null) {
            viewPager2.setCurrentItem(pageIdx, false);
        }
    }

    /**
     * Shows the progress bar, replaces the combined list and shows an empty grid at once, then
     * requests the third-party product list in the language stored at devLangMap key 0. On success
     * the bar is hidden. The response is dropped unless the activity's last top selection is still
     * 6, so a late reply cannot overwrite another product's grid. The Keno and SportsLottery
     * arrays are parsed into one list. A non-zero ErrorCode leaves the grid empty.
     */
    public void doGetAllKenoWebUrl() {
        ((Lobby2Activity) getActivity()).setProgressBar(View.VISIBLE);
        mCombineGridInfos = new ArrayList<>();
        setCombineGridData(mCombineGridInfos);
        String lang = ConstantUtil.devLangMap.get(0);
        OddsApiManager.getInstance().getAll3rdProductList(lang, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception exception) {
                try {
                    if (getActivity() != null) {
                        if (!getActivity().isDestroyed()) {
                            ((Lobby2Activity) getActivity()).setProgressBar(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onApiResponseSuccess(Object obj) {
                if (getActivity() != null) {
                    if (getActivity().isDestroyed()) return;
                    ((Lobby2Activity) getActivity()).setProgressBar(View.GONE);
                    // 6 is the product this grid belongs to; its items carry type 6, and
                    // switchProductContainer treats 6 as a grid product.
                    if (6 != ((Lobby2Activity) getActivity()).getLastTopSelId())
                        return;
                    if (obj instanceof String) {
                        // This is the same list object already passed to the adapter, so it is
                        // emptied and refilled instead of being replaced.
                        if (mCombineGridInfos != null)
                            mCombineGridInfos.clear();
                        try {
                            Log.d(TAG, "getAll3rdProductList:" + (String) obj);
                            JSONObject jObject = new JSONObject((String) obj);
                            int errorCode = jObject.getInt("ErrorCode");
                            if (errorCode == 0) {
                                if (jObject.has("Keno")) {
                                    JSONArray jArray = jObject.getJSONArray("Keno");
                                    handleAllKenoResult(jArray, true);
                                }
                                if (jObject.has("SportsLottery")) {
                                    JSONArray jArray = jObject.getJSONArray("SportsLottery");
                                    handleAllKenoResult(jArray, false);
                                }
                                // Sorting by left id interleaves keno and sports lottery items by
                                // id instead of keeping the response order.
                                Collections.sort(mCombineGridInfos, MainPage2Fragment::compareCombineGridLeftId);
                                setCombineGridData(mCombineGridInfos);
                            }
                        } catch (Exception e) {
                            Log.i(TAG, "Exception = " + e.toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as doGetAllKenoWebUrl, but only for the LiveCasino array and only
     * while the last top selection is 5. Each entry becomes a type 5 TwoColGridInfo carrying an
     * image, a logo and a title. The list is sorted by the rank that
     * ConstantUtil.LIVE_CASINO_ORDER gives each id.
     */
    public void doGetAllLiveCasinoWebUrl() {
        ((Lobby2Activity) getActivity()).setProgressBar(View.VISIBLE);
        mTwoColGridInfos = new ArrayList<>();
        setTwoColGridData(mTwoColGridInfos);
        String lang = ConstantUtil.devLangMap.get(0);
        OddsApiManager.getInstance().getAll3rdProductList(lang, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception exception) {
                try {
                    if (getActivity() != null) {
                        if (!getActivity().isDestroyed()) {
                            ((Lobby2Activity) getActivity()).setProgressBar(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onApiResponseSuccess(Object obj) {
                if (getActivity() != null) {
                    if (getActivity().isDestroyed()) return;
                    ((Lobby2Activity) getActivity()).setProgressBar(View.GONE);
                    if (5 != ((Lobby2Activity) getActivity()).getLastTopSelId())
                        return;
                    if (obj instanceof String) {
                        if (mTwoColGridInfos != null)
                            mTwoColGridInfos.clear();
                        try {
                            Log.d(TAG, "getAll3rdProductList:" + (String) obj);
                            JSONObject jObject = new JSONObject((String) obj);
                            int errorCode = jObject.getInt("ErrorCode");
                            if (errorCode == 0) {
                                if (jObject.has("LiveCasino")) {
                                    JSONArray jArray = jObject.getJSONArray("LiveCasino");
                                    if (jArray != null) {
                                        Boolean darkMode = PreferenceUtil.getInstance().getEnableDarkMode();
                                        for (int i = 0; i < jArray.length(); i++) {
                                            JSONObject jo = jArray.getJSONObject(i);
                                            String name = (jo.has("Name")) ? jo.getString("Name").toLowerCase() : "";
                                            int sportId = (jo.has("SportId")) ? jo.getInt("SportId") : 0;
                                            JSONObject dcs = PreferenceUtil.getInstance().getDcsSettings();
                                            // The lowercased name is looked up in ConstantUtil; -1
                                            // marks a name with no local entry, and that entry is
                                            // skipped.
                                            Integer kenoGameID = ConstantUtil.getLiveCasinoID(name);
                                            if (kenoGameID != -1) {
                                                boolean disable = false;
                                                if (dcs != null) {
                                                    String disableKey = ConstantUtil.getLiveCasinoDisableFlag(kenoGameID);
                                                    if (dcs.has(disableKey)) {
                                                        disable = dcs.getBoolean(disableKey);
                                                    }
                                                }
                                                if (!disable && name.length() > 0) {
                                                    int resId = ConstantUtil.getLiveCasinoImage(darkMode, kenoGameID);
                                                    int logoId = ConstantUtil.getLiveCasinoLogo(kenoGameID);
                                                    String titleKey = ConstantUtil.getLiveCasinoTitle(kenoGameID);
                                                    TwoColGridInfo item = new TwoColGridInfo(kenoGameID, 5, sportId, titleKey, resId, logoId);
                                                    mTwoColGridInfos.add(item);
                                                }
                                            }
                                        }
                                        // Ids index straight into LIVE_CASINO_ORDER, so the entry
                                        // with the lower rank comes first. For example, if
                                        // order[2] is 0 and order[0] is 1, item 2 is placed before
                                        // item 0. An id beyond the array's length throws, the
                                        // outer catch logs it, and the grid is not refreshed.
                                        Collections.sort(mTwoColGridInfos, (infoFirst, infoSecond) -> {
                                            int[] order = ConstantUtil.LIVE_CASINO_ORDER;
                                            return Integer.compare(order[infoFirst.id], order[infoSecond.id]);
                                        });
                                        setTwoColGridData(mTwoColGridInfos);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.i(TAG, "Exception = " + e.toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the league grid from constants, with no network call and no progress bar. One index
     * is taken for each name in topTobPinGoalList, but only indexes 0 to 2 produce items: 0 and 1
     * get sport id 1, and 2 gets sport id 2. These match the sport types goPinGoalSingMatch sends
     * for the same ids.
     */
    public void doGetAllPinGoal() {
        mTwoColGridInfos = new ArrayList<>();
        setTwoColGridData(mTwoColGridInfos);
        Boolean darkMode = PreferenceUtil.getInstance().getEnableDarkMode();
        List<String> listLeagues = new ArrayList<>(ConstantUtil.topTobPinGoalList);
        if (mTwoColGridInfos != null) {
            mTwoColGridInfos.clear();
        }
        for (int i = 0; i < listLeagues.size(); i++) {
            int imgRes = ConstantUtil.getPinGoalImage(darkMode, i);
            String titleRes = ConstantUtil.getPinGoalTitle(i);
            switch (i) {
                case 0:
                case 1:
                    mTwoColGridInfos.add(new TwoColGridInfo(i, 8, 1, titleRes, imgRes, -1));
                    break;
                case 2:
                    mTwoColGridInfos.add(new TwoColGridInfo(i, 8, 2, titleRes, imgRes, -1));
                    break;
            }
        }
        setTwoColGridData(mTwoColGridInfos);
    }

    /**
     * Adds at most one type 7 item, the virtual sport at index 0, and only when its DCS flag does
     * not disable it. onGridItemClick sends this item to openVirtualSports with id 0. Any
     * exception is logged, and the list may be left empty.
     */
    public void doGetAllVirtualSportsWebUrl() {
        mCombineGridInfos = new ArrayList<>();
        setCombineGridData(mCombineGridInfos);
        try {
            Boolean darkMode = PreferenceUtil.getInstance().getEnableDarkMode();
            JSONObject dcs = PreferenceUtil.getInstance().getDcsSettings();
            boolean disable = false;
            if (dcs != null) {
                String disableKey = ConstantUtil.getVirtualSportsDisableFlag(0);
                if (dcs.has(disableKey)) {
                    disable = dcs.getBoolean(disableKey);
                }
            }
            if (!disable) {
                int vriutalSportIndex = 0;
                int resId = ConstantUtil.getVirtualSportsImage(darkMode, vriutalSportIndex);
                int imgId = ConstantUtil.getVirtualSportsID(vriutalSportIndex);
                String titleKey = ConstantUtil.getVirtualSportsTitle(vriutalSportIndex);
                GridItemInfo item = new GridItemInfo(vriutalSportIndex, 7, imgId, titleKey, resId, -1, -1);
                mCombineGridInfos.add(new CombineGridInfo(item, null));
            }
        } catch (Exception e) {
            Log.i(TAG, "Exception = " + e.toString());
        }
    }

    /**
     * Maps each league item id to a fixed league id, sent as a long, and to a sport type. Ids
     * other than 0 to 2 start the activity with neither extra.
     */
    public void goPinGoalSingMatch(TwoColGridInfo item) {
        Intent intent = new Intent(getContext(), MatchPinGoalActivity.class);
        switch (item.id) {
            case 0:
                intent.putExtra("PARAM_LEAGUE_ID", 102169L);
                intent.putExtra("PARAM_SPORT_TYPE", 1);
                break;
            case 1:
                intent.putExtra("PARAM_LEAGUE_ID", 107613L);
                intent.putExtra("PARAM_SPORT_TYPE", 1);
                break;
            case 2:
                intent.putExtra("PARAM_LEAGUE_ID", 114646L);
                intent.putExtra("PARAM_SPORT_TYPE", 2);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Attaching to a host that lacks OnFragmentInteractionListener throws, so the fragment cannot
     * be added to such an activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Does nothing before attach or after onDetach, because mListener is null then.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frameDeposit:
                goMeFunction(0);
                break;
            case R.id.frameTransfer:
                goMeFunction(3);
                break;
            case R.id.frameWithdraw:
                goMeFunction(1);
                break;
        }
    }

    /**
     * With the no-argument newInstance the Bundle is empty, so both params stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate : " + getArguments());
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * initComponent runs each time the view is created, so the pager adapter and all three list
     * adapters are built again on every view recreation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView : " + getArguments());
        View root = inflater.inflate(R.layout.fragment_main_page2, container, false);
        initComponent(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Each resume refreshes every pager page that already exists and recounts the sport tabs.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAllTabContent();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The tab's tag must be an Integer; a missing tag fails on unboxing. Tag 3 opens the esports
     * web view. Tag 2 opens the casino unless the logged-in user has casino disabled, in which
     * case only a toast is shown. Other tags are ignored.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int idx = (Integer) tab.getTag();
        switch (idx) {
            case 3:
                startActivity(new Intent(getActivity(), ESportWebViewActivity.class));
                break;
            case 2:
                if (CacheDataManager.getInstance().getLoginInstance().getUserInfo().isDisableCasino()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.str_title_disable_casino), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), CasinoWebViewActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Refuses to run while the progress bar is visible, which blocks a second launch while one is
     * pending. Types 0 to 3 each map to a DCS key; when that flag is true, an alert is shown and
     * the method returns without showing the bar. A flag that cannot be read as a boolean is
     * ignored and the game opens. Otherwise the bar is shown, KenoWebViewActivity starts with the
     * id, title and sport id, and a runnable is posted to the view three seconds later.
     */
    public void openKenoGame(int type, String title) {
        if (((Lobby2Activity) getActivity()).isProgressBarVisible()) {
            return;
        }
        Map<Integer, String> kenoDisableKeys = new HashMap<Integer, String>() {{
            put(0, "DisableKeno");
            put(2, "DisableKenoLottery");
            put(3, "DisableTableGame");
            put(1, "DisableMaxGame");
        }};
        JSONObject dcs = PreferenceUtil.getInstance().getDcsSettings();

        if (dcs != null) {
            String disableKey = kenoDisableKeys.get(type);
            if (dcs.has(disableKey)) {
                try {
                    boolean disable = dcs.getBoolean(disableKey);
                    if (disable) {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showErrorMessageAlertDialog("", getString(R.string.str_msg_contact_upline_enable_game), false, "ALERT");
                        }
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
        ((Lobby2Activity) getActivity()).setProgressBar(View.VISIBLE);
        int sportId = ConstantUtil.getKenoSportsID(type);
        Intent intent = new Intent(getContext(), KenoWebViewActivity.class);
        intent.putExtra("PARA_ID", type);
        intent.putExtra("PARA_TITLE", title);
        intent.putExtra("PARA_SPORT_ID", sportId);
        startActivity(intent);
        getView().postDelayed(new MainPage2Runnable(this, 1), 3000L);
    }

    /**
     * Uses the same busy check and DCS gate as openKenoGame, with a key for each of types 0 to 8.
     * A sport id of 241 opens LiveCasinoBBINActivity with no extras. Any other sport id opens
     * LiveCasinoWebViewActivity with the id, sport id and title.
     */
    public void openLiveCasino(int type, String title) {
        if (((Lobby2Activity) getActivity()).isProgressBarVisible()) {
            return;
        }
        Map<Integer, String> casinoDisableKeys = new HashMap<Integer, String>() {{
            put(4, "DisableAllBet");
            put(2, "DisableION");
            put(3, "DisableAESexy");
            put(1, "DisableSAGaming");
            put(0, "DisableWMLiveCasino");
            put(5, "DisablePPLiveCasino");
            put(6, "DisableBG");
            put(7, "DisableBBinLiveCasino");
            // This key starts with Hide, but it is read the same way as the others, as a boolean
            // that blocks launch when true.
            put(8, "HideFggLiveCasino");
        }};
        JSONObject dcs = PreferenceUtil.getInstance().getDcsSettings();
        if (dcs != null) {
            String disableKey = casinoDisableKeys.get(type);
            if (dcs.has(disableKey)) {
                try {
                    boolean disable = dcs.getBoolean(disableKey);
                    if (disable) {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showErrorMessageAlertDialog("", getString(R.string.str_msg_contact_upline_enable_game), false, "ALERT");
                        }
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
        ((Lobby2Activity) getActivity()).setProgressBar(View.VISIBLE);
        int sportId = ConstantUtil.getLiveCasinoSportID(type);
        Intent intent;
        if (241 == sportId) {
            intent = new Intent(getContext(), LiveCasinoBBINActivity.class);
        } else {
            intent = new Intent(getContext(), LiveCasinoWebViewActivity.class);
            intent.putExtra("PARA_ID", type);
            intent.putExtra("PARA_SPORT_ID", sportId);
            intent.putExtra("PARA_TITLE", title);
        }
        startActivity(intent);
        getView().postDelayed(new MainPage2ActionRunnable(this, 1), 3000L);
    }

    /**
     * Uses the same busy check and DCS gate, with keys only for types 4 to 6. It passes the item's
     * bet type id, which handleAllKenoResult took from the response, to
     * SportsLotteryWebViewActivity.
     */
    public void openSportsLottery(int type, String title, long betTypeID) {
        if (((Lobby2Activity) getActivity()).isProgressBarVisible()) {
            return;
        }
        Map<Integer, String> sportsLotteryDisableKeys = new HashMap<Integer, String>() {{
            put(4, "HideSoccerLottery");
            put(5, "HideNbaLottery");
            put(6, "HideTennisLottery");
        }};
        JSONObject dcs = PreferenceUtil.getInstance().getDcsSettings();
        if (dcs != null) {
            String disableKey = sportsLotteryDisableKeys.get(type);
            if (dcs.has(disableKey)) {
                try {
                    boolean disable = dcs.getBoolean(disableKey);
                    if (disable) {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showErrorMessageAlertDialog("", getString(R.string.str_msg_contact_upline_enable_game), false, "ALERT");
                        }
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
        ((Lobby2Activity) getActivity()).setProgressBar(View.VISIBLE);
        Intent intent = new Intent(getContext(), SportsLotteryWebViewActivity.class);
        intent.putExtra("PARA_TITLE", title);
        intent.putExtra("PARA_SPORTS_LOTTERY_ID", type);
        intent.putExtra("PARA_BET_TYPE_ID", betTypeID);
        startActivity(intent);
        getView().postDelayed(new MainPage2ActionRunnable(this, 0), 3000L);
    }

    /**
     * Each of these four helpers hides the progress bar the same way. Any exception, such as the
     * null activity of a detached fragment, is swallowed.
     */
    static void hideKenoProgress(MainPage2Fragment fragment) {
        try {
            ((Lobby2Activity) fragment.getActivity()).setProgressBar(View.GONE);
        } catch (Exception e) {
        }
    }

    static void hideLiveCasinoProgress(MainPage2Fragment fragment) {
        try {
            ((Lobby2Activity) fragment.getActivity()).setProgressBar(View.GONE);
        } catch (Exception e) {
        }
    }

    static void hideSportsLotteryProgress(MainPage2Fragment fragment) {
        try {
            ((Lobby2Activity) fragment.getActivity()).setProgressBar(View.GONE);
        } catch (Exception e) {
        }
    }

    static void hideVirtualSportsProgress(MainPage2Fragment fragment) {
        try {
            ((Lobby2Activity) fragment.getActivity()).setProgressBar(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same busy check as the other launchers, but the DCS key comes from ConstantUtil for
     * the given type instead of a local map. The sport id passed on comes from getVirtualSportsID.
     */
    public void openVirtualSports(int type, String title) {
        if (((Lobby2Activity) getActivity()).isProgressBarVisible()) {
            return;
        }
        JSONObject dcs = PreferenceUtil.getInstance().getDcsSettings();
        if (dcs != null) {
            String disableKey = ConstantUtil.getVirtualSportsDisableFlag(type);
            if (dcs.has(disableKey)) {
                try {
                    boolean disable = dcs.getBoolean(disableKey);
                    if (disable) {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showErrorMessageAlertDialog("", getString(R.string.str_msg_contact_upline_enable_game), false, "ALERT");
                        }
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
        ((Lobby2Activity) getActivity()).setProgressBar(View.VISIBLE);
        int sportId = ConstantUtil.getVirtualSportsID(type);
        Intent intent = new Intent(getContext(), VirtualSportsWebActivity.class);
        intent.putExtra("PARA_ID", type);
        intent.putExtra("PARA_TITLE", title);
        intent.putExtra("PARA_SPORT_ID", sportId);
        startActivity(intent);
        getView().postDelayed(new MainPage2Runnable(this, 0), 3000L);
    }

    /**
     * Asks every page fragment that already exists to reload. Pages not yet created return null
     * from getFragment and are skipped. The sport tab counts are rebuilt even when the pager is
     * not set up.
     */
    public void refreshAllTabContent() {
        // Before the view exists there are no pages to refresh, so only the counts are rebuilt.
        if (viewPagerAdapter == null) {
        } else {
            for (int i = 0; i < SectionsPagerAdapter.PAGE_MAX; i++) {
                Fragment fragment = viewPagerAdapter.getFragment(i);
                if (fragment instanceof MainPage2FragmentTabs) {
                    ((MainPage2FragmentTabs) fragment).refreshData();
                }
            }
        }
        refreshSportsTabCount();
    }

    /**
     * Each single-page refresh follows refreshAllTabContent, limited to one page index.
     */
    private void refreshEarlyTabContent() {
        if (viewPagerAdapter == null) {
        } else {
            Fragment fragment = viewPagerAdapter.getFragment(SectionsPagerAdapter.PAGE_EARLY);
            if (fragment instanceof MainPage2FragmentTabs) {
                ((MainPage2FragmentTabs) fragment).refreshData();
            }
        }
        refreshSportsTabCount();
    }

    private void refreshLiveTabContent() {
        if (viewPagerAdapter == null) {
        } else {
            Fragment fragment = viewPagerAdapter.getFragment(SectionsPagerAdapter.PAGE_LIVE);
            if (fragment instanceof MainPage2FragmentTabs) {
                ((MainPage2FragmentTabs) fragment).refreshData();
            }
        }
        refreshSportsTabCount();
    }

    private void refreshParlayTabContent() {
        if (viewPagerAdapter == null) {
        } else {
            Fragment fragment = viewPagerAdapter.getFragment(SectionsPagerAdapter.PAGE_PARLAY);
            if (fragment instanceof MainPage2FragmentTabs) {
                ((MainPage2FragmentTabs) fragment).refreshData();
            }
        }
        refreshSportsTabCount();
    }

    /**
     * Rebuilds the whole tab list so that new counts and the current selection both reach the
     * adapter; mSportsTabAdapter must already exist.
     */
    private void refreshSportsTabCount() {
        mSportsTabAdapter.setData(getSportsTabList(mSportsTabSel));
    }

    private void refreshTodayTabContent() {
        if (viewPagerAdapter == null) {
        } else {
            Fragment fragment = viewPagerAdapter.getFragment(SectionsPagerAdapter.PAGE_TODAY);
            if (fragment instanceof MainPage2FragmentTabs) {
                ((MainPage2FragmentTabs) fragment).refreshData();
            }
        }
        refreshSportsTabCount();
    }

    /**
     * Type 1 shows the sports area and hides the grid, leaving the header as it is. Types 5 to 8
     * show the grid and hide the sports area and the header. Any other type changes nothing.
     */
    public void switchProductContainer(int type) {
        switch (type) {
            case 1:
                sportsContainer.setVisibility(View.VISIBLE);
                twoColGridContainer.setVisibility(View.GONE);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                sportsContainer.setVisibility(View.GONE);
                twoColGridContainer.setVisibility(View.VISIBLE);
                sabaClubHeaderContainer.setVisibility(View.GONE);
                break;
        }
    }

    public void switchTopTab(boolean isMini) {
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Declared as an inner class so that getFragment can use the enclosing fragment's child
     * manager. Page indexes differ from the type passed to MainPage2FragmentTabs: page 0 uses 0,
     * page 1 uses 2, page 2 uses 3 and page 3 uses 1.
     */
    public class SectionsPagerAdapter extends FragmentStateAdapter {
        public static final int PAGE_TODAY = 0;
        public static final int PAGE_EARLY = 1;
        public static final int PAGE_PARLAY = 2;
        public static final int PAGE_LIVE = 3;
        public static final int PAGE_MAX = 4;

        public SectionsPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            // getItemCount returns PAGE_MAX, so positions stay in 0 to 3 and each one reaches a
            // case.
            Fragment fragment = null;
            switch (position) {
                case PAGE_EARLY:
                    fragment = MainPage2FragmentTabs.newInstance(2);
                    break;
                case PAGE_LIVE:
                    fragment = MainPage2FragmentTabs.newInstance(1);
                    break;
                case PAGE_TODAY:
                    fragment = MainPage2FragmentTabs.newInstance(0);
                    break;
                case PAGE_PARLAY:
                    fragment = MainPage2FragmentTabs.newInstance(3);
                    break;
            }
            Log.d(TAG, "createFragment " + position + " -> " + fragment);
            return fragment;
        }

        /**
         * FragmentStateAdapter's default item id is the position, so page 3 is looked up as "f3".
         * This returns null for a page that has not been created yet.
         */
        public Fragment getFragment(int position) {
            FragmentManager fragmentManager = getChildFragmentManager();
            // FragmentStateAdapter tags its fragments as "f" + item id
            String fragmentTag = "f" + this.getItemId(position);
            Fragment fragmentByTag = fragmentManager.findFragmentByTag(fragmentTag);
            Log.d(TAG, "getFragment " + fragmentTag + " idx:" + position + " -> " + fragmentByTag);
            return fragmentByTag;
        }

        @Override
        public int getItemCount() {
            return PAGE_MAX;
        }
    }
}
