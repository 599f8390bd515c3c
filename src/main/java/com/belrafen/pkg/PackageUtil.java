package com.belrafen.pkg;

/** Facts about the app's build. */
public class PackageUtil {
    /** The channel (StoragePaths.CHANNEL_CODE) whose script search leaves out the "红包" scripts. */
    public static int TARGET_CODE = 1;
}
