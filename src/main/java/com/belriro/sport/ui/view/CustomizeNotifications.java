/*
 * Shows and edits one user's push-notification preferences: a master switch plus a general list
 * and a match list, each built from a PushSettings object. Settings start from the per-user copy
 * in PreferenceUtil and are then refreshed from the server. Every toggle goes through
 * updatePushMessageSettings, which filters no-op changes and calls doUpdatePushMessageSettings to
 * send the request. On success the local copy, mPushSettings and all views are refreshed together;
 * on failure the views are reset to mPushSettings. The app setting is kept from claiming "enabled"
 * while the system-level permission is off, checked after each fetch and whenever a foreground
 * broadcast arrives.
 */
package com.belriro.sport.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.display.DiscoveryClickHandler;
import app.display.DisplayHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belriro.sport.R;
import com.belriro.sport.bean.LoginInstance;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.push.GetPushSettingResponse;
import com.belriro.sport.push.GetPushSettingsRequest;
import com.belriro.sport.push.PushSettings;
import com.belriro.sport.push.UpdatePushSettingsRequest;
import com.belriro.sport.ui.view.adapter.NotificationsListAdapter;
import com.belriro.sport.ui.view.adapter.NotificationsMatchListAdapter;
import com.belriro.sport.ui.view.holder.NotificationsInfo;
import com.belriro.sport.ui.view.holder.NotificationsMatchDetailInfo;
import com.belriro.sport.ui.view.holder.NotificationsMatchInfo;
import com.belriro.sport.updateserver.api.NotificationApiManager;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;

public class CustomizeNotifications extends BaseActivity {

    private static final String TAG = "CustomizeNotifications";

    /**
     * Tags returned by NotificationApiManager for each request issued here, collected so onDestroy
     * can cancel them in one call.
     */
    private ArrayList<String> mRequestTag = new ArrayList<>();

    private Context mContext;

    private ImageView backBtn;
    private ConstraintLayout enableNotificationView;
    private Switch enableNotificationsSw;

    private RecyclerView 	notificationList;
    private NotificationsListAdapter 	notificationsListAdapter;

    private TextView matchTxt;
    private TextView noteTxt1;

    private TextView noteTxt2;
    private RecyclerView 					notificationMatchRecyclerView;
    private NotificationsMatchListAdapter 	notificationsMatchListAdapter;

    /**
     * Last settings confirmed by the server (or loaded from preferences at start); failed updates
     * restore the UI to this value and notUpdateData compares against it.
     */
    private PushSettings mPushSettings;

    /**
     * Set true only when a master-switch (type 0) update is built, and reset to false by
     * updatePushMessageSettings for other paths; the success callback refreshes the general list's
     * rows again only when it is true.
     */
    private boolean isEnableNotificationView;

    /**
     * Receives the local foreground broadcast registered in onCreate, so a user returning from the
     * system settings screen gets the stored state re-checked against the system permission.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if( intent.getAction() == "android.intent.ENTER_FOREGROUND" ){
                checkPushMessageEnableStatus();
            }

        }
    };

    /**
     * Reads the system-level push permission and the stored app settings for the current user. If
     * the app says enabled but the system says disabled, it sends a type 0 update with false
     * (isCurrentEnable) so the server and screen match what the system allows; in every other
     * combination nothing is sent.
     */
    private void checkPushMessageEnableStatus() {

        Boolean isCurrentEnable = NotificationApiManager.getInstance().isPushMessageEnable();

        int currentUserId = DiscoveryClickHandler.getCurrentUserId();
        PushSettings appPushSettings = PreferenceUtil.getInstance().getPushMessageSettings(currentUserId);

        Log.d(TAG, "checkPushMessageEnableStatus + system:" + isCurrentEnable + " app: " + appPushSettings.getEnable());

        if (appPushSettings.getEnable() && !isCurrentEnable) {

            doUpdatePushMessageSettings(0, isCurrentEnable);

        }
    }

