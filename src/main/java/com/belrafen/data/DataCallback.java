package com.belrafen.data;

/** Asked by a BaseRecyclerAdapter for count items from position start; answers through the holder. */
public interface DataCallback {
    void onRequestData(int start, int count, DataHolder holder);
}
