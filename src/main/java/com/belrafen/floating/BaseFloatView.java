/*
 * Builds a full-screen, opaque overlay page whose top row holds a close button, a title that
 * stretches, and an open-app button. A subclass's inflated layout fills the rest of the page.
 * FloatPage creates, shows and closes these pages. Subclasses set the content and title and
 * override the empty lifecycle hooks. PageStats times a visit and reports it to the event tracker.
 */
package com.belrafen.floating;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.common.FloatPage;
import com.belrafen.dialog.FloatDialog;
import com.belrafen.stat.EventTracker;

/**
 * A page of the floating window over the game: an action bar (close, title, open the app) over the
 * page's content. show() adds it to the window manager as an overlay, then onStart and onShow;
 * close() runs onHide and onStop, removes it, then onDestroy.
 */
public abstract class BaseFloatView {
    private final Context context;
    public final FloatPage.Params params;
    /** The whole page as the window shows it: the action bar over the content. */
    protected final LinearLayout hostView;
    /** The page's content, once setContentView has run. */
    protected View rootView;
    /**
     * One PageStats per page, for subclasses to drive with pageStart and pageEnd.
     */
    protected final PageStats statsLogger = new PageStats();
    private final TextView titleView;
    private final TextView rightView;

    public BaseFloatView(final Context context, FloatPage.Params params) {
        this.context = context;
        this.params = params;
        hostView = new LinearLayout(context);
        hostView.setOrientation(LinearLayout.VERTICAL);
        hostView.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Closing asks first: the script goes on running without its window.
        bar.addView(button(R.string.float_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A floating dialog, since the page holds the application context that FloatPage
                // passes in rather than an activity.
                FloatDialog.Builder builder = new FloatDialog.Builder(context);
                builder.content = getString(R.string.float_close_confirm);
                builder.leftText = getString(R.string.user_center_common_cancel);
                builder.rightText = getString(R.string.float_close);
                builder.rightClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FloatPage.close clears its current page and then calls this page's
                        // close, so FloatPage no longer points at a removed page.
                        FloatPage.close();
                    }
                };
                builder.show();
            }
        }));
        titleView = new TextView(context);
        // Width 0 with weight 1 gives the title all the room left between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rightView = button(R.string.float_open_app, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // NEW_TASK is needed because the context here is not an activity.
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        bar.addView(rightView);
        hostView.addView(bar);
    }

    private TextView button(int text, View.OnClickListener listener) {
        TextView view = new TextView(context);
        // Padding is given in raw pixels, not dp.
        view.setPadding(24, 24, 24, 24);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    protected void setContentView(int layout) {
        // Inflated with hostView as parent only for layout params; it is then added with height 0
        // and weight 1 so it fills the height under the bar.
        rootView = LayoutInflater.from(context).inflate(layout, hostView, false);
        hostView.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public Context getContext() {
        return context;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public Resources getResources() {
        return context.getResources();
    }

    protected void setActionBarTitle(String title) {
        titleView.setText(title);
    }

    protected void setActionBarRightVisible(boolean visible) {
        rightView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // The overlay covers the whole screen and needs the draw-over-other-apps permission. With
        // flags 0 it takes focus and touches.
        windowManager().addView(hostView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.OPAQUE));
        onStart();
        onShow();
    }

    public void close() {
        onHide();
        onStop();
        windowManager().removeView(hostView);
        onDestroy();
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void onStart() {
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    protected void onStop() {
    }

    public void onDestroy() {
    }

    /** The page's statistics: pageStart(page id), then the first pageEnd() sends the visit and its length. */
    public static class PageStats {
        private int page;
        private long start;
        /**
         * Makes pageEnd send at most one event per pageStart; a second pageStart before pageEnd
         * restarts the clock with the new page id.
         */
        private boolean started;

        public void pageStart(int page) {
            this.page = page;
            start = System.currentTimeMillis();
            started = true;
        }

        public void pageEnd() {
            if (started) {
                started = false;
                // Duration is in milliseconds. For example, pageStart(5) at time 1000 and pageEnd
                // at 4000 send page "5" and duration "3000", with 5 also passed to send.
                EventTracker.getInstance().newEvent().put("page", String.valueOf(page))
                        .put("duration", String.valueOf(System.currentTimeMillis() - start)).send(page);
            }
        }
    }
}
