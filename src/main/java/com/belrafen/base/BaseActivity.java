/*
 * Adds helpers to an activity base: toasts, an intent-extra check, starting activities by class or
 * by action, and one loading dialog that can be shown or dismissed from any thread. Pause and
 * resume are reported to the shared EventTracker after the framework call. The loading dialog
 * lives in mDialog, and show or dismiss requests made off the main thread are posted to the UI
 * thread, so that field is only touched there.
 */
package com.belrafen.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import com.belrafen.stat.EventTracker;
import com.alnoVo.DialogView.ConfirmDialog;

public class BaseActivity extends com.belrafen.ui.BaseActivity {
    /**
     * Set in onCreate before super.onCreate runs, so code reached from the parent's onCreate
     * already sees it.
     */
    protected Resources resource;

    protected void showShortTip(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Goes straight to the parent's finish, skipping any finish override declared in subclasses of
     * this class.
     */
    public void defaultFinish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        resource = getResources();
        super.onCreate(savedInstanceState);
    }

    protected void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }


    protected boolean hasExtra(String name) {
        // Returns false when the activity has no intent instead of calling into it.
        return getIntent() != null ? getIntent().hasExtra(name) : false;
    }

    protected void openActivity(Class<?> activityClass) {
        openActivity(activityClass, null);
    }

    /**
     * A null bundle leaves the explicit intent without extras.
     */
    protected void openActivity(Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(this, activityClass);

        if (extras != null)
            intent.putExtras(extras);

        startActivity(intent);
    }

    protected void openActivity(String action) {
        openActivity(action, null);
    }

    /**
     * Implicit intent resolved by action; if no activity handles it, startActivity throws
     * ActivityNotFoundException.
     */
    protected void openActivity(String action, Bundle extras) {
        Intent intent = new Intent(action);

        if (extras != null)
            intent.putExtras(extras);

        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.getInstance().onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().onActivityResume(this);
    }

    protected Dialog mDialog;


    /**
     * Non-cancelable, with no text and no cancel listener.
     */
    public void showLoadingDialog() {
        showLoadingDialog(false, null, null);
    }

    public void showLoadingDialog(final boolean cancel, final String text,
                                  final DialogInterface.OnCancelListener cancelListener) {

        // Comparing the current thread id with the main looper's thread decides between a direct
        // call and runOnUiThread; the parameters are final so the runnable can capture them.
        boolean isMainThread = Thread.currentThread().getId() == getMainLooper().getThread().getId();
        if (isMainThread) {
            doShowLoadingDialog(cancel, text, cancelListener);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doShowLoadingDialog(cancel, text, cancelListener);
                }
            });
        }
    }

    public void dismissLoadingDialog() {
        boolean isMainThread = Thread.currentThread().getId() == getMainLooper().getThread().getId();
        if (isMainThread) {
            doDismissLoadingDialog();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doDismissLoadingDialog();
                }
            });
        }

    }

    private void doShowLoadingDialog(boolean cancel, String text, DialogInterface.OnCancelListener cancelListener) {
        // Nothing is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        // A dialog still showing is closed first, so only one is ever on screen.
        doDismissLoadingDialog();
        mDialog = ConfirmDialog.showLoading(this, cancel, text, cancelListener);

    }

    private void doDismissLoadingDialog() {
        // The reference is cleared only when a showing dialog is dismissed here; a dialog no
        // longer showing stays referenced, and isLoadingDialogShow reports false for it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * False when no dialog was created or the last one is no longer showing.
     */
    public boolean isLoadingDialogShow() {
        return mDialog == null ? false : mDialog.isShowing();
    }

}
