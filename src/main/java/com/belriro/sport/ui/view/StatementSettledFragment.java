/*
 * Shows settled statements in a nested two-tab pager, one tab for plain settled bets and one for a
 * win/loss report. It relays the parent's spinner and menu-visibility calls to whichever child
 * page is current. onCreateView reads the mode argument, then initComponent builds the adapter in
 * the child fragment manager and links the tab strip to the pager. The adapter keeps
 * normalFragment and reportFragment pointing at the live child instances, both on first creation
 * and when the manager restores them. setMenuVisibility forwards only between onStart and onStop,
 * as tracked by mIsStarted.
 */
package com.belriro.sport.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StatementSettledFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StatementSettledFragment extends Fragment {

    private static final String TAG = StatementSettledFragment.class.getSimpleName();

    private SettledNormalFragment normalFragment;
    private SettledReportFragment reportFragment;
    private SectionsPagerAdapter viewPagerAdapter;

    /**
     * Holds the value stored under the "FULL_PAGE_MODE" argument key; the mode is on only when
     * that value is also "FULL_PAGE_MODE".
     */
    private String mParam1;

    /**
     * True only between onStart and onStop; it gates the forwarding in setMenuVisibility.
     */
    private Boolean mIsStarted = false;
    private Boolean mIsVisible = false;

    private TabLayout tabNormalReport;
    private OLWebViewPager settlementViewPager;

    public StatementSettledFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment StatementSettledFragment.
     */
    public static StatementSettledFragment newInstance() {
        // Created without arguments, so mParam1 stays null and the pages are not in full page
        // mode.
        StatementSettledFragment fragment = new StatementSettledFragment();
        return fragment;
    }

    public static StatementSettledFragment newInstance(String param1) {
        StatementSettledFragment fragment = new StatementSettledFragment();
        Bundle args = new Bundle();
        // The key and the enabling value are both "FULL_PAGE_MODE"; onCreateView reads this key
        // back.
        args.putString("FULL_PAGE_MODE", param1);
        fragment.setArguments(args);
        return fragment;
    }

    private void initComponent(View v) {
        tabNormalReport = v.findViewById(R.id.tabNormalReport);

        Boolean isFullPageMode = (mParam1 != null) && mParam1.equals("FULL_PAGE_MODE");
        // Pages go into this fragment's child manager.
        viewPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), isFullPageMode);
        settlementViewPager = v.findViewById(R.id.settlementViewPager);

        settlementViewPager.setAdapter(viewPagerAdapter);
        tabNormalReport.setupWithViewPager(settlementViewPager);

        tabNormalReport.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs resets the spinner of the page just selected.
                switch (tab.getPosition()) {
                    case 0:
                        setNormalSpinnerSelection();
                        break;
                    case 1:
                        setReportSpinnerSelection();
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


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_statement_settlement, container, false);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("FULL_PAGE_MODE");
        }

        initComponent(v);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsStarted = false;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        mIsVisible = menuVisible;
        // Forwards nothing while stopped, when hidden, or before both children exist. Otherwise
        // only the current page gets true: with page 1 showing, normalFragment gets false and
        // reportFragment gets true.
        if (mIsStarted) {
            if (mIsVisible) {
                if (normalFragment != null && reportFragment != null) {

                    int selectPage = settlementViewPager.getCurrentItem();

                    normalFragment.setMenuVisibility(selectPage == 0);
                    reportFragment.setMenuVisibility(selectPage == 1);
                }
            }
        }
    }

    private void setNormalSpinnerSelection() {
        if (normalFragment != null) {
            normalFragment.resetSpinnerSelection();
        }
    }

    private void setReportSpinnerSelection() {
        if (reportFragment != null) {
            reportFragment.resetSpinnerSelection();
        }
    }

    public void setSpinnerSelection() {
        // Called by the parent; it reads settlementViewPager directly, so the view must already be
        // created.
        if (settlementViewPager.getCurrentItem() == 0) {
            setNormalSpinnerSelection();
        } else if (settlementViewPager.getCurrentItem() == 1) {
            setReportSpinnerSelection();
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private Boolean mIsFullPageMode;
        private ArrayList<String> mTitleList = null;


        public SectionsPagerAdapter(FragmentManager fragmentManager, Boolean isFullPageMode) {

            super(fragmentManager);
            mIsFullPageMode = isFullPageMode;
            mTitleList = new ArrayList<String>(Arrays.asList(getString(R.string.str_title_normal), getString(R.string.str_title_win_loss_report)));
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch (position) {

                case 0:
                    normalFragment = SettledNormalFragment.newInstance(mIsFullPageMode ? "FULL_PAGE_MODE" : "");
                    fragment = normalFragment;
                    break;
                case 1:
                    reportFragment = SettledReportFragment.newInstance(mIsFullPageMode ? "FULL_PAGE_MODE" : "");
                    fragment = reportFragment;
                    break;
            }
            return fragment;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns a fragment already in the manager when one exists, as after
            // recreation, without calling getItem; reassigning here keeps the fields on the
            // instances actually shown.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                normalFragment = (SettledNormalFragment) item;
            } else if (position == 1) {
                reportFragment = (SettledReportFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Two pages, one per title in mTitleList.
            return mTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }

}
