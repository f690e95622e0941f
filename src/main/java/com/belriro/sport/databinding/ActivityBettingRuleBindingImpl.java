/*
 * Concrete binding for activity_betting_rule, built like the all-bet result detail binding. Slot 0
 * is the root LinearLayout, slot 1 the app bar holding the general_toolbar include in slot 2, slot
 * 3 the fragment frame, slot 4 the WebView and slot 5 the progress bar. mDirtyFlags bit 0 marks a
 * toolbar change and bit 1 a full invalidation. executeBindings clears the flags and runs only the
 * toolbar's bindings.
 */
package com.belriro.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.belriro.sport.R;

public class ActivityBettingRuleBindingImpl extends ActivityBettingRuleBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(
            1, new String[] {"general_toolbar"},
            new int[] {2},
            new int[] {com.belriro.sport.R.layout.general_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_frame, 3);
        // The WebView sits in slot 4, which the private constructor casts to WebView.
        sViewsWithIds.put(R.id.web_view, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityBettingRuleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the six slots from the root in a single pass over the view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityBettingRuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which here is the toolbar; the casts follow the slot
        // table above.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (com.belriro.sport.databinding.GeneralToolbarBinding) bindings[2]
            , (android.webkit.WebView) bindings[4]
            );
        this.appBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the toolbar local field 0 so its changes come back through onFieldChange.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit, clearing any earlier value.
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
        // The toolbar is checked outside the lock, after this binding's own flags.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as handled without storing a value.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Local field 0 can only be the toolbar, so the cast holds.
        return onChangeToolbar((GeneralToolbarBinding) object, fieldId);
    }

    // field id 0 marks a change of the whole included binding
    private boolean onChangeToolbar(GeneralToolbarBinding binding, int fieldId) {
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
            // Clearing first means changes that arrive during the run are kept for the next pass.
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
