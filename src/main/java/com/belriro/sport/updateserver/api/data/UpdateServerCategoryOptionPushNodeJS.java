package com.belriro.sport.updateserver.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * Options of the pushnode_js category: whether the odds store loads the external scripts listed
 * in the category's files instead of the bundled ones.
 */
public class UpdateServerCategoryOptionPushNodeJS extends UpdateServerCategoryOption {

    @SerializedName("UseExternal")
    private boolean useExternal;

    public boolean isUseExternal() {
        return useExternal;
    }
}
