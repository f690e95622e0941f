/*
 * Connects the QR code layout's six id'd views to the abstract binding's fields and implements the
 * view-model variable. mapBindings fills a seven-slot array with the root and the views, and the
 * private constructor casts them into superclass fields. setVariable routes id 11 to setViewModel,
 * which only stores the reference. The dirty flag is read and written under the object's lock by
 * invalidateAll, hasPendingBindings and executeBindings, and it is the only binding state besides
 * the stored model.
 */
package com.belriro.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.qrcode.QRCodeActivityViewModel;

public class ActivityQrcodeBindingImpl extends ActivityQrcodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root takes slot 0, so the six ids use slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.toolbarLayout, 3);
        sViewsWithIds.put(R.id.toolbarTitleTxt, 4);
        sViewsWithIds.put(R.id.backBtn, 5);
        sViewsWithIds.put(R.id.scanner_view, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityQrcodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 = root + six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityQrcodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order: backBtn (slot 5) comes second and
        // scannerView (slot 6) third.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (com.journeyapps.barcodescanner.DecoratedBarcodeView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );

        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind right after the fields are ready.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Raises only bit 0x2. Any nonzero value makes hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The view model is accepted only under id 11. For example, setVariable(11, vm) stores vm
        // and returns true, while any other id leaves the binding unchanged and returns false.
        if (11 == variableId) {
            setViewModel((QRCodeActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable QRCodeActivityViewModel ViewModel) {
        // Stores the reference only; it sets no dirty bit and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can mark the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears pending work without reading mViewModel or touching any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
