/*
 * Connects LoginActivity's annotated fields to views in the inflated layout and sends login button
 * clicks to onClickLogin. The constructor looks each id up as a required view of the expected
 * type. It keeps the target and the login button so that unbind can clear the fields and detach
 * the click listener.
 */
package com.alnoVo.module.user.view.activity;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrafen.input.UserInputView;
import com.alnoVo.R;
import com.alnoVo.Widget.ResizeLayout;
import com.alnoVo.Widget.XxTopbar;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View loginView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup, so a missing id or a view of the wrong type fails here instead of
        // leaving the field null.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.activity_login_top_bar, "field 'mTopBar'", XxTopbar.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.activity_login_scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mResizeLayout = Utils.findRequiredViewAsType(source, R.id.activity_login_resize_layout, "field 'mResizeLayout'", ResizeLayout.class);
        target.mInputUserId = Utils.findRequiredViewAsType(source, R.id.activity_login_input_user_id, "field 'mInputUserId'", UserInputView.class);
        target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_input_password, "field 'mInputPassword'", UserInputView.class);
        view = Utils.findRequiredView(source, R.id.activity_login_login, "method 'onClickLogin'");
        loginView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling onClickLogin.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogin(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mScrollView = null;
        target.mResizeLayout = null;
        target.mInputUserId = null;
        target.mInputPassword = null;

        loginView.setOnClickListener(null);
        loginView = null;
    }
}
