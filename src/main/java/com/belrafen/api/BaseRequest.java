package com.belrafen.api;

import com.belrafen.proto.CommonProto;

/** Base of the request helpers: the header that every request message starts with. */
public class BaseRequest {
    /** The logged-in user, set by the login code; 0 and "" while logged out. */
    public static int uid;
    public static String token = "";

    public static CommonProto.RequestHeader createHeader(String requestId) {
        return CommonProto.RequestHeader.newBuilder()
                .setRequestId(requestId)
                .setUid(uid)
                .setToken(token)
                .build();
    }
}
