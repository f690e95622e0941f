/*
 * Reads notch presence and size from a vendor utility class reached by reflection, and turns that
 * size into one rectangle centred on the top edge. Each call reloads the class from the context's
 * class loader and swallows any exception, so a failure gives false or an empty array, never an
 * error.
 */
package com.belriro.sport.ui.view.cutout;

import android.content.Context;
import android.graphics.Rect;

import com.belriro.sport.ui.view.OLScreenUtils;

import java.lang.reflect.Method;

public class HuaweiCutout implements ICutout {

    private Context context;

    public HuaweiCutout(Context context) {
        this.context = context;
    }

    // 判斷是否有缺口
    @Override
    public boolean hasCutout() {
        boolean hasNotch = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class hwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            hasNotch = (boolean) get.invoke(hwNotchSizeUtil);
        } catch (Exception e) {
        }
        return hasNotch;
    }

    @Override
    public Rect[] getCutout() {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class hwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            // An array shorter than two elements throws on the next lines and also ends in the
            // empty result.
            int[] noth = (int[]) get.invoke(hwNotchSizeUtil);
            int width = noth[0];//刘海宽度
            int height = noth[1];//刘海高度

            int screenWidth = OLScreenUtils.getScreenWidth(context);
            // Centres the notch horizontally: on a 1080-pixel screen with a 324-pixel notch, left
            // is (1080 - 324) >> 1 = 378, so the rectangle spans 378..702 across and 0..height
            // down.
            int rLeftNotchLeft = (screenWidth - width) >> 1;
            Rect rowRect = new Rect(rLeftNotchLeft, 0, rLeftNotchLeft + width, 0 + height);

            return new Rect[]{
                    rowRect
            };
        } catch (Exception e) {
        }

        return new Rect[0];
    }
}
