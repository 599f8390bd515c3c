package com.belrafen.mine;

import com.belrafen.listitem.BaseItem;

/** The Mine tab's head: the logged-in user, or a way to log in. */
public class MineHeaderItem extends BaseItem {
    @Override
    public int getViewType() {
        return MineAdapter.TYPE_HEADER;
    }
}
