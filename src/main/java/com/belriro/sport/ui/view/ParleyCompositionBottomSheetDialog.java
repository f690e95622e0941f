/*
 * Shows a bottom sheet built from the parlay composition layout, held fully expanded with nothing
 * dimmed behind it. onCreateDialog inflates the layout, attaches the sheet behavior and calls
 * initComponent; onStart expands the sheet and clears the window dim. The behavior callback turns
 * a collapse back into expanded and dismisses the fragment on hide.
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
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belriro.sport.R;
import com.belriro.sport.ui.view.adapter.BetItemListAdapter;

public class ParleyCompositionBottomSheetDialog extends BottomSheetDialogFragment {

    private static String TAG = ParleyCompositionBottomSheetDialog.class.getSimpleName();
    private BottomSheetBehavior mBehavior;

    private RecyclerView betAreaListRecyclerView;
    private BetItemListAdapter betItemListAdapter;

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

        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.parley_composition_bottom_sheet_layout, null);
        dialog.setContentView(view);

        // The behavior belongs to the container around the content, so it is read from the view's
        // parent after setContentView.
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
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        initComponent(view);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mBehavior was set in onCreateDialog, which runs before onStart, so it is non-null here.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // getDialog is non-null here because onCreateDialog has already built it; a dimAmount of
        // 0.0 leaves the screen behind the sheet undimmed, and the changed attributes only take
        // effect once set back on the window.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.0f;
        window.setAttributes(windowParams);
    }

    // ============================= Setup Component =============================

    private void initComponent(View view){
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels, truncated to an int, or 0 when the
     * theme lacks it.
     */
    private int getActionBarSize(){
        Context context = getContext();
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        return (int) ta.getDimension(0, 0);
    }

    private void hideView(View view) {
        // The view must already have layout params, which it has once it sits in a parent; a
        // height of 0 collapses it without changing its visibility.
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
}
