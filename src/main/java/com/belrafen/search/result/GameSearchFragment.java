/*
 * Search results of type XXDT_Game_Search, shown as game rows with a possible tips row.
 */
package com.belrafen.search.result;

import com.belrafen.proto.SearchProto;

/**
 * 游戏搜索结果
 */

public class GameSearchFragment extends BaseSearchResultFragment {
    @Override
    public SearchProto.SearchType getSearchType() {
        return SearchProto.SearchType.XXDT_Game_Search;
    }
}
