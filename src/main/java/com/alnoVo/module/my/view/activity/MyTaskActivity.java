/*
 * Shows daily and achievement tasks as two ViewPager pages under a sliding tab bar, with an
 * overlay shown while logged out. initViews builds each page in code: a FrameLayout holding an
 * XxRecyclerView and a TaskListAdapter, whose DataCallback requests one task list type through
 * TaskRequests. A page loads after a delay when its adapter holds no data and the page is
 * selected, or when a hub notification or a return from pause reloads the visible page. The
 * ListenerHub listener, registered in onCreate and removed in onDestroy, keeps both lists and the
 * overlay in step with login changes.
 */
package com.alnoVo.module.my.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flamingo.router_lib.Router;
import com.flyco.tablayout.SlidingTabLayout;
import com.belrafen.user.TaskManager;
import com.belrafen.account.TaskRequests;
import com.belrafen.adapter.TaskItem;
import com.belrafen.adapter.TaskListAdapter;
import com.belrafen.base.BaseActivity;
import com.belrafen.data.DataCallback;
import com.belrafen.data.DataHolder;
import com.belrafen.listener.ListenerHub;
import com.belrafen.listener.ScriptChangeListener;
import com.belrafen.account.LoginStatus;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import com.belrafen.proto.TaskProtos;
import com.belrafen.proto.TaskResponseProtos;
import android.support.v7.widget.LinearLayoutManager;
import com.belrafen.widget.XxRecyclerView;
import com.belrafen.widget.EmptyView;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;

import java.util.ArrayList;
import java.util.List;

