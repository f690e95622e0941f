/*
 * Declares the binding type for the empty-search-result hint layout, holding its image and message
 * views plus a view-model slot. Its static inflate and bind overloads all reach the data binding
 * library with this layout's resource id, and the shorter forms pass a null component to the
 * deprecated ones. The concrete subclass supplies setViewModel and the binding pass.
 */
package com.belriro.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belriro.sport.R;

public abstract class EmptySearchResultListHintLayoutBinding extends ViewDataBinding {
    public final android.widget.ImageView emptyImg;
    public final android.widget.TextView emptyMsg;

    /**
     * Holds whatever setViewModel last stored; getViewModel returns null until it is first called.
     */
    public com.belriro.sport.viewmodel.SearchMatchViewModel mViewModel;

    public EmptySearchResultListHintLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView emptyImg
        , android.widget.TextView emptyMsg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyImg = emptyImg;
        this.emptyMsg = emptyMsg;
    }

    public abstract void setViewModel(com.belriro.sport.viewmodel.SearchMatchViewModel viewModel);
    public com.belriro.sport.viewmodel.SearchMatchViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, the parent only supplies layout parameters and the returned
     * binding's root stays detached.
     */
    public static EmptySearchResultListHintLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static EmptySearchResultListHintLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.empty_search_result_list_hint_layout, root, attachToRoot, component);
    }

    public static EmptySearchResultListHintLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @Deprecated
    public static EmptySearchResultListHintLayoutBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.empty_search_result_list_hint_layout, null, false, component);
    }

    /**
     * Expects a view inflated from this layout; the cast assumes the library returns a binding of
     * this type for it.
     */
    public static EmptySearchResultListHintLayoutBinding bind(View view) {
        return bind(view, null);
    }

    @Deprecated
    public static EmptySearchResultListHintLayoutBinding bind(View view, Object component) {
        return (EmptySearchResultListHintLayoutBinding)bind(component, view, R.layout.empty_search_result_list_hint_layout);
    }
}
