package com.belrafen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

/** Shows dialogs by id over the activity in front; a new dialog under an id replaces the old one. */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    private final SparseArray<Dialog> dialogs = new SparseArray<Dialog>();
    private WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
    }

    public WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    public void show(int dialogId, CommonDialog.Params params) {
        Activity activity = currentActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss(dialogId, false);
        Dialog dialog = CommonDialog.create(activity, params);
        dialogs.put(dialogId, dialog);
        dialog.show();
    }

    /** Closes the dialog shown under the id; with cancel its cancel listener runs too. */
    public void dismiss(int dialogId, boolean cancel) {
        Dialog dialog = dialogs.get(dialogId);
        dialogs.remove(dialogId);
        if (dialog != null && dialog.isShowing()) {
            if (cancel) {
                dialog.cancel();
            } else {
                dialog.dismiss();
            }
        }
    }
}
