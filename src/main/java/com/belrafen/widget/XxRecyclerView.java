package com.belrafen.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.belrafen.util.DensityUtil;

/**
 * The app's RecyclerView: a pull down from the top that its OnPullListener (or a pullable adapter)
 * hears.
 */
public class XxRecyclerView extends RecyclerView {
    private OnPullListener pullListener;
    private float downY;
    private boolean pulling;

    public XxRecyclerView(Context context) {
        super(context);
    }

    public XxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XxRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPullListener(OnPullListener listener) {
        pullListener = listener;
    }

    private OnPullListener pullTarget() {
        return pullListener != null ? pullListener : getAdapter() instanceof OnPullListener ? (OnPullListener) getAdapter() : null;
    }

    /** Whether the touch so far pulls the list down from its top. */
    private boolean pulls(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling && pullTarget() != null
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() && !canScrollVertically(-1)) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pulls(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no row takes comes here without passing onInterceptTouchEvent.
        boolean wasPulling = pulls(event);
        int action = event.getActionMasked();
        if (pulling && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            pulling = false;
            OnPullListener target = pullTarget();
            // Let go after 60dp or more: the list asks for its first page again.
            if (action == MotionEvent.ACTION_UP && target != null && event.getY() - downY >= DensityUtil.dip2px(getContext(), 60)) {
                target.onPull(this);
            }
        }
        return wasPulling || super.onTouchEvent(event);
    }

    /** Told when the user pulls the list down from its top and lets go. */
    public interface OnPullListener {
        void onPull(XxRecyclerView view);
    }
}
