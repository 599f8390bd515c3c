package com.belrafen.graphics;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/** Colours drawables; the bounds stay as they were. */
public class DrawableUtil {
    /** The drawable in one colour, or null for null. */
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = drawable.mutate();
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return tinted;
    }
}
