/*
 * Parses a search API reply into league and match id lists and hands them to SearchMatchViewModel.
 * The reply is read from obj.toString() as JSON with ErrorCode, ErrorMsg and an optional Result
 * holding Ldata and Mdata arrays. On success updateSubscribeList gets both lists; on an error
 * code, a parse failure or a transport failure the loading flag is cleared and a message is posted
 * to the error alert LiveData. postValue is used throughout, so these callbacks may run off the
 * main thread.
 */
package com.belriro.sport.ui.view.apiResponseListener;

import app.display.DiscoveryClickHandler;

import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.util.Log;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchAPIResponseListener implements OddsApiManager.OnApiResponseListener {
    private static final String TAG;
    private SearchMatchViewModel mViewModel;

    static {
        TAG = SearchAPIResponseListener.class.getSimpleName();
    }

    public SearchAPIResponseListener(SearchMatchViewModel searchMatchViewModel) {
        this.mViewModel = searchMatchViewModel;
    }

    @Override
    public void onApiResponseSuccess(Object obj) {
        int errorCode;
        String errorMsg;
        Log.i(TAG, DiscoveryClickHandler.newStringBuilder("search match response = ").append(obj.toString()).toString());
        try {
            JSONObject response = new JSONObject(obj.toString());
            errorCode = response.getInt("ErrorCode");
            errorMsg = response.getString("ErrorMsg");
            if (errorCode == 0) {
                // A null or missing Result counts as an empty search: both lists go out empty, and
                // the loading flag is not touched here.
                if (response.isNull("Result")) {
                    this.mViewModel.updateSubscribeList(new ArrayList<>(), new ArrayList<>());
                    return;
                }
                ArrayList<Long> leagueIds = new ArrayList<>();
                JSONArray leagueArray = response.getJSONObject("Result").getJSONArray("Ldata");
                int leagueIndex = 0;
                while (leagueIndex < leagueArray.length()) {
                    // Each entry is read through toString(), so ids sent as numbers or as numeric
                    // strings both parse; a non-numeric entry throws and ends in the Data Error
                    // branch.
                    leagueIds.add(Long.valueOf(Long.parseLong(leagueArray.get(leagueIndex).toString())));
                    leagueIndex++;
                }
                ArrayList<Long> matchIds = new ArrayList<>();
                JSONArray matchArray = response.getJSONObject("Result").getJSONArray("Mdata");
                int matchIndex = 0;
                while (matchIndex < matchArray.length()) {
                    matchIds.add(Long.valueOf(Long.parseLong(matchArray.get(matchIndex).toString())));
                    matchIndex++;
                }
                this.mViewModel.updateSubscribeList(leagueIds, matchIds);
                return;
            }
            // A nonzero ErrorCode stops the spinner and shows the server's ErrorMsg as given.
            this.mViewModel.getIsShowLoading().postValue(Boolean.FALSE);
            this.mViewModel.getErrorAlertContent().postValue(errorMsg);
        } catch (Exception e) {
            this.mViewModel.getIsShowLoading().postValue(Boolean.FALSE);
            this.mViewModel.getErrorAlertContent().postValue("Data Error!");
        }
    }

    @Override
    public void onApiResponseFail(Exception exception) {
        this.mViewModel.getIsShowLoading().postValue(Boolean.FALSE);
        this.mViewModel.getErrorAlertContent().postValue(exception.getMessage());
    }
}
