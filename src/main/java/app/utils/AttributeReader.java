/*
 * Reads typed values from a TypedArray only when the XML element being parsed carries the
 * attribute in the Android namespace, and otherwise returns the caller's default or a fixed
 * fallback. Each getter first asks hasAttribute about the parser and then reads the array at the
 * given index, so name and index must refer to the same attribute. obtainAttributes builds the
 * TypedArray these getters read, and loadComplexColor adds color-resource inflation on top of the
 * same check.
 */
package app.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class AttributeReader {

    /**
     * An inline color value becomes a plain ComplexColor, and a reference is inflated through
     * ComplexColor.inflate. An absent attribute, a failed inflation (which is logged) or a null
     * result all fall back to a transparent ComplexColor.
     */
    public static ComplexColor loadComplexColor(TypedArray arr, XmlPullParser parser,
                                                Resources.Theme theme, String name, int index) {
        if (hasAttribute(parser,name)) {
            final TypedValue value = new TypedValue();
            arr.getValue(index, value);
            // The type range covers the inline color formats, from the first to the last color-int
            // type.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type
                    <= TypedValue.TYPE_LAST_COLOR_INT) {
                // It's an inlined color.
                return new ComplexColor(null, null, value.data);
            } else {
                // Reference to another resource. Inflate it as a ComplexColor.
                final Resources res = arr.getResources();
                final int resourceId = arr.getResourceId(index, 0);
                ComplexColor value2 = null;
                try {
                    value2 = ComplexColor.inflate(res, resourceId, theme);
                } catch (Exception e) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                }
                if (value2 != null) {
                    return value2;
                }
            }
        }
        return new ComplexColor(null, null, Color.TRANSPARENT);
    }

    public static boolean getBoolean(TypedArray a, XmlPullParser parser, String name,
                                     int index, boolean value) {
        if (hasAttribute(parser, name)) {
            return a.getBoolean(index, value);
        }
        return value;
    }

    /**
     * An absent attribute gives 0, and a present attribute with no value also gives 0, since
     * Color.TRANSPARENT is 0.
     */
    public static int getColor(TypedArray a, XmlPullParser parser, String name,
                               int index) {
        int resourceId = 0;
        if (hasAttribute(parser, name)) {
            resourceId = a.getColor(index, Color.TRANSPARENT);
        }
        return resourceId;
    }


    public static float getFloat(TypedArray a, XmlPullParser parser, String name, int index,
                                 float value) {
        if (hasAttribute(parser, name)) {
            return a.getFloat(index, value);
        }
        return value;
    }

    public static int getInt(TypedArray a, XmlPullParser parser, String name, int index,
                             int value) {
        if (hasAttribute(parser, name)) {
            return a.getInt(index, value);
        }
        return value;
    }

    public static int getResourceId(TypedArray a, XmlPullParser parser, String name,
                                    int index) {
        int value = 0;
        if (hasAttribute(parser, name)) {
            value = a.getResourceId(index, 0);
        }
        return value;
    }

    /**
     * Null means the attribute is missing from the element.
     */
    public static String getString(TypedArray a, XmlPullParser parser, String name,
                                   int index) {
        String value = null;
        if (hasAttribute(parser, name)) {
            value = a.getString(index);
        }
        return value;
    }

    /**
     * Only attributes in the android namespace count; an attribute with the same name in another
     * namespace is not found.
     */
    public static boolean hasAttribute(XmlPullParser parser, String attrName) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                    attrName) != null;
    }

    /**
     * Without a theme, values resolve against plain resources and theme attribute references stay
     * unresolved; with one, no default style attribute or style resource is applied.
     */
    public static TypedArray obtainAttributes(Resources res, Resources.Theme theme,
                                              AttributeSet set, int[] attrs) {
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

}
