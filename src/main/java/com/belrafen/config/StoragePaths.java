/*
 * Defines fixed file and directory paths, built at class initialization from the package name.
 * Some lie under the app's internal data directory and others under external storage. The class
 * also holds a channel code and several integer codes parsed from string literals. Some directory
 * constants end with a slash and some do not, so callers must check before appending names.
 */
package com.belrafen.config;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.belrafen.utils.AppContext;

/**
 * Suppresses the lint check for the hard-coded storage paths below.
 */
@SuppressLint("SdCardPath")
public class StoragePaths {
    /**
     * A literal /data/data path with the package name, ending in a slash so file names can be
     * appended directly.
     */
    public static final String APP_DATA_DIR = "/data/data/" + AppContext.getPackageName() + "/";
    public static final String ACCOUNTS_FILE = APP_DATA_DIR + "accounts.plist";
    /**
     * Lies inside FILTER_DIR, which, unlike APP_DATA_DIR, has no trailing slash.
     */
    public static final String SPEED_CONF_FILE = APP_DATA_DIR + "xx-filter/speed.conf";
    public static final String FILTER_DIR = APP_DATA_DIR + "xx-filter";
    public static final String USER_INFO_FILE = APP_DATA_DIR + "userinfo.plist";

    /**
     * Evaluated once at class load; ends with a slash.
     */
    public static final String EXTERNAL_DIR = Environment.getExternalStorageDirectory().toString() + "/" + AppContext.getPackageName() + "/";
    /**
     * Uses the literal /sdcard path rather than EXTERNAL_DIR; ends with a slash.
     */
    public static final String SCRIPT_DIR = "/sdcard/" + AppContext.getPackageName() + "/script/";//脚本本地保存地址?
    /**
     * No trailing slash here or on the next two; DATABASE_DIR does have one.
     */
    public static final String SERVICE_DATA_DIR = EXTERNAL_DIR + "service_data";
    public static final String SHARE_DATA_DIR = EXTERNAL_DIR + "share_data";
    public static final String VIDEOS_DIR = EXTERNAL_DIR + "videos";
    public static final String DATABASE_DIR = EXTERNAL_DIR + "database/";

    public final static String SPLASH_INFO_FILE = APP_DATA_DIR + "splash_info";
    public static final String SPLASH_PIC_DIR = APP_DATA_DIR + "splash_pic/";

    /**
     * The on-disk file name is the spelling in the literal; changing it would point at a different
     * file.
     */
    public static final String DOWNLOAD_RECOMMEND_FILE = APP_DATA_DIR + "download_recommand";

    /** The channel the app was published on; 0: none. */
    public static int CHANNEL_CODE;

    /**
     * Parsed from string literals during class initialization, so CODE_A holds the int 102; these
     * fields are non-final and can be reassigned.
     */
    public static int CODE_A = Integer.parseInt("102");
    public static int CODE_B = Integer.parseInt("119");
    public static int CODE_C = Integer.parseInt("118");
    public static int CODE_D = Integer.parseInt("122");
    public static int CODE_E = Integer.parseInt("124");
    /**
     * Marked deprecated, so any remaining use is flagged.
     */
    @Deprecated
    public static int CODE_F = Integer.parseInt("14559");
}
