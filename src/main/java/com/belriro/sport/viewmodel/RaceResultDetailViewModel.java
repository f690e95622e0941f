/*
 * Holds three LiveData values for race result detail: a progress flag, one JSONObject for a single
 * match and a list of JSONObjects for a parlay. The getters return the mutable objects themselves,
 * so callers both observe and write them.
 */
package com.belriro.sport.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import org.json.JSONObject;

public class RaceResultDetailViewModel extends ViewModel {

    private MutableLiveData<Boolean> isPlayProgress;

    private MutableLiveData<JSONObject> singleMatchRaceResult;
    private MutableLiveData<List<JSONObject>> parlayRaceResult;

    public RaceResultDetailViewModel() {
        isPlayProgress = new MutableLiveData<Boolean>();
        // Observers start with progress set to true, while both result holders stay unset until a
        // caller writes to them.
        isPlayProgress.setValue(true);
        singleMatchRaceResult = new MutableLiveData<>();
        parlayRaceResult = new MutableLiveData<>();
    }

    public MutableLiveData<List<JSONObject>> getParlayRaceResult() {
        return parlayRaceResult;
    }

    public MutableLiveData<JSONObject> getSingleMatchRaceResult() {
        return singleMatchRaceResult;
    }

    public MutableLiveData<Boolean> isPlayProgress() {
        return isPlayProgress;
    }
}
