/*
 * Carries a server update-check reply bound by Gson from the JSON keys Domain, ServerIP, Status
 * and UserIP, with a getter and setter for each.
 */
package com.belriro.sport.ui.view.presenter;

import com.google.gson.annotations.SerializedName;

public class CheckUpdateServerResponse {
    @SerializedName("Domain")
    private String domain;
    @SerializedName("ServerIP")
    private String serverIP;
    @SerializedName("Status")
    private String status;
    @SerializedName("UserIP")
    private String userIP;

    /**
     * Returns an empty string instead of null when Domain was absent or null, so callers can test
     * for emptiness without a null check; the other getters still return null in that case.
     */
    public String getDomain() {
        if (domain == null) return "";
        return domain;

    }

    public String getServerIP() {
        return serverIP;
    }

    public String getStatus() {
        return status;
    }

    public String getUserIP() {
        return userIP;
    }


    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserIP(String userIP) {
        this.userIP = userIP;
    }


}
