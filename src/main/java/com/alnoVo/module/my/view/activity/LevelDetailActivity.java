/*
 * Shows the logged-in user's level block and a short list of growth records, and switches views by
 * login state. loadLevel marks the level as not loaded, draws the current state, and asks
 * UserManager to refresh, then redraws when that finishes. showLevel decides which of the login
 * block, record list, level header and no-network text are visible. LevelAdapter gets its records
 * through a DataCallback that turns each entry into a LevelItem. A ListenerHub listener, added in
 * onCreate and removed in onDestroy, reloads both the level and the records on a login event.
 */
package com.alnoVo.module.my.view.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.belrafen.account.LoginStatus;
import com.belrafen.account.UserData;
import com.belrafen.adapter.LevelAdapter;
import com.belrafen.adapter.LevelItem;
import com.belrafen.base.BaseActivity;
import com.belrafen.data.DataCallback;
import com.belrafen.data.DataHolder;
import com.belrafen.listener.ListenerHub;
import com.belrafen.listener.ScriptChangeListener;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.proto.LevelProtos;
import com.belrafen.proto.RecordProtos;
import com.belrafen.request.RequestUtils;
import com.belrafen.user.UserManager;
import com.belrafen.widget.EmptyView;
import android.support.v7.widget.LinearLayoutManager;
import com.belrafen.widget.XxRecyclerView;
import com.flamingo.router_lib.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的等级: the user's level, growth value and progress, and the latest growth records; a tap on
 * the level opens all growth records. Logged out it offers the login instead.
 */
