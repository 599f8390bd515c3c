package com.belrafen.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.belrafen.q.v;

/** The pager of a TabIndicator's pages. */
public class CustomViewPager extends v {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
