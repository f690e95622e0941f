/*
 * Each observed value goes to one of four SearchMatchActivity handlers, chosen by a kind fixed at
 * construction. The value is cast to that handler's parameter type, so kind and observed LiveData
 * must agree or the cast throws.
 */
package com.belriro.sport.ui.view.search;

import androidx.lifecycle.Observer;

import java.util.List;

// Forwards LiveData changes to the SearchMatchActivity handler selected by kind.
public final class SearchMatchStateObserver implements Observer
{
    /**
     * Kind 0 is the suggestion list, 1 the loading flag (Boolean), and 2 the search result list.
     * Every other value, negatives included, goes to the suggestion-filter handler.
     */
    public final int kind;

    public final SearchMatchActivity activity;

    public SearchMatchStateObserver(final SearchMatchActivity activity, final int p_kind)
    {
        this.kind = p_kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object p_value)
    {
        switch (this.kind)
        {
            case 0:
            {
                SearchMatchActivity.onSearchSuggestionListChanged(this.activity, (List) p_value);
                return;
            }
            case 1:
            {
                // A null value passes the Boolean cast unchanged; the cast does not unbox it.
                SearchMatchActivity.onLoadingChanged(this.activity, (Boolean) p_value);
                return;
            }
            case 2:
            {
                SearchMatchActivity.onSearchResultListChanged(this.activity, (List)p_value);
                return;
            }
            default:
            {
                SearchMatchActivity.onSuggestionFilterChanged(this.activity, (List)p_value);
                return;
            }
        }
    }
}
