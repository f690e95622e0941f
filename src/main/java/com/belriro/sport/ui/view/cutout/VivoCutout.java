/*
 * Detects a notch through a feature check on a platform class found by reflection, and reports no
 * rectangles.
 */
package com.belriro.sport.ui.view.cutout;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

public class VivoCutout implements ICutout {

    private Context context;

    public VivoCutout(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasCutout() {

        try {
            ClassLoader classLoader = context.getClassLoader();
            Class ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method[] methods = ftFeature.getDeclaredMethods();
            for (Method item : methods) {
                // Uses the first declared method with this name, ignoring case, and passes it the
                // fixed int argument; if no method matches or anything throws, the result is
                // false.
                if (item.getName().equalsIgnoreCase("isFeatureSupport")) {
                    return (boolean) item.invoke(ftFeature, 0x00000020);
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public Rect[] getCutout() {
        // Always empty, even when hasCutout returns true.
        return new Rect[]{};
    }
}
