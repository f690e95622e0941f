/*
 * Shows a bottom sheet holding a vertical list of bet tickets in a RecyclerView. onCreateDialog
 * inflates the layout, attaches the sheet behavior so a collapse goes back to expanded and a hide
 * dismisses, then calls initComponent to fill the list; onStart opens the sheet fully. The tickets
 * come from parsing the constant JSON string ConstantUtil.TestTicketData into one BetTicketBean
 * that fills every row. The static onTicketClick takes the sheet instance and forwards to
 * showTicketToast.
 */
package com.belriro.sport.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belriro.sport.R;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.ui.view.adapter.ParlayListAdapter;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class ParleyBetBottomSheetDialog extends BottomSheetDialogFragment {

    private static String TAG = ParleyBetBottomSheetDialog.class.getSimpleName();
    private BottomSheetBehavior mBehavior;

    private RecyclerView parleyListRecyclerView;
    private ParlayListAdapter parlayListAdapter;
    // ============================= System Override =============================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.parley_bet_bottom_sheet_layout, null);
        dialog.setContentView(view);

        // The behavior is read from the container BottomSheetDialog wraps around the content, so
        // this has to follow setContentView.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // initComponent runs after setContentView so its findViewById finds the list inside the
        // attached layout.
        initComponent(view);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mBehavior was set in onCreateDialog, which runs before onStart, so it is non-null here.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
    
    // ============================= Setup Component =============================

    private void initComponent(View view){
        parleyListRecyclerView = view.findViewById(R.id.parlayListRecyclerView);
        // A LinearLayoutManager built from a context alone lays rows out vertically.
        parleyListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout when items change.
        parleyListRecyclerView.setHasFixedSize(true);

        ArrayList<BetTicketBean> ticketList = new ArrayList<>();

        //region Test Case

        BetTicketBean betTicketBean;
        try {
            // The same BetTicketBean instance is added seven times, so all rows share one object;
            // if parsing or the bean constructor throws, the trace is printed and the adapter gets
            // an empty list.
            JSONObject jsonObject = new JSONObject(ConstantUtil.TestTicketData);
            betTicketBean = new BetTicketBean(jsonObject);
            ticketList.add(betTicketBean);
            ticketList.add(betTicketBean);
            ticketList.add(betTicketBean);
            ticketList.add(betTicketBean);
            ticketList.add(betTicketBean);
            ticketList.add(betTicketBean);
            ticketList.add(betTicketBean);

        } catch (Exception e){
            e.printStackTrace();
        }

        //endregion

        parlayListAdapter = new ParlayListAdapter(getContext(), ticketList);
        parleyListRecyclerView.setAdapter(parlayListAdapter);
        // The listener is given this sheet and a number.
        parlayListAdapter.setOnItemClickListener(new ListItemEventListener(this,5));

    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels, truncated to an int, and returns 0
     * when the theme does not define it.
     */
    private int getActionBarSize(){
        Context context = getContext();
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = (int) ta.getDimension(0, 0);
        return actionBarHeight;
    }

    private void hideView(View view) {
        // The view must already have layout params, which it has once it sits in a parent.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = 0;
        view.setLayoutParams(layoutParams);
    }

    private void showView(View view, int targetSize) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // targetSize is in pixels, for example the value returned by getActionBarSize.
        layoutParams.height = targetSize;
        view.setLayoutParams(layoutParams);
    }

    //============================= Click Listener =============================
    public static void onTicketClick(ParleyBetBottomSheetDialog ins, View view, BetTicketBean item, int position){
        // Static entry that takes the sheet instance and calls its private showTicketToast with
        // the tapped view, item and position.
        ins.showTicketToast(view, item, position);
    }

    private void showTicketToast(View view, BetTicketBean item, int position){
        Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
