package com.belrafen.mine;

import com.belrafen.listitem.BaseItem;
import com.belrafen.proto.SearchProto;

/** One banner of the Mine page, a quarter of a row wide; index is its place among the banners shown. */
public class MineBannerItem extends BaseItem {
    SearchProto.Banner banner;
    int index;

    public MineBannerItem setBanner(SearchProto.Banner banner) {
        this.banner = banner;
        return this;
    }

    public MineBannerItem setIndex(int index) {
        this.index = index;
        return this;
    }

    @Override
    public int getViewType() {
        return MineAdapter.TYPE_BANNER;
    }
}
