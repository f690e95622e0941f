/*
 * Implements nine callback interfaces in one class, so a single instance can be registered as a
 * task completion listener, logo loader, dismiss listener or one of several adapter item-click
 * listeners. Each callback forwards to a static handler, casting target to the type that handler
 * belongs to. Only onGetTeamLogoUrl and the int onItemClick overload read kind; the others assume
 * target already has the right type.
 */
package com.belriro.sport.ui.view;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.belriro.sport.bean.IndoBonusBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.MenuBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.adapter.AvatarSelectListAdapter;
import com.belriro.sport.ui.view.adapter.CombineGridAdapter;
import com.belriro.sport.ui.view.adapter.FilterLeagueSportSelectAdapter;
import com.belriro.sport.ui.view.adapter.IndoBonusListAdapter;
import com.belriro.sport.ui.view.adapter.SportsListAdapter;
import com.belriro.sport.ui.view.adapter.WorldCupWidgetMatchAdapter;
import com.belriro.sport.ui.view.holder.GridItemInfo;

public final class MultiCallbackListener implements
        OnCompleteListener, AvatarSelectListAdapter.OnItemClickListener, CacheDataManager.OnGetTeamLogoListener, FilterLeagueSportSelectAdapter.OnItemClickListener, CombineGridAdapter.OnItemClickListener, SportsListAdapter.OnItemClickListener, WorldCupWidgetMatchAdapter.OnItemClickListener, IndoBonusListAdapter.OnItemClickListener, CashOutDialog.OnDismissListener {
    /**
     * Used only by onGetTeamLogoUrl and onItemClick(int); the other callbacks never read it.
     */
    public final int kind;
    public final Object target;

    public MultiCallbackListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind; target must be a Lobby2DeviceTokenListener.
     */
    @Override
    public final void onComplete(Task task) {
        Lobby2DeviceTokenListener.handleTokenResult((Lobby2DeviceTokenListener) target, task);
    }

    @Override
    public final void onDismiss(boolean z) {
        // Ignores kind. Target must be a StatementUnSettleFragment, and the boolean from the
        // dialog is forwarded unchanged.
        StatementUnSettleFragment.onCashOutDialogDismissed((StatementUnSettleFragment) target, z);
    }

    @Override
    public final void onGetTeamLogoUrl(String str) {
        switch (kind) {
            // Kind 2 sends the logo URL to BetFlowBottomSheetDialog, and every other kind,
            // including 1, sends it to SingleBetBottomSheetDialog.
            case 2:
                BetFlowBottomSheetDialog.onAwayLogoLoaded((BetFlowBottomSheetDialog) target, str);
                return;
            default:
                SingleBetBottomSheetDialog.forwardHomeLogoLoad((SingleBetBottomSheetDialog) target, str);
        }
    }

    @Override
    public final void onItemClick(int i) {
        switch (kind) {
            // Kind 1 routes the position to AvatarSelectBottomSheetDialog, and any other kind
            // routes it to FilterLeagueActivity.
            case 1:
                AvatarSelectBottomSheetDialog.dispatchAvatarItemClick((AvatarSelectBottomSheetDialog) target, i);
                return;
            default:
                FilterLeagueActivity.onSportSelected((FilterLeagueActivity) target, i);
        }
    }

    /**
     * The remaining overloads each have one fixed target type and never read kind.
     */
    @Override
    public final void onItemClick(View view, MenuBean bean, int i, int i2) {
        MainPageFragmentTabs.dispatchItemClick((MainPageFragmentTabs) target, view, bean, i, i2);
    }

    @Override
    public final void onItemClick(View view, GridItemInfo gridItemInfo, int i) {
        MainPage2Fragment.onGridItemClick((MainPage2Fragment) target, view, gridItemInfo, i);
    }

    @Override
    public final void onItemClick(IndoBonusBean indoBonusBean) {
        SettledNormalFragment.showBonusReceivedDialog((SettledNormalFragment) target, indoBonusBean);
    }

    @Override
    public final void onItemClick(MatchBean matchBean) {
        MatchActivity.forwardWCSingleMatch((MatchActivity) target, matchBean);
    }
}
