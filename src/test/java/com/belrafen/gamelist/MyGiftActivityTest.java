/*
 * Tests MyGiftActivity's pages at tab indexes 0, 1 and 2: booked, received and expired gifts.
 * `open` logs in first when asked and keeps the ActivityController so a test can pause and resume
 * the screen. `page` clicks a tab indicator and returns the ViewPager child at the same index.
 * `awaitRows` polls until that page's ListView holds the wanted number of data rows, counting
 * getCount minus 2 non-data entries. tearDown resets the static MyGotGiftFragment.needRefresh flag
 * and stops the backend so neither carries into the next test.
 */
package com.belrafen.gamelist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.View.GiftDetailActivity;
import com.alnoVo.module.user.view.activity.LoginActivity;
import com.belrafen.backend.BackendServer;
import com.belrafen.listener.ListenerHub;
import com.belrafen.net.TestBackend;
import com.zhushou.cc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My gifts, opened by class name as the Mine tab's gift entry opens it, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can pause and resume the screen as if the user came back to it.
     */
    private ActivityController<MyGiftActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // A static flag outlives the activity, so it is reset here.
        MyGotGiftFragment.needRefresh = false;
        BackendServer.stop();
    }

    private MyGiftActivity open(boolean loggedIn) {
        if (loggedIn) {
            // Logging in before the build makes the first load a logged-in one.
            TestBackend.login();
        }
        Intent intent = new Intent().setClassName(app, "com.belrafen.gamelist.MyGiftActivity");
        controller = Robolectric.buildActivity(MyGiftActivity.class, intent).setup();
        return controller.get();
    }

    private static ViewGroup page(MyGiftActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.xx_tab_indicator)).getChildAt(index).performClick();
        // The test relies on the pager's child order matching the tab order.
        return (ViewGroup) activity.mViewPager.getChildAt(index);
    }

    private static ListView awaitRows(ViewGroup page, final int rows) throws InterruptedException {
        final ListView list = (ListView) page.findViewById(R.id.widget_list_view);
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Also waits for at least two laid-out children, so child 1, the first data row,
                // exists for the callers.
                return list.getAdapter() != null && list.getCount() - 2 == rows && list.getChildCount() > 1;
            }
        });
        assertEquals(rows, list.getCount() - 2);
        return list;
    }

    /** The row's view at the adapter position (after the list's own header). */
    private static String text(ListView list, int position, int id) {
        // Child index is position + 1 for the header, minus the first visible position. Position 0
        // with nothing scrolled is child 1.
        return ((TextView) list.getChildAt(position + 1 - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float y) {
        // A single-pointer event at x 10. A down at y 10 then an up at y 400 makes the downward
        // drag the tests use to refresh.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void bookedGiftsShowTheFirstPageLoadMoreAndRefresh() throws Exception {
        MyGiftActivity activity = open(true);
        // The first booked page has 15 rows, and booked rows hide the code.
        ListView list = awaitRows(page(activity, 0), 15);
        assertEquals("王者荣耀新手礼包", text(list, 0, R.id.tv_name));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_code).getVisibility());
        // Selecting near the end loads the next page, making 16 rows.
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();
        awaitRows(page(activity, 0), 16);
        // Scrolls back to the top so the drag that follows refreshes the list. The refresh reloads
        // only the first page, back to 15 rows.
        while (list.canScrollVertically(-1)) {
            list.scrollListBy(-list.getHeight());
        }
        shadowOf(Looper.getMainLooper()).idle();
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_UP, 400);
        awaitRows(page(activity, 0), 15);
    }

    @Test
    public void receivedGiftsShowTheirCodesAndCopyThem() throws Exception {
        // The received page has one gift with its code. The copy button puts that code on the
        // clipboard.
        ListView list = awaitRows(page(open(true), 1), 1);
        assertEquals("王者荣耀至尊礼包", text(list, 0, R.id.tv_name));
        assertEquals("XX2-10001", text(list, 0, R.id.tv_code));
        list.getChildAt(1).findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XX2-10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void loggedOutTheOverlayOpensLoginAndTheListLoadsAfterLogin() throws Exception {
        MyGiftActivity activity = open(false);
        // Logged out, the page shows its no-login overlay, and its login button starts
        // LoginActivity.
        final View overlay = page(activity, 0).findViewById(R.id.xx_widget_list_view_base_fragment_no_login_root);
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return overlay.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The other tabs' logged-out answers arrive before the login.
        TestBackend.settle();
        overlay.findViewById(R.id.xx_widget_list_view_base_fragment_btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // What the login screen does once logged in; then the user comes back to the gifts.
        TestBackend.login();
        // Logs in and notifies the hub as a login does. Pausing and resuming stands for returning
        // to this screen, after which the list loads and the overlay hides.
        ListenerHub.getInstance().notifyChanged(ListenerHub.TYPE_LOGIN);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        awaitRows(page(activity, 0), 15);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void deletedExpiredGiftsStayGoneAfterARefreshAndTheLastLeavesTheEmptyText() throws Exception {
        MyGiftActivity activity = open(true);
        // The expired page has two gifts. After the first is deleted and the list refreshed, only
        // the other is left.
        ListView list = awaitRows(page(activity, 2), 2);
        assertEquals("阴阳师式神礼包", text(list, 0, R.id.tv_name));
        list.getChildAt(1).findViewById(R.id.iv_del).performClick();
        awaitRows(page(activity, 2), 1);
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_UP, 400);
        TestBackend.settle();
        assertEquals(1, list.getCount() - 2);
        assertEquals("部落冲突过期礼包", text(list, 0, R.id.tv_name));
        // Deleting the last expired gift shows the gift_overdue_empty text.
        list.getChildAt(1).findViewById(R.id.iv_del).performClick();
        TestBackend.waitFor(page(activity, 2), app.getString(R.string.gift_overdue_empty), true);
    }

    @Test
    public void aReceivedGiftOpensItsDetailWithItsCode() throws Exception {
        MyGiftActivity activity = open(true);
        ListView list = awaitRows(page(activity, 1), 1);
        // Position 1 is the first data row after the header. Clicking it opens GiftDetailActivity
        // with the gift's name, game, content and code shown.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), started.getComponent().getClassName());
        GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class, started).setup().get();
        assertEquals("王者荣耀至尊礼包", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("王者荣耀", ((TextView) detail.findViewById(R.id.tv_game)).getText().toString());
        assertEquals("钻石x100", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_code).getVisibility());
        assertEquals("XX2-10001", ((TextView) detail.findViewById(R.id.tv_code)).getText().toString());
    }
}
