/*
 * Hosts a three-page statement screen (unsettled, settled and race results) in a swipeable pager,
 * with a tab strip and a sliding indicator bar under the tabs. onCreateView reads the mode
 * argument. initComponent then builds the adapter, links the tabs to the pager, sizes the
 * indicator after layout and restores the saved page. The adapter stores each page it creates in
 * this fragment's fields, and the tab, hide/show and refresh helpers reach the pages only through
 * those fields, null-checking each one. The current page index and the indicator width survive
 * recreation through the saved-state bundle.
 */
package com.belriro.sport.ui.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.debug.Log;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link StatementFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link StatementFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StatementFragment extends Fragment {

    private static final String TAG = StatementFragment.class.getSimpleName();
    public static StatementFragment instanceForStatementActivity;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Mode argument; when it is "FULL_PAGE_MODE" the title bar is hidden and every page is created
     * in full page mode, while null or any other value gives the normal layout.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach, so it is null only while the fragment is detached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Each page field is filled by the adapter's getItem when that page is built and is null until
     * then; only one of settledFragment and settledNormalFragment is filled, depending on which
     * settled page getItem chose.
     */
    private StatementUnSettleFragment unSettleFragment;
    private StatementSettledFragment settledFragment;
    private SettledNormalFragment settledNormalFragment;
    private RaceResultFragment raceResultFragment;
    private SectionsPagerAdapter viewPagerAdapter;
    private OLWebViewPager view_pager;

    private TabLayout tab_layout;
    private View mIndicator;
    /**
     * Width of one tab in pixels, which is also the indicator's width and the distance its left
     * margin moves per page; it stays 0 until applyIndicatorWidth runs, unless restored from saved
     * state.
     */
    private int indicatorWidth;
    /**
     * Index of the page shown; it is updated on page selection, saved in onSaveInstanceState and
     * reapplied at the end of initComponent.
     */
    private int mCurrentPageIdx = 0;


    /**
     * Wires the views in order: title bar, pager and adapter, tabs, listeners, then the restored
     * page selection. mParam1 must already be read, because both the title bar and setupViewPager
     * depend on it.
     */
    private void initComponent(View v) {
        int statusBarHeight = OLScreenUtils.getStatusBarHeight(getContext());
        ViewGroup title_bar = (ViewGroup) v.findViewById(R.id.title_bar);


        // In full page mode the title bar is hidden and the dummy status bar keeps its layout
        // height.
        if(mParam1 != null && mParam1.equalsIgnoreCase("FULL_PAGE_MODE"))
            title_bar.setVisibility(View.GONE);
        else {
            ViewGroup.LayoutParams tbLayoutParams = title_bar.getLayoutParams();
            // The title bar becomes 44dp converted by Tools.dip2px plus the status bar; if the
            // conversion gives 132 and the status bar is 72, the height is 204.
            tbLayoutParams.height = Tools.dip2px(44) + statusBarHeight;
            title_bar.setLayoutParams(tbLayoutParams);

            ViewGroup dummy_status_bar = (ViewGroup) v.findViewById(R.id.dummy_status_bar);
            ViewGroup.LayoutParams layoutParams = dummy_status_bar.getLayoutParams();
            // The spacer takes exactly the status bar height, so the title content starts below
            // the system bar.
            layoutParams.height = statusBarHeight;
            dummy_status_bar.setLayoutParams(layoutParams);
        }


        view_pager = v.findViewById(R.id.statementViewPager);
        tab_layout = v.findViewById(R.id.statementTabLayout);
        mIndicator = v.findViewById(R.id.statementIndicator);


        setupViewPager(view_pager);
        // The tabs take their count and titles from the adapter, so the adapter must be set before
        // this call.
        tab_layout.setupWithViewPager(view_pager);
        // sizes the indicator once the tab layout has been measured
        tab_layout.post(new MiscTaskRunnable(this,16));

        int selectTextColor = ConstantUtil.getAttrColor(getContext(), R.attr.statement_tab_indicator_text_selected);
        int defaultTextColor = ConstantUtil.getAttrColor(getContext(), R.attr.statement_tab_indicator_text_default);
        tab_layout.setTabTextColors(defaultTextColor, selectTextColor);

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab resets the spinner on the matching page; position 2, race
                // results, has no case and does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        setUnsettlementSpinnerSelection();
                        break;
                    case 1:
                        setSettlementSpinnerSelection();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        final int indicatorMargin = (int) getResources().getDimension(R.dimen.statement_indicator_margin);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIndicator.getLayoutParams();
                // The indicator slides with the swipe: its left margin is the fractional page
                // position times one tab width, plus a fixed margin. With a tab width of 360 and a
                // half swipe from page 0 (position 0, offset 0.5), the margin is 180 plus
                // indicatorMargin.
                layoutParams.leftMargin = (int)((position + positionOffset) * indicatorWidth) + indicatorMargin;
                mIndicator.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected : " + position);
                mCurrentPageIdx = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The tab and the pager are both pointed at the restored index; on first creation it is 0.
        tab_layout.getTabAt(mCurrentPageIdx).select();
        view_pager.setCurrentItem(mCurrentPageIdx);
    }

    private void applyIndicatorWidth() {

        // Integer division splits the strip evenly: 1080px over 3 tabs gives 360. This needs the
        // measured width, since before layout getWidth returns 0.
        indicatorWidth = tab_layout.getWidth() / tab_layout.getTabCount();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIndicator.getLayoutParams();
        layoutParams.width = indicatorWidth;
        mIndicator.setLayoutParams(layoutParams);
    }

    public StatementFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment StatementFragment.
     */
    public static StatementFragment newInstance(String param1) {
        // Passing "FULL_PAGE_MODE" as param1 selects full page mode; any other value gives the
        // normal layout.
        StatementFragment fragment = new StatementFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No mode argument is stored, so mParam1 stays null and the normal layout is used.
     */
    public static StatementFragment newInstance() {
        StatementFragment fragment = new StatementFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // Restores the page and indicator width written in onSaveInstanceState; the keys must
        // match the ones used there.
        if(savedInstanceState != null)
        {
            mCurrentPageIdx = savedInstanceState.getInt("mCurrentPageIdx" );
            indicatorWidth = savedInstanceState.getInt("indicatorWidth" );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_statement, container, false);
        // Read before initComponent, which needs mParam1.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }

        initComponent(v);

        return v;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails attachment with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show; tab_layout is null until the view is built, so earlier calls
        // do nothing. The selected tab decides which page is told: pages 0 and 1 get their spinner
        // reset and menu visibility set to !hidden, preferring settledNormalFragment over
        // settledFragment, while page 2 reloads its web view in both directions.
        if (tab_layout != null) {
            int currentPagePosition = tab_layout.getSelectedTabPosition();
            if (currentPagePosition == 0 && unSettleFragment != null) {
                setUnsettlementSpinnerSelection();
                unSettleFragment.setMenuVisibility(!hidden);
            } else if (currentPagePosition == 1) {
                setSettlementSpinnerSelection();
                if (settledNormalFragment != null) {
                    settledNormalFragment.setMenuVisibility(!hidden);
                } else if(settledFragment != null) {
                    settledFragment.setMenuVisibility(!hidden);
                }
            } else if (currentPagePosition == 2) {
                if (raceResultFragment != null) {
                    raceResultFragment.reloadWebView();
                }
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Asks the unsettled page to fetch its data again; does nothing until that page exists.
     */
    private void refreshUnsettlementContent() {
        if (unSettleFragment != null) {
            unSettleFragment.getStatementData();
        }
    }

    /**
     * Refreshes only the plain settled page; when the settled tab holds a StatementSettledFragment
     * instead, nothing happens.
     */
    private void refreshSettlementContent() {
        if (settledNormalFragment != null) {
            settledNormalFragment.getStatementSettledData();
        }
    }

    /**
     * Resets whichever settled page the adapter built; the adapter fills at most one of the two
     * fields.
     */
    private void setSettlementSpinnerSelection() {
        if (settledNormalFragment != null) {
            settledNormalFragment.resetSpinnerSelection();
        } else if (settledFragment != null) {
            settledFragment.setSpinnerSelection();
        }
    }

    private void setUnsettlementSpinnerSelection() {
        if (unSettleFragment != null) {
            unSettleFragment.resetSpinnerSelection();
        }
    }

    private void setupViewPager(ViewPager vp) {
        Boolean isFullPageMode = (mParam1 != null) && mParam1.equals("FULL_PAGE_MODE");
        // Pages go into this fragment's child manager, so they live and die with this fragment.
        viewPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), isFullPageMode);
        vp.setAdapter(viewPagerAdapter);

        // A limit of 3 exceeds the two neighbours any page can have, so once built, all three
        // pages stay alive and keep their state while swiping.
        vp.setOffscreenPageLimit(3);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mCurrentPageIdx", mCurrentPageIdx);
        outState.putInt("indicatorWidth", indicatorWidth);
    }

    /**
     * Static entry point that recomputes the indicator width for the given instance; the instance
     * must be non-null and its view already built.
     */
    public static void updateIndicatorWidth(final StatementFragment instance) {
        instance.applyIndicatorWidth();
    }

    /**
     * Builds the three pages on demand. FragmentPagerAdapter calls getItem only for a position
     * that has no fragment in the child manager yet, and each call also stores the new page in the
     * outer fragment's fields.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private Boolean mIsFullPageMode;
        private ArrayList<String> mTitleList = null;

        public SectionsPagerAdapter(FragmentManager fm, Boolean isFullPageMode) {

            super(fm);
            mIsFullPageMode = isFullPageMode;
            // Titles in tab order; getPageTitle indexes this list by position, so it must stay
            // aligned with the cases in getItem.
            mTitleList = new ArrayList<String>(Arrays.asList(getString(R.string.unsettlement_title), getString(R.string.settlement_title), getString(R.string.race_result_title)));
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    unSettleFragment = StatementUnSettleFragment.newInstance(mIsFullPageMode ? "FULL_PAGE_MODE" : "");
                    fragment = unSettleFragment;
                    break;
                case 1:
                    // When the win/loss report is supported, the settled tab hosts a nested
                    // StatementSettledFragment with its own tabs; otherwise it shows the plain
                    // settled list directly.
                    if (ConstantUtil.isSupportedWinLossReport()) {
                        settledFragment = StatementSettledFragment.newInstance(mIsFullPageMode ? "FULL_PAGE_MODE" : "");
                        fragment = settledFragment;
                    } else {
                        settledNormalFragment = SettledNormalFragment.newInstance(mIsFullPageMode ? "FULL_PAGE_MODE" : "");
                        fragment = settledNormalFragment;
                    }
                    break;
                case 2:
                    raceResultFragment = RaceResultFragment.newInstance(mIsFullPageMode ? "FULL_PAGE_MODE" : "");
                    fragment = raceResultFragment;
                    break;
            }
            // Null for any position outside 0 to 2, and getCount keeps such positions from being
            // requested.
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the three titles and the three cases in getItem.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);

        }

    }
}
