/*
 * Tests the senior plugin setting screen, which is opened through its router route and then built
 * from the intent Robolectric recorded. The tests tap the authorisation row with and without root
 * and read the state text and whether the help row is visible. Teardown clears root state, because
 * ShellManager is a shared singleton.
 */
package com.belrafen.scriptsetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrafen.config.ApiUrls;
import com.belrafen.shell.ShellManager;
import com.flamingo.router_lib.Router;
import com.script.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeniorPluginSettingActivityTest {
    private Activity activity;

    @After
    public void tearDown() {
        ShellManager.getInstance().setRootState(false, 0);
    }

    /** Opens the screen through its route, as the script settings' row does. */
    private void open() {
        Router.build("senior_plugin_setting").navigate(RuntimeEnvironment.getApplication());
        // The router only records a started intent, so the activity is built from that intent to
        // get whatever extras the route puts on it.
        activity = Robolectric.buildActivity(SeniorPluginSettingActivity.class, started()).setup().get();
    }

    private static Intent started() {
        // Idles first so that intents posted to the main looper are recorded before the queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String state() {
        return ((TextView) activity.findViewById(R.id.text_state)).getText().toString();
    }

    /** Row 0 asks for root authorisation, row 1 is the deployment-failure help. */
    private View row(int index) {
        return ((ViewGroup) activity.findViewById(R.id.root)).getChildAt(index);
    }

    @Test
    public void authorisingWithoutRootLeavesItUndeployed() {
        open();
        // Without root the tap deploys nothing: the state stays 未部署 and the help row stays gone.
        row(0).performClick();
        assertEquals("未部署", state());
        assertEquals(View.GONE, row(1).getVisibility());
        activity.findViewById(R.id.script_state_root_layout).performClick();
        assertEquals(RootMethodListActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aFailedDeploymentShowsTheHelpRow() {
        ShellManager.getInstance().setRootState(true, 1);
        open();
        // The root shell has no engine deploy script here: the deployment fails.
        row(0).performClick();
        // Discards any intent the tap started, so that the next started() returns the one from the
        // help row.
        started();
        assertEquals("部署失败", state());
        assertEquals(View.VISIBLE, row(1).getVisibility());
        row(1).performClick();
        assertEquals(ApiUrls.SENIOR_DEPLOY_FAIL_HELP_URL, started().getStringExtra("webview_url"));

        // With root state 2, a fresh open shows 已部署 and hides the authorisation row.
        ShellManager.getInstance().setRootState(true, 2);
        open();
        assertEquals("已部署", state());
        assertEquals(View.GONE, row(0).getVisibility());
    }
}
