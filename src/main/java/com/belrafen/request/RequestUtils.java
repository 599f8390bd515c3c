package com.belrafen.request;

import com.belrafen.account.LoginStatus;
import com.belrafen.api.BaseRequest;
import com.belrafen.config.ApiUrls;
import com.belrafen.net.NetCallback;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.LevelProtos;

/** The logged-in user's growth records; answered with a LevelProtos.LevelRecordResponse. */
public class RequestUtils extends BaseRequest {
    /** count records from the start-th (from 0); logged out, nothing is sent and it returns false. */
    public static boolean requestLevelRecords(int start, int count, NetCallback callback) {
        if (!LoginStatus.isLogin()) {
            return false;
        }
        LevelProtos.LevelRecordRequest request = LevelProtos.LevelRecordRequest.newBuilder()
                .setHeader(createHeader("REQUEST_LEVEL_RECORDS"))
                .setStart(start)
                .setCount(count)
                .build();
        return RequestManager.getInstance().send(ApiUrls.ACTIVITY_CENTER_URL, request.toByteArray(), callback,
                "REQUEST_LEVEL_RECORDS");
    }
}
