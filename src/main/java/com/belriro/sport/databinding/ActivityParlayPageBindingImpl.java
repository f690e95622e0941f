/*
 * Connects the parlay page layout to the abstract binding's fields. The static block assigns ten
 * view ids to array slots 2 through 11. The public constructor has mapBindings fill a 12-slot
 * array, and the private constructor casts the slots into the superclass fields and keeps two
 * untagged ConstraintLayouts itself. With no variables, the only state is the dirty flag guarded
 * by the object's lock: invalidateAll sets it and requests a rebind, and executeBindings clears
 * it.
 */
package com.belriro.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriro.sport.R;

public class ActivityParlayPageBindingImpl extends ActivityParlayPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 are not in this map. They belong to the root ConstraintLayout and an inner
        // ConstraintLayout, which are kept as mboundView0 and mboundView1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parlayBottomSheet, 2);
        sViewsWithIds.put(R.id.parlayAreaLayout, 3);
        sViewsWithIds.put(R.id.betResultActionLayout, 4);
        sViewsWithIds.put(R.id.parlayBetDelayBottomSheet, 5);
        sViewsWithIds.put(R.id.appBar, 6);
        sViewsWithIds.put(R.id.parlayBetCloseBtn, 7);
        sViewsWithIds.put(R.id.parlayBottomInfoCountLayout, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.parlayListCountTxt, 10);
        sViewsWithIds.put(R.id.parlayDeleteAllBtn, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityParlayPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 = root + inner layout + the ten ids mapped above. It must be larger than the highest
        // slot, 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityParlayPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order. appBar comes first although it sits in
        // slot 6, and title comes last from slot 9.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );

        // The root layout has no id, so it is kept here rather than in a superclass field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // The inner layout is cleared the same way as the root; neither is exposed publicly.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Raises the dirty flag so a rebind pass is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view values are set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
