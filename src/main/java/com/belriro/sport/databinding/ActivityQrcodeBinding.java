/*
 * Exposes the QR code screen's layout through typed, non-null view fields, including a
 * DecoratedBarcodeView from the journeyapps barcode scanner library. It also holds one bindable
 * variable of type QRCodeActivityViewModel. The static inflate and bind methods all resolve to the
 * activity_qrcode layout, and a concrete subclass supplies the views and implements setViewModel.
 * Callers inflate or bind first, then set the view model through setViewModel or setVariable.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.belriro.sport.ui.view.qrcode.QRCodeActivityViewModel;

public abstract class ActivityQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backBtn;

  /**
   * The camera scanner widget; this class only holds the reference and never starts or stops
   * scanning.
   */
  @NonNull
  public final DecoratedBarcodeView scannerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitleTxt;

  /**
   * Backing store for the bindable variable. It is public and non-final, so it may be null until
   * setViewModel runs.
   */
  public QRCodeActivityViewModel mViewModel;

  /**
   * The subclass passes views positionally in this order, so reordering parameters means changing
   * its casts too.
   */
  public ActivityQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView backBtn, DecoratedBarcodeView scannerView, Toolbar toolbar,
      RelativeLayout toolbarLayout, TextView toolbarTitleTxt) {
    // The super call must come first; it registers the root and the count of watched observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.backBtn = backBtn;
    this.scannerView = scannerView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitleTxt = toolbarTitleTxt;
  }

  /**
   * Abstract so the subclass decides what setting the variable triggers. A null argument is
   * allowed.
   */
  public abstract void setViewModel(@Nullable QRCodeActivityViewModel viewModel);

  @Nullable
  public QRCodeActivityViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null if it was never called.
    return mViewModel;
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null component and no parent; the caller attaches the returned root.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root comes back detached.
    return (ActivityQrcodeBinding)ViewDataBinding.<ActivityQrcodeBinding>inflateInternal(inflater, com.belriro.sport.R.layout.activity_qrcode, null, false, component);
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true.
    return (ActivityQrcodeBinding) androidx.databinding.ViewDataBinding.<ActivityQrcodeBinding>inflateInternal(inflater, com.belriro.sport.R.layout.activity_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQrcodeBinding bind(@NonNull View view) {
    // Wraps an already-inflated view with a null component.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ActivityQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the activity_qrcode layout for the cast to hold.
    return (ActivityQrcodeBinding)bind(component, view, com.belriro.sport.R.layout.activity_qrcode);
  }
}
