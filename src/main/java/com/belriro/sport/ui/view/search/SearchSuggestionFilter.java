/*
 * Filters a private copy of the suggestion list by case-insensitive substring and hands the result
 * to the view model. Android's Filter runs performFiltering on a worker thread and publishResults
 * on the UI thread. For that reason the list is replaced whole through a volatile reference and
 * never mutated in place.
 */
package com.belriro.sport.ui.view.search;

import android.widget.Filter;

import com.belriro.sport.viewmodel.SearchMatchViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionFilter extends Filter {

    private SearchMatchViewModel mViewModel;
    private volatile List<String> mSearchSuggestionList;

    public SearchSuggestionFilter(SearchMatchViewModel model, List<String> searchSuggestionList) {

        mViewModel = model;

        // The input is copied, so later changes to the caller's list do not affect filtering.
        mSearchSuggestionList = new ArrayList<>();
        mSearchSuggestionList.addAll(searchSuggestionList);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {

        FilterResults filteredResults = new FilterResults();
        List<String> filteredList = new ArrayList<>();



        // A null or empty constraint returns every suggestion. A spaces-only constraint trims to
        // "", which every string contains, so it also returns all of them.
        if(constraint == null || constraint.length() == 0)
            filteredList.addAll(mSearchSuggestionList);
        else{
            // For example, the constraint " Ars " becomes "ars" and keeps both "Arsenal" and
            // "Barsa".
            String filterPattern = constraint.toString().toLowerCase().trim();

            for(String suggestion : mSearchSuggestionList){

                if(suggestion.toLowerCase().contains(filterPattern)){
                    filteredList.add(suggestion);
                }
            }
        }

        filteredResults.values = filteredList;
        return filteredResults;
    }

    public void updateSearchSuggestionList(List<String> list){

        // The reference is replaced rather than the old list edited, so a filtering pass already
        // running keeps iterating its own snapshot.
        mSearchSuggestionList = new ArrayList<>(list);
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

        mViewModel.updateSearchSuggestionList((List<String>)results.values);
    }
}
