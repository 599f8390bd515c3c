package com.belrafen.nc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alnoVo.View.MainActivity;
import com.alnoVo.module.game.view.activity.XXGameRankActivity;
import com.belrafen.gamelist.MyGiftActivity;
import com.belrafen.navigation.BrowserUtils;
import com.belrafen.proto.SearchProto;

/**
 * Opens the target of a banner or entry tile. A page by its cate_type: 104 the hot rank, 105 the
 * games tab, 107 the gifts; a game its detail page; the other pages and URLs their web page.
 */
public class EntryRouter {
    public static void open(Context context, SearchProto.BannerData data) {
        open(context, data, data.getPage().getTitle());
    }

    /** title: the web page's title when the target is no page (a URL or a game). */
    public static void open(Context context, SearchProto.BannerData data, String title) {
        String pageTitle = data.hasPage() ? data.getPage().getTitle() : title;
        if (data.getType() == SearchProto.XXGameMarketBannerDataType.XXGameMarketBannerDataType_SimpleGame) {
            BrowserUtils.openGameDetail(pageTitle, data.getGameId());
            return;
        } else if (data.getType() == SearchProto.XXGameMarketBannerDataType.XXGameMarketBannerDataType_Page) {
            switch (data.getPage().getCateType()) {
                case 104:
                    start(context, XXGameRankActivity.class);
                    return;
                case 105:
                    BrowserUtils.openPage(MainActivity.TAB_GAME);
                    return;
                case 107:
                    start(context, MyGiftActivity.class);
                    return;
                default:
                    break;
            }
        }
        BrowserUtils.openWeb(pageTitle, data.getUrl());
    }

    /** [0] the target's type number, [1] its name: the page title, the game id or the URL. */
    public static String[] getBannerInfo(SearchProto.BannerData data) {
        String name = data.getUrl();
        if (data.getType() == SearchProto.XXGameMarketBannerDataType.XXGameMarketBannerDataType_Page) {
            name = data.getPage().getTitle();
        } else if (data.getType() == SearchProto.XXGameMarketBannerDataType.XXGameMarketBannerDataType_SimpleGame) {
            name = String.valueOf(data.getGameId());
        }
        return new String[]{String.valueOf(data.getType().getNumber()), name};
    }

    private static void start(Context context, Class<? extends Activity> activity) {
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
