/*
 * Exposes the race result detail layout through typed fields: an app bar, a frame, a progress bar,
 * a WebView, and the included toolbar layout as its own nested GeneralToolbarBinding. The static
 * inflate and bind methods all resolve to activity_race_result_detail with an optional component.
 * A concrete subclass maps the views and passes them to the constructor in a fixed order. The
 * nested toolbar binding is a separate binding object, not a view.
 */
package com.belriro.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityRaceResultDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout fragmentFrame;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A child binding for the included toolbar layout; its views are reached through this object.
   */
  @NonNull
  public final GeneralToolbarBinding toolbar;

  @NonNull
  public final WebView webView;

  /**
   * The subclass fills these positionally, so parameter order and its casts must stay in step.
   */
  public ActivityRaceResultDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, RelativeLayout fragmentFrame,
      ProgressBar progressBar, GeneralToolbarBinding toolbar, WebView webView) {
    // The super call comes first and sizes the table of watched observables from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.fragmentFrame = fragmentFrame;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityRaceResultDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null component, no parent; the caller places the returned root.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityRaceResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment.
    return (ActivityRaceResultDetailBinding)ViewDataBinding.<ActivityRaceResultDetailBinding>inflateInternal(inflater, com.belriro.sport.R.layout.activity_race_result_detail, null, false, component);
  }

  @NonNull
  public static ActivityRaceResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityRaceResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only if attachToRoot is true.
    return (ActivityRaceResultDetailBinding) androidx.databinding.ViewDataBinding.<ActivityRaceResultDetailBinding>inflateInternal(inflater, com.belriro.sport.R.layout.activity_race_result_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRaceResultDetailBinding bind(@NonNull View view) {
    // Wraps an already-inflated view.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ActivityRaceResultDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which concrete binding to build for the view.
    return (ActivityRaceResultDetailBinding)bind(component, view, com.belriro.sport.R.layout.activity_race_result_detail);
  }
}
