/*
 * Holds one betting product of a match: its ids, market flags, handicap and cs values, the raw
 * "sels" and "mmr" JSON maps keyed by selection, and the BetBean lists built from them. The (int,
 * JSONObject) constructor reads each optional key, adjusts ocategory, filters some selections of
 * bet type 392 and then calls loadBetTypeOdds to fill betList and mmrList. updateProduct merges a
 * newer product into this one, pairing old and new BetBeans by list index and stamping each with
 * an up or down change type and time. The copy constructor reuses updateProduct, and the Parcel
 * code writes and reads every field except specialLeagueInfo and specialMatchInfo, in one fixed
 * order.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.util.ConstantUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable holder; betList and mmrList are derived from sels and mmr only by loadBetTypeOdds, so
 * changing the JSON through a setter does not change the lists.
 */
public class ProductBean implements Parcelable {
    private long pid;
    private long matchId;
    private int betType;
    private String marketStatus;
    private int liveindicator;
    private int enable;
    private int pdisplaymode;
    private int combo;
    private int profitadjust;
    private float oddsspreada;
    /**
     * Filled by loadBetTypeOdds in the order sels yields its keys; updateProduct pairs entries of
     * two products purely by index.
     */
    private ArrayList<BetBean> betList;
    /**
     * One entry for each sels key that also has a JSON object under the same key in mmr, so its
     * indexes can drift from betList when some keys lack MMR data.
     */
    private ArrayList<BetBean> mmrList;
    private float hdp1;
    private float hdp2;
    private int maxbet;
    private int moreMainTab;
    private int ocategory;
    private long parentTypeId;
    private int exspread;
    /**
     * Selection JSON keyed by selection name; each value must be a JSON object or loadBetTypeOdds
     * skips that key.
     */
    private JSONObject sels;
    /**
     * Looked up with the same keys as sels; keys missing here only cost the MMR entry, not the
     * bet.
     */
    private JSONObject mmr;
    private int oddsType;
    private boolean isParlay;
    private boolean showLiveScore;
    /**
     * Stored untrimmed; getResourceId trims it and getMapMLGroup parses its leading digits.
     */
    private String ResourceId;
    private double cs11;
    private double cs12;
    private double cs13;
    private double cs14;
    private double cs15;
    private double cs25;
    private double cs30;
    private double cs35;
    private double cs45;
    /**
     * initData sets 9999 when the JSON has no "sort" key.
     */
    private int sort;


    /**
     * When true and betType is 1, 3, 7 or 8, getMarketStatus reports "closeprice" whatever
     * marketStatus holds.
     */
    private boolean creditCP;

    /**
     * Not written to the parcel, not copied by the copy constructor and not touched by
     * updateProduct, so these stay null unless set through their setters.
     */
    private LeagueBean specialLeagueInfo;
    private MatchBean specialMatchInfo;
    private int sportType;

    /**
     * Gives the JSON and copy constructors a known start: empty lists and JSON objects so later
     * iteration needs no null checks, and zero or false elsewhere. The Parcel constructor does not
     * call it and sets each field from the parcel instead.
     */
    private void initData(){
        pid = 0;
        matchId = 0;
        sportType = 0;
        betType = 0;
        marketStatus = "";
        liveindicator = 0;
        enable = 0;
        pdisplaymode = 0;
        combo = 0;
        profitadjust = 0;
        oddsspreada = 0;
        betList = new ArrayList<>();
        mmrList = new ArrayList<>();
        hdp1 = 0;
        hdp2 = 0;
        maxbet = 0;
        moreMainTab = 0;
        ocategory = 0;
        parentTypeId = 0;
        exspread = 0;
        sels = new JSONObject();
        mmr = new JSONObject();
        oddsType = 0;
        isParlay = false;
        showLiveScore = false;
        specialMatchInfo = null;
        specialLeagueInfo = null;
        ResourceId = "";

        cs11 = 0;
        cs12 = 0;
        cs13 = 0;
        cs14 = 0;
        cs15 = 0;
        cs25 = 0;
        cs30 = 0;
        cs35 = 0;
        cs45 = 0;

        sort = 9999;
        creditCP = false;
    }


