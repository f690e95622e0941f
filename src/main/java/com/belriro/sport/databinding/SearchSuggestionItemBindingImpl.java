/*
 * Implements the suggestion-row binding: setters store the text, the divider flag and the view
 * model, each with its own dirty bit. executeBindings shows the text and shows or hides the
 * divider. A tap on the row sends the suggestion, as a String, to the view model. Bit 0x8 means a
 * full refresh and is part of every check.
 */
package com.belriro.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belriro.sport.viewmodel.SearchMatchViewModel;

public class SearchSuggestionItemBindingImpl extends SearchSuggestionItemBinding implements com.belriro.sport.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, all three slots come from mapBindings reading the layout.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;

    // OnClickListener
    private final android.view.View.OnClickListener mCallback2;

    public SearchSuggestionItemBindingImpl(DataBindingComponent bindingComponent,
                                           View root) {
        // Three slots: 0 is the row, 1 is the text and 2 is the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchSuggestionItemBindingImpl(DataBindingComponent bindingComponent,
                                            View root,
                                            Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            );
        this.divider.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.belriro.sport.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes every check below, so all views are written on the next pass.
                mDirtyFlags = 0x8L;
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
        // Ids 10, 3 and 11 match the ids each setter sends to notifyPropertyChanged. Any other id
        // returns false.
        if (10 == variableId) {
            setSuggestion((CharSequence) variable);
        }
        else if (3 == variableId) {
            setIsNeedDivider((Boolean) variable);
        }
        else if (11 == variableId) {
            setViewModel((SearchMatchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSuggestion(CharSequence Suggestion) {
        this.mSuggestion = Suggestion;
        synchronized(this) {
            // Bit 0x1 refreshes only the suggestion text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setIsNeedDivider(Boolean IsNeedDivider) {
        this.mIsNeedDivider = IsNeedDivider;
        synchronized(this) {
            // Bit 0x2 refreshes only the divider visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SearchMatchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 changes no view; the view model is read only when the row is tapped.
            mDirtyFlags |= 0x4L;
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
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps a change made during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence suggestion = mSuggestion;
        java.lang.Boolean isNeedDivider = mIsNeedDivider;

        int dividerVisibility = 0;

        // 0xa is the divider flag (0x2) or full refresh (0x8).
        if ((dirtyFlags & 0xaL) != 0) {

                // safeUnbox turns null into false, so a divider flag that was never set hides the
                // divider. For example, null gives false, which gives GONE.
                boolean isNeedDividerUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isNeedDivider);
            if((dirtyFlags & 0xaL) != 0) {
                if(isNeedDividerUnboxed) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read isNeedDivider.booleanValue() ? View.VISIBLE : View.GONE
                dividerVisibility = ((isNeedDividerUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.divider.setVisibility(dividerVisibility);
        }
        // The listener never changes, so only a full refresh attaches it.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
        }
        // 0x9 is suggestion (0x1) or full refresh.
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, suggestion);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both values are read at tap time. The tap is dropped unless both the view model and the
        // suggestion are non-null.
        java.lang.CharSequence suggestion = mSuggestion;
        com.belriro.sport.viewmodel.SearchMatchViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // suggestion != null
        boolean suggestionJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        suggestionJavaLangObjectNull = (suggestion) != (null);
        if (viewModelJavaLangObjectNull) {
            if (suggestionJavaLangObjectNull) {



                // toString gives the view model a plain String even if the suggestion was stored
                // as a styled CharSequence.
                viewModel.onSuggestionItemClick((suggestion).toString());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): suggestion
        flag 1 (0x2L): isNeedDivider
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): divider.GONE
        flag 5 (0x20L): divider.VISIBLE
    flag mapping end*/
}
