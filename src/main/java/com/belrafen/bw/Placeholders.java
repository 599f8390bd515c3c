package com.belrafen.bw;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** What an image shows while it has nothing of its own. */
public class Placeholders {
    public static Drawable getDefaultDrawable() {
        return new ColorDrawable(0xFFE0E0E0);
    }
}
