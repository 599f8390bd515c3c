package com.belrafen.api;

import com.belrafen.config.ApiUrls;
import com.belrafen.net.NetCallback;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.SquareData;

/** A module's scripts; answered with a SquareData.ModuleScriptListRes. */
public class ScriptApi extends BaseRequest {
    public static final int PAGE_SIZE = 10;

    /** pageContext: the page to load, from 0 (the answer gives the next one). */
    public static boolean requestModuleScripts(int moduleId, int pageContext, NetCallback callback) {
        SquareData.ModuleScriptListReq request = SquareData.ModuleScriptListReq.newBuilder()
                .setHeader(createHeader("REQUEST_MODULE_SCRIPTS"))
                .setModuleId(moduleId)
                .setPageContext(pageContext)
                .setPageSize(PAGE_SIZE)
                .build();
        return RequestManager.getInstance().send(ApiUrls.MODULE_DATA_URL, request.toByteArray(), callback,
                "REQUEST_MODULE_SCRIPTS");
    }
}
