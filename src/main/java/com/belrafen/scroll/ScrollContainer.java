package com.belrafen.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling body of a page. */
public class ScrollContainer extends ScrollView {
    public ScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
