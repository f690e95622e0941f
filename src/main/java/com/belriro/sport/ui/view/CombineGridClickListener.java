package com.belriro.sport.ui.view;

import android.view.View;

import com.belriro.sport.bean.MenuBean;
import com.belriro.sport.ui.view.adapter.SportsListAdapter;

/**
 * Sport grid click of MainPageFragmentTabs (kind 5), passed on to its click handler.
 */
public final class CombineGridClickListener implements SportsListAdapter.OnItemClickListener {
    public final int kind;
    public final MainPageFragmentTabs tabs;

    public CombineGridClickListener(MainPageFragmentTabs tabs, int kind) {
        this.kind = kind;
        this.tabs = tabs;
    }

    @Override
    public final void onItemClick(View view, MenuBean obj, int position, int fragmentType) {
        MainPageFragmentTabs.dispatchItemClick(tabs, view, obj, position, fragmentType);
    }
}
