/*
 * Builds the bar in code as one horizontal row: the left button, a title that takes the remaining
 * width, and two right slots, one TextView for text and one for an icon with its word. The left
 * button and both right slots start hidden until a setter shows them. setRightButton,
 * showLoggedOutState and hideRightButton switch which right slot is visible. showRightButton picks
 * between the two by whether the text slot holds any text.
 */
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
    private final TextView mLeftButton;
    private final TextView mTitle;
    private final TextView mRightText;
    private final TextView mRightIcon;

    public XxTopbar(Context context) {
        this(context, null);
    }

    public XxTopbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The minimum height is 48dp and pad is 12dp; pad / 3 is the gap between an icon and its
        // word, e.g. at density 2 pad is 24 px and the gap 8 px.
        setMinimumHeight(DensityUtil.dip2px(context, 48));
        int pad = DensityUtil.dip2px(context, 12);
        mLeftButton = new TextView(context);
        mLeftButton.setText(R.string.topbar_back);
        mLeftButton.setGravity(Gravity.CENTER_VERTICAL);
        mLeftButton.setCompoundDrawablePadding(pad / 3);
        mLeftButton.setPadding(pad, pad, pad, pad);
        mLeftButton.setVisibility(GONE);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setPadding(pad, 0, pad, 0);
        mRightText = new TextView(context);
        mRightText.setPadding(pad, pad, pad, pad);
        mRightText.setVisibility(GONE);
        mRightIcon = new TextView(context);
        mRightIcon.setGravity(Gravity.CENTER_VERTICAL);
        mRightIcon.setCompoundDrawablePadding(pad / 3);
        mRightIcon.setPadding(pad, pad, pad, pad);
        mRightIcon.setVisibility(GONE);
        // Only the title has width 0 with weight 1, so it takes the width the wrap-content buttons
        // leave and pushes the right slots to the end.
        addView(mLeftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mRightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String text) {
        mTitle.setText(text);
    }

    public void setTitle(int stringRes) {
        mTitle.setText(stringRes);
    }

    /**
     * The drawable goes left of the text, so the icon sits before the back word, and the button
     * becomes visible.
     */
    public void setLeftButton(int drawableRes, OnClickListener listener) {
        mLeftButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        mLeftButton.setOnClickListener(listener);
        mLeftButton.setVisibility(VISIBLE);
    }

    /**
     * Shows whatever the left button last held; before setLeftButton that is the back word with no
     * icon and no click listener.
     */
    public void showLeftButton() {
        mLeftButton.setVisibility(VISIBLE);
    }

    /**
     * The right button shows the string or the drawable that the resource id names; a drawable has
     * beside it the string of its own name (icon_script_share: 分享), the word for what it does.
     */
    public void setRightButton(int resId, OnClickListener listener) {
        // The resource type decides the slot: an R.string id fills the text slot, any other type,
        // such as a drawable, the icon slot.
        boolean text = "string".equals(getResources().getResourceTypeName(resId));
        if (text) {
            mRightText.setText(resId);
            mRightText.setOnClickListener(listener);
        } else {
            mRightIcon.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            // The word is looked up as a string resource with the same entry name as the drawable;
            // getIdentifier returns 0 when there is none, which leaves the word empty.
            int word = getResources().getIdentifier(getResources().getResourceEntryName(resId), "string", getContext().getPackageName());
            mRightIcon.setText(word == 0 ? "" : getResources().getString(word));
            mRightIcon.setOnClickListener(listener);
        }
        // Afterwards exactly one right slot is visible, and the other is hidden even if it was
        // shown before.
        mRightText.setVisibility(text ? VISIBLE : GONE);
        mRightIcon.setVisibility(text ? GONE : VISIBLE);
    }

    /**
     * Affects the text slot only; the icon slot's word keeps its own color.
     */
    public void setRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    public void setRightTextSize(float sp) {
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * The text slot is chosen whenever it holds any text, otherwise the icon slot, whatever that
     * one holds.
     */
    public void showRightButton() {
        (mRightText.getText().length() > 0 ? mRightText : mRightIcon).setVisibility(VISIBLE);
    }

    public void hideRightButton() {
        mRightText.setVisibility(GONE);
        mRightIcon.setVisibility(GONE);
    }

    /** Logged out the right side reads "not logged in"; logged in it is empty. */
    public void showLoggedOutState() {
        mRightText.setText(R.string.topbar_logged_out);
        // Clearing the listener makes a tap on the logged-out wording do nothing, whatever
        // setRightButton installed before.
        mRightText.setOnClickListener(null);
        mRightText.setVisibility(VISIBLE);
        mRightIcon.setVisibility(GONE);
    }

    public void showLoggedInState() {
        // Both right slots are hidden, but their text and listeners stay, so showRightButton can
        // bring one back.
        hideRightButton();
    }

    /** White bar with dark title text. */
    public void setDefaultStyle() {
        // Every text view gets the same dark gray, the right slots included; a later
        // setRightTextColor overrides it for the text slot.
        setBackgroundColor(Color.WHITE);
        mLeftButton.setTextColor(Color.DKGRAY);
        mTitle.setTextColor(Color.DKGRAY);
        mRightText.setTextColor(Color.DKGRAY);
        mRightIcon.setTextColor(Color.DKGRAY);
    }
}
