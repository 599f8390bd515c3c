package com.belrafen.config;

import com.belrafen.constant.AppType;

/** Which kind of app this build is. */
public class AppConfig {
    public static AppType appType = AppType.MAIN;
}
