/*
 * Shows a bottom sheet telling the user how many more tickets a parlay needs, with a close button.
 * The count comes in through the two-argument constructor, which also stores it in the fragment
 * arguments. onCreate reads the count back, onCreateDialog inflates the layout, finds the views
 * and attaches the sheet behavior, onStart opens the sheet fully, and onResume formats the count
 * into the description. The sheet is held open: a collapse is turned back into expanded, and a
 * hide dismisses the fragment.
 */
package com.belriro.sport.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;

public class ParlayPromptBottomSheetDialog extends BottomSheetDialogFragment {

    private static String TAG = ParlayPromptBottomSheetDialog.class.getSimpleName();
    private BaseActivity mActivity;
    private BottomSheetBehavior mBehavior;
    private int needMoreTicket;

    private TextView parlayPromptDes;
    private Button betSuccessCloseBtn;
    private String promptStr;

    /**
     * Each run schedules itself again 3000 ms later on mHandler, so once posted it repeats until
     * removed; the hidden-state branch below removes it.
     */
    private final Runnable mGetTicketRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 3000);
        }
    };
    private Handler mHandler;

    public ParlayPromptBottomSheetDialog() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView(View v) {
        parlayPromptDes = (TextView) v.findViewById(R.id.parlayPromptDes);
        betSuccessCloseBtn = (Button) v.findViewById(R.id.betSuccessCloseBtn);
        betSuccessCloseBtn.setOnClickListener(new MultiTargetClickListener(this,10));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is built, which is why it is done here and
        // not in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme);
        // A recreated sheet takes its ticket count from here.
        if (getArguments() != null) {
            needMoreTicket = getArguments().getInt("needMoreTicket");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The text is rebuilt on every resume from needMoreTicket, which stays 0 when the
        // no-argument constructor was used without arguments.
        promptStr = SasaSportApplication.getInstance().getString(R.string.parlay_prompt_des, String.valueOf(needMoreTicket));

        setTextView(parlayPromptDes, promptStr);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The view is inflated with no parent because setContentView attaches it; initView runs
        // only after that, so its lookups search the attached layout.
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.parlay_prompt_bottom_sheet_layout, null);
        dialog.setContentView(view);
        initView(view);
        // A no-argument Handler binds to the looper of the calling thread, here the main thread
        // that creates the dialog.
        mHandler = new Handler();
        // The behavior belongs to the container BottomSheetDialog wraps around the content, so it
        // is read from the view's parent, which exists only after setContentView.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Turning a collapse back into expanded means a drag ends either fully open or
                // hidden.
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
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
        // mBehavior is set in onCreateDialog, which runs before onStart, so it is non-null here;
        // expanding opens the sheet fully rather than at its peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Skips the update when the view lookup returned null.
     */
    private void setTextView(TextView tv, String text) {
        if(tv != null) {
            tv.setText(text);
        }
    }

    /**
     * The ticket count is also kept in the fragment's arguments, so a sheet the system recreates
     * shows it again.
     */
    public ParlayPromptBottomSheetDialog(BaseActivity activity, int needMoreTicket) {
        // mActivity is not stored in the arguments, so a sheet recreated through the no-argument
        // constructor has it null.
        this.mActivity = activity;
        this.needMoreTicket = needMoreTicket;
        Bundle args = new Bundle();
        args.putInt("needMoreTicket", needMoreTicket);
        setArguments(args);
    }

    private void dismissDialog(View v){
        dismiss();
    }

    // ============================= Click Listener =============================

    public static void dismissOnClick(ParlayPromptBottomSheetDialog ins, View v){
        // Static entry that takes the sheet instance and calls its private dismissDialog; the View
        // argument is passed along but not read.
        ins.dismissDialog(v);
    }
}
