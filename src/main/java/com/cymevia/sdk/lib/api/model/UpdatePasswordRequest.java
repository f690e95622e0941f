/*
 * Holds a nickname and three password strings for a request, and toString writes them to JSON.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class UpdatePasswordRequest extends BaseRequest {
    /**
     * These keys are camelCase, unlike the capitalised keys in most requests in this package.
     */
    @SerializedName("nickName")
    public String nickName;

    @SerializedName("newPassword")
    public String newPassword;

    @SerializedName("oldPassword")
    public String oldPassword;

    /**
     * Nothing in this class compares this with newPassword. Both are sent exactly as they were
     * set.
     */
    @SerializedName("reTypePassword")
    public String reTypePassword;

    public String getNewPassword() {
        return newPassword;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getReTypePassword() {
        return reTypePassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setReTypePassword(String reTypePassword) {
        this.reTypePassword = reTypePassword;
    }

    /**
     * Writes every non-null field, all three passwords included, so anything that prints this
     * object shows them. Null fields are left out.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
