/*
 * Sends a SimpleRequest that carries only a header to the module-data endpoint; the reply reaches
 * the callback through RequestManager.
 */
package com.belrafen.request;

import com.belrafen.api.BaseRequest;
import com.belrafen.config.ApiUrls;
import com.belrafen.net.NetCallback;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.CommonProto;

/** The Mine page's modules (banners, entry tiles); answered with a SearchProto.ModuleListResponse. */
public class MineRequest extends BaseRequest {
    public static boolean requestMineBanners(NetCallback callback) {
        CommonProto.SimpleRequest request = CommonProto.SimpleRequest.newBuilder()
                .setHeader(createHeader("REQUEST_MINE_MODULES"))
                .build();
        // Returns RequestManager.send's result unchanged; the same tag goes both in the header and
        // to send.
        return RequestManager.getInstance().send(ApiUrls.MODULE_DATA_URL, request.toByteArray(), callback,
                "REQUEST_MINE_MODULES");
    }
}
