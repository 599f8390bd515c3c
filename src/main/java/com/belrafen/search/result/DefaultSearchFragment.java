/*
 * Search results of type XXDT_None, which the base class reads through its script branch.
 */
package com.belrafen.search.result;

import com.belrafen.proto.SearchProto;

/**
 * 默认搜索
 */

public class DefaultSearchFragment extends BaseSearchResultFragment{

    @Override
    public SearchProto.SearchType getSearchType() {
        return SearchProto.SearchType.XXDT_None;
    }
}
