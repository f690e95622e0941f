/*
 * Keeps two LiveData lists for search: recent search strings loaded from and saved back to
 * PreferenceUtil, and suggestion lists pushed in through updateSearchSuggestionList. The
 * constructor creates both holders before filling the recent list, and addRecentSearch keeps the
 * stored preference in step with the LiveData.
 */
package com.belriro.sport.repository;

import androidx.lifecycle.MutableLiveData;

import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchRepository {

    //========================Attribute start========================================================
    //========================Constructor start======================================================

    public SearchRepository(OddsApiManager oddsApiManager) {
        this.mOddsApiManager = oddsApiManager;
        mSearchSuggestionList = new MutableLiveData<>();
        mRecentSearchList = new MutableLiveData<>();
        // setValue is synchronous, so the list can be read through getValue as soon as the
        // constructor returns; like any setValue, it must be called on the main thread.
        mRecentSearchList.setValue(PreferenceUtil.getInstance().getRecentSearchList()); //載入最近搜尋資料
        getSearchSuggestionListFromServer(); //取得server的搜尋建議資料
    }

    //========================Constructor end========================================================
    //========================Override start=========================================================
    //========================Override end===========================================================
    //========================Method start===========================================================

    public void addRecentSearch(String searchStr) {
        ArrayList<String> tempRecentSearch = (ArrayList<String>) mRecentSearchList.getValue();
        // Removing before adding moves an existing entry to the end instead of duplicating it, so
        // the newest search is always last; for [a, b, c], adding a gives [b, c, a].
        tempRecentSearch.remove(searchStr);
        tempRecentSearch.add(searchStr);
        mRecentSearchList.postValue(tempRecentSearch);
        // The list was changed in place, so getValue already returns the updated list here, even
        // though postValue delivers it to observers later on the main thread.
        PreferenceUtil.getInstance().setRecentSearchList(mRecentSearchList.getValue());
    }

    private void getSearchSuggestionListFromServer() {
    }

    //========================Method end=============================================================
    //========================Getter/Setter start====================================================

    public MutableLiveData<List<String>> getRecentSearchList() {
        return mRecentSearchList;
    }

    public MutableLiveData<List<String>> getSearchSuggestionList() {
        return mSearchSuggestionList;
    }

    public void updateSearchSuggestionList(List<String> searchSuggestionList) {
        // postValue may be called from any thread, such as a network callback; if several posts
        // arrive before the main thread runs, observers receive only the latest value.
        mSearchSuggestionList.postValue(searchSuggestionList);
    }

    //========================Getter/Setter end======================================================
    //========================Interface ,Listener define start=======================================
    //========================Interface ,Listener define end=========================================
    //========================Object,Class define start===============================================

    private OddsApiManager mOddsApiManager;
    private MutableLiveData<List<String>> mSearchSuggestionList; //from server
    private MutableLiveData<List<String>> mRecentSearchList; //存在 preference 最近搜尋過的字串

    //========================Object,Class define end=================================================
}
