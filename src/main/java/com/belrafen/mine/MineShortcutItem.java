package com.belrafen.mine;

import com.belrafen.listitem.BaseItem;

/** The row of entry tiles (the Mine page's entries module). */
public class MineShortcutItem extends BaseItem {
    @Override
    public int getViewType() {
        return MineAdapter.TYPE_SHORTCUT;
    }
}
