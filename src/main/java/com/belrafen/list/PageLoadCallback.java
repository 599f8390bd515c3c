package com.belrafen.list;

import java.util.List;

/** How a BaseListFragment's page request ends: a page of data, a failure, or nothing sent. */
public interface PageLoadCallback {
    void onLoadSuccess(int tag, List data);

    void onLoadFailure(int tag, Object error);

    void onSendFailed();
}
