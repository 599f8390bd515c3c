package com.belrafen.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.belrafen.util.DensityUtil;

/** A gradient (left to right unless set otherwise) between two colours, with rounded corners and a faint edge for its shadow if asked. */
public class GradientBackgroundDrawable extends GradientDrawable {
    private final int radius;
    private int startColor;
    private int endColor;

    public GradientBackgroundDrawable(Context context) {
        super(Orientation.LEFT_RIGHT, null);
        radius = DensityUtil.dip2px(context, 4);
    }

    public GradientBackgroundDrawable setRounded(boolean rounded) {
        setCornerRadius(rounded ? radius : 0);
        return this;
    }

    /** Left to right, or else top to bottom. */
    public GradientBackgroundDrawable setHorizontal(boolean horizontal) {
        setOrientation(horizontal ? Orientation.LEFT_RIGHT : Orientation.TOP_BOTTOM);
        return this;
    }

    public GradientBackgroundDrawable setShadowEnabled(boolean shadow) {
        setStroke(shadow ? 1 : 0, 0x33000000);
        return this;
    }

    public GradientBackgroundDrawable setStartColor(String color) {
        startColor = Color.parseColor(color);
        setColors(new int[]{startColor, endColor});
        return this;
    }

    public GradientBackgroundDrawable setEndColor(String color) {
        endColor = Color.parseColor(color);
        setColors(new int[]{startColor, endColor});
        return this;
    }
}
