/*
 * Typed holder for the views of the activity_allbet_result_detail layout: the app bar, the
 * fragment frame and container, a progress bar and the included toolbar binding. The static
 * inflate and bind methods all reach ViewDataBinding with this layout id.
 * ActivityAllbetResultDetailBindingImpl fills the fields from the mapped view array.
 */
package com.belriro.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.belriro.sport.R;

public abstract class ActivityAllbetResultDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout fragmentFrame;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The toolbar is a nested binding, not a plain view, so its own views are reached through it.
   */
  @NonNull
  public final GeneralToolbarBinding toolbar;

  /**
   * _localFieldCount tells the base class how many observed fields exist; the Impl passes 1, for
   * the toolbar.
   */
  public ActivityAllbetResultDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout fragmentContainer, RelativeLayout fragmentFrame,
      ProgressBar progressBar, GeneralToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
    this.fragmentFrame = fragmentFrame;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAllbetResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with no binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityAllbetResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityAllbetResultDetailBinding>inflateInternal(inflater, R.layout.activity_allbet_result_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAllbetResultDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached anywhere.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ActivityAllbetResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAllbetResultDetailBinding>inflateInternal(inflater, R.layout.activity_allbet_result_detail, null, false, component);
  }

  public static ActivityAllbetResultDetailBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_allbet_result_detail, without a binding
    // component.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityAllbetResultDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAllbetResultDetailBinding)bind(component, view, R.layout.activity_allbet_result_detail);
  }
}
