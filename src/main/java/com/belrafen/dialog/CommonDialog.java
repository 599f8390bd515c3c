/*
 * Turns a Params object, filled directly or through its fluent Builder, into a platform
 * AlertDialog. The message and cancelable flag are always set; the title and cancel button appear
 * only when their flags are on. OK dismisses the dialog and then calls okListener with the OK
 * button's view.
 */
package com.belrafen.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** A dialog with an optional title, a text, an OK button and an optional cancel button. */
public class CommonDialog {
    /** Builds the dialog from the params; OK closes it and runs params.okListener. */
    public static AlertDialog create(Context context, final Params params) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(params.content).setCancelable(params.cancelable);
        // Without showTitle, a title set in params is ignored.
        if (params.showTitle) {
            builder.setTitle(params.title);
        }
        // which is the positive button's id, so getButton hands okListener the OK button itself as
        // its View.
        builder.setPositiveButton(params.okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing first means okListener runs with the dialog already closed.
                dialog.dismiss();
                if (params.okListener != null) {
                    params.okListener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        });
        if (params.showCancel) {
            // With a null listener, the cancel button only closes the dialog.
            builder.setNegativeButton(params.cancelText, null);
        }
        return builder.create();
    }

    /** What the dialog shows. */
    public static class Params {
        public boolean showTitle;
        public String title;
        public String content;
        public String okText;
        public String cancelText;
        /**
         * Defaults to true, so back and outside taps close the dialog unless setCancelable(false)
         * is called.
         */
        public boolean cancelable = true;
        public boolean showCancel;
        public View.OnClickListener okListener;

        /**
         * Each setter writes straight into a single Params object and returns the builder. build
         * returns that same object, so setters called after build change the Params already handed
         * out, and building twice gives the same instance.
         */
        public static class Builder {
            private final Params params = new Params();

            public Builder setShowTitle(boolean showTitle) {
                params.showTitle = showTitle;
                return this;
            }

            public Builder setShowCancel(boolean showCancel) {
                params.showCancel = showCancel;
                return this;
            }

            public Builder setTitle(String title) {
                params.title = title;
                return this;
            }

            public Builder setContent(String content) {
                params.content = content;
                return this;
            }

            public Builder setOkText(String okText) {
                params.okText = okText;
                return this;
            }

            public Builder setCancelText(String cancelText) {
                params.cancelText = cancelText;
                return this;
            }

            public Builder setOkListener(View.OnClickListener listener) {
                params.okListener = listener;
                return this;
            }

            public Builder setCancelable(boolean cancelable) {
                params.cancelable = cancelable;
                return this;
            }

            public Params build() {
                return params;
            }
        }
    }
}
