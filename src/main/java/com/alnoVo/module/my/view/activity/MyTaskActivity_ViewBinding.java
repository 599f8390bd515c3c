/*
 * Binds MyTaskActivity's top bar, tab indicator, login overlay and pager to views under a source
 * view, and routes overlay taps to onClickLoginLayout through a debounced listener. The required
 * lookups make each id mandatory in the layout. unbind clears the fields, then detaches the
 * overlay's listener through the saved view, and it can run only once.
 */
package com.alnoVo.module.my.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import android.support.v4.view.ViewPager;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;

public class MyTaskActivity_ViewBinding implements Unbinder {
    private MyTaskActivity target;

    /**
     * Saved so unbind can clear the click listener after the target's fields are nulled.
     */
    private View viewLayoutLogin;

    public MyTaskActivity_ViewBinding(final MyTaskActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", XxTopbar.class);
        target.mXxTabIndicator = Utils.findRequiredViewAsType(source, R.id.xx_tab_indicator, "field 'mXxTabIndicator'", SlidingTabLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_login, "field 'mLayoutLogin' and method 'onClickLoginLayout'");
        target.mLayoutLogin = Utils.castView(view, R.id.layout_login, "field 'mLayoutLogin'", FrameLayout.class);
        viewLayoutLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLoginLayout();
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mXxTabIndicator = null;
        target.mLayoutLogin = null;
        target.mViewPager = null;

        // Clearing the listener drops the anonymous class that holds the final target reference.
        viewLayoutLogin.setOnClickListener(null);
        viewLayoutLogin = null;
    }
}
