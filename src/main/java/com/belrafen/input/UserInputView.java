/*
 * Builds a horizontal row in code: an edit field that takes the spare width, an arrow label that
 * starts hidden, and an optional text link, with the hint and the link text read from XML
 * attributes. Callers set input rules, colours, text size and listeners through thin setters that
 * pass straight to the inner views, and read the input, trimmed, through getText.
 */
package com.belrafen.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;

/** An input field (android:hint) with a drop-down arrow and a text link on its right (android:text). */
public class UserInputView extends LinearLayout {
    private final EditText editText;
    private final Arrow arrow;
    private final TextView rightText;

    public UserInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of this attribute array fixes the indexes below: 0 is the hint, 1 is the text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.text});
        editText = new EditText(context);
        editText.setHint(a.getText(0));
        editText.setSingleLine(true);
        arrow = new Arrow(context);
        // Nothing in this class shows the arrow, so a caller makes it visible through getArrow.
        arrow.setVisibility(GONE);
        rightText = new TextView(context);
        rightText.setText(a.getText(1));
        // A missing android:text gives null, which a TextView holds as empty text, so the link is
        // gone unless the attribute had text.
        rightText.setVisibility(rightText.getText().length() > 0 ? VISIBLE : GONE);
        a.recycle();
        // Width 0 with weight 1 lets the field take whatever width the arrow and the link leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setInputMaxLength(int length) {
        // Replaces every filter on the field with this one length limit, so filters set earlier
        // through getEditText are dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setHintTextColor(int color) {
        editText.setHintTextColor(color);
    }

    public void setEditTextSize(float sp) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setArrowListener(OnClickListener listener) {
        arrow.setOnClickListener(listener);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void requestEditFocus() {
        editText.requestFocus();
    }

    public EditText getEditText() {
        return editText;
    }

    public Arrow getArrow() {
        return arrow;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void clearText() {
        editText.setText("");
    }

    public String getText() {
        // Leading and trailing spaces are trimmed, so an input of only spaces reads as empty.
        return editText.getText().toString().trim();
    }

    /** The drop-down arrow: its placeholder icon with the word 历史帐号 beside it. */
    public static class Arrow extends TextView {
        Arrow(Context context) {
            super(context);
            setText(R.string.login_saved_accounts);
            setGravity(Gravity.CENTER_VERTICAL);
        }

        public void setImageResource(int resId) {
            // The icon goes on the left of the label at its own size; the zeros leave the other
            // sides without a drawable.
            setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }
}
