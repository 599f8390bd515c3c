package com.belrafen.mine;

import com.belrafen.listitem.BaseItem;

/** The heading over the banners. */
public class MineBannerTitleItem extends BaseItem {
    @Override
    public int getViewType() {
        return MineAdapter.TYPE_BANNER_TITLE;
    }
}
