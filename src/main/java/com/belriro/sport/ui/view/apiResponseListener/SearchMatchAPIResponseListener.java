/*
 * Handles a match-only search reply: it parses ErrorCode, ErrorMsg and the Mdata id array from the
 * JSON text of obj and passes the match ids, with an empty league list, to
 * SearchMatchViewModel.updateSubscribeList. Unlike SearchAPIResponseListener it clears the loading
 * flag before looking at ErrorCode. Errors from the server, the parser or the transport all end as
 * a message posted to the error alert LiveData.
 */
package com.belriro.sport.ui.view.apiResponseListener;

import app.display.DiscoveryClickHandler;

import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.ui.view.search.SearchMatchResultAdapter;
import com.belriro.sport.util.Log;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchMatchAPIResponseListener implements OddsApiManager.OnApiResponseListener {
    private static final String TAG;
    private SearchMatchResultAdapter mAdapter;
    private SearchMatchViewModel mViewModel;

    static {
        TAG = SearchMatchAPIResponseListener.class.getSimpleName();
    }

    public SearchMatchAPIResponseListener(SearchMatchViewModel searchMatchViewModel) {
        this.mViewModel = searchMatchViewModel;
    }

    @Override
    public void onApiResponseSuccess(Object obj) {
        int errorCode;
        ArrayList matchIds;
        String errorMsg;
        Log.i(TAG, DiscoveryClickHandler.newStringBuilder("search match response = ").append(obj.toString()).toString());
        try {
            JSONObject response = new JSONObject(obj.toString());
            errorCode = response.getInt("ErrorCode");
            errorMsg = response.getString("ErrorMsg");
            // Loading is cleared as soon as ErrorCode and ErrorMsg parse, before either branch, so
            // both the success and the server-error paths stop the spinner.
            this.mViewModel.getIsShowLoading().postValue(Boolean.valueOf(false));
            if (errorCode == 0) {
                if (response.getJSONObject("Result") != null) {
                    matchIds = new ArrayList();
                    JSONArray matchArray = response.getJSONObject("Result").getJSONArray("Mdata");
                    int matchIndex = 0;
                    while (matchIndex < matchArray.length()) {
                        matchIds.add(Long.valueOf(Long.parseLong(matchArray.get(matchIndex).toString())));
                        matchIndex++;
                    }
                    // The league list is always empty here, because this reply supplies only match
                    // ids.
                    this.mViewModel.updateSubscribeList(new ArrayList<>(), matchIds);
                    return;
                }
                return;
            }
            this.mViewModel.getErrorAlertContent().postValue(errorMsg);
        } catch (Exception e) {
            // Repeated here because parsing can fail before the earlier clear runs.
            this.mViewModel.getIsShowLoading().postValue(Boolean.valueOf(false));
            this.mViewModel.getErrorAlertContent().postValue("Data Error!");
        }
    }

    @Override
    public void onApiResponseFail(Exception exception) {
        this.mViewModel.getIsShowLoading().postValue(Boolean.valueOf(false));
        this.mViewModel.getErrorAlertContent().postValue(exception.getMessage());
    }
}
