/*
 * Shows suggestion strings in a RecyclerView and exposes a SearchSuggestionFilter through
 * Filterable. The displayed list and the filter's source list are kept apart. updateData replaces
 * what is shown, and updateFilter replaces what filtering searches. Filter results reach this
 * adapter only through the view model, which publishResults updates.
 */
package com.belriro.sport.ui.view.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.databinding.SearchSuggestionItemBinding;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionsAdapter extends RecyclerView.Adapter implements Filterable {

    private Context mContext;
    private SearchMatchViewModel mViewModel;
    private List<String> mSearchSuggestionList;
    private Filter mFilter;

    public SearchSuggestionsAdapter(Context context, SearchMatchViewModel viewModel) {

        mContext = context;
        mViewModel = viewModel;
        // The adapter owns this list and refills it in place.
        mSearchSuggestionList = new ArrayList<>();

        // The filter starts with an empty source, so filtering returns nothing until updateFilter
        // supplies suggestions.
        mFilter = new SearchSuggestionFilter(mViewModel,new ArrayList<>());
    }

    public void updateData(List<String> suggestionList) {

        // Elements are copied rather than the caller's list kept, so later changes to that list
        // show only after another call.
        mSearchSuggestionList.clear();
        mSearchSuggestionList.addAll(suggestionList);

        notifyDataSetChanged();
    }

    public void updateFilter(List<String> suggestionList){

        ((SearchSuggestionFilter)mFilter).updateSearchSuggestionList(suggestionList);
        // The filter's new source does not change mSearchSuggestionList; this refresh only redraws
        // the current rows.
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        SearchSuggestionItemBinding itemBinding = SearchSuggestionItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        // Inflation uses the parent's context, while the holder gets the adapter's context for
        // resolving theme colours.
        return new SearchSuggestionItemViewHolder(mContext,itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // the last item has no divider
        ((SearchSuggestionItemViewHolder) holder).bind(mSearchSuggestionList.get(position),mViewModel,position != getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return mSearchSuggestionList.size();
    }


}
