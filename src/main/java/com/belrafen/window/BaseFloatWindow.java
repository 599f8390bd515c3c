package com.belrafen.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belrafen.dialog.FloatDialog;

/**
 * A window of its own over other apps, holding the views a subclass puts in it. show() runs
 * onPrepare and onLayoutWindow (the window's size and flags), adds it, then onInitContent; close()
 * removes it, then onCancel.
 */
public abstract class BaseFloatWindow extends FrameLayout {
    protected final FloatDialog.Builder builder;
    /** The window this one was opened over, if any. */
    protected BaseFloatWindow parentWindow;
    public boolean closed;
    protected WindowManager.LayoutParams layoutParams;

    public BaseFloatWindow(Context context, FloatDialog.Builder builder) {
        super(context);
        this.builder = builder;
    }

    public void show() {
        onPrepare();
        onLayoutWindow();
        windowManager().addView(this, layoutParams);
        onInitContent();
    }

    public void close() {
        if (!closed) {
            closed = true;
            windowManager().removeView(this);
            onCancel();
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public abstract void onPrepare();

    public abstract void onCancel();

    /** A wrap-content overlay in the middle of the screen that takes the keys; it sets no FLAG_DIM_BEHIND. */
    public void onLayoutWindow() {
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0,
                PixelFormat.TRANSLUCENT);
    }

    protected void onInitContent() {
    }
}
