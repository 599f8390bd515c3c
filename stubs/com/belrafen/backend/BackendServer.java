/*
 * Stands in for the app's backend (the hosts in ApiUrls), which can't be had here: a local HTTP
 * server that the app reaches through the JVM's http.proxyHost/http.proxyPort, so it gets the full
 * http://...example/... URLs. A POST body is a request message; its path and its header's
 * request_id pick the answer (README lists them), computed from data.txt (BData in protobuf text
 * format) and from what users did in this run. GET serves the web pages of data.txt (a page that
 * names a game, script or tag shows that item), a plain PNG for image paths and the script files.
 */
package com.belrafen.backend;

import com.belrafen.backend.BackendProto.BAccount;
import com.belrafen.backend.BackendProto.BList;
import com.belrafen.backend.BackendProto.BPage;
import com.belrafen.backend.BackendProto.BScript;
import com.belrafen.proto.CommonProto;
import com.belrafen.proto.GameData;
import com.belrafen.proto.GiftData;
import com.belrafen.proto.GiftModel.GiftItem;
import com.belrafen.proto.LevelProtos;
import com.belrafen.proto.ScriptProto;
import com.belrafen.proto.ScriptProto.ScriptInfo;
import com.belrafen.proto.ScriptProto.UserScript;
import com.belrafen.proto.ScriptSearchProto;
import com.belrafen.proto.SearchProto;
import com.belrafen.proto.SearchProto.SoftItem;
import com.belrafen.proto.SquareData;
import com.belrafen.proto.SquareData.SquareItem;
import com.belrafen.proto.TaskProtos;
import com.belrafen.proto.TaskResponseProtos;
import com.belrafen.proto.UserProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.TextFormat;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final String FILES = "/script/file/";
    private static final String FILE_HOST = "http://assistapi.toolbox.example";
    private static final String NO_SCRIPT = "脚本不存在";

    /** The answers that need a logged-in user, by request id. */
    private static final Map<String, Message> NEEDS_LOGIN = new HashMap<>();
    private static HttpServer server;
    private static BackendProto.BData data;
    private static final Map<Integer, BScript.Builder> scripts = new LinkedHashMap<>();
    private static final Map<Integer, SoftItem> games = new LinkedHashMap<>();
    private static final Map<Integer, GiftItem> gifts = new LinkedHashMap<>();
    private static final Map<Integer, BAccount.Builder> accounts = new HashMap<>();

    static {
        NEEDS_LOGIN.put("REQUEST_BUY_SCRIPT", CommonProto.CommonResponse.getDefaultInstance());
        NEEDS_LOGIN.put("REQUEST_TIP_SCRIPT", CommonProto.CommonResponse.getDefaultInstance());
        NEEDS_LOGIN.put("REQUEST_SCORE_SCRIPT", CommonProto.CommonResponse.getDefaultInstance());
        NEEDS_LOGIN.put("REQUEST_ACTIVE_CODE", CommonProto.CommonResponse.getDefaultInstance());
        NEEDS_LOGIN.put("REQUEST_BUY_RECORDS", ScriptProto.UserScriptsResponse.getDefaultInstance());
        NEEDS_LOGIN.put("REQUEST_ADDED_SCRIPTS", ScriptProto.UserScriptsResponse.getDefaultInstance());
        NEEDS_LOGIN.put("REQUEST_GIFT_LIST", GiftData.GiftListResponse.getDefaultInstance());
        NEEDS_LOGIN.put("REQUEST_DELETE_GIFT", CommonProto.CommonResponse.getDefaultInstance());
        NEEDS_LOGIN.put("REQUEST_USER_INFO", UserProto.UserInfoResponse.getDefaultInstance());
        NEEDS_LOGIN.put("REQUEST_LEVEL_RECORDS", LevelProtos.LevelRecordResponse.getDefaultInstance());
        NEEDS_LOGIN.put("REQUEST_TASK_LIST", TaskResponseProtos.TaskListResponse.getDefaultInstance());
    }

    /** Starts the server on a free port of 127.0.0.1 with the data as shipped; returns the port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            load();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void load() throws IOException {
        BackendProto.BData.Builder builder = BackendProto.BData.newBuilder();
        InputStream in = BackendServer.class.getResourceAsStream("data.txt");
        TextFormat.getParser().merge(new InputStreamReader(in, "UTF-8"), builder);
        in.close();
        data = builder.build();
        for (SoftItem game : data.getGamesList()) {
            SoftItem.Builder b = game.toBuilder();
            b.getSoftBuilder().getIconBuilder().setUrl("http://img.gamehub.example/game/" + game.getId() + ".png");
            games.put(game.getId(), b.build());
        }
        for (BScript script : data.getScriptsList()) {
            BScript.Builder b = script.toBuilder();
            b.getDetailBuilder().getIconBuilder().setUrl("http://img.scripts.example/script/" + script.getDetail().getId() + ".png");
            scripts.put(script.getDetail().getId(), b);
        }
        for (GiftItem gift : data.getGiftsList()) {
            SearchProto.Soft game = games.get(gift.getGame().getGameId()).getSoft();
            gifts.put(gift.getId(), gift.toBuilder().setGame(gift.getGame().toBuilder().setName(game.getAppInfo().getName())
                    .setPackageName(game.getAppInfo().getPackageName()).setIconUrl(game.getIcon().getUrl())).build());
        }
        for (BAccount account : data.getAccountsList()) {
            accounts.put(account.getUser().getUid(), account.toBuilder());
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer = null;
        int status = 404;
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                Message message = answer(path, read(exchange.getRequestBody()));
                answer = message == null ? null : message.toByteArray();
            } else if (path.endsWith(".png")) {
                answer = png(path.hashCode() | 0x808080);
            } else {
                String page = webPage(path, exchange.getRequestURI().getRawQuery());
                answer = page == null ? null : page.getBytes("UTF-8");
            }
        } catch (Exception e) {
            status = 400;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
        }
        exchange.sendResponseHeaders(answer == null ? status : 200, answer == null ? -1 : answer.length);
        if (answer != null) {
            exchange.getResponseBody().write(answer);
        }
        exchange.close();
    }

    private static Message answer(String path, byte[] body) throws IOException {
        CommonProto.RequestHeader header = CommonProto.SimpleRequest.parseFrom(body).getHeader();
        BAccount.Builder user = accounts.get(header.getUid());
        String id = header.getRequestId();
        if (user == null && NEEDS_LOGIN.containsKey(id)) {
            return fail(NEEDS_LOGIN.get(id).newBuilderForType(), 1001, "登录已失效，请重新登录");
        }
        switch (path + " " + id) {
            case "/xxdatalist.php REQUEST_XXDATA_LIST":
            case "/searchassist.php REQUEST_SEARCH":
                return search(SearchProto.DataListRequest.parseFrom(body));
            case "/searchassist.php REQUEST_SEARCH_SCRIPT": {
                SearchProto.DataListRequest r = SearchProto.DataListRequest.parseFrom(body);
                List<SquareItem> found = new ArrayList<>();
                for (BScript.Builder s : scripts.values()) {
                    if (s.getDetail().getTitle().contains(r.getKeyword()) || s.getDetail().getGameName().contains(r.getKeyword())
                            || s.getInfo().getTag().contains(r.getKeyword())) {
                        found.add(square(s));
                    }
                }
                ScriptSearchProto.ScriptSearchResult.Builder b = ScriptSearchProto.ScriptSearchResult.newBuilder()
                        .addAllScript(page(found, r.getPage(), r.getPageSize()));
                if (found.isEmpty()) {
                    b.addAllRecommend(page(squares(new ArrayList<>(scripts.keySet())), r.getPage(), r.getPageSize()));
                }
                return ScriptSearchProto.SearchResponse.newBuilder().setResult(b).build();
            }
            case "/FuzzySearch.php REQUEST_FUZZY_KEYS": {
                SearchProto.FuzzySearchKeyReq r = SearchProto.FuzzySearchKeyReq.parseFrom(body);
                List<String> names = new ArrayList<>(data.getHotWordsList());
                for (SoftItem game : games.values()) {
                    names.add(game.getSoft().getAppInfo().getName());
                }
                for (BScript.Builder s : scripts.values()) {
                    names.add(s.getDetail().getTitle());
                }
                Set<String> keys = new LinkedHashSet<>();
                for (String name : names) {
                    if (!r.getKeyword().isEmpty() && name.contains(r.getKeyword()) && keys.size() < 10) {
                        keys.add(name);
                    }
                }
                return SearchProto.FuzzySearchKeyRes.newBuilder().addAllKeys(keys).build();
            }
            case "/HotSearchKey.php REQUEST_HOT_SEARCH_KEYS":
                return SearchProto.FuzzySearchKeyRes.newBuilder().addAllKeys(data.getHotWordsList()).build();
            case "/GameCategory.php REQUEST_GAME_CATEGORY": {
                GameData.CategoryResponse.Builder b = GameData.CategoryResponse.newBuilder().setResult(0);
                for (BList c : data.getCategoriesList()) {
                    GameData.Category category = GameData.Category.newBuilder().setId(c.getId()).setName(c.getName())
                            .setIconUrl(c.getIconUrl()).setGameCount(c.getIdsCount()).build();
                    if (c.getKind() == GameData.CategoryDataType.XXDT_Hackgame_Category_VALUE) {
                        b.addCategories(category);
                    } else if (c.getKind() == GameData.CategoryDataType.XXDT_HackGame_PersonalCategory_VALUE) {
                        b.addPersonalCategories(category);
                    } else {
                        b.addFeatures(category);
                    }
                }
                return b.build();
            }
            case "/game.php REQUEST_CATEGORY_GAMES": {
                GameData.CategoryGameListRequest r = GameData.CategoryGameListRequest.parseFrom(body);
                List<SoftItem> list = gamesOf(find(data.getCategoriesList(), r.getCategoryId()));
                return SearchProto.SearchResult.newBuilder().setTotal(list.size()).addAllGames(page(list, r.getPage(), r.getPageSize())).build();
            }
            case "/RankList.php REQUEST_RANK_INFO": {
                SearchProto.RankInfoResponse.Builder b = SearchProto.RankInfoResponse.newBuilder();
                for (BList rank : data.getRanksList()) {
                    b.addRanksBuilder().setId(rank.getId()).setName(rank.getName()).setLayoutType(rank.getKind());
                }
                return b.build();
            }
            case "/RankListV2.php REQUEST_RANK_LIST": {
                SearchProto.RankListRequest r = SearchProto.RankListRequest.parseFrom(body);
                List<SoftItem> list = gamesOf(find(data.getRanksList(), r.getRankId()));
                return SearchProto.RankListResponse.newBuilder().addAllSoftItems(page(list, r.getPage(), r.getPageSize()))
                        .setPageInfo(SearchProto.PageInfo.newBuilder().setPage(r.getPage()).setPageSize(r.getPageSize())
                                .setTotal(list.size()).setHasMore((r.getPage() + 1) * r.getPageSize() < list.size())).build();
            }
            case "/ModuleData.php REQUEST_MINE_MODULES":
                return SearchProto.ModuleListResponse.newBuilder().addAllModules(data.getMineModulesList()).build();
            case "/ModuleData.php REQUEST_MODULE_SCRIPTS": {
                SquareData.ModuleScriptListReq r = SquareData.ModuleScriptListReq.parseFrom(body);
                List<SquareItem> list = squares(find(data.getModulesList(), r.getModuleId()).getIdsList());
                boolean more = r.getPageContext() >= 0 && (r.getPageContext() + 1) * r.getPageSize() < list.size();
                return SquareData.ModuleScriptListRes.newBuilder().setResult(0).setPageContext(more ? r.getPageContext() + 1 : -1)
                        .addAllScripts(page(list, r.getPageContext(), r.getPageSize())).build();
            }
            case "/XXTouchAssistData.php REQUEST_SCRIPT_LIST": {
                SquareData.ScriptListRequest r = SquareData.ScriptListRequest.parseFrom(body);
                SquareData.ScriptListResponse.Builder b = SquareData.ScriptListResponse.newBuilder().setResult(0)
                        .setHasMore((r.getPage() + 1) * r.getPageSize() < data.getModulesCount());
                for (BList m : page(data.getModulesList(), r.getPage(), r.getPageSize())) {
                    b.addModulesBuilder().setId(m.getId()).setName(m.getName()).setStyle(m.getKind()).addAllScripts(squares(m.getIdsList()));
                }
                return b.build();
            }
            case "/XXTouchAssistData.php REQUEST_SCRIPT_DETAIL": {
                BScript.Builder s = scripts.get(ScriptProto.ScriptDetailRequest.parseFrom(body).getScriptId());
                if (s == null) {
                    return fail(ScriptProto.ScriptDetailResponse.newBuilder(), 404, NO_SCRIPT);
                }
                ScriptProto.ScriptDetail detail = s.getDetail().toBuilder().setDownloadUrl(FILE_HOST + FILES + s.getDetail().getId()).build();
                UserScript.Builder bought = bought(user, detail.getId());
                List<ScriptProto.TipRecord> tips = new ArrayList<>(s.getTipsList());
                Collections.reverse(tips);
                ScriptProto.ScriptDetailResponse.Builder b = ScriptProto.ScriptDetailResponse.newBuilder().setResult(0)
                        .setScript(detail).setPaid(bought != null).setCanTrial(bought == null && detail.getTrialTime() > 0)
                        .setRemainingTime(bought != null ? bought.getRemainingTime() : detail.getTrialTime())
                        .setTipCount(tips.size()).addAllTipRecords(slice(tips, 0, 10));
                if (games.containsKey(detail.getGameId())) {
                    b.setSoftInfo(softInfo(games.get(detail.getGameId())));
                }
                return b.build();
            }
            case "/XXTouchAssistData.php REQUEST_BUY_SCRIPT":
            case "/XXTouchAssistData.php REQUEST_TIP_SCRIPT":
            case "/XXTouchAssistData.php REQUEST_SCORE_SCRIPT":
                return act(id, ScriptProto.ScriptActionRequest.parseFrom(body), user);
            case "/XXTouchAssistData.php REQUEST_ACTIVE_CODE":
                // The activation side stands for a licence server: it refuses every code.
                return fail(CommonProto.CommonResponse.newBuilder(), 2,
                        "激活码" + ScriptProto.ActiveCodeRequest.parseFrom(body).getCode() + "无效或已被使用");
            case "/XXTouchAssistData.php REQUEST_BUY_RECORDS":
            case "/XXTouchAssistData.php REQUEST_ADDED_SCRIPTS": {
                ScriptProto.UserScriptsRequest r = ScriptProto.UserScriptsRequest.parseFrom(body);
                List<UserScript> list = new ArrayList<>();
                for (UserScript bought : user.getBoughtList()) {
                    list.add(bought.toBuilder().setScript(info(scripts.get(bought.getScript().getId()))).build());
                }
                if (id.equals("REQUEST_ADDED_SCRIPTS")) {
                    list.clear();
                    for (int scriptId : user.getAddedList()) {
                        list.add(UserScript.newBuilder().setScript(info(scripts.get(scriptId))).build());
                    }
                }
                Collections.reverse(list);
                return ScriptProto.UserScriptsResponse.newBuilder().setResult(0).setTotal(list.size())
                        .addAllItems(slice(list, r.getStart(), r.getCount())).build();
            }
            case "/XXGameGift.php REQUEST_GIFT_LIST":
                return giftList(GiftData.GiftListRequest.parseFrom(body), user);
            case "/XXGameGift.php REQUEST_DELETE_GIFT": {
                List<Integer> got = new ArrayList<>(user.getGotList());
                got.remove(Integer.valueOf(GiftData.DeleteGiftRequest.parseFrom(body).getGiftId()));
                user.clearGot().addAllGot(got);
                return CommonProto.CommonResponse.newBuilder().setResult(0).build();
            }
            case "/userAccount.php REQUEST_LOGIN": {
                UserProto.LoginRequest r = UserProto.LoginRequest.parseFrom(body);
                for (BAccount.Builder account : accounts.values()) {
                    if (account.getUser().getUserName().equals(r.getUserName()) && account.getPassword().equals(r.getPassword())) {
                        return account.getUser().toBuilder().setResult(0).setToken(UUID.randomUUID().toString()).build();
                    }
                }
                return fail(UserProto.LoginResponse.newBuilder(), 1, "用户名或密码错误");
            }
            case "/userAccount.php REQUEST_USER_INFO":
                return user.getInfo().toBuilder().setResult(0).build();
            case "/XXActivityCenter.php REQUEST_LEVEL_RECORDS": {
                LevelProtos.LevelRecordRequest r = LevelProtos.LevelRecordRequest.parseFrom(body);
                return LevelProtos.LevelRecordResponse.newBuilder().setResult(0).setSubcmd(12).setLevelRecordList(
                        LevelProtos.LevelRecordList.newBuilder().addAllRecords(slice(user.getRecordsList(), r.getStart(), r.getCount()))).build();
            }
            case "/XXActivityCenter.php REQUEST_TASK_LIST": {
                TaskProtos.TaskListRequest r = TaskProtos.TaskListRequest.parseFrom(body);
                List<TaskProtos.TaskInfo> tasks = new ArrayList<>();
                for (TaskProtos.TaskInfo task : user.getTasksList()) {
                    if (task.getType() == r.getType()) {
                        tasks.add(task);
                    }
                }
                return TaskResponseProtos.TaskListResponse.newBuilder().setResult(0).setSubcmd(2).setTaskList(
                        TaskProtos.TaskList.newBuilder().addAllTasks(slice(tasks, r.getStart(), r.getCount()))).build();
            }
            default:
                return null;
        }
    }

    /** Games or gifts whose names hold the keyword; no game matching gives all games, status 105. */
    private static Message search(SearchProto.DataListRequest r) {
        String key = r.getKeyword();
        SearchProto.SearchResult.Builder b = SearchProto.SearchResult.newBuilder();
        if (r.getType() == SearchProto.SearchType.XXDT_Game_Search) {
            List<SoftItem> found = new ArrayList<>();
            for (SoftItem game : games.values()) {
                if (game.getSoft().getAppInfo().getName().contains(key)) {
                    found.add(game);
                }
            }
            if (found.isEmpty()) {
                b.setStatus(105);
                found.addAll(games.values());
            }
            b.setTotal(found.size()).addAllGames(page(found, r.getPage(), r.getPageSize()));
        } else if (r.getType() == SearchProto.SearchType.XXDT_Game_Search_Gift) {
            List<GiftItem> found = new ArrayList<>();
            for (GiftItem gift : gifts.values()) {
                if (gift.getName().contains(key) || gift.getGame().getName().contains(key)) {
                    found.add(gift);
                }
            }
            b.setTotal(found.size()).addAllGifts(page(found, r.getPage(), r.getPageSize()));
        }
        return b.build();
    }

    /** Buy (a month more), tip or score a script. */
    private static Message act(String id, ScriptProto.ScriptActionRequest r, BAccount.Builder user) {
        CommonProto.CommonResponse.Builder b = CommonProto.CommonResponse.newBuilder();
        BScript.Builder s = scripts.get(r.getScriptId());
        if (s == null) {
            return fail(b, 404, NO_SCRIPT);
        }
        long now = System.currentTimeMillis() / 1000;
        if (id.equals("REQUEST_BUY_SCRIPT")) {
            UserScript.Builder bought = bought(user, r.getScriptId());
            if (bought == null) {
                bought = user.addBoughtBuilder().setTime(now);
                bought.getScriptBuilder().setId(r.getScriptId());
            }
            bought.setRemainingTime(bought.getRemainingTime() + 30L * 24 * 3600);
        } else if (id.equals("REQUEST_TIP_SCRIPT")) {
            s.addTipsBuilder().setNickname(user.getUser().getNickname()).setAvatarUrl(user.getUser().getAvatarUrl())
                    .setAmount(r.getValue()).setTime(now);
        } else if (r.getValue() >= 1 && r.getValue() <= 5) {
            ScriptProto.ScriptScore.Builder score = s.getDetailBuilder().getScoreBuilder();
            int average = score.getAverage().isEmpty() ? 0 : Integer.parseInt(score.getAverage());
            score.setAverage(String.valueOf((average * score.getCount() + r.getValue() * 100) / (score.getCount() + 1)))
                    .setCount(score.getCount() + 1);
        } else {
            return fail(b, 1, "评分须在1到5之间");
        }
        return b.setResult(0).build();
    }

    /**
     * The user's booked or received gifts, one page item per game; received ones carry a code, and
     * those past their end are listed as expired (My_Overdue), not as received.
     */
    private static Message giftList(GiftData.GiftListRequest r, BAccount.Builder user) {
        boolean got = r.getType() != GiftData.GiftListType.XXGameGiftSoftDataListType_My_Book;
        boolean expired = r.getType() == GiftData.GiftListType.XXGameGiftSoftDataListType_My_Overdue;
        Map<Integer, GiftData.GiftPage.Builder> byGame = new LinkedHashMap<>();
        for (int giftId : got ? user.getGotList() : user.getBookedList()) {
            GiftItem gift = gifts.get(giftId);
            if (got && (gift.getEndTime() < System.currentTimeMillis() / 1000) != expired) {
                continue;
            }
            if (!byGame.containsKey(gift.getGame().getGameId())) {
                byGame.put(gift.getGame().getGameId(), GiftData.GiftPage.newBuilder().setSoftInfo(softInfo(games.get(gift.getGame().getGameId()))));
            }
            byGame.get(gift.getGame().getGameId()).addGiftInfo(got ? gift.toBuilder().setCode("XX" + giftId + "-" + user.getUser().getUid()).build() : gift);
        }
        GiftData.GiftListData.Builder list = GiftData.GiftListData.newBuilder().setNextPageIndex(r.getPageIndex() + 1);
        for (GiftData.GiftPage.Builder item : page(new ArrayList<>(byGame.values()), r.getPageIndex(), r.getPageAmount())) {
            list.addItems(item);
        }
        return GiftData.GiftListResponse.newBuilder().setResultCode(0).setListData(list).build();
    }

    /** The answer with its result (or result_code) and message set. */
    private static Message fail(Message.Builder b, int code, String message) {
        Descriptors.Descriptor type = b.getDescriptorForType();
        Descriptors.FieldDescriptor result = type.findFieldByName("result");
        b.setField(result != null ? result : type.findFieldByName("result_code"), code);
        return b.setField(type.findFieldByName("message"), message).build();
    }

    private static UserScript.Builder bought(BAccount.Builder user, int scriptId) {
        for (UserScript.Builder bought : user == null ? Collections.<UserScript.Builder>emptyList() : user.getBoughtBuilderList()) {
            if (bought.getScript().getId() == scriptId) {
                return bought;
            }
        }
        return null;
    }

    private static SearchProto.SoftInfo softInfo(SoftItem game) {
        return SearchProto.SoftInfo.newBuilder().setGameId(game.getId()).setPackageName(game.getSoft().getAppInfo().getPackageName())
                .setBaseInfo(SearchProto.BaseInfo.newBuilder().setAppInfo(game.getSoft().getAppInfo()).setIcon(game.getSoft().getIcon())).build();
    }

    /** A script in lists: what its detail says, overridden by its info in data.txt. */
    private static ScriptInfo info(BScript.Builder s) {
        ScriptProto.ScriptDetail d = s.getDetail();
        return ScriptInfo.newBuilder().setId(d.getId()).setName(d.getTitle()).setDescription(d.getDescription())
                .setVersion(d.getVersion()).setDeveloper(d.getAuthor()).setIconUrl(d.getIcon().getUrl())
                .setDownloadUrl(FILE_HOST + FILES + d.getId()).setState(d.getStatus() == 0 ? 1 : 0).mergeFrom(s.getInfo()).build();
    }

    private static SquareItem square(BScript.Builder s) {
        ScriptInfo info = info(s);
        SquareItem.Builder item = SquareItem.newBuilder().setType(1);
        item.getInfoBuilder().setTitle(info.getName());
        item.getScriptBuilder().setSource(1).setName(info.getName()).setScriptInfo(info);
        return item.build();
    }

    private static List<SquareItem> squares(List<Integer> ids) {
        List<SquareItem> items = new ArrayList<>();
        for (int id : ids) {
            items.add(square(scripts.get(id)));
        }
        return items;
    }

    private static List<SoftItem> gamesOf(BList list) {
        List<SoftItem> items = new ArrayList<>();
        for (int id : list.getIdsList()) {
            items.add(games.get(id));
        }
        return items;
    }

    private static BList find(List<BList> lists, int id) {
        for (BList list : lists) {
            if (list.getId() == id) {
                return list;
            }
        }
        return BList.getDefaultInstance();
    }

    /** Page page (from 0) of size items; none for a negative page. */
    private static <T> List<T> page(List<T> list, int page, int size) {
        return page < 0 ? Collections.<T>emptyList() : slice(list, page * size, size);
    }

    private static <T> List<T> slice(List<T> list, int start, int count) {
        return start < 0 || count <= 0 || start >= list.size() ? Collections.<T>emptyList()
                : list.subList(start, Math.min(list.size(), start + count));
    }

    /**
     * A page of data.txt by its path, or a script's file. A query that names an item (id: the game on
     * the game page, else the script; pkg: a game; tag: the scripts that carry it) shows that item's
     * name and description; an unknown item is not found.
     */
    private static String webPage(String path, String query) throws IOException {
        if (path.startsWith(FILES)) {
            ScriptProto.ScriptDetail d = scripts.get(Integer.parseInt(path.substring(FILES.length()))).getDetail();
            return "-- " + d.getTitle() + " " + d.getVersion() + "\n";
        }
        for (BPage page : data.getPagesList()) {
            if (page.getPath().equals(path)) {
                String[] item = item(path, query, new String[]{page.getTitle(), page.getBody()});
                return item == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + page.getTitle()
                        + "</title></head><body><h1>" + item[0] + "</h1><p>" + item[1] + "</p></body></html>";
            }
        }
        return null;
    }

    /** The name and description of the item that the query names (with none, the page's own); null for an unknown item. */
    private static String[] item(String path, String query, String[] page) throws IOException {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String key = pair.split("=", 2)[0];
            String value = URLDecoder.decode(pair.substring(Math.min(pair.length(), key.length() + 1)), "UTF-8");
            if (key.equals("pkg") || key.equals("id") && path.equals("/app/game.html")) {
                for (SoftItem game : games.values()) {
                    if (value.equals(key.equals("id") ? String.valueOf(game.getId()) : game.getSoft().getAppInfo().getPackageName())) {
                        return new String[]{game.getSoft().getAppInfo().getName(), game.getSoft().getDescription()};
                    }
                }
                return null;
            } else if (key.equals("id")) {
                BScript.Builder s = scripts.get(Integer.parseInt(value));
                return s == null ? null : new String[]{s.getDetail().getTitle(), s.getDetail().getDescription()};
            } else if (key.equals("tag")) {
                List<String> names = new ArrayList<>();
                for (BScript.Builder s : scripts.values()) {
                    if (s.getInfo().getTag().equals(value)) {
                        names.add(s.getDetail().getTitle());
                    }
                }
                return names.isEmpty() ? null : new String[]{value, String.join("、", names)};
            }
        }
        return page;
    }

    private static byte[] png(int color) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 48 * 48; i++) {
            image.setRGB(i % 48, i / 48, color);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
