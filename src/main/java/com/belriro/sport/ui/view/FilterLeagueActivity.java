/*
 * Lets the user pick which leagues filter the match list. onCreate takes all filterable league ids
 * and any earlier selection from the intent, and treats an empty earlier selection as everything
 * selected. FilterLeagueListAdapter holds the live selection; item clicks, select-all and the
 * sport picker all end in refreshView, which updates the count title and the select-all state. On
 * back, the selection goes to the MatchActivity instance, and an empty list there means every
 * league is selected. The sport picker appears only when outright sport ids were passed.
 */
package com.belriro.sport.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.adapter.FilterLeagueListAdapter;
import com.belriro.sport.ui.view.adapter.FilterLeagueSportSelectAdapter;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;

public class FilterLeagueActivity extends BaseActivity {
    private static final String TAG = FilterLeagueActivity.class.getSimpleName();

    private Context mContext;

    private TextView titleTxt;
    private RecyclerView leagueRecyclerView;
    private FilterLeagueListAdapter filterLeagueListAdapter;

    private ArrayList<Long> leagueIds;                  //能篩選的所有league_ids
    /**
     * When filled, a 0 is put first, ahead of the passed sport ids.
     */
    private ArrayList<Integer> outrightSportIds;
    private int sportType;
    private ArrayList<Long> currentSelectedLeagueIds;   //現有選到的league_ids

