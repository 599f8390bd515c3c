package com.belrafen.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.util.DensityUtil;

/**
 * A ListView with exactly one header of its own, shown while it refreshes after a pull down from
 * its top, and a footer that shows loading more, a retry after a failure, or the end. Scrolling
 * to the end asks for more while more remain.
 */
public class PullListView extends ListView {
    private final TextView header;
    private final TextView footer;
    private OnPullListener pullListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean hasMore;
    private float downY;

    private final Runnable loadMore = new Runnable() {
        @Override
        public void run() {
            if (pullLoadEnabled && hasMore && !loadingMore && !refreshing && pullListener != null) {
                loadingMore = true;
                showFooter(R.string.lists_loading_more);
                pullListener.onLoadMore();
            }
        }
    };

    public PullListView(Context context) {
        this(context, null);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = label();
        addHeaderView((View) header.getParent(), null, false);
        header.setText(R.string.lists_refreshing);
        footer = label();
        addFooterView((View) footer.getParent(), null, false);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                post(loadMore);
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (first + visible >= total && total > getHeaderViewsCount() + getFooterViewsCount()) {
                    post(loadMore);
                }
            }
        });
    }

    /** A label in a frame, so that the row takes no room while the label is gone. */
    private TextView label() {
        FrameLayout frame = new FrameLayout(getContext());
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(getContext(), 12);
        label.setPadding(padding, padding, padding, padding);
        label.setTextColor(getResources().getColor(R.color.lists_state_text));
        label.setVisibility(GONE);
        frame.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return label;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setOnPullListener(OnPullListener listener) {
        pullListener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    /** Ends loading more: whether more pages remain, and the footer text to show (0: none). */
    public void stopLoadMore(boolean more, int text) {
        loadingMore = false;
        hasMore = more;
        if (text == 0) {
            footer.setVisibility(GONE);
        } else {
            showFooter(text);
        }
    }

    private void showFooter(int text) {
        footer.setText(text);
        footer.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnabled && !refreshing && pullListener != null
                && !canScrollVertically(-1) && event.getY() - downY >= DensityUtil.dip2px(getContext(), 60)) {
            refreshing = true;
            header.setVisibility(VISIBLE);
            pullListener.onRefresh();
        }
        return super.onTouchEvent(event);
    }

    /** Hears the pull from the top and the scroll to the end. */
    public interface OnPullListener {
        void onRefresh();

        void onLoadMore();
    }
}
