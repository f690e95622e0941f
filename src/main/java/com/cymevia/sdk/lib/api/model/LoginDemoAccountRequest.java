/*
 * Holds a site id, vendor id and site name for a request, and toString turns them into JSON
 * through Gson.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LoginDemoAccountRequest extends BaseRequest {

    /**
     * A primitive long, so the key SiteID is always written, as 0 when unset. LoginRequest holds
     * its SiteID as a String instead, so the two requests send different JSON types.
     */
    @SerializedName("SiteID")
    public long siteID;

    @SerializedName("VendorID")
    public String vendorID;

    @SerializedName("SiteName")
    public String siteName;

    public long getSiteID() {
        return siteID;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getVendorID() {
        return vendorID;
    }

    public void setSiteID(long siteID) {
        this.siteID = siteID;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setVendorID(String vendorID) {
        this.vendorID = vendorID;
    }

    /**
     * The String fields vendorID and siteName are left out of the JSON while they are null.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
