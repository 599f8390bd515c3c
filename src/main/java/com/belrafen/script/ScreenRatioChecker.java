package com.belrafen.script;

import android.content.Context;
import android.util.DisplayMetrics;

import com.belrafen.proto.ScriptProto;

import java.util.List;

/** Whether a script's screen ratios fit this device's screen. */
public class ScreenRatioChecker {
    /** True when the list names none, or one of the screen's proportions (either way round). */
    public static boolean isSupported(Context context, List<ScriptProto.ScreenRatio> ratios) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        long shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        long longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        for (ScriptProto.ScreenRatio ratio : ratios) {
            if (Math.min(ratio.getWidth(), ratio.getHeight()) * longSide == Math.max(ratio.getWidth(), ratio.getHeight()) * shortSide) {
                return true;
            }
        }
        return ratios.isEmpty();
    }
}
