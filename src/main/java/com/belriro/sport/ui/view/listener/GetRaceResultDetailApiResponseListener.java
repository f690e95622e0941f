package com.belriro.sport.ui.view.listener;

import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.util.Log;
import com.belriro.sport.viewmodel.RaceResultDetailViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a race result detail response and posts it to the view model. mIsParlay selects between a
 * list of results and a single result.
 */
public class GetRaceResultDetailApiResponseListener implements OddsApiManager.OnApiResponseListener {
    private static final String TAG = "GetRaceResultDetailApiResponseListener";
    private boolean mIsParlay;
    private RaceResultDetailViewModel mViewModel;

    public GetRaceResultDetailApiResponseListener(RaceResultDetailViewModel viewModel, boolean isParlay) {
        mViewModel = viewModel;
        mIsParlay = isParlay;
    }

    @Override
    public void onApiResponseSuccess(Object response) {
        Log.i(TAG, "response = " + response.toString());
        try {
            // The response is re-parsed from toString(). A parse error or a missing key goes to
            // the catch below, which logs it and clears the progress flag.
            JSONObject object = new JSONObject(response.toString());
            int errorCode = object.getInt("ErrorCode");
            String errorMsg = object.getString("ErrorMsg");
            // Only ErrorCode 0 reaches the view model. Any other code is logged and only the
            // progress flag is cleared.
            if (errorCode == 0) {
                mViewModel.isPlayProgress().postValue(false);
                JSONArray resultArray = object.getJSONArray("Result");
                if (mIsParlay) {
                    ArrayList<JSONObject> matchInfoList = new ArrayList<>();
                    for (int i = 0; i < resultArray.length(); i++) {
                        matchInfoList.add(resultArray.getJSONObject(i));
                    }
                    mViewModel.getParlayRaceResult().postValue(matchInfoList);
                } else {
                    // A single match uses only the first element. An empty Result array throws
                    // here and is handled by the catch.
                    mViewModel.getSingleMatchRaceResult().postValue(resultArray.getJSONObject(0));
                }
            } else {
                Log.i(TAG, "error code = " + errorCode);
                mViewModel.isPlayProgress().postValue(false);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.getMessage());
            mViewModel.isPlayProgress().postValue(false);
        }
    }

    @Override
    public void onApiResponseFail(Exception additionalInfo) {
        Log.i(TAG, "api fail");
        mViewModel.isPlayProgress().postValue(false);
    }
}
