/*
 * Shows the signed-in user's level header (combined name, English level label, XP text and a
 * read-only progress bar) above a paged list of level records. onCreate registers a listener with
 * ListenerHub, binds the views, then initViews builds the adapter; the adapter's DataCallback asks
 * RequestUtils for each page and turns the reply's entries into LevelItems. A login change
 * reported by the hub refreshes the adapter and redraws the header, and onDestroy unregisters the
 * listener. A failure with the login-expired code shows a dialog that either starts a new login or
 * closes the screen.
 */
package com.alnoVo.module.my.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrafen.account.UserData;
import com.belrafen.user.UserManager;
import com.belrafen.adapter.LevelAdapter;
import com.belrafen.adapter.LevelItem;
import com.belrafen.base.BaseActivity;
import com.belrafen.data.DataCallback;
import com.belrafen.data.DataHolder;
import com.belrafen.listener.ListenerHub;
import com.belrafen.listener.LoginCallback;
import com.belrafen.listener.ScriptChangeListener;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.proto.LevelProtos;
import com.belrafen.proto.RecordProtos;
import android.support.v7.widget.LinearLayoutManager;
import com.belrafen.widget.XxRecyclerView;
import com.belrafen.request.RequestUtils;
import com.belrafen.session.SessionManager;
import com.belrafen.widget.EmptyView;
import com.alnoVo.DialogView.ConfirmDialog;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长记录界面
 */
