/*
 * Shows the hot words as padded text views in a FlowLayout with 10 dp gaps. Each bind clears the
 * old words and adds one view per word in the Section's list. HistoryItemHolder.searchOnClick
 * wires each view to search its word when tapped.
 */
package com.alnoVo.module.search.view.widget;

import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.module.search.view.activity.SearchActivity;
import com.belrafen.util.DensityUtil;
import com.belrafen.widget.FlowLayout;

import java.util.List;

/** The search page's hot words (a SearchActivity.Section holding them), a button each; a tap searches the word. */
public class HotWordHolder extends BaseHolder {
    private final FlowLayout words;

    public HotWordHolder(View itemView) {
        super(itemView);
        words = (FlowLayout) itemView.findViewById(R.id.search_hot_words);
        words.setHorizontalSpacing(DensityUtil.dip2px(itemView.getContext(), 10));
        words.setVerticalSpacing(DensityUtil.dip2px(itemView.getContext(), 10));
    }

    @Override
    public void bindData(Object... objects) {
        // Clearing first keeps a recycled holder from adding words after those of its last bind.
        words.removeAllViews();
        for (Object word : (List) ((SearchActivity.Section) objects[0]).data) {
            TextView view = new TextView(itemView.getContext());
            int padding = DensityUtil.dip2px(itemView.getContext(), 8);
            // 8 dp on the sides and half that, 4 dp, above and below.
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setBackgroundResource(R.color.search_word_bg);
            words.addView(HistoryItemHolder.searchOnClick(view, (String) word));
        }
    }
}
