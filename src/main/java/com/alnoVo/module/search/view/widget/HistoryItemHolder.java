package com.alnoVo.module.search.view.widget;

import android.view.View;
import android.widget.TextView;

import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.module.search.view.activity.SearchActivity;
import com.belrafen.search.callback.QueryListener;

/** A word of the search history (a SearchActivity.Section holding it); a tap searches it again. */
public class HistoryItemHolder extends BaseHolder {
    public HistoryItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object... objects) {
        searchOnClick((TextView) itemView, (String) ((SearchActivity.Section) objects[0]).data);
    }

    /** Shows the word on the view; a tap hands it to the search page (the view's QueryListener). */
    static TextView searchOnClick(final TextView view, final String word) {
        view.setText(word);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QueryListener) v.getContext()).onQueryChanged(word);
            }
        });
        return view;
    }
}
