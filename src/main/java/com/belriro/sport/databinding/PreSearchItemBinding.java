/*
 * Declares the binding for the pre_search_item layout. Instead of exposing views, it carries two
 * bindable variables: a keyword string and a SearchMatchViewModel. The getters read the stored
 * fields directly. The abstract setters are left to the concrete class, which records dirty flags
 * and schedules a rebind. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout id, and bind attaches to an existing view.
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

public abstract class PreSearchItemBinding extends ViewDataBinding {
  @Bindable
  public String mKeyword;

  @Bindable
  public SearchMatchViewModel mViewModel;

  public PreSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete class stores the value, marks the keyword as dirty and requests a rebind; null is
   * accepted and is shown as the text.
   */
  public abstract void setKeyword(@Nullable String keyword);

  @Nullable
  public String getKeyword() {
    return mKeyword;
  }

  public abstract void setViewModel(@Nullable SearchMatchViewModel viewModel);

  @Nullable
  public SearchMatchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PreSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PreSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; with a null root the view
    // is returned detached.
    return ViewDataBinding.<PreSearchItemBinding>inflateInternal(inflater, R.layout.pre_search_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PreSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PreSearchItemBinding>inflateInternal(inflater, R.layout.pre_search_item, null, false, component);
  }

  public static PreSearchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreSearchItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PreSearchItemBinding)bind(component, view, R.layout.pre_search_item);
  }
}
