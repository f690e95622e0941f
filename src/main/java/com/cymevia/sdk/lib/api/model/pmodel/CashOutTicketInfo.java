package com.cymevia.sdk.lib.api.model.pmodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A ticket's cash-out state as the Statement and Betting replies give it. The same object is sent
 * back in RefreshCashOutTickets and DoCashOut.
 */
public class CashOutTicketInfo {
    @SerializedName("TransId")
    public String transId;

    @SerializedName("Stake")
    public double stake;

    @SerializedName("CashOutPrice")
    public double cashOutPrice;

    @SerializedName("Status")
    public String status;

    @SerializedName("AcCode")
    public String acCode;

    /**
     * Returns null when the text does not parse.
     */
    public static CashOutTicketInfo newFromJsonString(String json) {
        try {
            return new Gson().fromJson(json, CashOutTicketInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static CashOutTicketInfo newFromJsonObject(JSONObject jsonObject) {
        return newFromJsonString(jsonObject.toString());
    }

    public String getTransId() {
        return transId;
    }

    public double getCashOutPrice() {
        return cashOutPrice;
    }

    public String getStatus() {
        return status;
    }

    public String getAcCode() {
        return acCode;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
