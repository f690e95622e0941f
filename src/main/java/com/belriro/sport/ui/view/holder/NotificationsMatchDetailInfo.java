/*
 * Pairs an int id with a public selectCheckbox flag; NotificationsMatchInfo holds lists of these.
 */
package com.belriro.sport.ui.view.holder;

public class NotificationsMatchDetailInfo {

    public int id;
    public boolean selectCheckbox;

    public NotificationsMatchDetailInfo(int id, boolean selectCheckbox) {
        this.id = id;
        this.selectCheckbox = selectCheckbox;
    }
}
