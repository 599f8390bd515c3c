package com.belrafen.state;

import android.view.View;
import android.view.ViewGroup;

import com.belrafen.widget.EmptyView;

/**
 * Shows an EmptyView state (1 loading, 3 failed, ...) in place of a screen's content view, or the
 * content again; a tap on the failed state reaches the OnStateChangeListener.
 */
public class StateHelper {
    private final EmptyView emptyView = new EmptyView();
    private View content;
    private View stateView;

    /** Puts the state view beside the content view with id contentViewId inside root. */
    public void attach(ViewGroup root, int contentViewId) {
        content = root.findViewById(contentViewId);
        stateView = emptyView.setContext(root.getContext()).getView();
        ViewGroup parent = (ViewGroup) content.getParent();
        parent.addView(stateView, parent.indexOfChild(content) + 1, content.getLayoutParams());
        stateView.setVisibility(View.GONE);
    }

    public void setState(int state) {
        emptyView.setState(state);
        stateView.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
    }

    public void showContent() {
        stateView.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    public void setOnStateChangeListener(EmptyView.OnStateChangeListener listener) {
        emptyView.setOnStateChangeListener(listener);
    }
}
