/*
 * Each observed value goes to one of three SearchMatchActivity handlers, chosen by the kind given
 * at construction. The value is cast to that handler's parameter type, so the kind must match the
 * observed LiveData.
 */
package com.belriro.sport.ui.view.search;

import androidx.lifecycle.Observer;

import java.util.List;

// Forwards LiveData changes to the SearchMatchActivity handler selected by kind.
public final class SearchMatchListObserver implements Observer {
    /**
     * Kind 0 selects the keyword handler (String), 1 the subscribed-match list, and any other
     * value, negatives included, the recent-search list.
     */
    public final int kind;

    public final SearchMatchActivity activity;

    public SearchMatchListObserver(SearchMatchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object p_changed) {
        switch (this.kind) {
            case 0:
                SearchMatchActivity.onKeyWordChanged(this.activity, (String) p_changed);
                return;
            case 1:
                SearchMatchActivity.onSubscribeMatchListChanged(this.activity, (List) p_changed);
                return;
            default:
                SearchMatchActivity.onRecentSearchListChanged(this.activity, (List) p_changed);
                return;
        }
    }
}
