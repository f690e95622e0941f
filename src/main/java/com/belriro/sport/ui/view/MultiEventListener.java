/*
 * Implements eight callback interfaces on one object without a mode. Each callback casts the
 * stored owner to one fixed class and calls a static helper there, except the no-argument click,
 * which calls the owner's own refreshView. The onItemClick overloads differ in their parameter
 * lists, so each interface's callback resolves to its own method.
 */
package com.belriro.sport.ui.view;

import android.view.View;

import com.belriro.sport.bean.MenuBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.ImageData;
import com.belriro.sport.ui.view.adapter.AdditionalPurchaseAdapter;
import com.belriro.sport.ui.view.adapter.FilterLeagueListAdapter;
import com.belriro.sport.ui.view.adapter.NotificationsMatchListAdapter;
import com.belriro.sport.ui.view.adapter.SportsList2Adapter;
import com.belriro.sport.ui.view.adapter.SportsTabAdapter;
import com.belriro.sport.ui.view.holder.SportsTabInfo;
import com.belriro.sport.util.RecordUtil;

/**
 * Listener implementing several callback interfaces; each callback casts the
 * owner to the matching class and delegates to its method.
 */
public final class MultiEventListener implements Lobby2Activity.AdapterImageSlider.OnItemClickListener, RecordUtil.AudioTooShortListener, CacheDataManager.OnGetTeamLogoListener, NotificationsMatchListAdapter.OnItemClickListener, FilterLeagueListAdapter.OnItemClickListener,
    SportsTabAdapter.OnItemClickListener,
    SportsList2Adapter.OnItemClickListener,
    AdditionalPurchaseAdapter.OnItemClickListener {
    /**
     * Each callback expects a different owner class. A mismatch surfaces as ClassCastException
     * only when that callback runs, not at construction.
     */
    public final Object owner;

    public MultiEventListener(Object owner) { this.owner = owner; }

    // OnItemClickListener (Lobby2Activity$AdapterImageSlider)
    @Override
    public void onItemClick(View view, ImageData data) { Lobby2Activity.onBannerClick((Lobby2Activity) owner, view, data); }

    // AudioTooShortListener
    @Override
    public void audioTooShort() { BaseChatRoomActivity.onAudioTooShort((BaseChatRoomActivity) owner); }

    // OnGetTeamLogoListener
    @Override
    public void onGetTeamLogoUrl(String url) { BetFlowBottomSheetDialog.onHomeLogoLoaded((BetFlowBottomSheetDialog) owner, url); }

    /**
     * The (int, boolean) overload forwards exactly as ListItemEventListener's matching callback
     * does, so both classes reach forwardPushSettingChange.
     */
    @Override
    public void onItemClick(int position, boolean isNotify) {
        CustomizeNotifications.forwardPushSettingChange((CustomizeNotifications) this.owner, position, isNotify);
    }

    /**
     * The no-argument overload carries no item data and calls the instance method refreshView
     * directly instead of a static helper.
     */
    @Override
    public void onItemClick() { ((FilterLeagueActivity) owner).refreshView(); }

    /**
     * Both positions are passed through untouched, and MainPage2FragmentTabs.onSportItemClick
     * gives them their meaning.
     */
    @Override
    public void onItemClick(View view, MenuBean menuBean, int position1, int position2) {
        MainPage2FragmentTabs.onSportItemClick((MainPage2FragmentTabs) this.owner, view, menuBean, position1, position2);
    }

    @Override
    public void onItemClick(View view, SportsTabInfo sportsTabInfo, int position) {
        MainPage2Fragment.onSportsTabClick((MainPage2Fragment) this.owner, view, sportsTabInfo, position);
    }

    /**
     * Only the boolean is forwarded, with no view or position.
     */
    @Override
    public void onItemClick(boolean isEnable) {
        SingleBetBottomSheetDialog.forwardShowAdditionalPurchaseTip((SingleBetBottomSheetDialog) owner, isEnable);
    }

}
