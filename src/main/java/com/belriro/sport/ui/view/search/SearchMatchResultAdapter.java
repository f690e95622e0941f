/*
 * Holds a list of search result strings supplied through updateData, which replaces the reference
 * and redraws the whole list. The item count is that list's size, so updateData must run before
 * the RecyclerView asks for the count.
 */
package com.belriro.sport.ui.view.search;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.viewmodel.SearchMatchViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchMatchResultAdapter extends RecyclerView.Adapter
{
    private List<String> mSearchResultList;

    private SearchMatchViewModel mViewModel;

    public SearchMatchResultAdapter(SearchMatchViewModel viewModel)
    {
        mViewModel = viewModel;
    }

    public void updateData(ArrayList<String> searchResultList)
    {
        mSearchResultList = searchResultList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return mSearchResultList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {

    }
}