    /**
     * Type codes: 0 master switch, 1 sounds, 2 the UM flag, 3 match start, 4 match start for
     * favorites; any other code changes nothing but still sends the stored settings. The change is
     * applied to settings read fresh from preferences, and only a successful response saves them
     * and makes them mPushSettings.
     */
    private void doUpdatePushMessageSettings(int type, boolean isEnable){
        int currentUserId = DiscoveryClickHandler.getCurrentUserId();
        PushSettings appPushSettings = PreferenceUtil.getInstance().getPushMessageSettings(currentUserId);
        switch ( type ) {
            case 0:
                appPushSettings.setEnable(isEnable);
                isEnableNotificationView = true;
                break;
            case 1:
                appPushSettings.setSoundsEnable(isEnable);
                break;
            case 2:
                appPushSettings.setUMEnable(isEnable);
                break;
            case 3:
                appPushSettings.setMatchStartEnable(isEnable);
                break;
            case 4:
                appPushSettings.setMatchStartFavoriteEnable(isEnable);
                break;
        }

        // Without a cached login no request is sent, so the edited flag is never saved and the
        // screen keeps its previous state.
        final LoginInstance loginInstance = CacheDataManager.getInstance().getLoginInstance();
        if (loginInstance == null) {
            return;
        }

        UpdatePushSettingsRequest postBean = new UpdatePushSettingsRequest();
        // Any exception while filling the request, such as a null user info, abandons the update
        // silently before the progress dialog is shown.
        try {
            postBean.setPushSettings(appPushSettings);
            postBean.setUserId(loginInstance.getUserID());
            postBean.setSiteId( Integer.parseInt("4100206"));
            postBean.setAgentSiteId(loginInstance.getUserInfo().getAgentSiteID());
        } catch (Exception e) {
           return;
        }

        // Shown before the request and hidden in both callbacks, so the user cannot toggle again
        // while a request is in flight.
        showNonCancelableProgress();

        String tag = NotificationApiManager.getInstance().updatePushSettings(postBean, new NotificationApiManager.NotificationApiResponse() {
            @Override
            public void onFailure(Object arg0, Throwable arg1) {
                Log.d(TAG, "updatePushSettings onFailure: " + arg0 + " e:" + arg1);

                hideProgressDialog();
                if(!Utils.isNetworkAvailable(mContext)){
                    showNoConnectionDialog();
                }else{
                    showErrorDialog(mContext.getString(R.string.info_service_error));
                }

                // Set to original status
                enableNotificationsSw.setChecked(mPushSettings.getEnable());

                // Only the list rows are redrawn here; the match list gets fresh data built from
                // the unchanged mPushSettings.
                notificationsListAdapter.notifyDataSetChanged();

                notificationsMatchListAdapter.setData( getNotificationMatchList(mPushSettings), mPushSettings.getEnable() );
            }

            @Override
            public void onSuccess(Object arg0) {
				DisplayHelper.logDebugWithObject("updatePushSettings onSuccess: ", arg0, TAG);

                hideProgressDialog();

                PreferenceUtil.getInstance().savePushMessageSettings(loginInstance.getUserID(), appPushSettings);

                // mPushSettings is replaced before setChecked below, so when the switch listener
                // fires on a changed state, updatePushMessageSettings finds the value equal to
                // mPushSettings and notUpdateData stops a second request.
                mPushSettings = appPushSettings;

                enableNotificationsSw.setChecked(mPushSettings.getEnable());

                notificationsListAdapter.setData( getNotificationList(mPushSettings), mPushSettings.getEnable() );

                notificationsMatchListAdapter.setData( getNotificationMatchList(mPushSettings), mPushSettings.getEnable() );

                // The heading and note texts follow the master flag, so they look disabled
                // whenever notifications are off.
                matchTxt.setEnabled(mPushSettings.getEnable());
                noteTxt1.setEnabled(mPushSettings.getEnable());
                noteTxt2.setEnabled(mPushSettings.getEnable());

                if (isEnableNotificationView){
                    notificationsListAdapter.notifyDataSetChanged();
                }
            }
        });

        mRequestTag.add(tag);
    }

