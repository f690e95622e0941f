/*
 * Typed holder for the views of the activity_ion_result_detail layout: the app bar, the fragment
 * frame, a progress bar, a Toolbar and a WebView. The static inflate and bind methods all reach
 * ViewDataBinding with this layout id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.belriro.sport.R;

public abstract class ActivityIonResultDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout fragmentFrame;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Unlike the other detail bindings, the toolbar here is a plain appcompat Toolbar view, not a
   * nested binding, so it has no bindings of its own.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * The view arguments arrive already cast by the concrete binding, in the order listed here.
   */
  public ActivityIonResultDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, RelativeLayout fragmentFrame,
      ProgressBar progressBar, Toolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.fragmentFrame = fragmentFrame;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityIonResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with no binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityIonResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or only takes its layout
    // parameters.
    return ViewDataBinding.<ActivityIonResultDetailBinding>inflateInternal(inflater, R.layout.activity_ion_result_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIonResultDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached to any view group.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ActivityIonResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityIonResultDetailBinding>inflateInternal(inflater, R.layout.activity_ion_result_detail, null, false, component);
  }

  public static ActivityIonResultDetailBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_ion_result_detail, without a binding component.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityIonResultDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the returned binding having been made for this layout id.
    return (ActivityIonResultDetailBinding)bind(component, view, R.layout.activity_ion_result_detail);
  }
}
