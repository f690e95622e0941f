package com.belriro.sport.updateserver.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the check-in probe that CheckApiDomainManager sends to each API domain.
 */
public class CheckApiDomainPostData {

    @SerializedName("Guid")
    private final String guid;

    public CheckApiDomainPostData(String guid) {
        this.guid = guid;
    }
}
