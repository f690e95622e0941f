/*
 * Pairs an int id with a public switchIsChecked flag set by the constructor.
 */
package com.belriro.sport.ui.view.holder;

public class NotificationsInfo {

    public int id;
    public boolean switchIsChecked;

    public NotificationsInfo(int id, boolean switchIsChecked) {
        this.id = id;
        this.switchIsChecked = switchIsChecked;
    }
}
