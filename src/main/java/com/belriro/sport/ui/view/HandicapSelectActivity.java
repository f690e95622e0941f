/*
 * Lets the user pick an odds display type from a list and, on leaving the screen, saves a changed
 * choice to the server before applying it locally. The list is built from the supported types with
 * the stored preference marked, and each tap only records the id in mCurSelId and redraws the
 * list. Pressing back goes through postResult, which either closes the screen normally or calls
 * the profile save API. Only a successful server reply writes the new type into the stored login
 * JSON, the cached login instance, the preferences and the odds manager. It then broadcasts the
 * result and finishes.
 */
package com.belriro.sport.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cymevia.sdk.lib.api.UserInfoManager;
import com.cymevia.sdk.lib.api.model.pmodel.UserProfile;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.ui.view.adapter.HandicapSelListAdapter;
import com.belriro.sport.ui.view.holder.HandicapSelectHolder;
import com.belriro.sport.ui.view.holder.HandicapSelectInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.DisplayHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class HandicapSelectActivity extends BaseActivity {

    private String TAG = "HandicapSelectActivity";
    private ListView mHandicapSelList;
    private HandicapSelListAdapter mHandicapSelListAdapter;
    /**
     * The odds type id the user tapped; -1 means no item has been tapped, which postResult treats
     * as no change.
     */
    private int mCurSelId = -1;

    /**
     * Applies an odds type the server has already accepted. Preferences and the odds manager get
     * the same id so later requests and a restart agree. A local broadcast with RESULT_OK then
     * tells any receiver registered for this action that the type changed, and the screen closes.
     */
    private void changeOddsType()
    {
        PreferenceUtil.getInstance().setOddsType(mCurSelId);
        OddsApiManager.getInstance().setOddsType(mCurSelId);

        //send broadcast to inform change
        Intent intent = new Intent("android.intent.ACTIVITY_RESULT");
        intent.putExtra("result", Activity.RESULT_OK);
        LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(intent);

        finish();
    }

    /**
     * Builds one entry per supported odds type, labelled from oddsTypeMap and marked selected only
     * when its id equals inDefault. If inDefault is not a supported id, for example -1, no entry
     * is marked.
     */
    private ArrayList<HandicapSelectInfo> getHandicapSelList(int inDefault)
    {
        ArrayList<HandicapSelectInfo> oL = new ArrayList<>();

        int [] supportOddsType = ConstantUtil.getSupportOddsType();
        for (int i: supportOddsType) {
            boolean s = inDefault == i;
            oL.add(new HandicapSelectInfo(i, ConstantUtil.oddsTypeMap.get(i), s));
        }

        return oL;
    }

    private void initView()
    {
        TextView titleTxt = findViewById(R.id.titleTxt);
        titleTxt.setText(R.string.handicap_select_activity_title);

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new MixedClickDispatcher(this, 11));

        mHandicapSelList = findViewById(R.id.handicapSelList);
        // The first mark comes from the stored preference, not from mCurSelId.
        int oddType = PreferenceUtil.getInstance().getOddsType();

        mHandicapSelListAdapter = new HandicapSelListAdapter(this, getHandicapSelList(oddType));
        mHandicapSelList.setAdapter(mHandicapSelListAdapter);

        // A tap reads the id from the row's holder tag and rebuilds the whole list so only that
        // row is marked; nothing is saved until back is pressed.
        mHandicapSelList.setOnItemClickListener((adapterView, view, i, l) -> {

            HandicapSelectHolder h = (HandicapSelectHolder) view.getTag();
            mCurSelId = h.id;

            //update
            mHandicapSelListAdapter.setDataAndRefresh(getHandicapSelList(mCurSelId));

        });
    }

    /**
     * Closes the dialog, then finishAffinity finishes this activity and the ones below it in the
     * same task that share its affinity.
     */
    private void onRestartConfirmClicked(AlertDialog dialog, View view) {
        dialog.dismiss();
        finishAffinity();
    }

    /**
     * Shows a confirm dialog that cannot be cancelled, with its message formatted using the app's
     * label. Its single button is wired through a listener object built with this activity and the
     * dialog.
     */
    public void showAppRestartConfirmAlertDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .create();

        LayoutInflater inflater = LayoutInflater.from(this);

        View dialogView = inflater.inflate(R.layout.error_message_alert_dialog_new, null);
        TextView dialogTitle = (TextView)dialogView.findViewById(R.id.dialog_title);
        TextView dialogMessage = (TextView)dialogView.findViewById(R.id.dialog_message);

        Button dialogButtonPos = (Button)dialogView.findViewById(R.id.dialog_button_pos);

        dialogTitle.setVisibility(View.GONE);
        dialogMessage.setText(getResources().getString(R.string.str_msg_confirm_change_lng, getApplicationInfo().loadLabel(getPackageManager()).toString()));
        dialogButtonPos.setText(getResources().getString(R.string.btn_ok));

        dialogButtonPos.setOnClickListener(new MultiActivityClickListener(this, dialog, 3));

        dialog.setView(dialogView);

        DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog).windowAnimations = R.style.ErrorMessageAlert;

        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        setContentView(R.layout.activity_handicap_select);

        initView();

        // A saved selection replaces mCurSelId after the list has already been built from the
        // preference.
        if (savedInstanceState != null) {
            mCurSelId = savedInstanceState.getInt("mCurSelId", -1);
        }
    }

    /**
     * Decides what back does. Example: with stored type 2, tapping 3 gives a server sync; tapping
     * 2 again, or tapping nothing (-1), just does the normal back navigation.
     */
    private void postResult()
    {
        int oriId = PreferenceUtil.getInstance().getOddsType();
        boolean bSyncToServer = (mCurSelId != -1 && oriId != mCurSelId);
        if (bSyncToServer) {
            syncOddsTypeToServer();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the chosen odds type to the server inside the user profile. The profile is rebuilt
     * from the JSON text of the cached login instance. A null result or an id outside 1 to 5 stops
     * here with a Data Error dialog, and the screen stays open.
     */
    private void syncOddsTypeToServer()
    {
        String loginInstanceString = CacheDataManager.getInstance().getLoginInstance().getUserProfile().toString();

        final UserProfile userProfile = UserProfile.newFromJsonString(loginInstanceString);

        if (userProfile == null || mCurSelId < 1 ||
                mCurSelId > 5 ) {
            showErrorDialog("Data Error!");
            return;
        }

        Log.d(TAG, "SaveProfile: " + userProfile.toString());

        // The progress dialog cannot be cancelled and blocks input until one of the callbacks
        // hides it.
        showNonCancelableProgress();
        userProfile.setOddsType(mCurSelId);

        UserInfoManager.getInstance(this).SaveProfile(userProfile, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                //Server Error
                AppHelpers.logDebug("SaveProfile onApiResponseFail: ", e, TAG);

                hideProgressDialog();

                // With no network the no-connection dialog is shown; otherwise a generic service
                // error appears. In both cases the activity stays open, so pressing back again
                // retries.
                boolean isNetAvailable = Utils.isNetworkAvailable(HandicapSelectActivity.this);
                if (isNetAvailable == false) {
                    showNoConnectionDialog();
                    return;
                }

                String errorMessage = getString(R.string.info_service_error);
                showErrorDialog(errorMessage);
            }

            @Override
            public void onApiResponseSuccess(Object data) {
                DisplayHelper.logDebugWithObject("SaveProfile onApiResponseSuccess: ", data, TAG);

                hideProgressDialog();

                try {
                    // The reply must carry ErrorCode and ErrorMsg. If either is missing, or the
                    // text is not JSON, the catch shows Data Error.
                    JSONObject json = new JSONObject(data.toString());
                    String errorMessageTmp;
                    int errorCode;

                    errorCode = json.getInt("ErrorCode");
                    errorMessageTmp = json.getString("ErrorMsg");

                    switch (errorCode) {
                        // On success the stored login JSON is patched at
                        // PublicUserInfo.UserProfile first, then the cached login instance, and
                        // only then does changeOddsType apply the type and finish. A JSON failure
                        // partway through skips the later steps and ends in the catch.
                        case 0:
                            //Update the profile stored in shared preferences
                            String loginInstance = PreferenceUtil.getInstance().getLoginInstance();
                            JSONObject loginInstanceJson = new JSONObject(loginInstance);

                            JSONObject profile =  loginInstanceJson.getJSONObject("PublicUserInfo");
                            profile.put("UserProfile", new JSONObject(userProfile.toString()));
                            PreferenceUtil.getInstance().setLoginInstance(loginInstanceJson.toString());

                            //Update the CacheDataManage Instance
                            CacheDataManager.getInstance().getLoginInstance().setUserProfile(userProfile);
                            //finish self
                            changeOddsType();
                            return;
                        // Any non-zero code falls through to show the server's own message and
                        // keeps the screen open.
                        default:
                            break;

                    }

                    //Directly show message from server
                    showErrorDialog(errorMessageTmp);
                }
                catch (Exception e) {
                    showErrorDialog("Data Error!");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the options menu has no entries.
        return true;
    }

    /**
     * Android calls this two-argument variant only for activities that persist across reboots; it
     * stores the same key in the persistable bundle.
     */
    @Override public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outPersistentState.putInt("mCurSelId", mCurSelId);
        super.onSaveInstanceState(outState, outPersistentState);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("mCurSelId", mCurSelId);
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; postResult chooses between plain back and a
        // server save.
        postResult();
    }

    /**
     * Both dialog helpers pass an empty title and a tag naming the dialog kind to the base class
     * helper.
     */
    private void showErrorDialog(String errorMessage) {
        showErrorMessageAlertDialog("", errorMessage, true, "ALERT");
    }

    private void showNoConnectionDialog() {
        String errorMessage = getString(R.string.str_err_msg_net);
        showErrorMessageAlertDialog("", errorMessage, true, "NOCONNECTION");
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    // Entry points used by the click listener classes
    public static void dispatchRestartConfirmClick(HandicapSelectActivity activity, AlertDialog dialog, View view) {
        activity.onRestartConfirmClicked(dialog, view);
    }

    public static void dispatchBackClick(HandicapSelectActivity activity, View view) {
        activity.onBackClicked(view);
    }
}
