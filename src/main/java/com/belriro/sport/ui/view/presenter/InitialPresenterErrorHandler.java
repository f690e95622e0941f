/*
 * Passes an error from an RxJava stream to one of two static InitialPresenter reporting methods,
 * along with the presenter and domain captured at construction.
 */
package com.belriro.sport.ui.view.presenter;

import io.reactivex.functions.Consumer;

public final class InitialPresenterErrorHandler implements Consumer {
    public final InitialPresenter presenter;
    public final String domain;
    public final int kind;

    public InitialPresenterErrorHandler(InitialPresenter presenter, String domain, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.domain = domain;
    }

    @Override
    public final void accept(Object throwable) {
        // Kind 0 reports an update-server check error. Every other value, not only 1, reports an
        // API-domain check error. The argument is cast to Throwable.
        switch(this.kind) {
            case 0:
                InitialPresenter.reportUpdateServerCheckError(this.presenter, this.domain, (Throwable)throwable);
                break;
            default:
                InitialPresenter.reportApiDomainCheckError(this.presenter, this.domain, (Throwable)throwable);
        }
    }
}
