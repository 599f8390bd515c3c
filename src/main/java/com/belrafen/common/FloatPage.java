package com.belrafen.common;

import android.content.Context;

import com.alnoVo.module.float_view.view.FloatScriptDetailView;
import com.belrafen.floating.BaseFloatView;

/** The floating window shown over the game while a script runs: one page at a time, the script's detail. */
public class FloatPage {
    private static BaseFloatView current;

    /** Shows the script's page, in place of another script's page shown before. */
    public static BaseFloatView show(Context context, Params params) {
        if (current != null && current.params.scriptId == params.scriptId) {
            return current;
        }
        close();
        current = new FloatScriptDetailView(context.getApplicationContext(), params);
        current.show();
        return current;
    }

    public static void close() {
        if (current != null) {
            BaseFloatView page = current;
            current = null;
            page.close();
        }
    }

    public static class Params {
        public final int scriptId;

        public Params(int scriptId) {
            this.scriptId = scriptId;
        }
    }
}
