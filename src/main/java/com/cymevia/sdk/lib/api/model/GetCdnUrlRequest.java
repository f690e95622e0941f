/*
 * One-key body; with a null CountryShort it serializes to "{}".
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetCdnUrlRequest extends BaseRequest {
    @SerializedName("CountryShort")
    public String countryShort;

    public void setCountryShort(String countryShort) {
        this.countryShort = countryShort;
    }
}
