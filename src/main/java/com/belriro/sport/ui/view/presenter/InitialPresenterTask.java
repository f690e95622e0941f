/*
 * Runnable that calls back into an InitialPresenter. Kind 0 fetches the active API and push
 * domains, and any other kind continues initial setup.
 */
package com.belriro.sport.ui.view.presenter;

public final class InitialPresenterTask implements Runnable {
    public final InitialPresenter presenter;
    public final int kind;

    public InitialPresenterTask(InitialPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.presenter.getActiveApiDomainAndPushDomain();
                break;
            default:
                this.presenter.continueInitial();
        }
    }
}
