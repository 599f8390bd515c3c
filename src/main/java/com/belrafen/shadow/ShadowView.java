package com.belrafen.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The shaded band that sets a page's sections apart; its layout gives it its colour. */
public class ShadowView extends View {
    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
