/*
 * Drives the betting-settings list. ConstantUtil.bettingSettingList is turned into one row model
 * per entry, and each model's getType picks the layout and the holder. The switch row and the
 * quick-bet row change their model and the UI first, then save through
 * UserInfoManager.SaveProfile. On success they write the new profile into the stored login JSON,
 * the cached login instance and PreferenceUtil; on any failure they restore the earlier value and
 * show a dialog through the hosting BaseActivity. Normal rows and value rows only report their
 * setting type to a weakly held click listener.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.AppHelpers;
import app.display.DisplayHelper;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.cymevia.sdk.lib.api.UserInfoManager;
import com.cymevia.sdk.lib.api.model.pmodel.UserProfile;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Every change in this adapter refreshes the list with notifyDataSetChanged, so each bind rebuilds
 * all rows from their models. Binding also reattaches listeners, so any state that must survive a
 * rebind has to live in the ListItem objects and not in the views.
 */
public class BettingSettingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //region <-- private -->
    private Context mContext;
    /**
     * Row models in display order; the adapter position indexes straight into this list, and it is
     * replaced as a whole by initDataList.
     */
    private ArrayList<ListItem> mDataList;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * the adapter. Its only job here is the delayed run of mRefreshRunnable.
     */
    private Handler mHandler = new Handler();
    private static String TAG = "BettingSettingListAdapter";

    //region <-- timeout control -->
    private final Runnable mRefreshRunnable = () -> onRefreshTimeout();
    //endregion end of <-- timeout control -->

    private WeakReference<onItemClick> mOnItemClickListener;
    //endregion end of <-- private -->

    //region <-- public <constructor> -->
    public BettingSettingListAdapter(Context context) {
        mContext = context;
        // The list is filled here so getItemCount and getItemViewType have data before the
        // RecyclerView first asks for rows.
        initDataList();
    }
    //endregion end of --> public <constructor> <--

    //region <-- init function -->
    public void initDataList() {
        // Copies the configured order, so the loop below does not iterate the shared ConstantUtil
        // list directly.
        ArrayList<Integer> defaultSortList = new ArrayList<>(ConstantUtil.bettingSettingList);
        ArrayList<ListItem> list = new ArrayList<>();
        for (int settingType : defaultSortList) {
            // Switches on setting codes (0 gives a value row, 1 a quick-bet row, 2 a switch row,
            // anything else a normal row). These codes are not the ListItem view-type constants:
            // setting 1 maps to QUICK_BET (3) and setting 0 maps to VALUE (1).
            switch (settingType) {
                case 0:
                    list.add(new ValueItem(settingType));
                    break;
                case 1:
                    list.add(new QuickBetItem(settingType));
                    break;
                case 2:
                    list.add(new SwitchItem(settingType));
                    break;
                default:
                    list.add(new NormalItem(settingType));
                    break;
            }
        }
        mDataList = list;
    }
    //endregion end of <-- init function -->

    //region <-- handle event -->
    //region <-- timeout control -->
    private void onRefreshTimeout() {
        Log.i(TAG, "mRefreshRunnable");
        // Rebinds every row. A quick-bet row whose errorMsg was cleared on its last bind then
        // hides its error tip, and handleQuickBet cancels any further pending refresh.
        notifyDataSetChanged();
    }

    /**
     * Static form that forwards to the instance timeout handler of the given adapter.
     */
    static void onRefreshTimeout(BettingSettingListAdapter adapter) {
        adapter.onRefreshTimeout();
    }
    //endregion end of <-- timeout control -->

    //region <-- calculatorView -->
    private void updateInputStake(QuickBetItem item, String str) {
        // While quick bet is turned off the keypad input is ignored entirely, and any error
        // message is left as it is.
        if (!item.isEnable) {
            return;
        }
        // Writes the private field directly instead of calling setErrorMsg, so clearing the
        // message does not touch the handler. A new error set further down posts a fresh delayed
        // refresh.
        item.errorMsg = "";
        // "Del" is the sentinel that pressDelete sends; every other value is a single digit
        // string.
        if (str.equals("Del")) {
            deleteInputStake(item);
        }
        else {
            addInputStake(item, str);
        }
    }

    private void deleteInputStake(QuickBetItem item) {
        String curStr;
        // The active field is the first checked one in the order 1, 2, 3. The edit-button handlers
        // keep at most one of them checked.
        if (item.getIsEditBtn1Checked())
        {
            curStr = item.getEditTxt1Str();
        }
        else if (item.getIsEditBtn2Checked())
        {
            curStr = item.getEditTxt2Str();
        }
        else if (item.getIsEditBtn3Checked())
        {
            curStr = item.getEditTxt3Str();
        }
        else
        {
            // No field is active, so there is nothing to shorten and the empty-field error is
            // shown below.
            curStr = "";
        }

        StringBuilder sb = new StringBuilder(curStr);
        if (curStr.length() > 0) {
            // Drops the last character, for example "250" becomes "25" and "5" becomes "".
            String str = sb.deleteCharAt(curStr.length() - 1).toString();
            if (item.getIsEditBtn1Checked()) {
                item.setEditTxt1Str(str);
            } else if (item.getIsEditBtn2Checked()) {
                item.setEditTxt2Str(str);
            } else if (item.getIsEditBtn3Checked()) {
                item.setEditTxt3Str(str);
            }
            // Emptying the field with Delete shows the empty-field error at once, although the
            // empty text is still stored in the item.
            if (str.length() <= 0)
            {
                item.setErrorMsg(mContext.getString(R.string.str_msg_the_field_is_empty));
            }
        }
        else
        {
            item.setErrorMsg(mContext.getString(R.string.str_msg_the_field_is_empty));
        }
        notifyDataSetChanged();
    }

    private void addInputStake(QuickBetItem item, String str) {
        String curStr;
        if (item.getIsEditBtn1Checked())
        {
            curStr = item.getEditTxt1Str();
        }
        else if (item.getIsEditBtn2Checked())
        {
            curStr = item.getEditTxt2Str();
        }
        else if (item.getIsEditBtn3Checked())
        {
            curStr = item.getEditTxt3Str();
        }
        else
        {
            curStr = "";
        }

        // An empty field or a lone "0" is replaced by the pressed digit instead of being joined to
        // it. For example, pressing 7 on "0" gives "7", so no leading zero appears.
        if (!curStr.isEmpty() && !curStr.equals("0")) {
            curStr = DisplayHelper.concatTwo(curStr, str);
        } else {
            curStr = str;
        }
        // The combined text is parsed as a number. Any value above MAX_INPUT_VALUE, for example
        // 1234567890, sets the over-maximum error and is replaced by "999999999".
        if (Tools.getNumberFormat(curStr).longValue() > QuickBetItem.MAX_INPUT_VALUE) {
            item.setErrorMsg(mContext.getString(R.string.str_msg_exceeds_maximum_value));
            curStr = String.valueOf(QuickBetItem.MAX_INPUT_VALUE);
        }
        // Written back to whichever field is active; if no field is checked, the computed text is
        // not stored anywhere.
        if (item.getIsEditBtn1Checked()) {
            item.setEditTxt1Str(curStr);
        } else if (item.getIsEditBtn2Checked()) {
            item.setEditTxt2Str(curStr);
        } else if (item.getIsEditBtn3Checked()) {
            item.setEditTxt3Str(curStr);
        }
        notifyDataSetChanged();
    }
    //endregion end of <-- calculatorView -->

    //region <-- save profile -->
    private void updateAcceptBetterOdds(SwitchItem item) {
        // The stored preference is the last value that was saved. A switch that already matches it
        // needs no server call, which also stops a rebind's setChecked from saving again.
        boolean curStatus = PreferenceUtil.getInstance().getAcceptBetterOdds();
        if (item.getIsChecked() == curStatus) {
            return;
        }
        boolean isOn = item.getIsChecked();
        // Builds a UserProfile from the cached profile's JSON string. The change is applied to
        // that object, and it replaces the cached profile only after the server accepts it.
        UserProfile userProfile = UserProfile.newFromJsonString(CacheDataManager.getInstance()
                .getLoginInstance().getUserProfile().toString());
        if (userProfile != null) {
            Log.d(TAG, "SaveAcceptBetterOdds: " + userProfile.toString());
            // The non-cancelable progress blocks further input until one of the callbacks below
            // hides it.
            showNonCancelableProgress();
            userProfile.setAcceptBetterOdds(isOn);
            UserInfoManager.getInstance(mContext).SaveProfile(userProfile, new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseSuccess(Object result) {
                    DisplayHelper.logDebugWithObject("SaveAcceptBetterOdds onApiResponseSuccess: ", result, TAG);
                    hideProgressDialog();
                    try {
                        // The response must be JSON with an integer ErrorCode and a string
                        // ErrorMsg. A missing key or bad JSON throws and ends in the "Data Error!"
                        // branch.
                        JSONObject response = new JSONObject(result.toString());
                        int errorCode = response.getInt("ErrorCode");
                        String errorMsg = response.getString("ErrorMsg");
                        if (errorCode == 0) {
                            // Keeps the persisted login JSON in step: the saved profile is put
                            // under PublicUserInfo.UserProfile before the JSON is written back to
                            // preferences.
                            String loginInstance = PreferenceUtil.getInstance().getLoginInstance();
                            JSONObject jsonObject = new JSONObject(loginInstance);
                            JSONObject user = jsonObject.getJSONObject("PublicUserInfo");
                            user.put("UserProfile", new JSONObject(userProfile.toString()));
                            PreferenceUtil.getInstance().setLoginInstance(jsonObject.toString());

                            CacheDataManager.getInstance().getLoginInstance().setUserProfile(userProfile);
                            // The preference is updated last. Until this line the earlier value is
                            // still the reference that any revert uses.
                            PreferenceUtil.getInstance().setAcceptBetterOdds(isOn);
                        } else {
                            showErrorDialog(errorMsg);
                            // Puts the switch back to the value that was last saved. The rebind
                            // that follows pushes that value into the Switch view.
                            item.setIsChecked(curStatus);
                            notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                        showErrorDialog("Data Error!");
                        item.setIsChecked(curStatus);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onApiResponseFail(Exception ex) {
                    AppHelpers.logDebug("SaveAcceptBetterOdds onApiResponseFail: ", ex, TAG);
                    hideProgressDialog();
                    // Without a network connection the no-connection dialog is shown; otherwise
                    // the generic service-error text is used.
                    if (!Utils.isNetworkAvailable(mContext)) {
                        showNoConnectionDialog();
                    } else {
                        showErrorDialog(mContext.getString(R.string.info_service_error));
                    }
                    item.setIsChecked(curStatus);
                    notifyDataSetChanged();
                }
            });
        } else {
            // The cached profile could not be rebuilt, so nothing is sent and the switch is put
            // back straight away.
            showErrorDialog("Data Error!");
            item.setIsChecked(curStatus);
            notifyDataSetChanged();
        }
    }

    private void updateEnableQuickBet(QuickBetItem item) {
        // Same flow as updateAcceptBetterOdds, but the reference value is the stored
        // customize-quick-bet flag and the comparison is with the item's isEnable.
        boolean curStatus = PreferenceUtil.getInstance().getIsCustomizeQuickBet();
        if (item.getIsEnable() == curStatus) {
            return;
        }
        boolean isOn = item.getIsEnable();
        UserProfile userProfile = UserProfile.newFromJsonString(CacheDataManager.getInstance()
                .getLoginInstance().getUserProfile().toString());
        if (userProfile != null) {
            Log.d(TAG, "SaveEnableQuickBet: " + userProfile.toString());
            showNonCancelableProgress();
            // The stake string is the enable flag followed by the stored values in reverse order.
            // For example, enabling with values 10, 50 and 100 sends "2:100:50:10"; disabling
            // sends "1:100:50:10".
            String stake = isOn ? QuickBetItem.QUICK_BET_ENABLE : QuickBetItem.QUICK_BET_DISABLE;
            stake += ":" + PreferenceUtil.getInstance().getQuickBetValue3()
                    + ":" + PreferenceUtil.getInstance().getQuickBetValue2()
                    + ":" + PreferenceUtil.getInstance().getQuickBetValue1();
            userProfile.setQuickBetStake(stake);
            UserInfoManager.getInstance(mContext).SaveProfile(userProfile, new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseSuccess(Object result) {
                    DisplayHelper.logDebugWithObject("SaveEnableQuickBet onApiResponseSuccess: ", result, TAG);
                    hideProgressDialog();
                    try {
                        JSONObject response = new JSONObject(result.toString());
                        int errorCode = response.getInt("ErrorCode");
                        String errorMsg = response.getString("ErrorMsg");
                        if (errorCode == 0) {
                            String loginInstance = PreferenceUtil.getInstance().getLoginInstance();
                            JSONObject jsonObject = new JSONObject(loginInstance);
                            JSONObject user = jsonObject.getJSONObject("PublicUserInfo");
                            user.put("UserProfile", new JSONObject(userProfile.toString()));
                            PreferenceUtil.getInstance().setLoginInstance(jsonObject.toString());

                            CacheDataManager.getInstance().getLoginInstance().setUserProfile(userProfile);
                            PreferenceUtil.getInstance().setIsCustomizeQuickBet(isOn);
                            // Reloads the three fields from preferences and clears the field
                            // selection and the error. This drops any digits typed but not
                            // confirmed.
                            item.syncValueData();
                        } else {
                            showErrorDialog(errorMsg);
                            // Restores the earlier enable state. The rebind hides or shows the
                            // edit area to match it.
                            item.setIsEnable(curStatus);
                            notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                        showErrorDialog("Data Error!");
                        item.setIsEnable(curStatus);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onApiResponseFail(Exception ex) {
                    AppHelpers.logDebug("SaveEnableQuickBet onApiResponseFail: ", ex, TAG);
                    hideProgressDialog();
                    if (!Utils.isNetworkAvailable(mContext)) {
                        showNoConnectionDialog();
                    } else {
                        showErrorDialog(mContext.getString(R.string.info_service_error));
                    }
                    item.setIsEnable(curStatus);
                    notifyDataSetChanged();
                }
            });
        } else {
            showErrorDialog("Data Error!");
            item.setIsEnable(curStatus);
            notifyDataSetChanged();
        }
    }

    private void updateQuickBetValue(QuickBetItem item) {
        String value1 = item.getEditTxt1Str();
        String value2 = item.getEditTxt2Str();
        String value3 = item.getEditTxt3Str();
        // Compares case-insensitively with the three stored values. If nothing changed, the fields
        // are only closed and no save request is made.
        if (value1.equalsIgnoreCase(PreferenceUtil.getInstance().getQuickBetValue1())
                && value2.equalsIgnoreCase(PreferenceUtil.getInstance().getQuickBetValue2())
                && value3.equalsIgnoreCase(PreferenceUtil.getInstance().getQuickBetValue3())
        ) {
            item.setIsEditBtn1Checked(false);
            item.setIsEditBtn2Checked(false);
            item.setIsEditBtn3Checked(false);
            notifyDataSetChanged();
            return;
        }
        UserProfile userProfile = UserProfile.newFromJsonString(CacheDataManager.getInstance()
                .getLoginInstance().getUserProfile().toString());
        if (userProfile != null) {
            Log.d(TAG, "SaveQuickBetValue: " + userProfile.toString());
            showNonCancelableProgress();
            // The flag part comes from the stored enable preference, not from the item, so only
            // the values change in this request.
            String stake = PreferenceUtil.getInstance().getIsCustomizeQuickBet() ? QuickBetItem.QUICK_BET_ENABLE : QuickBetItem.QUICK_BET_DISABLE;
            // Uses the same reversed order as updateEnableQuickBet. For example, fields 10, 50 and
            // 100 are sent as "...:100:50:10".
            stake += ":" + value3 + ":" + value2 + ":" + value1;
            userProfile.setQuickBetStake(stake);
            UserInfoManager.getInstance(mContext).SaveProfile(userProfile, new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseSuccess(Object result) {
                    DisplayHelper.logDebugWithObject("SaveQuickBetValue onApiResponseSuccess: ", result, TAG);
                    hideProgressDialog();
                    try {
                        JSONObject response = new JSONObject(result.toString());
                        int errorCode = response.getInt("ErrorCode");
                        String errorMsg = response.getString("ErrorMsg");
                        if (errorCode == 0) {
                            String loginInstance = PreferenceUtil.getInstance().getLoginInstance();
                            JSONObject jsonObject = new JSONObject(loginInstance);
                            JSONObject user = jsonObject.getJSONObject("PublicUserInfo");
                            user.put("UserProfile", new JSONObject(userProfile.toString()));
                            PreferenceUtil.getInstance().setLoginInstance(jsonObject.toString());

                            CacheDataManager.getInstance().getLoginInstance().setUserProfile(userProfile);
                            // Only after the server accepts the save are the typed values stored
                            // as the new reference and all three fields closed.
                            PreferenceUtil.getInstance().setQuickBetValue1(value1);
                            PreferenceUtil.getInstance().setQuickBetValue2(value2);
                            PreferenceUtil.getInstance().setQuickBetValue3(value3);
                            item.setIsEditBtn1Checked(false);
                            item.setIsEditBtn2Checked(false);
                            item.setIsEditBtn3Checked(false);
                            notifyDataSetChanged();
                        } else {
                            // On a server error, a parse error or a network failure the item keeps
                            // its typed values and its open field, so nothing is reverted.
                            showErrorDialog(errorMsg);
                        }
                    } catch (Exception ex) {
                        showErrorDialog("Data Error!");
                    }
                }

                @Override
                public void onApiResponseFail(Exception ex) {
                    AppHelpers.logDebug("SaveQuickBetValue onApiResponseFail: ", ex, TAG);
                    hideProgressDialog();
                    if (!Utils.isNetworkAvailable(mContext)) {
                        showNoConnectionDialog();
                    } else {
                        showErrorDialog(mContext.getString(R.string.info_service_error));
                    }
                }
            });
        } else {
            showErrorDialog("Data Error!");
        }
    }
    //endregion end of <-- save profile -->
    //endregion end of <-- handle event -->

    /**
     * handle data update on switchRow of holder
     */
    static void toggleSwitch(SwitchHolder holder, View view) {
        // Flipping the Switch fires its OnCheckedChangeListener, so tapping the row goes through
        // the same path as touching the switch.
        holder.enableSwitch.setChecked(!holder.enableSwitch.isChecked());
    }

    //region <-- calculatorView -->
    static void toggleEnableSwitch(QuickBetHolder holder, View view) {
        // Tapping the quick-bet title flips the enable Switch, which then runs onEnableChecked.
        holder.enableSwitch.setChecked(!holder.enableSwitch.isChecked());
    }

    /**
     * Each keypad key sends its own digit string to updateInputStake; the view argument is not
     * read.
     */
    private void pressDigit1(QuickBetItem item, View view) {
        updateInputStake(item, "1");
    }

    private void pressDigit2(QuickBetItem item, View view) {
        updateInputStake(item, "2");
    }

    private void pressDigit3(QuickBetItem item, View view) {
        updateInputStake(item, "3");
    }

    private void pressDigit4(QuickBetItem item, View view) {
        updateInputStake(item, "4");
    }

    private void pressDigit5(QuickBetItem item, View view) {
        updateInputStake(item, "5");
    }

    private void pressDigit6(QuickBetItem item, View view) {
        updateInputStake(item, "6");
    }

    private void pressDigit7(QuickBetItem item, View view) {
        updateInputStake(item, "7");
    }

    private void pressDigit8(QuickBetItem item, View view) {
        updateInputStake(item, "8");
    }

    private void pressDigit9(QuickBetItem item, View view) {
        updateInputStake(item, "9");
    }

    private void pressDigit0(QuickBetItem item, View view) {
        updateInputStake(item, "0");
    }

    private void pressDelete(QuickBetItem item, View view) {
        updateInputStake(item, "Del");
    }

    /**
     * Static forms that forward keypad presses to the given adapter's instance methods.
     */
    static void pressDigit1(BettingSettingListAdapter adapter, QuickBetItem item, View view) {
        adapter.pressDigit1(item, view);
    }

    static void pressDigit2(BettingSettingListAdapter adapter, QuickBetItem item, View view) {
        adapter.pressDigit2(item, view);
    }

    static void pressDigit3(BettingSettingListAdapter adapter, QuickBetItem item, View view) {
        adapter.pressDigit3(item, view);
    }

    static void pressDigit4(BettingSettingListAdapter adapter, QuickBetItem item, View view) {
        adapter.pressDigit4(item, view);
    }

    static void pressDigit5(BettingSettingListAdapter adapter, QuickBetItem item, View view) {
        adapter.pressDigit5(item, view);
    }

    static void pressDigit6(BettingSettingListAdapter adapter, QuickBetItem item, View view) {
        adapter.pressDigit6(item, view);
    }

    static void pressDigit7(BettingSettingListAdapter adapter, QuickBetItem item, View view) {
        adapter.pressDigit7(item, view);
    }

    static void pressDigit8(BettingSettingListAdapter adapter, QuickBetItem item, View view) {
        adapter.pressDigit8(item, view);
    }

    static void pressDigit9(BettingSettingListAdapter adapter, QuickBetItem item, View view) {
        adapter.pressDigit9(item, view);
    }

    static void pressDigit0(BettingSettingListAdapter adapter, QuickBetItem item, View view) {
        adapter.pressDigit0(item, view);
    }

    static void pressDelete(BettingSettingListAdapter adapter, QuickBetItem item, View view) {
        adapter.pressDelete(item, view);
    }
    //endregion end of <-- calculatorView -->

    //region <-- sub class -->
    //region <-- ListItem -->
    public abstract static class ListItem {
        /**
         * View-type codes returned by getType and used by getItemViewType and onCreateViewHolder.
         * They are separate from settingType.
         */
        public static final int NORMAL = 0;
        public static final int VALUE = 1;
        public static final int SWITCH = 2;
        public static final int QUICK_BET = 3;
        public String titleStr;
        public int settingType;

        public ListItem(int type) {
            settingType = type;
            // A setting code with no entry in settingListTitleMap gets an empty title instead of
            // null.
            titleStr = ConstantUtil.settingListTitleMap.getOrDefault(type, "");
        }

        public abstract int getType();

        public int getSettingType() {
            return settingType;
        }

        public String getTitleStr() {
            return titleStr;
        }
    }
    //endregion end of <-- ListItem -->

    //region <-- QuickBetItem -->
    public class QuickBetItem extends ListItem {
        /**
         * Text of the three stake fields. It is loaded from preferences, changed by the keypad,
         * and saved only through the Done key.
         */
        private String editTxt1Str;
        private String editTxt2Str;
        private String editTxt3Str;
        /**
         * Which field the keypad is editing. The edit-button handlers keep at most one of these
         * true, and the keypad is visible only while one is.
         */
        private boolean isEditBtn1Checked;
        private boolean isEditBtn2Checked;
        private boolean isEditBtn3Checked;
        private boolean isEnable;
        /**
         * Error text for the fields. handleQuickBet shows it once and then clears it, so it lasts
         * for a single bind.
         */
        private String errorMsg;

        /**
         * Flag values that begin the quick-bet stake string sent in the user profile.
         */
        public static final String QUICK_BET_ENABLE = "2";
        public static final String QUICK_BET_DISABLE = "1";
        /**
         * Upper limit for any single stake field; addInputStake clamps input above it to this
         * value.
         */
        public static final int MAX_INPUT_VALUE = 999999999;

        public QuickBetItem(int type) {
            super(type);
            // Loads both the enable flag and the field values from preferences, so a new item
            // always starts with no field selected and no error.
            syncData();
        }

        public void syncData() {
            syncEnable();
            syncValueData();
        }

        /**
         * Resets the fields to the stored values and clears the selection and the error. A
         * successful enable save calls it too.
         */
        public void syncValueData() {
            editTxt1Str = PreferenceUtil.getInstance().getQuickBetValue1();
            editTxt2Str = PreferenceUtil.getInstance().getQuickBetValue2();
            editTxt3Str = PreferenceUtil.getInstance().getQuickBetValue3();
            isEditBtn1Checked = false;
            isEditBtn2Checked = false;
            isEditBtn3Checked = false;
            errorMsg = "";
        }

        public void setErrorMsg(String msg) {
            errorMsg = msg;
            // Only a non-empty message starts the timer: any pending refresh is cancelled first,
            // so at most one refresh is queued and it fires ten seconds after the latest error.
            if (!msg.isEmpty()) {
                stopHandler();
                mHandler.postDelayed(mRefreshRunnable, 1000 * 10);
            }
        }

        public void syncEnable() {
            // Reads the customize-quick-bet preference, the same value that updateEnableQuickBet
            // compares against.
            isEnable = PreferenceUtil.getInstance().getIsCustomizeQuickBet();
        }

        public String getEditTxt1Str() {
            return editTxt1Str;
        }

        public String getEditTxt2Str() {
            return editTxt2Str;
        }

        public String getEditTxt3Str() {
            return editTxt3Str;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public boolean getIsEditBtn1Checked() {
            return isEditBtn1Checked;
        }

        public boolean getIsEditBtn2Checked() {
            return isEditBtn2Checked;
        }

        public boolean getIsEditBtn3Checked() {
            return isEditBtn3Checked;
        }

        public boolean getIsEnable() {
            return isEnable;
        }

        public void setEditTxt1Str(String editTxt1Str) {
            this.editTxt1Str = editTxt1Str;
        }

        public void setEditTxt2Str(String editTxt2Str) {
            this.editTxt2Str = editTxt2Str;
        }

        public void setEditTxt3Str(String editTxt3Str) {
            this.editTxt3Str = editTxt3Str;
        }

        public void setIsEditBtn1Checked(boolean isEditBtn1Checked) {
            this.isEditBtn1Checked = isEditBtn1Checked;
        }

        public void setIsEditBtn2Checked(boolean isEditBtn2Checked) {
            this.isEditBtn2Checked = isEditBtn2Checked;
        }

        public void setIsEditBtn3Checked(boolean isEditBtn3Checked) {
            this.isEditBtn3Checked = isEditBtn3Checked;
        }

        public void setIsEnable(boolean isEnable) {
            this.isEnable = isEnable;
        }

        @Override
        public int getType() {
            return QUICK_BET;
        }
    }
    //endregion end of <-- QuickBetItem -->

    //region <-- ValueItem -->
    public class ValueItem extends ListItem {
        private String valueStr;

        public ValueItem(int type) {
            super(type);
            syncValueData();
        }

        public void syncValueData() {
            // Only setting 0 has a value: the name of the stored odds type from oddsTypeMap, or an
            // empty string if the type is not mapped. Any other setting shows no value.
            if (settingType == 0) {
                int oddsType = PreferenceUtil.getInstance().getOddsType();
                valueStr = ConstantUtil.oddsTypeMap.getOrDefault(oddsType, "");
            } else {
                valueStr = "";
            }
        }

        public String getValueStr() {
            return valueStr;
        }

        @Override
        public int getType() {
            return VALUE;
        }
    }
    //endregion end of <-- ValueItem -->

    //region <-- SwitchItem -->
    public class SwitchItem extends ListItem {
        private boolean isChecked;

        public SwitchItem(int type) {
            super(type);
            syncIsChecked();
        }

        public void syncIsChecked() {
            // Only setting 2 is backed by the accept-better-odds preference; a switch row for any
            // other setting starts unchecked.
            if (settingType == 2) {
                isChecked = PreferenceUtil.getInstance().getAcceptBetterOdds();
            } else {
                isChecked = false;
            }
        }

        public boolean getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        @Override
        public int getType() {
            return SWITCH;
        }
    }
    //endregion end of <-- SwitchItem -->

    //region <-- NormalItem -->
    public class NormalItem extends ListItem {
        public NormalItem(int type) {
            super(type);
        }

        @Override
        public int getType() {
            return NORMAL;
        }
    }
    //endregion end of <-- NormalItem -->
    //endregion end of <-- sub class -->

    public interface onItemClick {
        /**
         * Receives the settingType of the normal or value row that was tapped.
         */
        void OnItemClick(int type);
    }

    public void setOnItemClickListener(onItemClick listener) {
        // Must be called before a normal or value row is tapped, since the click handlers read
        // this reference directly.
        mOnItemClickListener = new WeakReference<>(listener);
    }

    //region <-- adapterDataOperation -->
    /**
     * refresh dataItem on ValueRow of holder
     */
    public void refreshValueData() {
        // Re-reads each value row from preferences, then rebinds the whole list so the new text is
        // shown.
        for (ListItem item : mDataList) {
            if (item.getType() == ListItem.VALUE) {
                ((ValueItem) item).syncValueData();
            }
        }
        notifyDataSetChanged();
    }

    public void stopHandler() {
        // removeCallbacksAndMessages(null) clears everything queued on this handler, so after this
        // call no refresh is pending.
        mHandler.removeCallbacks(mRefreshRunnable);
        mHandler.removeCallbacksAndMessages(null);
    }
    //endregion end of <-- adapterDataOperation -->

    //region <-- handleEvent -->
    private void handleBtnEvent(QuickBetItem item, QuickBetHolder holder) {
        // Listeners are reattached on every bind, so each lambda captures the item for the current
        // position and not one left over from a recycled holder.
        holder.enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onEnableChecked(item, buttonView, isChecked));
        holder.titleView.setOnClickListener(view -> toggleEnableSwitch(holder, view));
        holder.editBtn1.setOnCheckedChangeListener((buttonView, isChecked) -> onEditBtn1Checked(item, buttonView, isChecked));
        holder.editBtn2.setOnCheckedChangeListener((buttonView, isChecked) -> onEditBtn2Checked(item, buttonView, isChecked));
        // Same rule as onEditBtn1Checked and onEditBtn2Checked: the buttons respond only while
        // quick bet is on, and checking this field clears the other two.
        holder.editBtn3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!item.getIsEnable()) {
                return;
            }
            // The equality guard makes the setChecked calls in handleQuickBet no-ops, because by
            // then the item already holds that state.
            if (item.getIsEditBtn3Checked() != isChecked) {
                item.setIsEditBtn3Checked(isChecked);
                if (isChecked) {
                    item.setIsEditBtn1Checked(false);
                    item.setIsEditBtn2Checked(false);
                }
                notifyDataSetChanged();
            }
        });
        // All keypad keys act on the active field of this item; Done validates the fields and
        // saves them.
        holder.calculatorBtn1.setOnClickListener(view -> pressDigit1(item, view));
        holder.calculatorBtn2.setOnClickListener(view -> pressDigit2(item, view));
        holder.calculatorBtn3.setOnClickListener(view -> pressDigit3(item, view));
        holder.calculatorBtn4.setOnClickListener(view -> pressDigit4(item, view));
        holder.calculatorBtn5.setOnClickListener(view -> pressDigit5(item, view));
        holder.calculatorBtn6.setOnClickListener(view -> pressDigit6(item, view));
        holder.calculatorBtn7.setOnClickListener(view -> pressDigit7(item, view));
        holder.calculatorBtn8.setOnClickListener(view -> pressDigit8(item, view));
        holder.calculatorBtn9.setOnClickListener(view -> pressDigit9(item, view));
        holder.calculatorBtn0.setOnClickListener(view -> pressDigit0(item, view));
        holder.calculatorDelBtn.setOnClickListener(view -> pressDelete(item, view));
        holder.calculatorDoneBtn.setOnClickListener(view -> onConfirmQuickBetClick(item, view));
    }

    /**
     * handle dialog show / progress show hide
     */
    private void hideProgressDialog() {
        // These dialog helpers act only when the adapter was built with a BaseActivity context;
        // with any other context no progress or error dialog appears.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).hideProgressDialog();
        }
    }

    private void showNoConnectionDialog() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showErrorMessageAlertDialog("", mContext.getString(R.string.str_err_msg_net), false, "NOCONNECTION");
        }
    }

    private void showErrorDialog(String message) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showErrorMessageAlertDialog("", message, false, "ALERT");
        }
    }

    private void showNonCancelableProgress() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showNonCancelableProgress();
        }
    }
    //endregion end of <-- handleEvent -->

    //region <-- bind data -->
    private void handleQuickBet(QuickBetItem item, QuickBetHolder holder) {
        holder.titleTxt.setText(item.getTitleStr());
        // The checked states are set before handleBtnEvent replaces the listeners, so they fire
        // the listeners from the previous bind; the equality guards in those handlers stop them
        // from acting twice.
        holder.enableSwitch.setChecked(item.getIsEnable());
        // When quick bet is off, the divider and the whole edit area are hidden.
        holder.divider.setVisibility(item.getIsEnable() ? View.VISIBLE : View.GONE);
        holder.editView.setVisibility(item.getIsEnable() ? View.VISIBLE : View.GONE);
        holder.editTxt1.setText(item.getEditTxt1Str());
        holder.editTxt2.setText(item.getEditTxt2Str());
        holder.editTxt3.setText(item.getEditTxt3Str());
        holder.editBtn1.setChecked(item.getIsEditBtn1Checked());
        holder.editBtn2.setChecked(item.getIsEditBtn2Checked());
        holder.editBtn3.setChecked(item.getIsEditBtn3Checked());
        // The keypad is shown only while one of the three fields is selected.
        holder.calculatorLayout.setVisibility((item.getIsEditBtn1Checked() || item.getIsEditBtn2Checked() || item.getIsEditBtn3Checked()) ? View.VISIBLE : View.GONE);
        // Shows the current error once. An empty error cancels any pending refresh. The error is
        // then cleared, so the ten-second refresh posted by setErrorMsg rebinds the row without
        // it.
        holder.editErrorTipTxt.setVisibility(item.getErrorMsg().isEmpty() ? View.GONE : View.VISIBLE);
        holder.editErrorTipTxt.setText(item.getErrorMsg());
        if (item.getErrorMsg().isEmpty()) {
            stopHandler();
        }
        item.setErrorMsg("");
        handleBtnEvent(item, holder);
    }

    private void handleData(SwitchHolder holder, SwitchItem item) {
        holder.titleTxt.setText(item.getTitleStr());
        // As in handleQuickBet, setChecked runs before the new listener is attached.
        // onSwitchItemChecked returns early when the item already matches.
        holder.enableSwitch.setChecked(item.getIsChecked());
        holder.enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchItemChecked(item, buttonView, isChecked));
        holder.itemView.setOnClickListener(view -> toggleSwitch(holder, view));
    }

    private void handleValue(ValueHolder holder, ValueItem item) {
        holder.titleTxt.setText(item.getTitleStr());
        holder.valueTxt.setText(item.getValueStr());
        holder.itemView.setOnClickListener(view -> onValueItemClick(item, view));
    }

    private void handleNormal(NormalHolder holder, NormalItem item) {
        holder.titleTxt.setText(item.getTitleStr());
        holder.itemView.setOnClickListener(view -> onNormalItemClick(item, view));
    }

    //region <-- event done -->
    private void onConfirmQuickBetClick(QuickBetItem item, View view) {
        // All three fields must hold a value other than "0". For example, 0, 50 and 100 gives the
        // empty-field error and no save.
        if (item.getEditTxt1Str().isEmpty() || item.getEditTxt2Str().isEmpty() || item.getEditTxt3Str().isEmpty()
                || item.getEditTxt1Str().equalsIgnoreCase("0") || item.getEditTxt2Str().equalsIgnoreCase("0") || item.getEditTxt3Str().equalsIgnoreCase("0")) {
            item.setErrorMsg(mContext.getString(R.string.str_msg_the_field_is_empty));
            notifyDataSetChanged();
        } else {
            updateQuickBetValue(item);
        }
    }

    private void onEnableChecked(QuickBetItem item, CompoundButton view, boolean isChecked) {
        // Ignores the callback when the item already has this state, as happens when a rebind or a
        // revert calls setChecked.
        if (item.getIsEnable() == isChecked) {
            return;
        }
        item.setIsEnable(isChecked);
        // The edit area is shown or hidden at once, before the save result arrives.
        // updateEnableQuickBet reverts it if the save fails.
        notifyDataSetChanged();
        updateEnableQuickBet(item);
    }

    private void onEditBtn1Checked(QuickBetItem item, CompoundButton view, boolean isChecked) {
        if (!item.getIsEnable()) {
            return;
        }
        // Acts only on a real change. Checking this field unchecks the other two, while unchecking
        // it closes the keypad if no field is left selected.
        if (item.getIsEditBtn1Checked() != isChecked) {
            item.setIsEditBtn1Checked(isChecked);
            if (isChecked) {
                item.setIsEditBtn2Checked(false);
                item.setIsEditBtn3Checked(false);
            }
            notifyDataSetChanged();
        }
    }

    private void onEditBtn2Checked(QuickBetItem item, CompoundButton view, boolean isChecked) {
        if (!item.getIsEnable()) {
            return;
        }
        if (item.getIsEditBtn2Checked() != isChecked) {
            item.setIsEditBtn2Checked(isChecked);
            if (isChecked) {
                item.setIsEditBtn1Checked(false);
                item.setIsEditBtn3Checked(false);
            }
            notifyDataSetChanged();
        }
    }

    private void onSwitchItemChecked(SwitchItem item, CompoundButton buttonView, boolean isChecked) {
        // Stores the new state on the item first. Only setting 2 is saved to the server; other
        // switch rows just keep the toggle in the model.
        if (item.getIsChecked() == isChecked) {
            return;
        }
        item.setIsChecked(isChecked);
        if (item.getSettingType() == 2) {
            updateAcceptBetterOdds(item);
        }
    }

    private void onNormalItemClick(NormalItem item, View view) {
        // Passes the row's settingType and not its position, so the listener does not depend on
        // the list order.
        if (mOnItemClickListener.get() != null) {
            mOnItemClickListener.get().OnItemClick(item.getSettingType());
        }
    }

    private void onValueItemClick(ValueItem item, View view) {
        if (mOnItemClickListener.get() != null) {
            mOnItemClickListener.get().OnItemClick(item.getSettingType());
        }
    }

    /**
     * Static forms that forward row events to the given adapter's instance handlers.
     */
    static void onConfirmQuickBetClick(BettingSettingListAdapter adapter, QuickBetItem item, View view) {
        adapter.onConfirmQuickBetClick(item, view);
    }

    static void onEnableChecked(BettingSettingListAdapter adapter, QuickBetItem item, CompoundButton view, boolean isChecked) {
        adapter.onEnableChecked(item, view, isChecked);
    }

    static void onEditBtn1Checked(BettingSettingListAdapter adapter, QuickBetItem item, CompoundButton view, boolean isChecked) {
        adapter.onEditBtn1Checked(item, view, isChecked);
    }

    static void onEditBtn2Checked(BettingSettingListAdapter adapter, QuickBetItem item, CompoundButton view, boolean isChecked) {
        adapter.onEditBtn2Checked(item, view, isChecked);
    }

    static void onSwitchItemChecked(BettingSettingListAdapter adapter, SwitchItem item, CompoundButton buttonView, boolean isChecked) {
        adapter.onSwitchItemChecked(item, buttonView, isChecked);
    }

    static void onNormalItemClick(BettingSettingListAdapter adapter, NormalItem item, View view) {
        adapter.onNormalItemClick(item, view);
    }

    static void onValueItemClick(BettingSettingListAdapter adapter, ValueItem item, View view) {
        adapter.onValueItemClick(item, view);
    }
    //endregion end of <-- event done -->
    //endregion end of <-- bind data -->

    //region <-- holder class -->
    //region <-- NormalHolder -->
    public static class NormalHolder extends RecyclerView.ViewHolder {
        public TextView titleTxt;

        /**
         * Normal, value and switch rows share one layout, so each holder shows the views its row
         * kind needs and hides the others once, when it is created.
         */
        public NormalHolder(View view) {
            super(view);
            titleTxt = view.findViewById(R.id.titleTxt);
            titleTxt.setVisibility(View.VISIBLE);
            view.findViewById(R.id.valueTxt).setVisibility(View.GONE);
            view.findViewById(R.id.arrowImg).setVisibility(View.VISIBLE);
            view.findViewById(R.id.enableSwitch).setVisibility(View.GONE);
        }
    }
    //endregion end of <-- NormalHolder -->

    //region <-- ValueHolder -->
    public static class ValueHolder extends RecyclerView.ViewHolder {
        public TextView titleTxt;
        public TextView valueTxt;

        public ValueHolder(View view) {
            super(view);
            titleTxt = view.findViewById(R.id.titleTxt);
            valueTxt = view.findViewById(R.id.valueTxt);
            titleTxt.setVisibility(View.VISIBLE);
            valueTxt.setVisibility(View.VISIBLE);
            view.findViewById(R.id.arrowImg).setVisibility(View.VISIBLE);
            view.findViewById(R.id.enableSwitch).setVisibility(View.GONE);
        }
    }
    //endregion end of <-- ValueHolder -->

    //region <-- SwitchHolder -->
    public static class SwitchHolder extends RecyclerView.ViewHolder {
        public TextView titleTxt;
        public Switch enableSwitch;

        public SwitchHolder(View view) {
            super(view);
            titleTxt = view.findViewById(R.id.titleTxt);
            enableSwitch = view.findViewById(R.id.enableSwitch);
            titleTxt.setVisibility(View.VISIBLE);
            enableSwitch.setVisibility(View.VISIBLE);
            view.findViewById(R.id.valueTxt).setVisibility(View.GONE);
            view.findViewById(R.id.arrowImg).setVisibility(View.GONE);
        }
    }
    //endregion end of <-- SwitchHolder -->

    //region <-- QuickBetHolder -->
    public static class QuickBetHolder extends RecyclerView.ViewHolder {
        public ViewGroup titleView;
        public TextView titleTxt;
        public Switch enableSwitch;
        public View divider;
        public ViewGroup editView;
        public TextView editTxt1;
        public TextView editTxt2;
        public TextView editTxt3;
        public ToggleButton editBtn1;
        public ToggleButton editBtn2;
        public ToggleButton editBtn3;
        public ViewGroup calculatorLayout;
        public Button calculatorBtn1;
        public Button calculatorBtn2;
        public Button calculatorBtn3;
        public Button calculatorBtn4;
        public Button calculatorBtn5;
        public Button calculatorBtn6;
        public Button calculatorBtn7;
        public Button calculatorBtn8;
        public Button calculatorBtn9;
        public Button calculatorBtn0;
        public ImageButton calculatorDelBtn;
        public Button calculatorDoneBtn;
        public TextView editErrorTipTxt;

        public QuickBetHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.titleView);
            titleTxt = view.findViewById(R.id.titleTxt);
            enableSwitch = view.findViewById(R.id.enableSwitch);
            divider = view.findViewById(R.id.divider);
            editView = view.findViewById(R.id.editView);
            editTxt1 = view.findViewById(R.id.editTxt1);
            editTxt2 = view.findViewById(R.id.editTxt2);
            editTxt3 = view.findViewById(R.id.editTxt3);
            editBtn1 = view.findViewById(R.id.editBtn1);
            editBtn2 = view.findViewById(R.id.editBtn2);
            editBtn3 = view.findViewById(R.id.editBtn3);
            calculatorLayout = view.findViewById(R.id.calculatorLayout);
            calculatorBtn1 = view.findViewById(R.id.calculatorBtn1);
            calculatorBtn2 = view.findViewById(R.id.calculatorBtn2);
            calculatorBtn3 = view.findViewById(R.id.calculatorBtn3);
            calculatorBtn4 = view.findViewById(R.id.calculatorBtn4);
            calculatorBtn5 = view.findViewById(R.id.calculatorBtn5);
            calculatorBtn6 = view.findViewById(R.id.calculatorBtn6);
            calculatorBtn7 = view.findViewById(R.id.calculatorBtn7);
            calculatorBtn8 = view.findViewById(R.id.calculatorBtn8);
            calculatorBtn9 = view.findViewById(R.id.calculatorBtn9);
            calculatorBtn0 = view.findViewById(R.id.calculatorBtn0);
            calculatorDelBtn = view.findViewById(R.id.calculatorDelBtn);
            calculatorDoneBtn = view.findViewById(R.id.calculatorDoneBtn);
            editErrorTipTxt = view.findViewById(R.id.editErrorTipTxt);
        }
    }
    //endregion end of <-- QuickBetHolder -->
    //endregion end of --> holder class <--

    //region <-- RecyclerViewAdapter -->
    @Override
    public int getItemViewType(int position) {
        // Returns the ListItem type constant, which onCreateViewHolder and onBindViewHolder both
        // rely on.
        return mDataList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inf = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The quick-bet row has its own layout; the other three kinds inflate the shared row
        // layout.
        if (viewType == ListItem.QUICK_BET) {
            View view = inf.inflate(R.layout.betting_setting_item_quick_bet, parent, false);
            return new QuickBetHolder(view);
        } else {
            View view = inf.inflate(R.layout.betting_setting_item, parent, false);
            if (viewType == ListItem.VALUE) {
                return new ValueHolder(view);
            } else if (viewType == ListItem.SWITCH) {
                return new SwitchHolder(view);
            } else {
                return new NormalHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below depend on onCreateViewHolder having built the holder class that matches
        // the same view type for this position.
        int itemType = getItemViewType(position);
        if (itemType == ListItem.QUICK_BET) {
            QuickBetHolder h = (QuickBetHolder) holder;
            ListItem item = mDataList.get(position);
            QuickBetItem i = (QuickBetItem) item;
            handleQuickBet(i, h);
        } else if (itemType == ListItem.VALUE) {
            ValueHolder h = (ValueHolder) holder;
            ListItem item = mDataList.get(position);
            ValueItem i = (ValueItem) item;
            handleValue(h, i);
        } else if (itemType == ListItem.SWITCH) {
            SwitchHolder h = (SwitchHolder) holder;
            ListItem item = mDataList.get(position);
            SwitchItem i = (SwitchItem) item;
            handleData(h, i);
        } else {
            NormalHolder h = (NormalHolder) holder;
            ListItem item = mDataList.get(position);
            NormalItem i = (NormalItem) item;
            handleNormal(h, i);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed by initDataList; rows are never added or removed one by one.
        return mDataList.size();
    }
    //endregion end of <-- RecyclerViewAdapter -->
}
