package com.flamingo.script.model.senior;

import com.belrafen.qq.Prefs;
import com.belrafen.shell.ShellManager;
import com.belrafen.utils.AppContext;

import java.io.File;

/**
 * Deploys the senior script environment: with root authorised it records that the user allowed
 * the injection and runs the script engine's deploy script through the root shell. The
 * environment is deployed once the root side runs in senior mode (root mode 2).
 */
public class SeniorPluginModel {
    public static final String KEY_AUTHORIZED = "SPKEY_HAS_USER_AUTHORIZE_INJECT";
    private SeniorPluginContract.Callback callback;

    public void setCallback(SeniorPluginContract.Callback callback) {
        this.callback = callback;
    }

    public static boolean isDeployed() {
        return ShellManager.getInstance().getRootMode() == 2;
    }

    public void requestAuthorize() {
        callback.onStart();
        if (!ShellManager.getInstance().isRootActive()) {
            callback.onFailure();
            return;
        }
        Prefs.putBoolean(KEY_AUTHORIZED, true);
        String script = new File(AppContext.getContext().getFilesDir(), "senior/deploy.sh").getPath();
        ShellManager.getInstance().exec("sh " + script, null, new ShellManager.Callback() {
            @Override
            public void onResult(ShellManager.Callback.Result result) {
                if (result.exitCode == 0 && isDeployed()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
