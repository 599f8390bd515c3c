package com.belrafen.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/** The tab strip over a CustomViewPager: one tab per title; a tap shows its page. */
public class TabIndicator extends SlidingTabLayout {
    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(CustomViewPager pager, String[] titles, Context context, Fragment[] pages) {
        setViewPager(pager, titles);
    }

    /** One tab: its position, title and page. */
    public static class TabInfo {
        public final int index;
        public final String title;
        public final boolean showNew;
        public final Fragment fragment;

        public TabInfo(int index, String title, boolean showNew, Fragment fragment) {
            this.index = index;
            this.title = title;
            this.showNew = showNew;
            this.fragment = fragment;
        }
    }
}
