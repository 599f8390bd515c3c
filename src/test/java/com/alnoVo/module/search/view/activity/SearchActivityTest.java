/*
 * Robolectric tests of the search page as the main screen starts it. `open` builds a fresh
 * MainActivity, selects a tab and clicks the top bar's search text, then builds SearchActivity
 * from the intent that click started and stores it in `activity`. Later helpers always act on that
 * latest page. Results reach the page from the backend started in setUp, so the helpers type or
 * click and then poll TestBackend.runUntil until a text shows or goes away. Each test then checks
 * results, suggestions, history, hot words or the intents that result rows start.
 */
package com.alnoVo.module.search.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alnoVo.R;
import com.alnoVo.StartApp;
import com.alnoVo.View.GiftDetailActivity;
import com.alnoVo.View.MainActivity;
import com.alnoVo.module.script.view.activity.ScriptDetailActivity;
import com.belrafen.backend.BackendServer;
import com.belrafen.config.ApiUrls;
import com.belrafen.net.TestBackend;
import com.belrafen.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The search page as the top bar's search box opens it, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Used to read string resources and, through its shadow, to take the activities the pages
     * start.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        // Starts the backend before each test so the page's requests get answers. Tests that stop
        // it must start it again themselves.
        TestBackend.start();
    }

    /** Taps the top bar's search box on the main screen's tab and starts the page it asks for. */
    private void open(int tab) {
        // A new MainActivity is built on each call. The history test calls open twice, and the
        // second page shows the keys that the first page's searches saved.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(tab);
        main.findViewById(R.id.xx_widget_main_top_bar_btn_search_text).performClick();
        activity = Robolectric.buildActivity(SearchActivity.class, next()).setup().get();
    }

    private Intent next() {
        // Idling first runs any posted startActivity. getNextStartedActivity consumes the intent
        // it returns, so two calls give two successive intents.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private List<String> texts() {
        // Texts come in view order, which is what lets the history test find the entries that
        // follow the history label.
        return StartApp.texts(activity.getWindow().getDecorView());
    }

    private void waitFor(final String text, final boolean shown) throws Exception {
        // Polls until the text's presence matches `shown`. The assertion afterwards fails, with
        // the text as its message, if polling ended in the other state.
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return shows(text) == shown;
            }
        });
        assertEquals(text, shown, shows(text));
    }

    private boolean shows(String text) {
        // findText gives null when no view shows the text.
        return TestBackend.findText(activity.getWindow().getDecorView(), text) != null;
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.search_input)).setText(text);
    }

    /**
     * The input is set before the button is clicked, so the click searches the new key.
     */
    private void search(String key) {
        type(key);
        activity.findViewById(R.id.search_button).performClick();
    }

    /** Taps the shown row or button that shows the text. */
    private void tap(String text) {
        // The text usually sits in a child view of a clickable row, so this climbs parents to the
        // first view with a click listener. Reaching the root gives null, which fails
        // assertNotNull with the text.
        View view = TestBackend.findText(activity.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertNotNull(text, view);
        view.performClick();
    }


    @Test
    public void keyListsTheMatchingScriptsAndNoMatchShowsTheTipsRow() throws Exception {
        // A matching key lists only its scripts. A key with no match shows the no-script tip row,
        // and other scripts are still shown with it.
        open(MainActivity.TAB_SCRIPT);
        search("王者荣耀");
        waitFor("王者荣耀日常任务助手", true);
        assertTrue(shows("王者荣耀自动刷金币"));
        assertFalse(shows("原神自动钓鱼"));
        search("没有这个");
        waitFor(app.getString(R.string.xx_search_no_script), true);
        assertTrue(shows("原神自动钓鱼"));
    }

    @Test
    public void typingSuggestsKeysAndATappedKeyIsSearched() throws Exception {
        open(MainActivity.TAB_SCRIPT);
        // The suggestion list must clear on a key with no match and also when its request fails
        // (backend stopped at the next `type`). Tapping a suggestion hides the list, copies it
        // into the input and searches it as the full key, so the other script with the same prefix
        // is not listed.
        View fuzzy = activity.findViewById(R.id.search_fuzzy);
        type("原神");
        waitFor("原神自动钓鱼", true);
        type("没有这个");
        waitFor("原神自动钓鱼", false);
        assertEquals(View.GONE, fuzzy.getVisibility());
        type("原神");
        waitFor("原神自动钓鱼", true);
        BackendServer.stop();
        type("原神自");
        waitFor("原神自动钓鱼", false);
        TestBackend.start();
        type("王者");
        waitFor("王者荣耀日常任务助手", true);
        tap("王者荣耀日常任务助手");
        assertEquals(View.GONE, fuzzy.getVisibility());
        assertEquals("王者荣耀日常任务助手", ((EditText) activity.findViewById(R.id.search_input)).getText().toString());
        waitFor("王者荣耀日常任务助手", true);
        assertFalse(shows("王者荣耀自动刷金币"));
    }

    @Test
    public void searchedKeysAreTheHistoryNewestFirst() throws Exception {
        open(MainActivity.TAB_SCRIPT);
        // The repeated key moves to the front rather than appearing twice. Searches 原神, 挂机, 原神
        // give the history 原神 then 挂机.
        search("原神");
        search("挂机");
        search("原神");
        open(MainActivity.TAB_SCRIPT);
        List<String> shown = texts();
        int title = shown.indexOf(app.getString(R.string.search_history_label));
        // subList(title + 1, title + 3) takes the two texts right after the history label.
        assertEquals(shown.subList(title + 1, title + 3).toString(), "[原神, 挂机]");
    }

    @Test
    public void landingHotWordIsSearchedOnTap() throws Exception {
        open(MainActivity.TAB_SCRIPT);
        // The landing shows the hot-words title before any search. Tapping a hot word searches it
        // and hides the landing.
        waitFor(app.getString(R.string.search_hot_title), true);
        tap("挂机");
        waitFor("阴阳师御魂挂机", true);
        assertTrue(shows("原神自动钓鱼"));
        assertEquals(View.GONE, activity.findViewById(R.id.search_landing).getVisibility());
    }

    @Test
    public void resultsOfEachKindOpenTheirPage() throws Exception {
        // Opened from the game tab, the first results are games. The tab labels then switch the
        // same results to scripts and to gifts, and each kind's row starts its own page.
        open(MainActivity.TAB_GAME);
        search("没有这个");
        waitFor(app.getString(R.string.xx_search_no_script), true);
        search("原神");
        waitFor("原神", true);
        tap("原神");
        // The game row opens WebActivity with the detail URL built from game id 3.
        Intent game = next();
        assertEquals(WebActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(String.format(ApiUrls.GAME_DETAIL_URL, 3), game.getStringExtra(WebActivity.EXTRA_URL));
        tap(app.getString(R.string.main_tab_script));
        waitFor("原神自动钓鱼", true);
        tap("原神自动钓鱼");
        Intent script = next();
        assertEquals(ScriptDetailActivity.class.getName(), script.getComponent().getClassName());
        assertEquals(4, script.getIntExtra("script_id", 0));
        tap(app.getString(R.string.search_tab_gift));
        waitFor("原神冒险礼包", true);
        tap("原神冒险礼包");
        assertEquals(GiftDetailActivity.class.getName(), next().getComponent().getClassName());
    }
}
