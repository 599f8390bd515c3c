package com.alnoVo.module.script.view.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

/** The label beside a script's state, one colour each: 1 free, 2 trial, 3 bought, 4 advanced, 5 examining, 6 not bought. */
public class ScriptLabelHelper {
    private static final int[] COLORS = {0xFF4CAF50, 0xFF03A9F4, 0xFF3F51B5, 0xFFFF9800, 0xFFF44336, 0xFF9E9E9E};

    public static void setLabel(ImageView view, int label) {
        view.setImageDrawable(new ColorDrawable(COLORS[label - 1]));
        view.setVisibility(View.VISIBLE);
    }
}
