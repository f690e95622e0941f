/*
 * Binds one search-result card to seven values: sport name, match, league name, market type, view
 * model, display time and battle title. Each setter stores its value, sets one dirty bit under the
 * object's lock and asks for a rebind. executeBindings then takes and clears those bits and writes
 * only the changed texts into the views. The battle title is hidden when it is null or empty. A
 * tap on the inner row sends the current match to the view model. Bit 0x80 stands for a full
 * refresh, and every check in executeBindings includes it.
 */
package com.belriro.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belriro.sport.R;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

public class SearchResultItemBindingImpl extends SearchResultItemBinding implements com.belriro.sport.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only arrow_img is looked up by resource id, into slot 7; the other slots are filled by
     * mapBindings from the layout itself.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow_img, 7);
    }
    // views
    private final androidx.cardview.widget.CardView mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView6;

    // OnClickListener
    private final android.view.View.OnClickListener mCallback6;

    public SearchResultItemBindingImpl(DataBindingComponent bindingComponent,
                                       View root) {
        // The 8 is the size of the bindings array, so slots 0 to 7 are valid.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SearchResultItemBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings) {
        // The 0 declares no observed fields. Slots 7, 4, 5 and 3 become the arrow image, league
        // title, market type text and battle title, in the order the super constructor expects.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing each bound view's tag leaves it free once mapping has finished with it.
        this.leagueTitle.setTag(null);
        this.marketTypeTxt.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.txtBattleTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.belriro.sport.generated.callback.OnClickListener(this, 1);
        // The first pass then writes every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x80 on its own passes every
                // check in executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean some change has not yet been written to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids match the ones each setter passes to notifyPropertyChanged. A value of the wrong
        // type throws ClassCastException, and an unknown id leaves everything unchanged and
        // returns false.
        if (9 == variableId) {
            setSportName((String) variable);
        }
        else if (8 == variableId) {
            setMatchBean((MatchBean) variable);
        }
        else if (5 == variableId) {
            setLeagueName((String) variable);
        }
        else if (6 == variableId) {
            setMarketType((String) variable);
        }
        else if (11 == variableId) {
            setViewModel((SearchMatchViewModel) variable);
        }
        else if (2 == variableId) {
            setDisplayTime((CharSequence) variable);
        }
        else if (1 == variableId) {
            setBattleTitle((CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSportName(String SportName) {
        // The field is written before the bit is set, so the rebind that follows reads the new
        // value; bit 0x1 refreshes only the sport name text.
        this.mSportName = SportName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setMatchBean(MatchBean MatchBean) {
        // Bit 0x2 drives no view; the match is read only when the row is tapped.
        this.mMatchBean = MatchBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLeagueName(String LeagueName) {
        this.mLeagueName = LeagueName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setMarketType(String MarketType) {
        this.mMarketType = MarketType;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SearchMatchViewModel ViewModel) {
        // Like the match, the view model is read only by the click handler, so bit 0x10 changes no
        // view.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setDisplayTime(CharSequence DisplayTime) {
        this.mDisplayTime = DisplayTime;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setBattleTitle(CharSequence BattleTitle) {
        this.mBattleTitle = BattleTitle;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields declared, no field change can ever cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and zeroing them under the lock means a setter that runs during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sportName = mSportName;
        java.lang.String leagueName = mLeagueName;
        java.lang.String marketType = mMarketType;
        java.lang.CharSequence displayTime = mDisplayTime;
        java.lang.CharSequence battleTitle = mBattleTitle;

        int txtBattleTitleBooleanVisibilityVisibleGone = 0;
        boolean txtBattleTitleBooleanTrue = false;

        // 0xc0 is the battle-title bit 0x40 plus the full-refresh bit 0x80. For example,
        // setBattleTitle("") gives flags 0x40, length 0 makes the test true, and the title becomes
        // GONE.
        if ((dirtyFlags & 0xc0L) != 0) {

                // a missing battle title counts as empty
                txtBattleTitleBooleanTrue = (battleTitle != null ? battleTitle.length() : 0) == 0;
            if((dirtyFlags & 0xc0L) != 0) {
                if(txtBattleTitleBooleanTrue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // hide the battle title when it is empty
                txtBattleTitleBooleanVisibilityVisibleGone = ((txtBattleTitleBooleanTrue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x84 is league name (0x4) or full refresh.
        if ((dirtyFlags & 0x84L) != 0) {

            TextViewBindingAdapter.setText(this.leagueTitle, leagueName);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            TextViewBindingAdapter.setText(this.marketTypeTxt, marketType);
        }
        // The listener object never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView1.setOnClickListener(mCallback6);
        }
        // 0x81 is sport name (0x1) or full refresh.
        if ((dirtyFlags & 0x81L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, sportName);
        }
        // 0xa0 is display time (0x20) or full refresh.
        if ((dirtyFlags & 0xa0L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, displayTime);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Text and visibility are set in the same pass, so a title cleared to null is also
            // hidden.
            TextViewBindingAdapter.setText(this.txtBattleTitle, battleTitle);
            this.txtBattleTitle.setVisibility(txtBattleTitleBooleanVisibilityVisibleGone);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Values are read at tap time, so the latest setters apply. A null view model drops the
        // tap, but a null match is passed on as it is.
        com.belriro.sport.bean.MatchBean matchBean = mMatchBean;
        com.belriro.sport.viewmodel.SearchMatchViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSearchResultItemClick(matchBean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sportName
        flag 1 (0x2L): matchBean
        flag 2 (0x4L): leagueName
        flag 3 (0x8L): marketType
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): displayTime
        flag 6 (0x40L): battleTitle
        flag 7 (0x80L): null
        flag 8 (0x100L): txtBattleTitle.VISIBLE
        flag 9 (0x200L): txtBattleTitle.GONE
    flag mapping end*/
}
