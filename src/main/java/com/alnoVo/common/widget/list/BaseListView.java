package com.alnoVo.common.widget.list;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alnoVo.module.common.view.StateLayout;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import com.belrafen.widget.XxRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list over its screen's GPListBaseInter. It asks for page 0 when first attached (or on
 * loadData(true)), for the next page when scrolled to its end while more remain, and for page 0
 * again on refresh(). The cursor of the next page is pageContext: the screen may set it from the
 * response, otherwise pages count up from 0. No page follows an empty or short page (shorter than
 * the first), mTotalCount items, or a cursor that did not move on. Loading, no data and a failure
 * show in its StateLayout; a tap there refreshes.
 */
public abstract class BaseListView extends FrameLayout {
    protected XxRecyclerView mRecyclerView;
    protected StateLayout mStateLayout;
    protected ListAdapter mAdapter;
    protected List mDataList = new ArrayList();
    protected int mTotalCount;
    public int pageContext;
    public Object mPageInfo;
    private final PullView mPullView;
    private GPListBaseInter mInter;
    private int firstPageSize;
    private boolean hasMore;
    private boolean loading;
    private boolean requested;
    private int requestId;

    public BaseListView(Context context) {
        super(context);
        mPullView = new PullView(context);
        mRecyclerView = new XxRecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (useDivider()) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
        mPullView.addView(mRecyclerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPullView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStateLayout = new StateLayout(context);
        mStateLayout.setVisibility(GONE);
        addView(mStateLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initAdapter();
        mRecyclerView.setAdapter(mAdapter);
        initView();
        initListener();
    }

    protected abstract GPListBaseInter getGPListBaseInter();

    private GPListBaseInter inter() {
        if (mInter == null) {
            mInter = getGPListBaseInter();
        }
        return mInter;
    }

    protected void initAdapter() {
        mAdapter = new ListAdapter();
    }

    protected boolean useDivider() {
        return true;
    }

    protected boolean isPullRefreshEnabled() {
        return true;
    }

    protected void initView() {
        mPullView.refreshEnabled = isPullRefreshEnabled() && inter().canRefresh() && inter().hasHeader();
        mPullView.footerEnabled = inter().hasFooter();
        mPullView.setGPPullCallback(new PullCallback() {
            @Override
            public void onRefresh(PullView view) {
                refresh();
            }

            @Override
            public void onLoadMore(PullView view) {
                loadData(false);
                if (!loading) {
                    view.stopLoadMore();
                }
            }
        });
    }

    protected void initListener() {
        mStateLayout.setStateListener(new StateLayout.StateListener() {
            @Override
            public void onStateClick(StateLayout.StateClickType clickType) {
                refresh();
            }
        });
    }

    public void setNoDataWording(int stringRes) {
        mStateLayout.setNoDataWording(stringRes);
    }

    public ListAdapter getListBaseAdapter() {
        return mAdapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!requested) {
            loadData(true);
        }
    }

    /** Drops any answer still on its way and asks for the first page again. */
    public void refresh() {
        requestId++;
        loading = false;
        loadData(true);
    }

    /** Asks for the first page (true) or the next one (false), unless a page is already on its way. */
    public void loadData(final boolean firstPage) {
        if (loading || !firstPage && (!hasMore || !inter().canLoadMore() || mDataList.isEmpty())) {
            return;
        }
        if (firstPage) {
            pageContext = 0;
            mTotalCount = 0;
            mPageInfo = null;
            if (mDataList.isEmpty()) {
                mStateLayout.showLoading();
            }
        }
        requested = true;
        loading = true;
        final int id = ++requestId;
        final int sent = pageContext;
        boolean sending = inter().requestData(sent, new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                if (id == requestId) {
                    onPageLoaded(firstPage, sent, response.data instanceof List ? (List) response.data : new ArrayList());
                }
            }

            @Override
            public void onFailure(NetResponse response) {
                if (id == requestId) {
                    onPageFailed();
                }
            }
        });
        if (!sending && id == requestId) {
            onPageFailed();
        }
    }

    private void onPageLoaded(boolean firstPage, int sent, List page) {
        loading = false;
        if (firstPage) {
            mDataList.clear();
            firstPageSize = page.size();
        }
        mDataList.addAll(page);
        if (pageContext == sent) {
            pageContext = sent + 1;
        }
        hasMore = !page.isEmpty() && page.size() >= firstPageSize && pageContext > sent
                && (mTotalCount <= 0 || mDataList.size() < mTotalCount);
        mPullView.stopRefreshing();
        mPullView.stopLoadMore();
        if (mDataList.isEmpty()) {
            mStateLayout.showNoData();
        } else {
            mStateLayout.showContent();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void onPageFailed() {
        loading = false;
        mPullView.stopRefreshing();
        mPullView.stopLoadMore();
        if (mDataList.isEmpty()) {
            mStateLayout.showError();
        }
    }

    /** Shows mDataList, one row per item, with the rows the GPListBaseInter creates. */
    public class ListAdapter extends XxRecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        @Override
        public XxRecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(XxRecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseHolder) holder, position);
        }

        public BaseHolder createHolder(ViewGroup parent, int viewType) {
            return inter().createHolder(parent, viewType);
        }

        /** Binds the item, whether it is not the last one, its position and 0. */
        public void bindHolder(BaseHolder holder, int position) {
            holder.bindData(mDataList.get(position), mDataList.size() - 1 != position, position, 0);
        }

        public void addItem(Object item, int position) {
            mDataList.add(position, item);
            notifyDataSetChanged();
        }
    }
}
