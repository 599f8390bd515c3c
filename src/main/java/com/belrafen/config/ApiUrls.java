package com.belrafen.config;

/**
 * Holds the server endpoint addresses as string constants, mostly built by joining a host field
 * with a path. Several are format templates whose %d and %s placeholders a caller fills with
 * String.format. Static fields initialize in textual order. Host fields must therefore be declared
 * above any field that reads them. The eight blank finals at the top are assigned in the static
 * block, which comes after the hosts.
 */
public class ApiUrls {
    /**
     * Blank finals; each must be assigned exactly once in the static block below.
     */
    public final static String UPDATE_URL;
    public final static String SEARCH_ASSIST_URL;
    public static final String DATA_LIST_URL;
    public static final String GAME_URL;
    public static final String GAME_CATEGORY_URL;
    public static final String SOFT_DATA_URL;
    public static final String ACTIVITY_CENTER_URL;
    public static final String GAME_GIFT_URL;

    /**
     * Non-final like many fields here, so any code can reassign it at runtime.
     */
    public static String INIT_AUTH_URL = "https://apk.toolbox.example/api/initAuthentication.php";

    /**
     * Every derived URL copies a host's value at class initialization, so reassigning a host later
     * would not change URLs already built.
     */
    private static String API_HOST = "http://api.toolbox.example";
    private static String API2_HOST = "http://api2.gamehub.example";
    private static String SQ_API_HOST = "http://sqapi.gamehub.example";
    private static String USER_API_HOST = "http://userapi.gamehub.example";
    private static String ASSIST_API_HOST = "http://assistapi.toolbox.example";
    /**
     * Same value as ASSIST_API_HOST, so endpoints built on either resolve to the same server.
     */
    private static String ASSIST_API_HOST_2 = "http://assistapi.toolbox.example";
    /**
     * Same value as API_HOST, so the endpoints using it below share that server.
     */
    private static String API_HOST_ALT = "http://api.toolbox.example";

    // runs after the hosts above are set, since these fields are declared before them
    static {
        UPDATE_URL = API_HOST + "/update.php";
        SEARCH_ASSIST_URL = API_HOST + "/searchassist.php";
        // Resolves to the same address as DATA_LIST_2_URL further down.
        DATA_LIST_URL = API_HOST + "/xxdatalist.php";
        GAME_URL = API_HOST + "/game.php";
        GAME_CATEGORY_URL = API_HOST + "/GameCategory.php";
        SOFT_DATA_URL = API_HOST + "/SoftDataByPkgName.php";
        ACTIVITY_CENTER_URL = API_HOST + "/XXActivityCenter.php";
        GAME_GIFT_URL = API_HOST + "/XXGameGift.php";
    }

    /**
     * Full literal rather than built from ASSIST_API_HOST, so changing that host does not move
     * this endpoint.
     */
    public static String CHECK_START_URL = "http://assistapi.toolbox.example/XXCheckStart.php";
    public static String QINIU_STORAGE_URL = "http://v.gamehub.example/api/qiniu/XXQiNiuStorageManager.php";
    public static String QINIU_UPLOAD_UICO_URL = "http://userapi.gamehub.example/qiniu/XXQiNiuUploadUico.php";
    /**
     * Two %d placeholders, fid first, then thread id; String.format(FORUM_THREAD_URL, 5, 42) gives
     * a URL ending in fid=5#/thread/42.
     */
    public static String FORUM_THREAD_URL = "http://api.gamehub.example/h5/yxbd/?fid=%d#/thread/%d";
    public static String FEATURE_CONFIG_URL = "http://cdn.toolbox.example/xfc.json";
    public static String DATA_REPORT_URL = "http://dr.toolbox.example/xxdatareport.php";
    public static String PACKAGE_STATE_URL = "http://api.toolbox.example/packagestatev3.php";
    /**
     * Four %s placeholders filled in order: appid, client_ver, tengine_ver, product_id.
     */
    public static String TENGINE_VERSION_URL = "http://api.toolbox.example/script/checkXXTengineVersion.php?appid=%s&client_ver=%s&tengine_ver=%s&product_id=%s";
    public static String SHARE_URL = "http://www.toolbox.example/share.html";
    /**
     * Valid only because ASSIST_API_HOST is declared above this line.
     */
    public static String MESSAGE_CENTER_URL = ASSIST_API_HOST + "/api/messageCenter";

    /**
     * Non-final, unlike HOT_SEARCH_URL and the final fields below, so other code may overwrite it.
     */
    public static String GAME_MARKET_URL = API_HOST + "/GameMarket.php";
    public static String COMMENT_URL = API_HOST + "/XXComment.php";
    public static String MODULE_DATA_URL = API_HOST + "/ModuleData.php";
    public static String TWO_DIMENSION_URL = API_HOST + "/TwoDimensionCode.php";

    public static final String HOT_SEARCH_URL = API_HOST + "/HotSearchKey.php";

    public static final String FUZZY_SEARCH_URL = API_HOST + "/FuzzySearch.php";

    public static final String AD_URL = API_HOST + "/XXAD.php";

