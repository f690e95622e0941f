/*
 * Holds the custom_data object of a push message, mapped by Gson from snake_case JSON keys into
 * string fields. The getters turn those strings into numbers with fallbacks, so a missing or
 * malformed value yields a default instead of an exception. toString writes the object back to
 * JSON for passing in intents and broadcasts.
 */
package com.belriro.sport.service;

import java.util.Map;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.display.AppHelpers;

public class OLFCMDataPayload {
    //========================Attribute start========================================================

    public static final int MSG_TYPE_UNKNOWN = 0;
    /**
     * Message type codes compared against getMsgType; FCMService acts on LOGOUT, UM and
     * MATCH_KICKOFF.
     */
    public static final int MSG_TYPE_LOGOUT = 1;
    public static final int MSG_TYPE_UM = 2;
    public static final int MSG_TYPE_GENERAL = 3;
    public static final int MSG_TYPE_MATCH_KICKOFF = 4;
    public static final int MSG_TYPE_GOAL = 5;

    /**
     * Sound codes for getMsgSound; 0 and 1 match the cases in FCMService.playSound, and NONE plays
     * nothing.
     */
    public static final int MSG_SOUND_NONE = -1;
    public static final int MSG_SOUND_SYS_NOTIFY = 0;
    public static final int MSG_SOUND_CUSTOM_1 = 1;

    @SerializedName("cust_id")
    private String custId = "0";
    /**
     * Gson keeps these initial values for keys absent from the JSON, because the class has a
     * no-argument constructor; a missing msg_type therefore reads as -1, not MSG_TYPE_UNKNOWN.
     */
    @SerializedName("msg_type")
    private String msgType = "-1";
    @SerializedName("msg_info")
    private Map<String, String> msgInfo;
    @SerializedName("msg_title")
    private String msgTitle; // The title of message
    @SerializedName("msg_content")
    private String msgContent = ""; // The detailed content of message
    @SerializedName("msg_sound")
    private String msgSound = "-1"; // The sound type of message
    private static String TAG = "OLFCMDataPayload";
    //========================Constructor start======================================================
    //========================Constructor end========================================================
    //========================Override start=========================================================

    @Override
    public String toString() {
        Gson gson = new Gson();
        // Gson does not serialize static fields such as TAG, so the output holds only the payload
        // keys.
        return gson.toJson(this);
    }

    //========================Override end===========================================================
    //========================Method start===========================================================

    public static OLFCMDataPayload fromJson(String jsonString) {
        OLFCMDataPayload dataPayload;
        try {
            // Parsing with JSONObject first rejects input that is not a JSON object; any failure
            // returns null rather than throwing.
            JSONObject jsonObject = new JSONObject(jsonString);
            Gson gson = new Gson();
            dataPayload = gson.fromJson(jsonObject.toString(), OLFCMDataPayload.class);
        } catch (Exception e) {
            dataPayload = null;
            AppHelpers.logDebug("Exception: ", e, TAG);
        }
        return dataPayload;
    }

    //========================Method end=============================================================
    //========================Interface ,Listener define start=======================================
    //========================Interface ,Listener define end=========================================
    //========================Object,Class define start===============================================

    public long getCustId() {
        long intCustId = 0;
        try {
            // Parsed as a long. A null value or one that is not a valid long yields 0.
            intCustId = Long.parseLong(this.custId);
        } catch (Exception e) {
            intCustId = 0;
        }
        return intCustId;
    }

    public int getMsgType() {
        int intType;
        try {
            // A value that is not a whole number, such as 2.0, gives MSG_TYPE_UNKNOWN; the default
            // -1 parses and is returned as it is.
            intType = Integer.parseInt(this.msgType);
        } catch (Exception e) {
            intType = MSG_TYPE_UNKNOWN;
        }
        return intType;
    }

    public String getMsgInfo(String key) {
        String content = "";
        try {
            if (msgInfo == null) return content;
            // A null map, a missing key or a key mapped to null all give an empty string; other
            // values are trimmed, so " 3600 " becomes "3600".
            content = msgInfo.getOrDefault(key, "").trim();
        } catch (Exception e) {
        }
        return content;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public String getMsgTitle() {
        return this.msgTitle;
    }

    public int getMsgSound() {
        int intType;
        try {
            intType = Integer.parseInt(this.msgSound);
        } catch (Exception e) {
            intType = MSG_SOUND_NONE;
        }
        return intType;
    }

    //========================Object,Class define end=================================================
}
