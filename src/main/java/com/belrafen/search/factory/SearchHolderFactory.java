/*
 * Builds the search page's list holders from a view type: hot words (9001), history title (9003),
 * history items (9004) and a spacer (9002). The first three inflate a layout into the parent
 * through inflateView and wrap it in their holder, while the spacer is built in code. Any other
 * view type leaves the holder null.
 */
package com.belrafen.search.factory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrafen.adapter.BaseRecyclerAdapter;
import com.alnoVo.common.widget.list.BaseHolder;
import com.belrafen.util.DensityUtil;
import com.alnoVo.module.search.view.widget.HistoryItemHolder;
import com.alnoVo.module.search.view.widget.HistoryTitleHolder;
import com.alnoVo.module.search.view.widget.HotWordHolder;
import com.alnoVo.module.search.view.widget.SeparatorHolder;
import com.zhushou.cc.R;

/**
 * 搜索fragemnt中holder工厂
 */

public class SearchHolderFactory extends BaseRecyclerAdapter {
    @Override
    protected BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            // 热词
            case 9001:
                holder = new HotWordHolder(inflateView(R.layout.xx_widget_search_section_hot_word, parent));
                break;
            // 历史记录标题
            case 9003:
                holder = new HistoryTitleHolder(inflateView(R.layout.search_history_title, parent));
                break;
            // 历史记录条目
            case 9004:
                holder = new HistoryItemHolder(inflateView(R.layout.holder_search_history, parent));
                break;
            // 分隔条
            case 9002:
                View separator = new View(mContext);
                // The spacer is full width and 10 × density pixels tall, with a 15 × density top
                // margin; at density 3.0 that is 30 px high with a 45 px margin. The margin cast
                // on the next line works only because these LinearLayout params, set first, are
                // margin params.
                separator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getDensity() * 10.0F)));
                ((ViewGroup.MarginLayoutParams) separator.getLayoutParams()).topMargin = (int) (15.0F * DensityUtil.getDensity());
                separator.setBackgroundResource(R.color.View_bg);
                holder = new SeparatorHolder(separator);
                break;
        }
        return holder;
    }
}
