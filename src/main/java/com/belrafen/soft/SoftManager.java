package com.belrafen.soft;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belrafen.utils.AppContext;

import java.util.HashMap;
import java.util.Map;

/** The apps installed on the device. */
public class SoftManager {
    private static final SoftManager INSTANCE = new SoftManager();

    public static SoftManager getInstance() {
        return INSTANCE;
    }

    /** The installed apps by package name. */
    public Map<String, PackageInfo> getInstalledSoftMap() {
        Map<String, PackageInfo> map = new HashMap<String, PackageInfo>();
        for (PackageInfo info : AppContext.getContext().getPackageManager().getInstalledPackages(0)) {
            map.put(info.packageName, info);
        }
        return map;
    }

    /** Asks for this one package, so a list row's bind does not list every installed app. */
    public boolean isInstalled(String packageName) {
        try {
            AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
