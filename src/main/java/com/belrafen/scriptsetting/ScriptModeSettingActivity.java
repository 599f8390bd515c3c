/*
 * Shows a list of script run settings, built from the current run mode and the shell's root state,
 * and rebuilds it whenever that state may have changed. The adapter pulls rows from
 * currentItems(), which reads ShellManager and passes two flags to buildItemList(). refreshItems()
 * pushes a fresh list on the UI thread; it is called from onResume, from EventBus mode-change
 * events and from the background root probe, while the root-state observer rebuilds through
 * refreshItemsWithState(). onResume also finishes a float-permission check started from a list
 * row, and with root active it starts checkRootAndRefresh(), which injects a shell tap at a fixed
 * point that dispatchTouchEvent() watches for to mark USB clicking as enabled. onCreate registers
 * with EventBus and the root observer, and onDestroy unregisters both.
 */
package com.belrafen.scriptsetting;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.flamingo.router_lib.Router;
import com.belrafen.adapter.ScriptSettingAdapter;
import com.belrafen.aspect.MethodTraceAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.belrafen.env.TestConfig;
import com.belrafen.config.ApiUrls;
import com.belrafen.debug.DebugPanel;
import com.belrafen.dialog.CommonDialog;
import com.belrafen.dialog.DialogManager;
import com.belrafen.engine.EngineInfo;
import com.belrafen.event.ScriptModeChangeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.belrafen.floatwindow.FloatPermissionChecker;
import com.belrafen.graphics.DrawableUtil;
import com.belrafen.listitem.BaseItem;
import com.belrafen.data.DataCallback;
import com.belrafen.data.DataHolder;
import com.belrafen.log.Logger;
import com.belrafen.product.ProductManager;
import com.belrafen.protocol.ProductProto.ProductId;
import com.belrafen.rom.OnePlusRom;
import com.belrafen.rom.VivoRom;
import com.belrafen.rom.XiaomiRom;
import com.belrafen.rootstate.RootStateObserver;
import com.belrafen.runmode.ScriptRunMode;
import com.belrafen.settingitem.CompatModeItem;
import com.belrafen.settingitem.RootModeItem;
import com.belrafen.settingitem.ScriptModeItem;
import com.belrafen.settingitem.SeniorPluginItem;
import com.belrafen.settingitem.SettingItem;
import com.belrafen.settingitem.ShellServerItem;
import com.belrafen.shell.ShellManager;
import com.belrafen.utils.AppContext;
import com.belrafen.util.DensityUtil;
import com.belrafen.util.ToastUtil;
import android.support.v7.widget.LinearLayoutManager;
import com.belrafen.widget.XxRecyclerView;
import com.script.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScriptModeSettingActivity extends Activity implements RootStateObserver.Listener {
    /**
     * Static join point handed to MethodTraceAspect each time openSeniorPlugin() runs; it is
     * created once by initJoinPoints() in the static block.
     */
    private static JoinPoint.StaticPart clickCheckSeniorPluginPoint;
    /**
     * Screen point for the injected probe tap: one pixel in from the right edge and 200 pixels up
     * from the bottom, taken from DensityUtil's screen size when the class loads. For example, on
     * a 1080x1920 screen it is (1079, 1720); dispatchTouchEvent() compares raw event coordinates
     * with this exact point.
     */
    private static final int touchX;
    private static final int touchY;

    static {
        // Runs before the screen-size reads, so the join point exists before any instance can
        // reach openSeniorPlugin().
        initJoinPoints();
        touchX = DensityUtil.getScreenWidth() - 1;
        touchY = DensityUtil.getScreenHeight() - 200;
    }

    private TextView titleText;
    private ImageView closeButton;
    private TextView rightText;

    private XxRecyclerView recyclerView;
    private ScriptSettingAdapter adapter;
    /**
     * Set while the background probe waits and taps, so another onResume during that window does
     * not start a second probe.
     */
    private boolean rootChecking;
    /**
     * Becomes true once the probe tap reaches dispatchTouchEvent(); after that
     * checkRootAndRefresh() does nothing and the USB row shows its enabled text.
     */
    private boolean usbEnabled;
    /**
     * Set by the float-permission row's post task so that the next onResume reads
     * FloatPermissionChecker.granted and reacts to it.
     */
    private boolean pendingFloatCheck = false;
    /**
     * Stays false until onResume has handled one check, so the float-permission row shows no
     * status text before the first check.
     */
    private boolean floatCheckDone = false;
    private TextView environmentDetailText;

    private static void initJoinPoints() {
        // The modifier string 2 is the private flag, so the aspect receives the signature of a
        // private, no-argument void method.
        Factory factory = new Factory("ScriptModeSettingActivity.java", ScriptModeSettingActivity.class);
        clickCheckSeniorPluginPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onClickCheckSeniorPlugin", "com.flamingo.script.setting.view.ScriptModeSettingActivity", "",
                        "", "", "void"),
                382);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.script_mode_setting_activity);
        // Paired with the two unregister calls in onDestroy; both sources call back into this
        // activity and its adapter.
        EventBus.getDefault().register(this);
        RootStateObserver.getInstance().addListener(this);

        titleText = (TextView) findViewById(R.id.text_title);
        closeButton = (ImageView) findViewById(R.id.button_close);
        rightText = (TextView) findViewById(R.id.text_right);
        recyclerView = (XxRecyclerView) findViewById(R.id.recycler_view);
        environmentDetailText = (TextView) findViewById(R.id.text_environment_detail);

        titleText.setText(R.string.script_mode_setting);
        rightText.setVisibility(View.GONE);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Drawable oldDrawable = closeButton.getDrawable();
        Drawable newDrawable = DrawableUtil.tint(oldDrawable, getResources().getColor(R.color.activity_close_button));
        closeButton.setImageDrawable(newDrawable);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScriptSettingAdapter();
        // Paging and pull-to-refresh are off because the whole list is rebuilt locally in one
        // step.
        adapter.setLoadMoreEnabled(false);
        adapter.setRefreshEnabled(false);
        // The adapter asks for rows through this callback, and the callback answers at once with
        // the same list that refreshItems() would set.
        adapter.setDataCallback(new DataCallback() {

            @Override
            public void onRequestData(int maxCount, int time, DataHolder holder) {
                holder.onDataLoaded(currentItems());
            }
        });
        recyclerView.setAdapter(adapter);
        // Default label; four known product ids each pick their own label, and any other id keeps
        // this one. The label prefixes the app version in the footer, which also shows the engine
        // version.
        String productName = "开发助手";
        if (ProductManager.getInstance().getProductId() == ProductId.PI_Coolplay) {
            productName = "叉叉酷玩";
        } else if (ProductManager.getInstance().getProductId() == ProductId.PI_XXGameAssistant) {
            productName = "叉叉助手";
        } else if (ProductManager.getInstance().getProductId() == ProductId.PI_XX_SPIRIT) {
            productName = "小精灵";
        } else if (ProductManager.getInstance().getProductId() == ProductId.PI_CY) {
            productName = "cy";
        }

        environmentDetailText.setText(String.format(Locale.ENGLISH, "%s版本：%s | 引擎版本：%s", productName, AppContext.getVersionName(this), EngineInfo.getVersionName(this)));
        setupRightButton();
    }

    private void setupRightButton() {
        // The right-hand title text opens the debug panel only when TestConfig.debugMode is set;
        // otherwise it stays hidden.
        if (TestConfig.debugMode) {
            findViewById(R.id.text_right).setVisibility(View.VISIBLE);
            findViewById(R.id.text_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugPanel.show(ScriptModeSettingActivity.this, true);
                }
            });
        } else {
            findViewById(R.id.text_right).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RootStateObserver.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only runs after the float-permission row's task set pendingFloatCheck; clearing the flag
        // first means each check is handled once.
        if (pendingFloatCheck) {
            pendingFloatCheck = false;
            floatCheckDone = true;
            if (!FloatPermissionChecker.granted) {
                // Any dialog under id 100001 is dismissed and all pending messages on the
                // checker's handler are dropped before the prompt is shown under that same id.
                DialogManager.getInstance().dismiss(100001, true);
                FloatPermissionChecker.getHandler().removeCallbacksAndMessages(null);

                // No permission, show dialog to request it.
                CommonDialog.Params params = new CommonDialog.Params();
                params.showTitle = true;
                params.title = getString(R.string.script_tips);
                params.content = getString(R.string.script_check_float_permission_close);
                params.okText = getString(R.string.script_check_float_permission_ok);
                params.cancelText = getString(R.string.script_check_float_permission_cancel);
                // Not cancelable, so the user must pick one of the two buttons.
                params.cancelable = false;
                params.showCancel = true;
                params.okListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        FloatPermissionChecker.requestPermission(ScriptModeSettingActivity.this);
                    }
                };
                DialogManager.getInstance().show(100001, params);
            }
            // Rebuilds so the float-permission row shows its result now that floatCheckDone is
            // true.
            refreshItems();
        }

        boolean hasRoot = ShellManager.getInstance().isRootActive();
        int rootMode = ShellManager.getInstance().getRootMode();
        boolean mNeedCheckRoot = false;
        if (hasRoot) {
            mNeedCheckRoot = true;
        }

        // The probe only starts while root is active; without root, resuming does not rebuild the
        // list here.
        if (mNeedCheckRoot) {
            checkRootAndRefresh();
        }
    }

    private void refreshItems() {
        // Posted to the UI thread because the background probe thread also calls this, so the
        // adapter is only touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setData(currentItems());
            }
        });
    }

    /**
     * Delivered on the main thread, so any run-mode switch rebuilds the list for the new mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScriptModeChange(ScriptModeChangeEvent e) {
        refreshItems();
    }

    /**
     * Maps shell state to the two flags buildItemList() takes: isRoot when root is active, and
     * isSeniorPlugin only when root is active and the root mode is 2. Without root a mode of 2 is
     * ignored and both flags stay false.
     */
    private List currentItems() {
        boolean isRoot = false;
        boolean isSeniorPlugin = false;
        boolean hasRoot = ShellManager.getInstance().isRootActive();
        int rootMode = ShellManager.getInstance().getRootMode();
        if (hasRoot) {
            isRoot = true;
            if (rootMode == 2) {
                isSeniorPlugin = true;
            }
        }
        return buildItemList(isRoot, isSeniorPlugin);
    }

    /**
     * Picks rows for the current run mode, shown in insertion order. HYBRID gives the mode, root
     * and compat rows plus the senior plugin row unless both flags are true; IN_GAME gives only
     * the mode row; SHELL_SERVER gives a longer list shaped by the flags; any other mode gives an
     * empty list.
     */
    private List buildItemList(boolean isRoot, boolean isSeniorPlugin) {
        ScriptRunMode.Mode mode = ScriptRunMode.getCurrent();
        List list = new ArrayList();
        switch (mode) {
            case HYBRID:
                list.add(new ScriptModeItem());
                list.add(new RootModeItem());
                list.add(new CompatModeItem());
                if (!isSeniorPlugin || !isRoot) {
                    list.add(new SeniorPluginItem());
                }
                break;
            case IN_GAME:
                list.add(new ScriptModeItem());

                break;
            case SHELL_SERVER:
                list.add(new ScriptModeItem());
                list.add(new ShellServerItem());
                list.add(new CompatModeItem());
                // Without root the senior plugin row comes before the root row and no input-method
                // row is added.
                if (!isRoot) {
                    list.add(new SeniorPluginItem());
                    list.add(new RootModeItem());
                    list.add(createFloatTipItem());
                    list.add(createFloatPermissionItem());
                    list.add(createKeepAliveItem());

                } else {
                    // With root the senior plugin row is left out once root mode 2 is active, and
                    // the input-method picker row is added after the root row.
                    if (!isSeniorPlugin) {
                        list.add(new SeniorPluginItem());
                    }
                    list.add(new RootModeItem());
                    list.add(createInputMethodItem());
                    list.add(createFloatTipItem());
                    list.add(createFloatPermissionItem());
                    list.add(createKeepAliveItem());
                }
                // 小精灵屏蔽高级脚本环境检测
                if (ProductManager.getInstance().getProductId() != ProductId.PI_XX_SPIRIT) {
                    list.add(createSeniorEnvItem());
                }
                // The USB click row appears only with root outside mode 2; for example isRoot true
                // and isSeniorPlugin false adds it, while isSeniorPlugin true does not.
                if (isRoot) {
                    if (!isSeniorPlugin) {
                        list.add(createUsbDebugItem());
                    }
                }
                // The hide and show navigation-key rows are added only on devices with a soft
                // navigation bar.
                if (DensityUtil.hasNavigationBar(this)) {
                    list.add(createHideVirtualKeyItem());
                    list.add(createVirtualKeyItem());
                }
                break;
            default:
                break;
        }

        return list;
    }

    @Override
    public void refreshItemsWithState(boolean hasRoot, boolean isSenior) {
        adapter.setData(buildItemList(hasRoot, isSenior));
    }

    private void setSoftNavigationKeys(boolean shouldShowKey) {
        // Below API 21 no command is run; a help page opens through the web route instead.
        if (Build.VERSION.SDK_INT < 21) {
            String title = getString(R.string.setting_how_close_navigation_keys);
            Router.build("web").withExtra("webview_title", title).withExtra("webview_url", ApiUrls.NAVIGATION_KEYS_HELP_URL).navigate(AppContext.getContext());
            return;
        }
        // The shell command needs active root, so without it only a tip is shown.
        if (!ShellManager.getInstance().isRootActive()) {
            ToastUtil.show(R.string.setting_navigation_keys_set_not_root_not_active_tips);
            return;
        }
        // Setting immersive.navigation to * hides the navigation bar for all apps, while null
        // clears the policy so the keys show again; the callback only logs the result.
        String cmd = "settings put global policy_control immersive.navigation=" + (shouldShowKey ? "null" : "*");
        ShellManager.getInstance().exec(cmd, null, new ShellManager.Callback() {
            @Override
            public void onResult(ShellManager.Callback.Result result) {
                Logger.debug("ScriptModeSettingActivity", "setSoftNavigationKeys result=" + result.toString());
            }
        });
    }

    private BaseItem createVirtualKeyItem() {
        return new SettingItem().setTitle("显示虚拟操作按键")
                .setShowArrow(true)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSoftNavigationKeys(true);
                    }
                });
    }

    private BaseItem createHideVirtualKeyItem() {
        return new SettingItem().setTitle("隐藏虚拟操作按键")
                .setDescription("虚拟键不一定会导致脚本出错，请先咨询脚本开发者。")
                .setShowArrow(true)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSoftNavigationKeys(false);
                    }
                });
    }

    private BaseItem createUsbDebugItem() {
        // Do not display usb_debug action when senior mode activated
        return new SettingItem().setTitle("开启USB点击权限")
                .setRightText(usbEnabled ? "已开启" : "马上开启")
                .setShowArrow(true)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XiaomiRom.openUsbClickSetting(AppContext.getContext());
                    }
                });
    }

    /**
     * The status text stays empty until floatCheckDone, then reflects
     * FloatPermissionChecker.granted as it was when the list was built.
     */
    private BaseItem createFloatPermissionItem() {
        return new SettingItem().setTitle("悬浮窗权限检测")
                .setRightText(floatCheckDone ? (FloatPermissionChecker.granted ? "已开启" : "未开启") : "")
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Passed to FloatPermissionChecker.check(). When it runs, it marks a check
                        // as pending and resets granted to false, so the next onResume shows the
                        // permission prompt unless granted has been set true again by then.
                        Runnable postTask = new Runnable() {
                            @Override
                            public void run() {
                                pendingFloatCheck = true;
                                FloatPermissionChecker.granted = false;
                            }
                        };
                        FloatPermissionChecker.check(ScriptModeSettingActivity.this, postTask);
                    }
                })
                .setShowArrow(true);
    }

    private BaseItem createSeniorEnvItem() {
        return new SettingItem().setTitle("高级脚本环境检测")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSeniorPlugin();
                    }
                })
                .setShowArrow(true);
    }

    private void openSeniorPlugin() {
        // Woven onClickCheckSeniorPlugin: the aspect is notified after the navigation.
        JoinPoint aspectJoinPoint = Factory.makeJP(clickCheckSeniorPluginPoint, this, this);
        // The finally block means the aspect is still notified if navigation throws.
        try {
            Router.build("senior_plugin_setting").navigate(ScriptModeSettingActivity.this);
        } finally {
            MethodTraceAspect.aspectOf().afterMethod(aspectJoinPoint);
        }
    }

    private BaseItem createInputMethodItem() {
        return new SettingItem().setTitle("选择输入法")
                .setDescription("如遇到无法手动输入的情况，重新选择输入法即可解决")
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Uses the application context to get the service; a null manager simply
                        // skips the picker.
                        InputMethodManager imManager = (InputMethodManager) AppContext.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imManager != null) {
                            imManager.showInputMethodPicker();
                        }
                    }
                })
                .setShowArrow(true);
    }


    private BaseItem createFloatTipItem() {
        return new SettingItem().setTitle("开启悬浮窗权限")
                .setDescription("极客模式下，运行脚本需开启悬浮窗权限")
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        FloatPermissionChecker.requestPermission(ScriptModeSettingActivity.this);
                    }
                })
                .setShowArrow(true);
    }


    private BaseItem createKeepAliveItem() {
        return new SettingItem().setTitle("叉叉脚本保持持续运行").setRightText("查看方法").setShowArrow(true).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // On one of the three vendor ROMs, a dialog explains that vendor's background
                // setting and its OK button opens it; on any other device the keep-alive help page
                // opens. The content and OK branches test the same ROMs in the same order as each
                // other, so the text matches the action.
                if (XiaomiRom.isXiaomi() || VivoRom.isVivo()
                        || OnePlusRom.isOnePlus()) {
                    String content = "";
                    if (XiaomiRom.isXiaomi()) {
                        content = getString(R.string.script_open_float_set_xiaomi_hidden);
                    } else if (VivoRom.isVivo()) {
                        content = getString(R.string.script_open_float_set_vivo_battery);
                    } else if (OnePlusRom.isOnePlus()) {
                        content = getString(R.string.script_setting_script_open_oneplus_bg_optimize);
                    }
                    CommonDialog.Params params = new CommonDialog.Params.Builder()
                            .setShowTitle(true)
                            .setShowCancel(true)
                            .setTitle(getString(R.string.script_tips))
                            .setContent(content)
                            .setOkText(getString(R.string.xx_vivo_guide_ok_str))
                            .setCancelText(getString(R.string.script_cancel))
                            .setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (XiaomiRom.isXiaomi()) {
                                        XiaomiRom.openHiddenModeSetting(AppContext.getContext(), ApiUrls.XIAOMI_HIDDEN_MODE_GUIDE);
                                    } else if (VivoRom.isVivo()) {
                                        VivoRom.openBatterySetting();
                                    } else {
                                        OnePlusRom.openBackgroundOptimizeSetting(AppContext.getContext());
                                    }
                                }
                            })
                            .setCancelable(false).build();
                    // Shown under the same dialog id 100001 that the float-permission prompt uses.
                    DialogManager.getInstance().show(100001, params);
                } else {
                    Router.build("web")
                            .withExtra("webview_title", "")
                            .withExtra("webview_url", ApiUrls.KEEP_ALIVE_HELP_URL)
                            .navigate(AppContext.getContext());
                }
            }
        });
    }

    /**
     * Probes USB click permission off the main thread and does nothing while a probe runs or once
     * USB clicking is known. Without root, or in root mode 2, it only rebuilds the list. Otherwise
     * it waits a second, and if this activity is in front it injects a root shell tap at (touchX,
     * touchY). It then waits another second for dispatchTouchEvent() to see the tap and rebuilds
     * so the USB row shows the outcome.
     */
    private void checkRootAndRefresh() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(!rootChecking && usbEnabled != true){
                        if (!ShellManager.getInstance().isRootActive()) {
                            refreshItems();
                        } else {
                            if(ShellManager.getInstance().getRootMode() == 2){
                                refreshItems();
                            }else{
                                rootChecking = true;
                                Thread.sleep(1000);
                                // 仅在当前界面为本页面时模拟点击
                                if(DialogManager.getInstance().getCurrentActivity().get().equals(ScriptModeSettingActivity.this)){
                                    ShellManager.getInstance().tap(touchX, touchY);
                                    Thread.sleep(1000);
                                    refreshItems();
                                }else{
                                    Logger.debug("ScriptModeSettingActivity", "not in ScriptSetting2View activity");
                                }
                                // Cleared after either branch, and in the catch block, so a later
                                // onResume can probe again.
                                rootChecking = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rootChecking = false;
                }
            }
        }).start();
    }

    /**
     * The probe tap arrives with raw coordinates equal to touchX and touchY; the float coordinates
     * are compared exactly with those ints. Every event, including the probe, still goes on to the
     * normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 收到模拟点击即说明USB点击权限已开启
        if (ev.getRawX() == touchX && ev.getRawY() == touchY) {
            usbEnabled = true;
            refreshItems();
        }
        Logger.debug("ScriptModeSettingActivity","event action: " + ev.getAction() + ", x:" + ev.getRawX() + ", y:" + ev.getRawY());
        return super.dispatchTouchEvent(ev);
    }
}
