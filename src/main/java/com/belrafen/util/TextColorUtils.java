package com.belrafen.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** Colours phrases of a TextView's text. */
public class TextColorUtils {
    /** Every occurrence of the phrase in the view's text takes the colour; earlier colours stay. */
    public static void colorText(TextView view, String phrase, int color) {
        SpannableString text = new SpannableString(view.getText());
        String plain = text.toString();
        for (int i = plain.indexOf(phrase); i >= 0; i = plain.indexOf(phrase, i + phrase.length())) {
            text.setSpan(new ForegroundColorSpan(color), i, i + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
    }
}
