/*
 * Exposes typed references to each view with an id on the search-match screen, plus the bound
 * SearchMatchViewModel, so an activity can reach them without lookups. Instances come from the
 * static inflate and bind factories, and all of them end in ViewDataBinding.inflateInternal or
 * bind with R.layout.activity_search_match. setViewModel is abstract, so a subclass supplies the
 * binding logic, and the constructor only stores the views that subclass resolved. Callers create
 * the binding through a factory first, then set the view model so the expressions have data.
 */
package com.belriro.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.belriro.sport.R;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

public abstract class ActivitySearchMatchBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView backBtn;
    @NonNull
    public final ImageView clearBtn;
    @NonNull
    public final ImageView deleteRecentSearchBtn;
    /**
     * The included empty-result hint layout is held as its own binding object rather than as a
     * plain view.
     */
    @NonNull
    public final EmptySearchResultListHintLayoutBinding emptySearchResultListContainer;
    /**
     * This is a ConstraintLayout container, not a ProgressBar widget.
     */
    @NonNull
    public final ConstraintLayout progressBar;
    @NonNull
    public final ConstraintLayout recentSearchContainer;
    @NonNull
    public final RecyclerView recentSearchList;
    @NonNull
    public final TextView recentSearchTitle;
    @NonNull
    public final EditText searchBar;
    @NonNull
    public final RelativeLayout searchBarContainer;
    @NonNull
    public final ImageView searchBtn;
    @NonNull
    public final ImageView searchImg;
    @NonNull
    public final LinearLayout searchResultContainer;
    @NonNull
    public final RecyclerView searchResultList;
    @NonNull
    public final RecyclerView searchSuggestionsList;
    @Bindable
    public SearchMatchViewModel mViewModel;

    /**
     * _localFieldCount is the number of observables the subclass tracks; each view argument is
     * stored unchanged in the final field with the same name.
     */
    public ActivitySearchMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, ImageView backBtn, ImageView clearBtn, ImageView deleteRecentSearchBtn,
        EmptySearchResultListHintLayoutBinding emptySearchResultListContainer,
        ConstraintLayout progressBar, ConstraintLayout recentSearchContainer,
        RecyclerView recentSearchList, TextView recentSearchTitle, EditText searchBar,
        RelativeLayout searchBarContainer, ImageView searchBtn, ImageView searchImg,
        LinearLayout searchResultContainer, RecyclerView searchResultList,
        RecyclerView searchSuggestionsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.backBtn = backBtn;
        this.clearBtn = clearBtn;
        this.deleteRecentSearchBtn = deleteRecentSearchBtn;
        this.emptySearchResultListContainer = emptySearchResultListContainer;
        this.progressBar = progressBar;
        this.recentSearchContainer = recentSearchContainer;
        this.recentSearchList = recentSearchList;
        this.recentSearchTitle = recentSearchTitle;
        this.searchBar = searchBar;
        this.searchBarContainer = searchBarContainer;
        this.searchBtn = searchBtn;
        this.searchImg = searchImg;
        this.searchResultContainer = searchResultContainer;
        this.searchResultList = searchResultList;
        this.searchSuggestionsList = searchSuggestionsList;
    }

    public static ActivitySearchMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes a null component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static ActivitySearchMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_search_match under root, attaching it only
        // when attachToRoot is true, and returns the binding created for it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_search_match, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySearchMatchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
        // hierarchy itself.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static ActivitySearchMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_search_match, null, false, component);
    }

    @Nullable
    public SearchMatchViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SearchMatchViewModel viewModel);

    public static ActivitySearchMatchBinding bind(@NonNull View view) {
        // Binds a view that is already inflated instead of inflating a new one; the component is
        // null.
        return bind(view, null);
    }

    /** @Deprecated use ActivitySearchMatchBinding.bind(@NonNull View view) */
    @Deprecated
    public static ActivitySearchMatchBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the binding lookup which binding class to build for this view.
        return (ActivitySearchMatchBinding)bind(component, view, R.layout.activity_search_match);
    }
}
