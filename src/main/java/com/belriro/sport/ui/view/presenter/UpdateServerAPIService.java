package com.belriro.sport.ui.view.presenter;

import com.belriro.sport.updateserver.api.data.AppUpdateResponse;
import com.belriro.sport.updateserver.api.data.UpdateServerCategories;

import da.a0_2;

import o8.h_2;

import va.p_2;

import ya.o_2;
import ya.x_2;

/**
 * Endpoints with a fixed path resolve against the base URL of the current service instance;
 * checkAPIDomain, checkPushDomain and checkUpdateServer take the full target URL instead.
 */
public interface UpdateServerAPIService {

    @o_2("/v1/Domain/All")
    h_2<p_2<DomainAllResponse>>
    getDomainAll(@ya.a_2 a0_2 body);

    @o_2("/v1/Domain")
    h_2<p_2<DomainListResponse>>
    getDomainList(@ya.a_2 a0_2 body);

    @o_2("/v1/Content/MultipleCategories")
    h_2<p_2<UpdateServerCategories>>
    getCategories(@ya.a_2 a0_2 body);

    @o_2
    o8.d<p_2<CheckInResponse>>
    checkAPIDomain(@x_2 String url, @ya.a_2 a0_2 body);

    @ya.f_2
    o8.d<p_2<Void>>
    checkPushDomain(@x_2 String url);

    @ya.f_2
    o8.d<p_2<CheckUpdateServerResponse>>
    checkUpdateServer(@x_2 String url);

    /**
     * Same path as getDomainList but returns o8.d rather than h_2.
     */
    @o_2("/v1/Domain")
    o8.d<p_2<DomainListResponse>>
    getAPIDomainList(@ya.a_2 a0_2 body);

    @o_2("/v1/Version/App")
    h_2<p_2<AppUpdateResponse>>
    getNewApp(@ya.a_2 a0_2 body);

}
