package com.belrafen.settingitem;

import android.view.View;

import com.belrafen.event.ScriptModeChangeEvent;
import com.belrafen.qq.Prefs;

import org.greenrobot.eventbus.EventBus;

/** The compatibility option of the run mode, kept in Prefs; a tap turns it on or off. */
public class CompatModeItem extends SettingItem {
    public static final String KEY_COMPAT_MODE = "script_compat_mode";

    public CompatModeItem() {
        setTitle("兼容模式").setDescription("脚本运行异常时可尝试开启")
                .setRightText(Prefs.getBoolean(KEY_COMPAT_MODE) ? "已开启" : "未开启");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.putBoolean(KEY_COMPAT_MODE, !Prefs.getBoolean(KEY_COMPAT_MODE));
                EventBus.getDefault().post(new ScriptModeChangeEvent());
            }
        });
    }
}
