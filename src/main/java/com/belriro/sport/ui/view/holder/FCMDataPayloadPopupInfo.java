/*
 * Popup data with two shapes, chosen by constructor: a plain title and content popup, and a
 * match-result popup with league and team details.
 */
package com.belriro.sport.ui.view.holder;

public class FCMDataPayloadPopupInfo {
    public long custId;
    public int type;
    public String title;
    public String content;
    //match result
    public long matchId;
    public String leagueName;
    public String homeName;
    public int homeId;
    public String awayName;
    public int awayId;

    /**
     * Sets type to 2 and fills the match fields with 0 or empty strings, so those fields are never
     * null after this constructor.
     */
    public FCMDataPayloadPopupInfo(String title, String content) {
        this.custId = 0;
        this.type = 2;
        this.title = title;
        this.content = content;

        this.matchId = 0;
        this.leagueName = "";
        this.homeName = "";
        this.homeId = 0;
        this.awayName = "";
        this.awayId = 0;
    }

    //match result
    public FCMDataPayloadPopupInfo(long custId, String title, String content, long matchId, String leagueName, String homeName, int homeId,
                                   String awayName, int awayId) {
        // Fixes type at 4; the string arguments are stored as given, so a null passes straight
        // through.
        this.custId = custId;
        this.type = 4;
        this.title = title;
        this.content = content;

        this.matchId = matchId;
        this.leagueName = leagueName;
        this.homeName = homeName;
        this.homeId = homeId;
        this.awayName = awayName;
        this.awayId = awayId;
    }
}