    /**
     * Builds the general list with a single row, code 2, matching the UM case of the update
     * switch.
     */
    private ArrayList<NotificationsInfo>  getNotificationList(PushSettings appPushSettings){

        ArrayList<NotificationsInfo> list = new ArrayList<>();

        NotificationsInfo notificationsInfo = new NotificationsInfo(2, appPushSettings.getUMEnable());
        list.add(notificationsInfo);

        return list;
    }

    /**
     * Only code 3 gets a child row (code 4, favorites-only match start); any other code yields an
     * empty list.
     */
    private ArrayList<NotificationsMatchDetailInfo> getNotificationMatchDetailList(int type, PushSettings appPushSettings){

        ArrayList<NotificationsMatchDetailInfo> list = new ArrayList<>();

        if ( type == 3) {

            NotificationsMatchDetailInfo notificationsMatchDetailInfo = new NotificationsMatchDetailInfo(4, appPushSettings.getMatchStartFavoriteEnable());
            list.add(notificationsMatchDetailInfo);
        }

        return list;
    }

    /**
     * Builds the match list with one parent row, code 3, whose children come from
     * getNotificationMatchDetailList, so the favorites row is nested under match start.
     */
    private ArrayList<NotificationsMatchInfo> getNotificationMatchList(PushSettings appPushSettings){

        ArrayList<NotificationsMatchInfo> list = new ArrayList<>();

        NotificationsMatchInfo notificationsMatchInfo = new NotificationsMatchInfo(3, appPushSettings.getMatchStartEnable(), getNotificationMatchDetailList(3, appPushSettings));
        list.add(notificationsMatchInfo);
        return list;
    }

    /**
     * Fetches the server copy of the settings. Login and request-building failures return
     * silently, as in doUpdatePushMessageSettings.
     */
    private void getPushMessageSettings(){
        LoginInstance loginInstance = CacheDataManager.getInstance().getLoginInstance();
        if (loginInstance == null) {
            return;
        }

        GetPushSettingsRequest postBean = new GetPushSettingsRequest();
        try {
            postBean.setUserId(loginInstance.getUserID());
            postBean.setSiteId(Integer.parseInt("4100206"));
            postBean.setAgentSiteId(loginInstance.getUserInfo().getAgentSiteID());
        } catch (Exception e) {
            return;
        }
        showNonCancelableProgress();
        String tag = NotificationApiManager.getInstance().getPushSettings(postBean, new NotificationApiManager.NotificationApiResponse() {
            @Override
            public void onFailure(Object arg0, Throwable arg1) {

                Log.d(TAG, "getPushMessageSettings onFailure: " + arg0 + " e:" + arg1);

                hideProgressDialog();
                if(!Utils.isNetworkAvailable(mContext)){
                    showNoConnectionDialog();
                }else{
                    showErrorDialog(mContext.getString(R.string.info_service_error));
                }
            }

            @Override
            public void onSuccess(Object arg0) {

                DisplayHelper.logDebugWithObject("getPushMessageSettings onSuccess: ", arg0, TAG);

                hideProgressDialog();

                // Any other response type is ignored, leaving the progress dialog hidden and the
                // screen on the preference copy.
                if (arg0 instanceof GetPushSettingResponse) {

                    GetPushSettingResponse returnBean = (GetPushSettingResponse) arg0;

                    PushSettings appPushSettings = returnBean.getData().getPushSettings();

                    Log.d(TAG, "pushSettings: " + appPushSettings);

                    // The server copy overwrites the per-user preference copy, so the next launch
                    // starts from it before its own fetch completes.
                    PreferenceUtil.getInstance().savePushMessageSettings(loginInstance.getUserID(), appPushSettings);

                    mPushSettings = appPushSettings;

                    enableNotificationsSw.setChecked(mPushSettings.getEnable());

                    notificationsListAdapter.setData( getNotificationList(mPushSettings), mPushSettings.getEnable() );

                    notificationsMatchListAdapter.setData( getNotificationMatchList(mPushSettings), mPushSettings.getEnable() );

                    matchTxt.setEnabled(mPushSettings.getEnable());
                    noteTxt1.setEnabled(mPushSettings.getEnable());
                    noteTxt2.setEnabled(mPushSettings.getEnable());

                    // checkPushMessageEnableStatus runs only after the server values are saved,
                    // since it reads the preference copy just written.
                    notificationsListAdapter.notifyDataSetChanged();

                    // check push message enable status
                    checkPushMessageEnableStatus();
                }
            }
        });
        mRequestTag.add(tag);
    }

