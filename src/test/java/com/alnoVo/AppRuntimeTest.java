/*
 * Robolectric checks of app start-up and of the base screen's loading dialog. The first test
 * checks values already in place once Robolectric has created the App. It then sets a preference
 * and the package's manifest meta-data, reloads the flags, and expects both sources to be read and
 * copied into the test and network config.
 */
package com.alnoVo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;

import com.belrafen.base.BaseActivity;
import com.belrafen.config.AppFlags;
import com.belrafen.config.StoragePaths;
import com.belrafen.env.TestConfig;
import com.belrafen.net.NetConfig;
import com.belrafen.qq.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRuntimeTest {
    @Test
    public void appSetsContextBeforeConfigAndLoadsFlagsFromManifestAndPrefs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertTrue(StoragePaths.SCRIPT_DIR.contains("com.alnoVo"));
        assertTrue(AppFlags.payForScript);

        Prefs.putBoolean("SPKEY_IS_TEST_URL_KEY", true);
        // Edits the package info that Robolectric serves, where manifest meta-data is read from,
        // so loadFlags sees the flag set.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.alnoVo")
                .applicationInfo.metaData.putBoolean("IS_CLOSE_DOWNLOAD", true);
        AppFlags.loadFlags();
        assertTrue(AppFlags.closeDownload);
        assertTrue(AppFlags.isTestUrl);
        assertTrue(TestConfig.isTestUrl);
        assertTrue(TestConfig.debugMode);
        assertTrue(NetConfig.isTestUrl);
    }

    @Test
    public void baseActivityShowsAndDismissesTheLoadingDialog() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertFalse(activity.isLoadingDialogShow());
        activity.showLoadingDialog(true, "loading", null);
        assertTrue(activity.isLoadingDialogShow());
        Dialog first = ShadowDialog.getLatestDialog();
        // Shows the dialog a second time while one is already showing, then dismisses once; the
        // first dialog must end closed, not only the latest one.
        activity.showLoadingDialog(true, "loading", null);
        activity.dismissLoadingDialog();
        assertFalse(activity.isLoadingDialogShow());
        assertFalse(first.isShowing());
    }
}
