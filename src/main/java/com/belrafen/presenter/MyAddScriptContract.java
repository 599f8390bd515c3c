package com.belrafen.presenter;

import com.belrafen.data.DataHolder;

/** The user's recently added scripts. */
public interface MyAddScriptContract {
    interface MyAddScriptView {
    }

    interface MyAddScriptPresenter {
        void attachView(MyAddScriptView view);

        /** count scripts from the offset-th, into the holder as ScriptItems. */
        void loadData(int offset, int count, DataHolder holder);
    }
}
