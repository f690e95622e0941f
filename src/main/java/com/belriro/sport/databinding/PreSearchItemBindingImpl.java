/*
 * Binds pre_search_item. The keyword fills the text view, and a click on the root LinearLayout
 * goes to the view model. Each setter stores its value, ORs a bit into mDirtyFlags under the
 * object lock, and requests a rebind. executeBindings takes and clears the flags in one locked
 * step, then updates only the views whose inputs changed. The click handler reads both variables
 * when the click happens, so a new view model works without a rebind.
 */
package com.belriro.sport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PreSearchItemBindingImpl extends PreSearchItemBinding implements com.belriro.sport.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public PreSearchItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the array for the root and the text view; with no id map, the views
        // are found through their tags, which the constructor then clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PreSearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.belriro.sport.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, which executeBindings reads as a command to
                // attach the listener and set the text.
                mDirtyFlags = 0x4L;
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
        // Ids 4 and 11 are the keyword and view model variables; any other id returns false,
        // telling the caller this layout does not use it.
        if (4 == variableId) {
            setKeyword((String) variable);
        }
        else if (11 == variableId) {
            setViewModel((com.belriro.sport.viewmodel.SearchMatchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKeyword(@Nullable String Keyword) {
        this.mKeyword = Keyword;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.belriro.sport.viewmodel.SearchMatchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String keyword = mKeyword;
        // Only a full refresh attaches the listener. For example, after setKeyword alone the flags
        // are 0x1, and 0x1 & 0x4 is 0.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback7);
        }
        // The mask 0x5 joins the keyword bit and the full-refresh bit. A change to the view model
        // alone (0x2) leaves the text as it is, because 0x2 & 0x5 is 0.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, keyword);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.belriro.sport.viewmodel.SearchMatchViewModel viewModel = mViewModel;
        // keyword
        java.lang.String keyword = mKeyword;
        // viewModel != null



        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // If no view model is set, a click does nothing; otherwise the current keyword, which may
        // be null, is passed on.
        if (viewModelJavaLangObjectNull) {


            viewModel.onRecentItemClick(keyword);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): keyword
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
