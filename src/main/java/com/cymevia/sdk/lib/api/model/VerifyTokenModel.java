/*
 * Holds two values under the keys no and tk. It does not extend BaseRequest, and LogoutRequest
 * nests it under PushToken.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class VerifyTokenModel {
    @SerializedName("no")
    public Integer no;

    @SerializedName("tk")
    public String tk;

    /**
     * Unboxes the Integer field and throws NullPointerException while no is unset.
     */
    public int getno() {
        return no;
    }

    public String gettk() {
        return tk;
    }

    public void setno(int no) {
        this.no = no;
    }

    public void settk(String tk) {
        this.tk = tk;
    }

    /**
     * Returns {} while both fields are null, because a default Gson leaves out null fields.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
