/*
 * Robolectric tests of the app's floating windows: the script detail page that running a script
 * opens as an overlay, and the two-button float dialog made by FloatDialog.Builder. The test
 * backend runs for each test and is stopped after it. windows runs the main looper and lists the
 * root views the window manager holds, taken in the order they were added, so top is the newest
 * window. shows and withText read texts through StartApp.texts.
 */
package com.alnoVo.module.float_view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.alnoVo.R;
import com.alnoVo.StartApp;
import com.belrafen.backend.BackendServer;
import com.belrafen.data.ScriptDownloadData;
import com.belrafen.dialog.FloatDialog;
import com.belrafen.download.DownloadButton;
import com.belrafen.net.TestBackend;
import com.belrafen.proto.ScriptProto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Index 0 counts right-button clicks and index 1 counts cancels, across all the dialogs one
     * test makes.
     */
    private final int[] clicks = new int[2];

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static List<View> windows() {
        shadowOf(Looper.getMainLooper()).idle();
        // WindowManagerGlobal holds every view added through a WindowManager in the process, so it
        // also sees overlay windows that no activity owns.
        return android.view.WindowManagerGlobal.getInstance().getWindowViews();
    }

    private static View top() {
        List<View> windows = windows();
        return windows.get(windows.size() - 1);
    }

    private static boolean shows(String text) {
        return StartApp.texts(top()).contains(text);
    }

    private static View withText(View view, String text) {
        for (View found : view.getTouchables()) {
            if (StartApp.texts(found).contains(text)) {
                return found;
            }
        }
        // Fails with the missing text as its message when no touchable view under the root shows
        // it.
        throw new AssertionError(text);
    }

    @Test
    public void runningAScriptShowsItsFloatingDetail() throws Exception {
        TestBackend.login();
        // The script with id 2 gets an empty file at its download path, so the file exists before
        // the button is clicked. The logged-in run then opens the detail page once the backend
        // answers.
        ScriptDownloadData script = new ScriptDownloadData(ScriptProto.ScriptInfo.newBuilder().setId(2).build());
        File file = script.getFile();
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        DownloadButton run = new DownloadButton(app);
        run.setData(script);
        run.performClick();
        TestBackend.settle();
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return shows("可试玩1小时");
            }
        });
        final View page = top();
        // The page is a system overlay window, not part of an activity.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) page.getLayoutParams()).type);
        assertTrue(shows("脚本详情") && shows("兑换"));

        page.findViewById(R.id.button_buy).performClick();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.button_tip_right).performClick();
        // The tip button opens an alert dialog, also an overlay, and its first item leads to the
        // same unfinished-payment toast as the buy button.
        ShadowAlertDialog tip = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ShadowAlertDialog.getLatestAlertDialog().getWindow().getAttributes().type);
        tip.clickOnItem(0);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        // Closing asks first; its confirm closes the page's window.
        withText(page, "关闭").performClick();
        // The confirm window is now the newest, so its own close control is looked up there.
        withText(top(), "关闭").performClick();
        assertFalse(windows().contains(page));
    }

    /**
     * Builds and shows a dialog whose right button and cancel each add one to a counter in clicks.
     */
    private TwoButtonFloatDialog dialog(boolean cancelable) {
        FloatDialog.Builder builder = new FloatDialog.Builder(app);
        builder.rightText = "好的";
        builder.cancelable = cancelable;
        builder.rightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        };
        builder.cancelListener = new FloatDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                clicks[1]++;
            }
        };
        return builder.show();
    }

    @Test
    public void buttonRunsItsListenerAndClosesTheDialog() {
        TwoButtonFloatDialog dialog = dialog(true);
        assertEquals(dialog, top());
        assertTrue(shows("提示"));
        // The mask keeps only the dim bit, so other flags do not affect the check.
        assertEquals(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                ((WindowManager.LayoutParams) dialog.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.findViewById(R.id.button_right).performClick();
        assertEquals(1, clicks[0]);
        assertTrue(dialog.closed);
        assertFalse(windows().contains(dialog));
    }

    @Test
    public void backClosesOnlyACancelableDialog() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        TwoButtonFloatDialog kept = dialog(false);
        // Back is consumed even by a dialog that is not cancelable, but there it neither closes
        // the dialog nor calls the cancel listener. On a cancelable dialog, back closes it and
        // calls the listener once, and only that window leaves.
        assertTrue(kept.dispatchKeyEvent(back));
        assertFalse(kept.closed);
        assertEquals(0, clicks[1]);

        TwoButtonFloatDialog closed = dialog(true);
        closed.dispatchKeyEvent(back);
        assertTrue(closed.closed);
        assertEquals(1, clicks[1]);
        assertTrue(windows().contains(kept) && !windows().contains(closed));
    }
}
