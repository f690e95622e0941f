/*
 * Shows the bet-success sheet for a parlay: the combos with a nonzero stake, the total stake, a
 * two-decimal payout, a count label and a message, with buttons to close or to open the statement
 * screen. The six-argument constructor stores the data both in fields and in the fragment
 * arguments. onCreate reads the arguments back and takes the host activity, onCreateDialog
 * inflates the layout, finds the views and sets the message, and onResume rebuilds the list
 * adapter and value labels from the fields. The sheet is held open: a collapse is turned back into
 * expanded, and a hide dismisses the fragment.
 */
package com.belriro.sport.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belriro.sport.R;
import com.belriro.sport.bean.ComboItemBean;
import com.belriro.sport.util.Tools;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ParlaySuccessBottomSheetDialog extends BottomSheetDialogFragment {

    private static String TAG = ParlaySuccessBottomSheetDialog.class.getSimpleName();
    private BaseActivity mActivity;
    private BottomSheetBehavior mBehavior;

    /**
     * Starts as an empty list so the loop in refreshComboListComponent has something to walk when
     * no arguments were set; onCreate replaces it with the list from the arguments.
     */
    private ArrayList<ComboItemBean> comboDataBeans = new ArrayList<>();
    private double payout = 0;
    private long totalStake = 0;
    private String parlayListCount = "";
    private String showMessage = "";


    private Button betSuccessCloseBtn;
    private Button betSuccessStatementBtn;
    private ListView comboListView;
    private TextView parlayTotalStakeValueTxt;
    private TextView parlayPayoutValueTxt;
    private TextView parlayListCountTxt;
    private TextView parlayBetSuccessMessageTxt;

    /**
     * Each run schedules itself again 3000 ms later on mHandler; the hidden-state branch below
     * removes it.
     */
    private final Runnable mGetTicketRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 3000);
        }
    };
    private Handler mHandler;

    public ParlaySuccessBottomSheetDialog() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView(View v) {
        betSuccessCloseBtn = (Button) v.findViewById(R.id.betSuccessCloseBtn);
        betSuccessCloseBtn.setOnClickListener(new DispatchClickListener(this,20));
        betSuccessStatementBtn = (Button) v.findViewById(R.id.betSuccessStatementBtn);
        betSuccessStatementBtn.setOnClickListener(new MixedClickDispatcher(this,17));

        comboListView = (ListView) v.findViewById(R.id.statementComboListView);
        parlayTotalStakeValueTxt = (TextView) v.findViewById(R.id.parlayTotalStakeValueTxt);
        parlayPayoutValueTxt = (TextView) v.findViewById(R.id.parlayPayoutValueTxt);
        parlayListCountTxt = (TextView) v.findViewById(R.id.parlayListCountTxt);

        parlayBetSuccessMessageTxt = (TextView) v.findViewById(R.id.parlayBetSuccessMessageTxt);
        // onCreate runs before onCreateDialog, so showMessage already holds the value from the
        // arguments here; the message is set once, while the other labels are filled on each
        // resume.
        setTextView(parlayBetSuccessMessageTxt, showMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme);
        // A recreated sheet takes its host and display data from here.
        mActivity = (BaseActivity) getActivity();
        if (getArguments() != null) {
            comboDataBeans = getArguments().getParcelableArrayList("comboDataBeans");
            totalStake = getArguments().getLong("totalStake");
            payout = getArguments().getDouble("payout");
            showMessage = getArguments().getString("showMessage");
            parlayListCount = getArguments().getString("parlayListCount");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list and labels are rebuilt each time the sheet returns to the foreground, from
        // whatever the fields hold then.
        refreshComboListComponent();
    }

    /**
     * Builds one map per listed combo, binds the maps to the list through SimpleAdapter, then
     * writes the stake, payout and count labels.
     */
    private void refreshComboListComponent(){
        ArrayList<Map<String, String>> mapList = new ArrayList<>();
        for (ComboItemBean b : comboDataBeans) {

            // A combo is listed only when its stake, read through Tools.getNumberFormat, has a
            // nonzero intValue; a stake of "0" is left out of the list.
            if (Tools.getNumberFormat(b.getComboStake()).intValue() != 0) {
                Map<String, String> map = new HashMap<>();
                map.put("comboName", b.getComboName());
                String comboOdds = b.getComboOdds();
                // When the odds string is empty the "comboOdds" key is not put, and SimpleAdapter
                // then shows empty text in parlayOddsTxt for that row.
                if (!comboOdds.equals("")) {
                    // The odds line is the title string, then " @ ", then the odds run through
                    // Tools.getCurrencyFormat.
                    comboOdds = getString(R.string.str_title_odds) + " @ " + Tools.getCurrencyFormat(b.getComboOdds());
                    map.put("comboOdds", comboOdds);
                }
                map.put("comboStake", b.getComboStake());
                mapList.add(map);
            }
        }

        // The key array and id array pair up by position: comboName goes to comboListComboNameTxt,
        // comboOdds to parlayOddsTxt and comboStake to comboListStakeTxt.
        SimpleAdapter listAdapter = new SimpleAdapter(
                mActivity,
                mapList,
                R.layout.parlay_combo_list_item,
                new String[]{
                        "comboName",
                        "comboOdds",
                        "comboStake"
                },
                new int[]{
                        R.id.comboListComboNameTxt,
                        R.id.parlayOddsTxt,
                        R.id.comboListStakeTxt
                });

        // Locale.US fixes comma grouping and a dot decimal on any device locale, and the pattern
        // forces two decimals, so a payout of 1234.5 prints as "1,234.50".
        DecimalFormat dfCurrency = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        dfCurrency.applyPattern("#,##0.00");
        String displayPayout = dfCurrency.format(payout);

        comboListView.setAdapter(listAdapter);
        // totalStake is turned into a plain digit string first, then Tools.getAddCommaInNumber
        // formats it.
        parlayTotalStakeValueTxt.setText(Tools.getAddCommaInNumber(String.valueOf(totalStake)));
        parlayPayoutValueTxt.setText(String.valueOf(displayPayout));
        parlayListCountTxt.setText(parlayListCount);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.parlay_success_bottom_sheet_layout, null);
        dialog.setContentView(view);
        initView(view);
        mHandler = new Handler();
        // The behavior is read from the container around the content, which exists only after
        // setContentView.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    // Turning a collapse back into expanded means a drag ends either fully open or
                    // hidden.
                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    // Pending runs of mGetTicketRunnable are removed first so they stop reposting
                    // once the sheet closes.
                    mHandler.removeCallbacks(mGetTicketRunnable);
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mBehavior was set in onCreateDialog, which runs before onStart, so it is non-null;
        // expanding opens the sheet fully instead of at its peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void setTextView(TextView tv, String text) {
        if(tv != null) {
            tv.setText(text);
        }
    }

    /**
     * The display data is also kept in the arguments, so a sheet the system recreates shows it
     * again. The list is kept by reference rather than copied.
     */
    public ParlaySuccessBottomSheetDialog(BaseActivity activity, ArrayList<ComboItemBean> comboDataBeans, long totalStake, double payout, String showMessage, String parlayListCount) {
        // mActivity set here is later replaced in onCreate by the activity the fragment is
        // attached to.
        this.mActivity = activity;
        this.comboDataBeans = comboDataBeans;
        this.totalStake = totalStake;
        this.payout = payout;
        this.showMessage = showMessage;
        this.parlayListCount = parlayListCount;
        Bundle args = new Bundle();
        args.putParcelableArrayList("comboDataBeans", comboDataBeans);
        args.putLong("totalStake", totalStake);
        args.putDouble("payout", payout);
        args.putString("showMessage", showMessage);
        args.putString("parlayListCount", parlayListCount);
        setArguments(args);
    }

    private void dismissDialog(View v){
        dismiss();
    }

    private void openStatement(View v){
        // The intent uses mActivity as its context, which onCreate sets from getActivity; the
        // sheet dismisses itself after starting the statement screen.
        Intent intent = new Intent(mActivity, StatementActivity.class);
        startActivity(intent);
        dismiss();
    }

    // ============================= Click Listener =============================

    public static void dismissOnClick(ParlaySuccessBottomSheetDialog ins, View v){
        // Static entry that takes the sheet instance and calls its private dismissDialog.
        ins.dismissDialog(v);
    }

    public static void openStatementOnClick(ParlaySuccessBottomSheetDialog ins, View v){
        // Static entry that takes the sheet instance and calls its private openStatement.
        ins.openStatement(v);
    }

}
