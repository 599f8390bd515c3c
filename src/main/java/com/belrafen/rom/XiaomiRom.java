package com.belrafen.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.flamingo.router_lib.Router;

/** MIUI (Xiaomi) settings pages. */
public class XiaomiRom {
    public static boolean isXiaomi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The developer options, where MIUI's "USB调试（安全设置）" lets the shell tap. */
    public static void openUsbClickSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** MIUI's hidden-mode (神隐模式) page for this app; where the device has none, the guide page. */
    public static void openHiddenModeSetting(Context context, String guideUrl) {
        Intent intent = new Intent().setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"))
                .putExtra("package_name", context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Router.build("web").withExtra("webview_title", "").withExtra("webview_url", guideUrl).navigate(context);
        }
    }
}
