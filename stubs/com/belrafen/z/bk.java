package com.belrafen.z;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView, which the build shrank to com.belrafen.z.bk.
 * It shows every item of its adapter, one view each, in a scrolling column (or row, or grid when
 * the layout manager has several spans); a change notice from the adapter redraws all items.
 */
public class bk extends FrameLayout {
    private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private final List<w> holders = new ArrayList<w>();
    private FrameLayout scroller;
    private LinearLayout content;
    private LayoutManager layoutManager;
    private a adapter;
    private int scrollState;

    public bk(Context context) {
        this(context, null);
    }

    public bk(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public bk(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        buildScroller(LinearLayout.VERTICAL);
    }

    private void buildScroller(int orientation) {
        if (scroller != null) {
            removeView(scroller);
        }
        scroller = orientation == LinearLayout.VERTICAL ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
        content = new LinearLayout(getContext());
        content.setOrientation(orientation);
        scroller.addView(content);
        scroller.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                scrolled(x - oldX, y - oldY);
            }
        });
        super.addView(scroller, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void scrolled(int dx, int dy) {
        if (scrollState == 0) {
            scrollState = 1;
            onScrollStateChanged(1);
        }
        onScrolled(dx, dy);
        removeCallbacks(settle);
        postDelayed(settle, 100);
    }

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            scrollState = 0;
            onScrollStateChanged(0);
        }
    };

    /** Called when scrolling starts (1) and when it has stopped (0). */
    protected void onScrollStateChanged(int state) {
    }

    protected void onScrolled(int dx, int dy) {
    }

    public void setLayoutManager(LayoutManager manager) {
        int old = layoutManager == null ? LinearLayout.VERTICAL : layoutManager.orientation;
        layoutManager = manager;
        manager.view = this;
        if (manager.orientation != old) {
            buildScroller(manager.orientation);
            holders.clear();
        }
        redraw();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(a newAdapter) {
        if (adapter != null) {
            adapter.views.remove(this);
        }
        adapter = newAdapter;
        holders.clear();
        if (adapter != null) {
            adapter.views.add(this);
        }
        redraw();
    }

    public a getAdapter() {
        return adapter;
    }

    /** Adds an item decoration (spacing and dividers). */
    public void a(ItemDecoration decoration) {
        decorations.add(decoration);
        redraw();
    }

    /** Scrolls so that the item at the position shows. */
    public void a(int position) {
        if (position >= 0 && position < holders.size()) {
            View item = holders.get(position).a_4;
            View line = (View) item.getParent();
            scroller.scrollTo(line == content ? item.getLeft() : line.getLeft(), line == content ? item.getTop() : line.getTop());
        }
    }

    /** Whether the items can scroll further up (direction < 0) or down (direction > 0). */
    @Override
    public boolean canScrollVertically(int direction) {
        return scroller.canScrollVertically(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return scroller.canScrollHorizontally(direction);
    }

    /** Number of item views shown. */
    public int getItemViewCount() {
        return holders.size();
    }

    /** The item view at the adapter position, or null. */
    public View getItemView(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position).a_4 : null;
    }

    void redraw() {
        content.removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.a();
        int orientation = layoutManager == null ? LinearLayout.VERTICAL : layoutManager.orientation;
        int spans = layoutManager == null ? 1 : layoutManager.getSpanCount();
        LinearLayout line = null;
        int used = spans;
        for (int i = 0; i < count; i++) {
            int type = adapter.b(i);
            w holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.type != type) {
                holder = adapter.a(content, type);
                holder.type = type;
                if (i < holders.size()) {
                    holders.set(i, holder);
                } else {
                    holders.add(holder);
                }
            }
            holder.position = i;
            View item = holder.a_4;
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            adapter.a(holder, i);
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                decoration.getItemOffsets(offsets, i, this);
            }
            if (holder.given == null) {
                holder.given = item.getLayoutParams() != null ? item.getLayoutParams() : new LayoutParams(
                        orientation == LinearLayout.VERTICAL ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                        orientation == LinearLayout.VERTICAL ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT);
            }
            LinearLayout.LayoutParams params = holder.given instanceof MarginLayoutParams
                    ? new LinearLayout.LayoutParams((MarginLayoutParams) holder.given) : new LinearLayout.LayoutParams(holder.given);
            int span = spans == 1 ? 1 : Math.min(spans, layoutManager.getSpanSize(i));
            ViewGroup parent = content;
            if (spans > 1) {
                if (used + span > spans) {
                    line = new LinearLayout(getContext());
                    line.setOrientation(orientation == LinearLayout.VERTICAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                    line.setWeightSum(spans);
                    content.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    used = 0;
                }
                if (orientation == LinearLayout.VERTICAL) {
                    params.width = 0;
                } else {
                    params.height = 0;
                }
                params.weight = span;
                parent = line;
                used += span;
            }
            params.setMargins(params.leftMargin + offsets.left, params.topMargin + offsets.top,
                    params.rightMargin + offsets.right, params.bottomMargin + offsets.bottom);
            parent.addView(item, params);
        }
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
        }
        if (layoutManager != null) {
            layoutManager.onLayoutCompleted();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }

    /** The adapter: a() item count, a(ViewGroup, int) makes a holder, a(w, int) binds it. */
    public static abstract class a {
        final List<bk> views = new ArrayList<bk>();

        public abstract int a();

        public abstract w a(ViewGroup parent, int viewType);

        public abstract void a(w holder, int position);

        /** View type of the item at the position. */
        public int b(int position) {
            return 0;
        }

        /** Tells the lists that show this adapter that its items changed. */
        public void c() {
            for (bk view : new ArrayList<bk>(views)) {
                view.redraw();
            }
        }
    }

    /** Holds the view of one item, in field a_4. */
    public static abstract class w {
        public final View a_4;
        int type;
        int position = -1;
        ViewGroup.LayoutParams given;

        public w(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            a_4 = itemView;
        }

        /** Adapter position of the item this holder shows, or -1. */
        public int getAdapterPosition() {
            return position;
        }
    }

    /** Places the items: orientation, and the number of spans across it. */
    public static class LayoutManager {
        protected final int orientation;
        bk view;

        public LayoutManager(int orientation) {
            this.orientation = orientation;
        }

        public int getSpanCount() {
            return 1;
        }

        public int getSpanSize(int position) {
            return 1;
        }

        /** Called after the items have been placed. */
        public void onLayoutCompleted() {
        }

        /** Position of the first item whose view reaches into the visible area, or -1. */
        public int findFirstVisibleItemPosition() {
            if (view == null) {
                return -1;
            }
            int offset = orientation == LinearLayout.VERTICAL ? view.scroller.getScrollY() : view.scroller.getScrollX();
            for (int i = 0; i < view.holders.size(); i++) {
                View item = view.holders.get(i).a_4;
                View line = item.getParent() == view.content ? item : (View) item.getParent();
                if (line == null) {
                    continue;
                }
                int end = orientation == LinearLayout.VERTICAL ? line.getBottom() : line.getRight();
                if (end > offset) {
                    return i;
                }
            }
            return -1;
        }
    }

    /** Adds space around items and draws over the list. */
    public static class ItemDecoration {
        public void getItemOffsets(Rect outRect, int position, bk parent) {
        }

        public void onDraw(Canvas canvas, bk parent) {
        }
    }
}
