package com.belrafen.base;

import java.util.List;

/** Base of the ListView adapters that a list fragment fills page by page. */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
    public abstract void setData(List data, Object... args);

    public abstract void addData(List data, Object... args);

    public void refresh() {
        notifyDataSetChanged();
    }
}
