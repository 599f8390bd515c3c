package com.belrafen.settingitem;

import com.belrafen.shell.ShellManager;

/** Whether the shell server that 极客模式 runs scripts through is up; it starts through root. */
public class ShellServerItem extends SettingItem {
    public ShellServerItem() {
        setTitle("极客模式服务").setRightText(ShellManager.getInstance().isRootActive() ? "已启动" : "未启动");
    }
}
