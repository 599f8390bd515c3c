package com.belrafen.dialog;

import android.content.Context;
import android.view.View;

import com.alnoVo.module.float_view.view.TwoButtonFloatDialog;

/** A dialog in a floating window over other apps (TwoButtonFloatDialog), set up and shown by its Builder. */
public class FloatDialog {
    public static class Builder {
        private final Context context;
        /** Empty: the dialog says "tips". */
        public CharSequence title;
        /** Links in it respond to taps; empty hides it. */
        public CharSequence content;
        /** Only the right button. */
        public boolean singleButton;
        public CharSequence leftText;
        public CharSequence rightText;
        /** A button closes the dialog before its listener runs. */
        public boolean autoDismiss = true;
        public View.OnClickListener leftClickListener;
        public View.OnClickListener rightClickListener;
        /** Back closes it; else it takes every key. */
        public boolean cancelable = true;
        /** Hears the dialog close. */
        public OnCancelListener cancelListener;
        /** Closes it as soon as it is shown. */
        public boolean dismissOnInit;

        public Builder(Context context) {
            this.context = context;
        }

        public TwoButtonFloatDialog show() {
            TwoButtonFloatDialog dialog = new TwoButtonFloatDialog(context.getApplicationContext(), this);
            dialog.show();
            return dialog;
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
