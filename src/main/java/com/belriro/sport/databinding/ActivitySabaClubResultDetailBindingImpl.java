/*
 * Binds the result-detail screen's layout: a root LinearLayout holding an app bar, which contains
 * an included toolbar binding, plus a frame, a web view and a progress bar. The static tables tell
 * mapBindings which array slot each view goes into, and the constructor casts those slots into the
 * superclass fields. The only tracked child is the toolbar binding. Its changes set dirty bit 0x1,
 * invalidateAll sets 0x2, and executeBindings clears the flags and hands work on to the toolbar.
 */
package com.belriro.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.belriro.sport.R;

public class ActivitySabaClubResultDetailBindingImpl extends ActivitySabaClubResultDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots in all (0–5): slot 1, the app bar, holds the general_toolbar include, whose
        // binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"general_toolbar"}, new int[] {2}, new int[] {R.layout.general_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no binding expressions get slots 3 to 5, which match the casts
        // in the private constructor.
        sViewsWithIds.put(R.id.fragment_frame, 3);
        sViewsWithIds.put(R.id.web_view, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySabaClubResultDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 6-element array that the private
        // constructor casts from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySabaClubResultDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the toolbar binding, which
        // onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (com.belriro.sport.databinding.GeneralToolbarBinding) bindings[2]
            , (android.webkit.WebView) bindings[4]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.appBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child binding, so its rebinds run from executeBindings here.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 has no variable behind it, so setting it just marks this binding dirty
                // before the toolbar is invalidated too.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending work here as well.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.belriro.sport.databinding.GeneralToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only the all-fields notification (id 0) sets the toolbar bit; any other field id returns
     * false, so no rebind is asked for.
     */
    private boolean onChangeToolbar(com.belriro.sport.databinding.GeneralToolbarBinding Toolbar, int fieldId) {
        // 0 is the "all fields" id
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions read the flags, so binding only resets them and lets the toolbar run
            // its own pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
