/*
 * Tests the script settings screen under Robolectric by opening it from its intent, finding
 * setting rows by their title text in the recycler view, and tapping them. Every row lookup first
 * idles the main looper and then lays out each row through TestBackend.row, because the list only
 * builds the rows it shows. Started intents, toasts and dialogs are read back through Robolectric
 * shadows. The tests change root state, overlay permission, manufacturer and debug mode, and
 * teardown puts the shared singletons and flags back so they do not leak into later tests.
 */
package com.belrafen.scriptsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belrafen.config.ApiUrls;
import com.belrafen.dialog.DialogManager;
import com.belrafen.env.TestConfig;
import com.belrafen.floatwindow.FloatPermissionChecker;
import com.belrafen.net.TestBackend;
import com.belrafen.shell.ShellManager;
import com.belrafen.widget.XxRecyclerView;
import com.script.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewConfiguration;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScriptModeSettingActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<ScriptModeSettingActivity> controller;

    @After
    public void tearDown() {
        // The DialogManager singleton and the root, float-permission and debug flags outlive the
        // test, so each is reset here. controller is set by open(), which every test calls.
        DialogManager.getInstance().dismiss(100001, false);
        controller.pause().stop().destroy();
        ShellManager.getInstance().setRootState(false, 0);
        FloatPermissionChecker.granted = false;
        TestConfig.debugMode = false;
    }

    /** Opens the screen by its intent, as the Mine tab's Settings row does. */
    private void open() {
        controller = Robolectric.buildActivity(ScriptModeSettingActivity.class, new Intent(app, ScriptModeSettingActivity.class)).setup();
    }

    /**
     * Returns the first row whose setting_title equals title, or null. Idling first lets posted
     * list rebuilds land, for example after a mode change drops a row.
     */
    private View row(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        XxRecyclerView list = (XxRecyclerView) controller.get().findViewById(R.id.recycler_view);
        for (int i = 0; i < TestBackend.rows(list); i++) {
            // Each probe scrolls to and lays out row i, because no view exists for a row that is
            // off screen.
            if (title.equals(text(TestBackend.row(list, i), R.id.setting_title))) {
                return TestBackend.row(list, i);
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Throws NullPointerException when no row has that title, since row returns null.
     */
    private String right(String title) {
        return text(row(title), R.id.setting_right_text);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // Pops the next recorded started intent, so each call consumes one; it returns null when
        // none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    @Test
    public void switchingModeSavesItAndRebuildsTheList() {
        open();
        // The default mode reads 极客模式 and includes the senior environment row. The footer must
        // begin with the assistant version label and end with engine version 3.0.0.
        assertEquals("极客模式", right("运行模式"));
        assertNotNull(row("高级脚本环境检测"));
        String footer = text(controller.get().getWindow().getDecorView(), R.id.text_environment_detail);
        assertTrue(footer, footer.startsWith("叉叉助手版本：") && footer.endsWith("引擎版本：3.0.0"));

        click(row("运行模式"));
        // Picking the dialog's second item switches to in-game mode, which the rebuilt list shows
        // and which removes the senior environment row.
        shadowOf(dialog()).clickOnItem(1);
        assertEquals("游戏内模式", right("运行模式"));
        assertNull(row("高级脚本环境检测"));
    }

    @Test
    public void navigationKeysAndInputMethodNeedRoot() {
        // Set before open() so the screen is built as for a device without a hardware menu key.
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        open();
        assertNull(row("选择输入法"));
        click(row("隐藏虚拟操作按键"));
        // Without root the tap only shows this toast.
        assertEquals(app.getString(R.string.setting_navigation_keys_set_not_root_not_active_tips), ShadowToast.getTextOfLatestToast());

        // Setting root while the screen is shown brings in the input-method row without reopening
        // the screen.
        ShellManager.getInstance().setRootState(true, 1);
        assertNotNull(row("选择输入法"));
        click(row("隐藏虚拟操作按键"));
        // With root, the two rows write policy_control in the global settings:
        // immersive.navigation=* hides the keys and immersive.navigation=null shows them.
        assertEquals("immersive.navigation=*", Settings.Global.getString(app.getContentResolver(), "policy_control"));
        click(row("显示虚拟操作按键"));
        assertEquals("immersive.navigation=null", Settings.Global.getString(app.getContentResolver(), "policy_control"));
    }

    @Test
    public void usbClickPermissionIsGrantedOnlyByATapThroughRoot() throws InterruptedException {
        open();
        assertNull(row("开启USB点击权限"));
        // Root comes while the screen shows: no tap went through root, so it stays not granted.
        ShellManager.getInstance().setRootState(true, 1);
        assertEquals("马上开启", right("开启USB点击权限"));

        // The resume sets off the probe that taps through root; the loop below polls for up to 300
        // × 50 ms = 15 s.
        controller.pause().resume();
        // The probe thread sleeps twice for a second around its tap.
        for (int i = 0; i < 300 && right("开启USB点击权限").equals("马上开启"); i++) {
            Thread.sleep(50);
        }
        assertEquals("已开启", right("开启USB点击权限"));
        // Drains the started-intent queue so that the assertion below sees only the intent of the
        // real tap.
        while (started() != null) {
            // the probe's tap also lands on the row under it
        }
        click(row("开启USB点击权限"));
        // Once the permission is granted, tapping the row opens the system developer settings.
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, started().getAction());
    }

    @Test
    public void floatPermissionCheckOpensTheSystemPageAndAsksWhileItIsOff() {
        // With overlay permission off, the row opens the app's own settings page
        // (package:com.alnoVo). On resume the screen asks again with a dialog whose positive
        // button opens the overlay permission page.
        ShadowSettings.setCanDrawOverlays(false);
        open();
        click(row("悬浮窗权限检测"));
        assertEquals("package:com.alnoVo", started().getDataString());
        controller.pause().resume();
        assertEquals(app.getString(R.string.script_check_float_permission_close), message());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started().getAction());
        assertEquals("未开启", right("悬浮窗权限检测"));

        // In the second round the permission is granted while the screen is away. Idling one
        // second of looper time runs delayed work before the resume, after which the row reads 已开启
        // and the dialog is not showing.
        click(row("悬浮窗权限检测"));
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause().resume();
        assertEquals("已开启", right("悬浮窗权限检测"));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void keepAliveShowsTheRomGuideOrTheHelpPage() {
        // On a Xiaomi device the keep-alive row shows a guide dialog whose confirm button opens
        // com.miui.powerkeeper. For another maker the row starts a page carrying
        // KEEP_ALIVE_HELP_URL as its webview_url extra.
        ShadowBuild.setManufacturer("Xiaomi");
        open();
        click(row("叉叉脚本保持持续运行"));
        assertEquals(app.getString(R.string.script_open_float_set_xiaomi_hidden), message());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("com.miui.powerkeeper", started().getComponent().getPackageName());

        ShadowBuild.setManufacturer("Google");
        click(row("叉叉脚本保持持续运行"));
        assertEquals(ApiUrls.KEEP_ALIVE_HELP_URL, started().getStringExtra("webview_url"));
    }

    @Test
    public void seniorEnvironmentRowAndDebugPanel() {
        // With debug mode on, the title bar's text_right opens a dialog titled 调试面板.
        TestConfig.debugMode = true;
        open();
        click(row("高级脚本环境检测"));
        assertEquals(SeniorPluginSettingActivity.class.getName(), started().getComponent().getClassName());
        click(controller.get().findViewById(R.id.text_right));
        assertEquals("调试面板", shadowOf(dialog()).getTitle().toString());
    }
}
