package com.belriro.sport.ui.view.cutout;

import android.graphics.Rect;

/**
 * Vendor-specific notch queries. The implementations shown return an empty array rather than null.
 */
public interface ICutout {
    /**
     * 判斷是否有刘海
     * @return true 有刘海 false 没有刘海
     */
    boolean hasCutout();

    /**
     * 获取刘海與矩形数据
     * [{left0, top0, right0, bottom0}]
     */
    Rect[] getCutout();
}
