package com.belrafen.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.util.LruCache;

import com.alnoVo.StartApp;
import com.belrafen.account.LoginStatus;
import com.belrafen.api.BaseRequest;
import com.belrafen.backend.BackendServer;
import com.belrafen.jv.UserInfo;
import com.belrafen.common.FloatPage;
import com.belrafen.engine.ScriptEngine;
import com.belrafen.listener.ListenerHub;
import com.belrafen.news.NewsManager;
import com.belrafen.thread.ThreadManager;
import com.belrafen.user.UserManager;
import com.belrafen.util.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

/** Starts the backend stand-in for a test and points the app's HTTP at it, on an app without earlier tests' listeners or pictures. */
public class TestBackend {
    public static void start() throws Exception {
        // An earlier test's requests still on their way would answer into this one: they end, and
        // their answers are dropped.
        for (long end = System.currentTimeMillis() + 30000; requesting() && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
        ThreadManager.getInstance().getMainHandler().removeCallbacksAndMessages(null);
        // ButterKnife turns taps off until the main looper runs its re-enable; a test ended before
        // that (the looper is reset between tests) would leave the bound clicks off for the next.
        field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
        // The app's singletons outlive a test: the screens of earlier tests would still hear (and
        // send requests on) this test's events.
        ((List<?>) field(ListenerHub.class, "listeners").get(ListenerHub.getInstance())).clear();
        ((List<?>) field(UserManager.class, "listeners").get(UserManager.getInstance())).clear();
        field(NewsManager.class, "instance").set(null, null);
        field(EventBus.class, "defaultInstance").set(null, null);
        ((LruCache<?, ?>) field(ImageLoader.class, "cache").get(ImageLoader.getInstance())).evictAll();
        field(FloatPage.class, "current").set(null, null);
        field(ScriptEngine.class, "lastScript").set(null, null);
        // Each test starts logged out.
        LoginStatus.setLoginInfo(null);
        BaseRequest.uid = 0;
        UserManager.getInstance().refresh();
        int port = BackendServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Logs in as the stand-in's user xiaoming (uid 10001), as LoginPresenter does. */
    public static void login() {
        LoginStatus.setLoginInfo(new UserInfo(10001, "xiaoming", "小明", "", "", ""));
        BaseRequest.uid = 10001;
    }

    /** The shown text view (not an input field) below the view whose text is the text (a list shows the row that has it), or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        boolean list = view instanceof RecyclerView;
        for (int i = 0; view instanceof ViewGroup && i < (list ? rows((RecyclerView) view) : ((ViewGroup) view).getChildCount()); i++) {
            View child = list ? row((RecyclerView) view, i) : ((ViewGroup) view).getChildAt(i);
            View found = child == null ? null : findText(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of the list's row at the position: the list makes only the rows it shows, so it shows that one first. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Scrolls the list from its top to its end, as a finger does. */
    public static void scrollToEnd(RecyclerView list) {
        row(list, 0);
        list.scrollBy(0, 100000);
    }

    /** The number of rows of the list's adapter. */
    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The declared field, made accessible. */
    public static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    public static void runUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Runs the main looper until a shown text below the view is the text (or none is, when not shown), and checks it. */
    public static void waitFor(final View view, final String text, final boolean shown) throws InterruptedException {
        runUntil(new Condition() {
            @Override
            public boolean holds() {
                return StartApp.texts(view).contains(text) == shown;
            }
        });
        assertEquals(text, shown, StartApp.texts(view).contains(text));
    }

    /** Waits until no request is on its way (30 s at most) and runs the answers. */
    public static void settle() throws InterruptedException {
        runUntil(new Condition() {
            @Override
            public boolean holds() {
                return !requesting();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean requesting() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("REQUEST_")) {
                return true;
            }
        }
        return false;
    }

    public interface Condition {
        boolean holds();
    }

    /** A callback that records its answer. */
    public static class Answer extends NetCallback {
        public NetResponse response;
        public boolean success;

        @Override
        public void onSuccess(NetResponse response) {
            this.response = response;
            success = true;
        }

        @Override
        public void onFailure(NetResponse response) {
            this.response = response;
        }

        public Answer await() throws InterruptedException {
            runUntil(new Condition() {
                @Override
                public boolean holds() {
                    return response != null;
                }
            });
            assertNotNull("no answer", response);
            return this;
        }
    }
}
