package com.belriro.sport.ui.view;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.cymevia.sdk.lib.gv.OLGVManager;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ParlayShoppingCartBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.ui.view.customView.DraggableView;
import com.belriro.sport.ui.view.customView.PersonalRecommendView;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.TicketUtil;

import app.display.AppHelpers;
import broadcast.LocalBroadcastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

public class MatchDetailActivity extends BaseActivity
		implements View.OnClickListener, EventListener, TabLayout.OnTabSelectedListener,
		SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {

	private static MatchDetailActivity instance;

	static final String TAG;

	private boolean isPlayStreamingOnResume = false;
	private boolean isPlayDraggableStreamingOnResume = false;
	private boolean isPlayGVActivityOnResume = false;

	public boolean isOnStop = false;
	private boolean isPause = false;

	private DraggableView draggableVideoFrame;

	Handler mHandler;

	private Dialog mLeagueMatchDialog;

	private LeagueBean mLeagueBean;
	private MatchBean mMatchBean;

	private TextView textLeagueTitle;
	private TabLayout mainTab;
	boolean isSelectedTab;

	private ViewGroup statisticWebViewContainer;
	private boolean isTimeMachineGone = false;

	private ViewGroup oddsContentView;

	private int currentOCategory;

	private long lastClickTime;
	private ImageView imgMyFavMatch;
	private boolean isDataLoaded;
	private boolean isParlay;
	private int autoStartGV;
	private int playingStatus;

	@Override
	public void onResume() {
		super.onResume();
		adapterSetProductList();

		// check if this match has ended
		MatchBean singleMatchBean = DataManager.getInstance().getSingleMatchBean(this.mMatchBean.getMatchId());
		// A match that is gone from DataManager after data has loaded is treated as ended.
		// Returning here leaves the event listener unregistered and skips every resume action
		// below.
		if (isDataLoaded && singleMatchBean == null) {
			showMatchEndedAlert();
			return;
		}
		// check if this match has ended

		this.isPause = false;
		this.isOnStop = false;
		EventManager.getInstance().addEventListener(this);

		// The code is cleared before it is posted, so a second resume can't start the same retry
		// twice. Posting lets onResume finish before the retry runs.
		if (this.autoStartGV > 0) {
			int g21Code = this.autoStartGV;
			this.autoStartGV = 0;
			mHandler.post(() -> onResumeRetry(g21Code));
		}

		// Each resume flag is cleared before streaming starts, so it fires once per resume. The
		// draggable and GV cases also show the video frame again.
		if (isPlayStreamingOnResume) {
			isPlayStreamingOnResume = false;
			startStreaming();
		}

		if (isPlayDraggableStreamingOnResume) {
			isPlayDraggableStreamingOnResume = false;
			startStreaming();
			hideVideoFrame(false);
		}

		if (isPlayGVActivityOnResume) {
			isPlayGVActivityOnResume = false;
			startStreaming();
			hideVideoFrame(false);
		}

		this.checkToShowParlayIcon();

		refreshParlay();

		if (this.imgMyFavMatch != null) {
			this.imgMyFavMatch.setImageResource(
					CacheDataManager.getInstance().containMyFavMatch(this.mMatchBean.getMatchId()) ?
					R.drawable.ic_my_favorite_selected :
					R.drawable.ic_my_favorite_white
			);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		this.isOnStop = true;
	}

	public void closeActivity() {
		finish();
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		isSelectedTab = true;
		// Tags carry the category. -1 shows the statistics page and -2 opens fixtures; any other
		// value is an odds category.
		final int category = (int) tab.getTag();
		if (category == -1) {
			// -1 is stored as the current category, so a later -2 selection returns to the
			// statistics tab.
			currentOCategory = category;

			isTimeMachineGone = true;
			oddsContentView.setVisibility(View.GONE);
			statisticWebViewContainer.setVisibility(View.VISIBLE);
			this.reload3rdStatisticPage();
		} else if (category == -2) {
			// The listener is detached while the previous tab is reselected. Otherwise
			// tabd.select() would re-enter onTabSelected. For -2, currentOCategory keeps its old
			// value, so the tab strip never stays on the fixtures entry.
			mainTab.removeOnTabSelectedListener(this);

			for (int i = 0; i < mainTab.getTabCount(); i++) {
				TabLayout.Tab tabd = mainTab.getTabAt(i);
				if (tabd != null) {
					final int categoryd = (int) tabd.getTag();
					if (categoryd == currentOCategory) {
						tabd.select();
						break;
					}
				}
			}

			mainTab.addOnTabSelectedListener(this);

			Intent intent = new Intent(this, FixturesActivity.class);
			startActivity(intent);
		} else {
			isTimeMachineGone = false;
			currentOCategory = category;
			oddsContentView.setVisibility(View.VISIBLE);
			statisticWebViewContainer.setVisibility(View.GONE);
			this.adapterSetProductList();
		}

		updateTimeMachine(mMatchBean);

		// Analytics failures are logged and swallowed so they can't disturb tab switching.
		try {
			HashMap<String, String> params = new HashMap<String, String>() {
				{
					put("SportType", String.valueOf(mMatchBean.getSportType()));
					put("Category", String.valueOf(category));
				}
			};
			SasaSportApplication.getInstance().logFirebaseUserEvent("single_match_category_changed", params);

			HashMap<Integer, String> map = new HashMap<Integer, String>() {
				{
					put(0, "single_match_category_changed_main");
					put(1, "single_match_category_changed_fulltime");
					put(2, "single_match_category_changed_halftime");
					put(3, "single_match_category_changed_corners_bookings");
					put(10, "single_match_category_changed_penalty");
					put(5, "single_match_category_changed_specials");
					put(-1, "single_match_category_changed_data");
					put(-3, "single_match_category_changed_correct_score");
				}
			};

			// Categories without an entry, such as -2, log only the generic event.
			if (map.get(category) != null) {
				SasaSportApplication.getInstance().logFirebaseUserEvent(map.get(category),
						new HashMap<String, String>() {
							{
								put("SportType", String.valueOf(mMatchBean.getSportType()));
							}
						});
			}

		} catch (Exception e) {
			AppHelpers.logDebug("Exception: ", e, TAG);
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	/**
	 * The activity is held weakly, so a pending delayed message doesn't keep a finished activity
	 * alive. After the activity is collected, messages are dropped.
	 */
	public static class CheckLoadedHandler extends Handler {
		private static final int MSG_CHECK_LOADED = 1;

		private WeakReference<MatchDetailActivity> mActivity = null;

		private CheckLoadedHandler(MatchDetailActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MatchDetailActivity activity = mActivity.get();
			if (activity != null) {
				if (msg.what == MSG_CHECK_LOADED) {
					activity.checkLoaded();
				}
			}
		}

		public void start() {
			// Any pending check is removed first, so at most one is queued. The check fires 30000
			// ms (30 s) later.
			removeMessages(MSG_CHECK_LOADED);

			MatchDetailActivity activity = mActivity.get();
			if (activity != null) {
				sendEmptyMessageDelayed(MSG_CHECK_LOADED, 30000);
			}
		}

		public void stop() {
			removeMessages(MSG_CHECK_LOADED);
		}
	}

	public class TaskRefreshMatchStatus extends TimerTask {
		private TaskRefreshMatchStatus() {
		}

		private void refreshMatchStatus() {
			Log.d(MatchDetailActivity.TAG, "TaskRefreshMatchStatus");
			MatchDetailActivity.this.updateMainTab();
			MatchDetailActivity.this.reloadData();
		}

		@Override
		public void run() {
			// TimerTask runs on the timer's thread. updateMainTab and reloadData are moved to the
			// UI thread because they touch views.
			MatchDetailActivity.this.runOnUiThread(this::refreshMatchStatus);
		}
	}

	public void resetAllParlayCacheDataAndUI() {
		DataManager.getInstance().clearParlayShoppingCart(0);
	}

	public void setPRBetTicketList(ArrayList<BetTicketBean> prBetTicketList) {
		PRView.setPRBetTicketList(prBetTicketList);
	}

	private PersonalRecommendView PRView;

	public void setVisiblePR() {
		PRView.setVisibility(View.VISIBLE);
		PRView.setPrSportImg(mMatchBean.getSportType());
	}

	/**
	 * Holds whatever was last stored in the static field, so it may be null.
	 */
	public static MatchDetailActivity getInstance() {
		return instance;
	}

	public MatchBean getMatchBean() {
		return mMatchBean;
	}

	private AlertDialog parlayAlertDialog;

	public void showParlayAlertDialog(String title, String message, final MultiTicketInfo multiTicketInfo) {
		// Nothing is shown while paused or destroyed. Only one parlay alert is kept on screen;
		// later calls are dropped while it shows.
		if (this.isPause || isDestroyed()) return;
		if (parlayAlertDialog != null && parlayAlertDialog.isShowing()) return;
		// The dialog is not cancelable, so the back key and outside touches don't close it. Only
		// the button path handles multiTicketInfo.
		parlayAlertDialog = new AlertDialog.Builder(this)
				.setCancelable(false)
				.create();

		View dialogView = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);
		ImageView dialogIcon = dialogView.findViewById(R.id.dialog_icon);
		TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
		TextView dialogMessage = dialogView.findViewById(R.id.dialog_message);
		Button dialogButtonPos = dialogView.findViewById(R.id.dialog_button_pos);

		if (title != null && title.length() > 0) {
			dialogTitle.setText(title);
		} else {
			dialogTitle.setVisibility(View.GONE);
		}
		// Language selections 1 and 2 use a separate icon.
		if (PreferenceUtil.getInstance().getLangSel() == 1
				|| PreferenceUtil.getInstance().getLangSel() == 2) {
			dialogIcon.setImageResource(R.drawable.icon_alert_parlay);
		} else {
			dialogIcon.setImageResource(R.drawable.icon_alert_parlay_1);
		}
		dialogMessage.setText(message);
		dialogButtonPos.setText(getResources().getString(R.string.btn_ok));

		dialogButtonPos.setOnClickListener(view -> onParlayAlertOk(multiTicketInfo, view));

		parlayAlertDialog.setView(dialogView);
		parlayAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		parlayAlertDialog.getWindow().getAttributes().windowAnimations = R.style.ErrorMessageAlert;
		parlayAlertDialog.show();
	}

	public void showSingleBetLayout(ProductBean product, BetBean bet) {
		if (product == null || bet == null) {
			return;
		}
		// A "-" display bet is ignored unless the bet type is 468 or 469.
		if (bet.getDisplayBet().trim().equalsIgnoreCase("-")) {
			if (product.getBetType() != 468 && product.getBetType() != 469) {
				return;
			}
		}

		if (this.isParlay) {
			MatchBean match = DataManager.getInstance().getSingleMatchBean(product.getMatchId());
			if (match == null) {
				return;
			}

			TicketsInfo ticketsInfo = TicketUtil.getTicketsInfo(match, product, bet, false);

			ParlayShoppingCartBean parlayShoppingCartBean = DataManager.getInstance().getParlayShoppingCart(0);

			// 增减 parlay 注单
			int addTicketResult = parlayShoppingCartBean.addTicket(
					ticketsInfo.getMultiTicketInfo().get(0),
					match
			);

			if (addTicketResult == ParlayShoppingCartBean.ADD_SUCCESS
					|| addTicketResult == ParlayShoppingCartBean.REMOVE_SUCCESS) {
				refreshParlay();
			} else {
				showParlayListFullDialog();
			}

		} else {
			MatchBean match = DataManager.getInstance().getSingleMatchBean(product.getMatchId());
			if (match == null) {
				return;
			} else {

				if (bet.getDisplayBet().isEmpty()) {
					return;
				}

				// Taps within 500 ms of the last accepted tap are ignored. For example,
				// lastClickTime 1000 blocks taps until 1500.
				if ((lastClickTime + 500) > System.currentTimeMillis()) {
					return;
				}

				lastClickTime = System.currentTimeMillis();

				BetTicketBean tktBean = this.getDefaultBetTicket(match, product, bet);
				if (tktBean == null) {
					Toast.makeText(this, getText(R.string.info_service_error), Toast.LENGTH_LONG).show();
					return ;
				}

				TicketsInfo ticketsInfo = TicketUtil.getTicketsInfo(match, product, bet, false);
				showDefaultSingleBet(tktBean, ticketsInfo, TicketUtil.getBetUserInfo(), match);
			}
		}

		// The broadcast goes out after both the parlay and single paths, including when the
		// full-list dialog was shown.
		Intent localIntent = new Intent("android.intent.SHOW_SINGLE_BET_SLIP");
		localIntent.putExtra("betType", product.getBetType());
		LocalBroadcastHelper.getInstance(SasaSportApplication.getInstance()).sendBroadcast(localIntent);
	}

	public void updateMyFavoriteMatchIds(MatchBean matchBean) {
		if (matchBean == null) {
			return;
		}

		long matchId = matchBean.getMatchId();
		int kickoffTime = (int) matchBean.getKickoffTime();
		// Toggles favourite state in both the cache and the remote list. The list update event
		// fires either way.
		if (CacheDataManager.getInstance().containMyFavMatch(matchId)) {
			CacheDataManager.getInstance().removeMyFavMatch(matchId);
			this.removeMyFavoriteMatch(matchId);
		} else {
			CacheDataManager.getInstance().addMyFavMatch(matchId);
			this.addMyFavoriteMatch(matchBean.getSportType(), matchId, kickoffTime);
		}
		EventManager.getInstance().addNewEvent("MatchListUpdate", "Update", true);
	}

	private void closeVideoFrame(boolean sendEvent) {
		// A stream-end report is sent only when playingStatus is 1. sendEvent chooses 8 over 11 as
		// the first argument.
		if (this.playingStatus == 1) {
			if (sendEvent) {
				this.sendKafkaLiveStream(8, 2);
			} else {
				this.sendKafkaLiveStream(11, 2);
			}
		}

		closeVideo();

		this.resetOddsContentViewSize();
	}

	private void sendKafkaLiveStream(int inPlay, int status, int playStatus) {

		int source = 0;
		// playStatus 20 maps to source 1, 21 to 2, and anything else to 0.
		if (playStatus == 20) {
			source = 1;
		} else if (playStatus == 21) {
			source = 2;
		}

		// Report failures are swallowed so stream control goes on regardless.
		try {
			OddsApiManager.getInstance().kafkaLiveStream(
					inPlay,
					status,
					this.mMatchBean.getMatchId(),
					this.mMatchBean.getSportType(),
					this.mLeagueBean.getLeagueGroupId(),
					"2",
					source
			);
		} catch (Exception localException) {
			// ignore
		}
	}

	private ArrayList<Integer> getOCategoryList() {
		return DataManager.getInstance().getOCategoryList(mMatchBean);
	}

	// background preview image of the control panel for the given sport type
	private int getPanelBgResId(int sportType) {
		switch (sportType) {
			case 1:
				return R.drawable.soccer_field_preview;
			case 2:
				return R.drawable.basketball_field_preview;
			case 5:
				return R.drawable.tennis_field_preview;
			case 8:
				return R.drawable.baseball_field_preview;
			case 43:
				return R.drawable.esports_field_preview;
			case 50:
				return R.drawable.cricket_field_preview;
			// Sport types without a dedicated preview share the generic one.
			default:
				return R.drawable.other_field_preview;
		}
	}

	private boolean haveDecimalWidget() {
		return mMatchBean.haveDecimalWidget();
	}

	private boolean haveGV() {
		return mMatchBean.haveGV();
	}

	private boolean haveStreaming() {
		return mMatchBean.haveStreaming();
	}

	private boolean isESportsInPlay() {
		return DataManager.getInstance().isESportsInPlay(mMatchBean);
	}

	private boolean isShowControlPanel() {
		return true;
	}

	private boolean onDraggableVideoTouch(View view, MotionEvent event) {
		return draggableVideoFrame.onTouchEvent(event);
	}

	private void onHideChannelSelectClick(View view) {
		setChannelSelectViewVisible(false);
	}

	private void onOpenVideo1Click(View view) {
		openVideo(1);
	}

	private void onOpenVideo2Click(View view) {
		openVideo(2);
	}

	private void onOpenVideo3Click(View view) {
		openVideo(3);
	}

	private void onCloseDraggableVideoClick(View view) {
		closeDraggableVideo();
	}

	private void onStreamingMuteClick(View view) {
		updateStreamingMute();
	}

	private void onVideoMuteClick(View view) {
		updateStreamingMute();
	}

	private void onSwitchVideoSourceClick(View view) {
		openVideo(getSwitchVideoSource(playingStatus));
	}

	private void onStreamingInfoClick(View view) {
		showStreamingInfo();
	}

	private void onLeagueMatchDialogCloseClick(View view) {
		mLeagueMatchDialog.dismiss();
	}

	private void hideVideoFrameOnBack() {
		hideVideoFrame(false);
	}

	private void initBetSidKeyMap() {
		DataManager.getInstance().initBetSidKeyMap(this);
	}

	private void updateTimeMachineSafely() {
		// Exceptions from the time machine update are dropped, so callers never see them.
		try {
			updateTimeMachine(mMatchBean);
		} catch (Exception e) {
			// ignore
		}
	}

	private void setGvKey(String key) {
		OLGVManager.getInstance(this).gvSetKey(key);
	}

	private void onLeagueMatchDialogDismiss(DialogInterface dialog) {
		textLeagueTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_open_arrow, 0);
	}

	/**
	 * view is unused. The parameters fit a click callback that also receives the dialog.
	 */
	private static void dismissStreamingInfoDialog(AlertDialog dialog, View view) {
		dialog.dismiss();
	}

	private void resetOddsContentViewSize() {
		// Posting through runOnUiThread lets this be called from any thread.
		runOnUiThread(this::resetOddsSizeRun);
	}
}
