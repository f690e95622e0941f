/*
 * Takes a successful retrofit Response from an RxJava stream and hands it, with the captured
 * presenter, domain and preferences, to a static InitialPresenter method that may save that
 * domain.
 */
package com.belriro.sport.ui.view.presenter;

import com.belriro.sport.util.PreferenceUtil;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

public final class InitialPresenterSuccessHandler implements Consumer {
    public final InitialPresenter presenter;
    public final String domain;
    public final PreferenceUtil preferences;
    public final int kind;

    public InitialPresenterSuccessHandler(InitialPresenter presenter, String domain, PreferenceUtil preferences, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.domain = domain;
        this.preferences = preferences;
    }

    @Override
    public final void accept(Object response) {
        // Kind 0 takes the push-domain save path, and any other value takes the API-domain path.
        // Both paths cast the argument to Response, so any other type throws ClassCastException.
        switch(this.kind) {
            case 0:
                InitialPresenter.savePushDomainIfOk(this.presenter, this.domain, this.preferences, (Response)response);
                break;
            default:
                InitialPresenter.saveApiDomainIfOk(this.presenter, this.domain, this.preferences, (Response)response);
        }
    }
}
