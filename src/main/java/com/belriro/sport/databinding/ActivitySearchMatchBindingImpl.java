/*
 * Binds the search screen's layout to a SearchMatchViewModel. It maps the inflated views into
 * fields and mirrors nine observed sources (eight LiveData values plus the included empty-result
 * binding) into visibility, enabled state and text. It also routes three button clicks and
 * search-bar edits back into the view model. Changes only set bits in mDirtyFlags under the
 * instance lock, and requestRebind later leads to executeBindings. That method snapshots and
 * clears those bits, re-reads only the LiveData whose masks match, and writes the results. A full
 * invalidation (0x400) is the only pass that attaches the click listeners and the text watcher,
 * and the included empty-result binding is executed at the end of every pass.
 */
package com.belriro.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belriro.sport.R;
import com.belriro.sport.generated.callback.OnClickListener;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

import java.util.List;

/**
 * Each change source owns one dirty bit: local fields 0 to 8 map to 0x1 through 0x100 in the order
 * of onFieldChange's switch, 0x200 means a new view model and 0x400 means invalidate everything;
 * bits from 0x800 upward appear only in the local copy inside executeBindings.
 */
public class ActivitySearchMatchBindingImpl extends ActivitySearchMatchBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots, indexes 0 to 18, cover every mapped view; slot 4 is the view hosting the
        // included empty-result layout, whose own binding object lands in slot 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(4, new String[] {"empty_search_result_list_hint_layout"}, new int[] {12}, new int[] {R.layout.empty_search_result_list_hint_layout});
        // Views that have ids but no binding expressions take slots 13 to 18; they are handed to
        // the superclass for direct access and never written here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 13);
        sViewsWithIds.put(R.id.back_btn, 14);
        sViewsWithIds.put(R.id.search_bar_container, 15);
        sViewsWithIds.put(R.id.search_img, 16);
        sViewsWithIds.put(R.id.recent_search_title, 17);
        sViewsWithIds.put(R.id.search_result_list, 18);
    }
    // views
    private final FrameLayout mboundView0;
    /**
     * Container at slot 4 that hosts the included empty-result layout.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    /**
     * Text view at slot 10 that receives the formatted search-result count.
     */
    private final android.widget.TextView mboundView10;
    // listeners
    private final View.OnClickListener mCallback5;
    /**
     * Click wrappers built in the constructor with source ids 3, 2 and 1; they are attached to the
     * delete-recent, clear and search buttons on a full pass, and _internalCallbackOnClick uses
     * the id to pick the view-model method.
     */
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback3;
    /**
     * Reverse half of the search bar's two-way binding: the text watcher installed on a full pass
     * calls onChange after each edit, which copies the bar's text into the searchKeyWord LiveData.
     * That write marks local field 6 dirty, so the next pass re-sets the bar text and the clear
     * button's visibility from the same value.
     */
    private InverseBindingListener searchBarandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSearchKeyWord()
            String searchBarandroidText = searchBar.getText().toString();
            // viewModel
            SearchMatchViewModel viewModel = mViewModel;
            // viewModel.getSearchKeyWord()
            MutableLiveData<String> viewModelSearchKeyWord = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // With no view model, or no keyword LiveData, the edit is dropped; nothing is kept for
            // a model set later.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelSearchKeyWord = viewModel.getSearchKeyWord();

                boolean viewModelSearchKeyWordJavaLangObjectNull = (viewModelSearchKeyWord) != (null);
                if (viewModelSearchKeyWordJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread, which holds for TextWatcher
                    // callbacks.
                    viewModelSearchKeyWord.setValue(((String) (searchBarandroidText)));
                }
            }
        }
    };
    /**
     * Starts as all ones so the binding counts as pending until the constructor's invalidateAll
     * narrows it to 0x400.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills the 19-slot array using the include and id
     * tables above.
     */
    public ActivitySearchMatchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivitySearchMatchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the count of local observable fields, ids 0 to 8, used by onFieldChange and
        // updateLiveDataRegistration; each cast must match the slot its view was mapped to.
        super(bindingComponent, root, 9
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (com.belriro.sport.databinding.EmptySearchResultListHintLayoutBinding) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        // Clearing the tags removes the markers mapBindings used to locate bound views;
        // setContainedBinding then registers the included binding as a child of this one.
        this.clearBtn.setTag(null);
        this.deleteRecentSearchBtn.setTag(null);
        setContainedBinding(this.emptySearchResultListContainer);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.progressBar.setTag(null);
        this.recentSearchContainer.setTag(null);
        this.recentSearchList.setTag(null);
        this.searchBar.setTag(null);
        this.searchBtn.setTag(null);
        this.searchResultContainer.setTag(null);
        this.searchSuggestionsList.setTag(null);
        // Tags the root with this binding so a later lookup of the binding for the same view
        // returns this object.
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 3);
        // These source ids must stay in step with the cases in _internalCallbackOnClick.
        mCallback4 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        // Schedules the first full pass; no view is written until executeBindings runs.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags with 0x400, which every section mask contains, so the
     * next pass recomputes every value and reattaches listeners; the included binding is
     * invalidated as well before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        emptySearchResultListContainer.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any bit is set here or if the included binding still has work, so a
     * caller flushing bindings waits for both.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptySearchResultListContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 11 is accepted, the same id setViewModel passes to notifyPropertyChanged;
     * any other id returns false.
     */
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
     * Bit 0x200 appears in every section mask, so the next pass reads and re-registers all
     * LiveData against the new model, or drops the registrations for null. Listeners are not
     * reattached, because 0x400 stays clear.
     */
    @Override
    public void setViewModel(com.belriro.sport.viewmodel.SearchMatchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Forwarding the owner keeps the included layout observed under the same lifecycle; without an
     * owner, LiveData changes do not reach onFieldChange.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptySearchResultListContainer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed object changes; the switch maps the local field id to its handler,
     * and an unknown id returns false, which means no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowSearchResult((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsShowEmptyContainer((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeEmptySearchResultListContainer((com.belriro.sport.databinding.EmptySearchResultListHintLayoutBinding) object, fieldId);
            case 3 :
                return onChangeViewModelSearchResultCountText((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelIsShowLoading((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelGetRecentSearchList((MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 6 :
                return onChangeViewModelSearchKeyWord((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewModelIsShowRecentSearch((MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelIsShowSearchSuggestion((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, the whole-object change a LiveData update reports. It
     * ORs its own bit under the lock and returns true so a rebind follows; any other field id
     * returns false and leaves the views as they are.
     */
    private boolean onChangeViewModelIsShowSearchResult(MutableLiveData<Boolean> ViewModelIsShowSearchResult, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowEmptyContainer(MutableLiveData<Boolean> ViewModelIsShowEmptyContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is the one field bit outside 0x7fb, so it triggers no recomputation here; the nested
     * binding catches up through executeBindingsOn.
     */
    private boolean onChangeEmptySearchResultListContainer(com.belriro.sport.databinding.EmptySearchResultListHintLayoutBinding EmptySearchResultListContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchResultCountText(MutableLiveData<Integer> ViewModelSearchResultCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowLoading(MutableLiveData<Boolean> ViewModelIsShowLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetRecentSearchList(MutableLiveData<java.util.List<java.lang.String>> ViewModelGetRecentSearchList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchKeyWord(MutableLiveData<String> ViewModelSearchKeyWord, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowRecentSearch(MutableLiveData<Boolean> ViewModelIsShowRecentSearch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowSearchSuggestion(MutableLiveData<Boolean> ViewModelIsShowSearchSuggestion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * It snapshots and clears mDirtyFlags under the lock, so a change arriving mid-pass sets fresh
     * bits and leads to another pass instead of being lost. It then computes each value only when
     * its mask matches, and writes to the views in a second phase.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that every section works from the same model even if setViewModel runs
        // meanwhile.
        com.belriro.sport.viewmodel.SearchMatchViewModel viewModel = mViewModel;
        // These defaults never reach a view, because each write below is guarded by the same mask
        // as the computation that replaces them.
        int viewModelIsShowSearchResultViewVISIBLEViewGONE = 0;
        int viewModelIsShowEmptyContainerViewVISIBLEViewGONE = 0;
        java.lang.String searchResultCountString = null;
        int viewModelIsShowLoadingViewVISIBLEViewGONE = 0;
        boolean viewModelIsShowLoadingNot = false;
        int viewModelRecentSearchListSizeInt0ViewVISIBLEViewGONE = 0;
        java.lang.String searchKeyWord = null;
        int searchKeyWordIsEmptyViewINVISIBLEViewVISIBLE = 0;
        int viewModelRecentSearchContainerVisibilityViewVISIBLEViewGONE = 0;
        int viewModelIsShowSearchSuggestionViewVISIBLEViewGONE = 0;

        // 0x7fb covers every bit up to 0x400 except 0x4, so a change only in the included binding
        // skips all recomputation.
        if ((dirtyFlags & 0x7fbL) != 0) {


            // Each section mask is 0x600 plus one field bit: 0x601 runs on a full invalidation, a
            // new view model or a change to field 0, but not when only the keyword bit 0x40 is
            // set.
            if ((dirtyFlags & 0x601L) != 0) {
                    LiveData<java.lang.Boolean> viewModelIsShowSearchResult = null;
                    if (viewModel != null) {
                        // read viewModel.isShowSearchResult()
                        viewModelIsShowSearchResult = viewModel.isShowSearchResult();
                    }
                    // Observes the current LiveData under field 0 and replaces any earlier
                    // observer; null removes the registration.
                    updateLiveDataRegistration(0, viewModelIsShowSearchResult);


                    // read safeUnbox(viewModel.isShowSearchResult().getValue())
                    boolean viewModelIsShowSearchResultSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsShowSearchResult != null ? viewModelIsShowSearchResult.getValue() : null);
                if((dirtyFlags & 0x601L) != 0) {
                    if(viewModelIsShowSearchResultSafeUnbox) {
                            // Branch bits from 0x800 upward are set only on this local copy and
                            // are not read again in this method.
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // safeUnbox turns a missing LiveData or null value into false, so the result
                // container stays GONE until the model holds true.
                viewModelIsShowSearchResultViewVISIBLEViewGONE = ((viewModelIsShowSearchResultSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Bit 0x2 drives only the visibility of the included layout's root; true shows it,
            // while null or false hides it.
            if ((dirtyFlags & 0x602L) != 0) {
                    LiveData<java.lang.Boolean> viewModelIsShowEmptyContainer = null;
                    if (viewModel != null) {
                        // read viewModel.isShowEmptyContainer()
                        viewModelIsShowEmptyContainer = viewModel.isShowEmptyContainer();
                    }
                    updateLiveDataRegistration(1, viewModelIsShowEmptyContainer);


                    // read safeUnbox(viewModel.isShowEmptyContainer().getValue())
                    boolean viewModelIsShowEmptyContainerSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsShowEmptyContainer != null ? viewModelIsShowEmptyContainer.getValue() : null);
                if((dirtyFlags & 0x602L) != 0) {
                    if(viewModelIsShowEmptyContainerSafeUnbox) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                viewModelIsShowEmptyContainerViewVISIBLEViewGONE = ((viewModelIsShowEmptyContainerSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The format string is read from resources again on every pass of this section.
            if ((dirtyFlags & 0x608L) != 0) {
                    LiveData<java.lang.Integer> viewModelSearchResultCountText = null;
                    if (viewModel != null) {
                        // read viewModel.getSearchResultCountText()
                        viewModelSearchResultCountText = viewModel.getSearchResultCountText();
                    }
                    updateLiveDataRegistration(3, viewModelSearchResultCountText);


                    // read viewModel.getSearchResultCountText().getValue()
                    java.lang.Integer viewModelSearchResultCountTextGetValue = viewModelSearchResultCountText != null ? viewModelSearchResultCountText.getValue() : null;


                    // The count goes into the format boxed; with no model or no value it is null,
                    // and null is what the format receives.
                    searchResultCountString = java.lang.String.format(mboundView10.getResources().getString(R.string.search_result_count_text), viewModelSearchResultCountTextGetValue);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                    LiveData<java.lang.Boolean> viewModelIsShowLoading = null;
                    if (viewModel != null) {
                        // read viewModel.getIsShowLoading()
                        viewModelIsShowLoading = viewModel.getIsShowLoading();
                    }
                    updateLiveDataRegistration(4, viewModelIsShowLoading);


                    // read safeUnbox(viewModel.getIsShowLoading().getValue())
                    boolean viewModelIsShowLoadingSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsShowLoading != null ? viewModelIsShowLoading.getValue() : null);
                if((dirtyFlags & 0x610L) != 0) {
                    if(viewModelIsShowLoadingSafeUnbox) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                viewModelIsShowLoadingViewVISIBLEViewGONE = ((viewModelIsShowLoadingSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Negation of the loading flag, used to disable the clear and delete buttons and
                // the bar while loading; a null value gives false, so they stay enabled.
                viewModelIsShowLoadingNot = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!viewModelIsShowLoadingSafeUnbox));
            }
            if ((dirtyFlags & 0x620L) != 0) {
                    LiveData<List<String>> viewModelRecentSearchList = null;
                    if (viewModel != null) {
                        // read viewModel.getRecentSearchList()
                        viewModelRecentSearchList = viewModel.getRecentSearchList();
                    }
                    updateLiveDataRegistration(5, viewModelRecentSearchList);


                    // The recent list counts as empty when the LiveData, its value or its size is
                    // missing or zero: a null list gives size 0 and GONE, while one entry gives
                    // VISIBLE.
                    List<String> viewModelRecentSearchListGetValue = null;
                    if (viewModelRecentSearchList != null) {
                        // read viewModel.getRecentSearchList().getValue()
                        viewModelRecentSearchListGetValue = viewModelRecentSearchList.getValue();
                    }


                    // read viewModel.getRecentSearchList().getValue().size() > 0
                    boolean viewModelRecentSearchListSizeInt0 = ((viewModelRecentSearchListGetValue != null) ? viewModelRecentSearchListGetValue.size() : 0) > 0;
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelRecentSearchListSizeInt0) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                viewModelRecentSearchListSizeInt0ViewVISIBLEViewGONE = ((viewModelRecentSearchListSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // This reads the same LiveData the inverse listener writes, re-registering field 6 on
            // it.
            if ((dirtyFlags & 0x640L) != 0) {
                    LiveData<java.lang.String> viewModelSearchKeyWord = null;
                    if (viewModel != null) {
                        // read viewModel.getSearchKeyWord()
                        viewModelSearchKeyWord = viewModel.getSearchKeyWord();
                    }
                    updateLiveDataRegistration(6, viewModelSearchKeyWord);


                    if (viewModelSearchKeyWord != null) {
                        // read viewModel.getSearchKeyWord().getValue()
                        searchKeyWord = viewModelSearchKeyWord.getValue();
                    }


                    // Only an empty string hides the clear button, with INVISIBLE so it keeps its
                    // layout space; a null keyword leaves this false, so the button shows.
                    boolean searchKeyWordIsEmpty = false;
                    if (searchKeyWord != null) {
                        // read viewModel.getSearchKeyWord().getValue().isEmpty()
                        searchKeyWordIsEmpty = searchKeyWord.isEmpty();
                    }
                if((dirtyFlags & 0x640L) != 0) {
                    if(searchKeyWordIsEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read searchKeyWord.isEmpty() ? View.INVISIBLE : View.VISIBLE
                searchKeyWordIsEmptyViewINVISIBLEViewVISIBLE = ((searchKeyWordIsEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // Field 7 sets the visibility of the whole recent-search container, while field 5
            // separately sets the list's own visibility.
            if ((dirtyFlags & 0x680L) != 0) {
                    LiveData<java.lang.Boolean> viewModelIsShowRecentSearch = null;
                    if (viewModel != null) {
                        // read viewModel.isShowRecentSearch()
                        viewModelIsShowRecentSearch = viewModel.isShowRecentSearch();
                    }
                    updateLiveDataRegistration(7, viewModelIsShowRecentSearch);


                    // read safeUnbox(viewModel.isShowRecentSearch().getValue())
                    boolean viewModelIsShowRecentSearchSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsShowRecentSearch != null ? viewModelIsShowRecentSearch.getValue() : null);
                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelIsShowRecentSearchSafeUnbox) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                viewModelRecentSearchContainerVisibilityViewVISIBLEViewGONE = ((viewModelIsShowRecentSearchSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x700L) != 0) {
                    LiveData<java.lang.Boolean> viewModelIsShowSearchSuggestion = null;
                    if (viewModel != null) {
                        // read viewModel.isShowSearchSuggestion()
                        viewModelIsShowSearchSuggestion = viewModel.isShowSearchSuggestion();
                    }
                    updateLiveDataRegistration(8, viewModelIsShowSearchSuggestion);


                    // read safeUnbox(viewModel.isShowSearchSuggestion().getValue())
                    boolean viewModelIsShowSearchSuggestionSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsShowSearchSuggestion != null ? viewModelIsShowSearchSuggestion.getValue() : null);
                if((dirtyFlags & 0x700L) != 0) {
                    if(viewModelIsShowSearchSuggestionSafeUnbox) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                viewModelIsShowSearchSuggestionViewVISIBLEViewGONE = ((viewModelIsShowSearchSuggestionSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // TextViewBindingAdapter.setText skips the write when the bar already holds the same text,
        // which keeps the two-way binding from looping after each edit.
        if ((dirtyFlags & 0x640L) != 0) {
            this.clearBtn.setVisibility(searchKeyWordIsEmptyViewINVISIBLEViewVISIBLE);
            TextViewBindingAdapter.setText(this.searchBar, searchKeyWord);
        }
        // Listeners are attached only on a full invalidation, since their targets are looked up
        // through mViewModel at click time.
        if ((dirtyFlags & 0x400L) != 0) {
            this.clearBtn.setOnClickListener(mCallback4);
            this.deleteRecentSearchBtn.setOnClickListener(mCallback5);
            // Only the after-change callback is supplied; the before-change and on-change slots
            // are null.
            TextViewBindingAdapter.setTextWatcher(this.searchBar, null, null, null, searchBarandroidTextAttrChanged);
            this.searchBtn.setOnClickListener(mCallback3);
        }
        // While loading, the progress bar shows and the clear button, delete button and search bar
        // are disabled; the search button's state is not touched.
        if ((dirtyFlags & 0x610L) != 0) {
            this.clearBtn.setEnabled(viewModelIsShowLoadingNot);
            this.deleteRecentSearchBtn.setEnabled(viewModelIsShowLoadingNot);
            this.progressBar.setVisibility(viewModelIsShowLoadingViewVISIBLEViewGONE);
            this.searchBar.setEnabled(viewModelIsShowLoadingNot);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // Visibility is set on the included layout's root view, not on its host container at
            // slot 4.
            this.emptySearchResultListContainer.getRoot().setVisibility(viewModelIsShowEmptyContainerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, searchResultCountString);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.recentSearchContainer.setVisibility(viewModelRecentSearchContainerVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.recentSearchList.setVisibility(viewModelRecentSearchListSizeInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.searchResultContainer.setVisibility(viewModelIsShowSearchResultViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            this.searchSuggestionsList.setVisibility(viewModelIsShowSearchSuggestionViewVISIBLEViewGONE);
        }
        // The nested binding runs after this one's writes, so its pending work is flushed in the
        // same pass.
        executeBindingsOn(emptySearchResultListContainer);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View clickedView) {
        // Dispatches on the source id given to each wrapper: 3 deletes recent searches, 2 clears
        // and 1 searches; with no view model the click is ignored.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belriro.sport.viewmodel.SearchMatchViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onDeleteRecentSearchBtnClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belriro.sport.viewmodel.SearchMatchViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClearBtnClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belriro.sport.viewmodel.SearchMatchViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSearchBtnClick();
                }
                break;
            }
        }
    }
}
