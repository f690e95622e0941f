/*
 * RecyclerView adapter that shows recent search strings, one RecentSearchItemViewHolder per entry,
 * each bound to the same SearchMatchViewModel. updateData swaps in a new list and redraws every
 * row. The adapter keeps the caller's list reference, so later edits to that list appear only
 * after another notify.
 */
package com.belriro.sport.ui.view.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.databinding.RecentSearchItemBinding;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchAdapter extends RecyclerView.Adapter {

    private SearchMatchViewModel mViewModel;
    /**
     * Starts empty, so getItemCount returns 0 before the first updateData.
     */
    private List<String> mRecentSearchStringList = new ArrayList<>();

    public RecentSearchAdapter(SearchMatchViewModel searchMatchViewModel) {
        this.mViewModel = searchMatchViewModel;
    }

    public void updateData(List<String> recentSearchStringList) {
        // Redraws all rows, because no per-item change is computed. A null list would make
        // getItemCount throw.
        this.mRecentSearchStringList = recentSearchStringList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRecentSearchStringList.size();
    }

    /**
     * The cast holds because onCreateViewHolder creates only RecentSearchItemViewHolder for the
     * single view type.
     */
    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, int position
    ) {
        ((RecentSearchItemViewHolder) holder).bind(
                mRecentSearchStringList.get(position),
                mViewModel
        );
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType
    ) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        return new RecentSearchItemViewHolder(
                RecentSearchItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                )
        );
    }
}
