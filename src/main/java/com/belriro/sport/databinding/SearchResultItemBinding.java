/*
 * Declares the binding for the search_result_item layout. It exposes four views by id: an arrow
 * image plus text views for the league, market type and battle title. It also declares seven
 * bindable variables that describe one match row, including the MatchBean itself and a
 * SearchMatchViewModel. The getters return the stored fields. The setters are abstract, so the
 * concrete class decides which views each variable drives and when they rebind. The inflate
 * overloads go through ViewDataBinding.inflateInternal with this layout id, and bind wraps an
 * existing view.
 */
package com.belriro.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belriro.sport.R;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

public abstract class SearchResultItemBinding extends ViewDataBinding {
  /**
   * Set in the constructor and final, so this view reference never changes after the binding is
   * built.
   */
  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final TextView leagueTitle;

  @NonNull
  public final TextView marketTypeTxt;

  @NonNull
  public final TextView txtBattleTitle;

  /**
   * CharSequence rather than String, so the title may carry styled spans as well as plain text.
   */
  @Bindable
  public CharSequence mBattleTitle;

  /**
   * Also a CharSequence, so a formatted time may be passed with spans intact.
   */
  @Bindable
  public CharSequence mDisplayTime;

  @Bindable
  public String mLeagueName;

  @Bindable
  public String mMarketType;

  /**
   * The whole match object, held next to the separate name, title and time fields; callers set
   * each one on its own.
   */
  @Bindable
  public MatchBean mMatchBean;

  @Bindable
  public String mSportName;

  /**
   * Stays null until setViewModel is called; getViewModel returns it as stored.
   */
  @Bindable
  public SearchMatchViewModel mViewModel;

  /**
   * Takes the four views already located by the subclass in a fixed order: arrow, league, market
   * type, battle title.
   */
  public SearchResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImg, TextView leagueTitle, TextView marketTypeTxt, TextView txtBattleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImg = arrowImg;
    this.leagueTitle = leagueTitle;
    this.marketTypeTxt = marketTypeTxt;
    this.txtBattleTitle = txtBattleTitle;
  }

  public abstract void setBattleTitle(@Nullable CharSequence battleTitle);

  @Nullable
  public CharSequence getBattleTitle() {
    return mBattleTitle;
  }

  public abstract void setDisplayTime(@Nullable CharSequence displayTime);

  @Nullable
  public CharSequence getDisplayTime() {
    return mDisplayTime;
  }

  public abstract void setLeagueName(@Nullable String leagueName);

  @Nullable
  public String getLeagueName() {
    return mLeagueName;
  }

  public abstract void setMarketType(@Nullable String marketType);

  @Nullable
  public String getMarketType() {
    return mMarketType;
  }

  public abstract void setMatchBean(@Nullable MatchBean matchBean);

  @Nullable
  public MatchBean getMatchBean() {
    return mMatchBean;
  }

  public abstract void setSportName(@Nullable String sportName);

  @Nullable
  public String getSportName() {
    return mSportName;
  }

  /**
   * The concrete class stores the view model; null is accepted.
   */
  public abstract void setViewModel(@Nullable SearchMatchViewModel viewModel);

  @Nullable
  public SearchMatchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchResultItemBinding>inflateInternal(inflater, R.layout.search_result_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the inflated row with no parent, as list adapters usually need before adding it to a
    // container.
    return ViewDataBinding.<SearchResultItemBinding>inflateInternal(inflater, R.layout.search_result_item, null, false, component);
  }

  public static SearchResultItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchResultItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from search_result_item and casts it to
    // this type.
    return (SearchResultItemBinding)bind(component, view, R.layout.search_result_item);
  }
}
