/*
 * Lets the user pick a display language from a list. When the user leaves with a changed choice,
 * the code saves it to the server profile first, then applies it locally and restarts into the
 * lobby. The list is built from the supported language keys, flagged by the pending key and sorted
 * by id; tapping a row only updates the pending key mLangSelKey. On back, a key that differs from
 * the stored preference triggers syncLangToServer. A successful response patches the persisted
 * login JSON and the cache, then changeLang stores the key, clears recent searches, resets the
 * locale, stops the subscribe service and restarts the task. The service is bound in onCreate and
 * unbound in changeLang or onDestroy.
 */
package com.belriro.sport.ui.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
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
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.ui.view.adapter.LangSelListAdapter;
import com.belriro.sport.ui.view.holder.LangSelectHolder;
import com.belriro.sport.ui.view.holder.LangSelectInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import app.display.AppHelpers;
import app.display.DisplayHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public class ChangeLangActivity extends BaseActivity {

    private String TAG = "ChangeLangActivity";
    private ListView mLangSelList;
    private LangSelListAdapter mLangSelListAdapter;
    /**
     * Pending language key, seeded from the stored preference; onBackPressed compares it with that
     * preference to decide whether anything changed.
     */
    private int mLangSelKey = PreferenceUtil.getInstance().getLangSel();
    private SubscribeService mSubscribeService;
    /**
     * Set only while connected; it lets unbindSubscribeService skip unbindService on a second
     * call, such as onDestroy running after changeLang has already unbound.
     */
    private boolean mIsSvcBound;

    // Code to manage Service lifecycle.
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // The binder is cast to SubscribeService.AccessBinder, so this relies on the service
            // handing back that binder type when bound.
            mSubscribeService = ((SubscribeService.AccessBinder) service).getService();
            mIsSvcBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "onServiceDisconnected");
            mSubscribeService = null;
            mIsSvcBound = false;
        }
    };

    private void bindSubscribeService() {
        Log.d(TAG, "bindSubscribeService");
        Intent intent = new Intent(this, SubscribeService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stores the pending key and empties the recent-search list, then stops the service while
     * keeping its cache, and only then restarts into the lobby.
     */
    private void changeLang() {
        PreferenceUtil.getInstance().setLangSel(mLangSelKey);
        PreferenceUtil.getInstance().setRecentSearchList(new ArrayList<>());

        ConstantUtil.setLocale(SasaSportApplication.getInstance());
        unbindSubscribeService();
        // The reference is still held after unbinding because onServiceDisconnected is not called
        // for an explicit unbind, so the stop call still reaches the service.
        if (mSubscribeService != null) {
            mSubscribeService.stopServiceWithKeepCache();
        }

        finish();
        Intent startIntent = new Intent(SasaSportApplication.getInstance(), Lobby2Activity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity already in the task, so the lobby
        // is rebuilt from scratch after the locale change.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startIntent);
    }

    /**
     * Builds one row per supported key, flagging the row whose key equals selectLangKey, then
     * sorts the rows into ascending id order.
     */
    private ArrayList<LangSelectInfo> getLangSelList(int selectLangKey) {
        ArrayList<LangSelectInfo> langSelectInfoArrayList = new ArrayList<>();
        for (int i : ConstantUtil.getSupportLang()) {
            langSelectInfoArrayList.add(
                    new LangSelectInfo(i, ConstantUtil.langSelMap.get(i), (selectLangKey == i))
            );
        }

        Collections.sort(langSelectInfoArrayList, ChangeLangActivity::compareById);
        return langSelectInfoArrayList;
    }

    private void initView() {
        TextView titleTxt = findViewById(R.id.titleTxt);
        titleTxt.setText(R.string.str_title_change_language);

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> onBackPressed());

        mLangSelList = findViewById(R.id.langSelList);
        mLangSelListAdapter = new LangSelListAdapter(this, getLangSelList(PreferenceUtil.getInstance().getLangSel()));

        mLangSelList.setAdapter(mLangSelListAdapter);
        mLangSelList.setOnItemClickListener((parent, view, position, id) -> {
            // Reads the key from the row's tag holder, then rebuilds the whole list so only the
            // tapped key is flagged; nothing is saved until back is pressed.
            LangSelectHolder holder = (LangSelectHolder) view.getTag();
            mLangSelKey = holder.id;
            mLangSelListAdapter.setDataAndRefresh(getLangSelList(holder.id));
        });
    }

    private void syncLangToServer() {
        // Builds a UserProfile from the cached profile's string form; a null result leads to the
        // Data Error dialog below.
        UserProfile userProfile = UserProfile.newFromJsonString(CacheDataManager.getInstance().getLoginInstance().getUserProfile().toString());
        // Maps the pending key to the server's language code, so key 2 gives "ch" and key 1 gives
        // "cs"; any key outside 0..8 gives null and the save is skipped.
        String langCode = new HashMap<Integer, String>() {{
            put(0, "en");
            put(2, "ch");
            put(1, "cs");
            put(3, "vn");
            put(4, "jp");
            put(5, "ko");
            put(6, "th");
            put(7, "id");
            put(8, "mm");
        }}.get(mLangSelKey);

        if (userProfile != null && langCode != null) {
            Log.d(TAG, "SaveProfile: " + userProfile.toString());
            // The progress dialog cannot be cancelled and stays up until one of the two callbacks
            // hides it.
            showNonCancelableProgress();
            userProfile.setUserLanguage(langCode);
            UserInfoManager.getInstance(this).SaveProfile(userProfile, new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseSuccess(Object obj) {
                    DisplayHelper.logDebugWithObject("SaveProfile onApiResponseSuccess: ", obj, TAG);
                    hideProgressDialog();
                    try {
                        JSONObject jsonObj = new JSONObject(obj.toString());
                        // getInt and getString throw if the field is missing, which falls into the
                        // catch and shows "Data Error!".
                        int errorCode = jsonObj.getInt("ErrorCode");
                        String errorMsg = jsonObj.getString("ErrorMsg");

                        if (errorCode == 0) {
                            // On success the stored login JSON has PublicUserInfo.UserProfile
                            // replaced with the updated profile, and the in-memory login instance
                            // is updated too, before changeLang applies the language.
                            String loginInstanceTemp = PreferenceUtil.getInstance().getLoginInstance();
                            JSONObject jsonObjectTemp = new JSONObject(loginInstanceTemp);
                            jsonObjectTemp.getJSONObject("PublicUserInfo").put("UserProfile", new JSONObject(userProfile.toString()));
                            PreferenceUtil.getInstance().setLoginInstance(jsonObjectTemp.toString());
                            CacheDataManager.getInstance().getLoginInstance().setUserProfile(userProfile);
                            changeLang();
                        } else {
                            showErrorDialog(errorMsg);
                        }
                    } catch (Exception e) {
                        showErrorDialog("Data Error!");
                    }
                }

                @Override
                public void onApiResponseFail(Exception ex) {
                    AppHelpers.logDebug("SaveProfile onApiResponseFail: ", ex, TAG);
                    hideProgressDialog();
                    // Separates being offline from a server-side failure so the matching dialog is
                    // shown.
                    if (!Utils.isNetworkAvailable(ChangeLangActivity.this)) {
                        showNoConnectionDialog();
                    } else {
                        showErrorDialog(getString(R.string.info_service_error));
                    }
                }
            });
        } else {
            showErrorDialog("Data Error!");
        }
    }

    private void showErrorDialog(String msg) {
        showErrorMessageAlertDialog("", msg, true, "ALERT");
    }

    private void showNoConnectionDialog() {
        showErrorMessageAlertDialog("", getString(R.string.str_err_msg_net), true, "NOCONNECTION");
    }

    private void unbindSubscribeService() {
        Log.d(TAG, "unbindSubscribeService");
        if (mIsSvcBound) {
            unbindService(mServiceConnection);
            mIsSvcBound = false;
        }
    }

    /**
     * Returns a negative, zero or positive value as obj1.id is below, equal to or above obj2.id,
     * which gives ascending id order.
     */
    public static int compareById(LangSelectInfo obj1, LangSelectInfo obj2) {
        return obj1.id - obj2.id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        setContentView(R.layout.activity_change_lang);
        initView();
        // Bound here so the service reference is normally ready by the time the user leaves with a
        // new language; if it is not, changeLang skips the stop call.
        bindSubscribeService();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After changeLang has already unbound, the flag check makes this do nothing.
        unbindSubscribeService();
    }

    @Override
    public void onBackPressed() {
        // With an unchanged key, back simply closes. A changed key delays closing until the server
        // save succeeds; on failure the activity stays open behind an error dialog.
        if (mLangSelKey != PreferenceUtil.getInstance().getLangSel()) {
            syncLangToServer();
        } else {
            super.onBackPressed();
        }
    }
}
