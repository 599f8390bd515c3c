/*
 * onCreateView wires the pieces together: the subclass fills a config with the layout and view
 * ids, supplies the adapter and is then asked for pages. Every load takes a new request id, and
 * its callback is ignored unless that id is still the newest, so a refresh supersedes any load
 * still running. The list's pull and scroll-to-end events and the state view's retry all lead to
 * refresh or load.
 */
package com.belrafen.listfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnoVo.R;
import com.alnoVo.Widget.UniversalStateView;
import com.belrafen.base.BaseAdapter;
import com.belrafen.base.BaseFragment;
import com.belrafen.list.OnStateViewClickListener;
import com.belrafen.list.PageLoadCallback;
import com.belrafen.list.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing one PullListView filled page by page: the subclass configures the layout and
 * loads the pages; a page shorter than PAGE_AMOUNT is the last. Loading, no data and a failure of
 * the first page show in the state view, whose retry loads again; refresh() starts over.
 */
public abstract class BaseListFragment extends BaseFragment {
    public static final int PAGE_AMOUNT = 15;

    protected View rootView;
    protected Context context;
    /**
     * Filled by configure at the start of onCreateView; the layout, the list and state view ids
     * and the footer texts all come from it.
     */
    private final ListFragmentConfig config = new ListFragmentConfig();
    private PullListView listView;
    private UniversalStateView stateView;
    private BaseAdapter adapter;
    /**
     * Counts loads; each callback keeps the value it was given and acts only while that value is
     * still the newest.
     */
    private int requestId;

    protected abstract void configure(ListFragmentConfig config);

    protected abstract void initListView(PullListView listView);

    protected abstract List parseData(Object data, boolean isNeedAppendData, Object tag);

    protected abstract BaseAdapter createAdapter();

    protected abstract void loadFirstPage(int pageAmount, PageLoadCallback callback);

    protected abstract void loadNextPage(BaseAdapter adapter, int pageAmount, PageLoadCallback callback);

    protected int getEmptyTextRes() {
        return R.string.lists_no_data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation because the layout and view ids come from the config.
        configure(config);
        context = getActivity();
        rootView = inflater.inflate(config.layoutId, container, false);
        listView = (PullListView) rootView.findViewById(config.listViewId);
        stateView = (UniversalStateView) rootView.findViewById(config.stateViewId);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnPullListener(new PullListView.OnPullListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                load(false);
            }
        });
        stateView.setOnViewClickListener(new OnStateViewClickListener() {
            @Override
            public void onRetryClick() {
                refresh();
            }

            @Override
            public void onActionClick() {
            }
        });
        // Called after the adapter and listeners are set, so the subclass can change them, and
        // before the first load starts.
        initListView(listView);
        refresh();
        return rootView;
    }

    /** Drops any answer still on its way and loads the first page again. */
    public void refresh() {
        // Before onCreateView has run there are no views, so this does nothing.
        if (rootView != null) {
            load(true);
        }
    }

    private void load(final boolean firstPage) {
        final int id = ++requestId;
        // The loading state shows only over an empty list; a refresh over rows already shown keeps
        // them, with only the pull header.
        if (firstPage && adapter.getCount() == 0) {
            stateView.showLoading();
        }
        PageLoadCallback callback = new PageLoadCallback() {
            @Override
            public void onLoadSuccess(int tag, List data) {
                if (id == requestId) {
                    // isNeedAppendData is true for later pages; a null result is treated as an
                    // empty page.
                    List page = parseData(data, !firstPage, tag);
                    if (page == null) {
                        page = new ArrayList();
                    }
                    if (firstPage) {
                        adapter.setData(page);
                    } else {
                        adapter.addData(page);
                    }
                    adapter.refresh();
                    // A full page means more may follow: with PAGE_AMOUNT 15, a page of 15 keeps
                    // loading on and a page of 14 ends the list.
                    boolean more = page.size() >= PAGE_AMOUNT;
                    listView.stopRefresh();
                    // The no-more footer shows only when the list has ended and still has rows; an
                    // empty list shows the empty state instead.
                    listView.stopLoadMore(more, more || adapter.getCount() == 0 ? 0 : config.noMoreTextId);
                    if (adapter.getCount() == 0) {
                        stateView.showEmpty(getEmptyTextRes());
                    } else {
                        stateView.hide();
                    }
                }
            }

            @Override
            public void onLoadFailure(int tag, Object error) {
                // A failure answer is handled the same way as a request that was never sent.
                onSendFailed();
            }

            @Override
            public void onSendFailed() {
                if (id == requestId) {
                    listView.stopRefresh();
                    // Only a failed later page gets the retry footer; more stays true, so a scroll
                    // or a tap on the footer can try that page again.
                    if (!firstPage) {
                        listView.stopLoadMore(true, config.netErrorTextId);
                    }
                    // On failure, rows already shown stay; only an empty list switches to the
                    // error view.
                    if (adapter.getCount() == 0) {
                        stateView.showError();
                    }
                }
            }
        };
        if (firstPage) {
            loadFirstPage(PAGE_AMOUNT, callback);
        } else {
            loadNextPage(adapter, PAGE_AMOUNT, callback);
        }
    }
}
