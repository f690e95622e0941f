package com.belriro.sport.ui.view.adapter;

import com.google.android.material.tabs.TabLayout;

/**
 * Branch 0 treats the target as a ChildParlayVH holder. Every other branch treats it as a
 * TabLayout.Tab, so the type passed must match the branch.
 */
public final class AdapterRunnableRouter implements Runnable {
    public final int branch;
    public final Object target;

    public AdapterRunnableRouter(Object target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.branch) {
            case 0: StatementUnsettlementAdapter.setHdpOddsListHeight((StatementUnsettlementAdapter.ChildParlayVH) this.target); break;
            default: MoreAsianLinesOddsAdapter.runTabAction((TabLayout.Tab) this.target); break;
        }
    }
}
