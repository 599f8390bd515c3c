package com.belrafen.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alnoVo.R;

/** Small actions of the app's screens. */
public class Navigator {
    /** Puts the text on the clipboard and says so. */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        ToastUtil.show(R.string.gift_code_copied);
    }
}
