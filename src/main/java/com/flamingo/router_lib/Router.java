/*
 * Maps route names to activity classes and starts them. A static table filled once at class load
 * holds every known route; build makes a one-use builder for a name, each withExtra call adds a
 * value to that builder's Bundle and returns the same builder, and navigate looks the name up,
 * copies the extras into an Intent and starts the screen. An unknown name is logged and reported
 * as false, and nothing is started.
 */
package com.flamingo.router_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnoVo.module.my.view.activity.LevelDetailActivity;
import com.alnoVo.module.my.view.activity.MyTaskActivity;
import com.alnoVo.module.my.view.activity.ScriptMineActivity;
import com.alnoVo.module.user.view.activity.LoginActivity;
import com.belrafen.coolplay.CoolplayInstallActivity;
import com.belrafen.log.Logger;
import com.belrafen.scriptsetting.RootMethodListActivity;
import com.belrafen.scriptsetting.SeniorPluginSettingActivity;
import com.belrafen.signin.AccountServiceActivity;
import com.belrafen.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

/** Opens a screen by its route name: build(name).withExtra(...).navigate(context). */
public class Router {
    /**
     * Keys must be unique, since a second put with the same name would replace the earlier class.
     * HashMap.get on a name never put, null included, yields null, which navigate treats as no
     * screen.
     */
    static final Map<String, Class<? extends Activity>> ROUTES = new HashMap<String, Class<? extends Activity>>();

    static {
        ROUTES.put("login_standard", LoginActivity.class);
        ROUTES.put("phone_register_and_forget_password", AccountServiceActivity.class);
        ROUTES.put("web", WebActivity.class);
        ROUTES.put("level_detail", LevelDetailActivity.class);
        ROUTES.put("my_task_list", MyTaskActivity.class);
        ROUTES.put("senior_plugin_setting", SeniorPluginSettingActivity.class);
        ROUTES.put("script_root_device_method_list", RootMethodListActivity.class);
        ROUTES.put("script_mine", ScriptMineActivity.class);
        ROUTES.put("install_coolplay_pro", CoolplayInstallActivity.class);
    }

    private final String route;
    /**
     * Holds the extras for this one navigation; a repeated key keeps the last value put, whatever
     * its type.
     */
    private final Bundle extras = new Bundle();

    private Router(String route) {
        this.route = route;
    }

    public static Router build(String route) {
        return new Router(route);
    }

    public Router withExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Router withExtra(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    /** Starts the activity registered for the route; false when no activity serves it. */
    public boolean navigate(Context context) {
        Class<? extends Activity> target = ROUTES.get(route);
        if (target == null) {
            Logger.error("Router", "no screen for route " + route);
            return false;
        }
        Intent intent = new Intent(context, target).putExtras(extras);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
