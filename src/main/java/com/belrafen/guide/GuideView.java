package com.belrafen.guide;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * An overlay over the whole window of its activity, holding the views it is given (placed with
 * RelativeLayout params in screen coordinates). A tap anywhere on it reaches the guide listener.
 */
public class GuideView extends RelativeLayout {
    private OnClickListener guideClickListener;

    public GuideView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideClickListener != null) {
                    guideClickListener.onClick(v);
                }
            }
        });
    }

    /** The view the guide points at: a tap on it counts as a tap on the guide. */
    public void setTargetView(View target) {
        target.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick();
            }
        });
    }

    public void setOnGuideClickListener(OnClickListener listener) {
        guideClickListener = listener;
    }

    public void show() {
        if (getParent() == null) {
            ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView())
                    .addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
