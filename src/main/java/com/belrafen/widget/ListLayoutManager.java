package com.belrafen.widget;

import android.content.Context;

import com.belrafen.z.bc;

/** The linear layout manager of XxRecyclerView; onLayoutChildren runs after each layout of the items. */
public class ListLayoutManager extends bc {
    private static final XxRecyclerView.Recycler RECYCLER = new XxRecyclerView.Recycler();
    private static final XxRecyclerView.State STATE = new XxRecyclerView.State();

    public ListLayoutManager(Context context) {
        super(context);
    }

    public ListLayoutManager(Context context, int orientation, boolean reverse) {
        super(context, orientation, reverse);
    }

    public void onLayoutChildren(XxRecyclerView.Recycler recycler, XxRecyclerView.State state) {
    }

    @Override
    public void onLayoutCompleted() {
        onLayoutChildren(RECYCLER, STATE);
    }
}
