/*
 * Shows a bottom sheet where the user picks one of twelve avatar images in a four-column grid and
 * saves the choice to the user's profile through UserInfoManager. When the dialog is built, the
 * stored selection is read into mSelId. Item taps toggle mSelId and rebuild the adapter list.
 * Confirm either dismisses, when nothing changed, or sends a SaveProfile request. On success, the
 * new profile is written into the stored login JSON and the in-memory cache, the selection is
 * persisted, the listener is told, and the sheet closes. Progress and error UI go through the
 * hosting activity only when it is a BaseActivity.
 */
package com.belriro.sport.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cymevia.sdk.lib.api.UserInfoManager;
import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;
import com.cymevia.sdk.lib.api.model.pmodel.UserProfile;
import com.belriro.sport.R;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.ui.view.adapter.AvatarSelectListAdapter;
import com.belriro.sport.ui.view.holder.AvatarSelectInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;

import app.display.DisplayHelper;
import app.display.AppHelpers;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class AvatarSelectBottomSheetDialog extends BottomSheetDialogFragment {
    
    public static String TAG = "AvatarSelectBottomSheetDialog";
    
    private RecyclerView avatarRecyclerView;
    private AvatarSelectListAdapter avatarSelectListAdapter;
    private TextView confirmBtn;
    /**
     * Currently highlighted avatar number, 1 to 12, with 0 meaning none. It is compared with the
     * stored selection to decide whether confirm must save.
     */
    private int mSelId = 0;
    private AvatarSelectListener listener;
    
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        
        // The cast relies on BottomSheetDialogFragment building a BottomSheetDialog. The custom
        // layout is set as the dialog's content here, so the views exist before initView looks
        // them up.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_bottom, null);
        dialog.setContentView(view);
        mSelId = PreferenceUtil.getInstance().getAvatarSel();
        initView(view);
        return dialog;
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    public void setListener(AvatarSelectListener listener) {
        this.listener = listener;
    }
    
    private void initView(View view) {
        confirmBtn = (TextView) view.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new DispatchClickListener(this, 0));
        
        avatarRecyclerView = (RecyclerView) view.findViewById(R.id.avatarRecyclerView);
        avatarRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        avatarSelectListAdapter = new AvatarSelectListAdapter(getContext(), getAvatarImg(PreferenceUtil.getInstance().getAvatarSel()));
        avatarRecyclerView.setAdapter(avatarSelectListAdapter);
        avatarSelectListAdapter.setOnItemClickListener(new MultiCallbackListener(this, 1));
        
    }
    
    private void runConfirmClick(View view) {
        // An unchanged selection closes the sheet without any network request.
        if (PreferenceUtil.getInstance().getAvatarSel() != mSelId) {
            syncAvatarToServer();
        } else {
            dismiss();
        }
    }
    
    private void runAvatarItemClick(int avatarId) {
        if (mSelId == avatarId) {
            // Tapping the highlighted avatar again clears the selection. With mSelId 5, a tap on 5
            // gives 0 and a tap on 3 gives 3. Confirming 0 against a stored 5 still triggers a
            // save.
            mSelId = 0;
        } else {
            mSelId = avatarId;
        }
        // The whole twelve-item list is rebuilt so that exactly the new selection, or none, is
        // marked.
        avatarSelectListAdapter.setDataAndRefresh(getAvatarImg(mSelId));
    }
    
    // Entry points used by the listener classes set up in initView
    public static void dispatchConfirmClick(AvatarSelectBottomSheetDialog dialog, View view) {
        dialog.runConfirmClick(view);
    }
    
    public static void dispatchAvatarItemClick(AvatarSelectBottomSheetDialog dialog, int avatarId) {
        dialog.runAvatarItemClick(avatarId);
    }
    
    
    private void syncAvatarToServer() {
        // The profile sent to the server is built from the cached profile's string form. The cache
        // itself is only replaced in the success branch below.
        final UserProfile userProfile = UserProfile.newFromJsonString(CacheDataManager.getInstance().getLoginInstance().getUserProfile().toString());
        // Anything outside 1 to 12 is saved as 0. For example, 13 becomes 0.
        if ((mSelId < 1) || (mSelId > 12)) {
            mSelId = 0;
        }
        
        if (userProfile != null) {
            Log.d(TAG, "SaveProfile: " + userProfile.toString());
            // This progress is non-cancelable, so each callback path that runs while the activity
            // is alive hides it again.
            showNonCancelableProgress();
            userProfile.setThumbnailIdx(mSelId);
            UserInfoManager.getInstance(getActivity()).SaveProfile(userProfile, new OnApiResponseListener() {
                @Override
                public void onApiResponseFail(Exception exception) {
                    AppHelpers.logDebug("SaveProfile onApiResponseFail: ", exception, TAG);
                    // The response can arrive after the activity is gone, so UI work is skipped in
                    // that case.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        hideProgressDialog();
                        // A failure is reported as a connection problem when the network is down,
                        // otherwise as a generic service error.
                        if (!Utils.isNetworkAvailable(getContext())) {
                            showNoConnectionDialog();
                        } else {
                            showErrorDialog(getString(R.string.info_service_error));
                        }
                    }
                }
                
                @Override
                public void onApiResponseSuccess(Object result) {
                    DisplayHelper.logDebugWithObject("SaveProfile onApiResponseSuccess: ", result, TAG);
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        hideProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // A reply without ErrorCode or ErrorMsg throws here and ends in the
                            // "Data Error!" dialog below.
                            int ErrorCode = jsonObject.getInt("ErrorCode");
                            String ErrorMsg = jsonObject.getString("ErrorMsg");
                            if (ErrorCode == 0) {
                                
                                // The stored login JSON gets the new profile under
                                // PublicUserInfo.UserProfile, so the persisted login and the cache
                                // agree. A missing PublicUserInfo key throws and is reported as a
                                // data error.
                                String sharedPreferencesString = PreferenceUtil.getInstance().getLoginInstance();
                                JSONObject preferencesJsonObject = new JSONObject(sharedPreferencesString);
                                JSONObject publicInfo = preferencesJsonObject.getJSONObject("PublicUserInfo");
                                publicInfo.put("UserProfile", new JSONObject(userProfile.toString()));
                                PreferenceUtil.getInstance().setLoginInstance(preferencesJsonObject.toString());
                                CacheDataManager.getInstance().getLoginInstance().setUserProfile(userProfile);
                                changeAvatar();
                                
                            } else {
                                showErrorDialog(ErrorMsg);
                            }
                            
                        } catch (Exception ex) {
                            showErrorDialog("Data Error!");
                        }
                    }
                }
            });
        } else {
            showErrorDialog("Data Error!");
        }
    }
    
    private void changeAvatar() {
        PreferenceUtil.getInstance().setAvatarSel(mSelId);
        // setListener must be called before a save can succeed, because the listener is used here
        // without a check.
        listener.onResult(mSelId);
        Toast toast = Toast.makeText(getActivity(), R.string.str_msg_the_avatar_has_been_updated, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        dismiss();
    }
    
    public interface AvatarSelectListener {
        void onResult(int avatarSelId);
    }
    
    /**
     * Builds avatars 1 to 12, each using the drawable named img_avatar_N. Only the item whose
     * number equals sel is marked. With sel 3 only the third is marked, and with sel 0 none is.
     */
    private ArrayList<AvatarSelectInfo> getAvatarImg(int sel) {
        ArrayList<AvatarSelectInfo> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            list.add(new AvatarSelectInfo(i, ConstantUtil.getResId("img_avatar_" + i, R.drawable.class), i == sel));
        }
        return list;
    }
    
    /**
     * Like the other UI helpers below, this does nothing when the host activity is missing,
     * destroyed or not a BaseActivity.
     */
    private void showErrorDialog(String msg) {
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed() && activity instanceof BaseActivity) {
            
            ((BaseActivity) activity).showErrorMessageAlertDialog("", msg, false, "ALERT");
        }
    }
    
    private void showNoConnectionDialog() {
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed() && activity instanceof BaseActivity) {
            
            ((BaseActivity) activity).showErrorMessageAlertDialog("", getString(R.string.str_err_msg_net), false, "NOCONNECTION");
        }
    }
    
    private void showNonCancelableProgress() {
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed() && activity instanceof BaseActivity) {
            
            ((BaseActivity) activity).showNonCancelableProgress();
        }
    }
    
    private void hideProgressDialog() {
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed() && activity instanceof BaseActivity) {
            
            ((BaseActivity) activity).hideProgressDialog();
        }
    }
}
