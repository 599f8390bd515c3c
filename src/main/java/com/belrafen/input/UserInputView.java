package com.belrafen.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** An input field (android:hint) with a drop-down arrow and a text link on its right (android:text). */
public class UserInputView extends LinearLayout {
    private final EditText editText;
    private final ImageView arrow;
    private final TextView rightText;

    public UserInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.text});
        editText = new EditText(context);
        editText.setHint(a.getText(0));
        editText.setSingleLine(true);
        arrow = new ImageView(context);
        arrow.setVisibility(GONE);
        rightText = new TextView(context);
        rightText.setText(a.getText(1));
        rightText.setVisibility(rightText.getText().length() > 0 ? VISIBLE : GONE);
        a.recycle();
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setInputMaxLength(int length) {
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

    public ImageView getArrow() {
        return arrow;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void clearText() {
        editText.setText("");
    }

    public String getText() {
        return editText.getText().toString().trim();
    }
}
