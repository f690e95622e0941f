/*
 * Maps each odds display style to its raw integer code and back.
 */
package com.belriro.sport.bean;

/**
 * 赔率显示样式
 */
public enum OddsType {
    DECIMAL(1), CHINA(2), INDO(3), MALAY(4);

    private int rawType;

    OddsType(int rawType) {
        this.rawType = rawType;
    }

    /**
     * Any unknown code falls back to DECIMAL; for example, 7 returns DECIMAL.
     */
    public static OddsType fromRawType(int rawType) {
        for (OddsType oddsType : OddsType.values()) {
            if (oddsType.rawType == rawType) {
                return oddsType;
            }
        }
        return OddsType.DECIMAL;
    }

    public int getRawType() {
        return rawType;
    }
}
