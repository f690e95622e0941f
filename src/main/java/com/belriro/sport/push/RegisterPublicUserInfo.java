/*
 * Snapshot of the user's profile, sent inside a device-registration request and written by Gson
 * under the server's key names. The LoginInstance constructor copies identity numbers and names,
 * the nested user-info and profile values, and a fixed site number. The no-arg constructor leaves
 * every field at its Java default, to be filled through the setters.
 */
package com.belriro.sport.push;

import com.belriro.sport.bean.LoginInstance;
import com.belriro.sport.util.ConstantUtil;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class RegisterPublicUserInfo {
    public RegisterPublicUserInfo() {

    }

    /**
     * loginInstance and the results of its getUserInfo() and getUserProfile() must be non-null.
     * Each is dereferenced without a check, so a missing one throws NullPointerException before
     * any request is built.
     */
    public RegisterPublicUserInfo(LoginInstance loginInstance) {
        setUserId(loginInstance.getUserID());
        setUserName(loginInstance.getUserName());
        setLicUserId(loginInstance.getLicUserId());
        setLicUserName(loginInstance.getLicUserName());
        setOnUserId(loginInstance.getOnUserID());
        // The site number is parsed from a fixed string, so it is the same for every user and
        // ignores the login state; parseInt runs on every construction.
        setSiteId(Integer.parseInt("4100206"));
        setLicenseeOnUserId(loginInstance.getLicensee_onUserID());
        setAgentSite(loginInstance.getAgentSite());
        // When ConstantUtil.isTextEmptyOrNull reports the nickname, "" is stored instead, so the
        // Nickname key is still sent; Gson would leave out a null field.
        setNickName(ConstantUtil.isTextEmptyOrNull(loginInstance.getUserInfo().getNickname()) ? "" : loginInstance.getUserInfo().getNickname());
        setCurrency(loginInstance.getUserInfo().getCurrency());
        setExchangeId(loginInstance.getUserInfo().getExchangeid());
        setCountryCode(loginInstance.getUserInfo().getCountryCode());
        setCustomerClass(loginInstance.getUserInfo().getCustomerClass());
        // The agent-site number comes from the user info, while the agent-site name set above
        // comes from loginInstance itself.
        setAgentSiteId(loginInstance.getUserInfo().getAgentSiteID());
        setNotify(loginInstance.getUserProfile().getNotify());
        setUserLanguage(loginInstance.getUserProfile().getUserLanguage());
    }

    /**
     * Gson leaves out null String and Boolean fields but always writes the int fields, so unset
     * numbers go out as 0.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();

        String jsonString = gson.toJson(this);

        return jsonString;
    }

    @SerializedName("UserID")
    public int userId;

    @SerializedName("UserName")
    public String userName;

    @SerializedName("LicUserID")
    public int licUserId;

    @SerializedName("LicUserName")
    public String licUserName;

    @SerializedName("OnUserID")
    public int onUserId;

    @SerializedName("SiteID")
    public int siteId;

    @SerializedName("AgentSiteID")
    public int agentSiteId;

    @SerializedName("Licensee_onUserID")
    public int licenseeOnUserId;

    @SerializedName("AgentSite")
    public String agentSite;

    @SerializedName("Nickname")
    public String nickName;

    @SerializedName("Currency")
    public String currency;

    @SerializedName("Exchangeid")
    public int exchangeId;

    @SerializedName("CountryCode")
    public String countryCode;

    @SerializedName("CustomerClass")
    public int customerClass;

    /**
     * Unlike the other keys, this one is lower-case. The field is a nullable Boolean, so a null
     * notify from the profile is left out of the JSON.
     */
    @SerializedName("notify")
    public Boolean notify;

    @SerializedName("UserLanguage")
    public String userLanguage;


    public String getAgentSite() {
        return agentSite;
    }

    public int getAgentSiteId() {
        return agentSiteId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrency() {
        return currency;
    }

    public int getCustomerClass() {
        return customerClass;
    }

    public int getExchangeId() {
        return exchangeId;
    }

    public int getLicUserId() {
        return licUserId;
    }

    public String getLicUserName() {
        return licUserName;
    }

    public int getLicenseeOnUserId() {
        return licenseeOnUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public Boolean getNotify() {
        return notify;
    }

    public int getOnUserId() {
        return onUserId;
    }

    public int getSiteId() {
        return siteId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserLanguage() {
        return userLanguage;
    }

    public String getUserName() {
        return userName;
    }

    public void setAgentSite(String agentSite) {
        this.agentSite = agentSite;
    }

    public void setAgentSiteId(int agentSiteId) {
        this.agentSiteId = agentSiteId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustomerClass(int customerClass) {
        this.customerClass = customerClass;
    }

    public void setExchangeId(int exchangeId) {
        this.exchangeId = exchangeId;
    }

    public void setLicUserId(int licUserId) {
        this.licUserId = licUserId;
    }

    public void setLicUserName(String licUserName) {
        this.licUserName = licUserName;
    }

    public void setLicenseeOnUserId(int licenseeOnUserId) {
        this.licenseeOnUserId = licenseeOnUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNotify(Boolean notify) {
        this.notify = notify;
    }

    public void setOnUserId(int onUserId) {
        this.onUserId = onUserId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
