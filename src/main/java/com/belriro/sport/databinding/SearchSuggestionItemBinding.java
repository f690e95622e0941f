/*
 * Declares the binding for a search-suggestion row: one divider view plus three values, the
 * suggestion text, whether a divider is needed, and the view model. The setters are abstract, and
 * the getters return the public fields those setters fill in. The static inflate and bind methods
 * tie the type to the search_suggestion_item layout resource.
 */
package com.belriro.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belriro.sport.R;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

public abstract class SearchSuggestionItemBinding extends ViewDataBinding {
  /**
   * The divider is assigned once in the constructor and its visibility follows the divider flag.
   */
  public final View divider;

  /**
   * These fields are public and are written only by the setters in the concrete class.
   */
  public CharSequence mSuggestion;

  public Boolean mIsNeedDivider;

  public SearchMatchViewModel mViewModel;

  /**
   * The subclass passes the divider view it has already found in the inflated layout.
   */
  public SearchSuggestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
  }

  public abstract void setSuggestion(CharSequence suggestion);

  public CharSequence getSuggestion() {
    return mSuggestion;
  }

  public abstract void setIsNeedDivider(Boolean isNeedDivider);

  public Boolean getIsNeedDivider() {
    return mIsNeedDivider;
  }

  public abstract void setViewModel(SearchMatchViewModel viewModel);

  public SearchMatchViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes a null component to the four-argument form.
   */
  public static SearchSuggestionItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  public static SearchSuggestionItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  public static SearchSuggestionItemBinding bind(View view) {
    return bind(view, null);
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  public static SearchSuggestionItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates search_suggestion_item and returns this binding type for the new
    // views.
    return ViewDataBinding.<SearchSuggestionItemBinding>inflateInternal(inflater, R.layout.search_suggestion_item, root, attachToRoot, component);
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  public static SearchSuggestionItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<SearchSuggestionItemBinding>inflateInternal(inflater, R.layout.search_suggestion_item, null, false, component);
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static SearchSuggestionItemBinding bind(View view, Object component) {
    // Binds views that already exist instead of inflating new ones, using the same layout
    // resource.
    return (SearchSuggestionItemBinding)bind(component, view, R.layout.search_suggestion_item);
  }
}
