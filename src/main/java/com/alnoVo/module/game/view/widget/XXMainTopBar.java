/*
 * Runs the top bar of the game screens: the mine avatar, a search hint, a QR button, and a
 * download button that can be swapped for an activation-code label. tabType, set through
 * setTabType, picks the search hint, the search page, the event ids sent on clicks, and whether
 * the download red dot may show at all. While attached, the bar listens to ListenerHub for avatar
 * refreshes, registers with InstallReceiver, and receives a "com.alnoVo.download_change" broadcast
 * that drives the arrow animation and the download red dot. EventBus game-filter events start a
 * 5-second hint refresh loop on uiHandler. onDetachedFromWindow undoes each of these registrations
 * and stops that loop.
 */
package com.alnoVo.module.game.view.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrafen.bq.GameFilterEvent;
import com.belrafen.ca.CommonImageView;
import com.belrafen.listener.ListenerHub;
import com.belrafen.listener.ScriptChangeListener;
import com.belrafen.jv.UserInfo;
import com.belrafen.session.SessionManager;
import com.belrafen.stat.EventTracker;
import com.belrafen.config.AppFlags;
import com.belrafen.mg.DownloadListener;
import com.belrafen.mg.DownloadStats;
import com.belrafen.mh.TaskManager;
import com.belrafen.mw.HotSearchProvider;
import com.belrafen.nb.QrActivity;
import com.belrafen.nn.LoginManager;
import com.belrafen.navigation.BrowserUtils;
import com.belrafen.util.DensityUtil;
import com.belrafen.qq.Prefs;
import com.belrafen.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alnoVo.R;
import com.alnoVo.Receiver.InstallReceiver;
import com.alnoVo.View.ScriptActiveCodeActivity;
import com.alnoVo.module.download.view.DownloadAndUpdateActivity;

import java.util.List;

public class XXMainTopBar extends LinearLayout implements DownloadListener {

    public XXMainTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public XXMainTopBar(Context context) {
        super(context);
        initView();
    }

    /**
     * The click handlers branch on 0, 1 and 2, and refreshDownloadRedDot forces the dot hidden for
     * 2 and 3; the value stays 0 until setTabType is called.
     */
    private int tabType = 0;

    /**
     * Filled only by message 1001, so it stays null until the first filter event, and until then
     * the hint falls back to the plain text.
     */
    private String hotSearchText;

    /**
     * Must exist before the first refreshDownloadRedDot call in initView, which reads its task
     * list.
     */
    private TaskManager taskManager;

    /**
     * Refreshes the avatar and its red dot whenever ListenerHub reports a change.
     */
    private ScriptChangeListener loginStateListener = new ScriptChangeListener() {
        @Override
        public void onScriptChanged(int type) {
            refreshMineAvatar();
        }
    };

    @BindView(R.id.xx_widget_main_top_bar_btn_mine_red_dot)
    View mBtnMineRedDot;
    @BindView(R.id.xx_widget_main_top_bar_btn_mine)
    FrameLayout mBtnMine;
    @BindView(R.id.xx_widget_main_top_bar_btn_search_icon)
    ImageView mBtnSearchIcon;
    @BindView(R.id.xx_widget_main_top_bar_btn_search_text)
    TextView mBtnSearchText;
    @BindView(R.id.xx_widget_main_top_bar_btn_qr)
    ImageView mBtnQr;
    @BindView(R.id.xx_widget_main_top_bar_btn_download_red_dot)
    View mBtnDownloadRedDot;
    @BindView(R.id.xx_widget_main_top_bar_activation_code)
    TextView mActivationCode;
    @BindView(R.id.xx_widget_main_top_bar_btn_download)
    FrameLayout mBtnDownload;
    @BindView(R.id.xx_widget_main_top_bar_btn_download_show)
    FrameLayout mBtnDownloadShow;
    @BindView(R.id.xx_widget_main_top_bar_mine_icon)
    CommonImageView mMineIcon;
    @BindView(R.id.xx_widge_main_top_bar_icon_arrow)
    View mIconArrow;
    @BindView(R.id.xx_widget_main_top_bar_find)
    View mFindView;