    //select league
    private ViewGroup selectAllBtn;
    private TextView confirmBtn;
    //select sport
    private ViewGroup sportSelectBtn;
    private TextView sportTxt;
    private ViewGroup sportSelectView;
    private RecyclerView sportSelectRecyclerView;
    private FilterLeagueSportSelectAdapter sportSelectAdapter;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_filter_league);
        Tools.setStatusBarGradiant(this);
        mContext = this;

        leagueIds = new ArrayList<>();
        currentSelectedLeagueIds = new ArrayList<>();
        outrightSportIds = new ArrayList<>();

        if (getIntent().getExtras() != null) {
            leagueIds.addAll(getIntent().getParcelableArrayListExtra("PARAM_LEAGUE_ID_LIST"));
            currentSelectedLeagueIds.addAll(getIntent().getParcelableArrayListExtra("PARAM_FILTER_LEAGUE_ID_LIST"));
            //如果沒有篩選過的league
            if (currentSelectedLeagueIds.size() == 0) {
                // A new copy, so leagueIds does not share the list. For example, all ids [5, 7]
                // with no earlier filter start with [5, 7] selected, and the title reads 2/2.
                currentSelectedLeagueIds = new ArrayList<>(leagueIds);
            }
            sportType = getIntent().getIntExtra("SUBSCRIBE_SPORT", 0);
            // Only SUBSCRIBE_SPORT 999 with the list extra present fills the picker; otherwise it
            // stays empty and the picker is hidden.
            if (sportType == 999 && getIntent().hasExtra("PARAM_OUTRIGHT_SPORT_LIST")) {
                outrightSportIds.add(0);
                outrightSportIds.addAll(getIntent().getParcelableArrayListExtra("PARAM_OUTRIGHT_SPORT_LIST"));
            }
        }
        initView();
    }

    @Override
    public void onBackPressed() {
        // Compares counts only. For example, 3 of 3 selected sends an empty list meaning no
        // filter, and 2 of 3 sends those two ids; the MatchActivity instance must exist.
        if (currentSelectedLeagueIds.size() == leagueIds.size()) {
            //全選league
            MatchActivity.getInstance().updateFilterSelectedLeagueIds(new ArrayList<>());
        } else {
            //更新選取的league
            MatchActivity.getInstance().updateFilterSelectedLeagueIds(currentSelectedLeagueIds);
        }
        super.onBackPressed();
    }

    private void initView() {
        titleTxt = findViewById(R.id.titleTxt);

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> {
            onBackPressed();
        });

        leagueRecyclerView = findViewById(R.id.leagueListRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        leagueRecyclerView.setLayoutManager(linearLayoutManager);
        leagueRecyclerView.setHasFixedSize(true);

        filterLeagueListAdapter = new FilterLeagueListAdapter(mContext, leagueIds, currentSelectedLeagueIds);
        // Every toggle of a league re-runs refreshView so the count and select-all state stay
        // current.
        filterLeagueListAdapter.setOnItemClickListener(() -> {
            refreshView();
        });
        leagueRecyclerView.setAdapter(filterLeagueListAdapter);

        selectAllBtn = findViewById(R.id.selectAllBtn);
        selectAllBtn.setOnClickListener(this::selectAllLeagues);

        confirmBtn = findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this::confirmLeagueSelection);

        //sport select
        sportSelectBtn = findViewById(R.id.sportSelectBtn);
        sportSelectBtn.setVisibility(outrightSportIds.size() > 0 ? View.VISIBLE : View.GONE);
        // The picker's views are looked up only in this branch, so applySportSelection and
        // closeSportSelect rely on outright ids being present.
        if (outrightSportIds.size() > 0) {
            sportTxt = findViewById(R.id.sportTxt);
            sportSelectView = findViewById(R.id.sportSelectView);
            sportSelectRecyclerView = findViewById(R.id.sportSelectRecyclerView);
            sportSelectBtn.setOnClickListener(v->{
                openSportSelect(v);
            });
            sportSelectAdapter = new FilterLeagueSportSelectAdapter(outrightSportIds);
            sportSelectAdapter.setOnItemClickListener(sportId -> {
                applySportSelection(sportId);
            });
            sportSelectRecyclerView.setAdapter(sportSelectAdapter);
            sportSelectRecyclerView.setHasFixedSize(true);

            sportSelectView.setOnClickListener(v -> {
                closeSportSelect(v);
            });
        }
        refreshView();
    }

    public void refreshView() {
        // Both counts come from the adapter, so they follow its current sport filter rather than
        // the intent's lists.
        int allLeagueCount = filterLeagueListAdapter.getLeagueItemCount();
        int currentSelectedCount = filterLeagueListAdapter.getSelectedItemCount();
        // For example, 4 of 10 selected gives the localized label followed by "(4/10)".
        titleTxt.setText(String.format("%s(%d/%d)", getText(R.string.str_title_select_league), currentSelectedCount, allLeagueCount));
        // Highlighted only when every listed league is selected; with 0 leagues it is also
        // highlighted, since 0 equals 0.
        selectAllBtn.setSelected(currentSelectedCount == allLeagueCount);
    }

    private void selectAllLeagues(View view) {
        // Flips the button first, then applies that new state, so one tap selects all or clears
        // all.
        selectAllBtn.setSelected(!selectAllBtn.isSelected());
        filterLeagueListAdapter.setSelectedAll(selectAllBtn.isSelected());
        refreshView();
    }

    static void onSelectAllClick(FilterLeagueActivity activity, View view) {
        activity.selectAllLeagues(view);
    }

    void confirmLeagueSelection(View view) {
        // An empty selection is refused with a centred hint; otherwise the adapter's selection
        // replaces the stored list so onBackPressed reports it.
        if (filterLeagueListAdapter.getSelectedItemCount() == 0) {
            Toast mToast = Toast.makeText(getApplicationContext(), R.string.str_msg_select_league_hint, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        } else {
            currentSelectedLeagueIds = filterLeagueListAdapter.getSelectedLeagueIds();
            onBackPressed();
        }
    }

    void openSportSelect(View view) {
        sportSelectView.setVisibility(View.VISIBLE);
    }

    static void onSportSelected(FilterLeagueActivity activity, int sportType) {
        activity.applySportSelection(sportType);
    }

    /**
     * Labels the button with the sport name, closes the picker, narrows the adapter to that sport,
     * then refreshes because the totals change.
     */
    private void applySportSelection(int sportType) {
        sportTxt.setText(ConstantUtil.getSportName(sportType));
        sportSelectView.setVisibility(View.GONE);
        //change sport type
        filterLeagueListAdapter.setSelectedSport(sportType);
        refreshView();
    }

    void closeSportSelect(View view) {
        // Tapping the overlay outside the list closes the picker without changing the sport.
        sportSelectView.setVisibility(View.GONE);
    }
}
