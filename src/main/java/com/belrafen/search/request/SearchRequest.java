/*
 * Builds a protobuf data-list request for one page of a search type and posts it through the
 * shared RequestManager. The header is created first because it is both embedded in the request
 * and the source of the request id passed to send.
 */
package com.belrafen.search.request;

import com.belrafen.api.BaseRequest;
import com.belrafen.config.ApiUrls;
import com.belrafen.device.DeviceInfo;
import com.belrafen.net.NetCallback;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.CommonProto;
import com.belrafen.proto.SearchProto;

/**
 * 搜索请求
 */
public class SearchRequest extends BaseRequest {

    /**
     * 请求搜索数据
     */
    public static boolean requestDataList(int page, int pageSize, SearchProto.SearchType type, NetCallback callback){
        CommonProto.RequestHeader header = createHeader("REQUEST_XXDATA_LIST");
        // page and pageSize are sent unchanged, with no range check here. The return value is
        // whatever RequestManager.send reports.
        SearchProto.DataListRequest req = SearchProto.DataListRequest.newBuilder()
                .setHeader(header)
                .setDeviceInfo(DeviceInfo.create())
                .setType(type)
                .setPage(page)
                .setPageSize(pageSize)
                .build();
        RequestManager requestManager = RequestManager.getInstance();
        // The body goes out as serialized protobuf bytes to the data-list URL, together with the
        // caller's callback.
        return requestManager.send(ApiUrls.DATA_LIST_URL, req.toByteArray(), callback, header.getRequestId());
    }
}
