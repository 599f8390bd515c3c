package com.belrafen.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alnoVo.module.script.view.activity.ScriptDetailActivity;
import com.belrafen.config.ApiUrls;
import com.belrafen.proto.ScriptProto;
import com.belrafen.script.ScriptHelper;
import com.belrafen.utils.AppContext;
import com.belrafen.web.WebActivity;
import com.flamingo.router_lib.Router;

/** Opens the app's pages from anywhere: web pages in WebActivity, and the native screens. */
public class BrowserUtils {
    public static void openWeb(String title, String url) {
        Router.build("web").withExtra(WebActivity.EXTRA_TITLE, title).withExtra(WebActivity.EXTRA_URL, url)
                .navigate(AppContext.getContext());
    }

    /** The page of the scripts that carry the tag; tagLink is the tag as the row shows it. */
    public static void openTagPage(String tagName, String tagLink, String from) {
        openWeb(tagLink, String.format(ApiUrls.SCRIPT_TAG_URL, Uri.encode(tagLink)));
    }

    /** The script's detail screen, given extra "script_id". */
    public static void openScriptDetail(ScriptProto.Script script) {
        Context context = AppContext.getContext();
        context.startActivity(new Intent(context, ScriptDetailActivity.class)
                .putExtra("script_id", ScriptHelper.getScriptId(script)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
