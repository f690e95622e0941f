/*
 * Reads notch presence from a system property and notch size from named platform dimension
 * resources, then places a centred rectangle on the top edge.
 */
package com.belriro.sport.ui.view.cutout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import com.belriro.sport.ui.view.OLScreenUtils;

public class XiaomiCutout implements ICutout {

    private Context context;

    public XiaomiCutout(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasCutout() {
        // Only the exact string "1" counts; a null from a failed lookup compares as false.
        return "1".equals(getSystemProperty("ro.miui.notch"));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            // Calls the static get(String) with a null receiver; any reflection failure returns
            // null.
            return (String) c.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Rect[] getCutout() {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("notch_width", "dimen", "android");
        int resourceHeight = resources.getIdentifier("notch_height", "dimen", "android");
        // getIdentifier returns 0 for a missing resource, so both names must resolve before any
        // size is read; otherwise the result is an empty array.
        if (resourceId > 0 && resourceHeight > 0) {
            int x = resources.getDimensionPixelSize(resourceId);
            int y = resources.getDimensionPixelSize(resourceHeight);
            int screenWidth = OLScreenUtils.getScreenWidth(context);
            int rLeftNotchLeft = (screenWidth - x) >> 1;
            Rect rowRect = new Rect(rLeftNotchLeft, 0, rLeftNotchLeft + x, 0 + y);

            return new Rect[]{
                    rowRect
            };
        }
        return new Rect[0];
    }
}