    /**
     * mPushSettings is loaded from preferences before any view is built, because every adapter and
     * the switch are filled from it; the server fetch is started first but its callback updates
     * these views, so it relies on running after initView has assigned them.
     */
    private void initView(){
        int currentUserId = DiscoveryClickHandler.getCurrentUserId();
        mPushSettings = PreferenceUtil.getInstance().getPushMessageSettings(currentUserId);
        getPushMessageSettings();

        backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this::handleBackClick);
        enableNotificationView = (ConstraintLayout)findViewById(R.id.enableNotificationView);
        enableNotificationView.setOnClickListener(this::handleEnableViewClick);


        enableNotificationsSw = (Switch) findViewById(R.id.enableNotificationsSw);
        enableNotificationsSw.setChecked(mPushSettings.getEnable());
        // The listener is attached after the initial setChecked so filling the switch from stored
        // settings does not send an update.
        enableNotificationsSw.setOnCheckedChangeListener(this::handleEnableSwitchChanged);

        notificationList = (RecyclerView) findViewById(R.id.notificationList);
        notificationList.setLayoutManager(new LinearLayoutManager(this));
        notificationsListAdapter = new NotificationsListAdapter(this, getNotificationList(mPushSettings), mPushSettings.getEnable());
        notificationList.setAdapter(notificationsListAdapter);
        // Both adapters report clicks as a (type, checked) pair to updatePushMessageSettings, the
        // same entry point as the master switch.
        notificationsListAdapter.setOnItemClickListener(this::updatePushMessageSettings);

        matchTxt = (TextView) findViewById(R.id.matchTxt);
        noteTxt1 = (TextView) findViewById(R.id.noteTxt1);
        noteTxt2 = (TextView) findViewById(R.id.noteTxt2);

