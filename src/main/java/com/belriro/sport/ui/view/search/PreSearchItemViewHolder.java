/*
 * RecyclerView holder that keeps one pre-search row's binding. bind pushes a keyword and the
 * shared SearchMatchViewModel into the layout variables without looking the views up again.
 */
package com.belriro.sport.ui.view.search;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.databinding.PreSearchItemBinding;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

public class PreSearchItemViewHolder extends RecyclerView.ViewHolder {

    private PreSearchItemBinding mDataBinding;

    public PreSearchItemViewHolder(@NonNull PreSearchItemBinding dataBinding) {
        super(dataBinding.getRoot());
        this.mDataBinding = dataBinding;
    }

    public void bind(
            String keyword,
            SearchMatchViewModel searchMatchViewModel
    ) {
        // Data binding applies these values on its next pass, not at once.
        mDataBinding.setKeyword(keyword);
        mDataBinding.setViewModel(searchMatchViewModel);
    }
}
