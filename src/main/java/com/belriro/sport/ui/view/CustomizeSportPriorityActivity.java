/*
 * Lets the user reorder sport type ids by dragging rows up and down, and saves the new order to
 * the user profile on leaving the screen. getSportOrdersArrayList parses the comma-separated order
 * from the cached profile into Integers. The drag callbacks swap entries in the adapter's list.
 * onBackPressed compares that list with the one read at start; if they differ, it rebuilds the
 * string, saves it through UserInfoManager, and on success updates the stored login JSON and the
 * cache. It then refreshes the menu order and finishes, and it closes at once when the lists are
 * equal.
 */
package com.belriro.sport.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.display.AppHelpers;
import app.display.DisplayHelper;

import com.cymevia.sdk.lib.api.UserInfoManager;
import com.cymevia.sdk.lib.api.model.pmodel.UserProfile;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.ui.view.adapter.SportPriorityListAdapter;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class CustomizeSportPriorityActivity extends BaseActivity {

    /**
     * Only non-numeric token the order string may hold that parsing keeps; every other non-integer
     * entry is dropped.
     */
    public static final String SPORT_TYPE_18X = "18X";
    /**
     * Integer the "18X" token becomes inside the list so the list stays all Integers;
     * onBackPressed turns it back into "18X" before saving.
     */
    public static final int SPORT_TYPE_18X_TRANSFORM = -1;

    private static String TAG = CustomizeSportPriorityActivity.class.getSimpleName();
    private Context mContext;

    private RecyclerView recyclerView;
    private SportPriorityListAdapter adapter;

    /**
     * Order as read when the screen opened; onBackPressed compares it with equals against the
     * adapter's list to decide whether anything must be saved.
     */
    private ArrayList<Integer> originalSportPriority;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_sport_priority);
        Tools.setStatusBarGradiant(this);
        mContext = this;
        initView();
    }

    private void initView() {
        TextView title = findViewById(R.id.titleTxt);
        title.setText(R.string.str_title_sports_order);

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this::onBackClick);

        recyclerView = findViewById(R.id.sportList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // The same list object is handed to the adapter, and the drag callbacks reorder the
        // adapter's list.
        originalSportPriority = getSportOrdersArrayList();
        adapter = new SportPriorityListAdapter(originalSportPriority);
        recyclerView.setAdapter(adapter);

        // Only vertical drags are enabled and swipe flags are 0, so onSwiped is never triggered
        // and can stay empty.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(
                new ItemTouchHelper.Callback() {
                    @Override
                    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                                @NonNull RecyclerView.ViewHolder viewHolder) {
                        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                        final int swipeFlags = 0;
                        return makeMovementFlags(dragFlags, swipeFlags);
                    }

                    @Override
                    public boolean onMove(@NonNull RecyclerView recyclerView,
                                          @NonNull RecyclerView.ViewHolder fromViewHolder,
                                          @NonNull RecyclerView.ViewHolder toViewHolder) {

                        // A long drag arrives as a series of single-step moves, each swapping two
                        // neighbours. Example: dragging row 0 to row 2 gives swap(0,1) then
                        // swap(1,2), so [5,7,9] becomes [7,9,5], matching what is shown.
                        final int fromPos = fromViewHolder.getAdapterPosition();
                        final int toPos = toViewHolder.getAdapterPosition();
                        Collections.swap(adapter.getSportPriorityList(), fromPos, toPos);
                        adapter.notifyItemMoved(fromPos, toPos);
                        return true;
                    }

                    @Override
                    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                    }

                    @Override
                    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                        // At drag end the helper calls this with ACTION_STATE_IDLE and a null
                        // holder; casting null succeeds and the holder is only touched in the drag
                        // branch.
                        SportPriorityListAdapter.SportPriorityListHolder holder = (SportPriorityListAdapter.SportPriorityListHolder) viewHolder;
                        super.onSelectedChanged(holder, actionState);
                        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                            holder.itemView.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.customize_sport_priority_item_dragging_bg));
                            holder.icon.setColorFilter(ConstantUtil.getAttrColor(mContext, R.attr.customize_sport_priority_icon_dragging_bg));
                        }
                    }

                    @Override
                    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        // Restores the normal row and icon colours that onSelectedChanged replaced
                        // when the drag started.
                        SportPriorityListAdapter.SportPriorityListHolder holder = (SportPriorityListAdapter.SportPriorityListHolder) viewHolder;
                        super.clearView(recyclerView, holder);
                        holder.itemView.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.more_page_item_bg));
                        holder.icon.setColorFilter(ConstantUtil.getAttrColor(mContext, R.attr.customize_sport_priority_icon_bg));
                    }
                });

        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    public static void handleBackClick(CustomizeSportPriorityActivity activity, View view) {
        activity.onBackClick(view);
    }

    @Override
    public void onBackPressed() {
        // Back leaves only through super.onBackPressed when nothing changed; otherwise the
        // activity closes only via changeSportsOrder after a successful save.
        Log.i(TAG, "Latest sportOrders: " + adapter.getSportPriorityList());
        boolean changed = !originalSportPriority.equals(adapter.getSportPriorityList());
        if (changed) {
            String sportsOrderStr = TextUtils.join(",", adapter.getSportPriorityList());
            // Example: list [3, -1, 1] joins to "3,-1,1" and becomes "3,18X,1".
            sportsOrderStr = sportsOrderStr.replace(String.valueOf(SPORT_TYPE_18X_TRANSFORM), SPORT_TYPE_18X);
            Log.i(TAG, "Latest sportsOrderStr: " + sportsOrderStr);
            // Built from the string form of the cached profile, so setSportOrder below changes
            // this object; the cache receives it only after the server reports success.
            UserProfile userProfile = UserProfile.newFromJsonString(CacheDataManager.getInstance().getLoginInstance().getUserProfile().toString());

            if (userProfile != null) {
                Log.i(TAG, "SaveProfile: " + userProfile.toString());
                // The dialog blocks input until one of the two callbacks hides it.
                showNonCancelableProgress();
                userProfile.setSportOrder(sportsOrderStr);
                UserInfoManager.getInstance(this).SaveProfile(userProfile, new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception e) {
                        AppHelpers.logDebug("SaveProfile onApiResponseFail: ", e, TAG);
                        hideProgressDialog();
                        if (!Utils.isNetworkAvailable(CustomizeSportPriorityActivity.this)) {
                            showNoConnectionDialog();
                        } else {
                            showErrorDialog(getString(R.string.info_service_error));
                        }
                    }

                    @Override
                    public void onApiResponseSuccess(Object val) {
                        DisplayHelper.logDebugWithObject("SaveProfile onApiResponseSuccess: ", val, TAG);
                        hideProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(val.toString());
                            // ErrorCode 0 means saved; any other code shows the server's ErrorMsg
                            // and keeps the screen open.
                            int code = jsonObject.getInt("ErrorCode");
                            String msg = jsonObject.getString("ErrorMsg");
                            if (code == 0) {
                                // The persisted login JSON gets the new profile under
                                // PublicUserInfo.UserProfile so it matches the in-memory cache
                                // updated next.
                                String loginInstanceJsonString = PreferenceUtil.getInstance().getLoginInstance();
                                JSONObject object = new JSONObject(loginInstanceJsonString);
                                JSONObject jsonObjUserInfo = object.getJSONObject("PublicUserInfo");
                                jsonObjUserInfo.put("UserProfile", new JSONObject(userProfile.toString()));
                                PreferenceUtil.getInstance().setLoginInstance(object.toString());
                                CacheDataManager.getInstance().getLoginInstance().setUserProfile(userProfile);
                                changeSportsOrder();
                            } else {
                                showErrorDialog(msg);
                            }
                        } catch (Exception e) {
                            showErrorDialog("Data Error!");
                        }
                    }
                });
            } else {
                showErrorDialog("Data Error!");
            }
        } else {
            super.onBackPressed();
        }
    }

    private void changeSportsOrder() {
        // Set the new sport order to LoginInstance
        CacheDataManager.getInstance().getLoginInstance().setSportOrders();
        // Called after the cache update at 193; finishing afterwards returns to the previous
        // screen.
        DataManager.getInstance().updateMenuOrder();
        finish();
    }

    private void showErrorDialog(String message) {
        showErrorMessageAlertDialog("", message, true, "ALERT");
    }

    private void showNoConnectionDialog() {
        showErrorMessageAlertDialog("", getString(R.string.str_err_msg_net), true, "NOCONNECTION");
    }

    private ArrayList<Integer> getSportOrdersArrayList() {
        UserProfile userProfileObj = CacheDataManager.getInstance().getLoginInstance().getUserProfile();
        String sportOrderStr;
        if (userProfileObj != null) {
            sportOrderStr = userProfileObj.getSportOrder();
        } else {
            sportOrderStr = "";
        }
        ArrayList<Integer> sportOrders = new ArrayList<>();
        // A null profile gives "", which splits into one empty token; parseInt fails on it, so the
        // list is empty. Example: "1,18X,abc,2" becomes [1, -1, 2].
        String[] tempSportOrderArray = sportOrderStr.split(",");
        for (String s : tempSportOrderArray) {
            try {
                sportOrders.add(Integer.parseInt(s));
            } catch (Exception e) {
                // Tokens that are neither integers nor exactly "18X" are skipped.
                if (s.equals(SPORT_TYPE_18X)) {
                    sportOrders.add(SPORT_TYPE_18X_TRANSFORM);
                }
            }
        }
        Log.i(TAG, "Original sportsOrderStr: " + sportOrderStr);
        Log.i(TAG, "Original sportOrders: " + sportOrders.toString());
        return sportOrders;
    }
}