    public void setTabType(int tabType) {
        this.tabType = tabType;
        // Tab 2 ignores hotSearchText and shows a hint that depends only on
        // AppFlags.closeDownload; every other tab shows the hot phrase when one is known.
        if (this.tabType == 2) {
            if (AppFlags.closeDownload) {
                mBtnSearchText.setText(R.string.square_top_bar_search_hint_no_app);
            } else {
                mBtnSearchText.setText(R.string.square_top_bar_search_hint);
            }
        } else {
            if (!TextUtils.isEmpty(hotSearchText)) {
                // hotSearchText is substituted into the format string from
                // gamecenter_top_bar_search_hot.
                mBtnSearchText.setText(String.format(getContext().getString(R.string.gamecenter_top_bar_search_hot), hotSearchText));
            } else {
                mBtnSearchText.setText(R.string.gamecenter_top_bar_search_hint);
            }
        }
        if (this.tabType == 3) {
            mFindView.setVisibility(VISIBLE);
        } else {
            mFindView.setVisibility(GONE);
        }

        // Re-evaluated here because the red-dot rule depends on the new tabType.
        refreshDownloadRedDot();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.xx_widget_main_top_bar, this);
        // Binding must come before the refresh calls below, since they touch the bound views.
        ButterKnife.bind(this, this);
        taskManager = new TaskManager(getContext());
        refreshMineAvatar();
        // Runs while tabType is still the default 0, so the dot rule for tabs other than 2 and 3
        // applies until setTabType is called.
        refreshDownloadRedDot();
        // Loaded once and reused by every startDownloadAnimation call.
        downloadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.xx_download_animation);

        mFindView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Hides the download icon and shows the activation-code label; onClickDownloadOrActiveCode
     * then reads that label's visibility to choose the action.
     */
    public void showActivationCode() {
        mBtnDownloadShow.setVisibility(View.GONE);
        mBtnDownload.setPadding(0, 0, 0, 0);
        mActivationCode.setVisibility(View.VISIBLE);
        mBtnDownloadRedDot.setVisibility(View.GONE);
    }

    public void showDownloadButton() {
        mBtnDownloadShow.setVisibility(View.VISIBLE);
        // 13 dp of side padding converted to pixels; for example, at density 2.0 each side gets 26
        // px.
        mBtnDownload.setPadding((int) (13 * DensityUtil.getDensity()), 0, (int) (13 * DensityUtil.getDensity()), 0);
        mActivationCode.setVisibility(View.GONE);
        refreshDownloadRedDot();
    }

    @OnClick(R.id.xx_widget_main_top_bar_btn_mine)
    public void onClickBtnMine() {
        // The event id depends on the tab, and tabs 1 and 3 send none, but page 3 opens in every
        // case.
        if (tabType == 0) {
            EventTracker.getInstance().newEvent().send(2705);
        } else if (tabType == 2) {
            EventTracker.getInstance().newEvent().send(4145);
        }
        BrowserUtils.openPage(3);
    }


    @OnClick({R.id.xx_widget_main_top_bar_btn_search_icon, R.id.xx_widget_main_top_bar_btn_search_text})
    public void onClickBtnSearch() {
        // The two numbers passed to the search page differ per tab, and a tabType outside 0–2
        // opens no search page.
        if (tabType == 2) {
            BrowserUtils.openSearchPage(1102, 1001, "");
            EventTracker.getInstance().newEvent().send(4003);
        } else if (tabType == 0) {
            BrowserUtils.openSearchPage(1100, 1000, "");
        } else if (tabType == 1) {
            BrowserUtils.openSearchPage(1101, 1000, "");
        }
    }

    @OnClick(R.id.xx_widget_main_top_bar_btn_qr)
    public void onClickBtnQR() {
        EventTracker.getInstance().newEvent().send(2901);
        Intent intent = new Intent(getContext(), QrActivity.class);
        getContext().startActivity(intent);
        if (tabType == 1) {
            EventTracker.getInstance().newEvent().send(2901);
        } else if (tabType == 2) {
            EventTracker.getInstance().newEvent().send(2164);
        } else if (tabType == 0) {
            EventTracker.getInstance().newEvent().send(4122);
        }
    }

    @OnClick(R.id.xx_widget_main_top_bar_btn_download)
    public void onClickDownloadOrActiveCode() {
        // The label's visibility, set by showActivationCode or showDownloadButton, decides which
        // mode a click takes.
        if (mActivationCode.getVisibility() == View.VISIBLE) {
            onClickActiveCode();
        } else {
            reportDownloadClick();
        }
    }

    private void reportDownloadClick() {
        // from stays "Home" for tabs 0, 2 and 3; only tab 1 reports "Game".
        String from = "Home";
        if (tabType == 0) {
            from = "Home";
        } else if (tabType == 1) {
            from = "Game";
        }
        // Mode 1 is opened only when nothing is downloading, an update is flagged, and the dot is
        // visible; for example, one running download always gives mode 0.
        if (DownloadStats.getDownloadingCount() == 0 && Prefs
                .getBoolean("update_manager_need_update", false) && mBtnDownloadRedDot.getVisibility() == View.VISIBLE) {
            BrowserUtils.openDownloadPage(1, from);
        } else {
            BrowserUtils.openDownloadPage(0, from);
        }
    }

    // Runs the woven activation check around opening the active-code page
    private void onClickActiveCode() {
        // Builds a JoinPoint from the static part made in initJoinPoints, then passes it to
        // checkActivationAndOpen, which either requests login or opens the activation page.
        JoinPoint point = Factory.makeJP(joinPoint, this, this);
        checkActivationAndOpen(this, point, LoginManager.getInstance(), (ProceedingJoinPoint) point);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each registration here is paired with one in onDetachedFromWindow, and a fresh
        // StateReceiver is created on every attach.
        ListenerHub.getInstance().addListener(loginStateListener);
        InstallReceiver.register(this);
        stateReceiver = new StateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alnoVo.download_change");
        getContext().registerReceiver(stateReceiver, filter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ListenerHub.getInstance().removeListener(loginStateListener);
        InstallReceiver.unregister(this);
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it lets the rest of the teardown still run.
            getContext().unregisterReceiver(stateReceiver);
        } catch (Exception e) {
        }
        EventBus.getDefault().unregister(this);
        // Stops the self-rescheduling hint refresh, which would otherwise keep running after the
        // bar leaves the window.
        uiHandler.removeMessages(1001);
    }

    /**
     * The dot shows when "is_need_update" is true, or when a logged-in user has an empty nickname.
     */
    public void refreshMineAvatar() {
        // Reset first, so the dot shows only if a condition below holds on this call; either
        // condition alone is enough.
        mBtnMineRedDot.setVisibility(View.GONE);
        if (Prefs.getBoolean("is_need_update")) {
            mBtnMineRedDot.setVisibility(View.VISIBLE);
        }
        if (SessionManager.isLoggedIn()) {
            // The default avatar drawable is passed together with the URL, and the logged-out
            // branch shows it directly.
            mMineIcon.setImageUrl(SessionManager.getUserInfo().getAvatarUrl(), R.drawable.icon_default_avatar_with_background);
            UserInfo userInfo = SessionManager.getUserInfo();
            if (userInfo != null && TextUtils.isEmpty(userInfo.getNickname())) {
                mBtnMineRedDot.setVisibility(View.VISIBLE);
            }
        } else {
            mMineIcon.setImageResource(R.drawable.icon_default_avatar_with_background);
        }
    }

    public void refreshDownloadRedDot() {
        // Checks run in order: tabs 2 and 3 always hide the dot, and an open download screen hides
        // it. With tasks present, an active download hides it, otherwise it shows unless
        // dismissed. With no tasks, it follows update_manager_need_update.
        if (tabType != 2 && tabType != 3) {
            List taskList = taskManager.getTasks();
            if (DownloadAndUpdateActivity.isShowing) {
                mBtnDownloadRedDot.setVisibility(View.GONE);
            } else if (taskList != null && taskList.size() > 0) {
                if (DownloadStats.getDownloadingCount() > 0) {
                    mBtnDownloadRedDot.setVisibility(View.GONE);
                    // Clearing the dismissed flag lets the dot reappear once the downloads finish.
                    DownloadAndUpdateActivity.isRedDotDismissed = false;
                } else if (DownloadAndUpdateActivity.isRedDotDismissed == false) {
                    mBtnDownloadRedDot.setVisibility(View.VISIBLE);
                }
            } else if (Prefs
                    .getBoolean("update_manager_need_update", false)) {
                mBtnDownloadRedDot.setVisibility(View.VISIBLE);
            } else {
                mBtnDownloadRedDot.setVisibility(View.GONE);
                Logger.debug("XXMainTopBar", "red dot gone " + (taskList == null ? 0 : taskList.size()));
            }
        } else {
            mBtnDownloadRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDownloadEvent(Event event, String id) {
        switch (event) {
            case install:
                // Only install events matter, and they hide the dot only once the pending count
                // reaches zero.
                if (DownloadStats.getPendingCount() <= 0) {
                    mBtnDownloadRedDot.setVisibility(View.GONE);
                }
                break;
        }
    }

    private StateReceiver stateReceiver;

    /**
     * Listens for "com.alnoVo.download_change"; intents without a "state" extra are ignored.
     */
    class StateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                switch (intent.getIntExtra("state", -1)) {

                    // State 100 starts the arrow animation. Any other state stops it only when no
                    // download is still running, and both paths refresh the dot.
                    case 100:
                        startDownloadAnimation();
                        refreshDownloadRedDot();
                        break;
                    default:
                        if (DownloadStats.getDownloadingCount() <= 0) {
                            stopDownloadAnimation();
                        }
                        refreshDownloadRedDot();
                        break;
                }
            }
        }
    }

    private Animation downloadAnimation;

    /**
     * Keeps repeated state-100 broadcasts from restarting a running animation;
     * stopDownloadAnimation sets it back to true.
     */
    boolean animationIdle = true;

    private void startDownloadAnimation() {
        if (animationIdle) {
            Logger.debug("XXMainTopBar", "doStartDownloadAnimation");
            mIconArrow.startAnimation(downloadAnimation);
            animationIdle = false;
        }
    }

    private void stopDownloadAnimation() {
        Logger.debug("XXMainTopBar", "doStopDownloadAnimation");
        mIconArrow.clearAnimation();
        animationIdle = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGameFilter(GameFilterEvent event) {
        // Each filter event triggers an immediate hint refresh, and the handler then keeps
        // repeating it.
        uiHandler.sendEmptyMessage(1001);
    }

    /**
     * A Handler built without a Looper uses the thread that creates the view. Once the first
     * filter event arrives, message 1001 keeps rescheduling itself every 5000 ms until the bar is
     * detached.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refresh the search hint and repeat every 5 seconds
                case 1001:
                    hotSearchText = HotSearchProvider.getHotSearchText(true);
                    // Applies the same hint rule as setTabType, using the freshly fetched
                    // hotSearchText.
                    if (tabType == 2) {
                        if (AppFlags.closeDownload) {
                            mBtnSearchText.setText(R.string.square_top_bar_search_hint_no_app);
                        } else {
                            mBtnSearchText.setText(R.string.square_top_bar_search_hint);
                        }
                    } else {
                        if (!TextUtils.isEmpty(hotSearchText)) {
                            mBtnSearchText.setText(String.format(getContext().getString(R.string.gamecenter_top_bar_search_hot), hotSearchText));
                        } else {
                            mBtnSearchText.setText(R.string.gamecenter_top_bar_search_hint);
                        }
                    }
                    // Removing any queued 1001 first keeps a single loop alive, so several filter
                    // events do not stack up parallel refreshes.
                    uiHandler.removeMessages(1001);
                    uiHandler.sendEmptyMessageDelayed(1001, 5000);
                    break;
            }
        }
    };

    /**
     * Describes the execution of doToClickActiveCode; it is built once by the static initializer
     * and used by onClickActiveCode.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Reached only from checkActivationAndOpen; it opens ScriptActiveCodeActivity and sends event
     * 4146.
     */
    private static final void startTargetActivity(XXMainTopBar aThis, JoinPoint joinPoint) {
        aThis.getContext().startActivity(new Intent(aThis.getContext(), ScriptActiveCodeActivity.class));
        EventTracker.getInstance().newEvent().send(4146);
    }

    private static final void checkActivationAndOpen(XXMainTopBar aThis, JoinPoint joinPoint, LoginManager aop, ProceedingJoinPoint pjp) {
        Logger.info("SeniorVersionAop", "onClickToOpenScriptActiveCode");
        // When LoginManager.canProceed() is false, requestLogin is called instead and no activity
        // is opened.
        if (!LoginManager.canProceed()) {
            LoginManager.requestLogin();
        } else {
            startTargetActivity(aThis, pjp);
        }
    }

    private static void initJoinPoints() {
        // Runs once per class load; the static part it stores is read on every activation-code
        // click.
        Factory Factory = new Factory("XXMainTopBar.java", XXMainTopBar.class);
        joinPoint = Factory.makeSJP("method-execution", Factory.makeMethodSig("2", "doToClickActiveCode", "com.alnoVo.module.game.view.widget.XXMainTopBar", "", "", "", "void"), 235);
    }

}
