/*
 * Builds a paged UserScriptsRequest and hands either the item list or a failure to the DataHolder.
 * MyAddScriptPresenterImpl reuses the static request helper to send REQUEST_ADDED_SCRIPTS.
 */
package com.belrafen.presenter;

import com.belrafen.api.BaseRequest;
import com.belrafen.config.ApiUrls;
import com.belrafen.data.DataHolder;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.ScriptProto;

/** Asks the server for the purchase records (REQUEST_BUY_RECORDS). */
public class BuyScriptRecordPresenterImpl implements BuyScriptRecordContract.BuyScriptRecordPresenter {
    private BuyScriptRecordContract.BuyScriptRecordView view;

    @Override
    public void attachView(BuyScriptRecordContract.BuyScriptRecordView view) {
        this.view = view;
    }

    @Override
    public void loadData(int offset, int count, final DataHolder holder) {
        request("REQUEST_BUY_RECORDS", offset, count, new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                // The cast holds because RequestManager parses REQUEST_BUY_RECORDS into
                // UserScriptsResponse. The raw proto items go to the holder without conversion.
                holder.onDataLoaded(((ScriptProto.UserScriptsResponse) response.data).getItemsList());
            }

            @Override
            public void onFailure(NetResponse response) {
                holder.onLoadFailed();
            }
        });
    }

    /** Sends a ScriptProto.UserScriptsRequest; the answer is a ScriptProto.UserScriptsResponse. */
    static void request(String requestId, int start, int count, NetCallback callback) {
        // start and count go straight into the request; for example, offset 20 and count 10 ask
        // for records 20 to 29.
        ScriptProto.UserScriptsRequest request = ScriptProto.UserScriptsRequest.newBuilder()
                .setHeader(BaseRequest.createHeader(requestId)).setStart(start).setCount(count).build();
        RequestManager.getInstance().send(ApiUrls.TOUCH_ASSIST_DATA_URL, request.toByteArray(), callback, requestId);
    }
}
