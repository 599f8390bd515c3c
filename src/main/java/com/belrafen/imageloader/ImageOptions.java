package com.belrafen.imageloader;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** How an image view looks until its picture has loaded: a plain placeholder colour. */
public class ImageOptions {
    private static final ImageOptions DEFAULT = new ImageOptions(0xFFE0E0E0);

    public final int placeholderColor;

    public ImageOptions(int placeholderColor) {
        this.placeholderColor = placeholderColor;
    }

    public static ImageOptions getDefault() {
        return DEFAULT;
    }

    public Drawable createPlaceholder() {
        return new ColorDrawable(placeholderColor);
    }
}
