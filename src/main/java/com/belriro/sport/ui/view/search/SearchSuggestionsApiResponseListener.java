/*
 * Handles the suggestion API reply. On success it parses a JSON object with ErrorCode, ErrorMsg
 * and a Result array of strings, and gives the strings to the view model. A network failure, a
 * nonzero code or any parse error posts an alert text instead. Loading is cleared on every path,
 * and postValue lets these callbacks arrive from a background thread.
 */
package com.belriro.sport.ui.view.search;

import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.util.Log;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSuggestionsApiResponseListener implements OddsApiManager.OnApiResponseListener {

    private static final String TAG = SearchSuggestionsApiResponseListener.class.getSimpleName();
    private SearchMatchViewModel mViewModel;

    public SearchSuggestionsApiResponseListener(SearchMatchViewModel viewModel){

        mViewModel = viewModel;
    }

    @Override
    public void onApiResponseFail(Exception ex) {

        Log.i(TAG,"api fail");

        mViewModel.getIsShowLoading().postValue(false);
        mViewModel.getErrorAlertContent().postValue("Data Error!");
    }

    @Override
    public void onApiResponseSuccess(Object result) {

        Log.i(TAG,"api success");

        try {

            JSONObject response = new JSONObject(result.toString());

            int error_code = response.getInt("ErrorCode");
            // getString throws if ErrorMsg is absent, even when ErrorCode is 0, which sends the
            // reply to the generic error path.
            String error_message = response.getString("ErrorMsg");

            // Loading is cleared here only after both header fields parse; if parsing fails
            // earlier, the catch clears it.
            mViewModel.getIsShowLoading().postValue(false);

            if(error_code == 0){

                ArrayList<String> suggestionList = new ArrayList<>();
                JSONArray resultArray = response.getJSONArray("Result");

                for(int i = 0; i < resultArray.length(); i++){

                    // JSONArray.getString turns non-string elements such as numbers into their
                    // text form.
                    suggestionList.add(resultArray.getString(i));
                }

                mViewModel.updateSearchSuggestionListFromServer(suggestionList);
            }
            else{

                mViewModel.getErrorAlertContent().postValue(error_message);
            }
        } catch (Exception ex) {

            mViewModel.getIsShowLoading().postValue(false);
            mViewModel.getErrorAlertContent().postValue("Data Error!");
        }
    }
}