        notificationMatchRecyclerView = (RecyclerView) findViewById(R.id.notificationMatchRecyclerView);
        notificationMatchRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        notificationsMatchListAdapter = new NotificationsMatchListAdapter(this, getNotificationMatchList(mPushSettings), mPushSettings.getEnable());
        notificationMatchRecyclerView.setAdapter(notificationsMatchListAdapter);
        notificationsMatchListAdapter.setOnItemClickListener(this::updatePushMessageSettings);
    }

    /**
     * Returns true when the requested value for the given type already equals mPushSettings,
     * meaning no request is needed; unknown type codes return false.
     */
    private boolean notUpdateData(boolean isChecked, int type) {

        boolean result = false;

        if (type == 0 && (isChecked == mPushSettings.getEnable())) {
            return true;
        } else if (type == 1 && (isChecked == mPushSettings.getSoundsEnable())) {
            return true;
        } else if (type == 2 && (isChecked == mPushSettings.getUMEnable())) {
            return true;
        } else if (type == 3 && (isChecked == mPushSettings.getMatchStartEnable())) {
            return true;
        } else if (type == 4 && (isChecked == mPushSettings.getMatchStartFavoriteEnable())){
            return true;
        }

        return result;
    }

    /**
     * The dialog's action opens the system notification settings through
     * forwardOpenNotificationSettings.
     */
    private void showEnableNotificationAlert(){
        showErrorMessageAlertDialog("", getString(R.string.str_msg_turn_on_notifications_settings), "ALERT", this::forwardOpenNotificationSettings);
    }

    /**
     * Both dialog helpers show nothing unless mContext is a BaseActivity; onCreate sets it to this
     * activity.
     */
    private void showErrorDialog(String msg) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showErrorMessageAlertDialog("", msg, false, "ALERT");
        }
    }

    private void showNoConnectionDialog() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showErrorMessageAlertDialog("", mContext.getString(R.string.str_err_msg_net), false, "NOCONNECTION");
        }
    }

    /**
     * Turning the master switch on while the system permission is off takes a separate path: the
     * update is sent without the no-op check and the user is asked to enable notifications in
     * system settings. For example, type 0 with true and the permission off sends enable=true,
     * shows the alert, and returns before notUpdateData.
     */
    private void  updatePushMessageSettings(int type, boolean isChecked ){

        if (type == 0 && isChecked && !NotificationApiManager.getInstance().isPushMessageEnable() ){
            doUpdatePushMessageSettings(type, isChecked);
            showEnableNotificationAlert();
            return;
        } else {
            isEnableNotificationView = false;
        }

        // Skips toggles that match mPushSettings, including the repeat calls caused by setChecked
        // inside the callbacks.
        if (notUpdateData(isChecked, type)) {
            return;
        }

        doUpdatePushMessageSettings(type, isChecked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 54 the system permission is read again and pushed to both the switch
        // and the server as a type 0 update, so the stored flag follows what the user chose in
        // settings.
        if( requestCode == 54){
            Boolean isPermission = NotificationApiManager.getInstance().isPushMessageEnable();
            enableNotificationsSw.setChecked( isPermission );
            doUpdatePushMessageSettings(0, isPermission);
        }
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_customize_notifications);
        Tools.setStatusBarGradiant(this);
        mContext = this;
        initView();

        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent inside
        // this app through that manager reach it.
        IntentFilter intentFilter = new IntentFilter("android.intent.ENTER_FOREGROUND");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        NotificationApiManager.getInstance().cancelRequest(mRequestTag);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    private void handleBackClick(View view) {
        onBackPressed();
    }

    /**
     * Static form of the back handler that forwards to the instance method on the given activity.
     */
    static void handleBackClick(CustomizeNotifications activity, View view) {
        activity.handleBackClick(view);
    }

    /**
     * Tapping the row flips the switch, which triggers handleEnableSwitchChanged through the
     * switch listener rather than updating directly.
     */
    void handleEnableViewClick(View view) {
        enableNotificationsSw.setChecked( !enableNotificationsSw.isChecked() );
    }

    /**
     * All master-switch changes, from a tap on the switch or on its row, enter
     * updatePushMessageSettings as type 0.
     */
    void handleEnableSwitchChanged(CompoundButton compoundButton, boolean isChecked){
        updatePushMessageSettings(0, isChecked);
    }

    private void forwardOpenNotificationSettings() {
        NotificationApiManager.getInstance().openNotificationSetting(this);
    }

    /**
     * Static form that forwards to the activity's instance method to open system notification
     * settings.
     */
    static void forwardOpenNotificationSettings(CustomizeNotifications activity) {
        activity.forwardOpenNotificationSettings();
    }

    /**
     * Static entry point that routes a (type, checked) change to the activity's
     * updatePushMessageSettings, so it goes through the same checks as a toggle on screen.
     */
    static void forwardPushSettingChange(CustomizeNotifications activity, int type, boolean isChecked) {
        activity.updatePushMessageSettings(type, isChecked);
    }
}
