/*
 * Fragment that shows a two-column grid of sports for one of four list types, selected by an int
 * passed in its arguments. Static fields keep one fragment per type: getInstance creates it
 * lazily, and getNewInstance replaces it. onCreateView reads the type before initComponent builds
 * the adapter from DataManager lists. Tapping a sport with matches opens MatchActivity with
 * subscribe-mode, sport and market extras chosen by type. refreshData reloads the list into an
 * existing adapter.
 */
package com.belriro.sport.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.MenuBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.ui.view.adapter.SportsListAdapter;
import com.belriro.sport.ui.view.conponent.SpacingItemDecoration;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MainPageFragmentTabs extends Fragment {
    private static final String TAG = MainPageFragmentTabs.class.getSimpleName();
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Static, so these cached fragments live as long as the process and are shared by every caller
     * of getInstance.
     */
    public static MainPageFragmentTabs instanceToday = null;
    public static MainPageFragmentTabs instanceLive = null;
    public static MainPageFragmentTabs instanceEarly = null;
    public static MainPageFragmentTabs instanceParlay = null;
    public RecyclerView sportsRecyclerView;
    private Context mContext;
    private Activity mActivity;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays 0 when the fragment has no arguments, as with the no-argument newInstance, so the
     * type-0 list is shown.
     */
    private int fragmentType = 0;
    /**
     * Time of the last accepted click in milliseconds, used to drop taps that come within 500 ms
     * of it.
     */
    private long lastClickTime = 0;
    private SportsListAdapter mAdapter;
    private final Executor mGetSportDataExecutor = Executors.newSingleThreadExecutor();

    /**
     * Unknown types share the type-0 slot but keep their own type in the arguments: getInstance(7)
     * with that slot empty stores a type-7 fragment there, and a later getInstance(0) returns the
     * same fragment.
     */
    public static MainPageFragmentTabs getInstance(int fragmentType) {
        switch (fragmentType) {
            case 0:
                if (instanceToday == null) {
                    instanceToday = MainPageFragmentTabs.newInstance(fragmentType);
                }
                return instanceToday;
            case 1:
                if (instanceLive == null) {
                    instanceLive = MainPageFragmentTabs.newInstance(fragmentType);
                }
                return instanceLive;
            case 2:
                if (instanceEarly == null) {
                    instanceEarly = MainPageFragmentTabs.newInstance(fragmentType);
                }
                return instanceEarly;
            case 3:
                if (instanceParlay == null) {
                    instanceParlay = MainPageFragmentTabs.newInstance(fragmentType);
                }
                return instanceParlay;
            default:
                if (instanceToday == null) {
                    instanceToday = MainPageFragmentTabs.newInstance(fragmentType);
                }
                return instanceToday;
        }
    }

    /**
     * Always builds a new fragment and overwrites the slot, so the earlier fragment for that type
     * can no longer be reached through these fields.
     */
    public static MainPageFragmentTabs getNewInstance(int fragmentType) {
        switch (fragmentType) {
            case 0:
                instanceToday = MainPageFragmentTabs.newInstance(fragmentType);
                return instanceToday;
            case 1:
                instanceLive = MainPageFragmentTabs.newInstance(fragmentType);
                return instanceLive;
            case 2:
                instanceEarly = MainPageFragmentTabs.newInstance(fragmentType);
                return instanceEarly;
            case 3:
                instanceParlay = MainPageFragmentTabs.newInstance(fragmentType);
                return instanceParlay;
            default:
                instanceToday = MainPageFragmentTabs.newInstance(fragmentType);
                return instanceToday;
        }
    }

    private void initComponent(View root) {
        // All three DataManager lists are fetched whatever the type. Type 1 always gets a new
        // empty list, so its grid starts empty.
        ArrayList<MenuBean> todayList = DataManager.getInstance().getTodaySportList(0);
        ArrayList<MenuBean> liveList = new ArrayList<>();
        ArrayList<MenuBean> earlyList = DataManager.getInstance().getEarlySportList(0);
        ArrayList<MenuBean> groupList = DataManager.getInstance().getParlaySportList(0);

        switch (fragmentType) {
            case 0:
                mAdapter = new SportsListAdapter(getContext(), todayList);
                break;
            case 1:
                mAdapter = new SportsListAdapter(getContext(), liveList);
                break;
            case 2:
                mAdapter = new SportsListAdapter(getContext(), earlyList);
                break;
            case 3:
                mAdapter = new SportsListAdapter(getContext(), groupList);
                break;
        }
        // The fragment type is passed with the listener so clicks can carry it back to
        // handleSportClick.
        mAdapter.setOnItemClickListener(new MultiCallbackListener(this, 5), fragmentType);
        sportsRecyclerView = root.findViewById(R.id.sportsRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                mContext, 2);
        sportsRecyclerView.setLayoutManager(gridLayoutManager);
        // Span count 2 matches the grid's two columns; the 3dp gap is converted to pixels for this
        // device.
        sportsRecyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(mContext, 3), true));
        sportsRecyclerView.setHasFixedSize(true);
        sportsRecyclerView.setAdapter(mAdapter);
    }

    private void handleSportClick(View view, MenuBean menuBean, int i, int fragmentType) {
        // Sports with no matches ignore the tap entirely and do not start the debounce window.
        if (menuBean.getCount() == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: the last accepted tap was at 1000 ms. A tap at 1400 is dropped because 1500 >
        // 1400. A tap at 1500 is accepted because 1500 > 1500 is false. Dropped taps do not update
        // lastClickTime, so a burst of taps does not extend the window.
        boolean fastDoubleClick = lastClickTime + 500 > now;
        if (fastDoubleClick) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        Intent matchIntent = new Intent(getActivity(), MatchActivity.class);
        // Defaults are mode 2 and market 1. Type 0 gives mode 2 and market 2; type 1 gives mode 1
        // and market 1; type 2 gives mode 2 and market 4; type 3 gives mode 4 and market 1; any
        // other type keeps the defaults.
        int subscribeMode = 2;
        int subscribeMarket = 1;
        switch (fragmentType) {
            case 0:
                subscribeMarket = 2;
                break;
            case 1:
                subscribeMode = 1;
                break;
            case 2:
                subscribeMarket = 4;
                break;
            case 3:
                subscribeMode = 4;
                break;
        }
        matchIntent.putExtra("SUBSCRIBE_MODE", subscribeMode);
        matchIntent.putExtra("SUBSCRIBE_SPORT", menuBean.getSportType());
        matchIntent.putExtra("SUBSCRIBE_MARKET", subscribeMarket);
        startActivity(matchIntent);
    }

    /**
     * Sets no arguments, so the fragment falls back to type 0.
     */
    public static MainPageFragmentTabs newInstance() {
        return new MainPageFragmentTabs();
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static MainPageFragmentTabs newInstance(int fragmentType) {
        MainPageFragmentTabs fragment = new MainPageFragmentTabs();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static entry point that forwards an item click to the private handleSportClick of the given
     * fragment.
     */
    public static void dispatchItemClick(MainPageFragmentTabs tabs, View view, MenuBean bean, int position, int type) {
        tabs.handleSportClick(view, bean, position, type);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The null checks cover calls made before onCreateView has created the adapter; in that case
     * nothing is updated. Type 1 is again given an empty list.
     */
    public void refreshData() {
        loadCacheDataAvoidSubscribeFail();
        ArrayList<MenuBean> todayList = DataManager.getInstance().getTodaySportList(0);
        ArrayList<MenuBean> liveList = new ArrayList<>();
        ArrayList<MenuBean> earlyList = DataManager.getInstance().getEarlySportList(0);
        ArrayList<MenuBean> groupList = DataManager.getInstance().getParlaySportList(0);
        switch (fragmentType) {
            case 0:
                if (mAdapter != null) {
                    mAdapter.setData(todayList);
                }
                break;
            case 1:
                if (mAdapter != null) {
                    mAdapter.setData(liveList);
                }
                break;
            case 2:
                if (mAdapter != null) {
                    mAdapter.setData(earlyList);
                }
                break;
            case 3:
                if (mAdapter != null) {
                    mAdapter.setData(groupList);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_tabs_feature, container, false);
        // The type must be read before initComponent, because the adapter and its data are chosen
        // from it.
        if (getArguments() != null) {
            fragmentType = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        mActivity = getActivity();
        mContext = getContext();
        initComponent(root);
        return root;
    }

    private void loadCacheDataAvoidSubscribeFail() {
    }
}
