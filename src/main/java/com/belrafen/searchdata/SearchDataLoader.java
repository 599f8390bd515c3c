package com.belrafen.searchdata;

import com.belrafen.api.BaseRequest;
import com.belrafen.config.ApiUrls;
import com.belrafen.device.DeviceInfo;
import com.belrafen.net.NetCallback;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.SearchProto;

/** Search requests: results for a key, and the keys that complete what the user typed. */
public class SearchDataLoader extends BaseRequest {
    public static final int PAGE_SIZE = 20;

    /**
     * A page (from 0) of what matches key: games or gifts (a SearchProto.SearchResult) for their
     * search types, scripts (a ScriptSearchProto.SearchResponse) for the others.
     */
    public static boolean search(SearchProto.SearchType type, int page, String key, NetCallback callback) {
        String requestId = type == SearchProto.SearchType.XXDT_Game_Search
                || type == SearchProto.SearchType.XXDT_Game_Search_Gift ? "REQUEST_SEARCH" : "REQUEST_SEARCH_SCRIPT";
        SearchProto.DataListRequest request = SearchProto.DataListRequest.newBuilder()
                .setHeader(createHeader(requestId))
                .setDeviceInfo(DeviceInfo.create())
                .setType(type)
                .setPage(page)
                .setPageSize(PAGE_SIZE)
                .setKeyword(key)
                .build();
        return RequestManager.getInstance().send(ApiUrls.SEARCH_ASSIST_URL, request.toByteArray(), callback, requestId);
    }

    /** Answered with a SearchProto.FuzzySearchKeyRes. */
    public static boolean requestFuzzyKeys(SearchProto.XXHotSearchKeyType type, String keyword, NetCallback callback) {
        SearchProto.FuzzySearchKeyReq request = SearchProto.FuzzySearchKeyReq.newBuilder()
                .setHeader(createHeader("REQUEST_FUZZY_KEYS"))
                .setType(type)
                .setKeyword(keyword)
                .build();
        return RequestManager.getInstance().send(ApiUrls.FUZZY_SEARCH_URL, request.toByteArray(), callback,
                "REQUEST_FUZZY_KEYS");
    }
}
