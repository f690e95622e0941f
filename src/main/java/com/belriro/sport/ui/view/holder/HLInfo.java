/*
 * Holds six string fields and one boolean. setCount is the only setter, though every field is
 * public, and count is kept as a String, not a number.
 */
package com.belriro.sport.ui.view.holder;

public class HLInfo {
    public String date;
    public boolean fVN;
    public String m3u8;
    public String poster;
    public String share;
    public String title;
    public String count;

    public HLInfo(String date, boolean fVN, String m3u8, String poster, String share, String title, String count) {
        this.date = date;
        this.fVN = fVN;
        this.m3u8 = m3u8;
        this.poster = poster;
        this.share = share;
        this.title = title;
        this.count = count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
