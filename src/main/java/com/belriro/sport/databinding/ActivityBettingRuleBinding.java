/*
 * Typed holder for the views of the activity_betting_rule layout: the app bar, the fragment frame,
 * a progress bar, the included toolbar binding and a WebView. The static inflate and bind methods
 * all reach ViewDataBinding with this layout id. ActivityBettingRuleBindingImpl fills the fields
 * from the mapped view array.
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
import com.belriro.sport.R;

public abstract class ActivityBettingRuleBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout fragmentFrame;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding for the included toolbar layout, not a plain view.
   */
  @NonNull
  public final GeneralToolbarBinding toolbar;

  @NonNull
  public final WebView webView;

  /**
   * The argument order here must match the casts in ActivityBettingRuleBindingImpl.
   */
  public ActivityBettingRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RelativeLayout fragmentFrame, ProgressBar progressBar,
      GeneralToolbarBinding toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.fragmentFrame = fragmentFrame;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityBettingRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with no binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityBettingRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or only takes its layout
    // parameters.
    return ViewDataBinding.<ActivityBettingRuleBinding>inflateInternal(inflater, R.layout.activity_betting_rule, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBettingRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ActivityBettingRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBettingRuleBinding>inflateInternal(inflater, R.layout.activity_betting_rule, null, false, component);
  }

  public static ActivityBettingRuleBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_betting_rule.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityBettingRuleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBettingRuleBinding)bind(component, view, R.layout.activity_betting_rule);
  }
}
