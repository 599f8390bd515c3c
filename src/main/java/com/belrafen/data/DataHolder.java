package com.belrafen.data;

import java.util.List;

/** Where the answer to one BaseRecyclerAdapter request goes: the items loaded, or the failure. */
public abstract class DataHolder {
    public abstract void onDataLoaded(List data);

    public abstract void onLoadFailed();
}
