package com.belrafen.runmode;

import com.belrafen.qq.Prefs;

/** How scripts run on the device; the mode chosen is kept in Prefs (极客模式 until one is chosen). */
public class ScriptRunMode {
    private static final String KEY_MODE = "script_run_mode";

    public enum Mode {
        HYBRID("通用模式"), IN_GAME("游戏内模式"), SHELL_SERVER("极客模式");

        public final String title;

        Mode(String title) {
            this.title = title;
        }
    }

    public static Mode getCurrent() {
        return Mode.valueOf(Prefs.getString(KEY_MODE, Mode.SHELL_SERVER.name()));
    }

    public static void setCurrent(Mode mode) {
        Prefs.putString(KEY_MODE, mode.name());
    }
}