public class LevelRecordActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    XxTopbar mTopBar;

    @BindView(R.id.layout_current_level_detail)
    ConstraintLayout mLayoutCurrentLevelDetail;
    @BindView(R.id.end_point_left)
    View mEndPointLeft;
    @BindView(R.id.end_point_right)
    View mEndPointRight;
    @BindView(R.id.progress_level)
    SeekBar mProgressLevel;
    @BindView(R.id.text_level_name_combined)
    TextView mTextLevelNameCombined;
    @BindView(R.id.text_level_in_english)
    TextView mTextLevelInEnglish;
    @BindView(R.id.text_level_exp)
    TextView mTextLevelExp;


    @BindView(R.id.recycler_view)
    XxRecyclerView mRecyclerView;


    /**
     * Created in initViews. refreshAdapter checks it for null, but updateLevelDisplay calls it
     * directly whenever the name view is bound.
     */
    private LevelAdapter levelAdapter;


    /**
     * Only a login change refreshes the list and the level header. All other types are ignored.
     */
    private ScriptChangeListener loginStateListener = new ScriptChangeListener() {
        @Override
        public void onScriptChanged(int type) {
            if (type == ListenerHub.TYPE_LOGIN) {
                refreshAdapter();
                updateLevelDisplay();
            }
        }
    };

    private void refreshAdapter() {
        if (levelAdapter != null) {
            levelAdapter.refresh();
        }
    }

    /**
     * Fills the header from UserManager's current account, or shows level 0 and 0/0XP when the
     * account has no level info. Progress is exp divided by next-level exp, times 100, truncated:
     * exp 30 of 120 gives 0.25 * 100 = 25. Nothing is done while the name view is unbound.
     */
    private void updateLevelDisplay() {
        if (mTextLevelNameCombined != null) {
            UserData userData = UserManager.getInstance().getAccount();
            if (UserManager.getInstance().getAccount().getLevelInfo() != null) {
                // The name is trimmed and its CR and LF characters removed so the LV prefix and
                // the name stay on one line. For example, level 3 with name " abc\r\n" shows
                // LV3abc.
                mTextLevelNameCombined.setText(
                        "LV" + userData.getLevelInfo().getLevel() + userData.getLevelInfo().getLevelName().trim().replace("\r", "").replace("\n", ""));
                mProgressLevel.setProgress((int) (userData.getLevelInfo().getExp() / (double) userData.getLevelInfo().getNextLevelExp() *
                        100));
                mTextLevelInEnglish.setText("LV" + userData.getLevelInfo().getLevel());
                mTextLevelExp.setText(userData.getLevelInfo().getExp() + "/" + userData.getLevelInfo().getNextLevelExp() + "XP");
            } else {
                mTextLevelNameCombined.setText("LV" + 0);
                mProgressLevel.setProgress(0);
                mTextLevelInEnglish.setText("LV" + 0);
                mTextLevelExp.setText("0" + "/" + "0" + "XP");
            }
            // Runs after both branches so the list redraws to match the new header.
            levelAdapter.refreshView();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_record);
        // Paired with removeListener in onDestroy. Until then the hub holds a listener that
        // references this activity.
        ListenerHub.getInstance().addListener(loginStateListener);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ListenerHub.getInstance().removeListener(loginStateListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        mTopBar.setTitle("成长记录");
        mTopBar.setDefaultStyle();
        mTopBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 防止拖动
        mProgressLevel.setPadding(0, 0, 0, 0);
        // Returning true consumes every touch, so the bar changes only through setProgress in
        // updateLevelDisplay.
        mProgressLevel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });


        // Load-more stays on, so the adapter can ask for further pages by start and count. The
        // empty view text is shown when no records are present.
        levelAdapter = new LevelAdapter();
        levelAdapter.setLoadMoreEnabled(true);
        levelAdapter.setFooterEnabled(false);
        levelAdapter.setEmptyView(new EmptyView().setContext(this).setText("暂无成长记录"));
        levelAdapter.setDataCallback(new DataCallback() {
            @Override
            public void onRequestData(int start, int count, final DataHolder dataHolder) {
                boolean sent = RequestUtils.requestLevelRecords(start, count, new NetCallback() {
                    @Override
                    public void onSuccess(NetResponse response) {
                        LevelProtos.LevelRecordResponse levelResponse =
                                (LevelProtos.LevelRecordResponse) response.data;
                        // The reply needs both a zero result and subcmd 12; any other reply counts
                        // as a failed page. Each TaskEntry is wrapped in a LevelItem in reply
                        // order, and an empty record list is delivered as an empty page.
                        if (levelResponse.getResult() == 0 && levelResponse.getSubcmd() == 12) {
                            LevelProtos.LevelRecordList recordList = levelResponse.getLevelRecordList();
                            List<LevelItem> levelItems = new ArrayList<>();

                            for (RecordProtos.TaskEntry record : recordList.getRecordsList()) {
                                LevelItem item = new LevelItem();
                                item.record = record;
                                levelItems.add(item);
                            }
                            dataHolder.onDataLoaded(levelItems);
                        } else {
                            dataHolder.onLoadFailed();
                        }
                    }

                    @Override
                    public void onFailure(NetResponse response) {
                        // The page is failed first, whatever the code, so the list is not left
                        // loading while the dialog is open.
                        dataHolder.onLoadFailed();
                        // 1001: 登录失效
                        if (response.code == NetResponse.CODE_LOGIN_EXPIRED) {
                            // Marks the session expired before offering a new login.
                            SessionManager.setLoginExpired(true);
                            String reLogin = "登录失效，请重新登录";
                            ConfirmDialog.show(LevelRecordActivity.this, "提示", reLogin, "马上登录",
                                    "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ListenerHub.getInstance().requestLogin(new LoginCallback() {
                                        @Override
                                        public void onLoginResult(int code, int userId) {
                                            // A non-zero code from the login request closes this
                                            // screen. With code 0 the screen stays open.
                                            if (code != 0) {
                                                finish();
                                            }
                                        }
                                    });

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Declining to log in closes the screen.
                                    finish();
                                }
                            }, false, false);
                        }
                    }

                    @Override
                    public void onProgress(int i, int i1) {

                    }
                });

                // A false return from requestLevelRecords is treated as a failed page right away.
                if (!sent) {
                    dataHolder.onLoadFailed();
                }
            }
        });

        // 纵向列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        mRecyclerView.setAdapter(levelAdapter);

        // First header render. It runs after the adapter exists because updateLevelDisplay calls
        // refreshView on it.
        updateLevelDisplay();
    }

}
