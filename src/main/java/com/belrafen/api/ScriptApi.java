package com.belrafen.api;

import com.belrafen.config.ApiUrls;
import com.belrafen.net.NetCallback;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.ScriptProto;
import com.belrafen.proto.SquareData;

/** A module's scripts, a script's detail, and an activation code. */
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

    /** The script and this user's state of it; answered with a ScriptProto.ScriptDetailResponse. */
    public static boolean requestScriptDetail(int scriptId, NetCallback callback) {
        ScriptProto.ScriptDetailRequest request = ScriptProto.ScriptDetailRequest.newBuilder()
                .setHeader(createHeader("REQUEST_SCRIPT_DETAIL")).setScriptId(scriptId).build();
        return RequestManager.getInstance().send(ApiUrls.TOUCH_ASSIST_DATA_URL, request.toByteArray(), callback,
                "REQUEST_SCRIPT_DETAIL");
    }

    /** Redeems an activation code for the logged-in user; answered with a CommonProto.CommonResponse. */
    public static boolean requestActiveCode(String code, NetCallback callback) {
        ScriptProto.ActiveCodeRequest request = ScriptProto.ActiveCodeRequest.newBuilder()
                .setHeader(createHeader("REQUEST_ACTIVE_CODE")).setCode(code).build();
        return RequestManager.getInstance().send(ApiUrls.TOUCH_ASSIST_DATA_URL, request.toByteArray(), callback,
                "REQUEST_ACTIVE_CODE");
    }
}
