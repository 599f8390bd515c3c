package com.alnoVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belrafen.base.BaseActivity;
import com.belrafen.config.AppFlags;
import com.belrafen.config.StoragePaths;
import com.belrafen.env.TestConfig;
import com.belrafen.net.NetConfig;
import com.belrafen.qq.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppRuntimeTest {
    @Test
    public void appSetsContextBeforeConfigAndLoadsFlagsFromManifestAndPrefs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertTrue(StoragePaths.SCRIPT_DIR.contains("com.alnoVo"));
        assertTrue(AppFlags.payForScript);

        Prefs.putBoolean("SPKEY_IS_TEST_URL_KEY", true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.alnoVo")
                .applicationInfo.metaData.putBoolean("IS_CLOSE_DOWNLOAD", true);
        AppFlags.loadFlags();
        assertTrue(AppFlags.closeDownload);
        assertTrue(AppFlags.isTestUrl);
        assertTrue(TestConfig.isTestUrl);
        assertTrue(TestConfig.debugMode);
        assertTrue(NetConfig.isTestUrl);
    }

    @Test
    public void baseActivityShowsAndDismissesTheLoadingDialog() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertFalse(activity.isLoadingDialogShow());
        activity.showLoadingDialog(true, "loading", null);
        assertTrue(activity.isLoadingDialogShow());
        activity.dismissLoadingDialog();
        assertFalse(activity.isLoadingDialogShow());
    }

    public static class Subscriber {
        final List<Thread> threads = new ArrayList<Thread>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(String event) {
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void postedEventReachesSubscriberOnMainThreadUntilUnregistered() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post("changed");
            }
        });
        poster.start();
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, subscriber.threads.size());
        assertSame(Looper.getMainLooper().getThread(), subscriber.threads.get(0));

        EventBus.getDefault().unregister(subscriber);
        EventBus.getDefault().post("changed");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, subscriber.threads.size());
        assertNotNull(subscriber.threads.get(0));
    }
}
