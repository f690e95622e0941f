/*
 * Body holding a Theme string and two int sizes.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class BitCoinChartRequest extends BaseRequest {
    @SerializedName("Theme")
    public String theme;

    /**
     * The sizes are primitives, so both are always sent, 0 if unset, while a null Theme is left
     * out.
     */
    @SerializedName("Width")
    public int width;

    @SerializedName("Height")
    public int height;

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
