/*
 * Login screen that wires the inputs, keeps a dropdown of saved accounts and leaves login, back
 * and intent handling to LoginPresenter. onCreate binds the views, registers a remote listener if
 * the intent carries one, wires the views and only then builds the presenter and hands it the
 * intent. The dropdown's open state lives in popupShowing and is mirrored by the arrow icon; every
 * close path resets both before dismissing. passwordFocused remembers which field was touched
 * last, so focus can be restored after the keyboard resizes the layout. The uid seen at creation
 * is later compared in onAccountChanged to decide whether to refresh the session.
 */
package com.alnoVo.module.user.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.BundleCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flamingo.router_lib.Router;
import com.belrafen.account.AccountInfo;
import com.belrafen.account.LoginStatus;
import com.belrafen.base.BaseActivity;
import com.belrafen.contract.LoginContract;
import com.alnoVo.DialogView.ConfirmDialog;
import com.belrafen.input.UserInputView;
import com.belrafen.keyboard.KeyboardUtil;
import com.belrafen.listener.ListenerHub;
import com.belrafen.log.Logger;
import com.belrafen.qq.Prefs;
import com.belrafen.presenter.LoginPresenter;
import com.belrafen.remote.IRemoteListener;
import com.belrafen.session.SessionManager;
import com.belrafen.stat.EventTracker;
import com.belrafen.utils.AppContext;
import com.belrafen.util.DensityUtil;
import com.alnoVo.R;
import com.alnoVo.Widget.ResizeLayout;
import com.alnoVo.Widget.XxTopbar;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    @BindView(R.id.activity_login_top_bar)
    XxTopbar mTopBar;
    @BindView(R.id.activity_login_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.activity_login_resize_layout)
    ResizeLayout mResizeLayout;
    @BindView(R.id.activity_login_input_user_id)
    UserInputView mInputUserId;
    @BindView(R.id.activity_login_input_password)
    UserInputView mInputPassword;

    private LoginContract.Presenter presenter;

    private PopupWindow popupWindow;
    private ViewGroup popupRoot;
    private LinearLayout popupContent;
    private ArrayList itemViews;

    /**
     * Set when togglePopup opens the dropdown and cleared on every close; the delayed show in
     * togglePopup checks it again before displaying.
     */
    private boolean popupShowing = false;
    /**
     * Set by touches on the two edit fields and read in onShrink to choose which field gets focus
     * back.
     */
    private boolean passwordFocused = false;

    /**
     * Stays 0 when no login info exists at creation.
     */
    private long createdUid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Logger.log("LoginActivity", "MulProcess LoginActivity.Pid:" + android.os.Process.myPid());
        ButterKnife.bind(this);
        // The listener comes in as a binder inside the intent extras and is registered with the
        // hub; any failure is only printed, so the screen still opens without it.
        if (getIntent().hasExtra(ListenerHub.EXTRA_LISTENER)) {
            try {
                IRemoteListener listener = IRemoteListener.Stub.asInterface(BundleCompat.getBinder(getIntent().getExtras(), ListenerHub.EXTRA_LISTENER));
                ListenerHub.getInstance().register(listener);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        initViews();
        // Recorded before the presenter exists, so it holds the uid as it was before this screen
        // could change it.
        if (LoginStatus.getLoginInfo() != null) {
            createdUid = LoginStatus.getLoginInfo().getUid();
        }
        presenter = new LoginPresenter(this);
        presenter.handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only after the superclass teardown.
        presenter.destroy();
    }

    private void initViews() {
        mTopBar.setLeftButton(R.drawable.icon_user_center_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Register and forgot password go to the same route and are told apart by intent_type, 1
        // here and 2 below.
        mTopBar.setRightButton(R.string.register, new View.OnClickListener() {//注册
            @Override
            public void onClick(View view) {
                //跳转到注册页面
                Router.build("phone_register_and_forget_password").withExtra("intent_type", 1).navigate(AppContext.getContext());
            }
        });
        mTopBar.setRightTextColor(getResources().getColor(R.color.common_blue));
        mTopBar.setRightTextSize(15);
        mTopBar.showRightButton();

        //帐号
        mInputUserId.setInputMaxLength(20);
        mInputUserId.setArrowListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePopup();
            }
        });

        //密码
        mInputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mInputPassword.setInputMaxLength(16);

        mInputUserId.setHintTextColor(getResources().getColor(R.color.user_center_font_gray_ccc));
        mInputUserId.setEditTextSize(15);
        mInputPassword.setHintTextColor(getResources().getColor(R.color.user_center_font_gray_ccc));
        mInputPassword.setEditTextSize(15);
        mInputPassword.setRightTextColor(getResources().getColor(R.color.common_blue));
        mInputPassword.setRightTextClickListener(new View.OnClickListener() {//忘记密码
            @Override
            public void onClick(View view) {
                //跳转到忘记密码页面
                Router.build("phone_register_and_forget_password").withExtra("intent_type", 2).navigate(AppContext.getContext());
            }
        });
        mInputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mInputPassword.setInputMaxLength(16);
        // Taking focus before its children and being focusable in touch mode lets the scroll view
        // take focus away from the inputs when its empty area is touched.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupShowing = false;
                updateArrow(false);
                popupWindow.dismiss();
                v.requestFocusFromTouch();
                // Returning false lets the touch go on to scroll as usual after the dropdown is
                // closed.
                return false;
            }
        });
        mResizeLayout.setSizeChangeListener(new ResizeLayout.OnSizeChangeListener() {

            @Override
            public void onShrink() {
                // Posted so it runs after the layout has shrunk; it scrolls to the bottom and puts
                // focus back on the field touched last.
                mResizeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        if (passwordFocused) {
                            mInputPassword.requestEditFocus();
                        } else {
                            mInputUserId.requestEditFocus();
                        }
                    }
                });
            }

            @Override
            public void onExpand() {
                mResizeLayout.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
        // Each field's touch listener records which field is active and closes the dropdown, and
        // returns false so the field still handles the touch itself.
        mInputPassword.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                passwordFocused = true;
                popupShowing = false;
                updateArrow(false);
                popupWindow.dismiss();
                return false;
            }
        });
        mInputUserId.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                passwordFocused = false;
                popupShowing = false;
                updateArrow(false);
                popupWindow.dismiss();
                return false;
            }
        });
        mInputUserId.requestFocus();
        // initPopup must come first, since updatePopupState calls dismiss on popupWindow when
        // there are no saved accounts.
        initPopup();
        updatePopupState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: a stored last account refills the id field with the caret at its
        // end and clears the password, while an empty value leaves both fields as they are.
        String lastAccount = Prefs.getString("LAST_LOGIN_ACCOUNT", "");
        if (!TextUtils.isEmpty(lastAccount)) {
            mInputUserId.setText(lastAccount);
            mInputUserId.getEditText().setSelection(lastAccount.length());
            mInputPassword.clearText();
        }
    }

    @OnClick(R.id.activity_login_login)
    public void onClickLogin(View view) {
        KeyboardUtil.hideKeyboard(this);
        EventTracker.getInstance().newEvent().send(1101);
        // Hides the keyboard and sends the tracking event, then gives the presenter the texts
        // exactly as they are in the fields.
        presenter.login(mInputUserId.getText(), mInputPassword.getText());
    }

    @Override
    public void onBackPressed() {
        // The presenter is told first, then the superclass handles the back press.
        presenter.onBack();
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        KeyboardUtil.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    private void initPopup() {
        popupWindow = new PopupWindow();
        // Width is the screen width minus the common padding on both sides, for example 1080 - 2 ×
        // 48 = 984 px.
        popupWindow.setWidth(DensityUtil.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.user_center_common_padding) * 2);
        popupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.user_center_user_info_list_pop_window_height));
        popupRoot = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.login_popup_user_list, null);
        popupWindow.setContentView(popupRoot);
        popupWindow.setBackgroundDrawable(null);
        popupContent = (LinearLayout) popupRoot.findViewById(R.id.login_popup_user_content);
        itemViews = new ArrayList();
        // One row per saved account, added in list order; the list is read once, so rows change
        // later only through deleteUser.
        for (int i = 0; i < LoginStatus.getAccountList().size(); i++) {
            AccountInfo account = (AccountInfo) LoginStatus.getAccountList().get(i);
            ViewGroup itemView = createUserItem(account);
            itemViews.add(itemView);
            popupContent.addView(itemView);
        }
        // A tap on the popup's main area closes it the same way every other close path does.
        popupRoot.findViewById(R.id.login_pop_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowing = false;
                updateArrow(false);
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup close it and are consumed; every other touch passes
                // through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupShowing = false;
                    updateArrow(false);
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private ViewGroup createUserItem(final AccountInfo user) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.login_popup_user_list_item, null);
        TextView userName = (TextView) itemView.findViewById(R.id.login_pop_user_name);
        userName.setText(user.userName);
        // The user name is the tag on the row, its delete button and its name view. The click
        // handlers read it back from v.getTag(), and deleting uses findViewWithTag, which checks
        // each row before that row's children.
        itemView.setTag(user.userName);
        View delBtn = itemView.findViewById(R.id.login_pop_btn_delete);
        delBtn.setOnClickListener(itemClickListener);
        delBtn.setTag(user.userName);
        itemView.findViewById(R.id.login_pop_root).setOnClickListener(itemClickListener);
        itemView.findViewById(R.id.login_pop_user_name).setTag(user.userName);
        return itemView;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both row buttons, told apart by view id; taps on other ids are
            // ignored.
            switch (v.getId()) {
                case R.id.login_pop_btn_delete:
                    deleteUser(v);
                    break;
                case R.id.login_pop_root:
                    selectUser(v);
                    break;
            }
        }
    };

    private void updateArrow(boolean up) {
        if (up) {
            mInputUserId.getArrow().setImageResource(R.drawable.user_center_arrow_up);
        } else {
            mInputUserId.getArrow().setImageResource(R.drawable.user_center_arrow_down);
        }
    }

    private void updatePopupState() {
        // The arrow is shown only while saved accounts exist; with none left the dropdown is also
        // closed and the arrow is removed.
        if (LoginStatus.getAccountList().size() > 0) {
            updateArrow(false);
            mInputUserId.getArrow().setVisibility(View.VISIBLE);
        } else {
            updateArrow(false);
            popupWindow.dismiss();
            mInputUserId.getArrow().setVisibility(View.GONE);
        }
    }

    private void selectUser(View v) {
        // The dropdown closes even when no stored account matches the tag; the id field changes
        // only when one does.
        AccountInfo user = LoginStatus.findAccount((String) v.getTag());
        popupShowing = false;
        updateArrow(false);
        popupWindow.dismiss();
        if (user != null) {
            mInputUserId.setText(user.userName);
            // Puts the caret after the inserted name.
            mInputUserId.getEditText().setSelection(mInputUserId.getEditText().getText().length());
        }
    }

    private void deleteUser(View v) {
        final String tag = (String) v.getTag();
        final AccountInfo user = LoginStatus.findAccount(tag);
        // An account that is no longer stored still gets a confirm message, with an empty name in
        // it.
        String userName = user != null ? user.userName : "";
        // Nothing is removed until the confirm button's listener runs; the cancel button has no
        // listener.
        ConfirmDialog.show(
                AppContext.getContext(),
                null,
                AppContext.getContext().getString(R.string.user_center_delete_account_login_info_content, userName),
                AppContext.getContext().getString(R.string.user_center_common_ok),
                AppContext.getContext().getString(R.string.user_center_common_cancel),
                new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        // Removes the row's stored account (if still there) and the row, then
                        // re-checks the state so deleting the last account hides the arrow.
                        LoginStatus.removeAccount(tag);
                        popupContent.removeView(popupContent.findViewWithTag(tag));
                        updatePopupState();
                    }
                },
                null, false, true
        );
    }

    private void togglePopup() {
        if (popupShowing) {
            updateArrow(false);
            popupShowing = false;
            popupWindow.dismiss();
        } else {
            // The flag is set and the arrow turned up before the delay, so a close during the wait
            // cancels the show.
            mInputUserId.requestEditFocus();
            updateArrow(true);
            popupShowing = true;
            new Handler(getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Closed again, or the screen finished, while this waited.
                            if (!popupShowing || isFinishing()) {
                                return;
                            }
                            View anchor = findViewById(R.id.activity_login_input_user_id);
                            int[] loc = new int[2];
                            anchor.getLocationInWindow(loc);
                            // The top edge is the field's top in the window plus its height minus
                            // 10 dp. For example, top 400, height 120 and 10 dp = 30 px give 490,
                            // so the popup overlaps the field's last 10 dp.
                            popupWindow.showAtLocation(anchor, Gravity.TOP, 0, loc[1] + anchor.getHeight() - DensityUtil.dip2px(AppContext.getContext(), 10));
                        }
                    },
                    // 软键盘弹出时延迟显示，等待布局调整
                    KeyboardUtil.isSoftInputActive(this, mInputUserId.getEditText())
                            || KeyboardUtil.isSoftInputActive(this, mInputPassword.getEditText()) ? 500 : 0
            );
        }
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onAccountChanged() {
        // The session is refreshed only when the current uid differs from the one recorded at
        // creation, for example 0 at creation and any logged-in uid now.
        if (createdUid != LoginStatus.getLoginInfo().getUid()) {
            SessionManager.get(this).refresh();
        }
    }
}
