/*
 * Provides the shared base for the app's screens. On creation it picks a dark or light theme style
 * from the saved preference and the brand data, then listens on local broadcasts for close
 * requests, network status, maintenance alerts and push data payloads. Each push payload becomes a
 * league record and a match record in DataManager, plus a queued popup entry. Queued entries
 * appear in a top-anchored PopupWindow that switches between a collapsed summary and an expanded
 * list; mHideNotificationsRunnable dismisses that window and clears the queue. The rest is a set
 * of alert, confirm, notify and progress dialogs built from layouts, download callbacks, and
 * favorite-match API calls whose results are only logged.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.service.OLFCMDataPayload;
import com.belriro.sport.ui.view.adapter.PopupNotificationsCollapseAdapter;
import com.belriro.sport.ui.view.adapter.PopupNotificationsListAdapter;
import com.belriro.sport.ui.view.holder.FCMDataPayloadPopupInfo;
import com.belriro.sport.updateserver.file.DialogDownloadProgress;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.SasaProgressDialog;
import com.belriro.sport.util.Tools;
import com.belriro.sport.viewmodel.ViewModelFactory;

import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity implements DialogDownloadProgress.IDialogDownloadProgress
{
	/**
	 * Log tag used by every Log call in this class.
	 */
	private static String TAG = "BaseActivity";
	/**
	 * Non-null while the restart prompt is up. showRestartAppDialog returns early while it is set,
	 * and onRestartAppConfirmed clears it.
	 */
	private AlertDialog askRestartAppDialog = null;
	private SasaSportApplication sasaSportApplication;
	/**
	 * One progress dialog is reused by all the show methods. Each show dismisses the current one
	 * before showing again, and dismissProgressDialog nulls it so the next show builds a new one.
	 */
	private SasaProgressDialog nonCancelableprogressDialog;
	/**
	 * Created in onCreate. Every delayed popup task (banner auto-hide, scroll-to-top, popup
	 * resize) is posted here, and onDestroy removes them all at once.
	 */
	private Handler mHandler;
	/**
	 * Reset to false on each creation. Set to true only when the close broadcast finishes the
	 * activity.
	 */
	public boolean isFinished;

	public SasaSportApplication getSasaApplication() {
		return sasaSportApplication;
	}

	public ViewModelFactory getViewModelFactory() {
		return ((SasaSportApplication) getApplication()).getViewModelFactory();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new WebView(BaseActivity.this).destroy();
		ConstantUtil.setLocale(this);
		isFinished = false;
		// The theme suffix is empty when both the brand token and the login page are empty;
		// otherwise it is the brand theme's style number. For example, style 3 with dark mode
		// gives the style name "DarkTheme3", and an empty suffix gives "DarkTheme".
		String theme = (CacheDataManager.getInstance().getBrandData().getToken().isEmpty() && CacheDataManager.getInstance().getBrandData().getLoginPage().isEmpty()) ? "" : String.valueOf(CacheDataManager.getInstance().getBrandData().getTheme().getStyle());
		if(PreferenceUtil.getInstance().getEnableDarkMode()) {
			// getIdentifier looks the style up by name at run time, so a matching DarkTheme or
			// LightTheme style must exist in resources for each suffix; when no such style exists
			// it returns 0.
			int id = getResources().getIdentifier(String.format("%s%s", "DarkTheme", theme), "style", getPackageName());
			setTheme(id);
		}
		else {
			int id = getResources().getIdentifier(String.format("%s%s", "LightTheme", theme), "style", getPackageName());
			setTheme(id);
		}
		// Must exist before onResume registers receivers that post to it, and before onDestroy
		// clears it.
		mHandler = new Handler();
		// One receiver is registered under two filters, for the close action and the
		// network-status action. The single unregisterReceiver call in onDestroy removes both
		// registrations.
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.CLOSE_ACTIVITY"));
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ACTION_NETWORK_STATUS"));
		// Cached for getSasaApplication and for the foreground check in onResume.
		this.sasaSportApplication = ((SasaSportApplication) getApplication());
	}

	@Override
	public void onDestroy() {
		// Drops the pending banner hide, scroll-to-top and popup resize tasks so none of them runs
		// after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		// The window is only dismissed here; the queued popup entries in DataManager are not
		// cleared on this path.
		if(notificationsListWindow != null && notificationsListWindow.isShowing())
		{
			notificationsListWindow.dismiss();
		}
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
	}
	
	/**
	 * Lives from onCreate to onDestroy. The close action marks the activity finished and ends it.
	 * The network action reads "network_status": 0 means disconnected and shows the toast, 1
	 * passes false and shows nothing, and a missing extra defaults to -1 and is ignored.
	 */
	public BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if(intent.getAction().equalsIgnoreCase("android.intent.CLOSE_ACTIVITY"))
			{
				isFinished = true;
				finish();
			}
			else if (intent.getAction().equalsIgnoreCase("android.intent.ACTION_NETWORK_STATUS")) {
				int status = intent.getIntExtra("network_status", -1);
				if (status == 1 || status == 0) {
					if (status != -1)
					{
						showNoNetworkMessageAlertDialog(status == 0);
					}
				}
			}
		}
	};

	/**
	 * Only the disconnected case produces output, a long Toast; a reconnect is silent.
	 */
	public void showNoNetworkMessageAlertDialog(Boolean isDisconnected) {
		if (isDestroyed()) {
			return;
		}
		if (isDisconnected) {
			Toast.makeText(this, getString(R.string.str_err_msg_net), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The maintenance banner. At most one is shown at a time, and it stays null until the first
	 * non-push maintenance alert arrives.
	 */
	private PopupWindow UMAlertWindow;
	/**
	 * Root ConstraintLayout of the notification popup; updatePopupWindow rewrites its constraints.
	 */
	private ConstraintLayout popupNotificationsView;
	/**
	 * Content view of notificationsListWindow, kept so updatePopupWindow can show the window again
	 * with the same anchor.
	 */
	private View popup_layout;
	/**
	 * Adapter of the expanded list. It is assigned only when the popup is first built; later
	 * payloads are appended through it.
	 */
	private PopupNotificationsListAdapter popupNotificationsListAdapter = null;
	private PopupNotificationsCollapseAdapter popupNotificationsCollapseAdapter = null;
	private ConstraintLayout popupNotificationsCollapseView;
	/**
	 * Null until the first push popup. While it is showing, new payloads update its adapters
	 * instead of building a new window.
	 */
	private PopupWindow notificationsListWindow;
	private RecyclerView popupNotificationsRecycler;
	/**
	 * True while the collapsed summary is shown. updatePopupWindowHeight reads it to choose
	 * between the summary size and full-screen size.
	 */
	private boolean isCollapse = false;
	/**
	 * First visible adapter position of the expanded list, updated by its scroll listener. It is 0
	 * at the top (or -1 when nothing is laid out), and values below 1 make a new entry trigger a
	 * scroll back to the top.
	 */
	private int firstVisible;
	private ConstraintSet constraintSet;
	private DisplayMetrics displayMetrics;
	/**
	 * Registered only between onResume and onPause. When "isFCMService" is true, the maintenance
	 * window is queued as a popup entry and shown in the notification popup; otherwise it goes to
	 * the standalone banner.
	 */
	public BroadcastReceiver mShowUMAlertReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getAction().equalsIgnoreCase("android.intent.ACTION_SHOW_UM_ALERT"))
			{
				String displayUMStartDate = intent.getStringExtra("displayUMStartDate");
				String displayUMEndDate = intent.getStringExtra("displayUMEndDate");
				boolean isFCMService = intent.getBooleanExtra("isFCMService",false);
				if(isFCMService){
					// Builds the entry body by appending the time range in bold orange HTML to the
					// maintenance-time title. For example, start "10:00" and end "12:00" append "
					// 10:00 - 12:00" inside the font, bold and big tags.
					String timeContent = BaseActivity.this.getString(R.string.str_title_maintenance_time) + String.format("<font color='#FF4E00'><b><big> %1s - %2s</big></b></font>",displayUMStartDate,displayUMEndDate);
					DataManager.getInstance().addFCMDataPayloadPopup(new FCMDataPayloadPopupInfo(BaseActivity.this.getString(R.string.str_msg_maintenance_alert) , timeContent));
					// Either builds the popup or appends this new entry to the one already
					// showing.
					showPopupNotificationMatchList();
				}else {
					showUMAlert(displayUMStartDate, displayUMEndDate);
				}
			}
		}
	};
	
	/**
	 * Shows the maintenance banner at the top centre, auto-hides it after 7 seconds, and lets its
	 * close button hide it early.
	 */
	private void showUMAlert(String start, String end) {
		if (isDestroyed()) {
			return;
		}

		// A second alert that arrives while the banner is up is dropped, together with its times.
		if(UMAlertWindow == null || !UMAlertWindow.isShowing())
		{
			LayoutInflater inflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
			
			View dropdownView = inflater.inflate(R.layout.alert_under_maintenance, null);
			ImageView close = (ImageView) dropdownView.findViewById(R.id.closeBtn);
			close.setOnClickListener(v -> hideUMAlertNow(v));
			
			TextView time = (TextView) dropdownView.findViewById(R.id.timeValue);
			time.setText(start + " - " + end);
			
			// Width is the screen width minus a 16 dp margin. If dpToPx turns 16 dp into 48 px, a
			// 1080 px wide screen gives a 1032 px banner.
			UMAlertWindow = new PopupWindow(dropdownView, getResources().getDisplayMetrics().widthPixels - Tools.dpToPx(this, 16), ViewGroup.LayoutParams.WRAP_CONTENT);
			UMAlertWindow.setElevation(Tools.dpToPx(this, 5));
			UMAlertWindow.setTouchable(true);
			UMAlertWindow.setAnimationStyle(R.style.UMAlertAnimationStyle);
			UMAlertWindow.showAtLocation(dropdownView, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
			
			// The auto-hide can be cancelled by the close button (hideUMAlertNow) or by onPause.
			mHandler.postDelayed(mHideUMAlertRunnable , 7000);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Dismisses the banner and its pending hide directly. Unlike mHideUMAlertRunnable, this
		// path does not reset the application's need-show flag.
		if(UMAlertWindow != null && UMAlertWindow.isShowing())
		{
			mHandler.removeCallbacks(mHideUMAlertRunnable);
			UMAlertWindow.dismiss();
		}
		// Maintenance and push broadcasts are handled only while the screen is resumed; the
		// notification popup itself is left open here.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mShowUMAlertReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateNotificationMatch);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// The locale is re-applied to both the activity and the application context, because
		// either may be used to resolve strings later.
		ConstantUtil.setLocale(this);
		ConstantUtil.setLocale(SasaSportApplication.getInstance());
		LocalBroadcastManager.getInstance(this).registerReceiver(mShowUMAlertReceiver, new IntentFilter("android.intent.ACTION_SHOW_UM_ALERT"));
		LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateNotificationMatch, new IntentFilter("android.intent.ACTION_RECEIVED_FCM_DATA_PAYLOAD"));
		// When isBgToForeground() is false, any queued notifications are discarded right away by
		// running the hide task. Otherwise the queue is kept for this resume, and
		// setBgToForeground() is called instead.
		if(!sasaSportApplication.isBgToForeground()) {
			mHandler.removeCallbacks(mHideNotificationsRunnable);
			mHideNotificationsRunnable.run();
		}else{
			sasaSportApplication.setBgToForeground();
		}
	}
	
	/**
	 * Hides the banner only if it is showing and, only then, tells the application it no longer
	 * needs to show the alert.
	 */
	private final Runnable mHideUMAlertRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if(UMAlertWindow != null && UMAlertWindow.isShowing())
			{
				UMAlertWindow.dismiss();
				SasaSportApplication.getInstance().setIsNeedShowUMAlert(false);
			}
		}
	};
	
	/**
	 * Cancels the timed hide first so it cannot fire later against a banner built afterwards, then
	 * hides at once.
	 */
	void hideUMAlertNow(View v) {
		mHandler.removeCallbacks(mHideUMAlertRunnable);
		mHideUMAlertRunnable.run();
	}
	
	/**
	 * Expiry is the kick-off time in epoch seconds plus a per-sport window: 48 h (172800 s) for
	 * sport 1, 6 days (518400 s) for sport 50, and 1 day (86400 s) for any other sport. For
	 * example, kick-off 1700000000 with sport 1 sends expiry 1700172800.
	 */
	public void addMyFavoriteMatch(int sportType, Long matchId, int kickOffTime) {
		HashMap<Integer, Integer> sportTypeMap = new HashMap<Integer, Integer>() {{
			put(1, 48 * 60 * 60);
			put(50, 6 * 24 * 60 * 60);
		}};
		int addOneDay = 1 * 24 * 60 * 60;
		int expired =  kickOffTime + addOneDay;
		if(sportTypeMap.containsKey(sportType)) {
			expired = kickOffTime + sportTypeMap.get(sportType);
		}

		// Multiplying by 1000L turns the seconds into milliseconds as a long, so the int value
		// does not overflow; these dates are used only in the log line.
		Date timeKickOff = new Date(kickOffTime * 1000L);
		Date timeExpired = new Date(expired * 1000L);

		Log.i(TAG, "addMyFavoriteMatch matchId = " + matchId + " dateKickOff: " + timeKickOff + ", dateExpired:" + timeExpired);
		// The server receives the match id as a string and the expiry in seconds. Success and
		// failure are only logged, and nothing on screen changes.
		OddsApiManager.getInstance().addMyFavoriteMatch(String.valueOf(matchId), expired, new OddsApiManager.OnApiResponseListener() {
			@Override
			public void onApiResponseSuccess(Object object)
			{
				Log.i(TAG, "addMyFavoriteMatch response = " + object.toString());
			}

			@Override
			public void onApiResponseFail(Exception ex)
			{
				Log.i(TAG, "addMyFavoriteMatch Fail");
			}
		});
	}

	public void removeMyFavoriteMatch(Long matchId) {
		Log.i(TAG, "removeMyFavoriteMatch matchId = " + matchId);
		// Like addMyFavoriteMatch, the outcome is only logged.
		OddsApiManager.getInstance().removeMyFavoriteMatch(String.valueOf(matchId), new OddsApiManager.OnApiResponseListener() {
			@Override
			public void onApiResponseSuccess(Object object)
			{
				Log.i(TAG, "removeMyFavoriteMatch response = " + object.toString());
			}

			@Override
			public void onApiResponseFail(Exception ex)
			{
				Log.i(TAG, "removeMyFavoriteMatch Fail");
			}
		});
	}
	
	/**
	 * Registered only while resumed. The payload arrives as a JSON string in "data_payload"; a
	 * null parse result is ignored.
	 */
	public BroadcastReceiver mUpdateNotificationMatch = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getAction().equalsIgnoreCase("android.intent.ACTION_RECEIVED_FCM_DATA_PAYLOAD"))
			{
				OLFCMDataPayload olfcmDataPayload = OLFCMDataPayload.fromJson(intent.getStringExtra("data_payload"));
				if(olfcmDataPayload != null){
					Log.i(TAG, "FCM_Data_Payload: " + olfcmDataPayload);
					handleDataPayload(olfcmDataPayload);
				}
			}
		}
	};

	/**
	 * Turns one push payload into stored data and a visible entry. Numeric msgInfo fields go
	 * through parseLong or parseInt, so a missing or non-numeric value throws
	 * NumberFormatException out of the receiver, and in that case nothing is stored or shown.
	 */
	private void handleDataPayload(OLFCMDataPayload olfcmDataPayload) {
		// FCM_data_payload
		long custId = olfcmDataPayload.getCustId();
		String msgTitle = olfcmDataPayload.getMsgTitle();

		// "globalshowtime" is in epoch seconds. It is formatted as HH:mm in the device's default
		// zone and locale, so a placeholder might become, for example, "20:30".
		long kickoffTimestamp = Long.parseLong(olfcmDataPayload.getMsgInfo("globalshowtime"));
		Date kickoffDate = new Date(kickoffTimestamp * 1000L);
		String kickoffTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(kickoffDate);
		String msgContent = olfcmDataPayload.getMsgContent();
		// Every "{time}" placeholder in the content is replaced with the formatted kick-off time;
		// content without the placeholder is kept as is.
		if(msgContent.contains("{time}")) {
			msgContent = msgContent.replace("{time}", kickoffTime);
		}

		// league
		int leagueGroupId = Integer.parseInt(olfcmDataPayload.getMsgInfo("league_group_id"));
		int leagueID = Integer.parseInt(olfcmDataPayload.getMsgInfo("league_id"));
		// The league label combines the sport_icon value and the league_name value, separated by a
		// space, through OddsUidListener's builder.
		String leagueName = OddsUidListener.newConcatBuilder(olfcmDataPayload.getMsgInfo("sport_icon")," ").append(olfcmDataPayload.getMsgInfo("league_name")).toString();

		// match
		int sportType = Integer.parseInt(olfcmDataPayload.getMsgInfo("sport_type"));
		long matchId = Long.parseLong(olfcmDataPayload.getMsgInfo("match_id"));
		int homeId = Integer.parseInt(olfcmDataPayload.getMsgInfo("home_id"));
		int awayId = Integer.parseInt(olfcmDataPayload.getMsgInfo("away_id"));
		String homeTeamName = olfcmDataPayload.getMsgInfo("home_name");
		String awayTeamName = olfcmDataPayload.getMsgInfo("away_name");

		// add league
		LeagueBean leagueBean = new LeagueBean(leagueGroupId, leagueID, leagueName);
		// A league already stored under this id is kept, not replaced by the payload's copy.
		if(DataManager.getInstance().getLeagueBeanById(leagueBean.getLeagueId()) == null) {
			DataManager.getInstance().addLeagueBean(leagueBean.getLeagueId(), leagueBean);
		}

		// add match bean list
		MatchBean matchBean = new MatchBean(sportType, leagueID, matchId, homeId, homeTeamName, awayId, awayTeamName);
		// The match is stored so goSingleMatch can later look it up by match id. The popup entry
		// carries the customer id that goSingleMatch compares with the current user.
		DataManager.getInstance().addFCMDataPayloadMatch(matchBean);
		DataManager.getInstance().addFCMDataPayloadPopup(new FCMDataPayloadPopupInfo(custId, msgTitle, msgContent, matchId, leagueName, homeTeamName, homeId, awayTeamName, awayId));
		showPopupNotificationMatchList();
	}

	/**
	 * Has two modes. While the window is showing, it appends the queue's first entry and refreshes
	 * the summary. Otherwise it builds the whole popup from the current queue, wires every
	 * gesture, and shows it collapsed at the top centre.
	 */
	private void showPopupNotificationMatchList() {
		if (isDestroyed()) {
			return;
		}
		ConstantUtil.setLocale(this);
		ConstantUtil.setLocale(SasaSportApplication.getInstance());
		if(notificationsListWindow != null && notificationsListWindow.isShowing())
		{
			if(DataManager.getInstance().getFCMDataPayloadPopup().size() > 0) {
				ArrayList<FCMDataPayloadPopupInfo> fcmDataPayloadPopupList = DataManager.getInstance().getFCMDataPayloadPopup();
				// Only element 0 of the queue is handed to the live list, so this path appends one
				// entry per call.
				popupNotificationsListAdapter.setAddData(fcmDataPayloadPopupList.get(0));
				handleCollapseStatus(fcmDataPayloadPopupList);
				// If the list is still scrolled to the top, it is scrolled back to position 0
				// after 300 ms so the new entry comes into view; a user who has scrolled further
				// down is left where they are.
				if(firstVisible < 1) {
					mHandler.postDelayed(mHideScrollToPosition, 300);
				}
			}
		}
		else {
			// Every freshly built popup starts in the collapsed state.
			isCollapse = true;
			LayoutInflater inflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
			popup_layout = inflater.inflate(R.layout.popup_notifications, null);
			popupNotificationsCollapseView = popup_layout.findViewById(R.id.popupNotificationsCollapseView);
			ConstraintLayout popupNotificationsExpandView = popup_layout.findViewById(R.id.popupNotificationsExpandView);
			ImageView arrowTopImg = popup_layout.findViewById(R.id.arrowTopImg);
			popupNotificationsView = popup_layout.findViewById(R.id.popupNotificationsView);
			ArrayList<FCMDataPayloadPopupInfo> fcmDataPayloadPopupList = DataManager.getInstance().getFCMDataPayloadPopup();
			RecyclerView popupNotificationsCollapseRecycler = popup_layout.findViewById(R.id.popupNotificationsCollapseRecycler);
			popupNotificationsCollapseRecycler.setLayoutManager(new LinearLayoutManager(this));
			popupNotificationsCollapseAdapter = new PopupNotificationsCollapseAdapter(this);
			popupNotificationsCollapseRecycler.setAdapter(popupNotificationsCollapseAdapter);
			// Must run after popupNotificationsCollapseAdapter is assigned, because
			// handleCollapseStatus does nothing while that adapter is null.
			handleCollapseStatus(fcmDataPayloadPopupList);

			popupNotificationsRecycler = popup_layout.findViewById(R.id.popupNotificationsRecycler);
			popupNotificationsRecycler.setLayoutManager(new LinearLayoutManager(this));
			popupNotificationsListAdapter = new PopupNotificationsListAdapter(this, fcmDataPayloadPopupList);
			popupNotificationsRecycler.setAdapter(popupNotificationsListAdapter);
			popupNotificationsCollapseView.setVisibility(View.VISIBLE);
			popupNotificationsExpandView.setVisibility(View.GONE);
			//scroll event listener
			popupNotificationsRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) popupNotificationsRecycler.getLayoutManager();
					if (mLinearLayoutManager != null) {
						firstVisible = mLinearLayoutManager.findFirstVisibleItemPosition();
					}
				}
			});
			// Tapping an expanded entry opens its match, then hides the popup and clears the
			// queue.
			popupNotificationsListAdapter.setOnItemClickListener(new PopupNotificationsListAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(long userId, long cuId) {
					goSingleMatch(userId, cuId);
					mHandler.removeCallbacks(mHideNotificationsRunnable);
					mHideNotificationsRunnable.run();
				}
			});
			popupNotificationsCollapseAdapter.setOnItemClickListener(new PopupNotificationsCollapseAdapter.OnItemClickListener() {
				@Override
				public void onClearClick() {
					mHandler.removeCallbacks(mHideNotificationsRunnable);
					mHideNotificationsRunnable.run();
				}

				@Override
				public void onItemClick(int openedMsgCount, int unOpenedMsgCount) {
					// A tap is ignored when openedMsgCount is 2 and unOpenedMsgCount is at most 1.
					// Exactly one unopened message opens that match directly, and any other
					// combination expands the list. For example: (2,1) does nothing, (1,1) opens
					// the match, and (0,3) expands.
					if(openedMsgCount == 2 && unOpenedMsgCount <= 1) {
						return;
					}
					if(unOpenedMsgCount == 1) {
						// go to last one
						FCMDataPayloadPopupInfo fcmDataPayloadPopupInfo = DataManager.getInstance().getFCMDataPayloadPopup().get(0);
						goSingleMatch(fcmDataPayloadPopupInfo.custId, fcmDataPayloadPopupInfo.matchId);
						mHandler.removeCallbacks(mHideNotificationsRunnable);
						mHideNotificationsRunnable.run();
					} else {
						popupNotificationsCollapseView.setVisibility(View.GONE);
						popupNotificationsExpandView.setVisibility(View.VISIBLE);
						isCollapse = false;
						// Switches the window to full-screen size for the expanded list.
						updatePopupWindowHeight();
					}
				}
			});

			arrowTopImg.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Collapses again and rebuilds the summary from the queue as it is now, which
					// may have shrunk through swipes.
					popupNotificationsCollapseView.setVisibility(View.VISIBLE);
					popupNotificationsExpandView.setVisibility(View.GONE);
					handleCollapseStatus(DataManager.getInstance().getFCMDataPayloadPopup());
					isCollapse = true;
					updatePopupWindowHeight();
				}
			});

			// Swiping the collapsed summary left dismisses the whole popup and clears every queued
			// entry.
			ItemTouchHelper itemTouchHelperCollapse =
					new ItemTouchHelper(new ItemTouchHelper.Callback() {
						@Override
						public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
							mHandler.removeCallbacks(mHideNotificationsRunnable);
							mHideNotificationsRunnable.run();
						}

						@Override
						public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
							// No drag directions, and swipe to the left only.
							return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT);
						}

						@Override
						public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
							return false;
						}
					});

			itemTouchHelperCollapse.attachToRecyclerView(popupNotificationsCollapseRecycler);

			ItemTouchHelper itemTouchHelperExpand =
					new ItemTouchHelper(new ItemTouchHelper.Callback() {
						@Override
						public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
							// Swiping away the last remaining entry closes the whole popup. Any
							// other swipe removes the entry at that adapter position from both the
							// DataManager queue and the list adapter, so the two stay aligned by
							// index.
							if(DataManager.getInstance().getFCMDataPayloadPopup().size() == 1) {
								mHandler.removeCallbacks(mHideNotificationsRunnable);
								mHideNotificationsRunnable.run();
							} else {
								int pos = viewHolder.getAdapterPosition();
								DataManager.getInstance().deleteFCMDataPayloadPopup(pos);
								popupNotificationsListAdapter.removeItem(pos);
							}
						}

						@Override
						public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
							return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT);
						}

						@Override
						public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
							return false;
						}
					});
			itemTouchHelperExpand.attachToRecyclerView(popupNotificationsRecycler);
			ImageView clearBtn = popup_layout.findViewById(R.id.clearNotificationsBtn);
			clearBtn.setOnClickListener(v -> hidePopupNow(v));

			// In landscape or an undefined orientation the popup is a fixed 359 dp wide; in
			// portrait it takes the full screen width. Height always wraps its content.
			int orientation = getResources().getConfiguration().orientation;
			if(Configuration.ORIENTATION_LANDSCAPE == orientation || Configuration.ORIENTATION_UNDEFINED == orientation) {
				notificationsListWindow = new PopupWindow(popup_layout, Tools.dpToPx(this, 359), ViewGroup.LayoutParams.WRAP_CONTENT);
			}else {
				int width = getResources().getDisplayMetrics().widthPixels;
				notificationsListWindow = new PopupWindow(popup_layout, width, ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			notificationsListWindow.setAnimationStyle(R.style.UMAlertAnimationStyle);
			// Shown at the top centre with no offset, using the same animation style as the
			// maintenance banner.
			notificationsListWindow.showAtLocation(popup_layout, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	}

	/**
	 * Cancels any pending hide, then runs it at once: the window is dismissed and the queue
	 * cleared.
	 */
	private void hidePopupNow(View v) {
		mHandler.removeCallbacks(mHideNotificationsRunnable);
		mHideNotificationsRunnable.run();
	}

	static void hidePopupNotifications(BaseActivity activity, View v) {
		activity.hidePopupNow(v);
	}

	/**
	 * Opens a match from a popup entry only if the given id equals the current user id; otherwise
	 * it returns. A match id with no stored MatchBean does nothing. For a pin-goal league,
	 * MatchPinGoalActivity opens only when that league is also in the sport's pin-goal list, so a
	 * pin-goal league missing from the list opens nothing. Any other league opens
	 * MatchDetailActivity with PARAM_IS_PARLAY 0.
	 */
	public void goSingleMatch(long userId, long cuId) {
		if(DiscoveryClickHandler.getCurrentUserId() != userId)
			return;
		MatchBean matchBean = DataManager.getInstance().getFCMDataPayloadMatch(cuId);
		if(matchBean != null){
			if(ConstantUtil.isPinGoalLeague(matchBean.getLeagueId())) {
				ArrayList<Long> pinGoalLeagueList = ConstantUtil.getPinGoalLeagueList(matchBean.getSportType());
				if(pinGoalLeagueList.contains(matchBean.getLeagueId())) {
					Intent intent = new Intent(BaseActivity.this, MatchPinGoalActivity.class);
					intent.putExtra("PARAM_LEAGUE_ID", matchBean.getLeagueId());
					intent.putExtra("PARAM_SPORT_TYPE", matchBean.getSportType());
					intent.putExtra("PARAM_MATCHBEAN", matchBean);
					startActivity(intent);
				}
			}

			else {
				Intent intent = new Intent(this, MatchDetailActivity.class);
				intent.putExtra("PARAM_MATCHBEAN", matchBean);
				intent.putExtra("PARAM_IS_PARLAY", 0);
				startActivity(intent);
			}
		}
	}

	/**
	 * Scrolls the expanded list smoothly back to the first entry; it is posted with a 300 ms delay
	 * from the refresh path.
	 */
	private final Runnable mHideScrollToPosition = new Runnable()
	{
		@Override
		public void run()
		{
            popupNotificationsRecycler.smoothScrollToPosition(0);
		}
	};

	/**
	 * Builds the collapsed summary. The type and title come from entry 0, the count is the queue
	 * size, and the list holds each entry's content field. For example, 3 entries give count 3 and
	 * three content strings. A null queue gives type 0, an empty title, count 0 and an empty list.
	 */
	private void handleCollapseStatus(ArrayList<FCMDataPayloadPopupInfo> fcmDataPayloadPopupList) {
		int adapter_kind_normal = 0;
		if(this.popupNotificationsCollapseAdapter != null) {
			String kind_unopened_notice_msgTitle = "";
			int kind_opened_notice_count = 0;
			int kind = adapter_kind_normal;

			ArrayList<String> kind_opened_notice_msgTitle = new ArrayList<>();
			if(fcmDataPayloadPopupList != null) {
				for (int i = 0; i < fcmDataPayloadPopupList.size(); i++) {
					kind_opened_notice_msgTitle.add(fcmDataPayloadPopupList.get(i).content);
				}
				// Reads element 0 whenever the queue is non-null, so callers reach here only after
				// at least one entry has been queued.
				kind = fcmDataPayloadPopupList.get(0).type;
				kind_unopened_notice_msgTitle = fcmDataPayloadPopupList.get(0).title;

				kind_opened_notice_count = fcmDataPayloadPopupList.size();
			}

			this.popupNotificationsCollapseAdapter.setData(kind, kind_unopened_notice_msgTitle, kind_opened_notice_count, kind_opened_notice_msgTitle);
		}
	}

	/**
	 * Dismisses the popup if it is showing and clears all payload data. With no visible window it
	 * still clears a non-empty queue, which is how onResume discards leftover entries.
	 */
	private final Runnable mHideNotificationsRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if(notificationsListWindow != null && notificationsListWindow.isShowing())
			{
				notificationsListWindow.dismiss();
                DataManager.getInstance().clearFCMDataPayload();
			}else if(DataManager.getInstance().getFCMDataPayloadPopup().size() > 0){
                DataManager.getInstance().clearFCMDataPayload();
            }
		}
	};

	/**
	 * In the collapsed state, the window is resized after 200 ms to the summary view's measured
	 * width and its height plus 40 px; for example, a 1080 x 300 summary gives a 1080 x 340
	 * window. The delay lets the layout pass that follows a visibility change run before getWidth
	 * and getHeight are read. In the expanded state, the window takes the full display width and
	 * height.
	 */
	private void updatePopupWindowHeight() {
		if(isCollapse){
			mHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					notificationsListWindow.update(0, 0, popupNotificationsCollapseView.getWidth() , popupNotificationsCollapseView.getHeight() + 40);
				}
			}, 200);
		}else {
			// The height comes from the default display's metrics, and the width from the
			// resources' metrics.
			displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			int height = displayMetrics.heightPixels;

			int large_width = getResources().getDisplayMetrics().widthPixels;
			notificationsListWindow.update(0, 0, large_width, height);
		}

	}

	/**
	 * Shows a non-cancelable prompt whose message includes the app's label. OK saves the chosen
	 * language and closes every activity in this task; Cancel dismisses the prompt and finishes
	 * only this activity.
	 */
	public void showChangeLangConfirmAlertDialog(int langSel) {
		if (isDestroyed()) {
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).create();
		View dialogView = LayoutInflater.from(this).inflate(R.layout.change_lang_confirm_alert_dialog, null);
		
		TextView title = dialogView.findViewById(R.id.dialog_title);
		TextView message = dialogView.findViewById(R.id.dialog_message);
		Button buttonPos = dialogView.findViewById(R.id.dialog_button_pos);
		Button buttonNeg = dialogView.findViewById(R.id.dialog_button_neg);

		buttonNeg.setVisibility(View.VISIBLE);
		title.setText("");
		message.setText(getResources().getString(R.string.str_msg_confirm_change_lng, getApplicationInfo().loadLabel(getPackageManager()).toString()));
		buttonPos.setText(getResources().getString(R.string.btn_ok));
		buttonPos.setOnClickListener(v -> BaseActivity.this.setLangAndRestart(langSel, dialog, v));
		buttonNeg.setText(getResources().getString(R.string.cancel));
		buttonNeg.setOnClickListener(v -> BaseActivity.this.finishAfterLangDialog(dialog, v));

		dialog.setView(dialogView);
		WindowManager.LayoutParams lp = DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog);
		lp.windowAnimations = R.style.ErrorMessageAlert;

		dialog.show();
	}

	/**
	 * The selection is stored before the activities close, so it is already saved when the app
	 * next starts.
	 */
	void setLangAndRestart(int langSel, AlertDialog dialog, View v) {
		PreferenceUtil.getInstance().setLangSel(langSel);
		dialog.dismiss();
		finishAffinity();
	}

	void finishAfterLangDialog(AlertDialog dialog, View v) {
		dialog.dismiss();
		finish();
	}


	/**
	 * Cancelable notice with the alert icon and no title; OK only dismisses it.
	 */
	public void showLoginMsgDialog() {
		if (isDestroyed()) {
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(true).create();
		View dialogView = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);
		ImageView icon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
		TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
		TextView message = (TextView) dialogView.findViewById(R.id.dialog_message);
		Button buttonPos = (Button) dialogView.findViewById(R.id.dialog_button_pos);
		icon.setImageResource(R.drawable.icon_alert);
		message.setText(getResources().getString(R.string.str_msg_ibcbet_login));
		title.setVisibility(View.GONE);
		buttonPos.setText(getResources().getString(R.string.btn_ok));
		buttonPos.setOnClickListener(
				v -> loginMsgDismiss(dialog, v));

		dialog.setView(dialogView);
		WindowManager.LayoutParams lp = DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog);
		lp.windowAnimations = R.style.ErrorMessageAlert;
		dialog.show();
	}
	
	static void loginMsgDismiss(AlertDialog dialog, View v) {
		dialog.dismiss();
	}

	/**
	 * Shows the help dialog. The "html" field takes precedence and is rendered with Html.fromHtml;
	 * "message" is used only when html is empty. JSON read errors are swallowed and leave both
	 * strings empty, in which case the message view keeps its layout text.
	 */
	public void showMessageDialog(JSONObject jsonObject) {
		if (isDestroyed()) {
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(true).create();
		String htmlMsg = "";
		String message = "";
		try {
			if (jsonObject.has("html")) {
				htmlMsg = jsonObject.getString("html");
			}
			if (jsonObject.has("message")) {
				message = jsonObject.getString("message");
			}
		} catch (Exception ex) {
		}
		View dialogView = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);
		ImageView icon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
		TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
		icon.setVisibility(View.GONE);
		title.setText(getResources().getString(R.string.str_title_help));
		TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_message);
		if (htmlMsg.length() > 0) {
			Spanned spanned = Html.fromHtml(htmlMsg, Html.FROM_HTML_MODE_COMPACT);
			messageView.setText(spanned);
		} else if (message.length() > 0) {
			messageView.setText(message);
		}
		Button buttonPos = (Button) dialogView.findViewById(R.id.dialog_button_pos);
		buttonPos.setText(getResources().getString(R.string.btn_ok));
		messageView.setGravity(Gravity.LEFT);
		buttonPos.setOnClickListener(v -> messageDismiss(dialog, v));

		dialog.setView(dialogView);
		WindowManager.LayoutParams lp = DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog);
		lp.windowAnimations = R.style.ErrorMessageAlert;
		dialog.show();
	}
	
	private static void messageDismiss(AlertDialog dialog, View v) {
		dialog.dismiss();
	}

	static void dismissMessageDialog(AlertDialog dialog, View v) {
		messageDismiss(dialog, v);
	}
	
	/**
	 * Reuses the one progress dialog. Any visible instance is dismissed before being shown again,
	 * so repeated calls never stack dialogs.
	 */
	public void showProgress(int tipId, boolean isCancelable) {
		if (nonCancelableprogressDialog != null) {
			nonCancelableprogressDialog.dismiss();
		} else {
			nonCancelableprogressDialog = new SasaProgressDialog(this);
		}

		nonCancelableprogressDialog.setCancelable(isCancelable);
		nonCancelableprogressDialog.show(tipId, mHandler);
	}

	/**
	 * Same as showProgress, but always non-cancelable and with tip id 1.
	 */
	public void showNonCancelableProgress() {
		if (nonCancelableprogressDialog != null) {
			nonCancelableprogressDialog.dismiss();
		} else {
			nonCancelableprogressDialog = new SasaProgressDialog(this);
		}
		nonCancelableprogressDialog.setCancelable(false);
		nonCancelableprogressDialog.show(1, mHandler);
	}
	
	/**
	 * Non-cancelable, with tip id 1 and a caller-supplied message instead of a tip resource.
	 */
	public void showNonCancelableProgressWithMessage(String message) {
		if (nonCancelableprogressDialog != null) {
			nonCancelableprogressDialog.dismiss();
		} else {
			nonCancelableprogressDialog = new SasaProgressDialog(this);
		}

		nonCancelableprogressDialog.setCancelable(false);
		nonCancelableprogressDialog.showWithMessage(1, mHandler, message);
	}

	/**
	 * Hops to the UI thread, so background callbacks may call this directly.
	 */
	public void hideProgressDialog() {
		this.runOnUiThread(() -> dismissProgressDialog());
	}

	/**
	 * If dismiss throws, the exception is ignored and the field stays set, so the next show reuses
	 * that instance.
	 */
	private void dismissProgressDialog() {
		try {
			if (nonCancelableprogressDialog != null) {
				nonCancelableprogressDialog.dismiss();
				nonCancelableprogressDialog = null;
			}
		} catch (Exception ex) {
		}
	}

	static void dismissNonCancelableProgress(BaseActivity activity) {
		activity.dismissProgressDialog();
	}

	/**
	 * Shows at most one restart prompt at a time. If the activity is already destroyed,
	 * showErrorMessageAlertDialog returns null, the field stays null, and a later call can try
	 * again.
	 */
	public void showRestartAppDialog(Runnable runnable) {
		if (askRestartAppDialog != null) {
			return;
		}
		askRestartAppDialog = showErrorMessageAlertDialog("", getString(R.string.str_msg_restart_app_by_resource_changed), "ALERT", () -> onRestartAppConfirmed(runnable));
	}

	/**
	 * Runs the caller's action first and then clears the guard, so a new prompt can be shown
	 * afterwards.
	 */
	private void onRestartAppConfirmed(Runnable runnable) {
		if (runnable != null) {
			runnable.run();
		}
		askRestartAppDialog = null;
	}

	static void runRestartAppCallback(BaseActivity activity, Runnable runnable) {
		activity.onRestartAppConfirmed(runnable);
	}

	/**
	 * The dialog is non-cancelable, so only OK closes it, and with finishAfterClick true OK also
	 * finishes the activity. iconText picks the icon, and "UPDATE" also left-aligns the message.
	 * An unknown value keeps the layout's default icon, and a null iconText throws
	 * NullPointerException in the String switch.
	 */
	public void showErrorMessageAlertDialog(final String title, final String message, final boolean finishAfterClick, final String iconText) {
		if (isDestroyed()) {
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).create();
		View dialogView = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);
		ImageView icon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
		TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
		TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_message);
		Button buttonPos = (Button) dialogView.findViewById(R.id.dialog_button_pos);
		if (title != null && title.length() > 0) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}

		switch (iconText) {
			case "UPDATE":
				icon.setImageResource(R.drawable.icon_update);
				messageView.setGravity(Gravity.LEFT);
				break;
			case "Password":
				icon.setImageResource(R.drawable.icon_password);
				break;
			case "Parlay":
				// The "Parlay" icon depends on the saved language selection: values 1 and 2 use
				// one image and every other value uses the alternate one.
				if (PreferenceUtil.getInstance().getLangSel() == 1 || PreferenceUtil.getInstance().getLangSel() == 2) {
					icon.setImageResource(R.drawable.icon_alert_parlay);
				} else {
					icon.setImageResource(R.drawable.icon_alert_parlay_1);
				}
				break;
			case "NOCONNECTION":
				icon.setImageResource(R.drawable.icon_no_connection);
				break;
			case "ALERT":
				icon.setImageResource(R.drawable.icon_alert);
				break;
		}
		messageView.setText(message);
		buttonPos.setText(getResources().getString(R.string.btn_ok));
		buttonPos.setOnClickListener(
				v -> BaseActivity.this.dismissErrorAndFinish(dialog, finishAfterClick, v));
		dialog.setView(dialogView);
		WindowManager.LayoutParams lp = DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog);
		lp.windowAnimations = R.style.ErrorMessageAlert;
		dialog.show();
	}

	/**
	 * Dismisses the dialog before any finish, so it is not left attached to a finishing activity.
	 */
	void dismissErrorAndFinish(AlertDialog alertDialog, boolean finishAfterClick, View v) {
		alertDialog.dismiss();
		if (finishAfterClick) {
			BaseActivity.this.finish();
		}
	}

	/**
	 * Same layout and icon rules as the overload above. It returns the dialog, or null when the
	 * activity is already destroyed, and runs pRunnable on OK before dismissing.
	 */
	public AlertDialog showErrorMessageAlertDialog(final String title, final String message, final String iconText, final Runnable pRunnable) {
		if (isDestroyed()) {
			return null;
		}
		AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).create();
		View dialogView = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);
		ImageView icon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
		TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
		TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_message);
		Button buttonPos = (Button) dialogView.findViewById(R.id.dialog_button_pos);
		if (title != null && title.length() > 0) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}

		switch (iconText) {
			case "UPDATE":
				icon.setImageResource(R.drawable.icon_update);
				messageView.setGravity(Gravity.LEFT);
				break;
			case "Password":
				icon.setImageResource(R.drawable.icon_password);
				break;
			case "Parlay":
				if (PreferenceUtil.getInstance().getLangSel() == 1 || PreferenceUtil.getInstance().getLangSel() == 2) {
					icon.setImageResource(R.drawable.icon_alert_parlay);
				} else {
					icon.setImageResource(R.drawable.icon_alert_parlay_1);
				}
				break;
			case "NOCONNECTION":
				icon.setImageResource(R.drawable.icon_no_connection);
				break;
			case "ALERT":
				icon.setImageResource(R.drawable.icon_alert);
				break;
		}
		messageView.setText(message);
		buttonPos.setText(getResources().getString(R.string.btn_ok));
		buttonPos.setOnClickListener(v -> runAndDismissErrorDialog(pRunnable, dialog, v));
		dialog.setView(dialogView);
		WindowManager.LayoutParams lp = DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog);
		lp.windowAnimations = R.style.ErrorMessageAlert;
		dialog.show();
		return dialog;
	}

	/**
	 * A null runnable simply dismisses; otherwise the runnable runs before the dismiss.
	 */
	static void runAndDismissErrorDialog(Runnable pRunnable, AlertDialog dialog, View v) {
		if (pRunnable != null) {
			pRunnable.run();
		}
		dialog.dismiss();
	}

	/**
	 * Cancelable prompt whose button closes it and opens MeFunctionActivity with PARAM_ME_FUNCTION
	 * 0.
	 */
	public void showDepositAlertDialog(Object object) {
		if (isDestroyed()) {
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(true).create();
		View dialogView = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);
		ImageView icon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
		TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
		Button buttonPos = (Button) dialogView.findViewById(R.id.dialog_button_pos);
		icon.setImageResource(R.drawable.icon_alert);
		title.setText(getResources().getString(R.string.msg_need_deposit));
		buttonPos.setText(getResources().getString(R.string.title_deposit_now));
		buttonPos.setOnClickListener(
				v -> openDepositPage(dialog, v));
		dialog.setView(dialogView);
		WindowManager.LayoutParams lp = DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog);
		lp.windowAnimations = R.style.ErrorMessageAlert;
		dialog.show();
	}

	void openDepositPage(AlertDialog dialog, View v) {
		dialog.dismiss();
		Intent intentMe = new Intent(this, MeFunctionActivity.class);
		intentMe.putExtra("PARAM_ME_FUNCTION", 0);
		this.startActivity(intentMe);
	}

	/**
	 * Two-button dialog. The function button triggers confirmListener and the cancel button
	 * triggers cancelListener; each dismisses first and then forwards the clicked view, and a null
	 * listener only dismisses. The background is transparent so the layout draws its own frame.
	 */
	public void showConfirmAlertDialog(int iconId, String message, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
		if (isDestroyed()) {
			return;
		}

		AlertDialog.Builder builderIde = new AlertDialog.Builder(this);
		builderIde.setCancelable(false);
		AlertDialog dialog = builderIde.create();

		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.alert_dialog_function_btn, null);
		ImageView iconView = dialogView.findViewById(R.id.icon);
		TextView textView = dialogView.findViewById(R.id.message);
		Button functionBtn = dialogView.findViewById(R.id.functionBtn);
		Button cancelBtn = dialogView.findViewById(R.id.cancelBtn);
		iconView.setImageResource(iconId);
		textView.setText(message);

		functionBtn.setOnClickListener(
				v -> dismissFunctionConfirm(dialog, confirmListener, v));
		cancelBtn.setOnClickListener(
				v -> dismissConfirmCancel(dialog, cancelListener, v));
		dialog.setView(dialogView);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();

		// Sized after show(), to the screen width minus 40 dp, with height wrapping the content.
		int dialogWidth = getResources().getDisplayMetrics().widthPixels - Tools.dpToPx(this, 40);
		dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Same as showConfirmAlertDialog, but the function button gets caller-supplied text.
	 */
	public void showFunctionAlertDialog(int iconId, String message, String functionBtnText, View.OnClickListener cancelListener, View.OnClickListener functionListener) {
		if (isDestroyed()) {
			return;
		}

		AlertDialog.Builder builderIde = new AlertDialog.Builder(this);
		builderIde.setCancelable(false);
		AlertDialog dialog = builderIde.create();

		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.alert_dialog_function_btn, null);
		ImageView iconView = dialogView.findViewById(R.id.icon);
		TextView textView = dialogView.findViewById(R.id.message);
		Button functionBtn = dialogView.findViewById(R.id.functionBtn);
		Button cancelBtn = dialogView.findViewById(R.id.cancelBtn);
		iconView.setImageResource(iconId);
		textView.setText(message);
		functionBtn.setText(functionBtnText);
		functionBtn.setOnClickListener(
				v -> dismissConfirmAndRun(dialog, functionListener, v));
		cancelBtn.setOnClickListener(
				v -> dismissFunctionCancel(dialog, cancelListener, v));

		dialog.setView(dialogView);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();

		int dialogWidth = this.getResources().getDisplayMetrics().widthPixels - Tools.dpToPx(this, 40);
		dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * A non-empty saveKey turns on the per-user, per-key "do not show again" checkbox. If that
	 * choice is already stored as true, the method returns before building anything. With no key,
	 * the checkbox is hidden and the dialog always shows.
	 */
	public void showCustomNotifyDialog(int iconId, String title, String message, String message2, String saveKey, View.OnClickListener confirmListener) {
		if (isDestroyed()) {
			return;
		}
		int userId = DiscoveryClickHandler.getCurrentUserId();
		boolean isCustomDoNotShowAgain = false;
		if (saveKey != null && saveKey.length() > 0) {
			isCustomDoNotShowAgain = true;
		}
		if (isCustomDoNotShowAgain && PreferenceUtil.getInstance().getCustomDoNotShowAgain(userId, saveKey)) {
			return;
		}
		AlertDialog.Builder builderIde = new AlertDialog.Builder(this);
		builderIde.setCancelable(false);
		AlertDialog dialog = builderIde.create();

		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.alert_dialog_custom_notify, null);
		ImageView iconView = dialogView.findViewById(R.id.icon);
		TextView tv_title = dialogView.findViewById(R.id.title);
		tv_title.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
		TextView messageView = dialogView.findViewById(R.id.message);
		messageView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
		ImageView closeView = dialogView.findViewById(R.id.closeBtn);
		Button confirmBtn = dialogView.findViewById(R.id.confirmBtn);

		TextView checkboxTxt = dialogView.findViewById(R.id.checkboxTxt);
		ConstraintLayout checkboxBtn = dialogView.findViewById(R.id.checkboxBtn);
		ImageView checkboxImg = dialogView.findViewById(R.id.checkboxImg);

		iconView.setImageResource(iconId);
		tv_title.setText(title);
		if (message == null) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}
		closeView.setOnClickListener(
				v -> customNotifyDismiss(dialog, v));
		confirmBtn.setOnClickListener(
				v -> dismissCustomNotifyAndRun(dialog, confirmListener, v));
		// message2 labels the checkbox. The checkbox state lives in the view's tag as a Boolean
		// that starts false, and toggleCustomDoNotShowAgain flips it.
		checkboxBtn.setVisibility(isCustomDoNotShowAgain ? View.VISIBLE : View.GONE);
		checkboxTxt.setText(message2);
		checkboxBtn.setTag(false);
		checkboxImg.setImageResource(R.drawable.icon_checkbox_off);
		checkboxBtn.setOnClickListener(
				v -> toggleCustomDoNotShowAgain(checkboxImg, userId, saveKey, v));
		dialog.setView(dialogView);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		// Width is the screen width minus 20 dp, set after show().
		int dialogWidth = getResources().getDisplayMetrics().widthPixels - Tools.dpToPx(this, 20);
		dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	static void customNotifyDismiss(AlertDialog dialog, View v) {
		dialog.dismiss();
	}

	/**
	 * Unlike showCustomNotifyDialog, this never reads a stored choice. The flag only controls
	 * whether the checkbox is visible, and the saved preference is keyed by the logged-in user
	 * alone, with no extra key.
	 */
	public void showNotifyDialog(int iconId, String title, String message, boolean isCustomDoNotShowAgain, View.OnClickListener confirmListener) {
		if (isDestroyed()) {
			return;
		}
		AlertDialog.Builder builderIde = new AlertDialog.Builder(this);
		builderIde.setCancelable(false);
		AlertDialog dialog = builderIde.create();

		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.alert_dialog_notify, null);
		ImageView iconView = dialogView.findViewById(R.id.icon);
		TextView tv_title = dialogView.findViewById(R.id.title);
		TextView messageView = dialogView.findViewById(R.id.message);
		ImageView closeView = dialogView.findViewById(R.id.closeBtn);
		Button confirmBtn = dialogView.findViewById(R.id.confirmBtn);

		ConstraintLayout checkboxBtn = dialogView.findViewById(R.id.checkboxBtn);
		ImageView checkboxImg = dialogView.findViewById(R.id.checkboxImg);

		iconView.setImageResource(iconId);
		tv_title.setText(title);
		if (message == null) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}
		closeView.setOnClickListener(
				v -> notifyDismiss(dialog, v));
		confirmBtn.setOnClickListener(
				v -> dismissNotifyAndRun(dialog, confirmListener, v));
		// The user id comes from the login instance here, while showCustomNotifyDialog uses
		// DiscoveryClickHandler's current user id.
		int userId = CacheDataManager.getInstance().getLoginInstance().getUserID();
		checkboxBtn.setVisibility(isCustomDoNotShowAgain ? View.VISIBLE : View.GONE);
		checkboxBtn.setTag(false);
		checkboxImg.setImageResource(R.drawable.icon_checkbox_off);
		checkboxBtn.setOnClickListener(
				v -> toggleDoNotShowAgain(checkboxImg, userId, v));
		dialog.setView(dialogView);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		// This dialog is narrower than the others: the screen width minus 120 dp.
		int dialogWidth = getResources().getDisplayMetrics().widthPixels - Tools.dpToPx(this, 120);
		dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Each of these static helpers dismisses its dialog first and then forwards the click view to
	 * the listener, if one was given.
	 */
	static void dismissCustomNotifyAndRun(AlertDialog dialog, View.OnClickListener confirmListener, View v) {
		dialog.dismiss();
		if (confirmListener != null) {
			confirmListener.onClick(v);
		}
	}

	static void dismissNotifyAndRun(AlertDialog dialog, View.OnClickListener confirmListener, View v) {
		dialog.dismiss();
		if (confirmListener != null) {
			confirmListener.onClick(v);
		}
	}

	static void dismissConfirmCancel(AlertDialog dialog, View.OnClickListener cancelListener, View v) {
		dialog.dismiss();
		if (cancelListener != null) {
			cancelListener.onClick(v);
		}
	}

	static void dismissConfirmAndRun(AlertDialog dialog, View.OnClickListener functionListener, View v) {
		dialog.dismiss();
		if (functionListener != null) {
			functionListener.onClick(v);
		}
	}

	static void dismissFunctionConfirm(AlertDialog dialog, View.OnClickListener confirmListener, View v) {
		dialog.dismiss();
		if (confirmListener != null) {
			confirmListener.onClick(v);
		}
	}

	static void dismissFunctionCancel(AlertDialog dialog, View.OnClickListener cancelListener, View v) {
		dialog.dismiss();
		if (cancelListener != null) {
			cancelListener.onClick(v);
		}
	}

	/**
	 * The view's tag must already hold a Boolean, which the dialog sets to false before wiring
	 * this. Each tap flips it, swaps the checkbox image and saves the new value at once, even if
	 * the dialog is later closed with its close button.
	 */
	static void toggleDoNotShowAgain(ImageView checkboxImg, int userId, View v) {
		boolean isChecked = !(boolean) v.getTag();
		checkboxImg.setImageResource(isChecked ? R.drawable.icon_checkbox_on : R.drawable.icon_checkbox_off);
		v.setTag(isChecked);
		PreferenceUtil.getInstance().setDoNotShowAgain(userId, isChecked);
	}

	/**
	 * Same toggle as above, saved under the given user and key.
	 */
	static void toggleCustomDoNotShowAgain(ImageView checkboxImg, int userId, String saveKey, View v) {
		boolean isChecked = !(boolean) v.getTag();
		checkboxImg.setImageResource(isChecked ? R.drawable.icon_checkbox_on : R.drawable.icon_checkbox_off);
		v.setTag(isChecked);
		PreferenceUtil.getInstance().setCustomDoNotShowAgain(userId, saveKey, isChecked);
	}

	static void notifyDismiss(AlertDialog dialog, View v) {
		dialog.dismiss();
	}

	/**
	 * Cancelable help dialog with no icon; it shows the delayed-payout tooltip text left-aligned.
	 */
	public void showDelayPayoutHelpInfo() {
		AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(true).create();
		View dialogView = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);
		ImageView iconView = (ImageView) dialogView.findViewById(R.id.dialog_icon);
		TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
		TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_message);
		Button buttonPos = (Button) dialogView.findViewById(R.id.dialog_button_pos);
		iconView.setVisibility(View.GONE);
		titleView.setText(getResources().getString(R.string.str_title_help));
		messageView.setText(getResources().getString(R.string.str_msg_delayed_payout_tooltip));
		buttonPos.setText(getResources().getString(R.string.btn_ok));
		messageView.setGravity(Gravity.LEFT);
		buttonPos.setOnClickListener(
				v -> delayPayoutDismiss(dialog, v));
		dialog.setView(dialogView);
		WindowManager.LayoutParams lp = DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog);
		lp.windowAnimations = R.style.ErrorMessageAlert;
		dialog.show();
	}

	static void delayPayoutDismiss(AlertDialog dialog, View v) {
		dialog.dismiss();
	}

	/**
	 * For action 0, every activity in this task is closed and the application is asked to install
	 * the downloaded file at path. Other action values are only logged.
	 */
	@Override
	public void onDownloadSuccess(int action, String path) {
		Log.d(TAG, "onDownloadSuccess type:" + action + " filePath:" + path);
		if (action == 0) {
			finishAffinity();
			SasaSportApplication.getInstance().installApp(path);
		}
	}

	/**
	 * For action 0, the application shows its update-failure alert, and any exception from that
	 * call is ignored. Other actions are only logged.
	 */
	@Override
	public void onDownloadFailed(int action, Exception e) {
		Log.d(TAG, "onDownloadFailed type:" + action + " exception:" + e);
		if (action == 0) {
			try {
				SasaSportApplication.getInstance().showAppUpdateFailAlertDialog();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * True when the support fragment manager holds a fragment under this tag.
	 */
	public Boolean isDialogFragmentExisted(String tag) {
		FragmentManager fm = this.getSupportFragmentManager();
		Fragment dialog = fm.findFragmentByTag(tag);
		return dialog != null;
	}

	/**
	 * Shows the download dialog only when no fragment with the same tag is attached, so repeated
	 * calls do not stack copies.
	 */
	public void showDownloadDialog(DialogDownloadProgress dialog, String tag) {
		FragmentManager fm = this.getSupportFragmentManager();
		Fragment existedDialogFragment = fm.findFragmentByTag(tag);
		if (existedDialogFragment == null) {
			dialog.show(fm, tag);
		}
	}

	/**
	 * Cancelable prompt: the positive button opens ModifyPasswordActivity, and the negative button
	 * only dismisses.
	 */
	public void showSecurityAlertDialog() {
		if (isDestroyed()) {
			return;
		}
		AlertDialog securityDialog = new AlertDialog.Builder(this).setCancelable(true).create();
		View dialogView = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);
		ImageView icon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
		TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
		TextView message = (TextView) dialogView.findViewById(R.id.dialog_message);
		Button buttonPos = (Button) dialogView.findViewById(R.id.dialog_button_pos);
		Button buttonNeg = (Button) dialogView.findViewById(R.id.dialog_button_neg);
		buttonNeg.setVisibility(View.VISIBLE);
		icon.setImageResource(R.drawable.icon_alert);
		message.setText(getResources().getString(R.string.str_title_account_security_msg));
		title.setText(getResources().getString(R.string.str_title_account_security));
		buttonPos.setText(getResources().getString(R.string.str_title_password_setting));
		buttonPos.setOnClickListener(
				v -> openPasswordSettingsScreen(securityDialog, v));
		buttonNeg.setText(getResources().getString(R.string.str_title_not_now));
		buttonNeg.setOnClickListener(
				v -> securityDismiss(securityDialog, v));

		securityDialog.setView(dialogView);
		WindowManager.LayoutParams lp = DiscoveryClickHandler.applyDialogBackground(0, securityDialog.getWindow(), securityDialog);
		lp.windowAnimations = R.style.ErrorMessageAlert;
		securityDialog.show();
	}

	static void securityDismiss(AlertDialog dialog, View v) {
		dialog.dismiss();
	}

	void openPasswordSettingsScreen(AlertDialog dialog, View v) {
		dialog.dismiss();
		Intent intent = new Intent(this, ModifyPasswordActivity.class);
		this.startActivity(intent);
	}

	/**
	 * Expects showPopupNotificationMatchList to have built the popup first, because it uses
	 * notificationsListWindow, popup_layout and popupNotificationsView. It shows the window again
	 * at the top centre, caps the expanded list's maximum height for the current orientation (228
	 * dp in landscape or undefined, 600 dp in portrait) with an animated constraint change, then
	 * resizes the window for the collapsed or expanded state.
	 */
	public void updatePopupWindow(Context context) {
		notificationsListWindow.showAtLocation(popup_layout, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
		int orientation = getResources().getConfiguration().orientation;
		if(Configuration.ORIENTATION_LANDSCAPE == orientation || Configuration.ORIENTATION_UNDEFINED == orientation) {
			constraintSet = new ConstraintSet();
			// Cloning copies every current constraint of the root, so only the list's maximum
			// height changes when the set is applied.
			constraintSet.clone(popupNotificationsView);

			// adjust the recycler's size constraint for this orientation
			constraintSet.constrainMaxHeight(R.id.popupNotificationsRecycler, Tools.dpToPx(context, 228));
			TransitionManager.beginDelayedTransition(popupNotificationsView);
			constraintSet.applyTo(popupNotificationsView);
			updatePopupWindowHeight();
		}else if(Configuration.ORIENTATION_PORTRAIT == orientation) {
			// Any other orientation value leaves the constraints and the window size unchanged
			// after the window is shown.
			constraintSet = new ConstraintSet();
			constraintSet.clone(popupNotificationsView);

			constraintSet.constrainMaxHeight(R.id.popupNotificationsRecycler, Tools.dpToPx(context, 600));
			TransitionManager.beginDelayedTransition(popupNotificationsView);
			constraintSet.applyTo(popupNotificationsView);
			updatePopupWindowHeight();
		}
	}
}
