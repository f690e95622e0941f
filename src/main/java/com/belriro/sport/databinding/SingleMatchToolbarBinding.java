/*
 * Declares the binding for a toolbar layout with a back button, a title, a favourite-match image
 * and a divider. It has no variables and only holds these four views. The static inflate and bind
 * methods tie the type to the single_match_toolbar layout resource.
 */
package com.belriro.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belriro.sport.R;

public abstract class SingleMatchToolbarBinding extends ViewDataBinding {
  /**
   * The four view fields are final and are set once, from the concrete class's constructor.
   */
  public final ImageView backBtn;

  public final View divider;

  public final ImageView myFavMatchImg;

  public final TextView titleTxt;

  /**
   * The parameter order here is the order in which the concrete class must pass the mapped views.
   */
  public SingleMatchToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, View divider, ImageView myFavMatchImg, TextView titleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.divider = divider;
    this.myFavMatchImg = myFavMatchImg;
    this.titleTxt = titleTxt;
  }

  /**
   * Passes a null component to the four-argument form.
   */
  public static SingleMatchToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  public static SingleMatchToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  public static SingleMatchToolbarBinding bind(View view) {
    return bind(view, null);
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  public static SingleMatchToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates single_match_toolbar and returns this binding type for the new
    // views.
    return ViewDataBinding.<SingleMatchToolbarBinding>inflateInternal(inflater, R.layout.single_match_toolbar, root, attachToRoot, component);
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  public static SingleMatchToolbarBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<SingleMatchToolbarBinding>inflateInternal(inflater, R.layout.single_match_toolbar, null, false, component);
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static SingleMatchToolbarBinding bind(View view, Object component) {
    // Binds views that already exist, using the same layout resource.
    return (SingleMatchToolbarBinding)bind(component, view, R.layout.single_match_toolbar);
  }
}