public class LevelDetailActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    XxTopbar mTopBar;
    @BindView(R.id.recycler_view)
    XxRecyclerView mRecyclerView;
    @BindView(R.id.text_no_net)
    TextView mTextNoNet;
    @BindView(R.id.button_refresh)
    TextView mButtonRefresh;
    @BindView(R.id.layout_no_login)
    LinearLayout mLayoutNoLogin;
    @BindView(R.id.text_level_name_combined)
    TextView mTextLevelNameCombined;
    @BindView(R.id.progress_level)
    SeekBar mProgressLevel;
    @BindView(R.id.end_point_left)
    View mEndPointLeft;
    @BindView(R.id.end_point_right)
    View mEndPointRight;
    @BindView(R.id.text_level_in_english)
    TextView mTextLevelInEnglish;
    @BindView(R.id.text_level_exp)
    TextView mTextLevelExp;
    @BindView(R.id.layout_current_level_detail)
    ConstraintLayout mLayoutCurrentLevelDetail;
    @BindView(R.id.text_level_description_title)
    TextView mTextLevelDescriptionTitle;
    @BindView(R.id.button_go_to_my_task)
    TextView mButtonGoToMyTask;
    @BindView(R.id.text_level_description_main)
    TextView mTextLevelDescriptionMain;
    @BindView(R.id.layout_header)
    ConstraintLayout mLayoutHeader;
    @BindView(R.id.root)
    LinearLayout mRoot;

    private LevelAdapter levelAdapter;
    /**
     * False from the start of each loadLevel until UserManager's refresh runs its callback. It
     * lets showLevel tell a level still loading from one still missing after the load.
     */
    private boolean loaded;

    /**
     * Registered in onCreate only after levelAdapter is built, so the refresh call below never
     * finds it null.
     */
    private final ScriptChangeListener loginStateListener = new ScriptChangeListener() {
        @Override
        public void onScriptChanged(int type) {
            // Change types other than login are ignored.
            if (type == ListenerHub.TYPE_LOGIN) {
                loadLevel();
                levelAdapter.refresh();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_detail);
        ButterKnife.bind(this);
        mTopBar.setTitle(getString(R.string.level_detail_title));
        mTopBar.setDefaultStyle();
        mTopBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Display only: the bar cannot be dragged.
        mProgressLevel.setEnabled(false);
        // A tap anywhere on the level header opens LevelRecordActivity.
        mLayoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(LevelRecordActivity.class);
            }
        });

        // The latest records only; the records screen pages through all of them.
        levelAdapter = new LevelAdapter();
        levelAdapter.setLoadMoreEnabled(false);
        levelAdapter.setEmptyView(new EmptyView().setContext(this).setText(getString(R.string.level_no_record)));
        levelAdapter.setDataCallback(new DataCallback() {
            @Override
            public void onRequestData(int start, int count, final DataHolder dataHolder) {
                // start and count come from the adapter; the returned flag tells whether the
                // request was sent.
                boolean sent = RequestUtils.requestLevelRecords(start, count, new NetCallback() {
                    @Override
                    public void onSuccess(NetResponse response) {
                        LevelProtos.LevelRecordResponse answer = (LevelProtos.LevelRecordResponse) response.data;
                        // A reply counts only with result 0 and subcmd 12; any other delivered
                        // response fails the load.
                        if (answer.getResult() != 0 || answer.getSubcmd() != 12) {
                            dataHolder.onLoadFailed();
                            return;
                        }
                        List<LevelItem> items = new ArrayList<LevelItem>();
                        for (RecordProtos.TaskEntry record : answer.getLevelRecordList().getRecordsList()) {
                            LevelItem item = new LevelItem();
                            item.record = record;
                            items.add(item);
                        }
                        // A reply with no records still goes through onDataLoaded as an empty
                        // list, not as a failure.
                        dataHolder.onDataLoaded(items);
                    }

                    @Override
                    public void onFailure(NetResponse response) {
                        dataHolder.onLoadFailed();
                    }
                });
                // A request that was not sent is failed here at once, so the adapter is not left
                // waiting on it.
                if (!sent) {
                    dataHolder.onLoadFailed();
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(levelAdapter);

        ListenerHub.getInstance().addListener(loginStateListener);
        loadLevel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the hub from reloading into a destroyed activity.
        ListenerHub.getInstance().removeListener(loginStateListener);
    }

    private void loadLevel() {
        // Clearing loaded first makes the immediate showLevel keep the no-network text hidden
        // while the refresh runs.
        loaded = false;
        showLevel();
        UserManager.getInstance().refresh(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                showLevel();
            }
        });
    }

    /** Logged out: the login block. Logged in: the level once loaded, or the no-network text. */
    private void showLevel() {
        boolean login = LoginStatus.isLogin();
        UserData account = UserManager.getInstance().getAccount();
        // level is null when logged out, or when the account has no level info.
        UserData.LevelInfo level = login ? account.getLevelInfo() : null;
        mLayoutNoLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(login ? View.VISIBLE : View.GONE);
        mLayoutHeader.setVisibility(level != null ? View.VISIBLE : View.GONE);
        // The no-network text needs all three: logged in, no level, and a finished refresh. For
        // example, a refresh that finishes without level info shows it.
        mTextNoNet.setVisibility(login && level == null && loaded ? View.VISIBLE : View.GONE);
        if (level == null) {
            return;
        }
        mTextLevelNameCombined.setText("LV" + level.getLevel() + level.getLevelName().trim());
        mTextLevelInEnglish.setText("LV" + level.getLevel());
        mTextLevelExp.setText(level.getExp() + "/" + level.getNextLevelExp() + "XP");
        // The progress is a whole percentage: 350 of 500 gives 350*100/500 = 70. A next-level
        // value of 0 gives 0 and avoids dividing by zero.
        mProgressLevel.setProgress(level.getNextLevelExp() > 0 ? level.getExp() * 100 / level.getNextLevelExp() : 0);
        // A missing profile counts as a growth value of 0.
        long growth = account.getProfile() != null ? account.getProfile().getGrowthValue() : 0;
        // The second number is what remains to the next level, never below 0: 350 of 500 gives
        // 150, and 600 of 500 gives 0.
        mTextLevelDescriptionMain.setText(getString(R.string.level_detail_growth, growth,
                Math.max(level.getNextLevelExp() - level.getExp(), 0)));
    }

    /**
     * Although its id names a refresh button, this opens the standard login route.
     */
    @OnClick(R.id.button_refresh)
    void onClickLogin() {
        Router.build("login_standard").navigate(this);
    }

    @OnClick(R.id.button_go_to_my_task)
    void onClickGoToTask() {
        Router.build("my_task_list").navigate(this);
    }
}
