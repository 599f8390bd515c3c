/*
 * Opens the My scripts screen through its route and checks its three lists (recently added,
 * purchase records and local script files), its tab indicator and its empty-folder link. The
 * remote lists load again when their EventBus events are posted, so tests log in first, post an
 * event, and then poll with awaitRows. scriptFile creates empty files at the paths
 * ScriptDownloadData gives for script ids, so that the local list has files to show.
 */
package com.alnoVo.module.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.complain.ComplainEvents;
import com.belrafen.config.StoragePaths;
import com.belrafen.data.ScriptDownloadData;
import com.belrafen.net.TestBackend;
import com.belrafen.proto.ScriptProto;
import com.belrafen.script.ScriptEvents;
import com.belrafen.web.WebActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import com.flamingo.router_lib.Router;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** My scripts, opened by its route: recently added, purchase records and local scripts. */
@RunWith(RobolectricTestRunner.class)
public class ScriptMineActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(), and null until a test calls it.
     */
    private ScriptMineActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }


    private void open() {
        assertTrue(Router.build("script_mine").navigate(app));
        // The intent the router started is handed to the builder, so the activity sees the route's
        // extras.
        activity = Robolectric.buildActivity(ScriptMineActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The list once it shows the rows (row views carrying rowId). */
    private RecyclerView awaitRows(int listId, final int rowId, final int rows) throws InterruptedException {
        // rowId identifies the layout of real rows, so a placeholder row of another layout does
        // not count.
        final RecyclerView list = (RecyclerView) activity.findViewById(listId);
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return TestBackend.rows(list) == rows && TestBackend.row(list, 0).findViewById(rowId) != null;
            }
        });
        assertEquals(rows, TestBackend.rows(list));
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) TestBackend.row(list, position).findViewById(id)).getText().toString();
    }

    private static File scriptFile(int id) throws Exception {
        // Only the id is set, and the file path is derived from it.
        File file = new ScriptDownloadData(ScriptProto.ScriptInfo.newBuilder().setId(id).build()).getFile();
        // The folder is created first because createNewFile does not create parents.
        file.getParentFile().mkdirs();
        // Fails if the file already exists.
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void addedScriptsAndPurchaseRecordsOfTheUserComeOnTheirEvents() throws Exception {
        open();
        final RecyclerView records = (RecyclerView) activity.findViewById(R.id.buy_script_record_recycler_view);
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Logged out, the purchase list's first row is itself a TextView carrying the
                // load-failed string.
                return app.getString(R.string.lists_load_failed).equals(((TextView) TestBackend.row(records, 0)).getText().toString());
            }
        });

        // Logged in now: each list asks again when the event it subscribes to is posted.
        TestBackend.login();
        // Posting this event makes the purchase record list ask again, now for the logged-in user.
        EventBus.getDefault().post(new ComplainEvents.ComplainSuccessEvent());
        awaitRows(R.id.buy_script_record_recycler_view, R.id.row_title, 1);
        assertEquals("阴阳师御魂挂机", text(records, 0, R.id.row_title));
        assertEquals("剩余10天", text(records, 0, R.id.row_value));

        // Posting this event makes the recently added list reload.
        EventBus.getDefault().post(new ScriptEvents.RemoveScriptEvent());
        RecyclerView added = awaitRows(R.id.my_add_recycler_view, R.id.xx_holder_script_vertical_script_name, 3);
        assertEquals("和平精英自动跳伞", text(added, 0, R.id.xx_holder_script_vertical_script_name));
        assertEquals("原神自动钓鱼", text(added, 2, R.id.xx_holder_script_vertical_script_name));

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.pagerIndicator);
        // Indicator child 1 is the record tab. Clicking it must move the pager to page 1 and mark
        // the tab selected.
        assertEquals("兑换记录", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void localScriptsListsTheScriptFilesAndDropsARemovedOneAlsoFromRecentlyAdded() throws Exception {
        // Files are created before login and open, so the first scan of the folder finds both.
        scriptFile(3);
        File second = scriptFile(5);
        TestBackend.login();
        open();
        RecyclerView added = awaitRows(R.id.my_add_recycler_view, R.id.xx_holder_script_vertical_script_name, 3);
        // A run label appears in the recently added list while a matching script file exists.
        TestBackend.waitFor(added, "运行", true);
        RecyclerView local = awaitRows(R.id.local_script_recycler_view, R.id.row_title, 2);
        assertEquals("3.lua", text(local, 0, R.id.row_title));
        assertEquals("5.lua", text(local, 1, R.id.row_title));
        assertEquals(View.GONE, activity.findViewById(R.id.local_script_no_data_view).getVisibility());

        // A row's value view acts as the delete action for that row's file.
        TestBackend.row(local, 0).findViewById(R.id.row_value).performClick();
        awaitRows(R.id.local_script_recycler_view, R.id.row_title, 1);
        assertEquals("5.lua", text(local, 0, R.id.row_title));
        // Only the tapped file is gone, and the run label leaves the recently added list as well.
        assertTrue(second.exists());
        TestBackend.waitFor(added, "运行", false);
    }

    @Test
    public void emptyScriptFolderShowsTheForumLinkThatOpensTheForum() throws Exception {
        open();
        // With no files, the no-data view replaces the list, and its tips name the script folder.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.local_script_no_data_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.local_script_recycler_view).getVisibility());
        TextView tips = (TextView) activity.findViewById(R.id.tv_no_data_tips);
        assertTrue(tips.getText().toString().contains(StoragePaths.SCRIPT_DIR));

        activity.findViewById(R.id.tv_no_data_link).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("叉叉论坛", web.getStringExtra(WebActivity.EXTRA_TITLE));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // The WebView is taken as the second child of the content root's first child, so a layout
        // change moves it.
        WebView view = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("http://forum.example/forum-139-1.html", shadowOf(view).getLastLoadedUrl());
    }
}
