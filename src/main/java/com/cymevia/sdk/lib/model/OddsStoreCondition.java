package com.cymevia.sdk.lib.model;

import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreListener;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreUidListener;

/**
 * One odds-store subscription: its channel ("menu", "gv", "odds", "ls") and the listeners that
 * its data goes to.
 */
public class OddsStoreCondition {
    public String provider;
    public OLOddsStoreListener listener;
    public OLOddsStoreUidListener uidListener;
}
