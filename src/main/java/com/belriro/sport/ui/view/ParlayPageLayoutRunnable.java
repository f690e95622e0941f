/*
 * Applies a CustomGridLayoutManager to a ParlayPage when run. Kind 0 calls applyComboLayoutManager
 * and any other kind calls applyComboLayoutManagerOnBottomShow, both with the stored page and
 * manager.
 */
package com.belriro.sport.ui.view;

import com.belriro.sport.ui.view.customView.CustomGridLayoutManager;

public final class ParlayPageLayoutRunnable implements
        Runnable {
    /**
     * Fixed at construction and passed to whichever apply method runs.
     */
    public final CustomGridLayoutManager manager;
    public final int kind;
    public final ParlayPage target;

    public ParlayPageLayoutRunnable(ParlayPage page, CustomGridLayoutManager customGridLayoutManager, int i) {
        this.kind = i;
        this.target = page;
        this.manager = customGridLayoutManager;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ParlayPage.applyComboLayoutManager(target, manager);
                return;
            default:
                ParlayPage.applyComboLayoutManagerOnBottomShow(target, manager);
        }
    }
}
