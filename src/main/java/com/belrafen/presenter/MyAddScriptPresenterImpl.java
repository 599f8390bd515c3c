/*
 * Fetches the user's added scripts through BuyScriptRecordPresenterImpl.request with
 * REQUEST_ADDED_SCRIPTS. Each returned UserScript is wrapped into a Script inside a SquareItem, so
 * that ScriptItem.parse builds it like a square entry.
 */
package com.belrafen.presenter;

import com.belrafen.data.DataHolder;
import com.belrafen.model.ScriptItem;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.proto.ScriptProto;
import com.belrafen.proto.SquareData;

import java.util.ArrayList;
import java.util.List;

/** Asks the server for the recently added scripts (REQUEST_ADDED_SCRIPTS). */
public class MyAddScriptPresenterImpl implements MyAddScriptContract.MyAddScriptPresenter {
    private MyAddScriptContract.MyAddScriptView view;

    @Override
    public void attachView(MyAddScriptContract.MyAddScriptView view) {
        this.view = view;
    }

    @Override
    public void loadData(int offset, int count, final DataHolder holder) {
        BuyScriptRecordPresenterImpl.request("REQUEST_ADDED_SCRIPTS", offset, count, new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                List<ScriptItem> items = new ArrayList<ScriptItem>();
                for (ScriptProto.UserScript added : ((ScriptProto.UserScriptsResponse) response.data).getItemsList()) {
                    // Only source 1, the name and the script info are set; every other Script
                    // field keeps its default.
                    ScriptProto.Script script = ScriptProto.Script.newBuilder().setSource(1)
                            .setName(added.getScript().getName()).setScriptInfo(added.getScript()).build();
                    items.add(new ScriptItem().parse(SquareData.SquareItem.newBuilder().setScript(script).build()));
                }
                // Items keep the server's order. An empty answer hands an empty list to
                // onDataLoaded rather than reporting a failure.
                holder.onDataLoaded(items);
            }

            @Override
            public void onFailure(NetResponse response) {
                holder.onLoadFailed();
            }
        });
    }
}
