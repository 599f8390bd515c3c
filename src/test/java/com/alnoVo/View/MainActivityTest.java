/*
 * Robolectric tests of the launcher activity's Scripts tab against the test backend, which each
 * test starts first. launch builds the activity from the manifest's launcher intent and keeps its
 * script list. shows and waitFor read, or wait for, texts in the current activity's window; row
 * and button reach views inside a list row; next returns the intent of the screen a click started.
 * Tests that open another screen replace activity with it, so later helper calls read that screen.
 */
package com.alnoVo.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StartApp;
import com.alnoVo.module.script.view.activity.ModuleScriptListActivity;
import com.belrafen.backend.BackendServer;
import com.belrafen.config.ApiUrls;
import com.belrafen.engine.ScriptEngine;
import com.belrafen.event.ScriptRepoChangeEvent;
import com.belrafen.guide.GuideView;
import com.belrafen.net.TestBackend;
import com.belrafen.qq.Prefs;
import com.belrafen.web.WebActivity;
import com.belrafen.widget.XxRecyclerView;


import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private XxRecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** Starts the app as the launcher does; the Scripts tab shows. */
    private void launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage("com.alnoVo");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        list = (XxRecyclerView) activity.findViewById(R.id.xx_main_script_recycler_view);
    }

    private boolean shows(String text) {
        return StartApp.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /**
     * With shown false, it waits for the text to disappear instead.
     */
    private void waitFor(String text, boolean shown) throws Exception {
        TestBackend.waitFor(activity.getWindow().getDecorView(), text, shown);
    }

    private View row(int position, int id) {
        return TestBackend.row(list, position).findViewById(id);
    }

    /** The row's download button, once it shows the text (a change of the scripts draws the rows again). */
    private TextView button(final int position, final String text) throws Exception {
        // The text changes only after the click's work finishes and the row is drawn again, so the
        // row is looked up afresh on every check instead of being held.
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return text.contentEquals(((TextView) row(position, R.id.xx_holder_script_vertical_btn_download)).getText());
            }
        });
        TextView button = (TextView) row(position, R.id.xx_holder_script_vertical_btn_download);
        assertEquals(text, button.getText().toString());
        return button;
    }

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstLoadShowsTheFirstPageOfModules() throws Exception {
        launch();
        waitFor("原神自动钓鱼", true);
        assertTrue(shows("热门脚本") && shows("最新上架") && shows("部落冲突自动收集"));
        assertTrue(shows("标签：挂机") && shows("4.1万人使用") && shows("作者：旅行者") && shows("点评：钓鱼神器"));
        // This text only comes with a later page, so its absence shows the first load stops at one
        // page.
        assertFalse(shows("王者专区"));
    }

    @Test
    public void endOfListLoadsMoreAndPullRefreshesToFirstPage() throws Exception {
        launch();
        waitFor("原神自动钓鱼", true);
        TestBackend.scrollToEnd(list);
        waitFor("王者专区", true);
        TestBackend.row(list, 0);
        long t = SystemClock.uptimeMillis();
        // A down at y 10, a move to y 200 and an up make a 190-pixel downward drag at the top of
        // the list, which is the pull that starts a refresh. The refreshing text must show at
        // once, before any answer arrives.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 200, 0));
        assertTrue(shows(app.getString(R.string.lists_refreshing)));
        // The refresh reloads only the first page, so the later page's text leaves the list.
        waitFor("王者专区", false);
        assertFalse(shows(app.getString(R.string.lists_refreshing)));
        assertTrue(shows("原神自动钓鱼"));
    }

    @Test
    public void failedFirstLoadRetriesOnTap() throws Exception {
        // Stopping the backend before launch makes the first load fail; the backend is started
        // again before the state layout is tapped to retry.
        BackendServer.stop();
        launch();
        waitFor(app.getString(R.string.lists_no_network), true);
        TestBackend.start();
        activity.findViewById(R.id.xx_main_script_state_layout).performClick();
        waitFor("原神自动钓鱼", true);
    }

    @Test
    public void rowOpensScriptDetailAndTagOpensItsWebPage() throws Exception {
        launch();
        waitFor("原神自动钓鱼", true);
        // Row 0 is a module header, so row 1 is the first script, and the detail intent carries
        // its id, 4.
        row(1, R.id.xx_holder_script_vertical_root).performClick();
        Intent detail = next();
        assertEquals("com.alnoVo.module.script.view.activity.ScriptDetailActivity", detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra("script_id", 0));
        row(1, R.id.xx_holder_script_vertical_icon_tag).performClick();
        Intent tag = next();
        assertEquals(WebActivity.class.getName(), tag.getComponent().getClassName());
        // Robolectric records started intents without opening them, so the web screen is built
        // from the captured intent.
        activity = Robolectric.buildActivity(WebActivity.class, tag).setup().get();
        assertTrue(shows("挂机"));
        // The web view is found by position, as the second child of the content's first child, so
        // a layout change there breaks this lookup.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(String.format(ApiUrls.SCRIPT_TAG_URL, Uri.encode("挂机")), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void buttonDownloadsThenRunsAndRowsRedrawWhenScriptsChange() throws Exception {
        launch();
        waitFor("原神自动钓鱼", true);
        // The first click downloads, after which the same button reads run. Running leaves the
        // engine's last script as the file named after the id, 4.lua.
        button(1, "下载").performClick();
        button(1, "运行").performClick();
        TestBackend.settle();
        File run = ScriptEngine.getLastScript();
        assertEquals("4.lua", run.getName());
        assertTrue(run.exists());

        // Creating 1.lua beside it puts row 2's script on disk without the list knowing. Row 2
        // keeps its download text until a ScriptRepoChangeEvent is posted and delivered, and then
        // the row redraws as run.
        assertTrue(new File(run.getParentFile(), "1.lua").createNewFile());
        button(2, "下载");
        EventBus.getDefault().post(new ScriptRepoChangeEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("运行", ((TextView) row(2, R.id.xx_holder_script_vertical_btn_download)).getText().toString());
    }

    @Test
    public void rowRunsNoScriptThatIsNotBoughtNorWhileTheBackendIsAway() throws Exception {
        launch();
        waitFor("原神自动钓鱼", true);
        button(5, "下载").performClick();
        TextView button = button(5, "运行");
        button.performClick();
        TestBackend.settle();
        // Row 5's script downloads, but running it without buying it gives the not-redeemed toast,
        // and with the backend stopped it gives the offline toast. In neither case does the engine
        // run a script.
        assertEquals("未兑换", ShadowToast.getTextOfLatestToast());
        BackendServer.stop();
        button.performClick();
        TestBackend.settle();
        assertEquals(app.getString(R.string.download_button_run_offline), ShadowToast.getTextOfLatestToast());
        assertNull(ScriptEngine.getLastScript());
    }

    @Test
    public void firstStartShowsTheNewUserGuideOnce() throws Exception {
        launch();
        waitFor("原神自动钓鱼", true);
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The guide is added to the window some time after the list loads, so the test waits for
        // it. A click removes it and clears the preference, and a second launch leaves the
        // preference false.
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return guide(decor) != null;
            }
        });
        guide(decor).performClick();
        assertNull(guide(decor));
        assertFalse(Prefs.getBoolean("IS_SHOW_STRONG_NEW_HAND_GUIDE"));
        launch();
        assertFalse(Prefs.getBoolean("IS_SHOW_STRONG_NEW_HAND_GUIDE"));
    }

    private static View guide(ViewGroup decor) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void moduleMoreOpensTheModuleScriptList() throws Exception {
        launch();
        waitFor("原神自动钓鱼", true);
        ((ViewGroup) TestBackend.row(list, 0)).getChildAt(1).performClick();
        Intent module = next();
        assertEquals(ModuleScriptListActivity.class.getName(), module.getComponent().getClassName());
        assertEquals(1, module.getIntExtra("INTENT_KEY_MODULE_ID", 0));
        activity = Robolectric.buildActivity(ModuleScriptListActivity.class, module).setup().get();
        waitFor("部落冲突自动收集", true);
        assertTrue(shows("热门脚本") && shows("原神自动钓鱼"));
    }
}
