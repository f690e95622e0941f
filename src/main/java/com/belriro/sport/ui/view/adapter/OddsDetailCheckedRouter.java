/*
 * Forwards a checked-state change on one of two toggles in an odds detail row to the adapter's
 * home or away handler. The handler also receives the row's holder, a data manager and the product
 * bean captured when the listener was attached.
 */
package com.belriro.sport.ui.view.adapter;

import android.widget.CompoundButton;

import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.DataManager;

public final class OddsDetailCheckedRouter implements CompoundButton.OnCheckedChangeListener {
    public final int branch;
    public final OddsDetailAdapter adapter;
    public final OddsDetailAdapter.OddsDetailBetType376Holder holder;
    public final DataManager manager;
    public final ProductBean bean;

    public OddsDetailCheckedRouter(OddsDetailAdapter adapter, OddsDetailAdapter.OddsDetailBetType376Holder holder, DataManager manager, ProductBean bean, int branch) {
        this.branch = branch;
        this.adapter = adapter;
        this.holder = holder;
        this.manager = manager;
        this.bean = bean;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Branch 0 selects the home handler, and every other value selects the away handler, which
        // receives the same four stored objects.
        switch (this.branch) {
            case 0: OddsDetailAdapter.onHomeGoalCheckedChanged(this.adapter, this.holder, this.manager, this.bean, buttonView, isChecked); break;
            default: OddsDetailAdapter.onAwayMissCheckedChanged(this.adapter, this.holder, this.manager, this.bean, buttonView, isChecked); break;
        }
    }
}
