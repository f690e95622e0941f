/*
 * Builds one typed style attribute from an XML element's custom attributes and stores it in a
 * caller-supplied map. parse reads the element through a TypedArray, keeping a name and the last
 * value seen with its type code, and capitalizes the name's first letter for the map key. The type
 * code alone decides which public field setValue fills, so the constructors must set type before
 * calling it.
 */
package app.styles;

import com.belriro.sport.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;


/**
 * Only the field matching type holds the value; the other fields keep their Java defaults.
 */
public final class StyleAttribute {
    public boolean booleanValue;
    public int colorValue;
    public float floatValue;
    public int intValue;
    public String stringValue;
    public int type;

    public StyleAttribute(String name, int type, Object value) {
        this.type = type;
        setValue(value);
    }

    /**
     * Takes only the type from source, so value must suit that type or setValue's cast throws.
     */
    public StyleAttribute(StyleAttribute source, Object value) {
        Objects.requireNonNull(source);
        this.type = source.type;
        setValue(value);
    }

    /**
     * If the element carries several value attributes, later indices overwrite earlier ones, so
     * only the last value and its type survive. When no name or no value is found, the map is left
     * unchanged; an existing key is replaced.
     */
    public static void parse(Context context, XmlPullParser xmlPullParser, HashMap<String, StyleAttribute> map) {
        TypedArray attributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlPullParser), R.styleable.CustomAttribute);
        int indexCount = attributes.getIndexCount();
        String name = null;
        Object value = null;
        int attrType = 0;
        for (int i = 0; i < indexCount; i++) {
            int index = attributes.getIndex(i);
            if (index == 0) {
                name = attributes.getString(index);
                if (name != null && name.length() > 0) {
                    // For example "alpha" becomes the key "Alpha".
                    name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
                }
            } else if (index == 1) {
                value = Boolean.valueOf(attributes.getBoolean(index, false));
                attrType = 6;
            } else {
                if (index == 3) {
                    value = Integer.valueOf(attributes.getColor(index, 0));
                    attrType = 3;
                } else if (index == 2) {
                    value = Integer.valueOf(attributes.getColor(index, 0));
                    attrType = 4;
                } else if (index == 7) {
                    // Unit 1 is dip, so the dimension is scaled again by display density: 10 at
                    // density 2 yields 20.
                    value = Float.valueOf(TypedValue.applyDimension(1, attributes.getDimension(index, 0.0f), context.getResources().getDisplayMetrics()));
                    attrType = 7;
                } else if (index == 4) {
                    value = Float.valueOf(attributes.getDimension(index, 0.0f));
                    attrType = 7;
                } else if (index == 5) {
                    // Defaults to NaN when absent, which still counts as a value.
                    value = Float.valueOf(attributes.getFloat(index, Float.NaN));
                    attrType = 2;
                } else if (index == 6) {
                    attrType = 1;
                    value = Integer.valueOf(attributes.getInteger(index, -1));
                } else if (index == 8) {
                    value = attributes.getString(index);
                    attrType = 5;
                }
            }
        }
        // Recycling comes after the put so the TypedArray is not reused while being read.
        if (name != null && value != null) {
            map.put(name, new StyleAttribute(name, attrType, value));
        }
        attributes.recycle();
    }

    /**
     * Type 1 fills intValue, 2 and 7 fill floatValue, 3 and 4 fill colorValue, 5 fills
     * stringValue, 6 fills booleanValue; any other type leaves every field untouched. A null value
     * for a numeric or boolean type throws on unboxing.
     */
    public final void setValue(Object value) {
        int kind = this.type - 1;
        if (kind == 0) {
            this.intValue = ((Integer) value).intValue();
            return;
        }
        if (kind == 1 || kind == 6) {
            this.floatValue = ((Float) value).floatValue();
            return;
        }
        if (kind == 2 || kind == 3) {
            this.colorValue = ((Integer) value).intValue();
        } else if (kind == 4) {
            this.stringValue = (String) value;
        } else {
            if (kind != 5) {
                return;
            }
            this.booleanValue = ((Boolean) value).booleanValue();
        }
    }
}
