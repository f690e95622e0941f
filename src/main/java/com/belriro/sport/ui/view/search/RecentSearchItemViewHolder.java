/*
 * RecyclerView holder for one recent-search row. It keeps the row's binding so bind can set the
 * keyword and the shared SearchMatchViewModel on it for each position.
 */
package com.belriro.sport.ui.view.search;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.databinding.RecentSearchItemBinding;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

public class RecentSearchItemViewHolder extends RecyclerView.ViewHolder {

    private RecentSearchItemBinding mDataBinding;

    public RecentSearchItemViewHolder(@NonNull RecentSearchItemBinding dataBinding) {
        super(dataBinding.getRoot());
        this.mDataBinding = dataBinding;
    }

    public void bind(
            String keyword,
            SearchMatchViewModel searchMatchViewModel
    ) {
        // The same view model goes to every row, so the layout can route each row's actions
        // through one shared object.
        mDataBinding.setKeyword(keyword);
        mDataBinding.setViewModel(searchMatchViewModel);
    }
}
