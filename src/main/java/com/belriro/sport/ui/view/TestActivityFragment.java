/*
 * A debug screen that shows the current tokens and the API and push domains from OddsApiManager,
 * and lets the user edit override settings kept as one JSON object in preferences. onCreateView
 * inflates the layout and calls initView, which loads the saved JSON (or starts empty), fills the
 * fields and wires the listeners. The checkbox and spinner listeners write straight into mData.
 * The text fields are read only in saveTestSettings, which then persists the whole object. The
 * copy button reaches copyInfoToClipboard through DispatchClickListener index 23 and
 * invokeCopyInfoToClipboard.
 */
package com.belriro.sport.ui.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.display.DiscoveryClickHandler;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.util.PreferenceUtil;

import org.json.JSONObject;

public class TestActivityFragment extends Fragment {
    private EditText editAPIDomain, editPushDomain, editPushPort;
    private CheckBox chkEnable;
    /**
     * Working copy of the test settings under the keys apiDomain, pushDomain, pushPort, enable and
     * type. Listeners change it only in memory; nothing is stored until saveTestSettings writes
     * the whole object.
     */
    private JSONObject mData;
    private Spinner mSinnerProdUAT;
    /**
     * Set in onCreateView before initView runs, because initView finds every child view through
     * it.
     */
    private View mRootView;
    /**
     * Static, so it works with any activity. A flags value of 0 hides the keyboard whether it was
     * opened implicitly or explicitly.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    private void initView()
    {
        // A null result is replaced by an empty object so that every later has() and put() call
        // works.
        mData = PreferenceUtil.getInstance().getTestInfo();
        if(mData == null)
        {
            mData = new JSONObject();
        }
        TextView txtUserToken = (TextView) mRootView.findViewById(R.id.txt_user_token);
        TextView txtAccessToken = (TextView) mRootView.findViewById(R.id.txt_access_token);
        TextView txtCurrentApi = (TextView) mRootView.findViewById(R.id.txt_current_api_path);
        TextView txtCurrentPush = (TextView) mRootView.findViewById(R.id.txt_current_push);

        // These labels show the live values from OddsApiManager, not the saved overrides being
        // edited below.
        txtUserToken.setText(OddsApiManager.getInstance().getToken());
        txtAccessToken.setText(OddsApiManager.getInstance().getAccessToken());
        txtCurrentApi.setText(OddsApiManager.getInstance().getAPIDomain());
        txtCurrentPush.setText(OddsApiManager.getInstance().getPushDomain());

        editAPIDomain = (EditText) mRootView.findViewById(R.id.edit_api_domain);
        // The hints are display text only and are never written into mData.
        editAPIDomain.setHint("UAT default: https://uat-api.example");

        editPushDomain = (EditText) mRootView.findViewById(R.id.edit_push_domain);
        editPushDomain.setHint("UAT default: uat-push.example");

        editPushPort = (EditText) mRootView.findViewById(R.id.edit_push_port);
        editPushPort.setHint("UAT default: 8400");

        chkEnable = (CheckBox) mRootView.findViewById(R.id.checkbox_enable);
        Button btnSave = (Button) mRootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new MixedClickDispatcher(this, 21));

        //set info
        if(mData.has("apiDomain"))
        {
            try {
                editAPIDomain.setText(mData.getString("apiDomain"));
            }
            catch (Exception ex)
            {

            }
        }
        if(mData.has("pushDomain"))
        {
            try {
                editPushDomain.setText(mData.getString("pushDomain"));
            }
            catch (Exception ex)
            {

            }
        }
        if(mData.has("pushPort"))
        {
            try {
                editPushPort.setText(String.valueOf(mData.getLong("pushPort")));
            }
            catch (Exception ex)
            {

            }
        }

        // Attached before the setChecked calls, so any state change they cause is also copied into
        // mData's enable key through onEnableChanged.
        chkEnable.setOnCheckedChangeListener((buttonView, isChecked) -> onEnableChanged(buttonView, isChecked));
        // Default when enable is missing or is not a boolean, in which case getBoolean throws.
        chkEnable.setChecked(false);
        try {
            if(mData.has("enable")) {
                chkEnable.setChecked(mData.getBoolean("enable"));
            }
        }
        catch (Exception ex)
        {

        }

        Button btnCopy = (Button) mRootView.findViewById(R.id.btn_copy);
        btnCopy.setOnClickListener(new DispatchClickListener(this, 23));
        mSinnerProdUAT = (Spinner) mRootView.findViewById(R.id.spinner_prod_uat);
        // Order matters because the spinner position is stored as type: PROD is 0 and UAT is 1.
        String[] arrs = new String[]{
                "PROD", "UAT"
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, arrs);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSinnerProdUAT.setAdapter(adapter);
        //set selection
        if(mData.has("type"))
        {
            try {
                // Restores the saved position before the selection listener below is attached.
                mSinnerProdUAT.setSelection(mData.getInt("type"));
            }
            catch (Exception ex)
            {

            }
        }
        // Only updates mData in memory; a new type is persisted when saveTestSettings next runs.
        mSinnerProdUAT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //update data
                try {
                    mData.put("type", position);
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //log
        CheckBox chkEnableLog = (CheckBox) mRootView.findViewById(R.id.checkbox_log);
        // Initial state comes from the application's log flag, not from mData. Changes go through
        // CheckedChangeListener index 1 rather than into mData.
        chkEnableLog.setChecked(SasaSportApplication.isProdEnableLog());
        chkEnableLog.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

    }

    /**
     * Exceptions from enableLog, such as a ClassCastException when the host is not a TestActivity,
     * are caught here and go no further.
     */
    private void onEnableLogChanged(CompoundButton buttonView, boolean isChecked)
    {
        try {
            enableLog(isChecked);
        } catch (Exception e) {

        }
    }

