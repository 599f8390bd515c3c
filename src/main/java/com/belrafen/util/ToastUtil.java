/*
 * Shows short toasts, either with a given Context and text or with a string resource resolved
 * through the application context.
 */
package com.belrafen.util;

import android.content.Context;
import android.widget.Toast;

import com.belrafen.utils.AppContext;

/** Short toasts. */
public class ToastUtil {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int stringRes) {
        show(AppContext.getContext(), AppContext.getContext().getString(stringRes));
    }
}
