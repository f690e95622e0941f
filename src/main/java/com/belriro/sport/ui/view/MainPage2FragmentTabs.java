/*
 * One lobby tab listing sports for a single mode (today, live, early or parlay), picked by the
 * section-number argument. onCreateView reads the mode, and initComponent builds a
 * SportsList2Adapter over the matching DataManager list inside a one-column RecyclerView.
 * refreshData later re-reads the lists and swaps the matching one into the adapter. Item clicks
 * reach handleSportItemClick, either through the adapter's listener or the static
 * onSportItemClick. It ignores sports with no count and rapid repeat clicks, then opens
 * MatchActivity with subscription extras chosen by the mode.
 */
package com.belriro.sport.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.MenuBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.ui.view.adapter.SportsList2Adapter;
import com.belriro.sport.ui.view.conponent.SpacingItemDecoration;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class MainPage2FragmentTabs extends Fragment {

    private final static String TAG = "MainPage2FragmentTabs";

    /**
     * Bundle key under which newInstance stores the tab's mode.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private Context mContext;
    private Activity mActivity;
    private SportsList2Adapter mAdapter;
    public RecyclerView sportsRecyclerView;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays MODE_TODAY when the fragment is created without arguments.
     */
    private int fragmentType = MODE_TODAY;

    /**
     * Section numbers passed to newInstance are compared against these values, and the same value
     * is handed to the adapter and returned in click callbacks.
     */
    public static final int MODE_TODAY = 0;
    public static final int MODE_LIVE = 1;
    public static final int MODE_EARLY = 2;
    public static final int MODE_PARLAY = 3;

    public MainPage2FragmentTabs() {
    }

    /**
     * Putting the mode in the arguments bundle lets it survive recreation, since Android restores
     * fragment arguments.
     */
    public static MainPage2FragmentTabs newInstance(int sectionNumber) {
        MainPage2FragmentTabs fragment = new MainPage2FragmentTabs();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabs_feature2, container, false);

        if(getArguments() != null){
            fragmentType = getArguments().getInt(ARG_SECTION_NUMBER);
            Log.d(TAG, "fragmentType -> " + fragmentType);
        }

        Log.d(TAG, "onCreateView: " + fragmentType);

        mActivity = getActivity();
        mContext = getContext();
        initComponent(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: " + fragmentType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView: " + fragmentType);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * All four lists are fetched with argument 0, and only the one matching fragmentType reaches
     * the adapter.
     */
    private void initComponent(View fragmentView) {

        ArrayList<MenuBean> todaySportList = DataManager.getInstance().getOnlyTodaySportList(0);
        ArrayList<MenuBean> liveSportList = DataManager.getInstance().getLiveSportList(0);
        ArrayList<MenuBean> earlySportList = DataManager.getInstance().getEarlySportList(0);
        ArrayList<MenuBean> parlaySportList = DataManager.getInstance().getParlaySportList(0);

        if (fragmentType == MODE_TODAY) {
            mAdapter = new SportsList2Adapter(getContext(), todaySportList);
        } else if (fragmentType == MODE_LIVE) {
            mAdapter = new SportsList2Adapter(getContext(), liveSportList);
        } else if (fragmentType == MODE_EARLY) {
            mAdapter = new SportsList2Adapter(getContext(), earlySportList);
        } else if (fragmentType == MODE_PARLAY) {
            mAdapter = new SportsList2Adapter(getContext(), parlaySportList);
        }
        // The mode given here comes back as the last callback argument and selects the extras in
        // handleSportItemClick.
        mAdapter.setOnItemClickListener((itemView, menuBean, position, mode) -> handleSportItemClick(itemView, menuBean, position, mode), fragmentType);
        sportsRecyclerView = fragmentView.findViewById(R.id.sportsRecyclerView);
        // A grid with one span lays items out as a single vertical list, spaced 3 dp apart by the
        // decoration.
        sportsRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        sportsRecyclerView.addItemDecoration(new SpacingItemDecoration(1, Tools.dpToPx(mContext, 3), true));
        sportsRecyclerView.setHasFixedSize(true);
        sportsRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Starts at 0, so the first click on this instance always passes the repeat check.
     */
    private long lastClickTime = 0;

    /**
     * mAdapter stays null until initComponent has run, so a call before the view exists only
     * performs the data reads.
     */
    public void refreshData() {
            loadCacheDataAvoidSubscribeFail();
            ArrayList<MenuBean> todaySportList = DataManager.getInstance().getOnlyTodaySportList(0);
            ArrayList<MenuBean> liveSportList = DataManager.getInstance().getLiveSportList(0);
            ArrayList<MenuBean> earlySportList = DataManager.getInstance().getEarlySportList(0);
            ArrayList<MenuBean> parlaySportList = DataManager.getInstance().getParlaySportList(0);

            if (fragmentType == MODE_TODAY) {
                if (mAdapter != null) {
                    mAdapter.setData(todaySportList);
                }
            } else if (fragmentType == MODE_LIVE) {
                if (mAdapter != null) {
                    mAdapter.setData(liveSportList);
                }
            } else if (fragmentType == MODE_EARLY) {
                if (mAdapter != null) {
                    mAdapter.setData(earlySportList);
                }
            } else if (fragmentType == MODE_PARLAY) {
                if (mAdapter != null) {
                    mAdapter.setData(parlaySportList);
                }
            }

    }

    /**
     * Package-level static route into the private click handler for callers holding the fragment.
     */
    static void onSportItemClick(MainPage2FragmentTabs tabs, View view, MenuBean menuBean, int position, int mode) {
        tabs.handleSportItemClick(view, menuBean, position, mode);
    }

    private void handleSportItemClick(View view, MenuBean menuBean, int position, int mode) {
        // A count of 0 means the item has nothing to show, so the click opens nothing.
        int clickCount = menuBean.getCount();
        if(clickCount == 0){
            return;
        }
        // ignore repeated clicks within 500 ms
        if(lastClickTime + 500 > System.currentTimeMillis()){
            return;
        }
        // Updated only for accepted clicks, so the window always runs from the last click that
        // opened a screen.
        lastClickTime = System.currentTimeMillis();
        Intent intent = new Intent(getActivity(), MatchActivity.class);

        // Live puts sport 0 in SUBSCRIBE_SPORT and passes the real sport type as SPORT_TYPE_TAB;
        // the other modes put the sport type in SUBSCRIBE_SPORT and differ only in mode and market
        // values.
        if (mode == MODE_LIVE) {
            intent.putExtra("SUBSCRIBE_MODE", 1);
            intent.putExtra("SUBSCRIBE_SPORT", 0);
            intent.putExtra("SUBSCRIBE_MARKET", 1);
            intent.putExtra("SPORT_TYPE_TAB", menuBean.getSportType());
        } else {
            if (mode == MODE_TODAY) {
                intent.putExtra("SUBSCRIBE_MODE", 2);
                intent.putExtra("SUBSCRIBE_MARKET", 2);
                intent.putExtra("SUBSCRIBE_SPORT", menuBean.getSportType());
            } else if (mode == MODE_EARLY) {
                intent.putExtra("SUBSCRIBE_MODE", 2);
                intent.putExtra("SUBSCRIBE_MARKET", 4);
                intent.putExtra("SUBSCRIBE_SPORT", menuBean.getSportType());
            } else if (mode == MODE_PARLAY) {
                intent.putExtra("SUBSCRIBE_MODE", 4);
                intent.putExtra("SUBSCRIBE_MARKET", 2);
                intent.putExtra("SUBSCRIBE_SPORT", menuBean.getSportType());
            }
        }

        startActivity(intent);

        // Analytics runs after navigation has started, and any exception from it is swallowed so
        // it cannot block the click.
        try {
            HashMap<String, String> params = new HashMap<String, String>() {{
                put("SportType", String.valueOf(menuBean.getSportType()));
            }};
            SasaSportApplication.getInstance().logFirebaseUserEvent("click_btn_lobby_sports", params);
        } catch (Exception e) {

        }
    }

    private void loadCacheDataAvoidSubscribeFail() {
    }
}
