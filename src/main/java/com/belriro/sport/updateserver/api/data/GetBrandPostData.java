/*
 * Holds a one-field body: Gson writes the brand under "brand", and a null brand is left out.
 */
package com.belriro.sport.updateserver.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the brand-data request (Home/GetBrandData).
 */
public class GetBrandPostData {

    @SerializedName("brand")
    private final String brand;

    public GetBrandPostData(String brand) {
        this.brand = brand;
    }
}
