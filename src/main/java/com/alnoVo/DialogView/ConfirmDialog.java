package com.alnoVo.DialogView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

/** The confirm dialog (text with OK and cancel) and the loading dialog. */
public class ConfirmDialog {
    /**
     * Shows a dialog with the message and two buttons; each closes it, then runs its listener
     * (either may be null). A context that is no activity gets an application overlay window.
     */
    public static Dialog show(Context context, String title, String message, String okText, String cancelText,
                              final View.OnClickListener okListener, final View.OnClickListener cancelListener,
                              boolean cancelable, boolean cancelOnTouchOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okText, click(okListener)).setCancelable(cancelable);
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, click(cancelListener));
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
        return dialog;
    }

    private static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }

    /** Shows a spinning loading dialog with the text. */
    public static Dialog showLoading(Activity activity, boolean cancelable, String text,
                                     DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(text);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
