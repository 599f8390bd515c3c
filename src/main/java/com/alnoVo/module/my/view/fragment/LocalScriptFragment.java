/*
 * Lists the scripts found in StoragePaths.SCRIPT_DIR. Each data request reloads the whole
 * directory through the presenter, and refresh and load-more are both disabled. A no-data view
 * with formatted tip text and a forum link sits beside the list. The presenter switches between
 * the two through showNoData and showList. The fragment registers on EventBus at the end of
 * onViewCreated and unregisters in onDestroyView, and a local-script removal event refreshes the
 * list.
 */
package com.alnoVo.module.my.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrafen.adapter.LocalScriptAdapter;
import com.belrafen.base.BaseFragment;
import com.belrafen.navigation.BrowserUtils;
import com.belrafen.config.StoragePaths;
import com.belrafen.data.DataCallback;
import com.belrafen.data.DataHolder;
import com.belrafen.presenter.LocalScriptContract;
import com.belrafen.presenter.LocalScriptPresenterImpl;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.belrafen.script.ScriptEvents;
import com.belrafen.utils.AppContext;
import com.belrafen.util.TextColorUtils;
import com.belrafen.widget.EmptyView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.alnoVo.R;

public class LocalScriptFragment extends BaseFragment implements LocalScriptContract.LocalScriptView
{
    private Unbinder unbinder;

    /**
     * Kept so that initNoDataView can search the inflated layout after onCreateView returns.
     */
    protected View rootView;
    /**
     * Null until initNoDataView runs; showNoData and showList check for that.
     */
    private View noDataView;

    @BindView(R.id.local_script_recycler_view)
    RecyclerView mRecyclerView;

    private LocalScriptContract.LocalScriptPresenter presenter;
    private LocalScriptAdapter adapter;

    private DataHolder pageInfo;


    /**
     * Always reports false to BaseFragment, unlike the other two fragments, which do not override
     * this method.
     */
    @Override public boolean isActive()
    {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With a null parent, the root view's layout_ attributes are not applied against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_local_script, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // Registration comes after initData, so adapter already exists when the first event
        // arrives. Events posted before this point are not received.
        EventBus.getDefault().register(this);
    }

    private void initData()
    {
        // The no-data view is set up first, then the presenter and then the list.
        initNoDataView();
        initPresenter();
        initRecyclerView();
    }

    private void initNoDataView()
    {
        noDataView = rootView.findViewById(R.id.local_script_no_data_view);
        TextView tv_no_data_tips = (TextView) noDataView.findViewById(R.id.tv_no_data_tips);
        TextView tv_no_data_link = (TextView) noDataView.findViewById(R.id.tv_no_data_link);

        tv_no_data_link.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // Opens a forum page through BrowserUtils, with a title from the xx_forum string
                // resource.
                BrowserUtils.openWeb(AppContext.getContext().getString(R.string.xx_forum), "http://forum.example/forum-139-1.html");
            }
        });

        // The resource's format placeholder receives the script directory path. Extra arguments
        // without a matching specifier are ignored by String.format.
        String str = String.format(AppContext.getContext().getString(R.string.no_local_script_2), StoragePaths.SCRIPT_DIR);
        tv_no_data_tips.setText(str);

        // These calls run after setText, so they see the formatted tip text, including the
        // directory path that is colored last.
        TextColorUtils.colorText(tv_no_data_tips, "脚本讨论群/QQ联系开发者", AppContext.getContext().getResources().getColor(R.color.Blue2));

        TextColorUtils.colorText(tv_no_data_tips, "叉叉论坛", AppContext.getContext().getResources().getColor(R.color.Blue2));

        TextColorUtils.colorText(tv_no_data_tips, "运行脚本Tab", AppContext.getContext().getResources().getColor(R.color.Blue2));

        TextColorUtils.colorText(tv_no_data_tips, "悬浮窗", AppContext.getContext().getResources().getColor(R.color.Blue2));

        TextColorUtils.colorText(tv_no_data_tips, StoragePaths.SCRIPT_DIR, AppContext.getContext().getResources().getColor(R.color.Blue2));
    }

    private void initPresenter()
    {
        presenter = new LocalScriptPresenterImpl();
        presenter.attachView(this);
    }


    private void initRecyclerView()
    {
        EmptyView emptyView = new EmptyView();
        emptyView.setContext(AppContext.getContext());
        emptyView.setOnStateChangeListener(new EmptyView.OnStateChangeListener()
        {
            @Override public void onStateChanged(int newState)
            {
                if (newState == EmptyView.STATE_RELOAD || newState == EmptyView.STATE_FAILED)
                {
                    loadPage();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new LocalScriptAdapter();
        adapter.setEmptyView(emptyView);
        // With load-more and refresh off, one request loads the whole directory.
        adapter.setLoadMoreEnabled(false);
        adapter.setRefreshEnabled(false);
        adapter.setDataCallback(new DataCallback()
        {
            @Override public void onRequestData(int dataOffset, int dataCount, DataHolder pageInfo)
            {
                LocalScriptFragment.this.pageInfo = pageInfo;
                // dataOffset and dataCount are ignored; every request reloads the full directory.
                loadPage();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing until initPresenter has run. Otherwise it passes the fixed directory, false,
     * and the stored pageInfo.
     */
    private void loadPage()
    {
        if (presenter != null)
        {
            presenter.loadScripts(StoragePaths.SCRIPT_DIR, false, pageInfo);
        }
    }

    @Override public void onDestroyView()
    {
        super.onDestroyView();
        if (unbinder != null)
        {
            unbinder.unbind();
        }
        // Matches the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveLocalScriptEvent(ScriptEvents.RemoveLocalScriptEvent event)
    {
        // A null adapter means the view has not been set up yet, so the event is ignored.
        if (adapter != null)
        {
            adapter.refresh();
        }
    }

    /**
     * After this or showList, exactly one of noDataView and mRecyclerView is visible. The null
     * checks cover calls before onViewCreated() or after unbind.
     */
    @Override public void showNoData()
    {
        if (noDataView != null)
        {
            noDataView.setVisibility(View.VISIBLE);
        }

        if (mRecyclerView != null)
        {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The reverse of showNoData: hides the no-data view and shows the list, each behind the same
     * null check.
     */
    @Override public void showList()
    {
        if (noDataView != null)
        {
            noDataView.setVisibility(View.GONE);
        }

        if (mRecyclerView != null)
        {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

}
