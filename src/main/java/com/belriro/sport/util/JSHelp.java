package com.belriro.sport.util;

import org.json.JSONTokener;

/**
 * Turns a reply body into plain JSON text: the '\r' line joins are dropped, and a reply that is
 * itself a JSON string literal ("{\"version\":...}") is decoded to the JSON it holds.
 */
public class JSHelp {

    public static String getNormalJsonString(String data) {
        if (data == null) {
            return "";
        }
        String json = data.replace("\r", "").trim();
        if (json.startsWith("\"")) {
            try {
                Object value = new JSONTokener(json).nextValue();
                if (value instanceof String) {
                    return ((String) value).trim();
                }
            } catch (Exception ignored) {
            }
        }
        return json;
    }
}
