/*
 * Implements the toolbar binding, which has no data. The constructor finds the root and four views
 * by id, and every later pass only clears the dirty flags. Callers use the binding just to reach
 * the views.
 */
package com.belriro.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriro.sport.R;

public class SingleMatchToolbarBindingImpl extends SingleMatchToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each of the four views is found by resource id, into slots 1 to 4; slot 0 is the root.
        sViewsWithIds.put(R.id.backBtn, 1);
        sViewsWithIds.put(R.id.titleTxt, 2);
        sViewsWithIds.put(R.id.myFavMatchImg, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }
    // views
    private final ConstraintLayout mboundView0;

    public SingleMatchToolbarBindingImpl(DataBindingComponent bindingComponent,
                                         View root) {
        // Five slots: the root plus the four views in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SingleMatchToolbarBindingImpl(DataBindingComponent bindingComponent,
                                          View root,
                                          Object[] bindings) {
        // Slots are passed in the super constructor's order, not their own: 1 back button, 4
        // divider, 3 favourite image, 2 title.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it just marks that a pass is pending.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Every id is reported as set, although nothing is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so clearing the flags is all that makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
