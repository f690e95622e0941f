package com.belriro.sport.ui.view.presenter;

import com.belriro.sport.util.PreferenceUtil;

import io.reactivex.functions.Function;

import retrofit2.Response;

/**
 * Kind 0 maps a Response to the push-domain step; any other kind expects a String domain and
 * checks update-server health. A mismatched input type throws ClassCastException.
 */
public final class InitialPresenterResponseMapper implements Function {
    public final InitialPresenter presenter;
    public final UpdateServerAPIService service;
    public final PreferenceUtil preferences;
    public final int kind;

    public InitialPresenterResponseMapper(InitialPresenter presenter, UpdateServerAPIService service, PreferenceUtil preferences, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.service = service;
        this.preferences = preferences;
    }

    @Override
    public final Object apply(Object apiDomain) {
        switch(this.kind) {
            case 0:
                return InitialPresenter.resolvePushDomain(this.presenter, this.service, this.preferences, (Response)apiDomain);
            default:
                return InitialPresenter.checkUpdateServerHealth(this.presenter, this.service, this.preferences, (String)apiDomain);
        }
    }
}
