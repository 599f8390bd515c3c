package com.belrafen.q;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the support library's ViewPager, which the build shrank to com.belrafen.q.v: shows
 * the selected page of its adapter; the pages within the offscreen limit stay made, hidden.
 */
public class v extends FrameLayout {
    private final List<f> listeners = new ArrayList<f>();
    private f listener;
    private final Map<Integer, Object> pages = new HashMap<Integer, Object>();
    private a adapter;
    private int current = -1;
    private int offscreenLimit = 1;

    public v(Context context) {
        this(context, null);
    }

    public v(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
    }

    public void setAdapter(a pagerAdapter) {
        for (Map.Entry<Integer, Object> page : pages.entrySet()) {
            adapter.destroyItem(this, page.getKey(), page.getValue());
        }
        pages.clear();
        adapter = pagerAdapter;
        current = -1;
        if (adapter != null && adapter.getCount() > 0) {
            a(0, false);
        }
    }

    public a getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return Math.max(current, 0);
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(limit, 1);
    }

    /** Sets the one listener of its own, as the support pager does; added listeners stay. */
    public void setOnPageChangeListener(f listener) {
        listeners.remove(this.listener);
        this.listener = listener;
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addOnPageChangeListener(f listener) {
        listeners.add(listener);
    }

    /** Selects the page at the position; the listeners hear of it when it changes. */
    public void a(int position, boolean smoothScroll) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        boolean changed = position != current;
        current = position;
        for (Integer kept : new ArrayList<Integer>(pages.keySet())) {
            if (Math.abs(kept - position) > offscreenLimit) {
                adapter.destroyItem(this, kept, pages.remove(kept));
            }
        }
        for (int i = Math.max(0, position - offscreenLimit); i <= Math.min(adapter.getCount() - 1, position + offscreenLimit); i++) {
            if (!pages.containsKey(i)) {
                pages.put(i, adapter.instantiateItem(this, i));
            }
        }
        Object shown = pages.get(position);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(adapter.isViewFromObject(child, shown) ? VISIBLE : GONE);
        }
        if (changed) {
            for (f listener : new ArrayList<f>(listeners)) {
                listener.a(position, 0f, 0);
                listener.b(position);
                listener.a(0);
            }
        }
    }

    /** The adapter that makes the pages. */
    public static abstract class a {
        public abstract int getCount();

        public abstract boolean isViewFromObject(View view, Object object);

        public abstract Object instantiateItem(ViewGroup container, int position);

        public abstract void destroyItem(ViewGroup container, int position, Object object);

        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /** Page change listener: a(int) scroll state, a(int, float, int) scrolled, b(int) selected. */
    public interface f {
        void a(int state);

        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int position);
    }
}
