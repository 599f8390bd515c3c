/*
 * The history title row shows no data, so binding does nothing.
 */
package com.alnoVo.module.search.view.widget;

import android.view.View;

import com.alnoVo.common.widget.list.BaseHolder;

/** The title over the search history. */
public class HistoryTitleHolder extends BaseHolder {
    public HistoryTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object... objects) {
    }
}
