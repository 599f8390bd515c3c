/*
 * Wraps a list in a frame that also holds two hidden labels: a refreshing header pinned to the top
 * and a loading-more footer pinned to the bottom. When an XxRecyclerView child is added, a scroll
 * listener and a pull listener are attached to it. Each one first sets its flag and shows its
 * label, then calls the PullCallback, so further pulls or end-of-list scrolls are ignored
 * meanwhile. The screen ends a refresh with stopRefreshing or finishRefresh, and a load with
 * stopLoadMore; these clear the flag and hide the label.
 */
package com.alnoVo.common.widget.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.util.DensityUtil;
import com.belrafen.widget.XxRecyclerView;

/**
 * Holds a list (an XxRecyclerView child): pulling it down from its top asks the PullCallback to
 * refresh, scrolling it to its end asks for more; a header and a footer show while either runs.
 */
public class PullView extends FrameLayout {
    private final TextView header;
    private final TextView footer;
    private PullCallback callback;
    /**
     * Set by startRefreshing and cleared only by stopRefreshing; while it is true, pulls start
     * nothing.
     */
    private boolean refreshing;
    /**
     * Set by startLoadMore and cleared only by stopLoadMore; while it is true, reaching the end
     * again starts nothing.
     */
    private boolean loadingMore;
    /**
     * Package-visible switch; when false, pulls never reach the callback.
     */
    boolean refreshEnabled = true;
    /**
     * Package-visible switch that only decides whether the footer shows; loading more still fires
     * when it is false.
     */
    boolean footerEnabled = true;

    public PullView(Context context) {
        this(context, null);
    }

    public PullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The labels are added in the constructor, before any inflated children, so the list draws
        // over them until bringToFront lifts a label.
        header = label(R.string.lists_refreshing, Gravity.TOP);
        footer = label(R.string.lists_loading_more, Gravity.BOTTOM);
    }

    private TextView label(int text, int gravity) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(getResources().getColor(R.color.lists_state_text));
        label.setBackgroundResource(R.color.lists_state_bg);
        int padding = DensityUtil.dip2px(getContext(), 10);
        label.setPadding(padding, padding, padding, padding);
        label.setVisibility(GONE);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return label;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The labels added in the constructor also pass through here; only an XxRecyclerView child
        // gets the listeners.
        if (child instanceof XxRecyclerView) {
            XxRecyclerView list = (XxRecyclerView) child;
            list.addOnScrollListener(new XxRecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // A positive dy is a scroll down the content, and canScrollVertically(1) false
                    // means the end is reached. For example, a fling landing on the last row with
                    // dy 12 starts one load, and later callbacks see loadingMore and skip.
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && !loadingMore && callback != null) {
                        // The flag is set before the callback, so a callback that calls
                        // stopLoadMore at once leaves it cleared.
                        startLoadMore();
                        callback.onLoadMore(PullView.this);
                    }
                }
            });
            list.setOnPullListener(new XxRecyclerView.OnPullListener() {
                @Override
                public void onPull(XxRecyclerView view) {
                    if (refreshEnabled && !refreshing && callback != null) {
                        startRefreshing();
                        callback.onRefresh(PullView.this);
                    }
                }
            });
        }
    }

    public void setGPPullCallback(PullCallback callback) {
        this.callback = callback;
    }

    public void startRefreshing() {
        refreshing = true;
        header.setVisibility(VISIBLE);
        header.bringToFront();
    }

    public void stopRefreshing() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    /**
     * Same effect as stopRefreshing.
     */
    public void finishRefresh() {
        stopRefreshing();
    }

    public void startLoadMore() {
        loadingMore = true;
        // loadingMore is set either way; this switch only hides the footer.
        if (footerEnabled) {
            footer.setVisibility(VISIBLE);
            footer.bringToFront();
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }
}
