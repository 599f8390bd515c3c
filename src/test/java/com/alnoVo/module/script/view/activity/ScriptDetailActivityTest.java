/*
 * Opens a script's detail page as a Scripts-tab row does and checks its content, reload after a
 * failed load, sharing, download and run, buying and tipping, scoring and the links to other
 * pages. Each test starts TestBackend. tearDown stops BackendServer and sets PayService back to
 * refusing payment, because some tests stop the server and others answer paid. The helpers idle
 * the main looper before each tap and before reading a started intent, so work posted by the
 * previous step runs first.
 */
package com.alnoVo.module.script.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StartApp;
import com.alnoVo.module.user.view.activity.LoginActivity;
import com.belrafen.backend.BackendServer;
import com.belrafen.config.ApiUrls;
import com.belrafen.engine.ScriptEngine;
import com.belrafen.navigation.BrowserUtils;
import com.belrafen.net.TestBackend;
import com.belrafen.pay.PayService;
import com.belrafen.proto.ScriptProto;
import com.belrafen.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScriptDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ScriptDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        PayService.answerPaid(false);
    }

    /** Opens the script as a Scripts-tab row does. */
    private void open(int id) {
        // The Script carries only an id. Everything shown on the page has to come from the detail
        // load.
        BrowserUtils.openScriptDetail(ScriptProto.Script.newBuilder().setScriptInfo(ScriptProto.ScriptInfo.newBuilder().setId(id)).build());
        // next() pops the intent that BrowserUtils started, and the activity is built from it.
        activity = Robolectric.buildActivity(ScriptDetailActivity.class, next()).setup().get();
    }

    private boolean shows(String text) {
        return StartApp.texts(activity.getWindow().getDecorView()).contains(text);
    }

    private void waitFor(String text) throws Exception {
        TestBackend.waitFor(activity.getWindow().getDecorView(), text, true);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** Taps the view once the last tap's debounce is over. */
    private void tap(int id) {
        // Idling comes before the click. Callers then read the result with next(), waitFor or a
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
        view(id).performClick();
    }

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertPage(String url) {
        Intent page = next();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra(WebActivity.EXTRA_URL));
    }

    private void choose(int item) {
        // Picks an item by index in whichever alert dialog was shown last.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void showsTheScriptsDetail() throws Exception {
        open(1);
        waitFor("王者荣耀自动刷金币");
        for (String text : new String[]{"自动刷冒险模式金币", "王者荣耀专区", "版本：2.1", "4.5", "120人评分", "任你玩",
                "进入冒险模式后启动，自动重复挑战。", "适配新版本", "1080*1920", "720*1280", "本机分辨率不适用", "本机不可用",
                "作者：阿飞", "阿强 打赏了10元", "小红 打赏了5元", "已有2人打赏过", "未安装王者荣耀"}) {
            assertTrue(text, shows(text));
        }
        // Script 1 shows neither the buy button nor the video usage button.
        assertFalse(view(R.id.button_buy).isShown());
        assertFalse(view(R.id.button_go_to_video_usage_detail).isShown());
    }

    @Test
    public void failedLoadReloadsOnTap() throws Exception {
        // With the server stopped, the first load fails and shows the load-failed text.
        BackendServer.stop();
        open(1);
        waitFor(app.getString(R.string.lists_load_failed));
        TestBackend.start();
        ((ViewGroup) view(R.id.root)).getChildAt(2).performClick();
        waitFor("王者荣耀自动刷金币");
    }

    @Test
    public void shareSendsTheScriptsLink() throws Exception {
        open(4);
        waitFor("原神自动钓鱼");
        ((ViewGroup) view(R.id.title_bar)).getChildAt(3).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose text puts the script name in corner
        // brackets, followed by its page link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("「原神自动钓鱼」http://m.scripts.example/script/detail/4.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void downloadsThenRunsTheScriptOnlyOnceBought() throws Exception {
        TestBackend.login();
        open(3);
        waitFor("未兑换");
        TextView button = (TextView) view(R.id.button_script_action);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        TestBackend.waitFor(button, "运行", true);
        // A downloaded script that has not been bought refuses to run. A toast appears and the
        // engine is never handed a file.
        button.performClick();
        TestBackend.settle();
        assertEquals("未兑换", ShadowToast.getTextOfLatestToast());
        assertNull(ScriptEngine.getLastScript());

        PayService.answerPaid(true);
        // With payment answered as paid, buying updates the page, and the next run hands the
        // engine the downloaded 3.lua.
        tap(R.id.button_buy);
        waitFor("已兑换，剩余30天");
        button.performClick();
        TestBackend.settle();
        assertEquals("3.lua", ScriptEngine.getLastScript().getName());
        assertTrue(ScriptEngine.getLastScript().exists());
    }

    @Test
    public void buyAndTipTakeOnlyAPaidAnswer() throws Exception {
        open(2);
        waitFor("可试玩1小时");
        // Logged out, buy starts the login screen.
        tap(R.id.button_buy);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        TestBackend.login();
        // Logged in but with payment unanswered, both buying and tip item 2 end with the same
        // toast.
        tap(R.id.button_buy);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        tap(R.id.button_tip_right);
        choose(2);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // Reopening after those refusals still shows the unbought page and the tip hint.
        open(2);
        waitFor("可试玩1小时");
        assertTrue(shows("兑换") && shows(app.getString(R.string.script_tip_hint)));

        // Once payment succeeds, buy shows the remaining days and its label changes, and tip item
        // 0 adds the user's tip to the list.
        PayService.answerPaid(true);
        tap(R.id.button_buy);
        waitFor("已兑换，剩余30天");
        assertEquals("续时", ((TextView) view(R.id.button_buy)).getText().toString());
        tap(R.id.button_tip_right);
        choose(0);
        waitFor("小明 打赏了1元");
    }

    @Test
    public void contactUsageTipRankAndGameZoneOpenTheirPages() throws Exception {
        open(1);
        waitFor("王者荣耀自动刷金币");
        tap(R.id.button_contact);
        assertPage(String.format(ApiUrls.SCRIPT_CONTACT_URL, 1));
        tap(R.id.button_go_to_usage_detail);
        assertPage("http://m.scripts.example/script/usage.html?id=1");
        tap(R.id.button_go_to_rank_list);
        assertPage(String.format(ApiUrls.SCRIPT_TIP_RANK_URL, 1));
        tap(R.id.text_game_name);
        assertPage(String.format(ApiUrls.GAME_DETAIL_URL, 1));
    }

    @Test
    public void scoreIsSentAndThePageReloads() throws Exception {
        TestBackend.login();
        open(1);
        waitFor("120人评分");
        tap(R.id.btn_score);
        // After a score is sent, the page reloads: the rater count goes from 120 to 121 while the
        // shown average stays 4.5.
        choose(4);
        waitFor("121人评分");
        assertEquals("4.5", ((TextView) view(R.id.txt_score)).getText().toString());
    }

    @Test
    public void installButtonOpensTheGamesPageOrShowsItInstalled() throws Exception {
        open(1);
        waitFor("未安装王者荣耀");
        assertEquals("下载", ((TextView) view(R.id.button_install_game)).getText().toString());
        tap(R.id.button_install_game);
        assertPage(String.format(ApiUrls.GAME_DETAIL_URL, 1));

        // Once the game's package is registered with the shadow package manager and the page is
        // reopened, the install button's label changes to open.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.tencent.tmgp.sgame";
        shadowOf(app.getPackageManager()).installPackage(game);
        open(1);
        waitFor("王者荣耀");
        assertEquals("打开", ((TextView) view(R.id.button_install_game)).getText().toString());
    }
}
