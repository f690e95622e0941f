/*
 * Declares the binding for the general_toolbar layout. The layout has no bound variables, so
 * callers use its back button and title text directly through the two fields. All inflate
 * overloads end in ViewDataBinding.inflateInternal with this layout id. The bind overloads attach
 * to a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.belriro.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belriro.sport.R;

public abstract class GeneralToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView titleTxt;

  /**
   * Takes the views that the subclass has already located, so backBtn and titleTxt are assigned
   * once and stay final for the life of the binding.
   */
  public GeneralToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, TextView titleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.titleTxt = titleTxt;
  }

  @NonNull
  public static GeneralToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GeneralToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GeneralToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GeneralToolbarBinding>inflateInternal(inflater, R.layout.general_toolbar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GeneralToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container layout params are applied and the caller must add
    // the returned root to a view group.
    return ViewDataBinding.<GeneralToolbarBinding>inflateInternal(inflater, R.layout.general_toolbar, null, false, component);
  }

  public static GeneralToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GeneralToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from general_toolbar and casts it to this
    // type.
    return (GeneralToolbarBinding)bind(component, view, R.layout.general_toolbar);
  }
}
