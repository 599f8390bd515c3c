package com.alnoVo.View;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.module.game.view.fragment.MainMineFragment;
import com.alnoVo.module.game.view.widget.XXMainTopBar;
import com.alnoVo.module.script.view.fragment.MainScriptFragment;
import com.belrafen.base.BaseActivity;
import com.belrafen.gamelist.GameCategoryFragment;
import com.belrafen.bq.GameFilterEvent;
import com.belrafen.page.TabPage;
import com.belrafen.qq.Prefs;

import org.greenrobot.eventbus.EventBus;

/**
 * The launcher: the top bar, the main tabs (TabPage fragments, one shown at a time) and the strip
 * of tab buttons under them; the top bar follows the tab shown. Tab numbers: 1 games, 2 scripts,
 * 3 mine. It starts on the Scripts tab. The first start of the app turns the new-user guide on.
 */
public class MainActivity extends BaseActivity {
    public static final int TAB_GAME = 1;
    public static final int TAB_SCRIPT = 2;
    public static final int TAB_MINE = 3;
    private static final String PREF_STARTED = "IS_APP_STARTED";

    public static MainActivity instance;

    private final SparseArray<Class<? extends TabPage>> pages = new SparseArray<Class<? extends TabPage>>();
    private final SparseArray<TextView> buttons = new SparseArray<TextView>();
    private XXMainTopBar topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (!Prefs.getBoolean(PREF_STARTED)) {
            Prefs.putBoolean(PREF_STARTED, true);
            Prefs.putBoolean("IS_SHOW_STRONG_NEW_HAND_GUIDE", true);
        }
        setContentView(R.layout.xx_activity_main);
        addTab(TAB_GAME, R.string.main_tab_game, GameCategoryFragment.class);
        topBar = new XXMainTopBar(this);
        ((ViewGroup) findViewById(R.id.main_top_bar_container)).addView(topBar);
        // Starts the bar's search hint loop once it is attached; the hot words' coming starts it again.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new GameFilterEvent());
            }
        });
        addTab(TAB_SCRIPT, R.string.main_tab_script, MainScriptFragment.class);
        addTab(TAB_MINE, R.string.main_tab_mine, MainMineFragment.class);
        selectTab(TAB_SCRIPT);
    }

    /** Adds the tab's button to the strip, in the order of the tab numbers. */
    private void addTab(final int type, int title, Class<? extends TabPage> page) {
        pages.put(type, page);
        TextView button = new TextView(this);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(type);
            }
        });
        buttons.put(type, button);
        ((LinearLayout) findViewById(R.id.main_tab_strip)).addView(button, pages.indexOfKey(type),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    /** Shows the tab's page (made the first time) and hides the others. */
    public void selectTab(int type) {
        if (pages.get(type) == null) {
            return;
        }
        // The Scripts tab's bar offers the activation code where the others offer the downloads.
        topBar.setTabType(type);
        if (type == TAB_SCRIPT) {
            topBar.showActivationCode();
        } else {
            topBar.showDownloadButton();
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            int key = pages.keyAt(i);
            Fragment page = manager.findFragmentByTag("tab" + key);
            buttons.get(key).setTextColor(getResources().getColor(key == type ? R.color.common_blue : R.color.xx_text_gray));
            if (key != type && page != null) {
                transaction.hide(page);
            } else if (key == type && page != null) {
                transaction.show(page);
            } else if (key == type) {
                transaction.add(R.id.main_tab_container, Fragment.instantiate(this, pages.get(key).getName()), "tab" + key);
            }
        }
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
