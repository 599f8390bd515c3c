package com.alnoVo.module.search.view.widget;

import android.view.View;

import com.alnoVo.common.widget.list.BaseHolder;

/** The bar between the search page's hot words and its history. */
public class SeparatorHolder extends BaseHolder {
    public SeparatorHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object... objects) {
    }
}
