/*
 * Body of a DarkMode flag and a Location string.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class CasinoLobbyUrlRequest extends BaseRequest {
    /**
     * A primitive boolean, so DarkMode is always sent and goes as false when unset.
     */
    @SerializedName("DarkMode")
    public boolean darkMode;

    @SerializedName("Location")
    public String location;

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
