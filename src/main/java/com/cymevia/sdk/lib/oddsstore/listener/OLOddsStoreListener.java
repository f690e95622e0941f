package com.cymevia.sdk.lib.oddsstore.listener;

import com.cymevia.sdk.lib.oddsstore.constant.PushNodeDataType;
import com.cymevia.sdk.lib.oddsstore.constant.PushNodeOpType;

/**
 * Receives a subscription's data: first the whole store ({"store":[...], "cache":bool}), then each
 * change ({"type":..., "act":..., "attrs":...}).
 */
public interface OLOddsStoreListener {
    void onReceivedSuccess(PushNodeDataType type, Object data);

    void onReceivedUpdate(PushNodeOpType op, PushNodeDataType type, Object data);
}
