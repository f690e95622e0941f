package com.belriro.sport.updateserver.api.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Answer of the categories request: "data" maps each category name ("pushnode_js",
 * "switch_cup", "extra_info") to its JSON object. toString returns the JSON that
 * newFromJsonString reads back.
 */
public class UpdateServerCategories {

    @SerializedName("data")
    private JsonObject data;

    public static UpdateServerCategories newFromJsonString(String jsonString) {
        return new Gson().fromJson(jsonString, UpdateServerCategories.class);
    }

    /**
     * Returns the category as its own class, or null when the answer does not hold it.
     */
    public UpdateServerCategory getCategory(String name) {
        if (data == null || !data.has(name) || !data.get(name).isJsonObject()) {
            return null;
        }
        try {
            JSONObject category = new JSONObject(data.get(name).toString());
            switch (name) {
                case "pushnode_js":
                    return new UpdateServerCategoryPushNodeJs(category);
                case "switch_cup":
                    return new UpdateServerCategorySwitchCup(category);
                case "extra_info":
                    return new UpdateServerCategoryExtraInfo(category);
                default:
                    return new UpdateServerCategory(category);
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
