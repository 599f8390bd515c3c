package com.belrafen.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alnoVo.R;
import com.alnoVo.View.GiftDetailActivity;
import com.alnoVo.View.MainActivity;
import com.alnoVo.module.download.view.DownloadAndUpdateActivity;
import com.alnoVo.module.script.view.activity.ScriptDetailActivity;
import com.alnoVo.module.search.view.activity.SearchActivity;
import com.belrafen.config.ApiUrls;
import com.belrafen.listener.ListenerHub;
import com.belrafen.news.NewsManager;
import com.belrafen.proto.GiftData;
import com.belrafen.proto.GiftModel;
import com.belrafen.proto.ScriptProto;
import com.belrafen.script.ScriptHelper;
import com.belrafen.scriptsetting.ScriptModeSettingActivity;
import com.belrafen.utils.AppContext;
import com.belrafen.web.WebActivity;
import com.flamingo.router_lib.Router;

import java.util.Locale;

/** Opens the app's pages from anywhere: web pages in WebActivity, and the native screens. */
public class BrowserUtils {
    public static void openWeb(String title, String url) {
        Router.build("web").withExtra(WebActivity.EXTRA_TITLE, title).withExtra(WebActivity.EXTRA_URL, url)
                .navigate(AppContext.getContext());
    }

    /** The page of the scripts that carry the tag; tagName is the tag as the row shows it. */
    public static void openTagPage(String tagId, String tagName, String from) {
        openWeb(tagName, String.format(ApiUrls.SCRIPT_TAG_URL, Uri.encode(tagName)));
    }

    /** The script's detail screen, given extra "script_id". */
    public static void openScriptDetail(ScriptProto.Script script) {
        Context context = AppContext.getContext();
        context.startActivity(new Intent(context, ScriptDetailActivity.class)
                .putExtra("script_id", ScriptHelper.getScriptId(script)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static final int NEWS_CHANNEL = 28888;

    /** The news page; what it has counts as read. */
    public static void openNews() {
        NewsManager.getInstance().markRead();
        openWeb(AppContext.getContext().getString(R.string.mine_news_title), String.format(Locale.ENGLISH, ApiUrls.NEWS_URL, NEWS_CHANNEL));
    }

    public static void openSetting() {
        start(new Intent(AppContext.getContext(), ScriptModeSettingActivity.class));
    }

    public static void openAccountSafety() {
        openWeb(AppContext.getContext().getString(R.string.my_item_title_account_safety), ApiUrls.ACCOUNT_SAFETY_URL);
    }

    /** Shows the main screen's tab: MainActivity.TAB_GAME, TAB_SCRIPT or TAB_MINE. */
    public static void openPage(int tab) {
        if (MainActivity.instance != null) {
            MainActivity.instance.selectTab(tab);
        }
    }

    /** The search page: from the screen that asks, type what to search, key the words to search at once. */
    public static void openSearchPage(int from, int type, String key) {
        start(new Intent(AppContext.getContext(), SearchActivity.class).putExtra("from", from).putExtra("type", type)
                .putExtra("key", key));
    }

    /** The download manager's page at its tab (0 downloads, 1 updates). */
    public static void openDownloadPage(int tab, String from) {
        start(new Intent(AppContext.getContext(), DownloadAndUpdateActivity.class).putExtra("tab", tab).putExtra("from", from));
    }

    private static void start(Intent intent) {
        AppContext.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The login screen. */
    public static void openLoginPage() {
        ListenerHub.getInstance().requestLogin(null);
    }

    /** The gift's detail screen; page, when known, gives its game. */
    public static void openGift(GiftModel.GiftItem gift, GiftData.GiftPage page) {
        Intent intent = new Intent(AppContext.getContext(), GiftDetailActivity.class).putExtra("GameGifInfo", gift.toByteArray());
        if (page != null) {
            intent.putExtra("GameSoftObject", page.getSoftInfo().toByteArray());
        }
        start(intent);
    }

    /** The game's detail page (a page of the backend); from names the list it was opened from. */
    public static void openGameDetail(int gameId, String pkg, String from) {
        openGameDetail(AppContext.getContext().getString(R.string.xx_game_detail_title), gameId);
    }

    /** The game's detail page under the title. */
    public static void openGameDetail(String title, int gameId) {
        openWeb(title, String.format(Locale.ENGLISH, ApiUrls.GAME_DETAIL_URL, gameId));
    }

    /** Starts the game if it is installed, else opens its page (under its name), which offers it. */
    public static void openGame(String name, int gameId, String pkg) {
        Intent launch = AppContext.getContext().getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null) {
            start(launch);
        } else {
            openGameDetail(name, gameId);
        }
    }

    /** The game's detail page found by its package, when its id is not at hand. */
    public static void openGameDetailByPackage(String pkg, String from) {
        openWeb(AppContext.getContext().getString(R.string.xx_game_detail_title),
                Uri.parse(ApiUrls.GAME_DETAIL_URL).buildUpon().clearQuery().appendQueryParameter("pkg", pkg).build().toString());
    }
}
