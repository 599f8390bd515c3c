package com.alnoVo.Widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.util.DensityUtil;

/**
 * The title bar: a left button (the back icon with the word 返回 beside it), the title, and a right
 * button that shows a text or an icon with its word beside it.
 */
public class XxTopbar extends LinearLayout {
    private final TextView leftButton;
    private final TextView title;
    private final TextView rightText;
    private final TextView rightIcon;

    public XxTopbar(Context context) {
        this(context, null);
    }

    public XxTopbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(DensityUtil.dip2px(context, 48));
        int pad = DensityUtil.dip2px(context, 12);
        leftButton = new TextView(context);
        leftButton.setText(R.string.topbar_back);
        leftButton.setGravity(Gravity.CENTER_VERTICAL);
        leftButton.setCompoundDrawablePadding(pad / 3);
        leftButton.setPadding(pad, pad, pad, pad);
        leftButton.setVisibility(GONE);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(pad, 0, pad, 0);
        rightText = new TextView(context);
        rightText.setPadding(pad, pad, pad, pad);
        rightText.setVisibility(GONE);
        rightIcon = new TextView(context);
        rightIcon.setGravity(Gravity.CENTER_VERTICAL);
        rightIcon.setCompoundDrawablePadding(pad / 3);
        rightIcon.setPadding(pad, pad, pad, pad);
        rightIcon.setVisibility(GONE);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int stringRes) {
        title.setText(stringRes);
    }

    public void setLeftButton(int drawableRes, OnClickListener listener) {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(VISIBLE);
    }

    public void showLeftButton() {
        leftButton.setVisibility(VISIBLE);
    }

    /**
     * The right button shows the string or the drawable that the resource id names; a drawable has
     * beside it the string of its own name (icon_script_share: 分享), the word for what it does.
     */
    public void setRightButton(int resId, OnClickListener listener) {
        boolean text = "string".equals(getResources().getResourceTypeName(resId));
        if (text) {
            rightText.setText(resId);
            rightText.setOnClickListener(listener);
        } else {
            rightIcon.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            int word = getResources().getIdentifier(getResources().getResourceEntryName(resId), "string", getContext().getPackageName());
            rightIcon.setText(word == 0 ? "" : getResources().getString(word));
            rightIcon.setOnClickListener(listener);
        }
        rightText.setVisibility(text ? VISIBLE : GONE);
        rightIcon.setVisibility(text ? GONE : VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextSize(float sp) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void showRightButton() {
        (rightText.getText().length() > 0 ? rightText : rightIcon).setVisibility(VISIBLE);
    }

    public void hideRightButton() {
        rightText.setVisibility(GONE);
        rightIcon.setVisibility(GONE);
    }

    /** Logged out the right side reads "not logged in"; logged in it is empty. */
    public void showLoggedOutState() {
        rightText.setText(R.string.topbar_logged_out);
        rightText.setOnClickListener(null);
        rightText.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
    }

    public void showLoggedInState() {
        hideRightButton();
    }

    /** White bar with dark title text. */
    public void setDefaultStyle() {
        setBackgroundColor(Color.WHITE);
        leftButton.setTextColor(Color.DKGRAY);
        title.setTextColor(Color.DKGRAY);
        rightText.setTextColor(Color.DKGRAY);
        rightIcon.setTextColor(Color.DKGRAY);
    }
}
