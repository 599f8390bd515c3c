package com.belrafen.share;

import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the share SDK (WeChat, QQ, Weibo), which is not rebuilt here: it offers the
 * page's link text to the apps that take a shared text, through the system's chooser.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance(Context context) {
        return INSTANCE;
    }

    public void share(Context context, ShareInfo info) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, info.getTitle()).putExtra(Intent.EXTRA_TEXT, info.getLinkContent());
        context.startActivity(Intent.createChooser(send, info.getTitle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