    /**
     * Copies the three text fields into mData, then stores the whole object, including enable and
     * type set earlier by listeners, as one JSON string. Example: a port of "8400" stores 8400,
     * while "abc" or an empty field makes Long.valueOf throw NumberFormatException and stores 0.
     */
    private void saveTestSettings(View view)
    {
        try {
            mData.put("apiDomain", editAPIDomain.getText().toString());
            mData.put("pushDomain", editPushDomain.getText().toString());
            try {
                mData.put("pushPort", Long.valueOf(editPushPort.getText().toString()));
            }
            catch (Exception ex)
            {
                mData.put("pushPort", 0);
            }

            // Only this line persists anything. The toast and keyboard hiding come after it, and
            // an exception at any earlier step skips all three.
            PreferenceUtil.getInstance().setTestInfo(mData.toString());
            Toast.makeText(getActivity(), "Save", Toast.LENGTH_LONG).show();
            hideKeyboard(getActivity());

        } catch (Exception e) {

        }
    }

    private void copyInfoToClipboard(View view)
    {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Built from the live OddsApiManager values with one labelled item per line; the same text
        // is echoed in the toast.
        String strInfo = DiscoveryClickHandler.newStringBuilder("UserToken:").append(OddsApiManager.getInstance().getToken()).append("\n AccessToken:" + OddsApiManager.getInstance().getAccessToken()).append("\nApi Domain:" + OddsApiManager.getInstance().getAPIDomain()).append("\nPush Domain:" + OddsApiManager.getInstance().getPushDomain()).toString();
        ClipData clip = ClipData.newPlainText("text", strInfo);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), "Information Copied: \n" + strInfo, Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_test, container, false);
        initView();
        return mRootView;
    }

    // Entry points used by the shared listener classes
    public static void invokeSaveTestSettings(TestActivityFragment fragment, View view) {
        fragment.saveTestSettings(view);
    }

    public static void invokeEnableLogChanged(TestActivityFragment fragment, CompoundButton buttonView, boolean isChecked) {
        fragment.onEnableLogChanged(buttonView, isChecked);
    }

    public static void invokeCopyInfoToClipboard(TestActivityFragment fragment, View view) {
        fragment.copyInfoToClipboard(view);
    }

    private void enableLog(boolean isChecked) {
        // The cast requires the host activity to be a TestActivity; otherwise it throws, and
        // onEnableLogChanged catches the exception.
        TestActivity activity = (TestActivity) getActivity();
        activity.enableLog(isChecked);

    }

    private void onEnableChanged(CompoundButton compoundButton, boolean bChecked)
    {
        //update data
        try {
            mData.put("enable", bChecked);
        } catch (Exception e) {

        }
    }
}
