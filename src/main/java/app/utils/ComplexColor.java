package app.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Shader;

import androidx.core.content.res.ComplexColorCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * A colour that is a plain colour, a colour state list or a gradient shader, as {@link
 * AttributeReader#loadComplexColor} reads it.
 */
public final class ComplexColor {
    public final Shader shader;
    public final ColorStateList colorStateList;
    public final int color;

    public ComplexColor(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    /** Inflates a color, selector or gradient resource; null when it can't be read. */
    public static ComplexColor inflate(Resources res, int resourceId, Resources.Theme theme) {
        ComplexColorCompat compat = ComplexColorCompat.inflate(res, resourceId, theme);
        if (compat == null) {
            return null;
        }
        ColorStateList states = compat.isStateful() ? ResourcesCompat.getColorStateList(res, resourceId, theme) : null;
        return new ComplexColor(compat.getShader(), states, compat.getColor());
    }
}
