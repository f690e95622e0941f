/*
 * Declares the binding for the search_match_result_item layout, whose only bindable variable is a
 * MatchBean. The match is read through getMatch, and the concrete class supplies setMatch. The
 * inflate overloads end in ViewDataBinding.inflateInternal with this layout id, and the bind
 * overloads look up or create the binding for an existing view and cast it to this type.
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
import com.belriro.sport.bean.MatchBean;

public abstract class SearchMatchResultItemBinding extends ViewDataBinding {
  /**
   * Stays null until setMatch is called, and getMatch returns it unchanged.
   */
  @Bindable
  public MatchBean mMatch;

  public SearchMatchResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete class stores the value as given; null is allowed.
   */
  public abstract void setMatch(@Nullable MatchBean match);

  @Nullable
  public MatchBean getMatch() {
    return mMatch;
  }

  @NonNull
  public static SearchMatchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchMatchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchMatchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchMatchResultItemBinding>inflateInternal(inflater, R.layout.search_match_result_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchMatchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must supply layout params by adding
    // the view to a container.
    return ViewDataBinding.<SearchMatchResultItemBinding>inflateInternal(inflater, R.layout.search_match_result_item, null, false, component);
  }

  public static SearchMatchResultItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchMatchResultItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from search_match_result_item for the binding returned to match this
    // type.
    return (SearchMatchResultItemBinding)bind(component, view, R.layout.search_match_result_item);
  }
}
