/*
 * Groups an id and an isMatchSw flag with a list of detail entries; the constructor stores the
 * caller's own list, so changes made through either reference are shared.
 */
package com.belriro.sport.ui.view.holder;

import java.util.ArrayList;

public class NotificationsMatchInfo {

    public int id;
    public boolean isMatchSw;
    public ArrayList<NotificationsMatchDetailInfo> list;

    public NotificationsMatchInfo(int id, boolean isMatchSw, ArrayList<NotificationsMatchDetailInfo> list) {
        this.id = id;
        this.isMatchSw = isMatchSw;
        this.list = list;
    }
}
