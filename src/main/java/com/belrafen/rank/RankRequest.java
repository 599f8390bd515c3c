/*
 * Each method builds a protobuf request whose header is tagged with a request name and serialises
 * it. It then hands the bytes, the endpoint, the callback and that same name to RequestManager,
 * and returns send's boolean unchanged.
 */
package com.belrafen.rank;

import com.belrafen.api.BaseRequest;
import com.belrafen.config.ApiUrls;
import com.belrafen.net.NetCallback;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.CommonProto;
import com.belrafen.proto.SearchProto;

/** The rankings (a SearchProto.RankInfoResponse) and a page of a ranking's games (a SearchProto.RankListResponse). */
public class RankRequest extends BaseRequest {
    /** page counts from 0. */
    public static boolean requestRankList(int rankId, int pageSize, int page, NetCallback callback) {
        // The fields are sent unchecked, so a negative page or a zero pageSize reaches the server
        // as it is.
        SearchProto.RankListRequest request = SearchProto.RankListRequest.newBuilder()
                .setHeader(createHeader("REQUEST_RANK_LIST"))
                .setRankId(rankId)
                .setPage(page)
                .setPageSize(pageSize)
                .build();
        return RequestManager.getInstance().send(ApiUrls.RANK_LIST_V2_URL, request.toByteArray(), callback,
                "REQUEST_RANK_LIST");
    }

    public static boolean requestRankInfo(NetCallback callback) {
        // The rankings take no parameters, so only the header is sent, and it goes to a different
        // endpoint from the list request.
        CommonProto.SimpleRequest request = CommonProto.SimpleRequest.newBuilder()
                .setHeader(createHeader("REQUEST_RANK_INFO"))
                .build();
        return RequestManager.getInstance().send(ApiUrls.RANK_LIST_URL, request.toByteArray(), callback,
                "REQUEST_RANK_INFO");
    }
}
