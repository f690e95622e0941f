/*
 * Keeps, for one sport type, the list of supported categories and a map from each category to its
 * list of bet types. Both getters return copies, while both setters store the lists they are
 * given.
 */
package com.belriro.sport.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 维护特定球种支持的所有盘口及每个盘口支持的玩法
 */
public class OCategoryBean {
    private int mSportType;
    // 该球种支持的所有盘口
    private ArrayList<Integer> mSupportedOCategoryList;
    // 所有盘口包含的所有玩法map
    private Map<Integer, ArrayList<Integer>> mOCategoryBetTypeMap;

    public OCategoryBean(int sportType) {
        // initData resets the sport type to 0, so it must run before the argument is assigned.
        initData();
        mSportType = sportType;
    }

    private void initData() {
        mSportType = 0;
        mSupportedOCategoryList = new ArrayList<>();
        mOCategoryBetTypeMap = new HashMap<>();
    }

    /**
     * A category that was never set yields a new empty list, never null.
     */
    public ArrayList<Integer> getOCategoryBetTypeList(int oCategory) {
        if (mOCategoryBetTypeMap.containsKey(oCategory)) {
            return new ArrayList<>(mOCategoryBetTypeMap.get(oCategory));
        }
        return new ArrayList<>();
    }

    @Override
    public String toString() {
        return "BetBean{" +
                "mSupportedOCategoryList=" + mSupportedOCategoryList +
                ", mOCategoryBetTypeMap=" + mOCategoryBetTypeMap +
                '}';
    }

    public ArrayList<Integer> getSupportedOCategoryList() {
        return new ArrayList<>(mSupportedOCategoryList);
    }

    /**
     * Replaces any earlier list for that category with the caller's own list.
     */
    public void setOCategoryBetTypeList(int oCategory, ArrayList<Integer> oCategoryBetTypeList) {
        mOCategoryBetTypeMap.put(oCategory, oCategoryBetTypeList);
    }

    /**
     * Later edits the caller makes to this list show up in this object.
     */
    public void setSupportedOCategoryList(ArrayList<Integer> mSupportedOCategoryList) {
        this.mSupportedOCategoryList = mSupportedOCategoryList;
    }
}
