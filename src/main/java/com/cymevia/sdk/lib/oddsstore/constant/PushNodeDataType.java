/*
 * Maps a subscription channel string to its constant. fromValue scans values() in declaration
 * order and returns the first constant whose value matches.
 */
package com.cymevia.sdk.lib.oddsstore.constant;

/**
 * The kind of data a subscription carries: its channel.
 */
public enum PushNodeDataType {
    MENU("menu"),
    ODDS("odds"),
    GV("gv"),
    LS("ls"),
    UNKNOWN("");

    public final String value;

    PushNodeDataType(String value) {
        this.value = value;
    }

    public static PushNodeDataType fromValue(String value) {
        for (PushNodeDataType type : values()) {
            // equals(null) is false for every constant, so a null channel ends the loop and falls
            // back to UNKNOWN.
            if (type.value.equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
