/*
 * Declares the binding for the recent_search_item layout. It holds a keyword and a
 * SearchMatchViewModel as bindable variables and exposes no view fields. The getters return the
 * stored fields. The setters are abstract, so the concrete class can flag changes and schedule a
 * rebind. The inflate overloads all go through ViewDataBinding.inflateInternal with this layout
 * id, and bind wraps a view that is already inflated.
 */
package com.belriro.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belriro.sport.R;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

public abstract class RecentSearchItemBinding extends ViewDataBinding {
  @Bindable
  public String mKeyword;

  @Bindable
  public SearchMatchViewModel mViewModel;

  public RecentSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setKeyword(@Nullable String keyword);

  @Nullable
  public String getKeyword() {
    return mKeyword;
  }

  /**
   * The concrete class stores the view model and requests a rebind, but no view depends on it.
   */
  public abstract void setViewModel(@Nullable SearchMatchViewModel viewModel);

  @Nullable
  public SearchMatchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RecentSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecentSearchItemBinding>inflateInternal(inflater, R.layout.recent_search_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached view with no parent layout params; the caller adds it to a container.
    return ViewDataBinding.<RecentSearchItemBinding>inflateInternal(inflater, R.layout.recent_search_item, null, false, component);
  }

  public static RecentSearchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecentSearchItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecentSearchItemBinding)bind(component, view, R.layout.recent_search_item);
  }
}
