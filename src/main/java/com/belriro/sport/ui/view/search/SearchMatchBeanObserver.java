/*
 * Each observed value goes to one of three static SearchMatchActivity handlers, chosen by the kind
 * fixed at construction. The value is cast to that handler's parameter type, so a kind paired with
 * the wrong LiveData type throws ClassCastException on the first change.
 */
package com.belriro.sport.ui.view.search;

import androidx.lifecycle.Observer;

import com.belriro.sport.bean.MatchBean;

import java.util.List;

// Forwards LiveData changes to the SearchMatchActivity handler selected by kind.
public final class SearchMatchBeanObserver implements Observer
{
    /**
     * Kind 0 routes a String error message, 1 routes a league list, and every other value routes a
     * clicked MatchBean.
     */
    public final int kind;

    public final SearchMatchActivity activity;

    public SearchMatchBeanObserver(final SearchMatchActivity activity, final int p_kind)
    {
        this.kind = p_kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object p_value)
    {
        // Kind is final, so an instance routes to the same handler for its whole life.
        switch (this.kind)
        {
            case 0:
            {
                SearchMatchActivity.showServiceErrorAlert(this.activity, (String)p_value);
                return;
            }
            case 1:
            {
                SearchMatchActivity.onSubscribeLeagueListChanged(this.activity, (List)p_value);
                return;
            }
            default:
            {
                SearchMatchActivity.onMatchClicked(this.activity, (MatchBean)p_value);
                return;
            }
        }
    }
}
