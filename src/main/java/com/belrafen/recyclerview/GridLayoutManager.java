package com.belrafen.recyclerview;

import android.content.Context;

import com.belrafen.z.bc;

/** Places items in rows of spanCount columns; the SpanSizeLookup says how many columns an item takes. */
public class GridLayoutManager extends bc {
    private final int spanCount;
    private SpanSizeLookup spanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(position);
    }

    public static abstract class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
