/*
 * Builds one centred TextView lazily and rewrites its text whenever the state or the empty text
 * changes. Until getView is first called, setState and setText only store values, and getView then
 * shows them. setContext must come before getView, since the view, its colours and its strings
 * come from that context. A tap in state 3 or above resets to loading and reports the tapped
 * state; other taps, or a missing listener, do nothing.
 */
package com.belrafen.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.util.DensityUtil;

/**
 * The view a list or screen shows instead of its content: loading (state 1), empty (2, its text),
 * failed (3) or reload (4). A tap on a failed or reload view shows loading again and tells the
 * listener the state that was tapped, so it can load again.
 */
public class EmptyView {
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_RELOAD = 4;

    private Context context;
    private String text;
    private int state = STATE_LOADING;
    private OnStateChangeListener listener;
    private TextView view;

    public EmptyView setContext(Context context) {
        this.context = context;
        return this;
    }

    public EmptyView setText(String text) {
        this.text = text;
        show();
        return this;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public OnStateChangeListener getOnStateChangeListener() {
        return listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        show();
    }

    public View getView() {
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setMinHeight(DensityUtil.dip2px(context, 200));
            view.setTextColor(context.getResources().getColor(R.color.lists_state_text));
            view.setBackgroundResource(R.color.lists_state_bg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped state is saved before setState overwrites it, so the listener
                    // learns whether failed or reload was tapped, not the new loading state.
                    int tapped = state;
                    if (tapped >= STATE_FAILED && listener != null) {
                        setState(STATE_LOADING);
                        listener.onStateChanged(tapped);
                    }
                }
            });
            show();
        }
        return view;
    }

    private void show() {
        if (view == null) {
            return;
        }
        if (state == STATE_EMPTY) {
            // An empty state with no text set falls back to the no-data string.
            view.setText(text != null ? text : context.getString(R.string.lists_no_data));
        } else {
            // Any state other than empty, loading or failed shows the reload text, unknown values
            // included.
            view.setText(state == STATE_LOADING ? R.string.lists_loading : state == STATE_FAILED ? R.string.lists_load_failed : R.string.lists_reload);
        }
    }

    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }
}
