/*
 * A TextView that covers a list with one of four messages and hides itself on showContent. Each
 * show method sets the text and a click type. Loading sets no click type, and showContent clears
 * it, so taps in those states do nothing. A tap passes the current type to the StateListener,
 * which decides what to reload.
 */
package com.alnoVo.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;

/**
 * Covers a list while it loads, has no data, failed or has no network; a tap on the last three
 * tells the StateListener which one it was. showContent() hides it.
 */
public class StateLayout extends TextView {
    private StateListener stateListener;
    private StateClickType clickType;
    /**
     * The text showNoData uses; change it before calling showNoData.
     */
    private int noDataWording = R.string.lists_no_data;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.lists_state_text));
        setBackgroundResource(R.color.lists_state_bg);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed: with no listener, or in the loading or hidden state
                // where clickType is null, a tap is dropped.
                if (stateListener != null && clickType != null) {
                    stateListener.onStateClick(clickType);
                }
            }
        });
    }

    public void setNoDataWording(int stringRes) {
        noDataWording = stringRes;
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public void showLoading() {
        show(R.string.lists_loading, null);
    }

    public void showError() {
        show(R.string.lists_load_failed, StateClickType.CLICK_REQUEST_FAILED);
    }

    public void showNoNetwork() {
        show(R.string.lists_no_network, StateClickType.CLICK_NO_NET);
    }

    public void showNoData() {
        show(noDataWording, StateClickType.CLICK_NO_DATA);
    }

    public void showContent() {
        clickType = null;
        setVisibility(GONE);
    }

    /**
     * text is a string resource id; a null type makes the view ignore taps.
     */
    private void show(int text, StateClickType type) {
        setText(text);
        clickType = type;
        setVisibility(VISIBLE);
    }

    public interface StateListener {
        void onStateClick(StateClickType clickType);
    }

    public enum StateClickType {
        CLICK_NO_NET, CLICK_NO_DATA, CLICK_REQUEST_FAILED
    }
}
