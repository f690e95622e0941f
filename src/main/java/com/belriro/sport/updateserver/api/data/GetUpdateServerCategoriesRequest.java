package com.belriro.sport.updateserver.api.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the categories request (/v1/Content/MultipleCategories), e.g. categories
 * {"pushnode_js", "switch_cup", "extra_info"}. toString returns the JSON body.
 */
public class GetUpdateServerCategoriesRequest {

    @SerializedName("brand")
    private final String brand;

    @SerializedName("token")
    private final String token;

    @SerializedName("categories")
    private final String[] categories;

    public GetUpdateServerCategoriesRequest(String brand, String token, String[] categories) {
        this.brand = brand;
        this.token = token;
        this.categories = categories;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
