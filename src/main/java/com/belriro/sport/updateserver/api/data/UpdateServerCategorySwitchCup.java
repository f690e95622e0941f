/*
 * getOptions parses the wrapped JSON's Options object with Gson into
 * UpdateServerCategoryOptionSwitchCup on each call. When the key is missing or is not a JSON
 * object, it falls back to a default instance whose values are all -1.
 */
package com.belriro.sport.updateserver.api.data;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public class UpdateServerCategorySwitchCup extends UpdateServerCategory {
    public UpdateServerCategorySwitchCup() {
        super();
    }


    public UpdateServerCategorySwitchCup(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public UpdateServerCategoryOptionSwitchCup getOptions() {
        if (jsonObject.has("Options")) {
            try {
                JSONObject itemJson = jsonObject.getJSONObject("Options");
                return new Gson().fromJson(itemJson.toString(), UpdateServerCategoryOptionSwitchCup.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new UpdateServerCategoryOptionSwitchCup();
    }
}
