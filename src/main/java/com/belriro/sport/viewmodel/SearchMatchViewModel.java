/*
 * Drives a match search screen through LiveData: the keyword, a loading flag, subscribed league
 * and match id lists, the result list and its count, recent searches stored through
 * PreferenceUtil, and suggestion lists. A search can start from the button, a recent item or a
 * suggestion. Each of these sets loading, calls OddsApiManager.search with a
 * SearchAPIResponseListener bound to this view model, and moves the keyword to the top of the
 * recent list. Answers come back through updateSubscribeList and updateSearchResultList, and
 * updateViews derives the four visibility flags from the current state.
 */
package com.belriro.sport.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.ui.view.apiResponseListener.SearchAPIResponseListener;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchMatchViewModel extends ViewModel {
    private MutableLiveData<String> mSearchKeyWord;
    private MutableLiveData<String> mErrorAlertContent;
    /**
     * Within this class the count is only ever set to 0, in the constructor and in
     * clearSearchResult; any non-zero count must be written by a caller through
     * getSearchResultCountText.
     */
    private MutableLiveData<Integer> mSearchResultCountText;
    private MutableLiveData<Boolean> mIsShowLoading;
    private MutableLiveData<MatchBean> mSelectedMatch;

    private MutableLiveData<List<Long>> mSubscribeLeagueList;
    private MutableLiveData<List<Long>> mSubscribeMatchList;
    /**
     * Null means there is no result. clearSearchResult sets this list and both id lists back to
     * null, whereas updateSubscribeList's empty branch stores empty lists, which still count as a
     * result.
     */
    private MutableLiveData<List<MatchBean>> mSearchResultList;

    private MutableLiveData<List<String>> mRecentSearchList;
    private MutableLiveData<List<String>> mSearchSuggestionListFromServer; // 網路API取得的搜尋建議
    private MutableLiveData<List<String>> mSearchSuggestionList;

    private MutableLiveData<Boolean> isShowRecentSearch;
    private MutableLiveData<Boolean> isShowSearchSuggestion;
    private MutableLiveData<Boolean> isShowSearchResult;
    private MutableLiveData<Boolean> isShowEmptyContainer;

    public SearchMatchViewModel() {
        mSearchKeyWord = new MutableLiveData<>();
        mSearchKeyWord.setValue("");
        mSearchResultCountText = new MutableLiveData<>();
        mSearchResultCountText.setValue(0);
        mErrorAlertContent = new MutableLiveData<>();
        mErrorAlertContent.setValue("");
        mIsShowLoading = new MutableLiveData<>();
        // Loading starts as true, so updateSearchSuggestionViews does nothing until something sets
        // it to false; within this class, only the empty branch of updateSubscribeList does that.
        mIsShowLoading.setValue(true);

        mSelectedMatch = new MutableLiveData<>();

        mSubscribeLeagueList = new MutableLiveData<>();
        mSubscribeMatchList = new MutableLiveData<>();
        mSearchResultList = new MutableLiveData<>();

        mRecentSearchList = new MutableLiveData<>();
        // Loaded once from preferences; updateRecentSearch later casts this value to ArrayList and
        // edits it in place.
        mRecentSearchList.setValue(PreferenceUtil.getInstance().getRecentSearchList());
        mSearchSuggestionListFromServer = new MutableLiveData<>();
        mSearchSuggestionList = new MutableLiveData<>();

        isShowRecentSearch = new MutableLiveData<>();
        isShowRecentSearch.setValue(true);
        isShowSearchSuggestion = new MutableLiveData<>();
        isShowSearchSuggestion.setValue(false);
        isShowSearchResult = new MutableLiveData<>();
        isShowSearchResult.setValue(false);
        isShowEmptyContainer = new MutableLiveData<>();
        isShowEmptyContainer.setValue(false);
    }

    public MutableLiveData<List<String>> getSearchSuggestionListFromServer() { return mSearchSuggestionListFromServer; }

    public MutableLiveData<List<String>> getSearchSuggestionList() { return mSearchSuggestionList;}

    public MutableLiveData<List<String>> getRecentSearchList() { return mRecentSearchList;}

    public MutableLiveData<String> getSearchKeyWord() { return mSearchKeyWord; }

    public MutableLiveData<Boolean> isShowRecentSearch() { return isShowRecentSearch; }

    public MutableLiveData<String> getErrorAlertContent() {
        return mErrorAlertContent;
    }

    public MutableLiveData<Boolean> getIsShowLoading() {
        return mIsShowLoading;
    }

    public MutableLiveData<Boolean> isShowSearchSuggestion() {
        return isShowSearchSuggestion;
    }

    public MutableLiveData<Integer> getSearchResultCountText() {
        return mSearchResultCountText;
    }

    public MutableLiveData<Boolean> isShowSearchResult() {
        return isShowSearchResult;
    }

    public MutableLiveData<Boolean> isShowEmptyContainer() {
        return isShowEmptyContainer;
    }

    public MutableLiveData<MatchBean> getSelectedMatch() {
        return mSelectedMatch;
    }

    public MutableLiveData<List<MatchBean>> getSearchResultList() {
        return mSearchResultList;
    }

    public MutableLiveData<List<Long>> getSubscribeLeagueList() {
        return mSubscribeLeagueList;
    }

    public MutableLiveData<List<Long>> getSubscribeMatchList() {
        return mSubscribeMatchList;
    }

    public void updateSearchSuggestionListFromServer(List<String> list) {
        mSearchSuggestionListFromServer.setValue(list);
    }

    public void onDeleteRecentSearchBtnClick() {
        mRecentSearchList.setValue(new ArrayList<>());
        PreferenceUtil.getInstance().setRecentSearchList(new ArrayList<>());
    }

    public void updateSearchSuggestionList(List<String> list) {
        mSearchSuggestionList.setValue(list);
    }

    public void onClearBtnClick() {
        mSearchKeyWord.setValue("");
        clearSearchResult();
    }

    public void updateSearchSuggestionViews() {
        if (mIsShowLoading.getValue()) return;
        // 已有搜尋結果時，需要先清除之前結果
        boolean isNeedClearSearchResult = (mSubscribeLeagueList.getValue() != null
                || mSubscribeMatchList.getValue() != null) && mSearchResultList.getValue() != null;
        // Typing after a search drops the old result, which makes updateViews treat the result as
        // absent, so recent searches or suggestions can show again.
        if (isNeedClearSearchResult) clearSearchResult();

        updateViews();
    }

    private void clearSearchResult() {
        mSearchResultCountText.setValue(0);
        mSubscribeLeagueList.setValue(null);
        mSubscribeMatchList.setValue(null);
        mSearchResultList.setValue(null);
    }

    public void updateRecentSearch(String keyword) {
        ArrayList<String> tempSearch = (ArrayList)mRecentSearchList.getValue();
        // Removing first prevents duplicates and moves an existing keyword to the front. For
        // example, with [a,b,c,d,e,f], "c" gives [c,a,b,d,e,f] and no trim is needed, while "g"
        // gives [g,a,b,c,d,e,f] and the last entry is dropped to leave six.
        tempSearch.remove(keyword);
        tempSearch.add(0, keyword);
        // 最多顯示六筆
        if (tempSearch.size() > 6) {
            tempSearch.remove(tempSearch.size() - 1);
        }
        mRecentSearchList.setValue(tempSearch);
        // Persists the same list object that was just published, so the preferences and the
        // LiveData stay in step.
        PreferenceUtil.getInstance().setRecentSearchList(mRecentSearchList.getValue());
    }

    /**
     * The recent list is updated as soon as the request is sent, not when it answers, so even a
     * search that fails still moves the keyword to the top.
     */
    public void onRecentItemClick(String recentSearchKeyword) {
        // 顯示Loading
        mIsShowLoading.setValue(true);
        mSearchKeyWord.setValue(recentSearchKeyword);
        // 呼叫Search API
        OddsApiManager.getInstance().search(recentSearchKeyword, ConstantUtil.devLangMap.get(0),
                new SearchAPIResponseListener(SearchMatchViewModel.this));
        // 更新最近搜尋
        updateRecentSearch(recentSearchKeyword);
    }

    public void onSearchBtnClick() {
        // An empty keyword does nothing: loading is not shown, no request is sent and no recent
        // entry is added.
        if (mSearchKeyWord.getValue().isEmpty()) return;
        // 顯示Loading
        mIsShowLoading.setValue(true);
        // 呼叫Search API
        OddsApiManager.getInstance().search(mSearchKeyWord.getValue(), ConstantUtil.devLangMap.get(0),
                new SearchAPIResponseListener(SearchMatchViewModel.this));
        // 更新最近搜尋
        updateRecentSearch(mSearchKeyWord.getValue());
    }

    public void onSuggestionItemClick(String suggestionKeyword) {
        // 顯示Loading
        mIsShowLoading.setValue(true);
        mSearchKeyWord.setValue(suggestionKeyword);
        // 呼叫Search API
        OddsApiManager.getInstance().search(suggestionKeyword, ConstantUtil.devLangMap.get(0),
                new SearchAPIResponseListener(SearchMatchViewModel.this));
        // 更新最近搜尋
        updateRecentSearch(suggestionKeyword);
    }

    /**
     * Only publishes the chosen match; observers of getSelectedMatch act on it.
     */
    public void onSearchResultItemClick(MatchBean searchMatch) {
        mSelectedMatch.setValue(searchMatch);
    }

    public void updateSubscribeList(List<Long> leagueList, List<Long> matchList) {
        // Both lists must be non-null. When neither has any ids, loading ends here and an empty
        // result is published at once, which updateViews shows as the empty screen while the count
        // is 0. Otherwise only the ids are stored and loading is left unchanged.
        if (leagueList.size() == 0 && matchList.size() == 0) {
            mIsShowLoading.setValue(false);
            mSubscribeLeagueList.setValue(new ArrayList<>());
            mSubscribeMatchList.setValue(new ArrayList<>());
            updateSearchResultList(new ArrayList<>());
        } else {
            mSubscribeLeagueList.setValue(leagueList);
            mSubscribeMatchList.setValue(matchList);
        }
    }

    /**
     * mSearchSuggestionList must be set whenever the keyword is non-empty and no result exists,
     * because its value starts unset and is read with isEmpty().
     */
    public void updateViews() {
        // For example, with keyword "abc", no result, loading false and an empty suggestion list,
        // the flags come out as recent false, suggestion true, result false and empty true.
        boolean isShowLoading = mIsShowLoading.getValue();
        // A result is present when at least one id list and the result list are non-null, and an
        // empty list still counts as present.
        boolean isExistSearchResult = (mSubscribeLeagueList.getValue() != null || mSubscribeMatchList.getValue() != null)
                && mSearchResultList.getValue() != null;
        // 顯示最近搜尋條件：搜尋關鍵字為空、無搜尋結果
        isShowRecentSearch.setValue(mSearchKeyWord.getValue().isEmpty() && !isExistSearchResult);
        // 顯示搜尋建議：搜尋關鍵字不為空、無搜尋結果、無loading
        isShowSearchSuggestion.setValue(!mSearchKeyWord.getValue().isEmpty() && !isExistSearchResult && !isShowLoading);
        // 顯示搜尋結果：搜尋結果存在、搜尋結果筆數至少一筆、無loading
        isShowSearchResult.setValue(isExistSearchResult
                && mSearchResultCountText.getValue() > 0 && !isShowLoading);
        // 顯示空畫面：
        // 1. 有搜尋關鍵字、無搜尋結果且搜尋建議為空
        // 2. 搜尋結果筆數為0（搜尋結果存在 && 沒有任何比賽）
        // 3. 無loading
        isShowEmptyContainer.setValue(((!isExistSearchResult && !mSearchKeyWord.getValue().isEmpty()
                        && mSearchSuggestionList.getValue().isEmpty())
                        || (isExistSearchResult && mSearchResultCountText.getValue() == 0))
                && !isShowLoading);
    }

    /**
     * Sorts the caller's list in place, so the caller sees the new order too. Collections.sort is
     * stable, so matches with equal times keep their incoming order. The result is then published
     * and the views refreshed, but the loading flag is not changed.
     */
    public void updateSearchResultList(List<MatchBean> searchResultList) {
        // 依照globalShowTime排序比賽
        Collections.sort(searchResultList, SearchMatchViewModel::compareGlobalShowTime);
        mSearchResultList.setValue(searchResultList);
        updateViews();
    }

    private static int compareGlobalShowTime(MatchBean m1, MatchBean m2) {
        // Orders matches ascending by getGlobalShowTime, comparing with < and > so the int result
        // never comes from a subtraction that could overflow.
        return (m1.getGlobalShowTime() < m2.getGlobalShowTime()) ? -1 :
                (m1.getGlobalShowTime() > m2.getGlobalShowTime()) ? 1 : 0;
    }
}
