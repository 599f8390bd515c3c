package com.belrafen.presenter;

import com.belrafen.data.DataHolder;

/** The logged-in user's script purchase (exchange) records. */
public interface BuyScriptRecordContract {
    interface BuyScriptRecordView {
    }

    interface BuyScriptRecordPresenter {
        void attachView(BuyScriptRecordView view);

        /** count records from the offset-th, into the holder as ScriptProto.UserScripts. */
        void loadData(int offset, int count, DataHolder holder);
    }
}
