/*
 * Shows, in a bottom sheet, each bet the user selected together with its current status. The
 * arguments carry the full bet list, the ticket and user data and the match. setDataFromArguments
 * keeps only the selected beans in mBetInfoList and puts their transaction IDs in mTransIdList at
 * the same indexes. After the view is built, refreshBetItemStatusInternal sets each row from the
 * bean's own code. While the adapter's total status is 0, it starts mGetTicketStatusRunnable,
 * which queries the ticket status service every five seconds. Polling stops once the total
 * changes, the sheet is hidden or its view is destroyed. The total also decides which buttons
 * show: back, statement, live chat or a new single-bet sheet.
 */
package com.belriro.sport.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetAdditionalPurchaseBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.ui.view.adapter.BetAdditionalPurchaseInfoListAdapter;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PictureUtil;
import app.display.DiscoveryClickHandler;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BetAdditionalPurchaseBottomSheetDialog extends BottomSheetDialogFragment {
	public static String TAG = BetAdditionalPurchaseBottomSheetDialog.class.getSimpleName();
	private BottomSheetBehavior mBehavior;
	private Button backMatchListBtn;
	private Button checkStatementBtn;
	private Button betAgainBtn;
	private ImageView imgLiveChat;
	private RecyclerView betInfoListRecyclerView;
	private ArrayList<BetAdditionalPurchaseBean> mAllInfoList; //代表多選改單選所要用到的單選CASE們
	private ArrayList<BetAdditionalPurchaseBean> mBetInfoList; //代表原本多選的每一個CASE
	private ArrayList<String> mTransIdList;  //代表原本多選的每一個CASE的ID
	private BetAdditionalPurchaseInfoListAdapter betInfoListAdapter;
	private BetUserInfo mBetUserInfo;
	private MatchBean mMatchBean;
	private TicketsInfo mTicketsInfo;
	private View mRootView;
	private boolean mDestroyView = false;
	private Handler mHandler = new Handler();
	/**
	 * Polling loop: each run queries ticket statuses and then reposts itself after 5000 ms. The
	 * mDestroyView check ends the loop even when a run was already dispatched as the view went
	 * away; every other stop removes the runnable from mHandler.
	 */
	private final Runnable mGetTicketStatusRunnable = new Runnable() {
		@Override
		public void run() {
			if (mDestroyView) {
				mHandler.removeCallbacks(this);
				mHandler.removeCallbacksAndMessages(null);
				return;
			}

			getTicketStatusList();
			mHandler.postDelayed(this, 5000);
		}
	};

	public BetAdditionalPurchaseBottomSheetDialog() {
	}

	/**
	 * Ticket and user info go into the bundle as strings and are rebuilt with newFromJsonString in
	 * setDataFromArguments, while the bet list and match travel as Parcelables. ticketsInfo and
	 * betUserInfo must not be null here.
	 */
	public static BetAdditionalPurchaseBottomSheetDialog newInstance(
			ArrayList<BetAdditionalPurchaseBean> allBetInfoList,
			TicketsInfo ticketsInfo, BetUserInfo betUserInfo, MatchBean matchBean) {
		Bundle args = new Bundle();
		args.putParcelableArrayList("mAllInfoList", allBetInfoList);
		args.putString("mTicketsInfo", ticketsInfo.toString());
		args.putString("mBetUserInfo", betUserInfo.toString());
		args.putParcelable("mMatchBean", matchBean);
		BetAdditionalPurchaseBottomSheetDialog fragment = new BetAdditionalPurchaseBottomSheetDialog();
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Must run before initView, because the adapter is built on mBetInfoList.
	 */
	private void setDataFromArguments(Bundle args) {
		mAllInfoList = args.getParcelableArrayList("mAllInfoList");
		mBetInfoList = new ArrayList<>();
		mTransIdList = new ArrayList<>();
		// Only beans with the selected flag are kept, and each one's transaction ID is added at
		// the same index. getTicketStatusList relies on this to map a response entry back to its
		// row.
		for (BetAdditionalPurchaseBean item : mAllInfoList) {
			if (item.getISSelected()) {
				mBetInfoList.add(item);
				mTransIdList.add(item.getTransID());
			}
		}
		mTicketsInfo = TicketsInfo.newFromJsonString(args.getString("mTicketsInfo"));
		// Keeps only the first multi-ticket entry in mTicketsInfo; an empty list makes get(0)
		// throw, so the dialog cannot be built.
		MultiTicketInfo info = mTicketsInfo.getMultiTicketInfo().get(0);
		mTicketsInfo.getMultiTicketInfo().clear();
		mTicketsInfo.getMultiTicketInfo().add(info);
		mBetUserInfo = BetUserInfo.newFromJsonString(args.getString("mBetUserInfo"));
		mMatchBean = args.getParcelable("mMatchBean");
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(0, R.style.MyBottomSheetDialogTheme);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

		// Arguments are read here, so the lists exist before initView creates the adapter below.
		setDataFromArguments(getArguments());
		mRootView = View.inflate(getContext(), R.layout.bet_additional_purchase_bottom_sheet_layout, null);
		dialog.setContentView(mRootView);
		initView(mRootView);
		// The behavior belongs to the container that setContentView wrapped the root view in, so
		// it can only be fetched after that call.
		mBehavior = BottomSheetBehavior.from((View) mRootView.getParent());
		mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				// Collapsing is undone at once, so the sheet is either fully expanded or, once
				// swiped away, hidden.
				if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
					mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				}

				// Hiding stops the polling before dismissing, so no further status request starts
				// from this sheet.
				if (BottomSheetBehavior.STATE_HIDDEN == newState) {
					mHandler.removeCallbacks(mGetTicketStatusRunnable);
					mHandler.removeCallbacksAndMessages(null);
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
	public void onDestroyView() {
		super.onDestroyView();
		// The flag covers a run that was already dispatched when the callbacks were removed; its
		// check in run stops that run from querying and reposting.
		mHandler.removeCallbacks(mGetTicketStatusRunnable);
		mHandler.removeCallbacksAndMessages(null);
		mDestroyView = true;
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
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Per bean, the waiting flag gives 0; otherwise code 0 or 1 gives 1 and any other code gives
	 * 2. For example, a bean that is not waiting and has code 3 is shown as 2 with its message.
	 */
	private void refreshBetItemStatusInternal() {
		int status = 0;
		for (BetAdditionalPurchaseBean info : mBetInfoList) {
			if (info.getCheckWaitingTicket()) {
				status = 0;
			} else if (info.getCode() == 0 || info.getCode() == 1) {
				status = 1;  // sucess
			} else {
				status = 2;   //Fail
			}
			betInfoListAdapter.updateItemStatus(info, status, info.getMessage());
		}
		betInfoListAdapter.notifyDataSetChanged();
		// A total of 0 hands the rows over to the server poll, which runs once as soon as the
		// handler gets to it and then every five seconds.
		if (betInfoListAdapter.getTotalStatus() == 0) {
			mHandler.post(mGetTicketStatusRunnable);
		}
		updateButtonView(betInfoListAdapter.getTotalStatus());
	}

	private void updateButtonView(int totalStatus) {
		// A total of 0 or 1 offers going back or to the statement, and 2 offers betting again; any
		// other value leaves the buttons as they were.
		switch (totalStatus) {
			case 0:
			case 1:
				backMatchListBtn.setVisibility(View.VISIBLE);
				checkStatementBtn.setVisibility(View.VISIBLE);
				betAgainBtn.setVisibility(View.GONE);
				break;
			case 2:
				backMatchListBtn.setVisibility(View.GONE);
				checkStatementBtn.setVisibility(View.GONE);
				betAgainBtn.setVisibility(View.VISIBLE);
				break;
		}
	}
	private void initView(View view) {
		betInfoListRecyclerView = view.findViewById(R.id.betInfoListRecyclerView);
		betInfoListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		betInfoListRecyclerView.setHasFixedSize(true);
		((androidx.recyclerview.widget.SimpleItemAnimator) betInfoListRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		betInfoListAdapter = new BetAdditionalPurchaseInfoListAdapter(getContext(), mBetInfoList);
		betInfoListRecyclerView.setAdapter(betInfoListAdapter);
		backMatchListBtn = view.findViewById(R.id.backMatchListBtn);
		checkStatementBtn = view.findViewById(R.id.checkStatementBtn);
		betAgainBtn = view.findViewById(R.id.betAgainBtn);

		View dialogPaddingView = view.findViewById(R.id.dialogPaddingView);
        // The padding area around the content closes the sheet. The int code passed to each
        // listener picks which handler it calls.
        dialogPaddingView.setOnClickListener(new BetAdditionalPurchaseDialogClickListener(this, 0));
        backMatchListBtn.setOnClickListener(new MultiTargetClickListener(this, 0));
        checkStatementBtn.setOnClickListener(new BetAdditionalPurchaseClickListener(this, 0));
        betAgainBtn.setOnClickListener(new BetAdditionalPurchaseDialogClickListener(this, 1));

		// Posted to the list, so the first status refresh runs after initView and onCreateDialog
		// have returned. Code 8 selects refreshBetItemStatusInternal in MultiTaskRunnable.
		betInfoListRecyclerView.post(new MultiTaskRunnable(
				this, 8
		));

		imgLiveChat = view.findViewById(R.id.imgLiveChat);
		imgLiveChat.setVisibility(ConstantUtil.isSupportLiveChat(getContext()) ? View.VISIBLE : View.GONE);
		if (ConstantUtil.isSupportLiveChat(getContext())){
			imgLiveChat.setOnClickListener(new BetAdditionalPurchaseClickListener(this, 1));
		} else {
			// 沒LiveChat提供按鈕背景的View，betAgainBtn要另外調整
			try {
				// Clears all four margins on the bet-again button when the chat icon is gone; any
				// failure is ignored and leaves the layout as inflated. updateButtonView later
				// sets the button's visibility again for totals 0, 1 and 2.
				ViewGroup.LayoutParams params = betAgainBtn.getLayoutParams();
				if (params instanceof ViewGroup.MarginLayoutParams) {
					((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
					betAgainBtn.setLayoutParams(params);
				}
				betAgainBtn.setVisibility(View.VISIBLE);
			} catch (Exception e){
			}
		}
	}

	private void onCloseClickedInternal(View view) {
		dismiss();
	}

	/**
	 * Static forwarders to the private handlers, for callers that hold only a reference to the
	 * sheet.
	 */
	static void onCloseClicked(BetAdditionalPurchaseBottomSheetDialog dialog, View view) {
		dialog.onCloseClickedInternal(view);
	}

	static void refreshBetItemStatus(BetAdditionalPurchaseBottomSheetDialog dialog) {
		dialog.refreshBetItemStatusInternal();
	}

	void onLiveChatClickedInternal(View view) {
		startLiveChat();
	}

	void onBackClickedInternal(View view) {
		dismiss();
	}

	/**
	 * Opens the statement screen and closes this sheet; polling then stops through onDestroyView.
	 */
	void openStatementInternal(View view) {
		Intent intent = new Intent(getActivity(), StatementActivity.class);
		startActivity(intent);
		dismiss();
	}

	/**
	 * Takes the first selected bet's ticket and stake, removes the first entry of the full list
	 * and hands the remaining entries to a new single-bet sheet before closing this one.
	 * mBetInfoList must not be empty.
	 */
	void openSingleBetInternal(View view) {
		BetAdditionalPurchaseBean item = mBetInfoList.get(0);
		mAllInfoList.remove(0);
		SingleBetBottomSheetDialog dialog = SingleBetBottomSheetDialog.newInstance(
				item.getBetTicketBean(), mTicketsInfo, mBetUserInfo, mMatchBean,
				item.getStake(), mAllInfoList);
		dialog.show(getActivity().getSupportFragmentManager(), SingleBetBottomSheetDialog.TAG);
		dismiss();
	}

	private void startLiveChat() {
		// Saves a PNG of the content view at quality 85 to a temp file. If that works, the file is
		// uploaded and live chat opens with the URL the server returns; otherwise live chat opens
		// with no URL.
		String TempImgName = SasaSportApplication.getTempFileName("png", false);
		if (PictureUtil.saveViewToPngFile(mRootView.findViewById(R.id.contentView), TempImgName, 85)) {
			if (getActivity() instanceof BaseActivity) {
				((BaseActivity) getActivity()).showNonCancelableProgress();
			}
			String domain_result_url = ConstantUtil.getDomainFromAPIDomain("result");
			// A PUSH_NODE_PORT of 0 uses the domain for "result"; any other value sends the upload
			// to a fixed node host instead.
			String url = ApiConstant.PUSH_NODE_PORT == 0 ? domain_result_url + "/MobileResult/SportResult/SaveImgToSession" :
					String.format("%s%s", "https://test-node.example:8882/", "MobileResult/SportResult/SaveImgToSession");

			// Both callbacks hide the progress shown above and delete the temp files.
			OddsApiManager.getInstance().uploadLiveChatImgFile(TempImgName, url, DiscoveryClickHandler.getCurrentUserId(), new OddsApiManager.OnApiResponseListener() {
				@Override
				public void onApiResponseSuccess(Object response) {
					try {
						SasaSportApplication.deleteTempFolderFiles(Boolean.TRUE);
						JSONObject jsonObject = new JSONObject((String) response);
						// ErrorCode 0 means Data holds the chat URL; otherwise ErrorMsg is shown
						// in a toast. A response that is not JSON or lacks these keys ends in the
						// catch, which toasts the exception text.
						if (jsonObject.getInt("ErrorCode") == 0) {
							String url = jsonObject.getString("Data");
							ConstantUtil.openLiveChat(getContext(), url);
						} else {
							String ErrorMsg = jsonObject.getString("ErrorMsg");
							Toast.makeText(getContext(), ErrorMsg, Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
					} finally {
						if (getActivity() instanceof BaseActivity) {
							((BaseActivity) getActivity()).hideProgressDialog();
						}
					}
				}

				@Override
				public void onApiResponseFail(Exception e) {
					// Any exception raised here is dropped, so the failed upload ends quietly once
					// the progress is hidden.
					try {
						if (getActivity() instanceof BaseActivity) {
							((BaseActivity) getActivity()).hideProgressDialog();
						}
						SasaSportApplication.deleteTempFolderFiles(Boolean.TRUE);
						Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
					} catch (Exception exception) {}
				}
			});

		} else {
			ConstantUtil.openLiveChat(getContext(), null);
		}

	}

	/**
	 * Sends all transaction IDs in one request, in the language at key 0 of devLangMap. A reply
	 * with ErrorCode 0 carries a Result object keyed by transaction ID; each entry is an array
	 * whose first element gives Status and ReasonID.
	 */
	private void getTicketStatusList() {
		OddsApiManager.getInstance().getTicketStatusList(mTransIdList,
				ConstantUtil.devLangMap.get(0)
		, new OddsApiManager.OnApiResponseListener() {

			@Override
			public void onApiResponseSuccess(Object response) {
				Log.i(TAG, "getTicketStatus: "  + response.toString());
				try {
					JSONObject jsonObject = new JSONObject(response.toString());
					long ErrorCode = jsonObject.getLong("ErrorCode");
					// getJSONObject throws if Result is absent, even when ErrorCode is non-zero,
					// and the catch then only prints the trace.
					JSONObject result = jsonObject.getJSONObject("Result");
					if (ErrorCode == 0) {
						for (int i = 0; i < mTransIdList.size(); ++i) {
							// IDs equal to "0" and IDs absent from Result are skipped, so those
							// rows keep their previous status.
							if (mTransIdList.get(i).equals("0")) continue;

							if (!result.has(mTransIdList.get(i))) continue;

							JSONArray jsonArray = result.getJSONArray(mTransIdList.get(i));
							int singleTicketStatus = 0; // waiting
							String reason = "";
							if (jsonArray.length() > 0) {
								JSONObject jsonObj = jsonArray.getJSONObject(0);
								String sStatus = jsonObj.has("Status") ? jsonObj.getString("Status") : "";
								String sReasonId = jsonObj.has("ReasonID") ? jsonObj.getString("ReasonID") : "";
								int ReasonId = 0;
								// A missing or empty ReasonID, or the text null, all count as 0.
								// Any other non-numeric value throws, and the whole reply is
								// dropped in the catch.
								if (sReasonId != null && !sReasonId.toLowerCase().equals("null") && !sReasonId.isEmpty()) {
									ReasonId = Integer.parseInt(sReasonId);
								}
								// An empty or waiting status keeps the row waiting, reject marks
								// it 2 with a reason, and any other status counts as accepted. For
								// example, reject with ReasonID 7 uses the mapped text for 7 if
								// betFlowCancelReasonIdMap has it, else the default reject string.
								if (sStatus.isEmpty() || (sStatus.compareTo("waiting") == 0)) {
									singleTicketStatus = 0; // Waiting
								} else if (sStatus.compareTo("reject") == 0) {
									singleTicketStatus = 2;   // Reject
									if (ConstantUtil.betFlowCancelReasonIdMap.containsKey(ReasonId)) {
										reason = ConstantUtil.betFlowCancelReasonIdMap.get(ReasonId);
									} else {
										reason = getString(R.string.str_msg_reject_reason_601);
									}
								} else {
									singleTicketStatus = 1; // Accepted
								}

								// The index i is valid for mBetInfoList because both lists were
								// filled together in setDataFromArguments.
								if (i < mBetInfoList.size() ) {
									BetAdditionalPurchaseBean info = mBetInfoList.get(i);
									betInfoListAdapter.updateItemStatus(info, singleTicketStatus, reason);
								}
							}
						}
						betInfoListAdapter.notifyDataSetChanged();
						// The runnable queued its next run before this reply arrived, so once the
						// total leaves 0, removing that run here is what ends the loop.
						if (betInfoListAdapter.getTotalStatus() != 0) {
							mHandler.removeCallbacks(mGetTicketStatusRunnable);
							mHandler.removeCallbacksAndMessages(null);
						}
						updateButtonView(betInfoListAdapter.getTotalStatus());
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}

			@Override
			public void onApiResponseFail(Exception e) {
				Log.i(TAG, "GetTicketStatus error = " + e.getMessage());
				try {
					// When offline the toast shows the network message, and any other failure
					// shows the service message. Polling is not stopped, so the next scheduled run
					// retries.
					String msg = !Utils.isNetworkAvailable(getContext()) ? getString(R.string.str_err_msg_net) : getString(R.string.info_service_error);
					Toast.makeText(SasaSportApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
				} catch (Exception exception) {}
			}
		});
	}

	/**
	 * Code 0 opens the statement and code 1 starts live chat; other codes do nothing.
	 */
	public static class BetAdditionalPurchaseClickListener implements View.OnClickListener {

		private BetAdditionalPurchaseBottomSheetDialog dialog;
		private int handle = 0;

		public BetAdditionalPurchaseClickListener(BetAdditionalPurchaseBottomSheetDialog dialog, int code) {
			this.dialog = dialog;
			this.handle = code;
		}

		@Override
		public void onClick(View view) {
			switch (handle){
				case 0: dialog.openStatementInternal(view);      break;
				case 1: dialog.onLiveChatClickedInternal(view);  break;
			}
		}
	}

	/**
	 * Code 0 closes the sheet and code 1 opens the single-bet sheet; other codes do nothing.
	 */
	public static class BetAdditionalPurchaseDialogClickListener implements View.OnClickListener {
		private BetAdditionalPurchaseBottomSheetDialog dialog;
		private int handle = 0;

		public BetAdditionalPurchaseDialogClickListener(BetAdditionalPurchaseBottomSheetDialog dialog, int code) {
			this.dialog = dialog;
			this.handle = code;
		}

		@Override
		public void onClick(View v) {
			switch (handle){
				case 0: dialog.onCloseClickedInternal(v);        break;
				case 1: dialog.openSingleBetInternal(v);         break;
			}
		}
	}

	/**
	 * Always calls onBackClickedInternal; the stored code is never read.
	 */
	public static class MultiTargetClickListener implements View.OnClickListener {
		private BetAdditionalPurchaseBottomSheetDialog dialog;
		private int handle = 0;

		public MultiTargetClickListener(BetAdditionalPurchaseBottomSheetDialog dialog, int code) {
			this.dialog = dialog;
			this.handle = code;
		}

		@Override
		public void onClick(View v) {
			dialog.onBackClickedInternal(v);
		}
	}


	/**
	 * Only code 8 does anything, refreshing row status; any other code returns at once.
	 */
	public static class MultiTaskRunnable implements Runnable {
		private BetAdditionalPurchaseBottomSheetDialog dialog;
		private int handle = 0;

		public MultiTaskRunnable(BetAdditionalPurchaseBottomSheetDialog dialog, int code) {
			this.dialog = dialog;
			this.handle = code;
		}

		@Override
		public void run() {
			switch (handle){
				case 8: dialog.refreshBetItemStatusInternal();      break;
				default: return;
			}
		}
	}


}
