/*
 * Handles clicks on a settlement group row, capturing the adapter, group item and position at bind
 * time and passing them with the clicked view to the toggle handler for action 0 or the item
 * handler otherwise.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class GroupItemClickListener implements View.OnClickListener {
    public final int action;
    public final StatementSettlementAdapter adapter;
    public final StatementSettlementAdapter.GroupItem item;
    /**
     * Captured at construction and never updated, so the handlers receive this value rather than
     * the row's current position.
     */
    public final int position;

    public GroupItemClickListener(StatementSettlementAdapter statementSettlementAdapter, StatementSettlementAdapter.GroupItem groupItem, int position, int action) {
        this.action = action;
        this.adapter = statementSettlementAdapter;
        this.item = groupItem;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                StatementSettlementAdapter.onGroupToggleClick(this.adapter, this.item, this.position, view);
                return;
            default:
                StatementSettlementAdapter.onGroupItemClick(this.adapter, this.item, this.position, view);
                return;
        }
    }
}
