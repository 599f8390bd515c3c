package com.alnoVo.common.widget.list;

import android.view.ViewGroup;

import com.belrafen.net.NetCallback;

/** What a BaseListView asks its screen for: a page of items and the row of a view type. */
public abstract class GPListBaseInter {
    /**
     * Requests the page at the cursor (0 for the first); the callback gets the page's items as a
     * List in NetResponse.data. Returns false when nothing was sent.
     */
    public abstract boolean requestData(int page, NetCallback callback);

    public abstract BaseHolder createHolder(ViewGroup parent, int viewType);

    /** Whether later pages are asked for when the list is scrolled to its end. */
    public boolean canLoadMore() {
        return true;
    }

    /** Whether a pull from the top reloads the list (with hasHeader). */
    public boolean canRefresh() {
        return true;
    }

    /** Whether the list has its pull-to-refresh header. */
    public boolean hasHeader() {
        return true;
    }

    /** Whether the list shows its loading-more footer. */
    public boolean hasFooter() {
        return true;
    }
}
