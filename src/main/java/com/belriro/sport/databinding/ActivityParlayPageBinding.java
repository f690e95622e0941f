/*
 * Exposes the parlay page layout as one final, non-null field per id'd view, plus static inflate
 * and bind entry points. Every entry point ends in ViewDataBinding.inflateInternal or bind with
 * the activity_parlay_page layout id. A concrete subclass maps the views out of the inflated tree
 * and hands them to the constructor in a fixed order. Several fields are typed as plain View, so
 * callers need a cast for any widget-specific method.
 */
package com.belriro.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityParlayPageBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View betResultActionLayout;

  @NonNull
  public final View parlayAreaLayout;

  @NonNull
  public final ImageView parlayBetCloseBtn;

  @NonNull
  public final View parlayBetDelayBottomSheet;

  @NonNull
  public final RelativeLayout parlayBottomInfoCountLayout;

  @NonNull
  public final View parlayBottomSheet;

  @NonNull
  public final TextView parlayDeleteAllBtn;

  @NonNull
  public final TextView parlayListCountTxt;

  @NonNull
  public final TextView title;

  /**
   * Parameter order matters: the subclass passes its array slots positionally in exactly this
   * sequence.
   */
  public ActivityParlayPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, View betResultActionLayout, View parlayAreaLayout,
      ImageView parlayBetCloseBtn, View parlayBetDelayBottomSheet,
      RelativeLayout parlayBottomInfoCountLayout, View parlayBottomSheet,
      TextView parlayDeleteAllBtn, TextView parlayListCountTxt, TextView title) {
    // _localFieldCount sizes the base class's table of watched observables, and the subclass
    // passes 0. The view fields are assigned after this call, so the base constructor cannot see
    // them.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.betResultActionLayout = betResultActionLayout;
    this.parlayAreaLayout = parlayAreaLayout;
    this.parlayBetCloseBtn = parlayBetCloseBtn;
    this.parlayBetDelayBottomSheet = parlayBetDelayBottomSheet;
    this.parlayBottomInfoCountLayout = parlayBottomInfoCountLayout;
    this.parlayBottomSheet = parlayBottomSheet;
    this.parlayDeleteAllBtn = parlayDeleteAllBtn;
    this.parlayListCountTxt = parlayListCountTxt;
    this.title = title;
  }

  @NonNull
  public static ActivityParlayPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null component to the overload that inflates with no parent and no
    // attachment.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityParlayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root has no parent. The caller must
    // place it, for example with setContentView.
    return (ActivityParlayPageBinding)ViewDataBinding.<ActivityParlayPageBinding>inflateInternal(inflater, com.belriro.sport.R.layout.activity_parlay_page, null, false, component);
  }

  @NonNull
  public static ActivityParlayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityParlayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root argument supplies the parent, and attachToRoot decides whether the inflated view is
    // added to it. The result is cast to this type.
    return (ActivityParlayPageBinding) androidx.databinding.ViewDataBinding.<ActivityParlayPageBinding>inflateInternal(inflater, com.belriro.sport.R.layout.activity_parlay_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityParlayPageBinding bind(@NonNull View view) {
    // Binds a view that is already inflated rather than inflating a new one, using a null
    // component.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ActivityParlayPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the library can pick the matching concrete binding for this view.
    return (ActivityParlayPageBinding)bind(component, view, com.belriro.sport.R.layout.activity_parlay_page);
  }
}
