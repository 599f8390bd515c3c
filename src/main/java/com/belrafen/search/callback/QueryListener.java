package com.belrafen.search.callback;

/**
 * 搜索文本变化监听接口
 */
public interface QueryListener {
    /**
     * 当搜索框关键字变化调用
     *
     * @param query 关键字
     */
    void onQueryChanged(String query);
}
