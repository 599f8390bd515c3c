package com.belrafen.settingitem;

import android.view.View;

import com.flamingo.router_lib.Router;

/** Offered while the senior script environment is off; a tap opens its settings. */
public class SeniorPluginItem extends SettingItem {
    public SeniorPluginItem() {
        setTitle("高级脚本").setRightText("未开启").setShowArrow(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("senior_plugin_setting").navigate(v.getContext());
            }
        });
    }
}
