/*
 * Not a request itself; Gson nests it as the "Additional" object of the launch-game request.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class FacebookWallLaunchGameAdditional {
    @SerializedName("Location")
    public String location;

    public void setLocation(String location) {
        this.location = location;
    }
}
