package com.belriro.sport.updateserver.api.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One update-server category, kept as its JSON object: "Options" holds the category's settings
 * (read by the subclass's getOptions) and "Files" its files. toString returns that JSON.
 */
public class UpdateServerCategory {

    protected JSONObject jsonObject;

    public UpdateServerCategory() {
        this(new JSONObject());
    }

    public UpdateServerCategory(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public UpdateServerCategoryOption getOptions() {
        return new UpdateServerCategoryOption();
    }

    /**
     * Never null: a category without a "Files" array has no files.
     */
    public List<UpdateServerCategoryFile> getFiles() {
        JSONArray files = jsonObject.optJSONArray("Files");
        if (files == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(files.toString(), new TypeToken<List<UpdateServerCategoryFile>>() {}.getType());
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }
}