public class MyTaskActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    XxTopbar mTopBar;
    @BindView(R.id.xx_tab_indicator)
    SlidingTabLayout mXxTabIndicator;
    /**
     * Overlay shown only while logged out. A click on it opens the login route.
     */
    @BindView(R.id.layout_login)
    FrameLayout mLayoutLogin;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Created in initViews, not bound from the layout. Page 0 uses the daily set and page 1 the
     * achievement set, matching the tab titles.
     */
    private XxRecyclerView dailyRecycler;
    private XxRecyclerView achievementRecycler;
    
    /**
     * The containers live as long as the activity, so the pager can add and remove them without
     * rebuilding the lists.
     */
    private FrameLayout dailyContainer;
    private FrameLayout achievementContainer;
    
    private TaskListAdapter dailyAdapter;
    private TaskListAdapter achievementAdapter;

    /**
     * Set in onPause and consumed in onResume. The first resume after onCreate therefore does not
     * reload, but every later resume does.
     */
    private boolean needsRefresh = false;

    /**
     * Any change reloads the tasks and updates the login overlay.
     */
    private ScriptChangeListener loginStateListener = new ScriptChangeListener() {
        // Reacts to every change type, not only logins, so any hub event clears and reloads the
        // tasks.
        @Override
        public void onScriptChanged(int type) {
            refreshTasks();
            updateLoginState();
        }
    };

    /**
     * Clears both adapters, then reloads only the page now shown, after 1000 ms. The other page
     * stays empty until onPageSelected finds it empty and loads it. For example, on the
     * achievement tab position 1 reloads achievements, and the daily list waits until the user
     * swipes back to position 0.
     */
    private void refreshTasks() {
        achievementAdapter.clearData();
        dailyAdapter.clearData();

        // When the pager is not bound, both lists are only cleared.
        if (mViewPager != null) {
            int currentPosition = mViewPager.getCurrentItem();
            if (currentPosition == 1) {
                if (achievementAdapter.getData().size() == 0) {
                    achievementAdapter.loadDelayed(1000L);
                }
            } else if (currentPosition == 0) {
                if (dailyAdapter.getData().size() == 0) {
                    dailyAdapter.loadDelayed(1000L);
                }
            }
        }
    }

    /**
     * Reads the login status fresh on each call, so the result holds whatever event triggered it.
     */
    private void updateLoginState() {
        if (LoginStatus.isLogin()) {
            mLayoutLogin.setVisibility(View.GONE);
            mTopBar.showLoggedInState();
        } else {
            mLayoutLogin.setVisibility(View.VISIBLE);
            mTopBar.showLoggedOutState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);
        ListenerHub.getInstance().addListener(loginStateListener);
        ButterKnife.bind(this);
        initViews();

        // Starts a task refresh through TaskManager. The completion callback is empty, so nothing
        // on this screen waits for it.
        TaskManager.refresh(new TaskManager.Callback() {
            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ListenerHub.getInstance().removeListener(loginStateListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            refreshTasks();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including a trip to the login screen, marks the lists for reload on return.
        needsRefresh = true;
    }

    private void initViews() {
        mTopBar.setTitle("我的任务");
        mTopBar.setDefaultStyle();
        mTopBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sets the overlay from the login status at creation, before the pages exist.
        updateLoginState();

        dailyRecycler = new XxRecyclerView(this);
        achievementRecycler = new XxRecyclerView(this);
        
        dailyContainer = new FrameLayout(this);
        achievementContainer = new FrameLayout(this);
        
        dailyContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        achievementContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        // The recyclers fill their containers, and the containers fill the pager page.
        dailyRecycler.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        achievementRecycler.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        dailyContainer.addView(dailyRecycler);
        achievementContainer.addView(achievementRecycler);

        dailyRecycler.setLayoutManager(new LinearLayoutManager(this));
        achievementRecycler.setLayoutManager(new LinearLayoutManager(this));
        
        dailyAdapter = new TaskListAdapter();
        achievementAdapter = new TaskListAdapter();

        dailyAdapter.setLoadMoreEnabled(true);
        dailyAdapter.setFooterEnabled(false);
        dailyAdapter.setEmptyView(new EmptyView().setContext(this).setText("暂时没有任务哦"));

        achievementAdapter.setLoadMoreEnabled(true);
        achievementAdapter.setFooterEnabled(false);
        achievementAdapter.setEmptyView(new EmptyView().setContext(this).setText("暂时没有任务哦"));
        // Only the achievement list has refresh turned off; the daily list keeps the adapter's
        // default.
        achievementAdapter.setRefreshEnabled(false);

        dailyAdapter.setDataCallback(new DataCallback() {
            @Override
            public void onRequestData(int start, int count, final DataHolder dataHolder) {
                // Requests the daily list type for the adapter's range. The reply must have result
                // 0 and subcmd 2, or the page fails. Each TaskInfo becomes a TaskItem in reply
                // order.
                boolean sent = TaskRequests.requestTaskList(start, count,
                        TaskProtos.TaskListType.TASK_LIST_TYPE_DAILY, new NetCallback() {
                            @Override
                            public void onSuccess(NetResponse response) {
                                TaskResponseProtos.TaskListResponse taskResponse =
                                        (TaskResponseProtos.TaskListResponse) response.data;
                                if (taskResponse.getResult() == 0 && taskResponse.getSubcmd() == 2) {
                                    List<TaskProtos.TaskInfo> taskList = taskResponse.getTaskList().getTasksList();
                                    List<TaskItem> taskItems = new ArrayList<>();

                                    for (TaskProtos.TaskInfo task : taskList) {
                                        TaskItem item = new TaskItem();
                                        item.task = task;
                                        taskItems.add(item);
                                    }

                                    dataHolder.onDataLoaded(taskItems);

                                } else {
                                    dataHolder.onLoadFailed();
                                }
                            }

                            @Override
                            public void onFailure(NetResponse response) {
                                dataHolder.onLoadFailed();
                            }

                            @Override
                            public void onProgress(int i, int i1) {

                            }
                        });

                // A false return from requestTaskList fails the page immediately.
                if (!sent) {
                    dataHolder.onLoadFailed();
                }
            }
        });


        achievementAdapter.setDataCallback(new DataCallback() {
            @Override
            public void onRequestData(int start, int count, final DataHolder dataHolder) {
                // Same flow as the daily callback, but for the achievement list type.
                boolean sent = TaskRequests.requestTaskList(start, count,
                        TaskProtos.TaskListType.TASK_LIST_TYPE_ACHIEVEMENT, new NetCallback() {
                            @Override
                            public void onSuccess(NetResponse response) {
                                TaskResponseProtos.TaskListResponse taskResponse =
                                        (TaskResponseProtos.TaskListResponse) response.data;
                                if (taskResponse.getResult() == 0 && taskResponse.getSubcmd() == 2) {
                                    List<TaskProtos.TaskInfo> taskList = taskResponse.getTaskList().getTasksList();
                                    List<TaskItem> taskItems = new ArrayList<>();

                                    for (TaskProtos.TaskInfo task : taskList) {
                                        TaskItem item = new TaskItem();
                                        item.task = task;
                                        taskItems.add(item);
                                    }
                                    dataHolder.onDataLoaded(taskItems);
                                } else {
                                    dataHolder.onLoadFailed();
                                }
                            }

                            @Override
                            public void onFailure(NetResponse response) {
                                dataHolder.onLoadFailed();
                            }

                            @Override
                            public void onProgress(int i, int i1) {

                            }
                        });

                if (!sent) {
                    dataHolder.onLoadFailed();
                }
            }
        });

        dailyRecycler.setAdapter(dailyAdapter);
        achievementRecycler.setAdapter(achievementAdapter);

        // Fixed two-page adapter that hands out the prebuilt containers instead of creating views
        // for each position.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are identified by the container instance that instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (position == 0) {
                    container.addView(dailyContainer);
                    return dailyContainer;
                } else if (position == 1) {
                    container.addView(achievementContainer);
                    return achievementContainer;
                } else {
                    // Only positions 0 and 1 exist, since getCount returns 2.
                    throw new IllegalStateException("should not reach here");
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing a container only detaches it; the same instance is added back when the
                // page is instantiated again.
                if (position == 0) {
                    container.removeView(dailyContainer);
                } else if (position == 1) {
                    container.removeView(achievementContainer);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Loads the chosen page after 1000 ms only if its adapter is empty, so switching
                // tabs back and forth does not fetch again.
                if (position == 1) {
                    if (achievementAdapter.getData().size() == 0) {
                        achievementAdapter.loadDelayed(1000L);
                    }
                } else if (position == 0) {
                    if (dailyAdapter.getData().size() == 0) {
                        dailyAdapter.loadDelayed(1000L);
                    }
                }
            }
        });

        // Titles are given in page order, so index 0 labels the daily page and index 1 the
        // achievement page.
        mXxTabIndicator.setViewPager(mViewPager, new String[]{
                "日常任务",
                "成就任务"
        });

    }


    @OnClick(R.id.layout_login)
    public void onClickLoginLayout() {
        // Opens the screen registered as login_standard. This activity learns of a login only
        // through its hub listener or the reload on resume.
        Router.build("login_standard").navigate(this);
    }

}
