/*
 * Groups menu beans into four lists (today, earlay, parlay, outright) that travel between
 * components as a Parcelable. Three of the lists can be sorted by the sport order in the cached
 * login data, or have every bean flagged as cached. Setters swap in caller-owned lists, and
 * getters return the live lists.
 */
package com.belriro.sport.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belriro.sport.bean.MenuBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;


public class MenuData implements Parcelable {

    private ArrayList<MenuBean> today = new ArrayList<>();
    private ArrayList<MenuBean> earlay = new ArrayList<>();
    private ArrayList<MenuBean> parlay = new ArrayList<>();
    private ArrayList<MenuBean> outright = new ArrayList<>();

    public MenuData() {

    }

    public void clear() {
        today.clear();
        earlay.clear();
        parlay.clear();
        outright.clear();
    }

    // Menus with an unknown sport type sort last; a null entry always sorts first
    private int compareBySportIndex(MenuBean first, MenuBean second) {
        if (first != null && second != null) {
            // Equal indexes, including two unlisted sports at 1000, give 0, so the stable
            // Collections.sort keeps their earlier relative order.
            if (this.getSportIndex(first.getSportType()) < this.getSportIndex(second.getSportType())) {
                return -1;
            } else {
                return this.getSportIndex(first.getSportType()) > this.getSportIndex(second.getSportType()) ? 1 : 0;
            }
        } else {
            return -1;
        }
    }

    public static int compareMenus(MenuData data, MenuBean first, MenuBean second) {
        return data.compareBySportIndex(first, second);
    }

    /**
     * Returns the sport's position in the login's sport order list, and unlisted sports get 1000
     * so they follow every listed one. With order [1, 2, 5], sport 5 gives 2 and sport 9 gives
     * 1000.
     */
    private int getSportIndex(int sportType) {
        int index = CacheDataManager.getInstance().getLoginInstance().getSportOrders().indexOf(sportType);
        return index == -1 ? 1000 : index;
    }

    public ArrayList<MenuBean> getEarlay() {
        return this.earlay;
    }

    public ArrayList<MenuBean> getOutright() {
        return this.outright;
    }

    public ArrayList<MenuBean> getParlay() {
        return this.parlay;
    }

    public ArrayList<MenuBean> getToday() {
        return this.today;
    }

    /**
     * Flags every bean in the given list with setCache(true).
     */
    private void resetMenuCount(ArrayList<MenuBean> list) {
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            ((MenuBean) iterator.next()).setCache(true);
        }

    }

    public void resetEarlyMenuCount() {
        this.resetMenuCount(this.earlay);
    }

    public void resetParlayMenuCount() {
        this.resetMenuCount(this.parlay);
    }

    public void resetTodayMenuCount() {
        this.resetMenuCount(this.today);
    }

    public void setEarlay(ArrayList<MenuBean> earlay) {
        this.earlay = earlay;
    }

    public void setOutright(ArrayList<MenuBean> outright) {
        this.outright = outright;
    }

    public void setParlay(ArrayList<MenuBean> parlay) {
        this.parlay = parlay;
    }

    public void setToday(ArrayList<MenuBean> today) {
        this.today = today;
    }

    /**
     * Sorting locks on the list object itself, so other code synchronizing on that list never sees
     * it half sorted. Because the setters replace lists, the lock is whichever list is current.
     */
    private void sortMenuList(ArrayList<MenuBean> list) {
        synchronized (list) {
            Collections.sort(list, (first, second) -> compareMenus(this, first, second));
        }
    }

    public void sortEarlyList() {
        this.sortMenuList(this.earlay);
    }

    public void sortParlyList() {
        this.sortMenuList(this.parlay);
    }

    public void sortTodayList() {
        this.sortMenuList(this.today);
    }

    @Override
    public String toString() {
        return "MenuData {, today='" + this.today + '\'' + ", earlay=" + this.earlay + ", parlay=" + this.parlay + ", outright='" + this.outright + '\'' + '}';
    }

    /**
     * Field initialisers run before this body, so readList fills the empty lists. The read order
     * must match writeToParcel exactly (today, earlay, parlay, outright) or the lists come back
     * swapped.
     */
    public MenuData(Parcel in) {
        in.readList(today, MenuBean.class.getClassLoader());
        in.readList(earlay, MenuBean.class.getClassLoader());
        in.readList(parlay, MenuBean.class.getClassLoader());
        in.readList(outright, MenuBean.class.getClassLoader());
    }

    public static final Creator<MenuData> CREATOR = new Creator<MenuData>() {
        @Override
        public MenuData createFromParcel(Parcel in) {
            return new MenuData(in);
        }

        @Override
        public MenuData[] newArray(int size) {
            return new MenuData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them back.
        dest.writeList(this.today);
        dest.writeList(this.earlay);
        dest.writeList(this.parlay);
        dest.writeList(this.outright);
    }

}
