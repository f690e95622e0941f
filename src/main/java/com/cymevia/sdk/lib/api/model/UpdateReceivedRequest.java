/*
 * Holds a bonus transaction id and a flag for a request, and toString writes them to JSON.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class UpdateReceivedRequest extends BaseRequest {
    @SerializedName("BonusTransId")
    public long bonusTransId;

    /**
     * A primitive boolean, so IsComplained is always written, as false when unset. Gson reads the
     * field, not getIsComplained, so the annotation alone sets the key.
     */
    @SerializedName("IsComplained")
    public boolean isComplained;

    public long getBonusTransId() {
        return bonusTransId;
    }

    public boolean getIsComplained() {
        return isComplained;
    }

    public void setBonusTransId(long bonusTransId) {
        this.bonusTransId = bonusTransId;
    }

    public void setIsComplained(boolean isComplained) {
        this.isComplained = isComplained;
    }

    /**
     * For example, bonusTransId 7 with no flag set gives JSON holding "BonusTransId":7 and
     * "IsComplained":false.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
