package com.belrafen.settingitem;

import com.belrafen.shell.ShellManager;

/** Whether the app has root on this device. */
public class RootModeItem extends SettingItem {
    public RootModeItem() {
        setTitle("Root权限").setRightText(ShellManager.getInstance().isRootActive() ? "已获取" : "未获取");
    }
}
