package com.belriro.sport.ui.view.presenter;

import com.belriro.sport.util.PreferenceUtil;

import va.p_2;

/**
 * Kind 0 maps a p_2 response to the push-domain step; any other kind expects a String domain and
 * checks update-server health. A mismatched input type throws ClassCastException.
 */
public final class InitialPresenterResponseMapper implements s8.c_2 {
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
                return InitialPresenter.resolvePushDomain(this.presenter, this.service, this.preferences, (p_2)apiDomain);
            default:
                return InitialPresenter.checkUpdateServerHealth(this.presenter, this.service, this.preferences, (String)apiDomain);
        }
    }
}
