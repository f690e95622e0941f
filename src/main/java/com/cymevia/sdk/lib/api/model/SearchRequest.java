/*
 * Request body adding the search text under SearchStr; it stays null until setSearchStr is called.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class SearchRequest extends BaseRequest {
    @SerializedName("SearchStr")
    public String searchStr;

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }
}
