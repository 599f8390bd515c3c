package com.alnoVo.module.search.view.widget;

import android.view.View;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.module.search.view.activity.SearchActivity;

/** The title over the search history, with its clear button. */
public class HistoryTitleHolder extends BaseHolder {
    public HistoryTitleHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.search_history_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchActivity) v.getContext()).clearHistory();
            }
        });
    }

    @Override
    public void bindData(Object... objects) {
    }
}
