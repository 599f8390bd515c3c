/*
 * Shows a paged list of script exchange records. The adapter asks for data through a DataCallback,
 * and the fragment stores the given DataHolder and forwards the offset and count to the presenter.
 * When the EmptyView enters its reload or failed state, loading restarts at offset 0 with 15
 * items. The fragment registers on EventBus in onCreateView and unregisters in onDestroyView, but
 * the presenter and adapter are created only in onViewCreated. A complaint-success event refreshes
 * the adapter.
 */
package com.alnoVo.module.my.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrafen.adapter.BuyScriptRecordAdapter;
import com.belrafen.base.BaseFragment;
import com.belrafen.complain.ComplainEvents;
import com.belrafen.data.DataCallback;
import com.belrafen.data.DataHolder;
import com.belrafen.presenter.BuyScriptRecordContract;
import com.belrafen.presenter.BuyScriptRecordPresenterImpl;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.belrafen.utils.AppContext;
import com.belrafen.widget.EmptyView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.alnoVo.R;

public class BuyScriptRecordFragment extends BaseFragment implements BuyScriptRecordContract.BuyScriptRecordView {
    private Unbinder unbinder;

    @BindView(R.id.buy_script_record_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Null until onViewCreated; loadPage skips the request while it is null.
     */
    private BuyScriptRecordContract.BuyScriptRecordPresenter presenter;
    private BuyScriptRecordAdapter adapter;
    /**
     * The most recent DataHolder handed over by the adapter. EmptyView reloads reuse it, and it is
     * still null if the adapter has never asked for data.
     */
    private DataHolder pageInfo;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With a null parent, the root view's layout_ attributes are not applied against the
        // container.
        View view = inflater.inflate(R.layout.fragment_buy_script_record, null);
        // Fills mRecyclerView through the generated binding, which must happen before
        // initRecyclerView uses it.
        unbinder = ButterKnife.bind(this, view);
        // Every register here has a matching unregister in onDestroyView(); keep them paired.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * The presenter is created before the adapter is attached, so any data request the adapter
     * makes reaches a non-null presenter and is not dropped by loadPage.
     */
    private void initData() {
        initPresenter();
        initRecyclerView();
    }

    private void initPresenter() {
        presenter = new BuyScriptRecordPresenterImpl();
        presenter.attachView(this);
    }

    private void initRecyclerView() {
        EmptyView emptyView = new EmptyView();
        emptyView.setContext(AppContext.getContext());
        emptyView.setText("暂无脚本兑换记录");
        emptyView.setOnStateChangeListener(new EmptyView.OnStateChangeListener() {
            @Override public void onStateChanged(int newState)
            {
                if (newState == EmptyView.STATE_RELOAD || newState == EmptyView.STATE_FAILED) {
                    // Restarts from the first page: offset 0, count 15, with whatever pageInfo was
                    // stored last.
                    loadPage(0, 15);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new BuyScriptRecordAdapter();
        adapter.setEmptyView(emptyView);
        adapter.setDataCallback(new DataCallback() {
            @Override public void onRequestData(int dataOffset, int dataCount, DataHolder pageInfo)
            {
                // Stored before loadPage because loadPage reads this field, not the parameter.
                BuyScriptRecordFragment.this.pageInfo = pageInfo;
                loadPage(dataOffset, dataCount);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Forwards to the presenter with the stored pageInfo. Results come back through the
     * BuyScriptRecordView methods.
     */
    private void loadPage(int offset, int count) {
        if (presenter != null) {
            presenter.loadData(offset, count, pageInfo);
        }
    }

    @Override public void onDestroyView()
    {
        super.onDestroyView();
        // unbind throws if the bindings were already cleared, so this must run only once per onCreateView().
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Matches the register call in onCreateView, so the fragment stops receiving events once
        // its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComplainSuccessEvent(ComplainEvents.ComplainSuccessEvent event) {
        // adapter is null between onCreateView() and onViewCreated(); events arriving then are dropped.
        if (event != null) {
            if (adapter != null) {
                adapter.refresh();
            }
        }
    }
}
