/*
 * Shows a bet-success message in an always-expanded bottom sheet with two buttons: one closes the
 * sheet, the other opens the statement screen and then closes it. The message and host activity
 * come from the constructor or, for a recreated fragment, from the arguments and getActivity in
 * onCreate. onResume writes the message into the text view that onCreateDialog built. A collapsed
 * sheet is pushed back to expanded, and hiding it dismisses the fragment.
 */
package com.belriro.sport.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belriro.sport.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BetSuccessBottomSheetDialog extends BottomSheetDialogFragment {
	private static String TAG = BetSuccessBottomSheetDialog.class.getSimpleName();
	private BottomSheetBehavior mBehavior;
	private Handler mHandler;
	private TextView betSuccessMessageTxt;
	private Button betSuccessCloseBtn;
	private Button betSuccessStatementBtn;
	private BaseActivity mActivity;
	private String message;
	/**
	 * Once started, this runnable reposts itself every 3000 ms; the hidden-state callback removes
	 * it from mHandler.
	 */
	private final Runnable mGetTicketRunnable = new Runnable() {
		@Override
		public void run() {
			mHandler.postDelayed(this, 3000);
		}
	};

	public BetSuccessBottomSheetDialog() {}

	/**
	 * mActivity is the Intent context for the statement screen. The message is shown on each
	 * resume; it is also kept in the arguments, so a sheet the system recreates shows it again.
	 */
	public BetSuccessBottomSheetDialog(BaseActivity activity, String message) {
		this.mActivity = activity;
		this.message = message;
		Bundle args = new Bundle();
		args.putString("message", message);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(0, R.style.MyBottomSheetDialogTheme);
		// A recreated sheet takes its host and message from here.
		mActivity = (BaseActivity) getActivity();
		if (getArguments() != null) {
			message = getArguments().getString("message");
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

		// The layout is inflated and wired here, while onCreateView returns the default; the text
		// is filled in later, in onResume.
		View rootView = View.inflate(getContext(), R.layout.bet_success_bottom_sheet_layout, null);
		dialog.setContentView(rootView);
		initView(rootView);

		// The handler is created before the callback below is registered; that callback uses it
		// when the sheet is hidden.
		mHandler = new Handler();
		mBehavior = BottomSheetBehavior.from((View) rootView.getParent());
		mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
					mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				}

				// Hiding removes the runnable and then dismisses, so the fragment goes away
				// together with the sheet.
				if (BottomSheetBehavior.STATE_HIDDEN == newState) {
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

	// always show the sheet fully expanded
	@Override
	public void onStart() {
		super.onStart();
		mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreateDialog has set the text view; the null check in setTextView covers a
		// call made before that.
		setTextView(betSuccessMessageTxt, message);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initView(View view) {
		betSuccessMessageTxt = (TextView) view.findViewById(R.id.betSuccessMessageTxt);
		betSuccessCloseBtn = (Button) view.findViewById(R.id.betSuccessCloseBtn);
		betSuccessCloseBtn.setOnClickListener(new BetSuccessClickListener(this, 0));
		betSuccessStatementBtn = (Button) view.findViewById(R.id.betSuccessStatementBtn);
		betSuccessStatementBtn.setOnClickListener(new BetSuccessStatementClickListener(this));


	}


	/**
	 * Starts the statement screen with mActivity as the Intent context, then dismisses the sheet.
	 */
	private void openStatementInternal(View view) {
		Intent intent = new Intent(mActivity, StatementActivity.class);
		startActivity(intent);
		dismiss();
	}

	/**
	 * Static forwarders to the private handlers; the listener classes below call the private
	 * methods directly instead.
	 */
	static void openStatement(BetSuccessBottomSheetDialog dialog, View view) {
		dialog.openStatementInternal(view);
	}

	static void onCloseClicked(BetSuccessBottomSheetDialog dialog, View view) {
		dialog.onCloseClickedInternal(view);
	}

	private void onCloseClickedInternal(View view) {
		dismiss();
	}

	private void setTextView(TextView view, String text) {
		if (view != null) {
			view.setText(text);
		}
	}


	/**
	 * Closes the sheet on every click, whatever code it was given; handle is stored but never
	 * read.
	 */
	public static class BetSuccessClickListener implements View.OnClickListener {
		private BetSuccessBottomSheetDialog betSuccessBottomSheetDialog;
		private int handle = 0;

		public BetSuccessClickListener(BetSuccessBottomSheetDialog betSuccessBottomSheetDialog, int code) {
			this.betSuccessBottomSheetDialog = betSuccessBottomSheetDialog;
			this.handle = code;
		}

		@Override
		public void onClick(View v) {
            betSuccessBottomSheetDialog.onCloseClickedInternal(v);
		}
	}

	/**
	 * Opens the statement screen, which also dismisses the sheet.
	 */
	public static class BetSuccessStatementClickListener implements View.OnClickListener {
		private BetSuccessBottomSheetDialog betSuccessBottomSheetDialog;

		public BetSuccessStatementClickListener(BetSuccessBottomSheetDialog betSuccessBottomSheetDialog) {
			this.betSuccessBottomSheetDialog = betSuccessBottomSheetDialog;
		}

		@Override
		public void onClick(View v) {
			betSuccessBottomSheetDialog.openStatementInternal(v);
		}
	}
}
