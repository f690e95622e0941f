/*
 * Connects the race result detail layout to its binding, including the included general_toolbar
 * layout as a child binding. The static block records that slot 1 (the app bar) holds the include
 * in slot 2, and it maps three more ids to slots 3 to 5. The constructor registers the toolbar as
 * a contained binding and its only watched field. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each act on this binding and then forward to the toolbar.
 * The parent therefore reports pending work while the child has any, and running the parent also
 * runs the child.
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

public class ActivityRaceResultDetailBindingImpl extends ActivityRaceResultDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 6 like the bindings array. setIncludes says the view in slot 1 contains
        // general_toolbar, whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"general_toolbar"},
            new int[] {2},
            new int[] {R.layout.general_toolbar});
        // The app bar and the toolbar are not listed here; their slots come from the include data
        // above.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_frame, 3);
        sViewsWithIds.put(R.id.web_view, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityRaceResultDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityRaceResultDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves watched slot 0 for the toolbar binding, which onFieldChange
        // handles. Slot 1 has no id, and it is cast to the app bar.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (com.belriro.sport.databinding.GeneralToolbarBinding) bindings[2]
            , (android.webkit.WebView) bindings[4]
            );
        // The app bar holds the include, so it carries a tag that is cleared like the root's.
        this.appBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child, so its changes and lifecycle follow this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, then forwards the invalidation so the included toolbar rebinds
                // too.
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
        // Pending work in the child counts as pending work for this binding.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id without storing anything.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar observes the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is watched; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.belriro.sport.databinding.GeneralToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.belriro.sport.databinding.GeneralToolbarBinding Toolbar, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true so a rebind is scheduled. Other field ids are
        // ignored.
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
            // The flag is cleared before the child runs. Running the child is what actually
            // updates the toolbar.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
