/*
 * Builds the app's repositories around one shared OddsApiManager. The constructor stores the
 * manager and then creates a SearchRepository from it, and callers reach that repository through
 * getSearchRepository.
 */
package com.belriro.sport.repository;

import com.belriro.sport.api.OddsApiManager;

public class RepositoryManager {

    //========================Attribute start========================================================

    private OddsApiManager mOddsApiManager;
    private SearchRepository searchRepository;

    //========================Attribute end==========================================================
    //========================Constructor start======================================================

    public RepositoryManager(OddsApiManager oddsApiManager) {
        this.mOddsApiManager = oddsApiManager;
        // Must run after the field assignment above, because the SearchRepository is constructed
        // with the stored manager; swapping the two lines would hand it null.
        initRepository();
    }

    //========================Constructor end========================================================
    //========================Override start=========================================================
    //========================Override end===========================================================
    //========================Method start===========================================================

    private void initRepository() {
        // Created once per RepositoryManager, so every caller of the getter shares this instance
        // and its LiveData.
        searchRepository = new SearchRepository(mOddsApiManager);
    }

    //========================Method end=============================================================
    //========================Get/Set start==========================================================

    public SearchRepository getSearchRepository() {
        return searchRepository;
    }

    //========================Get/Set end============================================================
    //========================Interface ,Listener define start=======================================
    //========================Interface ,Listener define end=========================================
}
