package com.belrafen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.belrafen.util.DensityUtil;
import com.belrafen.z.bk;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's RecyclerView: the support library's list (z.bk) under its readable names, with scroll
 * listeners, and a pull down from the top that its OnPullListener (or a pullable adapter) hears.
 */
public class XxRecyclerView extends bk {
    private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();
    private OnPullListener pullListener;
    private float downY;
    private boolean pulling;

    public XxRecyclerView(Context context) {
        super(context);
    }

    public XxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XxRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void setOnPullListener(OnPullListener listener) {
        pullListener = listener;
    }

    public void scrollToPosition(int position) {
        a(position);
    }

    @Override
    protected void onScrollStateChanged(int state) {
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    @Override
    protected void onScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private OnPullListener pullTarget() {
        return pullListener != null ? pullListener : getAdapter() instanceof OnPullListener ? (OnPullListener) getAdapter() : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling && pullTarget() != null
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() && !canScrollVertically(-1)) {
            pulling = true;
        }
        return pulling || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean wasPulling = pulling;
        int action = event.getActionMasked();
        if (pulling && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            pulling = false;
            OnPullListener target = pullTarget();
            // Let go after 60dp or more: the list asks for its first page again.
            if (action == MotionEvent.ACTION_UP && target != null && event.getY() - downY >= DensityUtil.dip2px(getContext(), 60)) {
                target.onPull(this);
            }
        }
        return wasPulling || super.onTouchEvent(event);
    }

    /** Told when the user pulls the list down from its top and lets go. */
    public interface OnPullListener {
        void onPull(XxRecyclerView view);
    }

    /** Holds the view of one item, readable as itemView. */
    public static abstract class ViewHolder extends bk.w {
        public final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /** The adapter under its readable names. */
    public static abstract class Adapter extends bk.a {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            c();
        }

        @Override
        public int a() {
            return getItemCount();
        }

        @Override
        public bk.w a(ViewGroup parent, int viewType) {
            return onCreateViewHolder(parent, viewType);
        }

        @Override
        public void a(bk.w holder, int position) {
            onBindViewHolder((ViewHolder) holder, position);
        }

        @Override
        public int b(int position) {
            return getItemViewType(position);
        }
    }

    /** Handed to a layout manager's onLayoutChildren. */
    public static class Recycler {
    }

    /** Handed to a layout manager's onLayoutChildren. */
    public static class State {
    }

    /** Hears scrolling: state 1 while it scrolls, 0 once it stops. */
    public static abstract class OnScrollListener {
        public void onScrollStateChanged(XxRecyclerView recyclerView, int newState) {
        }

        public void onScrolled(XxRecyclerView recyclerView, int dx, int dy) {
        }
    }
}
