package com.cymevia.sdk.lib.oddsstore.constant;

/**
 * What an update does, from its "act": add, change, remove, or a new order ("sorted").
 */
public enum PushNodeOpType {
    ADD("add"),
    CHANGE("change"),
    REMOVE("remove"),
    SORTED("sorted"),
    UNKNOWN("");

    public final String value;

    PushNodeOpType(String value) {
        this.value = value;
    }

    public static PushNodeOpType fromValue(String value) {
        for (PushNodeOpType op : values()) {
            if (op.value.equals(value)) {
                return op;
            }
        }
        return UNKNOWN;
    }
}
