/*
 * Shows a pull-to-refresh list of scripts whose data comes from a ScriptPresenter. onCreateView
 * creates and attaches the presenter and binds the views, then onViewCreated sets up the list and
 * asks for the first load. The presenter reports back through the public show*, refresh and
 * load-more methods, which switch between the StateLayout and the RecyclerView, while pulls on the
 * PullView call back into refresh and loadMore. Script changes from the EventBus or the
 * ListenerHub only redraw the current rows. Once scrolling stops, or when the fragment is shown
 * again, a one-time guide overlay may be drawn beside the first run button found in the list; a
 * preference flag gates it, and tapping the guide clears that flag.
 */
package com.alnoVo.module.script.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrafen.adapter.ScriptAdapter;
import com.belrafen.event.ScriptRepoChangeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.belrafen.guide.GuideView;
import com.belrafen.listener.ListenerHub;
import com.belrafen.listener.ScriptChangeListener;
import com.belrafen.log.Logger;
import com.belrafen.qq.Prefs;
import com.belrafen.presenter.ScriptPresenter;
import com.belrafen.util.DensityUtil;
import com.belrafen.util.ToastUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.belrafen.widget.XxRecyclerView;
import com.alnoVo.R;
import com.alnoVo.View.MainActivity;
import com.alnoVo.common.widget.list.PullCallback;
import com.alnoVo.common.widget.list.PullView;
import com.alnoVo.module.common.view.StateLayout;
import com.alnoVo.module.game.view.fragment.GameBaseFragment;

import java.util.ArrayList;

public class MainScriptFragment extends GameBaseFragment implements PullCallback {
    private View rootView;
    private Context context;

    private String logTag = "MainScriptFragment";


    @BindView(R.id.xx_main_script_pull_view)
    PullView mPullView;

    @BindView(R.id.xx_main_script_recycler_view)
    XxRecyclerView mRecyclerView;

    @BindView(R.id.xx_main_script_state_layout)
    StateLayout mStateLayout;

    private boolean isScrolling = false;
    /**
     * Reused buffer for getLocationOnScreen: index 0 receives the x and index 1 the y of the run
     * button, in screen pixels.
     */
    private int[] locationOnScreen = new int[2];


    private ScriptAdapter scriptAdapter;

    private ScriptPresenter presenter;

    /**
     * Only the three retry states (no network, no data, failed request) trigger a fresh load; any
     * other click type is ignored.
     */
    private StateLayout.StateListener stateListener = new StateLayout.StateListener() {
        @Override
        public void onStateClick(StateLayout.StateClickType stateClickType) {
            switch (stateClickType) {
                case CLICK_NO_NET:
                case CLICK_NO_DATA:
                case CLICK_REQUEST_FAILED:
                    presenter.loadData();
                    break;
            }
        }
    };

    /**
     * Stops showNewHandGuide from building a second overlay while one is up. It is reset when the
     * fragment is hidden, so showing the fragment again may rebuild the overlay.
     */
    private boolean guideShown = false;

