package com.belrafen.section;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A block of a page: a section title over a list or a grid, whichever is given an adapter; the
 * caller gives the height the block's rows take, so the block needs no scrolling of its own.
 */
public class SectionBlockView extends LinearLayout {
    private final TextView title;
    private final ListView listView;
    private final GridView gridView;

    public SectionBlockView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        listView = new ListView(context);
        gridView = new GridView(context);
        addView(title);
        addView(listView, LayoutParams.MATCH_PARENT, 0);
        addView(gridView, LayoutParams.MATCH_PARENT, 0);
        listView.setVisibility(GONE);
        gridView.setVisibility(GONE);
    }

    public ListView getListView() {
        return listView;
    }

    public GridView getGridView() {
        return gridView;
    }

    public void setSectionTitleVisibility(int visibility) {
        title.setVisibility(visibility);
    }

    public void setGridViewNumColumn(int columns) {
        gridView.setNumColumns(columns);
    }

    public void setListAdapter(ListAdapter adapter, int height) {
        listView.setAdapter(adapter);
        show(listView, height);
    }

    public void setGridAdapter(ListAdapter adapter, int height) {
        gridView.setAdapter(adapter);
        show(gridView, height);
    }

    private static void show(AbsListView view, int height) {
        view.getLayoutParams().height = height;
        view.setVisibility(VISIBLE);
        view.requestLayout();
    }
}
