/*
 * Request body adding one count under DateCnt, an int that goes out as 0 unless set.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetSettledGroupListRequest extends BaseRequest {
    @SerializedName("DateCnt")
    public int dateCnt;

    public void setDateCnt(int dateCnt) {
        this.dateCnt = dateCnt;
    }
}
