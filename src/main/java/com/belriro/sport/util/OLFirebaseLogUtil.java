/*
 * Reports app-bar taps as analytics events. logAppBarEvent picks the event name from the page
 * constant and sends the button constant as a string "type" parameter through the application's
 * logFirebaseUserEvent, after a debug log line. One lazily created instance is shared, and it
 * holds no state.
 */
package com.belriro.sport.util;

import com.belriro.sport.SasaSportApplication;

import java.util.HashMap;

public class OLFirebaseLogUtil {
    private static final String TAG = OLFirebaseLogUtil.class.getSimpleName();

    /**
     * Page ids for logAppBarEvent; each selects one of the two event-name strings below.
     */
    public static final int EVENT_LOBBY_APP_BAR = 0;
    public static final int EVENT_ODDS_PAGE_APP_BAR = 1;
    public static String TAG_EVENT_LOBBY_APP_BAR = "lobby_app_bar";
    public static String TAG_EVENT_ODDS_PAGE_APP_BAR = "odds_page_app_bar";

    /**
     * Button ids per page. Both sets reuse 0 to 4, so only the event name tells the pages apart.
     */
    public static final int LOBBY_APP_BAR_HOME = 0;
    public static final int LOBBY_APP_BAR_BALANCE = 1;
    public static final int LOBBY_APP_BAR_CONTACT_US = 2;
    public static final int LOBBY_APP_BAR_STATEMENT = 3;
    public static final int LOBBY_APP_BAR_MORE = 4;

    public static final int ODDS_PAGE_APP_BAR_HOME = 0;
    public static final int ODDS_PAGE_APP_BAR_SABA_SCORE = 1;
    public static final int ODDS_PAGE_APP_BAR_CONTACT_US = 2;
    public static final int ODDS_PAGE_APP_BAR_STATEMENT = 3;
    public static final int ODDS_PAGE_APP_BAR_REFRESH = 4;

    private static OLFirebaseLogUtil instance;

    public static synchronized OLFirebaseLogUtil getInstance() {
        if (instance == null)
            instance = new OLFirebaseLogUtil();

        return instance;
    }

    private void logEvent(String data, HashMap<String, String> params) {
        // Any exception from logging is swallowed, so an analytics failure never reaches the
        // caller.
        try{
            com.belriro.sport.debug.Log.d(TAG,"logEvent:["+data+"] data:"+params);
            SasaSportApplication.getInstance().logFirebaseUserEvent(data,params);
        }catch (Exception e){

        }

    }

    private void logLobbyAppBarEvent(int type){
        // For example, type 2 sends {"type": "2"} under the lobby event name.
        HashMap<String, String> params = new HashMap<String, String>() {{
            put("type", String.valueOf(type));
        }};
        logEvent(TAG_EVENT_LOBBY_APP_BAR, params);
    }
    private void logOddsPageAppBarEvent(int type){
        HashMap<String, String> params = new HashMap<String, String>() {{
            put("type", String.valueOf(type));
        }};
        logEvent(TAG_EVENT_ODDS_PAGE_APP_BAR, params);
    }

    public void logAppBarEvent(int page, int type){
        // A page id outside the two constants matches no case and logs nothing.
        switch (page){
            case EVENT_LOBBY_APP_BAR:
                logLobbyAppBarEvent(type);
                break;
            case EVENT_ODDS_PAGE_APP_BAR:
                logOddsPageAppBarEvent(type);
                break;
        }
    }
}
