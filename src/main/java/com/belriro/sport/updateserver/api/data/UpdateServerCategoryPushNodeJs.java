/*
 * Wraps a category JSON object whose Options are parsed with Gson into
 * UpdateServerCategoryOptionPushNodeJS, and adds comparison and export helpers over its file list.
 * getOptions re-parses the Options object on every call, so isUseExternal and checkDifferent each
 * parse it again. checkDifferent compares two instances on the option first, then file by file
 * using the private name lookup. dataForLibUsed turns the same file list into a name-to-url JSON
 * map.
 */
package com.belriro.sport.updateserver.api.data;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public class UpdateServerCategoryPushNodeJs extends UpdateServerCategory {
    public UpdateServerCategoryPushNodeJs() {
        super();
    }


    public UpdateServerCategoryPushNodeJs(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public UpdateServerCategoryOptionPushNodeJS getOptions() {
        // A missing Options key, or an Options value that is not a JSON object, ends in a
        // default-constructed options instance.
        if (jsonObject.has("Options")) {
            try {
                JSONObject itemJson = jsonObject.getJSONObject("Options");
                return new Gson().fromJson(itemJson.toString(), UpdateServerCategoryOptionPushNodeJS.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new UpdateServerCategoryOptionPushNodeJS();
    }

    public boolean isUseExternal() {
        return getOptions().isUseExternal();
    }


    /**
     * Returns true if objOld and objNew differ in the useExternal option or in their files
     * (count, names or timestamps), otherwise false.
     *
     * @param objOld
     * @param objNew
     * @return
     */
    public static Boolean checkDifferent(UpdateServerCategoryPushNodeJs objOld, UpdateServerCategoryPushNodeJs objNew) {
        // check Options field first
        if (objOld.getOptions() != null && objNew.getOptions() != null) {
            if (objOld.isUseExternal() != objNew.isUseExternal()) {
                return true;
            }
        }

        // check files
        if (objOld.getFiles() != null && objNew.getFiles() != null) {
            // check size mismatch
            if (objOld.getFiles().size() != objNew.getFiles().size())
                return true;

            // Sizes already match here, so each old file is matched by case-insensitive name in
            // the new list; a name absent from the new list or a changed timestamp counts as a
            // difference. Example: old [a.js@5] and new [A.js@5] compare equal.
            for (int i = 0; i < objOld.getFiles().size(); i++) {
                UpdateServerCategoryFile fileOld = objOld.getFiles().get(i);
                UpdateServerCategoryFile fileNew = getExternalData(objNew.getFiles(), fileOld.getFileName());
                if (fileNew == null)
                    return true;

                if (fileOld.getTimeStamp() != fileNew.getTimeStamp()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear scan returning the first file whose name equals id ignoring case, or null when none
     * matches.
     */
    private static UpdateServerCategoryFile getExternalData(List<UpdateServerCategoryFile> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            UpdateServerCategoryFile file = list.get(i);
            if (file.getFileName().equalsIgnoreCase(id))
                return file;
        }
        return null;
    }

    /**
     * Builds {fileName: {"url": url}} for each file, and a later file with the same name replaces
     * the earlier entry. Returns null for a null or empty list, or if any step throws.
     */
    public JSONObject dataForLibUsed() {
        try {
            List<UpdateServerCategoryFile> fileList = getFiles();
            if (fileList != null && fileList.size()>0){
                JSONObject object = new JSONObject();
                for (int i = 0; i < fileList.size(); i++) {
                    UpdateServerCategoryFile file = fileList.get(i);
                    JSONObject url = new JSONObject();
                    url.put("url",file.getUrl());
                    object.put(file.getFileName(), url);
                }
                return object;
            }else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
