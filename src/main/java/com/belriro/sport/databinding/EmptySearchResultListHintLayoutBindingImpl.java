/*
 * Concrete binding for the empty-result hint layout: it maps its three views and tracks one dirty
 * flag, and it writes no view from data, so executeBindings only clears that flag. The root sits
 * in slot 0, and the image and message views in slots 1 and 2.
 */
package com.belriro.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriro.sport.R;

public class EmptySearchResultListHintLayoutBindingImpl extends EmptySearchResultListHintLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyImg, 1);
        sViewsWithIds.put(R.id.emptyMsg, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * 0x2 marks a full invalidation; the initial -1 keeps the binding pending until the
     * constructor's invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public EmptySearchResultListHintLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EmptySearchResultListHintLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are passed, so no LiveData or observable is ever registered
        // for this layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((com.belriro.sport.viewmodel.SearchMatchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model for getViewModel only; it sets no dirty bit and requests no rebind.
     */
    @Override
    public void setViewModel(com.belriro.sport.viewmodel.SearchMatchViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * With no observed fields, no change can arrive here, so no rebind is ever requested from this
     * path.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flags is the entire pass; hasPendingBindings then reports false until the next
     * invalidateAll.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
