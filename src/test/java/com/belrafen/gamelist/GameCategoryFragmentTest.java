/*
 * Tests the games tab of MainActivity. The app is started from the launcher intent and the tab
 * strip's first button is tapped, which loads personal categories, categories and feature blocks
 * from the backend. `count` counts exact matches among all shown texts, so `waitFor` requires a
 * text to show exactly once, which catches doubled blocks. `open` clicks a row and checks the
 * CategoryGameListActivity intent it starts.
 */
package com.belrafen.gamelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.alnoVo.R;
import com.alnoVo.StartApp;
import com.alnoVo.View.MainActivity;
import com.belrafen.backend.BackendServer;
import com.belrafen.category.CategoryGameListActivity;
import com.belrafen.net.TestBackend;
import com.belrafen.proto.GameData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GameCategoryFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** Starts the app as the launcher does and taps the games tab (the strip's first button). */
    private void openTab() {
        // The package's launch intent starts MainActivity as the launcher does.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage("com.alnoVo");
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ((ViewGroup) activity.findViewById(R.id.main_tab_strip)).getChildAt(0).performClick();
    }

    private int count(String text) {
        return Collections.frequency(StartApp.texts(activity.getWindow().getDecorView()), text);
    }

    private void waitFor(final String text) throws Exception {
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return count(text) > 0;
            }
        });
        // After the text appears it must appear exactly once.
        assertEquals(text, 1, count(text));
    }


    /** Taps the text's row and returns the game list it opens, checking what it was told. */
    private Intent open(String text, GameData.CategoryDataType type) throws Exception {
        View view = TestBackend.findText(activity.getWindow().getDecorView(), text);
        // Climbs from the text to the first view with a click listener, which is the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CategoryGameListActivity.class.getName(), intent.getComponent().getClassName());
        // The category travels as protobuf bytes under "Classify", and its name must equal the
        // tapped text. Its CategoryDataType travels as a serializable extra.
        assertEquals(text, GameData.Category.parseFrom(intent.getByteArrayExtra("Classify")).getName());
        assertEquals(type, intent.getSerializableExtra("CATEGORY_DATA_TYPE"));
        return intent;
    }

    @Test
    public void tabShowsPersonalCategoryAndFeatureBlocks() throws Exception {
        openTab();
        waitFor("角色扮演");
        // The personal category block shows its count text once, and each other block name shows
        // once.
        assertEquals(1, count("6款游戏"));
        for (String name : new String[]{"休闲益智", "射击", "MOBA", "策略", "跑酷", "自动挂机", "刷金币", "日常助手", "闯关"}) {
            assertEquals(name, 1, count(name));
        }
    }

    @Test
    public void failedLoadShowsErrorAndRetryLoadsAgain() throws Exception {
        // With the backend stopped before opening, the first load fails and shows the failed text.
        // Starting it again and tapping the state view loads the blocks, and the failed text goes
        // away.
        BackendServer.stop();
        openTab();
        waitFor(app.getString(R.string.lists_load_failed));
        TestBackend.start();
        activity.findViewById(R.id.widget_universal_view_state).performClick();
        waitFor("闯关");
        assertEquals(0, count(app.getString(R.string.lists_load_failed)));
    }

    @Test
    public void recreatedViewShowsTheBlocksAgain() throws Exception {
        openTab();
        waitFor("角色扮演");
        FragmentManager manager = ((MainActivity) activity).getSupportFragmentManager();
        Fragment page = manager.findFragmentByTag("tab" + MainActivity.TAB_GAME);
        // Detaching and attaching the tab's fragment rebuilds its view. Its blocks must show
        // again, each once rather than twice.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        waitFor("闯关");
        assertEquals(1, count("角色扮演"));
        assertEquals(1, count("射击"));
    }

    @Test
    public void featureAndCategoryOpenTheirGameLists() throws Exception {
        openTab();
        waitFor("角色扮演");
        open("角色扮演", GameData.CategoryDataType.XXDT_HackGame_PersonalCategory);
        open("射击", GameData.CategoryDataType.XXDT_Hackgame_Category);
        // The feature row's intent is used to build the list page. Its games include 梦幻西游, 原神 and
        // 阴阳师 but not 王者荣耀.
        activity = Robolectric.buildActivity(CategoryGameListActivity.class,
                open("自动挂机", GameData.CategoryDataType.XXDT_HackGame_Feature)).setup().get();
        waitFor("梦幻西游");
        assertTrue(count("自动挂机") == 1 && count("原神") == 1 && count("阴阳师") == 1);
        assertEquals(0, count("王者荣耀"));
    }
}
