package com.alnoVo.common.widget.list;

/** What a PullView asks for: a reload when pulled down, the next page when scrolled to its end. */
public interface PullCallback {
    void onRefresh(PullView view);

    void onLoadMore(PullView view);
}
