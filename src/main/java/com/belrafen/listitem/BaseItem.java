package com.belrafen.listitem;

/** A row of a list of mixed rows; its view type picks the holder that shows it. */
public abstract class BaseItem {
    public abstract int getViewType();
}
