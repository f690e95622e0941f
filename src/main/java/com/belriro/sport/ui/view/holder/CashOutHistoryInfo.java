/*
 * Record of a long date, a status string and a winLost string; the constructor only copies its
 * arguments.
 */
package com.belriro.sport.ui.view.holder;

public class CashOutHistoryInfo {

    public long date;
    public String cashOutStatus;
    public String winLost;

    public CashOutHistoryInfo(long date, String cashOutStatus, String winLost) {
        this.date = date;
        this.cashOutStatus = cashOutStatus;
        this.winLost = winLost;
    }
}
