/*
 * Holds app-wide switches with built-in defaults. loadFlags overwrites some of them from the
 * manifest meta-data and reads the test-environment switch from preferences. It then copies that
 * switch into TestConfig and NetConfig and calls their load() methods in that order. Until
 * loadFlags runs, or if it fails, the fields keep their declared defaults.
 */
package com.belrafen.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belrafen.env.TestConfig;
import com.belrafen.net.NetConfig;
import com.belrafen.qq.Prefs;
import com.belrafen.utils.AppContext;

/**
 * 应用控制开关
 */
public class AppFlags {
    /**
     * Declared defaults stay in effect until loadFlags assigns them.
     */
    public static boolean isTestUrl = false;//是否测试环境
    public static boolean closeDownload = false;//是否关闭下载
    public static boolean closeScript = false;//是否关闭脚本
    public static boolean onlyNews = false;
    public static boolean payForScript = true;//是否支持支付
    public static boolean noRootTips = false;
    public static boolean hideSpeed = false;//是否隐藏加速
    public static boolean lowTier = false;
    public static boolean hideExtraBanners = false;//是否隐藏额外横幅
    public static int maxLevel = 5;

    //加载控制开关
    public static void loadFlags() {
        // Any exception is printed and swallowed, for example a missing package or a null metaData
        // when the manifest has no meta-data; flags set before the failure keep their new values
        // and the rest keep their defaults.
        try {
            Context context = AppContext.getContext();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    AppContext.getPackageName(), PackageManager.GET_META_DATA);

            closeDownload = applicationInfo.metaData.getBoolean("IS_CLOSE_DOWNLOAD", false);
            closeScript = applicationInfo.metaData.getBoolean("IS_CLOSE_SCRIPT", false);
            onlyNews = applicationInfo.metaData.getBoolean("IS_ONLY_NEWS", false);
            // Defaults to true, so a missing key leaves payment enabled.
            payForScript = applicationInfo.metaData.getBoolean("IS_PAY_FOR_SCRIPT", true);
            noRootTips = applicationInfo.metaData.getBoolean("IS_NO_ROOT_TIPS", false);
            hideSpeed = applicationInfo.metaData.getBoolean("IS_HIDE_SPEED", false);
            // lowTier is not read from meta-data here, so maxLevel drops to 4 only if lowTier was
            // set true before this call.
            if (lowTier) {
                maxLevel = 4;
            }

            // Falls back to the current isTestUrl value when the preference is absent.
            isTestUrl = Prefs.getBoolean("SPKEY_IS_TEST_URL_KEY", isTestUrl);

            // Assigned before TestConfig.load() is called; closeScript there is set to false
            // whatever IS_CLOSE_SCRIPT held.
            TestConfig.isTestUrl = isTestUrl;
            TestConfig.closeScript = false;
            TestConfig.load();

            // NetConfig gets the same test switch and is loaded after TestConfig.
            NetConfig.isTestUrl = isTestUrl;
            NetConfig.load();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
