/*
 * Collects the current run mode, root state and mode, product id, engine version and test-server
 * switch into one text. It then shows that text in a plain alert dialog.
 */
package com.belrafen.debug;

import android.app.Activity;
import android.app.AlertDialog;

import com.belrafen.engine.EngineInfo;
import com.belrafen.env.TestConfig;
import com.belrafen.product.ProductManager;
import com.belrafen.runmode.ScriptRunMode;
import com.belrafen.shell.ShellManager;

/** The debug panel of debug builds: how scripts would run here (mode, root, product, engine, servers). */
public class DebugPanel {
    public static void show(Activity activity, boolean cancelable) {
        ShellManager shell = ShellManager.getInstance();
        // The root line adds the mode only when root is active; otherwise it shows the
        // not-obtained text.
        String info = "运行模式：" + ScriptRunMode.getCurrent().title
                + "\nRoot：" + (shell.isRootActive() ? "已获取，模式" + shell.getRootMode() : "未获取")
                + "\n产品：" + ProductManager.getInstance().getProductId()
                + "\n引擎版本：" + EngineInfo.getVersionName(activity)
                + "\n测试服务器：" + (TestConfig.isTestUrl ? "是" : "否");
        // OK has no listener, so it only closes the dialog; with cancelable false, OK is the only
        // way to close it.
        new AlertDialog.Builder(activity).setTitle("调试面板").setMessage(info).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
