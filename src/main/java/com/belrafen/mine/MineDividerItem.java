package com.belrafen.mine;

import com.belrafen.listitem.BaseItem;

/** A line between rows, or (in the background colour) a gap between sections. */
public class MineDividerItem extends BaseItem {
    int height = 1;
    int color = 0xFFE5E5E5;
    int marginLeft;

    public MineDividerItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public MineDividerItem setColor(int color) {
        this.color = color;
        return this;
    }

    public MineDividerItem setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    @Override
    public int getViewType() {
        return MineAdapter.TYPE_DIVIDER;
    }
}
