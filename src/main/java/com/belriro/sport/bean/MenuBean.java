/*
 * Groups SportBean entries that share a sport type and market into one menu entry and sums or
 * looks up their counts. The list holds one entry per market and bet type group pair. The
 * constructor seeds it from a single bean, updateSportBean then overwrites the count of a matching
 * pair or appends a new bean, and removeSportBean drops a matching entry. getCount and
 * getSportBeanByMarketId each apply per-sport-type rules for which groups are counted or returned.
 * The object crosses Android component boundaries as a Parcelable, written and read back in one
 * fixed field order.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class MenuBean implements Parcelable {
    private int sportType;
    private String marketId;
    /**
     * Both constructors create this list, and every method iterates it without a null check.
     */
    private ArrayList<SportBean> sportBeans;
    /**
     * Only travels through the parcel and the setter; it is false after the SportBean constructor.
     */
    private boolean isCache;

    /**
     * Sums getCount over the stored beans. For sport type 50 with FIXED at 3 and FANCY at 2, this
     * returns 3; for any other type the same beans give 5.
     */
    public int getCount() {
        int count = 0;
        if (sportType == 50) {
            // these groups are not added to the total for this sport type
            for (SportBean sportBean : sportBeans) {
                // A bean whose bet type group is null makes equals throw here, as it also does in
                // the other lookups.
                if (sportBean.getBetTypeGroup().equals("ALL") ||
                        sportBean.getBetTypeGroup().equals("FANCY") ||
                        sportBean.getBetTypeGroup().equals("HDPOU1")) {
                    continue;
                }
                count += sportBean.getCount();
            }
        } else {
            for (SportBean sportBean : sportBeans) {
                count += sportBean.getCount();
            }
        }
        return count;
    }

    /**
     * Returns the first stored bean matching both market and group, or null if none does; the
     * result is the stored instance, so changing it changes this menu.
     */
    public SportBean getSportBean(String marketId, String betTypeGroup) {
        SportBean tempSportBean = null;
        for (SportBean sportBean : sportBeans) {
            if (sportBean.getMarketId().equals(marketId) && sportBean.getBetTypeGroup().equals(betTypeGroup)) {
                tempSportBean = sportBean;
                break;
            }
        }
        return tempSportBean;
    }

    /**
     * Chooses by sport type: 997 returns the ALL group, 50 returns the FIXED group, 43 returns a
     * merged bean, and any other type returns the first bean with that market whatever its group.
     * It returns null when nothing matches.
     */
    public SportBean getSportBeanByMarketId(String marketId) {
        SportBean sportBean = null;
        if (sportType == 997) {
            sportBean = getSportBean(marketId, "ALL");
        } else if (sportType == 50) {
            sportBean = getSportBean(marketId, "FIXED");
        } else if (sportType == 43) {
            // merge the counts of all supported bet type groups into one bean
            for (int i = 0; i < ConstantUtil.getESportsSupportedBetTypeGroup().size(); i++) {
                String esportsSupportedBetTypeGroup = (String) ConstantUtil.getESportsSupportedBetTypeGroup().get(i);
                SportBean subBean = getSportBean(marketId, esportsSupportedBetTypeGroup);
                if (subBean != null) {
                    if (sportBean == null) {
                        // The first matching group is copied into a new instance, so the setCount
                        // calls below change only the merged result. For example, supported groups
                        // with counts 2 and 5 give a merged count of 7.
                        sportBean = new SportBean(subBean.toJsonObject());
                    } else {
                        int subCount = sportBean.getCount();
                        sportBean.setCount(subBean.getCount() + subCount);
                    }
                }
            }
        } else {
            for (SportBean bean :
                    sportBeans) {
                if (bean.getMarketId().equals(marketId)) {
                    sportBean = bean;
                    break;
                }
            }
        }
        return sportBean;
    }

    /**
     * True when the summed count is zero or below. Unlike getCount, no groups are skipped, so a
     * type 50 menu holding only ALL with count 4 is not empty, yet getCount returns 0.
     */
    public boolean isEmpty() {
        int count = 0;
        for (SportBean sportBean :
                sportBeans) {
            count += sportBean.getCount();
        }
        if (count > 0) {
            return false;
        }
        return true;
    }

    /**
     * Matches on market and group only, so the argument need not be the stored instance.
     */
    public void removeSportBean(SportBean sportBean) {
        for (SportBean temp : sportBeans) {
            if (temp.getMarketId().equals(sportBean.getMarketId()) &&
                    temp.getBetTypeGroup().equals(sportBean.getBetTypeGroup())) {
                sportBeans.remove(temp);
                // Leaving the loop right after remove stops the for-each from advancing over the
                // changed list, which would throw ConcurrentModificationException.
                break;
            }
        }
    }

    public MenuBean(SportBean sportBean) {
        this.sportBeans = new ArrayList<>();
        this.sportBeans.add(sportBean);
        this.sportType = sportBean.getSportType();
        this.marketId = sportBean.getMarketId();
        // Only the menu's market becomes "T"; the stored bean keeps its own "L", so lookups by
        // that bean's market still use "L".
        if (marketId.equals("L") || marketId.equals("T")) {
            marketId = "T";
        }
    }

    @Override
    public String toString() {
        return "MenuBean{" +
                "sportType=" + sportType +
                ", marketId='" + marketId + '\'' +
                ", sportBeans=" + sportBeans +
                '}';
    }

    /**
     * On a match, only the count is copied and the other fields of newSportBean are ignored;
     * otherwise newSportBean itself is appended.
     */
    public void updateSportBean(SportBean newSportBean) {
        boolean isExit = false;
        for (SportBean sportBean : sportBeans) {
            if (sportBean.getMarketId().equals(newSportBean.getMarketId()) &&
                    sportBean.getBetTypeGroup().equals(newSportBean.getBetTypeGroup())) {
                isExit = true;
                sportBean.setCount(newSportBean.getCount());
                break;
            }
        }
        if (!isExit) {
            this.sportBeans.add(newSportBean);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here must match the reads in the Parcel constructor exactly. The
        // boolean goes as a single byte.
        dest.writeInt(this.sportType);
        dest.writeString(this.marketId);
        dest.writeTypedList(this.sportBeans);
        dest.writeByte(this.isCache ? (byte) 1 : (byte) 0);
    }

    public MenuBean(Parcel in) {
        this.sportType = in.readInt();
        this.marketId = in.readString();
        // Rebuilds each SportBean through its own CREATOR.
        this.sportBeans = in.createTypedArrayList(SportBean.CREATOR);
        this.isCache = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MenuBean> CREATOR = new Parcelable.Creator<MenuBean>() {
        @Override
        public MenuBean createFromParcel(Parcel source) {
            return new MenuBean(source);
        }

        @Override
        public MenuBean[] newArray(int size) {
            return new MenuBean[size];
        }
    };

    public String getMarketId() {
        return marketId;
    }

    public int getSportType() {
        return sportType;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }
}