    /**
     * betList is empty after initData, so updateProduct's bet loop updates nothing and betList
     * stays empty; its MMR loop takes the else branch and appends the very BetBean instances held
     * by product. Callers that need bets must run loadBetTypeOdds afterwards, as
     * cloneNormalFromMMR does.
     */
    public ProductBean(ProductBean product) {
        initData();
        updateProduct(product);
        //check details basic info
        pid = product.pid;
        // updateProduct never copies the identity fields pid, matchId, sportType and betType, so
        // they are set here.
        matchId = product.matchId;

        sportType = product.sportType;
        betType = product.betType;

        // Parsing the string form gives this product its own JSONObject instances; parsToJson
        // already swallows parse errors, so the catch is reached only when product.sels or
        // product.mmr is null, leaving the values updateProduct set.
        try {
            sels = parsToJson(product.sels.toString());
            mmr = parsToJson(product.mmr.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty JSONObject instead of throwing for any input that does not parse, such as
     * what writeToParcel stores for a null map or a null string read back from a parcel.
     */
    private JSONObject parsToJson(String strJson) {
        JSONObject mJson;
        try {
            mJson = new JSONObject(strJson);
        } catch (Exception e) {
            mJson = new JSONObject();
        }
        return mJson;
    }

    /**
     * Builds a copy through the copy constructor, which has already put this product's MMR entries
     * in mmrList, then empties mmrList and mmr before loadBetTypeOdds runs. With mmr empty every
     * lookup there throws and is caught, so the copy ends with a betList rebuilt from sels and no
     * MMR entries.
     */
    public ProductBean cloneNormalFromMMR() {
        ProductBean productBean = new ProductBean(this);
        productBean.setMmrList(new ArrayList<>());
        productBean.setMmr(new JSONObject());

        productBean.loadBetTypeOdds();

        return productBean;

    }

    //map the resource id prefix to a group
    public int getMapMLGroup() {
        // Returns -1 for every bet type except 9001. For 9001 the trimmed ResourceId is cut to its
        // first two characters when it has three or more, then grouped in threes: "07x" gives 7
        // and (7 - 1) / 3 = 2, "1" gives 0, "04" to "06" give 1.
        int intResult = -1;
        if (betType == 9001) {
            String resourceID = getResourceId();
            resourceID = (resourceID.length() >= 3) ? resourceID.substring(0, 2) : resourceID;
            // Integer.parseInt throws NumberFormatException for a non-numeric prefix, and nothing
            // in this method catches it.
            int intNum = Integer.parseInt(resourceID);
            intResult = (intNum - 1) / 3;
        }
        return intResult;
    }


    /**
     * loadBetTypeOdds calls this rather than reading marketStatus, so the creditCP override also
     * turns off the parlay price adjustment.
     */
    public String getMarketStatus() {
        if(creditCP && (betType == 1 || betType == 3 ||
                betType == 7 || betType == 8)){
            return "closeprice";
        }else{
            return marketStatus;
        }
    }

    /**
     * Appends to betList and mmrList without clearing them, so it is run once on empty lists, as
     * the JSON constructor and cloneNormalFromMMR do. A sels value that is not a JSON object
     * throws inside the try and that key is skipped entirely.
     */
    public void loadBetTypeOdds() {
        // Compared without case, so "CLOSEPRICE" in marketStatus also counts.
        boolean closePriceMode = getMarketStatus().equalsIgnoreCase("closeprice");
        Iterator iterator = sels.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            BetBean betBean;
            try {
                JSONObject jsonObject = sels.getJSONObject(key);
                betBean = new BetBean(jsonObject);
                // For parlay products outside close-price mode, when ConstantUtil supports the
                // sport and bet type, the displayed price from ConstantUtil replaces both the
                // display text and the numeric bet.
                if(isParlay && !closePriceMode && ConstantUtil.isSupportParlayAutoBookie(sportType, betType)){
                    String newBet = ConstantUtil.getDisplayBetParlayAutoBookie(this, betBean);
                    betBean.setDisplayBet(newBet);
                    betBean.setBet(Double.parseDouble(newBet));
                }

                // Added before the MMR lookup so that a key absent from mmr still keeps its bet.
                betList.add(betBean);
                // getJSONObject throws JSONException when the key is missing or not an object; the
                // catch below then skips only the MMR entry for this key.
                JSONObject jsonMmr = mmr.getJSONObject(key);
                if (jsonMmr != null) {
                    betBean = new BetBean(jsonMmr);
                    mmrList.add(betBean);
                }
            } catch (JSONException e) {
            }

        }
    }

    @Override
    public String toString() {
        return "ProductBean{" +
                "pid=" + pid +
                ", matchId=" + matchId +
                ", betType=" + betType +
                ", marketStatus='" + marketStatus + '\'' +
                ", liveindicator=" + liveindicator +
                ", enable=" + enable +
                ", pdisplaymode=" + pdisplaymode +
                ", combo=" + combo +
                ", profitadjust=" + profitadjust +
                ", oddsspreada=" + oddsspreada +
                ", betList=" + betList +
                ", mmrList=" + mmrList +
                ", hdp1=" + hdp1 +
                ", hdp2=" + hdp2 +
                ", maxbet=" + maxbet +
                ", moreMainTab=" + moreMainTab +
                ", ocategory=" + ocategory +
                ", parentTypeId=" + parentTypeId +
                ", exspread=" + exspread +
                ", sels=" + sels +
                ", mmr=" + mmr +
                ", oddsType=" + oddsType +
                ", isParlay=" + isParlay +
                ", showLiveScore=" + showLiveScore +
                ", ResourceId=" + ResourceId +
                ", cs11=" + cs11 +
                ", cs12=" + cs12 +
                ", cs13=" + cs13 +
                ", cs14=" + cs14 +
                ", cs15=" + cs15 +
                ", cs25=" + cs25 +
                ", cs30=" + cs30 +
                ", cs35=" + cs35 +
                ", cs45=" + cs45 +
                ", sort=" + sort +
                ", creditCP=" + creditCP +
                '}';
    }

    /**
     * Merges a newer snapshot into this product. Bets are paired by index and only where both
     * lists have that index: extra new bets are ignored and extra old ones stay. Each kept new
     * BetBean gets changeType 1 (up) or 2 (down) with the current time, or inherits a non-zero old
     * change type with a fresh time when the price is unchanged. The new BetBean instances are
     * stored here, so both products share them afterwards.
     */
    public void updateProduct(ProductBean bean) {
        //mark odds that went up (1) or down (2) against the current list
        for (int i = 0; i < bean.betList.size(); i++) {
            if(betList.size() > i) {
                BetBean oldBet = betList.get(i);
                BetBean newBet = bean.betList.get(i);
                // The incoming product's odds type decides how prices are compared, not this
                // product's.
                if (bean.getOddsType() == 4) {
                    // For odds type 4 a sign change is read inversely: old -0.95 to new 0.98 gives
                    // 2, old 0.98 to new -0.95 gives 1; same-sign moves then compare plainly, e.g.
                    // 0.80 to 0.85 gives 1.
                    if (newBet.getBet() > 0 && oldBet.getBet() < 0) {
                        newBet.setChangeType(2);
                        newBet.setLastChangeTime(System.currentTimeMillis());
                    } else if (newBet.getBet() < 0 && oldBet.getBet() > 0) {
                        newBet.setChangeType(1);
                        newBet.setLastChangeTime(System.currentTimeMillis());
                    } else if (oldBet.getBet() < newBet.getBet()) {
                        newBet.setChangeType(1);
                        newBet.setLastChangeTime(System.currentTimeMillis());
                    } else if (oldBet.getBet() > newBet.getBet()) {
                        newBet.setChangeType(2);
                        newBet.setLastChangeTime(System.currentTimeMillis());
                    } else if (oldBet.getChangeType() != 0) {
                        newBet.setLastChangeTime(System.currentTimeMillis());
                        newBet.setChangeType(oldBet.getChangeType());
                    }
                } else if (bean.getOddsType() == 3) {

                    // For odds type 3 a sign change follows the sign: old -0.95 to new 0.98 gives
                    // 1, old 0.98 to new -0.95 gives 2; same-sign moves compare plainly as in the
                    // other branches.
                    if (newBet.getBet() > 0 && oldBet.getBet() < 0) {
                        newBet.setChangeType(1);
                        newBet.setLastChangeTime(System.currentTimeMillis());
                    } else if (newBet.getBet() < 0 && oldBet.getBet() > 0) {
                        newBet.setChangeType(2);
                        newBet.setLastChangeTime(System.currentTimeMillis());
                    } else if (oldBet.getBet() < newBet.getBet()) {
                        newBet.setChangeType(1);
                        newBet.setLastChangeTime(System.currentTimeMillis());
                    } else if (oldBet.getBet() > newBet.getBet()) {
                        newBet.setChangeType(2);
                        newBet.setLastChangeTime(System.currentTimeMillis());
                    } else if (oldBet.getChangeType() != 0) {
                        newBet.setLastChangeTime(System.currentTimeMillis());
                        newBet.setChangeType(oldBet.getChangeType());
                    }

                } else {
                    // Plain numeric compare for the other odds types: old 1.85 to new 1.90 gives
                    // 1, 1.90 to 1.85 gives 2.
                    if (newBet.getBet() > oldBet.getBet()) {
                        newBet.setChangeType(1);
                        newBet.setLastChangeTime(System.currentTimeMillis());
                    } else if (newBet.getBet() < oldBet.getBet()) {
                        newBet.setChangeType(2);
                        newBet.setLastChangeTime(System.currentTimeMillis());
                    } else if (oldBet.getChangeType() != 0) {
                        newBet.setLastChangeTime(System.currentTimeMillis());
                        newBet.setChangeType(oldBet.getChangeType());
                    }
                }
                betList.set(i, newBet);
            }
        }

        // Only an empty incoming MMR list clears ours; a shorter non-empty one leaves the trailing
        // old entries in place.
        if(bean.mmrList.size() <= 0){
            mmrList.clear();
        }

        for (int i = 0; i < bean.mmrList.size(); i++) {
            if (mmrList.size() > i) {
                BetBean oldMMR = mmrList.get(i);
                BetBean newMMR = bean.mmrList.get(i);
                // Change marking depends on whether CacheDataManager enables MMR display for the
                // incoming bet type; otherwise the new entry is stored with whatever change state
                // it came with.
                if (CacheDataManager.getInstance().isEnableDisplayMMR(bean.getBetType())) {
                    //mark MMR percentage that went up (4) or down (8)
                    int changeType = 0;
                    // Example: percentage 45 to 50 gives 4, 50 to 45 gives 8, equal keeps a
                    // non-zero old flag.
                    if (newMMR.getPercentage() > oldMMR.getPercentage()) {
                        changeType = 4;
                    } else if (newMMR.getPercentage() < oldMMR.getPercentage()) {
                        changeType = 8;
                    }else if (oldMMR.getChangeType() != 0 ) {
                        changeType = oldMMR.getChangeType();
                    }
                    // A new entry is stamped only when there is a flag to set, so unchanged
                    // entries with no prior flag keep their own change type and time.
                    if ( changeType != 0 ) {

                        long changeTime = System.currentTimeMillis();
                        newMMR.setChangeType(changeType);
                        newMMR.setLastChangeTime(changeTime);
                    }
                }
                mmrList.set(i, newMMR);
            }else{
                // Unlike bets, MMR entries beyond our current size are appended, so mmrList can
                // grow here.
                BetBean newMMR = bean.mmrList.get(i);
                mmrList.add(newMMR);
            }
        }

        // Plain field copy; pid, matchId, sportType, betType and the special league and match info
        // are left as they are.
        marketStatus = bean.marketStatus;
        liveindicator = bean.liveindicator;
        enable = bean.enable;
        pdisplaymode = bean.pdisplaymode;
        combo = bean.combo;
        profitadjust = bean.profitadjust;
        oddsspreada = bean.oddsspreada;
        hdp1 = bean.hdp1;
        hdp2 = bean.hdp2;
        maxbet = bean.maxbet;
        moreMainTab = bean.moreMainTab;
        ocategory = bean.ocategory;
        parentTypeId = bean.parentTypeId;
        exspread = bean.exspread;
        oddsType = bean.oddsType;
        isParlay = bean.isParlay;
        showLiveScore = bean.showLiveScore;

        ResourceId = bean.ResourceId;

        cs11 = bean.cs11;
        cs12 = bean.cs12;
        cs13 = bean.cs13;
        cs14 = bean.cs14;
        cs15 = bean.cs15;
        cs25 = bean.cs25;
        cs30 = bean.cs30;
        cs35 = bean.cs35;
        cs45 = bean.cs45;
        sort = bean.sort;
        creditCP = bean.creditCP;

        // sels and mmr become parsed copies of the incoming maps, but the lists are not rebuilt
        // from them, so betList and mmrList keep the merge above. An exception while copying sels
        // also skips the mmr copy.
        try {
            sels = new JSONObject(bean.sels.toString());
            mmr = new JSONObject(bean.mmr.toString());
        } catch (Exception e) {
        }
    }


    /**
     * Field order here must match the Parcel constructor exactly; adding, removing or reordering a
     * field on one side only corrupts every field read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.pid);
        dest.writeLong(this.matchId);
        dest.writeInt(this.sportType);
        dest.writeInt(this.betType);
        dest.writeString(this.marketStatus);
        dest.writeInt(this.liveindicator);
        dest.writeInt(this.enable);
        dest.writeInt(this.pdisplaymode);
        dest.writeInt(this.combo);
        dest.writeInt(this.profitadjust);
        dest.writeFloat(this.oddsspreada);
        dest.writeTypedList(this.betList);
        dest.writeTypedList(this.mmrList);
        dest.writeFloat(this.hdp1);
        dest.writeFloat(this.hdp2);
        dest.writeInt(this.maxbet);
        dest.writeInt(this.moreMainTab);
        dest.writeInt(this.ocategory);
        dest.writeLong(this.parentTypeId);
        dest.writeInt(this.exspread);
        // A null map is written as a string that parsToJson later turns into an empty JSONObject,
        // so sels and mmr are never null after unparceling.
        dest.writeString(this.sels == null ? "" : this.sels.toString());
        dest.writeString(this.mmr == null ? "" : this.mmr.toString());
        dest.writeInt(this.oddsType);
        dest.writeByte((byte) (this.isParlay ? 1 : 0));
        dest.writeByte((byte) (this.showLiveScore ? 1 : 0));
        dest.writeString(this.ResourceId);
        dest.writeDouble(this.cs11);
        dest.writeDouble(this.cs12);
        dest.writeDouble(this.cs13);
        dest.writeDouble(this.cs14);
        dest.writeDouble(this.cs15);
        dest.writeDouble(this.cs25);
        dest.writeDouble(this.cs30);
        dest.writeDouble(this.cs35);
        dest.writeDouble(this.cs45);
        dest.writeInt(this.sort);
        dest.writeByte((byte) (this.creditCP ? 1 : 0));
    }

    /**
     * Reads in the order writeToParcel writes; initData is not called, so specialLeagueInfo and
     * specialMatchInfo stay null and marketStatus or ResourceId come back as whatever strings were
     * written.
     */
    public ProductBean(Parcel in) {
        this.pid = in.readLong();
        this.matchId = in.readLong();
        this.sportType = in.readInt();
        this.betType = in.readInt();
        this.marketStatus = in.readString();
        this.liveindicator = in.readInt();
        this.enable = in.readInt();
        this.pdisplaymode = in.readInt();
        this.combo = in.readInt();
        this.profitadjust = in.readInt();
        this.oddsspreada = in.readFloat();
        this.betList = in.createTypedArrayList(BetBean.CREATOR);
        this.mmrList = in.createTypedArrayList(BetBean.CREATOR);
        this.hdp1 = in.readFloat();
        this.hdp2 = in.readFloat();
        this.maxbet = in.readInt();
        this.moreMainTab = in.readInt();
        this.ocategory = in.readInt();
        this.parentTypeId = in.readLong();
        this.exspread = in.readInt();
        this.sels = parsToJson(in.readString());
        this.mmr = parsToJson(in.readString());
        this.oddsType = in.readInt();
        this.isParlay = in.readByte() != 0;
        this.showLiveScore = in.readByte() != 0;
        this.ResourceId = in.readString();
        this.cs11 = in.readDouble();
        this.cs12 = in.readDouble();
        this.cs13 = in.readDouble();
        this.cs14 = in.readDouble();
        this.cs15 = in.readDouble();
        this.cs25 = in.readDouble();
        this.cs30 = in.readDouble();
        this.cs35 = in.readDouble();
        this.cs45 = in.readDouble();
        this.sort = in.readInt();
        this.creditCP = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild ProductBean objects and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<ProductBean> CREATOR = new Creator<ProductBean>() {
        @Override
        public ProductBean createFromParcel(Parcel source) {
            return new ProductBean(source);
        }

        @Override
        public ProductBean[] newArray(int size) {
            return new ProductBean[size];
        }
    };

    /**
     * No file descriptors are written, so the content flags are zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<BetBean> getBetList() {
        return betList;
    }

    public int getBetType() {
        return betType;
    }

    public int getCombo() {
        return combo;
    }

    /**
     * Raw flag; getMarketStatus is where it takes effect.
     */
    public boolean getCreditCP(){
        return creditCP;
    }

    public double getCs11() {
        return cs11;
    }

    public double getCs12() {
        return cs12;
    }

    public double getCs13() {
        return cs13;
    }

    public double getCs14() {
        return cs14;
    }

    public double getCs15() {
        return cs15;
    }

    public double getCs25() {
        return cs25;
    }

    public double getCs30() {
        return cs30;
    }

    public double getCs35() {
        return cs35;
    }

    public double getCs45() {
        return cs45;
    }

    public int getEnable() {
        return enable;
    }

    public int getExspread() {
        return exspread;
    }

    public float getHdp1() {
        return hdp1;
    }

    public float getHdp2() {
        return hdp2;
    }

    public int getLiveindicator() {
        return liveindicator;
    }

    public long getMatchId() {
        return matchId;
    }

    public int getMaxbet() {
        return maxbet;
    }

    public JSONObject getMmr() {
        return mmr;
    }

    public ArrayList<BetBean> getMmrList() {
        return mmrList;
    }

    public int getMoreMainTab() {
        return moreMainTab;
    }

    public int getOcategory() {
        return ocategory;
    }

    public int getOddsType() {
        return oddsType;
    }

    public float getOddsspreada() {
        return oddsspreada;
    }

    public long getParentTypeId() {
        return parentTypeId;
    }

    public int getPdisplaymode() {
        return pdisplaymode;
    }

    public long getPid() {
        return pid;
    }

    public int getProfitadjust() {
        return profitadjust;
    }

    /**
     * Trimmed on read, while setResourceId and updateProduct store the value untrimmed.
     */
    public String getResourceId() {
        return ResourceId.trim();
    }

    public JSONObject getSels() {
        return sels;
    }

    public int getSort() {
        return sort;
    }

    public LeagueBean getSpecialLeagueInfo() {
        return specialLeagueInfo;
    }

    public MatchBean getSpecialMatchInfo() {
        return specialMatchInfo;
    }

    public int getSportType() {
        return sportType;
    }

    /**
     * Checks for null because setMmrList can store one.
     */
    public boolean hasMMRProduct() {
        return mmrList != null && mmrList.size() > 0;
    }

    public boolean isParlay() {
        return isParlay;
    }

    public boolean isShowLiveScore() {
        return showLiveScore;
    }

    /**
     * Stores the given list itself, not a copy, and does not touch sels.
     */
    public void setBetList(ArrayList<BetBean> betList) {
        this.betList = betList;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public void setCreditCP(boolean creditCP) {
        this.creditCP = creditCP;
    }

    public void setCs11(double cs11) {
        this.cs11 = cs11;
    }

    public void setCs12(double cs12) {
        this.cs12 = cs12;
    }

    public void setCs13(double cs13) {
        this.cs13 = cs13;
    }

    public void setCs14(double cs14) {
        this.cs14 = cs14;
    }

    public void setCs15(double cs15) {
        this.cs15 = cs15;
    }

    public void setCs25(double cs25) {
        this.cs25 = cs25;
    }

    public void setCs30(double cs30) {
        this.cs30 = cs30;
    }

    public void setCs35(double cs35) {
        this.cs35 = cs35;
    }

    public void setCs45(double cs45) {
        this.cs45 = cs45;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setExspread(int exspread) {
        this.exspread = exspread;
    }

    public void setHdp1(float hdp1) {
        this.hdp1 = hdp1;
    }

    public void setHdp2(float hdp2) {
        this.hdp2 = hdp2;
    }

    public void setLiveindicator(int liveindicator) {
        this.liveindicator = liveindicator;
    }

    public void setMarketStatus(String marketStatus) {
        this.marketStatus = marketStatus;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setMaxbet(int maxbet) {
        this.maxbet = maxbet;
    }

    public void setMmr(JSONObject mmr) {
        this.mmr = mmr;
    }

    public void setMmrList(ArrayList<BetBean> mmrList) {
        this.mmrList = mmrList;
    }

    public void setMoreMainTab(int moreMainTab) {
        this.moreMainTab = moreMainTab;
    }

    public void setOcategory(int ocategory) {
        this.ocategory = ocategory;
    }

    public void setOddsType(int oddsType) {
        this.oddsType = oddsType;
    }

    public void setOddsspreada(float oddsspreada) {
        this.oddsspreada = oddsspreada;
    }

    public void setParentTypeId(long parentTypeId) {
        this.parentTypeId = parentTypeId;
    }

    public void setParlay(boolean parlay) {
        isParlay = parlay;
    }

    public void setPdisplaymode(int pdisplaymode) {
        this.pdisplaymode = pdisplaymode;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setProfitadjust(int profitadjust) {
        this.profitadjust = profitadjust;
    }

    public void setResourceId(String resourceId) {
        ResourceId = resourceId;
    }

    /**
     * Does not rebuild betList or mmrList; call loadBetTypeOdds on empty lists to derive them.
     */
    public void setSels(JSONObject sels) {
        this.sels = sels;
    }

    public void setShowLiveScore(boolean showLiveScore) {
        this.showLiveScore = showLiveScore;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSpecialLeagueInfo(LeagueBean specialLeagueInfo) {
        this.specialLeagueInfo = specialLeagueInfo;
    }

    public void setSpecialMatchInfo(MatchBean specialMatchInfo) {
        this.specialMatchInfo = specialMatchInfo;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    /**
     * Every typed getter sits inside one outer try, so a value of the wrong type, for example a
     * non-numeric "maxbet", stops parsing at that key: later fields keep their initData defaults
     * and loadBetTypeOdds is never run, leaving betList empty.
     */
    public ProductBean(int _sportType, JSONObject jsonData){
        initData();

        sportType = _sportType;

        try {
            if(jsonData.has("pid")){
                if(jsonData.get("pid") instanceof String){
                    String strTemp = jsonData.getString("pid");
                    // String ids may carry a leading "o", which is dropped before parsing:
                    // "o12345" becomes 12345.
                    strTemp = strTemp.startsWith("o") ? strTemp.substring(1) : strTemp;
                    this.pid = Long.parseLong(strTemp);
                }else{
                    this.pid = jsonData.getLong("pid");
                }
            }

            if(jsonData.has("MatchId")){
                if(jsonData.get("MatchId") instanceof String){
                    String strTemp = jsonData.getString("MatchId");
                    strTemp = strTemp.startsWith("o") ? strTemp.substring(1) : strTemp;
                    this.matchId = Long.parseLong(strTemp);
                }else{
                    this.matchId = jsonData.getLong("MatchId");
                }
            }

            if(jsonData.has("Bettype")){
                this.betType = jsonData.getInt("Bettype");
            }

            if(jsonData.has("MarketStatus")){
                this.marketStatus = jsonData.getString("MarketStatus");
            }

            if(jsonData.has("liveindicator")){
                this.liveindicator = jsonData.getInt("liveindicator");
            }

            if(jsonData.has("enable")){
                this.enable = jsonData.getInt("enable");
            }

            if(jsonData.has("pdisplaymode")){
                this.pdisplaymode = jsonData.getInt("pdisplaymode");
            }

            if(jsonData.has("combo")){
                this.combo = jsonData.getInt("combo");
            }

            if(jsonData.has("profitadjust")){
                this.profitadjust = jsonData.getInt("profitadjust");
            }

            if(jsonData.has("oddsspreada")){
                // BigDecimal.valueOf goes through the double's decimal string form before
                // narrowing to float; hdp1 and hdp2 use the same conversion.
                this.oddsspreada = BigDecimal.valueOf(jsonData.getDouble("oddsspreada")).floatValue();
            }

            if(jsonData.has("hdp1")){
                this.hdp1 = BigDecimal.valueOf(jsonData.getDouble("hdp1")).floatValue();
            }

            if(jsonData.has("hdp2")){
                this.hdp2 = BigDecimal.valueOf(jsonData.getDouble("hdp2")).floatValue();
            }

            if(jsonData.has("maxbet")){
                this.maxbet = jsonData.getInt("maxbet");
            }

            if(jsonData.has("more_main_tab")){
                this.moreMainTab = jsonData.getInt("more_main_tab");
            }

            if(jsonData.has("ocategory")){
                this.ocategory = jsonData.getInt("ocategory");
            }

            if(jsonData.has("ParentTypeId")){
                this.parentTypeId = jsonData.getLong("ParentTypeId");
            }

            if(jsonData.has("exspread")){
                this.exspread = jsonData.getInt("exspread");
            }

            // Keeps the object held by jsonData itself, not a copy; the bet type 392 filter below
            // swaps in a new object instead of editing it.
            if(jsonData.has("sels")){
                this.sels = jsonData.getJSONObject("sels");
            }

            if(jsonData.has("mmr")){

                this.mmr = jsonData.getJSONObject("mmr");
            }

            if(jsonData.has("oddsType")){
                this.oddsType = jsonData.getInt("oddsType");
            }

            if(jsonData.has("isParlay")){
                this.isParlay = jsonData.getBoolean("isParlay");
            }

            if(jsonData.has("showLiveScore")){
                this.showLiveScore = jsonData.getBoolean("showLiveScore");
            }

            if(jsonData.has("ResourceId")){
                this.ResourceId = jsonData.getString("ResourceId");
            }

            if(jsonData.has("cs11")){
                this.cs11 = jsonData.getDouble("cs11");
            }

            if(jsonData.has("cs12")){
                this.cs12 = jsonData.getDouble("cs12");
            }

            if(jsonData.has("cs13")){
                this.cs13 = jsonData.getDouble("cs13");
            }

            if(jsonData.has("cs14")){
                this.cs14 = jsonData.getDouble("cs14");
            }

            if(jsonData.has("cs15")){
                this.cs15 = jsonData.getDouble("cs15");
            }

            if(jsonData.has("cs25")){
                this.cs25 = jsonData.getDouble("cs25");
            }

            if(jsonData.has("cs30")){
                this.cs30 = jsonData.getDouble("cs30");
            }

            if(jsonData.has("cs35")){
                this.cs35 = jsonData.getDouble("cs35");
            }

            if(jsonData.has("cs45")){
                this.cs45 = jsonData.getDouble("cs45");
            }

            if(jsonData.has("sort")) {
                this.sort = jsonData.getInt("sort");
            }

            // Has its own try so a non-boolean "CreditCP" leaves creditCP false without stopping
            // the rest of the parsing.
            if(jsonData.has("CreditCP")){
                try {
                    this.creditCP = jsonData.getBoolean("CreditCP");
                }catch (Exception ignored){
                }
            }

            // For sport type 43 the category is offset by the sport: ocategory 5 becomes 4305.
            if(sportType == 43){
                ocategory = sportType * 100 + ocategory;
            }

            // Runs after the sport 43 offset, so a bet type in this list always ends with
            // ocategory 11.
            ArrayList<Integer> countryCornerList = new ArrayList<Integer>(ConstantUtil.BetTypeSortList.get(11));
            if (countryCornerList.contains(betType)) {
                ocategory = 11;
            }

            //drop these score selections from bet type 392
            if (betType == 392) {
                HashMap<String, String> removeScoreMap = new HashMap<String, String>() {
                    {
                        put("4-1", "4-1");
                        put("1-4", "1-4");
                        put("5-3", "5-3");
                        put("3-5", "3-5");
                    }
                };
                // Copies the kept keys into a new object so sels is never changed while its key
                // iterator is in use.
                if (sels != null) {
                    JSONObject json = new JSONObject();
                    Iterator<String> i = sels.keys();
                    while (i.hasNext()) {
                        String key = i.next();
                        if (removeScoreMap.containsKey(key)) {

                        } else {
                            json.put(key, sels.get(key));
                        }
                    }
                    sels = json;
                }
            }

            // Runs after the bet type 392 filter above, so betList holds none of the removed
            // scores.
            loadBetTypeOdds();
        } catch (Exception ignored) {

        }
    }
}
