package com.belrafen.gift;

import com.belrafen.api.BaseRequest;
import com.belrafen.config.ApiUrls;
import com.belrafen.net.NetCallback;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.GiftData;

/** The logged-in user's booked or received gifts; answered with a GiftData.GiftListResponse. */
public class GiftRequests extends BaseRequest {
    /** Page pageIndex (from 0), pageAmount games to a page. extra is not sent (callers pass null). */
    public static boolean requestGiftList(GiftData.GiftListType type, int pageIndex, int pageAmount, Object extra,
                                          NetCallback callback) {
        GiftData.GiftListRequest request = GiftData.GiftListRequest.newBuilder()
                .setHeader(createHeader("REQUEST_GIFT_LIST"))
                .setType(type)
                .setPageIndex(pageIndex)
                .setPageAmount(pageAmount)
                .build();
        return RequestManager.getInstance().send(ApiUrls.GAME_GIFT_URL, request.toByteArray(), callback,
                "REQUEST_GIFT_LIST");
    }

    /** Takes the gift off the user's gifts; answered with a CommonProto.CommonResponse. */
    public static boolean deleteGift(int giftId, NetCallback callback) {
        GiftData.DeleteGiftRequest request = GiftData.DeleteGiftRequest.newBuilder()
                .setHeader(createHeader("REQUEST_DELETE_GIFT"))
                .setGiftId(giftId)
                .build();
        return RequestManager.getInstance().send(ApiUrls.GAME_GIFT_URL, request.toByteArray(), callback,
                "REQUEST_DELETE_GIFT");
    }
}
