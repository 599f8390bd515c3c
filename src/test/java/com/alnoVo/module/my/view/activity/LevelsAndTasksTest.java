/*
 * Opens the level detail, growth record and task screens through router routes, then checks their
 * texts and lists against TestBackend data and which screen each button starts. login(uid) sets
 * the client's user info and, separately, the uid carried by BaseRequest, so a test can pair a
 * logged-in client with a session the server refuses. open() navigates by route and builds the
 * activity from the intent the router started, so the route's extras reach it. Lists are read only
 * after awaitRows sees the expected count and a bound title view.
 */
package com.alnoVo.module.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.module.user.view.activity.LoginActivity;
import com.belrafen.account.LoginStatus;
import com.belrafen.api.BaseRequest;
import com.belrafen.input.UserInputView;
import com.belrafen.jv.UserInfo;
import com.belrafen.net.TestBackend;
import com.belrafen.widget.XxRecyclerView;
import com.flamingo.router_lib.Router;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


/** Level detail, growth records and my tasks, opened the way the Mine tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class LevelsAndTasksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }


    private void login(int uid) {
        // The user info always uses 10001. Only BaseRequest.uid follows the argument.
        LoginStatus.setLoginInfo(new UserInfo(10001, "xiaoming", "小明", "", "", ""));
        BaseRequest.uid = uid;
    }

    private <T extends Activity> T open(String route, Class<T> type) {
        // Asserting the navigate result makes an unknown route fail here rather than as a null
        // intent below.
        assertTrue(Router.build(route).navigate(app));
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static void awaitRows(final XxRecyclerView list, final int rows) throws InterruptedException {
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Requiring row_title in the first row keeps rows of other layouts from satisfying
                // the count.
                return TestBackend.rows(list) == rows && TestBackend.row(list, 0).findViewById(R.id.row_title) != null;
            }
        });
        assertEquals(rows, TestBackend.rows(list));
    }

    /** Taps the view and runs what the tap posts (the debounced bindings re-enable their clicks). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(XxRecyclerView list, int position, int id) {
        // The position must already be bound, which awaitRows guarantees for the rows it counted.
        return ((TextView) TestBackend.row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void levelDetailShowsLevelAndGrowthAndOpensTheGrowthRecords() throws Exception {
        login(10001);
        final LevelDetailActivity detail = open("level_detail", LevelDetailActivity.class);
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The header becomes visible only once level data has been shown, so it serves as
                // the load signal.
                return detail.mLayoutHeader.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, detail.mLayoutNoLogin.getVisibility());
        assertEquals("LV3黄金", detail.mTextLevelNameCombined.getText().toString());
        assertEquals("1280/2000XP", detail.mTextLevelExp.getText().toString());
        // Worked example: 1280 of 2000 is 1280 × 100 / 2000 = 64, so the bar is driven as a
        // percentage, not as raw XP.
        assertEquals(64, detail.mProgressLevel.getProgress());
        // The second format argument, 720, equals 2000 − 1280 from the XP text above.
        assertEquals(app.getString(R.string.level_detail_growth, 1280, 720), detail.mTextLevelDescriptionMain.getText().toString());
        awaitRows(detail.mRecyclerView, 4);

        tap(detail.mLayoutHeader);
        // The activity started the record screen itself, so the intent is read from its own
        // shadow.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(LevelRecordActivity.class.getName(), started.getComponent().getClassName());
        // The record screen is built from that intent and must show the same level name as the
        // detail page.
        LevelRecordActivity records = Robolectric.buildActivity(LevelRecordActivity.class, started).setup().get();
        assertEquals("LV3黄金", records.mTextLevelNameCombined.getText().toString());
        awaitRows(records.mRecyclerView, 4);
        assertEquals("每日签到", row(records.mRecyclerView, 0, R.id.row_title));
        assertEquals("+10XP", row(records.mRecyclerView, 0, R.id.row_value));
        assertEquals("完善资料", row(records.mRecyclerView, 3, R.id.row_title));

        tap(detail.mButtonGoToMyTask);
        assertEquals(MyTaskActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void levelDetailLoggedOutOffersTheLogin() {
        // With no login call, the detail page shows its logged-out panel instead of the header.
        LevelDetailActivity detail = open("level_detail", LevelDetailActivity.class);
        assertEquals(View.VISIBLE, detail.mLayoutNoLogin.getVisibility());
        assertEquals(View.GONE, detail.mLayoutHeader.getVisibility());
        tap(detail.mButtonRefresh);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionAsksOnceToLogInAgainAndTheLoginShowsTheLevelAndRecords() throws Exception {
        // The app still thinks it is logged in, but the server knows no such session: it answers 1001.
        login(0);
        // Built directly, without a route or an intent.
        LevelRecordActivity records = Robolectric.buildActivity(LevelRecordActivity.class).setup().get();
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // Settling after the first dialog appears gives any second dialog time to show, so the
        // count of one really checks that the user is asked once.
        TestBackend.settle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录失效，请重新登录", shadowOf(dialog).getMessage().toString());
        // The refused session has already cleared the login state before the user answers the
        // dialog.
        assertFalse(LoginStatus.isLogin());
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        ((UserInputView) login.findViewById(R.id.activity_login_input_user_id)).setText("xiaoming");
        ((UserInputView) login.findViewById(R.id.activity_login_input_password)).setText("123456");
        // Logging in from here must make the still-open record screen reload. The wait below
        // watches its current-level view.
        tap(login.findViewById(R.id.activity_login_login));
        TestBackend.waitFor(records.mLayoutCurrentLevelDetail, "1280/2000XP", true);
        assertEquals("LV3黄金", records.mTextLevelNameCombined.getText().toString());
        awaitRows(records.mRecyclerView, 4);
    }

    @Test
    public void myTasksShowsTheDailyAndAchievementLists() throws Exception {
        login(10001);
        MyTaskActivity tasks = open("my_task_list", MyTaskActivity.class);
        assertEquals(View.GONE, tasks.mLayoutLogin.getVisibility());
        // Each pager page's first child is its list: page 0 for daily tasks, page 1 for
        // achievements.
        XxRecyclerView daily = (XxRecyclerView) ((ViewGroup) tasks.mViewPager.getChildAt(0)).getChildAt(0);
        XxRecyclerView achievement = (XxRecyclerView) ((ViewGroup) tasks.mViewPager.getChildAt(1)).getChildAt(0);
        awaitRows(daily, 2);
        assertEquals("每日签到", row(daily, 0, R.id.row_title));
        assertEquals("已领取", row(daily, 0, R.id.row_value));
        assertEquals("1/3", row(daily, 1, R.id.row_value));

        // Tapping indicator child 1 must move the pager and show the achievement page.
        tap(tasks.mXxTabIndicator.getChildAt(1));
        assertEquals(1, tasks.mViewPager.getCurrentItem());
        assertEquals(View.VISIBLE, ((View) achievement.getParent()).getVisibility());
        awaitRows(achievement, 2);
        assertEquals("初来乍到", row(achievement, 0, R.id.row_title));
        assertEquals("已完成", row(achievement, 0, R.id.row_value));
        assertEquals("36/100", row(achievement, 1, R.id.row_value));
    }

    @Test
    public void myTasksLoggedOutShowsTheLoginPanel() {
        // Logged out, the login panel covers the lists, and tapping it starts the login screen
        // from the activity.
        MyTaskActivity tasks = open("my_task_list", MyTaskActivity.class);
        assertEquals(View.VISIBLE, tasks.mLayoutLogin.getVisibility());
        tap(tasks.mLayoutLogin);
        assertEquals(LoginActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
    }
}
