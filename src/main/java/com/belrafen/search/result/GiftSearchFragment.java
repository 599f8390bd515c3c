/*
 * Search results of type XXDT_Game_Search_Gift, shown as gift rows that open when clicked.
 */
package com.belrafen.search.result;

import com.belrafen.proto.SearchProto;

/**
 * 礼包搜索结果
 */

public class GiftSearchFragment extends BaseSearchResultFragment {
    @Override
    public SearchProto.SearchType getSearchType() {
        return SearchProto.SearchType.XXDT_Game_Search_Gift;
    }
}
