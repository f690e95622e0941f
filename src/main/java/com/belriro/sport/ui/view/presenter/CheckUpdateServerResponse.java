package com.belriro.sport.ui.view.presenter;

public class CheckUpdateServerResponse {
    @z6.b_2("Domain")
    private String domain;
    @z6.b_2("ServerIP")
    private String serverIP;
    @z6.b_2("Status")
    private String status;
    @z6.b_2("UserIP")
    private String userIP;

    /**
     * Only this getter turns a missing value into an empty string. The other three can return
     * null, so callers must check them.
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