    public MainScriptFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout_* attributes are not
        // applied against the container.
        rootView = inflater.inflate(R.layout.xx_fragment_main_script, null);
        context = rootView.getContext();
        // The presenter must exist before onViewCreated calls loadData and before any state click
        // reaches stateListener.
        presenter = new ScriptPresenter(context);
        presenter.attach(this);
        // Fills mPullView, mRecyclerView and mStateLayout through MainScriptFragment_ViewBinding.
        // This has to happen before initViews, which uses all three.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before loadData so the adapter and the state layout are ready when the
        // presenter starts calling back.
        initViews();
        presenter.loadData();
    }

    private void initViews() {
        mPullView.setGPPullCallback(this);

        scriptAdapter = new ScriptAdapter(context, mRecyclerView);
        // This LinearLayoutManager subclass only adds a debug log of the first visible position
        // after each layout pass.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(XxRecyclerView.Recycler recycler, XxRecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                int firstPosition = findFirstVisibleItemPosition();
                Logger.debug(logTag, "firstVisibleItemPosition is " + firstPosition);
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(scriptAdapter);

        mRecyclerView.addOnScrollListener(new XxRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The guide is attempted only when scrolling goes idle, because row positions on
                // screen are stable only then.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    showNewHandGuide();
                } else {
                    isScrolling = true;
                }
            }
        });


        // The RecyclerView is hidden by showLoading and stays hidden until the presenter calls
        // showContent.
        mStateLayout.setVisibility(View.GONE);
        mStateLayout.setNoDataWording(R.string.xx_main_game_fragment_no_data);
        showLoading();
        mStateLayout.setStateListener(stateListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding dismisses the overlay and clears guideShown, so the next time the fragment is
        // shown the guide can be built again.
        if (hidden) {
            Logger.debug(logTag, "FragmentHidden");
            hideNewHandGuide();
            guideShown = false;
        } else {
            Logger.debug(logTag, "FragmentShow");
            showNewHandGuide();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Like the other state methods, this does nothing when the views are unbound. The binder sets
     * and clears all three view fields together, so the mStateLayout check also covers
     * mRecyclerView. Every state except content hides the list.
     */
    public void showLoading() {
        if (mStateLayout != null) {
            mStateLayout.showLoading();
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void showError() {
        if (mStateLayout != null) {
            mStateLayout.showError();
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void showNoNetwork() {
        if (mStateLayout != null) {
            mStateLayout.showNoNetwork();
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void showNoData() {
        if (mStateLayout != null) {
            mStateLayout.showNoData();
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The refresh and load-more helpers only forward to the PullView, and they are no-ops once the
     * PullView field is cleared.
     */
    public void stopRefreshing() {
        if (mPullView != null) {
            mPullView.stopRefreshing();
        }
    }

    public void showContent() {
        if (mStateLayout != null) {
            mStateLayout.showContent();
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void startRefreshing() {
        if (mPullView != null) {
            mPullView.startRefreshing();
        }
    }

    public void finishRefresh() {
        if (mPullView != null) {
            mPullView.finishRefresh();
        }
    }

    public void startLoadMore() {
        if (mPullView != null) {
            mPullView.startLoadMore();
        }
    }

    public void stopLoadMore() {
        if (mPullView != null) {
            mPullView.stopLoadMore();
        }
    }

    public void showToast(String s) {
        ToastUtil.show(context, s);
    }

    /**
     * The work is posted to the RecyclerView's queue, so the data swap runs on the UI thread after
     * any pending layout. Attaching the adapter again makes the list rebuild its rows from the new
     * data.
     */
    public void refreshScripts(final ArrayList scripts) {
        if (mRecyclerView != null && scriptAdapter != null) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    scriptAdapter.setData(scripts);
                    mRecyclerView.setAdapter(scriptAdapter);
                }
            });
        }
    }

    /**
     * Appends to the current data with no null check, so it needs initViews to have created
     * scriptAdapter first.
     */
    public void addScripts(ArrayList list){
        scriptAdapter.addData(list);
    }

    /**
     * PullView callbacks are passed on to the presenter; the null check covers a callback that
     * arrives before onCreateView.
     */
    @Override
    public void onRefresh(PullView v) {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onLoadMore(PullView v) {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }





    /**
     * Views of the current overlay, kept in fields so hideNewHandGuide and the guide's click
     * handler can reach them.
     */
    GuideView guideView;
    private View runButton;
    private View scriptBtnRoot;
    private ImageView guideShadowImage;

    /**
     * Builds a GuideView whose only child is a shadow image placed near the first run button in
     * the list. It runs only while guideShown is false, the preference flag is true and such a
     * button exists.
     */
    public void showNewHandGuide(){
        Logger.debug(logTag,"showNewHandGuide()");
        if (!guideShown) {
            // findViewById on the RecyclerView returns the first matching view in its tree, so
            // only one row's button is used. It is null when no row has been laid out yet, and
            // then nothing is shown.
            runButton = mRecyclerView.findViewById(R.id.xx_holder_script_vertical_btn_download);
            scriptBtnRoot = mRecyclerView.findViewById(R.id.xx_holder_script_vertical_root);
            Logger.debug(logTag,"mScriptRunBtn is " + runButton);
            Logger.debug(logTag,"mScriptBtnRoot is " + scriptBtnRoot);
            //查询是否开启了新手引导，以及各模块是否显示完毕
            if (Prefs.getBoolean("IS_SHOW_STRONG_NEW_HAND_GUIDE", false)
                    && runButton != null
                    ){
                Logger.debug(logTag,"mScriptRunBtn != null");
                // The overlay views are built with MainActivity.instance as their context, not the
                // fragment's own context.
                guideShadowImage = new ImageView(MainActivity.instance);
                guideShadowImage.setImageResource(R.drawable.bg_new_hand_guide_shadow);
                guideShadowImage.setBackgroundResource(R.color.xx_guide_bg_color);
                guideShadowImage.setScaleType(ImageView.ScaleType.FIT_XY);

                runButton.getLocationOnScreen(locationOnScreen);

                guideView = new GuideView(MainActivity.instance);
                // The 300x166 dp box is anchored so that its right edge sits 6 dp past the
                // button's right edge and its bottom 8 dp below the button's bottom. Example at
                // density 2: a button at x=900 with width 120 gives a left of 900+120-588=432.
                final int guideViewLeft = locationOnScreen[0] + runButton.getWidth() - DensityUtil.dip2px(getContext(), 294.0F);
                int guideVIewTop = locationOnScreen[1] + runButton.getHeight() - DensityUtil.dip2px(getContext(), 158.0F);
                int buttonBottom = (locationOnScreen[1] + runButton.getHeight());
                // The +10 is in raw pixels, not dp.
                int rootHeight = scriptBtnRoot.getHeight() + 10;


                Logger.debug(logTag,"guideViewTop is " + guideVIewTop);
                Logger.debug(logTag,"rootHeight is " + rootHeight);
                // If the box would start above the screen, it moves down by the row height plus 10
                // px. Example: y=200, height 60, density 2 gives 260-316=-56, and with a 250 px
                // row it becomes -56+260=204.
                if (guideVIewTop < 0){
                    guideVIewTop += rootHeight;
                }
                Logger.debug(logTag,"Real guideVIewTop is " + guideVIewTop);
                // The guide is shown only when the button's bottom lies in the upper 80% of the
                // screen, for example below 1536 on a 1920 px screen. Otherwise guideShown stays
                // false, so the next idle scroll tries again.
                if (buttonBottom < (DensityUtil.getScreenHeight() * 0.8)) {
                    positionView(guideShadowImage, guideViewLeft, guideVIewTop);

                    guideView.addView(guideShadowImage);
                    guideView.setTargetView(guideShadowImage);

                    guideShadowImage.setVisibility(View.VISIBLE);
                    Logger.debug(logTag,"guideVIewLeft is " + guideViewLeft);
                    Logger.debug(logTag,"guideViewTop is " + guideVIewTop);
                    guideView.show();
                    guideShown = true;
                    // Tapping the guide hides and dismisses it and writes the preference flag to
                    // false, so the flag check stops any later guide.
                    guideView.setOnGuideClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guideShadowImage.setVisibility(View.GONE);
                            guideView.dismiss();
                            Prefs.putBoolean("IS_SHOW_STRONG_NEW_HAND_GUIDE", false);
                        }
                    });
                }
            }
        }

    }

    /**
     * Only dismisses the last built guide. The preference flag is left as it is, so the guide can
     * appear again.
     */
    public void hideNewHandGuide() {
        if (guideView != null) {
            guideView.dismiss();
        }
    }

    /**
     * Gives the view a fixed 300x166 dp RelativeLayout size and places it by pixel margins, which
     * come from screen coordinates.
     */
    public void positionView(View child,int x,int y){
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(child.getContext(), 300.0F),DensityUtil.dip2px(child.getContext(),166.0F));
        lp.leftMargin = x;
        lp.topMargin = y;
        child.setLayoutParams(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregistration in onDestroy, so both subscriptions last
        // for the whole fragment, beyond any single view.
        EventBus.getDefault().register(this);
        ListenerHub.getInstance().addListener(refreshListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ListenerHub.getInstance().removeListener(refreshListener);
    }

    /**
     * Any change redraws every row. The type is not used.
     */
    private ScriptChangeListener refreshListener = new ScriptChangeListener() {
        @Override
        public void onScriptChanged(int type) {
            scriptAdapter.notifyDataSetChanged();
        }
    };

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the adapter is notified from the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScriptRepositoryChange(ScriptRepoChangeEvent event) {
        scriptAdapter.notifyDataSetChanged();
    }
}
