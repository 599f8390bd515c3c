/*
 * Shows a paged list of the scripts the user has added. The adapter asks for data through a
 * DataCallback, and the fragment stores the DataHolder and forwards the offset and count to the
 * presenter. When the EmptyView enters its reload or failed state, loading restarts at offset 0
 * with 15 items. The fragment registers on EventBus in onCreateView and unregisters in
 * onDestroyView, but the presenter and adapter are created only in onViewCreated. A script removal
 * event refreshes the adapter.
 */
package com.alnoVo.module.my.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrafen.adapter.MyAddScriptAdapter;
import com.belrafen.base.BaseFragment;
import com.belrafen.data.DataCallback;
import com.belrafen.data.DataHolder;
import com.belrafen.presenter.MyAddScriptContract;
import com.belrafen.presenter.MyAddScriptPresenterImpl;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.belrafen.script.ScriptEvents;
import com.belrafen.utils.AppContext;
import com.belrafen.widget.EmptyView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.alnoVo.R;

public class MyAddScriptFragment extends BaseFragment implements MyAddScriptContract.MyAddScriptView {
    private Unbinder unbinder;

    @BindView(R.id.my_add_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Null until onViewCreated; loadPage skips the request while it is null.
     */
    private MyAddScriptContract.MyAddScriptPresenter presenter;
    private MyAddScriptAdapter adapter;

    /**
     * The most recent DataHolder handed over by the adapter. EmptyView reloads reuse it, and it is
     * still null before the adapter's first request.
     */
    private DataHolder pageInfo;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With a null parent, the root view's layout_ attributes are not applied against the
        // container.
        View view = inflater.inflate(R.layout.fragment_my_add_script, null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView(); keep both in step.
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
     * makes reaches a non-null presenter.
     */
    private void initData() {
        initPresenter();
        initRecyclerView();
    }

    private void initPresenter() {
        presenter = new MyAddScriptPresenterImpl();
        presenter.attachView(this);
    }

    private void initRecyclerView() {
        EmptyView emptyView = new EmptyView();
        emptyView.setContext(AppContext.getContext());
        emptyView.setText("您还没有添加任何脚本");
        emptyView.setOnStateChangeListener(new EmptyView.OnStateChangeListener() {
            @Override public void onStateChanged(int newState)
            {
                if (newState == EmptyView.STATE_RELOAD || newState == EmptyView.STATE_FAILED) {
                    // Restarts from the first page: offset 0, count 15, with the stored pageInfo.
                    loadPage(0, 15);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MyAddScriptAdapter();
        adapter.setEmptyView(emptyView);
        adapter.setDataCallback(new DataCallback() {
            @Override public void onRequestData(int dataOffset, int dataCount, DataHolder pageInfo)
            {
                // Stored before loadPage because loadPage reads this field, not the parameter.
                MyAddScriptFragment.this.pageInfo = pageInfo;
                loadPage(dataOffset, dataCount);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void loadPage(int offset, int count) {
        if (presenter != null) {
            presenter.loadData(offset, count, pageInfo);
        }
    }

    @Override public void onDestroyView()
    {
        super.onDestroyView();
        // unbind throws on a second call, so this must run only once per onCreateView().
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveScriptEvent(ScriptEvents.RemoveScriptEvent event) {
        // adapter is null between onCreateView() and onViewCreated(); events arriving then are dropped.
        if (adapter != null) {
            adapter.refresh();
        }
    }
}
