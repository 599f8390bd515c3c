package com.belrafen.presenter;

import com.belrafen.data.DataHolder;

/** The script files kept on the device. */
public interface LocalScriptContract {
    interface LocalScriptView {
        boolean isActive();

        /** There are no script files. */
        void showNoData();

        void showList();
    }

    interface LocalScriptPresenter {
        void attachView(LocalScriptView view);

        /** Lists the script files of the folder (/sdcard being the external storage) into the holder as Files. */
        void loadScripts(String dir, boolean recursive, DataHolder holder);
    }
}