    /**
     * Filled with a %d channel id followed by a %s version string.
     */
    public static String OPEN_ANDROID_URL = "http://api.toolbox.example/open_android.php?channelid=%d&version=%s";
    //弹幕接口
    public final static String DANMU_URL = API2_HOST + "/gpdanmu.php";
    //弹幕公会接口
    public final static String GUILD_URL = API2_HOST + "/danmu/XXGuild.php";

    /**
     * All API2_HOST endpoints copy that host at class initialization.
     */
    public final static String BASE_API_URL = API2_HOST + "/XXBaseAPI.php";
    public static String DANMU_MESSAGE_URL = API2_HOST + "/danmu/XXDMMessage.php";

    ///论坛接口
    public static String BBS_POSTS_URL = SQ_API_HOST + "/XXBBSPosts.php";
    public static String BBS_DATA_URL = SQ_API_HOST + "/XXBBSData.php";
    public static String BBS_MESSAGE_URL = SQ_API_HOST + "/XXBBSMessageCenter.php";

    //用户相关接口
    public final static String USER_ACCOUNT_URL = USER_API_HOST + "/userAccount.php";
    /**
     * Ends with the query key, so the caller appends the icon value directly.
     */
    public final static String USER_UICO_URL = USER_API_HOST + "/userUico.php?uico=";

    //触动接口
    public static final String MARK_TOUCH_PRODUCT_URL = ASSIST_API_HOST + "/api/mark_touch_product.php";
    public static final String TE_DL_URL = ASSIST_API_HOST + "/te_dl.php";
    public static final String TOUCH_ASSIST_DATA_URL = ASSIST_API_HOST + "/XXTouchAssistData.php";
    public static final String TOUCH_ENGINE_URL = ASSIST_API_HOST + "/XXTouchAssistEngine.php";
    public static final String TOUCH_FEEDBACK_URL = ASSIST_API_HOST + "/XXTouchAssistFeedback.php";
    public static final String HEARTBREAK_URL = ASSIST_API_HOST + "/heartbreak";
    /**
     * Built on ASSIST_API_HOST_2, which currently equals ASSIST_API_HOST.
     */
    public final static String WIDGET_DATA_URL = ASSIST_API_HOST_2 + "/XXWidgetData.php";
    public static final String APP_ASSIST_DATA_URL = ASSIST_API_HOST_2 + "/XXAppAssistData.php";


    /**
     * Built on API_HOST_ALT, which currently equals API_HOST.
     */
    public static final String GAME_FIND_URL = API_HOST_ALT + "/GameFind.php";

    /**
     * The channel id is fixed in the query string, not a placeholder.
     */
    public static String HUODONG_H5_URL = "http://h5.gamehub.example/deploy/huodongh5/index.html?channelid=28888";

    //排行榜2.0
    public static String RANK_LIST_V2_URL = API_HOST_ALT + "/RankListV2.php";
    public static String RANK_LIST_URL = API_HOST_ALT + "/RankList.php";
    public static String DATA_LIST_2_URL = API_HOST_ALT + "/xxdatalist.php";
    //FAQ
    public static String FAQ_URL = "http://www.toolbox.example/faq/android.html";
    public static String DOC_URL = "https://shimo.im/doc/exampledoc0001";

    public static String DOC2_URL = "https://shimo.im/doc/exampledoc0002/";
    public static String MULTI_APP_LIST_URL = API_HOST +"/XXMultiAppList.php";

    public static String XFC_FAQ_URL = "http://www.toolbox.example/faq/xfcFaq.html";
    /**
     * The single %d fills the channelid query value.
     */
    public static String NEWS_URL = "http://m.gamehub.example/app/xinwen/#gonglve?channelid=%d";
   
    public static String FAQ2_URL = "http://cdn.toolbox.example/faq/android.html";

    public static String NAVIGATION_KEYS_HELP_URL = "http://www.toolbox.example/faq/navigationKeys.html";
    public static String XIAOMI_HIDDEN_MODE_GUIDE = "http://www.toolbox.example/faq/xiaomiHiddenMode.html";
    public static String KEEP_ALIVE_HELP_URL = "http://www.toolbox.example/faq/keepAlive.html";
    public static String SENIOR_DEPLOY_FAIL_HELP_URL = "http://www.toolbox.example/faq/seniorDeployFail.html";
    public static String ENERGY_CARD_URL = "http://m.gamehub.example/app/energyCard.html";
    public static String ACCOUNT_SAFETY_URL = "http://m.gamehub.example/app/accountSafety.html";
    /**
     * Filled with the game id through String.format.
     */
    public static String GAME_DETAIL_URL = "http://m.gamehub.example/app/game.html?id=%d";
    public static String REGISTER_URL = "http://userapi.gamehub.example/user/register.html";
    public static String FORGET_PASSWORD_URL = "http://userapi.gamehub.example/user/forgetPassword.html";
    public static String ROOT_METHOD_LIST_URL = "http://www.toolbox.example/faq/rootMethods.html";
    /**
     * This and the next URL take a %d id; SCRIPT_TAG_URL takes a %s tag, which String.format
     * inserts without URL encoding.
     */
    public static String SCRIPT_TIP_RANK_URL = "http://m.scripts.example/script/tipRank.html?id=%d";
    public static String SCRIPT_CONTACT_URL = "http://m.scripts.example/script/contact.html?id=%d";
    public static String SCRIPT_TAG_URL = "http://m.scripts.example/script/tag.html?tag=%s";
}
