package com.belrafen.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.BaseHolder;
import com.belrafen.data.DataCallback;
import com.belrafen.data.DataHolder;
import com.belrafen.listitem.BaseItem;
import com.belrafen.util.DensityUtil;
import com.belrafen.widget.EmptyView;
import com.belrafen.widget.XxRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the paged list adapters. Given a DataCallback it asks for the first PAGE_SIZE items at
 * once, and for the next page when the end of the list is shown; a page shorter than PAGE_SIZE is
 * the last one. While it has no items it shows its EmptyView: loading, empty, or failed (a tap on
 * it loads again). A footer row shows while more pages remain, or that loading more failed (a tap
 * on it tries again). A pull down from the top refreshes, unless refresh is turned off.
 */
public abstract class BaseRecyclerAdapter<T> extends XxRecyclerView.Adapter implements XxRecyclerView.OnPullListener {
    public static final int PAGE_SIZE = 15;
    private static final int TYPE_EMPTY = -1001;
    private static final int TYPE_FOOTER = -1002;

    protected Context mContext;
    private final List<T> data = new ArrayList<T>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DataCallback dataCallback;
    private EmptyView emptyView;
    private boolean loadMoreEnabled = true;
    private boolean refreshEnabled = true;
    private boolean footerEnabled = true;
    private boolean hasMore;
    private boolean loading;
    private boolean failed;
    private int requestId;

    private final Runnable firstPage = new Runnable() {
        @Override
        public void run() {
            load(0);
        }
    };

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (hasMore && loadMoreEnabled && !loading && !failed && !data.isEmpty()) {
                load(data.size());
            }
        }
    };

    protected abstract BaseHolder createHolder(ViewGroup parent, int viewType);

    /** View type of the item at the position: a BaseItem's own, else 0. */
    protected int getViewType(int position) {
        Object item = data.get(position);
        return item instanceof BaseItem ? ((BaseItem) item).getViewType() : 0;
    }

    protected View inflateView(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public void setDataCallback(DataCallback callback) {
        dataCallback = callback;
        if (data.isEmpty() && !loading) {
            load(0);
        }
    }

    public void setEmptyView(EmptyView view) {
        emptyView = view;
        if (view.getOnStateChangeListener() == null) {
            view.setOnStateChangeListener(new EmptyView.OnStateChangeListener() {
                @Override
                public void onStateChanged(int state) {
                    refresh();
                }
            });
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
    }

    /** Asks for the first page again; the items shown stay until it comes. */
    public void refresh() {
        load(0);
    }

    /** Shows the items again, without asking for them. */
    public void refreshView() {
        notifyDataSetChanged();
    }

    public void loadDelayed(long delayMillis) {
        handler.removeCallbacks(firstPage);
        handler.postDelayed(firstPage, delayMillis);
    }

    public void setData(List<T> items) {
        requestId++;
        loading = false;
        hasMore = false;
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(Collection<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /** Empties the list and drops any answer still on its way. */
    public void clearData() {
        requestId++;
        loading = false;
        failed = false;
        hasMore = false;
        data.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public void onPull(XxRecyclerView view) {
        if (refreshEnabled) {
            refresh();
        }
    }

    private void load(final int start) {
        if (dataCallback == null) {
            return;
        }
        final int id = ++requestId;
        loading = true;
        failed = false;
        if (data.isEmpty() && emptyView != null) {
            emptyView.setState(EmptyView.STATE_LOADING);
        }
        // A holder stays open after a failure, so its request may be answered again (a retry).
        dataCallback.onRequestData(start, PAGE_SIZE, new DataHolder() {
            @Override
            public void onDataLoaded(List page) {
                if (id == requestId && (start == 0 || start == data.size())) {
                    loading = false;
                    if (start == 0) {
                        data.clear();
                    }
                    data.addAll(page);
                    hasMore = page.size() >= PAGE_SIZE;
                    if (data.isEmpty() && emptyView != null) {
                        emptyView.setState(EmptyView.STATE_EMPTY);
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onLoadFailed() {
                if (id == requestId) {
                    loading = false;
                    failed = true;
                    if (data.isEmpty() && emptyView != null) {
                        emptyView.setState(EmptyView.STATE_FAILED);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    private boolean showsFooter() {
        return footerEnabled && loadMoreEnabled && hasMore;
    }

    @Override
    public int getItemCount() {
        if (data.isEmpty()) {
            return emptyView != null ? 1 : 0;
        }
        return data.size() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (data.isEmpty()) {
            return TYPE_EMPTY;
        }
        return position < data.size() ? getViewType(position) : TYPE_FOOTER;
    }

    @Override
    public XxRecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_EMPTY) {
            return new XxRecyclerView.ViewHolder(emptyView.getView()) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            int padding = DensityUtil.dip2px(mContext, 12);
            footer.setPadding(padding, padding, padding, padding);
            footer.setTextColor(mContext.getResources().getColor(R.color.lists_state_text));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (failed) {
                        failed = false;
                        nextPage.run();
                    }
                }
            });
            return new XxRecyclerView.ViewHolder(footer) {
            };
        }
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(XxRecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(failed ? R.string.lists_load_failed : R.string.lists_loading_more);
        } else if (type != TYPE_EMPTY) {
            ((BaseHolder) holder).bindData(data.get(position), position);
        }
        // The end of the list is shown: the next page is asked for once this bind is over.
        if (type != TYPE_EMPTY && position == getItemCount() - 1) {
            handler.post(nextPage);
        }
    }
}
