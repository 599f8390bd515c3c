/*
 * Drives the launcher activity under Robolectric through its Mine tab, the top bar above the tabs
 * and the entry tiles, checking what the rows show before and after a login and which screen each
 * tap starts. setUp starts TestBackend, builds MainActivity and then takes the bar from its
 * container, so every test begins on a fully created activity. The helpers find views by their
 * visible text, tap or touch them, drain the main looper, and then pop the next started intent
 * from the application shadow. Login changes go through TestBackend.login() or LoginStatus,
 * followed by a listener notification or a fresh tap.
 */
package com.alnoVo.module.game.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StartApp;
import com.alnoVo.View.MainActivity;
import com.alnoVo.View.ScriptActiveCodeActivity;
import com.alnoVo.module.download.view.DownloadAndUpdateActivity;
import com.alnoVo.module.game.view.widget.XXEntryView;
import com.alnoVo.module.game.view.widget.XXMainTopBar;
import com.alnoVo.module.my.view.activity.LevelDetailActivity;
import com.alnoVo.module.my.view.activity.MyTaskActivity;
import com.alnoVo.module.my.view.activity.ScriptMineActivity;
import com.alnoVo.module.user.view.activity.LoginActivity;
import com.belrafen.account.LoginStatus;
import com.belrafen.config.ApiUrls;
import com.belrafen.coolplay.CoolplayInstallActivity;
import com.belrafen.jv.UserInfo;
import com.belrafen.listener.ListenerHub;
import com.belrafen.nb.QrActivity;
import com.belrafen.net.TestBackend;
import com.belrafen.qq.Prefs;
import com.belrafen.remote.IRemoteListener;
import com.belrafen.scriptsetting.ScriptModeSettingActivity;
import com.belrafen.web.WebActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Mine tab, the top bar over the tabs and the entry tiles, from the launcher on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * The application shadow records every started activity and sent broadcast, so the helpers
     * read results from here rather than from the activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    /**
     * Fetched once in setUp. Tests call its methods directly, and one test detaches it from its
     * parent.
     */
    private XXMainTopBar bar;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 0 is taken as the bar. The cast fails if the container ever holds another view
        // first.
        bar = (XXMainTopBar) ((ViewGroup) activity.findViewById(R.id.main_top_bar_container)).getChildAt(0);
    }


    /**
     * Expects the Mine tab to be the last tab-strip child. A tab appended after it would make this
     * open the wrong page.
     */
    private void openMineTab() throws Exception {
        ViewGroup strip = (ViewGroup) activity.findViewById(R.id.main_tab_strip);
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        // Both labels must be on screen before rows are looked up. The second is the entry tile
        // the tile test reads.
        waitFor("游戏排行");
        waitFor("排行榜");
    }

    private void waitFor(String text) throws Exception {
        // The true flag waits for the text to appear. Other tests pass false to wait for a text to
        // go away.
        TestBackend.waitFor(activity.getWindow().getDecorView(), text, true);
    }

    private boolean shows(String text) {
        // A one-shot check with no waiting, so it is only meaningful after a waitFor or an idle
        // looper.
        return StartApp.texts(activity.getWindow().getDecorView()).contains(text);
    }


    /** The row (or tile) that shows the text. */
    private View row(String text) {
        // Returns the label's parent so that a click lands on the row's listener rather than on
        // the bare label.
        return (View) TestBackend.findText(activity.getWindow().getDecorView(), text).getParent();
    }

    /** Taps the view; the screen it starts, or null. */
    private Intent tap(View view) {
        view.performClick();
        // Runs the work the click posted before the intent is read. A null result means the tap
        // started nothing, as the search-hint check expects.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Touches the centre of the view through the activity, as a finger does; the screen it starts, or null. */
    private Intent touchCentre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Worked example: a view at window position (40, 200) that is 80 by 60 gives a touch at
        // (80, 230).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share one timestamp and pass through the activity's dispatchTouchEvent,
        // which exercises the real touch routing that performClick skips.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Only the class name is compared. A null intent throws NullPointerException instead of a
        // readable assertion failure.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void assertWeb(String url, Intent intent) {
        assertOpens(WebActivity.class, intent);
        // The URL extra must match exactly, including any id formatted into it.
        assertEquals(url, intent.getStringExtra(WebActivity.EXTRA_URL));
    }

    private boolean redDot(String row) {
        ViewGroup group = (ViewGroup) row(row);
        // Treats the row's last child as its dot, so adding a view after the dot in the row layout
        // breaks this check.
        return group.getChildAt(group.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void rowsFollowTheLoginAndBannersAreFiltered() throws Exception {
        openMineTab();
        for (String text : new String[]{"点击登录", "新闻资讯", "会员等级", "我的任务", "账号安全", "能量卡", "常见问题",
                "安装酷玩", "设置", "精彩推荐", "精彩活动", "热门游戏"}) {
            // Logged out, the login prompt row, the menu rows and the banner sections are all
            // expected on screen.
            assertTrue(text, shows(text));
        }
        // This entry is expected to be filtered out of the tab.
        assertFalse(shows("多开助手"));
        assertFalse(redDot("新闻资讯") || redDot("账号安全"));

        TestBackend.login();
        // The tab learns of the login through ListenerHub with TYPE_LOGIN. Waiting for the VIP
        // line confirms the reloaded header has arrived.
        ListenerHub.getInstance().notifyChanged(ListenerHub.TYPE_LOGIN);
        waitFor("VIP3 成长值1280");
        assertTrue(shows("小明") && shows("2张") && shows("账号信息待完善"));
        assertTrue(redDot("新闻资讯") && redDot("账号安全"));
        // A single tap must both open the formatted news page and clear that row's dot, which the
        // next line checks.
        assertWeb(String.format(ApiUrls.NEWS_URL, 28888), tap(row("新闻资讯")));
        assertFalse(redDot("新闻资讯"));
    }

    @Test
    public void rowsOpenTheirPagesAndTheEnergyCardAsksForTheLoginFirst() throws Exception {
        openMineTab();
        assertOpens(LevelDetailActivity.class, tap(row("会员等级")));
        assertOpens(MyTaskActivity.class, tap(row("我的任务")));
        assertWeb(ApiUrls.ACCOUNT_SAFETY_URL, tap(row("账号安全")));
        assertWeb(ApiUrls.FAQ2_URL, tap(row("常见问题")));
        assertOpens(CoolplayInstallActivity.class, tap(row("安装酷玩")));
        assertOpens(ScriptModeSettingActivity.class, tap(row("设置")));
        assertOpens(LoginActivity.class, tap(row("点击登录")));
        // This tile is tapped on its text view itself, not on the parent that row() would return.
        assertOpens(ScriptMineActivity.class, tap(TestBackend.findText(activity.getWindow().getDecorView(), "我的脚本")));

        // While logged out, the energy card opens the login page first. That intent carries a
        // remote listener binder as an extra.
        Intent login = tap(row("能量卡"));
        assertOpens(LoginActivity.class, login);
        // Calling onLoginResult on that binder plays the login answer. The tab then starts the
        // energy card page on its own, so the next intent is read without another tap.
        IRemoteListener.Stub.asInterface(login.getExtras().getBinder(ListenerHub.EXTRA_LISTENER)).onLoginResult(0, 10001);
        assertWeb(ApiUrls.ENERGY_CARD_URL, shadowOf(app).getNextStartedActivity());

        // Unlike the other rows, this banner's URL is compared as a literal string with its
        // channel query.
        assertWeb("http://h5.gamehub.example/deploy/huodongh5/index.html?channelid=28888", tap(row("精彩活动")));
        assertWeb(String.format(ApiUrls.GAME_DETAIL_URL, 3), tap(row("热门游戏")));
    }

    @Test
    public void topBarSearchesScansAndOpensTheActivationCode() throws Exception {
        final TextView search = (TextView) activity.findViewById(R.id.xx_widget_main_top_bar_btn_search_text);
        assertEquals("搜索脚本、游戏", search.getText().toString());
        // Tapping the search text starts the search screen. It is checked by class name, together
        // with its from and type extras.
        Intent page = tap(search);
        assertEquals("com.alnoVo.module.search.view.activity.SearchActivity", page.getComponent().getClassName());
        assertEquals(1102, page.getIntExtra("from", 0));
        assertEquals(1001, page.getIntExtra("type", 0));

        // This one button id serves as the activation-code entry here. Once the Mine tab is
        // selected below, it becomes the downloads entry.
        View code = activity.findViewById(R.id.xx_widget_main_top_bar_btn_download);
        assertOpens(LoginActivity.class, tap(code));
        // Setting LoginStatus directly is enough for the bar's next tap to pass its login check.
        LoginStatus.setLoginInfo(new UserInfo(10001, "xiaoming", "小明", "", "", ""));
        assertOpens(ScriptActiveCodeActivity.class, tap(code));

        tap(activity.findViewById(R.id.xx_widget_main_top_bar_btn_mine));
        waitFor("会员等级");
        // Touched as a finger would be, through the activity, rather than clicked directly.
        assertOpens(QrActivity.class, touchCentre(TestBackend.findText(activity.getWindow().getDecorView(), "扫一扫")));
        // The hint rotates to a "大家都在搜：" text. The test waits for it, then expects a tap on the
        // search text to start nothing.
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return search.getText().toString().startsWith("大家都在搜：");
            }
        });
        assertTrue(search.getText().toString().matches("大家都在搜：.+"));
        assertNull(tap(search));
        assertOpens(DownloadAndUpdateActivity.class, tap(code));

        // The hint's 5-second refresh ends when the bar leaves the window.
        Field loop = TestBackend.field(XXMainTopBar.class, "uiHandler");
        assertTrue(((Handler) loop.get(bar)).hasMessages(1001));
        ((ViewGroup) bar.getParent()).removeView(bar);
        assertFalse(((Handler) loop.get(bar)).hasMessages(1001));
    }

    @Test
    public void activationCodePageSendsTheCodeAndShowsTheRefusal() throws Exception {
        TestBackend.login();
        // Logged in through TestBackend, so this tap yields the activation-code screen's intent,
        // which is then built as its own activity.
        Intent intent = tap(activity.findViewById(R.id.xx_widget_main_top_bar_btn_download));
        ScriptActiveCodeActivity page = Robolectric.buildActivity(ScriptActiveCodeActivity.class, intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The form's children are addressed by index: 0 is the input, 1 the submit button, 2 the
        // answer text.
        TextView answer = (TextView) form.getChildAt(2);
        form.getChildAt(1).performClick();
        // An empty submit shows its prompt once posted work settles, with no wait for a server
        // answer.
        TestBackend.settle();
        assertEquals("请输入激活码", answer.getText().toString());
        ((EditText) form.getChildAt(0)).setText("ABC123");
        form.getChildAt(1).performClick();
        // With a code entered, the answer comes from the server as a refusal that names the code.
        TestBackend.waitFor(answer, "激活码ABC123无效或已被使用", true);
    }

    @Test
    public void downloadsAnimateTheArrowAndLeaveTheDotUntilTheDownloadPageIsSeen() throws Exception {
        waitFor("原神自动钓鱼");
        final View arrow = activity.findViewById(R.id.xx_widge_main_top_bar_icon_arrow);
        final View dot = activity.findViewById(R.id.xx_widget_main_top_bar_btn_download_red_dot);
        // Starting a download from the list makes the app send the download_change broadcasts read
        // below.
        TestBackend.findText(activity.getWindow().getDecorView(), "下载").performClick();
        waitFor("运行");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.alnoVo.download_change", sent.get(0).getAction());
        assertEquals(100, sent.get(0).getIntExtra("state", 0));
        // Recorded broadcasts are replayed one at a time so the arrow can be checked between them.
        // The first, with state 100, starts the animation, and the second clears it.
        activity.sendBroadcast(sent.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(arrow.getAnimation() != null);
        activity.sendBroadcast(sent.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(arrow.getAnimation());
        // The bar is set to the game tab and the button is shown again, so the dot reflects the
        // unseen download.
        bar.setTabType(MainActivity.TAB_GAME);
        bar.showDownloadButton();
        assertEquals(View.VISIBLE, dot.getVisibility());

        Intent downloads = tap(activity.findViewById(R.id.xx_widget_main_top_bar_btn_download));
        // Expects the downloads screen to be asked for tab 0.
        assertEquals(0, downloads.getIntExtra("tab", -1));
        DownloadAndUpdateActivity page = Robolectric.buildActivity(DownloadAndUpdateActivity.class, downloads).setup().get();
        assertTrue(StartApp.texts(page.getWindow().getDecorView()).contains("4.lua"));
        // Once the download page has been built and lists the file, a refresh hides the dot.
        bar.refreshDownloadRedDot();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void entryTileShowsNewUntilTappedAndOpensThroughTheRouter() throws Exception {
        // Written before openMineTab so that it is in place when the tiles first bind.
        Prefs.putLong("PRE_ENTRY_TIME_3", 1700000000L);
        openMineTab();
        // The tile view is the label's grandparent, one level above what row() returns.
        XXEntryView rank = (XXEntryView) row("排行榜").getParent();
        assertEquals(View.VISIBLE, rank.findViewById(R.id.xx_holder_entry_new_icon).getVisibility());
        assertEquals(View.VISIBLE, ((View) row("礼包中心").getParent()).findViewById(R.id.xx_holder_entry_red_dot).getVisibility());
        // Tiles open their screens through the router, so the started class is compared by name.
        assertEquals("com.alnoVo.module.game.view.activity.XXGameRankActivity", tap(row("排行榜")).getComponent().getClassName());
        assertEquals(View.GONE, rank.findViewById(R.id.xx_holder_entry_new_icon).getVisibility());
        assertEquals("com.belrafen.gamelist.MyGiftActivity", tap(row("礼包中心")).getComponent().getClassName());
        assertWeb("http://m.gamehub.example/app/onlineGame.html", tap(row("网络游戏")));

        // Switching away and back rebinds the tiles, so the tile is fetched again. The new mark
        // and the gift dot must stay hidden after the earlier taps.
        activity.selectTab(MainActivity.TAB_SCRIPT);
        activity.selectTab(MainActivity.TAB_MINE);
        waitFor("排行榜");
        rank = (XXEntryView) row("排行榜").getParent();
        assertEquals(View.GONE, rank.findViewById(R.id.xx_holder_entry_new_icon).getVisibility());
        assertEquals(View.GONE, ((View) row("礼包中心").getParent()).findViewById(R.id.xx_holder_entry_red_dot).getVisibility());
    }
}
